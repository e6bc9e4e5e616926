/*
 * A draggable label placed over an image. It is a RelativeLayout holding a point icon and two text
 * views, and only one text view is visible, chosen by the direction. The view keeps its own bounds
 * in tagLeft..tagBottom, and onLayout makes the parent honour them, so every move goes through
 * those fields and layout(). A touch drag moves the bounds within the display, a tap on the point
 * flips the direction, and DragCallback is told about drags and taps and can change an edge.
 * Positions convert to and from fractions of the screen, and saved bounds let the tag snap or
 * animate back.
 */
package cn.belvivo.cccx_go.pages.mutimedia.preview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GalleyTagPositionDto;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;

public class GalleyPreviewTagView extends RelativeLayout {

    /**
     * Current bounds in parent coordinates. When all four are -1 nothing has been recorded yet,
     * and onLayout then adopts whatever the parent gives.
     */
    private int tagLeft = -1;
    private int tagTop = -1;
    private int tagRight = -1;
    private int tagBottom = -1;

    /**
     * Bounds captured at drag start or after a direction change; restorePosition returns to these.
     */
    private int savedLeft = -1;
    private int savedTop = -1;
    private int savedRight = -1;
    private int savedBottom = -1;

    private ImageView pointIcon;
    private TextView leftTagText;
    private TextView rightTagText;
    /**
     * Display size in pixels, reread on every measure. Drags are clamped to it, and the percent
     * conversions use it as their base.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Measured size of this view. Drags and direction changes keep it so they can rebuild one edge
     * from the other.
     */
    private int tagWidth;
    private int tagHeight;
    private GestureDetector gestureDetector;

    private static final int DIRECTION_LEFT = 1;
    private static final int DIRECTION_RIGHT = 2;
    private int direction;//1 left-direction;2 right-direction
    private DragCallback dragListener;
    private float downX;
    private float downY;
    /**
     * Kept so a tap outside the point can report it through onTagClick.
     */
    private String title;
    private boolean editEnable;
    /**
     * A pending position, applied once at the next measure and then cleared.
     */
    private GalleyTagPositionDto locationInfo;
    private int statusBarHeight;

    public GalleyPreviewTagView(Context context) {
        this(context, null);
    }

