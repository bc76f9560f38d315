/*
 * Fills the shared text page once with the support contact, email, address and hours read from
 * `AppSession`, formatted through the `prof_contact_text` string. Nothing is requested from the
 * server.
 */
package com.zennorel.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;

/** The support contact, as the last settings reply brought it. */
public class ContactUsActivity extends PlainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.text_page, findViewById(R.id.plain_content));
        // The values are read at creation, so anything saved to the session later appears only
        // when the screen is opened again.
        AppSession session = new AppSession(getApplicationContext());
        ((TextView) findViewById(R.id.page_text)).setText(getString(R.string.prof_contact_text, session.getSupportContact(),
                session.getSupportEmail(), session.getSupportAddress(), session.getSupportHours()));
    }
}
