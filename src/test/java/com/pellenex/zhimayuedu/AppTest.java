package com.pellenex.zhimayuedu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellenex.commlib.util.SpUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Base of the tests: the API replacement runs once per JVM on a free loopback port ("api.base"
 * points the app at it) and gets its default data back before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0, null);
            System.setProperty("api.base", "http://127.0.0.1:" + server.port() + "/");
        }
        server.reset(null);
        // Butter Knife's click debounce is re-enabled by a runnable posted to the main looper, which
        // an earlier test may have left unrun.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Screens of earlier tests are never destroyed: a new bus keeps them from hearing later events. */
    @After
    public void newEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in as the phone number through the server and stores the token as the app does. */
    protected static String login(String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base")
                + "api/user/login?phone=" + phone).openConnection();
        try (InputStream in = c.getInputStream()) {
            JsonObject json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String token = json.getAsJsonObject("data").get("token").getAsString();
            SpUtils.putString(RuntimeEnvironment.getApplication(), "utoken", token);
            return token;
        }
    }

    /** Runs the main looper until the condition holds (answers come from background threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the app (MainActivity), shows the tab of this class and returns it. */
    protected static <F extends Fragment> F showTab(Class<F> tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            if (tab.isInstance(tabs.getItem(i))) {
                pager.setCurrentItem(i);
                F fragment = tab.cast(tabs.getItem(i));
                waitFor(fragment::isResumed);
                return fragment;
            }
        }
        throw new AssertionError(tab + " is no tab of MainActivity");
    }

    /** The next activity the app started, or null. */
    protected static Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
