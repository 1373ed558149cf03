/*
 * Shows one business opportunity in detail: an image banner, a price and remaining count, the
 * description, a contact line, a question with three answers, and a list of records. The
 * opportunity id comes from the "id" bundle extra. initView sets up the presenter and the views,
 * then asks for the detail, and the result returns through showDetail or showError. Answer clicks
 * act as a single choice. A tap on the status bar shows the review remark only when showDetail has
 * set the failed-review label.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.util.ScreenUtils;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.config.BannerConfig;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BusinessOppDetailEntity;
import com.pellenex.zhimayuedu.model.home.business.adapter.BusinessOppDetailAdapter;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppManagerDetailContract;
import com.pellenex.zhimayuedu.model.home.business.presenter.BusinessOppManagerDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商机细节管理页面
 */

public class BusinessOppManagerDetailAct extends BaseAct<BusinessOppManagerDetailContract.Presenter>
        implements BusinessOppManagerDetailContract.View {
    @BindView(R.id.cb_banner)
    public Banner mBanner;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView mScrollView;
    @BindView(R.id.tv_take_bonus)
    public TextView mTvTakeBonus;
    @BindView(R.id.fl_take_bonus)
    public FrameLayout mFlTakeBonus;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.tv_surplus)
    public TextView mTvSurplus;
    @BindView(R.id.tv_introduction)
    public TextView mTvIntroduction;
    @BindView(R.id.tv_contact)
    public TextView mTvContact;
    @BindView(R.id.question)
    public TextView mTvQuestion;
    @BindView(R.id.tv_answer1)
    public TextView mTvAnswer1;
    @BindView(R.id.tv_answer2)
    public TextView mTvAnswer2;
    @BindView(R.id.tv_answer3)
    public TextView mTvAnswer3;
    @BindView(R.id.rl_gainer)
    public RelativeLayout mRlGainer;


    /**
     * Read from the "id" extra in getBundleExtras and passed to loadDetail, so it is null when the
     * extra is absent.
     */
    private String adId;
    private int answerTotal;
    /**
     * Kept from the last showDetail so that onClickTakeBonus can show it later as a toast.
     */
    private String remark;
    BusinessOppDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_business_opp_manager_detail;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // This runs before initView, which relies on adId already being set when it calls
        // loadDetail.
        adId = bundle.getString("id");
    }

    @Override
    protected void initView(Bundle bundle) {
        getWindow().setBackgroundDrawable(null);
        // The presenter is not stored here, yet mPresenter is used a few lines later, so this
        // constructor must leave mPresenter set before loadDetail is called.
        new BusinessOppManagerDetailPresenter(DataManager.getInstance(this), this);
        setStatusBarColor(R.color.color_transparent);
        adjustBannerHeight();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusinessOppDetailAdapter(R.layout.item_business_opp_detail);
        mRecyclerView.setAdapter(adapter);
        // Nested scrolling is turned off because the list sits inside mScrollView, so the outer
        // view scrolls the whole page as one unit.
        mRecyclerView.setNestedScrollingEnabled(false);
        mPresenter.loadDetail(adId, "0");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Banner auto-play starts here and stops in onPause, so it only runs while the screen is
        // in the foreground.
        mBanner.startAutoPlay();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();
    }

    /**
     * 调整轮播图的高度
     */
    private void adjustBannerHeight() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Gives the banner a 4:3 aspect ratio based on screen width. The width is divided by 4
        // before the result is multiplied, so a 1081px width gives 270 * 3 = 810 instead of
        // 810.75.
        params.height = (ScreenUtils.getScreenWidth(this) / 4) * 3;
        mBanner.setLayoutParams(params);
    }

    @OnClick(R.id.iv_left_back)
    public void onClickBack() {
        finish();
    }

    /**
     * The three answer handlers clear all selections before selecting one, so at most one answer
     * is shown as selected.
     */
    @OnClick(R.id.tv_answer1)
    public void onClickAnswer1() {
        clearAnswerSelection();
        mTvAnswer1.setSelected(true);

    }

    @OnClick(R.id.tv_answer2)
    public void onClickAnswer2() {
        clearAnswerSelection();
        mTvAnswer2.setSelected(true);
    }

    @OnClick(R.id.tv_answer3)
    public void onClickAnswer3() {
        clearAnswerSelection();
        mTvAnswer3.setSelected(true);
    }


    @OnClick(R.id.fl_take_bonus)
    public void onClickTakeBonus(){
        // The check compares against the exact label that showDetail sets for adStatus 4. A tap
        // while any other status is shown does nothing, and a change to that label must be made in
        // both places.
        if (!mTvTakeBonus.getText().toString().equals("审核未通过")) {
            return;
        }
        ToastUtils.show(remark);
    }

    public void clearAnswerSelection() {
        mTvAnswer1.setSelected(false);
        mTvAnswer2.setSelected(false);
        mTvAnswer3.setSelected(false);

    }

    @Override
    public void showDetail(BusinessOppDetailEntity entity) {
        // A null entity leaves the screen as it was. entity.ad is read without a null check.
        if (entity != null) {
            BusinessOppDetailEntity.Info info = entity.ad;
            List<String> banners = new ArrayList<>();
            // Only non-empty image URLs are used, so the banner gets between zero and three images
            // in field order.
            if (!StringUtils.isEmpty(info.detailImage1)) {
                banners.add(info.detailImage1);
            }
            if (!StringUtils.isEmpty(info.detailImage2)) {
                banners.add(info.detailImage2);
            }
            if (!StringUtils.isEmpty(info.detailImage3)) {
                banners.add(info.detailImage3);
            }
            mBanner.setImages(banners).setImageLoader(new BannerConfig()).start();
            answerTotal =info.answerCount+info.inviteAnswerCount;
            remark = info.remark;
            String adStatus;
            String price = String.format(mContext.getString(R.string.money_split), info.amountMoney, info.amountNumber);
            // Every status except 2 keeps this grey background, and only the in-progress status
            // switches to the blue one.
            int drawableRes = R.drawable.shape_c4_matchb8b8b8;
            switch (info.adStatus) {
                case 1:
                    adStatus = "审核中";
                    break;
                case 2:
                    adStatus = "进行中";
                    drawableRes = R.drawable.shape_c4_match0071ce;
                    break;
                case 3:
                    adStatus = "已结束";
                    break;
                case 4:
                    adStatus = "审核未通过";
                    // Only status 4 adds the tip icon. setBounds must be called because
                    // setCompoundDrawables draws the drawable with its current bounds.
                    Drawable drawable = ContextCompat.getDrawable(this,R.mipmap.business_tip);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    mTvTakeBonus.setCompoundDrawables(drawable, null, null, null);
                    break;
                // An unknown status code is shown as under review, the same as status 1.
                default:
                    adStatus = "审核中";
            }
            mTvTakeBonus.setText(adStatus);
            mFlTakeBonus.setBackgroundResource(drawableRes);
            mTvPrice.setText(price);
            mTvSurplus.setText(String.format(mContext.getString(R.string.surplus_number), info.surplusNumber));
            mTvIntroduction.setText(info.adContent);
            // The contact line is only made visible here, so an empty contact leaves it in
            // whatever visibility the layout gives it.
            if (!StringUtils.isEmpty(info.contactWay)) {
                mTvContact.setVisibility(View.VISIBLE);
                mTvContact.setText(String.format(getString(R.string.contact_way), info.contactWay));
            }

            mTvQuestion.setText(info.question);
            mTvAnswer1.setText(info.answer1);
            mTvAnswer2.setText(info.answer2);
            mTvAnswer3.setText(info.answer3);
            // The records list, and the section that holds it, only appear when there is at least
            // one record. A null or empty list leaves both untouched.
            if (entity.adRecordList != null && entity.adRecordList.size() != 0) {
                adapter.setNewData(entity.adRecordList);
                mRlGainer.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Load failures only show the message. The code is ignored and no view is reset.
     */
    @Override
    public void showError(int code, String msg) {
        ToastUtils.show(msg);
    }
}
