/*
 * Generic RecyclerView adapter that inflates one layout for every row, wraps it in a MyHolder and
 * leaves filling the row to a subclass's convert. Click listeners are attached only when a holder
 * is created, so they must be registered before rows first appear. MyHolder caches child views by
 * id in a SparseArray, and each of its setters returns the holder so calls can be chained. The
 * data list is kept by reference: removeItem and addItem change it and then notify the matching
 * position.
 */
package cn.belvivo.common.module.cityselect;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected ArrayList<T> datas;
    protected int layoutId;
    private ItemClickListener itemClickListener;
    /**
     * Keyed by child view id. It stays null until the first setOnChildClickListener call.
     */
    SparseArray<ItemChildClickListener> childClickListeners;


    public BaseAdapter(Context context, ArrayList<T> data, int layoutId) {
        this.context = new WeakReference<>(context).get();
        this.datas = data;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The data list must be non-null, because its size is read directly.
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds holders through createHolder.
        bindHolder((MyHolder) holder, position);
    }


    public MyHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's root params resolve against
        // the RecyclerView, and leaves attaching the view to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        MyHolder holder = new MyHolder(view,context);
        // Both kinds of listener are bound once per holder, not once per bind. A listener
        // registered after a holder exists does not reach that holder.
        bindChildClicks(view, holder);
        bindItemClick(view, holder);
        return holder;
    }

    /**
     * item条目点击事件
     */
    protected void bindItemClick(final View view, final MyHolder holder) {
        if (itemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it follows the row after inserts and removals.
                    itemClickListener.onItemClick(view, holder.getLayoutPosition());
                }
            });
        }
    }

    protected T getItem(int position) {
        return datas.get(position);
    }

    /**
     * 点击item中某子view事件
     */
    protected void bindChildClicks(final View view, final MyHolder holder) {
        if (childClickListeners != null) {
            for (int i = 0; i < childClickListeners.size(); i++) {
                final int childId = childClickListeners.keyAt(i);
                // Uses the same cache as creatView, so a later creatView call with this id finds
                // the view without searching again.
                View childView = holder.mSparseArray.get(childId);
                if (childView == null) {
                    childView = view.findViewById(childId);
                    holder.mSparseArray.put(childId, childView);
                }
                final View target = childView;
                // Every registered id must exist in the item layout. Otherwise findViewById yields
                // null and this call throws a NullPointerException.
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is looked up by id at click time. Replacing a listener for
                        // an id that is already registered therefore affects existing holders too.
                        childClickListeners.get(childId).onChildClick(holder, target, holder.getLayoutPosition());
                    }
                });

            }
        }
    }

    /**
     * 绑定数据
     */
    public void bindHolder(MyHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }


    /**
     * Called from bindHolder with the item already taken from the list at that position.
     */
    public abstract void convert(MyHolder holder, T item, int position);

    /**
     * 回调接口
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface ItemChildClickListener {
        void onChildClick(MyHolder holder, View v, int position);
    }

    /**
     * 设置item中某child点击事件的监听
     */

    public void setOnChildClickListener(ItemChildClickListener listener, int id) {

        if (childClickListeners == null) {
            childClickListeners = new SparseArray<>();
        }
        // SparseArray.put replaces any listener already stored under the same id.
        childClickListeners.put(id, listener);
    }

    /**
     * 设置item条目点击事件的监听
     */
    public void setOnItermClickListener(ItemClickListener onItermClickListener) {
        itemClickListener = onItermClickListener;
    }

    /**
     * 删除item
     */
    public void removeItem(int position) {
        // Removes by index, so a position outside 0..size-1 throws IndexOutOfBoundsException
        // before any notification is sent.
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 添加item
     */
    public void addItem(int position, T data) {
        // The list is changed before the notify call, so getItemCount already includes the new
        // item when RecyclerView asks.
        datas.add(position, data);
        notifyItemInserted(position);
    }


    /**
     * Returns the live list, so a caller that changes it must notify the adapter itself.
     */
    public ArrayList<T> getData() {
        return datas;
    }


    /**
     * holder
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        View mView;
        Context context;
        SparseArray<View> mSparseArray;

        public MyHolder(View itemView, Context context) {
            super(itemView);
            this.mView = itemView;
            this.context = context;
            this.mSparseArray = new SparseArray<>();
        }

        /**
         * Null results are cached as well, so a missing id is searched again on every call. The
         * unchecked cast fails with a ClassCastException only at the caller's assignment when the
         * view type differs.
         */
        public <E extends View> E creatView(int id) {
            View view = mSparseArray.get(id);
            if (view == null) {
                view = mView.findViewById(id);
                mSparseArray.put(id, view);
            }
            return (E) view;
        }

        public MyHolder setTvText(int id, CharSequence string) {
            TextView tv = creatView(id);
            tv.setText(string);
            return this;
        }

        public MyHolder setTvTextHit(int id, String string) {
            TextView tv = creatView(id);
            tv.setHint(string);
            return this;
        }

        public MyHolder setVisibility(int id, int visibility) {
            View iv = creatView(id);
            iv.setVisibility(visibility);
            return this;
        }
        public MyHolder setImg(int viewId, String resId) {
            ImageView tv = creatView(viewId);
            return this;
        }

        public MyHolder setImgRes(int viewId, int resId) {
            ImageView iv = creatView(viewId);
            iv.setImageResource(resId);
            return this;
        }

        public MyHolder setBgRes(int viewId,  int res) {
            View v = creatView(viewId);
            v.setBackgroundResource(res);
            return this;
        }
        public MyHolder setBgColor(int viewId,  String res) {
            View v = creatView(viewId);
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known colour name, and throws
            // IllegalArgumentException for anything else.
            v.setBackgroundColor(Color.parseColor(res));
            return this;
        }
        public MyHolder setTextColor(int viewId,  String res) {
            TextView tv = creatView(viewId);
            tv.setTextColor(Color.parseColor(res));
            return this;
        }
        public MyHolder setTextSize(int viewId,  int res){
            TextView tv = creatView(viewId);
            // TextView.setTextSize(float) reads the value in scaled pixels (sp).
            tv.setTextSize(res);
            return this;
        }


        public MyHolder setRotation(int viewId,  float rotation) {
            View v = creatView(viewId);
            // The angle is in degrees around the view's pivot, which defaults to its centre.
            v.setRotation(rotation);
            return this;
        }
    }
}
