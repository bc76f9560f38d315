/*
 * Checks the transaction PIN with the server and, only when it is accepted, sends the payment that
 * the starting screen described in its extras. onCreate fills the toolbar title, icon and message
 * from those extras and wires the submit button to checkPin. A SUCCESS reply leads to sendPayment,
 * which hands the request to RechargeRequestManager with this activity as its AmountListener. The
 * progress dialog shown in checkPin stays up across both requests and is closed in onAmountResult,
 * where every outcome ends, including a refused PIN or a failed request.
 */
package com.zennorel.secure;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.listener.AmountListener;
import com.zennorel.model.RechargeBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.requestmanager.RechargeRequestManager;
import com.zennorel.utils.ImageLoader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Asks for the transaction PIN of a payment that the payment screen started with its values as
 * extras. The server checks the PIN, then the payment is sent; the new balance reaches the screen
 * that started it (AppConfig.CURRENT_ACTIVITY) through SecureCallback.onBalanceFetched.
 */
public class TransactionPinActivity extends AppCompatActivity implements AmountListener {
    /**
     * Each of these 14 extras is copied into the payment request; a missing extra is sent as an
     * empty string, so the server always receives every key.
     */
    public static final String[] PAYMENT_KEYS = {AppConfig.NUMBER, AppConfig.SERVICE_CODE, AppConfig.AMOUNT, AppConfig.CUSTOMER_NUMBER,
            AppConfig.FIELD_1, AppConfig.FIELD_2, AppConfig.FIELD_3, AppConfig.FIELD_4, AppConfig.FIELD_5, AppConfig.FIELD_6,
            AppConfig.FIELD_7, AppConfig.FIELD_8, AppConfig.FIELD_9, AppConfig.FIELD_10};
    public AppSession appSession;
    public ProgressDialog progressDialog;
    public EditText pinInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_pin);
        appSession = new AppSession(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(AppConfig.TRANSACTION_TYPE));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageLoader.load((ImageView) findViewById(R.id.pin_icon), getIntent().getStringExtra(AppConfig.ICON_URL), null);
        ((TextView) findViewById(R.id.pin_message)).setText(getIntent().getStringExtra(AppConfig.CONFIRM_MESSAGE));
        pinInput = findViewById(R.id.input_pin);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot leave the dialog while a request is in flight; only
        // onAmountResult closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(AppConfig.LOADING_MESSAGE);
        findViewById(R.id.pin_submit).setOnClickListener(view -> checkPin());
    }

    public void checkPin() {
        // A PIN of only spaces counts as empty, and the trimmed value is what goes to the server.
        if (pinInput.getText().toString().trim().isEmpty()) {
            pinInput.setError(getString(R.string.enter_pin));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.SESSION_ID, appSession.getUserId());
        params.put(AppConfig.PIN, pinInput.getText().toString().trim());
        progressDialog.show();
        VolleySingleton.getInstance(this).getRequestQueue().add(new FormRequest(AppConfig.CHECK_PIN_URL, params, response -> {
            try {
                JSONObject reply = new JSONObject(response);
                // statuscode decides the branch, while status carries the text shown to the user
                // when the PIN is refused.
                if (reply.getString("statuscode").equals("SUCCESS")) {
                    sendPayment();
                } else {
                    onAmountResult("ERROR", reply.getString("status"), null);
                }
            } catch (Exception e) {
                // A reply that is not JSON or lacks these keys ends in the default error, as does
                // a Volley error below.
                onAmountResult("ERROR", AppConfig.ERROR_DEFAULT, null);
            }
        }, error -> onAmountResult("ERROR", AppConfig.ERROR_DEFAULT, null)));
    }

    /** The payment goes out with the values the payment screen passed, as that screen sends it without a PIN. */
    public void sendPayment() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.SESSION_ID, appSession.getUserId());
        for (String key : PAYMENT_KEYS) {
            String value = getIntent().getStringExtra(key);
            params.put(key, value == null ? "" : value);
        }
        params.put(AppConfig.REQUEST_FORMAT, AppConfig.REQUEST_FORMAT_VALUE);
        RechargeRequestManager.getInstance(this).requestRecharge(this, AppConfig.RECHARGE_URL, params);
    }

    @Override
    public void onAmountResult(String code, String message, RechargeBean rechargeBean) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only a RECHARGE code with a bean counts as a completed payment; any other code, or a
        // null bean, takes the warning branch with message.
        if (code.equals("RECHARGE") && rechargeBean != null) {
            appSession.setBalance(rechargeBean.getBalance());
            // The balance is saved to the session whether or not the screen that started the
            // payment listens; that screen is told only if it implements SecureCallback.
            if (AppConfig.CURRENT_ACTIVITY instanceof SecureCallback) {
                Map<String, String> meta = new HashMap<>();
                meta.put(AppConfig.KEY_STATUS, rechargeBean.getStatus());
                ((SecureCallback) AppConfig.CURRENT_ACTIVITY).onBalanceFetched(appSession, rechargeBean.getBalance(), AppConfig.CURRENCY, meta);
            }
            // Only the status FAILED gets the error icon; any other status, such as SUCCESS, gets
            // the success icon.
            int type = rechargeBean.getStatus().equals("FAILED") ? SweetAlertDialog.ERROR_TYPE : SweetAlertDialog.SUCCESS_TYPE;
            new SweetAlertDialog(this, type)
                    .setTitleText(rechargeBean.getStatus())
                    .setContentText(rechargeBean.getRemark())
                    .setConfirmClickListener(dialog -> {
                        dialog.dismissWithAnimation();
                        // The activity closes only after the user confirms the result, returning
                        // to the screen below it.
                        finish();
                    })
                    .show();
        } else {
            // A warning leaves this screen open, so the user can correct the PIN and submit again.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(message)
                    .show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
