/*
 * Runs the waiting screen for a reserved ride while drivers are being called. onCreate reads
 * DispatchParams from the arguments, and initViews wires the views, the map-loaded listener and
 * DispatchHelper. Each time the page becomes visible, the presenter is asked for the demand
 * detail; it answers through the public methods, which fill the called-car list, move the end
 * marker, refresh priority cards and queue dialogs on one DialogQueue. EventBus pushes trigger
 * reloads, the continue-call prompt or leaving the page. dispatchParams, cardParams and
 * predictDemandDetail are shared by all these paths, and cardParams carries the same demand number
 * as dispatchParams.
 */
package cn.belvivo.customer.product.dispatch.predict;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.track.TrackManager;
import belvivo.sdk.weather.WeatherManager;
import belvivo.sdk.weather.WeatherResult;

import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.socket.SocketManager;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.MidPoints;
import cn.belvivo.common.travel.widget.AutoSizeTextView;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.AcceptMoreModel;
import cn.belvivo.customer.model.CardParams;
import cn.belvivo.customer.model.ContinueCallDemandConfig;
import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.PredictDemandDetail;
import cn.belvivo.customer.model.PriorityInfo;
import cn.belvivo.customer.product.dispatch.banner.CallCarAdapter;
import cn.belvivo.customer.product.dispatch.cancel.PrepayCancelDialog;
import cn.belvivo.customer.product.dispatch.cancel.SuperVipCancelDialog;
import cn.belvivo.customer.product.dispatch.dialog.CancelDemandItem;
import cn.belvivo.customer.product.dispatch.dialog.ContinueCallDialog;
import cn.belvivo.customer.product.dispatch.dialog.ContinueCallItem;
import cn.belvivo.customer.product.dispatch.dialog.UncancelableItem;
import cn.belvivo.customer.product.dispatch.helper.DispatchHelper;
import cn.belvivo.customer.product.dispatch.queue.DialogQueue;
import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.PushMessageHandler;
import cn.belvivo.vip.DTO.PushMessage;
import cn.belvivo.vip.time.TimeUtil;
import cn.belvivo.vip.util.AlertHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 预约单派单页面
 */

@Route(path = "/customer/predict_dispatch", name = "预约单派单界面")
public class PredictDispatchOrderFragment extends TitleBarFragment<PredictDispatchPresenter> implements BaseView {

    private DragScrollView dragScrollView;

    private TextView cancelView;

    private ImageView arrowView;

    private RecyclerView recyclerView;
    /**
     * allCars is the full list from the last updateDetailView. displayedCars is the subset shown;
     * it is created once in onCreate, handed to callCarAdapter in initViews, and afterwards only
     * cleared and refilled, never reassigned. expanded records whether the user chose to see every
     * car, so later refreshes keep that choice.
     */
    private List<PredictDemandDetail.CallCar> allCars;
    private List<PredictDemandDetail.CallCar> displayedCars;
    private CallCarAdapter callCarAdapter;
    private boolean expanded;

    private TextView carSizeView;

    /**
     * carContainerView is hidden when no cars were called. allCarView is the "show all" control,
     * visible only when six or more cars are collapsed, with carSizeView showing the total.
     * packUpView collapses the list again.
     */
    private View carContainerView;
    private View allCarView;
    private View packUpView;

    private ImageView bottomBgView;

    /**
     * dispatchResultTimeView shows the order time and is GONE when it is 0. useTimeView shows the
     * use time and becomes INVISIBLE when it is 0, which keeps its space in the layout.
     */
    private AutoSizeTextView dispatchResultTimeView;
    private TextView useTimeView;

    /**
     * 弹窗工具集,回调
     */
    private DispatchHelper dispatchHelper;

    /**
     * Each dialog reference is kept so a second copy is not queued while one is showing, and so
     * onDestroy can close whatever is still open.
     */
    private CancelDemandItem cancelDemandItem;
    private ContinueCallItem continueCallItem;
    private UncancelableItem uncancelableItem;
    private ContinueCallDialog continueCallDialog;
    private Dialog safeCenterDialog;

    /**
     * These are the markers from the last addTripMarkers call; they are removed before each redraw
     * and in onDestroy.
     */
    private List<CaocaoMarker> markers;

    /**
     * predictDemandDetail is replaced only by a non-null detail in setDemandDetail. callParam is
     * parsed lazily from that detail's callParam JSON, either in parseEndPoint or when the
     * continue-call prompt's left button is clicked, and it is then passed to ContinueCallItem.
     */
    private PredictDemandDetail predictDemandDetail;
    private DemandDetail.CallParam callParam;

    /**
     * After onCreate this is never null, because a missing argument is replaced by an empty
     * DispatchParams.
     */
    private DispatchParams dispatchParams;

    /**
     * This is the end point read from the demand's extension info. Once it is set, parseEndPoint
     * does not parse again. It replaces the end address on the map and in camera fitting only when
     * the trip has no mid address.
     */
    private CaocaoLatLng endLatLng;
    /**
     * The cancel, continue-call and uncancelable dialogs are enqueued here instead of being shown
     * directly. The safety-center dialog is shown directly.
     */
    private DialogQueue dialogQueue;
    /**
     * cardParams is shared with DispatchHelper in initViews. onCreate and updateDemandNo keep its
     * demand number equal to dispatchParams'.
     */
    private CardParams cardParams = new CardParams();

