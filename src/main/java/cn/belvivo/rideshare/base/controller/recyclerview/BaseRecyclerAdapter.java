/*
 * Adapter base that owns the item list and drives a fixed holder lifecycle. onCreateViewHolder
 * picks a view: createHeaderView's result if non-null, else the footer for view type 152, else the
 * layout from getItemLayout. It wraps the view with createHolder and calls the holder's init.
 * onBindViewHolder then runs prepareItem, bindItem and updateItem and attaches throttled click and
 * long-click handlers that report position and item to the adapter's listeners. Holders are inner
 * classes, so they read items straight from this adapter.
 */
package cn.belvivo.rideshare.base.controller.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.rideshare.base.controller.BaseItemController;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected List<T> data;

    protected boolean dataChanged;

    protected OnItemClickListener itemClickListener;

    protected OnItemLongClickListener itemLongClickListener;

    protected LayoutInflater inflater;
    protected Context context;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes the caller makes to it
     * reach this adapter; a null list becomes a new empty one.
     */
    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        inflater = LayoutInflater.from(context);
    }


    private void initHolder(BaseViewHolder2 holder) {
        holder.init();
    }

    /**
     * A null argument is ignored and the current items stay; otherwise the contents are replaced
     * in place and the whole list is redrawn.
     */
    private void replaceData(List<T> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    private void setClicks(BaseViewHolder2 holder, int position) {
        holder.setClickListener(holder.itemView, itemClickListener, position);
    }

    private void prepareHolder(BaseViewHolder2 holder, T item, int position) {
        castHolder(holder).prepareItem(item, position);
    }

    private void setLongClicks(BaseViewHolder2 holder, final int position) {
        holder.setLongClickListener(holder.itemView, itemLongClickListener, position);
    }

    protected abstract int getItemLayout(int viewType);

    /**
     * Notifies only when items were removed, so clearing an empty list causes no redraw.
     */
    public void clear() {
        if (this.data != null && data.size() > 0) {
            this.data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Every holder that passes through the adapter must be a BaseViewHolder2; anything else throws
     * here.
     */
    protected <T extends BaseViewHolder2> BaseViewHolder2 castHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseRecyclerAdapter.BaseViewHolder2) {
            return (BaseViewHolder2) holder;
        } else {
            throw new RuntimeException("holder must extends BaseViewHolder!");
        }
    }

    protected void bindHolderItem(BaseViewHolder2 holder, int position, T data) {
        castHolder(holder).bindItem(data, position);
    }

    /**
     * Returns null for any position outside 0 to size minus 1; for example, position 3 in a list
     * of 3.
     */
    public T getItem(int position) {
        if (this.data == null || position < 0 || this.data.size() == 0 || position >= this.data.size()) {
            return null;
        }
        return this.data.get(position);
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    /**
     * View type 152 gets a new CommonFooterView and ignores the layout argument, although
     * getItemLayout has already been called for it.
     */
    protected View inflateItem(int layout, ViewGroup parent, int viewType) {
        // view type 152 is the footer
        if(viewType == 152){
            return new CommonFooterView(context);
        }
        return inflater.inflate(layout, parent, false);
    }

    /**
     * Default holders leave every hook empty, so rows show their inflated layout with no item data
     * unless subclasses return their own holders here.
     */
    protected BaseViewHolder2 createHolder(View v, int viewType) {
        return new DefaultViewHolder(v);
    }

    protected void updateHolderItem(BaseViewHolder2 holder, T data, int position) {
        castHolder(holder).updateItem(data, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = getItem(position);
        prepareHolder(castHolder(holder), item, position);
        bindHolderItem(castHolder(holder), position, getItem(position));
        updateHolderItem(castHolder(holder), getItem(position), position);
        setClicks(castHolder(holder), position);
        setLongClicks(castHolder(holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // createHeaderView is asked again for each new holder; a non-null view replaces the
        // inflated item for every view type, not for one row only.
        View headerView = createHeaderView();
        View view = (headerView != null ? headerView : inflateItem(getItemLayout(viewType), parent, viewType));
        BaseViewHolder2 holder = createHolder(view, viewType);
        initHolder(holder);
        return holder;
    }


    /**
     * 设置item点击监听
     *
     * @param listener
     */
    public void setItemClickListener(OnItemClickListener listener) {
        // Affects only holders bound after this call, since each holder takes the listener at bind
        // time.
        this.itemClickListener = listener;
    }
    protected View createHeaderView() {
        return null;
    }

    public void setData(List<T> data) {
        dataChanged = false;
        replaceData(data);
    }

    /**
     * Recyclerview 点击监听
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    /**
     * Recyclerview 长按监听
     */
    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, int position, T data);
    }

    /**
     * 默认holder 类
     */
    class DefaultViewHolder extends BaseViewHolder2 {

        DefaultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void init() {

        }

        @Override
        protected void bindItem(T data, int position) {

        }

        @Override
        protected void updateItem(T data, int position) {

        }

        @Override
        protected void prepareItem(T data, int position) {

        }
    }

    /**
     * An inner class, so its click handlers can fetch the item through the adapter's getItem when
     * the click happens.
     */
    public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {

        SparseArray<View> views = new SparseArray<>();

        OnItemClickListener clickListener;

        OnItemLongClickListener longClickListener;

        public BaseViewHolder2(View itemView) {
            super(itemView);
        }

        /**
         * Creates a new throttled listener on every bind, so the 500 ms window restarts whenever
         * the row is rebound. The item is read at click time from the position captured at bind;
         * footer rows (type 152) never report.
         */
        protected void setClickListener(final View itemView, OnItemClickListener listener, final int position) {
            clickListener = listener;
            itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v, long interval) {
                    if (listener != null && BaseViewHolder2.this.getItemViewType() != 152) {
                        clickListener.onItemClick(itemView, position,getItem(position));
                    }
                }
            });

        }

        protected void setLongClickListener(final View itemView, OnItemLongClickListener listener, final int position) {
            longClickListener = listener;
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null && BaseViewHolder2.this.getItemViewType() != 152) {
                        longClickListener.onItemLongClick(itemView, position,getItem(position));
                    }
                    // Returns true even when nothing is reported, so every long press is consumed.
                    return true;
                }
            });
        }

        protected abstract void init();

        protected abstract void bindItem(T data, int position);

        protected abstract void updateItem(T data, int position);

        protected abstract void prepareItem(T data, int position);
    }

    /**
     * Leaves only bindItem to implement; the other three hooks do nothing.
     */
    protected abstract class SimpleViewHolder extends BaseViewHolder2 {

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void init() {

        }

        @Override
        protected void updateItem(T data, int position) {

        }

        @Override
        protected void prepareItem(T data, int position) {

        }

    }

    /**
     * Holder that hands binding to a per-row BaseItemController whose host is the row view, so the
     * controller's findView searches inside that row.
     */
    public abstract class ControllerViewHolder<Controller extends BaseItemController, Presenter extends BasePresenter> extends SimpleViewHolder {

        protected Controller controller;

        public ControllerViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract Controller createController(View itemView, BasePresenter presenter);

        @Override
        protected void bindItem(T data, int position) {
            // The controller is created on first bind and reused as the holder is recycled, so one
            // controller sees many items in turn. Its init hooks run before the first bindData,
            // while data is still null.
            if (controller == null) {
                controller = createController(itemView, createPresenter());
            }
            controller.bindData(data, position);
        }

        /**
         * Null by default, so controllers get no presenter unless this is overridden.
         */
        protected Presenter createPresenter() {
            return null;
        }
    }
}
