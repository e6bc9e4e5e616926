/*
 * Single star drawn from bitmaps, whose score from 0 to 2 sets how much of it is filled. Images
 * are decoded from built-in drawables at construction and can be swapped with setOverlapRes. The
 * view sizes itself to the overlay image and repaints whenever the score changes.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

/**
 *  评分类View
 */

public class StarScoreView extends View {
    /**
     * 0 draws an empty star, 2 a full one, and any value in between a partial fill.
     */
    private float score = 0;
    private Paint paint;
    private Bitmap yellowBitmap;
    private Bitmap grayBitmap;
    private Bitmap whiteBitmap;
    /**
     * Kept so setOverlapRes can reach resources after construction.
     */
    private Context context;
    public StarScoreView(Context context) {
        this(context,null);
    }

    public StarScoreView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public StarScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initResources(context);
    }

    private void initResources(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        grayBitmap = BitmapFactory.decodeResource(resources, R.drawable.go_709_ic_star_gray);
        yellowBitmap = BitmapFactory.decodeResource(resources, R.drawable.go_709_ic_star_yellow);
        whiteBitmap = BitmapFactory.decodeResource(resources, R.drawable.go_709_ic_star_white);
        paint = new Paint();
        // This paint color fills the partial part of the star in onDraw.
        paint.setColor(getResources().getColor(R.color.go_golden));
    }

    public void setOverlapRes(int yellowStarRes, int grayStarRes, int transparentStarRes) {
        Resources resources = context.getResources();
        yellowBitmap = BitmapFactory.decodeResource(resources, yellowStarRes);
        grayBitmap = BitmapFactory.decodeResource(resources, grayStarRes);
        whiteBitmap = BitmapFactory.decodeResource(resources, transparentStarRes);
        requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        // Scores are compared exactly, so only 0f and 2f take the empty and full paths.
        if (score == 0f) {
            canvas.drawBitmap(grayBitmap, 0, 0, paint);
            return;
        }
        if (score == 2f) {
            canvas.drawBitmap(yellowBitmap, 0, 0, paint);
        } else {
            // A partial fill draws the gray star, then a colored bar across score/2 of the width,
            // then the overlay bitmap on top; score 1 on a 28px-wide star fills the left 14px.
            float widthRatio = score / 2f;
            canvas.drawBitmap(grayBitmap, 0, 0, paint);
            canvas.drawRect(0, 0, widthRatio * width, height, paint);
            canvas.drawBitmap(whiteBitmap, 0, 0, paint);
        }
    }

    public void setScore(float score) {
        this.score = score;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the view takes exactly the overlay image's size, or 14dp
        // square when no overlay bitmap is held.
        if (whiteBitmap != null) {
            setMeasuredDimension(whiteBitmap.getWidth(), whiteBitmap.getHeight());
        } else {
            setMeasuredDimension(ViewUtil.dp(14f), ViewUtil.dp(14f));
        }
    }
}
