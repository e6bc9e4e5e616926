/*
 * Adapts a Cursor to RecyclerView. The item count comes from the cursor. For each view-type or
 * bind request, the shared cursor is moved to that position before the subclass's cursor-taking
 * overload reads the row. The adapter never closes a cursor; swapCursor only replaces the
 * reference and refreshes.
 */
package belvivo.sdk.ui.photopicker.base;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over a cursor: the cursor is moved to the row of a position before the
 * subclass is asked for that row's view type or binding.
 */
public abstract class BaseCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor cursor;

    protected BaseCursorAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    protected abstract int getItemViewType(int position, Cursor cursor);

    protected abstract void onBindViewHolder(VH holder, Cursor cursor);

    public void swapCursor(Cursor newCursor) {
        // Swapping in the same cursor does nothing, which avoids a needless full rebind.
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    private boolean moveTo(int position) {
        return cursor != null && !cursor.isClosed() && cursor.moveToPosition(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null or closed cursor, or an out-of-range position, throws instead of binding stale
        // data. getItemCount reports 0 for a null or closed cursor, so in that case no position
        // should be requested.
        if (!moveTo(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return getItemViewType(position, cursor);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (!moveTo(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }
}
