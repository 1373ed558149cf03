/*
 * Robolectric tests of the search result screen opened with a name and type "3". open() sets the
 * act and list fields that ids() and emptyShown() read. The first test checks that the given name
 * is searched at once, while typed keywords are searched only after a pause. It also checks the
 * empty state and that cancel clears the box. The second test logs in and checks the detail URL
 * that tapping the first result passes to WebViewAct, including how member events change its vip
 * flag.
 */
package com.pellenex.zhimayuedu.model.information.say;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pellenex.commlib.util.SpUtils;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.entity.BossSearchResultEntity;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.information.InfoScreens;
import com.pellenex.zhimayuedu.model.information.say.adapter.BossSearchResultAdapter;
import com.pellenex.zhimayuedu.model.webview.WebViewAct;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BossSearchResultActivityTest extends InfoScreens {

    private BossSearchResultActivity act;
    private RecyclerView list;

    private void open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BossSearchResultActivity.class)
                .putExtra("name", name).putExtra("type", "3");
        act = Robolectric.buildActivity(BossSearchResultActivity.class, intent).setup().get();
        list = act.findViewById(R.id.recyclerView);
    }

    /**
     * The ids of the loaded results in list order, joined by spaces, e.g. "1 16 31".
     */
    private String ids() {
        StringBuilder ids = new StringBuilder();
        for (BossSearchResultEntity e : ((BossSearchResultAdapter) list.getAdapter()).getData()) {
            ids.append(e.id).append(' ');
        }
        return ids.toString().trim();
    }

    /**
     * The empty state counts only when the empty view is shown and the list is gone at the same
     * time.
     */
    private boolean emptyShown() {
        return act.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE;
    }

    @Test
    public void searchesTheNameAtOnceAndEachKeywordAfterThePause() {
        open("王建国");
        // The name from the intent is searched with no delay.
        waitFor(() -> ids().equals("1 16 31"));

        EditText box = act.findViewById(R.id.searchTextView);
        box.setText("现金流");
        pass(400);
        // 400 ms after typing, the old results are still listed, so the keyword search has not run
        // yet.
        assertEquals("1 16 31", ids());
        pass(100);
        // By 500 ms in total the keyword results have replaced them.
        waitFor(() -> ids().equals("5 15 25"));

        // A keyword with no matches shows the empty state instead of a list.
        box.setText("没有这个词");
        pass(500);
        waitFor(this::emptyShown);
        box.setText("现金流");
        pass(500);
        waitFor(() -> !emptyShown());
        // Cancel empties the box and leaves the empty state showing.
        act.findViewById(R.id.cancel_search).performClick();
        assertEquals("", box.getText().toString());
        assertTrue(emptyShown());
    }

    /**
     * Always taps row 0 and returns the webUrl extra of the WebViewAct it opened.
     */
    private String tapFirstResult() {
        tap(list, 0);
        return opened(WebViewAct.class).getStringExtra("webUrl");
    }

    @Test
    public void detailUrlCarriesTheMemberFlags() throws Exception {
        // login returns the token that the detail URL is expected to embed.
        String token = login("13800000001"); // members: type 1, then type 3
        open("王建国");
        waitFor(() -> ids().equals("1 16 31"));
        // The %d is the vip flag, filled with 0 or 1 by String.format below.
        String url = AppUrls.BOSS_DETAIL_URL + token + "&id=1&vip=%d&type=3&xzvip=1";
        // xzvip comes from the member list, which arrives on its own.
        waitFor(() -> tapFirstResult().equals(String.format(url, 0)));

        // A pay_suc event with 4 stores member_level 4, and the next detail URL carries vip=1.
        EventBus.getDefault().post(new EventMessageEntity("pay_suc", 4));
        assertEquals(4, SpUtils.getInt(act, "member_level", 0));
        assertEquals(String.format(url, 1), tapFirstResult());
        EventBus.getDefault().post(new EventMessageEntity("common_member"));
        // The default here is -1, so the assert proves a 0 was written rather than the key being
        // missing.
        assertEquals(0, SpUtils.getInt(act, "member_level", -1));
        assertEquals(String.format(url, 0), tapFirstResult());
    }
}
