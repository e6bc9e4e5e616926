/*
 * Shows second-level labels for a smart evaluation and accepts one pick per message. The first
 * click marks its label selected and flags the message data as clicked. It also posts a
 * SmartEvaluateClickEvent carrying the bean and the message data on the default EventBus. Later
 * clicks only show a toast. On bind, the selected state comes from the message data's single
 * selected tag id.
 */
package com.belvivo.im.imui.adapter;

import com.belvivo.im.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.bean.SmartSecondEvaluateBean;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.event.SmartEvaluateClickEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SmartEvaluateLabelAdapter extends RecyclerView.Adapter<SmartEvaluateLabelAdapter.SmartLabelHolder> {
    /**
     * Package-private. setData2 replaces it with the message data's own list rather than a copy.
     */
    List<SmartSecondEvaluateBean> secondLabels = new ArrayList<>();
    private Context context;
    private SmartEvaluateMessageData messageData;

    public SmartEvaluateLabelAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SmartLabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View labelView = LayoutInflater.from(context).inflate(R.layout.sdk_im_item_smart_evaluate_label, parent, false);
        return new SmartLabelHolder(labelView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SmartLabelHolder holder, int position) {
        final SmartSecondEvaluateBean bean = secondLabels.get(position);
        holder.labelText.setText(bean.getTagName());
        // Logs the position, the bean and whether the label is currently shown, on every bind.
        ImLog.log("SecondEvaluateLabelAdapter", "onBindViewHolder pos=" + position + "\t " + bean + "\t isShown=" + holder.labelText.isShown());
        holder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the message data, which all rows share, so one click on any
                // label blocks clicks on every other label.
                if (messageData.isClickEvaluate()) {
                    ImToast.showToast(context.getString(R.string.sdk_im_you_have_evaluated));
                } else {
                    // Only the view is marked here. selectedTagId is not changed, so after a
                    // rebind this label shows as selected only if selectedTagId equals its tag id.
                    holder.labelText.setSelected(true);
                    messageData.setClickEvaluate(true);
                    SmartEvaluateClickEvent event = new SmartEvaluateClickEvent();
                    // 3: 二级标签评价
                    event.setType(3);
                    event.setEvaluateBean(bean);
                    event.setMessageData(messageData);
                    // Handling of the chosen label happens in EventBus subscribers to this event.
                    EventBus.getDefault().post(event);
                }
            }
        });

        // Without message data, a recycled holder keeps whatever selected state it had from its
        // previous binding.
        if (messageData != null) {
            // For example, with a selectedTagId of 4, only the row whose tag id is 4 binds as
            // selected.
            if (bean.getTagId() == messageData.getSelectedTagId()) {
                holder.labelText.setSelected(true);
            } else {
                holder.labelText.setSelected(false);
            }
        }

    }

    @Override
    public int getItemCount() {
        return secondLabels.size();
    }

    public void setData2(SmartEvaluateMessageData messageData) {
        ImLog.log("SecondEvaluateLabelAdapter", "setData() -> " + messageData);
        // A null argument is ignored, and the previous data and list stay in place.
        if (messageData == null) {
            return;
        }
        this.messageData = messageData;
        // The adapter now holds the message data's own list, so later changes to that list show up
        // after the next notify.
        secondLabels = messageData.getSmartSecondEvaluateList();
        // Rebinds every row, which reapplies the selected state from the new message data.
        notifyDataSetChanged();
    }

    public class SmartLabelHolder extends RecyclerView.ViewHolder {

        TextView labelText;
        View itemView;

        public SmartLabelHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            labelText = (TextView) itemView.findViewById(R.id.secondEvaluateTv);
        }
    }
}
