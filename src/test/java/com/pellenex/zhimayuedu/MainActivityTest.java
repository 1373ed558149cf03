/*
 * Starts MainActivity once and checks its tab setup and its shortcut buttons. It reads the tab
 * strip's labels in order, instantiates each pager position to check its fragment class, and
 * clicks three buttons in turn, checking each against the next activity started.
 */
package com.pellenex.zhimayuedu;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenex.zhimayuedu.model.course.CourseFragment;
import com.pellenex.zhimayuedu.model.home.business.BusinessOppAct;
import com.pellenex.zhimayuedu.model.information.InfoFragment;
import com.pellenex.zhimayuedu.model.magazine.MagazineFrag;
import com.pellenex.zhimayuedu.model.mine.collect.MineCollectActivity;
import com.pellenex.zhimayuedu.model.mine.invite.InviteCompanyAct;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheThreeTabsAndOpensTheEntries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // SmartTabLayout holds its tabs in one strip.
        LinearLayout strip = (LinearLayout) ((ViewGroup) main.findViewById(R.id.smartTabLayout)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Each label is followed by a space, so the expected string ends in one too.
            titles.append(((TextView) strip.getChildAt(i)).getText()).append(' ');
        }
        assertEquals("微课 资讯 杂志 ", titles.toString());
        // instantiateItem returns the page object for a position, so its class shows which
        // fragment the adapter puts there.
        assertEquals(CourseFragment.class, pager.getAdapter().instantiateItem(pager, 0).getClass());
        assertEquals(InfoFragment.class, pager.getAdapter().instantiateItem(pager, 1).getClass());
        assertEquals(MagazineFrag.class, pager.getAdapter().instantiateItem(pager, 2).getClass());

        int[] buttons = {R.id.btn_business_opp, R.id.btn_collect, R.id.btn_invite};
        Class<?>[] screens = {BusinessOppAct.class, MineCollectActivity.class, InviteCompanyAct.class};
        // buttons and screens are parallel arrays: the click on buttons[i] must start screens[i],
        // and startedActivity takes one intent per click, so each check sees only its own.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), startedActivity().getComponent().getClassName());
        }
    }

}
