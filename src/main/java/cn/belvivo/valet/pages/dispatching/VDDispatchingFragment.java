/*
 * Shows the waiting-for-a-driver screen for one order: it loads the order, locks the map on the
 * pickup point and runs a once-per-second timer against the order's timeout. When the timer runs
 * out, a dialog offers to abandon the order or recall it, and recalling can replace the order
 * number. Order events arriving through EventBus, or a status-changed error code from any server
 * call, send the user home and open the matching order page. The Handler, the timer Subscription
 * and both dialogs are created lazily and torn down in onDestroy.
 */
package cn.belvivo.valet.pages.dispatching;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.callback.CCCallback;
import cn.belvivo.common.presenter.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.BreathView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.valet.R;
import cn.belvivo.valet.api.OrderApi;
import cn.belvivo.valet.base.BaseFragmentValet;
import cn.belvivo.valet.utils.LoginHelper;
import cn.belvivo.valet.utils.MapCameraFactory;
import cn.belvivo.valet.utils.Navigator;
import cn.belvivo.valet.home.HomeFragment;
import cn.belvivo.valet.model.converter.OrderInfoConverter;
import cn.belvivo.valet.model.api.ApiCreateOrder;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiOrderInfo;
import cn.belvivo.valet.model.event.BackHomeJumpEvent;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.pages.orderconfirm.CreateOrderDialog;
import cn.belvivo.valet.pages.orderconfirm.OrderConfirmDialog;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Back presses and the cancel button both open the cancel dialog. The order only leaves this
 * screen through a server result, an order event or a dialog that pops.
 */
public class VDDispatchingFragment extends BaseFragmentValet {
    private static final String ARG_ORDER_NO = "";
    public static final int CODE_ORDER_STATUS_CHANGED = 4012;
    private TextView cancelButton;

    private Dialog cancelDialog;
    private Dialog noDriverDialog;

    /**
     * Read from the arguments in initData. recreateOrder replaces it with the new order's number,
     * and later calls and event matching use that new number.
     */
    private String orderNo;
    private Handler handler;

    private CaocaoMapFragment mapFragment;
    private int timeoutSeconds;  //超时时间
    private AddressInfo startAddress;
    private int recallType;  // 召回订单类型   0-重新呼叫  1-重新下单
    private BreathView breathView;
    private TextView timeText;
    /**
     * Only one timer is kept: startCountdown unsubscribes any previous one before starting
     * another.
     */
    private Subscription timerSubscription;
    /**
     * Seconds already gone when the timer starts: the time since dispatch after a query, or 0
     * after a recall. Each tick adds its own count to it.
     */
    private int elapsedSeconds;

