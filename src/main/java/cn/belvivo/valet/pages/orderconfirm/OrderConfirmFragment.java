/*
 * Drives the order confirmation screen for a trip between the start and end addresses passed in as
 * fragment arguments. It fetches fare estimates and nearby-driver data and shows the estimates in
 * a list where the user toggles vendors on and off. It also draws the route on a map shared with
 * the host activity. While the screen is visible, two Handler runnables keep refreshing: a
 * successful estimate load queues the next estimate poll, and each finished driver request queues
 * the next driver request; onSupportInvisible and onDestroy remove both. Tapping call checks the
 * protocol toggle, builds a CallOrderEntity and creates the order, and the response leads to a
 * prepayment dialog, straight to dispatching, or by error code to a dialog, a re-estimate or
 * verification.
 */
package cn.belvivo.valet.pages.orderconfirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.payui.PayCallbackHolder;
import belvivo.sdk.payui.PayResultCallback;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIParam;

import belvivo.sdk.track.TrackUtil2;

import belvivo.sdk.webview.handler.bean.ContactDto;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.component.verification.VerificationActivity;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.common.travel.util.SpringSlideUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ContactPicker;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.pay.device.PhonePayStatus;
import cn.belvivo.valet.R;
import cn.belvivo.valet.base.BaseValetFragment;
import cn.belvivo.valet.api.H5UrlFactory;
import cn.belvivo.valet.api.ValetApi;
import cn.belvivo.valet.config.ValetPrefs;
import cn.belvivo.valet.dispatching.DispatchingFragment;
import cn.belvivo.valet.helper.OrderNavigator;
import cn.belvivo.valet.helper.RouteMarkerHelper;
import cn.belvivo.valet.helper.ValetHelper;
import cn.belvivo.valet.model.api.ApiCreateOrder;
import cn.belvivo.valet.model.api.ApiEstimate;
import cn.belvivo.valet.model.api.ApiNearDriver;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 确认订单 */
public class OrderConfirmFragment extends BaseValetFragment
        implements CaocaoOnMarkerClickListener {

    /**
     * Static, so its value is shared by every instance of this fragment; buildCallOrder copies it
     * into the order and onDestroy sets it back to null.
     */
    public static String passengerPhone;
    /**
     * Copied as-is into the order entity by buildCallOrder.
     */
    private String passengerName;
    private ContactHelper contactHelper;
    private RecyclerView recyclerView;
    private View backView;
    private View gpsView;
    private TextView priceTitleView;
    private View policeView;
    private ConstraintLayout bottomLayout;
    private View cityClosedView;
    private UXLoadingButton callButton;
    /**
     * Starts at -3 so that updatePriceTitle hides the title until setCountdown stores a value from
     * the driver request; zero or any negative value keeps the title hidden.
     */
    private int remainingSeconds = -3;
    private RouteMarkerHelper mapHelper;
    // 司机动态数据请求间隔 10秒
    private Runnable nearDriverTask;
    /**
     * Runs requestEstimates only while the fragment is visible to the user; otherwise it removes
     * any pending copy of itself and posts itself again, so polling pauses instead of stopping for
     * good.
     */
    private Runnable estimatePollTask =
            new Runnable() {
                @Override
                public void run() {
                    if (isSupportVisible()) {
                        requestEstimates();
                    } else {
                        handler.removeCallbacks(estimatePollTask);
                        // 2分钟后再试
                        handler.postDelayed(estimatePollTask, 120000);
                    }
                }
            };
    /**
     * Sent as isWarn in the order: onCallClicked resets it to 0, and confirming the dynamic-fee
     * dialog sets it to 1 before the order is created again.
     */
    private int warnLevel;
    /**
     * Kept so that showPayDialog can refuse to open a second dialog and so that visibility changes
     * can dismiss it.
     */
    private PrePayConfirmDialog payDialog;
    private ConfirmLoadingView loadingView;
    private TextView loadFailedView;
    /**
     * Backing list of the PriceInfoAdapter, which was built with this exact instance, so it is
     * only cleared and refilled in place and never reassigned.
     */
    private ArrayList<ApiEstimate> estimateList = new ArrayList<>();
    private PriceInfoAdapter adapter;

    // 创建订单用的
    private ApiEstimate[] estimates;
    /**
     * Set from the arguments and replaced by address search results; route drawing, estimate and
     * driver requests and the order entity all read it without null checks.
     */
    private AddressInfo startAddress;
    private AddressInfo endAddress;
    /**
     * Created in initView; onSupportVisible posts to it without a null check, so initView must
     * have run before the fragment becomes visible.
     */
    private Handler handler;

    // 各服务商的选中状态
    Hashtable<Integer, Boolean> vendorSelection = new Hashtable<>();
    /**
     * Taken from the host activity; because the map is shared, this fragment clears its markers
     * when it is hidden, popped or destroyed.
     */
    private CaocaoMapFragment mapFragment;
    /**
     * Added in onSupportVisible and removed in onSupportInvisible, so route redraws and
     * marker-click registration happen only while this screen is shown.
     */
    private CaocaoOnMapLoadedListener mapLoadedListener;

    /**
     * Builds a JSON object that maps each selected vendor code, as a string key, to its bill
     * total. For example, with vendors 3 and 5 where only 5 is selected, the result has the single
     * key "5". It reads the estimates array, which holds the same objects as the adapter list, so
     * toggles made in the list are seen here; estimates must already be loaded.
     */
    private String getSelectedVendorPrices() {
        JsonObject object = new JsonObject();
        for (ApiEstimate estimate : estimates) {
            if (estimate != null && estimate.isSelected) {
                object.addProperty("" + estimate.vendor, estimate.getBillInfoVO().getTotalAmount());
            }
        }
        return object.toString();
    }

    /** 实名认证信息 */
    private Verification verification;

    /**
     * Registers the result callback before launching the pay activity with the order's pay token,
     * cashier bill number, user, city and fixed business fields. Only success moves on, opening
     * the dispatching screen with the same price JSON that was sent in the order; cancel and fail
     * leave the user on this screen.
     */
    private void startPayment(ApiCreateOrder order, CallOrderEntity entity) {
        PayCallbackHolder.setCallback(
                new PayResultCallback() {
                    @Override
                    public void onPaySuccess(Map<Object, Object> map) {
                        // Marking the protocol as accepted here means initView shows the agreement
                        // box already ticked the next time this screen opens.
                        ValetPrefs.setUserProtocolAccepted();
                        start(DispatchingFragment.newInstanceWithPrice(order.getOrderNo(), entity.vendorEstimatePrice));
                    }

                    @Override
                    public void onPayCancle(Map<Object, Object> map) {}

                    @Override
                    public void onPayFail(Map<Object, Object> map) {}
                });
        UXPayUIParam uxPayUIParam = new UXPayUIParam();
        uxPayUIParam.setPayToken(order.getPayToken());
        uxPayUIParam.setBillNo(order.getCashierBillNo());
        uxPayUIParam.setUserNo(UserPrefs.getUser().getId());
        uxPayUIParam.setBaseUrl(EnvHelper.getBaseUrl());
        uxPayUIParam.setBizLine(21);
        uxPayUIParam.setTerminalType(1);
        uxPayUIParam.setUserType("1");
        uxPayUIParam.setSubPayType(PhonePayStatus.getMySeType());
        uxPayUIParam.setCityCode(AppSettings.getLocationCityCode());
        uxPayUIParam.setRechargePhone("");
        uxPayUIParam.setOrderNo(order.getOrderNo());
        uxPayUIParam.setAliPayReturnUrl("com.example.user.vip://app.example/freesecret");
        uxPayUIParam.setZhaoShangReturnUrl("com.example.user.vip://paysdk:9000");
        uxPayUIParam.setJianSheReturnUrl("YOUR_CCB_PAY_RETURN_SCHEME");
        uxPayUIParam.setWalletAttachString("(仅支持本金支付)");
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_pay_start_activity_bundle", uxPayUIParam);
        Intent intent = new Intent(getActivity(), UXPayUIActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A start result takes precedence over an end result when both are present, and either one
     * redraws the route. Estimates are not requested again here; the next estimate poll reads the
     * new address.
     */
    private void handleAddressResult(int requestCode, int resultCode, Intent data) {
        HashMap<AddressConfig.Type, AddressInfo> result =
                SearchManager.getSearchResult(requestCode, resultCode, data);
        if (result == null) {
            return;
        }
        AddressInfo startInfo = result.get(AddressConfig.Type.START);
        AddressInfo endInfo = result.get(AddressConfig.Type.END);
        if (startInfo != null) {
            startAddress = startInfo;
            refreshMapRoute(remainingSeconds);
        } else if (endInfo != null) {
            endAddress = endInfo;
            refreshMapRoute(remainingSeconds);
        }
    }

    /**
     * Without a logged-in user it posts a retry event and opens nothing; otherwise it opens the
     * fee detail page built from both addresses, the user id and the car type.
     */
    private void openH5Url(int cartype) {
        User user = UserPrefs.getUser();
        if (user == null) {
            ValetHelper.postRetryEvent();
            return;
        }
        String url = H5UrlFactory.getNewFeeDetailUrl(startAddress, endAddress, user.getId(), cartype);
        H5UrlBuilder.openWebView(url, true);
    }

    /**
     * Returns at once when the view isn't visible. Because rescheduling happens only in onFinish,
     * an early return ends the ten-second chain until onSupportVisible posts the task again.
     */
    private void requestNearDrivers() {
        if (!isVisible()) {
            return;
        }
        ValetApi.searchNearDriver(
                        startAddress.getLng(),
                        startAddress.getLat(),
                        startAddress.getCityCode())
                .bindLifecycle(this)
                .subscribe(
                        new BaseBizSubscriber<ApiNearDriver>() {
                            @Override
                            protected void onCCSuccess(ApiNearDriver apiNearDriver) {
                                if (!isVisible() || apiNearDriver == null) {
                                    return;
                                }
                                // An empty driver list stores a countdown of 0, which hides the
                                // price title; otherwise the server's time value is stored and
                                // shown on the start marker.
                                if (CollectionUtils.isEmpty(apiNearDriver.getDriverList())) {
                                    setCountdown(0);
                                } else {
                                    setCountdown(apiNearDriver.getTime());
                                }
                                updatePriceTitle();
                            }

                            @Override
                            protected void onFailed(int code, String info) {
                                super.onFailed(code, info);
                                // Code 3016 switches to the city-closed layout; every request in
                                // this class handles that code the same way.
                                if (code == 3016) {
                                    toggleCityState(false);
                                }
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                // The next request is queued only after this one finishes, so two
                                // driver requests never overlap and the gap is measured from the
                                // end of the previous one.
                                scheduleNearDriverRefresh();
                            }
                        });
    }

    /**
     * Checks visibility again so nothing is queued once the fragment is hidden; handler stays null
     * until initView runs.
     */
    private void scheduleNearDriverRefresh() {
        if (handler != null && isVisible()) {
            handler.postDelayed(nearDriverTask, 10 * 1000);
        }
    }

    /**
     * Shows the server's message with a single button that opens the trip screen; both the
     * exposure and the click are tracked.
     */
    private void showLimitDialog(String message) {
        TrackUtil2.trackExposure("G010093", null);
        DialogUtil.showSingle(
                _mActivity,
                message,
                getString(R.string.vd_dialog_check),
                new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        TrackUtil2.trackClick("G010094", null);
                        ValetHelper.openTrip();
                    }
                });
    }

    /**
     * A two-button dialog whose right button opens the charge page. It can't be closed with back
     * or by tapping outside, so the user has to choose a button.
     */
    private void showChargeDialog(String message) {
        TrackUtil2.trackExposure("G010029", "");
        Dialog dialog =
                DialogUtil.show(
                        getActivity(),
                        message,
                        getString(R.string.vd_dialog_go_charge),
                        new DialogUtil.ClickListener() {
                            @Override
                            public void onLeftClicked() {
                                super.onLeftClicked();
                                TrackUtil2.trackClick("G010030", "");
                            }

                            @Override
                            public void onRightClicked() {
                                TrackUtil2.trackClick("G010031", "");
                                ValetHelper.openCharge();
                            }
                        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * A dialog the user can only acknowledge; its button just records the click.
     */
    private void showKnownDialog(String message) {
        TrackUtil2.trackExposure("G010095", null);
        DialogUtil.showSingle(
                _mActivity,
                message,
                getString(R.string.vd_dialog_known),
                new DialogUtil.SingleClickListener() {

                    @Override
                    public void onClicked() {
                        TrackUtil2.trackClick("G010096", null);
                    }
                });
    }

    /** 动态计价弹窗 */
    private void showEstimateList(ArrayList<ApiEstimate> estimateList) {
        // Confirming makes the dialog's list both the estimates array and the adapter data, then
        // creates the order again with warnLevel 1. Vendor detail opens the fee page, and waiting
        // does nothing.
        if (estimateList == null) {
            return;
        }
        new DynamicFeeDialog(
                        estimateList,
                        getContext(),
                        new DynamicFeeDialog.DynamicFeeListener() {

                            @Override
                            public void onConfirm(ArrayList<ApiEstimate> estimateList) {
                                // Both the array and the adapter list are replaced, so the entity
                                // built next carries the prices the user just accepted.
                                estimates = estimateList.toArray(new ApiEstimate[0]);
                                OrderConfirmFragment.this.estimateList.clear();
                                OrderConfirmFragment.this.estimateList.addAll(estimateList);
                                adapter.notifyDataSetChanged();
                                warnLevel = 1;
                                createOrder();
                            }

                            @Override
                            public void onVendorDetail(int cartype) {
                                openH5Url(cartype);
                            }

                            @Override
                            public void onWait() {}
                        })
                .show();
    }

    /**
     * Used for codes 4029 and 4036; the code is passed to the dialog along with the message.
     */
    private void showErrorDialog(int code, String message) {
        new OpenFastPayDialog(getActivity(), code, message).show();
    }

    /**
     * Returns early while a pay dialog is already showing, so a second call can't stack another
     * one. Confirming the dialog starts payment with the same order and entity.
     */
    private void showPayDialog(ApiCreateOrder order, CallOrderEntity entity) {
        if (payDialog != null && payDialog.isShowing()) {
            return;
        }
        payDialog =
                new PrePayConfirmDialog(
                        _mActivity,
                        order,
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                startPayment(order, entity);
                                return null;
                            }
                        });
        payDialog.show();
    }

    /**
     * A single-button notice for code 4001; it tracks the exposure and the click.
     */
    private void showSingleAlert(String message) {
        TrackUtil2.trackExposure("G010027", "");
        DialogUtil.showSingle(
                getActivity(),
                message,
                getString(R.string.vd_dialog_known),
                new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        TrackUtil2.trackClick("G010028", "");
                    }
                });
    }

    /** 开始实名认证 */
    private void startVerification() {
        // Clears any earlier result, so a cancelled check leaves userInfo out of the order. The
        // result comes back in onActivityResult under request code 1001.
        verification = null;
        Verification v = new Verification();
        // When there is no start address, the fixed code "0000" is sent instead of a city code.
        v.setCityCode(startAddress == null ? "0000" : startAddress.getCityCode());
        v.setBiz(21);
        startActivityForResult(
                VerificationActivity.createIntent(getActivity(), v),
                1001);
    }

    /**
     * Enables the call button only if at least one estimate in the adapter list is selected; an
     * empty list disables it.
     */
    private void updateCallButton() {
        if (CollectionUtils.getSize(estimateList) == 0) {
            callButton.setEnabled(false);
        } else {
            for (ApiEstimate api : estimateList) {
                if (api.isSelected) {
                    callButton.setEnabled(true);
                    return;
                }
            }
            callButton.setEnabled(false);
        }
    }

    /**
     * Refills the adapter data in place, redraws the route, switches to the city-open layout and
     * queues the next estimate poll. Only this path reschedules the poll, so an empty or failed
     * load stops polling until the screen becomes visible again.
     */
    private void applyEstimates(ApiEstimate[] succs) {
        estimateList.clear();
        estimateList.addAll(Arrays.asList(succs));
        adapter.notifyDataSetChanged();
        refreshMapRoute(remainingSeconds);
        toggleCityState(true);
        // 2分钟后再试
        handler.postDelayed(estimatePollTask, 120000);
    }

    /**
     * Sets isSelected on each estimate from the user's saved per-vendor choices and falls back to
     * checkedOnDefault == 1 for vendors the user never toggled. For example, saved {3=false} with
     * response vendors 3 and 5, both defaulting to 1, leaves 3 unselected and 5 selected. If the
     * saved count equals the response length and none is true, the map is cleared and every
     * default returns. The same array is changed in place and returned.
     */
    private ApiEstimate[] restoreSelection(ApiEstimate[] arr) {
        if (vendorSelection.size() == 0) {
            // 说明用户从来没有手动选择过选中的车型，全部恢复成默认
        } else if (vendorSelection.size() == arr.length && !vendorSelection.containsValue(true)) {
            // 说明用户全部都取消了。不再用户的想法，直接恢复全部默认选中
            vendorSelection.clear();
        }

        // 恢复默认的选中
        for (ApiEstimate se : arr) {
            // The map doesn't change inside the loop, so either every element uses its default or
            // every element uses the map with default fallback.
            if (CollectionUtils.isEmpty(vendorSelection)) {
                se.isSelected = se.checkedOnDefault == 1;
            } else {
                if (vendorSelection.containsKey(se.vendor)) {
                    // containsKey was checked and a Hashtable can't hold null values, so unboxing
                    // the stored choice here gets a real value.
                    se.isSelected = vendorSelection.get(se.vendor);
                } else {
                    se.isSelected = se.checkedOnDefault == 1;
                }
            }
        }
        return arr;
    }

    /**
     * Shows the title only when the countdown is positive and the list is visible. For example, a
     * value of 5 fills the format with "5", while 0, the initial -3 or a hidden list hides the
     * title.
     */
    private void updatePriceTitle() {
        if ((remainingSeconds <= 0) || (recyclerView.getVisibility() != View.VISIBLE)) {
            priceTitleView.setVisibility(View.GONE);
        } else {
            priceTitleView.setVisibility(View.VISIBLE);
            priceTitleView.setText(
                    String.format(
                            getString(R.string.vd_orderconfirm_minute_title),
                            "" + remainingSeconds));
        }
    }

    /**
     * Always stores the value so later redraws and the title can use it, but updates the start
     * marker only while visible and once both the map helper and the start address exist.
     */
    private void setCountdown(int time) {
        remainingSeconds = time;
        if (!isSupportVisible()) {
            return;
        }
        if (startAddress != null && mapHelper != null) {
            mapHelper.showStart(startAddress, remainingSeconds);
        }
    }

    /**
     * Puts the call button into its loading state and builds the entity once. The same entity is
     * used for payment and dispatch, so they pass on the price JSON that was sent. Both the
     * success and the failure callback stop the loading state.
     */
    private void createOrder() {
        User user = UserPrefs.getUser();
        if (user == null) {
            ValetHelper.postRetryEvent();
            return;
        }

        callButton.startLoading();
        CallOrderEntity entity = buildCallOrder();
        ValetApi.createOrder(entity)
                .bindLifecycle(this)
                .subscribe(
                        new BaseBizSubscriber<ApiCreateOrder>(true) {
                            @Override
                            protected void onCCSuccess(ApiCreateOrder order) {
                                callButton.stopLoading();
                                if (order == null) {
                                    return;
                                }
                                // Any value other than 1 skips the pay dialog.
                                if (order.getNeedPay() == 1) {
                                    // 显示支付确认弹窗
                                    showPayDialog(order, entity);
                                } else {
                                    // 不需要提前支付，直接跳转等待页
                                    ValetPrefs.setUserProtocolAccepted();
                                    start(
                                            DispatchingFragment.newInstanceWithPrice(
                                                    order.getOrderNo(), entity.vendorEstimatePrice));
                                }
                            }

                            @Override
                            protected void onFailed(int code, String info) {
                                callButton.stopLoading();
                                // 3016 is checked before the switch; each other listed code picks
                                // one UI reaction, and unlisted codes go to the base subscriber's
                                // handling.
                                if (code == 3016) {
                                    toggleCityState(false);
                                } else {
                                    switch (code) {
                                        case 4034:
                                            // Asks for new estimates for only the selected vendors
                                            // and shows them in the dynamic-fee dialog, whose
                                            // confirm creates the order again.
                                            reloadSelectedEstimates();
                                            break;
                                        case 4030:
                                            showLimitDialog(info);
                                            break;
                                        case 4031:
                                            showKnownDialog(info);
                                            break;
                                        case 4002:
                                            showChargeDialog(info);
                                            break;
                                        case 4001:
                                            showSingleAlert(info);
                                            break;
                                        case 4029:
                                        case 4036:
                                            showErrorDialog(code, info);
                                            break;
                                        case 4025:
                                            // 实名认证
                                            startVerification();
                                            break;
                                        case 4026:
                                        case 4027:
                                            ToastUtil.showMessage(info);
                                            break;
                                        default:
                                            super.onFailed(code, info);
                                            break;
                                    }
                                }
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                            }
                        });
    }

    /**
     * Resets warnLevel to 0, so a fresh tap never carries the flag set by an earlier dynamic-fee
     * confirmation.
     */
    private void onCallClicked() {
        if (!checkProtocolAgreed()) {
            return;
        }
        warnLevel = 0;
        createOrder();
    }

    /**
     * Applies sg and sv to the notice and the bottom panel in opposite order for the two states;
     * the start marker gets the current countdown when open and -1 when closed.
     */
    private void toggleCityState(boolean isOpen) {
        if (isOpen) {
            sg(cityClosedView);
            sv(bottomLayout);
            if (mapHelper != null) {
                mapHelper.showStart(startAddress, remainingSeconds);
            }
        } else {
            sv(cityClosedView);
            sg(bottomLayout);
            if (mapHelper != null) {
                mapHelper.showStart(startAddress, -1);
            }
        }
    }

    /**
     * Stores both addresses as serializable arguments under "START" and "END", the keys
     * initArguments reads back.
     */
    public static OrderConfirmFragment newInstance(AddressInfo startInfo, AddressInfo endInfo) {
        OrderConfirmFragment fragment = new OrderConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("START", startInfo);
        bundle.putSerializable("END", endInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pops the fragment if either address is missing, because the rest of the screen dereferences
     * both without checks.
     */
    @Override
    protected void initArguments(Bundle arguments) {
        endAddress = (AddressInfo) arguments.getSerializable("END");
        startAddress = (AddressInfo) arguments.getSerializable("START");
        if (endAddress == null || startAddress == null) {
            pop();
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vd_frg_confirm;
    }

    @Override
    protected void initView() {
        // The returned font isn't kept.
        ResourcesCompat.getFont(getContext(), R.font.caocao_number);
        backView = findView(R.id.vd_orderconfirm_backview);
        gpsView = findView(R.id.vd_confirm_iv_gps);
        policeView = findView(R.id.vd_orderconfirm_iv_police);
        callButton = (UXLoadingButton) findView(R.id.vd_confirm_btn_call);
        bottomLayout = (ConstraintLayout) findView(R.id.vd_confirm_cl_bottom);
        cityClosedView = findView(R.id.vd_confirm_tv_city_not_open);
        // Stays disabled until estimates load and at least one of them is selected.
        callButton.setEnabled(false);

        priceTitleView = (TextView) findView(R.id.vd_confirm_tv_priceinfo_title);
        recyclerView = (RecyclerView) findView(R.id.vd_confirm_recyclerview);
        loadingView = (ConfirmLoadingView) findView(R.id.vd_confirm_confirmloadingview);
        loadFailedView = (TextView) findView(R.id.vd_confirm_tv_load_failed);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PriceInfoAdapter(estimateList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(
                new PriceInfoAdapter.OnPriceActionListener() {
                    @Override
                    public void onVendorDetail(int cartype) {
                        openH5Url(cartype);
                    }

                    @Override
                    public void onCheckChanged(ApiEstimate carModel, int position) {
                        TrackUtil2.trackClick(
                                "G020001",
                                "",
                                new HashMap<String, String>() {
                                    {
                                        put("param1", "" + carModel.vendor);
                                    }
                                });
                        carModel.isSelected = !carModel.isSelected;
                        vendorSelection.put(carModel.vendor, carModel.isSelected);
                        adapter.notifyItemChanged(position);
                        updateCallButton();
                    }
                });

        // The host activity must implement MapFragmentHolder; any other activity makes this cast
        // throw ClassCastException.
        mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
        mapHelper = RouteMarkerHelper.create(mapFragment);

        // A Handler built with no arguments uses the Looper of the thread that runs initView.
        handler = new Handler();
        nearDriverTask =
                new Runnable() {
                    @Override
                    public void run() {
                        requestNearDrivers();
                    }
                };
        mapLoadedListener =
                new CaocaoOnMapLoadedListener() {
                    @Override
                    public void onMapLoaded() {
                        refreshMapRoute(remainingSeconds);
                        // 设置监听
                        mapFragment.getMap().setOnMarkerClickListener(OrderConfirmFragment.this);
                    }
                };
        mapHelper
                .setPaddingBottom(DensityUtil.dp(230.0F))
                .setPaddingRight(DensityUtil.dp(200.0F))
                .setPaddingTop(DensityUtil.dp(30.0F))
                .setPaddingLeft(DensityUtil.dp(30.0F));

        protocolLayout = (LinearLayout) findView(R.id.vd_confirm_ll_protocol);
        agreeImage = (ImageView) findView(R.id.vd_confirm_iv_agree);
        agreeTextView = (TextView) findView(R.id.vd_confirm_tv_agree);
        protocolTextView = (TextView) findView(R.id.vd_confirm_tv_protocol);
        // Set to the inverse because toggleProtocol flips it straight back, leaving protocolAgreed
        // equal to the stored acceptance with the matching icon drawn.
        protocolAgreed = !ValetPrefs.isUserProtocolAccepted();
        toggleProtocol();

        SpringSlideUtil.slideInWithSpring(bottomLayout);
    }

    /**
     * Flips the agreement flag and swaps the radio icon to match; checkProtocolAgreed reads the
     * flag before any order is created.
     */
    public void toggleProtocol() {
        protocolAgreed = !protocolAgreed;
        if (protocolAgreed) {
            agreeImage.setImageResource(R.drawable.vd_d2_ic_radiobtn_selected);
        } else {
            agreeImage.setImageResource(R.drawable.vd_d0_radiobtn_select);
        }
    }

    /**
     * Handles only RESULT_OK results: 42 goes to the address search handler, 1001 is the
     * verification started by startVerification, and 12289 is handed to the contact reader.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 42:
                handleAddressResult(requestCode, resultCode, data);
                break;
            case 1001:
                // The stored verification is serialized into userInfo by the next buildCallOrder.
                verification = (Verification) data.getSerializableExtra("verification_params");
                ToastUtil.showMessage(getString(R.string.vd_userinfos_check_passed));
                break;
            case 12289:
                ContactPicker.readContact(
                        _mActivity,
                        data,
                        new ContactPicker.ContactCallback() {
                            @Override
                            public void onContactPicked(ContactDto contactDto) {
                                // contactHelper 从未赋值，此分支不会执行
                                if (contactDto != null && contactHelper != null) {
                                    contactDto.getName();
                                    contactDto.getPhone();
                                    throw null;
                                }
                            }

                            @Override
                            public void onFailed() {}
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Clears this screen's markers from the shared map before popping, and returns true to mark
     * the back press as handled.
     */
    @Override
    public boolean onBackPressedSupport() {
        TrackUtil2.trackClick("G010012", "");
        if (mapHelper != null) {
            mapHelper.clearMarkers();
        }
        pop();
        return true;
    }

    /**
     * Matches the clicked view by identity against the views from getClickViews. The agree icon
     * and the agree text both toggle the protocol, and the load-failed text retries the estimate
     * request.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backView) {
            onBackPressedSupport();
        } else if (v == gpsView) {
            if (mapHelper != null) {
                mapHelper.animateToAddresses();
            }
        } else if (v == callButton) {
            TrackUtil2.trackClick("G010026", "");
            onCallClicked();
        } else if (v == policeView) {
            showSafeCenterDialog();
        } else if (v == loadFailedView) {
            requestEstimates();
        } else if (v == agreeImage || v == agreeTextView) {
            toggleProtocol();
        } else if (v == protocolTextView) {
            H5UrlBuilder.openWebView(H5UrlFactory.getDriverAgreementUrl(), true);
        }
    }

    /**
     * Removing every pending message stops both polls after destruction. Nulling the static
     * passengerPhone keeps the next instance from inheriting it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapHelper != null) {
            mapHelper.clearMarkers();
            mapHelper = null;
        }
        // contactHelper 从未赋值，此分支不会执行
        if (contactHelper != null) {
            throw null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        passengerPhone = null;
    }

    /**
     * Reacts only to markers that carry an extra under key "1": the value is mapped to a search
     * type, address search opens, and the markers are cleared. Errors such as a non-Integer extra
     * are caught and printed, and true is returned in every case.
     */
    @Override
    public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
        try {
            if (caocaoMarker != null && caocaoMarker.getExtra("1") != null) {
                int type = mapMarkerType((Integer) caocaoMarker.getExtra("1"));
                if (type == 4097) {
                    TrackUtil2.trackClick("G010013", "");
                } else if (type == 4098) {
                    TrackUtil2.trackClick("G010014", "");
                }
                OrderNavigator.openSearch(this, startAddress, type);
                if (mapHelper != null) {
                    mapHelper.clearMarkers();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Maps 2 to 4098 and any other value to 4097; for example, 1 gives 4097.
     */
    private int mapMarkerType(int type) {
        return type != 2 ? 4097 : 4098;
    }

    /**
     * Stops both polls by removing all handler messages, drops an open pay dialog, clears the
     * shared map markers and detaches the map listener; onSupportVisible undoes the poll and
     * listener steps.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            payDialog = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mapHelper != null) {
            mapHelper.clearMarkers();
        }
        mapFragment.removeOnMapLoadedListener(mapLoadedListener);
    }

    /**
     * A pay dialog that is still showing is discarded; then both polls restart after 500 ms and
     * the map listener is attached again.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            payDialog = null;
        }
        // 延迟开始刷新周边车辆信息
        handler.postDelayed(nearDriverTask, 500);
        handler.postDelayed(estimatePollTask, 500);
        mapFragment.addOnMapLoadedListener(mapLoadedListener);
    }

    @Override
    protected View[] getClickViews() {
        return new View[] {
            gpsView,
            callButton,
            policeView,
            backView,
            loadFailedView,
            agreeImage,
            protocolTextView,
            agreeTextView
        };
    }

    /**
     * Does nothing while hidden or after onDestroy has nulled mapHelper; otherwise it clears the
     * old markers and draws the route between the current addresses, passing the given countdown.
     */
    private void refreshMapRoute(int remainingTime) {
        if (!isSupportVisible()) {
            return;
        }
        if (mapHelper == null) {
            return;
        }
        mapHelper.clearMarkers();
        mapHelper.showRoute(
                startAddress,
                endAddress,
                null,
                1,
                remainingTime,
                false,
                0);
    }

    /**
     * Requests estimates with an empty vendor string, whereas reloadSelectedEstimates passes the
     * selected vendors. It drives the panel: onStart shows loading, success shows the list, and
     * failure shows the retry text. Saved selections are reapplied before the list is filled.
     */
    private void requestEstimates() {
        User user = UserPrefs.getUser();
        if (user == null) {
            ValetHelper.postRetryEvent();
            return;
        }

        ValetApi.getEstimates(
                        startAddress.getLng(),
                        startAddress.getLat(),
                        endAddress.getLng(),
                        endAddress.getLat(),
                        user.getId(),
                        startAddress.getCityCode(),
                        "")
                .bindLifecycle(this)
                .subscribe(
                        new BaseBizSubscriber<ApiEstimate[]>() {

                            @Override
                            protected void onCCSuccess(ApiEstimate[] estimateResultApis) {
                                showEstimateState();
                                if (estimateResultApis != null && estimateResultApis.length != 0) {
                                    // restoreSelection returns the same array, so estimates and
                                    // the adapter list end up sharing these objects.
                                    estimates = restoreSelection(estimateResultApis);
                                    applyEstimates(estimateResultApis);
                                    updateCallButton();
                                }
                            }

                            @Override
                            protected void onFailed(int code, String info) {
                                super.onFailed(code, info);
                                showLoadFailed();
                                if (code == 3016) {
                                    toggleCityState(false);
                                }
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                callButton.setEnabled(false);
                                showLoadingState();
                            }
                        });
    }

    /**
     * Gives the retry text the loading view's height so the panel keeps the same height when it
     * switches.
     */
    private void showLoadFailed() {
        loadFailedView.getLayoutParams().height = loadingView.getHeight();
        DensityUtil.show(loadFailedView);
        DensityUtil.hide(recyclerView, priceTitleView);
        DensityUtil.hide(loadingView);
        callButton.setEnabled(false);
    }

    /**
     * Builds a comma-separated list of selected vendor codes; for example, selected vendors 3 and
     * 5 give "3,5" once the trailing comma is cut, and no selection sends an empty string. The
     * results go to the dynamic-fee dialog, not to the list.
     */
    private void reloadSelectedEstimates() {
        User user = UserPrefs.getUser();
        if (user == null) {
            ValetHelper.postRetryEvent();
            return;
        }
        ApiEstimate[] esti = estimates;
        String vendors = "";
        for (ApiEstimate api : esti) {
            if (api.isSelected) {
                vendors += api.vendor + ",";
            }
        }
        if (vendors.length() > 0) {
            vendors = vendors.substring(0, vendors.length() - 1);
        }

        ValetApi.getEstimates(
                        startAddress.getLng(),
                        startAddress.getLat(),
                        endAddress.getLng(),
                        endAddress.getLat(),
                        user.getId(),
                        startAddress.getCityCode(),
                        vendors)
                .bindLifecycle(this)
                .subscribe(
                        new BaseBizSubscriber<ApiEstimate[]>() {

                            @Override
                            protected void onCCSuccess(ApiEstimate[] estimateResultApis) {
                                if (estimateResultApis != null && estimateResultApis.length != 0) {
                                    estimateResultApis = restoreSelection(estimateResultApis);
                                    showEstimateList(
                                            ValetHelper.toEstimateList(estimateResultApis));
                                }
                            }

                            @Override
                            protected void onFailed(int code, String info) {
                                super.onFailed(code, info);
                                if (code == 3016) {
                                    toggleCityState(false);
                                }
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                callButton.stopLoading();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // Puts the call button back into loading, since createOrder's
                                // failure callback stopped it just before this request.
                                callButton.startLoading();
                            }
                        });
    }

    /**
     * Hides the list and title, shows the loading view and disables calling until a response
     * arrives.
     */
    private void showLoadingState() {
        DensityUtil.hide(recyclerView, priceTitleView);
        DensityUtil.show(loadingView);
        DensityUtil.hide(loadFailedView);
        callButton.setEnabled(false);
    }

    /**
     * Makes the list visible before updatePriceTitle runs, because the title stays hidden while
     * the list isn't visible.
     */
    private void showEstimateState() {
        DensityUtil.show(recyclerView);
        updatePriceTitle();
        DensityUtil.hide(loadingView);
        DensityUtil.hide(loadFailedView);
        // Applies the selection rule to the current list; callers that have results call
        // updateCallButton() again after updating it.
        updateCallButton();
    }

    /**
     * Copies the start and end addresses, the optional device location, the contact fields, the
     * verification and the selected prices into a new entity. The user is read without a null
     * check, so callers check for a logged-in user first, as createOrder does.
     */
    public CallOrderEntity buildCallOrder() {
        CallOrderEntity entity = new CallOrderEntity();
        // 起点
        entity.startLongitude = startAddress.getLng();
        entity.startLatitude = startAddress.getLat();
        entity.startAddress = startAddress.getAddress();
        entity.startPoiName = startAddress.getTitle();
        entity.startPoiId = startAddress.getPoiId();
        entity.cityCode = startAddress.getCityCode();
        entity.cityName = stripCitySuffix(startAddress.getCityName());
        // 终点
        entity.endLongitude = endAddress.getLng();
        entity.endLatitude = endAddress.getLat();
        entity.endAddress = endAddress.getAddress();
        entity.endPoiName = endAddress.getTitle();
        entity.endPoiId = endAddress.getPoiId();
        // 当前位置
        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        if (locationInfo != null) {
            entity.userLongitude = locationInfo.getLng();
            entity.userLatitude = locationInfo.getLat();
            entity.userPoiName = locationInfo.getPoiName();
            entity.userAddress = locationInfo.getAddress();
        }
        // This is 1 only on the retry from the dynamic-fee dialog.
        entity.isWarn = warnLevel;
        entity.uid = UserPrefs.getUser().getId();

        // 填写的联系人
        entity.passengerPhone = passengerPhone;
        entity.passengerName = passengerName;
        // 实名认证
        if (verification != null) {
            entity.userInfo = JSON.toJSONString(verification);
        }

        entity.vendorEstimatePrice = getSelectedVendorPrices();

        return entity;
    }

    /**
     * Returns an empty string for null or empty input. For names that end in 市, replaceAll removes
     * every 市 in the name; for example, "X市" becomes "X". Other names are returned unchanged.
     */
    private String stripCitySuffix(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        if (cityName.endsWith("市")) {
            return cityName.replaceAll("市", "");
        }
        return cityName;
    }

    /**
     * No presenter; this fragment makes its requests directly through ValetApi.
     */
    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }

    private LinearLayout protocolLayout;
    private ImageView agreeImage;
    private TextView agreeTextView;
    private TextView protocolTextView;
    /**
     * Set in initView and changed only by toggleProtocol.
     */
    private boolean protocolAgreed;

    /**
     * Shows a toast and blocks the call while the agreement box isn't ticked.
     */
    private boolean checkProtocolAgreed() {
        if (!protocolAgreed) {
            ToastUtil.showMessage(getString(R.string.vd_check_user_protocol_agreed));
            return false;
        }
        return true;
    }
}
