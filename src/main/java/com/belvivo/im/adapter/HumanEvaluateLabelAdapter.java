/*
 * Lists the evaluation tags of one message as labels that toggle on click. Selection is kept in
 * two places: each label bean's selected flag, which getSelectedTagIds reads, and the message
 * data's selected tag id list, which binding reads to restore the highlight. A click updates both,
 * records the evaluation type and a tracking event when a tag is selected, and then asks the
 * evaluation view to refresh its submit state. Once that view reports it was submitted, clicks
 * only show a toast; without a view, isEvaluated stays false and nothing is refreshed.
 */
package com.belvivo.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.HumanSecondEvaluateBean;
import com.belvivo.im.imui.util.TrackHelper;
import com.belvivo.im.imui.view.HumanEvaluateView;
import com.belvivo.im.toast.LoadingDialogManager;

import java.util.ArrayList;
import java.util.List;

public class HumanEvaluateLabelAdapter extends RecyclerView.Adapter<HumanEvaluateLabelAdapter.LabelViewHolder> {

    private Context context;
    private List<HumanSecondEvaluateBean> labels = new ArrayList<>();
    private HumanEvaluateMessageData messageData;
    private HumanEvaluateView evaluateView;
    
    /**
     * Adds the id only once, so repeated selections do not duplicate it; without message data
     * nothing is stored.
     */
    private void addSelectedTag(int tagId) {
        if (messageData != null) {
            List<Integer> list = messageData.getSelectedTagIds();
            if (!list.contains(tagId)) {
                list.add(tagId);
                messageData.setSelectedTagIds(list);
            }
        }
    }

    private boolean isTagSelected(int tagId) {
        boolean isSelected = false;
        if (messageData != null) {
            List<Integer> list = messageData.getSelectedTagIds();
            isSelected = list.contains(tagId);
        }

        return isSelected;
    }

    private void removeSelectedTag(int tagId) {
        if (messageData != null) {
            List<Integer> list = messageData.getSelectedTagIds();
            if (list.contains(tagId)) {
                // Boxing the id makes List.remove match by value; passing the int would remove by
                // index instead.
                list.remove(new Integer(tagId));
                messageData.setSelectedTagIds(list);
            }
        }
    }
    
    /*标签选中后，设置评价类型为标签类型*/
    private void setSelectedTypeLabel() {
        if (messageData != null) {
            // Deselecting a tag does not change this type back.
            messageData.setSelectedType(13);
        }
    }
    
    private void refreshView() {
        if (evaluateView != null) {
            evaluateView.updateSubmitStatus();
        }
    }
    
    public HumanEvaluateLabelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }
    
    /**
     * Builds a new list from the bean flags on each call, in label order.
     */
    public List<Integer> getSelectedTagIds() {
        List<Integer> list = new ArrayList<>();
        for(HumanSecondEvaluateBean bean : labels) {
            if (bean.isSelected()) {
                list.add(bean.getTagId());
            }
        }
        
        return list;
    }
    
    public boolean isEvaluated() {
        boolean isEvaluated = false;
        if (evaluateView != null) {
            isEvaluated = evaluateView.isClickSubmitted();
        }
        
        return isEvaluated;
    }
    
    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        final HumanSecondEvaluateBean label = labels.get(position);
        holder.labelText.setText(label.getTagName());
        holder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEvaluated()) {
                    LoadingDialogManager.showToast2(context.getString(R.string.sdk_im_you_have_evaluated));
                    return;
                }
                
                // The toggle follows the view's current selected state, which binding set from the
                // message data list.
                if (holder.labelText.isSelected()) {
                    holder.labelText.setSelected(false);
                    label.setSelected(false);
                    removeSelectedTag(label.getTagId());
                } else {
                    holder.labelText.setSelected(true);
                    label.setSelected(true);
                    addSelectedTag(label.getTagId()); /*添加选中的标签id*/
                    setSelectedTypeLabel(); /*添加选中的评级类型*/
                    // Fired only when a tag becomes selected, with its name and its id as text.
                    TrackHelper.trackEventWithParams2("E048002", label.getTagName(), label.getTagId() + "");
                }

                refreshView();
            }
        });
        if (isTagSelected(label.getTagId())) {
            holder.labelText.setSelected(true);
        } else {
            holder.labelText.setSelected(false);
        }
        
        // Runs on every bind, so the submit state is recomputed as each row appears.
        refreshView();
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_im_item_human_evaluate_label, parent, false);
        return new LabelViewHolder(view);
    }

    public void setEvaluateView(HumanEvaluateView evaluateView) {
        this.evaluateView = evaluateView;
    }

    /**
     * A null argument throws NullPointerException after the field is set; the label beans are
     * added by reference, so selection flags change on the caller's objects too.
     */
    public void setMessageData(HumanEvaluateMessageData messageData) {
        this.messageData = messageData;
        labels.clear();
        labels.addAll(messageData.getLabelList());
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;
        View root;

        public LabelViewHolder(final View itemView) {
            super(itemView);
            this.root = itemView;
            labelText = itemView.findViewById(R.id.humanEvaluateLabelTv);
        }
    }
}
