/*
 * Shows each protocol entry of a group as a title text, and a tap on the title hands the entry's
 * content URL to Router.dispatch.
 */
package cn.belvivo.customer.product.confirm.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.router.Router;

import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.UseCarInfo;
import cn.belvivo.vip.R;

import java.util.List;

public class ProtocolItemAdapter extends BaseQuickAdapter<UseCarInfo.UseCarContent, BaseViewHolder> {


    public ProtocolItemAdapter(int layoutResId, @Nullable List<UseCarInfo.UseCarContent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UseCarInfo.UseCarContent item) {

        TextView textView = helper.getView(R.id.tv_protocol_name);
        textView.setText(item.getContentTitle());
        // The listener is set on the title view itself, so only the text area responds to taps.
        textView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL makes the tap do nothing, so entries without a link stay
                // inert.
                if(!TextUtils.isEmpty(item.getContentUrl())){
                    Router.dispatch(item.getContentUrl());
                }
            }
        }));
    }
}
