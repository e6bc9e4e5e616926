/*
 * Binds BaseReasonInfo items to rows inflated from vd_reason_item, showing each description and
 * reflecting the item's selected flag on its icon. Each content row registers the adapter itself
 * as its click listener.
 */
package cn.belvivo.valet.pages.order.cancel.reason;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.valet.R;
import cn.belvivo.valet.adapter.BaseRecyclerAdapter;
import cn.belvivo.valet.adapter.ClickableViewHolder;

import java.util.List;

public class ReasonAdapter extends BaseRecyclerAdapter<BaseReasonInfo, RecyclerView.ViewHolder> {
    public ReasonAdapter(Context mContext, List<BaseReasonInfo> mListData) {
        super(mContext, mListData);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first, and only ReasonViewHolder rows are filled here, so any other
        // holder stays as the base class bound it.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ReasonViewHolder) {
            ReasonViewHolder viewHolder = (ReasonViewHolder) holder;
            // The item is looked up from the holder rather than from position, which leaves the
            // mapping to the base adapter.
            BaseReasonInfo itemInfo = getItemInfo(holder);
            viewHolder.nameView.setText(itemInfo.getDesc());
            // The icon's selected state follows the model flag on every rebind, so
            // notifyDataSetChanged is enough to move the check mark.
            viewHolder.selectIcon.setSelected(itemInfo.isSelected());
            // The adapter is the listener itself, so it must be a View.OnClickListener through
            // BaseRecyclerAdapter.
            viewHolder.itemView.setOnClickListener(this);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // content item type of the base adapter
        if (viewType == -2147483646) {
            View oneView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vd_reason_item, parent, false);
            return new ReasonViewHolder(oneView);
        }


        // Any other view type, such as the header that ReasonListElement sets, is created by the
        // base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    public class ReasonViewHolder extends ClickableViewHolder {

        /**
         * Looked up once per holder and reused when the row is recycled.
         */
        private TextView nameView;
        private ImageView selectIcon;

        ReasonViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_reason_name);
            selectIcon = itemView.findViewById(R.id.iv_reason_select_icon);
        }
    }

}
