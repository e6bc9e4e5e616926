/*
 * Drives the confirmation step of cancelling an order on top of BaseCancelFragment. showCancelTip
 * renders the cancel view with a message picked by orderStatus, and submitCancel shows loading and
 * asks the presenter to cancel the inherited orderNo. onCancelResult then either closes the page,
 * or marks the activity result OK and has the presenter re-query the order. The outcome returns
 * through onCancelSuccess, which opens the order and closes this page, or through onCancelError,
 * which clears loading and shows the message. cityCode is taken from the arguments in onCreate.
 */
package cn.belvivo.valet.pages.order.cancel.cancel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.module.cancel.cancel.BaseCancelContract;
import cn.belvivo.common.travel.module.cancel.cancel.BaseCancelFragment;
import cn.belvivo.common.travel.module.cancel.cancel.model.BaseCancelModel;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.valet.R;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.helper.OrderNavigator;
import cn.belvivo.valet.pages.order.cancel.cancel.mvp.CancelActions;
import cn.belvivo.valet.pages.order.cancel.cancel.mvp.CancelContract;
import cn.belvivo.valet.pages.order.cancel.cancel.mvp.CancelPresenter;

import com.belvivo.rxretrofit.util.LoadingUtil;

/**
 * @Description: 取消订单
 */
public class OrderCancelFragment extends BaseCancelFragment implements CancelContract.CancelView<OrderInfo>, CancelActions {

    /**
     * Read from the "cityCode" argument in onCreate. It stays null when there are no arguments and
     * is handed out through getCityCode.
     */
    private String cityCode;

    @Override
    protected Object initModel() {
        return createContent();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            cityCode = arguments.getString("cityCode");
        }
    }

    /**
     * Factory hook used by initPresenter, so a subclass can supply another presenter without
     * changing the init flow.
     */
    protected CancelPresenter createPresenter() {
        return new CancelPresenter(this);
    }

    protected CancelContent createContent() {
        return new CancelContent();
    }

    @Override
    public void submitCancel() {
        Activity activity = getActivity();
        // Skips both the loading dialog and the request when the fragment has no live activity.
        if (activity != null && !activity.isDestroyed()) {
            LoadingUtil.showLoading(activity);
            ((BaseCancelContract.Presenter) mPresenter).cancelOrder(orderNo);
            // Only statuses 1 and 2 send a click event; any other status cancels without tracking.
            if (orderStatus == 1) {
                SendDataUtil.click("G010076","");
            } else if (orderStatus == 2) {
                SendDataUtil.click("G010078","");
            }
        }
    }

    /**
     * Both follow-up hooks ignore their parameter and re-query with the inherited orderNo field.
     */
    @Override
    protected void afterCancel(String orderNo) {
        ((CancelContract.Presenter) mPresenter).queryOrderInfo(this.orderNo);
    }

    @Override
    protected void afterCancelSubmit(String orderNo) {
        ((CancelContract.Presenter) mPresenter).queryOrderInfo(this.orderNo);
    }

    @Override
    public void showCancelTip() {
        String desc;
        // Status 2 gets the vd_cancel_order_arrived_desc text; every other status, including 1,
        // gets vd_cancel_order_wait_desc.
        if (orderStatus == 2) {
            desc = getString(R.string.vd_cancel_order_arrived_desc);
        } else {
            desc = getString(R.string.vd_cancel_order_wait_desc);
        }
        // cancelModel is the inherited model, cast to read the cancel data shown in fl_content.
        showCancelView(R.id.fl_content, ((BaseCancelModel) cancelModel).getCancelData(), desc);
    }

    public void onCancelSuccess(OrderInfo orderInfo) {
        // Clears the loading shown by submitCancel before navigating to the order page.
        LoadingUtil.dismissLoading();
        OrderNavigator.openOrder(this, orderInfo);
        closePage();
    }

    @Override
    public void onCancelError(int errNo, String errMsg) {
        LoadingUtil.dismissLoading();
        if (!TextUtils.isEmpty(errMsg)) {
            LoadingUtil.showMessage(errMsg);
        }
    }

    @Override
    public void onCancelResult(boolean cancelResult, boolean isSubmit, String orderNo) {
        // A false result closes the page without setting any activity result.
        if (!cancelResult) {
            closePage();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("cancelResult", true);
            // Returns RESULT_OK with cancelResult=true so the caller learns the cancel succeeded,
            // even if the follow-up query later fails.
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // isSubmit only chooses which hook runs; here both re-query the order.
        if (!isSubmit) {
            afterCancel(orderNo);
        } else {
            afterCancelSubmit(orderNo);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes every back press and routes it through exitCancel, so the exit tracking event
        // is sent.
        exitCancel();
        return true;
    }

    /**
     * 退出取消订单
     */
    @Override
    public void exitCancel() {
        closePage();
        // As in submitCancel, only statuses 1 and 2 are tracked, with their own event codes.
        if (orderStatus == 1) {
            SendDataUtil.click("G010043","");
        } else if (orderStatus == 2) {
            SendDataUtil.click("G010057","");
        }
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public int getOrderStatus() {
        return orderStatus;
    }

}
