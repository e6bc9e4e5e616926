/*
 * Shows a loading picture that can switch to a retry text, with its views and state held in an
 * inner Controller returned by createController. The outer methods only forward to that controller
 * and do nothing while it is null: showLoading shows the retry text, showProgress goes back to the
 * picture and hideLoading hides the whole layout. A retry tap brings the picture back and then
 * calls the RetryListener.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.widget.textview.RSFixLineHeightTextView;

public class RSLoadingLayout extends BaseModuleLineaLayout<RSLoadingLayout.Controller> {

    public RSLoadingLayout(Context context) {
        super(context);
    }

    public RSLoadingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RSLoadingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.rs_loading_layout;
    }

    @Override
    protected Controller createController() {
        // The controller is given no presenter.
        return new Controller(this, null);
    }

    /**
     * Swaps the loading picture for the retry text; the layout's own visibility is left unchanged.
     */
    public void showLoading() {
        if (controller != null) {
            controller.showRetryView();
        }
    }

    /** Back to the loading picture (the retry hidden), as a retry shows it. */
    public void showProgress() {
        if (controller != null) {
            controller.onRelease();
        }
    }

    public void hideLoading() {
        if (controller != null) {
            controller.hideContainer();

        }
    }

    /**
     * Sizing depends only on the screen width and styleType.
     */
    public void adjustLayout(int margin) {
        if (controller != null) {
            controller.adjustLayoutSize();
        }
    }

    public void setOnLoadingViewRetryListener(RetryListener listener) {
        if (controller != null) {
            controller.setRetryListener(listener);
        }
    }

    public static class Controller extends BaseModuleController<RSLoadingLayout, BasePresenter> {
        RSFixLineHeightTextView retryView;
        ImageView loadingImage;
        View itemLayout;
        RetryListener retryListener;
        int styleType;

        public Controller(RSLoadingLayout host, BasePresenter presenter) {
            super(host, presenter);
        }

        @Override
        protected void initView() {
            super.initView();
            itemLayout = findView(R.id.item_layout);
            retryView = (RSFixLineHeightTextView) findView(R.id.retry);
            loadingImage = (ImageView) findView(R.id.loading_image);
        }

        @Override
        protected void initData() {
            // A tap with no listener set does nothing; otherwise the picture is shown again before
            // onRetry runs.
            retryView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View view, long durationSinceLastClick) {
                    if (retryListener != null) {
                        onRelease();
                        retryListener.onRetry();
                    }
                }
            });
        }

        @Override
        public void onRelease() {

            // Shows the picture, hides the retry text and makes the whole layout visible, undoing
            // both showRetryView and hideContainer.
            loadingImage.setVisibility(VISIBLE);
            retryView.setVisibility(GONE);
            host.setVisibility(VISIBLE);
        }

        protected void adjustLayoutSize() {
            // The picture spans the screen minus 28dp on each side and keeps a 319:42 ratio; a
            // 1080px screen at density 3 gives width 912 and height 120. The item layout takes the
            // same height across the full width.
            int width = getScreenWidth() - dpToPx(28 * 2);
            int height = width * 42 / 319;
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, height);
            imgParams.setMargins(0,0,0,0);

            loadingImage.setLayoutParams(imgParams);
            LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            itemLayout.setLayoutParams(bgParams);
            // styleType 2 picks one background, and any other value, including the default 0,
            // picks the other.
            if(styleType == 2){
                loadingImage.setBackgroundResource(R.drawable.sy_jiazai_lx);
            }else{
                loadingImage.setBackgroundResource(R.drawable.sy_jiazai_fujin);
            }
        }

        public void showRetryView() {
            loadingImage.setVisibility(GONE);
            retryView.setVisibility(VISIBLE);

        }

        public void hideContainer() {
            host.setVisibility(GONE);
        }

        public void setRetryListener(RetryListener retryListener) {
            this.retryListener = retryListener;
        }
    }

    public interface RetryListener {
        void onRetry();
    }

}
