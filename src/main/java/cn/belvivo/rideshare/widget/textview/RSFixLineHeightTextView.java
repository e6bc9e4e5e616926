/*
 * A TextView that gives every line the same pixel height by wrapping whatever text it shows in a
 * FixLineHeightSpan. The height comes from the fixLineHeight attribute, or defaults to 1.2 times
 * the text size rounded to whole dp. setFixLineHeight can replace it later. Because setText is
 * overridden, text set from code, from XML or through the constructors all passes through
 * getFixText before display.
 */
package cn.belvivo.rideshare.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.utils.RideshareUtils;

public class RSFixLineHeightTextView extends AppCompatTextView {
    private int lineHeight;

    public RSFixLineHeightTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public RSFixLineHeightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public RSFixLineHeightTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * 默认行高为字体大小的1.2倍，按dp四舍五入后再换算回像素
     */
    private int snapToLineGrid(float textSize) {
        float density = getResources().getDisplayMetrics().density;
        double lineHeight = (textSize / density) * 1.2d;

        // Rounding happens in dp before converting back, so the result is a whole number of dp.
        // For example, 42px at density 3 is 14dp, times 1.2 is 16.8, which rounds to 17 and gives
        // 51px.
        int snappedLineHeight = (int) (Math.round(lineHeight) * density);
        return snappedLineHeight;
    }

    private void initAttributes(AttributeSet attrs) {
        setIncludeFontPadding(false);
        lineHeight = getCustomLineHeight(attrs);

        // Text applied while the superclass constructor runs sees lineHeight 0 and passes through
        // unspanned. It is therefore set again here, once lineHeight is known.
        setText(getFixText(getText()));
    }

    private int getCustomLineHeight(AttributeSet attrs) {
        int defLineHeight = snapToLineGrid(getTextSize());
        if (attrs == null) {
            return defLineHeight;
        }

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RSFixLineHeightTextView);
        // getDimension returns pixels and falls back to the computed default when the attribute is
        // absent. The cast below truncates any fraction.
        float customLineHeight = ta.getDimension(R.styleable.RSFixLineHeightTextView_fixLineHeight, defLineHeight);
        ta.recycle();

        return (int) customLineHeight;
    }

    private CharSequence getFixText(CharSequence text) {
        // Empty text, or a height of 0, is returned untouched, so no span is added.
        if (TextUtils.isEmpty(text) || lineHeight == 0) {
            return text;
        }
        SpannableStringBuilder ssb;
        // An existing SpannableStringBuilder gets the span in place; any other text is first
        // copied into a new builder. The size passed is the pixel text size divided by
        // RideshareUtils.scale and truncated, which is the value the span compares against 14 and
        // 10.
        if (text instanceof SpannableStringBuilder) {
            ssb = (SpannableStringBuilder) text;
            ssb.setSpan(new FixLineHeightSpan(lineHeight, (int) (getTextSize() / RideshareUtils.scale)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb = new SpannableStringBuilder(text);
            ssb.setSpan(new FixLineHeightSpan(lineHeight, (int) (getTextSize() / RideshareUtils.scale)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * The value is in pixels. It is applied at once by re-running the current text through
     * getFixText.
     */
    public void setFixLineHeight(int fixLineHeightPx) {
        lineHeight = fixLineHeightPx;
        setText(getFixText(getText()));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(getFixText(text), type);
    }

}
