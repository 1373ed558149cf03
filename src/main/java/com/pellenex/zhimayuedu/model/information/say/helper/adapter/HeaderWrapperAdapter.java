/*
 * Wraps an inner adapter so the first getCount positions are header rows and every later position
 * maps to the inner adapter shifted by that count. Headers live in two parallel lists of layout
 * ids and data, which addItem keeps aligned. View creation inflates the layout id directly when
 * the type is a header layout and otherwise delegates to the inner adapter. Subclasses bind header
 * rows in onBind.
 */
package com.pellenex.zhimayuedu.model.information.say.helper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header rows, each a layout with its data, before the rows of an inner adapter. A header
 * row's view type is its layout id; onBind binds it.
 */
public abstract class HeaderWrapperAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final RecyclerView.Adapter<ViewHolder> mInner;
    private final List<Integer> mLayouts = new ArrayList<>();
    private final List<Object> mData = new ArrayList<>();

    public HeaderWrapperAdapter(RecyclerView.Adapter<ViewHolder> inner) {
        mInner = inner;
    }

    protected abstract void onBind(ViewHolder holder, int realPosition, int viewType, Object data);

    /**
     * Inserting at a position shifts later headers up. The position must be between 0 and
     * getCount(), or List.add throws IndexOutOfBoundsException, and no notify call is made here.
     */
    public void addItem(int position, int layoutId, Object data) {
        mLayouts.add(position, layoutId);
        mData.add(position, data);
    }

    /** The number of header rows. */
    public int getCount() {
        return mLayouts.size();
    }

    @Override
    public int getItemCount() {
        return getCount() + mInner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getCount() ? mLayouts.get(position) : mInner.getItemViewType(position - getCount());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type alone decides which side creates the holder, so header layout ids and the
        // inner adapter's view types must be distinct.
        if (mLayouts.contains(viewType)) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < getCount()) {
            onBind(holder, position, mLayouts.get(position), mData.get(position));
        } else {
            mInner.onBindViewHolder(holder, position - getCount());
        }
    }
}
