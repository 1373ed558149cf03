/*
 * Base adapter that inflates one fixed layout for every row and calls the subclass's convert with
 * that row's item. When a listener is set, each bind attaches click and long-click handlers that
 * report the parent, row view, item and position. setData swaps the list without notifying, so the
 * caller has to notify the adapter afterwards.
 */
package com.pellenex.zhimayuedu.model.information.say.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter of one row layout over a list; convert binds a row, and taps reach the
 * ItemClickListener when one is set.
 */
public abstract class SimpleItemAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    private final int mLayoutId;
    private List<T> mData;
    private ItemClickListener mListener;

    public SimpleItemAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data;
    }

    public abstract void convert(ViewHolder holder, T data);

    public void setData(List<T> data) {
        mData = data;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The item and position are captured at bind time, so a tap reports the values from the
        // holder's last bind, not the current list.
        final T data = mData.get(position);
        convert(holder, data);
        if (mListener != null) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick((ViewGroup) v.getParent(), v, data, position);
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mListener.onItemLongClick((ViewGroup) v.getParent(), v, data, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before its data arrives.
        return mData == null ? 0 : mData.size();
    }
}
