/*
 * Draws text with a white outline by keeping a second, unattached TextView that mirrors this
 * view's text and bounds. That copy is drawn first, so the normal text lands on top. onMeasure
 * first shortens overlong text, then copies the text to the stroke view before both are measured.
 * onLayout and setLayoutParams pass the same bounds and params on.
 */
package cn.belvivo.autodrive.rp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * 带描边的文本
 */
public class RpStrokeTextView extends AppCompatTextView {

    private Context context;
    private TextView strokeView;

    public RpStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from the same attrs, so the stroke copy starts with the XML text size, font and
        // padding.
        strokeView = new TextView(context, attrs);
        this.context = context;
        applyStrokeStyle();
    }

    /**
     * Uses a fresh Paint carrying only the size, so this view's typeface and letter spacing are
     * not counted; null or empty text measures 0.
     */
    public float measureTextWidth(String text, float textSize) {
        if (text == null || "".equals(text)) {
            return 0;
        }
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        return textPaint.measureText(text);
    }

    public void applyStrokeStyle() {
        TextPaint tp = strokeView.getPaint();
        // Stroke width is in pixels, not dp.
        tp.setStrokeWidth(5);
        tp.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(0xFFFFFFFF);
        // Gravity is copied once, here; later setGravity calls on this view are not passed to the
        // stroke copy.
        strokeView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke first, so the filled glyphs cover the inner half of the outline.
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
        String text = getText().toString();
        // Slices are always taken from the unshortened getText(). For "ABCDEFGHIJ" with end=5, the
        // first pass builds "ABCDE"+".."+"GHIJ" and end becomes 6. The next pass, on length 11,
        // builds "ABCDE..HIJ".
        int end = text.length() / 2;

        // 超过最大宽度时，中间部分以".."省略
        while (measureTextWidth(text, getTextSize() * getScaleX()) > SizeUtil.dpToPx(250.0F, context)) {
            try {
                text = getText().subSequence(0, (text.length() / 2)) + ".." + getText().subSequence(end + 1, getText().length());
                if (end + 1 < getText().length()) {
                    end = end + 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Calls setText only when the text was actually shortened.
        if (!text.equals(getText().toString())) {
            setText(text);
        }

        CharSequence text2 = strokeView.getText();
        // 设置文本内容
        if (text2 == null || !text2.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        // 测量大小
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so the stroke copy gets the same size as this view.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}
