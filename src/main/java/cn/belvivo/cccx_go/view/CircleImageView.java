/*
 * Draws an ImageView through a circular clip centred in the view, with a radius of half its
 * shorter side, and adds anti-aliasing and bitmap filtering to the canvas.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
  private  Path clipPath = null;

  private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
          Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

  public CircleImageView(Context context) {
    this(context, null);
  }

  public CircleImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void draw(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();

    // Built once from the size at the first draw and then reused. A 100 by 60 view gets centre
    // (50, 30) and radius 30.
    if (clipPath == null) {
      clipPath = new Path();
      clipPath.addCircle(width / 2f, height / 2f, Math.min(width / 2f, height / 2f),
              Path.Direction.CCW);
      clipPath.close();
    }
    // Restoring to the saved count removes the clip once this view has drawn.
    int state = canvas.save();
    canvas.setDrawFilter(drawFilter);
    canvas.clipPath(clipPath, Region.Op.INTERSECT);
    super.draw(canvas);
    canvas.restoreToCount(state);
  }
}
