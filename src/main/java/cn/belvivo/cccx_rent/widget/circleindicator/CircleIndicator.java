/*
 * Draws a row of round dots, one per page of the attached pager's adapter, with the current page's
 * dot opaque white and the rest half-transparent white. setViewPager builds the dots and follows
 * page changes. Adapter changes rebuild the dots only when the caller registers getDataSetObserver
 * with the adapter.
 */
package cn.belvivo.cccx_rent.widget.circleindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.belvivo.common.utils.DensityUtil;

/**
 * One dot per page of a pager, the current page's dot lit.
 */
public class CircleIndicator extends LinearLayout {
    private ViewPager viewPager;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        createDots();
        // Each call adds another listener to the pager; earlier listeners stay.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    private void createDots() {
        removeAllViews();
        // No pager or no adapter gives no dots.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        int size = DensityUtil.dp2px(6f);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            // A 6 dp dot gets 3 dp on each side, so neighbouring dots sit 6 dp apart.
            params.leftMargin = params.rightMargin = size / 2;
            addView(dot, params);
        }
        if (count > 0) {
            // Rebuilt dots start unlit, so the current page's dot is lit again here.
            select(viewPager.getCurrentItem());
        }
    }

    private void select(int position) {
        // Each dot's background is the GradientDrawable set in createDots; a position with no dot
        // leaves all of them dim.
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }
}
