/*
 * Supplies a RecyclerView adapter base that holds a caller-provided list and leaves row filling to
 * subclasses through convert, with a view holder that caches view lookups by id and offers
 * chainable setters. Subclasses build holders in onCreateViewHolder and call bindChildClick and
 * setItemClick there, so listeners must be registered first: a holder built while no item listener
 * is set gets no click handler, and a child id registered later gets no handler on holders already
 * built. Child listeners are fetched by view id on each click, so replacing the listener for an id
 * also affects existing rows.
 */
package com.belvivo.im.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.im.helper.ImLog;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder2> {
    /**
     * The caller's list is stored as is and returned by getData, so outside changes to it need a
     * matching adapter notification.
     */
    protected ArrayList<T> data;
    protected Context context;
    protected int layoutId;
    /**
     * Created on first registration; putting the same view id again replaces its listener.
     */
    SparseArray<OnItemChildClickListener> childClickListeners;
    private OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, ArrayList<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public void addChildClickListener(OnItemChildClickListener childClickListener, int itemId) {
        if (childClickListeners == null) {
            childClickListeners = new SparseArray<>();
        }
        childClickListeners.put(itemId, childClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * An ArrayList throws IndexOutOfBoundsException for a position outside the list, before any
     * notification is sent.
     */
    public void removeItem(int pos) {
        data.remove(pos);
        notifyItemRemoved(pos);
    }

    public ArrayList<T> getData() {
        return data;
    }

    /**
     * The position is read when the click happens, so it follows moves made since the row was
     * bound.
     */
    protected void setItemClick(View itemView, BaseViewHolder2 viewHolder) {
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(itemView, viewHolder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        // Reads the row by the holder's layout position rather than the position argument and
        // passes that same value to convert.
        convert(holder, data.get(holder.getLayoutPosition()), holder.getLayoutPosition());
    }

    protected void bindChildClick(View itemView, BaseViewHolder2 holder) {
        if (childClickListeners != null) {
            for (int i = 0; i < childClickListeners.size(); i++) {
                int viewId = childClickListeners.keyAt(i);
                // Shares the holder's view cache with getView, so a child found here is not
                // searched for again when the row is bound.
                View childView = holder.views.get(viewId);
                if (childView == null) {
                    childView = itemView.findViewById(viewId);
                    holder.views.put(viewId, childView);
                }
                if (childView == null) {
                    // Skips a registered id missing from this layout; ids registered after it
                    // still get a listener on this holder.
                    continue;
                }
                final View viewFinal = childView;
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImLog.error("BaseAdapter", "onClick:" + viewFinal.getId());
                        // The position is the holder's layout position at the moment of the click.
                        childClickListeners.get(viewId).onChildClick(holder, viewFinal, holder.getLayoutPosition());
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public abstract void convert(BaseViewHolder2 holder, T item, int position);


    public static class BaseViewHolder2 extends RecyclerView.ViewHolder {
        Context context;
        View root;
        SparseArray<View> views;

        public BaseViewHolder2(View itemView, Context context) {
            super(itemView);
            this.root = itemView;
            this.context = context;
            views = new SparseArray<>();
        }

        /**
         * A lookup that finds nothing stores null, which SparseArray returns just as it does for
         * an absent key, so a missing id is searched for again on every call; the unchecked cast
         * throws ClassCastException at the caller if the view is not of the expected type.
         */
        public <E extends View> E getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = root.findViewById(viewId);
                views.put(viewId, view);
            }
            return (E) view;
        }

        /**
         * Each setter quietly skips an id missing from the layout and returns the holder so calls
         * can be chained.
         */
        public BaseViewHolder2 setBackgroundRes(int viewId, int backgroundId) {
            View view = getView(viewId);
            if (view == null) {
                return this;
            }
            view.setBackgroundResource(backgroundId);
            return this;
        }


        public BaseViewHolder2 setTextColor(int viewId, int color) {
            TextView tvContent = getView(viewId);
            if (tvContent == null) {
                return this;
            }
            tvContent.setTextColor(color);
            return this;
        }

        public BaseViewHolder2 setText(int viewId, CharSequence text) {
            TextView tvContent = getView(viewId);
            if (tvContent == null) {
                return this;
            }
            tvContent.setText(text);
            return this;
        }

        public BaseViewHolder2 setTextRes(int viewId, int textRes) {
            TextView tvContent = getView(viewId);
            if (tvContent == null) {
                return this;
            }
            tvContent.setText(textRes);
            return this;
        }

        public BaseViewHolder2 setVisibility(int viewId, int visibility) {
            View v = getView(viewId);
            if (v == null) {
                return this;
            }
            v.setVisibility(visibility);
            return this;
        }


    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onChildClick(BaseViewHolder2 holder, View view, int position);
    }
}
