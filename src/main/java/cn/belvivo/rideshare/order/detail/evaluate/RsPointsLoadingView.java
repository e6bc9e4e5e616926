/*
 * RelativeLayout that switches among three states. In content state the children are visible and
 * nothing extra is drawn. In loading state the children are gone and three dots are drawn, with
 * the dark one moving every speed ms. In error state the children are gone and a centred message
 * is drawn. startLoading, showError and showContent set the state, start or cancel the animation
 * Runnable, and toggle child visibility and clickability. onMeasure caches the dot positions that
 * onDraw reads. A click in error state calls startLoading and then RetryListener.reTry.
 */
package cn.belvivo.rideshare.order.detail.evaluate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

/**
 * 三点加载组件
 */

public class RsPointsLoadingView extends RelativeLayout {
	public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FF9B9BA5");

	private String	errorMessage;
	private int		backgroundRes;
	/**
	 * The view starts in content state, so the children show and nothing is drawn until
	 * startLoading or showError runs.
	 */
	private int		state      = STATE_CONTENT;
	/**
	 * Cycles 0, 1, 2 and selects which of the three dots is drawn dark.
	 */
	private int		frame      = 0;
	private float	centerY;
	private float	dot1X;
	private float	dot2X;
	private float	dot3X;
	private int		textSize;
	/**
	 * Per instance, so each view keeps the spacing and radius from its own attributes.
	 */
	private int		dotSpacing;
	private int		dotRadius;
	/**
	 * Milliseconds between animation frames.
	 */
	private int       speed      = 200;
	private int       textColor  = DEFAULT_TEXT_COLOR;
	private Paint	lightDotPaint;
	private Paint   darkDotPaint;
	private Paint   textPaint;
	private static final int STATE_CONTENT = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_ERROR = 2;

	private RetryListener retryListener;

	public interface RetryListener {
		void reTry();
	}

	public RsPointsLoadingView(Context context) {
		this(context, null);
	}

