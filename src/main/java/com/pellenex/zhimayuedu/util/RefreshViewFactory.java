/*
 * Two static factories that share no state. One builds a fresh centred text view that shows the
 * refreshing string as the pull-down header. The other returns a load-more footer whose three
 * states map to views in the refresh_load_more layout.
 */
package com.pellenex.zhimayuedu.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.pellenex.commlib.util.DensityUtils;
import com.pellenex.zhimayuedu.R;

/**
 * The pull-to-refresh header and the list's load-more footer used across the app.
 */
public class RefreshViewFactory {

    public static View createRefreshHeadView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.refresh_refreshing);
        view.setTextColor(0xFF666666);
        // The minimum height keeps the header a fixed band of 48 dp, converted to pixels for this
        // device.
        view.setMinHeight(DensityUtils.dp2px(context, 48));
        return view;
    }

    public static LoadMoreView createLoadMoreView() {
        // The list adapter switches between the loading, failed and end views by the ids below, so
        // each id must exist in refresh_load_more.
        return new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.refresh_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.refresh_loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.refresh_load_fail;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.refresh_load_end;
            }
        };
    }
}
