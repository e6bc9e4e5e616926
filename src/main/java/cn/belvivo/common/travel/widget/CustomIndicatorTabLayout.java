/*
 * Draws a bitmap under the tabs as the selection marker and slides it by whole tab widths as the
 * selection changes. The two-argument constructor turns the drawable into the bitmap and arms a
 * one-time setup. The first onLayout reaches TabLayout's internal strip by reflection, gives every
 * tab an equal share of the measured width and places the marker in the first tab. The selection
 * listener stores an offset and redraws, and dispatchDraw paints the bitmap at that position plus
 * the offset.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.utils.DensityUtil;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class CustomIndicatorTabLayout extends TabLayout {

    private Bitmap indicatorBitmap;
    private int width;
    /**
     * Set only by the two-argument constructor, so a view made with one argument never runs the
     * tab setup.
     */
    private boolean needsInit;
    private int indicatorOffset;
    private int indicatorX;
    private int indicatorY;
    private int tabWidth;

    public CustomIndicatorTabLayout(Context context) {
        super(context);
        // indicatorBitmap stays null here, so dispatchDraw draws only the stock tabs.
        setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
    }

    public CustomIndicatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable indicatorDrawable = getResources().getDrawable(R.drawable.common_travel_home_green_shape);
        indicatorBitmap = drawableToBitmap(indicatorDrawable);
        needsInit = true;
        setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        // tabWidth is 0 until the first layout, so a selection made before then gives offset 0
        // until the next selection.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tabs share the width equally, so the selected tab lies whole tab widths past
                // the first.
                indicatorOffset = tab.getPosition() * tabWidth;
                invalidate();
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables get RGB_565, which has no alpha channel; others get ARGB_8888. A
        // drawable without an intrinsic size reports -1, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void updateIndicator(LinearLayout tabStrip, int width) {
        if (indicatorBitmap == null || getTabCount() == 0) {
            return;
        }
        // Integer division, matching the per-tab width that layoutTabs sets.
        tabWidth = width / getTabCount();
        View currTab = tabStrip.getChildAt(0);
        if (currTab != null) {
            // For example, 1080px over 4 tabs gives 270; a 60px bitmap then starts 105px plus 1dp
            // into the first tab, and selecting tab 2 shifts it by 540. The absolute value keeps
            // the shift from going negative.
            indicatorX = currTab.getLeft() + Math.abs(tabWidth - indicatorBitmap.getWidth()) / 2 + DensityUtil.dpToPx(1);
            // The view's height less the bitmap height and 5dp, so the marker sits 5dp above the
            // bottom edge.
            indicatorY = getBottom() - getTop() - indicatorBitmap.getHeight() - DensityUtil.dpToPx(5);
        }
    }

    private void layoutTabs() {
        LinearLayout tabStrip = getTabStrip();
        if (tabStrip == null) {
            return;
        }

        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabStrip.getChildAt(i);
            // A fixed equal width per tab makes the offset arithmetic in onTabSelected line up
            // with the real tab edges.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / getTabCount(), LinearLayout.LayoutParams.WRAP_CONTENT);
            tab.setLayoutParams(lp);

            tab.setClipChildren(false);
            tab.setClipToPadding(false);
            tab.setPadding(DensityUtil.dpToPx(2), DensityUtil.dpToPx(16), DensityUtil.dpToPx(2), 0);
        }
        updateIndicator(tabStrip, width);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (indicatorBitmap == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The bitmap is drawn before super.dispatchDraw, so the tab views paint over it.
        canvas.save();
        canvas.translate(indicatorX + indicatorOffset, indicatorY);
        canvas.drawBitmap(indicatorBitmap, 0, 0, null);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    @Nullable
    public LinearLayout getTabStrip() {
        Field tabStrip = null;
        try {
            // Two field names are tried in turn; getDeclaredField throws when a name is absent,
            // which leaves tabStrip null for the next attempt.
            tabStrip = TabLayout.class.getDeclaredField("slidingTabIndicator");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            try {
                tabStrip = TabLayout.class.getDeclaredField("mTabStrip");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (tabStrip == null) {
            return null;
        }

        tabStrip.setAccessible(true);
        LinearLayout linearLayout = null;
        try {
            linearLayout = (LinearLayout) tabStrip.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (linearLayout == null) {
            return null;
        }

        linearLayout.setClipChildren(false);

        return linearLayout;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once, so later size changes keep the first measured width, tab widths and marker
        // position.
        if (needsInit) {
            needsInit = false;
            width = getMeasuredWidth();
            layoutTabs();
        }
    }
}
