/*
 * Tab strip for the message pages that can draw a filled dot beside each tab title. setViewPager
 * creates one false flag per title, and setPointVisibility changes a flag and asks for a redraw.
 * After the normal tab drawing, onDraw paints a dot for each tab whose flag is true.
 */
package cn.belvivo.cccx_go.pages.personal.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.main.HomeSlidingTabView;
import cn.belvivo.cccx_go.widgets.slidingtab.SlidingTabLayout;
import cn.belvivo.common.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class GoMessageSlidingTab extends SlidingTabLayout {

    Map<Integer, Boolean> pointVisibility;
    Paint circlePaint;

    public GoMessageSlidingTab(Context context) {
        super(context);
    }

    public GoMessageSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoMessageSlidingTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initTab(Context context){
        // Tab views come from HomeSlidingTabView. The dot paint is set up here once, as an
        // anti-aliased fill in go_color_fc5153.
        tabView = new HomeSlidingTabView(context);
        setSelectTextColor(R.color.go_color_28282D);
        setNormalTextColor(R.color.im_read);
        setTabTextSize(16);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.go_color_fc5153));
    }

    @Override
    public void setSingleTabWidth(int singleTabWidth) {
        // The requested width is ignored and each tab is a third of the screen width, for example
        // 360 px on a screen 1080 px wide.
        super.setSingleTabWidth(getResources().getDisplayMetrics().widthPixels / 3);
    }

    @Override
    public void setViewPager(ViewPager viewPager, int titleCount) {
        super.setViewPager(viewPager, titleCount);
        // A new map is made on every setViewPager call, so all dots are hidden again after
        // rebinding.
        pointVisibility = new HashMap<>();
        for (int i = 0; i < titleCount; i++) {
            pointVisibility.put(i, false);
        }
    }

    /**
     * 在onDraw中绘制小点
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointVisibility != null) {
            for (int i = 0; i < tabView.getChildCount(); i++) {
                TextView tabAt = (TextView) tabView.getChildAt(i);
                if (pointVisibility.get(i)) {
                    // The dot's centre sits a quarter of a tab width left of the tab's right edge
                    // and a quarter of the tab's height below its top, with a 5 dp radius.
                    // Example: a tab ending at 720 with a tab width of 360 puts the dot at x =
                    // 630.
                    float v = (float) (tabAt.getRight() - getSingleTabWidth() / 4);
                    int top = tabAt.getTop();
                    int pointHeight = tabAt.getMeasuredHeight() / 4;
                    canvas.drawCircle(v,
                            top + pointHeight,
                            dpToPx(5),
                            circlePaint);
                }
            }
        }
    }

    public int dpToPx(int dp) {
        return ViewUtil.dpToPx(dp);
    }

    /**
     * Before setViewPager the map is null and the flag is dropped. A redraw is posted either way,
     * and postInvalidate may be called from a thread other than the UI thread.
     */
    public void setPointVisibility(int page, boolean visible) {
        if (pointVisibility != null) {
            pointVisibility.put(page, visible);
        }
        postInvalidate();
    }
}
