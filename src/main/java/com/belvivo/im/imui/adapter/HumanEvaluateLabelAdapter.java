/*
 * Shows second-level evaluation tags as toggleable labels and keeps the chosen tag ids in the
 * HumanEvaluateMessageData passed to setData. Once the attached HumanEvaluateView reports that
 * evaluation is done, a click only shows a toast. Otherwise the click flips the label's selected
 * state, the bean's flag and the message data's id list, then asks the view to refresh. Binding
 * restores each label's state from that id list. If setData and setEvaluateView have not been
 * called before rows bind, labels show unselected and no refresh reaches the view.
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

import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.HumanSecondEvaluateBean;
import com.belvivo.im.imui.dialog.ImDialogToast;
import com.belvivo.im.imui.util.ImStatTracker;
import com.belvivo.im.imui.view.HumanEvaluateView;

import java.util.ArrayList;
import java.util.List;

public class HumanEvaluateLabelAdapter extends RecyclerView.Adapter<HumanEvaluateLabelAdapter.HumanLabelHolder> {
    /**
     * Filled by setData with the same bean objects the message data holds, so setSelected on a
     * bean changes the message data's beans too.
     */
    private List<HumanSecondEvaluateBean> secondLabels = new ArrayList<>();
    private Context context;
    /**
     * Owner of the shared selected-tag-id list; null until setData is called.
     */
    private HumanEvaluateMessageData messageData;
    /**
     * Optional. When null, isEvaluated returns false and refreshes are skipped.
     */
    private HumanEvaluateView evaluateView;

    public HumanEvaluateLabelAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public HumanLabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View labelView = LayoutInflater.from(context).inflate(R.layout.sdk_im_item_human_evaluate_label, parent, false);
        return new HumanLabelHolder(labelView);
    }

    @Override
    public void onBindViewHolder(@NonNull final HumanLabelHolder holder, int position) {
        // The click listener captures this bean, and the toggle writes its flag to this bean.
        final HumanSecondEvaluateBean bean = secondLabels.get(position);
        holder.labelText.setText(bean.getTagName());
        holder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After evaluation no toggle happens; the click only shows a toast.
                if (isEvaluated()) {
                    ImDialogToast.showToast(context.getString(R.string.sdk_im_you_have_evaluated));
                } else {
                    // The view's current selected state decides which way the toggle goes, not the
                    // bean flag or the id list.
                    if (holder.labelText.isSelected()) {
                        holder.labelText.setSelected(false);
                        bean.setSelected(false);
                        removeSelectedTag(bean.getTagId());
                    } else {
                        holder.labelText.setSelected(true);
                        bean.setSelected(true);
                        addSelectedTag(bean.getTagId());
                        // Set only when a tag is selected. Deselecting does not reset it, so the
                        // type stays set even after every tag is deselected again.
                        markLabelSelectedType();
                        // Tracking fires only on selection, never on deselection.
                        ImStatTracker.track("E048002", bean.getTagName(), bean.getTagId() + "");
                    }
                    refreshEvaluateView();
                }
            }
        });

        // A recycled holder takes its state from the message data's id list, not from the bean
        // flag. For example, with ids [5] and a bean tag id of 5, the label binds as selected.
        if (isTagSelected(bean.getTagId())) {
            holder.labelText.setSelected(true);
        } else {
            holder.labelText.setSelected(false);
        }
        // Runs on every bind, so each row that binds triggers one refresh of the evaluate view.
        refreshEvaluateView();


    }

    private void addSelectedTag(int tagId) {
        if (messageData != null) {
            List<Integer> selectedTags = messageData.getSelectedTagIds();
            // The contains check keeps ids unique: selecting tag 7 twice still leaves [7].
            if (!selectedTags.contains(tagId)) {
                selectedTags.add(tagId);
                // The list returned by the getter is changed in place and then set back on the
                // message data.
                messageData.setSelectedTagIds(selectedTags);
            }
        }
    }

    private boolean isTagSelected(int tagId) {
        if (messageData != null) {
            List<Integer> selectedTags = messageData.getSelectedTagIds();
            return selectedTags.contains(tagId);
        } else {
            return false;
        }
    }

    private void removeSelectedTag(int tagId) {
        if (messageData != null) {
            List<Integer> selectedTags = messageData.getSelectedTagIds();
            if (selectedTags.contains(tagId)) {
                // Boxing forces remove(Object). With [3, 7], remove(7) as an int would treat 7 as
                // an index and fail instead of removing the value.
                selectedTags.remove(new Integer(tagId));
                messageData.setSelectedTagIds(selectedTags);
            }
        }
    }

    private void markLabelSelectedType() {
        if (messageData != null) {
            // 13: 通过标签评价
            messageData.setSelectedType(13);
        }
    }

    private void refreshEvaluateView() {
        if (evaluateView != null) {
            evaluateView.refreshState();
        }
    }

    @Override
    public int getItemCount() {
        return secondLabels.size();
    }

    /**
     * Built from the bean flags rather than the message data's id list. For example, tag ids 1, 2
     * and 3 with only 2 flagged give [2].
     */
    public List<Integer> getSelectedTagIds() {
        List<Integer> selectedTagIds = new ArrayList<>();
        for (HumanSecondEvaluateBean bean : secondLabels) {
            if (bean.isSelected()) {
                selectedTagIds.add(bean.getTagId());
            }
        }
        return selectedTagIds;
    }

    public void setEvaluateView(HumanEvaluateView evaluateView) {
        this.evaluateView = evaluateView;
    }

    public boolean isEvaluated() {
        if (evaluateView != null) {
            return evaluateView.isEvaluated();
        }
        return false;
    }

    /**
     * Requires non-null message data and copies its label list. The RecyclerView is not notified
     * here, so rows already on screen keep their old binding until the adapter is refreshed.
     */
    public void setData(HumanEvaluateMessageData messageData) {
        this.messageData = messageData;
        secondLabels.clear();
        secondLabels.addAll(messageData.getLabelList());
    }

    public class HumanLabelHolder extends RecyclerView.ViewHolder {

        TextView labelText;
        View itemView;

        public HumanLabelHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            labelText = (TextView) itemView.findViewById(R.id.humanEvaluateLabelTv);
        }
    }
}
