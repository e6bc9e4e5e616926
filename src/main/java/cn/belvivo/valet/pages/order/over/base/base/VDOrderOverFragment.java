/*
 * Shows a finished valet order, toggling between a loading/error panel and a normal panel with
 * driver info, fee, rating, cancellation and refund areas. Every time the fragment becomes
 * visible, it shows loading and asks the presenter to load the order for bizNo 21 and orderNo.
 * bindOrder stores the order and then runs the binding steps in a fixed order before revealing the
 * content. Public methods such as onRateDataLoaded, setRateDetail, onLoadFailed, setMenuData,
 * rateSuccess and rateFail take results in from outside. All views are looked up in onViewCreated,
 * so binding needs the view to exist, and the host activity must implement MapFragmentHolder.
 */
package cn.belvivo.valet.pages.order.over.base.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.complaint.ComplaintNavigator;
import cn.belvivo.common.travelpanel.callphone.CallPhoneController;
import cn.belvivo.common.rate.dialog.RateDialog;
import cn.belvivo.common.rate.dialog.RateDriverDialog;
import cn.belvivo.common.travel.certification.CertificationDialogManager;
import cn.belvivo.common.module.trip.map.TripMapHelper;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.model.ui.RateDriver;
import cn.belvivo.common.travel.model.ui.RateUiInfo;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.widget.common.BackView;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.home.menu.LocationView;
import cn.belvivo.common.travel.widget.over.RateInfoView;
import cn.belvivo.common.travel.widget.pay.PayFeeView;
import cn.belvivo.common.utils.IntentUtil2;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.valet.R;
import cn.belvivo.valet.api.H5UrlFactory;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiOrderInfo;
import cn.belvivo.valet.model.api.ApiRateDetailInfo;
import cn.belvivo.valet.model.event.EventBusHomeElement;
import cn.belvivo.valet.widget.view.VDDriverInfoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VDOrderOverFragment extends BaseFragment<OrderOverPresenter> implements BaseView, PointsLoadingView.RetryListener, View.OnClickListener {

    /**
     * These keys are shared by the activity's intent extras and this fragment's arguments bundle.
     */
    public static final String PARAMS_ORDER_NO = "PARAMS_ORDER_NO";
    public static final String PARAMS_BIZ_NO = "params_biz_no";
    public static final String PARAMS_BIZ_FROM = "params_biz_from";

    public long orderNo;
    public int orderType;
    /**
     * Set to 21 in onCreate. It is sent with every order load, menu reload and chat launch.
     */
    public int bizNo;
    /**
     * Created once by drawRoute, and null until a route has been drawn.
     */
    public TripMapHelper routeOverlay;
    public CallPhoneController helper;
    public BackView backView;
    public View buttonContainer;
    /**
     * Read by the detail click and by status 100 with evaluate type 0, which both need it set
     * first.
     */
    protected ApiRateDetailInfo rateDetail;
    public BaseRateContent rateContent;
    /**
     * Cleared after the first automatic dialog, so later reloads at status 90 do not reopen it.
     */
    public boolean bizFrom;// 触发评价弹窗
    public RateDriverDialog rateDialog;
    public RateDialog detailDialog;
    /**
     * Null until the first bindOrder. Several handlers read it without checking.
     */
    public ApiOrder order;
    /**
     * Holds the security-center dialog so onDestroy can dismiss it.
     */
    public Dialog dialog;
    private TextView refundTipsView;
    public View bottomLayout;
    public TextView co2View;
    public LinearLayout co2Container;
    public VDDriverInfoView driverInfoView;
    public LinearLayout shareContainer;
    public PayFeeView payFeeView;
    public RateInfoView rateInfoView;
    public LinearLayout bigDriverContainer;
    public DriverMenuView<DriverMenuInfo> driverMenuView;
    public LinearLayout cancelContainer;
    public TextView cancelInfoView;
    public LinearLayout normalView;
    public LocationView locationView;

    public View loadingAndErrorView;
    public PointsLoadingView loadingView;
    public UXImageView shareImageView;
    private View safeCenterView;
    /**
     * Reloading the menu needs the city code, so nothing happens before an order with order info
     * is bound.
     */
    public DriverMenuView.OnRetryListener menuRetryListener = new DriverMenuView.OnRetryListener() {
        @Override
        public void onRetry() {
            if (order != null && order.getOrderInfo() != null) {
                mPresenter.loadDriverMenu(bizNo, order.getOrderInfo().getCityCode(), orderNo + "");
            }
        }
    };
    /**
     * Menu tags: 10 calls the driver, 11 opens chat for bizNo, and 20 starts a complaint with the
     * current order status and orderType.
     */
    public OnMenuItemClickListener<DriverMenuInfo> menuItemListener = new OnMenuItemClickListener<DriverMenuInfo>() {
        @Override
        public void onItemClick(DriverMenuInfo item) {
            if (item != null) {
                switch (item.getMenuTag()) {
                    case 10:
                        callDriver();
                        break;
                    case 11:
                        ChatLauncher.openChat(getActivity(), bizNo);
                        break;
                    case 20:
                        ComplaintNavigator.startComplaint(getActivity(), false, orderNo + "", bizNo, "", order.getOrderInfo().getOrderStatus(), orderType);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Good maps to dialog type 1 and bad to type 2. Details open only when rateDetail is loaded
     * and no detail dialog is already showing.
     */
    public RateInfoView.RateInfoClickListener rateClickListener = new RateInfoView.RateInfoClickListener() {
        @Override
        public void goodClick() {
            showRateDialog(1);
        }

        @Override
        public void badClick() {
            showRateDialog(2);
        }

        @Override
        public void detailClick() {
            if (detailDialog != null && detailDialog.isShowing()) {
                return;
            }
            if (rateDetail == null) {
                return;
            }
            detailDialog = new RateDialog(getActivity(), new RateUiInfo(rateDetail.getCustomerScore(), rateDetail.getRemark(), rateDetail.getEvaluateContent()));
            detailDialog.show();
        }
    };

    /**
     * The arguments are read back by parseParams in onCreate, with bizLine becoming orderType.
     */
    public static VDOrderOverFragment newInstance(long orderNo, int bizLine, boolean bizFrom) {
        VDOrderOverFragment fragment = new VDOrderOverFragment();
        Bundle args = new Bundle();
        args.putLong(PARAMS_ORDER_NO, orderNo);
        args.putInt(PARAMS_BIZ_NO, bizLine);
        args.putBoolean(PARAMS_BIZ_FROM, bizFrom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only valid once onCreateView has returned a view, because getView is used directly.
     */
    private <V extends View> V findView(int resId) {
        return getView().findViewById(resId);
    }

    /**
     * Finishes the host, then posts two EventBus events so other subscribers learn that this page
     * was left.
     */
    private void exitPage() {
        getActivity().finish();
        EventBus.getDefault().post(new EventBusHomeElement(true));
        EventBus.getDefault().post(new ServiceBack());
    }

    /**
     * The phone string must parse as a long. Missing driver info or a non-numeric number is
     * swallowed, and no request is made.
     */
    public void callDriver() {
        try {
            long phone = Long.parseLong(order.getDriverInfo().getPhone());
            mPresenter.loadDriverPhone(phone);

        } catch (Exception e) {

        }
    }

    public void bindDriverInfo() {
        driverInfoView.bindDriverInfo(order.getDriverInfo());
    }

    /**
     * Passes the total and the amount actually paid, plus orderNo and orderType. It does nothing
     * until an order with order info is bound.
     */
    public void bindPayFee() {
        if (order == null || order.getOrderInfo() == null) {
            return;
        }
        ApiOrderInfo orderInfo = order.getOrderInfo();
        payFeeView.bindFeeNoCoupon(orderInfo.getTotalAmount(), orderInfo.getRealPayAmount(), orderNo, orderType);
    }

    @Override
    protected OrderOverPresenter initPresenter() {
        return new OrderOverPresenter<>(this);
    }

    // 按订单状态切换取消、评价、费用区域
    public void bindOrderStatus() {
        if (order == null || order.getOrderInfo() == null) {
            return;
        }
        ApiOrderInfo orderInfo = order.getOrderInfo();
        int orderStatus = orderInfo.getOrderStatus();

        // Status 100 shows rating and fee: evaluate type 0 shows state 2 with rateDetail's score,
        // and 2 shows state 1. Status 70 shows only the cancel area, and 90 shows state 3 and may
        // open the dialog. Status 80 shows only the fee, and any other status leaves visibility
        // unchanged.
        switch (orderStatus) {
            case 100:
                sv(rateInfoView, payFeeView);
                sg(cancelContainer);
                switch (orderInfo.getEvaluateType()) {
                    case 0:
                        rateInfoView.showStatus(2, rateDetail.getCustomerScore(), "");
                        break;
                    case 2:
                        rateInfoView.showStatus(1, 0, "");
                        break;
                    default:
                        break;
                }
                break;
            case 70:
                sv(cancelContainer);
                sg(rateInfoView, payFeeView);
                int cancelBy = orderInfo.getRevokeType();
                // A revoke type of 2 shows the driver-cancel text, and any other value shows the
                // general cancel text.
                cancelInfoView.setText(getString(cancelBy == 2 ? R.string.common_travel_driver_cancel : R.string.common_travel_over_order_cancel));
                break;
            case 90:
                sv(rateInfoView, payFeeView);
                sg(cancelContainer);
                rateInfoView.showStatus(3, 0, "");
                if (bizFrom) {
                    // Type 0 opens the dialog without a preset good or bad choice, and only if
                    // rateContent is already set.
                    showRateDialog(0);
                    bizFrom = false;
                }
                break;
            case 80:
                sg(cancelContainer);
                sg(rateInfoView);
                sv(payFeeView);
                break;
            default:
                break;
        }

    }

    public void bindRefundTips() {
        // Each missing piece stops the method silently, leaving the tip in its previous state.
        if (refundTipsView == null) {
            return;
        }
        if (order == null) {
            return;
        }
        ApiOrderInfo orderInfo = order.getOrderInfo();
        if (orderInfo == null) {
            return;
        }

        String notice = orderInfo.getCancelRefundPrepayNotice();
        // A null or empty notice hides the tip.
        if (TextUtils.isEmpty(notice)) {
            refundTipsView.setVisibility(View.GONE);
        } else {
            refundTipsView.setText(notice);
            refundTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An unparsable URL or an intent with no handler is printed and otherwise ignored.
     */
    public void openUrl(String webUrl) {
        try {
            Intent intent = IntentUtil2.parseIntent(webUrl);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRateDetail(ApiRateDetailInfo rateDetail) {
        this.rateDetail = rateDetail;
    }

    public void onLoadFailed() {
        showErrorView();
    }

    /**
     * rateContent is stored before binding because status 90's automatic dialog in bindOrderStatus
     * returns early while it is null.
     */
    public void onRateDataLoaded(BaseRateContent rateContent, ApiOrder data) {
        this.rateContent = rateContent;
        bindOrder(data);
    }

    /**
     * The order matters: the hook runs first, then driver, fee, status and refund bindings, and
     * showContent comes last so the panel appears already filled.
     */
    public void bindOrder(ApiOrder data) {
        order = data;
        onOrderBound();
        bindDriverInfo();
        bindPayFee();
        bindOrderStatus();
        bindRefundTips();
        showContent();
    }

    /**
     * Hides the normal panel behind the animated loading panel, and showContent and showErrorView
     * reverse this.
     */
    void showLoading() {
        sv(loadingAndErrorView);
        sg(normalView);
        loadingView.startAnimation();
    }

    /**
     * Type 0 comes from the automatic prompt, 1 from the good click and 2 from the bad click.
     * Returns without action if labels are not loaded or a rate dialog is already showing.
     */
    public void showRateDialog(int type) {
        if (rateContent == null) {
            return;
        }
        if (rateDialog != null && rateDialog.isShowing()) {
            return;
        }
        if (rateContent == null) {
            return;
        }
        RateDriver driver = new RateDriver();
        driver.setBadList(rateContent.getBadList());
        driver.setGoodList(rateContent.getGoodList());
        // Only an isBlack value of 1 counts as blacklisted.
        driver.setBlack(rateContent.getIsBlack() == 1);
        driver.setTitle(getString(R.string.vd_is_trip_satisfied));
        driver.setNotShowIsBlack(true);
        driver.setType(type);
        rateDialog = new RateDriverDialog(getActivity(), driver);
        rateDialog.setRateListener(new RateDriverDialog.OnRateDriverListener() {
            @Override
            public void onRateDriver(int rateType, String content, String labels, String edContent, int isBlack) {
                // The dialog hands the chosen labels' ids, their texts and the free text; the
                // presenter takes the free text, the ids and the texts.
                mPresenter.submitRate(orderNo, rateType, edContent, content, labels, isBlack);
            }
        });
        rateDialog.show();
    }

    /**
     * Only the first call draws. While routeOverlay is set, later calls with other points change
     * nothing.
     */
    public void drawRoute(double startLat, double startLng, double endLat, double endLng) {
        if (routeOverlay == null) {
            routeOverlay = new TripMapHelper(getMapFragment(), getContext());
            CaocaoLatLng startPosition = new CaocaoLatLng(startLat, startLng);
            CaocaoLatLng endPosition = new CaocaoLatLng(endLat, endLng);
            routeOverlay.drawEndpoints(startPosition, endPosition);
            fitRouteOnMapLoaded();
        }
    }

    /**
     * Also switches the hidden loading view back to its loading state.
     */
    void showContent() {
        sv(normalView);
        sg(loadingAndErrorView);
        loadingView.showLoadingState();
    }

    /**
     * Registers a new load listener on each call, such as every location-view click. It fits the
     * markers using the bottom panel's current height, only while visible and once a route exists.
     */
    public void fitRouteOnMapLoaded() {
        CaocaoMapFragment mapFragment = getMapFragment();
        if (mapFragment != null) {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    if (isSupportVisible() && null != routeOverlay) {
                        routeOverlay.fitBoundsToMarkers(bottomLayout.getHeight());
                    }
                }
            });
        }

    }

    /**
     * Casts the host activity, so a host that is not a MapFragmentHolder throws a
     * ClassCastException.
     */
    public CaocaoMapFragment getMapFragment() {
        return ((MapFragmentHolder) getActivity()).getMapFragment();
    }

    /**
     * Returning true consumes the back press after logging the click and leaving the page.
     */
    @Override
    public boolean onBackPressedSupport() {
        TrackUtil2.trackClick("G010069", "");
        exitPage();
        return true;
    }

    /**
     * Empty hook that bindOrder calls before any view is bound.
     */
    public void onOrderBound(){}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.location_view) {
            fitRouteOnMapLoaded();
        } else if (v.getId() == R.id.back_view) {
            exitPage();
        } else if(v.getId() == R.id.tripover_safe_center_view){
            showSafeCenterDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getArguments();
        // 代驾业务线
        bizNo = 21;
        if (params != null) {
            parseParams(params);
        }
    }

    private void parseParams(@NonNull Bundle params) {
        // A missing order number reads as 0.
        orderNo = params.getLong(PARAMS_ORDER_NO);
        orderType = params.getInt(PARAMS_BIZ_NO, 0);
        bizFrom = params.getBoolean(PARAMS_BIZ_FROM, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the root's layout parameters come from the container that
        // hosts it.
        LayoutInflater inflater1=LayoutInflater.from(getContext());
        return inflater1.inflate(R.layout.vd_fra_new_over, null, false);
    }

    /**
     * Dismisses every dialog this fragment may still hold, plus the shared certification dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.cancelRequests();
        }
        if (detailDialog != null) {
            detailDialog.dismiss();
        }
        if (rateDialog != null) {
            rateDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        CertificationDialogManager.getInstance().dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        CertificationDialogManager.getInstance().dismiss();
    }

    /**
     * Reloads on each visibility change, so returning to this page refreshes the order.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        showLoading();
        mPresenter.loadOrderInfo(bizNo, orderNo);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backView = findView(R.id.back_view);
        safeCenterView = findView(R.id.tripover_safe_center_view);
        locationView = findView(R.id.location_view);
        normalView = findView(R.id.ll_normal_view);
        driverMenuView = findView(R.id.driver_menu_view);

        loadingAndErrorView = findView(R.id.ll_loading_and_error_view);
        loadingView = findView(R.id.point_loading_view);
        bigDriverContainer = (LinearLayout) findView(R.id.ll_big_driver_container);
        driverInfoView = findView(R.id.driver_view);
        refundTipsView = findView(R.id.tv_refund_tips);

        payFeeView = findView(R.id.pay_fee_view);
        // Hides the fee detail and bill entries, yet fee clicks of type 0 or 1 still open the fee
        // detail page.
        payFeeView.setFeeDetailVisible(false);
        payFeeView.setFeeBillVisible(false);
        payFeeView.setFeeClickListener(new PayFeeView.FeeClickListener() {
            @Override
            public void onClick(int type) {
                if (type == 0 || type == 1) {
                    //打开费用详情
                    String url = H5UrlFactory.getOrderFeeDetailUrl(order.getOrderInfo().getOrderNo() + "", order.getOrderInfo().getCityCode());
                    H5UrlBuilder.open(url, true);
                }
            }
        });
        rateInfoView = findView(R.id.rate_info);
        rateInfoView.setTopLineVisible(false);
        rateInfoView.setRateTitle(getString(R.string.vd_is_trip_satisfied));

        cancelContainer = findView(R.id.ll_cancel_container);
        cancelInfoView = findView(R.id.tv_cancel_info);
        buttonContainer = findView(R.id.fl_button_container);
        co2Container = findView(R.id.ll_co2_container);
        co2View = findView(R.id.tv_co2);

        shareContainer = findView(R.id.ll_share_container);
        shareImageView = findView(R.id.iv_share_img);
        bottomLayout = findView(R.id.bottom_layout);
        bottomLayout.setClickable(false);
        // The driver menu starts out of its loading state, and collapseMenu switches it back to
        // loading.
        driverMenuView.stopLoading();
        loadingView.setRetryListener(this);
        driverMenuView.setRetryListener(menuRetryListener);
        rateInfoView.setClickListener(rateClickListener);
        driverMenuView.setOnMenuItemClickListener(menuItemListener);

        // The button container stays hidden, and nothing in this fragment shows it again.
        sg(buttonContainer);
        safeCenterView.setOnClickListener(this);
        backView.setOnClickListener(this);
        locationView.setOnClickListener(this);
    }

    public void collapseMenu(){
        driverMenuView.startLoading();
    }


    /**
     * Keeps the dialog open and only ends its submit state so the user can try again.
     */
    public void rateFail() {
        if (rateDialog != null) {
            rateDialog.finishSubmit();
        }
    }

    /**
     * Closes the dialog and reloads the order so the rating area shows the new evaluation.
     */
    public void rateSuccess() {
        if (rateDialog != null) {
            rateDialog.dismiss();
        }
        showLoading();
        mPresenter.loadOrderInfo(bizNo, orderNo);
    }

    /**
     * Called by the loading view's retry, which was registered in onViewCreated.
     */
    @Override
    public void reTry() {
        showLoading();
        mPresenter.loadOrderInfo(bizNo, orderNo);
    }

    void showErrorView() {
        sv(loadingAndErrorView);
        sg(normalView);
        loadingView.showErrorState();
    }

    /**
     * Reads order status and driver name from the bound order, so this needs the order and its
     * driver info loaded. Business number "21" matches bizNo.
     */
    protected void showSafeCenterDialog() {
        new SecurityDialogFactory.Builder()
                .setUType("1")
                .setOrderNo("" + orderNo) //订单号
                .setOrderType("" + orderType) //订单类型
                .setOrderStatus("" + order.getOrderInfo().getOrderStatus())  //订单状态
                .setDriverInfo(order.getDriverInfo().getName()) //设置司机信息
                .setBizNo("21")
                .setSecurityBizType(SecurityBizType.DAI_JIA)
                .setServiceOptions(31)
                .setBottomOptions(2)
                .create()
                .makeSecurityDialogAsyn(getActivity(), new SecurityDialogFactory.DialogCreateListener() {
                    @Override
                    public void onCreateDialog(Dialog dialog) {
                        // The dialog arrives asynchronously, so it is shown only while the
                        // activity is still alive.
                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            VDOrderOverFragment.this.dialog = dialog;
                            dialog.show();
                        }
                    }
                });
    }

    public void setMenuData(List<DriverMenuInfo> orderStatus) {
        driverMenuView.setData(orderStatus);
    }
}
