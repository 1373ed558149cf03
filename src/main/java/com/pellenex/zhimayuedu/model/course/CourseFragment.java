/*
 * Shows course categories as pager tabs and a continue-play row, and records a member-status flag.
 * initView wires a course presenter and a member presenter to this view, registers for EventBus
 * messages and sets up the title bar. onFirstUserVisible loads members, categories and, when a
 * "utoken" is stored, the continue-play record; later visibilities reload members and categories
 * only. Presenter callbacks fill the view: showCategories rebuilds the pager, showContinuePlay
 * shows or hides the row from which onViewClicked opens CoursePlayAct, and onMemberList stores
 * "isNewMember" in preferences. Network-change and play-record events trigger reloads, and
 * onDestroy unregisters the bus and the network receiver.
 */
package com.pellenex.zhimayuedu.model.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.base.BaseFragment;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.commlib.widget.smarttablayout.SmartTabLayout;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.receiver.NetworkReceiver;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.CourseCategoryEntity;
import com.pellenex.zhimayuedu.entity.CourseContinuePlayEntity;
import com.pellenex.zhimayuedu.entity.MyMemberEntity;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.course.contract.CourseContract;
import com.pellenex.zhimayuedu.model.course.presenter.CoursePresenterImpl;
import com.pellenex.zhimayuedu.model.mine.member.contract.MemberContract;
import com.pellenex.zhimayuedu.model.mine.member.presenter.MemberPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragment extends BaseFragment<CourseContract.CoursePresenter>
        implements CourseContract.CourseView, MemberContract.MemberView {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.learn_record_name)
    TextView learnRecordName;
    @BindView(R.id.learn_record_ll)
    LinearLayout learnRecordLl;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Read by CoursePagerAdapter. It is null until showCategories runs, and getCount then reports
     * 0 pages.
     */
    private List<CourseCategoryEntity> categories;
    //继续播放
    private CourseContinuePlayEntity continuePlay;
    /**
     * Kept in a field, unlike the course presenter, because both visibility callbacks make member
     * requests on it directly.
     */
    private MemberPresenter memberPresenter;
    //判断是不是成为本地的会员
    private boolean newMember;
    /**
     * Kept so onDestroy can unregister it from the same activity.
     */
    private NetworkReceiver networkReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The instance is not kept in a local field; later calls go through mPresenter
        // instead.
        new CoursePresenterImpl(DataManager.getInstance(mContext), this);
        memberPresenter = new MemberPresenter(DataManager.getInstance(mContext), this);
        // Paired with the unregister in onDestroy. Until then onEventMessage receives messages on
        // the main thread.
        EventBus.getDefault().register(this);
        networkReceiver = new NetworkReceiver(getActivity());
        mTitleBar.setTitle("微课");
        mTitleBar.setLeftImageResource(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessageEntity eventMessage) {
        switch (eventMessage.getType()) {
            case "network_change":
                // Reloads only when a non-empty "utoken" is stored. With none, the network change
                // is ignored.
                String utoken = SpUtils.getString(getActivity(), "utoken", "");
                if (!StringUtils.isEmpty(utoken)) {
                    mPresenter.loadCategories();
                    //继续播放
                    mPresenter.loadContinuePlay();
                }
                break;
            // Only the continue-play row is refreshed here, and the categories stay as they are.
            case "refresh_play_record":
                String utoken1 = SpUtils.getString(getActivity(), "utoken", "");
                if (!StringUtils.isEmpty(utoken1)) {
                    mPresenter.loadContinuePlay();
                }
                break;
        }
    }


    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        //请求会员
        memberPresenter.loadMemberList();
        //课程分类
        mPresenter.loadCategories();
        //继续播放
        String utoken = SpUtils.getString(getActivity(), "utoken", "");
        // The continue-play request needs the stored token, but the member list and categories are
        // requested regardless.
        if (!StringUtils.isEmpty(utoken)) {
            mPresenter.loadContinuePlay();
        }
    }

    @Override
    protected void onUserVisible() {
        // Later visibilities refresh members and categories but not continue-play, which is
        // updated through the refresh_play_record and network_change events instead.
        super.onUserVisible();
        memberPresenter.loadMemberList();
        mPresenter.loadCategories();
    }

    /**
     * One page per category, each a CourseTabFragment built from the category id.
     */
    private class CoursePagerAdapter extends FragmentPagerAdapter {
        CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return CourseTabFragment.newInstance(categories.get(position).id);
        }

        @Override
        public long getItemId(int position) {
            // Returning the category id makes FragmentPagerAdapter tag each page by category
            // rather than by position, so a rebuilt list reuses the fragment for a category that
            // moved.
            return categories.get(position).id;
        }

        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories == null ? null : categories.get(position).categoryName;
        }
    }

    /**
     * Runs on every showCategories call. A fresh adapter replaces the old one, the pager returns
     * to the first tab, and the tab strip is rebound after the adapter so its titles come from the
     * new list.
     */
    private void setupViewPager() {
        mViewPager.setAdapter(new CoursePagerAdapter(getChildFragmentManager()));
        mViewPager.setCurrentItem(0);
        mSmartTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void showContinuePlay(CourseContinuePlayEntity entity) {
        // A null entity only hides the row, and continuePlay keeps any earlier value.
        if (entity != null) {
            this.continuePlay = entity;
            learnRecordLl.setVisibility(View.VISIBLE);
            learnRecordName.setText(entity.chapterName);
        } else {
            learnRecordLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCategories(List<CourseCategoryEntity> categories) {
        this.categories = categories;
        setupViewPager();
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtils.show(msg);
    }

    /**
     * An empty list stores false. Otherwise any entry of type 1 or 2 stores true: types [2, 3] and
     * [3, 1] store true, and [3] stores false.
     */
    @Override
    public void onMemberList(List<MyMemberEntity> data) {
        if (data.size() == 0) {
            newMember = false;
        }
        for (MyMemberEntity entity : data) {
            if (entity.memberType == 1 || entity.memberType == 2) {
                newMember = true;
                break;
            } else {
                newMember = false;
            }
        }
        // Written on every call, including for an empty list, where newMember is false.
        SpUtils.putBoolean(this.getContext(), "isNewMember", newMember);
    }

    /**
     * Member load errors are ignored, so the stored flag keeps its last value.
     */
    @Override
    public void showMemberError(int code, String msg) {

    }

    @OnClick(R.id.learn_record_ll)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // continuePlay is set only by a non-null showContinuePlay, which is also the only path
        // that makes this row visible.
        bundle.putInt("weikeId", continuePlay.weikeId);
        bundle.putString("vid", continuePlay.videoId);
        bundle.putString("playTime", continuePlay.playTime);
        // orderId is put in the bundle only when non-empty; otherwise the key is absent.
        if (!StringUtils.isEmpty(continuePlay.orderId)) {
            bundle.putString("orderId", continuePlay.orderId);
        }
        openActivity(CoursePlayAct.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initView.
        EventBus.getDefault().unregister(this);
        networkReceiver.unregister(getActivity());
    }
}