    public GalleyPreviewTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view starts in the right direction, so only the right label shows. The gesture detector
     * is built from the activity behind the context.
     */
    public GalleyPreviewTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_galley_tag_item, this, true);
        pointIcon = (ImageView) findViewById(R.id.iv_point);
        leftTagText = (TextView) findViewById(R.id.left_content_tag);
        rightTagText = (TextView) findViewById(R.id.right_content_tag);
        gestureDetector = new GestureDetector(ActivityUtil2.getActivity(getContext()), new TapGestureListener());
        direction = DIRECTION_RIGHT;
        leftTagText.setVisibility(View.GONE);
        rightTagText.setVisibility(View.VISIBLE);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * Both labels get the text, so a direction flip needs no second call.
     */
    public void setTagName(String tagName) {
        this.title = tagName;
        leftTagText.setText(tagName);
        rightTagText.setText(tagName);
    }

    /**
     * Switches the visible label and shifts the bounds so the point icon keeps its x. Going right
     * moves the view right by tagWidth minus the point width. With left 100, width 200 and point
     * 20, the right edge goes from 300 to 480 and the left edge to 280, so the point covers
     * 280..300 in both directions. The result is clamped to the screen, may be replaced by
     * adjustEdge, becomes the saved bounds, and is laid out at once.
     */
    public void setDirection(int direction) {
        this.direction = direction;
        if (DIRECTION_RIGHT == this.direction) {
            leftTagText.setVisibility(View.GONE);
            rightTagText.setVisibility(View.VISIBLE);
            tagRight = Math.min(tagRight + (tagWidth - pointIcon.getWidth()), screenWidth);
            tagLeft = tagRight - tagWidth;
            if (dragListener != null) {
                int hitRight = dragListener.adjustEdge(GalleyPreviewTagView.this, DIRECTION_RIGHT, tagLeft, tagTop, tagRight, tagBottom);
                if (hitRight > 0) {
                    tagRight = hitRight;
                    tagLeft = tagRight - tagWidth;
                }
            }
        } else if (DIRECTION_LEFT == this.direction) {
            leftTagText.setVisibility(View.VISIBLE);
            rightTagText.setVisibility(View.GONE);
            tagLeft = Math.max(0, tagLeft - (tagWidth - pointIcon.getWidth()));
            tagRight = tagLeft + tagWidth;
            if (dragListener != null) {
                int hitLeft = dragListener.adjustEdge(GalleyPreviewTagView.this, DIRECTION_LEFT, tagLeft, tagTop, tagRight, tagBottom);
                if (hitLeft > 0) {
                    tagLeft = hitLeft;
                    tagRight = tagLeft + tagWidth;
                }
            }
        }
        // Saving here makes a later restorePosition return to the flipped spot, not the spot
        // before the flip.
        this.savedLeft = tagLeft;
        this.savedTop = tagTop;
        this.savedRight = tagRight;
        this.savedBottom = tagBottom;

        layout(tagLeft, tagTop, tagRight, tagBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        tagWidth = getMeasuredWidth();
        tagHeight = getMeasuredHeight();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // keep the stored bounds in sync with the measured width
        if (tagLeft > -1 && tagRight > -1) {
            if (Math.abs(tagRight - tagLeft) != tagWidth) {
                // In the right direction the left edge (the point side) stays and the width grows
                // rightward; if that would pass the screen, the view is pinned to the right edge
                // instead. The left direction mirrors this, keeping the right edge and pinning at
                // 0.
                if (DIRECTION_RIGHT == direction) {
                    if (tagLeft + tagWidth > screenWidth) {
                        tagRight = screenWidth;
                        tagLeft = tagRight - tagWidth;
                    } else {
                        tagRight = tagLeft + tagWidth;
                    }
                    if (dragListener != null) {
                        int hitRight = dragListener.adjustEdge(GalleyPreviewTagView.this, DIRECTION_RIGHT, tagLeft, tagTop, tagRight, tagBottom);
                        if (hitRight > 0) {
                            tagRight = hitRight;
                            tagLeft = tagRight - tagWidth;
                        }
                    }
                } else if (DIRECTION_LEFT == direction) {
                    if (tagRight - tagWidth < 0) {
                        tagRight = tagWidth;
                        tagLeft = 0;
                    } else {
                        tagLeft = tagRight - tagWidth;
                    }
                    if (dragListener != null) {
                        int hitLeft = dragListener.adjustEdge(GalleyPreviewTagView.this, DIRECTION_LEFT, tagLeft, tagTop, tagRight, tagBottom);
                        if (hitLeft > 0) {
                            tagLeft = hitLeft;
                            tagRight = tagLeft + tagWidth;
                        }
                    }
                }
            }
        }
        // A pending position overrides the bounds computed above. setDirection first picks the
        // label, because the percent conversions depend on the direction, and then the percents
        // give the new bounds.
        if (locationInfo != null) {
            setDirection(locationInfo.getDirection());
            if (DIRECTION_RIGHT == direction) {
                tagLeft = percentToLeft(locationInfo.getLabelX());
                tagTop = percentToTop(locationInfo.getLabelY());
                tagRight = tagLeft + getMeasuredWidth();
                tagBottom = tagTop + getMeasuredHeight();
            } else if (DIRECTION_LEFT == direction) {
                tagLeft = percentToLeft(locationInfo.getLabelX());
                tagTop = percentToTop(locationInfo.getLabelY());
                tagRight = tagLeft + getMeasuredWidth();
                tagBottom = tagTop + getMeasuredHeight();
            }
            layout(tagLeft, tagTop, tagRight, tagBottom);
            // Cleared so the position is applied only once, not on every later measure.
            locationInfo = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // First pass: the bounds the parent gives become this view's own.
        if (-1 == tagLeft
                && -1 == tagTop
                && -1 == tagRight
                && -1 == tagBottom) {
            tagLeft = l;
            tagTop = t;
            tagRight = r;
            tagBottom = b;
            super.onLayout(changed, l, t, r, b);
        } else if (l == tagLeft && t == tagTop && r == tagRight && b == tagBottom) {
            super.onLayout(changed, l, t, r, b);
        } else {
            // Overrides the parent's placement. layout() with the stored bounds re-enters
            // onLayout, which then takes the matching branch above.
            layout(tagLeft, tagTop, tagRight, tagBottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editEnable) {
            return super.onTouchEvent(event);
        }
        // Touches are ignored while the restore animation runs, so a drag and the animation never
        // write the bounds at the same time.
        if (null != animator && animator.isRunning()) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event, so it can report single taps alongside the drag handling
        // below.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                onDragStart();
                break;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to this view, which moves with each layout. dx is
                // therefore the offset from the current position, not the total drag. Moves of 3
                // px or less on both axes are ignored.
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > 3 || Math.abs(dy) > 3) {
                    tagLeft = (int) (dx + getLeft());
                    tagRight = tagLeft + tagWidth;
                    tagTop = (int) (getTop() + dy);
                    tagBottom = tagTop + tagHeight;
                    // Clamp to the display while keeping the width and height fixed.
                    if (tagLeft < 0) {
                        tagLeft = 0;
                        tagRight = tagLeft + tagWidth;
                    } else if (tagRight > screenWidth) {
                        tagRight = screenWidth;
                        tagLeft = tagRight - tagWidth;
                    }
                    if (tagTop < 0) {
                        tagTop = 0;
                        tagBottom = tagTop + tagHeight;
                    } else if (tagBottom > screenHeight) {
                        tagBottom = screenHeight;
                        tagTop = tagBottom - tagHeight;
                    }
                    layout(tagLeft, tagTop, tagRight, tagBottom);
                    notifyDragging(tagLeft, tagTop, tagRight, tagBottom);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyDragEnd(tagLeft, tagTop, tagRight, tagBottom);
                break;
            default:
                break;
        }
        // Every event is consumed while editing, so the whole gesture arrives here.
        return true;
    }

    /**
     * Records where the drag began, so restorePosition can put the tag back there.
     */
    private void onDragStart() {
        if (dragListener != null) {
            dragListener.onTouchDown();
        }
        this.savedLeft = getLeft();
        this.savedTop = getTop();
        this.savedRight = getRight();
        this.savedBottom = getBottom();
    }

    private void notifyDragging(int l, int t, int r, int b) {
        if (dragListener != null) {
            dragListener.onDragging(GalleyPreviewTagView.this, l, t, r, b);
        }
    }

    private void notifyDragEnd(int l, int t, int r, int b) {
        if (dragListener != null) {
            dragListener.onDragEnd(GalleyPreviewTagView.this, l, t, r, b);
        }
    }


    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (dragListener != null) {
                // Only the x range of the point icon is tested. A tap there flips the direction;
                // any other tap reports the title.
                if (e.getX() >= pointIcon.getLeft()
                        && e.getX() < pointIcon.getRight()) {
                    if (DIRECTION_RIGHT == direction) {
                        setDirection(DIRECTION_LEFT);
                    } else if (DIRECTION_LEFT == direction) {
                        setDirection(DIRECTION_RIGHT);
                    }
                } else {
                    dragListener.onTagClick(GalleyPreviewTagView.this, title);
                }
            } else {
                // Without a listener, taps fall back to the default handling.
                return super.onSingleTapUp(e);
            }
            return true;
        }

    }

    public static interface DragCallback {

        /**
         * Called on every ACTION_DOWN while editing, before the start bounds are saved.
         */
        void onTouchDown();

        /**
         * works only when #setEditEnable(true)
         */
        void onDragging(GalleyPreviewTagView self, int l, int t, int r, int b);


        /**
         * works only when #setEditEnable(true)
         */
        void onDragEnd(GalleyPreviewTagView self, int l, int t, int r, int b);

        /**
         * Called when the tag is tapped outside the point icon.
         */
        void onTagClick(GalleyPreviewTagView self, String title);

        /**
         * Called after the direction-dependent bounds are computed.
         *
         * @return >0 replaces the edge on the direction side; <= 0 keeps the bounds
         */
        int adjustEdge(GalleyPreviewTagView self, int direction, int l, int t, int r, int b);
    }


    /**
     * With true, animates from the current bounds back to the saved ones. With false, it jumps
     * there and makes the saved bounds current.
     */
    public void restorePosition(boolean animator) {
        if (animator) {
            animateToSavedPosition();
        } else {
            tagLeft = savedLeft;
            tagTop = savedTop;
            tagRight = savedRight;
            tagBottom = savedBottom;
            layout(savedLeft, savedTop, savedRight, savedBottom);
        }
    }

    public int getDirection() {
        return direction;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the centre of the point icon as a fraction of the screen width. The icon sits at the
     * left edge in the right direction and at the right edge otherwise. Integer halving drops an
     * odd pixel.
     */
    public double getLeftPercent() {
        if (DIRECTION_RIGHT == getDirection()) {
            return (getLeft() + pointIcon.getWidth() / 2) * 1.0f / screenWidth;
        } else {
            return (getRight() - pointIcon.getWidth() / 2) * 1.0f / screenWidth;
        }
    }

    /**
     * Inverse of getLeftPercent, using measured sizes so it works before layout. With screen 1080,
     * percent 0.5, point 40 and view 200, the right direction gives 540 - 20 = 520. The left
     * direction gives 540 + 20 - 200 = 360, so the right edge at 560 puts the point centre at 540.
     */
    public int percentToLeft(double percent) {
        if (DIRECTION_RIGHT == getDirection()) {
            return (int) (screenWidth * percent - pointIcon.getMeasuredWidth() / 2);
        } else {
            return (int) (screenWidth * percent + pointIcon.getMeasuredWidth() / 2 - getMeasuredWidth());
        }
    }

    /**
     * The base adds the status bar height, matching getTopPercent. With screen 1920, status bar
     * 80, percent 0.25 and point 40: 2000 * 0.25 - 20 = 480.
     */
    public int percentToTop(double percent) {
        return (int) (((screenHeight + statusBarHeight) * percent) - pointIcon.getMeasuredHeight() / 2);
    }

    public double getTopPercent() {
        return (getTop() + pointIcon.getHeight() / 2) * 1.0f / (screenHeight + statusBarHeight);
    }

    /**
     * Takes effect at the next onMeasure, which has the measured sizes the conversion needs.
     */
    public void setLocationInfo(GalleyTagPositionDto locationInfo) {
        this.locationInfo = locationInfo;
    }

    /**
     * The click listener is set whatever the flag. It fires only when editing is off, because
     * onTouchEvent then falls through to the default handling; while editing, every event is
     * consumed before it.
     */
    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage(getResources().getString(R.string.go_add_tag_click_un_support));
            }
        });
    }

    public void setDragListener(DragCallback dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Kept so onTouchEvent can tell whether a restore is running.
     */
    private ValueAnimator animator;

    /**
     * Interpolates each edge linearly from its start to its saved value over the animator's
     * default duration. The start values are copied into finals because the tag fields change on
     * every frame. At value 1 the product is exact, so the animation ends exactly on the saved
     * bounds.
     */
    private void animateToSavedPosition() {
        animator = ValueAnimator.ofFloat(0, 1);
        final int startLeft = tagLeft;
        final int startTop = tagTop;
        final int startRight = tagRight;
        final int startBottom = tagBottom;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                tagLeft = startLeft - ((int) ((startLeft - savedLeft) * value));
                tagTop = startTop - ((int) ((startTop - savedTop) * value));
                tagRight = startRight - ((int) ((startRight - savedRight) * value));
                tagBottom = startBottom - ((int) ((startBottom - savedBottom) * value));
                layout(tagLeft, tagTop, tagRight, tagBottom);
            }
        });
        animator.start();
    }
}
