/*
 * A NestedScrollView limited to 140dp of height. Its measure pass always receives an AT_MOST 140dp
 * height spec, so content up to that height wraps and anything taller scrolls.
 */
package cn.belvivo.business.view;

import android.content.Context;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import cn.belvivo.common.utils.DensityUtil;

public class LimitDetailScrollView extends NestedScrollView {
    private Context context;

    public LimitDetailScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public LimitDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            //设置最大高度
            int maxHeight = DensityUtil.dpToPx(140);
            // Overrides whatever height spec the parent passed. If dpToPx throws, the parent's
            // spec is used unchanged.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
