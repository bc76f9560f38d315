/*
 * Takes the OTP the user types and sends the login again. It rebuilds the login parameters from
 * the username and password stored in AppSession, adds the OTP, and hands them to LoginActivity's
 * own sending method. The server's reply comes back through onResult: SUCCESS moves on to
 * CustomActivity, LOGINOTP shows its message, and any other code shows a warning. A non-cancelable
 * progress dialog blocks input from the send until the reply arrives.
 */
package com.zennorel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.listener.ResponseListener;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The OTP the server sent at login is entered here; the login is then sent again with it. */
public class OTPActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = "OTPActivity";
    public AppSession appSession;
    public EditText otpInput;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // The stored username and password read in onClick come from this session, so the login
        // screen must have saved them before this screen opens.
        appSession = new AppSession(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        otpInput = findViewById(R.id.otp);
        findViewById(R.id.verify).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The OTP is trimmed first, so input made only of spaces counts as empty and is marked
        // required without being sent.
        String otp = otpInput.getText().toString().trim();
        if (otp.isEmpty()) {
            otpInput.setError(getString(R.string.required));
        } else if (ConnectivityHelper.NetworkChecker.isConnected(this)) {
            progressDialog.show();
            // The same parameter builder as the first login is reused, so the second request
            // differs only by the OTP entry added next.
            Map<String, String> params = LoginActivity.loginParams(appSession, appSession.getUsername(), appSession.getPassword());
            params.put(AppConfig.OTP, otp);
            LoginActivity.sendLogin(getApplicationContext(), this, appSession.getUsername(), appSession.getPassword(), params);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        }
    }

    @Override
    public void onResult(String code, String message) {
        try {
            // The dialog is dismissed for every result code before branching, so no outcome leaves
            // the screen blocked.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (code.equals("SUCCESS")) {
                // finish() removes this screen after a successful login, so pressing back from
                // CustomActivity does not return to OTP entry.
                startActivity(new Intent(this, CustomActivity.class));
                finish();
            } else if (code.equals("LOGINOTP")) {
                // For LOGINOTP the screen stays open and only shows the server's message, so the
                // user can enter an OTP again.
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }
        } catch (Exception ex) {
            // A failure while showing the result is only logged to Crashlytics under this tag and
            // recorded, never rethrown.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
