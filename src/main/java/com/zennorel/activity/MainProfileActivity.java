package com.zennorel.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.requestmanager.UpdateRequestManager;

import java.util.Map;

/** Completes the profile: the fields the login brought are shown, edited and saved at the server. */
public class MainProfileActivity extends FormActivity {
    public static final int[] FIELDS = {R.id.first_name, R.id.last_name, R.id.email, R.id.dob, R.id.aadhaar, R.id.pan, R.id.gstin};
    public static final String[] KEYS = {AppConfig.FIRST_NAME, AppConfig.LAST_NAME, AppConfig.EMAIL, AppConfig.DOB,
            AppConfig.AADHAAR_NUMBER, AppConfig.PAN_CARD, AppConfig.GSTIN};
    /** The session's keys of the same fields. */
    public static final String[] SESSION_KEYS = {"firstname", "lastname", "email", "dob", "aadhaarnumber", "pancard", "gstin"};
    /** The values last sent, kept in the session once the server saved them. */
    public final String[] sent = new String[FIELDS.length];

    @Override
    protected int layout() {
        return R.layout.activity_main_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] values = {appSession.getFirstName(), appSession.getLastName(), appSession.getEmail(), appSession.getDob(),
                appSession.getAadhaarNumber(), appSession.getPanCard(), appSession.getGstin()};
        for (int i = 0; i < FIELDS.length; i++) ((EditText) findViewById(FIELDS[i])).setText(values[i]);
    }

    /** Every field but the GSTIN is needed. */
    @Override
    protected boolean send(Map<String, String> params) {
        boolean complete = true;
        for (int i = 0; i < FIELDS.length; i++) {
            sent[i] = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
            params.put(KEYS[i], sent[i]);
            if (FIELDS[i] != R.id.gstin) complete &= text(FIELDS[i]) != null;
        }
        if (!complete) return false;
        UpdateRequestManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.UPDATE_PROFILE_URL, params);
        return true;
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("UPDATE")) appSession.put(SESSION_KEYS, sent);
        super.onResult(code, message);
    }
}
