/*
 * Turns a list of BaseReasonInfo into RecyclerView rows. Rows of the reason view type get a
 * dedicated holder showing the reason text and a selection icon; any other view type goes to
 * BaseRecyclerViewAdapter. Binding always runs the base binding first, then fills reason rows and
 * makes the adapter their click listener.
 */
package cn.belvivo.valet.pages.order.cancel.reason;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.valet.R;
import cn.belvivo.valet.widget.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.valet.widget.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * @Description: 取消理由列表
 */
public class ReasonListAdapter extends BaseRecyclerViewAdapter<BaseReasonInfo, RecyclerView.ViewHolder> {

    public ReasonListAdapter(Context context, List<BaseReasonInfo> dataList) {
        super(context, dataList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // 理由条目的类型
        if (viewType == -2147483646) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.vd_reason_item, parent, false);
            viewHolder = new ReasonViewHolder(item);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ReasonViewHolder) {
            ReasonViewHolder reasonViewHolder = (ReasonViewHolder) holder;
            // The data is looked up through the holder rather than the position argument.
            BaseReasonInfo reasonInfo = getItemData(holder);
            reasonViewHolder.mTvDesc.setText(reasonInfo.getDesc());
            // The icon's selected state mirrors the model, so a selection change shows only after
            // the row is rebound.
            reasonViewHolder.mIvSelect.setSelected(reasonInfo.isSelected());
            // The adapter itself handles row clicks; the listener is set again on each bind
            // because holders are recycled.
            holder.itemView.setOnClickListener(this);
        }
    }

    /**
     * Caches the description text and selection icon once per inflated row, so binding does no
     * view lookups.
     */
    public class ReasonViewHolder extends BaseViewHolder {

        private TextView mTvDesc;
        private ImageView mIvSelect;

        ReasonViewHolder(View itemView) {
            super(itemView);
            mTvDesc = itemView.findViewById(R.id.tv_reason_name);
            mIvSelect = itemView.findViewById(R.id.iv_reason_select_icon);
        }
    }
}
