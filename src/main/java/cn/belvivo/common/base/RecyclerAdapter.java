/*
 * Generic RecyclerView adapter that inflates one layout for every row and leaves filling each row
 * to a subclass's convert. Click listeners are registered on the adapter beforehand and attached
 * once per holder in onCreateViewHolder: a whole-row listener on the item view, plus child
 * listeners keyed by view id. RecyclerHolder caches looked-up child views in a SparseArray so
 * repeated binds skip findViewById, and child-click binding fills the same cache. Listeners report
 * the holder's layout position at the moment of the click.
 */
package cn.belvivo.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * RecyclerView 通用适配器
 *
 * @param <T>
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.RecyclerHolder> {
    private OnItemClickListener itemClickListener;
    /**
     * Keyed by child view id; stays null until the first valid setOnChildClickListener call.
     */
    SparseArray<OnChildClickListener> childClickListeners;
    protected int layoutId;
    protected Context context;
    protected ArrayList<T> items;

    public RecyclerAdapter(Context context, ArrayList<T> items, int layoutId) {
        // The WeakReference is dereferenced at once, so the field holds the context itself.
        this.context = new WeakReference<>(context).get();
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * 设置item点击监听
     *
     * @param target
     * @param holder
     */
    protected void bindItemClickListener(final View target, final RecyclerHolder holder) {
        // Binding happens only in onCreateViewHolder, so a listener set after holders exist is not
        // attached to those holders.
        if (itemClickListener == null) {
            return;
        }
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a recycled or moved holder reports its
                // current row.
                itemClickListener.onItemClick(target, holder.getLayoutPosition());
            }
        });
    }

    /**
     * 设置子view点击监听
     *
     * @param holder
     */
    protected void bindChildClickListeners(final RecyclerHolder holder) {
        if (childClickListeners == null || childClickListeners.size() == 0) {
            return;
        }
        for (int i = 0; i < childClickListeners.size(); i++) {
            final int id = childClickListeners.keyAt(i);
            // Shares the holder's view cache with findView, so later lookups of the same id skip
            // findViewById.
            View temp = holder.views.get(id);
            if (temp == null) {
                temp = holder.itemView.findViewById(id);
                holder.views.put(id, temp);
            }
            final View child = temp;
            temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up by id on each click, so re-registering the same id
                    // changes what existing holders call.
                    childClickListeners.get(id).onChildClick(holder, child, holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * 在{@link this#onBindViewHolder(RecyclerHolder, int)}中使用<br>
     * 组装item，包括数据支撑<br>
     *
     * @param holder
     * @param item
     * @param position
     */
    public abstract void convert(RecyclerHolder holder, T item, int position);

    /**
     * 设置item点击事件监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置子view 点击事件监听
     *
     * @param id       {@link View#getId() }
     * @param listener
     */
    public void setOnChildClickListener(int id, OnChildClickListener listener) {
        // An id of 0 is dropped without registering anything.
        if (id == 0) {
            return;
        }
        if (childClickListeners == null) {
            childClickListeners = new SparseArray<>();
        }
        // Registering the same id again replaces the earlier listener.
        childClickListeners.put(id, listener);
    }

    /**
     * 通用holder,用于保存初始化获得的view
     */
    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        /**
         * Per-holder cache of child views by id, filled lazily by findView and child-click
         * binding.
         */
        SparseArray<View> views = new SparseArray<>();

        public RecyclerHolder(View itemView) {
            super(itemView);
        }

        /**
         * 省略findViewById
         *
         * @param id layer id
         * @param <E>
         * @return
         */
        public <E extends View> E findView(int id) {
            View temp = views.get(id);
            // A missing id caches null, so findViewById runs again on every later call for that
            // id.
            if (temp == null) {
                temp = itemView.findViewById(id);
                views.put(id, temp);
            }
            // Unchecked cast: asking for the wrong view type fails with ClassCastException where
            // the result is used.
            return (E) temp;
        }

        /**
         * 设置textView显示的文字
         *
         * @param id   layer id
         * @param text
         * @return
         */
        public RecyclerHolder setText2(int id, CharSequence text) {
            ((TextView) findView(id)).setText(text);
            return this;
        }
    }

    /**
     * 无需调用，系统自动生成{@link RecyclerView.ViewHolder}
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row layout params from the
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        RecyclerHolder holder = new RecyclerHolder(itemView);
        //需要在holder 中保存view,获取真实holder以设置事件监听
        bindChildClickListeners(holder);
        bindItemClickListener(itemView, holder);
        return holder;
    }

    /**
     * 无需调用，系统自动生成{@link RecyclerView.ViewHolder}
     * 设置item数据以呈现给用户
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // The constructor's list is used directly, so changes to it are read on the next bind and
        // count.
        convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerHolder holder, View view, int position);
    }
}
