/*
 * Fetches the funds this user moved to its members and, on a FUND reply, turns each
 * `FundTransferBean` in `AppUtils.fundTransferList` into a two-line row for `rows()`.
 * `DMRFundTransferActivity` overrides only `load`, so its reply from its own URL is shown by this
 * same `onLoaded`.
 */
package com.zennorel.activity;

import com.zennorel.config.AppConfig;
import com.zennorel.model.FundTransferBean;
import com.zennorel.requestmanager.FundTransferRequestManager;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tile 9: the balance this user credited to (or took back from) its members (FundTransferRequestManager, "FUND"). */
public class FundTransferActivity extends AccountActivity {
    @Override
    public void load() {
        if (online()) {
            FundTransferRequestManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.FUND_TRANSFER_URL, params());
        }
    }

    @Override
    public boolean onLoaded(String code, String message) {
        // Other codes return false and are left unhandled here.
        if (!code.equals("FUND")) return false;
        List<Map<String, String>> rows = new ArrayList<>();
        for (FundTransferBean f : AppUtils.fundTransferList) {
            // The title is the member's first name, username in brackets, and payment mode. The
            // detail is credit, debit and balance, then payment info and timestamp on a second
            // line.
            rows.add(row(f.getFirstName() + " (" + f.getUserName() + ")  " + f.getPaymentMode(),
                    "CR " + f.getCREDIT() + "  DR " + f.getDEBIT() + "  Bal " + f.getBalance() + "\n" + f.getPaymentinfo() + "  " + f.getTimestamp()));
        }
        rows(rows);
        return true;
    }
}
