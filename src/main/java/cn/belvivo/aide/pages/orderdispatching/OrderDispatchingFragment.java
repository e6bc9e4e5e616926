/*
 * Shows the waiting screen while the server looks for a driver for an order. The screen has a
 * breathing animation, a mm:ss countdown and nearby drivers drawn on a map. If an address item is
 * passed in the arguments, it builds a minimal order detail locally. Otherwise it fetches the
 * order detail: status 1 starts the countdown, and other statuses hand over to the fragment for
 * that status. Nearby-driver queries repeat through expireRunnable, which is posted 10 seconds
 * after each query finishes. EventBus events, registered from onCreate to onDestroy, decide when
 * the screen pops, recalls or moves on to the processing screen.
 */
package cn.belvivo.aide.pages.orderdispatching;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.entity.CallOrderResEntity;
import cn.belvivo.aide.entity.NearbyDriversEntity;
import cn.belvivo.aide.entity.OrderCancelledEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.event.OrderCancelledByServerEvent;
import cn.belvivo.aide.event.OrderDispatchEvent;
import cn.belvivo.aide.event.OrderStatusEvent;
import cn.belvivo.aide.event.RefreshOrderEvent;
import cn.belvivo.aide.ordercancel.OrderCancelActivity;
import cn.belvivo.aide.pages.main.AideHomeFragment;
import cn.belvivo.aide.pages.orderprocessing.OrderProcessingFragment;
import cn.belvivo.aide.pages.tripcancel.AideTripCancelFragemnt;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.utils.AddressUtil;
import cn.belvivo.aide.utils.BalanceHelper;
import cn.belvivo.aide.utils.MapUtil;
import cn.belvivo.aide.utils.MarkerUtil;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.network.CCCallback;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.BreathView;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

/**
 * Screen that shows an order while a driver is being found, for both normal and recalled orders.
 */
public class OrderDispatchingFragment extends BaseFragmentAide {

    /**
     * Bundle keys written by the three factory methods and read back in readArguments.
     */
    private static final String ORDER_NO_KEY = "orderNo";
    private static final String ORDER_TYPE_KEY = "orderType";
    private static final String ORDER_DETAIL_KEY = "orderDetail";
    private static final String TIME_LEFT_KEY = "timeLeft";
    private static final String TAG7 = "OrderDispatchingFragment";
    private TextView cancelButton;
    private String orderNo;
    private CaocaoMapFragment mapFragment;
    private CaocaoMapElementDelegate elementDelegate;
    /**
     * Countdown length in seconds from the arguments; it is 0 when the fragment was built without
     * newInstanceWithDetail.
     */
    private int timeLeft;
    /**
     * Holds the one active countdown; startCountdown unsubscribes the old one before starting a
     * new one, and onDestroyView unsubscribes it.
     */
    private Subscription countdownSubscription;
    /**
     * Re-queries nearby drivers using the orderDetail field as it is at run time, not as it was
     * when the runnable was posted.
     */
    private Runnable expireRunnable;

    private TextView timeText;

    /**
     * Non-null only when the fragment comes from newInstanceWithDetail; it makes initViews take
     * the local path instead of fetching the order status.
     */
    private AddressItemEntity addressItem;

    /**
     * Stays null until the delayed runnable in initViews or a successful loadOrderStatus sets it;
     * moveCameraToStart checks for null, but queryNearbyDrivers needs it set.
     */
    private OrderDetailEntity orderDetail;

