package com.zennorel.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zennorel.R;
import com.zennorel.config.AppConfig;

/** A policy page of the server: the title and the address it is started with (EXTRA_TITLE, EXTRA_URL). */
public class PolicyActivity extends PlainActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra(AppConfig.EXTRA_TITLE));
        webView = new WebView(this);
        ((ViewGroup) findViewById(R.id.plain_content)).addView(webView);
        webView.loadUrl(getIntent().getStringExtra(AppConfig.EXTRA_URL));
    }
}
