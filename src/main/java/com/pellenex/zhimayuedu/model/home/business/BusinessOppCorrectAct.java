/*
 * Screen that shows an amount passed in the launch bundle, an optional advert, and buttons to keep
 * browsing or invite friends. initView creates the presenter and asks it to load the advert, which
 * comes back through showAd. The link saved there is what onClickAd opens in the web view.
 * Inviting goes through a share dialog whose chosen index picks a channel, and two choices need
 * storage permission, so the chosen type waits in shareType while EasyPermissions asks for it.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellenex.commlib.util.PermissionDenyHelper;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.SesameApplication;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.AdEntity;
import com.pellenex.zhimayuedu.entity.DlgCallbackEntity;
import com.pellenex.zhimayuedu.model.home.book.dialog.ChoiceDialogs;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppCorrectContract;
import com.pellenex.zhimayuedu.model.home.business.presenter.BusinessOppCorrectPresenter;
import com.pellenex.zhimayuedu.model.mine.callback.DialogCallback;
import com.pellenex.zhimayuedu.model.webview.X5WebViewAct;
import com.pellenex.zhimayuedu.util.ShareHelper;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BusinessOppCorrectAct extends BaseAct<BusinessOppCorrectContract.BusinessOppPresenter>
        implements BusinessOppCorrectContract.BusinessOppView, EasyPermissions.PermissionCallbacks {

    private ShareHelper shareHelper;
    /**
     * This is the image variant passed to saveImage: 0 until a dialog choice sets 1 or 2. It is
     * kept in a field because a later grant reruns methodRequestStoragePer without the dialog's
     * index.
     */
    private int shareType = 0;
    private String money;
    /**
     * Only showAd sets this, and only for non-null data; while it is null, onClickAd does nothing.
     */
    private String adLink;
    @BindView(R.id.title_bar)
    public TitleBar mTitleBar;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.iv_ad)
    public ImageView mIvAD;

    @Override
    protected int getLayoutId() {
        return R.layout.act_business_opp_correct;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        money = bundle.getString("money");
    }

    @Override
    protected void initView(Bundle bundle) {
        mTitleBar.setTitle(getString(R.string.bingo));
        mTitleBar.setLeftImageResource(0);
        new BusinessOppCorrectPresenter(DataManager.getInstance(this), this);
        mTvPrice.setText(money);
        initShare();
        mPresenter.loadAd();
    }

    /**
     * 初始化分享信息
     */
    private void initShare() {
        shareHelper = new ShareHelper(this, 20);
        shareHelper.setShowPanel(false);
        // Appends the stored invite code to INVITE_URL, then &time= and the current milliseconds,
        // so the link carries the moment initShare ran. For example, code AB12 gives INVITE_URL +
        // AB12&time=<millis>.
        String shareUrl = AppUrls.INVITE_URL + SpUtils.getString(SesameApplication.getInstance(),
                "inviteCode", "") + "&time=" + System.currentTimeMillis();
        String shareTitle = "快来领现金";
        String shareContent = "下载每日新知APP，\n读书学习能赚钱，看广告还能领现金哦~";
        shareHelper.setShareInfo(shareUrl, shareTitle, shareContent);
    }

    @OnClick(R.id.btn_continue_look)
    public void onClickContinueLook() {
        openActivity(BusinessOppAct.class);
    }

    @OnClick(R.id.btn_invite_friend)
    public void onClickInviteFriend() {
        ChoiceDialogs.showShareDialog(this, -1, new DialogCallback<DlgCallbackEntity>() {
            @Override
            public void onCallback(DlgCallbackEntity entity) {
                // Indexes 0 and 1 share directly to WeChat Moments and WeChat friends. Indexes 2
                // and 3 save image type 1 or 2 once storage permission is held, and 4 copies the
                // link. Any other index is ignored.
                if (entity.index == 0) {//朋友圈
                    shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (1 == entity.index) {//微信好友
                    shareHelper.share(SHARE_MEDIA.WEIXIN);
                } else if (2 == entity.index) {
                    shareType = 1;
                    methodRequestStoragePer();
                } else if (3 == entity.index) {
                    shareType = 2;
                    methodRequestStoragePer();
                } else if (4 == entity.index) {
                    shareHelper.copyLink();
                }
            }
        });
    }

    @AfterPermissionGranted(6)
    private void methodRequestStoragePer() {
        String[] params = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If permission is already held, the image is saved at once. Otherwise request code 6 is
        // used, which must equal the annotation value.
        if (EasyPermissions.hasPermissions(this, params)) {
            shareHelper.saveImage(shareType);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.per_storage), 6, params);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions takes the result and dispatches it to onPermissionsGranted or
        // onPermissionsDenied and to the method annotated for code 6.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Left empty because the grant path reruns methodRequestStoragePer.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionDenyHelper.handleDenied(this, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK, so share flows started from this
        // screen receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showAd(AdEntity data) {
        // A null ad hides the image view. Otherwise the link is kept for taps and the picture is
        // loaded center-cropped.
        if(data != null) {
            adLink = data.linkUrl;
            mIvAD.setVisibility(View.VISIBLE);
            Glide.with(this).load(data.picUrl).centerCrop().into(mIvAD);
        } else mIvAD.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @OnClick(R.id.iv_ad)
    public void onClickAd() {
        if(!StringUtils.isEmpty(adLink)) {
            Bundle b = new Bundle();
            b.putString("webUrl", adLink);//URL路径
            b.putBoolean("show_title", true);//是否显示标题
            openActivity(X5WebViewAct.class, b);
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips super, so the default handler never finishes this activity; it opens
        // BusinessOppAct, just as the continue button does.
        openActivity(BusinessOppAct.class);
    }
}
