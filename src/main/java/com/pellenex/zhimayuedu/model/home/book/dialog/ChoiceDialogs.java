package com.pellenex.zhimayuedu.model.home.book.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.DlgCallbackEntity;
import com.pellenex.zhimayuedu.model.mine.callback.DialogCallback;

/**
 * List dialogs that hand the chosen item's index to a callback. checkedIndex marks an item as
 * chosen before the user taps (-1 marks none).
 */
public class ChoiceDialogs {

    /**
     * Image source: 0 camera, 1 gallery.
     */
    public static AlertDialog show(Context context, int checkedIndex, DialogCallback<DlgCallbackEntity> callback) {
        return showChoices(context, R.string.dlg_image_source_title, R.array.dlg_image_source_items, checkedIndex, callback);
    }

    /**
     * Share: 0 WeChat moments, 1 WeChat friend, 2 save image 1, 3 save image 2, 4 copy link.
     */
    public static AlertDialog showShareDialog(Context context, int checkedIndex, DialogCallback<DlgCallbackEntity> callback) {
        return showChoices(context, R.string.dlg_share_title, R.array.dlg_share_items, checkedIndex, callback);
    }

    private static AlertDialog showChoices(Context context, int titleId, int itemsId, int checkedIndex,
                                           final DialogCallback<DlgCallbackEntity> callback) {
        return new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setSingleChoiceItems(itemsId, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onCallback(new DlgCallbackEntity(which));
                        }
                    }
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .show();
    }
}
