/*
 * A horizontal row of pill-shaped text tabs with single selection. setItems rebuilds the row and
 * selects the first item. Tapping an unselected tab clears the old one, restyles the new one,
 * fades in its border and reports its text and index to the listener. selectedIndex tracks the
 * selected child so getSeclectView can return it, and addItem keeps it on the same tab when a tab
 * is inserted before it.
 */
package cn.belvivo.business.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.business.R;

import java.util.ArrayList;

public class SelectView extends LinearLayout implements View.OnClickListener {
    private OnItemSelectListener listener;
    /**
     * Child index of the selected tab; it is 0 until something is added.
     */
    private int selectedIndex;
    /**
     * Border colour as six hex digits without alpha; the alpha byte is put in front when the
     * colour is parsed.
     */
    private String colorHex = "D6D7DB";
    /**
     * Border fade duration in milliseconds.
     */
    private long animDuration = 100;

    public SelectView(Context context) {
        super(context);
    }

    public SelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setItems(ArrayList<String> items) {
        removeAllViews();
        // A null or empty list leaves the row with no children and INVISIBLE, so it still takes up
        // its space.
        if (items == null || items.size() == 0) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            for (int i = 0; i < items.size(); i++) {
                addItem(items.get(i), i, i == 0);
            }
        }
    }

    /**
     * The tag holds the item text, which onClick later passes to the listener.
     */
    public void addItem(String item, int position, boolean seclect) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.business_select_text_color));
        textView.setText(item);
        textView.setTag(item);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(this);
        int pad = SizeUtil.dpToPx(18, getContext());
        textView.setPadding(pad, 0, pad, 0);

        textView.setHeight(SizeUtil.dpToPx(32, getContext()));
        addView(textView, position);

        applyBackground(textView, seclect);
        if (seclect) {
            textView.setSelected(true);
            textView.setTextColor(getResources().getColor(R.color.business_text_color));
            textView.getPaint().setFakeBoldText(true);
            selectedIndex = position;
        } else if (selectedIndex >= position) {
            selectedIndex++;
        }
    }

    private void applyBackground(TextView textView, boolean selected) {
        int radius = SizeUtil.dpToPx(16, getContext());
        // Unselected tabs get the same 1px border, fully transparent, so selecting a tab never
        // changes its size.
        int selectColor = Color.parseColor(selected ? "#FF" + colorHex : "#00" + colorHex);
        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setCornerRadius(radius);
        backDrawable.setShape(GradientDrawable.RECTANGLE);
        backDrawable.setStroke(1, selectColor);
        textView.setBackground(backDrawable);
    }

    public void setOnItermSelect(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Tapping the selected tab does nothing, and the listener is not called.
        if (view.isSelected()) {
            return;
        }
        // Clearing first leaves at most one tab selected after the tap.
        clearSelection();
        view.setSelected(true);
        ((TextView) view).getPaint().setFakeBoldText(true);
        ((TextView) view).setTextColor(getResources().getColor(R.color.business_text_color));
        animateSelect(view);
        int index = indexOfChild(view);
        selectedIndex = index;
        if (listener != null) {
            // The index is the view's current child position, not a stored value, so it stays
            // correct after insertions.
            listener.onItemSelect((String) view.getTag(), index);
        }
    }

    private void clearSelection() {
        for (int i = 0, c = getChildCount(); i < c; i++) {
            View view = getChildAt(i);
            // Deselected tabs switch to business_text_hint, while addItem gives unselected tabs
            // business_select_text_color.
            if (view != null && view.isSelected()) {
                view.setSelected(false);
                ((TextView) view).getPaint().setFakeBoldText(false);
                ((TextView) view).setTextColor(getResources().getColor(R.color.business_text_hint));
                animateDeselect(view);
            }
        }
    }

    private void animateSelect(View view) {
        GradientDrawable grad = (GradientDrawable) view.getBackground();
        // Animates the border alpha from 0 to 255 on the GradientDrawable built in
        // applyBackground, so the view must still carry that background.
        ValueAnimator animator = ValueAnimator.ofInt(0, 255);
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                String valueStr = Integer.toHexString(value);
                // Alpha is written as two hex digits in front of the colour. For example, 10 gives
                // 0a and #0aD6D7DB, and 255 gives ff.
                if (value == 0) {
                    valueStr = "00";
                }
                if (valueStr.length() == 1) {
                    valueStr = "0" + valueStr;
                }
                valueStr += colorHex;
                int textColor = Color.parseColor("#" + valueStr);
                grad.setStroke(1, textColor);
            }
        });
        animator.start();
    }

    private void animateDeselect(View view) {
        GradientDrawable grad = (GradientDrawable) view.getBackground();
        // Mirror of animateSelect: fades the border alpha from 255 down to 0.
        ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                String valueStr = Integer.toHexString(value);
                if (value == 0) {
                    valueStr = "00";
                }
                if (valueStr.length() == 1) {
                    valueStr = "0" + valueStr;
                }
                valueStr += colorHex;
                int textColor = Color.parseColor("#" + valueStr);
                grad.setStroke(1, textColor);
            }
        });
        animator.start();
    }

    public TextView getSeclectView() {
        // Returns null when selectedIndex is past the last child, for example when the row is
        // empty.
        if ((getChildCount() - 1) >= selectedIndex) {
            return (TextView) getChildAt(selectedIndex);
        } else {
            return null;
        }
    }


    public interface OnItemSelectListener {
        public void onItemSelect(String item, int position);
    }
}
