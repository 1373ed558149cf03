/*
 * Shows a read-only preview of an ad before it is paid for, and submits it. initData copies the ad
 * fields from the launch bundle. initView fills the text views, sizes the banner to the screen,
 * and loads the banner images from the files in BusinessOppRel2Act.adTempDir. Submitting sends
 * every field plus four image paths from that folder to the presenter, and onPayIdLoaded then
 * opens PayAct with the price and the returned id. The banner auto-plays only between onResume and
 * onPause.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.pellenex.commlib.util.DensityUtils;
import com.pellenex.commlib.util.FileUtils;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.config.FileBannerConfig;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BusinessOppEntity;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppRelContract;
import com.pellenex.zhimayuedu.model.home.business.helper.ImageHelper;
import com.pellenex.zhimayuedu.model.home.business.presenter.BusinessOppRelPresenter;
import com.pellenex.zhimayuedu.model.mine.pay.PayAct;

public class BusinessOppRelPreAct extends BaseAct<BusinessOppRelContract.Presenter> implements BusinessOppRelContract.View {

    @BindView(R.id.cb_banner)
    public Banner mBanner;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.tv_surplus)
    public TextView mTvSurplus;
    @BindView(R.id.tv_introduction)
    public TextView mTvAdContent;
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

    private String title;
    private String adContent;
    private String phoneNumber;
    private String setQuestion;
    private String correctAnswer;
    private String errorAnswer1;
    private String errorAnswer2;
    private String price;
    private String number;

    @Override
    protected int getLayoutId() {
        return R.layout.act_business_opp_release_preview;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        title = bundle.getString("title");
        adContent = bundle.getString("ad_content");
        phoneNumber = bundle.getString("phone_number");
        setQuestion = bundle.getString("set_question");
        correctAnswer = bundle.getString("correctAnswer");
        errorAnswer1 = bundle.getString("errorAnswer1");
        errorAnswer2 = bundle.getString("errorAnswer2");
        number = bundle.getString("number");
        price = bundle.getString("price");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.color_transparent);
        adjustBannerHeight();

        // The presenter is given this view but is not kept here; onClickSubmitPreview later goes
        // through the base class's mPresenter.
        new BusinessOppRelPresenter(DataManager.getInstance(this), this);
        // The count string fills both the price line and the remaining-number line.
        mTvPrice.setText(String.format(mContext.getString(R.string.money_split), price, number));
        mTvSurplus.setText(String.format(mContext.getString(R.string.surplus_number), number));
        mTvAdContent.setText(adContent);
        // The contact line is made visible only when there is a phone number; otherwise it keeps
        // its visibility from the layout.
        if (!StringUtils.isEmpty(phoneNumber)) {
            mTvContact.setVisibility(View.VISIBLE);
            mTvContact.setText(String.format(getString(R.string.contact_way), phoneNumber));
        }
        mTvQuestion.setText(setQuestion);
        // The correct answer always goes in the first slot and the two wrong ones follow, in the
        // order they were received.
        mTvAnswer1.setText(correctAnswer);
        mTvAnswer2.setText(errorAnswer1);
        mTvAnswer3.setText(errorAnswer2);

        initBanner();
    }

    private void initBanner() {
        // The images are the files ImageHelper lists in the shared temp folder, drawn by
        // FileBannerConfig; start is called last, after the images and loader are set.
        mBanner.setImages(ImageHelper.listImages(BusinessOppRel2Act.adTempDir))
                .setImageLoader(new FileBannerConfig())
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-play is started here and stopped in onPause, so the banner does not keep cycling
        // while the screen is hidden.
        mBanner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();
    }

    // Banner height is three quarters of the screen width.
    private void adjustBannerHeight() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is divided before multiplying, so the remainder is dropped first: a 1080 px
        // width gives 270 * 3 = 810, and 1083 gives the same 810.
        params.height = DensityUtils.getScreenWidth(this) / 4 * 3;
        mBanner.setLayoutParams(params);
    }

    @OnClick(R.id.btn_take_bonus)
    public void onClickSubmitPreview() {
        // Paths use the fixed names 0.jpg to 3.jpg in that folder and are passed as the cover
        // and the three detail images in that order.
        String coverPath = FileUtils.getFile(BusinessOppRel2Act.adTempDir + "/0.jpg").getAbsolutePath();
        String detailPath1 = FileUtils.getFile(BusinessOppRel2Act.adTempDir + "/1.jpg").getAbsolutePath();
        String detailPath2 = FileUtils.getFile(BusinessOppRel2Act.adTempDir + "/2.jpg").getAbsolutePath();
        String detailPath3 = FileUtils.getFile(BusinessOppRel2Act.adTempDir + "/3.jpg").getAbsolutePath();

        // All fourteen arguments are strings, and the last one is always "0" from this screen.
        mPresenter.releaseBusinessOpp(price, number, title, adContent, setQuestion, correctAnswer, errorAnswer1, errorAnswer2,
                phoneNumber, coverPath, detailPath1, detailPath2, detailPath3, "0");
    }

    @OnClick(R.id.iv_left_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onPayIdLoaded(BusinessOppEntity pay) {
        // A null result is ignored without any message.
        if (pay != null) {
            Bundle bundle = new Bundle();
            bundle.putString("price", price);
            // payType 11 and the fromAct tag are passed to PayAct as given, along with the price
            // string from the launch bundle and the id from the result.
            bundle.putInt("payType", 11);
            bundle.putString("fromAct", "business_opp_rel_pre");
            bundle.putString("payId", pay.id);
            openActivity(PayAct.class, bundle);
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Only the message is shown; code is not used.
        ToastUtils.show(msg);
    }
}
