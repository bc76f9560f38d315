/*
 * Changes the login password through `FormActivity`'s checks. It reads the old, new and repeated
 * password, sends the old and new ones to the change-password URL, and on SUCCESS writes the new
 * password into the session. `FormActivity` then shows the result and closes the screen.
 */
package com.zennorel.activity;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.requestmanager.ChangePasswordRequestManager;

import java.util.Map;

/** Changes the login password: the old one must match at the server; the new one is kept for the home screen's re-login. */
public class ChangePasswordActivity extends FormActivity {
    public String password;

    @Override
    protected int layout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected boolean send(Map<String, String> params) {
        String old = text(R.id.old_password);
        // Kept in a field because `onResult` runs later and needs the exact value that was sent.
        password = text(R.id.new_password);
        // `text()` has already run on both fields, so every empty one is marked. `confirm` runs
        // only when both have text, and false keeps `FormActivity` from showing the progress
        // dialog.
        if (old == null || password == null || confirm(R.id.confirm_password, password) == null) return false;
        params.put(AppConfig.OLD_PASSWORD, old);
        params.put(AppConfig.NEW_PASSWORD, password);
        ChangePasswordRequestManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.CHANGE_PASSWORD_URL, params);
        return true;
    }

    @Override
    public void onResult(String code, String message) {
        // Stored before `super.onResult`, because on SUCCESS that call finishes the screen after
        // its dialog.
        if (code.equals("SUCCESS")) appSession.put(new String[]{"password"}, new String[]{password});
        super.onResult(code, message);
    }
}
