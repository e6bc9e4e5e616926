/*
 * Draws outlined text by keeping a second TextView built from the same attributes, whose paint is
 * set to a 5-pixel white stroke; onDraw paints that copy first and this view's normal fill on top.
 * onMeasure, onLayout and setLayoutParams pass the same text, specs, bounds and params to the copy
 * so both render in one place. onMeasure also shortens text wider than 250dp by replacing its
 * middle with "..".
 */
package belvivo.sdk.endrp.view;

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
 * 可以给文字添加描边的TextView
 */
public class RpEndStrokeTextView extends AppCompatTextView {
    private TextView strokeView;
    private Context context;

    public RpEndStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);//用相同的属性初始化strokeView

        this.context = context;
        initStrokePaint();
    }

    /**
     * 计算指定内部的文字长度
     *
     * @param text      文字内容
     * @param textSize  文字大小
     * @return 文字宽度, 内容为空时返回0
     */
    public float measureTextWidth(String text, float textSize) {
        if (text == null || "".equals(text)) {
            return 0;
        }
        // A fresh default Paint is used, so only size is applied; typeface and scale of this view
        // are not.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);//计算文字占位的长度
    }

    public void initStrokePaint() {
        // Only the copy's paint and draw call are used here; it is not added to any parent in this
        // code.
        TextPaint tp = strokeView.getPaint();//strokeView中setText的String是不显示在界面上的,
        // strokeView的作用只是用来获取其画笔,然后根据画笔将文字内容画到canvas上
        tp.setStrokeWidth(5);//设置 描边宽度
        tp.setStyle(Paint.Style.STROKE);//对文字只描边
        strokeView.setTextColor(Color.WHITE);//设置 描边颜色
        // Gravity is copied once, at construction time.
        strokeView.setGravity(getGravity());//设置画笔的文字 对齐方式
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //在onDraw中, 先绘制strokeView的内容,就是描边,后调用super.onDraw()
        //绘制TextView本身的内容填充
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //让strokeView与当前TextView使用相同的布局位置
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //文字宽度超过250dp时, 用".."替换中间部分进行截断
        String clientName = getText().toString();
        // Example: with 10 characters, i starts at 6, so the first pass keeps characters 0 to 4,
        // "..", then 6 to 9; each later pass raises i, cutting one more character from the tail.
        int i = clientName.length() / 2 + 1;
        // Width uses text size times horizontal scale, compared against 250dp in pixels.
        while (measureTextWidth(clientName, getTextSize() * getScaleX()) > SizeUtil.dpToPx(250.0F, context)) {
            try {
                clientName = getText().subSequence(0, clientName.length() / 2) + ".." + getText().subSequence(i, getText().length());
                if (i < getText().length()) {
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The shortened string replaces the view's text before measuring.
        setText(clientName);
        //保持strokeView内部的文字内容与当前TextView的相同
        CharSequence text = strokeView.getText();
        // The copy is updated and a redraw posted only when its text differs.
        if (text == null || !text.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Same specs as this view, so the outline matches its size.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        //先调用super.setLayoutParams(params);再调用strokeView.setLayoutParams(params);
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

}
