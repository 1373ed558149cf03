/*
 * Shows the user's collected items as tabs, one tab and one fragment per category that the
 * presenter returns. initView sets up the title bar, builds InfoIndexPresenterImpl for this view
 * and asks it to load. showCategories then fills two parallel lists, tab names and fragments,
 * which the inner pager adapter reads by position. The last category gets a CollectBossSayFragment
 * and every earlier one a CollectBusinessProspectFragment. memberLevel is read from the launch
 * extras and is not used anywhere else in this class.
 */
package com.pellenex.zhimayuedu.model.mine.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.commlib.widget.smarttablayout.SmartTabLayout;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.InfoIndexEntity;
import com.pellenex.zhimayuedu.model.information.InfoIndexContract;
import com.pellenex.zhimayuedu.model.information.InfoIndexPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 收藏
 */
public class MineCollectActivity extends BaseAct<InfoIndexContract.InfoIndexPresenter> implements InfoIndexContract.InfoIndexView {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.smartTabLayout)
    SmartTabLayout mSmartTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private List<String> categoryNames = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private int memberLevel;

    @Override
    protected void initData(Bundle extras) {
        super.initData(extras);
        // getInt is called on extras directly, so this screen must be launched with a non-null
        // bundle; a missing key gives 0.
        memberLevel = extras.getInt("memberLevel");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_collect;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle("收藏");
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // presenter 在构造时绑定到本页面
        new InfoIndexPresenterImpl(DataManager.getInstance(mContext), this);
        // Nothing in this class assigns mPresenter, so this call relies on the constructor just
        // above having set it.
        mPresenter.loadData();

    }

    /**
     * Builds a new adapter over the current contents of both lists and selects the first page. It
     * then reattaches the tab strip, so the tabs match however many categories have been added so
     * far.
     */
    private void setupViewPager() {
        CollectPagerAdapter adapter = new CollectPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mSmartTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void showCategories(List<InfoIndexEntity> entities) {
        if (entities != null && entities.size() > 0) {
            // Example: categories A, B, C give tabs A, B, C, with prospect fragments for A and B
            // and a boss-say fragment for C. Each pass adds exactly one name and one fragment,
            // which keeps the two lists aligned by index.
            for (int i = 0; i < entities.size(); i++) {
                categoryNames.add(entities.get(i).categoryName);
                if (i == entities.size()-1){
                    fragments.add(CollectBossSayFragment.newInstance(entities.get(i).id));
                }else{
                    fragments.add(CollectBusinessProspectFragment.newInstance(entities.get(i).id));
                }
                // This runs inside the loop, so n categories rebuild the adapter n times and the
                // last pass shows the full set. A null or empty list adds nothing and leaves the
                // pager without an adapter.
                setupViewPager();
            }
        }
    }



    @Override
    public void showError(int code, String message) {

    }

    private class CollectPagerAdapter extends FragmentPagerAdapter {

        CollectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from categoryNames alone, so getItem depends on fragments being
            // the same length.
            return categoryNames == null ? 0 : categoryNames.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryNames == null ? null : categoryNames.get(position);
        }
    }
}
