/*
 * Shrinks the font of a one-line text view, one pixel per step, until its whole text fits the
 * content width recorded at its first layout. onLayout records that width and then calls
 * fitTextSize on every layout, so any new text is fitted on the next pass.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import belvivo.sdk.log.Logger2;

public class AdAutoSizeTextView  extends AppCompatTextView {
    private int maxTextWidth;


    private void fitTextSize(){
        if(getText() != null && !TextUtils.isEmpty(getText().toString()) && maxTextWidth > 0){

            // Trial sizes are set on a copy of the paint, so the view's own paint changes only
            // once, when the final size is applied.
            TextPaint textPaint = new TextPaint(getPaint());
            float textSize = textPaint.getTextSize();

            // Example: text measuring 300 px at 40 px against a 250 px limit steps down 39, 38 and
            // on, stopping near 33 px, since measured width scales about in step with size.
            while (textPaint.measureText(getText().toString())>maxTextWidth){
                textSize--;
                textPaint.setTextSize(textSize);
            }
            // The size is set in raw pixels to match the paint's unit; a changed size lays the
            // view out again, and that repeat fit finds the text already fits.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
        }
    }
    public AdAutoSizeTextView(Context context) {
        super(context);
    }

    public AdAutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width is captured only once, at the first layout with a positive content width, so later size
        // changes of the view do not change the fitting limit.
        if(maxTextWidth <= 0){
            maxTextWidth =  getWidth() - getPaddingLeft() - getPaddingRight();
        }
        Logger2.log("TestAutoSizeTextView", ""+maxTextWidth);
        fitTextSize();
    }

}
