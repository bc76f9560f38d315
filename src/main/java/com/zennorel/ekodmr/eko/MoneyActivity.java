/*
 * Drives the Eko transfer screen through one click handler and one result handler that share the
 * pending field. onClick checks the mobile and the network, stores the clicked view's id in
 * pending, shows the blocking progress dialog and passes the request to a manager singleton chosen
 * by that id, with this activity as listener. onResult closes the dialog and picks what to show
 * from the returned code, reading pending for the "0" and "00" codes. Some results start the next
 * request by calling onClick again. A verified OTP leads to a new sender check, and an "EKO" or
 * "0" result leads to a reload of the transaction list.
 */
package com.zennorel.ekodmr.eko;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zennorel.R;
import com.zennorel.activity.PlainActivity;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.ekodmr.ekomodel.AccountLimit;
import com.zennorel.ekodmr.ekomodel.TransactionDetails;
import com.zennorel.ekodmr.ekorequestmanager.AccountInfoManager;
import com.zennorel.ekodmr.ekorequestmanager.MessageResponseManager;
import com.zennorel.ekodmr.ekorequestmanager.OtpMessageManager;
import com.zennorel.ekodmr.ekorequestmanager.OtpResponseManager;
import com.zennorel.ekodmr.ekorequestmanager.RemarkResponseManager;
import com.zennorel.ekodmr.ekorequestmanager.StatusResponseManager;
import com.zennorel.ekodmr.ekorequestmanager.TransactionDetailsManager;
import com.zennorel.listener.ResponseListener;
import com.zennorel.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Eko money transfer: the sender is looked up by mobile (unknown: register, then the OTP; known: limits and the
 * transfer form), money goes to an account, and the sender's transactions are listed; a tap on one asks for its
 * status, which refunds a transfer that the bank failed.
 */
public class MoneyActivity extends PlainActivity implements View.OnClickListener, ResponseListener {
    /**
     * Label written to the Crashlytics log just before onResult records an exception.
     */
    public static final String TAG = "MoneyActivity";
    public AppSession appSession;
    /**
     * One dialog for the whole screen: each request shows it and the next onResult closes it,
     * whatever the code.
     */
    public ProgressDialog progressDialog;
    public EditText mobileInput, nameInput, otpInput, accountInput, ifscInput, amountInput;
    public TextView senderText;
    public LinearLayout transactionList;
    /** The view whose request is under way: "0" and "00" mean different things to different managers. */
    public int pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the screen's own layout into the plain_content container instead of replacing
        // the content view.
        getLayoutInflater().inflate(R.layout.activity_eko_money, findViewById(R.id.plain_content));
        appSession = new AppSession(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(AppConfig.LOADING_MESSAGE);
        // Not cancelable, so the user cannot dismiss it; only onResult does.
        progressDialog.setCancelable(false);
        mobileInput = findViewById(R.id.eko_mobile);
        nameInput = findViewById(R.id.eko_name);
        otpInput = findViewById(R.id.eko_otp);
        accountInput = findViewById(R.id.eko_account);
        ifscInput = findViewById(R.id.eko_ifsc);
        amountInput = findViewById(R.id.eko_amount);
        senderText = findViewById(R.id.eko_sender);
        transactionList = findViewById(R.id.eko_list);
        // All six buttons share onClick; the transaction rows added in onResult use it too and
        // reach the default branch.
        for (int id : new int[]{R.id.eko_check, R.id.eko_register, R.id.eko_verify, R.id.eko_resend, R.id.eko_send, R.id.eko_transactions}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Builds a request's form: the session's user id goes in under KEY_SESSION first, then the
     * arguments are read as key, value pairs, so a later pair with the same key replaces an
     * earlier value. The count must be even, or the last key's value index runs past the array.
     */
    public Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.KEY_SESSION, appSession.getUserId());
        // Steps two at a time: for ("a", "1", "b", "2") i is 0 then 2, giving a=1 and b=2 beside
        // the session entry.
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        return params;
    }

