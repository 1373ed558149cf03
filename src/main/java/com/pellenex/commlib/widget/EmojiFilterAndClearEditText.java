/*
 * An input filter appended after any existing ones removes emoji code points from each insertion.
 * The text watcher and the focus hook both call updateClear, which puts the clear drawable in the
 * right compound slot or removes it. Touch handling checks whether that slot holds the drawable to
 * decide if a tap lands on it.
 */
package com.pellenex.commlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pellenex.commlib.util.DensityUtils;

/**
 * EditText that drops emoji from what is typed or pasted, and shows a clear mark at its right end
 * while it has focus and text. A tap on the mark empties the field.
 */
public class EmojiFilterAndClearEditText extends EditText implements TextWatcher {

    /**
     * A light grey circle drawn in code; its bounds are set once because setCompoundDrawables
     * draws a drawable at the bounds it already has.
     */
    private final Drawable mClear;

    public EmojiFilterAndClearEditText(Context context) {
        this(context, null);
    }

    public EmojiFilterAndClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EmojiFilterAndClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable clear = new GradientDrawable();
        clear.setShape(GradientDrawable.OVAL);
        clear.setColor(Color.LTGRAY);
        // 16dp converted with rounding: at density 2, 16 * 2 + 0.5 gives 32 px.
        int size = DensityUtils.dp2px(context, 16);
        clear.setBounds(0, 0, size, size);
        mClear = clear;
        // Appends instead of replacing, so filters already set, such as a maxLength from XML, keep
        // working.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean dropped = false;
                // Walks by code point rather than by char, so both halves of a surrogate pair are
                // kept or dropped together; U+1F600 takes two chars, so n is 2.
                for (int i = start; i < end; ) {
                    int cp = Character.codePointAt(source, i);
                    int n = Character.charCount(cp);
                    if (isEmoji(cp)) {
                        dropped = true;
                    } else {
                        kept.append(source, i, i + n);
                    }
                    i += n;
                }
                // Null keeps the insertion unchanged, and the kept text replaces it. Example:
                // pasting "a", U+1F600, "b" inserts "ab".
                return dropped ? kept : null;
            }
        };
        setFilters(filters);
        addTextChangedListener(this);
        // Sets the initial state; without focus the mark starts hidden.
        updateClear();
    }

    /**
     * Treats whole code point blocks as emoji, plus the zero-width joiner, variation selector 16
     * and combining keycap that build emoji sequences; in a keycap sequence the digit stays and
     * only the marks are dropped.
     */
    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3;
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        // The mark shows only while focused and non-empty; the other three compound drawables are
        // passed back unchanged.
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts as a tap on the mark only on ACTION_UP, only while the mark is showing, and only
        // when x falls within the mark's width left of the right padding; every other event goes
        // to normal EditText handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClear
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            // setText fires afterTextChanged, which hides the mark again because the length is now
            // 0.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining or losing focus leaves the text as it is, so the mark is refreshed here as well.
        updateClear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClear();
    }
}
