/*
 * Content side of the order-finished page. It finds its views, asks the presenter to reload the
 * order each time it becomes visible, and redraws the driver, fee and status areas whenever
 * bindJourney receives data. The loading, error and content states switch between
 * loadingAndErrorView and normalView. The map is borrowed from the host activity, which must
 * implement MapFragmentHolder, and the trip endpoints are drawn on it once per fragment instance.
 * Ratings go from RateDriverDialog to the presenter's submitRate, and the presenter answers
 * through rateSuccess or rateFail.
 */
package cn.belvivo.common.travel.module.over.base;

import android.app.Dialog;
import android.os.Bundle;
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
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.complaint.ComplaintNavigator;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.module.trip.map.TripMapHelper;
import cn.belvivo.common.rate.dialog.RateDialog;
import cn.belvivo.common.rate.dialog.RateDriverDialog;
import cn.belvivo.common.travel.certification.CertificationDialogManager;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseOverJourney;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.model.ui.RateDriver;
import cn.belvivo.common.travel.model.ui.RateUiInfo;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.widget.common.BackView;
import cn.belvivo.common.travel.widget.common.DriverView;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.home.menu.LocationView;
import cn.belvivo.common.travel.widget.home.notice.parts.AdTopView;
import cn.belvivo.common.travel.widget.over.RateInfoView;
import cn.belvivo.common.travel.widget.pay.DriverSmallView;
import cn.belvivo.common.travel.widget.pay.PayFeeView;
import cn.belvivo.common.travelpanel.callphone.CallPhoneController;
import cn.belvivo.common.trip.convert.DriverInfoConverter;
import cn.belvivo.common.views.PointsLoadingView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Description: 结束服务页，呈现地图、司机信息及订单状态
 */
public abstract class OverFragment<T extends OverPresenter> extends BaseFragment<T> implements BaseView, PointsLoadingView.RetryListener, View.OnClickListener {
    /**
     * 订单ID
     */
    public long orderNo;
    /**
     * 业务号
     */
    public int bizNo;

    /**
     * Set only by showOrderData; while it is null, showRateDialog returns without showing
     * anything.
     */
    public BaseRateContent rateContent;

    /**
     * Read from the arguments; when it is true and the status is 7, updateStatusViews opens the
     * rating dialog once and then clears it.
     */
    public boolean fromBiz;

    public RateDialog detailDialog;

    public RateDriverDialog rateDialog;

    /**
     * Requires a created view, because getView() is null before onCreateView returns and after the
     * view is destroyed.
     */
    private <V extends View> V findView(int resId) {
        return getView().findViewById(resId);
    }

    public CallPhoneController callHelper;
    // 头部区域
    public View safeCenterView;
    public LocationView locationView;
    public AdTopView adTopView;
    public BackView backView;
    public DriverSmallView driverSmallView;
    public DriverMenuView<DriverMenuInfo> driverMenuView;
    public View loadingAndErrorView;
    public PointsLoadingView loadingView;
    public LinearLayout normalView;
    public DriverView driverView;
    public PayFeeView payFeeView;
    public RateInfoView rateInfoView;
    public TextView cancelInfoView;
    public LinearLayout bigDriverContainer;
    public LinearLayout cancelContainer;
    public LinearLayout co2Container;
    public TextView co2View;
    public LinearLayout shareContainer;
    public UXImageView shareImage;
    public View bottomLayout;
    public View buttonContainer;

    /**
     * Created on the first drawRoute call and then kept, so later reloads do not redraw the
     * endpoints.
     */
    public TripMapHelper mapRoute;

    /**
     * Finishes the host activity and posts a ServiceBack event on the default EventBus for any
     * subscriber.
     */
    private void exitPage() {
        getActivity().finish();//关闭
        EventBus.getDefault().post(new ServiceBack());
    }

    public BaseOverJourney journey;
    /**
     * Passed as the business type to order and menu loads, phone calls, chat and the complaint
     * flow.
     */
    public int bizType;//业务线

    /**
     * 拨打司机电话
     */
    public void callDriver() {
        // The controller is created lazily and reused; onDestroy cancels its requests only if it
        // was created.
        if (callHelper == null) {
            callHelper = new CallPhoneController();
        }
        // Precondition: bindJourney has already run, since journey is dereferenced here without a
        // null check.
        BaseOverJourney.DriverInfo driver = journey.getDriverInfo();
        if (driver != null) {
            // Ids are passed as strings by concatenation; for example, orderNo 123 becomes "123".
            callHelper.contactDriver(getActivity(), bizType, orderNo + "", driver.getDriverNo() + "", driver.getPhone());
        }
    }

