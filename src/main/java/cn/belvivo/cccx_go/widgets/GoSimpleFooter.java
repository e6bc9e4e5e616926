/*
 * A load-more footer for SmartRefreshLayout that stacks a centered message TextView and a 22dp
 * CircleLoadingView, and forces its own height to defaultHeight. The refresh layout drives it
 * through onStartAnimator, onReleased, onStateChanged and onFinish. Each of these branches on
 * noMoreData, showing either the spinning loader or the text from noMoreDataResId. setNoMoreData
 * flips that flag. onFinish returns how many ms the layout waits before closing the footer. Any
 * running animation is stopped when the footer is detached.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class GoSimpleFooter extends InternalAbstract implements RefreshFooter {

    /**
     * Milliseconds returned from onFinish while more data may follow.
     */
    protected int finishDelay = 500;
    protected TextView messageView;
    protected CircleLoadingView loadingView;
    /**
     * 60dp by default. onMeasure applies it as an exact height.
     */
    protected int defaultHeight = ViewUtil.dpToPx(60.0F);

    protected int noMoreDataResId = R.string.go_empty_string;
    protected boolean noMoreData = false;

    public static final int FOOTER_HEIGHT = ViewUtil.dpToPx(137.0F);

    protected GoSimpleFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        messageView = new TextView(context);
        messageView.setTextColor(getResources().getColor(R.color.go_color_AAAAB3));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(messageView,lp);

        //加载 loading
        loadingView = new CircleLoadingView(context);
        DensityUtil density = new DensityUtil();
        lp = new RelativeLayout.LayoutParams(density.dip2px(22.0F), density.dip2px(22.0F));
        lp.addRule(CENTER_IN_PARENT);
        addView(loadingView, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly defaultHeight, whatever the parent allows. The width spec
        // passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY));
    }

    public GoSimpleFooter(Context context) {
        this(context, null);
    }

    public GoSimpleFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

        // While more data may follow, the loader is shown and animated and the message is hidden.
        // Otherwise the loader is hidden and the no-more-data text is shown.
        if(!noMoreData){
            View loading = loadingView;
            loadingView.getDrawable();
            loading.setVisibility(VISIBLE);
            messageView.setVisibility(GONE);

            CircleLoadingView view = (CircleLoadingView) loading;
            view.playAnimation();
        }else {
            loadingView.setVisibility(GONE);
            messageView.setVisibility(VISIBLE);
            messageView.setText(getContext().getString(noMoreDataResId));
        }

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Matches onStartAnimator's loading branch. With noMoreData set, the views are left as
        // they are.
        if(!noMoreData){
            View loading = loadingView;
            loadingView.getDrawable();
            loading.setVisibility(VISIBLE);
            messageView.setVisibility(GONE);

            CircleLoadingView view = (CircleLoadingView) loading;
            view.playAnimation();
        }
    }

    @Override public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // When more data may follow, the spinner is stopped and both views end up GONE, and the
        // result text is set while hidden. The 500 ms delay keeps the footer open briefly. With
        // noMoreData set, 0 is returned so it closes at once.
        int delay = 0;
        if(!noMoreData){
            messageView.setVisibility(GONE);
            messageView.setText(success ? "加载完成" : "数据加载失败");
            View loading = loadingView;
            loadingView.getDrawable();

            CircleLoadingView view = (CircleLoadingView) loading;
            view.cancelAnimation();
            loading.setVisibility(GONE);
            delay = finishDelay;
        }else {
            messageView.setVisibility(GONE);
            messageView.setText(getContext().getString(noMoreDataResId));
            delay = 0;
        }

        return delay;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a change. Switching to true writes the no-more-data text. Switching to
        // false leaves the text, and the next state callback restores the loader. Returns true in
        // every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;

            if(noMoreData){
                //没有更多逻辑
                messageView.setText(getContext().getString(noMoreDataResId));
            }

        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any property animation on the loader, then stops its drawable if that drawable
        // is an Animatable still running, so nothing keeps animating after the footer leaves the
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            loadingView.animate().cancel();
        }

        final Drawable drawable = loadingView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // The listed states show the loader and hide the message. ReleaseToRefresh and all other
        // states leave both views as they are.
        if(!noMoreData){
            switch (newState) {
                case None:
                case PullUpToLoad:
                case Loading:
                case LoadReleased:
                case ReleaseToLoad:
                case Refreshing:
                    messageView.setVisibility(GONE);
                    loadingView.setVisibility(VISIBLE);
                    break;
                case ReleaseToRefresh:
                    break;
                default:
                    break;
            }
        }else{
            // With no more data, every state except ReleaseToLoad shows the no-more-data text and
            // hides the loader.
            if( newState == RefreshState.ReleaseToLoad){
                //不做响应，默认是上拉加载或者回弹时的变化
            }else{
                messageView.setText(getContext().getString(noMoreDataResId));
                messageView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
            }
        }
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    public int getNoMoreDataResId() {
        return noMoreDataResId;
    }

    /**
     * Returns this for chaining. The new text appears the next time a callback writes the message.
     */
    public GoSimpleFooter setNoMoreDataResId(int noMoreDataResId) {
        this.noMoreDataResId = noMoreDataResId;
        return this;
    }
}
