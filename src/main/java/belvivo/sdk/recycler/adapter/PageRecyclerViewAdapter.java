package belvivo.sdk.recycler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose item rows report TYPE_ITEM as their view type (subclasses map it to their
 * own row types); any other type gets an empty row.
 */
public abstract class PageRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseListAdapter<T, RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = Integer.MIN_VALUE + 2;

    public PageRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }
}
