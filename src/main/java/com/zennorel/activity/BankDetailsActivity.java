/*
 * Shows the company's deposit bank details in the shared text page. `onCreate` checks
 * connectivity, puts up a wait text and asks `StatusRequestManager` for the details, sending the
 * session's user id and the domain key. The reply comes back through `onResult`, which replaces
 * the wait text. When offline, only the network message is shown and nothing is requested.
 */
package com.zennorel.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.listener.ResponseListener;
import com.zennorel.requestmanager.StatusRequestManager;

import java.util.HashMap;
import java.util.Map;

/** The company's bank accounts for deposits: the server's text, loaded on open. */
public class BankDetailsActivity extends PlainActivity implements ResponseListener {
    public TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page layout goes into the `plain_content` container, so `page_text` can only be
        // found after this inflate.
        getLayoutInflater().inflate(R.layout.text_page, findViewById(R.id.plain_content));
        text = findViewById(R.id.page_text);
        if (ConnectivityHelper.NetworkChecker.isConnected(this)) {
            text.setText(R.string.please_wait);
            Map<String, String> params = new HashMap<>();
            params.put(AppConfig.SESSION_ID, new AppSession(getApplicationContext()).getUserId());
            params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_NAME);
            StatusRequestManager.getInstance(getApplicationContext()).requestStatus(this, AppConfig.BANK_DETAILS_URL, params);
        } else {
            text.setText(R.string.network_conn);
        }
    }

    /** COMP brings the text (HTML); anything else is a message. */
    @Override
    public void onResult(String code, String message) {
        // Only a COMP reply is parsed as HTML. Any other code shows its message as plain text, so
        // a server error message is never rendered as markup.
        text.setText(code.equals("COMP") ? Html.fromHtml(message) : message);
    }
}