    private CommonSafeView safeCenterView;

    /**
     * Filled from startDistrictCode in the detail's callParam JSON and kept non-null. It stays
     * empty until a detail arrives, and it feeds the cancel-info request, the priority-info
     * request and the weather cache lookup.
     */
    private String districtCode = "";

    /**
     * Both the cancel button and the back key end here, so leaving the page first asks the
     * presenter for cancel information. The city code falls back to an empty string here, unlike
     * the "0000" used for priority and continue-call requests.
     */
    private void requestCancelInfo() {
        String cityCode = "";
        if (dispatchParams.getStartAddress() != null) {
            cityCode = dispatchParams.getStartAddress().getCityCode();
        }
        mPresenter.loadCancelInfo(dispatchParams.getDemandNo(), UserPrefs.getUser().getId(),
            cityCode, districtCode);
    }

    /**
     * 所有订单均为 80/89 业务类型时返回 1,否则返回 0
     */
    private int resolveDemandType(PredictDemandDetail predictDemandDetail) {
        // A null detail or an empty order list gives 0. For example, orders with bizType 80 and 89
        // give 1, while 80 followed by 12 gives 0.
        if (predictDemandDetail != null && !CollectionUtils.isEmpty(predictDemandDetail.getDemandOrders())) {

            for (PredictDemandDetail.DemandOrder order : predictDemandDetail.getDemandOrders()) {
                // The method returns on the first order outside both values, so finishing the loop
                // means every order matched.
                if (order.getBizType() != 80 && order.getBizType() != 89) {
                    return 0;
                }
            }
            return 1;
        }
        return 0;
    }

    /**
     * This returns an empty map when dispatchParams is null. The int order type is turned into a
     * string, so 2 becomes "2". onSupportInvisible adds user_type to this map before reporting.
     */
    private HashMap<String, String> buildTrackParams() {
        HashMap<String, String> map = new HashMap<>();
        if (dispatchParams != null) {
            map.put("order_type", dispatchParams.getOrderType() + "");
            map.put("demandNo", dispatchParams.getDemandNo());
        }
        return map;
    }

    /**
     * 移动地图,并添加起点终点
     */
    private void addMarker(CaocaoMapFragment mapFragment) {
        RoutePoint startPoint = null;
        RoutePoint midPoint = null;
        RoutePoint endPoint = null;
        if (dispatchParams.getStartAddress() != null) {
            startPoint = new RoutePoint(dispatchParams.getStartAddress().getLat(), dispatchParams.getStartAddress().getLng(), dispatchParams.getStartAddress().getAddress());
        }
        if (dispatchParams.getMidAddress() != null) {
            midPoint = new RoutePoint(dispatchParams.getMidAddress().getLat(), dispatchParams.getMidAddress().getLng(), dispatchParams.getMidAddress().getAddress());
        }
        if (dispatchParams.getEndAddress() != null) {
            // The parsed marker end location replaces the end address's coordinates only for trips
            // without a mid address. With a mid address, the end address's own coordinates are
            // used, although its text is used in both cases.
            if (endLatLng != null && midPoint == null) {
                endPoint = new RoutePoint(endLatLng.getLat(), endLatLng.getLng(), dispatchParams.getEndAddress().getAddress());
            } else {
                endPoint = new RoutePoint(dispatchParams.getEndAddress().getLat(), dispatchParams.getEndAddress().getLng(), dispatchParams.getEndAddress().getAddress());
            }
        }

        // This is called both on map load and again after parseEndPoint finds an end point, so the
        // old markers are removed first to avoid stacking duplicates.
        if (!CollectionUtils.isEmpty(markers)) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
        }

