/*
 * Stacks one single-line, end-ellipsized 12 dp TextView per label string vertically, and records
 * the widest label's measured text width, which callers read through getMaxWidth after setLabels.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

public class ConfirmLabelView extends LinearLayout {


    public ConfirmLabelView(Context context) {
        super(context);
        setVertical();
    }

    public ConfirmLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVertical();
    }

    private void setVertical() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setLabels(List<String> labels, String color) {
        // Clearing the children and the width first makes each call replace the previous labels
        // rather than add to them; an empty list leaves no rows and a width of 0.
        removeAllViews();
        maxWidth = 0;
        if (!CollectionUtils.isEmpty(labels)) {
            for (String str : labels) {
                TextView textView = new TextView(CommonUtil.getContext());
                textView.setText(str);
                if(TextUtils.isEmpty(color)){
                    // An empty or null color falls back to a fixed gray; any other string must be
                    // in a form Color.parseColor accepts, or it throws IllegalArgumentException.
                    textView.setTextColor(Color.parseColor("#9B9BA5"));
                }else{
                    textView.setTextColor(Color.parseColor(color));
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // Measured after setTextSize, so the width is at 12 dp, and on the full text
                // before any ellipsizing; for labels "ab" and "abcd", maxWidth ends as the width
                // of "abcd".
                float length = textView.getPaint().measureText(str);
                if (length > maxWidth) {
                    maxWidth = length;
                }
                addView(textView);
            }
        }
    }

    private float maxWidth;

    public float getMaxWidth() {
        return maxWidth;
    }
}
