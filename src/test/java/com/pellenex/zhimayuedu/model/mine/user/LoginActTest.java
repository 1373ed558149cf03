/*
 * Drives LoginAct under Robolectric, opened with fromAct set to business_opp. One test logs a
 * phone number in, waits for the screen to finish, and checks the stored token and invite code and
 * the single login_suc event, which must carry that fromAct value. It then logs in a second user
 * to check that the invite code is cleared. The other test taps login with no phone and expects
 * the input_phone toast, no token and an open screen.
 */
package com.pellenex.zhimayuedu.model.mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pellenex.commlib.util.SpUtils;
import com.pellenex.zhimayuedu.AppTest;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginActTest extends AppTest {

    /**
     * Collects the events delivered to onEvent, but only while this test is registered on the
     * default EventBus.
     */
    private final List<EventMessageEntity> events = new ArrayList<>();

    /**
     * EventBus finds this handler by the annotation and the parameter type, so it receives every
     * EventMessageEntity posted while registered.
     */
    @Subscribe
    public void onEvent(EventMessageEntity event) {
        events.add(event);
    }

    private ActivityController<LoginAct> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAct.class)
                .putExtra("fromAct", "business_opp");
        return Robolectric.buildActivity(LoginAct.class, intent).setup();
    }

    @Test
    public void loginStoresTokenAndTellsTheScreenThatAsked() {
        EventBus.getDefault().register(this);
        LoginAct act = open().get();
        ((EditText) act.findViewById(R.id.et_phone)).setText("13800000001");
        act.findViewById(R.id.btn_login).performClick();
        waitFor(act::isFinishing);
        // Unregistered before the second login, so that login's event never reaches events.
        EventBus.getDefault().unregister(this);

        assertFalse(SpUtils.getString(act, "utoken", "").isEmpty());
        assertEquals("INV0001", SpUtils.getString(act, "inviteCode", ""));
        assertEquals(1, events.size());
        assertEquals("login_suc", events.get(0).getType());
        assertEquals("business_opp", events.get(0).getData());

        // a new user has no invite code: the previous user's is not kept
        act = open().get();
        ((EditText) act.findViewById(R.id.et_phone)).setText("13900000009");
        act.findViewById(R.id.btn_login).performClick();
        waitFor(act::isFinishing);
        // The fallback is INV0001, so a missing key would fail; only an explicitly stored empty
        // string passes.
        assertEquals("", SpUtils.getString(act, "inviteCode", "INV0001"));
    }

    @Test
    public void emptyPhoneIsRefused() {
        LoginAct act = open().get();
        act.findViewById(R.id.btn_login).performClick();

        assertEquals(act.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getString(act, "utoken", "").isEmpty());
        assertFalse(act.isFinishing());
    }
}
