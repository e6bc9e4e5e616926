/*
 * TextView that gives text a fixed line height by spanning the whole text with UXLineHeightSpan
 * and turning off font padding. The height comes from the uxLineHeight attribute, or defaults to
 * 1.2 times the text size in dp, and setFixLineHeightDp can change it. After every layout pass,
 * switchLineHeightMode checks whether the mode applies, meaning a wrap_content height and zero top
 * and bottom padding. If it does, the span is reapplied and font padding is switched off; if not,
 * the first padding flag is restored and the span is removed. onMeasure forces the height to
 * wrap_content, so after that only padding decides the mode.
 */
package belvivo.sdk.basis.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import belvivo.sdk.basis.tool.R;

/**
 * desc   :设置文字距离上下边距为0，固定行距值(不随字号变化)
 */
public class UXTextView extends AppCompatTextView {

    /**
     * 设备屏幕密度
     */
    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    /**
     * 默认行高为文字大小1.2倍
     */
    private static final double DEFAULT_ROW_SPACE_RATIO = 1.2d;
    /**
     * 保存自定义行高
     */
    private int mLineHeightPx;
    /**
     * Read after the super constructor has applied XML attributes; restored when the fixed mode is
     * left.
     */
    private boolean mInitIncludeFontPadding = true;

    /**
     * Kept so the previous span can be removed before a new one is added, which stops spans from
     * piling up on repeated calls.
     */
    private UXLineHeightSpan mUXLineHeightSpan;

    /**
     * Here mLineHeightPx stays 0, so getFixText leaves text unchanged until setFixLineHeightDp is
     * called.
     */
    public UXTextView(Context context) {
        super(context);
    }

    public UXTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLineHeightPx = getCustomLineHeight(attrs);
        mInitIncludeFontPadding = getIncludeFontPadding();
    }

    public UXTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLineHeightPx = getCustomLineHeight(attrs);
        mInitIncludeFontPadding = getIncludeFontPadding();
    }

    /**
     * 禁止调用系统设置行高的方法
     */
    @Override
    @Deprecated
    public void setLineHeight(int lineHeight) {
    }

    private int getCustomLineHeight(AttributeSet attrs) {

        int lineHeightPx = getDefaultLineHeight();
        if (attrs == null) {
            return lineHeightPx;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UXTextView);
        lineHeightPx = Math.round(typedArray.getDimension(R.styleable.UXTextView_uxLineHeight, lineHeightPx));
        typedArray.recycle();
        return lineHeightPx;
    }

    /**
     * Rounds in dp, then converts back. Example: 42px text at density 3 is 14dp, times 1.2 is
     * 16.8, which rounds to 17, giving 51px.
     */
    private int getDefaultLineHeight() {
        float fontSize = getTextSize() / DENSITY;
        return (int) (Math.round(fontSize * DEFAULT_ROW_SPACE_RATIO) * DENSITY);
    }

    /**
     * Empty text or a line height of 0 is returned as is. A SpannableStringBuilder is changed in
     * place, and any other text is copied first. The span gets the text size in dp, truncated.
     */
    private CharSequence getFixText(CharSequence text) {
        if (!TextUtils.isEmpty(text) && mLineHeightPx != 0) {
            SpannableStringBuilder builder;
            if (text instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) text;
                builder.removeSpan(mUXLineHeightSpan);
                mUXLineHeightSpan = new UXLineHeightSpan(mLineHeightPx, (int) (getTextSize() / DENSITY));
                builder.setSpan(mUXLineHeightSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder = new SpannableStringBuilder(text);
                builder.removeSpan(mUXLineHeightSpan);
                mUXLineHeightSpan = new UXLineHeightSpan(mLineHeightPx, (int) (getTextSize() / DENSITY));
                builder.setSpan(mUXLineHeightSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
        return text;
    }

    private void switchLineHeightMode() {
        if (!whetherLineHeightMode()) {
            //恢复初始的includeFontPadding
            post(new Runnable() {
                @Override
                public void run() {
                    setIncludeFontPadding(mInitIncludeFontPadding);
                }
            });
            //非自定义模式时，需要删除UXLineHeightSpan对象
            if (mUXLineHeightSpan != null && getText() instanceof SpannedString) {
                SpannableStringBuilder builder = new SpannableStringBuilder(getText());
                builder.removeSpan(mUXLineHeightSpan);
                super.setText(builder, BufferType.NORMAL);
                mUXLineHeightSpan = null;
            }
        } else {
            //自定义行高模式
            //需要保存当前已设置的文字（复杂SpannableStringBuilder）
            final CharSequence currentText = getText();
            post(new Runnable() {
                @Override
                public void run() {
                    setIncludeFontPadding(false);
                }
            });
            super.setText(getFixText(currentText), BufferType.NORMAL);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        switchLineHeightMode();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //自定义控件，强制设置高度为wrap_content
        if (getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            requestLayout();
        }
    }

    /**
     * 是否处于固定行高模式
     */
    private boolean whetherLineHeightMode() {
        return getLayoutParams() != null &&
                getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT &&
                getPaddingTop() == 0 && getPaddingBottom() == 0;
    }

    /**
     * 设置固定行距
     */
    public void setFixLineHeightDp(int lineHeightDp) {
        //将dp转换为px
        mLineHeightPx = Math.round(lineHeightDp * DENSITY);
        //修改属性
        //因为行距的修改要影响到显示在前的文字，所以就要对原有的文字进行修改
        setText(getFixText(getText()));
    }

    /**
     * 对系统设置字号和行高的接口进行拓展，匹配app设计规范设置行高和字号
     *
     * @param textSize   字号：单位dp
     * @param lineHeight 行高：单位dp
     */
    public void setTextSizeAndLineHeightDp(int textSize, int lineHeight) {
        //字号单位为dp
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        //修改行距
        setFixLineHeightDp(lineHeight);
    }
}
