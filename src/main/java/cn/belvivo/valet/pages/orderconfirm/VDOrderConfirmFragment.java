/*
 * Confirms a ride request between a start and an end address: it draws the route on a map shared
 * with the host activity, polls the server for a fare estimate and the nearest driver's time, lets
 * the user choose who the ride is for, and creates the order. `newInstance` stores both addresses
 * in the arguments, `initData` reads them back, and `initViews` binds the views and builds the
 * handler, runnables and map listener. Those must exist before `onSupportVisible` posts both
 * polling loops after 500 ms. `onSupportInvisible` cancels every pending callback and clears the
 * overlays. Tapping the call button runs `submitOrder`, then `createOrder`. That either opens the
 * dispatching page, shows a warning dialog whose confirm resubmits with the warn flag set, or
 * branches on the server error code into verification, dialogs or a toast.
 */
package cn.belvivo.valet.pages.orderconfirm;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

import cn.belvivo.common.AppContext;
import belvivo.sdk.webview.handler.bean.ContactDto;
import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.net.ApiCallback;
import cn.belvivo.common.map.ActivityMapProvider;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.component.verification.VerificationActivity;
import cn.belvivo.common.travel.utils.TravelPageUtils;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.common.utils.ContactUtil;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.valet.R;
import cn.belvivo.valet.data.HistoryStore;
import cn.belvivo.valet.api.H5UrlFactory;
import cn.belvivo.valet.api.OrderApi;
import cn.belvivo.valet.base.BaseFragmentValet;
import cn.belvivo.valet.utils.LoginHelper;
import cn.belvivo.valet.utils.Navigator;
import cn.belvivo.valet.utils.PriceFormatter;
import cn.belvivo.valet.utils.RouteOverlayManager;
import cn.belvivo.valet.model.api.ApiCreateOrder;
import cn.belvivo.valet.model.api.ApiEstimate;
import cn.belvivo.valet.model.api.ApiNearDriver;
import cn.belvivo.valet.pages.dispatching.VDDispatchingFragment;

import com.alibaba.fastjson.JSONObject;

/**
 * Taps on map markers come back through `onMarkerClick`, which opens an address picker for the
 * start or end point.
 */
public class VDOrderConfirmFragment extends BaseFragmentValet implements CaocaoOnMarkerClickListener {

    private RouteOverlayManager routeOverlayManager;
    private AddressInfo startAddress;
    private AddressInfo endAddress;
    /**
     * Holds the last driver time from the nearby-driver call. It starts at -3 until the first
     * response arrives, and it is the value handed to `showDriverMarker` and `drawRoute`.
     */
    private int driverTime = -3;

    private static final String KEY_START = "START";
    private static final String KEY_END = "END";

    private CaocaoMapFragment mapFragment;

    private ImageView gpsIcon;
    private ImageView feeDetailIcon;
    private TextView feeText;
    private TextView feeHintMiddle;
    private TextView feeHintPre;
    private TextView feeHintSuffix;
    private TextView feeTotalText;
    private LinearLayout feeCouponLayout;
    private TextView feeCouponMid;

    private ConstraintLayout priceLayout;
    private TextView replaceText;
    private UXLoadingButton callButton;
    private PointsLoadingView pointsLoadingView;
    private CallerDialog callerDialog;
    private ConstraintLayout bottomLayout;
    private View cityNotOpenView;

    /**
     * Static, so every instance of this fragment shares it. `onDestroy` resets it to null, and
     * while it is null the order is built with a null passenger phone.
     */
    public static String callPhone;
    private String countryCode;//打车人的国家编码
    private String callName;

    /**
     * The verification request code works out to 1001; `onActivityResult` tells it apart from the
     * contact code 12289.
     */
    private static final int REQUEST_CODE_BASE = 1000;
    private static final int VERIFICATION_REQUEST_CODE = REQUEST_CODE_BASE + 1;
    public static final int CONTACT_REQUEST_CODE = 12289;


    private Verification verification;
    /**
     * `submitOrder` resets this to 0, confirming a warning dialog sets it to 1, and it is sent as
     * `isWarn` with every order.
     */
    private int warnFlag;//提醒状态： 0--未提醒过 ,1--已经提醒过了
    private Handler handler;
    /**
     * 1000 * 60 * 2 = 120000 ms, so the estimate refreshes every two minutes.
     */
    private static final long REFRESH_INTERVAL = 1000 * 60 * 2L;
    //估价计算路线,用于计算拖拽后参考
    private int duration;

