/*
 * Shows one business opportunity's detail and lets a logged-in user answer its question to claim a
 * bonus. initView registers on EventBus, creates the presenter, sizes the banner and sets up the
 * record list, then requests the detail for the id read in getBundleExtras; the presenter answers
 * through showDetail or showError. The three answer views act as a single-choice group whose index
 * is sent with takeBonus, and the result returns through onTakeBonusSuccess or onTakeBonusFailed.
 * A "pay_suc" event reloads the detail.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.util.DensityUtils;
import com.pellenex.commlib.util.DialogUtils;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.comm.dialog.listener.OnConfirmListener;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.comm.config.BannerConfig;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BusinessOppDetailEntity;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppDetailContract;
import com.pellenex.zhimayuedu.model.home.business.adapter.BusinessOppDetailAdapter;
import com.pellenex.zhimayuedu.model.home.business.helper.ImagePreviewHelper;
import com.pellenex.zhimayuedu.model.home.business.presenter.BusinessOppDetailPresenter;
import com.pellenex.zhimayuedu.model.mine.user.LoginAct;
import com.pellenex.zhimayuedu.model.webview.X5WebViewAct;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 业务机会详情页
 */
public class BusinessOppDetailAct extends BaseAct<BusinessOppDetailContract.Presenter> implements BusinessOppDetailContract.View {

    @BindView(R.id.cb_banner)
    public Banner mBanner;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView mScrollView;
    @BindView(R.id.btn_take_bonus)
    public Button mBtnTakeBonus;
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
     * Adapter for the record list; it is created in initView and filled by showDetail only when
     * the record list has entries.
     */
    BusinessOppDetailAdapter adapter;

