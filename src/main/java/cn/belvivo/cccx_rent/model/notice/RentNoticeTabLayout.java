/*
 * Tab layout that paints a bitmap indicator under its tabs and slides it between them. The
 * two-argument constructor draws a drawable resource into that bitmap. On every layout pass it
 * reaches the internal tab strip by reflection, gives every tab a fixed 78dp width with 6dp top
 * padding and no clipping, and then places the indicator centred under the first tab at the bottom
 * edge. animateIndicatorTo shifts the indicator by whole tab widths over 250 ms, and dispatchDraw
 * paints it at that shifted spot before the tabs. addTab swaps in a fresh tab from newTab() when
 * the given tab belongs to another layout.
 */
package cn.belvivo.cccx_rent.model.notice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.common.utils.DensityUtil;

import java.lang.reflect.Field;

/**
 * 自定义tabLayout
 */
public class RentNoticeTabLayout extends TabLayout {

  /**
   * Only the two-argument constructor creates this bitmap, so with the one-argument constructor it
   * stays null and no indicator is drawn.
   */
  private Bitmap indicatorBitmap;
  /**
   * Top-left corner of the indicator, relative to this view, with the indicator resting under the
   * first tab; recomputed on each layout.
   */
  private int indicatorX, indicatorY;
  /**
   * Fixed 78dp step used to turn a tab position into a pixel offset; it stays 0 until the first
   * layout.
   */
  private int tabWidth;
  /**
   * Horizontal shift added to indicatorX when drawing, driven by offsetAnimator.
   */
  private int animatedOffset;
  private ValueAnimator offsetAnimator;
  private boolean bitmapReady;


  public RentNoticeTabLayout(Context context) {
    super(context);
  }

  public RentNoticeTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    /**创建指示器图片*/
    Drawable drawable = getResources().getDrawable(R.drawable.rent_tablayout_shape);
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    // ARGB_8888 keeps the transparency of a non-opaque drawable; RGB_565 is used when the drawable
    // is opaque.
    Bitmap bitmap = Bitmap
        .createBitmap(width, height,
            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    // A drawable paints only inside its bounds, so they must cover the whole bitmap before draw.
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    indicatorBitmap = bitmap;
    bitmapReady = true;
  }
  /**通过反射获取TabLayout内部的mTabStrip*/
  @Nullable
  public LinearLayout getTabStrip() {
    Field field = null;
    try {
      // If the field is absent, null is returned and callers skip the strip styling.
      field = TabLayout.class.getDeclaredField("mTabStrip");
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
      return null;
    }
    // The field is private in TabLayout, so access has to be forced before reading it.
    field.setAccessible(true);
    LinearLayout mTabStrip = null;
    try {
      mTabStrip = (LinearLayout) field.get(this);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    // Turns off clipping on the strip so tab content may extend past the strip's bounds.
    mTabStrip.setClipChildren(false);
    return mTabStrip;
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Runs after the superclass layout, so the tab child positions read by updateIndicator are
    // already set.
    super.onLayout(changed, l, t, r, b);
    LinearLayout tabStrip = getTabStrip();
    if (tabStrip != null) {
      for (int i = 0; i < tabStrip.getChildCount(); i++) {
        // Assumes each child of the strip is a LinearLayout tab view.
        LinearLayout layout = (LinearLayout) tabStrip.getChildAt(i);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(SizeUtil.dpToPx(78), ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setClipChildren(false);
        layout.setClipToPadding(false);
        layout.setPadding(DensityUtil.dpToPx(0), DensityUtil.dpToPx(6), DensityUtil.dpToPx(0), DensityUtil.dpToPx(0));
      }
      // The indicator is positioned only after the tabs have been resized, because it depends on
      // the first tab's left edge.
      updateIndicator(tabStrip);
    }
  }

  /**
   * The indicator is drawn before super.dispatchDraw, so the tabs paint over it.
   */
  @Override protected void dispatchDraw(Canvas canvas) {
    if (indicatorBitmap != null) {
      canvas.save();
      canvas.translate(indicatorX + animatedOffset, indicatorY);
      canvas.drawBitmap(indicatorBitmap, 0, 0, null);
      canvas.restore();
    }
    super.dispatchDraw(canvas);
  }

  public final void animateIndicatorTo(int position) {
    // For example, at position 2 with a 78dp tab width the target is a 156dp shift from the first
    // tab.
    int offset = tabWidth * position;
    if (offsetAnimator != null) {
      // Cancelling the running animation stops two animators writing animatedOffset; the new one
      // starts from the current offset, so a retarget in mid-slide stays smooth.
      offsetAnimator.cancel();
    }
    offsetAnimator = ValueAnimator.ofInt(animatedOffset, offset);
    offsetAnimator.setDuration(250L);
    offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public final void onAnimationUpdate(ValueAnimator animation) {
        RentNoticeTabLayout.this.animatedOffset = (Integer) animation.getAnimatedValue();
        // invalidate leads to a new dispatchDraw with the updated offset.
        RentNoticeTabLayout.this.invalidate();
      }
    });
    offsetAnimator.start();
  }

