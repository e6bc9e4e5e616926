/*
 * Lays out an optional icon and a text label side by side, centered in a horizontal linear layout
 * with 1dp top and bottom padding. The icon, text size, color, gap and text come from XML
 * attributes in initAttrs, which then builds the children. When initAttrs receives null attributes
 * it returns before building them, so textView stays null and every setText overload does nothing.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseLineaLayout;

/**
 * 内部居中,drawable在左侧的textview
 */

public class CenterDrawableTextView extends BaseLineaLayout {
    ImageView iconView;
    TextView textView;
    int drawableLeft;
    int textSize;
    int drawablePadding;
    int textColor;
    String centerText;

    public CenterDrawableTextView(Context context) {
        super(context);
    }

    public CenterDrawableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterDrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        super.initAttrs(attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CenterDrawableTextView);
        drawableLeft = typedArray.getResourceId(R.styleable.CenterDrawableTextView_drawable_left, 0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.CenterDrawableTextView_text_size, 0);
        drawablePadding = typedArray.getDimensionPixelSize(R.styleable.CenterDrawableTextView_drawable_padding, 0);
        textColor = typedArray.getColor(R.styleable.CenterDrawableTextView_text_color, 0);
        centerText = typedArray.getString(R.styleable.CenterDrawableTextView_text_center);

        typedArray.recycle();
        initViews();
    }

    @Override
    protected void initOrientation() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(0, dpToPx(1),0, dpToPx(1));
    }

    protected void initViews() {
        addIconView();
        addTextView();
    }

    protected void addIconView() {
        // Resource ids are positive, so the default 0 means no icon, and iconView then stays null.
        if (drawableLeft > 0) {
            iconView = new ImageView(getContext());
            iconView.setImageResource(drawableLeft);
            addView(iconView);
        }
    }

    protected void addTextView() {
        textView = new TextView(getContext());
        if (textSize > 0) {
            // Setting the size on the paint uses the pixel value from the dimension attribute as
            // is. It skips the sp scaling that TextView.setTextSize(float) would apply.
            textView.getPaint().setTextSize(textSize);
        }
        // 0 表示未设置颜色；不透明颜色的 int 值为负数
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }
        if (!TextUtils.isEmpty(centerText)) {
            textView.setText(centerText);
        }

        // The gap becomes a left margin on the text, which separates it from the icon. With no
        // icon, it still shifts the text right by that amount.
        if (drawablePadding > 0) {
            LinearLayout.LayoutParams params = createLayoutParams(getWrapContent(), getWrapContent());
            params.setMargins(drawablePadding,0,0,0);
            textView.setLayoutParams(params);
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(0,0,0, dpToPx(2));
        addView(textView);
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
            // Empty or null text hides the label. Only this overload updates visibility, so after
            // setText("") the label stays hidden through the resource-id overloads until a
            // non-empty string is set here.
            textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

    public void setText(@StringRes int text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setText(@StringRes int resid, TextView.BufferType type) {
        if (textView != null) {
            textView.setText(resid, type);
        }
    }
}
