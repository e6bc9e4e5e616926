/*
 * Module layout that shows a loading indicator, an error with retry, or its content state by
 * driving an RsPointsLoadingView through its controller. The public methods forward to the
 * controller and do nothing if it has not been created, so a retry listener or error text set too
 * early is lost. A retry tap goes from the loading view to the controller's stored
 * OnRetryListener, which the dialog uses to reload.
 */
package cn.belvivo.rideshare.home.automaticorder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.order.detail.evaluate.RsPointsLoadingView;

/**
 * 异常布局组件
 */
public class RSExceptionLayout extends BaseModuleLineaLayout<RSExceptionLayout.RSExceptionLayoutController> {
    public RSExceptionLayout(Context context) {
        super(context);
    }

    public RSExceptionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RSExceptionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.rs_layout_exception;
    }

    public void showError() {
        if (controller != null) {
            controller.showErrorView();
        }
    }

    public void showLoading() {
        if (controller != null) {
            controller.showLoadingView();
        }
    }

    /**
     * Hiding is done by switching the loading view to its content state.
     */
    public void hideLoading() {
        if (controller != null) {
            controller.hideLoadingView();
        }
    }

    public void setErrorMessage(String message) {
        if (controller != null) {
            controller.setErrorText(message);
        }
    }

    public void setOnRetryListener(OnRetryListener listener) {
        if (controller != null) {
            controller.bindRetryListener(listener);
        }
    }

    @Override
    protected RSExceptionLayoutController createController() {
        // No presenter is passed; this controller only drives the loading view.
        return new RSExceptionLayoutController(this, null);
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public static class RSExceptionLayoutController extends BaseModuleLineaLayout.BaseModuleController<RSExceptionLayout, BasePresenter> {
        RsPointsLoadingView loadingView;


        public RSExceptionLayoutController(RSExceptionLayout host, BasePresenter presenter) {
            super(host, presenter);
        }

        @Override
        protected void initView() {
            super.initView();
            loadingView = (RsPointsLoadingView) findView(R.id.loading_view);
        }

        @Override
        protected void initData() {
            // Registered once; the target is read at tap time, so bindRetryListener may be called
            // later and replaces any earlier listener.
            loadingView.setRetryListener(new RsPointsLoadingView.RetryListener() {
                @Override
                public void reTry() {
                    // A tap before any listener is bound does nothing.
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        }

        public void showErrorView() {
            loadingView.showError();
        }

        public void showLoadingView() {
            loadingView.startLoading();
        }

        public void hideLoadingView() {
            loadingView.showContent();
        }

        public void setErrorText(String message) {
            loadingView.setErrorMessage(message);
        }

        public void bindRetryListener(OnRetryListener listener) {
            retryListener = listener;
        }

        /**
         * Set only through bindRetryListener; null until then.
         */
        OnRetryListener retryListener;
    }
}
