package com.lanralia.qrmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanralia.qrmaster.R;

/**
 * Shows a web page in a WebView. Links open inside it and back goes back in its history.
 */
public class BrowserActivity extends BaseActivity {

    private static final String KEY_URL = "url";

    private WebView mWebView;

    public static void startByUrl(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_browser);
    }

    @Override
    protected void findViews() {
        mWebView = findViewById(R.id.web_view);
    }

    @Override
    protected void initViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load in this WebView instead of another browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
