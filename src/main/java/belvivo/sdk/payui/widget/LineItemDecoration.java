/*
 * Draws dividers between rows but never under the last row. getItemOffsets gives the last row, and
 * any view with no adapter position, zero space. onDraw clips the last row's on-screen bounds out
 * of the canvas before the base class draws, so any divider the base class paints there is hidden.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider line between the rows of a list: the drawable set by setDrawable is drawn between two
 * rows, never after the last one.
 */
public class LineItemDecoration extends DividerItemDecoration {

    public LineItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // count comes from the state. With 5 items, position 4 is the last and gets zero offsets.
        // Views being removed report NO_POSITION and get none either.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int lastPosition = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == lastPosition) {
                Rect bounds = new Rect();
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // getDecoratedBoundsWithMargins ignores translation, so it is added here to follow
                // a row that is animating.
                bounds.offset(Math.round(child.getTranslationX()), Math.round(child.getTranslationY()));
                c.save();
                // DIFFERENCE removes the last row's area from the drawable region. save and
                // restore keep this clip away from any later drawing on the canvas.
                c.clipRect(bounds, Region.Op.DIFFERENCE);
                super.onDraw(c, parent, state);
                c.restore();
                return;
            }
        }
        // The last row is not on screen, so every visible divider is drawn as usual.
        super.onDraw(c, parent, state);
    }
}
