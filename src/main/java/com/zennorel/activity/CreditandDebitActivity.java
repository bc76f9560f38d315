/*
 * Moves balance between this user and a member. `load` shows the fields, and shows the
 * credit/debit choice only when the session allows debit. It then requests the member list; the
 * USER reply fills the picker from `AppUtils.userItems`. `onClick` needs an amount and a selected
 * member, then sends the member's userid, amount, type and remark. A SUCCESS reply shows a dialog
 * and calls `load` again.
 */
package com.zennorel.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.model.UserListBean;
import com.zennorel.requestmanager.CreditDebitRequestManager;
import com.zennorel.requestmanager.UserListRequestManager2;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Tile 102: moves balance between this user and a member: the member picker (UserListRequestManager2, "USER"), amount,
 * credit or (when allowed) debit, remark; Submit sends it (CreditDebitRequestManager, SUCCESS/FAILED) and reloads the balances.
 */
public class CreditandDebitActivity extends AccountActivity {
    @Override
    public void load() {
        show(R.id.spinner, R.id.amount, R.id.remark, R.id.submit);
        // Only a session debit flag of exactly "true" shows the choice.
        if (appSession.getDebitEnabled().equals("true")) show(R.id.type);
        if (online()) {
            UserListRequestManager2.getInstance(getApplicationContext()).sendRequest(this, AppConfig.USER_LIST_URL, params());
        }
    }

    @Override
    public boolean onLoaded(String code, String message) {
        if (code.equals("USER")) {
            List<String> users = new ArrayList<>();
            // Each entry is name (username) followed by currency and balance, in
            // `AppUtils.userItems` order. `onClick` relies on that order to turn the spinner index
            // into a userid.
            for (UserListBean user : AppUtils.userItems) {
                users.add(user.getName() + " (" + user.getUsername() + ")  " + AppConfig.CURRENCY + user.getBalance());
            }
            spinner(R.id.spinner, users);
            return true;
        }
        // Codes other than USER and SUCCESS return false and are left unhandled here.
        if (!code.equals("SUCCESS")) return false;
        alert(SweetAlertDialog.SUCCESS_TYPE, getString(R.string.success), message);
        // Reloading fetches the member list again, so the balances in the picker reflect the
        // transfer just made.
        load();
        return true;
    }

    @Override
    public void onClick(View view) {
        String amount = required(R.id.amount);
        // The amount is checked first. Setting -1 when it is missing sends that case out through
        // the same check as having no member selected.
        int user = amount == null ? -1 : selected(R.id.spinner);
        if (user < 0) return;
        // Debit is sent only when the debit radio is checked. Any other state, including nothing
        // checked or the group hidden, sends credit.
        boolean debit = ((RadioGroup) findViewById(R.id.type)).getCheckedRadioButtonId() == R.id.debit;
        if (online()) {
            CreditDebitRequestManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.CREDIT_DEBIT_URL,
                    params(AppConfig.PARAM_USER_ID, AppUtils.userItems.get(user).getUserid(), AppConfig.AMOUNT, amount,
                            AppConfig.KEY_TYPE, debit ? "debit" : "credit", AppConfig.REMARK, text(R.id.remark)));
        }
    }
}
