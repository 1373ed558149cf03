/*
 * Each call opens the same private preferences file by name. Each write stores one key and saves
 * it with apply, which changes the in-memory values at once and writes to disk in the background.
 */
package com.pellenex.commlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's SharedPreferences file.
 */
public class SpUtils {

    public static final String FILE_NAME = "zhimayuedu";

    /**
     * Looked up on every call instead of cached; the platform hands back the same instance for the
     * same name.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
