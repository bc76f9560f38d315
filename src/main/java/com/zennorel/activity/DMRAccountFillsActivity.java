package com.zennorel.activity;

import com.zennorel.config.AppConfig;
import com.zennorel.requestmanager.DmrReportRequestManager;

/** Tile 8: the same twelve figures for the DMR balance (DmrReportRequestManager, "RPD"). */
public class DMRAccountFillsActivity extends ReportActivity {
    @Override
    public void load() {
        if (online()) {
            DmrReportRequestManager.getInstance(getApplicationContext()).requestDmrReport(this, AppConfig.DMR_REPORT_URL, params());
        }
    }
}
