/*
 * Checks that both fields have text after trimming, then checks connectivity. It shows a progress
 * dialog and sends the credentials with the device token, device id and domain key through
 * `LoginRequestManager`. The reply arrives in `onResult`, which dismisses the dialog and routes
 * it: SUCCESS opens `CustomActivity` and LOGINOTP opens `OTPActivity`, both finishing this screen.
 * Any other code shows a warning with the server's message. `loginParams` and `sendLogin` are
 * static, so they can be called without this activity, with any listener.
 */
package com.zennorel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.listener.ResponseListener;
import com.zennorel.requestmanager.LoginRequestManager;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The start screen: username and password are sent to the server, which opens home or asks for an OTP. */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    /**
     * Used as the Crashlytics log message when `onResult` throws.
     */
    public static final String TAG = "LoginActivity";
    public AppSession appSession;
    public EditText usernameInput, passwordInput;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        appSession = new AppSession(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Not cancellable, so the user cannot dismiss it; only `onResult` does.
        progressDialog.setCancelable(false);
        usernameInput = findViewById(R.id.username);
        passwordInput = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(this);
    }

    /** The login request's fields, as the home screen's re-login sends them. */
    public static Map<String, String> loginParams(AppSession appSession, String username, String password) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.USERNAME, username);
        params.put(AppConfig.PASSWORD, password);
        params.put(AppConfig.DEVICE_TOKEN, appSession.getDeviceToken());
        params.put(AppConfig.DEVICE_ID, appSession.getDeviceId());
        params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_NAME);
        return params;
    }

    public static void sendLogin(Context context, ResponseListener listener, String username, String password, Map<String, String> params) {
        // Username and password go both as separate arguments and inside `params`, which already
        // holds them when built by `loginParams`.
        LoginRequestManager.getInstance(context).sendRequest(listener, username, password, true, AppConfig.LOGIN_URL, params);
    }

    @Override
    public void onClick(View view) {
        String username = usernameInput.getText().toString().trim();
        // Both values are trimmed, so a password of only spaces counts as empty, and outer spaces
        // are never sent.
        String password = passwordInput.getText().toString().trim();
        // Only the first empty field is marked per tap: an empty username skips the password
        // check.
        if (username.isEmpty()) {
            usernameInput.setError(getString(R.string.required));
        } else if (password.isEmpty()) {
            passwordInput.setError(getString(R.string.required));
        } else if (ConnectivityHelper.NetworkChecker.isConnected(this)) {
            // Shown before sending so that it is up when `onResult` dismisses it.
            progressDialog.show();
            sendLogin(getApplicationContext(), this, username, password, loginParams(appSession, username, password));
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        }
    }

    @Override
    public void onResult(String code, String message) {
        try {
            // `dismiss` is called only when the dialog is showing.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (code.equals("SUCCESS")) {
                startActivity(new Intent(this, CustomActivity.class));
                // Finishing removes the login screen, so back from home does not return to it.
                finish();
            } else if (code.equals("LOGINOTP")) {
                startActivity(new Intent(this, OTPActivity.class));
                finish();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }
        } catch (Exception ex) {
            // Any exception while routing the reply is logged with `TAG` and recorded to
            // Crashlytics instead of being thrown, and the user sees nothing further.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
