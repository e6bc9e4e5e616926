/*
 * Places a fixed-height title bar over its content and keeps it hidden until a linked scroll view
 * has scrolled past a threshold. The threshold comes from the scrollHeight attribute, 30dp when
 * that is missing. setTitleBarScrollView links the scroll view, registers this layout as its
 * scroll listener and inflates the bar on first use. After that, each onScroll call shows or hides
 * the bar.
 */
package cn.belvivo.cccx_rent.widget.scrolltitle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.scrolltitle.TitleBarScrollView;

/**
 * Des：带滑动效果的普通公共title
 */
public class RentScrollTitleBarLayout extends RelativeLayout implements TitleBarScrollView.OnScrollListener {

    private View titleBarView;
    private String title;
    /**
     * Guards against inflating the bar more than once; after the first inflation, calls only
     * update the title text.
     */
    private boolean inflated = false;
    private TitleBarScrollView scrollView;
    private int scrollY = 0;
    /**
     * Threshold in pixels, since getDimension converts the attribute to px.
     */
    private float scrollHeight;

    public RentScrollTitleBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScrollTitleBarLayout);
        title = array.getString(R.styleable.ScrollTitleBarLayout_title);
        scrollHeight = array.getDimension(R.styleable.ScrollTitleBarLayout_scrollHeight, DensityUtil.dp2px(30));
        array.recycle();
    }

    public RentScrollTitleBarLayout(@NonNull Context context) {
        this(context, null, 0);
    }

    public RentScrollTitleBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTitleBarScrollView(Context context, TitleBarScrollView scrollView, String title) {
        // Switching to a different scroll view hides the current bar, so it stays hidden until the
        // new view reports a large enough offset.
        if (scrollView != null && !scrollView.equals(this.scrollView)) {//替换滚动view，应该先隐藏之前的
            if (titleBarView != null) {
                titleBarView.setVisibility(GONE);
            }
        }
        this.scrollView = scrollView;
        this.title = title;

        if (this.scrollView != null) {
            this.scrollView.setOnScrollListener(this);
        }
        // The listener is registered before this runs, and onScroll is only called from it.
        // titleBarView is therefore set by the time any scroll event arrives, since both steps
        // happen in this synchronous call.
        if (!inflated) {
            inflateTitleBar(context);
        } else {
            TextView commonTitle = titleBarView.findViewById(R.id.common_tv_title);
            commonTitle.setText(title);
        }
    }

    /**
     * Before inflation the title is only stored, and inflateTitleBar applies it later.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleBarView != null) {
            TextView commonTitle = titleBarView.findViewById(R.id.common_tv_title);
            commonTitle.setText(title);
        }
    }

    private void inflateTitleBar(Context context) {
        inflated = true;
        // Full width and 52dp tall, added on top of any children declared in XML.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(52));
        titleBarView = LayoutInflater.from(context).inflate(R.layout.common_layout_title_bar, null);
        TextView commonTitle = titleBarView.findViewById(R.id.common_tv_title);
        commonTitle.setTextColor(context.getResources().getColor(R.color.color_28282d));
        commonTitle.setText(title);
        addView(titleBarView, layoutParams);
        // The bar starts hidden and waits for the first scroll offset at or past the threshold.
        titleBarView.setVisibility(GONE);
    }

    /**
     * Compares the int offset with the float pixel threshold. For example, a 30dp threshold at
     * density 3 is 90 px: an offset of 89 hides the bar and 90 shows it.
     */
    private void updateTitleVisibility(int scrollY) {
        if (scrollY >= scrollHeight) {
            titleBarView.setVisibility(VISIBLE);
        } else {
            titleBarView.setVisibility(GONE);
        }
    }

    @Override
    public void onScroll(int y) {
        updateTitleVisibility(y);
    }

}
