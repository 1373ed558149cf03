/*
 * Robolectric test of the screen shown after a correct answer: it checks the amount passed in as
 * the "money" extra, the ad image opening the web view, the two ways back to the opportunity list,
 * and three items of the share dialog. The share helper drives the dialog, and
 * ShareAction.lastShared carries the platform and URL from one step to the next. Because of that,
 * the copy-link check relies on the WeChat share made just before it.
 */
package com.pellenex.zhimayuedu.model.home.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.pellenex.zhimayuedu.AppTest;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.model.webview.X5WebViewAct;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class BusinessOppCorrectActTest extends AppTest {

    /**
     * Runs pending main-looper work before reading the last started activity, so that a start
     * queued by the click is part of the check.
     */
    private static void assertOpens(Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getName(), startedActivity().getComponent().getClassName());
    }

    /** Opens the share dialog and picks the item. */
    private static void share(BusinessOppCorrectAct act, int item) {
        act.findViewById(com.pellenex.zhimayuedu.R.id.btn_invite_friend).performClick();
        // Item indices as this test uses them: 1 shares to WeChat, 3 saves the share image and 4
        // copies the link.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheMoneyTheAdAndShares() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessOppCorrectAct.class).putExtra("money", "10.00");
        BusinessOppCorrectAct act = Robolectric.buildActivity(BusinessOppCorrectAct.class, intent).setup().get();
        assertEquals("10.00", act.mTvPrice.getText().toString());
        // Waits until the ad image is visible before clicking it, so the click lands on a shown
        // view.
        waitFor(() -> act.mIvAD.getVisibility() == View.VISIBLE);

        act.mIvAD.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = startedActivity();
        assertEquals(X5WebViewAct.class.getName(), web.getComponent().getClassName());
        assertEquals(AppUrls.BASE + "h5/business/ad.html", web.getStringExtra("webUrl"));

        act.findViewById(com.pellenex.zhimayuedu.R.id.btn_continue_look).performClick();
        assertOpens(BusinessOppAct.class);
        // Pressing back opens the opportunity list as well, checked the same way as the continue
        // button.
        act.onBackPressed();
        assertOpens(BusinessOppAct.class);

        share(act, 1);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.platform);
        // The shared link is the invite URL with a time parameter appended, so only its prefix is
        // fixed.
        assertTrue(ShareAction.lastShared.url.startsWith(AppUrls.INVITE_URL + "&time="));

        share(act, 4);
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts on the clipboard the same URL that the WeChat share used, read back from
        // lastShared.
        assertEquals(ShareAction.lastShared.url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Saving the image needs the storage permission, so it is granted first. The test then
        // waits for the named file to appear in the public Pictures directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share(act, 3);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share_20_2.png");
        waitFor(saved::exists);
    }
}
