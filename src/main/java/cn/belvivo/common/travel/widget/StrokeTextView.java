/*
 * Draws text with a white outline by pairing this view with a second TextView that paints the same
 * glyphs as strokes only. Measuring, layout, layout params and drawing are passed on to that view
 * so both fill the same box. Before measuring, text wider than 250dp is shortened in the middle
 * with two dots, and the result is copied to the outline view so both show the same characters.
 */
package cn.belvivo.common.travel.widget;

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

/**
 * 描边TextView
 */
public class StrokeTextView extends AppCompatTextView {
    private TextView strokeView;
    private Context context;
    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from the same attributes, so it starts with the same text and size; only its
        // stroke style, colour and gravity are changed afterwards.
        strokeView = new TextView(context, attrs);
        this.context = context;
        setupStrokePaint();
    }

    /**
     * 测量字符串所占用的宽度
     */
    public float measureTextWidth(String text, float mTextSize) {
        if (text == null || "".equals(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(mTextSize);
        return paint.measureText(text);
    }

    public void setupStrokePaint() {
        TextPaint tp = strokeView.getPaint();
        // 设置描边宽度
        tp.setStrokeWidth(5);
        // 对文字只描边
        tp.setStyle(Paint.Style.STROKE);
        // 设置描边颜色
        strokeView.setTextColor(Color.WHITE);
        strokeView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is painted first so the normal filled text lands on top of it, leaving only
        // the stroke edge visible around each glyph.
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
        String input = getText().toString();
        int length=input.length();
        int prefixCount=length/2;
        // With 10 characters, prefixCount starts at 5 and the first pass gives 5 chars + ".." + 4
        // chars; the shortest possible result is the first half plus "..", after which the loop
        // breaks.
        while (measureTextWidth(input,getTextSize()*getScaleX())> SizeUtil.dpToPx(250,context)){
            //从中间开始截去字符，直到宽度不超过250dp，中间显示两个点点
            try {
                // Keeps the first half of the original text, adds "..", then the original tail
                // after prefixCount; each pass moves the cut one character further right.
                input=getText().subSequence(0,getText().length()/2)+".."+getText().subSequence(prefixCount+1,getText().length());
                if (prefixCount+1<getText().length()){
                    prefixCount++;
                }else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setText(input);
        CharSequence text = strokeView.getText();
        // Only a changed text is copied to the outline and redrawn, which avoids repeating that
        // work on every measure pass.
        if (text==null || !text.equals(getText())) {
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
