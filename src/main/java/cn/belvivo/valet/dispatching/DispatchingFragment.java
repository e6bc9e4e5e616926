/*
 * Shows a waiting screen while an order is being dispatched: it loads the order, centers a locked
 * map on the pickup point, and runs a once-a-second elapsed-time display with a breathing
 * animation until the order's timeout. When time runs out, a no-driver dialog lets the user cancel
 * or re-call. Re-calling re-creates the order through the continue-create API, and its error codes
 * lead to dialogs, a fresh quote request or an order reload. Order updates arrive through EventBus
 * and through a reload each time the page becomes visible; a matching, dispatched order sends the
 * user home and opens the order page. The paths share orderNo, timeout and elapsedSeconds, which a
 * successful re-create replaces.
 */
package cn.belvivo.valet.dispatching;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.BreathView;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.valet.R;
import cn.belvivo.valet.api.H5UrlFactory;
import cn.belvivo.valet.api.ValetApi;
import cn.belvivo.valet.base.BaseValetFragment;
import cn.belvivo.valet.convert.ModelAdapters;
import cn.belvivo.valet.helper.CameraFactory;
import cn.belvivo.valet.helper.OrderNavigator;
import cn.belvivo.valet.helper.ValetHelper;
import cn.belvivo.valet.home.HomeFragment;
import cn.belvivo.valet.model.api.ApiCreateOrder;
import cn.belvivo.valet.model.api.ApiEstimate;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiOrderInfo;
import cn.belvivo.valet.model.event.BackHomeJumpEvent;
import cn.belvivo.valet.pages.orderconfirm.DynamicFeeDialog;
import cn.belvivo.valet.pages.orderconfirm.OpenFastPayDialog;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * State is filled in two steps: the arguments give the order number and price, then the first
 * order load gives the addresses, the timeout and the elapsed time.
 */
public class DispatchingFragment extends BaseValetFragment {
    /**
     * Replaced with the new number after a successful re-create, so later cancels, reloads and
     * event matching all use the latest order.
     */
    private String orderNo;
    /**
     * Sent to continueCreateOrder; it comes from the arguments at first and is rebuilt as
     * vendor-price JSON when the fee dialog is confirmed.
     */
    private String vendorEstimatePrice;
    /**
     * Latest quote list: set from the continue-call estimate response, then replaced by the list
     * the fee dialog confirms.
     */
    private ApiEstimate[] estimates;
    /**
     * Sent with each re-create: set to 0 by the no-driver dialog's re-call button and to 1 after
     * the fee dialog is confirmed.
     */
    private int bookType;

    private CaocaoMapFragment mapFragment;

    /**
     * Compared in seconds against elapsedSeconds plus timer ticks.
     */
    private int timeout;
    /**
     * Set from the order's dispatch time on the first load and reset to 0 after a re-create; the
     * ticker adds its tick count to it without changing it.
     */
    private int elapsedSeconds;//已经过的时间，单位s
    private Subscription timerSubscription;

    private BreathView breathView;
    private TextView timeView;
    private TextView cancelView;

    /**
     * Created in initView and used only to delay order navigation; its pending runnables are
     * removed in onDestroy.
     */
    private Handler handler;
    /**
     * Built on first use and reshown afterwards, so the same dialog instance is reused.
     */
    private Dialog noDriverDialog;
    private Dialog cancelDialog;

    /**
     * Filled only by the first order load; used for the camera and the fee-detail URL, and only
     * the start address carries a city code.
     */
    private AddressInfo startAddress;
    private AddressInfo endAddress;

    public static DispatchingFragment newInstance(String orderNo) {
        return newInstanceWithPrice(orderNo, "");
    }

    private void initMap() {
        mapFragment = getMapFragment();
    }

