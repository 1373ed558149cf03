package com.pellenex.zhimayuedu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;

import stubserver.ApiServer;

/**
 * The README's start command (not part of the test run): starts the API replacement on loopback
 * with the default data or the file given as -Ddata=..., points the app at it, runs MainActivity
 * in Robolectric and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String data = System.getProperty("data", "");
        ApiServer server = ApiServer.start(0, data.isEmpty() ? null : Paths.get(data));
        System.setProperty("api.base", "http://127.0.0.1:" + server.port() + "/");
        System.out.println("API replacement on " + System.getProperty("api.base"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("== MainActivity shows:");
        print(controller.get().getWindow().getDecorView(), "");
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Of a pager's pages, only the one on screen.
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    print(child, indent + "  ");
                }
            }
        }
    }
}
