/*
 * Adapts a list of reason groups to an expandable, checkable RecyclerView adapter, with a fixed
 * header row above them. Group rows show their description and an arrow rotated to match the
 * expand state. Child rows show their description and a radio icon that follows the check mode.
 * Group count and lookup read the list passed to the constructor and treat null as empty.
 */
package cn.belvivo.zy.product.cancel.reason;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.expand.UXCheckExRecyclerViewAdapter;
import belvivo.cccx.ui.ui.views.expand.UXViewProducer;

import cn.belvivo.zy.R;
import cn.belvivo.zy.model.ReasonChildItem;
import cn.belvivo.zy.model.ReasonGroupItem;

import java.util.List;

public class ReasonAdapter extends UXCheckExRecyclerViewAdapter<ReasonGroupItem, ReasonChildItem,
        ReasonAdapter.GroupViewHolder, ReasonAdapter.ChildViewHolder> {

    private List<ReasonGroupItem> reasonGroups;

    public ReasonAdapter(List<ReasonGroupItem> list) {
        super(1);
        // The list is kept by reference, so lookups see later changes made to it.
        this.reasonGroups = list;
        setIsOnlyExpand(true);

        // The header is inflated from a layout and has nothing to bind.
        setHeaderViewProducer(new UXViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zy_view_cancel_reason_head, parent, false);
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
        // Returns null for a null list or a position past the end; a negative position still
        // reaches get and throws.
        if (reasonGroups != null && groupPosition < reasonGroups.size()) {
            return reasonGroups.get(groupPosition);
        }
        return null;
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, ReasonGroupItem group, ReasonChildItem item) {
        holder.nameView.setText(item.getRevokeDesc());
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, ReasonGroupItem group, boolean isExpand) {
        holder.nameView.setText(group.getRevokeDesc());
        // Expanded is 270 degrees and collapsed is 90, the same mapping as onExpandStatusChanged,
        // so binding and toggling agree.
        holder.expandIcon.setRotation(isExpand ? 270 : 90);
    }

    @Override
    public int getGroupCount() {
        // A null list gives 0 groups instead of throwing.
        return reasonGroups != null ? reasonGroups.size() : 0;
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zy_reason_item_child, parent, false));
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zy_reason_item_group, parent, false));
    }

    public static class GroupViewHolder extends BaseCheckableGroupViewHolder {
        TextView nameView;
        ImageView expandIcon;

        GroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_group_name);
            expandIcon = itemView.findViewById(R.id.iv_expand_status);
        }

        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean isExpand) {
            expandIcon.setRotation(isExpand ? 270 : 90);
        }

        @Override
        public void setCheckMode(int checkMode) {

        }

        @Override
        public View getCheckableRegion() {
            return null;
        }
    }

    public static class ChildViewHolder extends BaseCheckableChildViewHolder {
        TextView nameView;
        ImageView statusIcon;

        ChildViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_child_name);
            statusIcon = itemView.findViewById(R.id.iv_select_status);
        }

        @Override
        public View getCheckableRegion() {
            // The whole child row responds to check taps.
            return itemView;
        }

        @Override
        public void setCheckMode(int checkMode) {
            // Check mode 2 shows the selected icon; every other value shows the normal one.
            if (checkMode == 2) {
                statusIcon.setImageResource(R.drawable.common_travel_radiobtn_selected);
            } else {
                statusIcon.setImageResource(R.drawable.common_travel_radiobtn_normal);
            }
        }
    }
}
