/*
 * Opens a WebView screen for either the privacy page or the terms page, passing the page address
 * and title from string resources as intent extras. open resolves both strings in the caller's
 * context and starts the activity. onCreate reads them back, sets the title, makes the back button
 * finish the screen and loads the address.
 */
package com.soltevik.bkgc.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;

import base.BaseActivity;

/**
 * Shows one legal page in a WebView. The page addresses are settings (privacy_url, terms_url);
 * openPolicy is the privacy page and openWeb the terms page.
 */
public class WebActivity extends BaseActivity {
    /**
     * Shared by open, which writes the extras, and onCreate, which reads them.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    public static void openPrivacy(Context context) {
        open(context, R.string.privacy_url, R.string.login_privacy);
    }

    public static void openPolicy(Context context) {
        openPrivacy(context);
    }

    public static void openTerms(Context context) {
        open(context, R.string.terms_url, R.string.login_terms);
    }

    public static void openWeb(Context context) {
        openTerms(context);
    }

    /**
     * The resource ids are resolved here, in the caller's context, so the screen receives finished
     * strings rather than ids.
     */
    private static void open(Context context, int urlRes, int titleRes) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, context.getString(urlRes));
        intent.putExtra(EXTRA_TITLE, context.getString(titleRes));
        // Android needs FLAG_ACTIVITY_NEW_TASK when the starting context is not an Activity, such
        // as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // Links open inside the page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
