package com.zennorel.secure;

import com.zennorel.R;
import com.zennorel.activity.FormActivity;
import com.zennorel.config.AppConfig;
import com.zennorel.requestmanager.StatusManager;

import java.util.Map;

/** Sets a new transaction PIN (MPIN) for the signed-in user; the PIN screen of a payment then asks for it. */
public class ForgotMpinActivity extends FormActivity {
    @Override
    protected int layout() {
        return R.layout.activity_forgot_mpin;
    }

    @Override
    protected boolean send(Map<String, String> params) {
        String mpin = text(R.id.mpin);
        if (mpin == null || confirm(R.id.confirm_mpin, mpin) == null) return false;
        params.put(AppConfig.MPIN, mpin);
        StatusManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.FORGOT_MPIN_URL, params);
        return true;
    }
}
