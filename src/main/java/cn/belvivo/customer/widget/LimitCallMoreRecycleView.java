/*
 * A RecyclerView whose height is capped at 202 dp. Each measure swaps the incoming height spec for
 * an AT_MOST spec of that size, so the list grows with its content up to the cap.
 */
package cn.belvivo.customer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.utils.DensityUtil;

public class LimitCallMoreRecycleView extends RecyclerView {
    public LimitCallMoreRecycleView(Context context) {
        super(context);
    }

    public LimitCallMoreRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitCallMoreRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        try {
            // The parent's height spec is replaced even when it is EXACTLY. If the dp conversion
            // throws, the original spec is kept.
            int height = DensityUtil.dpToPx(202f);
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onMeasure(widthSpec, heightSpec);
    }
}
