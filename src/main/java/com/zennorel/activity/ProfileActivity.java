/*
 * Shows the signed-in user's stored profile as one formatted block of text inside the plain layout
 * that PlainActivity sets up.
 */
package com.zennorel.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;

/** The signed-in user's profile, as the last login brought it. */
public class ProfileActivity extends PlainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text page is inflated into the container that PlainActivity's layout provides, under
        // the toolbar.
        getLayoutInflater().inflate(R.layout.text_page, findViewById(R.id.plain_content));
        // Every value comes from the session, as last saved, with no server request. First and
        // last name are joined with one space to fill the string's first argument.
        AppSession session = new AppSession(getApplicationContext());
        ((TextView) findViewById(R.id.page_text)).setText(getString(R.string.prof_profile_text, session.getFirstName() + " " + session.getLastName(),
                session.getMobile(), session.getEmail(), session.getDob(), session.getOutletName(), session.getUserRole(),
                session.getAadhaarNumber(), session.getPanCard(), session.getGstin()));
    }
}
