/*
 * Hosts the magazine web page in a fragment and connects it to native screens and offline syncing.
 * A web view is created shortly after initData, loads the magazine start page and exposes
 * MagazineJsBridge to page scripts as AndroidWebView. Page scripts can ask for network state or
 * the login token, or ask to open the detail or reader screens. A sync_magazine event makes the
 * presenter fetch the user's magazines; onMagazinesLoaded then queues one PDF download per
 * magazine. The download listener keeps syncState current and posts start_sync_magazine events
 * with codes 1, 2 and 3. syncState is later passed to the My Magazine page. EventBus registration
 * and the handler's pending work are both cleared in onDestroy.
 */
package com.pellenex.zhimayuedu.model.magazine;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pellenex.commlib.utils.NetworkUtils;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.base.BaseFragment;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.H5MagazineEntity;
import com.pellenex.zhimayuedu.entity.UserMagazineEntity;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.entity.eventbus.MagaDownloadEntity;
import com.pellenex.zhimayuedu.model.magazine.contract.MagazineContract;
import com.pellenex.zhimayuedu.model.magazine.util.MagazineDownloadUtils;
import com.pellenex.zhimayuedu.model.magazine.presenter.MagazinePresenterImpl;
import com.pellenex.zhimayuedu.model.mine.user.LoginAct;
import com.pellenex.zhimayuedu.model.webview.X5WebViewAct;
import com.pellenex.zhimayuedu.model.webview.utils.X5WebView;
import com.pellenex.zhimayuedu.util.AppPathUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagazineFrag extends BaseFragment<MagazineContract.MagazinePresenter> implements MagazineContract.MagazineView {
    /**
     * Message code that makes the handler build the web view.
     */
    public static final int MSG_INIT_WEB = 0x001;
    @BindView(R.id.titleBar)
    public TitleBar mTitleBar;
    @BindView(R.id.x_webview)
    ViewGroup mViewParent;
    private X5WebView webView;


    private List<UserMagazineEntity> magazines; // 用户期刊集合
    /**
     * Refreshed from MagazineDownloadUtils on each finished download and compared against
     * magazines.size() to detect the end of a sync.
     */
    private int syncedCount;
    private int syncState; // 0->没在同步 1->同步中
    /**
     * Written by the web view client and read by the JS bridge, whose methods the web view may
     * call off the main thread.
     */
    private volatile String currentPageUrl; // webView当前加载的页面地址

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_WEB:
                    // 加载webView
                    initWebView();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsConfirm(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsAlert(final WebView webView, String url, String message, final JsResult jsResult) {
            // The base handler receives null in place of the web view; the URL, message and result
            // pass through unchanged.
            return super.onJsAlert(null, url, message, jsResult);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_magazine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Subscribers below run on the main thread; the registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        initTitleBar();
        // The web view is built about 10 ms later on the handler, so webView stays null until that
        // message runs.
        handler.sendEmptyMessageDelayed(MSG_INIT_WEB, 10);
        new MagazinePresenterImpl(DataManager.getInstance(getActivity()), this);
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(0);
        mTitleBar.setTitle(getString(R.string.magazine));
        mTitleBar.setActionTextSize(8);
        mTitleBar.setActionTextColor(ContextCompat.getColor(mContext, R.color.color_0071ce));
        mTitleBar.addAction(new TitleBar.TitleBarImageAction(R.mipmap.ic_mine_magazine, getString(R.string.my_magazine)) {
            @Override
            public void performAction(View view) {
                // The user counts as logged in when a non-empty utoken is stored in preferences.
                boolean notLoggedIn = StringUtils.isEmpty(SpUtils.getString(getActivity(), "utoken", ""));
                if (notLoggedIn) {
                    // 未登录的情况
                    Bundle extras = new Bundle();
                    // This marker comes back in the login_suc event data, and onEventMessage opens
                    // My Magazine only when it matches.
                    extras.putString("fromAct", "magazineFrag");
                    openActivity(LoginAct.class, extras);
                } else {
                    openMagazineWebPage();
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        reloadWebParams();
    }

    public void reloadWebParams() {
        // 延迟2秒后让页面重新读取参数
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:reviewParamesState(4)");
            }
        }, 2000);
    }

    private void initWebView() {
        // Created in code and added to the bound container, filling it in both directions.
        webView = new X5WebView(getActivity(), null);
        mViewParent.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new MagazineWebViewClient());
        webView.setWebChromeClient(chromeClient);
        // Page scripts call MagazineJsBridge methods through the global name AndroidWebView.
        webView.addJavascriptInterface(new MagazineJsBridge(), "AndroidWebView");
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // Long.MAX_VALUE places no practical limit on the application cache size.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(AppPathUtils.getWebCachePath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // MagazineWebViewClient records this and every later page URL in currentPageUrl.
        webView.loadUrl(AppUrls.MAGAZINE_URL);

        CookieSyncManager.createInstance(getActivity());  //Create a singleton CookieSyncManager within a context
        CookieSyncManager.getInstance().sync(); // sync the cookie manager ,同步Cookie
    }

    public void openMagazineWebPage() {
        // 跳转到webView
        Bundle extras = new Bundle();
        extras.putString("webUrl", AppUrls.MY_MAGAZINE_URL);
        extras.putBoolean("show_title", true);
        extras.putString("title", "我的杂志");
        extras.putString("title_right_text", getString(R.string.sync_mine_account));
        // The opened page receives the current sync state: 0 when idle, 1 while downloads are
        // pending.
        extras.putInt("sync_state", syncState);
        openActivity(X5WebViewAct.class, extras);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessageEntity messageEntity) {
        // A login success opens My Magazine only when the login was started from this fragment's
        // title-bar action.
        if (messageEntity.getType().equals("login_suc")) {
            if ("magazineFrag".equals(messageEntity.getData()))
                openMagazineWebPage();
        }
        if (messageEntity.getType().equals("sync_magazine")) {
            // The presenter's result comes back through onMagazinesLoaded, which starts the
            // downloads.
            mPresenter.syncMagazines();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownloadMessage(MagaDownloadEntity event) {
        if (event.type == 1) {
            // Only type 1 events upload a read page, taken from the preference key built from the
            // item id, for example magazine_pdf_read_page-42 for item 42, with 0 when nothing is
            // stored.
            mPresenter.uploadReadPage(event.itemId, SpUtils.getInt(mContext, "magazine_pdf_read_page-" + event.itemId, 0));
        }
    }

    @Override
    public void onMagazinesLoaded(List<UserMagazineEntity> magazines) {
        // Replaces the previous list; the download listener's completion check reads this list's
        // size.
        this.magazines = magazines;
        downloadAllMagazines();
    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void showError(int code, String error) {
        // The error code is ignored; only the message is shown.
        ToastUtils.show(error);
    }

    @Override
    public void onDataEmpty(int code, String error) {

    }

    public class MagazineJsBridge {
        @JavascriptInterface
        public String getMagazineParams(int type) {
            String result = null;
            switch (type) {
                case 0:
                    result = NetworkUtils.isNetworkAvailable() ? "1" : "0";
                    break;
                case 1:
                    result = isMagazinePage(currentPageUrl) ? SpUtils.getString(mContext, "utoken", "") : "";
                    break;
            }
            return result;
        }

        @JavascriptInterface
        public void getMagazineParams(int type, String entity) {
            Bundle extras = new Bundle();
            H5MagazineEntity magazineEntity = null;
            if (entity != null) {
                magazineEntity = new Gson().fromJson(entity, H5MagazineEntity.class);
            }
            switch (type) {
                case 22:
                    // 跳转期刊详情
                    extras.putString("magazine_id", magazineEntity.magazineId);
                    extras.putString("item_id", magazineEntity.itemId);
                    openActivity(MagazineDetailAct.class, extras);
                    break;
                case 23:
                    // 跳转阅读期刊
                    extras.putString("item_id", magazineEntity.itemId);
                    extras.putInt("page", magazineEntity.page);
                    openActivity(MagazineReadAct.class, extras);
                    break;
            }
        }
    }

    /**
     * Keeps navigation inside the web view and tracks currentPageUrl at both the start and the
     * finish of each load.
     */
    private class MagazineWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the web view load the URL itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set as soon as loading starts, so token requests from the new page are checked
            // against its own URL.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            currentPageUrl = url;
            // The page defines this function only once it has loaded.
            view.loadUrl("javascript:reviewParamesState(4)");
            super.onPageFinished(view, url);
        }
    }

    private static boolean isMagazinePage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(AppUrls.MAGAZINE_URL);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    // 批量下载所有用户期刊
    public void downloadAllMagazines() {
        // Runs on every call, before any task is created.
        FileDownloader.setup(getActivity());

        // One listener is shared by every queued task, so each callback updates the fragment's
        // shared state regardless of which magazine triggered it.
        FileDownloadListener downloadListener = new FileDownloadListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                // Posts code 3 and resets the state only when the downloaded count equals the list
                // size. With 3 magazines, completions that bring the count to 1 and 2 post
                // nothing; the one that brings it to 3 finishes the sync.
                syncedCount = MagazineDownloadUtils.getDownloadedCount();
                if (syncedCount == magazines.size()) {
                    syncState = 0;
                    EventBus.getDefault().post(new EventMessageEntity("start_sync_magazine", 3));
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Each task entering pending marks the sync as running and posts code 1 again.
                syncState = 1;
                EventBus.getDefault().post(new EventMessageEntity("start_sync_magazine", 1));
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Any failing task resets the state to idle and posts code 2.
                syncState = 0;
                EventBus.getDefault().post(new EventMessageEntity("start_sync_magazine", 2));
            }
        };

        for (int i = 0; i < magazines.size(); i++) {
            UserMagazineEntity magazine = magazines.get(i);
            // Each magazine's PDF is saved to a path derived from its itemId. Progress callbacks
            // are turned off, and the task is only queued until start runs below.
            FileDownloader.getImpl()
                    .create(magazine.pdfUrl)
                    .setPath(AppPathUtils.getMagazinePdfPath(magazine.itemId))
                    .setCallbackProgressTimes(0)
                    .setListener(downloadListener)
                    .asInQueueTask()
                    .enqueue();
        }
        // Starts every task queued with this listener; the false flag runs them in parallel rather
        // than one after another.
        FileDownloader.getImpl().start(downloadListener, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus first, so no event reaches the fragment while its views are
        // torn down.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Drops the pending init message and the delayed reload runnable, so neither touches
            // the web view after it is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            // The web view is null when the init message never ran.
            webView.destroy();
        }
        super.onDestroy();

    }
}
