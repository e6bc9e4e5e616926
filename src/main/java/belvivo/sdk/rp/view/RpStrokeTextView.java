/*
 * Draws its text with a white outline by pairing itself with a second TextView built from the same
 * attributes and styled as a 5px stroke. Measure, layout and layout-params changes are mirrored
 * onto that copy, and onDraw paints the copy first so that the normal text covers its inner half.
 * onMeasure also cuts text wider than 250dp in the middle with "..", then copies the final text to
 * the outline view.
 */
package belvivo.sdk.rp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class RpStrokeTextView extends AppCompatTextView {

    private TextView strokeView;
    private Context context;

    public RpStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline view is not added to any parent here, so it is measured, laid out and drawn
        // only through this view's overrides.
        strokeView = new TextView(context, attrs);
        this.context = context;
        setupStroke();
    }

    /**
     * A fresh Paint with only the size set does the measuring, so the view's typeface plays no
     * part in the width.
     */
    public float measureTextWidth(String text, float fontSize) {
        if (text == null || "".equals(text)) {
            return 0;
        }
        Paint textViewPaint = new Paint();

        textViewPaint.setTextSize(fontSize);
        return textViewPaint.measureText(text);   //pixel
    }


    public void setupStroke() {
        TextPaint p = strokeView.getPaint();
        p.setStrokeWidth(5);
        p.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(Color.WHITE);
        strokeView.setGravity(this.getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        String newText = getText().toString();
        int startIndex = newText.length() / 2;
        int endIndex = startIndex + 1;
        //文字宽度超过250dp时，从中间截断并用..连接前后两段
        while(measureTextWidth(newText, getTextSize() * getScaleX()) > SizeUtil.dpToPx(250f,context)) {
            try {
                newText = getText().subSequence(0, newText.length() / 2) + ".." + getText().subSequence(endIndex, getText().length());
                if (endIndex < getText().length()) {
                    endIndex++;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        setText(newText);

        //为了描边的效果，我们需要绑定的一个TextView与绑定的XML中的TextView的内容一致
        CharSequence strokeText = strokeView.getText();
        if (strokeText == null || !strokeText.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        strokeView.measure(widthMeasureSpec, heightMeasureSpec);

    }
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}
