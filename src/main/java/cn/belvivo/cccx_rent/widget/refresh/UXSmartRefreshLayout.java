/*
 * Sets up a pull-to-refresh container with fixed drag, rebound and size settings, installs its own
 * header and footer, and registers itself as its own refresh and load-more listener. When the
 * library fires a refresh or load-more callback, the layout passes it to an optional
 * StatusChangeListener, so callers can react without implementing the library interfaces. Each
 * touch event is handed to an optional DispatchTouchListener before normal dispatch. The inner
 * header switches between a text prompt and a spinning loading view as the library reports state
 * changes, and it shows a result text when a refresh ends.
 */
package cn.belvivo.cccx_rent.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_go.widgets.CircleLoadingView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class UXSmartRefreshLayout extends SmartRefreshLayout implements OnLoadMoreListener,
        OnRefreshListener {

    /**
     * Tag for the inner header's log lines, taken from this outer class's simple name.
     */
    private static final String LOG_TAG = UXSmartRefreshLayout.class
            .getSimpleName();
    /**
     * Target for refresh and load-more requests; while it is null, onRefresh and onLoadMore do
     * nothing.
     */
    private StatusChangeListener statusListener;
    /**
     * Observer of raw touch events; it sees each event but cannot consume or change dispatch.
     */
    private DispatchTouchListener touchListener;

    /**
     * Keeps the library defaults. It installs no custom header or footer and does not register
     * this layout as its own listener, so statusListener gets no requests from an instance built
     * this way.
     */
    public UXSmartRefreshLayout(Context context) {
        super(context);
    }

    /**
     * This is the only constructor that applies the settings below and wires the header, the
     * footer and the listeners. It is the constructor used when the view is inflated from XML.
     */
    public UXSmartRefreshLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // 默认刷新参数配置
        setDragRate(0.5F);
        setReboundDuration(200);
        // The maximum drag is a multiple of the header height: 3.0 × 60 gives 180, and the
        // footer's 2.0 × 60 gives 120.
        setHeaderMaxDragRate(3.0F);
        setFooterMaxDragRate(2.0F);
        setFooterTriggerRate(1.0F);
        setHeaderHeight(60.0F);
        setFooterHeight(60.0F);
        setEnableRefresh(true);
        setEnableLoadMore(true);
        setEnableNestedScroll(false);
        setEnableAutoLoadMore(false);
        setEnableOverScrollDrag(true);
        setEnableHeaderTranslationContent(true);
        setEnableFooterFollowWhenLoadFinished(true);
        setEnableLoadMoreWhenContentNotFull(true);
        // Content ignores touches while a refresh or load is running, which stops a second drag
        // from starting in the middle of a request.
        setDisableContentWhenRefresh(true);
        setDisableContentWhenLoading(true);
        setEnablePureScrollMode(false);

        // LoadingHeader is an inner class, so it can only be created from an instance of this
        // layout; it reads LOG_TAG from here.
        setRefreshHeader(new LoadingHeader(context));
        setRefreshFooter(new RentSimpleFooter(context));
        // With the layout registered as its own listener, library callbacks arrive at onRefresh
        // and onLoadMore below, which pass them on to statusListener.
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
    }

    /**
     * Each setter overrides the library method only to return this concrete type, so chained calls
     * keep access to the methods declared here.
     */
    public UXSmartRefreshLayout setDragRate(float rate) {
        super.setDragRate(rate);
        return this;
    }

    public UXSmartRefreshLayout setReboundDuration(int duration) {
        super.setReboundDuration(duration);
        return this;
    }

    /**
     * Goes to setFooterTriggerRate; no separate footer drag rate is changed.
     */
    public UXSmartRefreshLayout setFooterDragRate(float rate) {
        setFooterTriggerRate(rate);
        return this;
    }

    public UXSmartRefreshLayout setHeaderHeight(float height) {
        super.setHeaderHeight(height);
        return this;
    }

    public UXSmartRefreshLayout setFooterHeight(float height) {
        super.setFooterHeight(height);
        return this;
    }

    public UXSmartRefreshLayout setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
        return this;
    }

    public UXSmartRefreshLayout setNestedScrollEnabled(boolean enabled) {
        setEnableNestedScroll(enabled);
        return this;
    }

    /**
     * Like the one-argument constructor, this one applies none of the defaults or wiring.
     */
    public UXSmartRefreshLayout(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置状态监听
     */
    public void setOnStatusChangeListener(StatusChangeListener listener) {
        statusListener = listener;
    }

    /**
     * Passes on the library's own layout reference, so the listener can end the load on it once
     * its data arrives.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (statusListener != null) {
            statusListener.onLoadMoreRequest(refreshLayout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (statusListener != null) {
            statusListener.onRefreshRequest(refreshLayout);
        }
    }

    /**
     * The listener runs first for every event, including ones that the super call later
     * intercepts. It cannot change the value that is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchEvent(DispatchTouchListener dispatchTouchEvent) {
        touchListener = dispatchTouchEvent;
    }

    /**
     * Header that pairs a spinner with a prompt. The library drives it through its callbacks:
     * state changes pick which child is visible, onStartAnimator starts the spin, and onFinish
     * shows the result.
     */
    class LoadingHeader extends LinearLayout implements RefreshHeader {

        private static final String pullDownText = "下拉刷新";
        private static final String releaseText = "释放立即刷新";
        private static final String successText = "刷新成功";
        private static final String failText = "刷新失败";
        private TextView titleView;
        private CircleLoadingView loadingView;

        public LoadingHeader(Context context) {
            this(context, null);
        }


        public LoadingHeader(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }


        public LoadingHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initViews(context);
        }

        /**
         * Children sit at the bottom centre, so they show up first as the header is pulled down.
         * The spinner is added before the text, so it is drawn to the left in this horizontal row.
         */
        private void initViews(Context context) {
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            setPadding(0, 0, 0, DensityUtil.dp2px(16));
            setOrientation(HORIZONTAL);
            setLayoutParams(new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            titleView = new TextView(context);
            loadingView = new CircleLoadingView(context);
            loadingView.setRadius(11);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleView.setTextColor(getResources().getColor(R.color.text_fifth));
            addView(loadingView);
            addView(titleView);
        }

        @NonNull
        @Override
        public View getView() {
            return this;
        }

        @NonNull
        @Override
        public SpinnerStyle getSpinnerStyle() {
            // The header moves down with the content rather than being uncovered behind it or
            // stretched.
            return SpinnerStyle.Translate;
        }

        /**
         * Theme colours sent by the layout are ignored; the text colour stays the one set in
         * initViews.
         */
        @Override
        public void setPrimaryColors(int... colors) {
            
        }

        @Override
        public void onInitialized(@NonNull RefreshKernel kernel, int
                height, int maxDragHeight) {
            LogUtil.i(LOG_TAG, "onInitialized:height=" + height + ",maxDragHeight="
                    + maxDragHeight);
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

        }

        @Override
        public void onReleased(@NonNull RefreshLayout refreshLayout, int
                height, int maxDragHeight) {
            LogUtil.i(LOG_TAG, "onReleased:" + height + "," + maxDragHeight);
        }

        @Override
        public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
            LogUtil.i(LOG_TAG, "onStartAnimator:" + height + "," +
                    maxDragHeight);
            // Spinning starts only when the library begins the refresh animation, not while the
            // user is still dragging.
            loadingView.playAnimation();
        }

        /**
         * The returned 500 is the number of milliseconds the library waits before collapsing the
         * header, which keeps the success or failure text visible for that time.
         */
        @Override
        public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
            LogUtil.i(LOG_TAG, "onFinish:success=" + success);
            loadingView.cancelAnimation();
            // Swaps the spinner for the result text, since the Refreshing state left the text
            // hidden.
            DensityUtil.show(titleView);
            DensityUtil.hide(loadingView);
            if (success) {
                titleView.setText(successText);
            } else {
                titleView.setText(failText);
            }
            return 500;
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            LogUtil.i(LOG_TAG, "onStateChanged," +
                    "oldState=" +
                    oldState +
                    ",newState=" +
                    newState);
            // States not listed here, such as the finished state, leave both views as they are.
            // The result text from onFinish therefore stays until the next pull-down.
            switch (newState) {
                case PullDownToRefresh:
                    DensityUtil.hide(loadingView);
                    DensityUtil.show(titleView);
                    titleView.setText(pullDownText);
                    break;
                case ReleaseToRefresh:
                    DensityUtil.hide(loadingView);
                    DensityUtil.show(titleView);
                    titleView.setText(releaseText);
                    break;
                case Refreshing:
                    DensityUtil.hide(titleView);
                    DensityUtil.show(loadingView);
                    break;
            }
        }
    }

    public interface StatusChangeListener {
        void onRefreshRequest(RefreshLayout refreshLayout);

        void onLoadMoreRequest(RefreshLayout refreshLayout);
    }

    public interface DispatchTouchListener {
        void onDispatchTouchEvent(MotionEvent ev);
    }

    /**
     * Static and public, so it can be used outside this layout; the constructor here installs
     * RentSimpleFooter, not this class.
     */
    public static class UXRefreshClassicFooter extends ClassicsFooter {
        public UXRefreshClassicFooter(Context context) {
            super(context);
        }

        public UXRefreshClassicFooter(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public UXRefreshClassicFooter(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Overwrites the inherited no-more-data text field and returns this for chaining.
         */
        public UXRefreshClassicFooter setTextNothing(String no_more_data) {
            this.mTextNothing = no_more_data;

            return this;
        }
    }

}
