/*
 * Single row of tag labels: setTags estimates by character count how many tags fit on one line,
 * fills or creates child text views for those by index, and hides every child past that count.
 */
package cn.belvivo.cccx_go.pages.merchant.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;

import java.util.List;

public class GoTagGroupView extends LinearLayout {

    private int screenWidth;

    private int tagTextSize;

    public GoTagGroupView(Context context) {
        this(context, null);
    }

    public GoTagGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoTagGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        tagTextSize = getResources().getDimensionPixelSize(R.dimen.merchant_tag_text_size);
    }

    public void setTags(List<String> tags) {
        int tagCount = countFittingTags(tags);

        for (int i = 0; i < tagCount; i++) {
            // Children are reused by position and are only ever added through createTagView, so
            // the cast holds.
            TextView tagView = (TextView) getChildAt(i);
            if (tagView == null) {
                tagView = createTagView();
                addView(tagView);
            }
            tagView.setVisibility(VISIBLE);
            tagView.setText(tags.get(i));
        }

        for (int i = tagCount; i < getChildCount(); i++) {
            // Leftover views from a longer earlier list are hidden, not removed.
            getChildAt(i).setVisibility(GONE);
        }
        Log.i("addTag", "addTag " + getChildCount());
    }

    private int countFittingTags(List<String> tags) {
        if(CollectionUtils.isEmpty(tags)) {
            return 0;
        } else {
            //按字数估算一行能放下的标签数

            int maxCharCountDisplayInOneLine = screenWidth / tagTextSize;

            int totalChars = 0;

            for (int i = 0; i < tags.size(); i++) {
                if(!TextUtils.isEmpty(tags.get(i))) {
                    totalChars += tags.get(i).length();

                    if (totalChars >= maxCharCountDisplayInOneLine) {
                        // Returning i leaves out the tag that reached the limit, even on an exact
                        // fit: lengths 10, 12 and 9 give totals 10, 22 and 31, so with a limit of
                        // 30 only two tags show. Empty tags add nothing but are still shown when
                        // they come earlier.
                        return i;
                    }
                }
            }

            return tags.size();
        }
    }

    private TextView createTagView() {
        TextView tagView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.go_view_merchant_tag_item, null, false);

        LayoutParams layoutParams = (LayoutParams) tagView.getLayoutParams();

        if(layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Without inflated params, only the first tag drops its left margin.
            layoutParams.leftMargin = getChildCount() == 0 ? 0 : ViewUtil.dpToPx(8);
        } else {
            layoutParams.leftMargin = ViewUtil.dpToPx(8);
        }

        tagView.setLayoutParams(layoutParams);

        return tagView;
    }
}
