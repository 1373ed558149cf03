package com.pellenex.zhimayuedu.model.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.model.webview.utils.X5WebView;

/**
 * Shows the web page "webUrl" in the X5 web view; the title bar (with "title") only when
 * "show_title" is set.
 */
public class X5WebViewAct extends BaseAct<Object> {

    private String webUrl;
    private String title;
    private boolean showTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.act_x5_web_view;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        webUrl = extras.getString("webUrl");
        title = extras.getString("title", "");
        showTitle = extras.getBoolean("show_title");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        titleBar.setTitle(title);
        titleBar.setLeftClickListener(v -> finish());
        X5WebView webView = new X5WebView(this, null);
        ((FrameLayout) findViewById(R.id.webContainer)).addView(webView);
        webView.loadUrl(webUrl);
    }
}
