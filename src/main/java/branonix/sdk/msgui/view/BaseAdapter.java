/*
 * A generic RecyclerView adapter that binds a list of T to a single layout. onCreateViewHolder
 * inflates layoutId into a MyHolder and wires the item and child click listeners, and
 * onBindViewHolder passes each item to the subclass's convert. Listeners must be set before
 * holders are created, because wiring happens only at creation. MyHolder caches view lookups by
 * id, and its setters skip ids that are not found and return the holder for chaining. datas is
 * assigned by reference, and getDatas returns that same list.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import branonix.sdk.msgui.util.MsgLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @desc 共公适配器
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    public static final String TAG = "BaseAdapter";
    protected Context context;
    protected int layoutId;
    protected ArrayList<T> datas;

    public BaseAdapter(Context context, ArrayList<T> datas, int layoutId) {
        super();
        this.context = new WeakReference<>(context).get();
        // Logs only the list's size, or " null ", never its contents.
        MsgLog.log(TAG, "构造函数 datas = " + describeList(datas));
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public MyHolder createHolder(ViewGroup parent, int viewType) {
        //直接将view传入自己定义的ViewHolder中
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        MyHolder holder = new MyHolder(view, context);
        // Click positions come from holder.getLayoutPosition() at click time, so they stay correct
        // after addItem or removeItem shifts rows.
        bindChildClicks(view, holder);//绑定子项目点击事件
        bindItemClick(view, holder);//绑定主 item点击事件
        return holder;
    }


    /**
     **************************  绑定点击事件 ******************************
     */
    protected void bindItemClick(final View view, final MyHolder holder) {
        // Checked at holder creation only; a listener set later does not reach holders that
        // already exist.
        if (itemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(view, holder.getLayoutPosition());
                }
            });
        }
    }

    protected T getItem(int position) {
        return datas.get(position);
    }


    /**
     **************************  子项目点击事件 ******************************
     */
    SparseArray<OnItemChildClickListener> childClickListeners;//子控件item

    /**
     * Wires one listener per registered child id. An id registered after this holder was created
     * is never wired on it.
     */
    protected void bindChildClicks(final View view, final MyHolder holder) {
        if (childClickListeners != null) {
            for (int i = 0; i < childClickListeners.size(); i++) {
                final int childId = childClickListeners.keyAt(i);
                // Reuses the holder's cache. A lookup that finds nothing stores null, so the next
                // lookup tries findViewById again.
                View clickView = holder.mSparseArray.get(childId);
                if (clickView == null) {
                    clickView = view.findViewById(childId);
                    holder.mSparseArray.put(childId, clickView);
                }
                // Skips a registered id missing from the layout; ids after it in the
                // sparse array still get their listener.
                if (clickView == null) {
                    continue;
                }
                final View finalClickView = clickView;
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG,"onClick:"+v.getId());
                        // The listener is fetched by id at click time, so replacing the listener
                        // for an already-wired id takes effect without rebinding.
                        childClickListeners.get(childId).onItemChildClick(holder, finalClickView, holder.getLayoutPosition());
                    }
                });
            }
        }
    }

    /**
     *************************** 基础方法 ****************************
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes every holder came from createHolder; any other ViewHolder type throws
        // ClassCastException.
        this.bindItem((MyHolder) holder, position);
    }


    public void bindItem(MyHolder helper, int position) {
        convert(helper, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list passes the constructor but throws NullPointerException here.
        return datas.size();
    }


    /**
     *************************** 点击事件监听 ****************************
     */
    private OnItemClickListener itemClickListener;//item点击


    public void setChildClickListener(OnItemChildClickListener listener, int viewId) {
        if (childClickListeners == null) {
            childClickListeners = new SparseArray<>();
        }
        // put replaces any earlier listener for the same id, so each child id has at most one
        // listener.
        childClickListeners.put(viewId, listener);
    }

    public void setOnItermClickListener(OnItemClickListener onItermClickListener) {
        itemClickListener = onItermClickListener;
    }


    /**
     **************************  扩展方法 ******************************
     */
    public void removeItem(int position) {
        // Later items shift down by one, and notifyItemRemoved lets RecyclerView animate instead
        // of rebinding everything. An invalid position throws before any notify.
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Positions from 0 to size are accepted, and size appends at the end.
     */
    public void addItem(int position, T item) {
        datas.add(position, item);
        notifyItemInserted(position);
    }


    public abstract void convert(MyHolder holder, T item, int position);

    public int getViewType(){
        return 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        SparseArray<View> mSparseArray;
        View mView;
        Context context;

        public MyHolder(View itemView, Context context) {
            super(itemView);
            this.mView = itemView;
            this.context = context;
            mSparseArray = new SparseArray<>();
        }

        /**
         * The cast is unchecked, so asking for the wrong view type throws ClassCastException at
         * the caller's assignment, not here. An id missing from the layout yields null.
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
            if (tv != null) {
                tv.setText(string);
            }
            return this;
        }

        public MyHolder setTvTextHit(int id, String string) {
            TextView tv = creatView(id);
            if (tv != null) {
                tv.setHint(string);
            }
            return this;
        }

        public MyHolder setVisibility(int id, int visi) {
            View view = creatView(id);
            if (view != null) {
                view.setVisibility(visi);
            }
            return this;
        }

        public MyHolder setImgRes(int id, int resId) {
            ImageView view = creatView(id);
            if (view != null) {
                view.setImageResource(resId);
            }
            return this;
        }

        public MyHolder setBgRes(int id, int res) {
            View view = creatView(id);
            if (view != null) {
                view.setBackgroundResource(res);
            }
            return this;
        }

        /**
         * Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on
         * an unparsable string.
         */
        public MyHolder setBgColor(int id, String clolr) {
            View view = creatView(id);
            if (view != null) {
                view.setBackgroundColor(Color.parseColor(clolr));
            }
            return this;
        }

        /**
         * Despite its name, this overload treats the int as a resource id and sets it as the
         * background resource, not as a color value.
         */
        public MyHolder setBgColor(int id, @ColorRes int clolr) {
            View view = creatView(id);
            if (view != null) {
                view.setBackgroundResource(clolr);
            }
            return this;
        }

        public MyHolder setTextColor(int id, String color) {
            TextView tv = creatView(id);
            if (tv != null) {
                tv.setTextColor(Color.parseColor(color));
            }
            return this;
        }

        /**
         * Unlike the setBgColor int overload, the int here is used as a color value, not a
         * resource id.
         */
        public MyHolder setTextColor(int id, int color) {
            TextView tv = creatView(id);
            if (tv != null) {
                tv.setTextColor(color);
            }
            return this;
        }

        /**
         * TextView.setTextSize(float) reads the value in sp units.
         */
        public MyHolder setTextSize(int id, int res) {
            TextView tv = creatView(id);
            if (tv != null) {
                tv.setTextSize(res);
            }
            return this;
        }

        public MyHolder setRotation(int id, float v) {
            View view = creatView(id);
            if (view != null) {
                view.setRotation(v);
            }
            return this;
        }

        public MyHolder setSelect(int id, boolean v) {
            View view = creatView(id);
            if (view != null) {
                view.setSelected(v);
            }
            return this;
        }
    }

    //展示列表信息
    public String describeList(ArrayList<T> list) {
        // Gives " list info :  null " for null and " list info :  size=3" for three items.
        StringBuilder builder = new StringBuilder(" list info : ");
        if (list == null) {
            builder.append(" null ");
        } else {
            builder.append(" size=" + list.size());
        }
        return builder.toString();
    }

    /**
     *************************** getter ****************************
     */
    public ArrayList<T> getDatas(){
        return datas;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(MyHolder holder, View view, int position);
    }
}
