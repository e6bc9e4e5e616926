/*
 * A RelativeLayout that limits its height to 400 dp once a measure pass has found its content
 * taller than that.
 */
package cn.belvivo.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.belvivo.common.utils.DensityUtil;

public class LimitRelativeLayout extends RelativeLayout {
    private Context context;
    public LimitRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }
    public LimitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        try {

            int height = DensityUtil.dpToPx(400f);
            // getMeasuredHeight() holds the previous pass's result, so the first measure is
            // unlimited. A 500 dp result makes the next pass measure at most 400 dp.
            if (getMeasuredHeight() > height) {
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onMeasure(widthSpec, heightSpec);
    }


}
