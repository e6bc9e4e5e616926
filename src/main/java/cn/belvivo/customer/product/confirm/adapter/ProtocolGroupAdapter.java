/*
 * Shows one card per UseCarInfo group: its channel name, a nested vertical list of that group's
 * protocol entries, and a bottom spacer that is visible only on the last card. Each nested list is
 * drawn by a ProtocolItemAdapter, which makes the entries tappable.
 */
package cn.belvivo.customer.product.confirm.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.UseCarInfo;
import cn.belvivo.vip.R;

import java.util.List;

public class ProtocolGroupAdapter extends BaseQuickAdapter<UseCarInfo, BaseViewHolder> {


    public ProtocolGroupAdapter(int layoutResId, @Nullable List<UseCarInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UseCarInfo item) {

        helper.setText(R.id.tv_channel_name, item.getExternalTypeName());

        RecyclerView recyclerView = helper.getView(R.id.item_recycle_view);
        // A fresh layout manager and ProtocolItemAdapter are made on every bind, so a recycled
        // card shows only the current group's contents.
        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtil.getContext()));
        ProtocolItemAdapter adapter = new ProtocolItemAdapter(R.layout.customer_confirm_protocol_item, item.getContents());
        recyclerView.setAdapter(adapter);

        View view = helper.getView(R.id.bottom_view);
        try {

            // Example: with 4 groups the spacer shows at position 3 and is hidden at positions 0
            // to 2. Setting GONE explicitly keeps recycled cards from showing it.
            if(helper.getAdapterPosition() == (mData.size() - 1)){
                view.setVisibility(View.VISIBLE);
            }else {
                view.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
