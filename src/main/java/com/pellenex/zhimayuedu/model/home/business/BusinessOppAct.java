/*
 * Shows a paged list of business opportunities with pull-to-refresh and adapter load-more, and
 * each request asks the presenter for a page with "0". Refresh resets page to 1 and load-more
 * increments it, both after a 100 ms post. The loadingMore flag, shared with the result and error
 * callbacks, decides whether results are appended and whether a failure rolls page back. Tapping
 * an item opens its detail screen by id. The manager action and the release button both need a
 * stored login token; without one they record pendingAction and open LoginAct, and a later
 * "login_suc" event carrying "business_opp" opens the pending screen.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.commlib.util.StringUtils;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.LoadFrameLayout;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BusinessOppEntity;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppContract;
import com.pellenex.zhimayuedu.model.home.business.adapter.BusinessOppAdapter;
import com.pellenex.zhimayuedu.model.home.business.presenter.BusinessOppPresenterImpl;
import com.pellenex.zhimayuedu.model.mine.user.LoginAct;
import com.pellenex.zhimayuedu.util.RefreshViewFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessOppAct extends BaseAct<BusinessOppContract.BusinessOppPresenter> implements
        EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, BusinessOppContract.BusinessOppView {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.easy_refresh)
    public EasyRefreshLayout mEasyRefresh;
    @BindView(R.id.title_bar)
    public TitleBar mTitleBar;
    @BindView(R.id.load_frame_layout)
    public LoadFrameLayout mLoadFrameLayout;
    BusinessOppAdapter adapter;
    /**
     * True while the last request was a load-more. showBusinessOpps uses it to choose between
     * appending and replacing, and showError uses it to decide whether to roll back page.
     */
    private boolean loadingMore;
    /**
     * Starts at 1. Refresh and the answer event reset it to 1, and load-more raises it.
     */
    private int page = 1;
    /**
     * Any value other than 0, including the initial -1, makes the login event open the release
     * screen.
     */
    private int pendingAction = -1;//为0表示跳转到采购专员，为1表示跳转到发布生意机会

    @Override
    protected int getLayoutId() {
        return R.layout.act_business_opp;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);

        EventBus.getDefault().register(this);
        new BusinessOppPresenterImpl(DataManager.getInstance(this), this);
        //返回
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setTitle(getString(R.string.red_packet_ad));
        //右上脚按钮 采购专员入口
        mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.business_opp_release_manager) {
            @Override
            public void performAction(View v) {
                // Recorded before the login check, so if LoginAct opens, the login event later
                // resumes to the manager screen.
                pendingAction = 0;
                if (checkLogin()) {
                    openActivity(BusinessOppManagerAct.class);
                }
            }
        });
        mEasyRefresh.addEasyEvent(this);
        // Paging comes from the adapter's load-more listener instead, which is why onLoadMore is
        // empty.
        mEasyRefresh.setEnableLoadMore(false);
        mEasyRefresh.setRefreshHeadView(RefreshViewFactory.createRefreshHeadView(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusinessOppAdapter(R.layout.item_business_opp);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(RefreshViewFactory.createLoadMoreView());
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BusinessOppEntity entity = (BusinessOppEntity) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", entity.id);
                openActivity(BusinessOppDetailAct.class, bundle);
            }
        });
        //请求数据
        mPresenter.loadBusinessOpps(page, "0");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Opens LoginAct tagged "business_opp" when no token is stored. The event handler matches that
     * tag to resume the pending action.
     */
    private boolean checkLogin() {
        String token = SpUtils.getString(this, "utoken", "");
        if (StringUtils.isEmpty(token)) {
            Bundle bundle = new Bundle();
            bundle.putString("fromAct", "business_opp");
            openActivity(LoginAct.class, bundle);
            return false;
        } else {
            return true;
        }
    }

    //没啥用
    @Override
    public void onLoadMore() {

    }

    //刷新
    @Override
    public void onRefreshing() {
        // page and loadingMore change inside the delayed runnable, right before the request, 100
        // ms after the refresh gesture.
        mEasyRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadingMore = false;
                mPresenter.loadBusinessOpps(page, "0");
            }
        }, 100);
    }

    //加载
    @Override
    public void onLoadMoreRequested() {
        mEasyRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raised before the request. showError lowers it again if this load fails, so a
                // failed page 3 leaves page at 2.
                page++;
                loadingMore = true;
                mPresenter.loadBusinessOpps(page, "0");
            }
        }, 100);
    }

    //发布
    @OnClick(R.id.ib_release)
    public void onClickRelease() {
        pendingAction = 1;
        if (checkLogin()) {
            openActivity(BusinessOppRelAct.class);
        }
    }

    @Override
    public void showBusinessOpps(List<BusinessOppEntity> oppList) {
        if (oppList != null) {
            // Appends on load-more and replaces on refresh or first load.
            if (loadingMore) {
                adapter.addData(oppList);
            } else
                adapter.setNewData(oppList);
            // A batch of fewer than 10 items ends paging. For example, 7 items stop further
            // load-more, while 10 items allow another request.
            if (oppList.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // The empty view appears only when a refresh or first load returns zero items. An
            // empty load-more batch keeps the list visible.
            if (loadingMore || oppList.size() != 0) {
                mLoadFrameLayout.showContentView();
            } else {
                mLoadFrameLayout.showEmptyView();
            }
            mEasyRefresh.refreshComplete();
        } else {
            // A null list also ends paging. After a refresh it shows the empty view, as if no
            // items came back.
            adapter.loadMoreEnd();
            //加载更多失败
            if (loadingMore) {
                mLoadFrameLayout.showContentView();
            } else {
                mLoadFrameLayout.showEmptyView();
            }
            mEasyRefresh.refreshComplete();
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Undoes the page increment from onLoadMoreRequested, so the next load-more asks for the
        // same page again. A failed refresh leaves page at 1 and stops its spinner.
        if (loadingMore) {
            page--;
            adapter.loadMoreFail();
        }
        mEasyRefresh.refreshComplete();
        ToastUtils.show(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessageEntity eventMessage) {
        // A login started from checkLogin here opens whichever screen was pending.
        if (eventMessage.getType().equals("login_suc") && eventMessage.getData().equals("business_opp")) {
            //操作：发布生意机会或者采购专员申请
            openActivity(pendingAction == 0 ? BusinessOppManagerAct.class : BusinessOppRelAct.class);
        } else if (eventMessage.getType().equals("business_opp_answer")) {
            //刷新
            page = 1;
            loadingMore = false;
            mPresenter.loadBusinessOpps(page, "0");
        }
    }
}
