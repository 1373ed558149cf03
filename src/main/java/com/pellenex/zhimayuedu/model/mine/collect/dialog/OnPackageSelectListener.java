package com.pellenex.zhimayuedu.model.mine.collect.dialog;

/**
 * What the user chose in the package chooser.
 */
public interface OnPackageSelectListener {
    void onFirstPackageSelected();

    void onSecondPackageSelected();

    void onDetailClick();
}
