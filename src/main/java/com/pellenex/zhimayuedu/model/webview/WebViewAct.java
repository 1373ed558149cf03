/*
 * Reads its launch extras into fields in getBundleExtras and builds the screen from those fields
 * in initView, so initView relies on getBundleExtras having run first; otherwise webUrl is still
 * null and showTitle is false.
 */
package com.pellenex.zhimayuedu.model.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;

/**
 * Shows the web page "webUrl"; the title bar (with "title") only when "show_title" is set.
 */
public class WebViewAct extends BaseAct<Object> {

    private String webUrl;
    private String title;
    private boolean showTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.act_web_view;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        webUrl = extras.getString("webUrl");
        // The title defaults to an empty string, so setTitle never gets null; show_title defaults
        // to false, which hides the bar.
        title = extras.getString("title", "");
        showTitle = extras.getBoolean("show_title");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        titleBar.setTitle(title);
        titleBar.setLeftClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(webUrl);
    }
}
