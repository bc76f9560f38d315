/*
 * Lists one member's transactions. `load` shows the picker and a Search button and requests the
 * members; the DOWNUSER reply fills the picker from `AppUtils.downLineUsers`. Search sends the
 * chosen member's username to `DownLineManager`. The DOWN reply turns each `DownLineBean` in
 * `AppUtils.downLineList` into a two-line row for `rows()`.
 */
package com.zennorel.activity;

import android.view.View;
import android.widget.Button;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.model.DownLineBean;
import com.zennorel.model.DownLineUserBean;
import com.zennorel.requestmanager.DownLineManager;
import com.zennorel.requestmanager.DownLineUserRequester;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tile 107: a member's transactions: the member filter (DownLineUserRequester, "DOWNUSER"), Search (DownLineManager, "DOWN"). */
public class DownActivity extends AccountActivity {
    @Override
    public void load() {
        // The submit button is shown here and relabelled as Search for this screen on the next
        // line.
        show(R.id.spinner, R.id.submit);
        ((Button) findViewById(R.id.submit)).setText(R.string.acct_search);
        if (online()) {
            DownLineUserRequester.getInstance(getApplicationContext()).sendRequest(this, AppConfig.USER_LIST_URL, params());
        }
    }

    @Override
    public boolean onLoaded(String code, String message) {
        if (code.equals("DOWNUSER")) {
            List<String> users = new ArrayList<>();
            // Spinner order follows `AppUtils.downLineUsers`, and `onClick` uses the index to pick
            // the username it sends.
            for (DownLineUserBean user : AppUtils.downLineUsers) {
                users.add(user.getName() + " (" + user.getUsername() + ")");
            }
            spinner(R.id.spinner, users);
            return true;
        }
        // Codes other than DOWNUSER and DOWN return false and are left unhandled here.
        if (!code.equals("DOWN")) return false;
        List<Map<String, String>> rows = new ArrayList<>();
        for (DownLineBean d : AppUtils.downLineList) {
            // The title is provider, mn and amount; the detail is uname, status and timestamp,
            // each joined with two spaces.
            rows.add(row(d.getProvidername() + "  " + d.getMn() + "  " + AppConfig.CURRENCY + d.getAmt(),
                    d.getUname() + "  " + d.getStatus() + "  " + d.getTimestamp()));
        }
        rows(rows);
        return true;
    }

    @Override
    public void onClick(View view) {
        int user = selected(R.id.spinner);
        // Nothing is sent when no member is selected (a negative index) or when offline. The
        // username filter is added to the common params.
        if (user >= 0 && online()) {
            DownLineManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.DOWNLINE_URL,
                    params(AppConfig.USERNAME, AppUtils.downLineUsers.get(user).getUsername()));
        }
    }
}
