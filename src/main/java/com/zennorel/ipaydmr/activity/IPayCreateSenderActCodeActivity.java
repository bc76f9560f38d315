/*
 * Registers a remitter: the form is prefilled from AppSession, checked field by field, and the
 * name, surname and pincode are posted through RemitterRequestManager. Each network reply returns
 * through the ResponseListener callback onResult, which hides the progress dialog and branches on
 * the status string. A TXN11 reply chains a second request, sendOtp through RequestManager, whose
 * reply re-enters onResult. Other replies move to another screen, restart this one, or show a
 * warning. FieldErrorWatcher re-runs a field's validator on each edit, so error labels update
 * while the user types.
 */
package com.zennorel.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.ipaydmr.ipayrequestmanager.RemitterRequestManager;
import com.zennorel.ipaydmr.ipayrequestmanager.RequestManager;
import com.zennorel.listener.ResponseListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Screen that collects the remitter's name, surname and pincode and submits a registration. The
 * replies to both its requests arrive in onResult, which picks the next screen from the status
 * code.
 */
public class IPayCreateSenderActCodeActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used as the Crashlytics log message when sendOtp or registerRemitter throws.
     */
    public static final String TAG = IPayCreateSenderActCodeActivity.class.getSimpleName();
    public String gender = "MALE";
    /**
     * Always this activity, set in onCreate; the (Activity) casts in onResult and its dialog
     * listener depend on that.
     */
    public Context context;
    public Toolbar toolbar;
    public AppSession appSession;
    public ProgressDialog progressDialog;
    /**
     * Set to this in onCreate and handed to both request managers, so every reply arrives in
     * onResult; it must be set before any request is sent.
     */
    public ResponseListener responseListener;
    public CoordinatorLayout coordinatorLayout;
    /**
     * The text of addressInput is checked by validatePincode and sent under the pincode key, not
     * as an address.
     */
    public EditText usernameInput, firstNameInput, surnameInput, addressInput, otpInput;
    public TextView usernameError, remitterNameError, surnameError, addressError,otpError;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources for every later layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden; focusView switches the window to always-visible once a
        // validator moves focus to a bad field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_remitter);
        context = this;
        responseListener = this;
        progressDialog = new ProgressDialog(context);
        // The dialog cannot be dismissed by the user, so it stays up until hideProgress runs in
        // onResult.
        progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        appSession = new AppSession(getApplicationContext());
        toolbar.setTitle(getResources().getString(R.string.add_remitter));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        coordinatorLayout = findViewById(R.id.coordinatorabout);

        usernameInput = findViewById(R.id.input_username);
        // Each input is prefilled from the stored session, so a user coming back only has to fix
        // or confirm the values.
        usernameInput.setText(appSession.getMobile());
        usernameError = findViewById(R.id.errorinputUserName);

        firstNameInput = findViewById(R.id.input_first);
        firstNameInput.setText(appSession.getFirstName());
        remitterNameError = findViewById(R.id.errorinputFirst);

        surnameInput = findViewById(R.id.input_surname);
        surnameInput.setText(appSession.getLastName());
        surnameError = findViewById(R.id.errorinputSurname);

        addressInput = findViewById(R.id.input_address);
        addressInput.setText(appSession.getAddress());
        addressError = findViewById(R.id.errorinputAddress);

        // The OTP row is hidden and btn_add is hidden below, so btn_sendotp is the only visible
        // action on this form.
        findViewById(R.id.otp).setVisibility(View.GONE);
        otpInput = findViewById(R.id.input_otp);
        otpError = findViewById(R.id.errorinputotp);

        if (appSession.getRegistrationStatus().equals("0")) {
            usernameInput.setText(appSession.getMobile());
            firstNameInput.setText(appSession.getFirstName());
            surnameInput.setText(appSession.getLastName());
            addressInput.setText(appSession.getAddress());
        }

        // Despite its id, this button calls registerRemitter through onClick; an OTP request is
        // sent only if the registration reply is TXN11.
        findViewById(R.id.btn_sendotp).setOnClickListener(this);
        findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setVisibility(View.GONE);

        // Each watcher keeps a reference to its own field, so afterTextChanged can tell which
        // validator to run.
        usernameInput.addTextChangedListener(new FieldErrorWatcher(usernameInput));
        firstNameInput.addTextChangedListener(new FieldErrorWatcher(firstNameInput));
        surnameInput.addTextChangedListener(new FieldErrorWatcher(surnameInput));
        addressInput.addTextChangedListener(new FieldErrorWatcher(addressInput));

    }

    @Override
    public void onClick(View v) {

        try {
            // Only btn_sendotp has a case here; any other view id falls through the switch and
            // does nothing.
            switch (v.getId()) {

                case R.id.btn_sendotp:

                    try {
                        // The && chain short-circuits, so only the first failing field shows its
                        // error and takes focus. With an empty surname and an empty pincode, only
                        // the surname error appears on that tap.
                        if (validateUsername() && validateFirstName() && validateSurname() && validatePincode()) {
                            // Values are trimmed before sending, matching the trimmed lengths the
                            // validators checked.
                            String firstName = firstNameInput.getText().toString().trim();
                            String surname = surnameInput.getText().toString().trim();
                            String address = addressInput.getText().toString().trim();
                            registerRemitter(firstName,surname, address);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // Dismissed before branching because every reply, success or failure, ends the wait.
            // sendOtp may show the dialog again right after.
            hideProgress();
            // TXN11 chains the OTP request for the session mobile; its reply comes back into this
            // same method.
            if (status.equals("TXN11")) {
                sendOtp(appSession.getMobile());
            } else if (status.equals("TXN")) {
                // A stored registration status of "0" routes to
                // IPayCreateSenderIsVerifiedActivity; any other stored value goes to
                // IPayTabsActivity. In both cases this screen is finished so Back does not return
                // to the form.
                if (appSession.getRegistrationStatus().equals("0")) {
                    startActivity(new Intent(context, IPayCreateSenderIsVerifiedActivity.class));
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } else {
                    startActivity(new Intent(context, IPayTabsActivity.class));
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }

            } else if (status.equals("IRN")) {
                // On confirm, a fresh copy of this activity starts and this one finishes, so the
                // form is rebuilt and prefilled again from AppSession.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(status)
                        .setContentText("Remitter not registered correctly. Please submit registration data again.")
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                Intent intent = new Intent(context, IPayCreateSenderActCodeActivity.class);

                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                            }
                        })
                        .show();
            } else if (status.equals("RNF")) {
                // RNF hands off to IPayCreateSenderActivity and finishes this screen.
                startActivity(new Intent(context, IPayCreateSenderActivity.class));
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else {
                // Any status not matched above shows the server's message text unchanged.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void hideProgress() {
        // The isShowing guard makes repeated calls harmless, since onResult always calls this
        // even when nothing is showing.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    public final void showProgress() {
        // The guard stops a second show() when sendOtp follows a reply while the dialog is still
        // up.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * With no connection, only a warning is shown: no progress dialog appears and no request is
     * sent, so onResult is not called.
     */
    public final void sendOtp(String mobile) {

        try {
            if (ConnectivityHelper.NetworkChecker.isConnected(context)) {

                progressDialog.setMessage(AppConfig.LOADING_MESSAGE);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                // The session key carries the logged-in user id and the mobile is the caller's
                // argument, which onResult passes in as the session mobile.
                params.put(AppConfig.KEY_SESSION, appSession.getUserId());
                params.put("mobile", mobile);
                params.put(AppConfig.KEY_ACTION, AppConfig.VALUE_ACTION);

                // Sent through RequestManager, unlike registration, which uses
                // RemitterRequestManager; both replies go to the same listener.
                RequestManager.getInstance(context).sendRequest(responseListener, AppConfig.REQUEST_SEND_OTP, params);

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Called only after all four validators pass. The mobile parameter is read from AppSession,
     * not from usernameInput.
     */
    public final void registerRemitter(String firstName, String surname, String address) {

        try {
            if (ConnectivityHelper.NetworkChecker.isConnected(context)) {

                progressDialog.setMessage(AppConfig.LOADING_MESSAGE);
                // Shown before the request is queued so the non-cancellable dialog covers the
                // whole round trip until onResult hides it.
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.KEY_SESSION, appSession.getUserId());
                params.put("mobile", appSession.getMobile());
                params.put("name", firstName);
                // The surname is sent under surname and the pincode field's text under pincode,
                // next to the first name under name.
                params.put("pincode", address);
                params.put("surname", surname);
                params.put(AppConfig.KEY_ACTION, AppConfig.VALUE_ACTION);

                RemitterRequestManager.getInstance(context).sendRequest(responseListener, AppConfig.REQUEST_REGISTER_REMITTER, params);

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The soft input mode is changed only if the view actually took focus. The new always-visible
     * mode stays on the window for later edits.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Lengths are measured after trimming. An empty field fails with the first message; 1 to 9
     * characters fail with the second, for example "98765" (5). Ten or more pass, for example
     * "9876543210" (10).
     */
    public final boolean validateUsername() {

        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else if (usernameInput.getText().toString().trim().length() <= 9) {
                usernameError.setText(getString(R.string.err_v_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else {
                usernameError.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any exception counts as failure, so a broken field blocks submission instead of
            // letting the chain in onClick pass.
            return false;
        }
        return true;
    }

    /**
     * Only checks that the trimmed name is non-empty; the passing branch hides any earlier error.
     */
    public final boolean validateFirstName() {

        try {
            if (firstNameInput.getText().toString().trim().length() < 1) {
                remitterNameError.setText(getString(R.string.err_msg_remitter_name));
                remitterNameError.setVisibility(View.VISIBLE);
                focusView(firstNameInput);
                return false;
            } else {
                remitterNameError.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Same rule as validateFirstName: a non-empty trimmed surname passes; no length or character
     * checks.
     */
    public final boolean validateSurname() {

        try {
            if (surnameInput.getText().toString().trim().length() < 1) {
                surnameError.setText(getString(R.string.err_msg_remitter_surname));
                surnameError.setVisibility(View.VISIBLE);
                focusView(surnameInput);
                return false;
            } else {
                surnameError.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    /**
     * The only check is a non-empty trimmed value; the format and length of the pincode are not
     * checked here.
     */
    public final boolean validatePincode() {

        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_pincode));
                addressError.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            } else {
                addressError.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    /**
     * A watcher attached to one input in onCreate; it reads the outer activity's fields and
     * validators directly.
     */
    public class FieldErrorWatcher implements TextWatcher {
        public View view;

        public FieldErrorWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * A field that becomes empty only has its error hidden, so "required" messages appear only
         * on submit. For the username, each keystroke from 1 to 9 characters shows the length
         * error until the tenth character clears it.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_first:
                        if (!firstNameInput.getText().toString().trim().isEmpty()) {
                            validateFirstName();
                        } else {
                            remitterNameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_surname:
                        if (!surnameInput.getText().toString().trim().isEmpty()) {
                            validateSurname();
                        } else {
                            surnameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_username:
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            validateUsername();
                        } else {
                            usernameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_address:
                        if (!addressInput.getText().toString().trim().isEmpty()) {
                            validatePincode();
                        } else {
                            addressError.setVisibility(View.GONE);
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
