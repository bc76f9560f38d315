package com.zennorel.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;

/** The app's name and its website, as the last settings reply brought it. */
public class AboutUsActivity extends PlainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.text_page, findViewById(R.id.plain_content));
        ((TextView) findViewById(R.id.page_text)).setText(getString(R.string.prof_about_text, getString(R.string.app_name),
                new AppSession(getApplicationContext()).getWebsiteName()));
    }
}
