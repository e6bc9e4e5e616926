/*
 * A fixed-width progress bar built from three children: a track, a fill whose width shows nowValue
 * out of totalCount, and a count label centred on the end of the fill. Values may be set before
 * inflation finishes; onFinishInflate picks up the children and applies them.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class CustomProcessBar extends RelativeLayout {
    public static final int BAR_WIDTH = SizeUtil.dpToPx(110);
    private int totalCount;
    private int nowValue;
    private TextView progressText;
    private View progressTrack;
    private View progressFill;
    private boolean ready;

    public CustomProcessBar(Context context) {
        super(context);
    }

    public CustomProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With totalCount 10 and nowValue 4 on a 330px bar, the fill is 132px, and a 60px label gets
     * leftMargin 102. A total of 0 gives an empty fill rather than dividing by zero, and the
     * margin is clamped at 0 so the label never starts left of the bar.
     */
    void updateProgress() {
        double percent;

        if (totalCount != 0) {
            percent = (double) nowValue / totalCount;
        } else {
            percent = 0;
        }

        int currentWidth = (int) (BAR_WIDTH * percent);
        ViewGroup.LayoutParams lp = progressFill.getLayoutParams();
        lp.width = currentWidth;
        progressText.setText(nowValue + "/" + totalCount);
        progressText.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        MarginLayoutParams mlp = (MarginLayoutParams) progressText.getLayoutParams();
        mlp.leftMargin = Math.max(currentWidth - progressText.getMeasuredWidth() / 2, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index, so the layout must list track, fill and label in this
        // order.
        progressTrack = getChildAt(0);
        progressFill = getChildAt(1);
        progressText = (TextView) getChildAt(2);
        ready = true;
        updateProgress();
    }

    public void setCountAndNowValue(int totalCount, int nowValue) {
        this.totalCount = totalCount;
        this.nowValue = nowValue;
        // Before inflation finishes, the values are only stored.
        if (ready) {
            updateProgress();
        }
    }

}
