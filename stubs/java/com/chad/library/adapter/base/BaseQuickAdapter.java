// Stand-in for the BaseRecyclerViewAdapterHelper library, which Maven does not serve.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list: rows are [header views] + data + [load-more footer]. Every
 * position handed to a listener or to getItem is a data position (header rows not counted).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;

    private LinearLayout mHeaderLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * Null until setLoadMoreView is called, so before then this stub shows no footer and its
     * load-more calls return at once; the library instead starts with its SimpleLoadMoreView.
     */
    private LoadMoreView mLoadMoreView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mNextLoadEnable;
    private boolean mLoading;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the data; paging starts over (load-more is open again). */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null && mLoadMoreView != null) {
            mLoadMoreEnable = true;
            mNextLoadEnable = true;
            mLoading = false;
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int footerBefore = getLoadMoreViewCount();
        int start = getHeaderLayoutCount() + mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
        if (footerBefore == 0 && getLoadMoreViewCount() == 1) {
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---- header views ----

    public void addHeaderView(View header) {
        int before = getHeaderLayoutCount();
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (before == 0) {
            notifyItemInserted(0);
        }
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    // ---- load more ----

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        int before = getLoadMoreViewCount();
        mLoadMoreView = loadMoreView;
        updateFooter(before);
    }

    /** Shows the footer row while more can load; binding it asks the listener once. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        int before = getLoadMoreViewCount();
        mRequestLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mNextLoadEnable = true;
        mLoading = false;
        updateFooter(before);
    }

    public int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || mLoadMoreView == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        return mNextLoadEnable || !mLoadMoreView.isLoadEndGone() ? 1 : 0;
    }

    /** The page arrived and more may follow. */
    public void loadMoreComplete() {
        if (mLoadMoreView == null) {
            return;
        }
        int before = getLoadMoreViewCount();
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        updateFooter(before);
    }

    /** The last page arrived: the footer shows its end view and asks no more. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        if (mLoadMoreView == null) {
            return;
        }
        int before = getLoadMoreViewCount();
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreView.setLoadMoreEndGone(gone);
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        updateFooter(before);
    }

    /** The page failed: the footer shows its failed view; a tap on it asks again. */
    public void loadMoreFail() {
        if (mLoadMoreView == null) {
            return;
        }
        int before = getLoadMoreViewCount();
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        updateFooter(before);
    }

    private void updateFooter(int before) {
        int after = getLoadMoreViewCount();
        int position = getHeaderLayoutCount() + mData.size();
        if (before == 1 && after == 1) {
            notifyItemChanged(position);
        } else if (before == 1) {
            notifyItemRemoved(position);
        } else if (after == 1) {
            notifyItemInserted(position);
        }
    }

    private void autoLoadMore() {
        if (mLoading || !mNextLoadEnable || mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoading = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        mRequestLoadMoreListener.onLoadMoreRequested();
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // Counts only headers, data and the load-more row; the library can also count footer views
        // and, when the data is empty, an empty view.
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headers;
        return dataPosition < mData.size() ? getDefItemViewType(dataPosition) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        final K holder;
        if (viewType == HEADER_VIEW) {
            holder = createBaseViewHolder(mHeaderLayout);
        } else if (viewType == LOADING_VIEW) {
            holder = createBaseViewHolder(getItemView(mLoadMoreView.getLayoutId(), parent));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(getHeaderLayoutCount() + mData.size());
                    }
                }
            });
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                    }
                }
            });
        }
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Always a plain BaseViewHolder, whatever K is; the library builds the adapter's own
        // holder subclass by reflection, so here a subclass K fails with a ClassCastException once
        // the holder reaches code typed with it.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            mLoadMoreView.convert(holder);
            autoLoadMore();
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }
}
