package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.im.utils.IMLogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Item and child listeners are attached when a holder is created, so they must be registered
 * before the RecyclerView creates its holders; holders made earlier keep what they had.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.MyHolder> {

    /**
     * context
     */
    protected Context mContext;
    /**
     * 数据集合
     */
    protected ArrayList<T> mDatas;
    /**
     * layoutid
     */
    protected int mid;
    /**
     * 子view id和点击监听
     */
    SparseArray<OnItermChildClickListener> mAdpterArray;
    /**
     * 条目点击监听
     */
    private OnItemClickListener mOnItermClickListener;


    public BaseAdapter(Context context, ArrayList<T> datas, int id) {
        super();
        // The WeakReference is read straight back with get(), so mContext ends up as an ordinary
        // strong reference to the context.
        this.mContext = new WeakReference<Context>(context).get();
        // The caller's list is kept by reference, not copied, so changes made outside show up here
        // and need the matching notify calls.
        this.mDatas = datas;
        this.mid = id;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(mContext).inflate(mid, parent, false);
        MyHolder myHolder = new MyHolder(inflate, mContext);
        // Child listeners are wired before the item listener on each new holder. Both read the
        // position at click time through getLayoutPosition, so a recycled holder reports its
        // current row.
        onclicChild(inflate, myHolder);
        itemOnclic(inflate, myHolder);
        return myHolder;
    }

    /**
     * 条目点击
     *
     * @param inflate
     * @param myHolder
     */
    protected void itemOnclic(final View inflate, final MyHolder myHolder) {
        // If no item listener is set when a holder is created, that row gets no click handler at
        // all.
        if (mOnItermClickListener != null) {
            inflate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnItermClickListener.onItemClick(inflate, myHolder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * 获取item
     *
     * @param position
     * @return item
     */
    protected T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 条目子view点击
     *
     * @param inflate
     * @param myHolder
     */

    protected void onclicChild(final View inflate, final MyHolder myHolder) {
        // Each registered child id is looked up once per holder and cached in the holder's
        // SparseArray, where creatView later finds it.
        if (mAdpterArray != null) {
            for (int i = 0; i < mAdpterArray.size(); i++) {
                final int childid = mAdpterArray.keyAt(i);
                View childview = myHolder.mSparseArray.get(childid);
                if (childview == null) {
                    childview = inflate.findViewById(childid);
                    // A missing child is cached as null, and SparseArray.get returns null for it,
                    // so a later lookup runs findViewById again.
                    myHolder.mSparseArray.put(childid, childview);
                }
                // A missing child is skipped, so ids registered after it still get a listener
                // for this row.
                if (childview == null) {
                    continue;
                }
                final View finalChildview = childview;
                childview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IMLogUtil.e("BaseAdapter", "onClick:" + v.getId());
                        // The listener is read from the array at click time, so re-registering an
                        // id after holders exist takes effect on the next click.
                        mAdpterArray.get(childid)
                                .onItermChildClick(myHolder, finalChildview, myHolder.getLayoutPosition());
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // position must lie within mDatas; subclasses receive the item already resolved.
        bindView(holder, mDatas.get(position), position);
    }


    @Override
    public int getItemCount() {
        // mDatas must be non-null from construction on, because the count is read from it
        // directly.
        return mDatas.size();
    }

    /**
     * 条目子view点击事件添加
     *
     * @param onItermChildClickListener
     * @param id
     */
    public void addOnItermChildClickListener(OnItermChildClickListener onItermChildClickListener, int id) {

        if (mAdpterArray == null) {
            mAdpterArray = new SparseArray<>();
        }
        // SparseArray.put replaces any listener already registered under the same id.
        mAdpterArray.put(id, onItermChildClickListener);
    }

    /**
     * 条目点击事件
     *
     * @param onItermClickListener
     */
    public void setOnItermClickListener(OnItemClickListener onItermClickListener) {
        this.mOnItermClickListener = onItermClickListener;
    }


    /**
     * 点击事件
     */
    public interface OnItermChildClickListener {
        void onItermChildClick(MyHolder holder, View view, int position);
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param t
     */

    public abstract void bindView(MyHolder holder, T t, int position);


    /**
     * 提供取的方法
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        View mView;
        Context context;
        SparseArray<View> mSparseArray;

        public MyHolder(View itemView, Context context) {
            super(itemView);
            this.mView = itemView;
            this.context = context;
            mSparseArray = new SparseArray<View>();
        }

        /**
         * Searches the row layout for the id and caches the result. Because of the unchecked cast,
         * asking for the wrong view type surfaces as ClassCastException where the caller assigns
         * the result.
         */
        public <E extends View> E creatView(int id) {
            View childview = mSparseArray.get(id);
            if (childview == null) {
                childview = mView.findViewById(id);
                mSparseArray.put(id, childview);
            }

            return (E) childview;
        }

        /*
         * textview
         */

        public MyHolder setTvText(int id, CharSequence string) {
            // These setters each return the holder for chaining and do nothing when the id is not
            // in the row.
            TextView textview = creatView(id);
            if (textview != null) {
                textview.setText(string);
            }
            return this;
        }


        public MyHolder setTvTextHit(int id, String string) {
            TextView textview = creatView(id);
            if (textview != null) {
                textview.setHint(string);
            }
            return this;
        }

        /*
         * 隐藏显影
         */
        public MyHolder setVisibility(int id, int visi) {
            View textview = creatView(id);
            if (textview != null) {
                textview.setVisibility(visi);
            }
            return this;
        }

        /*
         * 图片
         */
        public MyHolder setImg(int id, String url) {
            ImageView view = creatView(id);
            return this;
        }

        public MyHolder setImgRes(int id, int s) {
            ImageView view = creatView(id);
            if (view != null) {
                view.setImageResource(s);
            }

            return this;
        }

        /*
         * 背景
         */
        public MyHolder setBgRes(int id, int res) {
            View view = creatView(id);
            if (view != null) {
                view.setBackgroundResource(res);
            }

            return this;
        }

        /*
         * 背景
         */
        public MyHolder setBgColor(int id, String clolr) {
            View view = creatView(id);
            if (view != null) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000"
                // gives red; other text throws IllegalArgumentException.
                view.setBackgroundColor(Color.parseColor(clolr));
            }

            return this;
        }


        /*
         * 背景
         */
        public MyHolder setBgColor(int id, @ColorRes int clolr) {
            // Unlike setTextColor(int, int), which takes an ARGB value, this overload passes the
            // int to setBackgroundResource, so it must be a resource id.
            View view = creatView(id);
            if (view != null) {
                view.setBackgroundResource(clolr);
            }

            return this;
        }


        public MyHolder setTextColor(int id, String color) {
            TextView textview = creatView(id);
            if (textview != null) {
                textview.setTextColor(Color.parseColor(color));
            }

            return this;
        }

        public MyHolder setTextColor(int id, int color) {
            TextView textview = creatView(id);
            if (textview != null) {
                textview.setTextColor(color);
            }

            return this;
        }

        public MyHolder setTextSize(int id, int res) {
            TextView textview = creatView(id);
            if (textview != null) {
                // setTextSize(float) reads the value in scaled pixels, so 14 gives 14sp.
                textview.setTextSize(res);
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

    /**
     * 获取高度
     *
     * @return
     */
    public int getHeight() {
        return 0;
    }

    /**
     * 数据集合
     *
     * @return
     */
    public ArrayList<T> getDatas() {
        return mDatas;
    }

    /**
     * 删除条目
     *
     * @param position
     */
    public void delete(int position) {
        // ArrayList.remove throws IndexOutOfBoundsException for a bad position before any
        // notification. Only the removed row is announced, and rows after it shift up.
        mDatas.remove(position);//删除.
        notifyItemRemoved(position);
    }

    /**
     * 添加条目
     *
     * @param position
     * @param t
     */
    public void additem(int position, T t) {
        // position may equal the list size to append; anything larger throws before
        // notifyItemInserted runs.
        mDatas.add(position, t);
        notifyItemInserted(position);
    }

}
