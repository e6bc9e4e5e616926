/*
 * Home-page tab strip that fixes its own text colours, text size and tab width and can draw a
 * filled dot beside any tab title. pointVisibility is created in setViewPager with one false entry
 * per tab and is read on every onDraw. setPointVisibility changes one entry and asks for a redraw.
 * Until setViewPager runs the map is null, so no dots are drawn and setPointVisibility only
 * invalidates.
 */
package cn.belvivo.cccx_go.pages.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.widgets.slidingtab.SlidingTabLayout;
import cn.belvivo.common.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeSlidingTab extends SlidingTabLayout {
    Paint paint;
    Map<Integer, Boolean> pointVisibility;
    public HomeSlidingTab(Context context) {
        super(context);
    }

    public HomeSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSlidingTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initTab(Context context) {
        tabView = new HomeSlidingTabView(context);
        setSelectTextColor(R.color.go_color_28282D);
        setNormalTextColor(R.color.go_color_696970);
        setTabTextSize(16f);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // One paint is shared by all the dots; it fills with anti-aliasing.
        paint.setColor(ContextCompat.getColor(getContext(),R.color.go_color_fc5153));
    }

    @Override
    public void setSingleTabWidth(int singleTabWidth) {
        // The argument is ignored and the width is always 18% of DeviceUtil.getWidth(); for
        // example, a width of 1080 px gives (int)194.4 = 194 px.
        super.setSingleTabWidth((int) (DeviceUtil.getWidth() * 0.18));
    }

    @Override
    public void setViewPager(ViewPager viewPager, int tabCount) {
        super.setViewPager(viewPager, tabCount);
        pointVisibility = new HashMap<>();
        for(int i=0;i<tabCount;i++){
            pointVisibility.put(i, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before setViewPager there is no map, so only the base drawing happens.
        if(pointVisibility == null){
            return;
        }
        for(int i=0;i<tabView.getChildCount();i++){
            TextView tv = (TextView)tabView.getChildAt(i);
            if(pointVisibility.get(i)){
                // The dot centre is a quarter of the tab width to the left of the title's right
                // edge and a quarter of its height below its top; with tab width 200, right 400,
                // top 0 and height 80 this gives x 350 and y 20, with radius dpToPx(5).
                float x = tv.getRight() - (getSingleTabWidth() / 4);
                float y = tv.getTop() + (tv.getMeasuredHeight() / 4) ;
                canvas.drawCircle(x, y,dpToPx(5), paint);
            }

        }
    }

    public int dpToPx(int dp) {
        return ViewUtil.dpToPx(dp);
    }

    public void setPointVisibility(int position, boolean visibility){
        // Any position is stored, even one beyond tabCount; a redraw is posted whether or not the
        // map exists.
        if(pointVisibility != null){
            pointVisibility.put(position, visibility);
        }
        postInvalidate();
    }
}
