/*
 * Shows each business type as a text tag and chooses the tag's background and text color from its
 * type id. It also wires the base class's item and child click listeners into each new holder.
 */
package com.belvivo.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.NumberUtil;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;

import java.util.ArrayList;

public class BusinessTypeAdapter extends BaseRecyclerAdapter<SmartServiceSelectBusinessTypeResponse> {
    public BusinessTypeAdapter(Context context, ArrayList<SmartServiceSelectBusinessTypeResponse> data, int layoutId) {
        super(context, data, layoutId);
    }


    @Override
    public void convert(BaseViewHolder2 holder, SmartServiceSelectBusinessTypeResponse item, int position) {
        TextView textView = holder.getView(R.id.horizontal_service_tag_tv);
        textView.setText(item.getTypeName());
        // Only a type id that converts to 127 takes the first styling; every other value falls to
        // the default tag background and title color.
        if (NumberUtil.toInt(item.getTypeId()) == 127) {//菜单
            textView.setBackgroundResource(R.drawable.sdk_im_shape_serveice_line_menu_tag);
            textView.setTextColor(context.getResources().getColor(R.color.im_color_22c655));
        } else {
            textView.setBackgroundResource(R.drawable.sdk_im_shape_serveice_line_tag);
            textView.setTextColor(context.getResources().getColor(R.color.im_diaolog_title));
        }
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is fixed here, and the holder is wired with whatever listeners the adapter
        // holds at this moment.
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_service_horizontal_select_biz_line_default, parent, false);
        BaseRecyclerAdapter.BaseViewHolder2 viewHolder = new BaseViewHolder2(view, context);
        bindChildClick(view, viewHolder);
        setItemClick(view, viewHolder);
        return viewHolder;
    }

}
