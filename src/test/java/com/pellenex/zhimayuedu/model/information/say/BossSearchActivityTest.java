/*
 * Robolectric test of the boss name index screen opened with type "3". It waits until the list
 * holds its 14 rows: the search box, the hot-names grid and twelve names. It then checks the
 * pinyin order of the names and which names carry a letter title. Next it touches the side index
 * bar and checks the hint letter and the scroll position. Last it checks that a name, a hot name
 * and the search box each open BossSearchResultActivity with the right name.
 */
package com.pellenex.zhimayuedu.model.information.say;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pellenex.zhimayuedu.R;
import com.pellenex.zhimayuedu.model.information.InfoScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BossSearchActivityTest extends InfoScreens {

    /**
     * Every result screen opened from here is expected to carry type "3" along with the name.
     */
    private void assertOpensResultFor(String name) {
        Intent intent = opened(BossSearchResultActivity.class);
        assertEquals(name, intent.getStringExtra("name"));
        assertEquals("3", intent.getStringExtra("type"));
    }

    /** The hot-names grid once it shows its three names, else null. */
    private static RecyclerView hotNames(LinearLayoutManager layout) {
        View row = layout.findViewByPosition(1);
        RecyclerView grid = row == null ? null : row.findViewById(R.id.rvCity);
        return grid != null && grid.getChildCount() == 3 ? grid : null;
    }

    @Test
    public void namesAreListedUnderIndexLettersBelowTheHotNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BossSearchActivity.class).putExtra("type", "3");
        BossSearchActivity act = Robolectric.buildActivity(BossSearchActivity.class, intent).setup().get();
        RecyclerView list = act.findViewById(R.id.rv);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // 14 rows = search box + hot-names row + 12 names.
        waitFor(() -> list.getAdapter().getItemCount() == 14 && hotNames(layout) != null);

        // Search box, hot names, then the names in pinyin order, a letter title above each letter's first.
        StringBuilder names = new StringBuilder();
        StringBuilder titled = new StringBuilder();
        // Positions 2 to 13 are the names. Each one is scrolled to the top with offset 0 so its
        // view exists before its text and decoration are read.
        for (int position = 2; position < 14; position++) {
            int p = position;
            layout.scrollToPositionWithOffset(p, 0);
            waitFor(() -> layout.findViewByPosition(p) != null);
            names.append(((TextView) layout.findViewByPosition(p)).getText()).append(' ');
            // A letter title is drawn as a top item decoration, so a height above zero marks the
            // first name under its letter.
            titled.append(layout.getTopDecorationHeight(layout.findViewByPosition(p)) > 0 ? 'T' : '-');
        }
        assertEquals("陈静 冯雪 何军 李明 刘洋 孙浩 王建国 吴芳 张伟 赵磊 郑强 周敏 ", names.toString());
        // 陈 C, 冯 F, 何 H and 李 L each start a letter. 刘 shares L. 孙 S and 王 W start letters, and 吴
        // shares W. 张 starts Z, and 赵, 郑 and 周 share it. That gives TTTT-TT-T---.
        assertEquals("TTTT-TT-T---", titled.toString());

        // The middle of the index bar (热 C F H L S W Z) is L: the list moves to 李明.
        View bar = act.findViewById(R.id.indexBar);
        TextView hint = act.findViewById(R.id.tvSideBarHint);
        long now = SystemClock.uptimeMillis();
        // The bar has eight entries, so half its height is the border between H (index 3) and L
        // (index 4). One pixel below that border lands on L.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, bar.getHeight() / 2f + 1, 0));
        assertEquals("L", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // 李明 is the fourth name, at position 5 after the search box and the hot-names row.
        waitFor(() -> layout.findFirstVisibleItemPosition() == 5);
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, bar.getHeight() / 2f + 1, 0));
        // Lifting the finger hides the hint again.
        assertEquals(View.GONE, hint.getVisibility());

        // Every tap opens the results: a name, a hot name, the search box (empty name).
        layout.findViewByPosition(5).performClick();
        assertOpensResultFor("李明");
        layout.scrollToPosition(0);
        waitFor(() -> hotNames(layout) != null);
        // The hot-names grid is expected to hold 张伟 as its second child.
        hotNames(layout).getChildAt(1).performClick();
        assertOpensResultFor("张伟");
        layout.findViewByPosition(0).findViewById(R.id.searchTextView).performClick();
        assertOpensResultFor("");
    }
}
