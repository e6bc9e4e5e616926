/*
 * Lists a sequence of route nodes in a RecyclerView. The first node's arrival-time tip fills a
 * header row, and each later node fills a row with a position-based tag icon, its tip and its
 * address. getItemViewType splits position 0 (type 1) from the rest (type 2), and
 * onCreateViewHolder inflates the matching layout for that type. onBindViewHolder then checks the
 * holder's class and binds the node at the same position.
 */
package cn.belvivo.rideshare.order.detail.driver.f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.NodeDTO;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.List;

public class SequenceAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list by reference, without copying it. Its size is read on every bind, so
     * this one list drives both the row count and the last-row check.
     */
    private List<NodeDTO> nodes;

    public SequenceAdapter(List<NodeDTO> nodes) {
        this.nodes = nodes;
    }

    @Override
    public int getItemCount() {
        // There is one row per node, header included, so an empty list shows nothing and a
        // one-node list shows only the header.
        return nodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type. The two agree because
        // onCreateViewHolder builds a HeaderViewHolder only for type 1.
        if (holder instanceof SequenceItemHolder) {
            SequenceItemHolder sequenceItemHolder = ((SequenceItemHolder) holder);
            sequenceItemHolder.bind(nodes.get(position), position);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind(nodes.get(position).estmateArrivalTimeTip);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        if (viewType == 1) {
            // 为 Header 类型创建 HeaderViewHolder 实例
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rs_item_suborder_sequence_header, null, false);
            return new HeaderViewHolder(inflate);
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rs_item_suborder_sequence, null, false);
        return new SequenceItemHolder(inflate);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) { // 第一个位置是 Header
            return 1; // Header 类型
        }
        return 2; // Item 类型
    }
    public class SequenceItemHolder extends RecyclerView.ViewHolder {
        private ImageView tagIcon;
        private TextView titleView;
        private TextView addressView;
        private View bottomLine;

        public SequenceItemHolder(@NonNull View itemView) {
            super(itemView);
            tagIcon = itemView.findViewById(R.id.rs_item_suborder_sequence_iv_tag);
            titleView = itemView.findViewById(R.id.rs_item_suborder_sequence_tv_title);
            addressView = itemView.findViewById(R.id.rs_item_suborder_sequence_tv_address);
            bottomLine = itemView.findViewById(R.id.rs_item_suborder_sequence_v_line_bottom);
        }

        /**
         * position is the adapter position, so the first item row passes 1, not 0, when asking for
         * its tag drawable.
         */
        public void bind(NodeDTO nodeDTO, int position) {
            tagIcon.setImageResource(RideshareUtils.getPinzuoDrawable(position));
            titleView.setText(nodeDTO.estmateArrivalTimeTip);
            addressView.setText(nodeDTO.address);
            // Hides the connecting line under the final row only; with 4 nodes, rows 1 and 2 show
            // it and row 3 hides it. The VISIBLE branch is needed because a recycled holder may
            // still carry GONE from an earlier last row.
            if(position == nodes.size() -1){
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.rs_item_suborder_sequence_header_tv);
        }

        public void bind(String title) {
            // 设置 Header 文本
            headerText.setText(title);
        }
    }


}
