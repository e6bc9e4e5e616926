/*
 * Five-star rating bar on a 0 to 10 scale, two points per star. The constructor reads star images
 * and spacing from XML and builds five StarScoreView children once. setScore splits a score across
 * the children in order, and tapping a star sets the score to that star's full value and notifies
 * the listener. Later methods cast every child to StarScoreView, so no other child views may be
 * added.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.belvivo.cccx_go.R;

/**
 * 五星评分
 */
public class StarLayoutView extends LinearLayout {
    /**
     * Last score applied by setScore; taps and calls from code both go through it.
     */
    private float score = 0f;
    private int yellowStarRes;
    private int grayStarRes;
    private int transparentStarRes;
    private int starMargin;
    private OnScoreChangeListener scoreListener;

    public StarLayoutView(Context context) {
        this(context,null);
    }

    public StarLayoutView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public StarLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.StarLayoutView, defStyleAttr, 0);
        yellowStarRes = attr.getResourceId(R.styleable.StarLayoutView_yellow_star_res, 0);
        grayStarRes = attr.getResourceId(R.styleable.StarLayoutView_gray_star_res, 0);
        transparentStarRes = attr.getResourceId(R.styleable.StarLayoutView_transparent_star_res, 0);
        starMargin = attr.getDimensionPixelSize(R.styleable.StarLayoutView_starMargin, 0);
        attr.recycle();
        initStars();
    }

    private void initStars() {
        setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            StarScoreView starScoreView = new StarScoreView(getContext());
            // Custom images are applied only when all three resources are given; otherwise each
            // star keeps its built-in images.
            if (yellowStarRes != 0 && grayStarRes != 0 && transparentStarRes != 0) {
                starScoreView.setOverlapRes(yellowStarRes, grayStarRes, transparentStarRes);
            }
            if (starMargin != 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = starMargin;
                starScoreView.setLayoutParams(layoutParams);
            }
            final int finalI = i;
            starScoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap changes nothing unless a listener is set; tapping the third star
                    // yields (2+1)*2 = 6.
                    if (scoreListener != null) {
                        int score = (finalI + 1) * 2;
                        StarLayoutView.this.setScore(score);
                        scoreListener.onScoreChanged(score);
                    }
                }
            });
            starScoreView.setScore(0f);
            addView(starScoreView);
        }
    }

    /**
     * Replaces the images on every existing star, and requestLayout follows because each star
     * measures itself from its image size.
     */
    public void setImageResource(int yellowStarRes, int grayStarRes, int transparentStarRes) {
        this.yellowStarRes = yellowStarRes;
        this.grayStarRes = grayStarRes;
        this.transparentStarRes = transparentStarRes;
        for (int i = 0; i < getChildCount(); i++) {
            StarScoreView starScoreView = (StarScoreView)getChildAt(i);
            starScoreView.setOverlapRes(yellowStarRes, grayStarRes, this.transparentStarRes);
        }
        requestLayout();
    }

    public void setStarMarginLeft(int starMargin) {
        this.starMargin = starMargin;
        for (int i = 0;i < getChildCount();i ++) {
            // The first star's margin is left as it is.
            if (i == 0) continue;
            View childView = getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            layoutParams.leftMargin = starMargin;
            childView.setLayoutParams(layoutParams);
        }
    }

    public float getScore() {
        return score;
    }

    public void setScore(float scoreX) {
        // An equal score returns early, so repeated taps on the same star redraw nothing.
        if (score == scoreX) return;
        float scoreI =  scoreX;
        // Each star takes up to 2 points and the rest carries on to the next: a score of 5 gives
        // 2, 2, 1, 0, 0, negative leftovers clamp to 0, and anything from 10 up fills all five.
        for (int i = 0;i < getChildCount();i++) {
            StarScoreView child = (StarScoreView)getChildAt(i);
            if (scoreI >= 2){
                child.setScore(2f);
            }else if (scoreI <= 0){
                child.setScore(0f);
            } else {
                child.setScore(scoreI);
            }
            scoreI -= 2f;
        }
        postInvalidate();
        score = scoreX;
    }

    public StarLayoutView setOnScoreChangeListener(OnScoreChangeListener scoreListener) {
        this.scoreListener = scoreListener;
        return this;
    }

    public interface OnScoreChangeListener {
        void onScoreChanged(int score);
    }
}
