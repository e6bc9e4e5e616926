package cn.belvivo.cccx_go.pages.main.gravitydialog;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.belvivo.common.utils.ViewUtil;

/**
 * LinearLayout that caps its measured height at 355dp.
 */
public class GravityContentLayout extends LinearLayout{
    protected int maxWidth;
    public GravityContentLayout(Context context) {
        super(context);
    }

    public GravityContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GravityContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For EXACTLY and AT_MOST, a size above 355dp is cut to 355dp and the mode is kept, so an
     * EXACTLY parent of 500dp yields exactly 355dp. An UNSPECIFIED height becomes AT_MOST 355dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 限制最大高度
        maxWidth = ViewUtil.dpToPx(355.0F);
        int   modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int   sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (
            modeHeight == MeasureSpec.EXACTLY
            && sizeHeight>maxWidth
            )
            sizeHeight = maxWidth;
        if(modeHeight == MeasureSpec.UNSPECIFIED) {
            sizeHeight = maxWidth;
            modeHeight = MeasureSpec.AT_MOST;
        }
        if(modeHeight == MeasureSpec.AT_MOST && sizeHeight>maxWidth)
           sizeHeight = maxWidth;
        // The width spec is passed on unchanged; only the height is capped.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight));
    }
    
}
