/*
 * A contract for objects that create and bind their own RecyclerView holder, plus view-type
 * constants for header and empty rows.
 */
package belvivo.cccx.ui.ui.views.expand;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface UXViewProducer {

    //头部view
    int VIEW_TYPE_HEADER = 1 << 29;
    //空view
    int VIEW_TYPE_EMPTY = 1 << 30;

    /**
     * A bare holder that only wraps the given item view, with no binding logic.
     */
    class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {

        public DefaultEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
    /**
     * The holder is bound without a position or data argument, so all the state it needs must come
     * from the producer itself.
     */
    void onBindViewHolder(RecyclerView.ViewHolder holder);
}