        // The camera is then reframed by fitMapToRoute over the same start, mid and end points.
        markers = MapOverlayUtils.addTripMarkers(mapFragment.getMap(), CommonUtil.getContext(), startPoint, midPoint, endPoint);
        fitMapToRoute(mapFragment);
    }

    /**
     * 构建多段点视野构造器
     */
    private CaocaoLatLngBounds buildMidPointBounds(List<MidPoints> midPoints) {
        // An empty list returns null, and fitMapToRoute then leaves the camera where it is.
        if (CollectionUtils.isEmpty(midPoints)) {
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < midPoints.size(); i++) {
            // Lt is read as latitude and Lg as longitude, matching how fitMapToRoute fills the
            // points.
            builder.include(new CaocaoLatLng(midPoints.get(i).getLt(), midPoints.get(i).getLg()));
        }

        return builder.build();
    }

    private String getUserTypeFlag() {
        // The result is "1" only when every link of the chain is non-null and the identity type is
        // 2; anything else gives "2". The value is sent as param3 in the tracking maps.
        return UserHelper.getUserInfo() != null
                && UserHelper.getUserInfo().getExtraUserInfo() != null
                && UserHelper.getUserInfo().getExtraUserInfo().getUserVipInfo() != null
                && UserHelper.getUserInfo().getExtraUserInfo().getUserVipInfo().getUserIdentityType() == 2 ? "1" : "2";
    }

    private String buildEquityParam(DemandCancelInfo cancelInfo) {
        // This returns an empty string unless the info is of type 1 with a non-empty equity list.
        if (cancelInfo == null
                || cancelInfo.getType() != 1
                || CollectionUtils.isEmpty(cancelInfo.getEquityInfoList())) {
            return "";
        }

        List<DemandCancelInfo.EquityInfo> equityInfoList = cancelInfo.getEquityInfoList();
        ArrayList<String> equityStrings = new ArrayList<>();
        for (DemandCancelInfo.EquityInfo info: equityInfoList) {
            // Each entry is "equityType,flag", where the flag is 1 when triggered and 2 when not.
            // For example, type 3 triggered and type 5 not triggered serialize to ["3,1","5,2"].
            equityStrings.add(info.getEquityType() + "," + (info.isHadTriggered() ? "1" : "2"));
        }

        return JSON.toJSONString(equityStrings);
    }

    public static PredictDispatchOrderFragment newInstance(DispatchParams dispatchParams) {
        PredictDispatchOrderFragment fragment = new PredictDispatchOrderFragment();
        Bundle bundle = new Bundle();
        // onCreate reads this same key, so the two strings must stay equal. The params travel as
        // Serializable.
        bundle.putSerializable("dispatch_order_params", dispatchParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registered in initViews. When the map finishes loading, existing overlays are cleared and
     * the trip markers are drawn and framed.
     */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            mapFragment.clear(true);
            addMarker(mapFragment);
        }
    };

    private void parseEndPoint(PredictDemandDetail predictDemandDetail) {
        // This only runs when a detail exists and no end point has been found yet. The JSON is
        // read from the stored field this.predictDemandDetail; the argument only gates the work.
        if (predictDemandDetail != null && endLatLng == null) {
            if (callParam == null) {
                callParam = JSON.parseObject(this.predictDemandDetail.getCallParam(), DemandDetail.CallParam.class);
            }

            // The path is callParam.bizExtInfo, then extPoiInfo, then markerEndLocation, then
            // markerEndLng and markerEndLat. Any missing level returns early and leaves endLatLng
            // null, so a later detail can try again.
            if (callParam == null
                    || TextUtils.isEmpty(callParam.getBizExtInfo())) {
                return;
            }

            // This local JSONObject shadows the callParam field, which is why the field is reached
            // through this.callParam.
            JSONObject callParam = JSON.parseObject(this.callParam.getBizExtInfo());
            if (callParam == null) {
                return;
            }

            String exPoiInfo = callParam.getString("extPoiInfo");
            JSONObject extPoi = JSON.parseObject(exPoiInfo);
            if (extPoi == null) {
                return;
            }

            String markerEndLocation = extPoi.getString("markerEndLocation");
            JSONObject marker = JSON.parseObject(markerEndLocation);
            if (marker == null) {
                return;
            }

            // With fastjson, getDoubleValue reads a missing key as 0, which the following check
            // treats as "no location".
            double markerEndLng = marker.getDoubleValue("markerEndLng");
            double markerEndLat = marker.getDoubleValue("markerEndLat");
            if (markerEndLng != 0 && markerEndLat != 0) {
                endLatLng = new CaocaoLatLng(markerEndLat, markerEndLng);
                // The markers are redrawn only if the map fragment exists; otherwise the
                // map-loaded listener will use endLatLng when it fires.
                if (mapFragment != null) {
                    addMarker(mapFragment);
                }
            }
        }
    }

    private void showSafeCenterDialog() {
        // The dialog is built asynchronously, so this check prevents a repeat tap from opening a
        // second one over a visible one.
        if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
            return;
        }
        final SecurityDialogFactory factory = new SecurityDialogFactory.Builder()
            .setUType("1")
            .setBizNo(String.valueOf(1))
            .setSecurityBizType(SecurityBizType.DA_CHE)
            .setDemandNo(cardParams.getDemandNo())
            .setOrderType("2")
            .setOrderStatus("1")
            .setBottomOptions(2)
            .setServiceOptions(127)
            .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                @Override
                public void onSosDialogDismiss() {

                }

                @Override
                public void onFunctionClick(int functionCode) {
                    // 32: 行程分享
                    if (functionCode == 32) {
                        H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                    }
                }
            })
            .setSecurityBizType(SecurityBizType.DA_CHE)
            .create();
        factory.makeSecurityDialogAsyn(getActivity(), new SecurityDialogFactory.DialogCreateListener() {
            @Override
            public void onCreateDialog(Dialog dialog) {
                // The check is repeated because another build may have finished first while this
                // one was pending.
                if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
                    return;
                }

                // The dialog is not shown on an activity that is finishing or destroyed, because
                // Android cannot show a dialog without a live window.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                safeCenterDialog = dialog;
                safeCenterDialog.show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_predict_dispatch_order_fragment;
    }

    @Override
    protected void initViews() {

        dispatchHelper = new DispatchHelper();
        // The helper receives cardParams, so later demand-number updates reach it through that
        // shared object.
        dispatchHelper.init(_mActivity, this, getView(), cardParams);

        // This relies on onCreate having already set dispatchParams, which addMarker reads when
        // the map loads.
        mapFragment.addOnMapLoadedListener(mapLoadedListener);

        dragScrollView = (DragScrollView) findView(R.id.drag_scroll_view);
        dispatchResultTimeView = (AutoSizeTextView) findView(R.id.tv_dispatch_result_time);
        useTimeView = (TextView) findView(R.id.tv_use_time);

        cancelView = (TextView) findView(R.id.tv_dispatch_cancel);

        arrowView = (ImageView) findView(R.id.iv_arrow);
        recyclerView = (RecyclerView) findView(R.id.recycle_view);
        carSizeView = (TextView) findView(R.id.tv_car_size);
        carContainerView = findView(R.id.rl_car_container);
        allCarView = findView(R.id.ll_all_car);
        packUpView = findView(R.id.ll_pack_up);
        bottomBgView = (ImageView) findView(R.id.iv_bottom_bg);

        View locationView = findView(R.id.location_view);
        safeCenterView = (CommonSafeView) findView(R.id.safe_center_view);

        dragScrollView.setDefShowCount(1);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // displayedCars must already exist from onCreate; the adapter is given that same list.
        callCarAdapter = new CallCarAdapter(R.layout.customer_prdict_dispatch_calling_item, displayedCars);
        recyclerView.setAdapter(callCarAdapter);

        // Each clickable view is wrapped in ClickProxy with this fragment as the target, and
        // onClick then dispatches by view id. getClickViews returns no views for this reason.
        cancelView.setOnClickListener(new ClickProxy(this));
        allCarView.setOnClickListener(new ClickProxy(this));
        packUpView.setOnClickListener(new ClickProxy(this));
        locationView.setOnClickListener(new ClickProxy(this));

        LottieAnimationView animationView = (LottieAnimationView) findView(R.id.animation_view);
        // The loading animation is read from an asset file and loops until the view is gone.
        animationView.setAnimation("customer_loading_page_normal.json");
        animationView.loop(true);
        animationView.playAnimation();

        ViewGroup.LayoutParams layoutParams = bottomBgView.getLayoutParams();
        // The height follows the screen width. For example, a width of 1080 px gives 1080 × 0.26 =
        // 280.8, which is truncated to 280.
        layoutParams.height = (int) (DeviceUtil.getWidth() * 0.26);
        bottomBgView.setLayoutParams(layoutParams);

        // The safety view takes its skin from the dispatch params and the demand number from
        // cardParams, so it needs both onCreate and the helper setup above.
        safeCenterView.setSkinName(dispatchParams.getSkinName());
        safeCenterView.setTrackInfo(String.valueOf(1));
        safeCenterView.setOnClickListener(new ClickProxy(this));
        safeCenterView.updateData(SecurityBizType.DA_CHE, cardParams.getDemandNo());
    }

    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    @Override
    protected PredictDispatchPresenter initPresenter() {
        return new PredictDispatchPresenter(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        requestCancelInfo();
        return true;
    }

    public String getCityCode() {
        // Unlike the request paths, this returns null rather than a default code when there is no
        // start address.
        if (dispatchParams != null && dispatchParams.getStartAddress() != null) {
            return dispatchParams.getStartAddress().getCityCode();
        } else {
            return null;
        }
    }

    public void onBack() {
        handleBack();
    }

    /**
     * 派单相关推送处理
     */
    @Subscribe
    public void hasDriverReceiving(PushMessage message) {
        // Pushes are ignored while the page is not visible. onSupportVisible reloads the detail
        // anyway when the page returns.
        if (message == null || !isSupportVisible()) {
            return;
        }
        String demandNo = "";
        JSONObject jsonObject;
        // demandNo stays empty when the content is empty or is not a JSON object, and the cases
        // below treat an empty demandNo as matching this demand.
        if (!TextUtils.isEmpty(message.getContent()) && (jsonObject = JSON.parseObject(message.getContent())) != null) {
            demandNo = jsonObject.getString("demandNo");
        }

        // The command is negated before matching, so a message with cmd -1053 reaches case 1053.
        switch (-message.getCmd()) {
            case 1115:
            case 1052:
                // 司机开价接单
                if (TextUtils.isEmpty(demandNo) || demandNo.equals(dispatchParams.getDemandNo())) {
                    AlertHelper.alert(_mActivity); // 开价接单音频
                    // The demand detail is reloaded so updateDetailView shows the new driver
                    // quotes.
                    mPresenter.loadDemandDetail(dispatchParams.getDemandNo());
                }
                break;
            case 1053:
                // 预约单派单结束
                if (TextUtils.equals(demandNo, dispatchParams.getDemandNo()) || TextUtils.isEmpty(demandNo)) {
                    showContinueCallPrompt(dispatchParams.getDemandNo());
                }
                break;
            case 1508:
                // 重新获取优先服务信息
                refreshPriorityInfo();
                break;
            // The page is left only when the pushed demandNo equals the current one and clientType
            // is not "2".
            case 1502:
                // The content is parsed again here because the earlier parse is skipped when the
                // content is empty.
                jsonObject = JSON.parseObject(message.getContent());
                String clientType = jsonObject.getString("clientType");
                String getDemandNo = jsonObject.getString("demandNo");
                boolean errTake = false;
                if (!TextUtils.isEmpty(dispatchParams.getDemandNo()) && dispatchParams.getDemandNo().equals(getDemandNo)) {
                    errTake = true;
                }
                if (!"2".equals(clientType) && errTake) {
                    handleBack();
                }
                break;
            default:
                break;
        }
    }

    public void refreshPriorityInfo() {
        // Every order number goes out as a JSON array, for example ["1001","1002"], or "[]" before
        // any detail has arrived. The city code falls back to "0000", and the demand type comes
        // from resolveDemandType.
        String demandNoList = JSON.toJSONString(getDemandOrderNos());
        String cityCode = "0000";
        if (dispatchParams.getStartAddress() != null) {
            cityCode = dispatchParams.getStartAddress().getCityCode();
        }
        mPresenter.loadPriorityInfo(demandNoList, cardParams.getDemandNo(), resolveDemandType(predictDemandDetail),
            cityCode, districtCode, dispatchParams.getOrderType());
    }

    public List<String> getDemandOrderNos() {
        List<String> list = new ArrayList<>();
        if (predictDemandDetail != null && !CollectionUtils.isEmpty(predictDemandDetail.getDemandOrders())) {
            for (PredictDemandDetail.DemandOrder demandOrder : predictDemandDetail.getDemandOrders()) {
                // Each long order number is sent as its decimal string. The list is empty when no
                // detail is stored.
                long orderNo = demandOrder.getOrderNo();
                list.add(String.valueOf(orderNo));
            }
        }
        return list;
    }

    /**
     * 取消订单成功,返回页面
     */
    public void cancelSuccess() {
        // The uncancelable notice is shown only when a warning text is configured, the demand is
        // prepaid and the refund delay is non-zero. In every other case the page is left at once.
        if (!TextUtils.isEmpty(VipRateConfig.getInstance().getCancelWarn()) && predictDemandDetail != null && predictDemandDetail.isPrePayDemand() && predictDemandDetail.getRefundDelayTime() != 0) {
            // An already visible notice is kept instead of queueing a second one; the page is then
            // left through that notice's own confirm.
            if (uncancelableItem != null && uncancelableItem.isShowing()) {
                return;
            }
            // The refund delay is passed as text. Confirming the notice is what leaves the page.
            uncancelableItem = new UncancelableItem(getActivity(), "" + predictDemandDetail.getRefundDelayTime(), new PrepayCancelDialog.ConfirmListener() {
                @Override
                public void onClick() {
                    handleBack();
                }
            });
            dialogQueue.enqueue(uncancelableItem);
        } else {
            handleBack();
        }
    }

    public void updateDemandNo(String demandNo, long orderNo) {
        // Both objects are updated together so that the helper, the safety view and the presenter
        // calls keep using the same demand number.
        dispatchParams.setDemandNo(demandNo);
        cardParams.setDemandNo(demandNo);
        // An order number of 0 leaves the previous one in place.
        if (orderNo != 0) {
            dispatchParams.setOrderNo(String.valueOf(orderNo));
        }
    }

    public void setDemandDetail(PredictDemandDetail predictDemandDetail) {
        // A null detail is ignored, so the previous detail and districtCode stay as they were.
        if (predictDemandDetail != null) {
            this.predictDemandDetail = predictDemandDetail;
            try {
                // If callParam is not valid JSON, or parseObject gives null, the exception is
                // caught and districtCode keeps its earlier value.
                districtCode = JSON.parseObject(this.predictDemandDetail.getCallParam()).getString("startDistrictCode");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A missing startDistrictCode key comes back as null and is reset to empty, so
            // districtCode is never null.
            if (districtCode == null) {
                districtCode = "";
            }
        }
    }

    public void showCancelDialog(DemandCancelInfo cancelInfo) {
        Map<String, String> map = new HashMap<>();
        if (dispatchParams != null) {
            map.put("param1", String.valueOf(dispatchParams.getOrderType()));
            map.put("param2", dispatchParams.getDemandNo() + "");
        }
        WeatherResult cachedWeather = WeatherManager.getCachedWeather(districtCode);
        int weatherScene = 0;
        // The weather scene stays 0 unless the switch is on and the district has cached weather.
        if (AppSettings.isWeatherHitSwitchOpen() && cachedWeather != null) {
            weatherScene = cachedWeather.getWeatherScene();
        }
        map.put("param3", getUserTypeFlag());
        map.put("param4", buildEquityParam(cancelInfo));

        map.put("weather_scene", weatherScene + "");

        // The click is reported before the showing guard, so it is sent even when the dialog is
        // already on screen.
        TrackUtil2.click("F050033", map);

        if (cancelDemandItem != null && cancelDemandItem.isShowing()) {
            return;
        }

        final DemandCancelInfo finalInfo;
        // When the server returns no info, a default title and message are used, and default
        // button labels are added below when they are missing.
        if (cancelInfo == null) {
            finalInfo = new DemandCancelInfo();
            finalInfo.setTitle("确定要取消订单吗？");
            finalInfo.setContent("小曹正在努力呼叫司机，再等等吧");
        } else {
            finalInfo = cancelInfo;
        }
        if (finalInfo.getButtonInfo() == null) {
            DemandCancelInfo.ButtonInfo info = new DemandCancelInfo.ButtonInfo();
            info.setCancelButton("狠心取消");
            info.setWaitButton("继续等待");
            finalInfo.setButtonInfo(info);
        }
        // The weather scene is copied into a final local so the anonymous listeners can read it.
        final int scene = weatherScene;
        cancelDemandItem = new CancelDemandItem(getActivity(), finalInfo, dispatchParams.getDemandNo(), new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                // The left button cancels the demand through the presenter. The right button only
                // reports that the user kept waiting.
                mPresenter.cancelDemand(dispatchParams.getDemandNo());
                Map<String, String> map = new HashMap<>();
                map.put("param1", dispatchParams.getOrderType() + "");
                map.put("param2", "0");
                map.put("param3", getUserTypeFlag());
                map.put("param4", buildEquityParam(finalInfo));
                map.put("param5", dispatchParams.getDemandNo());
                map.put("weather_scene", scene + "");
                TrackManager.trackClick("F050035", null, map);
            }

            @Override
            public void onRightClicked() {
                Map<String, String> map = new HashMap<>();
                map.put("param1", String.valueOf(dispatchParams.getOrderType()));
                map.put("param2", dispatchParams.getDemandNo());
                map.put("param3", getUserTypeFlag());
                TrackUtil2.click("F050043", map);
            }
        }, new SuperVipCancelDialog.EquityListener() {
            @Override
            public void onEquitySelected(int equityId) {
                TrackManager.trackEvent("F549695");
                // The chosen equity id goes to the helper, which owns what happens next.
                dispatchHelper.selectEquity(equityId);
            }
        });

        cancelDemandItem.setCloseCallback(new CancelDemandItem.CloseCallback() {
            @Override
            public void onClose() {
                // The helper is told when the dialog closes, whichever button closed it.
                dispatchHelper.onCancelDialogClosed();
            }
        });
        dialogQueue.enqueue(cancelDemandItem);

        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("param1", dispatchParams.getOrderType() + "");
        // param2 is "0" for this cancel dialog and "1" for the continue-call prompt. Both report
        // under the same show and click ids.
        trackParams.put("param2", "0");
        trackParams.put("param3", getUserTypeFlag());
        trackParams.put("param4", buildEquityParam(finalInfo));
        trackParams.put("param5", dispatchParams.getDemandNo());
        trackParams.put("weather_scene", scene + "");

        TrackManager.trackShow("F050034", null, trackParams);
    }

    public void showPriorityInfo(PriorityInfo priorityInfo) {
        // Card 5 is handed to the helper even for null info. Only non-null info is reported, using
        // its message type.
        dispatchHelper.showCard(5, priorityInfo);
        if (priorityInfo != null) {
            HashMap<String, String> trackMap = new HashMap<>();
            trackMap.put("displayType", priorityInfo.getMsgType());
            TrackUtil2.click("F048101", trackMap);
        }
    }

    public void showContinueCallDialog(ContinueCallDemandConfig continueCallDemandConfig) {
        if (continueCallItem != null && continueCallItem.isShowing()) {
            return;
        }
        // A null config, a missing callParam or an empty head title or tab URL each cancel the
        // demand instead of showing the dialog.
        if (continueCallDemandConfig == null) {
            mPresenter.cancelDemand(dispatchParams.getDemandNo());
            Logger3.i("DisTrans", "queryContinueCallDemandConfig config is null");

        } else {
            if (predictDemandDetail == null || TextUtils.isEmpty(predictDemandDetail.getCallParam())) {
                mPresenter.cancelDemand(dispatchParams.getDemandNo());
                return;
            }

            String headTitle = continueCallDemandConfig.getHeadTitle();
            String hotWheelTabUrl = continueCallDemandConfig.getHotWheelTabUrl();
            if (TextUtils.isEmpty(headTitle) || TextUtils.isEmpty(hotWheelTabUrl)) {
                mPresenter.cancelDemand(dispatchParams.getDemandNo());
                Logger3.i("DisTrans", "queryContinueCallDemandConfig 配置内容为空");
                return;
            }


            // callParam is the field filled earlier by parseEndPoint or by the prompt's left
            // button.
            continueCallItem = new ContinueCallItem(getActivity(), dispatchParams, callParam, continueCallDemandConfig);
            continueCallItem.setDismissCallback(new ContinueCallItem.DismissCallback() {
                @Override
                public void dismiss() {
                    Logger3.i("DisTrans", "dialog dismiss，手动触发cancelSuccess");

                    // Dismissing the dialog always leaves the page.
                    handleBack();
                }
            });
            dialogQueue.enqueue(continueCallItem);
        }
    }

    public void showContinueCallPrompt(String demandNo) {

        // A null activity or an empty demand number shows nothing, and an open prompt is not
        // queued a second time.
        if (getActivity() == null || TextUtils.isEmpty(demandNo)) {
            return;
        }
        if (continueCallDialog != null && continueCallDialog.isShowing()) {
            return;
        }

        continueCallDialog = new ContinueCallDialog(getActivity(), "当前暂无司机接单，是否为您继续叫车？", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                int orderType = dispatchParams.getOrderType();
                boolean isMuiltiPoint = dispatchParams.getMidAddress() != null ? true : false;
                boolean isForOtherCall = dispatchParams.isForOtherCall();

                boolean isCompanyPay = false;
                // A parse failure is swallowed, which leaves isCompanyPay false. On success the
                // parsed value also replaces the callParam field used by showContinueCallDialog.
                try {
                    callParam = JSON.parseObject(
                        predictDemandDetail.getCallParam(), DemandDetail.CallParam.class);
                    isCompanyPay = callParam.getIsCompanyPay() == 1 ? true : false;
                } catch (Throwable e) {
                }


                // Prepaid demands are always cancelled here.
                if (predictDemandDetail != null && predictDemandDetail.isPrePayDemand()) {
                    mPresenter.cancelDemand(demandNo);
                } else {
                    // A company-paid, for-someone-else or multi-point trip, or any order type
                    // other than 2, is cancelled. Only a plain type-2 trip fetches the
                    // continue-call config for its city, with "0000" when there is no start
                    // address.
                    if (isCompanyPay
                        || isForOtherCall
                        || isMuiltiPoint
                        || orderType != 2) {
                        Logger3.i("predic", "是否多终点订单：" + isMuiltiPoint + " 订单类型：" + orderType + " 是否为他人叫车：" + isForOtherCall);
                        mPresenter.cancelDemand(demandNo);
                    } else {
                        Logger3.i("predic", "start queryContinueCallDemandConfig");
                        String cityCode = "0000";
                        if (dispatchParams.getStartAddress() != null) {
                            cityCode = dispatchParams.getStartAddress().getCityCode();
                        }
                        mPresenter.loadContinueConfig(cityCode);
                    }
                }

                Map<String, String> trackParams = new HashMap<>();
                trackParams.put("param1", dispatchParams.getOrderType() + "");
                trackParams.put("param2", "1");
                trackParams.put("param3", getUserTypeFlag());
                trackParams.put("param5", dispatchParams.getDemandNo());
                TrackUtil2.click("F050035", trackParams);
            }

            @Override
            public void onRightClicked() {
                // The right button asks the presenter to keep calling drivers for the same demand
                // number.
                mPresenter.continueCall(demandNo);
                Map<String, String> map = new HashMap<>();
                map.put("param1", String.valueOf(dispatchParams.getOrderType()));
                map.put("param2", dispatchParams.getDemandNo());
                map.put("param3", getUserTypeFlag());
                TrackUtil2.click("F050042", map);
            }
        });
        dialogQueue.enqueue(continueCallDialog);

        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("param1", dispatchParams.getOrderType() + "");
        trackParams.put("param2", "1");
        trackParams.put("param3", getUserTypeFlag());
        trackParams.put("param5", dispatchParams.getDemandNo());
        TrackManager.trackShow("F050034", null, trackParams);

        // The priority cards are refreshed every time the prompt is queued.
        refreshPriorityInfo();
    }

    public void updateDetailView(PredictDemandDetail predictDemandDetail, long orderTime, long useTime, List<PredictDemandDetail.CallCar> callCars) {
        // The full list is kept so the show-all and collapse taps can rebuild the view without a
        // new request.
        allCars = callCars;

        // The request uses the stored predictDemandDetail, not this argument, so setDemandDetail
        // must run first for the order numbers to be current.
        refreshPriorityInfo();
        parseEndPoint(predictDemandDetail);
        String datetimeStr;
        if (orderTime != 0) {
            datetimeStr = TimeUtil.formatSmartTime(new Date(orderTime));
            dispatchResultTimeView.setText(datetimeStr);
            dispatchResultTimeView.setVisibility(View.VISIBLE);
        } else {
            dispatchResultTimeView.setVisibility(View.GONE);
        }

        if (useTime != 0) {
            datetimeStr = TimeUtil.formatMonthDayTime(useTime) + " 用车";
            useTimeView.setText(datetimeStr);
            useTimeView.setVisibility(View.VISIBLE);
        } else {
            useTimeView.setVisibility(View.INVISIBLE);
        }

        if (!CollectionUtils.isEmpty(callCars)) {
            // Fewer than six cars are all shown. With six or more, the expanded state decides. For
            // example, 8 cars collapsed show the first 5 and a count of "8", while 8 cars expanded
            // show all 8 and the collapse control.
            if (callCars.size() < 6) {
                displayedCars.clear();
                displayedCars.addAll(callCars);
                allCarView.setVisibility(View.GONE);
            } else {
                if (expanded) {
                    displayedCars.clear();
                    displayedCars.addAll(callCars);
                    packUpView.setVisibility(View.VISIBLE);
                    allCarView.setVisibility(View.GONE);
                } else {
                    displayedCars.clear();
                    for (int i = 0; i < 5; i++) {
                        displayedCars.add(callCars.get(i));
                    }
                    packUpView.setVisibility(View.GONE);
                    allCarView.setVisibility(View.VISIBLE);
                    carSizeView.setText(callCars.size() + "");
                }
            }
            // The adapter is notified only after displayedCars has been refilled in place.
            callCarAdapter.notifyDataSetChanged();
            arrowView.setVisibility(View.VISIBLE);
            carContainerView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
            carContainerView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void receiverAcceptMoreDriver(AcceptMoreModel model) {
        // Every AcceptMoreModel event reports terminal info for the current demand; the model's
        // content is not read.
        mPresenter.reportTerminalInfo(cardParams.getDemandNo());
    }

    /** The accept-more report failed: the cards are rebuilt from fresh priority info. */
    public void onReportTerminalFailed() {
        refreshPriorityInfo();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_dispatch_cancel) {
            requestCancelInfo();
        } else if (v.getId() == R.id.ll_all_car) {
            // A tap before any car list has arrived does nothing.
            if (CollectionUtils.isEmpty(allCars)) {
                return;
            }
            displayedCars.clear();
            displayedCars.addAll(allCars);
            callCarAdapter.notifyDataSetChanged();
            // The expanded flag is stored so the next updateDetailView keeps showing every car.
            expanded = true;
            packUpView.setVisibility(View.VISIBLE);
            allCarView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_pack_up) {
            if (CollectionUtils.isEmpty(allCars)) {
                return;
            }
            displayedCars.clear();
            // Collapses to at most the first five cars, since allCars may have shrunk after a
            // refresh.
            for (int i = 0; i < 5 && i < allCars.size(); i++) {
                displayedCars.add(allCars.get(i));
            }
            callCarAdapter.notifyDataSetChanged();
            expanded = false;
            packUpView.setVisibility(View.GONE);
            allCarView.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.location_view) {
            // The location button reframes the camera over the trip points without redrawing the
            // markers.
            fitMapToRoute(mapFragment);
        } else if (v.getId() == R.id.safe_center_view) {
            showSafeCenterDialog();
        }
    }

    public void fitMapToRoute(CaocaoMapFragment mapFragment) {
        // Nothing happens until the map exists. The map-loaded listener calls this again through
        // addMarker.
        if (mapFragment == null || mapFragment.getMap() == null) {
            return;
        }

        List<MidPoints> pointsList = new ArrayList<>();

        if (dispatchParams.getStartAddress() != null) {
            MidPoints startPoint = new MidPoints();
            startPoint.setLg(dispatchParams.getStartAddress().getLng());
            startPoint.setLt(dispatchParams.getStartAddress().getLat());
            pointsList.add(startPoint);
        }

        if (dispatchParams.getMidAddress() != null) {
            MidPoints midPoints = new MidPoints();
            midPoints.setLg(dispatchParams.getMidAddress().getLng());
            midPoints.setLt(dispatchParams.getMidAddress().getLat());
            pointsList.add(midPoints);
        }
        // The end point is included only when both of the end address's coordinates are non-zero.
        // As in addMarker, it is replaced by endLatLng only when there is no mid address.
        if (dispatchParams.getEndAddress() != null && dispatchParams.getEndAddress().getLat() != 0 && dispatchParams.getEndAddress().getLng() != 0) {
            MidPoints endPoint = new MidPoints();
            if (endLatLng != null && dispatchParams.getMidAddress() == null) {
                endPoint.setLt(endLatLng.getLat());
                endPoint.setLg(endLatLng.getLng());
            } else {
                endPoint.setLt(dispatchParams.getEndAddress().getLat());
                endPoint.setLg(dispatchParams.getEndAddress().getLng());
            }
            pointsList.add(endPoint);
        }

        CaocaoLatLngBounds midPointBounds = buildMidPointBounds(pointsList);
        if (midPointBounds != null) {
            // The four paddings are 100 dp, 100 dp, 65 dp and 60 percent of the screen height. For
            // example, a 2000 px tall screen gives a 1200 px last padding.
            CaocaoCameraUpdate leftUpdate = new ACameraUpdateFactory().newLatLngBoundsRect(midPointBounds, DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(65.0F), (int) (DeviceUtil.getHeight() * 0.6));
            mapFragment.getMap().animateCamera(leftUpdate);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push handler for socket message type 2 is registered as the fragment is created.
        SocketManager.registerMsgListener(2, PushMessageHandler.getInstance());

        // The list and the queue are created here because initViews and the presenter callbacks
        // use them.
        displayedCars = new ArrayList<>();

        dialogQueue = new DialogQueue();
        Bundle arguments = getArguments();
        if (arguments != null) {
            dispatchParams = (DispatchParams) arguments.getSerializable("dispatch_order_params");
        }
        // Missing arguments still give a usable, empty DispatchParams, so later calls do not need
        // to check it for null.
        if (dispatchParams == null) {
            dispatchParams = new DispatchParams();
        }
        // cardParams starts with the same demand number; updateDemandNo keeps the two in step.
        cardParams.setDemandNo(dispatchParams.getDemandNo());
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // This ends the page timing that onSupportVisible starts, adding order type, demand number
        // and user type.
        Map<String, String> map = buildTrackParams();
        map.put("user_type", getUserTypeFlag());
        TrackUtil2.pageEnd(this, "F050026", map);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TrackUtil2.pageStart(this, "F050026");
        // The detail is reloaded each time the page returns to view, covering any pushes dropped
        // while it was hidden.
        mPresenter.loadDemandDetail(dispatchParams.getDemandNo());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Map markers are removed here. The continue-call item is closed only when showing, while
        // the other dialogs are closed or dismissed whenever they were ever created.
        if (!CollectionUtils.isEmpty(markers)) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
        }

        if (continueCallItem != null && continueCallItem.isShowing()) {
            continueCallItem.close();
        }
        if (uncancelableItem != null) {
            uncancelableItem.close();
        }
        if (cancelDemandItem != null) {
            cancelDemandItem.close();
        }
        if (continueCallDialog != null) {
            continueCallDialog.close();
        }
        if (safeCenterDialog != null) {
            safeCenterDialog.dismiss();
        }

    }

    @Subscribe
    public void bindSuccess(BindSuccessEvent bindSuccessEvent) {
        // The detail is reloaded after a successful bind only while the page is visible.
        if (isSupportVisible()) {
            mPresenter.loadDemandDetail(dispatchParams.getDemandNo());
        }
    }
}
