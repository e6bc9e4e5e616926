/*
 * An image view built on RoundedImageView that applies a single corner radius taken from
 * roundWidth. The value comes from XML attributes or a density-scaled default, and callers can
 * change it later.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import cn.belvivo.common.R;

import com.makeramen.roundedimageview.RoundedImageView;

@Deprecated
public class RoundAngleImageView extends RoundedImageView {

    /**
     * 20 is the fallback when an attribute is missing; when no attributes are given at all, it is
     * treated as dp and scaled below.
     */
    private int roundWidth = 20;// 圆角半径的宽度
    private int roundHeight = 20;// 圆角半径的高度

    public RoundAngleImageView(Context context) {
        super(context);
        // 初始化自定义属性
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化自定义属性
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        // 初始化自定义属性
        initAttributes(context, attrs);
    }

    /**
     * 初始化自定义属性
     */
    private void initAttributes(Context ctx, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            roundWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, roundWidth);
            roundHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, roundHeight);
            a.recycle();
        } else {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            // Without attributes the defaults are multiplied by screen density and truncated, e.g.
            // 20 at density 2.75 gives 55 px.
            roundWidth = (int) (roundWidth * dm.density);
            roundHeight = (int) (roundHeight * dm.density);
        }
        // Only roundWidth is passed on, so it alone sets the radius of every corner.
        setCornerRadius(roundWidth);
    }

    public void setRoundHeight(int roundHeight) {
        setCornerRadius(roundWidth);
    }

    public void setRoundWidth(int roundWidth) {
        // Applies the radius and stores it in roundWidth, so setRoundHeight later keeps
        // the new value.
        this.roundWidth = roundWidth;
        setCornerRadius(roundWidth);
    }
}
