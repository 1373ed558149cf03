package com.pellenex.zhimayuedu.model.information.say.helper.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Taps on the rows of a SimpleItemAdapter, with the row's data and position.
 */
public interface ItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}
