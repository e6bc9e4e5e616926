/*
 * Builds a SlideRecyclerView by hand in a bare Activity with a three-row adapter and no backend.
 * It feeds the list a synthetic touch sequence: one down near a row's right edge, then three moves
 * of 40 pixels leftwards each. The row's horizontal scroll must stop at the menu width, not at the
 * full drag distance.
 */
package cn.belvivo.cccx_go.pages.main.myrecommend;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A row of the sliding list swiped leftwards slides open as far as its menu is wide.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideRecyclerViewTest {

    /**
     * Menu width in pixels; the adapter sizes the menu view with it and the test expects the row's
     * scroll offset to equal it.
     */
    private static final int MENU_WIDTH = 60;

    @Test
    public void aRowSwipedLeftOpensAsFarAsItsMenu() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SlideRecyclerView list = new SlideRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new MenuRows());
        activity.setContentView(list);
        // Runs pending main-thread work so the list measures, lays out and binds its rows;
        // otherwise getChildAt(0) could be null or have zero size.
        Robolectric.flushForegroundThreadScheduler();
        View row = list.getChildAt(0);
        // Touches 10 pixels in from the first row's right edge, at half its height.
        int x = row.getWidth() - 10;
        int y = row.getHeight() / 2;

        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Moves to x-40, x-80 and x-120, a 120 pixel drag or twice MENU_WIDTH, so the assertion
        // shows the scroll is capped rather than following the finger.
        for (int i = 1; i <= 3; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x - 40 * i, y);
        }

        assertEquals(MENU_WIDTH, row.getScrollX());
    }

    /**
     * Dispatches through dispatchTouchEvent so the list's interception and touch handling both see
     * the event; down time equals event time and meta state is 0, and the event is recycled after
     * use.
     */
    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Rows of a title filling the list's width and a delete menu beyond its right edge. */
    private static class MenuRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            // Full width and a fixed height of 80 pixels.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
            TextView title = new TextView(parent.getContext());
            title.setText("周末去山里");
            row.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView menu = new TextView(parent.getContext());
            menu.setText("删除");
            // The fixed-width menu sits after a title that already fills the row.
            row.addView(menu, new LinearLayout.LayoutParams(MENU_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Three identical rows; only the first is touched.
            return 3;
        }
    }
}
