/*
 * An edit text whose text size and weight follow one of ten numbered font steps, chosen by the
 * uxui_font XML attribute at construction or by setFont later. Each step sets a dip size and
 * either adds a 2px stroke to the text paint, which draws glyphs heavier, or removes it.
 */
package belvivo.sdk.ui.common.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import belvivo.sdk.ui.common.R;

/**
 * 自定义编辑框  支持动态修改文字大小
 */
public class UXUIEditText extends AppCompatEditText {

    public UXUIEditText(Context context) {
        this(context, null);
    }

    public UXUIEditText(Context context, AttributeSet attrs) {
        // Supplies editTextStyle as the default style attribute, so the theme's edit-text styling
        // still applies.
        this(context, attrs, R.attr.editTextStyle);
    }

    public UXUIEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs, defStyle);
    }

    /**
     * FILL_AND_STROKE with a 2px width thickens each glyph outline. invalidate redraws the view so
     * the changed paint shows.
     */
    private void applyStroke() {
        TextPaint tp = getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(2);
        invalidate();
    }

    private void clearStroke() {
        TextPaint tp = getPaint();
        tp.setStyle(Paint.Style.FILL);
        tp.setStrokeWidth(0);
        invalidate();
    }

    /**
     * Reads uxui_font from the UXUITextView styleable, so both widgets accept the same attribute.
     * When the attribute is unset it falls back to step 0, which is 11dip without a stroke.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UXUITextView);
        int font = typedArray.getInt(R.styleable.UXUITextView_uxui_font, 0);
        typedArray.recycle();

        applyFont(font);
    }

    /**
     * Steps 3 and 5 to 9 get a stroke. For example, 4 gives 15dip plain text and 5 gives 15dip
     * stroked text. Any value outside 0 to 9 hits default and leaves both size and paint
     * untouched.
     */
    private void applyFont(int font) {
        switch (font) {
            case 0:
                // Cases without a stroke reset the paint style, so switching from a stroked
                // font to one of these drops the earlier stroke.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                clearStroke();
                break;
            case 1:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                clearStroke();
                break;
            case 2:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                clearStroke();
                break;
            case 3:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                applyStroke();
                break;

            case 4:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                clearStroke();
                break;
            case 5:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                applyStroke();
                break;
            case 6:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                applyStroke();
                break;
            case 7:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                applyStroke();
                break;
            case 8:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                applyStroke();
                break;
            case 9:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                applyStroke();
                break;
            default:
                break;
        }
    }

    /**
     * Changes the font step after construction.
     */
    public void setFont(int font) {
        applyFont(font);
    }
}
