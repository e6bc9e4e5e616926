/*
 * Builds its child TextView and its background in code, and both switch on the view's selected
 * state. A ColorStateList picks the text color and a StateListDrawable picks one of two rounded
 * drawables. Calling setSelected on this view changes both, because a ViewGroup passes its
 * selected state down to its children.
 */
package cn.belvivo.customer.product.home.cfo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * One leave-message label of the call-for-other page: a rounded chip whose text and border turn
 * green while it is selected. getText gives the label text that is sent with the order.
 */
public class LeaveMsgView extends FrameLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#22C655");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_BORDER_NORMAL = Color.parseColor("#E5E5E5");

    private final TextView textView;

    public LeaveMsgView(Context context) {
        this(context, null);
    }

    public LeaveMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        // The selected entry must come first, because a ColorStateList uses the first state set
        // that matches, and the empty set matches every state.
        textView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL}));
        textView.setPadding(SizeUtil.dpToPx(12), SizeUtil.dpToPx(6), SizeUtil.dpToPx(12), SizeUtil.dpToPx(6));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        StateListDrawable background = new StateListDrawable();
        // The same order rule applies here: with the empty state first, the chip would never turn
        // green.
        background.addState(new int[]{android.R.attr.state_selected}, chip(Color.parseColor("#EDF9F1"), COLOR_SELECTED));
        background.addState(new int[]{}, chip(Color.WHITE, COLOR_BORDER_NORMAL));
        setBackground(background);
    }

    private GradientDrawable chip(int fillColor, int borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(SizeUtil.dpToPx(1), borderColor);
        // Each call makes a new drawable, so the two states never share a mutable drawable.
        drawable.setCornerRadius(SizeUtil.dpToPx(16));
        return drawable;
    }

    public void setText(String text) {
        // A null text shows an empty chip, and getText then gives "".
        textView.setText(text);
    }

    public String getText() {
        // Gives "" before setText is first called, since a new TextView holds empty text.
        return textView.getText().toString();
    }
}
