/*
 * A ScrollView whose height is capped at 140dp. onMeasure replaces the parent's height spec with
 * an AT_MOST limit, so short content wraps and taller content scrolls inside the cap.
 */
package cn.belvivo.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import cn.belvivo.common.utils.DensityUtil;

public class BusinessLimitScrollView extends ScrollView {
    private Context context;

    public BusinessLimitScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public BusinessLimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            //设置最大高度
            int maxHeight = DensityUtil.dpToPx(140);
            // The parent's height mode and size are discarded here. If dpToPx throws, the original
            // spec is kept.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
