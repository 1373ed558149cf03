/*
 * Robolectric tests of the daily item screen. open() starts it with a date and type "3", or with
 * no extras when the date is null, and checks the title shown in the title bar's second child.
 * With a date, the test checks the item list under its header and the detail URL opened by tapping
 * an item. Without a date, it checks that the title is empty.
 */
package com.pellenex.zhimayuedu.model.information.say;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.comm.constant.AppUrls;
import com.pellenex.zhimayuedu.model.information.InfoScreens;
import com.pellenex.zhimayuedu.model.information.say.adapter.BossDailyDynamicAdapter;
import com.pellenex.zhimayuedu.model.webview.WebViewAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DailyDynamicActivityTest extends InfoScreens {

    /** The screen for this date (none when null), and the title it shows. */
    private DailyDynamicActivity open(String date, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyDynamicActivity.class);
        if (date != null) {
            intent.putExtra("date", date).putExtra("type", "3");
        }
        DailyDynamicActivity act = Robolectric.buildActivity(DailyDynamicActivity.class, intent).setup().get();
        ViewGroup titleBar = act.findViewById(R.id.titleBar);
        // The title is read from the title bar's child at index 1, so the test depends on that
        // child order.
        assertEquals(title, ((TextView) titleBar.getChildAt(1)).getText().toString());
        return act;
    }

    @Test
    public void showsTheDaysItemsUnderItsDate() throws Exception {
        String token = login("13800000001");
        // The date 2025-01-20 is expected to be shown as "2025 / 01 / 20".
        RecyclerView list = open("2025-01-20", "2025 / 01 / 20").findViewById(R.id.recyclerView);
        BossDailyDynamicAdapter adapter = (BossDailyDynamicAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        // A single header view sits above the two items, so adapter position n is data index n -
        // 1.
        assertEquals(1, adapter.getHeaderLayoutCount());
        assertEquals("把小事做到极致", adapter.getData().get(1).title);

        // xzvip follows the member list (type 1, then type 3), which arrives on its own.
        waitFor(() -> {
            // Position 2 is the second item (id=2), because position 0 is the header. The tap and
            // the URL check repeat until xzvip has settled.
            tap(list, 2);
            return opened(WebViewAct.class).getStringExtra("webUrl").equals(AppUrls.BOSS_DETAIL_URL + token
                    + "&id=2&vip=0&type=3&xzvip=1");
        });
    }

    @Test
    public void titleIsEmptyWithoutADate() {
        // Without a date extra, the title bar shows an empty string.
        open(null, "");
    }
}
