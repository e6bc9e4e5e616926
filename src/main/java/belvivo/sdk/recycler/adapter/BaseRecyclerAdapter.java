/*
 * Adapter base that keeps a list of items plus an optional header row at position 0 and footer row
 * at the last position. Adapter positions map to list indices by subtracting one when a header
 * exists. The add and clear methods lock on a private object and send insert or full-change
 * notifications shifted past the header. Item taps come back through the adapter, which looks up
 * the row's layout position in the attached RecyclerView and reports the list index. Holders that
 * extend BaseViewHolder2 get the click listener handed to them instead.
 */
package belvivo.sdk.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 支持通用的AdapterView Item点击事件、添加头布局和尾布局
 * @param <Vh>
 * @param <T>
 */
public abstract class BaseRecyclerAdapter<T, Vh extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<Vh> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Guards the item list in add, addAll and clear only; the read methods do not take it.
     */
    private final Object lock = new Object();

    protected View footerView;

    protected View headerView;

    protected OnItemClickListener itemClickListener;

    protected OnItemLongClickListener itemLongClickListener;

    protected LayoutInflater layoutInflater;

    protected Context context;

    protected RecyclerView recyclerView;

    protected List<T> items;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        if (items == null) {
            items = new ArrayList<>();
        }

        layoutInflater = LayoutInflater.from(context);
    }

    public boolean add(T item) {
        synchronized (lock) {
            int oldSize = items.size();
            if (items.add(item)) {
                // Example: with a header and 3 existing items, the new item sits at list index 3
                // and adapter position 4.
                this.notifyItemInserted(oldSize + (hasHeaderView() ? 1 : 0));
                return true;
            }

            return false;
        }
    }

    public boolean addAll(Collection<? extends T> collection) {
        if (collection == null) {
            return false;
        }

        synchronized (lock) {
            int oldSize = items.size();
            if (items.addAll(collection)) {
                // Going from an empty list triggers a full refresh; otherwise only the appended
                // range is announced, starting after the header.
                if (oldSize == 0) {
                    this.notifyDataSetChanged();
                } else {
                    this.notifyItemRangeInserted(oldSize + (hasHeaderView() ? 1 : 0), collection.size());
                }
                return true;
            }
            return false;
        }
    }

    public void clear() {
        synchronized (lock) {
            items.clear();
            this.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items plus header and footer gives 7 rows.
        return items.size() + (hasHeaderView() ? 1 : 0) + (hasFooterView() ? 1 : 0);
    }

    /**
     * pos is a list index, not an adapter position. An index at or past the end returns null,
     * while a negative one reaches List.get and throws.
     */
    public T getItemInfo(int pos) {
        if (items.size() > pos) {
            return items.get(pos);
        } else {
            return null;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer use sentinel view types at the very bottom of the int range, and every
        // other row shares a third. The header is checked first, so a single row with both set
        // reports as the header.
        if (position == 0 && headerView != null) {
            return Integer.MIN_VALUE;
        } else if (position == getItemCount() - 1 && footerView != null) {
            return -2147483647;
        } else {
            return -2147483646;
        }
    }

    public boolean hasFooterView() {
        return footerView != null;
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the click handlers, which need it to find a row's layout position.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        // Header and footer rows have no item data, so binding skips them.
        if (getItemViewType(position) == Integer.MIN_VALUE
                || getItemViewType(position) == -2147483647) {
            return;
        }

        // BaseViewHolder2 holders only receive the click listener. The adapter's own click and
        // long-click handlers are attached only to other holders.
        if (holder instanceof BaseViewHolder2) {
            ((BaseViewHolder2) holder).setClickListener(itemClickListener);
        } else {
            holder.itemView.setOnClickListener(this);
            holder.itemView.setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Example: with a header, a tap on layout position 3 reports index 2.
        if (itemClickListener != null) {
            //返回包含该View的条目View
            View itemView = recyclerView.findContainingItemView(v);
            //返回该View在数据list的索引位置
            int index = recyclerView.getChildLayoutPosition(itemView) - (hasHeaderView() ? 1 : 0);

            itemClickListener.onItemClick(v, index);
        }
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Builds holders for the header and footer sentinel types from the stored views; any other
        // type returns null here.
        switch (viewType) {
            case Integer.MIN_VALUE:
                return (Vh) new HeaderViewHolder(headerView);
            case -2147483647:
                return (Vh) new FooterViewHolder(footerView);
        }

        return null;
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            //返回包含该View的条目View
            View itemView = recyclerView.findContainingItemView(v);
            //返回该View在数据list的索引位置
            int index = recyclerView.getChildLayoutPosition(itemView) - (hasHeaderView() ? 1 : 0);

            itemLongClickListener.onItemLongClick(v, index);
        }
        // Returns true even without a listener, so the long press is consumed either way.
        return true;
    }

    /**
     * The footer is set here; headerView has no setter in this class and stays null unless a
     * subclass assigns it.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
