/*
 * Builds the three tab fragments once per activity object and serves them through a
 * FragmentPagerAdapter whose titles come from a string array resource. The tab strip is bound to
 * the pager after the adapter is set so it can read the count and the titles. Three buttons open
 * other screens through openActivity with no extras.
 */
package com.pellenex.zhimayuedu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.smarttablayout.SmartTabLayout;
import com.pellenex.zhimayuedu.model.course.CourseFragment;
import com.pellenex.zhimayuedu.model.home.business.BusinessOppAct;
import com.pellenex.zhimayuedu.model.information.InfoFragment;
import com.pellenex.zhimayuedu.model.magazine.MagazineFrag;
import com.pellenex.zhimayuedu.model.mine.collect.MineCollectActivity;
import com.pellenex.zhimayuedu.model.mine.invite.InviteCompanyAct;

/**
 * The app's start: the course, information and magazine tabs, and the entries to the business
 * opportunities, the collections and the invite screen.
 */
public class MainActivity extends BaseAct<Object> {

    /**
     * The adapter returns these instances by position, so their order must match
     * R.array.main_tabs, which needs at least three entries.
     */
    private final Fragment[] tabs = {new CourseFragment(), new InfoFragment(), new MagazineFrag()};

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // A limit equal to the tab count keeps every page's fragment attached, so pages stay in
        // place when the user moves two tabs away.
        viewPager.setOffscreenPageLimit(tabs.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for that position; after a restore, the restored fragments are shown
                // instead of these.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((SmartTabLayout) findViewById(R.id.smartTabLayout)).setViewPager(viewPager);
        findViewById(R.id.btn_business_opp).setOnClickListener(v -> openActivity(BusinessOppAct.class));
        findViewById(R.id.btn_collect).setOnClickListener(v -> openActivity(MineCollectActivity.class));
        findViewById(R.id.btn_invite).setOnClickListener(v -> openActivity(InviteCompanyAct.class));
    }
}