    private boolean skipRefresh;

    /**
     * Both addresses go in as Serializable arguments; `initData` pops the page if either comes
     * back null.
     */
    public static VDOrderConfirmFragment newInstance(AddressInfo start, AddressInfo end) {
        VDOrderConfirmFragment vdOrderConfirmFragment = new VDOrderConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_START, start);
        bundle.putSerializable(KEY_END, end);
        vdOrderConfirmFragment.setArguments(bundle);
        return vdOrderConfirmFragment;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.vd_title_order_confirm);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (routeOverlayManager != null) {
            routeOverlayManager.clear();
        }
        mapFragment.removeOnMapLoadedListener(mapLoadedListener);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        handler.postDelayed(nearDriverRunnable, 500);
        handler.postDelayed(refreshRunnable, 500);
        mapFragment.addOnMapLoadedListener(mapLoadedListener);
        if (skipRefresh) {
            skipRefresh = false;
        }
    }


    private Runnable nearDriverRunnable;
    private CaocaoOnMapLoadedListener mapLoadedListener;

    /**
     * When the page is visible it asks for a new estimate, and a successful estimate posts this
     * runnable again from `showEstimate`. Otherwise it removes any queued copy and re-posts itself
     * two minutes later, so only one copy stays queued.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSupportVisible()) {
                requestEstimate();
            } else {
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
            }
        }
    };


    /**
     * Queries the driver time around the start address. `bindLifecycle` ties the call to this
     * fragment, and `onFinish` schedules the next query whether the call succeeded or failed,
     * forming a 10-second loop that ends once the page is no longer visible.
     */
    private void requestNearDriver() {
        if (isVisible()) {
            OrderApi.getNearDriver(startAddress.getLng(), startAddress.getLat(), startAddress.getCityCode())
                    .bindLifecycle(this)
                    .execute(new ApiCallback() {

                        @Override
                        protected void onCCSuccess(Object data) {
                            handleNearDriver((ApiNearDriver) data);
                        }

                        // A null body is ignored here, but `onFinish` still reschedules the next
                        // query.
                        protected void handleNearDriver(ApiNearDriver apiNearDriver) {
                            if (isVisible() && null != apiNearDriver) {
                                updateDriverTime(apiNearDriver.getTime());
                            }
                        }

                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                            super.onFailed(errCode, errMsg);
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            scheduleNearDriverRefresh();
                        }
                    });
        }
    }


    /**
     * 10 * 1000 = 10 seconds between nearby-driver queries; nothing is posted when the fragment is
     * not visible.
     */
    private void scheduleNearDriverRefresh() {
        if (handler != null && isVisible()) {
            handler.postDelayed(nearDriverRunnable, 10 * 1000);
        }
    }

    /**
     * The time is stored even while the page is hidden, so a later `setServiceAvailable(true)` or
     * route redraw uses the newest value.
     */
    private void updateDriverTime(int time) {
        driverTime = time;
        if (isSupportVisible()) {
            if (startAddress != null && routeOverlayManager != null) {
                routeOverlayManager.showDriverMarker(startAddress, driverTime);
            }
        }
    }

    /**
     * Clears the old overlay before drawing, so only one route between the current start and end
     * addresses is on the map at a time.
     */
    private void refreshRoute(int time, int duration) {
        if (isSupportVisible() && routeOverlayManager != null) {
            routeOverlayManager.clear();
            routeOverlayManager.drawRoute(startAddress, endAddress, null, 1, time, false, 0);
        }
    }


    @Override
    protected void initViews() {
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.caocao_number);
        gpsIcon = (ImageView) findView(R.id.vd_confirm_iv_gps);
        feeDetailIcon = (ImageView) findView(R.id.vd_confirm_iv_fee_detail);
        feeText = (TextView) findView(R.id.vd_confirm_tv_fee);
        feeHintMiddle = (TextView) findView(R.id.vd_confirm_tv_fee_hint_middle);
        feeHintPre = (TextView) findView(R.id.vd_confirm_tv_fee_hint_pre);
        feeHintSuffix = (TextView) findView(R.id.vd_confirm_tv_fee_hint_suffix);
        feeTotalText = (TextView) findView(R.id.vd_confirm_iv_fee_del_total);
        feeCouponLayout = (LinearLayout) findView(R.id.vd_confirm_ll_fee_coupon);
        feeCouponMid = (TextView) findView(R.id.vd_confirm_tv_fee_coupon_mid);
        replaceText = (TextView) findView(R.id.vd_confirm_tv_replace);
        callButton = (UXLoadingButton) findView(R.id.vd_confirm_btn_call);
        bottomLayout = (ConstraintLayout) findView(R.id.vd_confirm_cl_bottom);
        cityNotOpenView = findView(R.id.vd_confirm_tv_city_not_open);
        callButton.setEnabled(false);
        pointsLoadingView = (PointsLoadingView) findView(R.id.vd_confirm_plv);
        pointsLoadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void onRetry() {
                requestEstimate();
            }
        });
        pointsLoadingView.setErrorText(getContext().getString(R.string.vd_load_fee_failed));
        pointsLoadingView.start();
        priceLayout = (ConstraintLayout) findView(R.id.vd_confirm_cl_price);
        // The host activity must implement `ActivityMapProvider`, otherwise this cast throws.
        mapFragment = ((ActivityMapProvider) getActivity()).getMapFragment();
        routeOverlayManager = RouteOverlayManager.create(mapFragment, AppContext.appContext);
        // `new Handler()` binds to the looper of the calling thread, and every runnable below is
        // posted on it.
        handler = new Handler();
        nearDriverRunnable = new Runnable() {
            @Override
            public void run() {
                requestNearDriver();
            }
        };
        mapLoadedListener = new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                refreshRoute(driverTime, duration);
                // The marker click listener is set only once the map has loaded and `getMap()` can
                // be used.
                mapFragment.getMap().setOnMarkerClickListener(VDOrderConfirmFragment.this);
            }
        };
        feeText.setTypeface(typeface);
        feeTotalText.setTypeface(typeface);
        feeHintMiddle.setTypeface(typeface);
        feeCouponMid.setTypeface(typeface);
        // Pads the route fitting area by 230 dp at the top, 200 dp at the bottom and 30 dp on each
        // side.
        routeOverlayManager.setTopPadding(DensityUtil.dp(230f)).setBottomPadding(DensityUtil.dp(200f)).setLeftPadding(DensityUtil.dp(30f)).setRightPadding(DensityUtil.dp(30f));
        TravelPageUtils.adjustBottomLayout(bottomLayout);
    }

    /**
     * Without a logged-in user it only opens login and sends no request. `onStart` disables the
     * call button and restarts the loading dots. Success enables the button only when the body is
     * non-null. Failure shows the retry state, and code 3016 also marks the service unavailable.
     */
    private void requestEstimate() {
        User user = UserSession.getUser();
        if (user == null) {
            LoginHelper.login(getActivity());
        } else {
            OrderApi.getEstimate(startAddress.getLng(), startAddress.getLat(), endAddress.getLng(), endAddress.getLat(), user.getId(), startAddress.getCityCode())
                    .bindLifecycle(this)
                    .execute(new ApiCallback() {
                        @Override
                        protected void onCCSuccess(Object data) {
                            handleEstimate((ApiEstimate) data);
                        }

                        protected void handleEstimate(ApiEstimate apiEstimate) {
                            pointsLoadingView.stop();
                            if (apiEstimate != null) {
                                showEstimate(apiEstimate);
                                callButton.setEnabled(true);
                            }
                        }

                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                            super.onFailed(errCode, errMsg);
                            pointsLoadingView.showError();
                            if (errCode == 3016) {
                                setServiceAvailable(false);
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            callButton.setEnabled(false);
                            pointsLoadingView.start();
                        }
                    });
        }
    }

    /**
     * When the service is available the driver marker shows the stored `driverTime`; when it is
     * not, it is given -1 instead.
     */
    private void setServiceAvailable(boolean available) {
        if (available) {
            sg(cityNotOpenView);
            sv(bottomLayout);
            if (null != routeOverlayManager) {
                routeOverlayManager.showDriverMarker(startAddress, driverTime);
            }
        } else {
            sv(cityNotOpenView);
            sg(bottomLayout);
            if (null != routeOverlayManager) {
                routeOverlayManager.showDriverMarker(startAddress, -1);
            }
        }
    }

    /**
     * Nothing happens when the bill info is null, and then the two-minute refresh is not re-posted
     * either. The duration is rounded up, so 12.3 becomes 13. The fee hint prefers the dynamic
     * fee, falls back to the long-distance subsidy, and is hidden when both are 0.
     */
    private void showEstimate(ApiEstimate apiEstimate) {
        ApiEstimate.BillInfoVO billInfoVO = apiEstimate.getBillInfoVO();
        if (billInfoVO != null) {
            duration = (int) Math.ceil(apiEstimate.getBillInfoVO().getDuration());
            refreshRoute(driverTime, duration);
            feeText.setText(PriceFormatter.formatAmount(billInfoVO.getTotalAmount()));
            ApiEstimate.Ext ext = apiEstimate.getExt();
            int dynamicFee = ext != null ? ext.getDynamicFee() : 0;
            if (dynamicFee != 0) {
                feeHintMiddle.setText(PriceFormatter.formatFee(dynamicFee));
                feeHintPre.setText(getString(R.string.vd_orderconfirm_fee_hint_pre_area));
                DensityUtil.showViews(feeHintMiddle, feeHintPre, feeHintSuffix);
                ViewGroup.LayoutParams lp = priceLayout.getLayoutParams();
                if (lp != null) {
                    priceLayout.setLayoutParams(lp);
                }
            } else if (billInfoVO.getLongDistanceSubsidyFee() != 0) {
                feeHintMiddle.setText(PriceFormatter.formatFee(billInfoVO.getLongDistanceSubsidyFee()));
                feeHintPre.setText(getString(R.string.vd_orderconfirm_fee_hint_pre_long));
                DensityUtil.showViews(feeHintMiddle, feeHintPre, feeHintSuffix);
                ViewGroup.LayoutParams lp = priceLayout.getLayoutParams();
                if (lp != null) {
                    priceLayout.setLayoutParams(lp);
                }
            } else {
                DensityUtil.hideViews(feeHintMiddle, feeHintPre, feeHintSuffix);
                ViewGroup.LayoutParams lp = priceLayout.getLayoutParams();
                if (lp != null) {
                    priceLayout.setLayoutParams(lp);
                }
            }
            // `couponId` is static, so the last estimate's coupon is what `buildCallOrderEntity`
            // sends.
            couponId = apiEstimate.getBillInfoVO().getCouponId();
            boolean hasCoupon = couponId != 0;
            // With a coupon, the full total is shown struck through and `feeText` is overwritten
            // with the amount to pay. For example, a total of 50 with a discount of 10 and 40 to
            // pay shows 50 crossed out, the discount, and 40.
            if (hasCoupon) {
                DensityUtil.showViews(feeTotalText, feeCouponLayout);
                feeTotalText.setText(PriceFormatter.formatAmount(billInfoVO.getTotalAmount()));
                // OR-ing the flag in keeps the paint's other flags, such as anti-aliasing, intact.
                feeTotalText.getPaint().setFlags(feeTotalText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                String discountFormat = PriceFormatter.formatDiscount(billInfoVO.getCouponDiscountAmount());
                feeCouponMid.setText(discountFormat);
                feeText.setText(PriceFormatter.formatAmount(billInfoVO.getNeedPayAmount()));
            } else {
                DensityUtil.hideViews(feeTotalText, feeCouponLayout);
            }

            setServiceAvailable(true);
            // Each successful estimate schedules the next one two minutes later.
            handler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
        }
    }

    @Override
    protected View[] getClickableViews() {
        // Clicks on these views arrive in `onClick`.
        return new View[]{replaceText, feeText, feeDetailIcon, gpsIcon, callButton};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vd_frg_confirm;
    }

    @Override
    protected void initData(Bundle bundle) {
        endAddress = (AddressInfo) bundle.getSerializable(KEY_END);
        startAddress = (AddressInfo) bundle.getSerializable(KEY_START);
        if (endAddress == null || startAddress == null) {
            pop();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean onBackPressedSupport() {
        SendDataUtil.click("G010012", "");
        if (routeOverlayManager != null) {
            routeOverlayManager.clear();
        }
        pop();
        return true;
    }

    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {
        try {
            if (marker != null && marker.getExtra("1") != null) {
                int markerType = toMarkerType((int) marker.getExtra("1"));
                switch (markerType) {
                    case 4097:
                        SendDataUtil.click("G010013", "");
                        break;
                    case 4098:
                        SendDataUtil.click("G010014", "");
                        break;
                }
                Navigator.navigateTo(this, startAddress, markerType);
                skipRefresh = true;
                if (routeOverlayManager != null) {
                    routeOverlayManager.clear();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 2 maps to 4098 and every other value maps to 4097; for example, 0 or 1 gives 4097.
     */
    private int toMarkerType(int type) {
        int targetType;
        switch (type) {
            case 2:
                targetType = 4098;
                break;
            default:
                targetType = 4097;
        }
        return targetType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case VERIFICATION_REQUEST_CODE:
                    verification = (Verification) data.getSerializableExtra("verification_params");
                    ToastUtil.showMessage(getString(R.string.vd_userinfos_check_passed));
                    break;
                case CONTACT_REQUEST_CODE:
                    ContactUtil.getContact(_mActivity, data, new ContactUtil.ContactCallback() {
                        @Override
                        public void onContactSelected(ContactDto contactDto) {
                            // The contact is dropped if the caller dialog has already been closed
                            // or was never created.
                            if (null != contactDto && null != callerDialog) {
                                callerDialog.setContact(contactDto.getName(), contactDto.getPhone());
                            }
                        }

                        @Override
                        public void onContactCancelled() {
                            return;
                        }
                    });
                    break;
            }
        }
    }

    /***
     * 跳转子页面返回，子页面传返回
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // 4097 replaces the start address and 4098 the end address. A null result or a non-OK
        // result leaves the addresses as they were. The route is redrawn with the stored driver
        // time and duration.
        super.onFragmentResult(requestCode, resultCode, data);
        skipRefresh = false;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4097:
                    AddressInfo start = (AddressInfo) data.get("resultAddress");
                    if (null != start) {
                        startAddress = start;
                        refreshRoute(driverTime, duration);
                    }
                    break;
                case 4098:
                    AddressInfo end = (AddressInfo) data.get("resultAddress");
                    if (null != end) {
                        endAddress = end;
                        refreshRoute(driverTime, duration);
                    }
                    break;
            }
        }
    }

    /*********************************************************
     *
     * 弹框，选择呼叫人
     *
     **********************************************************************************/
    /**
     * 呼叫人弹框
     */
    public void showCallerDialog() {
        // Falls back to a country code from resources when none has been chosen yet.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = AppContext.appContext.getString(R.string.vd_confirm_86);
        }
        HistoryUser callInfo = new HistoryUser();
        callInfo.setCountryCode(countryCode);
        callInfo.setCallPhone(callPhone);
        callInfo.setCallName(callName);
        // Dismissing any earlier dialog keeps at most one caller dialog open.
        if (null != callerDialog) {
            callerDialog.dismiss();
        }
        callerDialog = new CallerDialog(getActivity(), callInfo);
        callerDialog.setListener(new CallerDialog.CallerDialogListener() {
            @Override
            public void onCallerSelected(int callerType, HistoryUser choosed) {
                // Type 1 opens the contact picker and type 3 applies the chosen caller; any other
                // type changes nothing.
                switch (callerType) {
                    case 1:
                        pickContact();
                        break;
                    case 3:
                        // 您
                        if (null != UserSession.getUser()) {
                            // A phone that equals the logged-in user's is treated as the user: it
                            // is not saved to history, the country code goes back to the default,
                            // and the label falls back to a fixed string when no name is set. The
                            // `break` leaves the switch.
                            if (UserSession.getUser().getPhone().equals(choosed.getCallPhone())) {
                                callName = choosed.getCallName();
                                String showName = choosed.getCallName();
                                if (TextUtils.isEmpty(callName)) {
                                    showName = AppContext.appContext.getString(R.string.vd_confirm_you_use_self);
                                } else {
                                    showName = callName;
                                }
                                replaceText.setText(showName);
                                countryCode = AppContext.appContext.getString(R.string.vd_confirm_86);
                                callPhone = UserSession.getUser().getPhone();
                                break;
                            } else {
                                // Any other caller is saved to history. The label shows the name,
                                // or the phone number when the name is empty.
                                HistoryStore.saveHistory(choosed);
                                callName = choosed.getCallName();
                                countryCode = choosed.getCountryCode();
                                callPhone = choosed.getCallPhone();
                                String showName = choosed.getCallName();
                                if (TextUtils.isEmpty(choosed.getCallName())) {
                                    showName = callPhone;
                                } else {
                                    showName = callName;
                                }
                                replaceText.setText(showName);
                            }
                        }
                        break;
                }

            }
        });
        callerDialog.show();
        SendDataUtil.click("G010019", "");
    }

    //选择联系人
    public void pickContact() {
        // Requests READ_CONTACTS with code 184. The first runnable opens the system contact
        // picker, whose result returns under `CONTACT_REQUEST_CODE`; the second opens the app
        // settings. Each path reports its own click event.
        if (getActivity() != null) {
            SendDataUtil.click("G010022", "");
            ((BaseActivity) getActivity()).requestPermission(184, Manifest.permission.READ_CONTACTS,
                    new Runnable() {
                        @Override
                        public void run() {
                            SendDataUtil.click("G010024", "");
                            startActivityForResult(IntentUtil.picContact(), CONTACT_REQUEST_CODE);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            SendDataUtil.click("G010023", "");
                            ContactUtil.goToSettings(_mActivity);
                        }
                    });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (routeOverlayManager != null) {
            routeOverlayManager.clear();
            routeOverlayManager = null;
        }
        if (callerDialog != null) {
            callerDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        callPhone = null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == replaceText) {
            //替换
            showCallerDialog();
        } else if (v == gpsIcon) {
            // Recentres the map on the device location through the overlay manager.
            if (routeOverlayManager != null)
                routeOverlayManager.moveToMyLocation();
        } else if (v == feeText || v == feeDetailIcon) {
            // The fee detail page needs the user id, so a logged-out user is sent to login
            // instead.
            User user = UserSession.getUser();
            if (user == null) {
                LoginHelper.login(getActivity());
            } else {
                H5Launcher.open(H5UrlFactory.getFeeDetailUrl(startAddress, endAddress, user.getId()), true);
                SendDataUtil.click("G010015", "");
            }
        } else if (v == callButton) {
            SendDataUtil.click("G010026", "");
            submitOrder();
        }
    }


    /**
     * Resets the warn flag so a fresh tap is sent as not yet warned; confirming a warning calls
     * `createOrder` directly and keeps it at 1.
     */
    private void submitOrder() {
        if (!canSubmitOrder())
            return;
        warnFlag = 0;//重置提醒状态
        createOrder();
    }


    private boolean canSubmitOrder() {
        //当前无需判断
        return true;
    }

    /**
     * Null or empty gives "". A name ending in 市 has every 市 removed, because `replaceAll` works
     * on the whole string: "X市" becomes "X".
     */
    private String trimCityName(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            cityName = "";
        } else if (cityName.endsWith("市")) {
            cityName = cityName.replaceAll("市", "");
        }
        return cityName;
    }

    /**
     * Dereferences `UserSession.getUser()`, so it needs a logged-in user, which `createOrder`
     * checks first. Device location fields are filled only when a location is known. The coupon is
     * set only when non-zero, and verification data is serialized to JSON only when present.
     */
    public CallOrderEntity buildCallOrderEntity() {
        CallOrderEntity orderEntity = new CallOrderEntity();
        orderEntity.startLongitude = startAddress.getLng();
        orderEntity.startLatitude = startAddress.getLat();
        orderEntity.startAddress = startAddress.getAddress();
        orderEntity.startPoiName = startAddress.getTitle();
        orderEntity.cityCode = startAddress.getCityCode();
        orderEntity.cityName = trimCityName(startAddress.getCityName());
        orderEntity.endLongitude = endAddress.getLng();
        orderEntity.endLatitude = endAddress.getLat();
        orderEntity.endAddress = endAddress.getAddress();
        orderEntity.endPoiName = endAddress.getTitle();
        LocationInfo locationInfo = AppConfig.getLocation();
        if (locationInfo != null) {
            orderEntity.userLongitude = locationInfo.getLng();
            orderEntity.userLatitude = locationInfo.getLat();
            orderEntity.userPoiName = locationInfo.getPoiName();
            orderEntity.userAddress = locationInfo.getAddress();
        }
        orderEntity.isWarn = warnFlag;
        orderEntity.uid = UserSession.getUser().getId();
        orderEntity.passengerPhone = callPhone;
        orderEntity.passengerName = callName;
        if (couponId != 0) {
            orderEntity.couponId = couponId;
        }
        if (verification != null) {
            orderEntity.userInfo = JSONObject.toJSONString(verification);
        }
        return orderEntity;
    }

    /**
     * Static, so every instance shares the value and it persists between visits.
     */
    private static long couponId = 0;

    /**
     * 创建呼叫订单
     */
    private void createOrder() {
        if (UserSession.getUser() == null) {
            LoginHelper.login(getActivity());
        } else {
            callButton.startLoading();
            OrderApi.createOrder(buildCallOrderEntity())
                    .bindLifecycle(this)
                    .execute(new ApiCallback(true) {

                        @Override
                        protected void onCCSuccess(Object data) {
                            handleOrder((ApiCreateOrder) data);
                        }

                        protected void handleOrder(ApiCreateOrder order) {
                            callButton.stopLoading();
                            if (order != null) {
                                if (order.getWarnCode() != 0) {
                                    showWarnDialog(order);
                                } else {
                                    start(VDDispatchingFragment.newInstance(order.getOrderNo()));
                                }
                            }
                        }

                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                            callButton.stopLoading();
                            switch (errCode) {
                                // 下单失败，超出下单范围
                                case 3016:
                                    // The same 3016 code as in `requestEstimate` switches the page
                                    // into the unavailable state.
                                    setServiceAvailable(false);
                                    break;
                                case 4025:
                                    startVerification();
                                    break;
                                case 4001:
                                    showSingleDialog(errMsg);
                                    break;
                                case 4002:
                                    showChargeDialog(errMsg);
                                    break;
                                case 4029:
                                    showErrorDialog(errMsg);
                                    break;
                                case 4026:
                                case 4027:
                                    ToastUtil.showMessage(errMsg);
                                    break;
                                default:
                                    super.onFailed(errCode, errMsg);
                            }
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                        }
                    });
        }
    }

    /**
     * Clears the earlier verification so stale data is never sent. The city code falls back to a
     * fixed value when there is no start address.
     */
    private void startVerification() {
        verification = null;
        Verification info = new Verification();
        info.setCityCode((startAddress == null) ? "0000" : startAddress.getCityCode());
        info.setBiz(21);
        startActivityForResult(VerificationActivity.createIntent(getActivity(), info), VERIFICATION_REQUEST_CODE);
    }

    /**
     * Reports a show event for warn codes 4009, 4007 and 4008. The dialog is still shown for any
     * other non-zero code, just without events. Cancel only reports the event, while confirm sets
     * `warnFlag` to 1 and creates the order again.
     */
    private void showWarnDialog(ApiCreateOrder order) {
        if (order != null) {
            //下单提醒弹框展示
            switch (order.getWarnCode()) {
                case 4009:
                    SendDataUtil.show("G010032", "");
                    break;
                case 4007:
                case 4008:
                    SendDataUtil.show("G010035", "");
                    break;
            }
            new WarnDialog(order, getContext(), new WarnDialog.WarnDialogListener() {
                @Override
                public void onCancel() {
                    switch (order.getWarnCode()) {
                        case 4009:
                            SendDataUtil.click("G010033", "");
                            break;
                        case 4007:
                        case 4008:
                            SendDataUtil.click("G010036", "");
                            break;
                    }
                }

                @Override
                public void onConfirm() {
                    switch (order.getWarnCode()) {
                        case 4009:
                            SendDataUtil.click("G010034", "");
                            break;
                        case 4007:
                        case 4008:
                            SendDataUtil.click("G010037", "");
                            break;
                    }
                    warnFlag = 1;
                    createOrder();
                }
            }).show();
        }
    }

    /**
     * A one-button dialog showing the server message, with an event reported on show and on click.
     */
    private void showSingleDialog(String errMsg) {
        SendDataUtil.show("G010027", "");
        DialogUtil.showSingle(getActivity(), errMsg, getString(R.string.vd_dialog_known), new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                SendDataUtil.click("G010028", "");
            }
        });
    }

    /**
     * Cannot be dismissed by back or by tapping outside, so the user must pick a button. The right
     * button opens recharge.
     */
    private void showChargeDialog(String errMsg) {
        SendDataUtil.show("G010029", "");
        Dialog dialog = DialogUtil.show(getActivity(), errMsg, getString(R.string.vd_dialog_go_charge), new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                SendDataUtil.click("G010030", "");
            }

            @Override
            public void onRightClicked() {
                SendDataUtil.click("G010031", "");
                LoginHelper.toRecharge();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Shows the server message in an `ErrorDialog` without reporting any event.
     */
    private void showErrorDialog(String errMsg) {
        new ErrorDialog(getActivity(), errMsg).show();
    }

}
