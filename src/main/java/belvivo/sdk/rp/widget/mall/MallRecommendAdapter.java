/*
 * Shows a list of named items in a RecyclerView where one row at a time is highlighted as
 * selected. The adapter holds the list and the selected position. A tap on a row's background
 * moves the selection, redraws every row and reports the new index to the listener. A tap on the
 * selected row's action button reports a confirmation instead. Callers can replace the list and
 * selection together with updateData, or move only the selection with setSelectedIndex, which
 * redraws just the two affected rows.
 */
package belvivo.sdk.rp.widget.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.rp.R;

import java.util.List;

public class MallRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MallItem> items;
    /**
     * Position of the highlighted row; a value outside 0..size-1, such as -1, leaves every row
     * unhighlighted.
     */
    private int selectedIndex;
    private ItemSelectListener listener;

    public MallRecommendAdapter(Context context, List<MallItem> items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn until updateData supplies one.
        return items != null ? items.size() : 0;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<MallItem> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        // Every row is rebound because both the list and the selected position may have changed at
        // once.
        notifyDataSetChanged();
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex != selectedIndex) {
            int oldIndex = this.selectedIndex;
            this.selectedIndex = selectedIndex;
            // Only positions inside the current list are refreshed; moving from 2 to 5 rebinds
            // rows 2 and 5, while moving from -1 to 0 rebinds row 0 alone.
            if (oldIndex >= 0 && oldIndex < getItemCount()) {
                notifyItemChanged(oldIndex);
            }
            if (selectedIndex >= 0 && selectedIndex < getItemCount()) {
                notifyItemChanged(selectedIndex);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The bounds check skips binding for a position that is not in the current list.
        if(items != null && position < items.size()){
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            MallItem item = items.get(position);
            viewHolder.nameView.setText(item.getName());
            // The selected row gets the highlighted background and shows its action button; every
            // other row gets the plain background with the button removed from layout.
            if (position == selectedIndex) {
                viewHolder.bgView.setBackgroundResource(R.drawable.sdk_recomend_point_mall_item_select_bg);
                viewHolder.actionView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bgView.setBackgroundResource(R.drawable.sdk_recomend_point_mall_item_bg);
                viewHolder.actionView.setVisibility(View.GONE);
            }
            // A null or empty label hides the label view entirely instead of showing blank text.
            if (!TextUtils.isEmpty(item.getLabel())) {
                viewHolder.labelView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setText(item.getLabel());
            } else {
                viewHolder.labelView.setVisibility(View.GONE);
            }
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the adapter's current selection, which is the row showing this
                        // button, since only the selected row displays it.
                        listener.onItemConfirm(selectedIndex);
                    }
                }
            });
            viewHolder.bgView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View v) {
                    // The position captured at bind time becomes the selection, and rebinding all
                    // rows clears the old highlight wherever it was; only then is the listener
                    // told.
                    selectedIndex = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemSelected(selectedIndex);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent so its layout params apply, but with attachToRoot false
        // because RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.sdk_recomend_dialog_mall_item,parent,false));
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private TextView labelView;
        private TextView actionView;
        private View bgView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            bgView = itemView.findViewById(R.id.ll_item_bg);
            actionView = itemView.findViewById(R.id.tv_btn);
            labelView = itemView.findViewById(R.id.tv_label);
        }
    }

    public static class MallItem {
        private int sortOrder;
        private String name;
        private String label;

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }
    }

    /**
     * onItemSelected fires after a row tap has already moved the highlight; onItemConfirm fires
     * when the action button on the highlighted row is tapped.
     */
    public interface ItemSelectListener {
        void onItemSelected(int selectedIndex);

        void onItemConfirm(int selectedIndex);
    }
}