    public String text(EditText input) {
        return input.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        String mobile = text(mobileInput);
        // Counts trimmed characters only; a nine-character entry is flagged on the field and
        // nothing is sent. A tap on a transaction row stops here too when the mobile field is not
        // ten long.
        if (mobile.length() != 10) {
            mobileInput.setError(getString(R.string.err_v_msg_usernamep));
            return;
        }
        // Without a connection a warning is shown, and pending and the progress dialog are left as
        // they were.
        if (!ConnectivityHelper.NetworkChecker.isConnected(this)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        // Set before the request is queued so that onResult, which runs later, knows which view
        // started it.
        pending = v.getId();
        progressDialog.show();
        switch (v.getId()) {
            case R.id.eko_check:
                AccountInfoManager.getInstance(this).sendRequest(this, AppConfig.EKO_SENDER_URL, params(AppConfig.MOBILE, mobile));
                break;
            case R.id.eko_register:
                OtpMessageManager.getInstance(this).sendRequest(this, AppConfig.EKO_REGISTER_URL,
                        params(AppConfig.MOBILE, mobile, AppConfig.NAME, text(nameInput)));
                break;
            case R.id.eko_resend:
                OtpResponseManager.getInstance(this).sendRequest(this, AppConfig.EKO_OTP_URL, params(AppConfig.MOBILE, mobile));
                break;
            case R.id.eko_verify:
                MessageResponseManager.getInstance(this).sendRequest(this, AppConfig.EKO_VERIFY_URL,
                        params(AppConfig.MOBILE, mobile, AppConfig.OTP, text(otpInput)));
                break;
            case R.id.eko_send:
                // The transfer names the sender by the customer id kept in the session, not by the
                // mobile, though the mobile must still pass the check above.
                RemarkResponseManager.getInstance(this).sendRequest(this, AppConfig.EKO_TRANSFER_URL, params(AppConfig.CUSTOMER_ID,
                        appSession.getCustomerId(), AppConfig.ACCOUNT_NUMBER, text(accountInput), AppConfig.IFSC, text(ifscInput),
                        AppConfig.AMOUNT, text(amountInput)));
                break;
            case R.id.eko_transactions:
                TransactionDetailsManager.getInstance(this).sendRequest(this, AppConfig.EKO_TRANSACTIONS_URL,
                        params(AppConfig.CUSTOMER_ID, appSession.getCustomerId()));
                break;
            // Any other id is taken as a transaction row; its tag, set to the transaction id when
            // the list was built, is sent for the status request.
            default: // a row of the list
                StatusResponseManager.getInstance(this).sendRequest(this, AppConfig.EKO_REFUND_URL,
                        params(AppConfig.TRANSACTION_ID, (String) v.getTag()));
        }
    }

    /** Shows one of the rows register / OTP / transfer. */
    public void showRow(int id) {
        // Exactly one row stays visible when id is one of the three; any other id hides all three.
        for (int row : new int[]{R.id.eko_register_row, R.id.eko_otp_row, R.id.eko_transfer_row}) {
            findViewById(row).setVisibility(row == id ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResult(String code, String message) {
        try {
            // Closed before any branch, so neither a result nor an exception below leaves the
            // dialog up.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            // A "00" counts as a found sender only for the check request; from any other request
            // it falls through to the warning at the end.
            if (pending == R.id.eko_check && code.equals("00")) {
                StringBuilder sender = new StringBuilder(appSession.getSenderName());
                // One line per limit under the sender name: with two limits the text has three
                // lines, each naming a limit and its remaining amount after the currency.
                for (AccountLimit limit : AppUtils.accountLimits) {
                    sender.append('\n').append(getString(R.string.eko_limit, limit.getName(), AppConfig.CURRENCY, limit.getRemaining()));
                }
                senderText.setText(sender);
                showRow(R.id.eko_transfer_row);
            } else if (code.equals("01") || code.equals("463")) {
                senderText.setText(message);
                showRow(code.equals("01") ? R.id.eko_otp_row : R.id.eko_register_row);
            } else if (code.equals("OTP")) {
                senderText.setText(message);
                showRow(R.id.eko_otp_row);
            } else if (pending == R.id.eko_verify && code.equals("0")) {
                onClick(findViewById(R.id.eko_check));
            } else if (code.equals("TD")) {
                // Cleared first so a reload replaces the rows rather than adding to them.
                transactionList.removeAllViews();
                for (TransactionDetails details : AppUtils.transactionDetails) {
                    TextView row = new TextView(this);
                    row.setPadding(0, 16, 0, 16);
                    row.setText(getString(R.string.eko_row, details.getAccountNumber(), details.getBank(), AppConfig.CURRENCY,
                            details.getAmount(), details.getStatus(), details.getTimestamp()));
                    // The tag is the transaction id that the default branch of onClick sends for
                    // its status.
                    row.setTag(details.getTransactionId());
                    row.setOnClickListener(this);
                    transactionList.addView(row);
                }
            } else if (code.equals("EKO") || code.equals("0")) {
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.eko_send)).setContentText(message).show();
                // After the success dialog the list is reloaded through onClick, which again needs
                // a valid mobile and a connection.
                onClick(findViewById(R.id.eko_transactions));
            } else {
                // Everything else, including the "ERROR" code, shows the server's message as a
                // warning.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }
        } catch (Exception e) {
            // An exception while building the views is logged and recorded, not thrown, so the
            // screen stays as it was up to that step.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
