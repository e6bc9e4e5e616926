/*
 * Shrinks a one-line text view's font until its text fits the content width captured at the first
 * layout, and refits on every later layout.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import belvivo.sdk.log.Logger2;

/**
 * 自动调整文本尺寸的文本控件
 */
public class AutoSizeTextView  extends AppCompatTextView {
    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int maxTextWidth;  //控件最大显示宽度

    private void fitTextSize(){
        if(getText() != null && !TextUtils.isEmpty(getText().toString()) && maxTextWidth > 0){
            // The copied paint takes the trial sizes, and the view's own paint is set once, at the
            // end.
            TextPaint textPaint = new TextPaint(getPaint());
            float textSize = textPaint.getTextSize();  //拿到默认的字号

            // Each pass removes one pixel. For example, 300 px of text at 40 px against a 250 px
            // limit settles near 33 px.
            while (textPaint.measureText(getText().toString())>maxTextWidth){
                textSize--;
                textPaint.setTextSize(textSize);
            }
            // The size is set in pixels because the paint size is in pixels; a changed size
            // triggers another layout, where the fit then finds nothing to do.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
        }
    }
    //onLayout时控件宽度已经确定
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //只在第一次布局时记录可用宽度（去掉左右内边距）
        if(maxTextWidth <= 0){
            maxTextWidth =  getWidth() - getPaddingLeft() - getPaddingRight();  //拿到这个控件最大显示宽度
        }
        Logger2.log("TestAutoSizeTextView", ""+maxTextWidth);
        fitTextSize();
    }

}
