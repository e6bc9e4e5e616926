/*
 * RecyclerView adapter listing dispatch call results, one row per OrderCallResults.
 * onCreateViewHolder inflates the row layout and caches its views in MyViewHolder;
 * onBindViewHolder fills the channel name and the joined service types, then shows either a queue
 * rank with wait time or the call-in text. Binding and getItemCount both read the orders list
 * directly, so it must not be null.
 */
package cn.belvivo.customer.dispatch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CallOrders;
import cn.belvivo.customer.model.OrderCallResults;
import cn.belvivo.vip.R;

import java.util.List;

public class DispatchTogetherAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as passed in; the adapter keeps no copy of it.
     */
    private List<OrderCallResults> orders;

    public DispatchTogetherAdapter(List<OrderCallResults> orders) {
        this.orders = orders;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_item_dispatch_together_call, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        OrderCallResults results = orders.get(position);
        List<CallOrders> list = results.getCallServiceTypes();
        // Display names are joined with the 、 separator and none after the last: names A, B, C
        // give "A、B、C", and an empty or null list leaves the type text empty.
        StringBuilder builder = new StringBuilder();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i).getDisplayName());
                if (i < list.size() - 1) {
                    builder.append("、");
                }
            }
        }
        myViewHolder.tvName.setText(results.getOrderChannelName());
        myViewHolder.tvType.setText(builder.toString());
        // A rank is shown only for state 1 with a non-zero rank; in every other case the call-in
        // text replaces the rank block.
        if (results.getState() == 1 && results.getRank() != 0) {
            myViewHolder.tvCallIn.setVisibility(View.GONE);
            myViewHolder.llRank.setVisibility(View.VISIBLE);
            myViewHolder.tvRank.setText(results.getRank() + "");
            // A zero time displays as 1, so the wait never reads 0; the time block appears only
            // when isDisplayEstimate is true.
            myViewHolder.tvTime.setText(results.getTime() == 0 ? "1" : results.getTime() + "");
            int timeVisible = results.isDisplayEstimate() ? View.VISIBLE : View.GONE;
            myViewHolder.timeContainer.setVisibility(timeVisible);
        } else {
            myViewHolder.tvCallIn.setVisibility(View.VISIBLE);
            myViewHolder.llRank.setVisibility(View.GONE);
        }
        // The separator line is hidden under the last row and restored on the others, since
        // recycled holders may carry either state.
        if (position == orders.size() - 1) {
            myViewHolder.spaceLine.setVisibility(View.GONE);
        } else {
            myViewHolder.spaceLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvType;
        private TextView tvCallIn;
        private View llRank;
        private TextView tvRank;
        private TextView tvTime;
        private View spaceLine;
        private View timeContainer;

        /**
         * Looks up each child view once per holder, so binding does not repeat findViewById calls.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);
            tvCallIn = itemView.findViewById(R.id.tv_call_in);
            llRank = itemView.findViewById(R.id.ll_rank);
            tvRank = itemView.findViewById(R.id.tv_rank);
            tvTime = itemView.findViewById(R.id.tv_time);
            spaceLine = itemView.findViewById(R.id.space_line);
            timeContainer = itemView.findViewById(R.id.ll_time_container);
        }
    }
}
