/*
 * Loads money into the wallet in two steps. The pay button asks the server for a payment order for
 * the entered amount. The order id that comes back is kept in orderId and shown, and the status
 * button appears. The status button then asks the server for that order's state, using the same
 * orderId. Both requests report back through onResult. A progress dialog covers each request, and
 * every reply dismisses it first.
 */
package com.zennorel.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.listener.ResponseListener;
import com.zennorel.requestmanager.RazorOrderRequestManager;
import com.zennorel.requestmanager.TransactionStatusRequestManager;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Load money into the wallet: the server makes a payment order for the amount; once it is paid, its status
 * (SUCCESS) credits the wallet.
 */
public class RLoadMoneyActivity extends PlainActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = "RLoadMoneyActivity";
    public AppSession appSession;
    public ProgressDialog progressDialog;
    public EditText amountInput;
    public TextView orderText;
    /**
     * Holds the order id from the last RAZOR or ORDERID result. It is null until the first order
     * arrives, and a newer order replaces it.
     */
    public String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_load_money, findViewById(R.id.plain_content));
        appSession = new AppSession(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(AppConfig.LOADING_MESSAGE);
        progressDialog.setCancelable(false);
        amountInput = findViewById(R.id.load_amount);
        orderText = findViewById(R.id.load_order);
        findViewById(R.id.load_pay).setOnClickListener(this);
        findViewById(R.id.load_status).setOnClickListener(this);
    }

    /**
     * Builds the body of each request: the session's user id under KEY_SESSION plus one extra
     * pair, such as AMOUNT for an order or ORDER_ID for a status check.
     */
    public Map<String, String> params(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.KEY_SESSION, appSession.getUserId());
        params.put(key, value);
        return params;
    }

    public void order(String amount) {
        RazorOrderRequestManager.getInstance(this).requestRazorOrder(this, AppConfig.LOAD_ORDER_URL, params(AppConfig.AMOUNT, amount));
    }

    @Override
    public void onClick(View v) {
        String amount = amountInput.getText().toString().trim();
        // Connectivity is checked before either button is handled. Offline, both buttons only show
        // the warning.
        if (!ConnectivityHelper.NetworkChecker.isConnected(this)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } else if (v.getId() == R.id.load_status) {
            progressDialog.show();
            TransactionStatusRequestManager.getInstance(this).requestTransactionStatus(this, AppConfig.LOAD_STATUS_URL,
                    params(AppConfig.ORDER_ID, orderId));
        } else if (amount.isEmpty()) {
            amountInput.setError(getString(R.string.required));
        } else {
            progressDialog.show();
            order(amount);
        }
    }

    @Override
    public void onResult(String code, String message) {
        try {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            // Both RAZOR and ORDERID count as a new order. The message is taken as the order id,
            // shown, and the status button is revealed.
            if (code.equals("RAZOR") || code.equals("ORDERID")) {
                orderId = message;
                orderText.setText(getString(R.string.load_order, message));
                findViewById(R.id.load_status).setVisibility(View.VISIBLE);
            } else if (code.equals("SUCCESS")) {
                // SUCCESS here is the status reply for a paid order. The server's message is shown
                // under this screen's title.
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getTitle().toString()).setContentText(message).show();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }
        } catch (Exception e) {
            // Any failure while handling a result is logged to Crashlytics and recorded, never
            // rethrown.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
