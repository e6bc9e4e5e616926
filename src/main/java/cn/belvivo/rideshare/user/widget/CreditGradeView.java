/*
 * Draws a five-segment credit meter: a bar along the bottom whose filled part covers creditLevel
 * segments, an icon at the top over the current segment, and one centered label per segment.
 * onDraw draws nothing until setCreditLevelTexts has stored an array of exactly five labels. It
 * then draws the bar, the icon and the labels in that order, so labels paint over the icon where
 * they overlap. Segment width, bar height, tick spacing, icon size and offset, and the scaled
 * bitmaps are computed lazily on the first draw and cached. Later size changes do not update them.
 */
package cn.belvivo.rideshare.user.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;

public class CreditGradeView extends View {
    private Paint barPaint;
    private Paint textPaint;
    private Paint iconPaint;
    private int creditLevel;
    private String[] levelTexts;
    private Bitmap leftMask;
    private Bitmap rightMask;
    private Bitmap greenBitmap;
    private Bitmap grayBitmap;
    private float segmentWidth;
    private RectF barRect;
    private float barHeight;
    private float tickWidth;
    private float tickGap;
    private int iconWidth;
    private float iconOffset;

    public CreditGradeView(Context context) {
        super(context);
        levelTexts = null;
        creditLevel = 0;
    }

    public CreditGradeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CreditGradeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawGradientBar(Canvas canvas) {
        if (barPaint == null) {
            barPaint = new Paint();
            barPaint.setStyle(Paint.Style.FILL);
            barPaint.setAntiAlias(true);
            barPaint.setDither(true);
        }
        // Computed once from the width at first draw; with a 500px-wide view and five labels each
        // segment is 100px wide.
        if (segmentWidth == 0) {
            segmentWidth = 1f * getWidth() / levelTexts.length;
            barHeight = dpToPx(6);
        }
        // Levels 3 and up get the green gradient and levels below 3 the gray one; the same
        // threshold picks the icon bitmap in drawCreditIcon.
        if (creditLevel >= 3) {
            int[] colors = new int[] {
                getContext().getResources().getColor(R.color.rs_color_b2eabf),
                getContext().getResources().getColor(R.color.rs_color_00bb2c)
            };

            Shader shader = new LinearGradient(0, 0, segmentWidth * creditLevel, barHeight, colors, null, Shader.TileMode.MIRROR);
            barPaint.setShader(shader);
        } else {
            int[] colors = new int[] {
                getContext().getResources().getColor(R.color.rs_color_e5e5e7),
                getContext().getResources().getColor(R.color.rs_color_b4b4b8)
            };

            Shader shader = new LinearGradient(0, 0, segmentWidth * creditLevel, barHeight, colors, null, Shader.TileMode.MIRROR);
            barPaint.setShader(shader);
        }
        if (barRect == null) {
            barRect = new RectF();
        }
        // The filled part spans creditLevel whole segments, for example 100 × 3 = 300px at level
        // 3; level 0 gives a zero-width rectangle.
        barRect.set(0, getHeight() - barHeight, segmentWidth * creditLevel, getHeight());
        canvas.drawRoundRect(barRect, dpToPx(1), dpToPx(1), barPaint);

        // The shader must be cleared, or the rest of the track would be painted with the gradient
        // instead of the flat color.
        barPaint.setShader(null);
        barPaint.setColor(getContext().getResources().getColor(R.color.rs_color_eeeeee));
        barRect.set(segmentWidth * creditLevel, getHeight() - barHeight, getWidth(), getHeight());
        canvas.drawRoundRect(barRect, dpToPx(1), dpToPx(1), barPaint);

        barPaint.setColor(Color.WHITE);
        if (tickWidth == 0) {
            tickWidth = dpToPx(1);
            // Four 1dp ticks divide the width into five equal gaps; with width 500 and tick 2, gap
            // = (500 − 8) / 5 = 98.4, so ticks start at 98.4, 198.8, 299.2 and 399.6.
            tickGap = (getWidth() - tickWidth * (levelTexts.length - 1)) / (1f * levelTexts.length);
        }
        for (int i = 0; i < levelTexts.length - 1; i++) {
            float x = tickGap + (tickWidth + tickGap) * i;
            canvas.drawRect(x, getHeight() - barHeight, x + tickWidth, getHeight(), barPaint);
        }

        // Each end mask is decoded once, scaled to the bar height with its aspect ratio kept, and
        // drawn over the bar's left and right ends.
        if (leftMask == null) {
            leftMask = BitmapFactory.decodeResource(getResources(), R.drawable.rs_mask_left);
            int height = (int) (barHeight);
            int width = leftMask.getWidth() * height / leftMask.getHeight();
            leftMask = Bitmap.createScaledBitmap(leftMask, width, height, true);
        }
        if (rightMask == null) {
            rightMask = BitmapFactory.decodeResource(getResources(), R.drawable.rs_mask_right);
            int height = (int) (barHeight);
            int width = rightMask.getWidth() * height / rightMask.getHeight();
            rightMask = Bitmap.createScaledBitmap(rightMask, width, height, true);
        }
        canvas.drawBitmap(leftMask, 0, getHeight() - barHeight, barPaint);
        canvas.drawBitmap(rightMask, getWidth() - rightMask.getWidth(), getHeight() - barHeight, barPaint);
    }

