/*
 * A text view that takes a numbered font step, from the uxui_font attribute or setFont, and
 * applies the matching dip size plus a stroke width derived from that size. Sizes and line heights
 * sit in two parallel tables indexed by the step. onMeasure uses the step's line height, or a
 * pixel height set through setCustomStyle, to make wrap-content height equal to the number of
 * lines times the line height, plus padding.
 */
package belvivo.sdk.ui.common.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import belvivo.sdk.ui.common.R;
import belvivo.sdk.ui.common.util.DimenUtils;

/**
 * 自定义文本  支持动态修改文字大小
 */
public class UXUITextView extends AppCompatTextView {

    /**
     * Line heights in dp, one per font step, parallel to textSizes.
     */
    private int[] lineHeights = new int[]{
        16, 17, 18, 20, 21, 21, 24, 28, 33, 50
    };

    private int[] textSizes = new int[]{
            11, 12, 13, 14, 15, 15, 17, 20, 24, 36
    };

    /**
     * The last applied step. When this is 0 and customLineHeight is also 0, onMeasure keeps the
     * platform-measured height.
     */
    private int fontIndex;
    /**
     * Line height in px from setCustomStyle. Any nonzero value overrides the table in onMeasure.
     */
    private int customLineHeight;

    public UXUITextView(Context context) {
        this(context, null);
    }

    public UXUITextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUITextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs, defStyle);
    }

    private void applyStroke(int width) {
        TextPaint tp = getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(width);
        invalidate();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UXUITextView);
        int font = typedArray.getInt(R.styleable.UXUITextView_uxui_font, 0);
        typedArray.recycle();

        // 行间距为字体大小的1.15倍
        setLineSpacing(0, 1.15f);

        if (lineHeights != null && lineHeights.length > 0
                && textSizes != null && textSizes.length > 0)
            applyFont(font);
    }

    /**
     * The first super call lays out the text so getLineCount is valid. The second measures again
     * with the forced EXACTLY height. When the parent gives an EXACTLY height, it is left alone.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //动态计算Height，返回 行数 * 行height
        if (fontIndex != 0 || customLineHeight != 0) {//wrap content||no specific
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                    || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                final int lineCount = getLineCount();
                // Example: step 7 at density 2 with 3 lines and no padding. 28dp is 56px, times 3
                // gives 168px, which is then capped at the AT_MOST size if that is smaller.
                final int heightSize = (customLineHeight == 0 ? DimenUtils.dpToPx(lineHeights[fontIndex]) : customLineHeight) * lineCount + getPaddingTop() + getPaddingBottom();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(heightSize, MeasureSpec.getSize(heightMeasureSpec)) : heightSize, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * textSize and lineHeight are in px, unlike the dip steps. fontIndex is kept, but
     * customLineHeight now takes precedence in onMeasure.
     */
    public void setCustomStyle(int textSize, int lineHeight, int strokeWidth) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        customLineHeight = lineHeight;

        TextPaint tp = getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * font must be 0 to 9, because both tables are indexed directly.
     */
    private void applyFont(int font) {
        fontIndex = font;
        applyStroke(strokeForSize(textSizes[fontIndex]));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizes[fontIndex]);
    }

    public void setFont(int font) {
        applyFont(font);
    }

    // 14、16、17号字描边1，18号及以上描边2，其余不描边
    private int strokeForSize(int size) {
        if (size > 13) {
            if (size == 14) {
                return 1;
            }
            if (size != 15) {
                if (size <= 17) {
                    return 1;
                }
                return 2;
            }
        }
        return 0;
    }
}
