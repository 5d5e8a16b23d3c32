/*
 * Shows one fixed web page inside a WebView tab. The TabDataFm_ subclass binds tvName and wv_ from
 * the layout and then calls init. init builds the network dialog, configures the WebView and
 * starts the first load. onResume starts the load again each time the fragment resumes. Links
 * tapped in the page load in the same WebView instead of leaving the app.
 */
package com.dorvevia.egg.TabData.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseFm;
import com.dorvevia.egg.Util.Network.Dialog.DialogForNet;

public class TabDataFm extends BaseFm {

    public
    TextView tvName;
    WebView wv_;

    /**
     * Filled in init() on each new view.
     */
    DialogForNet dialogForNet;

    /**
     * Creates the TabDataFm_ subclass rather than TabDataFm itself, because view binding and the
     * call to init happen there.
     */
    public static TabDataFm newInstance(Bundle bundle) {
        TabDataFm frag = new TabDataFm_();
        frag.setArguments(bundle);
        return frag;
    }

    private String title = "蛋价行情大数据";
    private String url = "https://www.eggprice.example/data/";

    /**
     * Runs after the views are bound, so wv_ is non-null here. It runs again, with a new dialog,
     * whenever the view is recreated.
     */
    protected void init() {
        dialogForNet = new DialogForNet(getContext());
        initWebSetting(wv_);
        wv_.loadUrl(url);

    }

    /**
     * Sets up the WebView before any load: JavaScript on, no wide viewport, narrow-column layout,
     * mixed HTTP and HTTPS content allowed, and a client that logs page starts and finishes.
     */
    private void initWebSetting(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);

        // Geolocation data goes to the app-private directory named database, which getDir creates
        // if it is absent.
        webSettings.setGeolocationDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            //开始载入页面就会调用，方法传入一个Bitmap对象，内容是当前网页的截图。
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("webview", "onPageStarted");
            }

            @Override
            //载入页面完成的时候被回调，方法传入一个String参数，是当前页面的url。
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("webview", "onPageFinished");
            }


            @Override
            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边。
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("webview", "url=====" + url);
                view.loadUrl(url);
                // Returning true after loading the URL here tells the WebView the navigation is
                // handled, so it does not load the same URL a second time.
                return true;
            }
        });

        // This replaces the LOAD_NO_CACHE set at the top, since only the last setCacheMode call
        // takes effect; cached content is used whenever present.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
    }

    /**
     * Restarts loading url on every resume. On first show this follows the load init already
     * started, because the view is created before onResume.
     */
    @Override
    public void onResume() {
        wv_.loadUrl(url);
        super.onResume();
    }
}
