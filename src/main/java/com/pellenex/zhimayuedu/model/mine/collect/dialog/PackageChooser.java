/*
 * Builds and shows a two-item dialog priced from the first entry of each package list. The dialog
 * also has a details button and a cancel button. A choice is routed to one of the listener's three
 * callbacks.
 */
package com.pellenex.zhimayuedu.model.mine.collect.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.PayPackageListEntity;

import java.util.List;

/**
 * Offers the first package of each list (by its price) and the member details.
 */
public class PackageChooser {

    /**
     * Returns the dialog already shown, so the caller can keep it to dismiss later.
     */
    public static AlertDialog show(Context context, List<PayPackageListEntity> firstPackages,
                                   List<PayPackageListEntity> secondPackages,
                                   final OnPackageSelectListener listener) {
        // Reads index 0 of both lists, so each must hold at least one package.
        String[] items = {
                context.getString(R.string.package_first, firstPackages.get(0).price),
                context.getString(R.string.package_second, secondPackages.get(0).price)};
        return new AlertDialog.Builder(context)
                .setTitle(R.string.package_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row 0 is the first package; any other row, here only row 1, is the
                        // second.
                        if (which == 0) {
                            listener.onFirstPackageSelected();
                        } else {
                            listener.onSecondPackageSelected();
                        }
                    }
                })
                .setNeutralButton(R.string.package_detail, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The neutral button only forwards the click; opening the details is left
                        // to the listener.
                        listener.onDetailClick();
                    }
                })
                .setNegativeButton(R.string.dlg_cancel, null)
                .show();
    }
}
