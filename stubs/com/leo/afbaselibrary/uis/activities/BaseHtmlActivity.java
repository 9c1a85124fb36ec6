/*
 * Stand-in for com.leo.afbaselibrary.uis.activities.BaseHtmlActivity (the app's base library,
 * not shipped with the sources), written from HtmlActivity: a titled screen whose layout holds a
 * WebView with the id pre_web_view. It loads the "url" extra with JavaScript on; each link is
 * first offered to getOnLoadUrl().
 */
package com.leo.afbaselibrary.uis.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.leo.afbaselibrary.R;

public abstract class BaseHtmlActivity extends BaseSwipeBackActivity {

    private WebView webView;

    /**
     * onLoadUrl returns true when it handled the URL itself; false lets the WebView load it.
     */
    public interface OnLoadUrl {
        boolean onLoadUrl(String url);
    }

    /**
     * May return null: every link then loads in the WebView.
     */
    protected abstract OnLoadUrl getOnLoadUrl();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.pre_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                OnLoadUrl onLoadUrl = getOnLoadUrl();
                return onLoadUrl != null && onLoadUrl.onLoadUrl(url);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
