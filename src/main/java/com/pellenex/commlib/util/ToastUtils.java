/*
 * The application instance serves as the context, so callers need no activity; it stays null until
 * the application's onCreate has run.
 */
package com.pellenex.commlib.util;

import android.widget.Toast;

import com.pellenex.zhimayuedu.SesameApplication;

/**
 * Short toasts through the application context.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(SesameApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
