/*
 * TabLayout that paints a bitmap made from a drawable as the tab indicator, placed under the first
 * tab. The two-argument constructor creates the bitmap and marks the tab strip for one-time setup.
 * On the first layout, the internal tab strip is fetched by reflection, each tab gets an equal
 * share of the measured width plus fixed padding, and the indicator position is computed.
 * dispatchDraw paints the bitmap before the children, so the tabs appear over it. The one-argument
 * constructor leaves the bitmap null and the setup flag false, so neither the styling nor the
 * indicator apply.
 */
package cn.belvivo.luxury.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.luxury.core.Drawables;

import cn.belvivo.common.utils.ViewUtils;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/**
 * <p>
 * Description 自定义底部指示器的 TabLayout
 * </p>
 */
public class CustomIndicatorTabLayout extends TabLayout {

    private Bitmap indicatorBitmap;
    private int indicatorY;
    private int indicatorX;
    private int tabWidth;
    private int measuredWidth;
    /**
     * Horizontal shift added to indicatorX at draw time; it starts at 0.
     */
    private int extraOffsetX = 0;
    /**
     * Set only by the two-argument constructor and cleared on the first onLayout, so tab styling
     * runs at most once.
     */
    private boolean pendingTabStripSetup;

    public CustomIndicatorTabLayout(Context context) {
        super(context);
    }

    public CustomIndicatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorBitmap = drawableToBitmap(getResources().getDrawable(Drawables.luxury_home_green_shape));
        pendingTabStripSetup = true;
    }


    /**
     * The bitmap takes the drawable's intrinsic size, so the drawable needs positive intrinsic
     * dimensions for createBitmap to accept them. ARGB_8888 keeps the alpha channel for drawables
     * that are not opaque, and opaque ones use the smaller RGB_565.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void updateIndicatorPosition(LinearLayout tabStrip,int totalWidth){
        if(indicatorBitmap == null){
            return;
        }
        // Integer division needs at least one tab: 1080 px over 4 tabs gives 270 px per tab.
        tabWidth = totalWidth / getTabCount();
        View startView = tabStrip.getChildAt(0);
        if (startView != null) {
            View v = startView;
            // The bitmap is centred inside the first tab and nudged right by 1dp. With a 270 px
            // tab, a 60 px bitmap and the tab's left edge at 0, the offset is 0 plus 1dp plus 105.
            // Math.abs keeps a bitmap wider than the tab offset to the right as well.
            indicatorX = v.getLeft() + ViewUtils.dpToPx(1f) + Math.abs(tabWidth - indicatorBitmap.getWidth()) / 2;
            // Measured from the layout's own height, so the bitmap's bottom edge rests on the
            // bottom of the TabLayout.
            indicatorY = getBottom() - getTop() - indicatorBitmap.getHeight();
        }
    }

    private void styleTabStrip() {
        LinearLayout ll = getTabStrip();
        if (null == ll) {
            return;
        }
        int count = ll.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = ll.getChildAt(i);
            // This is the same per-tab width that updateIndicatorPosition uses, so the centring
            // matches the real tab size.
            int width = measuredWidth / this.getTabCount();
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(llp);
            // The cast relies on every tab strip child being a LinearLayout.
            LinearLayout vll = (LinearLayout) v;
            vll.setClipChildren(false);
            vll.setClipToPadding(false);
            int paddingTop = ViewUtils.dpToPx(11f);
            int verticalPadding = ViewUtils.dpToPx(3.0f);
            int horizontalPadding= ViewUtils.dpToPx(5.0f);
            v.setPadding(horizontalPadding, paddingTop, horizontalPadding, verticalPadding);
        }
        updateIndicatorPosition(ll, measuredWidth);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing before super.dispatchDraw puts the indicator beneath the tab views.
        if (indicatorBitmap != null) {
            canvas.save();
            canvas.translate(indicatorX+extraOffsetX, indicatorY);
            canvas.drawBitmap(indicatorBitmap, 0, 0, null);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 获取Tab的容器mTabStrip
     */
    @Nullable
    public LinearLayout getTabStrip() {
        // Looks up the private mTabStrip field by name. If the field is missing or cannot be read,
        // this returns null and styleTabStrip then does nothing.
        Field tabStripField = null;
        try {
            tabStripField = TabLayout.class.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStripField == null) return null;
        tabStripField.setAccessible(true);
        LinearLayout tabStrip = null;
        try {
            tabStrip = (LinearLayout) tabStripField.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (tabStrip == null) return null;
        tabStrip.setClipChildren(false);
        return tabStrip;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // measuredWidth is captured only on this first layout, so later size changes do not
        // restyle the tabs or move the indicator.
        if (pendingTabStripSetup) {
            pendingTabStripSetup = false;
            measuredWidth = getMeasuredWidth();
            styleTabStrip();
        }
    }
}
