/*
 * Shows calling service types as list rows, each with its name and an HTML status line. The status
 * line is built from the queue rank and the estimated wait, then replaced by a long-wait notice or
 * by the priority message that the two setters switch on. The setters only affect rows bound after
 * the call. A row's position in the backing list decides which rows show the top and bottom
 * spacers.
 */
package cn.belvivo.customer.product.dispatch.banner;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.CallingServiceType;
import cn.belvivo.vip.R;

import java.util.List;

public class CallingServiceAdapter extends BaseQuickAdapter<CallingServiceType, BaseViewHolder> {
    private List<CallingServiceType> items;
    /**
     * If either this flag or forcePriority is set, convert replaces every row's status with the
     * priority-dispatch text, whatever the queue data says.
     */
    private boolean priorityDispatching;

    private boolean forcePriority;

    public CallingServiceAdapter(int layoutResId, @Nullable List<CallingServiceType> data) {
        super(layoutResId, data);
        items = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, CallingServiceType item) {
        holder.setText(R.id.tv_name, item.getCarShowName());
        TextView tvInfo = holder.getView(R.id.tv_info);
        String result = "";
        if (item.isQueuing()) {
            if (item.getRank() > 0) {
                String word = "当前排位<font color='#22C655'>" + item.getRank() + "</font>";
                result = word;
            }
            if (item.getWaitingTime() > 0) {
                if (item.isDisplayEstimateTime()) {
                    String word = "还需等待<font color='#22C655'>" + item.getWaitingTime() + "分钟</font>";
                    // The rank and the wait are joined by a light gray bar, and both numbers are
                    // shown in green.
                    if (!TextUtils.isEmpty(result)) {
                        result += "<font color='#E6E6E6'> | </font>" + word;
                    } else {
                        result = word;
                    }
                }
            }
            // A wait over 60 throws away the rank and wait parts. For example, rank 3 with a
            // 75-minute wait shows only the long-wait notice.
            if (item.getWaitingTime() > 60) {
                result = "预计应答时间较久";
            }
        }
        if (forcePriority || priorityDispatching) {
            result = "优先派单中";
        }
        // With no queue data and no priority flag, the result stays empty and the default calling
        // text is shown.
        tvInfo.setText(Html.fromHtml(TextUtils.isEmpty(result) ? "呼叫中" : result));

        // The spacers go only to the first and last positions of items. An item not found in a
        // non-empty list gets -1 and shows neither spacer.
        int pos = items.indexOf(item);
        View topHeight = holder.getView(R.id.top_margin);
        View bottomHeight = holder.getView(R.id.bottom_margin);
        topHeight.setVisibility(View.GONE);
        bottomHeight.setVisibility(View.GONE);
        if (pos == 0) {
            topHeight.setVisibility(View.VISIBLE);
        }
        if (pos == items.size() - 1) {
            bottomHeight.setVisibility(View.VISIBLE);
        }
    }

    public void setPriorityDispatching(boolean priorityDispatching) {
        this.priorityDispatching = priorityDispatching;
    }

    public void setForcePriority(boolean forcePriority) {
        this.forcePriority = forcePriority;
    }
}
