/*
 * Reads its extras into fields, then initView builds the title bar and an X5WebView that it adds
 * by code to the webContainer frame. The screen joins the event bus only when a right-hand text is
 * given, and onDestroy leaves the bus under the same condition. The action's tap reads syncState,
 * and onEventMessage rewrites it on the main thread, so the value from the extras is only the
 * starting state.
 */
package com.pellenex.zhimayuedu.model.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.webview.utils.X5WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the web page "webUrl" in the X5 web view; the title bar (with "title") only when
 * "show_title" is set. With "title_right_text" its action asks for the magazine sync unless one is
 * running ("sync_state" 1, then the start_sync_magazine events).
 */
public class X5WebViewAct extends BaseAct<Object> {

    private String webUrl;
    private String title;
    private boolean showTitle;
    private String rightText;
    private int syncState;

    @Override
    protected int getLayoutId() {
        return R.layout.act_x5_web_view;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        webUrl = extras.getString("webUrl");
        title = extras.getString("title", "");
        showTitle = extras.getBoolean("show_title");
        rightText = extras.getString("title_right_text");
        // sync_state defaults to 0 when absent, which counts as not syncing.
        syncState = extras.getInt("sync_state");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        titleBar.setTitle(title);
        titleBar.setLeftClickListener(v -> finish());
        if (rightText != null) {
            // The magazine sync: asked for here, run by the magazine tab, which reports its state.
            EventBus.getDefault().register(this);
            titleBar.addAction(new TitleBar.Action() {
                @Override
                public String getText() {
                    return rightText;
                }

                @Override
                public int getDrawable() {
                    // No drawable resource is given (0), so the action is described by rightText
                    // alone.
                    return 0;
                }

                @Override
                public void performAction(View view) {
                    if (syncState != 1) {
                        EventBus.getDefault().post(new EventMessageEntity("sync_magazine"));
                    }
                }
            });
        }
        // Built in code with null attributes and added to the container, rather than inflated from
        // the layout.
        X5WebView webView = new X5WebView(this, null);
        ((FrameLayout) findViewById(R.id.webContainer)).addView(webView);
        webView.loadUrl(webUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessageEntity event) {
        if ("start_sync_magazine".equals(event.getType())) {
            // Any data other than 1, such as 0 or 2, resets the state to 0, so the next tap posts
            // again; the cast expects the data to be an Integer.
            syncState = (int) event.getData() == 1 ? 1 : 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration condition in initView, so registering and unregistering stay
        // paired.
        if (rightText != null) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
