/*
 * The empty view is built in onFinishInflate, after the XML children exist, and added last so it
 * sits above them. One loop switches the view: it makes the empty view visible and every other
 * child gone, or the reverse. Taps on the empty view go to the listener's onEmptyClick.
 */
package com.pellenex.commlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds the content declared in the layout and an empty view built here, and shows one or the
 * other. The content shows until showEmpty is called.
 */
public class LoadFrameLayout extends FrameLayout {

    /**
     * Created only in onFinishInflate, so a layout built with the code constructors and never
     * inflated has no empty view, and show(true) then hides every child.
     */
    private TextView mEmptyView;
    private RetryClickListener mListener;

    public LoadFrameLayout(Context context) {
        this(context, null);
    }

    public LoadFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = new TextView(getContext());
        mEmptyView.setText("暂无数据");
        mEmptyView.setTextColor(Color.GRAY);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(GONE);
        mEmptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEmptyClick();
                }
            }
        });
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRetryClickListener(RetryClickListener listener) {
        mListener = listener;
    }

    /**
     * showContent and showContentView do the same thing, as do showEmpty and showEmptyView;
     * show(false) also reveals every content child, including ones hidden elsewhere.
     */
    public void showContent() {
        show(false);
    }

    public void showContentView() {
        show(false);
    }

    public void showEmpty() {
        show(true);
    }

    public void showEmptyView() {
        show(true);
    }

    private void show(boolean empty) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: with children [list, empty], show(true) hides list and shows empty, and
            // show(false) does the reverse.
            child.setVisibility((child == mEmptyView) == empty ? VISIBLE : GONE);
        }
    }

    public interface RetryClickListener {
        void onRetry();

        void onEmptyClick();
    }
}
