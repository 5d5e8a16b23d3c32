package com.dorvevia.egg.Start.Activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;

/**
 * In-app browser: a title bar (back, title) over a WebView. It has no `_` class, so BaseAc calls
 * init() from onCreate. An empty title is replaced by the page's own title.
 */
public class UtilWebView extends BaseAc {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView wv_;

    public static void launch(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, UtilWebView.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        setContentView(R.layout.util_web_view);
        iv_left = findViewById(R.id.iv_left);
        tv_center = findViewById(R.id.tv_center);
        wv_ = findViewById(R.id.wv_);
        iv_left.setOnClickListener(v -> iv_left());

        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        setCenterTitle(title);

        WebSettings webSettings = wv_.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Links stay inside this WebView instead of going to another app.
        wv_.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wv_.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title)) {
                    setCenterTitle(pageTitle);
                }
            }
        });
        wv_.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