    /**
     * Stores the order number in the arguments bundle, which initData reads back into orderNo.
     */
    public static VDDispatchingFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        args.putString("", orderNo);  //ARG_ORDER_NO
        VDDispatchingFragment fragment = new VDDispatchingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 订单状态变化后返回首页并跳转到对应订单页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ApiOrder event) {
        // Events whose order status is 70 or 200 are ignored and leave this screen as it is.
        if (event == null || event.getOrderInfo() == null || event.getOrderInfo().getOrderStatus() == 70
                || event.getOrderInfo().getOrderStatus() == 200) {
            return;
        }
        if (!TextUtils.equals(orderNo, event.getOrderInfo().getOrderNo())) {
            return;
        }
        // The Handler is only created at the end of initViews, so events that arrive before then
        // are dropped.
        if (handler == null) {
            return;
        }
        // The jump runs 100 ms later and only if this fragment is still visible, so it is skipped
        // if the user has already left.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isSupportVisible()) {
                    return;
                }
                stopCountdown();
                popTo(HomeFragment.class, false);
                EventBus.getDefault().post(new BackHomeJumpEvent());
                // Clears the back stack down to HomeFragment first, then opens the order page for
                // the converted event.
                Navigator.openOrderPage(VDDispatchingFragment.this, (OrderInfo) OrderInfoConverter.getInstance().convert(event));
            }
        }, 100);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.vd_title_dispatching);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        DensityUtil.hideViews(backButton);
        breathView = (BreathView) findView(R.id.breathView);
        timeText = (TextView) findView(R.id.tv_time);
        DensityUtil.hideViews(backButton);
        cancelButton = (TextView) findView(R.id.vd_dispatching_tv_cancel);
        initMap();
        // The first query passes showDetail=true, which fills the timeout and start address and
        // then starts the countdown.
        queryOrder(orderNo, true);
        handler = new Handler();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void initMap() {
        mapFragment = resetMapFragment();
    }

    @Override
    protected String getRightText() {
        return "";
    }

    @Override
    protected void onRightClick(TextView v) {
        super.onRightClick(v);
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{cancelButton};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vd_frg_dispatching;
    }

    @Override
    protected void initData(Bundle bundle) {
        orderNo = bundle.getString(ARG_ORDER_NO);
    }

    /**
     * Returning true stops the default pop, so the user must confirm through the cancel dialog.
     */
    @Override
    public boolean onBackPressedSupport() {
        showCancelDialog();
        return true;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Turns off dragging and zooms around the map centre, so the pickup point stays centred.
     * onDestroy and exitPage turn dragging back on.
     */
    private void lockMap() {
        mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);    // 禁止地图拖动
        mapFragment.getMap().getUiSettings().setGestureScaleByMapCenter(true); // 设置地图中心点为缩放中心
    }

    private void unlockMap() {
        mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
    }

    /**
     * Does nothing until queryOrder has filled startAddress. The camera zoom is 15.
     */
    public void moveCameraToStart() {
        if (startAddress != null) {
            mapFragment.getMap().animateCamera(MapCameraFactory.getInstance().newLatLngZoom(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), 15.0F));
        }
    }

    /**
     * Shared by the first load and a successful recall. Both set timeoutSeconds and elapsedSeconds
     * before calling it.
     */
    public void showDispatching() {
        DensityUtil.showViews(breathView);
        breathView.start();
        timeText.setText("");
        startCountdown();
    }

    private void startCountdown() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }

        // If the dispatch time is already past the timeout, for example elapsed 130 with a timeout
        // of 120, the no-driver dialog opens at once and no timer starts.
        if (elapsedSeconds >= timeoutSeconds) {
            showNoDriverDialog();
            return;
        }

        // interval emits 0, 1, 2, … on the main thread, with the first tick immediately, so
        // timeText can be updated directly.
        timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                onTick(aLong);
            }

            public void onTick(Long seconds) {
                // The total is the seconds already gone plus the tick count. With elapsed 30 and
                // timeout 120, tick 90 reaches 120 and opens the dialog, which stops the timer.
                seconds = elapsedSeconds + seconds;
                if (seconds >= timeoutSeconds) {
                    showNoDriverDialog();
                } else {
                    // Splits the total into minutes and seconds, for example 125 gives 2 and 5.
                    long minutes = seconds / 60L;
                    seconds %= 60l;
                    timeText.setText(String.format("", minutes, seconds));
                }
            }
        });
    }

    /**
     * 弹出无司机提示弹出框
     */
    private void showNoDriverDialog() {
        // Timer ticks and async callbacks can arrive after the fragment has been detached. The
        // guard avoids building a dialog without an activity.
        if (!isAdded()) {
            return;
        }
        // The dialog is built once and shown again on later calls. Its left button abandons the
        // order, and its right button recalls it with recallType 0.
        if (noDriverDialog == null) {
            noDriverDialog = DialogUtil.show(getActivity(),
                    getContext().getString(R.string.vd_no_near_drivers), null,
                    getString(R.string.vd_cancel_order), getString(R.string.vd_recall), false,
                    new DialogUtil.ClickListener() {
                        @Override
                        public void onLeftClicked() {
                            super.onLeftClicked();
                            SendDataUtil.click("", "");
                            abandonOrder(); // 放弃订单
                        }

                        @Override
                        public void onRightClicked() {
                            recallType = 0;
                            SendDataUtil.click("", "");
                            recreateOrder();
                        }
                    });
        } else {
            noDriverDialog.show();
        }
        // Called on every path, so reaching the timeout or any repeated failure always stops the
        // timer and hides the breathing animation.
        stopCountdown();
    }

    /**
     * 停止播放动画
     */
    private void stopCountdown() {
        // Unlike startCountdown, this keeps the field set, so onDestroy may unsubscribe the same
        // Subscription again.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        DensityUtil.hideViews(breathView);
    }

    /**
     * 取消订单
     */
    public void abandonOrder() {
        // On success the page is left. Failure code 4012 means the order status changed, so the
        // order is queried again and handled through onEvent.
        OrderApi.abandonOrder(orderNo).bind(this).subscribe(new CCCallback(_mActivity, true) {
            @Override
            protected void onCCSuccess(Object o) {
                handleSuccess((String) o);
            }

            protected void handleSuccess(String result) {
                exitPage();
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (code == CODE_ORDER_STATUS_CHANGED) {
                    queryOrder(orderNo, false);
                } else {
                    showNoDriverDialog();  // 目前放弃订单未明确的错误码，dialog一直出现
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cancelButton) {
            SendDataUtil.click("", "");
            showCancelDialog();
        }
    }

    /**
     * Tears down everything that could still call back into the fragment: pending Handler
     * runnables, the timer, any open dialogs and the map lock.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        if (noDriverDialog != null && noDriverDialog.isShowing()) {
            noDriverDialog.dismiss();
        }
        unlockMap();
    }

    /**
     * 弹出取消弹出框
     */
    public void showCancelDialog() {
        // Built once and reused. Only the left button cancels the order, and the right button just
        // records the click.
        if (cancelDialog == null) {
            cancelDialog = DialogUtil.show(_mActivity,
                    getString(R.string.vd_dialog_cancel_order_title), null,
                    getString(R.string.vd_dialog_cancel_order_left),
                    getString(R.string.vd_dialog_cancel_right), false,
                    new DialogUtil.ClickListener() {
                        @Override
                        public void onLeftClicked() {
                            SendDataUtil.click("", "");
                            cancelOrder();
                        }

                        @Override
                        public void onRightClicked() {
                            SendDataUtil.click("", "");
                        }
                    });
        } else {
            cancelDialog.show();
        }
    }

    /**
     * 派单后取消订单
     */
    public void cancelOrder() {
        // On failure with any code other than the status-changed one, only the base handling runs
        // and the user stays on this screen.
        OrderApi.cancelOrder(orderNo, "").bind(this).subscribe(new CCCallback(_mActivity, true) {
            @Override
            protected void onCCSuccess(Object o) {
                handleSuccess((String) o);
            }

            protected void handleSuccess(String result) {
                exitPage();
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (code == CODE_ORDER_STATUS_CHANGED) {
                    queryOrder(orderNo, false);  // 状态变更，主动查询
                }
            }
        });
    }

    /**
     * showDetail=true sets up the dispatching screen from the order. showDetail=false passes the
     * order to onEvent, which leaves the page unless the status is ignored. A failed query pops
     * this page.
     */
    private void queryOrder(String orderNo, final boolean showDetail) {
        OrderApi.queryOrder(orderNo).bind(this).subscribe(new CCCallback(_mActivity, false) {
            @Override
            protected void onCCSuccess(Object o) {
                handleOrder((ApiOrder) o);
            }

            protected void handleOrder(ApiOrder order) {
                // A missing order, or missing order info on the first load, closes the page
                // instead of showing an empty screen.
                if (order == null) {
                    pop();
                } else if (showDetail) {
                    ApiOrderInfo orderInfo = order.getOrderInfo();
                    if (orderInfo == null) {
                        pop();
                    } else {
                        timeoutSeconds = orderInfo.getTimeOut();
                        startAddress = new AddressInfo();
                        startAddress.setLng(orderInfo.getStartLongitude());
                        startAddress.setLat(orderInfo.getStartLatitude());
                        startAddress.setAddress(orderInfo.getStartName());
                        startAddress.setCityCode(orderInfo.getCityCode());
                        // Dispatch time is in milliseconds. An order dispatched 30,000 ms ago
                        // gives 30, so the timer resumes at 0:30 instead of restarting.
                        elapsedSeconds = (int) ((System.currentTimeMillis() - orderInfo.getDispatchTime()) / 1000);
                        moveCameraToStart();
                        lockMap();
                        showDispatching();
                    }
                } else {
                    onEvent(order);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                pop();
            }
        });
    }

    /**
     * Restores map dragging before popping, because the map is shared with other pages.
     */
    public void exitPage() {
        unlockMap();
        pop();
    }

    /**
     * 重新呼叫   续上一单
     */
    private void recreateOrder() {

        // recallType is 0 when called from the no-driver dialog and 1 from CreateOrderDialog's
        // recall button.
        OrderApi.recallOrder(orderNo, recallType).bind(this).subscribe(new CCCallback(getActivity(), true) {
            @Override
            protected void onCCSuccess(Object o) {
                handleCreateOrder((ApiCreateOrder) o);
            }

            protected void handleCreateOrder(ApiCreateOrder order) {
                // A null result shows the no-driver dialog again, so the user can retry or
                // abandon.
                if (order == null) {
                    showNoDriverDialog();
                } else if (order.getWarnCode() != 0) {
                    showCreateOrderDialog(order);
                } else {
                    // The recalled order replaces the current one, and its timeout starts counting
                    // from zero.
                    orderNo = order.getOrderNo();
                    timeoutSeconds = order.getTimeout();
                    elapsedSeconds = 0;
                    showDispatching();
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // Codes 4001, 4002 and 4025 to 4029 lead to dialogs that close this page. The
                // status-changed code re-queries the order and shows a found-driver toast. Other
                // codes bring back the no-driver dialog.
                switch (code) {
                    case 4001:
                        showAlertDialog(message);
                        break;
                    case 4002:
                        showGoChargeDialog(message);
                        break;
                    case CODE_ORDER_STATUS_CHANGED:
                        queryOrder(orderNo, false);
                        ToastUtil.showMessage(VDDispatchingFragment.this.getContext().getString(R.string.vd_toast_found_driver));
                        break;
                    case 4025:
                    case 4026:
                    case 4027:
                        showSingleDialog(message);
                        break;
                    case 4029:
                        showConfirmDialog(message);
                        break;
                    default:
                        showNoDriverDialog();
                        super.onFailed(code, message);
                        break;
                }
            }
        });
    }

    /**
     * 二次确认弹框
     *
     * @param message 提示语句
     */
    private void showConfirmDialog(String message) {
        OrderConfirmDialog orderConfirmDialog = new OrderConfirmDialog(getActivity(), message);
        // Dismissing the dialog by any route closes this page.
        orderConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                pop();
            }
        });
        orderConfirmDialog.show();
    }

    private void showSingleDialog(String message) {
        DialogUtil.showSingle(getActivity(), message,
                getString(R.string.vd_dialog_known),
                new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        pop();
                    }
                });
    }

    private void showAlertDialog(String message) {
        DialogUtil.showSingle(getActivity(), message,
                getString(R.string.vd_dialog_known),
                new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        pop();
                    }
                });
    }

    private void showGoChargeDialog(String message) {
        // Both buttons pop this page. The right one then opens recharge 150 ms later, after the
        // pop has been issued.
        Dialog dialog = DialogUtil.show(getActivity(), message,
                getString(R.string.vd_dialog_go_charge), new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        pop();
                    }

                    @Override
                    public void onRightClicked() {
                        pop();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginHelper.goRecharge();   // 去充值余额
                            }
                        }, 150);
                    }

                });
        // The dialog can only be closed by its buttons, so the page is always popped.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }


    /**
     * 重新呼叫 重新下单弹框
     */
    private void showCreateOrderDialog(ApiCreateOrder order) {
        // Cancelling closes the page. Recalling retries with recallType 1, which recreateOrder
        // sends to the server.
        new CreateOrderDialog(order, getContext(), new CreateOrderDialog.CreateOrderListener() {
            @Override
            public void onCancel() {
                pop();
            }

            @Override
            public void onRecall() {
                recallType = 1;
                recreateOrder();
            }
        }).show();
    }
}
