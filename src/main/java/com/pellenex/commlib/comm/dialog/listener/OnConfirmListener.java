package com.pellenex.commlib.comm.dialog.listener;

/**
 * Called when the confirm button of a confirm dialog is pressed.
 */
public interface OnConfirmListener {
    void onConfirm();
}
