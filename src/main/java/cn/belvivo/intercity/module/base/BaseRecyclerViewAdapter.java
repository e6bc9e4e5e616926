package cn.belvivo.intercity.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the intercity lists: holds the rows' items, the context and an inflater for the
 * subclass's row layouts. Every data row has the view type {@link #TYPE_ITEM}; the subclass
 * creates and binds those rows itself.
 */
public abstract class BaseRecyclerViewAdapter<T, Vh extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<Vh> {

    /** The view type of a data row: Integer.MIN_VALUE + 2. */
    public static final int TYPE_ITEM = -Integer.MAX_VALUE + 1;

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> dataList = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** The item at the position; null past the end of the list. */
    public T getItem(int position) {
        return position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /** No row type of its own: a subclass creates the holder of each type it shows. */
    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        throw new IllegalArgumentException("no row of view type " + viewType);
    }

    /** Nothing to bind for a data row here; the subclass binds its fields. */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
    }
}
