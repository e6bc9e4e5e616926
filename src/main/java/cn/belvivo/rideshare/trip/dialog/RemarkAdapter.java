/*
 * Shows route remarks as toggleable text items and keeps the selection in its own list, capped at
 * three. toggleRemark adds or removes the tapped remark and rebinds only that row. Binding marks a
 * row selected when its remark is in the selection. addSelectedRemarks seeds the selection with
 * remarks already chosen.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class RemarkAdapter extends BaseRecyclerAdapter<RouteRemark, RecyclerView.ViewHolder> {

    /**
     * Membership uses contains and remove, so it relies on RouteRemark equality;
     * getSelectedRemarks returns this list itself.
     */
    private List<RouteRemark> selectedRemarks = new ArrayList<>();

    public RemarkAdapter(Context context, List<RouteRemark> dataList) {
        super(context, dataList);
    }

    public List<RouteRemark> getSelectedRemarks() {
        return selectedRemarks;
    }

    public void toggleRemark(int position) {
        RouteRemark remark = getItemInfo(position);
        if (selectedRemarks.contains(remark)) {
            selectedRemarks.remove(remark);
        } else {
            // A fourth addition is refused with a toast and no rebind; removals have no limit.
            if (selectedRemarks.size() >= 3) {
                ToastUtil.showMessage(context.getString(R.string.rs_remark_count_limit));
                return;
            }
            selectedRemarks.add(remark);
        }
        notifyItemChanged(position);
    }

    /**
     * Adds with no three-item cap and no duplicate check, so a seed of more than three remarks is
     * kept as given.
     */
    public void addSelectedRemarks(List<RouteRemark> currentRemarks) {
        if (!EmptyUtils.isEmptyList(currentRemarks)) {
            selectedRemarks.addAll(currentRemarks);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type of a data item
        if (viewType == -2147483646) {
            return new RemarkViewHolder(inflater.inflate(R.layout.rs_item_route_remark, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof RemarkViewHolder) {
            RemarkViewHolder h = (RemarkViewHolder) holder;
            RouteRemark remark = getItemInfo(position);
            // The TextView's selected state drives the row's selected look.
            if (selectedRemarks.contains(remark)) {
                h.textView.setSelected(true);
            } else {
                h.textView.setSelected(false);
            }
            h.textView.setText(remark.getContent());
        }
    }

    class RemarkViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public RemarkViewHolder(View itemView) {
            super(itemView);
            // The row layout's root is the TextView itself; the cast holds only while that layout
            // stays a single TextView.
            textView = (TextView) itemView;
        }
    }
}
