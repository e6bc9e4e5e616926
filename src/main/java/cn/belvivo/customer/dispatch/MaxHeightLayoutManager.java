package cn.belvivo.customer.dispatch;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belvivo.common.utils.DensityUtil;

/**
 * A vertical list that grows with its rows up to the height of the together-call panel (300dp,
 * the height the panel expands to) and scrolls beyond it.
 */
public class MaxHeightLayoutManager extends LinearLayoutManager {

    private final int maxHeight;

    public MaxHeightLayoutManager(Context context) {
        super(context);
        maxHeight = DensityUtil.dp2px(300);
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        super.setMeasuredDimension(childrenBounds, wSpec,
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }
}
