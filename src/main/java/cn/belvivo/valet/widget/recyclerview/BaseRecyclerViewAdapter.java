/*
 * An abstract RecyclerView adapter that holds a data list plus at most one header view and one
 * footer view. Adapter positions are shifted by one when a header exists, so callers get list
 * indices. The header and footer get reserved view types and holders built here. Click and
 * long-click listeners are attached while binding data rows. They are turned back into list
 * indices through the RecyclerView captured in onAttachedToRecyclerView, so they rely on the
 * adapter being attached first.
 */
package cn.belvivo.valet.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.valet.p.AdapterClickListener;

/**
 * 注册OnItemClickListener,点击返回的position地址是真实列表地址 Observer 模式
 * 根据holder 返回真实地址
 *
 */

public abstract class BaseRecyclerViewAdapter<T, Vh extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<Vh> implements View.OnClickListener, View.OnLongClickListener {

    protected Context context;
    /**
     * After construction this is never null, because init replaces a null list with an empty one.
     */
    protected List<T> dataList;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener longClickListener;
    protected View headerView;
    protected View footerView;
    protected RecyclerView recyclerView;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        init();
    }

    public BaseRecyclerViewAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
        init();
    }

    private void init() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        LayoutInflater.from(context);
    }

    public T getItem(int position) {
        // Positions at or past the end return null instead of throwing; with 3 items, position 3
        // gives null.
        if (dataList.size() > position) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    public T getItemByHolder(RecyclerView.ViewHolder viewHolder) {
        int position = getPosition(viewHolder);
        // Nothing checks the range here, so the holder must be a data row; with a header, the
        // header holder maps to -1.
        return dataList.get(position);
    }

    public int getPosition(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        if (headerView != null) {
            // The header takes layout position 0, so layout position 3 maps to list index 2.
            position -= 1;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // Each of header and footer adds one row; for example, 5 items with both gives 7.
        int result = dataList.size();
        result += hasHeader() ? 1 : 0;
        result += hasFooter() ? 1 : 0;
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Three view types are used: header MIN_VALUE, footer -MAX_VALUE (MIN_VALUE + 1), and
        // -MAX_VALUE + 1 for every data row. With 5 items plus header and footer, position 0 is
        // the header, 6 is the footer and 1 to 5 are data.
        if (position == 0 && headerView != null) {
            return Integer.MIN_VALUE;
        }

        if (position == getItemCount() - 1 && footerView != null) {
            return -Integer.MAX_VALUE;
        }
        return -Integer.MAX_VALUE + 1;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        // Header and footer rows carry their own views, so they get no click wiring.
        if (getItemViewType(position) == Integer.MIN_VALUE || getItemViewType(position)
                == -Integer.MAX_VALUE) {
            return;
        }
        // A ClickableViewHolder receives the item listener directly. Other holders send taps
        // through an AdapterClickListener wrapping this adapter, and long presses to onLongClick.
        if (holder instanceof ClickableViewHolder) {
            ((ClickableViewHolder) holder).bindClickListener(itemClickListener);
        } else {
            holder.itemView.setOnClickListener(new AdapterClickListener(this));
            holder.itemView.setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // One listener serves every row, so the row is found from the clicked view, not from a
            // holder. The header shift then matches getPosition.
            View itemLayoutView = recyclerView.findContainingItemView(view);
            int position = recyclerView.getChildLayoutPosition(itemLayoutView);
            if (hasHeader()) {
                position--;
            }
            itemClickListener.onItemClick(view, position);
        }
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case Integer.MIN_VALUE:
                return (Vh) new HeaderViewHolder(headerView);
            case -Integer.MAX_VALUE:
                return (Vh) new FooterViewHolder(footerView);
        }
        // Only the two reserved types are built here; any other view type returns null from this
        // method.
        return null;
    }

    @Override
    public boolean onLongClick(View view) {
        if (longClickListener != null) {
            View itemLayoutView = recyclerView.findContainingItemView(view);
            int position = recyclerView.getChildLayoutPosition(itemLayoutView);
            if (hasHeader()) {
                position--;
            }
            longClickListener.onItemLongClick(view, position);
        }
        // True is returned with or without a listener, so a long press is always consumed.
        return true;
    }


    /**
     * Holders for the shared header and footer views add no behaviour of their own.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
