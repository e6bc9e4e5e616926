/*
 * Wraps a fixed three-row adapter in UXUILoadmoreAdapter and shows it in a RecyclerView with a
 * LinearLayoutManager. It counts the laid-out child views before and after load-more is turned
 * off. With load-more on, the list holds the three rows plus the load-more row, four children in
 * all. After setLoadMoreEnabled(false) it holds three, and the load-more view has no parent. The
 * GIF shadow and the instrumented package let the load-more row's GIF view run under Robolectric.
 */
package belvivo.sdk.ui.loading;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A list with a load-more row: turning loading off takes the row off the shown list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class UXUILoadmoreAdapterTest {

    @Test
    public void turningLoadMoreOffTakesItsRowOffTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The inner adapter: each row is a bare TextView labelled with its position.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("行程 " + position);
            }

            @Override
            public int getItemCount() {
                // Three data rows, so the load-more row follows at position 3.
                return 3;
            }
        };
        UXUILoadmoreAdapter<Object> adapter = new UXUILoadmoreAdapter<>(activity, rows);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator a removed row leaves at once, instead of lingering as a
        // disappearing child that would keep the count at 4.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Child counts only hold after a layout pass, so the clock is moved forward before
        // counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The three data rows plus the load-more row.
        assertEquals(4, list.getChildCount());

        adapter.setLoadMoreEnabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(3, list.getChildCount());
        // A null parent shows the load-more view was detached from the list, not merely hidden.
        assertNull(adapter.getLoadMoreView().getParent());
    }
}
