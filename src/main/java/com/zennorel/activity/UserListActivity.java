/*
 * Lists this user's members of one role, which is taken from the EXTRA_USER_TYPE extra. That role
 * also sets the screen title and is sent as KEY_TYPE. The USER result turns AppUtils.userList into
 * one row per member showing both balances.
 */
package com.zennorel.activity;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.model.UserListBean;
import com.zennorel.requestmanager.UserListRequestManager;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tiles 103-105: this user's members of one role (EXTRA_USER_TYPE) with their balances (UserListRequestManager, "USER"). */
public class UserListActivity extends AccountActivity {
    @Override
    public void load() {
        String userType = getIntent().getStringExtra(AppConfig.EXTRA_USER_TYPE);
        // The role fills the acct_list title format, so a missing extra puts null in the title and
        // in the request.
        getSupportActionBar().setTitle(getString(R.string.acct_list, userType));
        if (online()) {
            UserListRequestManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.USER_LIST_URL,
                    params(AppConfig.KEY_TYPE, userType));
        }
    }

    @Override
    public boolean onLoaded(String code, String message) {
        // Only USER is handled here. Other codes return false.
        if (!code.equals("USER")) return false;
        List<Map<String, String>> rows = new ArrayList<>();
        for (UserListBean user : AppUtils.userList) {
            // With name "Shop", username "u1", balance "50" and DMR balance "20", the row is "Shop
            // (u1)" over "Wallet " + CURRENCY + "50", three spaces, DMR_LABEL + CURRENCY + "20".
            rows.add(row(user.getName() + " (" + user.getUsername() + ")",
                    "Wallet " + AppConfig.CURRENCY + user.getBalance() + "   " + AppConfig.DMR_LABEL + AppConfig.CURRENCY + user.getDmrbalance()));
        }
        rows(rows);
        return true;
    }
}
