/*
 * Builds one equal-width tab per item of data, labelled with its text, and keeps the index of the
 * selected one. A tap on another tab marks it and tells the host its position, while bindData
 * marks a tab without the host being called back. The first tab is selected when built.
 */
package cn.belvivo.luxury.product.home.elements;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.common.travel.module.base.TravelModule;
import cn.belvivo.luxury.product.home.HomeContract;

/**
 * The order-type tabs of the luxury home, one per label the home attaches it with; a tap selects
 * its position.
 */
public class TabElement implements TravelModule<HomeContract.Listener> {

    private LinearLayout tabs;
    private int selected;

    @Override
    public View createView(final HomeContract.Listener host, Object... data) {
        tabs = new LinearLayout(host.getContext());
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView tab = new TextView(host.getContext());
            tab.setText(String.valueOf(data[i]));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab already selected does nothing, so the host hears only of
                    // changes.
                    if (position != selected) {
                        select(position);
                        host.onTabSelected(position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
        return tabs;
    }

    /** The position of the tab to show selected. */
    @Override
    public void bindData(Object... data) {
        if (data.length > 0 && data[0] instanceof Integer) {
            // A position outside the tabs still becomes selected, and then no tab is coloured as
            // chosen.
            select((Integer) data[0]);
        }
    }

    private void select(int position) {
        selected = position;
        // The null check lets select run before createView has built the tabs; only selected is
        // stored then.
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#B8926A") : Color.parseColor("#28282D"));
        }
    }
}