	public RsPointsLoadingView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RsPointsLoadingView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RsPointsLoadingView, defStyleAttr, 0);

		// Defaults are converted from dp first; the loop below overrides only the attributes
		// actually present in the layout.
		textSize = DensityUtil.dpToPx(14.0F);
		dotRadius = DensityUtil.dpToPx(4.0F);
		dotSpacing = DensityUtil.dpToPx(6.0F);
		backgroundRes = typedArray.getResourceId(R.styleable.RsPointsLoadingView_rs_drawable, 0);

		int count = typedArray.getIndexCount();
		for (int i = 0; i < count; i ++) {
			int attr = typedArray.getIndex(i);
			if (attr == R.styleable.RsPointsLoadingView_rs_textSize) {
				textSize = typedArray.getDimensionPixelSize(attr, 14);
			} else if(attr == R.styleable.RsPointsLoadingView_rs_radius) {
				dotRadius = typedArray.getDimensionPixelOffset(attr, 4);
			} else if (attr == R.styleable.RsPointsLoadingView_rs_space) {
				dotSpacing = typedArray.getDimensionPixelOffset(attr, 6);
			} else if (attr == R.styleable.RsPointsLoadingView_rs_speed) {
				speed = typedArray.getInt(attr, 200);
			} else if (attr == R.styleable.RsPointsLoadingView_rs_textColor) {
				textColor = typedArray.getInt(attr, DEFAULT_TEXT_COLOR);
			} else if (attr == R.styleable.RsPointsLoadingView_rs_errorMessage) {
				errorMessage = typedArray.getString(attr);
			}

		}
		typedArray.recycle();

		// Without rs_drawable the background is plain white.
		if (backgroundRes == 0) {
			setBackgroundColor(Color.WHITE);
		} else {
			setBackgroundResource(backgroundRes);
		}

		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);

		darkDotPaint = new Paint();
		darkDotPaint.setStrokeWidth(1);
		darkDotPaint.setColor(Color.parseColor("#9B9BA5"));
		darkDotPaint.setAntiAlias(true);

		lightDotPaint = new Paint();
		lightDotPaint.setStrokeWidth(1);
		lightDotPaint.setColor(Color.parseColor("#e1e1e4"));
		lightDotPaint.setAntiAlias(true);

		// The fallback message is set before it is measured below for the minimum size.
		if (TextUtils.isEmpty(errorMessage)) {
			errorMessage = getResources().getString(cn.belvivo.rideshare.R.string.rs_loading_failed_click_to_reload);
		}

		Rect rect = DensityUtil.getTextRect(textPaint, errorMessage);

		// Only fills in a minimum the layout left at 0. Example: with a 4px radius the dots need
		// 8px, so the taller of that and the text wins.
		if (getMinimumHeight() == 0) {
			setMinimumHeight(Math.max(rect.height(), dotRadius << 1));
		}

		if (getMinimumWidth() == 0) {
			// Example: radius 4px and spacing 6px give (24 + 6) * 2 = 60px, compared with the text
			// width.
			setMinimumWidth(Math.max(rect.width(), (dotRadius * 6 + dotSpacing) << 1));
		}

		setOnClickListener(new ThrottledClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing except in error state; the state methods also toggle
				// clickability to match.
				if (state != STATE_ERROR) {
					return;
				}

				// Loading starts before reTry, so a listener that calls showContent or showError
				// at once is not overwritten afterwards.
				startLoading();

				if (retryListener != null) {
					retryListener.reTry();
				}
			}
		}));
	}

	private float getP1X() {
		// Each outer dot sits one diameter plus spacing from the middle, which leaves a gap of
		// exactly dotSpacing between dot edges. Example: width 100, radius 4 and spacing 6 give
		// centres 36, 50 and 64.
		return getMeasuredWidth() / 2 - dotSpacing - (dotRadius << 1);
	}
	private float getP2X() {
		return getMeasuredWidth() / 2;
	}
	private float getP3X() {
		return getMeasuredWidth() / 2 + dotSpacing + (dotRadius << 1);
	}
	private float getPY() {
		return getMeasuredHeight() / 2;
	}

    /**
     * Only the text is stored. It appears on the next draw, and the minimum size computed in the
     * constructor stays as it was.
     */
    public RsPointsLoadingView setErrorMessage(String message) {
        errorMessage = message;
        return this;
    }

	private void drawMessage(Canvas canvas) {
		// The bounds are measured on every draw, so a message set later is still centred.
		Rect rect = DensityUtil.getTextRect(textPaint, errorMessage);
		canvas.drawText(errorMessage, getTextX(rect), getTextY(rect), textPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (state) {
			case STATE_ERROR:
				drawMessage(canvas);
				break;
			case STATE_LOADING:
				drawDots(canvas);
				break;
			default:
				break;
		}
	}

	/**
	 * Each run advances the frame, wrapping 2 back to 0, redraws, and reposts itself. The loop
	 * continues until a state method removes it.
	 */
	Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			frame++;
			if (frame > 2) {
				frame = 0;
			}
			invalidate();
			scheduleAnimation(speed);
		}
	};

	private float getTextX(Rect rect) {
		return (getWidth() - rect.width()) / 2;
	}

	private float getTextY(Rect rect) {
		// Places the baseline half the text height below the middle. Example: height 40 and text
		// height 14 give 27.
		return (getHeight() + rect.height()) / 2;

	}

	private void drawDots(Canvas canvas) {
		switch (frame) {
			case 0:
				canvas.drawCircle(dot1X, centerY, dotRadius, darkDotPaint);
				canvas.drawCircle(dot2X, centerY, dotRadius, lightDotPaint);
				canvas.drawCircle(dot3X, centerY, dotRadius, lightDotPaint);
				break;
			case 1:
				canvas.drawCircle(dot1X, centerY, dotRadius, lightDotPaint);
				canvas.drawCircle(dot2X, centerY, dotRadius, darkDotPaint);
				canvas.drawCircle(dot3X, centerY, dotRadius, lightDotPaint);
				break;
			case 2:
				canvas.drawCircle(dot1X, centerY, dotRadius, lightDotPaint);
				canvas.drawCircle(dot2X, centerY, dotRadius, lightDotPaint);
				canvas.drawCircle(dot3X, centerY, dotRadius, darkDotPaint);
				break;
		}
	}

	private void scheduleAnimation(int duration) {
		postDelayed(animationRunnable, duration);
	}

	private void setChildrenVisibility(int visibility) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).setVisibility(visibility);
		}
	}

    public void startLoading() {
		// Removing any pending run first keeps repeated calls from posting a second loop that
		// would double the frame rate.
		removeCallbacks(animationRunnable);
		setClickable(false);
        state = STATE_LOADING;
        setChildrenVisibility(GONE);
        // A delay of 0 runs the first frame immediately. frame is not reset, so the animation
        // resumes one step after where it last stopped.
        scheduleAnimation(0);
		// A new layout pass runs onMeasure, which refreshes the cached dot positions.
		requestLayout();
    }

    public void showError() {
	    state = STATE_ERROR;
	    removeCallbacks(animationRunnable);
        setChildrenVisibility(GONE);
        // The redraw is needed so onDraw paints the message for the new state.
        invalidate();
		setClickable(true);
    }

    public void showContent() {
	    state = STATE_CONTENT;
        removeCallbacks(animationRunnable);
        setChildrenVisibility(VISIBLE);
		setClickable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    // Cached here so onDraw does no position arithmetic; the values follow the size of the
	    // latest measure pass.
	    centerY = getPY();
	    dot1X = getP1X();
	    dot2X = getP2X();
	    dot3X = getP3X();
    }

	public void setRetryListener(RetryListener retryListener) {
		this.retryListener = retryListener;
	}
}
