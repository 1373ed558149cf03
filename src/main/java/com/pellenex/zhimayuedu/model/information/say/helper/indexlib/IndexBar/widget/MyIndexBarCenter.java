/*
 * Draws a column of index letters in the middle of the view and turns touches into list jumps.
 * Setup is by chained setters: an overlay TextView, the list's LinearLayoutManager, a header row
 * count and the data, whose tags come from the data helper. setNeedRealIndex must come before
 * setData to have any effect. Letter height and top offset are recomputed from the view height on
 * each draw and touch, so drawing and hit testing always agree.
 */
package com.pellenex.zhimayuedu.model.information.say.helper.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pellenex.commlib.util.DensityUtils;
import com.pellenex.zhimayuedu.model.information.say.helper.indexlib.IndexBar.entity.IndexEntity;
import com.pellenex.zhimayuedu.model.information.say.helper.indexlib.IndexBar.helper.IndexBarDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Side bar of index letters, drawn as a column in its middle. Touching a letter shows it on the
 * overlay view and scrolls the list to the first entry with that letter.
 */
public class MyIndexBarCenter extends View {
    private final IndexBarDataHelper mDataHelper = new IndexBarDataHelper();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxLetterHeight;
    private List<? extends IndexEntity> mData = new ArrayList<>();
    private List<String> mIndex = new ArrayList<>();
    private boolean mNeedRealIndex;
    private TextView mOverlay;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderCount;

    public MyIndexBarCenter(Context context) {
        this(context, null);
    }

    public MyIndexBarCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxLetterHeight = DensityUtils.dp2px(context, 20);
        mPaint.setTextSize(DensityUtils.dp2px(context, 12));
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The default index is A to Z then "#", 27 entries, which are the same tags the data
        // helper assigns.
        for (char c = 'A'; c <= 'Z'; c++) {
            mIndex.add(String.valueOf(c));
        }
        mIndex.add("#");
    }

    public MyIndexBarCenter setOverlayView(TextView overlay) {
        mOverlay = overlay;
        return this;
    }

    /** True: the bar shows only the letters the data has, in its order (else A-Z and #). */
    public MyIndexBarCenter setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        return this;
    }

    public MyIndexBarCenter setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** Rows of the list before the first entry of the data. */
    public MyIndexBarCenter setHeaderCount(int headerCount) {
        mHeaderCount = headerCount;
        return this;
    }

    public IndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    public MyIndexBarCenter setData(List<? extends IndexEntity> data) {
        mData = data;
        // Letters are collected in data order without duplicates, so data sorted by the helper
        // gives A-Z order with "#" last. Without the flag, the full default index stays.
        if (mNeedRealIndex) {
            mIndex = new ArrayList<>();
            for (IndexEntity entity : data) {
                if (!mIndex.contains(entity.getIndexTag())) {
                    mIndex.add(entity.getIndexTag());
                }
            }
        }
        return this;
    }

    private float letterHeight() {
        // The view height is split evenly over the letters and capped at mMaxLetterHeight; for
        // example, 540px over 27 letters gives 20px. Math.max keeps an empty index from dividing
        // by zero.
        return Math.min(getHeight() / (float) Math.max(1, mIndex.size()), mMaxLetterHeight);
    }

    private float top() {
        // The unused height is split above and below to centre the column; for example, 1000px
        // with 27 slots of 20px leaves 460px, so the first slot starts at 230px.
        return (getHeight() - letterHeight() * mIndex.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = letterHeight();
        // Adding half the slot height and subtracting the midpoint of ascent and descent centres
        // each letter vertically in its slot.
        float baseline = height / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mIndex.size(); i++) {
            canvas.drawText(mIndex.get(i), getWidth() / 2f, top() + height * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Floor maps the touch y to a slot; for example, y 275 with top 230 and 20px slots gives
        // floor(2.25) = 2, the letter C in the default index. A touch above the column gives a
        // negative index and is ignored.
        int i = (int) Math.floor((event.getY() - top()) / letterHeight());
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && i >= 0 && i < mIndex.size()) {
            String letter = mIndex.get(i);
            if (mOverlay != null) {
                mOverlay.setText(letter);
                mOverlay.setVisibility(VISIBLE);
            }
            // Jumps to the first entry with the letter, shifted by the header rows; a letter with
            // no entry leaves the list where it is. setLayoutManager must be called before any
            // touch that finds an entry.
            for (int position = 0; position < mData.size(); position++) {
                if (letter.equals(mData.get(position).getIndexTag())) {
                    mLayoutManager.scrollToPositionWithOffset(position + mHeaderCount, 0);
                    break;
                }
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mOverlay != null) {
            mOverlay.setVisibility(GONE);
        }
        // Returning true for every event keeps the gesture here, so MOVE and UP still arrive after
        // DOWN.
        return true;
    }
}
