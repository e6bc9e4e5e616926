/*
 * Draws a row of star drawables for a rating and, when the clickAble attribute is true, lets a tap
 * pick a whole-number rating. Attributes are read once in initAttributes. onMeasure derives the
 * star size and left offset, which both onDraw and calculateRating use, so touch mapping depends
 * on a finished measure pass. setStarNumber stores the mark, notifies the listener and
 * invalidates; onDraw then paints empty stars in every slot and filled ones over them.
 */
package cn.belvivo.taxi.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import resources.module.attrs.Styleable;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class RatingStar extends View {

    private Drawable emptyStar;
    private Drawable notBadStar;
    private Drawable badStar;
    private int starDistance = 0;//星星之间的距离
    private int starCount = 5;//星星的个数
    //单个星星的宽度
    private int starWidth;
    private int starOffsetX;//距离左边的距离
    private float starMark = 0;//当前评分
    private boolean clickable;//是否可点击
    private RatingStarChangeListener changeListener;
    /**
     * Kept for the SizeUtil.dpToPx call in onMeasure; it is assigned after initAttributes runs.
     */
    private Context context;
    public RatingStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        this.context = context;
    }

    /**
     * Splits the row at the midpoint of each gap: boundary k is starOffsetX + k*starWidth +
     * (2k-1)*(starDistance/2). Example: offset 0, width 100, distance 20 gives boundaries 110,
     * 230, 350…; x 110 returns 1 and x 111 returns 2. Any x past the fourth boundary returns 5.
     */
    private int calculateRating(int x) {
        if (x <= starOffsetX + starWidth + starDistance / 2) {
            return 1;
        } else if (x > starWidth + starOffsetX + starDistance / 2 && x <= starOffsetX + starWidth * 2 + (starDistance / 2) * 3) {
            return 2;
        } else if (x > starOffsetX + starWidth * 2 + (starDistance / 2) * 3 && x <= starOffsetX + starWidth * 3 + (starDistance / 2) * 5) {
            return 3;
        } else if (x > starOffsetX + starWidth * 3 + (starDistance / 2) * 5 && x <= starOffsetX + starWidth * 4 + (starDistance / 2) * 7) {
            return 4;
        } else if (x > starOffsetX + starWidth * 4 + (starDistance / 2) * 7 && x <= starOffsetX + starWidth * 5 + (starDistance / 2) * 8) {
            return 5;
        }
        return 5;
    }

    //初始化属性
    private void initAttributes(Context context, AttributeSet attrs) {
        // This is View's own clickable flag. The separate clickable field read below is what
        // decides whether a touch changes the rating.
        setClickable(true);
        // All reads must happen before recycle() at the end, which hands the TypedArray back.
        TypedArray t = context.obtainStyledAttributes(attrs, Styleable.RatingBar);
        starDistance = (int)t.getDimension(Styleable.RatingBar_starDistance, 0);
        starCount = t.getInteger(Styleable.RatingBar_starCount, 5);
        // A missing drawable attribute leaves its field null, and then onDraw paints nothing at
        // all.
        emptyStar = t.getDrawable(Styleable.RatingBar_starEmpty);
        notBadStar = t.getDrawable(Styleable.RatingBar_starNotBad);
        badStar = t.getDrawable(Styleable.RatingBar_starBad);
        clickable = t.getBoolean(Styleable.RatingBar_clickAble, false);
        t.recycle();
    }

    public float getStarMark() {
        return starMark;
    }

    public RatingStar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (notBadStar != null
             && emptyStar != null
             && badStar != null) {//三种星星图片都存在时才绘制
            for (int i = 0; i < starCount; i++) {//绘制空的星星
                // Slot i starts at starOffsetX + i*(starDistance + starWidth). Top is 0 and height
                // equals starWidth, so every star is square.
                emptyStar.setBounds(starOffsetX + (starDistance + starWidth) * i, 0,starOffsetX + (starDistance + starWidth) * i + starWidth, starWidth);
                emptyStar.draw(canvas);
            }
            if (starMark > 0) {//有评分时绘制评分星星
                notBadStar.setBounds(starOffsetX + (starDistance + starWidth) * 0, 0, starOffsetX + (starDistance + starWidth) * 0 + starWidth, starWidth);
                notBadStar.draw(canvas);//至少显示1颗星
                // Rounds half up. 3.5 gives 4 slots and 3.4 gives 3.
                int size = Math.round(starMark);

                for (int i=1; i<size; i++) {

                    // The last filled slot uses badStar only when the view is read-only, the slot
                    // is the fourth or later, and the mark was rounded up. Example: 3.5 gives size
                    // 4, and i = 3 gets badStar. With 3.4 the loop stops at i = 2, so every filled
                    // star is notBadStar.
                    if (i >= 3 && !clickable && i == size - 1 && size > starMark) {
                        badStar.setBounds(starOffsetX + (starDistance + starWidth) * i, 0, starOffsetX + (starDistance + starWidth) * i + starWidth, starWidth);
                        badStar.draw(canvas);
                    } else {
                        notBadStar.setBounds(starOffsetX + (starDistance + starWidth) * i, 0,starOffsetX + (starDistance + starWidth) * i + starWidth, starWidth);
                        notBadStar.draw(canvas);
                    }
                }
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量后宽度
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int minWidth = SizeUtil.dpToPx(302, context);
        // When the view is wider than minWidth, stars are sized to fit minWidth and the row is
        // centred by half the excess. Example: width 1000, minWidth 906, distance 0, five stars
        // gives starWidth min(height, 181) and offset 47. Capping by height keeps stars inside the
        // view.
        if(measuredWidth - minWidth > 0){
            starWidth = Math.min(measuredHeight, (minWidth - (starCount - 1) * starDistance) / starCount);
            starOffsetX = (measuredWidth - minWidth) / 2;
        }else{
            // On narrower views the stars start at the left edge.
            starWidth = Math.min(measuredHeight, (measuredWidth - (starCount - 1) * starDistance) / starCount);
            starOffsetX = 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-clickable bar falls back to View's default touch handling, so the rating stays
        // fixed.
        if (!clickable) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();

        // Clamps x into 0..measuredWidth before mapping it to a star.
        if (x < 0) {
            x = 0;
        }
        if (x > getMeasuredWidth()) {
            x = getMeasuredWidth();
        }

        // Only ACTION_DOWN sets a rating. Moves and ups are consumed by the final return true but
        // change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int rating = calculateRating(x);

                if (5 >= rating && rating >= 0 ) {
                    int starNumber = 1;
                    if (rating > 0) {
                        // Caps the result by starCount, so a bar configured with three stars never
                        // gets a mark above 3.
                        starNumber = Math.min(rating, starCount);
                    }
                    setStarNumber(starNumber);
                }
                break;
        }
        return true;

    }

    public void setOnChangeListener(RatingStarChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Fires the listener on every call, including programmatic ones and calls that leave the value
     * unchanged; invalidate schedules the redraw.
     */
    public void setStarNumber(float starNumber) {
        starMark = starNumber;
        RatingStarChangeListener listener = changeListener;
        if (listener != null) {
            listener.onRatingChanged(starNumber);
        }

        invalidate();
    }

    public interface RatingStarChangeListener {
        void onRatingChanged(float rating);
    }
}
