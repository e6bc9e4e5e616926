/*
 * Shows a list of CallOrders in a RecyclerView, one inflated row per order, held in a
 * MyViewHolder. onBindViewHolder fills every view of the row on every bind, both when showing and
 * when hiding it, so a recycled holder keeps nothing from its last row. A row either shows a
 * call-in label or a rank block with a wait time. Row position and neighbouring items decide the
 * top and bottom spacers and a group divider. The list is read at bind time, so changes to it show
 * only after the adapter is notified.
 */
package cn.belvivo.poly.product.dispatch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.common.AppContext;
import cn.belvivo.poly.R;
import cn.belvivo.poly.model.CallOrders;

import com.bumptech.glide.Glide;

import java.util.List;

public class DispatchPolyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied; getItemCount and the position checks below read its current
     * size.
     */
    private List<CallOrders> data;

    public DispatchPolyAdapter(List<CallOrders> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poly_item_dispatch_together_call, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CallOrders callOrder = data.get(position);

        myViewHolder.tvName.setText(callOrder.getOrderChannelName());
        // The rank block shows only when state is 1 and rank is non-zero; any other state, or rank
        // 0, shows the call-in label instead.
        if (callOrder.getState() != 1 || callOrder.getRank() == 0) {
            myViewHolder.tvCallIn.setVisibility(View.VISIBLE);
            myViewHolder.llRank.setVisibility(View.GONE);
        } else {
            myViewHolder.tvCallIn.setVisibility(View.GONE);
            myViewHolder.llRank.setVisibility(View.VISIBLE);
            myViewHolder.tvRank.setText("" + callOrder.getRank());
            // A time of 0 is shown as "1", so a wait never reads as zero; other values show as
            // they are. The estimate container inside the rank block is toggled apart from it by
            // isDisplayEstimate.
            myViewHolder.tvTime.setText(callOrder.getTime()==0?"1":"" + callOrder.getTime());
            int visibility = callOrder.isDisplayEstimate() ? View.VISIBLE : View.GONE;
            myViewHolder.timeContainer.setVisibility(visibility);
        }

        if (!TextUtils.isEmpty(callOrder.getTitle())) {
            myViewHolder.tvTitle.setText(callOrder.getTitle());
            myViewHolder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.tvTitle.setVisibility(View.GONE);
        }
        // With an empty URL no load is started, so any pending load is cleared and the previous
        // row's icon is removed from a recycled holder.
        if (!TextUtils.isEmpty(callOrder.getBrandIconUrl())) {
            Glide.with(AppContext.context).load(callOrder.getBrandIconUrl()).error(R.mipmap.poly_img_load_fail_loogo).into(myViewHolder.ivICon);
        } else {
            Glide.clear(myViewHolder.ivICon);
            myViewHolder.ivICon.setImageDrawable(null);
        }
        // Only the first row gets the top spacer and only the last gets the bottom one; with a
        // single item, that row gets both.
        if (position == 0) {
            myViewHolder.spaceTop.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.spaceTop.setVisibility(View.GONE);
        }
        if (position == data.size() - 1) {
            myViewHolder.spaceBottom.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.spaceBottom.setVisibility(View.GONE);
        }
        // The divider marks a change of group: with indices [1, 1, 2] only position 1 shows it,
        // since its next item has index 2. The last row never shows it, because it has no next
        // item.
        if (position + 1 < data.size() && callOrder.getIndex() != data.get(position + 1).getIndex()) {
            myViewHolder.spaceTypeLine.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.spaceTypeLine.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up every child view once when the row is created, so binding does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvName, tvCallIn, tvRank, tvTime;
        private ImageView ivICon;
        private View spaceTypeLine, spaceTop, spaceBottom, timeContainer;
        private View llRank;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivICon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCallIn = (TextView) itemView.findViewById(R.id.tv_call_in);
            llRank = itemView.findViewById(R.id.ll_rank);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            spaceTypeLine = itemView.findViewById(R.id.space_type_line);
            spaceTop = itemView.findViewById(R.id.space_top);
            spaceBottom = itemView.findViewById(R.id.space_bottom);
            timeContainer =itemView.findViewById(R.id.ll_time_container);
        }
    }
}
