/*
 * Lets the user ask for balance by choosing a payment mode and entering an amount, a bank and an
 * account or reference. load shows the form and fetches the payment modes. The MODE result fills
 * the spinner from AppUtils.paymentModes. Submit sends the request, and a PAY result confirms it.
 */
package com.zennorel.activity;

import android.view.View;
import android.widget.EditText;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.model.PaymentModeBean;
import com.zennorel.requestmanager.PaymentModeRequest;
import com.zennorel.requestmanager.PaymentStatusRequest;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Tile 6: asks the one above this user for balance: payment mode (PaymentModeRequest, "MODE"), amount, bank and
 * account / reference; Submit sends it (PaymentStatusRequest, "PAY").
 */
public class PaymentRequestActivity extends AccountActivity {
    @Override
    public void load() {
        // These views are made visible here, which suggests the shared layout keeps them hidden
        // for other screens.
        show(R.id.spinner, R.id.amount, R.id.bank, R.id.account, R.id.submit);
        if (online()) {
            PaymentModeRequest.getInstance(getApplicationContext()).sendRequest(this, AppConfig.PAYMENT_MODES_URL, params());
        }
    }

    @Override
    public boolean onLoaded(String code, String message) {
        if (code.equals("MODE")) {
            List<String> modes = new ArrayList<>();
            for (PaymentModeBean mode : AppUtils.paymentModes) {
                modes.add(mode.getPaymentmode());
            }
            // The spinner lists modes in the order of AppUtils.paymentModes, so the selected index
            // in onClick also indexes that list.
            spinner(R.id.spinner, modes);
            return true;
        }
        // Returns false for every code other than MODE and PAY, leaving those codes to the
        // caller's handling.
        if (!code.equals("PAY")) return false;
        alert(SweetAlertDialog.SUCCESS_TYPE, getString(R.string.success), message);
        ((EditText) findViewById(R.id.amount)).setText("");
        return true;
    }

    @Override
    public void onClick(View view) {
        String amount = required(R.id.amount);
        // An empty amount gives null, so the spinner is not read at all and -1 stops the send. A
        // negative selection from selected stops it the same way.
        int mode = amount == null ? -1 : selected(R.id.spinner);
        if (mode < 0) return;
        if (online()) {
            // Bank and account are read with text() and are not required, so either may be sent as
            // whatever text() returns for an empty field.
            PaymentStatusRequest.getInstance(getApplicationContext()).sendRequest(this, AppConfig.PAYMENT_REQUEST_URL,
                    params(AppConfig.PAYMENT_MODE_ID, AppUtils.paymentModes.get(mode).getId(), AppConfig.AMOUNT, amount,
                            AppConfig.BANK_NAME, text(R.id.bank), AppConfig.ACCOUNT_NUMBER, text(R.id.account)));
        }
    }
}