    public void updateDriverViews() {
        // The collapsed and the expanded driver views each get their own converted info from the
        // same journey.
        driverSmallView.bindDriver(DriverInfoConverter.fromOverJourney(journey));
        driverView.bindInfo(DriverInfoConverter.fromOverJourney(journey));
    }

    public void updatePayFee() {
        if (journey == null || journey.getOrderInfo() == null) {
            return;
        }
        BaseOverJourney.OrderInfo orderInfo = journey.getOrderInfo();
        // Shows the total fee and the fee actually paid, without a coupon line.
        payFeeView.bindFeeNoCoupon(orderInfo.getTotalFee(), orderInfo.getRealPayFee(), orderNo, bizNo);
    }

    /**
     * 更新底部状态展示区
     */
    public void updateStatusViews() {
        if (journey == null || journey.getOrderInfo() == null) {
            return;
        }
        BaseOverJourney.OrderInfo order = journey.getOrderInfo();
        // A status other than 7, 6, 4 or 13 matches no branch and leaves visibility as the layout
        // or the previous bind set it.
        int orderStatus = order.getOrderStatus();

        // Status 7 shows the rating and fee views, hides the cancel area and puts rateInfoView in
        // state 3; a page opened with fromBiz also offers the rating dialog once.
        if (orderStatus == 7) {
            sv(rateInfoView, payFeeView);
            sg(cancelContainer);
            rateInfoView.showStatus(3, 0, "");
            if (fromBiz) {
                showRateDialog(0);
                fromBiz = false;//弹窗后，重置
            }
        } else if (order.getOrderStatus() == 6) {
            sv(rateInfoView, payFeeView);
            sg(cancelContainer);
            // Evaluate type 0 shows state 2 with the customer's score, and type 2 shows state 1;
            // any other type leaves rateInfoView as it was.
            int evaluateType = order.getEvaluateType();
            if (evaluateType == 0) {
                rateInfoView.showStatus(2, order.getCustomerScore(), "");
            } else if (evaluateType == 2) {
                rateInfoView.showStatus(1, 0, "");
            }
        } else if (order.getOrderStatus() == 4) {//取消
            sv(cancelContainer);
            sg(rateInfoView, payFeeView);
            // whoRevoke 2 picks the driver-cancelled text; any other value picks the generic
            // order-cancelled text.
            boolean isDriver = order.getWhoRevoke() == 2;
            cancelInfoView.setText(getString(isDriver ? R.string.common_travel_driver_cancel : R.string.common_travel_over_order_cancel));
        } else if (order.getOrderStatus() == 13) {//隐藏评价信息
            sg(cancelContainer);
            sg(rateInfoView);
            sv(payFeeView);
        }
    }

    public OnMenuItemClickListener<DriverMenuInfo> menuItemListener = new OnMenuItemClickListener<DriverMenuInfo>() {
        @Override
        public void onItemClick(DriverMenuInfo driverMenu) {
            // A null entry is ignored, and tags other than 20, 10 and 11 fall into the empty
            // default.
            if (driverMenu == null) {
                return;
            }
            switch (driverMenu.getMenuTag()) {
                case 20://详情
                    openOrderDetail();
                    break;
                case 10://电话
                    callDriver();
                    break;
                case 11:
                    // Tag 11 opens chat for this order, with the order number as a string.
                    ChatLauncher.openChatWithText(getActivity(), bizType, orderNo + "");
                    break;
                default:
            }
        }
    };

