package com.pellenex.zhimayuedu.entity;

/**
 * A dialog's result: index is the position of the chosen item.
 */
public class DlgCallbackEntity {
    public int index;

    public DlgCallbackEntity(int index) {
        this.index = index;
    }
}
