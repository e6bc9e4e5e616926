/*
 * Adapter base that keeps a list of items and routes each bind through its view holder.
 * onCreateViewHolder uses createItemView or inflates getItemLayoutId, builds a holder with
 * createViewHolder and calls its findViews. onBindViewHolder then calls setHolderViews, bindHolder
 * (which calls handleHolder) and setHolderListeners, then attaches the item click and long-click
 * listeners, in that order. Holders are inner classes, so they read items through the adapter's
 * getItem, which returns null for an out-of-range position, and they cache looked-up views by id.
 * setData refills the list in place, addData appends, and the remove methods refresh the whole
 * list.
 */
package cn.belvivo.cccx_go.base;

import android.content.Context;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.base.controller.ItemController;
import cn.belvivo.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;
    /**
     * Replaced together with inflater by setContext.
     */
    protected Context context;
    /**
     * Never null after construction; setData and addData change this same list object, so a list
     * passed to the constructor or taken from getData changes with it.
     */
    protected List<T> data;
    protected LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<T>();
        }
        inflater = LayoutInflater.from(context);
    }

    public void setContext(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取item布局
     */
    protected abstract @LayoutRes
    int getItemLayoutId(int viewType);


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A view returned here skips the layout id and viewType, so every item type gets that
        // view.
        View view = createItemView();
        if(view == null)
        {
            int layoutRes = getItemLayoutId(viewType);
            view = inflater.inflate(layoutRes, parent, false);
        }

        // The default holder makes every hook a no-op, so subclasses override createViewHolder to
        // show anything.
        BaseViewHolder holder = createViewHolder(view, viewType);
        initHolderViews(holder);
        return holder;
    }

    protected View createItemView() {
        return null;
    }

    private void initHolderViews(BaseViewHolder holder) {
        holder.findViews();
    }

    protected BaseViewHolder createViewHolder(View view, int viewType) {

        return new BaseViewHolder(view) {
            @Override
            protected void findViews() {

            }

            @Override
            protected void setHolderViews(T item, int position) {

            }

            @Override
            protected void setHolderListeners(T item, int position) {

            }

            @Override
            protected void handleHolder(T item, int position) {

            }
        };
    }

    /**
     * Protected so subclasses can wrap or replace the listener binding.
     */
    protected void bindHolderListeners(BaseViewHolder holder, T item, int position){
        holder.setHolderListeners(item, position);
    }

    private void attachClickListener(final BaseViewHolder holder, final int position) {

        // Attached again on every bind with the current position, so a reused holder reports its
        // new position.
        holder.setOnItemClickListener(holder.itemView, itemClickListener, position);

    }
    private void attachLongClickListener(final BaseViewHolder holder, final int position) {

        holder.setOnItemLongListener(holder.itemView, itemLongClickListener, position);

    }

    private void bindHolderViews(BaseViewHolder holder, T item, int position) {
        toBaseViewHolder(holder).setHolderViews(item, position);
    }

    //可由子类覆写，加工数据后再放入holder
    protected void bindHolder(BaseViewHolder holder, int position, T item) {
        holder.handleHolder(item, position);
    }

    /**
     * Returns null for an empty list or a position outside 0 to size-1, e.g. position 3 with 3
     * items, so the bind hooks must handle a null item.
     */
    public T getItem(int position) {
        if (data == null || data.size() == 0) {
            return null;
        }
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    /**
     * This T shadows the adapter's item type and is inferred at each call; the cast is unchecked,
     * so a wrong holder subclass fails where the result is assigned.
     */
    protected <T extends BaseViewHolder> T toBaseViewHolder(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof BaseRecyclerAdapter.BaseViewHolder)) {
            throw new RuntimeException("holder must extends BaseViewHolder!");
        }

        return (T) holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Views are filled before bindHolder and the listeners run, so later steps can overwrite
        // what setHolderViews set.
        bindHolderViews(toBaseViewHolder(holder), getItem(position), position);
        bindHolder(toBaseViewHolder(holder), position, getItem(position));
        bindHolderListeners(toBaseViewHolder(holder), getItem(position), position);
        attachClickListener(toBaseViewHolder(holder), position);
        attachLongClickListener(toBaseViewHolder(holder), position);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    private void replaceData(List<T> items) {

        // A null list leaves the data as it is, and an empty list clears it. Items are copied into
        // the existing list, so the caller's list object is not kept.
        if (items != null) {

            data.clear();
            data.addAll(items);

            // notifyDataSetChanged refreshes the whole list.
            notifyDataSetChanged();
        }

    }

    public void setData(List<T> items) {
        replaceData(items);
    }

    public void addData(List<T> items) {

        if (items != null && items.size() > 0) {

            // begin is the old data size; example: 10 items plus 3 new gives begin 10.
            int begin = data.size();
            data.addAll(items);

            notifyItemRangeInserted(begin, items.size());
        }
    }


    /**
     * 删除指定的item
     */
    public void removeItem(int position) {
        // Out-of-range positions are ignored. notifyDataSetChanged rebinds every row, so positions
        // captured by the click listeners are refreshed.
        if (data == null || position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 删除多个item
     *
     * @param items
     */
    public void removeItems(List<T> items) {

        if (items == null || items.size() == 0) {
            return;
        }
        try {
            // Removes nothing when more items are given than the list holds, even if some of them
            // are present.
            if (data == null || items.size() > data.size()) {
                return;
            }

            // removeAll matches with equals, so every element equal to a given item is removed,
            // duplicates included.
            data.removeAll(items);
            notifyDataSetChanged();
        } catch (NullPointerException e) {
        } catch (UnsupportedOperationException e) {
        } catch (ClassCastException e) {
        }
    }


    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }


    public abstract class BaseControllerViewHolder extends BaseViewHolder {
        public BaseControllerViewHolder(View view) {
            super(view);
        }

        @Override
        protected void findViews() {

        }

        @Override
        protected void setHolderViews(T item, int position) {

        }

        @Override
        protected void setHolderListeners(T item, int position) {

        }
    }


    /**
     * 初始化viewholder
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        OnItemClickListener mOnItemClickListener;
        OnItemLongClickListener mOnItemLongClickListener;
        /**
         * Maps view ids to views found under itemView, filled lazily by findViewById.
         */
        SparseArray<View> mCache = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }


        protected void setOnItemClickListener(final View target, final OnItemClickListener listener, final int position) {

            mOnItemClickListener = listener;
            // The position is fixed when the listener is set; each bind replaces the listener with
            // a fresh one.
            target.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
                @Override
                public void onClick(View v, long debounceTime) {
                    if (listener != null) {
                        mOnItemClickListener.onItemClick(target, position, getItem(position));
                    }
                }
            });
        }
        protected void setOnItemLongListener(final View target, final OnItemLongClickListener listener, final int position) {

            this.mOnItemLongClickListener = listener;
            target.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) 
                {
                    if (mOnItemLongClickListener != null)
                    {
                        mOnItemLongClickListener.onItemLongClick(target, position, getItem(position));
                    }
                    // Returns true even with no listener, so the long press is consumed and no
                    // click follows it.
                    return true;
                }
            });
        }


        @SuppressWarnings("unchecked")
        protected <T extends View> T findViewById(int id) {
            // A null result is stored too, but get cannot tell it from a miss, so ids that are not
            // found are searched again on each call.
            View view = mCache.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mCache.put(id, view);
            }
            // Unchecked cast to the type the caller expects; a wrong type fails with
            // ClassCastException where the result is assigned.
            return (T) view;
        }


        protected abstract void findViews();

        protected abstract void setHolderViews(T item, int position);

        protected abstract void setHolderListeners(T item, int position);

        protected abstract void handleHolder(T item, int position);


        public View getView(int viewId) {
            return findViewById(viewId);
        }


        public TextView getTextView(int viewId) {
            return (TextView) getView(viewId);
        }

        public Button getButton(int viewId) {
            return (Button) getView(viewId);
        }

        public ImageView getImageView(int viewId) {
            return (ImageView) getView(viewId);
        }
        public ImageButton getImageButton(int viewId) {
            return (ImageButton) getView(viewId);
        }

        public EditText getEditText(int viewId) {
            return (EditText) getView(viewId);
        }


        public int getColor(@ColorRes int colorRes)
        {
            return ContextCompat.getColor(itemView.getContext(),colorRes);
        }

        public String getString(@StringRes int resId){
            return  itemView.getContext().getString(resId);

        }


        public BaseViewHolder setText(int viewId, String value)
        {
            // The id must exist under itemView, or setText is called on null.
            TextView view = findViewById(viewId);
            view.setText(value);
            return this;
        }

        public void setTextColor(int viewId, int color) {
            TextView view = findViewById(viewId);
            view.setTextColor(color);
        }

        public void setTextSize(int viewId, int size) {
            TextView view = findViewById(viewId);
            // The int becomes a float in scaled sp units.
            view.setTextSize(size);
        }

        public void setVisibility(int viewId, int visibility) {
            View view = findViewById(viewId);
            view.setVisibility(visibility);
        }

        public int dip2px(float dpValue) {
            return ViewUtil.dpToPx(dpValue);
        }

        public int px2dip(float pxValue) {
            // The cast drops the fraction before conversion, e.g. 10.7 becomes 10.
            return ViewUtil.px2dp((int) pxValue);
        }

        public BaseViewHolder setBackgroundResource(int viewId, @DrawableRes int resid) {
            findViewById(viewId).setBackgroundResource(resid);
            return this;
        }

        public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            findViewById(viewId).setOnClickListener(listener);
            return this;
        }

    }


    /**
     * Holder whose handleHolder creates its controller on the first bind, reuses it for later
     * binds of the same holder and passes each item and position to bindData.
     */
    public abstract class BaseEasyControllerViewHolder<Controller extends ItemController,Presenter extends  BasePresenter> extends BaseControllerViewHolder {

        protected Controller mController;

        public BaseEasyControllerViewHolder(View view) {
            super(view);
        }

        @Override
        protected void handleHolder(T item, int position) {
            if (mController == null) {
                // getPresenter returns null unless overridden, so initItemController gets null by
                // default.
                mController = initItemController(itemView, getPresenter());
            }
            mController.bindData(item,position);
        }

        @SuppressWarnings("unchecked")
        protected Presenter getPresenter() {
            return null;
        }


        protected abstract Controller initItemController(View itemView, BasePresenter presenter);
    }

    /**
     * item 点击事件
     * @param <T>
     */
    public interface OnItemClickListener<T>
    {
        void onItemClick(View v,int position,T data);
    }

    public interface OnItemLongClickListener<T>
    {
        void onItemLongClick(View v,int position,T data);
    }

}
