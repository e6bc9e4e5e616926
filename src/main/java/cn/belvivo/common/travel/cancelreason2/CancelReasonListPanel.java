/*
 * Shows the cancel reasons as a single-choice list under a header row. createView stores the host
 * and attaches an inner adapter, which puts the header at position 0 and reason i at position i+1.
 * Tapping a row goes through selectReason. That method flips the shared selected flags on the
 * reason objects, redraws the list and tells the host which reason was picked.
 */
package cn.belvivo.common.travel.cancelreason2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.R;
import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.cancelreason.CancelReasonActions;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;

import java.util.List;

public class CancelReasonListPanel<V extends CancelReasonActions> implements ViewSlot<V> {
    private V host;
    /**
     * Held by reference, so the selected flags live on these same objects and anything else
     * holding them sees the same choice. It must be non-null once the list is drawn, since
     * getItemCount reads its size.
     */
    private List<BaseReasonInfo> reasons;
    private ReasonListAdapter adapter;

    public CancelReasonListPanel(List<BaseReasonInfo> reasons) {
        this.reasons = reasons;
    }

    @Override
    public View createView(V host, Object... objects) {
        this.host = host;
        View view = LayoutInflater.from(host.getContext()).inflate(R.layout.common_travel_element_reason_list, null);
        RecyclerView rvList = view.findViewById(R.id.rv_reason_list);
        rvList.setLayoutManager(new LinearLayoutManager(this.host.getContext()));
        adapter = new ReasonListAdapter();
        rvList.setAdapter(adapter);
        return view;
    }

    @Override
    public void update(Object... objects) {

    }

    /**
     * Keeps one reason selected. With reasons A, B and C and B tapped, A and C are cleared, B is
     * set, and then the whole list rebinds so every icon matches. createView must have run first,
     * because adapter and host are assigned there.
     */
    private void selectReason(BaseReasonInfo info) {
        for (BaseReasonInfo reason : reasons) {
            reason.setSelected(false);
        }

        info.setSelected(true);
        adapter.notifyDataSetChanged();

        host.selectReason(info);
    }

    private class ReasonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // The extra row is the header, so an empty reason list still shows the header.
            return reasons.size() + 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                return;
            }

            // Shifts by one to skip the header, so position 3 binds reasons.get(2).
            final BaseReasonInfo info = reasons.get(position - 1);
            ReasonViewHolder reasonViewHolder = (ReasonViewHolder) holder;
            reasonViewHolder.titleView.setText(info.getDesc());
            reasonViewHolder.selectIcon.setSelected(info.isSelected());

            // Set again on every bind because holders are recycled and must point at the reason
            // they now show.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectReason(info);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_travel_reason_head, viewGroup, false);
                RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
                };

                return viewHolder;
            }

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_travel_reason_item, viewGroup, false);
            ReasonViewHolder reasonViewHolder = new ReasonViewHolder(view);
            return reasonViewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            }

            return 2;
        }

        private class ReasonViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private ImageView selectIcon;

            ReasonViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tv_reason_name);
                selectIcon = itemView.findViewById(R.id.iv_reason_select_icon);
            }
        }
    }
}
