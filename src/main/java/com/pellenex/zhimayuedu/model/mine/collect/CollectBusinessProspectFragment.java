/*
 * Lists the user's collected business-prospect articles for one category and lets the user open or
 * un-collect each one. initView wires the adapter and presenters and reads the stored member
 * level, and onFirstUserVisible and refreshData then load membership and page "1" of the
 * collection. Opening an item passes its article id and category to the web view. A successful
 * cancel is not reloaded directly: it is broadcast on EventBus as "cancel_business_suc" with
 * {articleId, collectType}. Every registered instance receives that message, and only the one
 * showing the matching category reloads.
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
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.mine.collect.contract.BusinessProspectContract;
import com.pellenex.zhimayuedu.model.mine.collect.adapter.CollectBossProspectAdapter;
import com.pellenex.zhimayuedu.model.mine.collect.presenter.CollectBusinessProspectPresenter;
import com.pellenex.zhimayuedu.model.mine.member.contract.MemberContract;
import com.pellenex.zhimayuedu.model.mine.member.presenter.MemberPresenter;
import com.pellenex.zhimayuedu.model.webview.WebViewAct;
import com.pellenex.zhimayuedu.util.RefreshViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectBusinessProspectFragment
        extends BaseFragment<BusinessProspectContract.Presenter>
        implements BaseQuickAdapter.RequestLoadMoreListener,
        MemberContract.MemberView, BusinessProspectContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.load_frame_layout)
    LoadFrameLayout mLoadFrameLayout;

    private CollectBossProspectAdapter prospectAdapter;
    private List<CollectBossSayEntity> entities = new ArrayList<>();
    private int vipStatus;
    private boolean isMember;
    private boolean hasSpecialMember;
    private MemberPresenter memberPresenter;
    private int collectType;
    /**
     * Holds the id of the most recently clicked or cancelled item. openWebPage and
     * onCancelCollectSuccess read it.
     */
    private int articleId;

    public static CollectBusinessProspectFragment newInstance(int type) {
        CollectBusinessProspectFragment fragment = new CollectBusinessProspectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        collectType = bundle.getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_business_prospect;
    }

    @Override
    protected void initView(Bundle bundle) {
        mLoadFrameLayout.setRetryClickListener(new LoadFrameLayout.RetryClickListener() {
            @Override
            public void onRetry() {
                mPresenter.loadCollectList("1", collectType);
            }

            @Override
            public void onEmptyClick() {

            }
        });

        EventBus.getDefault().register(this);

        new CollectBusinessProspectPresenter(DataManager.getInstance(mContext), this);
        memberPresenter = new MemberPresenter(DataManager.getInstance(mContext), this);

        // Stored levels 1 and 4 count as member, and a missing value defaults to 0. A stored 1
        // gives vipStatus 1, and a stored 0 gives vipStatus 0.
        isMember = (SpUtils.getInt(mContext, "member_level", 0) == 1 ||
                SpUtils.getInt(mContext, "member_level", 0) == 4);
        if (isMember) {
            vipStatus = 1;
        } else {
            vipStatus = 0;
        }

        prospectAdapter = new CollectBossProspectAdapter(R.layout.item_collect_boss_prospect, entities);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(prospectAdapter);
        prospectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectBossSayEntity entity = (CollectBossSayEntity) adapter.getItem(position);
                // Must be set before openWebPage, which reads it. A non-numeric id throws
                // NumberFormatException.
                articleId = Integer.parseInt(entity.articleId);

                int isVip = hasSpecialMember ? 1 : 0;

                // For example, articleId 7, a non-member, type 2 and a special membership give
                // ...&id=7&vip=0&type=2&xzvip=1.
                String url = AppUrls.BUSINESS_PROSPECT_DETAIL + SpUtils.getString(SesameApplication.getInstance(), "utoken", "") +
                        "&id=" + entity.articleId +
                        "&vip=" + vipStatus +
                        "&type=" + collectType +
                        "&xzvip=" + isVip;
                openWebPage(url, true);
            }
        });
        prospectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.collect_boss_prospect_cancel_Collect:
                        CollectBossSayEntity entity = (CollectBossSayEntity) adapter.getItem(position);
                        // Stored before the request so that onCancelCollectSuccess can broadcast
                        // the same id.
                        articleId = Integer.parseInt(entity.articleId);

                        mPresenter.cancelCollect(entity.articleId);
                        break;
                }
            }
        });
        // onLoadMoreRequested does nothing, and loadMoreEnd follows each non-empty result, so only
        // page "1" is shown.
        prospectAdapter.setLoadMoreView(RefreshViewFactory.createLoadMoreView());
        prospectAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void refreshData() {
        super.refreshData();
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
        // This fragment also receives the message. For example, articleId 12 in category 2 posts
        // {12, 2}: the instance with type 2 reloads, and one with type 1 ignores it.
        EventBus.getDefault().post(
                new EventMessageEntity("cancel_business_suc",
                        new int[]{articleId, collectType}));
    }

    @Override
    public void onCollectList(List<CollectBossSayEntity> entity) {
        // Null or empty switches to the empty view, and the adapter keeps its data.
        if (entity != null && entity.size() > 0) {
            mLoadFrameLayout.showContent();
            prospectAdapter.setNewData(entity);
            prospectAdapter.loadMoreEnd();
        } else {
            mLoadFrameLayout.showEmpty();
        }
    }

    @Override
    public void onCollectFail(int code, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onMemberList(List<MyMemberEntity> entities) {
        // Any entry with memberType 1 or 2 sets hasSpecialMember and ends the loop, and an empty
        // list sets false.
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
     * With fromCollect false, only webUrl and show_title are passed.
     */
    private void openWebPage(String url, boolean fromCollect) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putBoolean("show_title", true);
        if (fromCollect) {
            bundle.putString("fromAct", "collectBusiness");
            // The key is "articleID", and the category goes under "category_type".
            bundle.putInt("articleID", articleId);
            bundle.putInt("category_type", collectType);
        }
        openActivity(WebViewAct.class, bundle);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessageEntity message) {
        switch (message.getType()) {
            case "pay_suc":
                int memberLevel = (int) message.getData();
                // Levels other than 1 and 4 change nothing.
                if (memberLevel == 1 || memberLevel == 4) {
                    SpUtils.putInt(mContext, "member_level", memberLevel);
                    isMember = true;
                    vipStatus = 1;
                }
                break;
            case "common_member":
                // Resets the stored level too, so later instances start as non-members.
                SpUtils.putInt(mContext, "member_level", 0);
                isMember = false;
                vipStatus = 0;
                break;
            case "cancel_business_suc":
                // Index 0 holds the article id and index 1 the category, as posted by
                // onCancelCollectSuccess.
                int[] data = (int[]) message.getData();
                // only reload the list of the category the article was removed from
                if (collectType == data[1]) {
                    mPresenter.loadCollectList("1", collectType);
                }
                break;
        }
    }
}
