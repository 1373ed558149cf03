package com.pellenex.commlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog showing view at width x height (MATCH_PARENT fills the screen) in the given style.
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context, View view, int width, int height, int style) {
        super(context, style);
        setContentView(view);
        getWindow().setLayout(width, height);
    }
}
