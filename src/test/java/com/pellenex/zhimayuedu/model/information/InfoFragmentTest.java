/*
 * Robolectric test of the information tab. Once the categories load, the pager holds one page per
 * category, each with its tab title and a type argument counting up from 1. The last page is the
 * boss-say list and the others are business-prospect lists. The test also checks that setting the
 * tab fragment's user-visible hint is passed on to the current page.
 */
package com.pellenex.zhimayuedu.model.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pellenex.commlib.widget.smarttablayout.SmartTabLayout;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.model.information.business.BusinessProspectFragment;
import com.pellenex.zhimayuedu.model.information.say.BossSayFragment;

import org.junit.Test;

public class InfoFragmentTest extends InfoScreens {

    @Test
    public void categoriesBecomeTabsWithTheBossSayListLast() {
        InfoFragment tab = showTab(InfoFragment.class);
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        // Waits for the pager to get its adapter before reading any pages.
        waitFor(() -> pager.getAdapter() != null);

        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        SmartTabLayout strip = tab.getView().findViewById(R.id.smartTabLayout);
        assertEquals(3, pages.getCount());
        String[] titles = {"商业前景", "行业动态", "大佬说"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) strip.getTabAt(i)).getText().toString());
            // Page i gets type i + 1, so the three tabs carry types 1, 2 and 3.
            assertEquals(i + 1, pages.getItem(i).getArguments().getInt("type"));
            assertEquals(i == 2 ? BossSayFragment.class : BusinessProspectFragment.class, pages.getItem(i).getClass());
        }

        // The tab's visibility reaches the page on show.
        pager.setCurrentItem(2);
        Fragment bossSay = pages.getItem(2);
        // Waits until the third page is resumed, so the hint changes below reach a live page.
        waitFor(bossSay::isResumed);
        // Hiding and then showing the tab must be mirrored in the boss-say page's hint.
        tab.setUserVisibleHint(false);
        assertFalse(bossSay.getUserVisibleHint());
        tab.setUserVisibleHint(true);
        assertTrue(bossSay.getUserVisibleHint());
    }
}
