/*
 * FrameLayout that measures itself as a square and reports size changes to an optional listener
 * through the SizeAware contract. onMeasure picks one side length from the parent's constraints
 * and forces both dimensions to it.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.belvivo.cccx_go.pages.edit.SizeAware;

/**
 * 正方形布局
 */
public class SquareFrameLayout extends FrameLayout implements SizeAware {
    private OnSizeChangedListener sizeChangedListener;

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width= MeasureSpec.getSize(widthMeasureSpec);
        int height= MeasureSpec.getSize(heightMeasureSpec);
        // When both sizes are 0, as under unconstrained specs, the layout measures normally from
        // its children and then takes the smaller measured side.
        if(width==0&&height==0){
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
            int min=Math.min(getMeasuredWidth(),getMeasuredHeight());
            setMeasuredDimension(min,min);
        }else {
            int size=0;
            // Width 300 and height 500 give 300; width 300 with height 0 also gives 300, since a
            // zero side is treated as unknown rather than as a limit.
            if(width!=0&&height!=0){
                size=Math.min(width,height);
            }else{
                size=Math.max(width,height);
            }
            // EXACTLY makes the children lay out inside the square side.
            int measureSpec= MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec,measureSpec);

        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(sizeChangedListener!=null){
            // The listener receives this view as its first argument, along with the new and old
            // sizes.
            sizeChangedListener.onSizeChanged(this,w,h,oldw,oldh);
        }
    }
}
