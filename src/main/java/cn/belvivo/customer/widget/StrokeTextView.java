/*
 * Draws text with a white outline by keeping a second TextView, built from the same XML attributes
 * and styled as a 5-pixel stroke, and drawing it beneath the view's own text. Measure, layout and
 * layout params are forwarded to that inner view. Before that, onMeasure shortens any text wider
 * than 250dp by replacing its middle with "..", then copies the result into the inner view.
 */
package cn.belvivo.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class StrokeTextView extends TextView {

    private TextView strokeText;
    private Context context;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeText = new TextView(context, attrs);
        this.context = context;
        setupStroke();
    }

    /**
     * Uses a fresh Paint holding only the text size, so the width ignores the view's typeface and
     * other paint settings; null or empty text gives 0.
     */
    public float measureTextWidth(String text, float textSize) {
        if (text == null || "".equals(text)) {
            return 0;
        }
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        return textPaint.measureText(text);
    }


    public void setupStroke() {
        TextPaint paint = strokeText.getPaint();
        // The width is in pixels, and STROKE style paints only the glyph outlines.
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        strokeText.setTextColor(Color.WHITE);
        strokeText.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first so the view's own text is painted over it.
        strokeText.draw(canvas);
        super.onDraw(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeText.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String content  = getText().toString();
        // Example: with ten characters the text becomes the first five, "..", then the characters
        // from index 6. Each pass that is still too wide moves i one further, dropping another
        // character after the dots, until the text fits or i reaches the length.
        int i = content.length()/2 + 1;
        while (true){
            double measureTextWidth = measureTextWidth(content, getTextSize() * getScaleX());
            // The limit is 250dp converted to pixels, and the width is measured at the text size
            // times the horizontal scale.
            if(measureTextWidth > SizeUtil.dpToPx(250,context)) {
                try {
                    //中间内容的i替换成..
                    CharSequence start = getText().subSequence(0, getText().length() / 2);
                    CharSequence end = getText().subSequence(i, getText().length());
                    content = start+".."+end;
                    if( i < getText().length())i++;
                    else break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                break;
            }
        }
        setText(content);

        CharSequence s = strokeText.getText();
        // The inner view is updated and redrawn only when its text differs from this view's.
        if (s == null || !s.equals(getText())) {
            strokeText.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The inner view is measured with the same specs as this view.
        strokeText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeText.setLayoutParams(params);
    }
}
