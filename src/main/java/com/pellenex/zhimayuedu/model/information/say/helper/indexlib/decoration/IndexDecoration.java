/*
 * Reserves a strip above each list row that starts a new index-tag group and paints a titled bar
 * into it. startsGroup decides which rows qualify. getItemOffsets pushes those rows down by the
 * header height, and onDraw fills the gap that opens above them. Both passes read the same fields,
 * so the setters should be applied before the list lays out.
 */
package com.pellenex.zhimayuedu.model.information.say.helper.indexlib.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pellenex.commlib.util.DensityUtils;
import com.pellenex.zhimayuedu.model.information.say.helper.indexlib.IndexBar.entity.IndexEntity;

import java.util.List;

/**
 * Draws a title bar (the entry's title) above the first row of each index letter's group. List
 * position p shows data entry p - headerCount.
 */
public class IndexDecoration extends RecyclerView.ItemDecoration {
    /**
     * Shared by the bar and the text: setTextSize writes into it, and onDraw switches its colour
     * before each fill.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Left inset of the title text from the list's left padding, 16dp converted to pixels once at
     * construction.
     */
    private final int mPadding;
    private List<? extends IndexEntity> mData;
    /**
     * Pixel height used both as the top offset and as the bar's height, so the bar exactly fills
     * the gap.
     */
    private int mHeaderHeight;
    private int mBackgroundColor;
    private int mTextColor;
    /**
     * Rows placed ahead of the first data entry; position p shows data index p minus this.
     */
    private int mHeaderCount;

    public IndexDecoration(Context context, List<? extends IndexEntity> data) {
        mData = data;
        mPadding = DensityUtils.dp2px(context, 16);
    }

    public IndexDecoration setHeaderHeight(int headerHeight) {
        mHeaderHeight = headerHeight;
        return this;
    }

    public IndexDecoration setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        return this;
    }

    public IndexDecoration setTextSize(int textSize) {
        mPaint.setTextSize(textSize);
        return this;
    }

    public IndexDecoration setTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public IndexDecoration setHeaderCount(int headerCount) {
        mHeaderCount = headerCount;
        return this;
    }

    /**
     * Only swaps the list; offsets and bars follow it on the next layout and draw pass.
     */
    public void setData(List<? extends IndexEntity> data) {
        mData = data;
    }

    /**
     * With header count 1 and tags A, A, B: position 0 gives index -1 (false), 1 is index 0
     * (true), 2 matches A (false), 3 differs from A (true). Index -1 also covers NO_POSITION, and
     * TextUtils.equals treats two null tags as equal.
     */
    private boolean startsGroup(int position) {
        int i = position - mHeaderCount;
        return i >= 0 && i < mData.size()
                && (i == 0 || !TextUtils.equals(mData.get(i).getIndexTag(), mData.get(i - 1).getIndexTag()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (startsGroup(parent.getChildAdapterPosition(view))) {
            // Only the top inset is set, so the row moves down and leaves a band that onDraw
            // paints.
            outRect.set(0, mHeaderHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsGroup(position)) {
                continue;
            }
            // The bar ends at the child's top edge and starts the header height above it, inside
            // the reserved offset.
            int bottom = child.getTop();
            mPaint.setColor(mBackgroundColor);
            c.drawRect(parent.getPaddingLeft(), bottom - mHeaderHeight, parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
            mPaint.setColor(mTextColor);
            // Centres the text vertically: with height 40, ascent -30 and descent 8, the baseline
            // is bottom - 20 + 11, which is bottom - 9. The glyphs then span bottom-39 to
            // bottom-1.
            float baseline = bottom - mHeaderHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
            c.drawText(mData.get(position - mHeaderCount).getTitle(), parent.getPaddingLeft() + mPadding, baseline, mPaint);
        }
    }
}
