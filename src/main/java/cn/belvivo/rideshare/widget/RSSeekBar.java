/*
 * Slider made of an inflated layout: a bar with an indicator (icon plus label) that moves along
 * it. onLayout caches the bar's horizontal bounds and the indicator's vertical band. Touches
 * inside that area move the indicator, and moveThumbTo clamps it to the bar, centres it on the
 * finger and asks the formatter for the label text of a 0–100 progress value. The cached bounds
 * are zero until the first layout pass, so setPercent waits 100 ms before placing the indicator.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;

/*
 滑动条
 */
public class RSSeekBar extends FrameLayout {


    /**
     * Inflated without a parent and then added as this frame's only child.
     */
    public View root;


    public LinearLayout indicatorLayout;
    public ImageView indicatorIcon;
    public TextView contentText;
    public View barLayout;
    public View barView;

    /**
     * x coordinate of the indicator's centre. It is kept across layout passes once the indicator
     * has been moved.
     */
    private float thumbPosition;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    /**
     * Widens the touch-down hit zone past both ends of the bar.
     */
    private int indicatorWidth;//指示器宽度
    /**
     * Once true, onLayout puts the indicator back at thumbPosition, so a relayout does not return
     * it to its XML position.
     */
    private boolean thumbMoved;

    private int barWidth;

    private ProgressFormatter formatter;

    public RSSeekBar(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Rounds half up. Example: 67 dp at density 2.75 gives 184.25 + 0.5, which becomes 184.
     */
    public static int dpToPx(float value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Maps an x inside the bar to a percent rounded half up. Example: with minX 40 and barWidth
     * 600, x = 343 gives 50.5 + 0.5, which becomes 51.
     */
    private int xToProgress(float posX){
        float lPosX= minX;
        float progress=(posX- lPosX)*100/barWidth;
        return (int) (progress+0.5f);
    }


    private void initViews() {

        root = LayoutInflater.from(getContext()).inflate(R.layout.rs_widget_seekbar, null, false);

        indicatorLayout =root.findViewById(R.id.rs_widget_seekbar_ll_indicator);;
        indicatorIcon = root.findViewById(R.id.rs_widget_seekbar_iv_indicator);

        contentText = root.findViewById(R.id.rs_widget_seekbar_tv_content);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        contentText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        barLayout = root.findViewById(R.id.rs_widget_seekbar_ll_bar);
        barView = root.findViewById(R.id.rs_widget_seekbar_v_bar);


        // The slider is 67 dp tall, pinned to the bottom of this frame.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(67));
        layoutParams.gravity = Gravity.BOTTOM;

        addView(root, layoutParams);
    }

    /**
     * Clamps x to [minX, maxX] and moves the indicator with layout() directly, which does not
     * trigger a full layout pass. The label changes only when a formatter is set.
     */
    private void moveThumbTo(float x) {
        float lPosX = x;
        if (lPosX < minX) {
            lPosX = minX;
        } else if (lPosX > maxX) {
            lPosX = maxX;
        }

        thumbPosition = lPosX;
        thumbMoved = true;
        indicatorLayout.layout((int) (thumbPosition - indicatorLayout.getMeasuredWidth() / 2), indicatorLayout.getTop(),
            (int) (thumbPosition + indicatorLayout.getMeasuredWidth() / 2), indicatorLayout.getBottom());

        if(formatter!=null){
            contentText.setText(formatter.format(xToProgress(thumbPosition)));
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The bar's bounds come from its x position and measured width, and they are refreshed on
        // every layout pass.
        barWidth=barLayout.getMeasuredWidth();

        minX = barLayout.getX();
        maxX = minX+ barLayout.getMeasuredWidth();

        minY = indicatorLayout.getY();
        maxY = minY + indicatorLayout.getMeasuredHeight();


        indicatorWidth=indicatorIcon.getMeasuredWidth();

        if (thumbMoved) {
            indicatorLayout.layout((int) (thumbPosition - indicatorLayout.getMeasuredWidth() / 2), indicatorLayout.getTop(),
                (int) (thumbPosition + indicatorLayout.getMeasuredWidth() / 2), indicatorLayout.getBottom());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float downX = event.getX();
        float downY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // A touch-down counts only inside the indicator's vertical band and within the bar
                // widened by the icon width. Returning true claims the gesture, so the later move
                // and up events arrive here.
                if (downX >= minX-indicatorWidth && downX <= maxX+indicatorWidth && downY >= minY && downY <= maxY) {
                    moveThumbTo(downX);
                    return true;
                }
                break;
            // Move and up events follow the finger without a bounds check, because moveThumbTo
            // clamps the position.
            case MotionEvent.ACTION_MOVE:
                moveThumbTo(downX);
                break;
            case MotionEvent.ACTION_UP:
                moveThumbTo(downX);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setListener(ProgressFormatter formatter) {
        this.formatter = formatter;
    }


    /**
     * Percents of zero or less keep the current thumbPosition, which moveThumbTo then clamps, so 0
     * at start lands on minX. Example: with minX 40, barWidth 600 and 25%, the position is 190.
     */
    public void setPercent(final int percent){

        //移动指示器
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (percent>0){
                    thumbPosition =(minX+barWidth*percent/100f);
                }
                moveThumbTo(thumbPosition);
            }
        },100);
    }



    /**
     * Receives the value from xToProgress, which is 0 to 100 when the cached bounds match the bar.
     */
    public interface ProgressFormatter{
        String format(int progress);
    }

    public RSSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RSSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
