package com.pellenex.zhimayuedu;

import android.app.Application;

/**
 * The app's Application: keeps the instance for the helpers that need a context.
 */
public class SesameApplication extends Application {

    private static SesameApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static SesameApplication getInstance() {
        return instance;
    }
}
