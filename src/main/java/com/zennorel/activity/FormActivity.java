package com.zennorel.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * A screen with one form under its title: the submit button sends the fields with the session through the
 * screen's manager; the server's answer shows in a dialog, and a success closes the screen.
 */
public abstract class FormActivity extends PlainActivity implements View.OnClickListener, ResponseListener {
    public AppSession appSession;
    public ProgressDialog progressDialog;

    /** The form's layout, shown under the title. */
    protected abstract int layout();

    /** Adds the fields to the params and sends them; false (and nothing sent) when a field is not right. */
    protected abstract boolean send(Map<String, String> params);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(layout(), findViewById(R.id.plain_content));
        appSession = new AppSession(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    /** The field's text, or null (the field marked) when it is empty. */
    public String text(int id) {
        EditText field = findViewById(id);
        String text = field.getText().toString().trim();
        if (text.isEmpty()) field.setError(getString(R.string.required));
        return text.isEmpty() ? null : text;
    }

    /** The confirm field's text when it repeats the text; else null, the field marked. */
    public String confirm(int id, String text) {
        String again = text(id);
        if (again == null || again.equals(text)) return again;
        ((EditText) findViewById(id)).setError(getString(R.string.prof_not_matching));
        return null;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.SESSION_ID, appSession.getUserId());
        params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_NAME);
        if (!ConnectivityHelper.NetworkChecker.isConnected(this)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        } else if (send(params)) {
            progressDialog.show();
        }
    }

    /** SUCCESS (UPDATE from the update managers) closes the screen after its dialog; anything else only shows. */
    @Override
    public void onResult(String code, String message) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        if (code.equals("SUCCESS") || code.equals("UPDATE")) {
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message)
                    .setConfirmClickListener(dialog -> {
                        dialog.dismissWithAnimation();
                        finish();
                    }).show();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
