/*
 * Drives InviteCompanyAct under Robolectric against the test server from AppTest. After a login
 * and a stored invite code, the test waits for the balance to load, compares the notice and rule
 * texts with the server's mine.invite object, and checks which screen each entry opens. It then
 * edits that same object and posts withdraw_suc to see the balance reload. It copies the share
 * link through the share dialog, and finally repeats the reload on a freshly built screen after
 * destroying the first.
 */
package com.pellenex.zhimayuedu.model.mine.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenex.commlib.util.SpUtils;
import com.pellenex.zhimayuedu.AppTest;
import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.entity.eventbus.EventMessageEntity;
import com.pellenex.zhimayuedu.model.mine.scholarship.WithdrawAct;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class InviteCompanyActTest extends AppTest {

    private InviteCompanyAct act;

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the screen it opened, checking type 2 and the amount. */
    private Intent open(int id, Class<?> screen, String amount) {
        act.findViewById(id).performClick();
        waitFor(() -> true);
        Intent intent = startedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing type extra fails against 2 instead of passing.
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals(amount, intent.getStringExtra("amount"));
        return intent;
    }

    @Test
    public void showsTheServersInviteInfoAndOpensTheWithdrawScreens() throws Exception {
        login("13800000001");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "inviteCode", "INV0001");
        ActivityController<InviteCompanyAct> first = Robolectric.buildActivity(InviteCompanyAct.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteCompanyAct.class)).setup();
        act = first.get();
        // The text assertions below read the views without waiting, so they rely on the notices
        // and rule being in place once the 25.50 balance shows.
        waitFor(() -> text(R.id.invite_money).equals("25.50"));
        // This is the live object the test server answers from, so the balances edits further down
        // change what the screen's next request gets.
        JsonObject invite = server.data().getAsJsonObject("mine").getAsJsonObject("invite");
        assertEquals(invite.get("explain").getAsString(), text(R.id.invite_notice1));
        assertEquals(invite.get("explain2").getAsString(), text(R.id.invite_notice2));
        assertEquals(invite.get("rule").getAsString(), text(R.id.invite_rule_content));

        open(R.id.invite_withdraw, WithdrawAct.class, "25.50");
        open(R.id.ll_withdraw, InviteCashAct.class, "25.50");
        act.findViewById(R.id.ll_mine_invite).performClick();
        // The invite list is checked only by its target class; it gets no type or amount check.
        assertEquals(InviteListAct.class.getName(), startedActivity().getComponent().getClassName());

        // a withdrawal elsewhere lowers the balance; "withdraw_suc" reloads it
        invite.getAsJsonObject("balances").addProperty("13800000001", "5.50");
        EventBus.getDefault().post(new EventMessageEntity("withdraw_suc"));
        waitFor(() -> text(R.id.invite_money).equals("5.50"));
        open(R.id.invite_withdraw, WithdrawAct.class, "5.50");

        act.findViewById(R.id.invite_btn).performClick();
        // Picks the fifth item (index 4) of the newest dialog's list; the assertion below expects
        // that choice to put the share link on the clipboard.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 4, 4);
        String link = ((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // The link must be the share URL, then the code stored before the screen opened, then a
        // time parameter whose value is not checked.
        assertTrue(link.startsWith(AppUrls.INVITE_SHARE_URL + "INV0001&time="));

        // a closed screen no longer hears "withdraw_suc" (its views are unbound)
        first.pause().stop().destroy();
        act = Robolectric.buildActivity(InviteCompanyAct.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteCompanyAct.class)).setup().get();
        invite.getAsJsonObject("balances").addProperty("13800000001", "1.50");
        EventBus.getDefault().post(new EventMessageEntity("withdraw_suc"));
        // act now refers to the second screen, so this waits on its balance; the destroyed first
        // screen must take the same event without failing.
        waitFor(() -> text(R.id.invite_money).equals("1.50"));
    }
}