    /**
     * The two keys written here are the ones initArguments reads back.
     */
    public static DispatchingFragment newInstanceWithPrice(String orderNo, String price) {
        DispatchingFragment fragment = new DispatchingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("vendorEstimatePrice", price);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Locks panning while dispatch runs and keeps zoom gestures centered; enableMapScroll undoes
     * the pan lock on exit and in onDestroy.
     */
    private void disableMapScroll() {
        mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);
        mapFragment.getMap().getUiSettings().setGestureScaleByMapCenter(true);
    }

    private void enableMapScroll() {
        mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
    }

    /**
     * Used after the order has expired: a null or empty reply leaves the screen as it is, a
     * non-empty one opens the fee dialog, and a failure shows the no-driver dialog.
     */
    private void requestEstimates() {
        //重新获取报价信息

        ValetApi.getContinueCallEstimate(orderNo).bind(this).subscribe(new ActivityBizSubscriber<ApiEstimate[]>(getActivity()) {

            @Override
            protected void onCCSuccess(ApiEstimate[] estimates) {
                if (estimates == null || estimates.length == 0) {
                    return;
                }

                DispatchingFragment.this.estimates = estimates;
                showEstimateDialog(ValetHelper.toEstimateList(estimates));
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                showNoDriverDialog();
            }
        });
    }

