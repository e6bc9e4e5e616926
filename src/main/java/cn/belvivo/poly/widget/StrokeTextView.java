/*
 * Draws its text with a white outline by keeping a second, unattached TextView that is built from
 * the same attributes and uses a 5px stroke paint. Measure, layout and layout params are passed on
 * to that view. It draws first, so the normal text lies on top of the outline. onMeasure shortens
 * text wider than 250dp by cutting characters out of the middle.
 */
package cn.belvivo.poly.widget;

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

    private TextView strokeView;
    private Context context;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        this.context = context;
        initStrokeView();
    }

    /**
     * Uses a fresh Paint with only the size set, so this view's typeface plays no part in the
     * measurement.
     */
    public float measureTextWidth(String text, float textSize) {
        if (text == null || "".equals(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    public void initStrokeView() {
        TextPaint tp = strokeView.getPaint();
        tp.setStrokeWidth(5);// 描边宽度
        tp.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(Color.WHITE);// 描边颜色
        // Gravity is copied only here; later gravity changes are not passed on.
        strokeView.setGravity(getGravity());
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
        String text = getText().toString();
        // Example: a 20-character text keeps characters 0 to 9, adds "..", then appends the tail
        // from index 11, then 12 and so on. This goes on until the result fits or only the head
        // and ".." remain.
        int i = text.length() / 2;
        // 超出宽度时截断中间部分，用 ".." 连接首尾
        outer:
        while (true) {
            i++;
            while (measureTextWidth(text, getTextSize() * getScaleX()) > SizeUtil.dpToPx(250, context)) {
                try {
                    CharSequence middleText = getText().subSequence(0, getText().length() / 2);
                    text = middleText + ".." + getText().subSequence(i, getText().length());
                    if (i < getText().length()) {
                        continue outer;
                    }
                    break outer;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
        // The shortened text is written back, so the next measure starts from it.
        setText(text);
        CharSequence textStr = strokeView.getText();
        // The outline copy is updated and redrawn only when its text differs.
        if (textStr == null || !textStr.equals(getText())) {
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
