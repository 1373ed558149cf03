/*
 * Robolectric tests of the ad publishing flow and of the publisher's own ad list. Step one checks
 * the amount and the count, step two collects texts and images into a draft, the preview submits
 * the ad and opens payment, and the manager list then shows the result. The tests share the test
 * server's JSON data and the draft image directory, where the cover is kept as 0.jpg and detail
 * images as 1.jpg and up; that directory is emptied before each test. Clicks go through click(),
 * which re-enables Butter Knife's debounce first, and settle() lets delayed requests go out.
 */
package com.pellenex.zhimayuedu.model.home.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenex.zhimayuedu.AppTest;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.model.mine.pay.PayAct;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

public class ReleaseTest extends AppTest {

    @Before
    public void clearDraftImages() {
        // listFiles returns null when the directory does not exist, in which case there is nothing
        // to clear.
        File[] files = new File(BusinessOppRel2Act.adTempDir).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static <A extends Activity> ActivityController<A> open(Class<A> cls, Intent intent) {
        // A null intent means an intent for the screen's own class with no extras; setup() drives
        // the activity to the resumed state.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        }
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view. Butter Knife's click debounce is one static flag, re-enabled by a posted
     * runnable that a test ending right after a tap never runs; a user's next tap comes later.
     */
    private static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the receiver passed is null.
        enabled.setBoolean(null, true);
        view.performClick();
    }

    private static void type(Activity act, int id, String s) {
        ((EditText) act.findViewById(id)).setText(s);
    }

    @Test
    public void managerListShowsOwnAdsAndOpensTheDetail() throws Exception {
        login("13800000001");
        BusinessOppManagerAct act = open(BusinessOppManagerAct.class, null).get();
        RecyclerView list = act.findViewById(R.id.recycler_view);
        // Waits for both two adapter items and two laid-out rows, because the rows' views are read
        // next.
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2 && list.getChildCount() >= 2);
        assertEquals("审核未通过", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("已结束", ((TextView) list.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
        // Tapping the first row opens its manager detail with id 101.
        list.getChildAt(0).performClick();
        Intent next = startedActivity();
        assertEquals(BusinessOppManagerDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
    }

    /** Lets the screens' delayed requests go out. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void managerListAsksForAFailedPageAgainAndStopsAFailedOrEmptyRefresh() throws Exception {
        login("13800000001");
        JsonObject release = server.data().getAsJsonObject("release");
        // Nine copies of the second ad, with ids 900 to 908, make eleven ads: one full page of ten
        // and one ad left for a second page.
        for (int i = 0; i < 9; i++) {
            JsonObject ad = release.getAsJsonArray("ads").get(1).getAsJsonObject().deepCopy();
            ad.addProperty("id", String.valueOf(900 + i));
            release.getAsJsonArray("ads").add(ad);
        }
        BusinessOppManagerAct act = open(BusinessOppManagerAct.class, null).get();
        waitFor(() -> act.adapter.getData().size() == 10);
        // Removing ads makes the next-page request fail; the array is kept so it can be put back.
        JsonArray ads = release.remove("ads").getAsJsonArray();
        // Scrolling to position 10, the footer after ten rows, asks for more, which fails and
        // shows the retry view.
        act.mRecyclerView.scrollToPosition(10);
        settle();
        waitFor(() -> act.findViewById(R.id.refresh_load_fail) != null
                && act.findViewById(R.id.refresh_load_fail).getVisibility() == View.VISIBLE);
        release.add("ads", ads);
        // Tapping the footer asks for the failed page again, now with the ads restored, and the
        // eleventh ad arrives.
        act.mRecyclerView.findViewHolderForAdapterPosition(10).itemView.performClick();
        settle();
        waitFor(() -> act.adapter.getData().size() == 11);

        // Two refreshes follow: in the first the list request fails because ads is missing, in the
        // second the route answers with null. Each must end with the refresh indicator stopped.
        release.remove("ads");
        act.mEasyRefresh.setRefreshing(true);
        act.onRefreshing();
        settle();
        waitFor(() -> !act.mEasyRefresh.isRefreshing());
        server.route("api/release/list", req -> null);
        act.mEasyRefresh.setRefreshing(true);
        act.onRefreshing();
        settle();
        waitFor(() -> !act.mEasyRefresh.isRefreshing());
    }

    @Test
    public void managerListOfAUserWithoutAdsShowsTheEmptyView() throws Exception {
        // This user owns no ads, so the refresh list is hidden in favour of the empty state.
        login("13800000002");
        BusinessOppManagerAct act = open(BusinessOppManagerAct.class, null).get();
        waitFor(() -> act.findViewById(R.id.easy_refresh).getVisibility() == View.GONE);
    }

    @Test
    public void rejectedAdStatusTapToastsTheRemark() throws Exception {
        login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessOppManagerDetailAct.class).putExtra("id", "101");
        BusinessOppManagerDetailAct act = open(BusinessOppManagerDetailAct.class, intent).get();
        // Ad 101 is rejected, and tapping its status shows the review remark as a toast.
        waitFor(() -> text(act, R.id.tv_take_bonus).equals("审核未通过"));
        assertEquals("企业管理咨询服务，欢迎来电。", text(act, R.id.tv_introduction));
        click(act.findViewById(R.id.fl_take_bonus));
        assertEquals("广告内容含联系方式以外的推广信息，请修改后重新提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amountAndCountCheckedThenNextOpensStepTwo() throws Exception {
        BusinessOppRelAct act = open(BusinessOppRelAct.class, null).get();
        View next = act.findViewById(R.id.btn_next_step);
        type(act, R.id.et_price, "20");
        type(act, R.id.et_number, "200");
        // 20 yuan among 200 people is 0.10 each, exactly the per-person floor, so next is enabled
        // and highlighted and the tip names the count.
        assertTrue(next.isClickable() && next.isSelected());
        assertTrue(text(act, R.id.tv_number_tip).contains("200"));
        click(next);
        Intent intent = startedActivity();
        assertEquals(BusinessOppRel2Act.class.getName(), intent.getComponent().getClassName());
        assertEquals("20", intent.getStringExtra("price"));
        assertEquals("200", intent.getStringExtra("number"));
    }

    @Test
    public void amountRules() {
        BusinessOppRelAct act = open(BusinessOppRelAct.class, null).get();
        View next = act.findViewById(R.id.btn_next_step);
        // A lone dot and 15 both trigger the 20-yuan minimum toast.
        type(act, R.id.et_price, ".");
        assertEquals("金额最小20元", ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_price, "15");
        assertEquals("金额最小20元", ShadowToast.getTextOfLatestToast());
        assertFalse(next.isClickable());
        type(act, R.id.et_price, "20");
        assertFalse("no count yet", next.isClickable());
        // A count of 0 leaves nobody to share with, so next stays disabled.
        type(act, R.id.et_number, "0");
        assertFalse("nobody to share with", next.isClickable());
        // 20 over 201 is about 0.0995, below the 0.1 per-person floor, which gives a toast and
        // leaves next disabled and unselected.
        type(act, R.id.et_number, "201");
        assertEquals("人均不得少于0.1元", ShadowToast.getTextOfLatestToast());
        assertFalse(next.isClickable() || next.isSelected());
        // Clearing the amount resets the shown total to 0.00 and the tip to its default string.
        type(act, R.id.et_price, "");
        assertEquals("0.00", text(act, R.id.tv_price));
        assertEquals(act.getString(R.string.per_get_bnous), text(act, R.id.tv_number_tip));
    }

    private static Intent stepTwo() {
        return new Intent(RuntimeEnvironment.getApplication(), BusinessOppRel2Act.class)
                .putExtra("price", "20").putExtra("number", "200");
    }

    /** Fills every text but the phone. */
    private static void fillTexts(Activity act) {
        type(act, R.id.et_title, "招商");
        type(act, R.id.et_ad_content, "招商加盟，欢迎咨询");
        type(act, R.id.et_set_question, "广告的主题？");
        type(act, R.id.et_correct_optional, "招商");
        type(act, R.id.et_error_optional1, "旅游");
        type(act, R.id.et_error_optional2, "宠物");
    }

    /** Picks a picture from the gallery for the slot view, as the user does. */
    private static void pickFromGallery(Activity act, int slotView, int color) throws Exception {
        // Writes an 8 by 8 PNG filled with the given colour to the cache directory, for the
        // gallery result to point at.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(act.findViewById(slotView));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the slot's dialog is the gallery choice and must start an ACTION_PICK intent.
        // The picked file's URI is then fed back as that intent's result.
        shadowOf(dialog).clickOnItem(1);
        Intent gallery = startedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(act).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void stepTwoCountsTextPicksAndDeletesImagesAndEnablesPreview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BusinessOppRel2Act act = open(BusinessOppRel2Act.class, stepTwo()).get();
        View preview = act.findViewById(R.id.btn_preview);
        assertEquals("15", text(act, R.id.tv_title_number));
        fillTexts(act);
        // Counters show the characters left: the title's 15 minus the two typed gives 13, the
        // content's 80 minus 9 gives 71, and the question's 30 minus 6 gives 24.
        assertEquals("13", text(act, R.id.tv_title_number));
        assertEquals("71", text(act, R.id.tv_ad_content_number));
        assertEquals("24", text(act, R.id.tv_set_question_number));
        // Texts alone do not enable preview; a cover and a detail image are also needed, as the
        // next steps show.
        assertFalse(preview.isClickable());

        pickFromGallery(act, R.id.iv_theme_img, 0xffff0000);
        // The picked cover is stored in the draft directory as 0.jpg.
        File cover = new File(BusinessOppRel2Act.adTempDir, "0.jpg");
        assertTrue(cover.length() > 0);
        assertFalse("one image is not enough", preview.isClickable());
        pickFromGallery(act, R.id.iv_detail_img, 0xff00ff00);
        assertTrue(new File(BusinessOppRel2Act.adTempDir, "1.jpg").exists());
        assertTrue(preview.isClickable() && preview.isSelected());

        // Tapping a filled slot opens a dialog whose delete button removes the cover file and
        // disables preview again.
        click(act.findViewById(R.id.iv_theme_img));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_del));
        assertFalse(cover.exists());
        assertFalse(preview.isClickable());
    }

    @Test
    public void draftIsSavedOnLeavingAndRestoredOnReopening() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<BusinessOppRel2Act> first = open(BusinessOppRel2Act.class, stepTwo());
        fillTexts(first.get());
        type(first.get(), R.id.et_phone_number, "13800000001");
        pickFromGallery(first.get(), R.id.iv_theme_img, 0xffff0000);
        pickFromGallery(first.get(), R.id.iv_detail_img, 0xff00ff00);
        // Taking the screen from pause through destroy is how the test leaves it; the draft must
        // be saved by then and reloaded by the next open.
        first.pause().stop().destroy();

        ActivityController<BusinessOppRel2Act> second = open(BusinessOppRel2Act.class, stepTwo());
        BusinessOppRel2Act act = second.get();
        assertEquals("招商", text(act, R.id.et_title));
        assertEquals("13800000001", text(act, R.id.et_phone_number));
        assertEquals("宠物", text(act, R.id.et_error_optional2));
        assertEquals("13", text(act, R.id.tv_title_number));
        // Preview being enabled on reopening shows that both images came back along with the
        // texts.
        assertTrue("images restored too", act.findViewById(R.id.btn_preview).isClickable());

        // a draft with only the third detail image reopens with all three slot buttons
        pickFromGallery(act, 2, 0xff0000ff);
        pickFromGallery(act, 3, 0xffffff00);
        // Deleting detail image 1 and then slot 2 leaves only slot 3 holding an image.
        click(act.findViewById(R.id.iv_detail_img));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_del));
        click(act.findViewById(2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_del));
        second.pause().stop().destroy();
        act = open(BusinessOppRel2Act.class, stepTwo()).get();
        assertEquals(3, ((android.view.ViewGroup) act.findViewById(R.id.ll_img_detail)).getChildCount());
        // Although the cover is still there, preview stays disabled once detail image 1 is gone.
        assertFalse(act.findViewById(R.id.btn_preview).isClickable());
        click(act.findViewById(3));
        assertNotNull("slot 3 shows its image", ShadowDialog.getLatestDialog().findViewById(R.id.fl_del));
    }

    @Test
    public void submitStoresTheAdOpensPayAndTheAdIsUnderReview() throws Exception {
        login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BusinessOppRel2Act step2 = open(BusinessOppRel2Act.class, stepTwo()).get();
        fillTexts(step2);
        pickFromGallery(step2, R.id.iv_theme_img, 0xffff0000);
        pickFromGallery(step2, R.id.iv_detail_img, 0xff00ff00);
        click(step2.findViewById(R.id.btn_preview));

        // The intent started by preview is used to open the preview screen directly.
        BusinessOppRelPreAct pre = open(BusinessOppRelPreAct.class, startedActivity()).get();
        // The banner holds one page per picked image, two here.
        assertEquals(2, ((android.view.ViewGroup) pre.findViewById(R.id.cb_banner)).getChildCount());
        assertEquals("招商加盟，欢迎咨询", text(pre, R.id.tv_introduction));
        // Taking the bonus on the preview submits the ad, and the test waits for the payment
        // screen.
        click(pre.findViewById(R.id.btn_take_bonus));
        // A one-element array lets the lambda store the started intent, since a lambda can capture
        // only effectively final locals.
        Intent[] pay = new Intent[1];
        waitFor(() -> (pay[0] = startedActivity()) != null);
        assertEquals(PayAct.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("20", pay[0].getStringExtra("price"));
        // The payment intent carries the ad total of 20 and payType 11, and its payId matches the
        // first stored order.
        assertEquals(11, pay[0].getIntExtra("payType", 0));
        JsonObject order = server.data().getAsJsonObject("release").getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(order.get("payId").getAsString(), pay[0].getStringExtra("payId"));
        // Opening the payment screen with that intent shows an order line without a package.
        assertFalse("no package", text(open(PayAct.class, pay[0]).get(), R.id.tv_order).contains("套餐"));
        JsonObject ad = server.data().getAsJsonObject("business").getAsJsonArray("ads").get(0).getAsJsonObject();
        // The order points at the new ad, which is now first in business.ads.
        assertEquals(order.get("adId"), ad.get("id"));
        assertEquals("招商", ad.get("adTitle").getAsString());
        // The stored detail image is base64 text; its decoded length must equal the length of the
        // draft's 1.jpg file.
        assertEquals(new File(BusinessOppRel2Act.adTempDir, "1.jpg").length(),
                java.util.Base64.getDecoder().decode(ad.getAsJsonObject("images").get("detailImage1").getAsString()).length);

        BusinessOppManagerAct manager = open(BusinessOppManagerAct.class, null).get();
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        // The manager list now holds three ads with the new one first, marked as under review.
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 3 && list.getChildCount() > 0);
        assertEquals("招商", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("审核中", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }
}
