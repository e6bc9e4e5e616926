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
 * The ride-share list adapter over a list of items (the car models, the verification results, the
 * appraisals, the usual trips, the pending trips): one row per item, of view type TYPE_CONTENT,
 * which the subclasses create and may split by their item's kind; a view type the subclass does not
 * create gets an empty row. A tap on an item's row goes to the OnItemClickListener with the item's
 * index; a BaseViewHolder row reports the taps of the views it registers itself on instead.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** The view type of a data row, before the subclass splits it. */
    public static final int TYPE_CONTENT = Integer.MIN_VALUE + 2;

    protected Context context;
    protected Context mContext;
    protected LayoutInflater inflater;
    protected LayoutInflater layoutInflater;
    protected LayoutInflater mLayoutInflater;
    protected List<T> datas;
    protected List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> datas) {
        this.context = context;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutInflater = inflater;
        this.mLayoutInflater = inflater;
        this.datas = datas != null ? datas : new ArrayList<T>();
        this.data = this.datas;
    }

    public BaseRecyclerViewAdapter(Fragment fragment) {
        this(fragment, null);
    }

    public BaseRecyclerViewAdapter(Fragment fragment, List<T> datas) {
        this(fragment.getContext(), datas);
    }

    public List<T> getData() {
        return datas;
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> items) {
        if (items != null) {
            datas.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** The item of a row, or null past the list. */
    public T getItem(int position) {
        if (position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    public T getItem(RecyclerView.ViewHolder holder) {
        return getItem(getPosition(holder));
    }

    /** The item index of a row. */
    public int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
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
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setOnItemClickListener(onItemClickListener);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = getPosition(holder);
                if (onItemClickListener != null && index >= 0 && index < datas.size()) {
                    onItemClickListener.onItemClick(v, index);
                }
            }
        });
    }
}
