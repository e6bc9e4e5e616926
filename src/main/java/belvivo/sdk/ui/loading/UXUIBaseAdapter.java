/*
 * A generic RecyclerView adapter that lays out an optional header row, then the rows of the data
 * list, then an optional footer row, and maps adapter positions back to data indexes.
 * onCreateViewHolder picks the header view, the footer view or a fresh inflation of layoutId by
 * view type. onBindViewHolder skips the header and footer rows and hands item rows to the
 * subclass's convert with the header-shifted index. Child click and long-click listeners are
 * registered by view id beforehand and are wired only when an item holder is created. BaseHolder
 * caches child lookups in a SparseArray that both the wiring code and its chained setters share.
 */
package belvivo.sdk.ui.loading;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class UXUIBaseAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected int layoutId;
    protected View footerView;
    protected View headerView;
    protected ArrayList<T> datas;
    /**
     * Item rows take the default view type from RecyclerView.Adapter, which is 0, so they never
     * collide with these two values.
     */
    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_FOOTER = 2;

    public UXUIBaseAdapter(Context context, ArrayList<T> datas, int layoutId) {
        this.context = new WeakReference<>(context).get();
        this.datas = datas;
        this.layoutId = layoutId;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds every holder as a BaseHolder.
        bindItem((BaseHolder)holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public BaseHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder holder;
        if (viewType == UXUIBaseAdapter.TYPE_HEADER) {
            // The header and footer holders wrap the stored view instances as they are, and no
            // child listeners are wired on them.
            holder = new BaseHolder(headerView, context);
        } else if (viewType == UXUIBaseAdapter.TYPE_FOOTER) {
            holder = new BaseHolder(footerView, context);
        } else {
            // Inflating against the parent with attachToRoot false gives the item the parent's
            // layout params without adding it. RecyclerView adds it later.
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new BaseHolder(view, context);
            // Listeners are wired once per created holder, not on every bind. Ids registered after
            // a holder exists are never wired on it, but replacing the listener for an already
            // wired id takes effect, because the listener is looked up at click time.
            bindChildClick(view, holder);
            bindChildLongClick(view, holder);
        }
        return holder;
    }

    /**
     * The position given here is the data index, already shifted past the header, so it matches
     * datas.get(position).
     */
    protected abstract void convert(BaseHolder holder, T data, int position);

    protected T getItem(int position) {
        return datas.get(position);
    }

    /**
     * These map a child view id to its listener. They stay null until the first call to
     * setOnItemChildClickListener or setOnItemChildLongClickListener.
     */
    SparseArray<ItemChildClickListener> childClickListeners;
    SparseArray<ItemChildLongClickListener> childLongClickListeners;

    public interface ItemChildClickListener {
        void onItemChildClick(BaseHolder holder, View view, int position);
    }

    public interface ItemChildLongClickListener {
        boolean onItemChildLongClick(BaseHolder holder, View view, int position);
    }

    protected void bindChildClick(View view, final BaseHolder holder) {
        if (childClickListeners != null) {
            for (int i = 0; i < childClickListeners.size(); i++) {
                final int id = childClickListeners.keyAt(i);
                // The child is reused from the holder's cache or found once and cached, so later
                // creatView calls on the holder skip findViewById.
                View childView = holder.mSparseArray.get(id);
                if (childView == null) {

                    childView = view.findViewById(id);

                    holder.mSparseArray.put(id, childView);
                }
                if (childView != null) {
                    final View clickView = childView;
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is reported relative to the data, without the header row
                            childClickListeners.get(id).onItemChildClick(holder, clickView, holder.getLayoutPosition() - (headerView == null ? 0 : 1));
                        }
                    });
                }
            }
        }
    }

    protected void bindChildLongClick(View view, final BaseHolder holder) {
        if (childLongClickListeners != null) {
            for (int i = 0; i < childLongClickListeners.size(); i++) {
                final int id = childLongClickListeners.keyAt(i);
                View childView = holder.mSparseArray.get(id);
                if (childView == null) {

                    childView = view.findViewById(id);

                    holder.mSparseArray.put(id, childView);
                }
                if (childView != null) {
                    final View clickView = childView;
                    childView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The same header shift applies here. Returning the listener's boolean
                            // means true consumes the long press.
                            return childLongClickListeners.get(id).onItemChildLongClick(holder, clickView, holder.getLayoutPosition() - (headerView == null ? 0 : 1));
                        }
                    });
                }
            }
        }
    }

    public void bindItem(BaseHolder holder, int position) {
        // Header and footer rows need no binding, since their views are supplied ready-made.
        switch (getItemViewType(position)) {
            case UXUIBaseAdapter.TYPE_HEADER:
            case UXUIBaseAdapter.TYPE_FOOTER:
                break;
            default:
                if (headerView != null) {
                    // For example, with a header set, adapter position 1 becomes data index 0.
                    position--;
                }
                convert(holder, datas.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 data items plus a header and a footer give 7 rows.
        return datas.size() + (headerView == null ? 0 : 1) + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        // The footer sits right after the last data row. With 5 items and a header, it is at
        // position 6.
        if (footerView != null && position == datas.size() + (headerView == null ? 0 : 1)) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // A full refresh is used because adding or removing a header shifts every position.
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return 0;
    }
    public void setOnItemChildClickListener(ItemChildClickListener listener, int... ids) {
        // The same listener is stored under each id given. A later registration for the same id
        // replaces the earlier one.
        if (ids != null) {
            if (childClickListeners == null) {
                childClickListeners = new SparseArray<>();
            }
            for (int id : ids) {
                childClickListeners.put(id, listener);
            }
        }
    }
    public void setOnItemChildLongClickListener(ItemChildLongClickListener listener, int... ids) {
        if (ids != null) {
            if (childLongClickListeners == null) {
                childLongClickListeners = new SparseArray<>();
            }
            for (int id : ids) {
                childLongClickListeners.put(id, listener);
            }
        }
    }

    /**
     * The position is taken as the data index; the adapter position is shifted by one when a
     * header is set.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position + (headerView == null ? 0 : 1));
    }

    public void addItem(int position, T data) {
        // Unlike removeItem, this takes an adapter position when a header is set. For example,
        // position 1 inserts at data index 0 and notifies row 1.
        if(headerView == null){
            datas.add(position, data);
            notifyItemInserted(position);
        }else {
            datas.add(position-1, data);
            notifyItemRangeInserted(position, 1);
        }

    }
    public View getHeaderView() {
        return headerView;
    }

    public ArrayList<T> getDatas(){
        return datas;
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        public View mView;
        Context context;
        SparseArray<View> mSparseArray;

        public BaseHolder(View itemView, Context context) {
            super(itemView);
            mView = itemView;
            this.context = context;
            mSparseArray = new SparseArray<>();
        }

        /**
         * The result is cast to whatever view type the caller assigns it to. A mismatched type
         * fails at that assignment, and an id not found in the item gives null.
         */
        public <E extends View> E creatView(int id) {
            View view = mSparseArray.get(id);
            if (view == null) {
                view = mView.findViewById(id);
                mSparseArray.put(id, view);
            }
            return (E)view;
        }

        /**
         * Each setter returns the holder, so calls can be chained in convert.
         */
        public BaseHolder setTvText(int viewId, CharSequence text) {
            TextView view =  creatView(viewId);
            view.setText(text);
            return this;
        }

        public BaseHolder setTvTextHit(int viewId, String text) {
            TextView view =  creatView(viewId);
            view.setHint(text);
            return this;
        }


        public BaseHolder setVisibility(int viewId, int visibility) {
            creatView(viewId).setVisibility(visibility);
            return this;
        }

        public BaseHolder setImgRes(int viewId, int resId) {
            ((ImageView) creatView(viewId)).setImageResource(resId);
            return this;
        }

        public BaseHolder setBgRes(int viewId, int resId) {
            creatView(viewId).setBackgroundResource(resId);
            return this;
        }

        public BaseHolder setBgColor(int viewId, String color) {
            // Color.parseColor accepts strings such as "#FF0000" and throws
            // IllegalArgumentException for a string it cannot parse.
            creatView(viewId).setBackgroundColor(Color.parseColor(color));
            return this;
        }

        public BaseHolder setTextColor(int viewId, String color) {
            ((TextView) creatView(viewId)).setTextColor(Color.parseColor(color));
            return this;
        }

        public BaseHolder setTextColor(int viewId, int color) {
            ((TextView) creatView(viewId)).setTextColor(color);
            return this;
        }

        public BaseHolder setTextSize(int viewId, int size) {
            ((TextView) creatView(viewId)).setTextSize(size);
            return this;
        }

        public BaseHolder setRotation(int viewId, float rotation) {
            creatView(viewId).setRotation(rotation);
            return this;
        }

        public BaseHolder setSelect(int viewId, boolean isSelcetd) {
            creatView(viewId).setSelected(isSelcetd);
            return this;
        }
    }
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
