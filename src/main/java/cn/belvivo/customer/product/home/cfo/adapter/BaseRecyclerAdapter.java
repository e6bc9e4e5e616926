package cn.belvivo.customer.product.home.cfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the call-for-other page: subclasses name the item layout and bind one item into
 * a CommonViewHolder; a click on an item row goes to the OnItemClickListener with its position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected final Context context;
    private List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<T>();
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindItem(CommonViewHolder holder, int position, T item);

    /**
     * The list is kept as given (not copied), so the caller may pass the list it keeps editing.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public BaseRecyclerAdapter<T> setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        return new CommonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, int position) {
        // The row listener is set before bindItem, so an item that sets its own row listener
        // replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });
        bindItem(holder, position, getItem(position));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
