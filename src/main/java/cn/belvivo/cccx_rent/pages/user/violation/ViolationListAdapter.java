/*
 * Binds each violation record to a row of the violation list, reading every field straight from
 * the record. The time is formatted to the minute, and the fine and points are merged into one
 * localized string. Item clicks are set through setOnItemClickListener, which passes the listener
 * on to the base adapter.
 */
package cn.belvivo.cccx_rent.pages.user.violation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.dto.RentViolationListDto;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;

/**
 * The violation list's rows: what was done, where and when, the car, the fine and points, and how
 * far its handling is.
 */
public class ViolationListAdapter extends BaseRecyclerViewAdapter<RentViolationListDto.ListBean> {

    public ViolationListAdapter(Context context, List<RentViolationListDto.ListBean> items) {
        super(context, items);
    }

    /**
     * A public name for the base adapter's setItemClickListener; it does nothing more than that
     * call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.rent_item_violation, parent, false);
        return new BaseViewHolder<RentViolationListDto.ListBean>(view) {
            // Views are looked up on every bind rather than cached in the holder. The time uses
            // the fixed pattern yyyy-MM-dd HH:mm. The fee line fills violation_item_fee_score with
            // the fine from MoneyUtil.formatPrice and then the raw score, so the string resource
            // must take two format arguments in that order.
            @Override
            public void bind(int position, RentViolationListDto.ListBean item) {
                ((TextView) itemView.findViewById(R.id.violation_item_action)).setText(item.getActionDesc());
                ((TextView) itemView.findViewById(R.id.violation_item_status)).setText(item.getProcessStatusDesc());
                ((TextView) itemView.findViewById(R.id.violation_item_address)).setText(item.getAddress());
                ((TextView) itemView.findViewById(R.id.violation_item_time)).setText(
                        TimeFormatUtil.formatTime("yyyy-MM-dd HH:mm", item.getTime()));
                ((TextView) itemView.findViewById(R.id.violation_item_plate)).setText(item.getPlateNo());
                ((TextView) itemView.findViewById(R.id.violation_item_fee)).setText(itemView.getResources().getString(
                        R.string.violation_item_fee_score, MoneyUtil.formatPrice(item.getFee()), item.getScore()));
            }
        };
    }
}