    /**
     * With isInitial true, it sets up addresses, timing and the map, then starts dispatch;
     * otherwise it hands the order to onEvent, which decides whether to navigate. A null order,
     * null info on the first load, or a failed request closes the page.
     */
    private void loadOrderInfo(String orderNo, boolean isInitial) {
        ValetApi.getOrderDetail(orderNo).bind(this).subscribe(new ActivityBizSubscriber<ApiOrder>(_mActivity, false) {
            @Override
            protected void onCCSuccess(ApiOrder apiOrder) {
                if (apiOrder == null) {
                    pop();
                    return;
                }
                if (isInitial) {
                    ApiOrderInfo info = apiOrder.getOrderInfo();
                    if (info == null) {
                        pop();
                        return;
                    }
                    timeout = info.getTimeOut();
                    startAddress = new AddressInfo();
                    startAddress.setLng(info.getStartLongitude());
                    startAddress.setLat(info.getStartLatitude());
                    startAddress.setAddress(info.getStartName());
                    startAddress.setCityCode(info.getCityCode());

                    endAddress = new AddressInfo();
                    endAddress.setLng(info.getEndLongitude());
                    endAddress.setLat(info.getEndLatitude());
                    endAddress.setAddress(info.getEndName());

                    // The dispatch time is in milliseconds; for example, a dispatch 95,500 ms ago
                    // gives 95 s after integer division, so the first tick shows 01:35.
                    elapsedSeconds = (int) ((System.currentTimeMillis() - info.getDispatchTime()) / 1000);

                    // The camera needs startAddress set above, and startDispatch needs timeout and
                    // elapsedSeconds, so these calls must follow the field setup.
                    moveCameraToStart();
                    disableMapScroll();
                    startDispatch();
                } else {
                    //orderstep已经变化了
                    onEvent(apiOrder);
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
     * Builds a JSON object that maps each selected estimate's vendor, as a string key, to its
     * total amount; for example, selected vendors 3 and 7 give keys "3" and "7". If a vendor
     * repeats, the later entry replaces the earlier value.
     */
    private String buildVendorPrices() {
        JsonObject jsonObject = new JsonObject();
        for (ApiEstimate estimate : estimates) {
            if (estimate.isSelected) {
                jsonObject.addProperty(estimate.vendor + "", estimate.getBillInfoVO().getTotalAmount());
            }
        }
        return jsonObject.toString();
    }

    /**
     * Re-creates the dispatch for the current order, using bookType and vendorEstimatePrice as
     * they stand when it is called.
     */
    private void createOrder() {
        ValetApi.continueCreateOrder(orderNo, bookType, vendorEstimatePrice)
                .bind(this)
                .subscribe(new ActivityBizSubscriber<ApiCreateOrder>(getActivity(), true) {
                    @Override
                    protected void onCCSuccess(ApiCreateOrder apiCreateOrder) {
                        if (apiCreateOrder == null) {
                            showNoDriverDialog();
                            return;
                        }
                        orderNo = apiCreateOrder.getOrderNo();
                        timeout = apiCreateOrder.getTimeout();
                        // Resetting to zero makes the restarted timer count from 00:00 against the
                        // new order's timeout.
                        elapsedSeconds = 0;
                        startDispatch();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // The listed codes skip the base failure handling; only unlisted codes
                        // fall to the default branch, which shows the no-driver dialog and then
                        // runs the base handler.
                        switch (code) {
                            case 4025: //报价单有效期已经过期
                            case 4026:  //订单基础信息已经变了
                            case 4027: //商户报价单不存在
                                showPriceChangedDialog(message);
                                break;
                            case 4012:  //已经接单, 跳转
                                // A non-initial reload sends the order through onEvent, which
                                // moves on to the order page if the order number matches.
                                loadOrderInfo(orderNo, false);
                                ToastUtil.showMessage(DispatchingFragment.this.getContext().getString(R.string.vd_toast_found_driver));
                                break;
                            case 4001:  //当前订单进行中，不允许下单
                                showInfoDialog(message);
                                break;
                            case 4002:  //当前用户灵犀币小于单位灵犀币
                                showChargeDialog(message);
                                break;
                            case 4034:  //订单已经失效
                                //重新获取报价信息
                                requestEstimates();
                                break;
                            case 4029: //不存在可用的接单司机
                            case 4036: //2个或多个城市提供服务情况不同，无法同时下单
                                showErrorDialog(code, message);
                                break;
                            default:
                                showNoDriverDialog();
                                super.onFailed(code, message);
                        }
                    }
                });
    }

    /**
     * Both buttons close this page; the charge page is opened 150 ms after the pop. The dialog
     * cannot be dismissed by touching outside it or pressing back, so one of the buttons must be
     * chosen.
     */
    private void showChargeDialog(String message) {
        Dialog dialog = DialogUtil.show(getActivity(), message, getString(R.string.vd_dialog_go_charge), new DialogUtil.ClickListener() {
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
                        ValetHelper.openCharge();
                    }
                }, 150);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * On confirm, the chosen list, bookType and price JSON are all stored before createOrder runs,
     * because createOrder reads those fields. Vendor detail needs a logged-in user, and without
     * one it posts a retry event. Choosing to wait closes the page.
     */
    private void showEstimateDialog(ArrayList<ApiEstimate> estimates) {
        if (estimates == null) {
            return;
        }

        DynamicFeeDialog dialog = new DynamicFeeDialog(estimates, getContext(), new DynamicFeeDialog.DynamicFeeListener() {
            @Override
            public void onConfirm(ArrayList<ApiEstimate> estimates) {
                DispatchingFragment.this.estimates = estimates.toArray(new ApiEstimate[0]);
                DispatchingFragment.this.bookType = 1;
                vendorEstimatePrice = buildVendorPrices();
                createOrder();
            }

            @Override
            public void onVendorDetail(int vendor) {
                User user = UserPrefs.getUser();
                if (user == null) {
                    ValetHelper.postRetryEvent();
                    return;
                }
                H5UrlBuilder.openWebView(H5UrlFactory.getNewFeeDetailUrl(startAddress, endAddress, user.getId(), vendor), true);
            }

            @Override
            public void onWait() {
                pop();
            }
        });

        dialog.show();
    }

    /**
     * Any dismissal of this dialog, whatever triggers it, closes the page.
     */
    private void showErrorDialog(int code, String message) {
        OpenFastPayDialog dialog = new OpenFastPayDialog(getActivity(), code, message);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                pop();
            }
        });
        dialog.show();
    }

    /**
     * Called from network callbacks and timer ticks, so it returns early once the fragment is
     * detached. It always stops the timer, so the ticker triggers it at most once per run.
     */
    private void showNoDriverDialog() {
        if (!isAdded()) {
            return;
        }
        if (noDriverDialog == null) {
            noDriverDialog = DialogUtil.show(getActivity(), getContext().getString(R.string.vd_no_near_drivers), null,
                    getString(R.string.vd_cancel_order), getString(R.string.vd_recall), false, new DialogUtil.ClickListener() {
                        @Override
                        public void onLeftClicked() {
                            super.onLeftClicked();
                            TrackUtil2.trackClick("G010079", "");
                            cancelOrderFromNoDriver();
                        }

                        @Override
                        public void onRightClicked() {
                            bookType = 0;
                            TrackUtil2.trackClick("G010080", "");
                            createOrder();
                        }
                    });
        } else {
            noDriverDialog.show();
        }
        stopDispatchTimer();
    }

    /**
     * A single-button dialog whose button closes the page.
     */
    private void showInfoDialog(String message) {
        DialogUtil.showSingle(getActivity(), message, getString(R.string.vd_dialog_known), new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                pop();
            }
        });
    }

