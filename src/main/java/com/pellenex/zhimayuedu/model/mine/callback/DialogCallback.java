package com.pellenex.zhimayuedu.model.mine.callback;

/**
 * Receives what the user chose in a dialog.
 */
public interface DialogCallback<T> {
    void onCallback(T data);
}
