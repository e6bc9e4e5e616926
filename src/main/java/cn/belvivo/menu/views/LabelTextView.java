package cn.belvivo.menu.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * Small one-line label shown on a menu entry (for example "新" or "限时"): white text on a rounded red
 * pill, cut with an ellipsis when it does not fit.
 */
public class LabelTextView extends AppCompatTextView {
    private static final int DEFAULT_COLOR = 0xFFFF5A4E;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER);
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(DEFAULT_COLOR);
            background.setCornerRadius(SizeUtil.dpToPx(8));
            setBackground(background);
            setTextColor(0xFFFFFFFF);
        }
    }
}
