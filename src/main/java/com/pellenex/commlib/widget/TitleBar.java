/*
 * The constructor builds three children with RelativeLayout rules: a square back image pinned
 * left, a single-line title centred in the whole bar and a horizontal strip of actions pinned
 * right. addAction turns each Action into an ImageView or a TextView depending on its text, styles
 * it with the colour and size set at that moment, and forwards clicks to performAction.
 * ImageAction and TitleBarImageAction supply fixed drawable and text values and leave
 * performAction to subclasses.
 */
package com.pellenex.commlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.commlib.util.DensityUtils;

/**
 * Title bar built in code: a back image on the left, the title in the middle and the actions on
 * the right, added in order.
 */
public class TitleBar extends RelativeLayout {

    private final ImageView mLeftImage;
    private final TextView mTitle;
    private final LinearLayout mActions;
    private int mActionTextColor = Color.DKGRAY;
    /**
     * Read by addAction as a size in sp.
     */
    private float mActionTextSize = 12;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp converted once and reused as the bar's minimum height, the back image's width and
        // height, and the action strip's height.
        int bar = DensityUtils.dp2px(context, 48);
        setMinimumHeight(bar);

        mLeftImage = new ImageView(context);
        GradientDrawable back = new GradientDrawable();
        back.setShape(GradientDrawable.OVAL);
        back.setColor(Color.DKGRAY);
        // A 12dp grey dot serves as the back image until setLeftImageResource replaces it; setSize
        // gives it an intrinsic size so CENTER scaling draws it at 12dp.
        back.setSize(DensityUtils.dp2px(context, 12), DensityUtils.dp2px(context, 12));
        mLeftImage.setImageDrawable(back);
        mLeftImage.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams lp = new LayoutParams(bar, bar);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(mLeftImage, lp);

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine();
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar rather than between the side views, so a long title can run
        // under the back image or the actions.
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitle, lp);

        mActions = new LinearLayout(context);
        mActions.setGravity(Gravity.CENTER_VERTICAL);
        // The strip's height is fixed to the bar height, so each action, laid out MATCH_PARENT
        // inside it, gets the full 48dp touch height.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, bar);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(mActions, lp);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    /**
     * Shows resId as the left image; 0 hides the left image.
     */
    public void setLeftImageResource(int resId) {
        if (resId == 0) {
            mLeftImage.setVisibility(GONE);
        } else {
            mLeftImage.setImageResource(resId);
            mLeftImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Colour of the text of actions added after this call.
     */
    public void setActionTextColor(int color) {
        mActionTextColor = color;
    }

    /**
     * Size in sp of the text of actions added after this call.
     */
    public void setActionTextSize(float size) {
        mActionTextSize = size;
    }

    /**
     * Adds action at the right end. An action with text shows its image above the text.
     */
    public View addAction(final Action action) {
        View view;
        // Only a null text picks the image-only form; an empty string still takes the text form.
        if (action.getText() == null) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            image.setScaleType(ImageView.ScaleType.CENTER);
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextColor(mActionTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActionTextSize);
            // Puts the drawable above the text; a drawable id of 0 leaves the text without an
            // image.
            text.setCompoundDrawablesWithIntrinsicBounds(0, action.getDrawable(), 0, 0);
            view = text;
        }
        // 10dp on both sides and none above or below widens each touch target and spaces
        // neighbouring actions apart.
        int pad = DensityUtils.dp2px(getContext(), 10);
        view.setPadding(pad, 0, pad, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Appended, so the first action added stays leftmost in the strip and later ones are
        // placed to its right.
        mActions.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * An entry on the right of the bar.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * An action shown as an image only.
     */
    public static abstract class ImageAction implements Action {
        /**
         * getText returns null, which is what makes addAction choose the image-only form.
         */
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }
    }

    /**
     * An action shown as an image with a text under it.
     */
    public static abstract class TitleBarImageAction implements Action {
        private final int mDrawable;
        private final String mText;

        /**
         * A null text here also makes addAction use the image-only form.
         */
        public TitleBarImageAction(int drawable, String text) {
            mDrawable = drawable;
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }
    }
}
