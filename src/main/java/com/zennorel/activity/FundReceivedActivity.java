/*
 * Fetches the funds this user received and, on a FUND reply, turns each `FundReceivedBean` in
 * `AppUtils.fundReceivedList` into a two-line row for `rows()`. `DMRFundReceivedActivity`
 * overrides only `load`, so it shows its own URL's reply through this same `onLoaded`.
 */
package com.zennorel.activity;

import com.zennorel.config.AppConfig;
import com.zennorel.model.FundReceivedBean;
import com.zennorel.requestmanager.FundReceivedRequestManager;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tile 11: the balance this user got from (or gave back to) the one above it (FundReceivedRequestManager, "FUND"). */
public class FundReceivedActivity extends AccountActivity {
    @Override
    public void load() {
        if (online()) {
            FundReceivedRequestManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.FUND_RECEIVED_URL, params());
        }
    }

    @Override
    public boolean onLoaded(String code, String message) {
        // Other codes return false and are left unhandled here.
        if (!code.equals("FUND")) return false;
        List<Map<String, String>> rows = new ArrayList<>();
        for (FundReceivedBean f : AppUtils.fundReceivedList) {
            // The title is payer and payment mode. The detail is credit, debit and balance, e.g.
            // CR 100  DR 0  Bal 500, then the payment info and timestamp on a second line.
            rows.add(row(f.getPaymentby() + "  " + f.getPaymentMode(),
                    "CR " + f.getCREDIT() + "  DR " + f.getDEBIT() + "  Bal " + f.getBalance() + "\n" + f.getPaymentinfo() + "  " + f.getTimestamp()));
        }
        rows(rows);
        return true;
    }
}