    /**
     * TYPE_RECALL changes what the cancel button, the back key and the no-response dialog do.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_RECALL = 1;

    private int orderType = TYPE_NORMAL;
    private BreathView breathView;

    /**
     * Normal order with only a number; initViews fetches its status from the server.
     */
    public static OrderDispatchingFragment newInstance(String orderNo) {
        OrderDispatchingFragment fragment = new OrderDispatchingFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_NO_KEY, orderNo);
        args.putInt(ORDER_TYPE_KEY, TYPE_NORMAL);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Recalled order: cancelling opens OrderCancelActivity, and back simply pops.
     */
    public static OrderDispatchingFragment newRecallInstance(String orderNo) {
        OrderDispatchingFragment fragment = new OrderDispatchingFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_NO_KEY, orderNo);
        args.putInt(ORDER_TYPE_KEY, TYPE_RECALL);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries the start address and the seconds left so the screen can start counting and querying
     * drivers without fetching the order first.
     */
    public static OrderDispatchingFragment newInstanceWithDetail(String orderNo, int timeLeft, AddressItemEntity addressItemEntity) {
        OrderDispatchingFragment fragment = new OrderDispatchingFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_NO_KEY, orderNo);
        args.putSerializable(ORDER_DETAIL_KEY, addressItemEntity);
        args.putSerializable(TIME_LEFT_KEY, timeLeft);
        args.putInt(ORDER_TYPE_KEY, TYPE_NORMAL);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The breathing animation starts as soon as the views are found, before any order data exists.
     */
    @Override
    protected void onViewInflated(View contentView) {
        super.onViewInflated(contentView);
        DensityUtil.adjustViews(backButton);
        breathView = (BreathView) findView(R.id.breathView);
        timeText = (TextView) findView(R.id.tv_time);
        breathView.start();
        cancelButton = (TextView) findView(R.id.vd_dispatching_tv_cancel);
    }

