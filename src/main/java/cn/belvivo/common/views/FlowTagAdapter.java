/*
 * Turns an ordered map of tag keys to display texts into clickable TextViews inside a FlowLayout,
 * and tracks which ones the user has selected. Binding a layout stores it and calls refresh.
 * Refresh empties the layout, clears both selection lists, inflates one view per map entry in
 * insertion order and adds the views. Each view's click toggles its selected state, updates the
 * parallel key and text lists, then notifies the optional listener. The selections are read back
 * as joined strings.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FlowTagAdapter implements FlowLayoutBinder {

    /**
     * Keys become view tags and selection values, and values become the visible text; insertion
     * order sets the order of the views.
     */
    protected LinkedHashMap<String, String> tags;
    private ArrayList<View> tagViews = new ArrayList<>();
    protected int itemLayoutRes;
    /**
     * Selected keys and texts are kept in click order, so getSelectedTags lists them in the order
     * the user picked them.
     */
    private ArrayList<String> selectedTags = new ArrayList<>();
    private ArrayList<String> selectedTexts = new ArrayList<>();
    private boolean clickable = true;
    private FlowLayout flowLayout;
    private Context context;

    public FlowTagAdapter(Context context, LinkedHashMap<String, String> tags, int itemLayoutRes) {
        this.tags = tags;
        this.itemLayoutRes = itemLayoutRes;
        this.context = context;
    }

    /**
     * 根据tags和layout构建相应的tagView
     */
    private void buildTagViews() {
        tagViews.clear();
        Iterator<Map.Entry<String, String>> iterator = tags.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, String> next = iterator.next();
            final String tag = next.getKey();
            final String text = next.getValue();

            // 以flowLayout为parent加载，才能获取到layout的layoutParams
            final TextView tagView = (TextView) LayoutInflater.from(context).inflate(itemLayoutRes, flowLayout, false);
            tagView.setText(text);
            tagView.setTag(tag);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagView.setSelected(!tagView.isSelected());
                    if (tagView.isSelected()) {
                        selectedTags.add(tagView.getTag().toString());
                        selectedTexts.add(tagView.getText().toString());
                    } else {
                        selectedTags.remove(tagView.getTag().toString());
                        selectedTexts.remove(tagView.getText().toString());
                    }

                    if (tagSelectListener == null) return;
                    tagSelectListener.onTagSelected(tagView.isSelected(), v.getTag().toString(), ((TextView) v).getText().toString());
                }
            });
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

    public String getSelectedTags() {
        StringBuilder tag = new StringBuilder();
        for (int i = 0; i < selectedTags.size(); i++) {
            tag.append(selectedTags.get(i)).append(",");
        }
        // Every key is followed by a comma, so the last comma is always the trailing one; e.g.
        // keys a then b build "a,b," and return "a,b". With no selection nothing is appended and
        // the result is empty.
        if (tag.lastIndexOf(",") != -1) {
            tag.deleteCharAt(tag.lastIndexOf(","));
        }
        return tag.toString();
    }

    public String getSelectedTexts() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < selectedTexts.size(); i++) {
            text.append(selectedTexts.get(i)).append("#");
        }
        if (text.lastIndexOf("#") != -1) {
            text.deleteCharAt(text.lastIndexOf("#"));
        }
        return text.toString();
    }

    public final void refresh() {
        // Before bindFlowLayout there is nowhere to put views, so setTags then only stores the map
        // and the views are built at binding time.
        if (flowLayout == null) return;
        flowLayout.removeAllViews();
        selectedTags.clear();
        selectedTexts.clear();
        buildTagViews();
        ArrayList<View> views = getTagViews();
        if (views == null) return;
        for (View view : views) {
            flowLayout.addView(view);
        }
    }

    public void setTags(LinkedHashMap<String, String> tags) {
        this.tags = tags;
        refresh();
    }

    public void setOnTagSelectListener(OnTagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

    private OnTagSelectListener tagSelectListener;

    public interface OnTagSelectListener {
        void onTagSelected(boolean selected, String tag, String text);
    }

}
