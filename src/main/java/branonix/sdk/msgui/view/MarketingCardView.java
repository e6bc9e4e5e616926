/*
 * Shows one marketing card with an icon, a title and content text. bindData sets plain values
 * first, then passes the marketing params to applyStyles. applyStyles parses a JSON object whose
 * "styleList" array holds DynamicMsgStyle entries and lays font color and font size spans over the
 * content. A parse error, a bad value or an empty list leaves the plain content as it was set.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import branonix.sdk.msgui.R;
import branonix.sdk.msgui.bean.DynamicMsgStyle;
import branonix.sdk.msgui.bean.MsgData;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Describe 营销卡片
 */

public class MarketingCardView extends LinearLayout {

    private UXImageView image;
    private TextView titleView;
    private TextView contentView;

    public MarketingCardView(Context context) {
        super(context);
        initViews();
    }

    public MarketingCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MarketingCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each entry covers the whole content when allStyle is 1, otherwise the range from start up to
     * but not including end. For example, start 2 and end 5 on "abcdefg" styles "cde". Entries
     * with end not greater than start, or with a negative start, are skipped.
     */
    private void applyStyles(String style, String content) {
        if (TextUtils.isEmpty(style)) return;
        if (!TextUtils.isEmpty(style)) {
            ArrayList<DynamicMsgStyle> styleList = new ArrayList<>();
            try {
                // A top-level value that is not a JSON object fails the cast, and a malformed
                // entry fails parsing. Either is caught below and the method returns without
                // applying any entries, not even those parsed before the failure.
                JSONObject jsonObject = (JSONObject) JSON.parse(style);
                JSONArray objectArr = jsonObject.getJSONArray("styleList");
                if (objectArr != null && objectArr.size() > 0) {
                    for (int i = 0; i < objectArr.size(); i++) {
                        DynamicMsgStyle dynamicMsgStyle = JSON.parseObject(objectArr.getJSONObject(i).toString(), DynamicMsgStyle.class);
                        styleList.add(dynamicMsgStyle);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }

            // All spans go on one SpannableString that replaces the text at the end, so an empty
            // style list leaves the plain text from bindData.
            if (styleList.size() > 0) {
                SpannableString sstr = new SpannableString(content);
                for (DynamicMsgStyle dynamicMsgStyle : styleList) {
                    int fromIndex = 0;
                    int toIndex = 0;
                    if (dynamicMsgStyle.getAllStyle() == 1) {
                        fromIndex = 0;
                        toIndex = content.length();
                    } else {
                        fromIndex = dynamicMsgStyle.getContentStartIndex();
                        toIndex = dynamicMsgStyle.getContentEndIndex();
                    }
                    if (toIndex <= fromIndex || fromIndex < 0) {
                        continue;
                    }
                    // Style keys other than the font color and font size constants add no span.
                    if (dynamicMsgStyle.getStyleKey().equals(DynamicMsgStyle.FONT_COLOR)) {
                        // An unparseable color throws out of applyStyles to the catch in bindData
                        // before setText is reached, so the content stays unstyled.
                        sstr.setSpan(new ForegroundColorSpan(Color.parseColor(dynamicMsgStyle.getStyleValue())),
                                fromIndex, toIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (dynamicMsgStyle.getStyleKey().equals(DynamicMsgStyle.FONT_SIZE)) {

                        // Falls back to 14 when the value is not a number; the size is taken as dp
                        // and converted to pixels.
                        float size = 14;
                        try {
                            size = Float.parseFloat(dynamicMsgStyle.getStyleValue());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        sstr.setSpan(new AbsoluteSizeSpan(SizeUtil.dpToPx(size)), fromIndex, toIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                contentView.setText(sstr);
            }
        }
    }

    /**
     * Inflation attaches the item layout to this LinearLayout, which the findViewById calls below
     * depend on.
     */
    void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.sdk_msgui_item_marketing, this);
        image = findViewById(R.id.iv_image);
        titleView = findViewById(R.id.marketingTitleTv);
        contentView = findViewById(R.id.marketingContentTv);
    }

    public void bindData(MsgData msgData) {
        // 加载图片
        ImageLoader.from(image)
                .load(msgData.getMarketing().getIconUrl())
                .placeholder(R.drawable.sdk_msgui_icon_notification)
                .show();

        titleView.setText(msgData.getMarketing().getTitle());
        contentView.setText(msgData.getMarketing().getContent());
        // The plain title and content are set before styling, so any exception here leaves
        // readable, unstyled text.
        try {
            applyStyles(msgData.getMarketing().getParams(), msgData.getMarketing().getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