    /**
     * Builds the poll runnable before any query can schedule it, then chooses the local-address
     * path or the server path.
     */
    @Override
    protected void initViews() {
        expireRunnable = new Runnable() {
            @Override
            public void run() {
                queryNearbyDrivers(orderDetail);
            }
        };
        mapFragment = clearMapFragment();
        if (orderType == TYPE_NORMAL) {
            DensityUtil.adjustViews(backButton);
        }
        elementDelegate = MarkerUtil.createElementDelegate(mapFragment);
        if (addressItem != null) {
            // The 50 ms delay moves the local setup to a later main-thread message, after map and
            // delegate creation returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the start coordinates and city code are filled in, which is all that
                    // moveCameraToStart and queryNearbyDrivers read.
                    orderDetail = new OrderDetailEntity();
                    orderDetail.startLat = addressItem.lat;
                    orderDetail.cityCode = addressItem.cityCode;
                    orderDetail.startLng = addressItem.lng;
                    onOrderCreated(timeLeft);
                    queryNearbyDrivers(orderDetail);
                }
            }, 50);
        } else {
            // The server status decides whether this screen stays or is replaced.
            loadOrderStatus(orderNo);
        }
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{cancelButton};
    }

    @Override
    protected String getCenterMessage() {
        return getResources().getString(R.string.aide_dispatching_title);
    }

    @Override
    protected String getRightMessage() {
        return "";
    }

    @Override
    protected void onRightMessageClick(TextView rightMessage) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == cancelButton) {
            SendDataUtil.show("G181416", "");
            onCancelClicked();
        }
    }

    /**
     * Recalled orders cancel through a separate activity; normal orders first ask for
     * confirmation.
     */
    private void onCancelClicked() {
        switch (orderType) {
            case TYPE_RECALL:
                OrderCancelActivity.start(getContext(), orderNo);
                break;
            case TYPE_NORMAL:
            default:
                showCancelConfirm();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aide_frg_dispatching;
    }

    /**
     * getInt returns 0 for a missing key, so a missing type means TYPE_NORMAL and a missing time
     * means 0 seconds.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        orderNo = arguments.getString(ORDER_NO_KEY);
        addressItem = (AddressItemEntity) arguments.getSerializable(ORDER_DETAIL_KEY);
        timeLeft = arguments.getInt(TIME_LEFT_KEY);
        orderType = arguments.getInt(ORDER_TYPE_KEY);
    }

    /**
     * No presenter is used; every request goes straight through OrderServer.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }


    private String getOrderNo() {
        return orderNo;
    }

    /**
     * The isAdded check stops a dialog from being shown when the countdown tick or a network
     * callback arrives after the fragment has been detached.
     */
    public void showNoResponseDialog() {
        if (!isAdded()) {
            return;
        }
        if (orderType == TYPE_RECALL) {
            DialogUtil.showSingle(_mActivity, getString(R.string.aide_dialog_title_no_response), getString(R.string.aide_dialog_btn_known), new DialogUtil.SingleClickListener() {
                @Override
                public void onClicked() {
                    pop();
                }
            });
        } else {
            DialogUtil.show(_mActivity, getString(R.string.no_driver_response), null, getString(R.string.cancel_car_usage), getString(R.string.go_on_call_car), false, new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {
                    // This post also reaches this fragment's own OrderCancelledEntity subscriber
                    // and sets orderCancelled; onCallSucceeded clears the flag once the recall
                    // gets its new order number.
                    EventBus.getDefault().post(new OrderCancelledEntity(orderNo));
                    callOrder(getOrderNo());
                }

                @Override
                public void onLeftClicked() {
                    // The left button gives up on the order instead of recalling it.
                    cancelOrder(orderNo);
                }
            });
        }
    }

    public void startCountdownFrom(int timeLeft) {
        startCountdown(timeLeft);
    }

    /**
     * interval fires first at once and then every second; take(timeLeft + 1) limits it to ticks 0
     * through timeLeft. With timeLeft 90, the first tick shows 01:30 and tick 90 shows 00:00 and
     * opens the no-response dialog. With timeLeft 0, there is a single tick that opens the dialog
     * at once.
     */
    private void startCountdown(final int timeLeft) {
        // Stops the previous countdown so two timers never write to timeText or open the dialog
        // twice.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(timeLeft + 1).subscribe(
                new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long elapsed) {

                        if (elapsed >= timeLeft) {
                            showNoResponseDialog();
                        }

                        // Example: remains 125 gives minute 2 and second 5, shown as "02:05".
                        // Values of 10 or more are not padded, so 100 minutes show as "100".
                        long remains = timeLeft - elapsed;
                        long minute = remains / 60;
                        long second = remains % 60;
                        String minText = minute >= 10 ? String.valueOf(minute) : ("0" + minute);
                        String secText = second >= 10 ? String.valueOf(second) : ("0" + second);
                        timeText.setText(minText + ":" + secText);
                    }
                }
        );

    }

    /**
     * 展示取消订单确认框
     */
    public void showCancelConfirm() {
        // Only the left button acts; the right handler is empty.
        DialogUtil.show(_mActivity, getString(R.string.searching_car_now_sure_to_cancel), getString(R.string.cancel_car_usage), getString(R.string.go_on), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
            }

            @Override
            public void onLeftClicked() {
                cancelOrder(getOrderNo());
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderNo 订单编号
     */
    public void cancelOrder(final String orderNo) {
        // Any success result string leads to the same cleanup in onOrderCancelledFinish.
        OrderServer.cancelOrder(orderNo).bind(this).subscribe(new CCCallback<String>(_mActivity, true) {
            @Override
            protected void onCCSuccess(String result) {
                onCancelled(result);
            }

            protected void onCancelled(String reason) {
                onOrderCancelledFinish();
            }

            @Override
            protected void onFailed(int code, String msg) {
                // For these two codes the detail is re-fetched with back=true. A failed fetch pops
                // the screen, and a successful one goes through onEvent like a pushed update. The
                // default failure handling still runs.
                if (code == 50070 || code == 50001) {
                    queryOrderDetail(orderNo, true);
                    super.onFailed(code, msg);
                } else if (code == 50080) {
                    onOrderCancelledFinish();
                } else {
                    super.onFailed(code, msg);
                }
            }

        });
    }

    /**
     * Turns off panning and makes pinch zoom scale around the map centre. enableMapScroll turns
     * panning back on but leaves the centre-scaling setting as it is.
     */
    private void disableMapScroll() {
        mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);
        mapFragment.getMap().getUiSettings().setGestureScaleByMapCenter(true);
    }

    private void enableMapScroll() {
        mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
    }

    /**
     * Order of steps: announce status 1 for this order, lock panning, move the camera (skipped
     * while orderDetail is null), then start the countdown.
     */
    public void onOrderCreated(int timeLeft) {
        EventBus.getDefault().post(new OrderStatusEvent(1, orderNo));
        disableMapScroll();
        moveCameraToStart();
        startCountdown(timeLeft);
    }

    /**
     * The broadcast also sets this fragment's orderCancelled flag before the screen pops.
     */
    public void onOrderCancelledFinish() {
        EventBus.getDefault().post(new OrderCancelledEntity(orderNo));
        enableMapScroll();
        pop();
    }

    /**
     * Always returns true, so the back key is consumed; normal orders need the cancel confirmation
     * before the screen can close.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (orderType == TYPE_RECALL) {
            pop();
        } else {
            showCancelConfirm();
        }
        return true;
    }

    /**
     * A non-null detail goes to onEvent(OrderDetailEntity), the same path as details posted on the
     * bus; a failed fetch pops only when back is true.
     */
    private void queryOrderDetail(final String orderNo, final boolean back) {
        OrderServer.queryOrderDetail(orderNo).bind(this).subscribe(new CCCallback<OrderDetailEntity>(_mActivity, true) {
            @Override
            protected void onCCSuccess(OrderDetailEntity result) {
                handleDetail(result);
            }

            protected void handleDetail(OrderDetailEntity detail) {
                if (detail != null) {
                    onEvent(detail);
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                if (back) {
                    pop();
                }
            }
        });
    }

    /**
     * A failed fetch or a null detail closes the screen; only status 1 keeps this screen.
     */
    public void loadOrderStatus(String orderNo) {
        OrderServer.queryOrderDetail(orderNo).bind(this).subscribe(new CCCallback<OrderDetailEntity>(_mActivity, true) {
            @Override
            protected void onCCSuccess(OrderDetailEntity result) {
                handleDetail(result);
            }

            protected void handleDetail(OrderDetailEntity detail) {
                if (detail == null) {
                    pop();
                } else {
                    orderDetail = detail;
                    if (detail.status == 1) {
                        // The server's expireTimeLeft gives the countdown length in seconds.
                        onOrderCreated(detail.expireTimeLeft);
                        queryNearbyDrivers(orderDetail);
                    } else {
                        // For other statuses this screen is swapped for the status-specific
                        // fragment; if none exists, the screen stays without a countdown.
                        BaseFragment targetFragment = AddressUtil.getFragmentByStatus(detail.orderNo, detail.status);
                        if (targetFragment != null) {
                            startWithPop(targetFragment);
                        }
                    }
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                pop();
            }
        });
    }


    /**
     * orderDetail must be non-null, because its city code and start coordinates are read directly.
     */
    private void queryNearbyDrivers(OrderDetailEntity orderDetail) {

        requestNearbyDrivers(orderDetail.cityCode, orderDetail.startLng, orderDetail.startLat);
    }

    /**
     * The next poll is scheduled from onFinish rather than from onCCSuccess, so scheduling does
     * not depend on the drivers call succeeding.
     */
    private void requestNearbyDrivers(String cityCode, double startLng, double startLat) {
        OrderServer.queryNearbyDrivers(cityCode, startLng, startLat).bind(this).subscribe(new ApiCallback<NearbyDriversEntity>() {
            @Override
            protected void onCCSuccess(NearbyDriversEntity result) {
                showNearbyDrivers(result);
            }

            protected void showNearbyDrivers(NearbyDriversEntity result) {
                AddressUtil.showNearbyDrivers(elementDelegate, result);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Passes the orderDetail field of the fragment, not a parameter, because the
                // callback is inside an anonymous class.
                scheduleExpireCheck(orderDetail);
            }
        });
    }

    /**
     * The parameter is unused; expireRunnable reads the field when it runs. The post goes through
     * rightMessageView so that onDestroyView can remove it from the same view. The delay is 10000
     * ms, which is 10 seconds.
     */
    private void scheduleExpireCheck(final OrderDetailEntity orderDetail) {
        rightMessageView.postDelayed(expireRunnable, 10000);
    }

    /**
     * Each time the screen becomes visible the detail is re-fetched with back=false, so a failed
     * fetch leaves the screen open while a status change moves it on.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        queryOrderDetail(orderNo, false);
    }

    /**
     * A server-side cancellation of this order closes the screen straight away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCancelledByServerEvent event) {
        if (event.orderNo.equals(orderNo)) {
            pop();
        }
    }

    /**
     * The "" + concatenation turns a null order number into the text "null" instead of failing.
     * Only the flag is set here; the pop happens in onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCancelledEntity orderCancelledEntity) {
        if (orderNo.equals("" + orderCancelledEntity.orderNo)) {
            orderCancelled = true;
        }
    }

    /**
     * Set by cancellation broadcasts for the current order and cleared after a successful recall;
     * onStart closes the screen when it is set.
     */
    private boolean orderCancelled;

    @Override
    public void onStart() {
        super.onStart();
        if (orderCancelled) {
            pop();
        }
    }

    /**
     * Receives both details posted on the bus and details passed directly by queryOrderDetail;
     * only the current order is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final OrderDetailEntity orderDetailEntity) {
        if (orderDetailEntity.orderNo.equals(orderNo)) {
            handleOrderDetail(orderDetailEntity);
        }
    }

    /**
     * Ignored while the screen is not visible. Status 1 keeps waiting. Statuses 2 and 3 announce
     * the status, ask for a refresh and go to the processing screen. Other statuses use the
     * status-specific fragment, but nothing happens when that fragment is null or a trip-cancel
     * screen.
     */
    private void handleOrderDetail(OrderDetailEntity orderDetail) {
        if (!isSupportVisible()) {
            return;
        }
        final BaseFragment targetFragment;
        if (orderDetail.status == 1) {
            return;
        } else if (orderDetail.status == 2 || orderDetail.status == 3) {
            EventBus.getDefault().post(new OrderStatusEvent(orderDetail.status, orderDetail.orderNo));
            EventBus.getDefault().post(new RefreshOrderEvent());
            targetFragment = OrderProcessingFragment.newInstance(orderDetail.orderNo);
        } else {
            targetFragment = AddressUtil.getFragmentByStatus(orderDetail.orderNo, orderDetail.status);
            if (targetFragment == null || targetFragment instanceof AideTripCancelFragemnt) {
                return;
            }
        }

        if (targetFragment == null) {
            pop();
        } else {
            // In host pop mode the target replaces this screen in place; otherwise the stack is
            // popped back to AideHomeFragment and the target starts after the pop finishes.
            if (isHostPopMode()) {
                replaceFragment(targetFragment, false);
            } else {
                popTo(AideHomeFragment.class, false, new Runnable() {
                    @Override
                    public void run() {
                        start(targetFragment);
                    }
                });
            }

        }
    }


    /**
     * After a successful recall, this same screen follows the new order number. The map stays
     * locked, nearby-driver polling continues, and only the countdown restarts.
     */
    public void callOrder(String orderNo) {
        OrderServer.recallOrder(orderNo).bind(this).subscribe(new CCCallback<CallOrderResEntity>(_mActivity) {
            @Override
            protected void onCCSuccess(CallOrderResEntity result) {
                onCallSucceeded(result);
            }

            protected void onCallSucceeded(CallOrderResEntity result) {
                OrderDispatchingFragment.this.orderNo = result.orderNo;
                orderCancelled = false;
                EventBus.getDefault().post(new OrderStatusEvent(1, result.orderNo));
                startCountdownFrom(result.expireTimeLeft);
            }

            @Override
            protected void onFailed(int code, String msg) {
                // The default failure handling runs first for every code, then the code-specific
                // handling below.
                super.onFailed(code, msg);
                if (code == 50001) {
                    // Re-checks the current order without closing the screen if that check fails.
                    queryOrderDetail(OrderDispatchingFragment.this.orderNo, false);
                } else if (code == 501011) {
                    showNotSupportDialog(msg, false);
                } else if (code == 501012
                        || code == 501013
                        || code == 501014) {
                    // These three codes replace the server text with a local message, and the
                    // dialog reports recall=true.
                    switch (code) {
                        case 501012:
                            msg = getString(R.string.aide_recall_city_invalid);
                            break;
                        case 501013:
                            msg = getString(R.string.aide_recall_goodstype_invalid);
                            break;
                        case 501014:
                            msg = getString(R.string.aide_recall_time_invalid);
                            break;
                    }
                    showNotSupportDialog(msg, true);
                } else if (code == 50015){
                    //余额不足弹窗
                    showInsufficientDialog(msg);
                } else if (code == 501017) {
                    showBalanceDialog(msg);
                } else {
                    // Any other code falls back to the no-response dialog, which offers another
                    // recall or a cancellation.
                    showNoResponseDialog();
                }
            }
        });
    }


    /**
     * The single button closes the screen and posts an OrderDispatchEvent with the recall flag
     * set.
     */
    private void showBalanceDialog(String msg) {
        SendDataUtil.show("G181307","");
        DialogUtil.showSingle(getActivity(), getString(R.string.aide_dialog_conpous_update), msg, getString(R.string.aide_dialog_known), new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                pop();
                EventBus.getDefault().post(new OrderDispatchEvent().setRecall(true));
            }
        });
    }

    /**
     * Both buttons close the screen and post OrderDispatchEvent(false); the right button opens the
     * recharge flow first.
     */
    private void showInsufficientDialog(String msg) {
        DialogUtil.show(getActivity(),
                getString(R.string.aide_dispatching_dialog_balance_insufficient_title),
                msg,
                getString(R.string.aide_dispatching_dialog_cancel),
                getString(R.string.aide_dispatching_dialog_charge),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        BalanceHelper.goRecharge();
                        pop();
                        EventBus.getDefault().post(new OrderDispatchEvent(false));
                    }

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        pop();
                        EventBus.getDefault().post(new OrderDispatchEvent(false));
                    }
                }
        );
    }

    private void showNotSupportDialog(String msg, final boolean recall) {
        DialogUtil.showSingle(getActivity(), getString(R.string.aide_dialog_deliery_not_support_title), msg, getString(R.string.aide_dialog_known), new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                // The event is posted before the pop and carries whether the failure came from a
                // recall.
                EventBus.getDefault().post(new OrderDispatchEvent(recall));
                pop();
            }
        });
    }

    /**
     * Animates to the start point at zoom level 15; does nothing until orderDetail is set.
     */
    public void moveCameraToStart() {
        if (orderDetail != null) {
            mapFragment.getMap().animateCamera(MapUtil.getCameraUpdateFactory().newLatLngZoom(new CaocaoLatLng(orderDetail.startLat, orderDetail.startLng), 15));
        }
    }

    /**
     * Stops the poll and the countdown, and turns map panning back on after onOrderCreated locked
     * it, before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        rightMessageView.removeCallbacks(expireRunnable);
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        enableMapScroll();
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SendDataUtil.show("G181434","");
        // Registration lasts until onDestroy, so events can arrive while the view is gone;
        // handleOrderDetail checks visibility for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (elementDelegate != null) {
            // Removes the nearby-driver markers drawn through this delegate.
            elementDelegate.clearAllElement();
        }
        EventBus.getDefault().unregister(this);
    }
}
