/*
 * Shows each business type as one tag row that displays its type name. Holder creation always
 * inflates a fixed tag layout, whatever layout id the constructor received, and still attaches the
 * base class's child and item listeners.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;

import java.util.ArrayList;

/**
 * 底部服务条目标签 adapter
 */
public class HorizontalServiceLineTagAdapter extends BaseAdapter<SmartServiceSelectBusinessTypeResponse> {

    public static final String TAG = "HorizontalServiceLineTagAdapter";


    public HorizontalServiceLineTagAdapter(Context context, ArrayList<SmartServiceSelectBusinessTypeResponse> datas, int id) {
        super(context, datas, id);
    }

    /**
     * The child view is cast straight to TextView, so the fixed layout must contain
     * horizontal_service_tag_tv or binding throws NullPointerException.
     */
    @Override
    public void bindView(MyHolder holder, SmartServiceSelectBusinessTypeResponse s, int position) {
        ((TextView) holder.creatView(R.id.horizontal_service_tag_tv)).setText(s.getTypeName());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout here is fixed, so the id handed to the constructor is stored but never
        // inflated by this adapter.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_horizontal_select_biz_line_default, parent, false);

        MyHolder myHolder = new MyHolder(inflate, mContext);
        onclicChild(inflate, myHolder);
        itemOnclic(inflate, myHolder);
        return myHolder;
    }
}
