/*
 * Bottom-sheet dialog that asks the user to confirm cancelling a valet order and reports the
 * outcome. Its presenter is created in onCreate, which the platform runs during the first show, so
 * show can then request fresh order details. The presenter answers through the CancelView methods,
 * which hide the loading indicator and then navigate, close, notify the CancelCallback or show a
 * message. Every dismiss logs a tracking event chosen by the order's UI status.
 */
package cn.belvivo.valet.order.ongoing;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.track.TrackUtil;
import belvivo.sdk.ui.common.util.ResourceUtils;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.valet.pages.order.cancel.mvp.CancelPresenter;
import cn.belvivo.valet.R;
import cn.belvivo.valet.api.H5UrlFactory;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.pages.order.cancel.mvp.CancelPresenterImpl;
import cn.belvivo.valet.pages.order.cancel.mvp.CancelView;
import cn.belvivo.valet.helper.OrderNavigator;

import com.belvivo.rxretrofit.util.LoadingUtil;

/**
 * 代驾订单取消界面
 */
public class CancelOrderDialog2 extends UXBottomDialog implements View.OnClickListener, CancelView<OrderInfo> {
    /**
     * Created in onCreate, so it stays null until the dialog is first shown; show and the click
     * handlers rely on that ordering.
     */
    private CancelPresenter presenter;
    private final Activity activity;
    private final BaseFragment dataSource;
    private final OrderInfo order;
    private CancelCallback listener;
    private ImageView closeButton;
    private TextView titleText;
    private UXLoadingButton notCancelButton;
    private TextView confirmText;
    private TextView cancelRuleText;

    /**
     * Keeps the activity for the loading indicator and getActivity, the fragment for order
     * navigation, and the order whose number and UI status drive the requests and tracking events.
     */
    public CancelOrderDialog2(@NonNull Activity context, BaseFragment dataSource, OrderInfo order, CancelCallback listener) {
        super(context);
        activity = context;
        this.dataSource = dataSource;
        this.order = order;
        this.listener = listener;
    }

    private void initView() {
        closeButton = (ImageView) findViewById(R.id.vd_dialog_ordercancel_iv_close);
        titleText = (TextView) findViewById(R.id.vd_dialog_ordercancel_tv_title);
        notCancelButton = (UXLoadingButton) findViewById(R.id.vd_dialog_ordercancel_tv_not_cancel);
        confirmText = (TextView) findViewById(R.id.vd_dialog_ordercancel_tv_confirm_cancel);
        cancelRuleText = (TextView) findViewById(R.id.vd_dialog_ordercancel_tv_cancelrule);
        closeButton.setOnClickListener(this);
        notCancelButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        cancelRuleText.setOnClickListener(this);
    }

    /**
     * Always hides the loading indicator and closes the dialog first, which also logs the dismiss
     * event. The callback fires only when both flags are true; otherwise a non-empty message is
     * shown, so authorized true with cancelled false and a null message ends silently.
     */
    @Override
    public void handleCancelResult(boolean authorized, boolean cancelled, String message) {
        LoadingUtil.dismissLoading();
        this.dismiss();
        if (authorized && cancelled) {
            if (this.listener != null) this.listener.onCancelled();
        } else if (!TextUtils.isEmpty(message)) {
            LoadingUtil.showMessage(message);
        }
    }

    @Override
    public void showCancelContent() {
        // Status 2 selects the arrived description; any other status, including 1, gets the
        // waiting description.
        String content = order.getUiOrderStatus() == 2 ? ResourceUtils.getStringById(R.string.vd_cancel_order_arrived_desc)
                : ResourceUtils.getStringById(R.string.vd_cancel_order_wait_desc);
        titleText.setText(content);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.vd_dialog_order_cancel, null);
    }

    /**
     * Every close path, including the button handlers and presenter callbacks, runs through here,
     * so each close logs one event for status 1 or 2 and none for other statuses.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (order.getUiOrderStatus() == 1) {
            //待接驾取消
            TrackUtil.trackEvent("G010043", "");
        } else if (order.getUiOrderStatus() == 2) {
            //已到达
            TrackUtil.trackEvent("G010057", "");
        }

    }

    @Override
    public void showCancelWarning(String message) {
        titleText.setText(message);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }


    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity against the views bound in initView.
        if (v == closeButton) {
            this.dismiss();
        } else if (v == notCancelButton) {
            // The not-cancel event is logged here and dismiss then logs its status event, so one
            // tap records two events.
            int uiStatus = order.getUiOrderStatus();
            if (uiStatus == 1) {
                //待接驾取消

                TrackUtil.trackEvent("G010075", "");
            } else if (uiStatus == 2) {
                //已到达

                TrackUtil.trackEvent("G010077", "");
            }
            this.dismiss();
        } else if (v == confirmText) {
            // A missing or destroyed activity ends the click before any loading indicator, request
            // or tracking happens.
            if (activity == null || activity.isDestroyed()) return;
            LoadingUtil.showLoading(activity);
            // The loading indicator shown above stays up until handleCancelResult,
            // onOrderInfoLoaded or onLoadFailed dismisses it.
            presenter.cancelOrder(order.getOrderNo());

            int uiStatus2 = order.getUiOrderStatus();
            if (uiStatus2 == 1) {
                //待接驾取消

                TrackUtil.trackEvent("G010076", "");
            } else if (uiStatus2 == 2) {
                //已到达

                TrackUtil.trackEvent("G010078", "");
            }

        } else if (v == cancelRuleText) {
            // Opens the cancel-rule page built for the order's cost city; the dialog stays open.
            H5UrlBuilder.open(H5UrlFactory.getCancelRuleUrl(order.getCostCity()), true);

            int uiStatus = order.getUiOrderStatus();
            if (uiStatus == 1) {
                //待接驾取消

                TrackUtil.trackEvent("G010044", "");
            } else if (uiStatus == 2) {
                //已到达

                TrackUtil.trackEvent("G010058", "");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before initView attaches the listeners that can call
        // cancelOrder.
        presenter = new CancelPresenterImpl(this);
        initView();
    }

    @Override
    public void onOrderInfoLoaded(OrderInfo o) {
        LoadingUtil.dismissLoading();
        // Navigates from the stored fragment to the loaded order, then closes the dialog.
        OrderNavigator.openOrder(dataSource, o);
        this.dismiss();
    }

    @Override
    public void show() {
        // super.show must run first, because on the first show it triggers onCreate, which creates
        // the presenter used on the next line.
        super.show();
        // 拉取最新订单信息
        presenter.loadOrderDetail(order.getOrderNo());
    }

    @Override
    public void onLoadFailed(int code, String errorMsg) {
        LoadingUtil.dismissLoading();
        // Only hides the loading indicator and shows any non-empty error; the dialog stays open
        // and the code argument is not read.
        if (!TextUtils.isEmpty(errorMsg))
            LoadingUtil.showMessage(errorMsg);
    }

    public interface CancelCallback {
        void onCancelled();
    }
}