    /**
     * Opens the complaint flow for this order, passing the order status, or 0 when order info is
     * missing; journey itself must not be null.
     */
    protected void openOrderDetail() {
        // 详情
        ComplaintNavigator.startComplaint(getActivity(), false, orderNo + "",
                bizType, "", journey.getOrderInfo() != null ? journey.getOrderInfo().getOrderStatus() : 0, bizNo);
    }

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
            // Repeated taps do not stack detail dialogs while one is showing.
            if (detailDialog != null && detailDialog.isShowing()) {
                return;
            }
            BaseOverJourney.OrderInfo orderInfo = journey.getOrderInfo();
            if (orderInfo == null) {
                return;
            }
            // The dialog is built from the current order's customer score, remark and grade
            // content.
            RateUiInfo rateUiInfo = new RateUiInfo(orderInfo.getCustomerScore(), orderInfo.getRemark(), orderInfo.getGradeContent());
            detailDialog = new RateDialog(getActivity(), rateUiInfo);
            detailDialog.show();
        }
    };
    /**
     * Called by the presenter on any load failure; the error state's retry goes back through
     * reTry, because this fragment is the loading view's retry listener.
     */
    public void onLoadFailed() {
        showErrorView();
    }


    /**
     * The three state methods toggle the same two containers; showContent also returns loadingView
     * to its loading state.
     */
    void showLoading() {
        sv(loadingAndErrorView);
        sg(normalView);
        loadingView.startAnimation();
    }

    void showErrorView() {
        sv(loadingAndErrorView);
        sg(normalView);
        loadingView.showErrorState();
    }

    void showContent() {
        sv(normalView);
        sg(loadingAndErrorView);
        loadingView.showLoadingState();
    }

    /**
     * Used on the status-7 path, where rate content is fetched before the journey is bound.
     */
    public void showOrderData(BaseRateContent rateContent, BaseOverJourney journeyData) {
        this.rateContent = rateContent;
        bindJourney(journeyData);
    }

    /**
     * Empty hook that runs after journey is stored and before the views refresh, so an override
     * can read the new journey.
     */
    public void onBindJourney() {

    }

    /**
     * Order matters: journey is assigned before the hook and the update methods, which all read
     * the field, and showContent runs last so normalView appears only after the data is bound.
     */
    public void bindJourney(BaseOverJourney journey) {
        this.journey = journey;
        onBindJourney();

        updateDriverViews();
        updatePayFee();
        updateStatusViews();
        showContent();
    }

    /**
     * 展示菜单
     */
    public void showDriverMenu(List<DriverMenuInfo> menus) {
        driverMenuView.setData(menus);
    }

    /**
     * 展示评价弹窗
     */
    public void showRateDialog(int rateType) {
        //避免多次点击叠加
        if (rateDialog != null && rateDialog.isShowing()) {
            return;
        }
        //没数据，显示不了
        if (rateContent == null) {
            return;
        }
        // rateType comes from the caller: 0 from the status-7 automatic open, 1 from the good
        // button and 2 from the bad button.
        RateDriver driver = new RateDriver();
        driver.setBadList(rateContent.getBadList());
        driver.setGoodList(rateContent.getGoodList());
        driver.setBlack(rateContent.getIsBlack() == 1);
        driver.setNotShowIsBlack(true);
        driver.setType(rateType);
        rateDialog = new RateDriverDialog(getActivity(), driver);
        // The result goes to the presenter, which later calls rateSuccess or rateFail on this
        // fragment.
        rateDialog.setRateListener(new RateDriverDialog.OnRateDriverListener() {
            @Override
            public void onRateDriver(int rank, String tagValue, String remark, String tagContent, int isBlack) {
                ((OverPresenter) mPresenter).submitRate(orderNo, rank, tagValue, tagContent, remark, isBlack);
            }
        });
        rateDialog.show();
    }

    public void drawRoute(double startLt, double startLg, double endLt, double endLg) {
        // Only the first call draws; later loads with other coordinates change nothing on the map.
        if (mapRoute == null) {
            mapRoute = new TripMapHelper(getMapFragment(), getContext());
            CaocaoLatLng start = new CaocaoLatLng(startLt, startLg);
            CaocaoLatLng end = new CaocaoLatLng(endLt, endLg);
            mapRoute.drawEndpoints(start, end);

            adjustMapPadding();
        }
    }

    /**
     * Registers a new map-loaded listener on each call; when it fires, bounds are fitted only
     * while the fragment is visible and a route exists, using bottomLayout's current height.
     */
    public void adjustMapPadding() {
        CaocaoMapFragment mapFragment = getMapFragment();
        // Null once the host activity has been destroyed, in which case nothing is registered.
        if (mapFragment != null) {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    if (isSupportVisible() && mapRoute != null) {
                        mapRoute.fitBoundsToMarkers(bottomLayout.getHeight());
                    }
                }
            });
        }
    }

    public CaocaoMapFragment getMapFragment() {
        // The cast throws ClassCastException if the host activity does not implement
        // MapFragmentHolder.
        MapFragmentHolder holder = (MapFragmentHolder) getActivity();
        return holder.getMapFragment();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back closes the page and posts ServiceBack; returning true stops the default back
        // handling.
        exitPage();
        //拦截
        return true;
    }

    //------------------- 菜单事件处理 ------------------//
    public DriverMenuView.OnRetryListener menuRetryListener = new DriverMenuView.OnRetryListener() {
        @Override
        public void onRetry() {
            // Retry needs bound order info for the cost city; without it the tap does nothing.
            if (journey != null && journey.getOrderInfo() != null) {
                ((OverPresenter) mPresenter).loadDriverMenu(bizType, journey.getOrderInfo().getCostCity(), orderNo + "");
            }
        }
    };

    /**
     * Puts the menu view back into its loading state; the presenter calls this when the menu fails
     * to load or comes back empty.
     */
    public void hideMenu() {
        driverMenuView.startLoading();
    }

    public void rateFail() {
        // Leaves the dialog open and only ends its submitting state.
        if (rateDialog != null) {
            rateDialog.finishSubmit();
        }
    }

    /**
     * Closes the dialog, then reloads the whole order behind the loading state so the status area
     * is rebuilt from fresh data.
     */
    public void rateSuccess() {
        if (rateDialog != null) {
            rateDialog.dismiss();
        }
        //重新刷新页面
        showLoading();
        ((OverPresenter) mPresenter).loadOrder(bizType, orderNo);
    }

    @Override
    public void reTry() {
        // Same reload as after a rating, started from the error view's retry.
        showLoading();
        ((OverPresenter) mPresenter).loadOrder(bizType, orderNo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.safe_center_view) {

        } else if (v.getId() == R.id.location_view) {// 重新定位
            adjustMapPadding();
        } else if (v.getId() == R.id.back_view) {
            exitPage();
        } else if (v.getId() == R.id.driver_small_view) {// 展开司机信息面板
            // Tapping the small driver view swaps it for the expanded driver container; no code
            // here collapses it again.
            sg(driverSmallView);
            sv(bigDriverContainer);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments use the same keys as the activity's intent extras; a missing order number
        // reads as 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getLong("PARAMS_ORDER_NO");
            bizNo = bundle.getInt("params_biz_no", 0);
            fromBiz = bundle.getBoolean("params_biz_from", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params of the root are not resolved against
        // container.
        return LayoutInflater.from(getContext()).inflate(R.layout.common_travel_fra_over, null, false);
    }

    @Override
    public void onDestroy() {
        // Dismisses every dialog this fragment may still hold and cancels pending phone requests,
        // each guarded against never having been created.
        super.onDestroy();
        if (callHelper != null) {
            callHelper.cancelRequests();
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

    public Dialog dialog;

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The certification dialog is closed whenever the page is hidden, as well as on destroy.
        CertificationDialogManager.getInstance().dismiss();
    }

    @Override
    public void onSupportVisible() {
        // Each time the page becomes visible it shows loading and refetches the order, so
        // returning to it refreshes the data.
        super.onSupportVisible();
        // 加载数据
        showLoading();
        ((OverPresenter) mPresenter).loadOrder(bizType, orderNo);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 地图部分
        backView = findView(R.id.back_view);
        safeCenterView = findView(R.id.safe_center_view);
        locationView = findView(R.id.location_view);
        adTopView = findView(R.id.ad_top_view);
        // 头部区域
        normalView = findView(R.id.ll_normal_view);
        driverSmallView = findView(R.id.driver_small_view);
        driverMenuView = findView(R.id.driver_menu_view);
        loadingAndErrorView = findView(R.id.ll_loading_and_error_view);
        loadingView = findView(R.id.point_loading_view);
        bigDriverContainer = findView(R.id.ll_big_driver_container);
        driverView = findView(R.id.driver_view);
        payFeeView = findView(R.id.pay_fee_view);
        // The fee view shows its detail part and hides the bill part on this page.
        payFeeView.setFeeDetailVisible(true);
        payFeeView.setFeeBillVisible(false);
        rateInfoView = findView(R.id.rate_info);
        cancelContainer = findView(R.id.ll_cancel_container);
        cancelInfoView = findView(R.id.tv_cancel_info);
        buttonContainer = findView(R.id.fl_button_container);
        co2Container = findView(R.id.ll_co2_container);
        co2View = findView(R.id.tv_co2);
        shareContainer = findView(R.id.ll_share_container);
        shareImage = findView(R.id.iv_share_img);
        // bottom,适配地图padding
        bottomLayout = findView(R.id.bottom_layout);
        // listener
        driverMenuView.stopLoading();

        // This fragment implements RetryListener, so the error view's retry calls reTry.
        loadingView.setRetryListener(this);
        driverMenuView.setRetryListener(menuRetryListener);
        rateInfoView.setClickListener(rateClickListener);
        driverMenuView.setOnMenuItemClickListener(menuItemListener);
        //底部按钮不用了
        sg(buttonContainer);

        backView.setOnClickListener(this);
        safeCenterView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        adTopView.setOnClickListener(this);
        driverSmallView.setOnClickListener(this);

    }
}
