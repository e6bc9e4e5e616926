/*
 * Adapts a list of any item type to RecyclerView rows inflated from one shared layout, where
 * subclasses fill each row in bind and react to a tap in onPick. The adapter reads the list it was
 * given at every bind and count, so its owner changes that same list in place and then calls
 * notifyDataSetChanged to refresh the rows.
 */
package cn.belvivo.cccx_rent.pages.select_address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.belvivo.cccx_rent.R;

/**
 * The pickers' rows (a name over an address); a row tapped is picked.
 */
public abstract class SelectListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so the owner's in-place clear and refill is what the rows
     * show.
     */
    private final List<T> items;

    public SelectListAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract void bind(View row, T item);

    protected abstract void onPick(T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_item_select_list, parent, false);
        // An anonymous subclass is enough because ViewHolder is abstract and rows are only reached
        // through itemView.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final T item = items.get(position);
        bind(holder.itemView, item);
        // The listener is set again on every bind, so a recycled row picks the item now at its
        // position, not the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
