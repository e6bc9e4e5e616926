/*
 * Card view that shows a marketing title and content, coloring or resizing parts of them from
 * style rules carried as JSON in the marketing params. bind first sets both texts plainly, then
 * applies the "titleStyleList" rules to the title and the "styleList" rules to the content,
 * reading both from the same params string. A parse or span failure leaves that text plain.
 * initView runs in every constructor because bind writes to the two TextViews it looks up.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class VipCardView extends LinearLayout{

    private TextView titleView,contentView;
    public VipCardView(Context context) {
        super(context);
        initView();
    }

    public VipCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VipCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }



    /**
     * Builds a SpannableString from the title and replaces titleView's text only when at least one
     * rule was parsed; otherwise the plain title from bind stays.
     */
    private void applyTitleStyles(String params, String title) {

        if (TextUtils.isEmpty(params)) {
            return;
        }

        if (!TextUtils.isEmpty(params)) {
            ArrayList<DynamicMsgStyle> dynamicMsgStyleList = new ArrayList<>();
            try {
                // A params string that is not a JSON object fails this cast and lands in the
                // catch, as does a malformed entry; either way no rule is applied.
                JSONObject jsonObject = (JSONObject) JSON.parse(params);
                JSONArray dataArray = jsonObject.getJSONArray("titleStyleList");
                if (dataArray != null && dataArray.size() > 0) {
                    for (int i = 0; i < dataArray.size(); i++) {
                        JSONObject object = dataArray.getJSONObject(i);
                        DynamicMsgStyle msgStyle = JSON.parseObject(object.toString(), DynamicMsgStyle.class);
                        dynamicMsgStyleList.add(msgStyle);
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
            if (dynamicMsgStyleList.size() > 0) {
                SpannableString spannable = new SpannableString(title);
                ForegroundColorSpan foregroundColorSpan;
                AbsoluteSizeSpan absoluteSizeSpan;

                for (DynamicMsgStyle msgStyleBean : dynamicMsgStyleList) {
                    int start, end;
                    // An allStyle of 1 spans the whole title and ignores the indexes; for "Gold
                    // Card", start is 0 and end is 9.
                    if (msgStyleBean.getAllStyle() == 1) {
                        end = title.length();
                        start = 0;
                    } else {
                        start = msgStyleBean.getContentStartIndex();
                        end = msgStyleBean.getContentEndIndex();
                    }

                    // Empty, reversed and negative ranges are skipped. An end past the text length
                    // makes setSpan throw, which ends the method before setText; bind catches the
                    // exception.
                    if (end <= start) {
                        continue;
                    }
                    if (start < 0) {
                        continue;
                    }
                    // Color.parseColor throws on an unrecognized color string, which also leaves
                    // the plain title. Rules with any other key are ignored.
                    if (msgStyleBean.getStyleKey().equals(DynamicMsgStyle.FONT_COLOR)) {
                        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(msgStyleBean.getStyleValue()));
                        spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (msgStyleBean.getStyleKey().equals(DynamicMsgStyle.FONT_SIZE)) {
                        // If the value does not parse as a number, the 14 default is kept.
                        // AbsoluteSizeSpan with an int takes pixels, so the value goes through
                        // SizeUtil.dpToPx first.
                        float newSize = 14;//标准14号字体
                        try {
                            newSize = Float.parseFloat(msgStyleBean.getStyleValue());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        absoluteSizeSpan = new AbsoluteSizeSpan(SizeUtil.dpToPx(newSize));
                        spannable.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }

                titleView.setText(spannable);
            }
        }

    }


    /**
     * Handles rules the same way as applyTitleStyles, but reads the "styleList" array, counts
     * indexes within the content and styles contentView.
     */
    private void applyContentStyles(String params, String content) {

        if (TextUtils.isEmpty(params)) {
            return;
        }

        if (!TextUtils.isEmpty(params)) {
            ArrayList<DynamicMsgStyle> dynamicMsgStyleList = new ArrayList<>();
            try {
                JSONObject jsonObject = (JSONObject) JSON.parse(params);
                JSONArray dataArray = jsonObject.getJSONArray("styleList");
                if (dataArray != null && dataArray.size() > 0) {
                    for (int i = 0; i < dataArray.size(); i++) {
                        JSONObject object = dataArray.getJSONObject(i);
                        DynamicMsgStyle msgStyle = JSON.parseObject(object.toString(), DynamicMsgStyle.class);
                        dynamicMsgStyleList.add(msgStyle);
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
            if (dynamicMsgStyleList.size() > 0) {
                SpannableString spannable = new SpannableString(content);
                ForegroundColorSpan foregroundColorSpan;
                AbsoluteSizeSpan absoluteSizeSpan;

                for (DynamicMsgStyle msgStyleBean : dynamicMsgStyleList) {
                    int start, end;
                    // For the content "Save 20% today", a rule with start 5 and end 8 styles
                    // "20%", while an allStyle of 1 covers 0 to 14 instead.
                    if (msgStyleBean.getAllStyle() == 1) {
                        end = content.length();
                        start = 0;
                    } else {
                        start = msgStyleBean.getContentStartIndex();
                        end = msgStyleBean.getContentEndIndex();
                    }

                    if (end <= start) {
                        continue;
                    }
                    if (start < 0) {
                        continue;
                    }
                    if (msgStyleBean.getStyleKey().equals(DynamicMsgStyle.FONT_COLOR)) {
                        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(msgStyleBean.getStyleValue()));
                        spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (msgStyleBean.getStyleKey().equals(DynamicMsgStyle.FONT_SIZE)) {
                        float newSize = 14;//标准14号字体
                        try {
                            newSize = Float.parseFloat(msgStyleBean.getStyleValue());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        absoluteSizeSpan = new AbsoluteSizeSpan(SizeUtil.dpToPx(newSize));
                        spannable.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }

                contentView.setText(spannable);
            }
        }

    }

    /**
     * Inflates the card layout into this LinearLayout and stacks its children vertically; bind
     * relies on both TextViews found here.
     */
    void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.sdk_msgui_item_vip, this);
        titleView = (TextView) findViewById(R.id.marketingTitleTv);
        contentView = (TextView) findViewById(R.id.marketingContentTv);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 绑定自定义的数据源
     */
    public void bind(MsgData msgPopupDataBean) {

        // Plain text goes in first, so the card still shows the message when style parsing below
        // fails.
        titleView.setText(msgPopupDataBean.getMarketing().getTitle());

        contentView.setText(msgPopupDataBean.getMarketing().getContent());

        // Each style pass is guarded separately, so a failure in the title rules does not stop the
        // content rules.
        try {
            applyTitleStyles(msgPopupDataBean.getMarketing().getParams(),msgPopupDataBean.getMarketing().getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            applyContentStyles(msgPopupDataBean.getMarketing().getParams(),msgPopupDataBean.getMarketing().getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
