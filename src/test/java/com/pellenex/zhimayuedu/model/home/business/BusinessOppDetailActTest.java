/*
 * Robolectric tests of the ad detail screen, where a user answers a quiz question to claim a share
 * of the ad's money, run against the test server's JSON data. Each test opens the screen by ad id,
 * picks an answer and taps the claim button. It then checks the button text, the toast, the next
 * screen and the server's stored ad, including its surplus count, winner records and per-user
 * answers. Because ad(id) reads the live server data, a test can change an ad after the screen has
 * loaded and can also check what a claim changed.
 */
package com.pellenex.zhimayuedu.model.home.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.pellenex.zhimayuedu.AppTest;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.model.mine.user.LoginAct;
import com.pellenex.zhimayuedu.model.webview.X5WebViewAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BusinessOppDetailActTest extends AppTest {

    /**
     * Builds the detail screen with the id extra and returns only once the question text is filled
     * in, so callers work with loaded data.
     */
    private static BusinessOppDetailAct open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessOppDetailAct.class).putExtra("id", id);
        BusinessOppDetailAct act = Robolectric.buildActivity(BusinessOppDetailAct.class, intent).setup().get();
        waitFor(() -> act.mTvQuestion.getText().length() > 0);
        return act;
    }

    private static JsonObject ad(String id) {
        // Ad ids are one-based positions in business.ads: ad("4") reads index 3.
        return server.data().getAsJsonObject("business").getAsJsonArray("ads").get(Integer.parseInt(id) - 1).getAsJsonObject();
    }

    /** Taps as a user does: one tap, then the main loop runs (taps are debounced until then). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers with the given answer and waits for the button to leave the claimable state. */
    private static void claim(BusinessOppDetailAct act, View answer) {
        tap(answer);
        tap(act.mBtnTakeBonus);
        waitFor(() -> !act.mBtnTakeBonus.isClickable());
    }

    @Test
    public void detailShowsTheAdAndARightAnswerPaysOut() throws Exception {
        login("13800000001");
        // The list is opened and loaded first, so that after the claim its first row can be seen
        // switching to answerStatus 1.
        BusinessOppAct list = Robolectric.buildActivity(BusinessOppAct.class).setup().get();
        waitFor(() -> list.adapter.getData().size() == 10);
        BusinessOppDetailAct act = open("1");
        assertEquals(3, act.mBanner.getChildCount());
        assertEquals("50元 / 5人", act.mTvPrice.getText().toString());
        assertEquals("剩余3个名额", act.mTvSurplus.getText().toString());
        assertEquals(View.VISIBLE, act.mTvContact.getVisibility());
        assertEquals("联系方式：0571-88000001", act.mTvContact.getText().toString());
        assertEquals("智能仓储设备招商", act.mTvAnswer2.getText().toString());
        assertEquals(View.VISIBLE, act.mRlGainer.getVisibility());
        assertEquals(2, act.adapter.getData().size());

        // Tapping claim before choosing an answer only shows the select-answer toast.
        tap(act.mBtnTakeBonus);
        assertEquals(act.getString(R.string.sel_answer), ShadowToast.getTextOfLatestToast());

        // Answers are single choice: picking answer 2 clears answer 1.
        tap(act.mTvAnswer1);
        tap(act.mTvAnswer2);
        assertFalse(act.mTvAnswer1.isSelected());
        tap(act.mBtnTakeBonus);
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent intent = startedActivity();
        assertEquals(BusinessOppCorrectAct.class.getName(), intent.getComponent().getClassName());
        // The payout is the total split evenly: 50 over 5 people gives 10.00.
        assertEquals("10.00", intent.getStringExtra("money"));

        JsonObject ad = ad("1");
        // A successful claim uses up one place, taking the surplus from 3 to 2, and appends the
        // winner as the third record after the two shown earlier.
        assertEquals(2, ad.get("surplusNumber").getAsInt());
        JsonObject winner = ad.getAsJsonArray("records").get(2).getAsJsonObject();
        assertEquals("13800000001", winner.get("mobile").getAsString());
        assertEquals("10.00", winner.get("money").getAsString());
        assertFalse(winner.get("createTime").getAsString().isEmpty());
        waitFor(() -> list.adapter.getData().get(0).answerStatus == 1);
    }

    @Test
    public void claimOpensLoginWhenLoggedOut() {
        BusinessOppDetailAct act = open("1");
        tap(act.mTvAnswer2);
        tap(act.mBtnTakeBonus);
        Intent intent = startedActivity();
        assertEquals(LoginAct.class.getName(), intent.getComponent().getClassName());
        // When logged out, the claim opens login tagged with the source screen and leaves the
        // surplus at 3.
        assertEquals("business_opp_detail", intent.getStringExtra("fromAct"));
        assertEquals(3, ad("1").get("surplusNumber").getAsInt());
    }

    @Test
    public void wrongAnswerAllClaimedAndAnsweredLockTheButton() throws Exception {
        login("13800000001");
        BusinessOppDetailAct wrong = open("4");
        claim(wrong, wrong.mTvAnswer1);
        assertEquals("已答题", wrong.mBtnTakeBonus.getText().toString());
        assertEquals("答案不正确", ShadowToast.getTextOfLatestToast());
        // A wrong answer is stored for this user as 0.
        assertEquals(0, ad("4").getAsJsonObject("answers").get("13800000001").getAsInt());

        BusinessOppDetailAct none = open("6");
        // The surplus is set to 0 after the screen has loaded, so the screen still offers the
        // claim and the server's reply produces the ended state.
        ad("6").addProperty("surplusNumber", 0);
        claim(none, none.mTvAnswer1);
        assertEquals("已结束", none.mBtnTakeBonus.getText().toString());
        assertEquals("慢了一步，已领取完了哦", ShadowToast.getTextOfLatestToast());

        BusinessOppDetailAct answered = open("5");
        // The user is marked as having answered before the claim, so the claim is refused and the
        // surplus stays at 5.
        ad("5").getAsJsonObject("answers").addProperty("13800000001", 1);
        claim(answered, answered.mTvAnswer3);
        assertEquals("已答题", answered.mBtnTakeBonus.getText().toString());
        assertEquals("您已经答过题了", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ad("5").get("surplusNumber").getAsInt());
    }

    @Test
    public void membersOnlyAdOffersTheUpgrade() throws Exception {
        login("13800000001");
        BusinessOppDetailAct act = open("2");
        tap(act.mTvAnswer3);
        tap(act.mBtnTakeBonus);
        // Ad 2 is members-only: instead of paying out, a dialog offers an upgrade. Its positive
        // button opens the upgrade page carrying the ad id, and the surplus stays at 20.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        tap(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent intent = startedActivity();
        assertEquals(X5WebViewAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppUrls.UPGRADE_MEMBER_URL, intent.getStringExtra("webUrl"));
        assertEquals("2", intent.getStringExtra("ad_id"));
        assertEquals(20, ad("2").get("surplusNumber").getAsInt());
    }
}
