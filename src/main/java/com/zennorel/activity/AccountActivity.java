package com.zennorel.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.listener.ResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The account screens (reports, funds, members, payment requests, downline, commission): title and back from
 * PlainActivity, one layout whose inputs start hidden (each screen shows those its request needs), a list of
 * two-line rows, and the result codes that all their managers share (ELSE: no rows; SUCCESS/FAILED/ERROR: a dialog).
 */
public abstract class AccountActivity extends PlainActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = "AccountActivity";
    public AppSession appSession;
    public ProgressDialog progressDialog;
    public ListView listView;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.account_screen, findViewById(R.id.plain_content));
        appSession = new AppSession(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        listView = findViewById(R.id.list);
        emptyView = findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        findViewById(R.id.submit).setOnClickListener(this);
        load();
    }

    /** Shows the screen's inputs and sends its first request. */
    public abstract void load();

    /** Takes the screen's own result codes; false leaves the code to onResult. */
    public abstract boolean onLoaded(String code, String message) throws Exception;

    @Override
    public void onClick(View view) {
    }

    /** True when online, with the wait dialog shown; else the user is told. */
    public boolean online() {
        if (ConnectivityHelper.NetworkChecker.isConnected(this)) {
            progressDialog.show();
            return true;
        }
        alert(SweetAlertDialog.WARNING_TYPE, getString(R.string.oops), getString(R.string.network_conn));
        return false;
    }

    /** The session's token and the domain, then the given keys and values. */
    public Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.USER_ID, appSession.getUserId());
        params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_NAME);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    public void show(int... ids) {
        for (int id : ids) {
            findViewById(id).setVisibility(View.VISIBLE);
        }
    }

    /** The input's text, or null (with the input marked) when it is empty. */
    public String required(int id) {
        EditText input = findViewById(id);
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            input.setError(getString(R.string.required));
            return null;
        }
        return text;
    }

    public String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    public void spinner(int id, List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(id)).setAdapter(adapter);
    }

    /** The chosen item's position; -1 (and the user told) when there is none. */
    public int selected(int id) {
        int position = ((Spinner) findViewById(id)).getSelectedItemPosition();
        if (position < 0) {
            alert(SweetAlertDialog.WARNING_TYPE, getString(R.string.oops), getString(R.string.acct_choose));
        }
        return position;
    }

    public static Map<String, String> row(String title, String detail) {
        Map<String, String> row = new HashMap<>();
        row.put("title", title);
        row.put("detail", detail);
        return row;
    }

    public void rows(List<Map<String, String>> rows) {
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    public void alert(int type, String title, String text) {
        new SweetAlertDialog(this, type).setTitleText(title).setContentText(text).show();
    }

    @Override
    public void onResult(String code, String message) {
        try {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (onLoaded(code, message)) return;
            if (code.equals("ELSE")) {
                listView.setAdapter(null);
                emptyView.setText(message);
            } else if (code.equals("SUCCESS")) {
                alert(SweetAlertDialog.SUCCESS_TYPE, getString(R.string.success), message);
            } else {
                alert(SweetAlertDialog.WARNING_TYPE, getString(R.string.oops), message);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
