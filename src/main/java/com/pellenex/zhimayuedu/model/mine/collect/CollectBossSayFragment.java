/*
 * Lists the user's collected "boss say" articles for one category and lets the user open or
 * un-collect each one. initView wires the adapter and creates both presenters, then reads the
 * member level from SharedPreferences. After that, onFirstUserVisible and refreshData request the
 * member list and page "1" of the collection, and the results come back through onMemberList and
 * onCollectList. isMember, vipStatus and hasSpecialMember are shared between those callbacks, the
 * detail URL, and the EventBus messages that change them after payment. The package purchase flow
 * loads type 1 packages, then type 2, and shows the chooser only once both have arrived.
 */
package com.pellenex.zhimayuedu.model.mine.collect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.base.BaseFragment;
import com.pellenex.commlib.widget.LoadFrameLayout;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.SesameApplication;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.CollectBossSayEntity;
import com.pellenex.zhimayuedu.entity.MyMemberEntity;
import com.pellenex.zhimayuedu.entity.PayPackageListEntity;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.mine.collect.contract.BossSayContract;
import com.pellenex.zhimayuedu.model.mine.collect.adapter.CollectBossSayAdapter;
import com.pellenex.zhimayuedu.model.mine.collect.dialog.OnPackageSelectListener;
import com.pellenex.zhimayuedu.model.mine.collect.dialog.PackageChooser;
import com.pellenex.zhimayuedu.model.mine.collect.presenter.CollectBossSayPresenter;
import com.pellenex.zhimayuedu.model.mine.member.contract.MemberContract;
import com.pellenex.zhimayuedu.model.mine.member.presenter.MemberPresenter;
import com.pellenex.zhimayuedu.model.mine.pay.PayAct;
import com.pellenex.zhimayuedu.model.webview.WebViewAct;
import com.pellenex.zhimayuedu.util.RefreshViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectBossSayFragment extends BaseFragment<BossSayContract.Presenter>
        implements BaseQuickAdapter.RequestLoadMoreListener, MemberContract.MemberView, BossSayContract.View {

    /**
     * Not private, because the binder in this package assigns it directly.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.load_frame_layout)
    LoadFrameLayout mLoadFrameLayout;

    private CollectBossSayAdapter bossSayAdapter;
    /**
     * The empty list the adapter starts with. Later results reach the adapter through setNewData.
     */
    private List<CollectBossSayEntity> entities = new ArrayList<>();
    /**
     * 1 when isMember is true, otherwise 0. It is sent as the vip parameter and kept in step with
     * isMember by initView and onEventMessage.
     */
    private int vipStatus;
    private boolean isMember;
    /**
     * Set by onMemberList and sent as xzvip. It stays false until the member list arrives.
     */
    private boolean hasSpecialMember;
    private MemberPresenter memberPresenter;
    /**
     * Read from the "type" argument. It goes into every collection load and every detail URL.
     */
    private int collectType;

    //开通会员套餐相关数据
    private boolean firstPackageLoaded = false, secondPackageLoaded = false;
    private List<PayPackageListEntity> firstPackages = new ArrayList<>(),
            secondPackages = new ArrayList<>();

    /**
     * The category goes under "type", and getBundleExtras reads the same key. Without it, getInt
     * yields 0.
     */
    public static CollectBossSayFragment newInstance(int type) {
        CollectBossSayFragment collectBossSayFragment = new CollectBossSayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        collectBossSayFragment.setArguments(bundle);
        return collectBossSayFragment;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        collectType = bundle.getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_boss_say;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Retry reloads only page "1" of the collection, not the member list.
        mLoadFrameLayout.setRetryClickListener(new LoadFrameLayout.RetryClickListener() {
            @Override
            public void onRetry() {
                mPresenter.loadCollectList("1", collectType);
            }

            @Override
            public void onEmptyClick() {

            }
        });
        // Paired with unregister in onDestroy. Without it, the pay_suc, common_member and cancel
        // messages would not reach onEventMessage.
        EventBus.getDefault().register(this);

        new CollectBossSayPresenter(DataManager.getInstance(mContext), this);
        memberPresenter = new MemberPresenter(DataManager.getInstance(mContext), this);

        // Stored levels 1 and 4 count as member, and a missing value defaults to 0. For example, a
        // stored 4 gives isMember true and vipStatus 1, while a stored 2 gives false and 0.
        isMember = (SpUtils.getInt(mContext, "member_level", 0) == 1 ||
                SpUtils.getInt(mContext, "member_level", 0) == 4);
        if (isMember) {
            vipStatus = 1;
        } else {
            vipStatus = 0;
        }

        bossSayAdapter = new CollectBossSayAdapter(R.layout.item_collect_boss_say, entities);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(bossSayAdapter);
        // onCollectList calls loadMoreEnd after each non-empty result and onLoadMoreRequested does
        // nothing, so every page after "1" is never fetched.
        bossSayAdapter.setLoadMoreView(RefreshViewFactory.createLoadMoreView());
        bossSayAdapter.setOnLoadMoreListener(this);
        bossSayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectBossSayEntity entity = (CollectBossSayEntity) adapter.getItem(position);

                // hasSpecialMember is false until onMemberList has run, so an early click sends
                // xzvip=0.
                int isVip = hasSpecialMember ? 1 : 0;

                // The token follows BOSS_SAY_DETAIL directly, then the other parameters are joined
                // with &. For example, articleId 12, a member, type 3 and no special membership
                // give ...&id=12&vip=1&type=3&xzvip=0.
                String url = AppUrls.BOSS_SAY_DETAIL +
                        SpUtils.getString(SesameApplication.getInstance(), "utoken", "") +
                        "&id=" + entity.articleId + "&vip=" + vipStatus +
                        "&type=" + collectType + "&xzvip=" + isVip;
                openWebPage(url);
            }
        });
        bossSayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the cancel button is handled, and other child clicks are ignored.
                switch (view.getId()) {
                    case R.id.collect_boss_say_cancel_Collect:
                        CollectBossSayEntity entity = (CollectBossSayEntity) adapter.getItem(position);
                        // On success, onCancelCollectSuccess reloads the list.
                        mPresenter.cancelCollect(entity.articleId);
                        break;
                }
            }
        });
    }

    /**
     * Returns true at once for members. Otherwise it starts the package flow and returns false:
     * with both lists cached it opens the chooser directly, and if not it shows loading and
     * requests type 1, and onPackageList continues from there.
     */
    private boolean checkMembership() {
        if (isMember) {
            return true;
        }
        if (firstPackageLoaded && secondPackageLoaded) {
            showPackageChooser();
        } else {
            showLoading(null);
            mPresenter.loadPayPackages(1);
        }
        return false;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Reloads membership as well, so hasSpecialMember is refreshed together with the list.
        memberPresenter.loadMemberList();
        mPresenter.loadCollectList("1", collectType);

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        memberPresenter.loadMemberList();
        mPresenter.loadCollectList("1", collectType);
    }

    @Override
    public void onCancelCollectSuccess() {
        // Reloads page "1", and setNewData replaces the whole list, which drops the cancelled
        // item.
        mPresenter.loadCollectList("1", collectType);
    }

    @Override
    public void onCollectList(List<CollectBossSayEntity> entity) {
        // A null or empty result switches to the empty view without touching the adapter's data.
        if (entity != null && entity.size() > 0) {
            mLoadFrameLayout.showContent();
            bossSayAdapter.setNewData(entity);
            bossSayAdapter.loadMoreEnd();
        } else {
            mLoadFrameLayout.showEmpty();
        }
    }

    @Override
    public void onCollectFail(int code, String msg) {
        // Only a toast is shown, and the load frame keeps its current state.
        ToastUtils.show(msg);
    }

    @Override
    public void onPackageFail(int code, String msg) {
        // Hides the loading that checkMembership started.
        hideLoading();
        ToastUtils.show(msg);
    }

    @Override
    public void onPackageList(List<PayPackageListEntity> entities, int type) {
        // An empty or null result leaves both flags unchanged, so the chooser does not open for
        // that request.
        if (entities == null || entities.size() <= 0) {
            return;
        }
        // The chain runs checkMembership → loadPayPackages(1) → this method with type 1 →
        // loadPayPackages(2) → this method with type 2 → showPackageChooser. Loading stays visible
        // until type 2 arrives.
        if (1 == type) {
            firstPackageLoaded = true;
            firstPackages = entities;
            mPresenter.loadPayPackages(2);
        } else if (2 == type) {
            hideLoading();
            secondPackageLoaded = true;
            secondPackages = entities;
        }
        // Checked after either branch, so the chooser opens once both lists are present.
        if (firstPackageLoaded && secondPackageLoaded) {
            showPackageChooser();
        }
    }

    @Override
    public void onMemberList(List<MyMemberEntity> entities) {
        // hasSpecialMember is true if any entry has memberType 1 or 2, and the loop stops at the
        // first match. For example, types [3, 1] set false and then true; an empty list sets
        // false.
        if (entities.size() == 0) {
            hasSpecialMember = false;
        } else {
            for (MyMemberEntity entity : entities) {
                if (entity.memberType == 1 || entity.memberType == 2) {
                    hasSpecialMember = true;
                    break;
                } else {
                    hasSpecialMember = false;
                }
            }
        }
    }

    @Override
    public void showMemberError(int code, String msg) {

    }

    /**
     * Only the first entry of each list is offered for payment. The second package pays with
     * payType 1 and the first with payType 4, neither with an order code.
     */
    public void showPackageChooser() {
        PackageChooser.show(mContext, firstPackages, secondPackages, new OnPackageSelectListener() {
            @Override
            public void onSecondPackageSelected() {
                startPay(null, secondPackages.get(0).price,
                        secondPackages.get(0).id, 1);
            }

            @Override
            public void onFirstPackageSelected() {
                startPay(null, firstPackages.get(0).price,
                        firstPackages.get(0).id, 4);
            }

            @Override
            public void onDetailClick() {
                openWebPage(AppUrls.MEMBER_INTRO);
            }
        });
    }

    /**
     * Tags the web view's origin as "collectBossSay" and always asks for a title bar.
     */
    private void openWebPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putBoolean("show_title", true);
        bundle.putString("fromAct", "collectBossSay");
        openActivity(WebViewAct.class, bundle);
    }

    /**
     * fromAct is the runtime class's simple name. From the chooser, payId is null.
     */
    public void startPay(String orderCode, String price, String packageId, int payType) {
        Bundle payBundle = new Bundle();
        payBundle.putString("fromAct", getClass().getSimpleName());
        payBundle.putInt("payType", payType);
        payBundle.putString("price", price);
        payBundle.putString("payId", orderCode);
        payBundle.putString("packageId", packageId);
        openActivity(PayAct.class, payBundle);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivers each message on the UI thread, so the views and fields can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessageEntity message) {
        switch (message.getType()) {
            case "pay_suc":
                // The data must be an Integer. Levels other than 1 and 4 leave both the stored
                // level and the in-memory state unchanged.
                int memberLevel = (int) message.getData();
                if (memberLevel == 1 || memberLevel == 4) {
                    SpUtils.putInt(mContext, "member_level", memberLevel);
                    isMember = true;
                    vipStatus = 1;
                }
                break;
            // Resets the stored level to 0 along with the in-memory state, so a later initView
            // also sees a non-member.
            case "common_member":
                SpUtils.putInt(mContext, "member_level", 0);
                isMember = false;
                vipStatus = 0;
                break;
            //点评/老板说取消收藏成功
            case "cancel_boss_say_suc":
                // Every instance reloads, whatever category it shows.
                mPresenter.loadCollectList("1", collectType);
                break;
        }
    }
}
