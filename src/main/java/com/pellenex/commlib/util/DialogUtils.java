package com.pellenex.commlib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pellenex.commlib.comm.dialog.listener.OnConfirmListener;

/**
 * Shows the app's dialogs.
 */
public class DialogUtils {

    /**
     * Shows message with a cancel button and a confirm button labelled confirmText. Only the
     * confirm button calls listener; both close the dialog.
     */
    public static AlertDialog showConfirmDialog(Context context, String message, String confirmText,
                                                final OnConfirmListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }
}
