/*
 * A TextView that draws an outlined copy of its text underneath itself and shortens long text in
 * the middle. A second TextView, built from the same attributes, gets a 5px white stroke paint. It
 * receives the same text, layout params, measure specs and bounds. It is drawn before the normal
 * text, so the fill sits on top of the outline.
 */
package cn.belvivo.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class StrokeTextView extends TextView {
    private Context context;
    private String text;

    private TextView strokeView = null;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.strokeView = new TextView(context, attrs);
        this.context = context;
        updateStrokePaint();
    }


    /**
     * 更新描边部分的paint
     */
    public void updateStrokePaint() {

        // The stroke view's gravity is copied from this view when this method runs.
        TextPaint strokePaint = strokeView.getPaint();
        strokePaint.setStrokeWidth(5);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(0xffffffff);
        strokeView.setGravity(getGravity());
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        String showText = getText().toString();

        // Text after this index is kept after the "..". It starts one past the middle and moves
        // right each pass, so more of the middle is dropped.
        int index = showText.length() / 2 + 1;

        // Loops while the text, at the current size and horizontal scale, is wider than 250dp. For
        // example, a 10-character text first becomes chars 0-4 + .. + chars 6-9, then 0-4 + .. +
        // 7-9, and so on.
        while (measureTextWidth(showText, getTextSize() * getScaleX()) > SizeUtil.dpToPx(250, context)) {
            try {
                CharSequence subSequence = getText().subSequence(0, getText().length() / 2);
                String text2 = getText().subSequence(index, getText().length()) + "";
                showText = subSequence + ".." + text2;

                // Once index reaches the end, text2 stays empty and the loop stops with the first
                // half and "..".
                if (index < getText().length()) {
                    index++;
                } else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Replacing the text here changes what getText returns on later measure passes.
        setText(showText);

        CharSequence strokeViewText = strokeView.getText();
        // The stroke copy is updated only when its text differs, so a redraw is not requested on
        // every measure.
        if (strokeViewText == null || !strokeViewText.equals(getText())) {
            strokeView.setText(getText());
            // 请求重新绘制
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制自己的描边
        strokeView.draw(canvas);
        // 绘制自己的内容
        super.onDraw(canvas);

    }

    // 测量文字宽度
    public float measureTextWidth(String text, float paintSize) {
        // Uses a new Paint with only the size set, so this view's typeface and other paint
        // settings do not affect the width. Null or empty text measures 0.
        float result = 0;
        if (text == null || "".equals(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(paintSize);
        result = paint.measureText(text);
        return result;
    }
}
