// Stand-in for the EasyRefreshLayout library, which Maven does not serve.
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container around one scrolling child. Pulling down calls onRefreshing on every
 * added EasyEvent until refreshComplete; scrolling on past the end of the child (while load-more
 * is enabled) calls onLoadMore once until loadMoreComplete.
 */
public class EasyRefreshLayout extends SwipeRefreshLayout {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private final List<EasyEvent> mEvents = new ArrayList<>();
    private boolean mEnableLoadMore = true;
    private boolean mLoadingMore;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                for (EasyEvent event : new ArrayList<>(mEvents)) {
                    event.onRefreshing();
                }
            }
        });
    }

    public void addEasyEvent(EasyEvent event) {
        mEvents.add(event);
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        mEnableLoadMore = enableLoadMore;
    }

    /** Accepted for the caller; this layout's own spinner shows the refreshing state. */
    public void setRefreshHeadView(View headView) {
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && mEnableLoadMore && !mLoadingMore && !isRefreshing()) {
            mLoadingMore = true;
            for (EasyEvent event : new ArrayList<>(mEvents)) {
                event.onLoadMore();
            }
        }
    }
}
