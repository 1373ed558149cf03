package com.pellenex.commlib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.util.List;

/**
 * What the screens do when the user refuses a permission.
 */
public class PermissionDenyHelper {

    /**
     * A permission refused for good (the system no longer asks) gets a dialog that opens the
     * app's settings page; otherwise a toast says the permission was refused.
     */
    public static void handleDenied(final Activity activity, List<String> perms) {
        boolean permanently = false;
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                permanently = true;
            }
        }
        if (!permanently) {
            ToastUtils.show("权限被拒绝，该功能无法使用");
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("缺少所需权限，请在设置中开启")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .show();
    }
}
