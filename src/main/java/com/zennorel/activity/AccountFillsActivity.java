/*
 * Fetches the wallet's transactions and shows them as a list. `load` asks `TransactionRequester`
 * only when `online()` allows. When the reply comes back with code TRANS, `onLoaded` turns each
 * `TransactionBean` in the shared `AppUtils.transactions` list into a two-line row and passes the
 * rows to `rows()`.
 */
package com.zennorel.activity;

import com.zennorel.config.AppConfig;
import com.zennorel.model.TransactionBean;
import com.zennorel.requestmanager.TransactionRequester;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tile 7: the wallet's transactions (TransactionRequester, "TRANS"). */
public class AccountFillsActivity extends AccountActivity {
    @Override
    public void load() {
        if (online()) {
            TransactionRequester.getInstance(getApplicationContext()).sendRequest(this, AppConfig.TRANSACTIONS_URL, params());
        }
    }

    @Override
    public boolean onLoaded(String code, String message) {
        // Any code but TRANS returns false, which leaves that reply unhandled here.
        if (!code.equals("TRANS")) return false;
        List<Map<String, String>> rows = new ArrayList<>();
        for (TransactionBean t : AppUtils.transactions) {
            // The title is the provider and the amount, so provider X with amount 50 gives X, two
            // spaces, `CURRENCY`, then 50. The detail joins mn, status and timestamp with two
            // spaces.
            rows.add(row(t.getProvidername() + "  " + AppConfig.CURRENCY + t.getAmt(),
                    t.getMn() + "  " + t.getStatus() + "  " + t.getTimestamp()));
        }
        rows(rows);
        return true;
    }
}
