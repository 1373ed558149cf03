package com.pellenex.zhimayuedu.model.information.say;

import static com.pellenex.zhimayuedu.model.information.InfoScreens.pass;
import static com.pellenex.zhimayuedu.model.information.InfoScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pellenex.zhimayuedu.AppTest;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.BossSayEntity;
import com.pellenex.zhimayuedu.model.information.InfoFragment;
import com.pellenex.zhimayuedu.model.information.say.adapter.BossSayAdapter;
import com.pellenex.zhimayuedu.model.information.say.helper.MySection;
import com.pellenex.zhimayuedu.model.information.say.helper.SectionHelper;
import com.pellenex.zhimayuedu.model.mine.user.LoginAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BossSayFragmentTest extends AppTest {

    private BossSayFragment fragment;
    private RecyclerView list;
    private BossSayAdapter adapter;

    /** The information tab, moved to its last page. */
    private void open() {
        InfoFragment tab = showTab(InfoFragment.class);
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(2);
        fragment = (BossSayFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        waitFor(() -> fragment.getView() != null);
        list = fragment.getView().findViewById(R.id.recyclerView);
        adapter = (BossSayAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() > 0);
    }

    private static String time(MySection row) {
        return row.t.createTime.substring(0, 10);
    }

    @Test
    public void articlesComeInYearSectionsTwentyAPage() throws Exception {
        open();
        RecyclerView authors = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.boss_say_header_recycler);
        assertEquals(5, authors.getAdapter().getItemCount());
        List<MySection> rows = adapter.getData();
        assertEquals(21, rows.size());
        assertEquals("2025", rows.get(0).header);
        assertEquals("2025-01-20", time(rows.get(1)));

        // Scrolling to the end loads page 2: the last five, of the year before.
        list.scrollToPosition(adapter.getItemCount() - 1);
        pass(100);
        waitFor(() -> adapter.getData().size() == 27);
        assertEquals("2024", adapter.getData().get(21).header);
        assertEquals("2024-12-31", time(adapter.getData().get(22)));
        assertEquals("2024-12-27", time(adapter.getData().get(26)));

        // Pulling down (the layout's refresh listener) starts over at page 1.
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.easyRefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        pass(100);
        waitFor(() -> adapter.getData().size() == 21 && !refresh.isRefreshing());
    }

    @Test
    public void articleTapAsksForLoginThenOpensThatDay() throws Exception {
        open();
        tap(list, 3); // header view, year row, 2025-01-20, 2025-01-19
        Intent login = startedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        assertEquals("bossFrag", login.getStringExtra("fromAct"));

        LoginAct act = Robolectric.buildActivity(LoginAct.class, login).setup().get();
        ((EditText) act.findViewById(R.id.et_phone)).setText("13800000001");
        act.findViewById(R.id.btn_login).performClick();
        waitFor(act::isFinishing);
        Intent daily = startedActivity();
        assertEquals(DailyDynamicActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals("2025-01-19", daily.getStringExtra("date"));
        assertEquals("3", daily.getStringExtra("type"));

        // Logged in, an author opens the search results, "more" the search page.
        RecyclerView authors = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.boss_say_header_recycler);
        tap(authors, 1);
        Intent result = startedActivity();
        assertEquals(BossSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("李明", result.getStringExtra("name"));
        assertEquals("3", result.getStringExtra("type"));
        fragment.getView().findViewById(R.id.boss_recommend_more).performClick();
        Intent search = startedActivity();
        assertEquals(BossSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("3", search.getStringExtra("type"));
    }

    private static MySection article(String date) {
        BossSayEntity.ArticleBean article = new BossSayEntity.ArticleBean();
        article.createTime = date + " 08:00:00";
        return new MySection(article);
    }

    @Test
    public void arrangePutsTheYearBeforeEachYearsArticles() {
        List<MySection> page = new ArrayList<>();
        for (String date : new String[]{"2025-01-02", "2025-01-01", "2024-12-31", "2023-06-01"}) {
            page.add(article(date));
        }
        List<MySection> rows = SectionHelper.arrange(page);
        String[] expected = {"2025", "2025-01-02", "2025-01-01", "2024", "2024-12-31", "2023", "2023-06-01"};
        assertEquals(expected.length, rows.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], rows.get(i).isHeader ? rows.get(i).header : time(rows.get(i)));
        }
        assertTrue(SectionHelper.arrange(new ArrayList<>()).isEmpty());
    }
}
