/*
 * Shows the wallet's account report as twelve label and value rows. load asks ReportManager for
 * the report. onLoaded reads it from AppUtils.reportMainBean for the RPM code, or from
 * AppUtils.dmrReport for RPD, and pairs each value with its label.
 */
package com.zennorel.activity;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.model.ReportMainBean;
import com.zennorel.requestmanager.ReportManager;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tile 0: the day's twelve account figures of the wallet (ReportManager, "RPM"). */
public class ReportActivity extends AccountActivity {
    @Override
    public void load() {
        if (online()) {
            ReportManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.REPORT_URL, params());
        }
    }

    @Override
    public boolean onLoaded(String code, String message) {
        // Both report codes are accepted here. Any other code gives null, and false hands it back
        // unhandled.
        ReportMainBean report = code.equals("RPM") ? AppUtils.reportMainBean : code.equals("RPD") ? AppUtils.dmrReport : null;
        if (report == null) return false;
        // The labels come from a string array resource and are walked by index against the twelve
        // values below. The array must keep the same order and must not hold more than twelve
        // entries.
        String[] labels = getResources().getStringArray(R.array.acct_report_labels);
        String[] values = {report.getUser(), report.getRolename(), report.getOpeningbal(), report.getAddbalance(), report.getBaltransfer(),
                report.getAddoldrefund(), report.getCommission(), report.getSurcharge(), report.getTotalrecharge(),
                report.getClosingbalance(), report.getExpectedclosing(), report.getDiff()};
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            rows.add(row(labels[i], values[i]));
        }
        // The rows are built in full and then passed to rows() in a single call.
        rows(rows);
        return true;
    }
}
