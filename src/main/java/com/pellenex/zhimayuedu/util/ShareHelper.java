package com.pellenex.zhimayuedu.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.pellenex.commlib.util.ToastUtils;
import com.pellenex.zhimayuedu.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shares one link (url, title, content): to WeChat through the share service, as one of two
 * bundled share images saved to the public pictures folder, or copied to the clipboard.
 */
public class ShareHelper {
    private final Activity activity;
    /** Which screen shares; part of the saved image's file name. */
    private final int source;
    private String url;
    private String title;
    private String content;
    /** Whether a progress panel shows while an image is saved, and whether back closes it. */
    private boolean showPanel = true;
    private boolean cancelable = true;

    public ShareHelper(Activity activity, int source) {
        this.activity = activity;
        this.source = source;
    }

    public void setShareInfo(String url, String title, String content) {
        this.url = url;
        this.title = title;
        this.content = content;
    }

    public void setShowPanel(boolean showPanel) {
        this.showPanel = showPanel;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * WEIXIN_CIRCLE or WEIXIN: shares the link with its title and content through the share
     * service.
     */
    public void share(SHARE_MEDIA media) {
        new ShareAction(activity).setPlatform(media).withWeb(url, title, content).share();
    }

    /**
     * Saves share image 1 or 2 to the public pictures folder (needs the storage permission).
     */
    public void saveImage(int type) {
        final int res = type == 2 ? R.mipmap.share_image2 : R.mipmap.share_image1;
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "share_" + source + "_" + type + ".png");
        final ProgressDialog panel = showPanel
                ? ProgressDialog.show(activity, null, activity.getString(R.string.share_saving), true, cancelable) : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = copy(res, file);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (panel != null && panel.isShowing()) {
                            panel.dismiss();
                        }
                        if (saved) {
                            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
                            ToastUtils.show(activity.getString(R.string.share_saved, file.getAbsolutePath()));
                        } else {
                            ToastUtils.show(activity.getString(R.string.share_save_failed));
                        }
                    }
                });
            }
        }).start();
    }

    private boolean copy(int res, File file) {
        file.getParentFile().mkdirs();
        try (InputStream in = activity.getResources().openRawResource(res);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
        ToastUtils.show(activity.getString(R.string.share_link_copied));
    }
}
