/*
 * Feeds a RecyclerView of cancel reasons built on UXCheckExRecyclerViewAdapter: each
 * ReasonGroupItem is a group row with its description and an arrow, and its ReasonChildItem rows
 * carry a radio icon. The adapter supplies the group count and items, inflates the header, group
 * and child layouts, binds the description text, and maps check mode and expand state to icon
 * images and arrow rotation.
 */
package cn.belvivo.customer.cancel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.expand.UXCheckExRecyclerViewAdapter;
import belvivo.cccx.ui.ui.views.expand.UXViewProducer;

import cn.belvivo.customer.model.ReasonChildItem;
import cn.belvivo.customer.model.ReasonGroupItem;
import cn.belvivo.vip.R;

import java.util.List;

public class ReasonAdapter extends UXCheckExRecyclerViewAdapter<ReasonGroupItem,ReasonChildItem,ReasonAdapter.ReasonGroupViewHolder,ReasonAdapter.ReasonChildViewHolder>{

    /**
     * The caller's list itself, not a copy; may be null.
     */
    private List<ReasonGroupItem> reasons;

    public ReasonAdapter(List<ReasonGroupItem> reasons) {
        super(1);
        this.reasons = reasons;
        setIsOnlyExpand(true);
        // The header is a fixed layout with nothing to bind, so onBindViewHolder is empty.
        setHeaderViewProducer(new UXViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_view_cancel_reason_head, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {

            }


        }, false);
    }

    @Override
    public ReasonGroupItem getGroupItem(int groupPosition) {
        // A null list or an index past the end gives null rather than an exception.
        if(reasons==null||groupPosition>=reasons.size()){
            return null;
        }
        return reasons.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        if (reasons!=null){
            return reasons.size();
        }
        return 0;
    }

    @Override
    public void onBindGroupViewHolder(ReasonGroupViewHolder holder, ReasonGroupItem data, boolean b) {
        holder.groupNameView.setText(data.getRevokeDesc());
        // Uses the same 270/90 rotation as onExpandStatusChanged, so a rebound row matches a
        // toggled one.
        holder.expandIcon.setRotation(b?270f:90f);
    }

    @Override
    public void onBindChildViewHolder(ReasonChildViewHolder holder, ReasonGroupItem data1, ReasonChildItem data2) {
        // Only the text is bound here; the radio icon follows setCheckMode.
        holder.childNameView.setText(data2.getRevokeDesc());
    }

    @Override
    public ReasonGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int i) {
        return new ReasonGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_reason_item_group,parent,false));
    }

    @Override
    public ReasonChildViewHolder onCreateChildViewHolder(ViewGroup parent, int i) {
        return new ReasonChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_reason_item_child,parent,false));
    }

    static class ReasonChildViewHolder extends UXCheckExRecyclerViewAdapter.BaseCheckableChildViewHolder {
        TextView childNameView;
        ImageView checkIcon;

        ReasonChildViewHolder(View itemView) {
            super(itemView);
            childNameView = itemView.findViewById(R.id.tv_child_name);
            checkIcon = itemView.findViewById(R.id.iv_select_status);
        }

        @Override
        public View getCheckableRegion() {
            // The whole child row is the checkable region.
            return itemView;
        }

        @Override
        public void setCheckMode(int mode) {
            // Mode 2 shows the selected radio icon; any other mode the normal one.
            if (mode == 2) {
                checkIcon.setImageResource(R.drawable.common_travel_radiobtn_selected);
            } else {
                checkIcon.setImageResource(R.drawable.common_travel_radiobtn_normal);
            }
        }
    }

    public static class ReasonGroupViewHolder extends UXCheckExRecyclerViewAdapter.BaseCheckableGroupViewHolder {
        TextView groupNameView;
        ImageView expandIcon;

        ReasonGroupViewHolder(View itemView) {
            super(itemView);
            groupNameView = itemView.findViewById(R.id.tv_group_name);
            expandIcon = itemView.findViewById(R.id.iv_expand_status);
        }

        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean isExpanded) {
            expandIcon.setRotation(isExpanded ? 270f : 90f);
        }

        @Override
        public void setCheckMode(int mode) {
        }

        @Override
        public View getCheckableRegion() {
            return null;
        }
    }
}
