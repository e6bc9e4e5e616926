package cn.belvivo.taxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The taxi home's row of time tabs (now, booking): one text per tab, the selected one bold and
 * dark; a tap selects it and tells the listener.
 */
public class TaxiIndicatorTabLayout extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    private OnTabSelectListener listener;
    private int selected = -1;

    public TaxiIndicatorTabLayout(Context context) {
        this(context, null);
    }

    public TaxiIndicatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(CharSequence... titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selected = -1;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects the tab; a tab already selected is not reported again. */
    public void select(int index) {
        if (index == selected || index < 0 || index >= getChildCount()) {
            return;
        }
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? 0xFF28282D : 0xFF9B9BA5);
            tab.getPaint().setFakeBoldText(i == index);
        }
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }
}
