/*
 * Invite-rewards screen that shows the balance, notices and rules loaded by InvitePresenterImpl,
 * and shares an invite link or image. From here the user can open the invite list, the cash-detail
 * screen or the withdraw screen. initView registers with EventBus, builds a ShareHelper around a
 * link made from the stored invite code, creates the presenter and loads data; onDestroy
 * unregisters. showInviteInfo fills the views and also stores the balance in a shared bundle that
 * the cash-detail and withdraw screens receive. A withdraw_suc event reloads the data, and image
 * sharing first passes a storage-permission check run through EasyPermissions.
 */
package com.pellenex.zhimayuedu.model.mine.invite;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellenex.commlib.util.PermissionDenyHelper;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.SesameApplication;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.DlgCallbackEntity;
import com.pellenex.zhimayuedu.entity.InviteCompanyEntity;
import com.pellenex.zhimayuedu.entity.InviteRuleEntity;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.home.book.dialog.ChoiceDialogs;
import com.pellenex.zhimayuedu.model.mine.callback.DialogCallback;
import com.pellenex.zhimayuedu.model.mine.invite.contract.InviteContract;
import com.pellenex.zhimayuedu.model.mine.invite.presenter.InvitePresenterImpl;
import com.pellenex.zhimayuedu.model.mine.scholarship.WithdrawAct;
import com.pellenex.zhimayuedu.util.ShareHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的-邀请有礼页面（Company版）
 */
public class InviteCompanyAct extends BaseAct<InviteContract.InvitePresenter> implements EasyRefreshLayout.EasyEvent, InviteContract.InviteView, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar; //页面标题栏

    @BindView(R.id.invite_money)
    TextView mInviteMoney;

    @BindView(R.id.invite_notice1)
    TextView mInviteNotice1;

    @BindView(R.id.invite_notice2)
    TextView mInviteNotice2;

    @BindView(R.id.invite_rule_content)
    TextView mRuleContent;


    private ShareHelper shareHelper;
    private String shareUrl;
    /**
     * Passed unchanged to ChoiceDialogs.showShareDialog; nothing in this class changes it.
     */
    private int shareDialogType = -1;
    private String balance = "0";
    /**
     * Tells saveImage which image to write. It is 1 or 2 depending on the share-dialog choice, and
     * 0 until one of those choices is made.
     */
    private int storageShareType = 0;
    /**
     * One bundle is reused for every launch. It collects amount from showInviteInfo and type from
     * the click handlers, so if data has not loaded yet the next screen gets no amount.
     */
    private Bundle extras = new Bundle();

    @Override
    protected int getLayoutId() {
        return R.layout.act_invite_company;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEventMessage receives events only
        // while this screen is alive.
        EventBus.getDefault().register(this);
        shareHelper = new ShareHelper(this, 0);
        shareHelper.setCancelable(false);
        // The link is INVITE_SHARE_URL, then the saved inviteCode (read with an empty default),
        // then "&time=" and the current milliseconds. The time suffix makes each opening of the
        // screen share a distinct URL.
        shareUrl = AppUrls.INVITE_SHARE_URL + SpUtils.getString(SesameApplication.getInstance(), "inviteCode", "") + "&time=" + System.currentTimeMillis();
        shareHelper.setShareInfo(shareUrl, "每日新知—学习能赚钱的神奇APP", "职场书籍/杂志/资讯免费观看，快快下载一起去学习赚钱吧！");
        // presenter 在构造时绑定到本页面
        new InvitePresenterImpl(DataManager.getInstance(mContext), this);
        // Nothing in this class assigns mPresenter, so this relies on the constructor above having
        // set it.
        mPresenter.loadData();
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setTitle("邀请有礼");
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefreshing() {

    }


    /**
     * 绑定邀请页面的数据
     */
    @Override
    public void showInviteInfo(InviteCompanyEntity entity) {
        mInviteMoney.setText(String.valueOf(entity.balance)); //邀请的余额
        // The balance is stored as the same text shown on screen, and the cash-detail and withdraw
        // screens read it from here as amount.
        extras.putString("amount", String.valueOf(entity.balance));
        mInviteNotice1.setText(entity.explain);
        mInviteNotice2.setText(entity.explain2);
        mRuleContent.setText(entity.rule);
    }


    @Override
    public void showRule(InviteRuleEntity entity) {

    }

    @Override
    public void showError(int code, String message) {

    }

    @OnClick(R.id.ll_mine_invite)
    public void onClickInvite() {
        openActivity(InviteListAct.class);
    }

    //查看明细
    @OnClick(R.id.ll_withdraw)
    public void onClickWithdrawDetail() {
        // Only type is added here; amount is whatever showInviteInfo stored last.
        extras.putInt("type", 2);
        openActivity(InviteCashAct.class, extras);
    }

    //点击提现
    @OnClick(R.id.invite_withdraw)
    public void onInviteWithdrawClicked() {
        // The withdraw screen gets type 2 and the last stored amount from the same bundle as the
        // detail screen.
        extras.putInt("type", 2);
        openActivity(WithdrawAct.class, extras);
    }


    @OnClick(R.id.invite_btn)
    public void onInviteBtnClicked() {
        // The dialog's index picks the channel. 0 shares to WEIXIN_CIRCLE and 1 to WEIXIN. 2 and 3
        // save image type 1 or 2 once storage permission is held. 4 copies the link, and any other
        // index does nothing.
        ChoiceDialogs.showShareDialog(this, shareDialogType, new DialogCallback<DlgCallbackEntity>() {
            @Override
            public void onCallback(DlgCallbackEntity data) {
                if (data.index == 0) {//分享朋友圈

                    shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE);

                } else if (1 == data.index){
                    shareHelper.share(SHARE_MEDIA.WEIXIN);

                } else if (2 == data.index) {
                    // Set before the permission call, because a granted request re-runs
                    // methodRequestStoragePer with no arguments and only this field says which
                    // image to share.
                    storageShareType = 1;
                    methodRequestStoragePer();

                } else if (3 == data.index){
                    storageShareType = 2;
                    methodRequestStoragePer();

                } else if (4 == data.index) { //链接
                    shareHelper.copyLink();
                }
            }
        });
    }

    /**
     * Request code 6 links this method to EasyPermissions. When the request made below is granted,
     * the library calls this method again with no arguments; it then finds the permission and
     * saves the image picked by storageShareType.
     */
    @AfterPermissionGranted(6)
    private void methodRequestStoragePer() {
        String[] per = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, per)) {
            shareHelper.saveImage(storageShareType);

        } else {
            // Asks for the permission and shows the per_storage text as the rationale; the result
            // comes back through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.per_storage), 6, per);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied and the re-run of the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denials are handed to PermissionDenyHelper; a grant needs no code here, because the
        // annotated method runs again on its own.
        PermissionDenyHelper.handleDenied(this, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK can finish share flows that
        // return through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessageEntity event) {
        // Reloads after a successful withdrawal so the balance and the stored amount are
        // refreshed. equals is called on getType(), so the event's type must not be null.
        if (event.getType().equals("withdraw_suc"))
            mPresenter.loadData();
    }

}