    /**
     * The same single-button dialog as showInfoDialog; its button closes the page.
     */
    private void showPriceChangedDialog(String message) {
        DialogUtil.showSingle(getActivity(), message, getString(R.string.vd_dialog_known), new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                pop();
            }
        });
    }

    /**
     * Also hides the breathing animation, so the screen no longer looks as if it is dispatching.
     */
    private void stopDispatchTimer() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        DensityUtil.hide(breathView);
    }

    /**
     * The timer counts up the elapsed time. Any earlier subscription is dropped first, so a
     * re-create never runs two tickers. If the time is already over when this is called, the
     * no-driver dialog is shown without starting a timer.
     */
    private void startCountdown() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        if (elapsedSeconds >= timeout) {
            showNoDriverDialog();
            return;
        }
        // Ticks run on the main thread, so they can update views; the first tick fires at once
        // with tick value 0. For example, with elapsed 95 and timeout 120, ticks 0 to 24 show
        // 01:35 to 01:59, and tick 25 reaches 120 and shows the dialog.
        timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                long total = elapsedSeconds + aLong;
                if (total >= timeout) {
                    showNoDriverDialog();
                } else {
                    long minute = total / 60;
                    long second = total % 60;

                    timeView.setText(String.format("%02d:%02d", minute, second));
                }
            }
        });
    }

    @Override
    protected void initArguments(Bundle arguments) {
        orderNo = arguments.getString("orderNo");
        vendorEstimatePrice = arguments.getString("vendorEstimatePrice");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vd_frg_dispatching;
    }

    /**
     * The views and the map are bound before loadOrderInfo, because its success path uses
     * mapFragment, breathView and timeView.
     */
    @Override
    protected void initView() {
        breathView = (BreathView) findView(R.id.breathView);
        timeView = (TextView) findView(R.id.tv_time);
        cancelView = (TextView) findView(R.id.vd_dispatching_tv_cancel);
        initMap();
        loadOrderInfo(orderNo, true);

        handler = new Handler();
    }

    public void moveCameraToStart() {
        if (startAddress == null) {
            return;
        }
        // Zooms to level 15 on the pickup point.
        mapFragment.getMap().animateCamera(CameraFactory.createCameraUpdateFactory().newLatLngZoom(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), 15));
    }

    /**
     * Scrolling is restored before the pop, so the shared map is not left locked.
     */
    public void exitPage() {
        enableMapScroll();
        pop();
    }

    /**
     * Code 4012 triggers a non-initial reload, so onEvent can move on to the order; success leaves
     * the page.
     */
    public void cancelOrder() {
        ValetApi.cancelOrder(orderNo, "0").bind(this).subscribe(new ActivityBizSubscriber<String>(_mActivity, true) {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (code == 4012) {
                    loadOrderInfo(orderNo, false);
                }
            }

            @Override
            protected void onCCSuccess(String s) {
                exitPage();
            }
        });
    }

    /**
     * A 4012 failure reloads the order like cancelOrder does; any other failure reshows the
     * no-driver dialog so the user can choose again.
     */
    public void cancelOrderFromNoDriver() {
        ValetApi.timeoutCancelOrder(orderNo).bind(this).subscribe(new ActivityBizSubscriber<String>(_mActivity, true) {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (code == 4012) {
                    loadOrderInfo(orderNo, false);
                } else {
                    showNoDriverDialog();
                }
            }

            @Override
            protected void onCCSuccess(String s) {
                exitPage();
            }
        });
    }

    /**
     * Back is always consumed and only opens the cancel dialog, so the page never closes directly
     * from back.
     */
    @Override
    public boolean onBackPressedSupport() {
        showCancelDialog();
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cancelView) {
            TrackUtil2.trackClick("G010038", "");
            showCancelDialog();
        }
    }

    /**
     * Registered here and unregistered in onDestroy, so order events are delivered for the whole
     * life of the fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Removes pending navigation, stops the ticker, dismisses any open dialogs and restores map
     * scrolling.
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

        enableMapScroll();
    }

    /**
     * Receives orders from EventBus on the main thread and from non-initial reloads. It ignores
     * null orders, statuses 70, 200 and 0, and other order numbers. For any other order it
     * navigates after 100 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ApiOrder apiOrder) {
        if (apiOrder == null ||
                apiOrder.getOrderInfo() == null ||
                apiOrder.getOrderInfo().getOrderStatus() == 70 ||
                apiOrder.getOrderInfo().getOrderStatus() == 200) {
            return;
        }
        if (!TextUtils.equals(orderNo, apiOrder.getOrderInfo().getOrderNo())) {
            return;
        }

        if (apiOrder.getOrderInfo().getOrderStatus() == 0) {
            //没有派单成功，而订单无效了
            return;
        }

        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the page is not visible when this runs, nothing happens; the reload in
                    // onSupportVisible gives another chance later.
                    if (isSupportVisible()) {
                        stopDispatchTimer();
                        // Returns to the home page without removing it, posts the back-home event,
                        // and then opens the order page.
                        popTo(HomeFragment.class, false);
                        EventBus.getDefault().post(new BackHomeJumpEvent());
                        OrderNavigator.openOrder(DispatchingFragment.this, ModelAdapters.getOrderAdapter().convert(apiOrder));
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Reloads the order each time the page becomes visible, so status changes missed while it was
     * hidden still lead to navigation.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        loadOrderInfo(orderNo, false);
    }

    /**
     * Only the cancel view is routed to onClick.
     */
    @Override
    protected View[] getClickViews() {
        return new View[]{cancelView};
    }

    /**
     * The left button cancels the order; the right button only records the click.
     */
    public void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = DialogUtil.show(_mActivity, getString(R.string.vd_dialog_cancel_order_title), null,
                    getString(R.string.vd_dialog_cancel_order_left), getString(R.string.vd_dialog_cancel_right),
                    false, new DialogUtil.ClickListener() {
                        @Override
                        public void onLeftClicked() {
                            // 取消订单
                            TrackUtil2.trackClick("G010039", "");
                            cancelOrder();
                        }

                        @Override
                        public void onRightClicked() {
                            TrackUtil2.trackClick("G010040", "");
                        }
                    });
        } else {
            cancelDialog.show();
        }
    }

    /**
     * Shows the animation and resets the label to 00:00 before the first tick, then starts the
     * ticker.
     */
    public void startDispatch() {
        DensityUtil.show(breathView);
        breathView.start();
        timeView.setText("00:00");
        startCountdown();
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }
}