    /**
     * Read from the launching bundle's "id" extra; it is sent with every detail request and
     * takeBonus call and passed to the upgrade web page.
     */
    private String adId;
    /**
     * Holds the non-empty detail image URLs from the last showDetail; it is null until then, and
     * banner clicks pass it to the preview helper with the clicked position.
     */
    private List<String> imageUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.act_business_opp_detail;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        adId = bundle.getString("id");
    }

    @Override
    protected void initView(Bundle bundle) {
        getWindow().setBackgroundDrawable(null);
        // Registered here and unregistered in onDestroy, so onEventMessage receives events only
        // while the activity is alive.
        EventBus.getDefault().register(this);
        // The new presenter is not stored here, yet mPresenter is used later in this method, so
        // this construction must stay before that call.
        new BusinessOppDetailPresenter(DataManager.getInstance(this), this);
        setStatusBarColor(R.color.color_transparent);
        initBannerSize();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter = new BusinessOppDetailAdapter(R.layout.item_business_opp_detail));
        // Nested scrolling is turned off because the list sits inside the NestedScrollView, which
        // then scrolls the list and the page together.
        mRecyclerView.setNestedScrollingEnabled(false);

        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                ImagePreviewHelper.show(mContext, position, imageUrls);
            }
        });

        // This is the initial load; onEventMessage repeats the same request on "pay_suc".
        mPresenter.getBusinessOppDetail(adId, "0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-play runs only while the activity is resumed, and onPause stops it.
        mBanner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Banner height is three quarters of the screen width
    private void initBannerSize() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The division happens first as integers: a width of 1080 gives 1080/4 = 270, and 270*3 =
        // 810 px; a width of 1082 also gives 810 because the remainder is dropped.
        params.height = DensityUtils.getScreenWidth(this) / 4 * 3;
        mBanner.setLayoutParams(params);
    }

    @OnClick(R.id.fl_left_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_answer1)
    public void onClickAnswer1() {
        // Clearing all answers before selecting one keeps at most one answer selected, and
        // getSelectedAnswer relies on that to report a single choice.
        clearAnswers();
        mTvAnswer1.setSelected(true);
    }

    @OnClick(R.id.tv_answer2)
    public void onClickAnswer2() {
        clearAnswers();
        mTvAnswer2.setSelected(true);
    }

    @OnClick(R.id.tv_answer3)
    public void onClickAnswer3() {
        clearAnswers();
        mTvAnswer3.setSelected(true);
    }

    @OnClick(R.id.btn_take_bonus)
    public void onClickTakeBonus() {
        // The claim proceeds only while the button shows the claimable label that showDetail sets
        // for statuses -1 and 3 and any unlisted status, so any other label makes the tap do
        // nothing. The login check runs second, so a logged-out user is sent to login only while
        // the bonus is still claimable.
        if (mBtnTakeBonus.getText().toString().equals("领奖学金") && checkLoggedIn()) {
            // 0 means no answer view is selected, so the user is asked to pick an answer and no
            // request is sent.
            if (getSelectedAnswer() == 0) {
                ToastUtils.show(getString(R.string.sel_answer));
            } else {
                // Sends the 1-based index of the chosen answer; for example, with the second
                // answer selected this passes 2.
                mPresenter.takeBonus(getSelectedAnswer(), 0, adId);
            }
        }
    }

    private int getSelectedAnswer() {
        // Checks answers 1, 2 and 3 in that order and returns the first selected one, or 0 when
        // none is selected.
        return mTvAnswer1.isSelected() ? 1 : mTvAnswer2.isSelected() ? 2 : mTvAnswer3.isSelected() ? 3 : 0;
    }

    private boolean checkLoggedIn() {
        // A missing or empty stored token counts as logged out; login then opens with a fromAct
        // tag naming this screen, and the false result stops the claim.
        String utoken = SpUtils.getString(this, "utoken", "");
        if (StringUtils.isEmpty(utoken)) {
            Bundle bundle = new Bundle();
            bundle.putString("fromAct", "business_opp_detail");
            openActivity(LoginAct.class, bundle);
            return false;
        }
        return true;
    }


    public void clearAnswers() {
        mTvAnswer1.setSelected(false);
        mTvAnswer2.setSelected(false);
        mTvAnswer3.setSelected(false);
    }


    @Override
    public void showDetail(BusinessOppDetailEntity entity) {
        // A null entity leaves the screen unchanged.
        if (entity != null) {
            BusinessOppDetailEntity.Info ad = entity.ad;
            // Only non-empty image fields are kept: with image 2 empty, the banner shows images 1
            // and 3, and banner position 1 maps to image 3 in imageUrls as well.
            List<String> images = new ArrayList<>();
            if (!StringUtils.isEmpty(ad.detailImage1)) {
                images.add(ad.detailImage1);
            }
            if (!StringUtils.isEmpty(ad.detailImage2)) {
                images.add(ad.detailImage2);
            }
            if (!StringUtils.isEmpty(ad.detailImage3)) {
                images.add(ad.detailImage3);
            }
            // The list is stored before the banner starts, so banner click positions index the
            // same list the banner shows.
            imageUrls = images;
            mBanner.setImages(images).setImageLoader(new BannerConfig()).start();

            // amountMoney is parsed as a double for number formatting, and the money_split format
            // combines the result with amountNumber.
            String price = String.format(mContext.getString(R.string.money_split), StringUtils.formatNumber(Double
                    .parseDouble(ad.amountMoney)), ad.amountNumber);
            String btnText = null;
            int drawableRes = R.drawable.shape_c4_match0071ce;
            // Statuses -1 and 3 and any unlisted status leave the button claimable in the default
            // shape; 0 and 1 show the answered label and 2 the ended label, both using the
            // alternate shape. Only the label decides whether onClickTakeBonus acts.
            switch (ad.answerStatus) {
                case -1:
                case 3:
                    btnText = "领奖学金";
                    break;
                case 0:
                case 1:
                    btnText = "已答题";
                    drawableRes = R.drawable.shape_c4_matchb8b8b8;
                    break;
                case 2:
                    btnText = "已结束";
                    drawableRes = R.drawable.shape_c4_matchb8b8b8;
                    break;
                default:
                    btnText = "领奖学金";
                    break;
            }
            mBtnTakeBonus.setText(btnText);
            mBtnTakeBonus.setBackgroundResource(drawableRes);
            mTvPrice.setText(price);
            mTvSurplus.setText(String.format(mContext.getString(R.string.surplus_number), ad
                    .surplusNumber));
            mTvIntroduction.setText(ad.adContent);
            // An empty contact way leaves the contact view's visibility as it was.
            if (!StringUtils.isEmpty(ad.contactWay)) {
                mTvContact.setVisibility(View.VISIBLE);
                mTvContact.setText(String.format(getString(R.string.contact_way), ad.contactWay));
            }
            mTvQuestion.setText(ad.question);
            mTvAnswer1.setText(ad.answer1);
            mTvAnswer2.setText(ad.answer2);
            mTvAnswer3.setText(ad.answer3);

            // The records are set and the gainer block shown only when the list has entries;
            // otherwise both keep their previous state.
            if(entity.adRecordList != null && entity.adRecordList.size() != 0) {
                adapter.setNewData(entity.adRecordList);
                mRlGainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError(int errorType, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onTakeBonusSuccess(String money) {
        // Posts a business_opp_answer event on the default bus, then opens the correct-answer
        // screen with the money string.
        EventBus.getDefault().post(new EventMessageEntity("business_opp_answer"));
        Bundle bundle = new Bundle();
        bundle.putString("money", money);
        openActivity(BusinessOppCorrectAct.class, bundle);
    }

    @Override
    public void onTakeBonusFailed(int resultType, String msg) {
        // Each known code ends in a different state. 80001 offers the upgrade dialog and leaves
        // the button unchanged. 90001 and 100002 mark the button answered and 100001 marks it
        // ended, and all three stop it from being clickable. Only 90001 and 100001 post
        // business_opp_answer, and any other code just shows msg.
        switch (resultType) {
            case 80001:
                showUpgradeDialog();
                break;
            case 90001:
                mBtnTakeBonus.setText("已答题");
                mBtnTakeBonus.setClickable(false);
                mBtnTakeBonus.setBackgroundResource(R.drawable.shape_c4_matchb8b8b8);
                ToastUtils.show("答案不正确");
                EventBus.getDefault().post(new EventMessageEntity("business_opp_answer"));
                break;
            case 100001:
                mBtnTakeBonus.setText("已结束");
                mBtnTakeBonus.setClickable(false);
                mBtnTakeBonus.setBackgroundResource(R.drawable.shape_c4_matchb8b8b8);
                EventBus.getDefault().post(new EventMessageEntity("business_opp_answer"));
                ToastUtils.show("慢了一步，已领取完了哦");
                break;
            case 100002:
                mBtnTakeBonus.setText("已答题");
                mBtnTakeBonus.setClickable(false);
                mBtnTakeBonus.setBackgroundResource(R.drawable.shape_c4_matchb8b8b8);
                ToastUtils.show(msg);
                break;
            default:
                ToastUtils.show(msg);
                break;
        }

    }

    /**
     * Confirming the dialog opens the upgrade web page with this screen's fromAct tag and the
     * current ad id.
     */
    private void showUpgradeDialog() {
        DialogUtils.showConfirmDialog(this, getString(R.string.upgrade_member_text), getString(R.string
                .upgrade_member1), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", AppUrls.UPGRADE_MEMBER_URL);
                bundle.putString("fromAct", "business_opp_detail");
                bundle.putBoolean("show_title", true);
                bundle.putString("ad_id", adId);
                openActivity(X5WebViewAct.class, bundle);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessageEntity entity) {
        // Only "pay_suc" is handled: it reloads the detail with the same arguments as the first
        // load, so the button reflects the new state; other event types are ignored.
        switch (entity.getType()) {
            case "pay_suc":
                mPresenter.getBusinessOppDetail(adId, "0");
                break;

        }
    }
}
