/*
 * Scales the image so its width matches the screen width, keeping its aspect ratio, before each
 * frame change. No translation is applied, so the image stays anchored at its top-left corner and
 * any extra height is cut off at the bottom.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 按屏幕宽度等比缩放的圆角图片类
 */
public class TopCropRoundedImageView extends RoundedImageView {


    public TopCropRoundedImageView(Context context) {
        super(context);
    }

    public TopCropRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopCropRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Without a drawable there is no intrinsic width to scale from, so the frame is set
        // unchanged.
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }
        Matrix matrix = getImageMatrix();
        int widthDrawable = getDrawable().getIntrinsicWidth();                                      //图片宽度
        int widthView = DeviceUtil.getWidth();                                                      //屏幕宽度
        // For example, a 540px-wide image on a 1080px-wide screen gives 2.0, applied to both axes.
        float scaleRatio = widthView / (float) widthDrawable;                                       //比例值
        matrix.setScale(scaleRatio, scaleRatio);                                                    //等比例放大或缩小
        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
