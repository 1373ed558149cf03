/*
 * Robolectric tests of the collections screen, logged in as one phone number. open() waits for the
 * three category tabs, and page() shows one tab and waits for its row count. The row(), tap() and
 * id() helpers read that tab's list. collected() and collect() read and edit the server's collects
 * for the same phone, so the tests can check removals and prepare reloads. The tests cover the tab
 * titles and fragment types, opening a detail and cancelling a collect, the events that reload a
 * tab, and how pay_suc and common_member set member_level.
 */
package com.pellenex.zhimayuedu.model.mine.collect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.zhimayuedu.AppTest;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.entity.CollectBossSayEntity;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.mine.collect.contract.BusinessProspectContract;
import com.pellenex.zhimayuedu.model.webview.WebViewAct;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class MineCollectActivityTest extends AppTest {

    /**
     * Set by open(). close() pauses, stops and destroys it, so every test must call open().
     */
    private ActivityController<MineCollectActivity> controller;
    private ViewPager pager;
    private String token;
    /**
     * Records every EventMessageEntity once the test registers itself.
     */
    private final List<EventMessageEntity> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessageEntity event) {
        events.add(event);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }

    /** Opens the collections as MainActivity does, once the tabs are there. */
    private void open() throws Exception {
        token = login("13800000001");
        controller = Robolectric.buildActivity(MineCollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCollectActivity.class)).setup();
        pager = controller.get().findViewById(R.id.viewPager);
        // One tab for each collect category, three in all.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
    }

    /** Shows the page and returns it once it lists this many rows. */
    private Fragment page(int position, int rows) {
        pager.setCurrentItem(position);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        waitFor(() -> page.getView() != null && list(page).getData().size() == rows);
        return page;
    }

    private static BaseQuickAdapter list(Fragment page) {
        return (BaseQuickAdapter) ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    private static String id(Fragment page, int row) {
        return ((CollectBossSayEntity) list(page).getItem(row)).articleId;
    }

    /** The row's view (or its child), laid out. */
    private static View row(Fragment page, int row, int child) {
        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        return child == 0 ? item : item.findViewById(child);
    }

    /** Taps the row and returns the detail URL it opened. */
    private static String tap(Fragment page) {
        row(page, 0, 0).performClick();
        Intent intent = startedActivity();
        assertEquals(WebViewAct.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("show_title", false));
        return intent.getStringExtra("webUrl");
    }

    private static boolean collected(String articleId) {
        // Scans the server's collects for 13800000001 by articleId.
        for (Object e : server.data().getAsJsonObject("mine").getAsJsonObject("collects").getAsJsonArray("13800000001")) {
            if (((JsonObject) e).get("articleId").getAsString().equals(articleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a collect to the server only. The app sees it after its next reload.
     */
    private static void collect(String articleId, int category) {
        JsonObject c = new JsonObject();
        c.addProperty("articleId", articleId);
        c.addProperty("category", category);
        c.addProperty("title", "t" + articleId);
        c.addProperty("createTime", "2023-07-01 08:00:00");
        server.data().getAsJsonObject("mine").getAsJsonObject("collects").getAsJsonArray("13800000001").add(c);
    }

    @Test
    public void categoriesBecomeTabsEachListingItsOwnCollects() throws Exception {
        open();
        assertEquals("商业前景", pager.getAdapter().getPageTitle(0));
        assertEquals("大佬说", pager.getAdapter().getPageTitle(2));
        // Tab 0 lists 2 rows, tab 1 lists 1 and tab 2 lists 2. Showing tab 0 again returns the
        // same fragment.
        Fragment first = page(0, 2);
        assertTrue(first instanceof CollectBusinessProspectFragment);
        assertEquals("101", id(first, 0));
        assertTrue(page(1, 1) instanceof CollectBusinessProspectFragment);
        Fragment last = page(2, 2);
        assertTrue(last instanceof CollectBossSayFragment);
        assertEquals("301", id(last, 0));
        assertEquals(first, page(0, 2));
    }

    @Test
    public void bossSayRowOpensDetailAndCancelRemovesIt() throws Exception {
        open();
        Fragment page = page(2, 2);
        // xzvip follows the member list (type 1, then type 3), which may come after the rows
        String[] url = new String[1];
        // A one-slot array holds the URL because a lambda cannot assign a local. The tap repeats
        // until xzvip=1 appears.
        waitFor(() -> (url[0] = tap(page)).endsWith("xzvip=1"));
        assertEquals(AppUrls.BOSS_SAY_DETAIL + token + "&id=301&vip=0&type=3&xzvip=1", url[0]);

        // Cancel removes 301 both from the server and from the list, leaving 302 first.
        row(page, 0, R.id.collect_boss_say_cancel_Collect).performClick();
        waitFor(() -> list(page).getData().size() == 1);
        assertEquals("302", id(page, 0));
        assertFalse(collected("301"));

        // After 303 is added on the server, a cancel_boss_say_suc event reloads the list, which
        // then holds 302 and 303.
        collect("303", 3);
        EventBus.getDefault().post(new EventMessageEntity("cancel_boss_say_suc"));
        waitFor(() -> list(page).getData().size() == 2);
    }

    @Test
    public void prospectCancelIsBroadcastAndItsPageReloads() throws Exception {
        open();
        EventBus.getDefault().register(this);
        Fragment page = page(0, 2);
        row(page, 0, R.id.collect_boss_prospect_cancel_Collect).performClick();
        waitFor(() -> list(page).getData().size() == 1);

        assertEquals("102", id(page, 0));
        assertFalse(collected("101"));
        assertEquals("cancel_business_suc", events.get(0).getType());
        // The broadcast data is {articleId, category}: article 101 in category 1.
        assertArrayEquals(new int[]{101, 1}, (int[]) events.get(0).getData());
    }

    @Test
    public void cancelBusinessSucReloadsOnlyTheCategoryItCame() throws Exception {
        open();
        List<String> reloads = new ArrayList<>();
        // The presenters of tabs 0 and 1 are replaced with recorders, so each reload shows up as
        // "page/type".
        for (int i = 0; i < 2; i++) {
            ((CollectBusinessProspectFragment) page(i, 2 - i)).setPresenter(new BusinessProspectContract.Presenter() {
                @Override
                public void loadCollectList(String page, int type) {
                    reloads.add(page + "/" + type);
                }

                @Override
                public void cancelCollect(String articleId) {
                }
            });
        }
        EventBus.getDefault().post(new EventMessageEntity("cancel_business_suc", new int[]{201, 2}));
        // An event for category 2 gives exactly one reload, of page 1 with type 2, so only that
        // category's tab reloads.
        assertEquals(List.of("1/2"), reloads);
    }

    @Test
    public void payAndCommonMemberEventsSetTheMemberLevel() throws Exception {
        open();
        Fragment page = page(0, 2);
        waitFor(() -> tap(page).endsWith("&xzvip=1"));
        // pay_suc with 2 leaves member_level at 0 and vip=0, while pay_suc with 4 below stores 4
        // and gives vip=1.
        EventBus.getDefault().post(new EventMessageEntity("pay_suc", 2));
        assertEquals(0, SpUtils.getInt(RuntimeEnvironment.getApplication(), "member_level", 0));
        assertTrue(tap(page).contains("&vip=0&"));

        EventBus.getDefault().post(new EventMessageEntity("pay_suc", 4));
        assertEquals(4, SpUtils.getInt(RuntimeEnvironment.getApplication(), "member_level", 0));
        assertTrue(tap(page).contains("&vip=1&"));

        // common_member sets the level back to 0, and the detail URL returns to vip=0.
        EventBus.getDefault().post(new EventMessageEntity("common_member"));
        assertEquals(0, SpUtils.getInt(RuntimeEnvironment.getApplication(), "member_level", 0));
        assertTrue(tap(page).contains("&vip=0&"));
    }
}
