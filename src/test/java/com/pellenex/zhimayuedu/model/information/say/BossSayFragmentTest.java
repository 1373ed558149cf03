/*
 * Robolectric tests for the boss-say page, the third page of the information tab's pager. open()
 * sets the fragment and list fields, and rows(), text() and authors() read them, so each UI test
 * calls open() first. The first test checks year sections, a load-more that fails and is retried
 * from the footer, and pull-to-refresh. The second checks that a tap made while logged out resumes
 * after login and opens the tapped day, and that the author row and its "more" link open the
 * search screens. The last test calls SectionHelper.arrange directly on a built page.
 */
package com.pellenex.zhimayuedu.model.information.say;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.BossSayEntity;
import com.pellenex.zhimayuedu.model.information.InfoFragment;
import com.pellenex.zhimayuedu.model.information.InfoScreens;
import com.pellenex.zhimayuedu.model.information.say.adapter.BossSayAdapter;
import com.pellenex.zhimayuedu.model.information.say.helper.MySection;
import com.pellenex.zhimayuedu.model.information.say.helper.SectionHelper;
import com.pellenex.zhimayuedu.model.mine.user.LoginAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BossSayFragmentTest extends InfoScreens {

    /**
     * Set by open(). The list's position 0 is the header view holding the author row, so list
     * position n is rows() index n - 1.
     */
    private BossSayFragment fragment;
    private RecyclerView list;

    /** The information tab, moved to its last page. */
    private void open() {
        // Index 2 is the third page of the tab's pager, the one this test casts to
        // BossSayFragment.
        InfoFragment tab = showTab(InfoFragment.class);
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(2);
        fragment = (BossSayFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        waitFor(() -> fragment.getView() != null);
        list = fragment.getView().findViewById(R.id.recyclerView);
        // An empty data list means the first page has not arrived yet.
        waitFor(() -> rows().size() > 0);
    }

    /**
     * Holds the mixed year-header and article rows, but not the author header view or the
     * load-more footer.
     */
    private List<MySection> rows() {
        return ((BossSayAdapter) list.getAdapter()).getData();
    }

    /** Each row as its year (header) or its date. */
    private static String text(List<MySection> rows, int from, int to) {
        StringBuilder out = new StringBuilder();
        for (MySection row : rows.subList(from, to)) {
            out.append(row.isHeader ? row.header : row.t.createTime.substring(0, 10)).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * The author row lives in the list's header at position 0, so the list is scrolled there and
     * laid out before the inner RecyclerView is looked up. The later steps also call this just to
     * bring the list back to the top.
     */
    private RecyclerView authors() {
        list.scrollToPosition(0);
        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        return list.getLayoutManager().findViewByPosition(0).findViewById(R.id.boss_say_header_recycler);
    }

    @Test
    public void articlesComeInYearSectionsTwentyAPage() throws Exception {
        open();
        assertEquals(5, authors().getAdapter().getItemCount());
        // 21 is the first page's 20 articles, all from 2025, plus the single 2025 header.
        assertEquals(21, rows().size());
        assertEquals("2025 2025-01-20 2025-01-19", text(rows(), 0, 3));

        // Scrolling to the end loads page 2: the last five, of the year before. A failed page
        // shows the failed footer, and a tap on it asks for that page again.
        JsonObject info = server.data().getAsJsonObject("info");
        // With info.days taken out of the server data, the next page request is expected to fail.
        // The array is kept so it can be put back before the retry.
        JsonArray days = info.remove("days").getAsJsonArray();
        // The last adapter position is the load-more footer. The count includes the header view
        // and the footer as well as the rows.
        int footer = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(footer);
        waitFor(() -> list.findViewHolderForAdapterPosition(footer) != null);
        pass(100);
        waitFor(() -> list.findViewHolderForAdapterPosition(footer).itemView.findViewById(R.id.refresh_load_fail)
                .getVisibility() == View.VISIBLE);
        // Restored before the tap, so the retried request gets page 2.
        info.add("days", days);
        list.findViewHolderForAdapterPosition(footer).itemView.performClick();
        waitFor(() -> list.findViewHolderForAdapterPosition(footer) != null);
        pass(100);
        // 27 = 21 + the 5 articles of page 2 + one 2024 header. The new year gets its own header
        // even though it begins on a new page.
        waitFor(() -> rows().size() == 27);
        // Rows 20 to 26: the last 2025 article, then the 2024 header, then the five 2024 dates in
        // descending order.
        assertEquals("2025-01-01 2024 2024-12-31 2024-12-30 2024-12-29 2024-12-28 2024-12-27", text(rows(), 20, 27));

        // Pulling down at the top (the layout's refresh listener) starts over at page 1.
        authors();
        // A pull gesture cannot be driven here, so the listener the fragment set is read from
        // SwipeRefreshLayout's private mListener field and called directly. setRefreshing(true)
        // first puts the spinner in the state a pull leaves it in.
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.easyRefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        pass(100);
        // Back to 21 rows means only page 1 is loaded again. The spinner is expected to be turned
        // off once that load ends.
        waitFor(() -> rows().size() == 21 && !refresh.isRefreshing());
    }

    @Test
    public void articleTapAsksForLoginThenOpensThatDay() {
        open();
        // Position 3 is the 2025-01-19 article, because the header view and the 2025 year row come
        // before 2025-01-20.
        tap(list, 3); // header view, year row, 2025-01-20, 2025-01-19
        Intent login = opened(LoginAct.class);
        assertEquals("bossFrag", login.getStringExtra("fromAct"));

        LoginAct act = Robolectric.buildActivity(LoginAct.class, login).setup().get();
        ((EditText) act.findViewById(R.id.et_phone)).setText("13800000001");
        act.findViewById(R.id.btn_login).performClick();
        // Once LoginAct finishes, the tap made while logged out goes on and opens the day screen
        // for the tapped article's date.
        waitFor(act::isFinishing);
        Intent daily = opened(DailyDynamicActivity.class);
        assertEquals("2025-01-19", daily.getStringExtra("date"));
        assertEquals("3", daily.getStringExtra("type"));

        // Logged in, an author opens the search results, "more" the search page.
        tap(authors(), 1);
        Intent result = opened(BossSearchResultActivity.class);
        // Author position 1 is expected to be 李明, and the result screen carries the same type "3"
        // as the day screen.
        assertEquals("李明", result.getStringExtra("name"));
        assertEquals("3", result.getStringExtra("type"));
        fragment.getView().findViewById(R.id.boss_recommend_more).performClick();
        assertEquals("3", opened(BossSearchActivity.class).getStringExtra("type"));
    }

    @Test
    public void arrangePutsTheYearBeforeEachYearsArticles() {
        // Four dates in descending order across three years. arrange should put a header before
        // the first article of each year and keep the article order, giving seven rows.
        List<MySection> page = new ArrayList<>();
        for (String date : new String[]{"2025-01-02", "2025-01-01", "2024-12-31", "2023-06-01"}) {
            BossSayEntity.ArticleBean article = new BossSayEntity.ArticleBean();
            article.createTime = date + " 08:00:00";
            page.add(new MySection(article));
        }
        List<MySection> rows = SectionHelper.arrange(page);
        assertEquals("2025 2025-01-02 2025-01-01 2024 2024-12-31 2023 2023-06-01", text(rows, 0, rows.size()));
    }
}
