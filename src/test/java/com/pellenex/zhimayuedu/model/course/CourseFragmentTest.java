/*
 * Tests the course tab against the stub server: category tabs, the continue-play bar and the
 * new-member flag. Each test changes server.data() or a stored user, then triggers a reload and
 * waits on the main looper until the view catches up. A reload comes from a connectivity
 * broadcast, a network_change or refresh_play_record event, or toggling the user-visible hint.
 */
package com.pellenex.zhimayuedu.model.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.zhimayuedu.AppTest;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CourseFragmentTest extends AppTest {

    private CourseFragment tab;

    /**
     * JUnit runs this before the base class's bus reset, so it unregisters the fragment from the
     * bus it actually joined.
     */
    @After
    public void leaveBus() {
        if (tab != null && EventBus.getDefault().isRegistered(tab)) {
            EventBus.getDefault().unregister(tab);
        }
    }

    private static List<String> tabNames(CourseFragment tab) {
        // The tab layout keeps its tab views in its first child, so that strip's children give the
        // titles in order.
        ViewGroup strip = (ViewGroup) tab.mSmartTabLayout.getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static JsonObject course() {
        return server.data().getAsJsonObject("course");
    }

    private static void addCategory() {
        // Appends category 14 to the stub's list, so the next reload shows a fourth tab.
        course().getAsJsonArray("categories").add(JsonParser.parseString("{\"id\":14,\"categoryName\":\"人力\"}"));
    }

    private static SharedPreferences prefs() {
        // Reads the same preference file that SpUtils writes to, so flags stored by the app are
        // visible here.
        return RuntimeEnvironment.getApplication().getSharedPreferences(SpUtils.FILE_NAME, 0);
    }

    @Test
    public void categoriesBecomeTabsAndReloadOnNetworkChange() throws Exception {
        login("13800000001");
        tab = showTab(CourseFragment.class);
        waitFor(() -> tabNames(tab).size() == 3);
        assertEquals(Arrays.asList("管理", "营销", "财务"), tabNames(tab));
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) tab.mViewPager.getAdapter();
        // Position 1 holds the second category, whose id 12 reaches its page as the categoryId
        // argument.
        assertEquals(12, adapter.getItem(1).getArguments().getInt("categoryId"));

        addCategory();
        tab.getActivity().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> tabNames(tab).size() == 4);
        assertEquals("人力", tabNames(tab).get(3));

        // a dropped category takes its page along: pages follow the ids, not the positions
        course().getAsJsonArray("categories").remove(0);
        course().getAsJsonArray("categories").get(0).getAsJsonObject().addProperty("categoryName", "市场");
        EventBus.getDefault().post(new EventMessageEntity("network_change"));
        waitFor(() -> tabNames(tab).equals(Arrays.asList("市场", "财务", "人力")));
        List<Integer> shown = new ArrayList<>();
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            shown.add(page.getArguments().getInt("categoryId"));
        }
        Collections.sort(shown);
        // Only pages near the current item exist, and they belong to ids 12 and 13; no page of the
        // removed category is left.
        assertEquals(Arrays.asList(12, 13), shown);
    }

    @Test
    public void loggedOutNetworkChangeIsIgnoredAndLaterVisitsReload() {
        tab = showTab(CourseFragment.class);
        waitFor(() -> tabNames(tab).size() == 3);
        addCategory();
        EventBus.getDefault().post(new EventMessageEntity("network_change"));
        EventBus.getDefault().post(new EventMessageEntity("refresh_play_record"));
        tab.setUserVisibleHint(false);
        // Hiding and showing the tab again counts as a later visit, which reloads the categories
        // even without a token.
        tab.setUserVisibleHint(true);
        waitFor(() -> tabNames(tab).size() == 4);
        // Had either event asked for the play record without a token, the server's 401 would toast.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, tab.learnRecordLl.getVisibility());
    }

    @Test
    public void continuePlayBarOpensThePlayer() throws Exception {
        login("13800000001");
        tab = showTab(CourseFragment.class);
        waitFor(() -> tab.learnRecordLl.getVisibility() == View.VISIBLE);
        assertEquals("第二章 团队激励", tab.learnRecordName.getText().toString());

        tab.learnRecordLl.performClick();
        Intent intent = startedActivity();
        assertEquals(CoursePlayAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(301, intent.getIntExtra("weikeId", 0));
        assertEquals("v301-2", intent.getStringExtra("vid"));
        // Every extra comes from this user's play record on the stub server; playTime travels as a
        // string.
        assertEquals("125", intent.getStringExtra("playTime"));
        assertEquals("OD301", intent.getStringExtra("orderId"));
    }

    @Test
    public void refreshedRecordWithoutOrderLeavesItOutAndNoRecordHidesTheBar() throws Exception {
        login("13800000001");
        tab = showTab(CourseFragment.class);
        waitFor(() -> tab.learnRecordLl.getVisibility() == View.VISIBLE);
        JsonObject records = course().getAsJsonObject("playRecords");
        // Gives user 1 the record of user 2, which carries no order id.
        records.add("13800000001", records.get("13800000002"));
        // closing the player reloads the record
        tab.learnRecordLl.performClick();
        // The player is built from the intent the tap started and is destroyed at once.
        Robolectric.buildActivity(CoursePlayAct.class, startedActivity()).setup().destroy();
        waitFor(() -> tab.learnRecordName.getText().toString().equals("第一章 定价策略"));

        tab.learnRecordLl.performClick();
        Intent intent = startedActivity();
        assertEquals(302, intent.getIntExtra("weikeId", 0));
        // With no order in the record, the extra is left out entirely rather than sent empty.
        assertFalse(intent.hasExtra("orderId"));

        records.remove("13800000001");
        EventBus.getDefault().post(new EventMessageEntity("refresh_play_record"));
        waitFor(() -> tab.learnRecordLl.getVisibility() == View.GONE);
    }

    @Test
    public void memberListStoresNewMemberFlag() throws Exception {
        login("13800000001");
        tab = showTab(CourseFragment.class);
        // Showing the tab loads the member list, and user 1's list sets isNewMember to true.
        waitFor(() -> prefs().getBoolean("isNewMember", false));
    }

    @Test
    public void otherMemberTypesOrAnEmptyListAreNoMember() throws Exception {
        JsonObject user = server.findUser("13800000002");
        // Only memberType 3 here; the flag is preset to true, so seeing false proves that the load
        // wrote it.
        user.add("members", JsonParser.parseString("[{\"memberType\":3}]"));
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "isNewMember", true);
        login("13800000002");
        tab = showTab(CourseFragment.class);
        waitFor(() -> !prefs().getBoolean("isNewMember", true));

        // Then an empty list, with the flag reset to true, must also end as false after the next
        // visit.
        user.add("members", new JsonArray());
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "isNewMember", true);
        tab.setUserVisibleHint(false);
        tab.setUserVisibleHint(true);
        waitFor(() -> !prefs().getBoolean("isNewMember", true));
    }
}
