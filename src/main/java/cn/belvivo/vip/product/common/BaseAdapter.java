/*
 * Drives a RecyclerView from a caller-owned ArrayList, inflating the same layout for every row and
 * handing each item to the subclass's convert. Row and child click listeners are attached only in
 * createHolder. They must therefore be registered through setOnItermClickListener and
 * addChildClickListener before the RecyclerView creates its holders, and holders made earlier get
 * none. MyHolder caches looked-up child views by id, and the child-click wiring fills that same
 * cache, so convert does not search again for those views.
 */
package cn.belvivo.vip.product.common;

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

/**
 * 封装适配器
 */

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, not copied. Changes made through getDatas, addItem, removeItem or by the
     * caller all act on the same list the adapter counts and binds.
     */
    private ArrayList<T> datas;
    private int layoutId;
    /**
     * Keyed by child view id; a second listener for the same id replaces the first.
     */
    SparseArray<OnChildClickListener> itemChildClickListeners;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(((MyHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseAdapter(Context context, ArrayList<T> data, int layoutId) {
        this.context = new WeakReference<>(context).get();
        this.datas = data;
        this.layoutId = layoutId;
    }

    public MyHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        MyHolder holder = new MyHolder(view, context);
        bindChildClicks(view, holder);
        bindItemClick(view, holder);
        return holder;
    }

    private void bindItemClick(final View view, final MyHolder holder) {
        if (itemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so a row shifted by addItem or
                    // removeItem reports its current position rather than the one it had when the
                    // holder was made.
                    itemClickListener.onItemClick(view, holder.getLayoutPosition());
                }
            });
        }
    }

    protected T getItem(int position) {
        return datas.get(position);
    }

    private void bindChildClicks(final View view, final MyHolder holder) {
        if (this.itemChildClickListeners != null) {
            for (int i = 0; i < itemChildClickListeners.size(); i++) {

                final int id = itemChildClickListeners.keyAt(i);
                // An id already looked up for this holder reuses the cached view. Otherwise the
                // view is found in the row and stored in the holder's cache for later creatView
                // calls.
                View childView = holder.mSparseArray.get(id);
                if (childView == null) {
                    childView = view.findViewById(id);
                    holder.mSparseArray.put(id, childView);
                }
                final View clickView = childView;
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is fetched by id when the click happens, so replacing it
                        // later with addChildClickListener also changes what existing rows call.
                        itemChildClickListeners.get(id)
                                .onChildClick(holder, clickView, holder.getLayoutPosition());
                    }
                });
            }

        }

    }
    public void bindViewHolder(BaseAdapter.MyHolder viewHolder, int position) {
        convert(viewHolder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public abstract void convert(MyHolder viewHolder, T data,int position);

    public void addChildClickListener(OnChildClickListener onChildClickListener, int id) {
        if (itemChildClickListeners == null) {
            itemChildClickListeners = new SparseArray<>();
        }
        itemChildClickListeners.put(id, onChildClickListener);
    }

    public interface OnChildClickListener {
        void onChildClick(MyHolder viewHolder, View childView, int position);
    }
    public void setOnItermClickListener(OnItemClickListener onItermClickListener) {
        itemClickListener = onItermClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View childView, int position);
    }
    /**
     * The list change and the notify call use the same index, so the RecyclerView animates just
     * that row. An index outside the list throws from ArrayList before any notify.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }
    public void addItem(int position, T data) {
        datas.add(position, data);
        notifyItemInserted(position);
    }

    public ArrayList<T> getDatas() {
        return datas;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        View mView;
        Context context;
        SparseArray<View> mSparseArray;

        public MyHolder(View itemView, Context context) {
            super(itemView);
            this.mView = itemView;
            this.context = context;
            mSparseArray = new SparseArray<>();
        }

        /**
         * The cast to E is unchecked: the type the caller assigns the result to decides it, and a
         * wrong type fails with a ClassCastException there. A lookup that finds nothing is retried
         * on the next call, since a stored null reads back as missing.
         */
        public <E extends View> E creatView(int id) {
            View view = mSparseArray.get(id);
            if (view == null) {
                view = mView.findViewById(id);
                mSparseArray.put(id, view);
            }
            return (E) view;
        }

        public MyHolder setTvText(int tvId, CharSequence s) {
            ((TextView) creatView(tvId)).setText(s);
            return this;
        }

        public MyHolder setTvTextHit(int tvId, String s) {
            ((TextView) creatView(tvId)).setHint(s);
            return this;
        }

        public MyHolder setVisibility(int viewId, int visi) {
            creatView(viewId).setVisibility(visi);
            return this;
        }

        public MyHolder setImg(int viewId, String res) {
            ImageView view = creatView(viewId);
            return this;
        }

        public MyHolder setImgRes(int viewId, int res) {
            ((ImageView) creatView(viewId)).setImageResource(res);
            return this;
        }

        public MyHolder setBgRes(int viewId, int res) {
            creatView(viewId).setBackgroundResource(res);
            return this;
        }
        /**
         * Color.parseColor takes strings such as "#RRGGBB" or "#AARRGGBB" and throws
         * IllegalArgumentException for a color it cannot parse.
         */
        public MyHolder setBgColor(int viewId, String clolr) {
            creatView(viewId).setBackgroundColor(Color.parseColor(clolr));
            return this;
        }
        public MyHolder setTextColor(int viewId, String res) {
            ((TextView)creatView(viewId)).setTextColor(Color.parseColor(res));
            return this;
        }
        /**
         * The one-argument TextView.setTextSize reads the value as scaled pixels, so 14 gives 14sp
         * text.
         */
        public MyHolder setTextSize(int viewId, int res) {
            ((TextView)creatView(viewId)).setTextSize(res);
            return this;
        }
        public MyHolder setRotation(int id, float f) {
            creatView(id).setRotation(f);
            return this;
        }

    }
}
