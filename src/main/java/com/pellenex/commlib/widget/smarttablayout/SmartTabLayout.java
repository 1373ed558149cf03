package com.pellenex.commlib.widget.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip; all behaviour comes from the library's SmartTabLayout.
 */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {

    public SmartTabLayout(Context context) {
        super(context);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
