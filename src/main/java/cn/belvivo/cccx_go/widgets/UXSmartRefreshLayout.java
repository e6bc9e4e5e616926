/*
 * Extends SmartRefreshLayout with a fixed set of drag, height and enable options, a circle-loading
 * header and a GoSimpleFooter, and registers itself as both the refresh listener and the load-more
 * listener. These library callbacks are forwarded to a single StatusChangeListener set by the
 * owner. Every touch event is shown to an optional DispatchTouchListener before normal dispatch.
 * The inner CircleLoadingHeader switches between a tip TextView and a CircleLoadingView as the
 * refresh state changes, plays the spinner while refreshing and shows a result tip when the
 * refresh finishes.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;
import com.belvivo.rxretrofit.util.AppLog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class UXSmartRefreshLayout extends SmartRefreshLayout implements OnLoadMoreListener, OnRefreshListener {
    private static final String TAG = UXSmartRefreshLayout.class.getSimpleName();
    private StatusChangeListener statusChangeListener;
    private DispatchTouchListener dispatchTouchListener;
    /**
     * Only calls the parent; the options, header, footer and listener registration below are
     * applied in the two-argument constructor alone.
     */
    public UXSmartRefreshLayout(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when inflating from XML, so layouts declared there get the full
     * setup.
     */
    public UXSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A drag rate of 0.5 moves the content half the finger distance.
        setDragRate(0.5F);
        setReboundDuration(200);
        // With 60 dp headers and footers, the header can be pulled to 3 × 60 = 180 dp and the
        // footer to 2 × 60 = 120 dp; a footer trigger rate of 1.0 needs the full 60 dp pull to
        // start loading.
        setHeaderMaxDragRate(3.0F);
        setFooterMaxDragRate(2.0F);
        setFooterTriggerRate(1.0F);
        setHeaderHeight(60.0F);
        setFooterHeight(60.0F);
        setEnableRefresh(true);
        setEnableLoadMore(true);
        // Nested scroll starts off; setLoadingEnabled turns it on and off together with load-more.
        setEnableNestedScroll(false);
        // With auto load-more off, loading starts only from a pull on the footer, not from
        // reaching the end of the list.
        setEnableAutoLoadMore(false);
        setEnableOverScrollDrag(true);
        setEnableHeaderTranslationContent(true);
        setEnableFooterFollowWhenLoadFinished(true);
        setEnableLoadMoreWhenContentNotFull(true);
        // The content ignores touches while a refresh or load is running.
        setDisableContentWhenRefresh(true);
        setDisableContentWhenLoading(true);
        setEnablePureScrollMode(false);

        // The header is a non-static inner class, so it is tied to this layout instance.
        setRefreshHeader(new CircleLoadingHeader(context));
        setRefreshFooter(new GoSimpleFooter(context));

        // Registering this object sends the library's callbacks through onRefresh and onLoadMore
        // to the StatusChangeListener.
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
    }

    /**
     * Returns this so calls can be chained after inflation.
     */
    public UXSmartRefreshLayout setLoadingEnabled(boolean loadingEnabled) {
        setEnableNestedScroll(loadingEnabled);
        setEnableLoadMore(loadingEnabled);
        return this;
    }

    public UXSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStatusChangeListener(StatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /**
     * With no listener set, nothing answers the request and the layout keeps its loading state
     * until something finishes it through the layout.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (statusChangeListener != null) {
            statusChangeListener.onLoadMoreRequested(refreshLayout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (statusChangeListener != null) {
            statusChangeListener.onRefreshRequested(refreshLayout);
        }
    }

    /**
     * The listener only observes the event; it cannot consume it, and the result always comes from
     * the parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchTouchListener != null) {
            dispatchTouchListener.onDispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchEvent(DispatchTouchListener listener) {
        dispatchTouchListener = listener;
    }

    public interface StatusChangeListener {
        void onRefreshRequested(RefreshLayout layout);

        void onLoadMoreRequested(RefreshLayout layout);

    }

    public interface DispatchTouchListener{
        void onDispatchTouch(MotionEvent ev);
    }

    /**
     * Adds no behavior; it only exposes ClassicsFooter under this name.
     */
    public static class UXRefreshClassicFooter extends ClassicsFooter{

        public UXRefreshClassicFooter(Context context) {
            super(context);
        }

        public UXRefreshClassicFooter(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public UXRefreshClassicFooter(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }

    /**
     * Reads the outer TAG for logging, and its visible child toggles between tipView and
     * loadingView.
     */
    class CircleLoadingHeader extends LinearLayout implements RefreshHeader {
        private CircleLoadingView loadingView;
        private TextView tipView;

        public CircleLoadingHeader(Context context) {
            this(context, null);
        }

        public CircleLoadingHeader(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public CircleLoadingHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        private void initView(Context context) {
            // Children are pinned to the bottom center with 16 dp padding, so they appear first as
            // the header is pulled open.
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            setPadding(0, 0, 0, ViewUtil.dpToPx(16.0F));
            setOrientation(LinearLayout.HORIZONTAL);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tipView = new TextView(context);
            loadingView = new CircleLoadingView(context);
            loadingView.setRadius(11);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tipView.setTextColor(getResources().getColor(R.color.text_fifth));
            addView(loadingView);
            addView(tipView);
        }

        @NonNull
        @Override
        public View getView() {
            return this;
        }

        @NonNull
        @Override
        public SpinnerStyle getSpinnerStyle() {
            // Translate makes the header slide down together with the content.
            return SpinnerStyle.Translate;
        }

        /**
         * Theme colors passed by the layout are ignored, so the tip keeps its own text color.
         */
        @Override
        public void setPrimaryColors(int... colors) {

        }

        @Override
        public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
            AppLog.info(TAG, "onInitialized:height=" + height + ",maxDragHeight=" + maxDragHeight);
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        }

        @Override
        public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
            AppLog.info(TAG, "onReleased:" + height + "," + maxDragHeight);
        }

        @Override
        public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
            AppLog.info(TAG, "onStartAnimator:" + height + "," + maxDragHeight);
            // The spinner runs only from here until onFinish cancels it.
            loadingView.playAnimation();
        }

        /**
         * The returned 500 is the time in milliseconds the library keeps the header open with the
         * result tip before closing it.
         */
        @Override
        public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
            AppLog.info(TAG, "onFinish:success=" + success);
            loadingView.cancelAnimation();
            ViewUtil.show(tipView);
            ViewUtil.hide(loadingView);
            if (success) {
                // The tip text depends only on the success flag given by the layout.
                tipView.setText("刷新成功");
            } else {
                tipView.setText("刷新失败");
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
            AppLog.info(TAG, "onStateChanged,oldState=" + oldState + ",newState=" + newState);
            // Only these three states change the views; any other state, such as the end of a
            // refresh, keeps what onFinish or an earlier state set.
            switch (newState) {
                case PullDownToRefresh:
                    ViewUtil.hide(loadingView);
                    ViewUtil.show(tipView);
                    tipView.setText("下拉刷新");
                    break;
                case Refreshing:
                    ViewUtil.hide(tipView);
                    ViewUtil.show(loadingView);
                    break;
                case ReleaseToRefresh:
                    ViewUtil.hide(loadingView);
                    ViewUtil.show(tipView);
                    tipView.setText("释放立即刷新");


                default:
                    break;
            }
        }
    }
}
