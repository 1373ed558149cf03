/*
 * Lists business opportunities with pull-to-refresh and paged loading. initView creates the
 * presenter and adapter and requests page 1. A refresh resets to page 1 and a load-more advances
 * the page, each after a 100 ms post, and the presenter answers through showBusinessOpps or
 * showError. pageIndex and loadingMore are the shared state: loadingMore decides whether results
 * replace or extend the list, and showError uses it to roll back a failed page. Tapping an item
 * opens its detail screen with the item's id.
 */
package com.pellenex.zhimayuedu.model.home.business;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.commlib.base.BaseAct;
import com.pellenex.commlib.widget.LoadFrameLayout;
import com.pellenex.commlib.widget.TitleBar;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.data.DataManager;
import com.pellenex.zhimayuedu.entity.BusinessOppEntity;
import com.pellenex.zhimayuedu.model.home.business.contract.BusinessOppManagerContract;
import com.pellenex.zhimayuedu.model.home.business.adapter.BusinessOppManagerAdapter;
import com.pellenex.zhimayuedu.model.home.business.presenter.BusinessOppManagerPresenter;
import com.pellenex.zhimayuedu.util.RefreshViewFactory;

import java.util.List;

public class BusinessOppManagerAct extends BaseAct<BusinessOppManagerContract.Presenter> implements EasyRefreshLayout.EasyEvent,
        BaseQuickAdapter.RequestLoadMoreListener, BusinessOppManagerContract.View {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.easy_refresh)
    public EasyRefreshLayout mEasyRefresh;
    @BindView(R.id.title_bar)
    public TitleBar mTitleBar;
    @BindView(R.id.load_frame_layout)
    public LoadFrameLayout mLoadFrameLayout;

    BusinessOppManagerAdapter adapter;

    /**
     * The page last requested, starting at 1; load-more raises it, refresh resets it, and
     * showError lowers it again after a failed load-more.
     */
    private int pageIndex = 1;
    /**
     * True when the last request was a load-more; showBusinessOpps then appends results instead of
     * replacing the list.
     */
    private boolean loadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.act_business_opp_manager;
    }

    @Override
    protected void initView(Bundle bundle) {
        getWindow().setBackgroundDrawable(null);
        new BusinessOppManagerPresenter(DataManager.getInstance(this), this);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleBar.setTitle(getString(R.string.release_manager));
        mEasyRefresh.addEasyEvent(this);
        // The refresh layout's own load-more is turned off, and paging runs through the adapter's
        // load-more listener instead.
        mEasyRefresh.setEnableLoadMore(false);
        mEasyRefresh.setRefreshHeadView(RefreshViewFactory.createRefreshHeadView(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter = new BusinessOppManagerAdapter(R.layout.item_business_opp_manager));
        adapter.setLoadMoreView(RefreshViewFactory.createLoadMoreView());
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BusinessOppEntity item = (BusinessOppEntity) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.id);
                openActivity(BusinessOppManagerDetailAct.class, bundle);
            }
        });

        mPresenter.getBusinessOppList(pageIndex, "0");
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefreshing() {
        // The state is reset inside the delayed runnable, so a refresh clears loadingMore before
        // its request goes out.
        mEasyRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                loadingMore = false;
                mPresenter.getBusinessOppList(pageIndex, "0");
            }
        }, 100L);
    }

    @Override
    public void onLoadMoreRequested() {
        mEasyRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request: from page 2 this asks for page 3, and a
                // failure brings it back to 2 in showError.
                pageIndex++;
                loadingMore = true;
                mPresenter.getBusinessOppList(pageIndex, "0");
            }
        }, 100L);
    }


    @Override
    public void showBusinessOpps(List<BusinessOppEntity> list) {
        if (list != null) {
            if (loadingMore) {
                adapter.addData(list);
            } else {
                adapter.setNewData(list);
            }
            // Fewer than 10 items counts as the last page and ends load-more, while 10 or more
            // keeps it available; for example, a refresh that returns 7 items shows them and
            // disables further paging.
            if (list.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // The empty view appears only for an empty first page; an empty load-more page keeps
            // the existing content shown.
            if (!loadingMore && list.size() == 0) {
                mLoadFrameLayout.showEmptyView();
            } else {
                mLoadFrameLayout.showContentView();
            }
            mEasyRefresh.refreshComplete();
        } else {
            // A null list also ends paging; the content stays visible during a load-more, but
            // after a refresh the empty view replaces it.
            adapter.loadMoreEnd();
            if (loadingMore) {
                mLoadFrameLayout.showContentView();
            } else {
                mLoadFrameLayout.showEmptyView();
            }
            mEasyRefresh.refreshComplete();
        }
    }

    @Override
    public void showError(int errorType, String msg) {
        // Undoes the page increment of a failed load-more, so the next one asks for the same page.
        if (loadingMore) {
            pageIndex--;
            adapter.loadMoreFail();
        }
        // Called on every error, so a running pull-to-refresh indicator stops in either case.
        mEasyRefresh.refreshComplete();
        ToastUtils.show(msg);
    }


}
