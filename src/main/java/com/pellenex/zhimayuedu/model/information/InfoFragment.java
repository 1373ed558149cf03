/*
 * Shows the information tab as a pager of category pages with a tab strip. initData creates the
 * presenter and asks it to load categories. The presenter answers through showCategories, which
 * fills the parallel titles and fragments lists and only then attaches the pager adapter and the
 * tabs. onUserVisible and onUserInvisible pass this fragment's visibility down to the current
 * page, and showError hides loading and toasts the message.
 */
package com.pellenex.zhimayuedu.model.information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pellenex.commlib.base.BaseFragment;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.widget.smarttablayout.SmartTabLayout;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.InfoIndexEntity;
import com.pellenex.zhimayuedu.model.information.business.BusinessProspectFragment;
import com.pellenex.zhimayuedu.model.information.say.BossSayFragment;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseFragment<InfoIndexContract.InfoIndexPresenter> implements InfoIndexContract.InfoIndexView {

    @BindView(R.id.smartTabLayout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.root)
    RelativeLayout root;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.frag_information;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The new presenter is not stored here; loadData is then called through mPresenter, which
        // this call expects to be set by now.
        new InfoIndexPresenterImpl(DataManager.getInstance(mContext), this);
        mPresenter.loadData();
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        // The pager lives inside this fragment, so its pages go through the child fragment
        // manager. The tab strip is given the pager only after the adapter is set.
        mViewPager.setAdapter(new InfoPagerAdapter(getChildFragmentManager()));
        mViewPager.setCurrentItem(0);
        mSmartTabLayout.setViewPager(mViewPager);
    }

    /** *********************************MVP交互接口********************************* **/

    @Override
    public void showCategories(List<InfoIndexEntity> data) {
        // Titles and fragments are appended in step, one of each per category, so the adapter's
        // count taken from titles matches the fragments it indexes. With null or empty data
        // nothing is added and the pager is left without an adapter. For three categories, indexes
        // 0 and 1 get BusinessProspectFragment and index 2 gets BossSayFragment.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                titles.add(data.get(i).categoryName);
                // 最后一个分类使用老板说页面
                if (i == data.size() - 1) {
                    fragments.add(BossSayFragment.newInstance(data.get(i).id));
                } else {
                    fragments.add(BusinessProspectFragment.newInstance(data.get(i).id));
                }
            }
            setupViewPager();
        }

    }

    @Override
    public void showError(int errorCode, String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }

    public boolean a() {
        return false;
    }


    /**
     * ************************************************************************
     * <p>
     * Fragment ViewPager 切换生命周期处理
     * </p>
     * ***********************************************************************
     **/

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // fragments stays empty until showCategories has filled it. mViewPager is null once the
        // views are unbound, so both are checked before the current page is used.
        if (fragments.size() > 0 && mViewPager != null) {
            fragments.get(mViewPager.getCurrentItem()).setUserVisibleHint(true);
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (fragments.size() > 0 && mViewPager != null) {
            fragments.get(mViewPager.getCurrentItem()).setUserVisibleHint(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves pages straight from fragments by position and takes the count and tab titles from
     * titles, so the two lists must stay the same length.
     */
    private class InfoPagerAdapter extends FragmentPagerAdapter {
        InfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles == null ? null : titles.get(position);
        }
    }
}
