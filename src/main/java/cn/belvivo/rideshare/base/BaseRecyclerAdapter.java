package cn.belvivo.rideshare.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ride-share list adapter over a list of items: one row per item, of view type TYPE_CONTENT
 * (the subclasses split it by their item's kind). Rows that are ClickableViewHolders report taps
 * to the OnItemClickListener, other rows a tap on the whole row (unless they listen to it
 * themselves); a view type the subclass does not create gets an empty row.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** The view type of a data row, before the subclass splits it. */
    public static final int TYPE_CONTENT = Integer.MIN_VALUE + 2;

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> data;
    private OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data != null ? data : new ArrayList<T>();
    }

    public BaseRecyclerAdapter(Fragment fragment, List<T> data) {
        this(fragment.getContext(), data);
    }

    public List<T> getData() {
        return data;
    }

    /** Appends the items after those the adapter holds and redraws. */
    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
            notifyDataSetChanged();
        }
    }

    public T getItemInfo(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public T getItem(int position) {
        return getItemInfo(position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener(listener);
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
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (VH) new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder instanceof ClickableViewHolder) {
            ((ClickableViewHolder) holder).setOnItemClickListener(itemClickListener);
        } else if (itemClickListener != null && !holder.itemView.hasOnClickListeners()) {
            // A plain row (the coupon and remark dialogs' rows) reports a tap on itself
            final RecyclerView.ViewHolder row = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = row.getAdapterPosition();
                    if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        }
    }
}
