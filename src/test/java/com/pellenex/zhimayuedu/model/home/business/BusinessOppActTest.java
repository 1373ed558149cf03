/*
 * Tests the business list screen against the stub server: paging, refresh, opening the detail,
 * login gating and failure handling. open waits for the first page's rows, and row scrolls to a
 * position before reading its view holder, because the RecyclerView binds only rows near the
 * screen.
 */
package com.pellenex.zhimayuedu.model.home.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.zhimayuedu.AppTest;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.model.mine.user.LoginAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class BusinessOppActTest extends AppTest {

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            // Five 100 ms steps move the looper clock forward by 500 ms, running the tasks posted
            // with delays up to that.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static BusinessOppAct open(int rows) {
        BusinessOppAct act = Robolectric.buildActivity(BusinessOppAct.class).setup().get();
        waitFor(() -> act.adapter.getData().size() == rows);
        settle();
        return act;
    }

    private static View row(BusinessOppAct act, int position) {
        act.mRecyclerView.scrollToPosition(position);
        settle();
        return act.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Binding the footer asks for the next page; a tap on a failed footer asks again. */
    private static View scrollToFooter(BusinessOppAct act) {
        // The footer is the adapter's last item, after the data rows.
        return row(act, act.adapter.getItemCount() - 1);
    }

    @Test
    public void listPagesRefreshesAndOpensTheDetail() throws Exception {
        login("13800000001");
        BusinessOppAct act = open(10);
        View first = row(act, 0);
        assertEquals("智能仓储设备招商", text(first, R.id.tv_title));
        assertEquals("50.00元 / 5人", text(first, R.id.tv_price));
        assertEquals("剩余3个名额", text(first, R.id.tv_surplus));
        assertEquals("领奖学金", text(first, R.id.tv_status));
        // The stub marks row 2's ad as finished, so its status differs from row 0's.
        assertEquals("已结束", text(row(act, 2), R.id.tv_status));

        scrollToFooter(act);
        // 12 rows in all means the second page held 2; after that the footer shows its end view.
        waitFor(() -> act.adapter.getData().size() == 12);
        assertEquals(View.VISIBLE, scrollToFooter(act).findViewById(R.id.refresh_load_end).getVisibility());

        act.onRefreshing();
        settle();
        // A refresh replaces the list with the first page again, back to 10 rows.
        waitFor(() -> act.adapter.getData().size() == 10);

        row(act, 0).performClick();
        Intent intent = startedActivity();
        assertEquals(BusinessOppDetailAct.class.getName(), intent.getComponent().getClassName());
        // The detail receives the ad id as a string extra.
        assertEquals("1", intent.getStringExtra("id"));
    }

    /** Logs in through the login screen the tap opened; returns the screen opened after login. */
    private static String loginFrom(View button) {
        button.performClick();
        Intent intent = startedActivity();
        assertEquals(LoginAct.class.getName(), intent.getComponent().getClassName());
        // The login screen is told which screen sent it, so after login it opens the gated target,
        // which this helper returns.
        assertEquals("business_opp", intent.getStringExtra("fromAct"));
        LoginAct login = Robolectric.buildActivity(LoginAct.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        return startedActivity().getComponent().getClassName();
    }

    @Test
    public void gatedEntriesLoginFirstThenOpen() {
        BusinessOppAct act = open(10);
        assertEquals(BusinessOppRelAct.class.getName(), loginFrom(act.findViewById(R.id.ib_release)));
        // Clearing the token logs out again, so the manager entry is gated the same way.
        SpUtils.putString(act, "utoken", "");
        settle();
        // The title bar's third child holds its actions, and the first of them is the manager
        // entry.
        View manager = ((ViewGroup) act.mTitleBar.getChildAt(2)).getChildAt(0);
        assertEquals(BusinessOppManagerAct.class.getName(), loginFrom(manager));
        // Now signed in, a second tap opens the manager directly, without the login screen.
        manager.performClick();
        assertEquals(BusinessOppManagerAct.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() {
        BusinessOppAct act = open(10);
        JsonObject business = server.data().getAsJsonObject("business");
        // Removing ads makes the next page request fail and the footer shows its failed view;
        // putting them back lets the retry bring the rows to 12.
        JsonArray ads = business.remove("ads").getAsJsonArray();
        scrollToFooter(act);
        waitFor(() -> act.findViewById(R.id.refresh_load_fail) != null
                && act.findViewById(R.id.refresh_load_fail).getVisibility() == View.VISIBLE);

        business.add("ads", ads);
        scrollToFooter(act).performClick();
        settle();
        waitFor(() -> act.adapter.getData().size() == 12);
    }

    @Test
    public void failedOrEmptyRefreshStopsTheSpinner() {
        BusinessOppAct act = open(10);
        server.data().getAsJsonObject("business").remove("ads");
        // The spinner is switched on by hand, as a pull would do, so the test can see the failed
        // refresh switch it off.
        act.mEasyRefresh.setRefreshing(true);
        act.onRefreshing();
        settle();
        waitFor(() -> !act.mEasyRefresh.isRefreshing());

        // Second case: the list route's handler returns null, and the spinner must still stop.
        server.route("api/business/list", req -> null);
        act.mEasyRefresh.setRefreshing(true);
        act.onRefreshing();
        settle();
        waitFor(() -> !act.mEasyRefresh.isRefreshing());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyView() {
        server.data().getAsJsonObject("business").add("ads", new JsonArray());
        BusinessOppAct act = Robolectric.buildActivity(BusinessOppAct.class).setup().get();
        // With no ads on the first page, the refresh container is hidden.
        waitFor(() -> act.findViewById(R.id.easy_refresh).getVisibility() == View.GONE);
    }
}
