/*
 * Minimal adapter for ItemData that returns layout 0 for every view type and leaves header binding
 * empty.
 */
package cn.belvivo.rideshare.base.controller.demo;

import android.content.Context;

import cn.belvivo.rideshare.base.controller.recyclerview.BaseRecyclerAdapter;

public class BaseRecyclerAdapterDemo1 extends BaseRecyclerAdapter<ItemData> {
    public BaseRecyclerAdapterDemo1(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return 0;
    }

    @Override
    protected void bindHeaderData(BaseRecyclerAdapter<ItemData>.BaseViewHolder holder, int position, ItemData item) {

    }
}
