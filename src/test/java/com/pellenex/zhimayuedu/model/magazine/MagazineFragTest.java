/*
 * Robolectric tests of the magazine tab, run with a WebView shadow that records each page URL it
 * loads. openTab() shows MagazineFrag and unwraps its page. bridge() gets the page's
 * "AndroidWebView" interface, whose calls open the detail and reader screens and hand out the
 * token. The sync tests subscribe to start_sync_magazine events. They then use runUntil() to
 * advance the main looper and start FileDownloadService by hand until the sync reaches a state,
 * and finally read the PDF files written to disk. tearDown() unregisters from EventBus, delivers
 * pending downloader callbacks and unbinds and destroys the service, because the service field
 * stays set once a sync has started it.
 */
package com.pellenex.zhimayuedu.model.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pellenex.zhimayuedu.AppTest;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.mine.user.LoginAct;
import com.pellenex.zhimayuedu.model.webview.X5WebViewAct;
import com.pellenex.zhimayuedu.util.AppPathUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Puts PageWebView in place of the WebView shadow for every WebView created in these tests.
 */
@Config(shadows = MagazineFragTest.PageWebView.class)
public class MagazineFragTest extends AppTest {

    /** The renderer as the tests see it: every page load reaches the client; javascript: runs in the page. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Each non-javascript URL in the order it was loaded. Entry 0 is the first page the tab
         * opened.
         */
        final List<String> pages = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            // javascript: URLs are neither recorded nor given client callbacks, so pages lists
            // only real page loads.
            if (!url.startsWith("javascript:")) {
                pages.add(url);
                // Fires the page load callbacks on the client before the shadow stores the URL.
                performSuccessfulPageLoadClientCallbacks();
                super.loadUrl(url, headers);
            }
        }
    }

    /**
     * The data of each start_sync_magazine event in arrival order. It fills only after the test
     * registers itself with EventBus.
     */
    private final List<Integer> syncStates = new ArrayList<>();
    private MagazineFrag frag;
    /**
     * Created by runUntil() from the first started-service intent and kept until tearDown().
     */
    private ServiceController<FileDownloadService.SharedMainProcessService> service;

    @Subscribe
    public void onEvent(EventMessageEntity event) {
        if (event.getType().equals("start_sync_magazine")) {
            syncStates.add((Integer) event.getData());
        }
    }

    @After
    public void tearDown() throws InterruptedException {
        EventBus.getDefault().unregister(this);
        // The fragment may still be registered on the default EventBus, which is shared across
        // tests, so it is removed here.
        if (frag != null && EventBus.getDefault().isRegistered(frag)) {
            EventBus.getDefault().unregister(frag);
        }
        if (service != null) {
            // The downloader's last callbacks are delayed posts: deliver them before the looper is reset.
            drain();
            // Unbinding before the service is destroyed.
            FileDownloader.getImpl().unBindService();
            service.destroy();
        }
    }

    private WebView openTab() {
        frag = showTab(MagazineFrag.class);
        // The 10 ms of looper time lets the fragment build its page container before child 0 is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Child 0 of mViewParent is the SDK WebView. Its getView() gives the platform WebView that
        // the PageWebView shadow applies to.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) frag.mViewParent.getChildAt(0)).getView();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private MagazineFrag.MagazineJsBridge bridge(WebView page) {
        // Returns the object the page registered under "AndroidWebView".
        return (MagazineFrag.MagazineJsBridge) shadowOf(page).getJavascriptInterface("AndroidWebView");
    }

    /** Runs the clock (the downloader posts its callbacks with a delay) and starts its service as the system would. */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        // A real-time limit of 20 s: the assert fails the test if done() is still false by then.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("sync not done in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Each service start the app asked for since the last turn is handed to the service,
            // as the system would deliver it.
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (start != null) {
                // The service is created from the first start intent and reused for later ones.
                if (service == null) {
                    service = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, start).create();
                }
                service.withIntent(start).startCommand(0, 1);
            }
            // A short real sleep between looper turns gives the downloader time to progress.
            Thread.sleep(5);
        }
    }

    private void drain() throws InterruptedException {
        // Runs the looper loop for about 300 ms of real time, with no end condition of its own.
        long end = System.currentTimeMillis() + 300;
        runUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Each item id maps to its own path from AppPathUtils.
     */
    private static File pdf(String itemId) {
        return new File(AppPathUtils.getMagazinePdfPath(itemId));
    }

    @Test
    public void tabShowsMagazinePageWhoseBridgeOpensScreens() {
        WebView page = openTab();
        assertEquals(AppUrls.MAGAZINE_URL, ((PageWebView) Shadow.extract(page)).pages.get(0));

        // Code 22 with magazineId and itemId is expected to open MagazineDetailAct. Code 23 with
        // itemId and page is expected to open MagazineReadAct with that page.
        bridge(page).getMagazineParams(22, "{\"magazineId\":\"m01\",\"itemId\":\"1001\"}");
        Intent detail = startedActivity();
        assertEquals(MagazineDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("m01", detail.getStringExtra("magazine_id"));
        assertEquals("1001", detail.getStringExtra("item_id"));
        bridge(page).getMagazineParams(23, "{\"itemId\":\"1002\",\"page\":5}");
        Intent read = startedActivity();
        assertEquals(MagazineReadAct.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", read.getStringExtra("item_id"));
        assertEquals(5, read.getIntExtra("page", 0));

        ArrayList<View> action = new ArrayList<>();
        // The title bar's "my magazine" action is found by its string text.
        frag.mTitleBar.findViewsWithText(action, frag.getString(R.string.my_magazine), View.FIND_VIEWS_WITH_TEXT);
        action.get(0).performClick();
        // The first tap happens while logged out, so it opens LoginAct. After login, the
        // my-magazine page opens with sync_state 0.
        Intent login = startedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        LoginAct loginAct = Robolectric.buildActivity(LoginAct.class, login).setup().get();
        ((EditText) loginAct.findViewById(R.id.et_phone)).setText("13800000001");
        loginAct.findViewById(R.id.btn_login).performClick();
        waitFor(loginAct::isFinishing);
        Intent mine = startedActivity();
        assertEquals(X5WebViewAct.class.getName(), mine.getComponent().getClassName());
        assertEquals(AppUrls.MY_MAGAZINE_URL, mine.getStringExtra("webUrl"));
        assertEquals(0, mine.getIntExtra("sync_state", -1));

        // Now logged in, the same action goes straight to X5WebViewAct.
        action.get(0).performClick();
        assertEquals(X5WebViewAct.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenIsGivenOnlyToPagesOfTheMagazineOrigin() throws Exception {
        String token = login("13800000001");
        WebView page = openTab();
        // On the magazine page, code 1 returns the login token and code 0 returns "1".
        assertEquals(token, bridge(page).getMagazineParams(1));
        assertEquals("1", bridge(page).getMagazineParams(0));

        // A page on another host gets an empty token.
        page.loadUrl("http://example.com/h5/magazine/index.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", bridge(page).getMagazineParams(1));
        // The same URL with its port changed to 1 is also a different origin and gets an empty
        // token.
        page.loadUrl(AppUrls.MAGAZINE_URL.replaceFirst(":\\d+/", ":1/"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", bridge(page).getMagazineParams(1));
    }

    @Test
    public void syncDownloadsEveryMagazinePdf() throws Exception {
        login("13800000001");
        openTab();
        EventBus.getDefault().register(this);
        // The sync is asked for from the my-magazine page's title action.
        frag.openMagazineWebPage();
        // The sync action lives on the my-magazine activity, so that activity is built from the
        // intent openMagazineWebPage() started.
        X5WebViewAct mine = Robolectric.buildActivity(X5WebViewAct.class, startedActivity()).setup().get();
        ArrayList<View> sync = new ArrayList<>();
        mine.getWindow().getDecorView().findViewsWithText(sync, mine.getString(R.string.sync_mine_account),
                View.FIND_VIEWS_WITH_TEXT);
        sync.get(0).performClick();
        // Per these two tests, 3 is the state a completed sync reports and 2 the state an error
        // reports, so the loop stops on either one.
        runUntil(() -> syncStates.contains(3) || syncStates.contains(2));

        assertEquals(Integer.valueOf(1), syncStates.get(0));
        assertEquals(Integer.valueOf(3), syncStates.get(syncStates.size() - 1));
        for (String itemId : new String[]{"1001", "1002"}) {
            // ISO-8859-1 maps each byte to one char, so the binary PDF is read without decode
            // errors and the text markers can be searched.
            String text = new String(Files.readAllBytes(pdf(itemId).toPath()), "ISO-8859-1");
            assertTrue(text.startsWith("%PDF-") && text.contains("issue " + itemId + ", page 1"));
        }
    }

    @Test
    public void missingPdfReportsErrorAndSyncNeverCompletes() throws Exception {
        server.data().getAsJsonObject("magazine").getAsJsonObject("owned")
                .getAsJsonArray("13800000001").add("1003");
        // Item 1003 is now in this user's owned list on the server, and the test expects no PDF to
        // be written for it.
        login("13800000001");
        openTab();
        EventBus.getDefault().register(this);
        // Posting sync_magazine starts the sync directly, without the my-magazine page.
        EventBus.getDefault().post(new EventMessageEntity("sync_magazine"));
        runUntil(() -> syncStates.contains(2) && pdf("1001").exists() && pdf("1002").exists());
        // The extra drain gives time for any late 3 to arrive before the test asserts that none
        // did.
        drain();

        assertFalse(syncStates.contains(3));
        assertFalse(pdf("1003").exists());
    }

    @Test
    public void storedReadPageIsUploaded() throws Exception {
        login("13800000002");
        // the reader stores the page it shows and asks for the upload when it closes
        bridge(openTab()).getMagazineParams(23, "{\"itemId\":\"2001\",\"page\":7}");
        // The reader is set up and then destroyed at once. The destroy is what asks for the stored
        // page to be uploaded.
        Robolectric.buildActivity(MagazineReadAct.class, startedActivity()).setup().destroy();
        JsonObject pages = server.data().getAsJsonObject("magazine").getAsJsonObject("readPages");
        waitFor(() -> pages.has("13800000002"));

        // The server records pages per phone and then per item id: item 2001 at page 7.
        assertEquals(7, pages.getAsJsonObject("13800000002").get("2001").getAsInt());
    }
}
