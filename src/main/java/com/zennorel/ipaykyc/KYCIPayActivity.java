/*
 * Fills a FormActivity form for KYC. onCreate adds the session's KYC status and remark to the
 * screen. send adds the Aadhaar and PAN numbers to the given form and posts it to KYC_URL with
 * this activity as listener.
 */
package com.zennorel.ipaykyc;

import android.os.Bundle;
import android.widget.TextView;

import com.zennorel.R;
import com.zennorel.activity.FormActivity;
import com.zennorel.config.AppConfig;
import com.zennorel.requestmanager.StatusUpdateRequestManager;

import java.util.Map;

/** Submits the KYC (Aadhaar and PAN) for verification; shows the status the last login brought. */
public class KYCIPayActivity extends FormActivity {
    @Override
    protected int layout() {
        return R.layout.activity_kyc_ipay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.kyc_status)).setText(getString(R.string.prof_kyc_status, appSession.getKycStatus(), appSession.getKycRemark()));
    }

    @Override
    protected boolean send(Map<String, String> params) {
        String aadhaar = text(R.id.aadhaar), pan = text(R.id.pan);
        // When text gives null for either field, false is returned and no request goes out.
        if (aadhaar == null || pan == null) return false;
        params.put(AppConfig.AADHAAR_NUMBER, aadhaar);
        params.put(AppConfig.PAN_CARD, pan);
        StatusUpdateRequestManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.KYC_URL, params);
        // Returns true only after the request has been handed to the manager.
        return true;
    }
}
