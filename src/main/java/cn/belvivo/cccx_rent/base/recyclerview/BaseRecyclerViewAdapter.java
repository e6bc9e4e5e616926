/*
 * A generic RecyclerView adapter that keeps a list of data items and can show an optional header
 * view at adapter position 0 and an optional footer view at the last position. Each list-changing
 * method runs under a private lock, converts the data index to an adapter position by adding one
 * when a header is set, and then sends the matching fine-grained notify call. Subclasses build
 * item holders through createItemViewHolder, while header and footer get plain holders wrapping
 * the stored views. Bound item views get click and long-click listeners that report data positions
 * through the RecyclerView stored in onAttachedToRecyclerView. Grid and staggered layouts give
 * header, footer and isFullSpan positions the full row width.
 */
package cn.belvivo.cccx_rent.base.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.belvivo.cccx_rent.model.listener.SafeClickListener;

/**
 * 基本 BaseRecyclerViewAdapter
 */

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter implements
    View.OnLongClickListener {

    /**
     * All three constants have the top bit set, so they are negative; any other view type falls to
     * the default branch of onCreateViewHolder and reaches createItemViewHolder.
     */
    public static final int TYPE_HEADER = 0x80000000;
    public static final int TYPE_FOOTER = 0x80000001;
    public static final int TYPE_ITEM = 0x80000003;
    protected Context context;
    protected List<T> items = new ArrayList<>();
    protected LayoutInflater layoutInflater;
    protected View headerView;
    protected View footerView;
    protected RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    private AttachStateListener attachStateListener;
    /**
     * Held by every method that changes items, so each change and its notify call happen together.
     */
    private final Object lock = new Object();

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        init();
    }

    /**
     * The given list becomes the backing store itself, and init replaces a null list with an empty
     * one.
     */
    public BaseRecyclerViewAdapter(Context context, List<T> data) {
        this.context = context;
        this.items = data;
        init();
    }

    private void init() {
        if (items == null) {
            items = new ArrayList<>();
        }
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * No notify call is made here, so the header row and the shift of every item by one appear
     * only after the adapter is next refreshed.
     */
    public void setHeaderView(View view) {
        headerView = view;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View view) {
        footerView = view;
    }

    /**
     * The footer sat right after the data: with a header and 5 items its position is 5 + 1 = 6,
     * which is reported as removed.
     */
    public void removeFooterView() {
        if (footerView != null) {
            footerView = null;
            int position = getDataCount();
            if (headerView != null) {
                position += 1;
            }
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, 1);
        }
    }

    public boolean hasFooter() {
        return footerView != null ? true : false;
    }

    public boolean hasHeader() {
        return headerView != null ? true : false;
    }

    public boolean isHeaderPosition(int position) {
        return headerView != null && position == 0;
    }

    public boolean isFooterPosition(int position) {
        // The last adapter position is the data size plus one for each of header and footer, minus
        // one.
        return footerView != null && position == getItemCount() - 1;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * The data index is shifted by one when a header exists: inserting at data index 2 with a
     * header reports adapter position 3.
     */
    public void addItemAt(int position, T item) {
        synchronized (lock) {
            items.add(position, item);
            notifyItemInserted(position + (hasHeader() ? 1 : 0));
        }
    }

    public boolean addItem(T item) {
        synchronized (lock) {
            // The size read before the add is the new item's data index.
            int pos = items.size();
            boolean result = items.add(item);
            if (result) {
                notifyItemInserted(pos + (hasHeader() ? 1 : 0));
            }
            return result;
        }
    }

    public boolean appendItem(T item) {
        synchronized (lock) {
            int pos = items.size();
            boolean result = items.add(item);
            if (result) {
                notifyItemInserted(pos + (hasHeader() ? 1 : 0));
            }
            return result;
        }
    }

    /**
     * A full refresh is sent when the list now has items or had some before, so replacing an empty
     * list with an empty collection sends nothing and returns false.
     */
    public boolean replaceItems(Collection<? extends T> items) {
        synchronized (lock) {
            boolean hadItems = !this.items.isEmpty();
            this.items.clear();
            boolean result = this.items.addAll(items);
            if (result || hadItems) {
                notifyDataSetChanged();
            }
            return result;
        }
    }

    public boolean insertItems(int index, Collection<? extends T> items) {
        synchronized (lock) {
            boolean result = this.items.addAll(index, items);
            if (result) {
                int headerOffset = hasHeader() ? 1 : 0;
                // The range starts at the data index plus the header offset and spans the
                // collection's size.
                notifyItemRangeInserted(index + headerOffset, items.size());
            }
            return result;
        }
    }

    public boolean appendItems(Collection<? extends T> items) {
        // A null collection returns false without taking the lock.
        if (items == null) {
            return false;
        }

        synchronized (lock) {
            int headerOffset = 0;
            int pos = this.items.size();
            boolean result = this.items.addAll(items);
            if (result) {
                // When the list was empty before, a full refresh is sent instead of a range
                // insert.
                if (pos == 0) {
                    notifyDataSetChanged();
                } else {
                    headerOffset = hasHeader() ? 1 : 0;
                    notifyItemRangeInserted(pos + headerOffset, items.size());
                }
            }
            return result;
        }
    }

    /**
     * Both positions are data indices; each is shifted by the header offset before
     * notifyItemMoved.
     */
    public void moveItem(int fromPosition, int toPosition) {
        synchronized (lock) {
            T item = items.get(fromPosition);
            items.remove(item);
            items.add(toPosition, item);
            int headerOffset = hasHeader() ? 1 : 0;
            notifyItemMoved(fromPosition + headerOffset, toPosition + headerOffset);
        }
    }

    public void removeItemAt(int index) {
        synchronized (lock) {
            // Indexes at or past the end of the list are ignored.
            if (items.size() > index) {
                items.remove(index);
                notifyItemRemoved(index + (hasHeader() ? 1 : 0));
            }
        }
    }

    public void removeItem(T item) {
        synchronized (lock) {
            // Only the first element equal to item is removed; an absent item causes no change or
            // notification.
            int index = items.indexOf(item);
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index + (hasHeader() ? 1 : 0));
            }
        }
    }

    public void clearItems() {
        synchronized (lock) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 && footerView != null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                // Header and footer holders wrap the single stored View instead of inflating a new
                // one.
                holder = new HeaderViewHolder(headerView);
                break;
            case TYPE_FOOTER:
                holder = new FooterViewHolder(footerView);
                break;
            default:
                holder = createItemViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent,
        int viewType);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows take no listeners and no binding.
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        // The default useInternalClick result routes clicks through the SafeClickListener wrapper;
        // overriding it to true uses a plain OnClickListener.
        if (useInternalClick()) {
            holder.itemView.setOnClickListener(internalClickListener);
        } else {
            holder.itemView.setOnClickListener(clickListener);
        }
        holder.itemView.setOnLongClickListener(this);
        if (holder instanceof BaseViewHolder) {
            // bind receives the data index, and null items, including indexes out of range, are
            // skipped.
            T item = getItem(toDataPosition(position));
            if (item != null) {
                ((BaseViewHolder) holder).bind(toDataPosition(position), item);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Staggered layouts read full span from each view's layout params, so it is set when the
        // view attaches.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        int position = holder.getLayoutPosition();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (isFullSpan(position) || TYPE_FOOTER == getItemViewType(position) || TYPE_HEADER == getItemViewType(position)) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            } else {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(false);
            }
        }

        // The listener fires only when a header exists and the holder is the first data item, at
        // adapter position 1.
        if (headerView != null && getDataPosition(holder) == 0) {
            if (attachStateListener != null) {
                attachStateListener.onViewAttachStateChanged(holder, true);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (headerView != null && getDataPosition(holder) == 0) {
            if (attachStateListener != null) {
                attachStateListener.onViewAttachStateChanged(holder, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The item count adds one row each for a header and for a footer to the data size.
        return items.size() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    public int getDataSize() {
        return items.size();
    }

    public T getItem(int position) {
        if (items.size() > position && position >= 0) {
            return items.get(position);
        }
        return null;
    }

    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    public T getItemByHolder(RecyclerView.ViewHolder holder) {
        return items.get(getDataPosition(holder));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches. With span count 3, header, footer and isFullSpan rows take 3 spans and other
        // rows take 1.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return !isFullSpan(position) && TYPE_FOOTER != getItemViewType(position) && TYPE_HEADER
                            != getItemViewType(position) ? 1
                            : ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                });
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    public int getDataPosition(RecyclerView.ViewHolder viewHolder) {
        // Uses the layout position, so the result reflects the last layout pass; the header holder
        // itself yields -1.
        int position = viewHolder.getLayoutPosition();
        if (headerView != null) {
            position -= 1;
        }
        return position;
    }

    public int toDataPosition(int position) {
        if (headerView != null) {
            position -= 1;
        }
        return position;
    }

    /**
     * Default false selects the SafeClickListener wrapper in onBindViewHolder.
     */
    protected boolean useInternalClick() {
        return false;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * The long click is always consumed by returning true, even when no listener is set.
     */
    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            View childView = recyclerView.findContainingItemView(v);
            // Subtracting the header offset turns the adapter layout position into a data index.
            int position = recyclerView.getChildLayoutPosition(childView) - (hasHeader() ? 1 : 0);
            itemLongClickListener.onItemLongClick(v, position);
        }
        return true;
    }

    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            dispatchItemClick(v);
        }
    };

    private View.OnClickListener internalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dispatchItemClick(v);
        }
    };

    /**
     * Both click listeners share this path, which turns the clicked view's layout position into a
     * data index before calling the listener.
     */
    private void dispatchItemClick(View v) {
        if (itemClickListener != null) {
            View childView = recyclerView.findContainingItemView(v);
            int position = recyclerView.getChildLayoutPosition(childView) - (hasHeader() ? 1 : 0);
            itemClickListener.onItemClick(v, position);
        }
    }

    /**
     * A hook for subclasses to mark positions that span the full width in grid and staggered
     * layouts; by default no item position does.
     */
    public boolean isFullSpan(int position) {
        return false;
    }

    public void setAttachStateListener(
        AttachStateListener attachStateListener) {
        this.attachStateListener = attachStateListener;
    }

    /**
     * Told with true when the first data item's view attaches and false when it detaches, and only
     * while a header is set.
     */
    public interface AttachStateListener {

        void onViewAttachStateChanged(RecyclerView.ViewHolder holder, boolean attach);
    }

    /**
     * Only wraps the header view; onBindViewHolder never binds it.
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