  private void updateIndicator(LinearLayout tabStrip) {
    if (indicatorBitmap != null) {
      tabWidth = SizeUtil.dpToPx(78);
      View child = tabStrip.getChildAt(0);
      if (child != null) {
        int left = DensityUtil.dpToPx(1);
        // Centres the bitmap in the tab and adds 1dp. With a 3x density, tabWidth 234px and a
        // bitmap 60px wide: 3 + 0 + 174 / 2 = 90px.
        indicatorX = left + child.getLeft() + Math.abs(tabWidth - indicatorBitmap.getWidth()) / 2;
        // Equals the view height minus the bitmap height, so the bitmap's bottom sits on the
        // view's bottom edge.
        indicatorY = getBottom() - getTop() - indicatorBitmap.getHeight();
      }
    }
  }

  @Override
  public void addTab(@NonNull Tab tab) {
    super.addTab(ensureTabParent(tab));
  }

  /**
   * Reads the private "parent" field of the tab; if the tab is not owned by this layout, a new
   * empty tab from newTab() is used instead, and the given tab's content is not copied over.
   */
  @NonNull private Tab ensureTabParent(@NonNull Tab tab) {
    try {
      Field mParent =
          TabLayout.Tab.class.getDeclaredField("parent");    //getDeclaredField 反射机制
      mParent.setAccessible(true);
      Object o = mParent.get(tab);
      if (o != this) {
        tab = ensureTabParent(newTab());
      }
    } catch (Exception e) {
      // Any reflection failure is rethrown unchecked, so addTab fails rather than adding a tab.
      throw new RuntimeException("创建Tab失败！", e);
    }
    return tab;
  }

  /**
   * Rasterizes a drawable at its intrinsic size with the same steps as the constructor.
   */
  private static Bitmap drawableToBitmap(Drawable drawable) {
    int w = drawable.getIntrinsicWidth();
    int h = drawable.getIntrinsicHeight();

    Bitmap bitmap =
        Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
            : Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, w, h);
    drawable.draw(canvas);

    return bitmap;
  }

  /**
   * Repeats the tab sizing and indicator placement that onLayout performs.
   */
  private void styleTabs() {
    LinearLayout tabStrip = getTabStrip();
    if (tabStrip != null) {
      for (int i = 0; i < tabStrip.getChildCount(); i++) {
        LinearLayout layout = (LinearLayout) tabStrip.getChildAt(i);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(SizeUtil.dpToPx(78), ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setClipChildren(false);
        layout.setClipToPadding(false);
        layout.setPadding(DensityUtil.dpToPx(0), DensityUtil.dpToPx(6), DensityUtil.dpToPx(0), DensityUtil.dpToPx(0));
      }
      if (indicatorBitmap != null) {
        tabWidth = SizeUtil.dpToPx(78);
        View firstChild = tabStrip.getChildAt(0);
        if (firstChild != null) {
          int indicatorStartX = DensityUtil.dpToPx(1);
          indicatorX = indicatorStartX + firstChild.getLeft() + Math.abs(tabWidth - indicatorBitmap.getWidth()) / 2;
          indicatorY = this.getBottom() - this.getTop() - indicatorBitmap.getHeight();
        }
      }
    }
  }
}