    /**
     * Uses segmentWidth set by drawGradientBar, so it only lays out correctly after that method
     * has run in the same onDraw.
     */
    private void drawLevelTexts(Canvas canvas) {
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setDither(true);
            textPaint.setTextSize(dpToPx(13));
        }

        for (int i = 0; i < levelTexts.length; i++) {
            // creditLevel is 1-based here: level 3 highlights the label at index 2 in white.
            if (creditLevel - 1 == i) {
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(getContext().getResources().getColor(R.color.rs_color_ff88888e));
            }
            String text = levelTexts[i];
            float textWidth = textPaint.measureText(text);
            // Centers the label in its segment: segment 100, text 40 and index 2 give x = 200 + 30
            // = 230.
            float x = i * segmentWidth + (segmentWidth - textWidth) / 2;
            canvas.drawText(text, x, dpToPx(15), textPaint);
        }
    }

    private void drawCreditIcon(Canvas canvas) {
        // The paint is set up here too, because the icon is drawn before the labels and needs the
        // text size to measure.
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setDither(true);
            textPaint.setTextSize(dpToPx(13));
        }
        if (iconWidth == 0) {
            // The icon is sized to the width of a two-character sample string plus 12dp of
            // padding, so it fits behind a two-character label.
            iconWidth = (int) (textPaint.measureText("测试") + dpToPx(12));
        }
        if (iconPaint == null) {
            iconPaint = new Paint();
        }
        Bitmap bitmap;
        if (creditLevel >= 3) {
            if (greenBitmap == null) {
                greenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rs_center_credit_green);
                int width = iconWidth;
                int height = iconWidth * greenBitmap.getHeight() / greenBitmap.getWidth();
                greenBitmap = Bitmap.createScaledBitmap(greenBitmap, width, height, true);
            }
            bitmap = greenBitmap;
        } else {
            if (grayBitmap == null) {
                grayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rs_center_credit_gray);
                int width = iconWidth;
                int height = iconWidth * grayBitmap.getHeight() / grayBitmap.getWidth();
                grayBitmap = Bitmap.createScaledBitmap(grayBitmap, width, height, true);
            }
            bitmap = grayBitmap;
        }
        if (iconOffset == 0) {
            // Centers the icon within one segment. Both bitmaps are scaled to iconWidth, so
            // caching this from whichever bitmap is drawn first holds for both.
            iconOffset = (getWidth() * 1f / levelTexts.length - bitmap.getWidth()) / 2;
        }

        // Expands to (creditLevel − 1) × segment + iconOffset; segment 100, icon 40 and level 3
        // give 30 + 100 × 2 = 230. Level 0 puts the icon one segment to the left of the view.
        canvas.drawBitmap(bitmap, iconOffset + (iconOffset * 2 + bitmap.getWidth()) * (creditLevel - 1), 0, iconPaint);
    }

    public final int dpToPx(float dpValue) {
        float scale = this.getContext().getResources().getDisplayMetrics().density;
        // Rounds half up; 6dp at density 3 gives (int) 18.5 = 18.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (levelTexts == null) {
            return;
        }
        drawGradientBar(canvas);
        drawCreditIcon(canvas);
        drawLevelTexts(canvas);

    }

    /**
     * No range check is made. Level and label index must agree for the layout to line up, so
     * values outside 0 to 5 draw past the view's edges.
     */
    public void setCreditLevel(int level) {
        creditLevel = level;
        invalidate();
    }

    /**
     * Any array that is not exactly five long is silently ignored. No invalidate is issued, so new
     * labels appear at the next redraw.
     */
    public void setCreditLevelTexts(String[] levelTexts) {
        if (levelTexts == null || levelTexts.length != 5) {
            return;
        }
        this.levelTexts = levelTexts;
    }
}
