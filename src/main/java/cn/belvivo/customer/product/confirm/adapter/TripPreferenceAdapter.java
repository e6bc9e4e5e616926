/*
 * Shows a trip-preference screen as one list: a header row with two titles, one row per group
 * holding a two-column grid of options, and a footer row. Position 0 is the header, positions 1 to
 * size are the groups (group index is position minus 1), and size + 1 is the footer. Each group
 * row builds a TripPreferenceAdapter2. Its callbacks pass changes to PreferenceChangeListener and
 * refuse to select a limited option once the selected count across all groups reaches
 * needDealLimit.
 */
package cn.belvivo.customer.product.confirm.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.Router;

import cn.belvivo.customer.model.TripPreferenceInfo;
import cn.belvivo.vip.R;

import java.util.List;

public class TripPreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String topMainTitle;

    private String topSubTitle;

    private String bottomTitle;

    private String bottomTitleLink;

    private List<TripPreferenceInfo.GroupItem> groups;

    private String toast;

    /**
     * Maximum number of selected options with needDeal == 1 allowed across all groups; the toast
     * text is shown when a selection is refused.
     */
    private int needDealLimit;

    private PreferenceChangeListener listener;

    public TripPreferenceAdapter(TripPreferenceInfo data, PreferenceChangeListener listener) {
        this.topMainTitle = data.getTopMainTitle();
        this.topSubTitle = data.getTopSubTitle();
        this.bottomTitle = data.getBottomTitle();
        this.bottomTitleLink = data.getBottomTitleLink();
        this.groups = data.getCustomizedGroups();
        this.toast = data.getToast();
        this.needDealLimit = data.getNeedDealLimit();
        this.listener = listener;
    }

    /**
     * Counts options that are selected and marked needDeal across every group. It reads the
     * current model state on each call, so selections made in any group's grid are included.
     */
    private int countSelectedLimitItems() {
        int count = 0;
        for (TripPreferenceInfo.GroupItem groupItem : groups) {
            for (TripPreferenceInfo.ChildItem item : groupItem.getCustomizesList()) {
                if (item.getSelected() == 1 && item.getNeedDeal() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        // The header and footer rows always exist, so null groups still give 2 rows.
        int size = groups!=null?groups.size():0;
        return size + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int size = groups!=null?groups.size():0;
        // View types are 1 for the header, 3 for the footer and 2 for groups; with 3 groups,
        // position 0 is the header, positions 1 to 3 are groups and 4 is the footer.
        if (position == 0) {
            return 1;
        } else if (position == (size + 1)) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == 2) {
            // Group rows read groups at index position minus 1, which is also the group index
            // reported to the listener.
            final TripPreferenceInfo.GroupItem group = groups.get(position - 1);
            GroupViewHolder holder = (GroupViewHolder) viewHolder;
            holder.groupName.setText(group.getGroupName());
            if (!TextUtils.isEmpty(group.getGroupNameDesc())) {
                // Visibility depends on the group name description, which is also the text set.
                holder.groupDesc.setVisibility(View.VISIBLE);
                holder.groupDesc.setText(group.getGroupNameDesc());
            } else {
                holder.groupDesc.setVisibility(View.GONE);
            }
            // A new child adapter is built on every bind, and its callbacks capture the position
            // passed to that bind.
            TripPreferenceAdapter2 adapter2 = new TripPreferenceAdapter2(group.getCustomizesList(), new TripPreferenceAdapter2.ChildSelectListener() {
                @Override
                public void onSelectChanged(int childPosition, boolean selected, TripPreferenceInfo.ChildItem item) {
                    if (listener != null) {
                        listener.onPreferenceChanged(position-1, childPosition, selected);
                    }
                }

                @Override
                public boolean shouldInterceptSelect(int childPosition, boolean selected, TripPreferenceInfo.ChildItem item) {
                    int count = countSelectedLimitItems();
                    // Only switching an option on can be refused. With a limit of 2 and two
                    // limited options already selected, a third is refused with the toast;
                    // deselecting is never blocked.
                    if (item.getNeedDeal() == 1 && count >= needDealLimit && selected) {
                        ToastUtil.showMessage(toast);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // The group's options are laid out in two columns.
            holder.groupList.setLayoutManager(new GridLayoutManager(viewHolder.itemView.getContext(), 2));
            holder.groupList.setAdapter(adapter2);
            // A zero change duration stops the cross-fade when an option's state is redrawn.
            if (holder.groupList.getItemAnimator() != null) {
                holder.groupList.getItemAnimator().setChangeDuration(0);
            }
        } else if (itemType == 1) {
            HeadViewHolder holder = (HeadViewHolder) viewHolder;
            holder.title.setText(topMainTitle);
            holder.subTitle.setText(topSubTitle);
        } else if (itemType == 3) {
            TailViewHolder holder = (TailViewHolder) viewHolder;
            // With a link, the divider lines hide, an arrow shows and tapping the text routes to
            // the link. Without a link, the lines show and the arrow hides.
            if(!TextUtils.isEmpty(bottomTitleLink)){
                holder.leftLine.setVisibility(View.GONE);
                holder.rightLine.setVisibility(View.GONE);
                holder.bottomArrow.setVisibility(View.VISIBLE);
                holder.bottomText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.dispatch(bottomTitleLink);
                    }
                });
            }else{
                holder.leftLine.setVisibility(View.VISIBLE);
                holder.rightLine.setVisibility(View.VISIBLE);
                holder.bottomArrow.setVisibility(View.GONE);
            }
            holder.bottomText.setText(bottomTitle);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Types map to layouts as in getItemViewType; any type other than 1 or 3 inflates the
        // group layout.
        if (type == 1) {
            return new HeadViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_item_trip_preference_head, viewGroup, false));
        } else if (type == 3) {
            return new TailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_item_trip_preference_tail, viewGroup, false));
        } else {
            return new GroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_item_trip_preference, viewGroup, false));
        }
    }

    public interface PreferenceChangeListener {
        /**
         * 偏好选项
         */
        void onPreferenceChanged(int groupPosition, int childPosition, boolean selected);
    }


    /**
     * Holds one group row: its name, an optional description and the nested grid of options.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        private TextView groupName;
        private TextView groupDesc;
        private RecyclerView groupList;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            groupList = itemView.findViewById(R.id.rv_item_group);
            groupName = itemView.findViewById(R.id.tv_group_name);
            groupDesc = itemView.findViewById(R.id.tv_group_desc);
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView subTitle;


        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            subTitle = itemView.findViewById(R.id.tv_sub_title);
        }
    }

    public static class TailViewHolder extends RecyclerView.ViewHolder {

        private View leftLine;
        private View rightLine;
        private TextView bottomText;
        private ImageView bottomArrow;


        public TailViewHolder(@NonNull View itemView) {
            super(itemView);
            leftLine = itemView.findViewById(R.id.v_line_left);
            rightLine = itemView.findViewById(R.id.v_line_right);
            bottomText = itemView.findViewById(R.id.iv_bottom_text);
            bottomArrow = itemView.findViewById(R.id.iv_bottom_arrow);
        }
    }
}
