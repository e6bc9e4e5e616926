/*
 * Checks a spacing item decoration on a real RecyclerView under Robolectric. listWith puts three
 * 50-pixel rows into a vertical linear list inside an activity, then flushes the main looper so
 * the rows are laid out before any test reads them. One test reads a row's top to check the
 * spacing; the other draws the list and reads the divider's last bounds.
 */
package cn.belvivo.cccx_go.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The spacing decoration keeps its spacing around a list's rows and paints its divider across a vertical list
 * under each row.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerSpaceTest {

    @Test
    public void rowsAreSpacedApart() {
        RecyclerView list = listWith(new RecyclerSpace(10, null, null, 0));

        // As the test reads it, the expected top of the second row adds 10 above the first row,
        // that row's 50, 10 below it and 10 above the second row, for 80 in all.
        assertEquals(10 + 50 + 10 + 10, list.getChildAt(1).getTop());
    }

    @Test
    public void aVerticalListsDividerSpansTheListUnderEachRow() {
        ColorDrawable divider = new ColorDrawable(Color.GRAY);
        RecyclerView list = listWith(new RecyclerSpace(10, divider, null, 0));

        // Drawing onto a bitmap the size of the list runs the decoration's drawing. The drawable
        // keeps only the bounds it was given last, so the check sees the row at index 2, the last
        // of the three.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        View last = list.getChildAt(2);
        assertEquals(new Rect(0, last.getBottom(), list.getWidth(), last.getBottom() + 10), divider.getBounds());
    }

    private static RecyclerView listWith(RecyclerSpace space) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Rows());
        list.addItemDecoration(space);
        activity.setContentView(list);
        // Runs the queued layout pass so that getChildAt returns rows that are already laid out.
        Robolectric.flushForegroundThreadScheduler();
        return list;
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            // ViewHolder is abstract, so an empty anonymous subclass is needed to create one.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
