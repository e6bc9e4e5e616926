/*
 * Binds rating tags into a FlowLayout as selectable TextViews and tracks which of them the user
 * has picked. The full list sits in selectedTags and the picked subset sits in tags. Each click
 * toggles one view, adds or removes its entry, and hands the live picked list to the listener.
 * Binding a layout or calling setTags rebuilds every view, and setTags also empties the picked
 * subset.
 */
package cn.belvivo.rideshare.order.detail.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.common.views.FlowLayout;
import cn.belvivo.common.views.FlowLayoutBinder;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateEntity;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.ArrayList;

public class EvaluateTagAdapter implements FlowLayoutBinder {


    private final int itemLayoutRes;

    /**
     * Full list of tags to show; the entries the user picks are kept in tags.
     */
    private ArrayList<EvaluateEntity> selectedTags; // 所有标签
    private ArrayList<EvaluateEntity> tags = new ArrayList<>(); // 已选标签
    private TagSelectionListener selectionListener;
    private Context context;
    private FlowLayout flowLayout;
    /**
     * Applied to each view as the views are built, so a change shows only after the next refresh.
     */
    private boolean clickable = true; // 是否可点击
    private ArrayList<View> tagViews = new ArrayList<>();

    public interface TagSelectionListener {
        void onTagsChanged(ArrayList<EvaluateEntity> selectedTags);
    }
    public EvaluateTagAdapter(Context context, ArrayList<EvaluateEntity> selectedTags,int itemLayoutRes) {
        this.selectedTags = selectedTags;
        this.itemLayoutRes = itemLayoutRes;
        this.context = context;

    }

    /**
     * Each view stores its index in the full list as its tag, so a click maps back to the right
     * entry. The selected look comes from tags.contains, so entity equality decides it. A null or
     * empty list leaves no views.
     */
    private void buildTagViews() {
        //先清空
        tagViews.clear();
        if (selectedTags == null|| selectedTags.size() == 0) {
            return;
        }

        for (int i = 0; i < selectedTags.size(); i++) {
            String name = selectedTags.get(i).getEvaluateTagName();
            TextView tagView = (TextView) LayoutInflater.from(context).inflate(itemLayoutRes, flowLayout, false);
            tagView.setText(name);
            tagView.setTag(i);
            tagView.setSelected(tags.contains(selectedTags.get(i)));
            // Clicks go through ThrottledClickListener. The listener receives the adapter's own
            // picked list, not a copy, so later toggles and setTags change what the receiver
            // holds.
            tagView.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagView.setSelected(!tagView.isSelected());
                    if (tagView.isSelected()){
                        int position = (int) tagView.getTag();
                        tags.add(selectedTags.get(position));
                    } else {
                        int position = (int) tagView.getTag();
                        tags.remove(selectedTags.get(position));
                    }
                    if(selectionListener != null){
                        selectionListener.onTagsChanged(tags);
                    }
                }
            }));
            tagView.setClickable(clickable);
            tagViews.add(tagView);
        }


    }

    @Override
    public void bindFlowLayout(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
        refresh();
    }

    public ArrayList<View> getTagViews() {
        return tagViews;
    }

    /**
     * Does nothing until a FlowLayout is bound. Every view is rebuilt, and the selected look is
     * restored from the picked tags.
     */
    public final void refresh() {
        if (flowLayout != null) {
            flowLayout.removeAllViews();
            buildTagViews();
            ArrayList<View> tagViews = getTagViews();
            if (tagViews != null) {
                for (View view : tagViews) {
                    flowLayout.addView(view);
                }
            }
        }
        
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Replaces the shown list and drops every pick before rebuilding, so switching lists starts
     * with nothing selected; the selection listener is not told about the cleared picks.
     */
    public void setTags(ArrayList<EvaluateEntity> tags) {
        this.selectedTags = tags;
        this.tags.clear();
        refresh();

    }

    public void setSelectionListener(TagSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
