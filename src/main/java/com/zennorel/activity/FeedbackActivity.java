/*
 * Sends the user's feedback message to `FeedbackURL` through `StatusRequester`, together with the
 * session and domain params that `FormActivity` adds. `FormActivity` shows the reply and closes
 * the screen on SUCCESS.
 */
package com.zennorel.activity;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.requestmanager.StatusRequester;

import java.util.Map;

/** Sends the user's feedback message to the server. */
public class FeedbackActivity extends FormActivity {
    @Override
    protected int layout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean send(Map<String, String> params) {
        String message = text(R.id.message);
        // `text()` has already marked an empty message. Returning false keeps the progress dialog
        // hidden.
        if (message == null) return false;
        params.put(AppConfig.MESSAGE, message);
        StatusRequester.getInstance(getApplicationContext()).sendRequest(this, AppConfig.FEEDBACK_URL, params);
        return true;
    }
}
