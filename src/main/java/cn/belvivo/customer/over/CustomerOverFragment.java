/*
 * Shows the trip-finished page for one order. It reads an order id and a business number from its
 * arguments and picks a presenter by the business number. On every visibility it shows a loading
 * view, asks the presenter for trip info and queries the complaint state. showTripInfo binds the
 * fee, rating, driver and car views and may request a red package, whose answer arrives in
 * onRedPackageReceived or showShareIcon; reportRedPackageShare and onRedPackageOpened carry the
 * share or link step. Clicks route through onClick to H5 pages, chat, calling, rating and
 * complaints, and a bill-check dialog appears at most once per order.
 */
package cn.belvivo.customer.over;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.eventbusDTO.EventBusIMMessage;
import cn.belvivo.common.eventbusDTO.EventBusShareCallback;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.module.im.ImModuleRouter;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.component.driver.DriverCallDispatcher;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.utils.CollectionUtil;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.EventLogUtil;
import cn.belvivo.common.utils.ShareHelper;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.base.BaseCustomerFragment;
import cn.belvivo.customer.dialog.RedPackageDialog;
import cn.belvivo.customer.model.OpenRedPackage;
import cn.belvivo.customer.model.RedLocation;
import cn.belvivo.customer.model.RedPackage;
import cn.belvivo.customer.rate.CustomerRateActivity;
import cn.belvivo.customer.service.ServiceHelper;
import cn.belvivo.customer.utils.CarInfoFormatter;
import cn.belvivo.customer.utils.ComplaintHelper;
import cn.belvivo.customer.utils.CustomerServiceLauncher;
import cn.belvivo.customer.utils.GuideHelper;
import cn.belvivo.customer.utils.H5UrlBuilder;
import cn.belvivo.customer.utils.HomeLocateTracker;
import cn.belvivo.customer.utils.MapController;
import cn.belvivo.customer.utils.PageTracker;
import cn.belvivo.customer.widget.GlideCircleWithStroke;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.DTO.BillCheck;
import cn.belvivo.vip.DTO.TripInfo;
import cn.belvivo.vip.R;
import cn.belvivo.vip.format.FeeFormatter;
import cn.belvivo.vip.prefs.VipPreference;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerOverFragment extends BaseCustomerFragment implements
        EstimatePresenter.ComplainView {
    /**
     * Argument keys written by newInstance and read in onCreate; the two must stay identical or
     * the fragment falls back to its defaults.
     */
    private static final String PARAM_ORDER_ID = "PARAMS_ORDERID";
    private static final String PARAM_BIZ_NO = "params_biz_no";
    /**
     * Order number from the arguments, 0 when the key is absent; it is used in every H5 URL,
     * tracking map and presenter call on this page.
     */
    private long orderId;
    private OverPresenter presenter;
    /**
     * True until the first onSupportVisible, so the delayed bottom-panel guide is posted only once
     * per instance.
     */
    private boolean firstVisible;
    /**
     * Business line from the arguments, 1 when the key is absent; createPresenter maps 1 and 13 to
     * presenters, and many URLs append it as biz.
     */
    private int bizNo;
    /**
     * Latest trip from showTripInfo and null until the first load, so click handlers check it and
     * its bill before use.
     */
    private TripInfo tripInfo;
    private RedPackage redPackage;
    private RedPackageDialog redPackageDialog;
    private RedLocation redLocation;
    /**
     * Set to true when showTripInfo requests a red package and never reset, so later showTripInfo
     * calls leave the bill-check dialog to showShareIcon or onRedPackageReceived.
     */
    private boolean shareShown;
    /**
     * Null until complainCallback reports. "1" means feedback was already given and clicks do
     * nothing; "2" lets a click open the complaint form.
     */
    private String complainState;
    /**
     * Static, so every instance of this fragment shares one queue, and onDestroy clears all of it
     * with removeCallbacksAndMessages(null).
     */
    private static Handler handler = new Handler();
    /**
     * Created in onCreate from mapCallback, which as a field initializer is already set by then.
     */
    private MapController mapFitHelper;
    private View bottomInfoView;
    private SimpleDraweeView shareImageView;
    private View tripWarnLayout;
    private TextView tripWarnText;
    /**
     * Hands the base class whatever createPresenter builds; that method also stores it in the
     * presenter field.
     */
    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_fra_over;
    }

    /**
     * Arguments are read before super.onCreate because createPresenter depends on bizNo, so it
     * must hold its final value before the presenter is built. Without arguments, bizNo keeps its
     * field default 0, which matches neither presenter branch.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderId = arguments.getLong(PARAM_ORDER_ID);
            bizNo = arguments.getInt(PARAM_BIZ_NO, 1);
        }
        super.onCreate(savedInstanceState);
        mapFitHelper = new MapController(mapCallback);
        firstVisible = true;
    }

    /**
     * Besides supplying the click targets, sets the title text. A click on any returned view
     * arrives in onClick, which dispatches on the view id.
     */
    @Override
    protected View[] getClickViews() {
        DensityUtil.setTitleText(titleView, getString(R.string.custome_trip_over));
        return new View[]{
                rateDetailsView,
                customerMessageView,
                customerServiceView,
                customerCallView,
                complainView,
                toRateView,
                findView(R.id.tv_price_details),
                findView(R.id.tv_over_invoice),
                findView(R.id.ll_co2_container),
                findView(R.id.ll_share_container),
                findView(R.id.iv_over_position),
                findView(R.id.iv_customer_back),
                driverIcon
        };
    }

    private PointsLoadingView loadView;
    private TextView co2Text;
    private View rateLaterView;
    private View rateDetailsView;
    private TextView realPriceText;
    private TextView totalPriceText;
    private View toRateView;
    private View cancelView;
    private TextView cancelInfoText;
    private View priceView;
    private ImageView driverIcon;
    private TextView driverNameText;
    private ImageView goodDriverIcon;
    private TextView carNoText;
    private TextView carInfoText;
    private View customerServiceView;
    private View customerMessageView;
    private TextView redWarnText;
    private View customerCallView;
    private View complainLineView;
    private View complainView;
    private TextView complainInfoText;
    private ImageView complainIconView;

    /**
     * Binds views by id. The retry listener installed by requestSpecialTabDialogs makes a retry on
     * the load view rerun the whole load in initMapFragment.
     */
    @Override
    protected void initData() {
        loadView = (PointsLoadingView) findView(R.id.pl_load_view);
        co2Text = (TextView) findView(R.id.tv_co2);
        rateLaterView = findView(R.id.tv_rate_later);
        rateDetailsView = findView(R.id.tv_rate_details);
        realPriceText = (TextView) findView(R.id.tv_real_price);
        totalPriceText = (TextView) findView(R.id.tv_total_price);
        toRateView = findView(R.id.tv_to_rate);
        cancelView = findView(R.id.rv_cancel);
        cancelInfoText = (TextView) findView(R.id.tv_cancel_info);
        priceView = findView(R.id.ll_price);
        driverIcon = (ImageView) findView(R.id.iv_driver_icon);
        driverNameText = (TextView) findView(R.id.tv_driver_name);
        goodDriverIcon = (ImageView) findView(R.id.iv_good_driver);
        carNoText = (TextView) findView(R.id.tv_car_no);
        carInfoText = (TextView) findView(R.id.tv_car_info);
        customerServiceView = findView(R.id.ll_customer_service);
        customerMessageView = findView(R.id.ll_customer_message);
        redWarnText = (TextView) findView(R.id.tv_red_warn);
        customerCallView = findView(R.id.ll_customer_call);
        complainLineView = findView(R.id.v_complain_line);
        complainView = findView(R.id.ll_customer_complain);
        complainInfoText = (TextView) findView(R.id.tv_complain_info);
        complainIconView = (ImageView) findView(R.id.iv_complain_icon);
        bottomInfoView = findView(R.id.ll_bottom_info);
        shareImageView = (SimpleDraweeView) findView(R.id.iv_share_img);

        tripWarnLayout = findView(R.id.ll_trip_warn);
        tripWarnText = (TextView) findView(R.id.tv_trip_warn);
        sv(complainLineView, complainView);
        si(bottomInfoView);
        requestSpecialTabDialogs();
    }

    /**
     * Fits the route only once mapFragment has a map. Three paddings are 100 dp, while the last
     * argument is loadView's current height.
     */
    private MapController.MapFitCallback mapCallback = new MapController.MapFitCallback() {
        @Override
        public void onFitRequested() {
            if (mapFragment != null && mapFragment.getMap() != null) {
                mapFitHelper.fitBounds(mapFragment, DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(100.0F), loadView.getHeight());
            }
        }
    };

    /**
     * Only installs the load view's retry listener; a retry repeats initMapFragment.
     */
    private void requestSpecialTabDialogs() {
        loadView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void onRetry() {
                initMapFragment();
            }
        });
    }

    /**
     * Starts a full reload: shows the loading animation, asks the presenter for the trip and
     * queries the complaint state. Mode 0 here differs from the 1 used by the complaint click;
     * both results land in complainCallback.
     */
    private void initMapFragment() {
        loadView.showLoading();
        presenter.loadTripInfo(orderId);
        ComplaintHelper.queryComplaintState(0, "" + orderId, bizNo, complainCallback);
    }

    /**
     * Route drawing waits until the map has loaded and passes the order id as a string plus bizNo.
     */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {

        @Override
        public void onMapLoaded() {
            mapFitHelper.drawRoute(mapFragment, "" + orderId, true, bizNo);
        }
    };

    /**
     * Runs on each return to the page, so trip info and complaint state are reloaded every time.
     * The page tracking started here ends with the same id in onSupportInvisible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        PageTracker.onPageStart(this, "F181361");
        EventBusHomeElementDTO dto;
        // Posts the same event type as exitPage, but with false; exitPage posts true when leaving.
        dto = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false);
        EventBus.a().d(dto);
        mapFragment.addOnMapLoadedListener(mapLoadedListener);
        initMapFragment();
        // Only the first visibility schedules the bottom panel and its guide, 250 ms later;
        // onDestroy drops the runnable if the fragment dies first.
        if (firstVisible) {
            firstVisible = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sv(bottomInfoView);
                    GuideHelper.showGuide(bottomInfoView);
                }
            }, 250);
        }
    }

    /**
     * 创建业务
     */
    protected OverPresenter createPresenter() {
        // bizNo 1 builds NormalOverPresenter and 13 builds SpecialOverPresenter. Any other value
        // leaves presenter unchanged, null on a first call, and that value is returned.
        if (bizNo == 1) {
            presenter = new NormalOverPresenter(this);
        } else if (bizNo == 13) {
            presenter = new SpecialOverPresenter(this);
        }
        return presenter;
    }

    /**
     * Dispatches on the clicked view id. Handlers that need trip data return quietly while
     * tripInfo or its bill is still missing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_rate_details) {
            new RateDetailsDialog(getContext(), tripInfo).show();
        } else if (v.getId() == R.id.ll_customer_service) {
            CustomerServiceLauncher.open(getActivity(), bizNo);
        } else if (v.getId() == R.id.ll_customer_message) {
            if (tripInfo == null || tripInfo.getDriver() == null || tripInfo.getBill() == null)
                return;
            // Opens chat with the driver and order numbers as strings, plus the order status and
            // bizNo.
            ImModuleRouter.openChat(getActivity(), tripInfo.getBill().getDriverNo() + "", tripInfo.getBill().getOrderNo() + "", tripInfo.getBill().getOrderStatus(), -1, "0", 0, null, bizNo + "");
        } else if (v.getId() == R.id.ll_customer_call) {
            // Calling also needs a non-empty driver phone; the presenter performs the call with
            // the order and driver numbers.
            if (tripInfo == null || tripInfo.getDriver() == null || tripInfo.getBill() == null || TextUtils.isEmpty(tripInfo.getDriver().getPhone()))
                return;
            presenter.callDriver(getActivity(), bizNo, tripInfo.getBill().getOrderNo() + "", tripInfo.getDriver().getDriverNo(), tripInfo.getDriver().getPhone());
        } else if (v.getId() == R.id.tv_price_details) {
            // groupType 2 picks the carpool fare page. Otherwise orderId 123 and bizNo 1 give
            // passenger-special/customerFare?orderNo=123&biz=1.
            if (tripInfo != null && tripInfo.getGroupType() == 2) {
                H5Launcher.open("passenger-carpool/customerFare?orderNo=" + orderId + "&biz=" + bizNo, true);
            } else {
                H5Launcher.open("passenger-special/customerFare?orderNo=" + orderId + "&biz=" + bizNo, true);
            }
        } else if (v.getId() == R.id.tv_over_invoice) {
            H5Launcher.open("passenger-invoice/singleOrderSpecial?type=1&orderNo=" + orderId + "&biz=" + bizNo, true);
            SendDataUtil.click("F040054", null, getTrackParams());
        } else if (v.getId() == R.id.ll_co2_container) {
            H5Launcher.openWithStyle("passenger-main/cbank?pageStyle=2", true, 2);
            SendDataUtil.click("F040055", null, getTrackParams());
        } else if (v.getId() == R.id.ll_share_container) {
            // A fresh map from getTrackParams, so the keys added here stay out of other events.
            HashMap params = getTrackParams();
            if (redPackage != null) {
                params.put("activityID", redPackage.getActivityId() + "");
            }
            // With advert type 1 and both red package and location known, the share is reported
            // through the presenter and tracked with skipType 1. Any other case opens the generic
            // share page and tracks skipType 0.
            if (redPackage != null && redLocation != null && redPackage.getAdvertType() == 1) {
                reportRedPackageShare(redPackage.getActionCode(), redPackage.getActivityId(), redLocation);
                params.put("skipType", "1");
                SendDataUtil.click("F040056", null, params);
            } else {
                H5Launcher.open("passenger-main/share", true);
                params.put("skipType", "0");
                SendDataUtil.click("F040056", null, params);
            }
        } else if (v.getId() == R.id.iv_over_position) {
            if (mapFitHelper != null) {
                mapFitHelper.fitBounds(mapFragment, DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(100.0F), loadView.getHeight());
            }
            // Tracks the order type, or 0 when the bill is unknown.
            HomeLocateTracker.trackLocate(0, tripInfo != null && tripInfo.getBill() != null ? tripInfo.getBill().getOrderType() : 0);
        } else if (v.getId() == R.id.iv_customer_back) {
            exitPage();
        } else if (v.getId() == R.id.ll_customer_complain) {
            // Empty state means no complaint result yet, so a click queries again in mode 1
            // instead of opening anything. State "1" does nothing because feedback exists. Any
            // other state, such as "2", opens the complaint form with source 6 and the order type,
            // or -1.
            if (TextUtils.isEmpty(complainState)) {
                ComplaintHelper.queryComplaintState(1, "" + orderId, bizNo, complainCallback);
            } else if (!"1".equals(complainState)) {
                SendDataUtil.click("F040046", null, getTrackParams());

                int orderType = -1;
                if (tripInfo != null && tripInfo.getBill() != null) {
                    orderType = tripInfo.getBill().getOrderType();
                }
                ComplaintHelper.openComplaint(getActivity(), false, orderId + "", bizNo, "", 6, orderType);
            }
        } else if (v.getId() == R.id.tv_to_rate) {
            // Rating needs the bill for the order type and cost city.
            if (tripInfo != null && tripInfo.getBill() != null) {
                int orderType = tripInfo.getBill().getOrderType();
                String costCity = tripInfo.getBill().getCostCity();
                startActivity(CustomerRateActivity.createIntent(getContext(), orderId, true, bizNo, orderType, costCity));
                SendDataUtil.click("F040058", null, getTrackParams());
            }
        } else if (v.getId() == R.id.iv_driver_icon) {
            // The driver card uses the bill's cost city and driver number, so clicks before the
            // bill loads are ignored.
            if (tripInfo == null || tripInfo.getBill() == null)
                return;
            DriverCallDispatcher.getInstance().showDriverCard(_mActivity, tripInfo.getBill().getCostCity(),
                    bizNo, tripInfo.getBill().getDriverNo() + "");
        }
    }

    /**
     * 创建行程结束页
     */
    public static CustomerOverFragment newInstance(long orderId, int bizNo) {
        // Stores both values under the same keys onCreate reads.
        CustomerOverFragment overFragment = new CustomerOverFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_ORDER_ID, orderId);
        bundle.putInt(PARAM_BIZ_NO, bizNo);
        overFragment.setArguments(bundle);
        return overFragment;
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        loadView.stopLoading();
    }

    /**
     * 显示行程信息
     */
    public void showTripInfo(TripInfo tripInfo) {
        // Ends the loading view and keeps tripInfo for the click handlers. When the bill is
        // missing, orderType, orderStatus and costCity stay 0, 0 and "0000"; status 0 fails
        // isOrderActive, so no red package is requested.
        loadView.finishLoading();

        this.tripInfo = tripInfo;
        int orderType = 0, orderStatus = 0;
        String costCity = "0000";
        // 订单信息
        if (tripInfo != null && tripInfo.getBill() != null) {
            bindPriceInfo();
            orderType = tripInfo.getBill().getOrderType();
            costCity = tripInfo.getBill().getCostCity();
            orderStatus = tripInfo.getBill().getOrderStatus();
        }

        // 请求分享
        boolean shouldShowShare = false;
        // typedActivities is JSON whose key "3" holds a list of activity ids, and only the first
        // id counts. For example, {"3":[1024]} on an order with status 6 yields activityId 1024
        // and a red package request. An id of 0, a missing key or an empty list keeps the default
        // share icon.
        if (tripInfo != null && !TextUtils.isEmpty(tripInfo.getTypedActivities())) {
            JSONObject jsonObject = JSONObject.parseObject(tripInfo.getTypedActivities());
            String typeActivities = jsonObject.getString("3");
            if (!TextUtils.isEmpty(typeActivities)) {
                List<Long> typeList = JSONObject.parseArray(typeActivities, Long.class);
                if (!CollectionUtil.isEmpty(typeList)) {
                    Long activityId = typeList.get(0);
                    if (activityId != null && activityId != 0 && isOrderActive(orderStatus)) {
                        shouldShowShare = true;
                        shareShown = true;
                        presenter.loadRedPackage(activityId, orderType + "", costCity, orderId + "", bizNo + "");
                    }
                }
            }
        }

        // 显示默认分享
        if (!shouldShowShare) {
            // With no red package request the default share icon is shown now; otherwise the icon
            // waits for onRedPackageReceived or showShareIcon.
            sv(shareImageView);
            shareImageView.setImageResource(R.mipmap.customer_icon_share);
        }

        bindDriverInfo(tripInfo);
        // A null message takes receiveIMMsg's refresh path for this driver.
        receiveIMMsg(null);

        // 碳排放
        co2Text.setText(MessageFormat.format(getString(R.string.custome_over_c2_value), tripInfo.getCarbon()));
        // 资金风险
        if (!shareShown) {
            // When a red package was requested, the bill-check dialog is left to showShareIcon or
            // onRedPackageReceived, which both call it.
            showBillCheckDialog();
        }

        // 行程警告
        if (tripInfo != null && !TextUtils.isEmpty(tripInfo.getTripTimeTips())) {
            // Shows the trip time tips when present and hides the row otherwise, so a reload
            // without tips clears an earlier warning.
            tripWarnLayout.setVisibility(View.VISIBLE);
            tripWarnText.setText(tripInfo.getTripTimeTips());
        } else {
            tripWarnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 异常资金弹窗
     */
    private void showBillCheckDialog() {
        // Shows a dialog only when the bill-check code is 1 and the per-order preference says it
        // has not been shown. The flag is written before show, so the dialog appears at most once
        // per order even if the page is reopened or the dialog is closed.
        if (tripInfo == null) return;
        BillCheck billCheck = tripInfo.getBillCheck();
        if (billCheck != null && billCheck.getCode() == 1) {
            boolean isShown = VipPreference.isBillCheckShown(_mActivity, orderId + "");
            if (!isShown) {
                VipPreference.setBillCheckShown(_mActivity, orderId + "");
                MiddleConfirmDialog mDialog = new MiddleConfirmDialog(_mActivity, billCheck.getMessage(), null,
                        getString(R.string.customer_confirm_cabcel), getString(R.string.customer_go_feedback), true, true, new MiddleConfirmDialog.MiddleConfirmCallback() {
                    @Override
                    public void onLeftClick(String text) {

                    }

                    @Override
                    public void onRightClick(String text) {
                        // Order type is read at click time from the current tripInfo, -1 when the
                        // bill is gone, with the same complaint arguments as the click in onClick.
                        int orderType = -1;
                        if (tripInfo != null && tripInfo.getBill() != null) {
                            orderType = tripInfo.getBill().getOrderType();
                        }
                        ComplaintHelper.openComplaint(getActivity(), false, orderId + "", bizNo, "", 6, orderType);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mDialog.setRightButtonColor(ContextCompat.getColor(_mActivity, R.color.customer_gray), false);
                mDialog.show();
            }

        }
    }

    /**
     * Statuses 0, 4 and 13 count as inactive; 4 is the status bindPriceInfo treats as cancelled.
     * For example, status 6 returns true and 4 returns false.
     */
    private boolean isOrderActive(int orderStatus) {
        return !(orderStatus == 0 || orderStatus == 4 || orderStatus == 13);
    }

    /**
     * 绑定司机信息
     */
    private void bindDriverInfo(TripInfo tripInfo) {
        // The driver's photo is loaded with a GlideCircleWithStroke transform. Without driver
        // data, the icon and name keep their earlier content.
        if (tripInfo != null && tripInfo.getDriver() != null) {
            Glide.c(getContext()).load(tripInfo.getDriver().getPhoto())
                    .d(R.mipmap.vip_icon_driver)
                    .transform(new GlideCircleWithStroke(getContext()))
                    .into(driverIcon);
            driverNameText.setText(tripInfo.getDriver().getName());
        }

        // 绑定车牌号
        if (tripInfo.getBill() != null && tripInfo.getBill().getDriverNo() != 0 && tripInfo.getBill().getDriverNo() != 1) {
            // When driverNo is neither 0 nor 1, a plate longer than two characters gets a middle
            // dot after its second character, so AB1234 becomes AB·1234; otherwise the plate is
            // shown as is. An empty plate hides the view in both branches.
            if (tripInfo != null && tripInfo.getCar() != null && !TextUtils.isEmpty(tripInfo.getCar().getNumber())) {
                String carNo = tripInfo.getCar().getNumber();
                sv(carNoText);
                if (carNo.length() > 2) {
                    StringBuilder builder = new StringBuilder(carNo);
                    builder.insert(2, "·");
                    carNo = builder.toString();
                    carNoText.setText(carNo);
                } else {
                    carNoText.setText(carNo);
                }
            } else {
                sg(carNoText);
            }
        } else {
            if (tripInfo != null && tripInfo.getCar() != null && !TextUtils.isEmpty(tripInfo.getCar().getNumber())) {
                String carNo = tripInfo.getCar().getNumber();
                sv(carNoText);
                carNoText.setText(carNo);
            } else {
                sg(carNoText);
            }
        }

        // 绑定车型
        sg(carInfoText);
        // The car info row passes through sg first, then through sv once car data exists. An empty
        // formatted string is set as null text.
        if (tripInfo != null && tripInfo.getCar() != null) {
            TripInfo.CarBean bean = tripInfo.getCar();
            if (bean != null) {
                String carInfo = CarInfoFormatter.format(bean.getColor(), bean.getBrand(), bean.getType());
                sv(carInfoText);
                carInfoText.setText(TextUtils.isEmpty(carInfo) ? null : carInfo);
            }
        }
    }

    /**
     * 绑定价格信息
     */
    private void bindPriceInfo() {
        // 价格
        realPriceText.setText(FeeFormatter.format(tripInfo.getBill().getRealFee()));
        // Precondition: tripInfo and its bill are non-null, which showTripInfo checks. When real
        // and total fee differ, the total is shown struck through beside the real fee; for
        // example, real 3000 and total 3500 show both.
        if (tripInfo.getBill().getRealFee() == tripInfo.getBill().getTotalFee()) {
            sg(totalPriceText);
        } else {
            totalPriceText.getPaint().setFlags(totalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            totalPriceText.setText(FeeFormatter.format(tripInfo.getBill().getTotalFee()));
        }
        // 订单状态
        if (tripInfo.getBill().getOrderStatus() == 7) {
            // Status 7 leaves only the rate button among the rating and cancel views.
            sg(rateLaterView, rateDetailsView, cancelView);
            sv(toRateView);
        } else if (tripInfo.getBill().getOrderStatus() == 6) {
            // Status 6 picks by evaluateType: 0 shows the rating details, 2 shows the rate-later
            // view, and other values leave the views unchanged.
            switch (tripInfo.getBill().getEvaluateType()) {
                case 0:
                    sg(rateLaterView, toRateView, cancelView);
                    sv(rateDetailsView);
                    break;
                case 2:
                    sg(toRateView, rateDetailsView, cancelView);
                    sv(rateLaterView);
                    break;
                default:
                    break;
            }
        } else if (tripInfo.getBill().getOrderStatus() == 4) {
            // Status 4 hides the price and rating views and shows the cancel panel; whoCanceled 2
            // selects the driver-cancel text.
            sg(toRateView, rateDetailsView, rateLaterView, priceView, findView(R.id.fl_price_line));
            sv(cancelView);
            boolean cancelByDriver = tripInfo.getBill().getWhoCanceled() == 2;
            cancelInfoText.setText(cancelByDriver ? getString(R.string.customer_driver_cancel) : getString(R.string.custome_order_cancel));
        } else if (tripInfo.getBill().getOrderStatus() == 13) {
            // Status 13 hides all rating and cancel views but keeps the price. Any status not
            // listed leaves the views as they were.
            sg(toRateView, rateDetailsView, rateLaterView, cancelView);
        }
    }

    /**
     * Shows the default share icon and also runs the bill-check dialog that showTripInfo skipped
     * after setting shareShown.
     */
    @Override
    public void showShareIcon() {
        sv(shareImageView);
        shareImageView.setImageResource(R.mipmap.customer_icon_share);
        showBillCheckDialog();
    }

    /**
     * Passed to ShareHelper.share in onRedPackageOpened; each callback has an empty body.
     */
    private ShareHelper.ShareListener shareListener = new ShareHelper.ShareListener() {
        @Override
        public void onQQClicked() {

        }

        @Override
        public void onWechatClicked() {

        }

        @Override
        public void onMomentClicked() {

        }

        @Override
        public void onSinaClicked() {

        }

        @Override
        public void onOtherClicked() {

        }

        @Override
        public void onCancelClicked() {

        }

        @Override
        public void onCanceled() {

        }

        @Override
        public void onPanelShowed() {

        }

        @Override
        public void onPanelHide() {

        }
    };

    /**
     * Keeps the red package and the trip's district location for later share reports, shows the
     * share icon, and may open the red package dialog. showBillCheckDialog runs at the end unless
     * an already-showing dialog makes the method return early.
     */
    @Override
    public void onRedPackageReceived(RedPackage rp, AdInfo ai) {
        redPackage = rp;
        int orderType = 0;
        if (tripInfo != null && tripInfo.getBill() != null) {
            orderType = tripInfo.getBill().getOrderType();
        }
        if (tripInfo != null) {
            redLocation = tripInfo.getLocationDistrict();
        }
        // Preference flag for this order and type 2; when it is set, the dialog is not shown
        // again.
        boolean hasClickedRed = VipPreference.hasShown(orderId + "", 2);

        sv(shareImageView);
        // A non-empty order icon switches the share view to the bundled customer_red_package
        // drawable through a res-scheme URI. The order icon's own value is only tested, not
        // loaded.
        if (rp != null && !TextUtils.isEmpty(rp.getOrderIcon())) {
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.customer_red_package))
                    .build();
            AbstractDraweeController controller = Fresco.b()
                    .c(true)
                    .setUri(uri).p();
            shareImageView.setController(controller);
        } else {
            shareImageView.setImageResource(R.mipmap.customer_icon_share);
        }

        // Needs an unset flag and a material URL. If an earlier dialog is still showing, the
        // method returns here and skips showBillCheckDialog.
        if (!hasClickedRed && rp != null && !TextUtils.isEmpty(rp.getMaterialUrl())) {
            if (redPackageDialog != null && redPackageDialog.isShowing())
                return;
            redPackageDialog = new RedPackageDialog(getActivity());
            redPackageDialog.setSource(2).setOrderType(orderType).setOrderNo(orderId + "")
                    .setActivityId(rp.getActivityId() + "")
                    .setBizNo(bizNo)
                    .setRedPackage(rp).setAdInfo(ai).setPageId("117")
                    .setListener(new RedPackageDialog.RedPackageListener() {
                        @Override
                        public void onAction(int state) {
                            if (redLocation != null && redPackage != null) {
                                // Dialog actions reuse reportRedPackageShare, with the dialog's
                                // state as the action.
                                reportRedPackageShare(state, redPackage.getActivityId(), redLocation);
                            }
                        }
                    });
            redPackageDialog.show();
        }
        showBillCheckDialog();
    }

    /**
     * Collects the activity, city, order, planned and real pick-up and drop-off coordinates and
     * addresses, plus user fields, and hands them with state to presenter.openRedPackage. Without
     * a location nothing is sent, and userNo is empty when no user is stored.
     */
    private void reportRedPackageShare(int state, long activityId, RedLocation location) {
        if (location != null) {
            HashMap<String, String> params = new HashMap<>();
            // 活动ID
            params.put("activityId", activityId + "");
            params.put("cityCode", AppConfig.getCityCode());
            params.put("bizLine", bizNo + "");
            params.put("orderNo", orderId + "");
            params.put("inputOnLg", location.getStartLg() + "");
            params.put("inputOnLt", location.getStartLt() + "");
            params.put("inputOnAddress", location.getStartLoc());
            params.put("inputOnCityCode", location.getStartCityCode());
            params.put("inputOnAdCode", location.getStartDistrictCode());
            params.put("inputOnAdName", location.getStartDistrict());
            params.put("inputOnCityName", location.getStartCityName());
            params.put("inputOffLg", location.getEndLg() + "");
            params.put("inputOffLt", location.getEndLt() + "");
            params.put("inputOffAddress", location.getEndLoc());
            params.put("inputOffCityCode", location.getEndCityCode());
            params.put("inputOffAdCode", location.getEndDistrictCode());
            params.put("inputOffAdName", location.getEndDistrict());
            params.put("inputOffCityName", location.getEndCityName());
            params.put("realOnLg", location.getRealStartLg() + "");
            params.put("realOnLt", location.getRealStartLt() + "");
            params.put("realOffLg", location.getRealEndLg() + "");
            params.put("realOffLt", location.getRealEndLt() + "");
            params.put("userNo", UserSession.getUser() != null ? UserSession.getUser().getId() : "");
            params.put("userType", "2");
            params.put("classOne", "9");
            EventLogUtil.appendParams(params);

            presenter.openRedPackage(params, state);
        }
    }

    /**
     * Ignored when either the red package or the result is null. shareType 3 opens the share sheet
     * with title and content filled from the result; any other type opens the red package's link
     * page with query values added by H5UrlBuilder.
     */
    @Override
    public void onRedPackageOpened(OpenRedPackage orp, int shareType) {
        if (redPackage == null || orp == null) return;
        if (shareType == 3) {
            String shareTitle = redPackage.getShareTitle();
            String shareExtra = redPackage.getShareContent();
            shareTitle = !TextUtils.isEmpty(shareTitle) ? formatShareText(shareTitle, orp.getBestOrder(), orp.getStartAddress(), orp.getEndAddress()) : shareTitle;
            shareExtra = !TextUtils.isEmpty(shareExtra) ? formatShareText(shareExtra, orp.getBestOrder(), orp.getStartAddress(), orp.getEndAddress()) : shareExtra;
            ShareHelper.share(EventBusShareCallback.From.VIP, getActivity(),
                    shareTitle, orp.getActivityShareUrl(), shareExtra, redPackage.getShareIcon(), null, shareListener);
        } else {
            if (!TextUtils.isEmpty(redPackage.getLinkUrl())) {
                HashMap<String, String> map = new HashMap<>();
                // uid, token and phone are added only for a logged-in user; activity, order,
                // business and flag are always added.
                if (UserSession.isLogin() && UserSession.getUser() != null) {
                    User user = UserSession.getUser();
                    map.put("uid", user.getId());
                    map.put("token", user.getToken());
                    map.put("phone", user.getPhone());
                }
                map.put("activityId", redPackage.getActivityId() + "");
                map.put("orderNo", orderId + "");
                map.put("biz", bizNo + "");
                map.put("flag", orp.getFlag());
                String url = H5UrlBuilder.build(redPackage.getLinkUrl(), map);
                if (!TextUtils.isEmpty(url)) {
                    RouteBuilder.open(url);
                }
            }
        }
    }

    /**
     * Replaces every occurrence of the three placeholders, with null values becoming empty text.
     * For example, "Save {amount} from {startAddress}" with "12" and "Home" gives "Save 12 from
     * Home". Empty input returns null.
     */
    private String formatShareText(String text, String bestOrder, String startAddress, String endAddress) {
        return TextUtils.isEmpty(text) ? null : text.replace("{amount}", bestOrder == null ? "" : bestOrder).replace("{startAddress}", startAddress == null ? "" : startAddress).replace("{endAddress}", endAddress == null ? "" : endAddress);
    }

    /**
     * EventBus subscriber that showTripInfo also calls with null. It does nothing while the page
     * is hidden or before the bill is loaded.
     */
    @Subscribe
    public void receiveIMMsg(EventBusIMMessage msg) {
        if (!isSupportVisible() || tripInfo == null || tripInfo.getBill() == null)
            return;
        // A message counts only when its order number equals the bill's order number as a string.
        // Anything else, including null, takes the refresh path for this driver into redWarnText.
        if (msg != null && !TextUtils.isEmpty(msg.getMessage()) && !TextUtils.isEmpty(msg.getOrderNo())
                && msg.getOrderNo().equals(tripInfo.getBill().getOrderNo() + "")) {
            ServiceHelper.showMessage(0, msg.getMessage(), tripInfo.getBill().getDriverNo() + "", redWarnText);
        } else {
            ServiceHelper.refreshMessage(tripInfo.getBill().getDriverNo() + "", redWarnText);
        }
    }

    /**
     * Returns true so the activity's own back handling does not run; exitPage finishes the
     * activity instead.
     */
    @Override
    public boolean onBackPressedSupport() {
        exitPage();
        // 消耗返回，不响应activity的返回
        return true;
    }

    // 投诉回调
    public ComplaintHelper.ComplaintCallback complainCallback = new ComplaintHelper.ComplaintCallback() {
        // Result "1" marks the complaint as given: it sets the text, disables the row and grays
        // the text and icon, with the view updates wrapped in try/catch. "2" only records the
        // state. Other values leave complainState as it is, so a later click queries again if it
        // is still empty.
        @Override
        public void onResult(String complain) {
            switch (complain) {
                case "1":
                    try {
                        complainState = "1";
                        complainInfoText.setText("已反馈");
                        complainView.setEnabled(false);
                        complainInfoText.setTextColor(ContextCompat.getColor(AppContext.context, R.color.customer_gray_ten));
                        complainIconView.setImageResource(R.mipmap.customer_driver_card_01_icon_complaint_disabled);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "2":
                    complainState = "2";
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Finishes the host activity, then posts the title-bar event with true, the counterpart of the
     * false posted in onSupportVisible, and a ServiceBack event.
     */
    private void exitPage() {
        getActivity().finish();
        EventBusHomeElementDTO dto;
        dto = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true);
        EventBus.a().d(dto);
        EventBus.a().d(new ServiceBack());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending first-visibility runnable so it cannot touch views after destroy.
        // Since the handler is static, this clears every message on it.
        handler.removeCallbacksAndMessages(null);
        if (redPackageDialog != null) {
            redPackageDialog.dismiss();
        }
        if (presenter != null) {
            presenter.release();
        }
        DriverCallDispatcher.getInstance().dismiss();
    }

    /**
     * The driver card is dismissed whenever the page is hidden, not only on destroy.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        DriverCallDispatcher.getInstance().dismiss();
        PageTracker.onPageEnd(this, "F181361", getTrackParams());
    }

    /**
     * A raw map, so callers can add string keys. "order" holds the long order id while the other
     * values are strings, and order type and status are present only once the bill is loaded.
     */
    private HashMap getTrackParams() {
        HashMap params = new HashMap<>();
        params.put("order", orderId);
        if (tripInfo != null && tripInfo.getBill() != null) {
            params.put("order_type", tripInfo.getBill().getOrderType() + "");
            params.put("order_status", tripInfo.getBill().getOrderStatus() + "");
        }
        return params;
    }
}
