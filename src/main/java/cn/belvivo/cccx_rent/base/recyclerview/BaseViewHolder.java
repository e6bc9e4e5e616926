package cn.belvivo.cccx_rent.base.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that shows one item of the adapter's data (bound by BaseRecyclerViewAdapter). */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position, T item);

    /** The row's view with this id. */
    protected <V extends View> V findView(int id) {
        return itemView.findViewById(id);
    }
}
