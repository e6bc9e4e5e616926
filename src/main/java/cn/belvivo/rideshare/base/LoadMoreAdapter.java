package cn.belvivo.rideshare.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import java.util.List;

/**
 * The ride-share list adapter: one row per item of data, each of view type TYPE_CONTENT, which the
 * subclasses split further by the item's own type. A view type the subclass does not create gets
 * an empty row; NoMoreOrdersViewHolder is the end-of-list row. Paging and row taps are
 * PageRecyclerViewAdapter's.
 */
public abstract class LoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends PageRecyclerViewAdapter<T, VH> {
    /** The view type of a data row, before the subclass splits it. */
    public static final int TYPE_CONTENT = Integer.MIN_VALUE + 2;

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    public LoadMoreAdapter(androidx.fragment.app.Fragment host) {
        this(host.getContext());
    }

    /** The live list: callers change it and then notify. */
    public List<T> getData() {
        return data;
    }

    public T getItemInfo(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
    }

    /** A page was added to data: the list is redrawn. */
    public void onLoadMoreSuccess() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    /** The end-of-list row: a full-width line of centred text. */
    public class NoMoreOrdersViewHolder extends RecyclerView.ViewHolder {
        public NoMoreOrdersViewHolder() {
            super(new TextView(context));
            TextView textView = (TextView) itemView;
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.dpToPx(50)));
            textView.setGravity(Gravity.CENTER);
            textView.setText(cn.belvivo.rideshare.R.string.rs_no_more_orders);
        }
    }
}
