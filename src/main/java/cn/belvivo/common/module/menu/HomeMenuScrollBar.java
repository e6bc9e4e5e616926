/*
 * Draws a thin horizontal scroll indicator for one bound RecyclerView: a rounded grey track across
 * the whole view and a rounded slider 58.33% as wide. Each scroll event of the bound list asks for
 * a redraw, and onDraw then places the slider from the list's horizontal scroll offset, range and
 * extent. setSkinName can recolor the slider, and unbindRecyclerView detaches the listener so
 * another list can be bound.
 */
package cn.belvivo.common.module.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.skin.UXSkin;

public class HomeMenuScrollBar extends View {
  /**
   * Sizes in raw pixels, used by onMeasure when a side is AT_MOST.
   */
  private final int minWidth = 20;
  private final int minHeight = 5;
  private final float backgroundCorner = SizeUtil.dpToPx(2f);
  private final float sliderCorner =SizeUtil.dpToPx(2f);
  /**
   * Default slider color, restored by setSkinName when the skin has none.
   */
  private int sliderColor = 0xFF22C655;
  /**
   * Slider width as a fraction of the view width.
   */
  private final float sliderLength =0.5833f;
  private Paint sliderPaint;
  private Paint backgroundPaint;
  private RecyclerView bindView;
  private final RectF backGroundRect = new RectF();
  private final RectF sliderRect = new RectF();
  private float sliderWidth = 0F;
  private float sliderOffsetLeft = 0F;


  public HomeMenuScrollBar(Context context) {
    super(context);
    init();
  }

  private void init() {
    sliderPaint = new Paint();
    sliderPaint.setStyle(Paint.Style.FILL);
    sliderPaint.setColor(sliderColor);
    backgroundPaint = new Paint();
    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setColor(Color.parseColor("#E6E8EB"));
  }

  public HomeMenuScrollBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public HomeMenuScrollBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void setBackGroundRect() {
    backGroundRect.set(0,0,getWidth(),getHeight());
  }

  private void setSliderRect(float left,float width) {
    sliderRect.set(left,0,left+width,getHeight());
  }

  /**
   * 绑定recyclerView
   * 注：只能绑定一个。
   */
  public void bindRecyclerView(RecyclerView recyclerView) {
    // Later binds are ignored while a view is bound. unbindRecyclerView clears bindView, so
    // the bar can be rebound after that.
    if (null != this.bindView) {
      return;
    }
    this.bindView = recyclerView;
    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * Only requests a redraw; the position is recomputed from the RecyclerView in onDraw.
   */
  private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      postInvalidate();
    }
  };


  @Override
  protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      setBackGroundRect();
      canvas.drawRoundRect(backGroundRect,backgroundCorner,backgroundCorner,backgroundPaint);
      // Maps the scroll fraction onto the free track. With width 120 px the slider is about 70 px;
      // with range 1000, extent 400 and offset 300 the fraction is 300 / 600 = 0.5, so the slider
      // starts about 25 px from the left.
      sliderWidth = getWidth() * sliderLength;
      // If nothing is bound, or the content is no wider than what is visible, the slider stays at
      // the left, which also avoids dividing by zero.
      if (null != bindView && bindView.computeHorizontalScrollRange() != 0
              && bindView.computeHorizontalScrollRange() > bindView.computeHorizontalScrollExtent()){
          sliderOffsetLeft = bindView.computeHorizontalScrollOffset()*1f/
                  (bindView.computeHorizontalScrollRange() - bindView.computeHorizontalScrollExtent())
                  * (getWidth() - sliderWidth);
      } else {
          sliderOffsetLeft =0;
      }
      setSliderRect(sliderOffsetLeft,sliderWidth);

      canvas.drawRoundRect(sliderRect,sliderCorner,sliderCorner,sliderPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // Under AT_MOST a side is set to 20 × 5 px, after the super call has measured.
    super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    // EXACTLY and UNSPECIFIED specs keep the size set by super.onMeasure.
    if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
      setMeasuredDimension(minWidth,minHeight);
    } else if (widthMode == MeasureSpec.AT_MOST) {
      setMeasuredDimension(minWidth,heightSize);
    } else if (heightMode == MeasureSpec.AT_MOST) {
      setMeasuredDimension(widthSize,minHeight);
    }
  }

  /**
   * Looks up the slider color in the named skin and falls back to the default green when it is
   * missing.
   */
  public void setSkinName(String skinName) {
    Integer color = UXSkin.getColor(skinName, "vip_home_bizline_slider_color");
    if (null != color) {
      sliderColor = color;
    } else {
      sliderColor = 0xFF22C655;
    }
    sliderPaint.setColor(sliderColor);
    postInvalidate();
  }

  public void unbindRecyclerView(){
    // bindView is cleared even when nothing was bound.
    if (null != bindView && null != scrollListener) {
      bindView.removeOnScrollListener(scrollListener);
    }
    bindView = null;
  }
}
