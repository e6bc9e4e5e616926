package cn.belvivo.business.view;

import android.content.Context;

import java.util.LinkedHashMap;

import cn.belvivo.common.views.FlowTagAdapter;

/**
 * The rating page's tags (key -> text) in a FlowLayout, one view each from the item layout; the
 * common FlowTagAdapter under the names the rating page uses.
 */
public class TagAdapter extends FlowTagAdapter {

    /** Told each time a tag is selected or unselected. */
    public interface TagSelectListener {
        void onInputChanged(boolean isChecked, String tag, String text);
    }

    public TagAdapter(Context context, LinkedHashMap<String, String> tags, int itemLayoutRes) {
        super(context, tags, itemLayoutRes);
    }

    public void setTagSelectListener(final TagSelectListener listener) {
        setOnTagSelectListener(listener == null ? null : new OnTagSelectListener() {
            @Override
            public void onTagSelected(boolean selected, String tag, String text) {
                listener.onInputChanged(selected, tag, text);
            }
        });
    }

    /** The tags shown now; the selection starts empty. */
    public void setData(LinkedHashMap<String, String> tags) {
        setTags(tags == null ? new LinkedHashMap<String, String>() : tags);
    }

    /** The selected tags' keys, comma-joined in the order picked. */
    public String getSelectedKeys() {
        return getSelectedTags();
    }

    /** The selected tags' texts, '#'-joined in the order picked. */
    public String getSelectedValues() {
        return getSelectedTexts();
    }
}
