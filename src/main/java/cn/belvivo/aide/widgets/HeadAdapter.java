/*
 * Adds an optional header view at the first position and an optional footer view after the last
 * item to BaseAdapter's list. Item positions are shifted by one when a header is set, in
 * getItemViewType, bindHolder and addItem. Subclasses only implement fillItem with the
 * already-typed item.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.common.module.cityselect.BaseAdapter;

import java.util.ArrayList;

public abstract class HeadAdapter<T> extends BaseAdapter {
    protected View headerView,footerView;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public HeadAdapter(Context context, ArrayList datas, int layoutId) {
        super(context, datas, layoutId);
        this.datas = datas;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // The header and footer holders wrap the views passed to the setters, so those views must
        // be set before the adapter asks for those types.
        if (viewType == TYPE_HEADER){
            return new MyHolder(headerView,context);
        }else if (viewType == TYPE_FOOTER){
            return new MyHolder(footerView, context);
        }else {
            return super.createHolder(parent,viewType);
        }
    }

    @Override
    public void bindHolder(MyHolder holder, int position) {
        // The header and footer have nothing to bind; for a data row the header offset is removed,
        // so adapter position 1 binds data index 0 when a header exists.
        if (getItemViewType(position) != TYPE_HEADER&&getItemViewType(position) != TYPE_FOOTER) {
            int pos;
            if (headerView != null) {
                pos = position - 1;
            } else {
                pos = position;
            }
            super.bindHolder(holder, pos);
        }

    }

    @Override
    public void convert(MyHolder holder, Object item, int position){
        fillItem(holder,(T)item, position);
    }

    /**
     * @param holder   holder为主布局
     * @param item     item数据
     * @param position 位置
     */
    protected abstract void fillItem(MyHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        boolean footer=false;
        // With a header, a footer and 3 items, the count is 5: position 0 is the header and
        // position 4 is the footer. With only a footer, the footer sits at position 3.
        if (headerView != null && position == 0 ) {
            return TYPE_HEADER;
        }else if( headerView!= null && footerView!= null){
            footer = position == datas.size() + 1;
        }else if(footerView!= null){
            footer = position == datas.size();
        }
        if (footer)return TYPE_FOOTER;
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int value=0;
        if (headerView != null) {
            value++;
        }
        if(footerView != null){
            value++;
        }
        return value+datas.size();
    }

    public void setHeaderView(View headerView) {
        // Both setters refresh the whole list, because adding or removing a header shifts every
        // position.
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public void addItem(int position, Object item) {
        // With a header, the given position is an adapter position, so the item goes into the data
        // at position - 1 and the insertion is announced at the adapter position.
        if (headerView==null) {
            super.addItem(position, (T)item);
        }else {
            datas.add(position-1,(T)item);
            notifyItemRangeInserted(position,1);
        }
    }

    public View getHeaderView() {
        return headerView;
    }
}
