/*
 * Shows one rideshare trip to a driver (userType 2) or a passenger (userType 1), with a map
 * fragment above and a card fragment from RouteDetailFactory below. The static start methods look
 * in a static list of open pages for one on the same trip and reload it; otherwise they start a
 * new page whose Intent extras onCreate reads. When the map reports loaded, reloadDetail has
 * InvitePassengerPresenterImpl, which holds this activity as its listener, fetch a driver route
 * detail or a travel info. The result callbacks then bind the card and redraw the map, and
 * EventBus status pushes trigger reloads or cancel notices.
 */
package cn.belvivo.rideshare.order.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.navi.enums.CaocaoPageType;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;
import belvivo.cccx.ui.ui.views.dialog.BottomChooseDialog;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.base.OnBackPressedListener;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.entity.OrderDetailExtraEntity;
import cn.belvivo.rideshare.entity.event.OrderEvent;
import cn.belvivo.rideshare.match.list.FindPassengerActivity;
import cn.belvivo.rideshare.match.list.NotifyDriverPickActivity;
import cn.belvivo.rideshare.order.detail.driver.DriverInvitePassengerFragment;
import cn.belvivo.rideshare.order.detail.driver.RSDriverSubOrderSequenceActivity;
import cn.belvivo.rideshare.order.detail.entity.DriverNavigateEvent;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.PersonalLocationInfo;
import cn.belvivo.rideshare.order.detail.entity.RouteCancelledWhenNaviEvent;
import cn.belvivo.rideshare.order.detail.face.NaviHelper;
import cn.belvivo.rideshare.order.detail.passenger.PassengerInviteDriverFragment;
import cn.belvivo.rideshare.order.detail.presenter.InvitePassengerPresenter;
import cn.belvivo.rideshare.order.detail.presenter.InvitePassengerPresenterImpl;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailListener;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailMapPresenter;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailPresenter;
import cn.belvivo.rideshare.order.detail.routecard.RouteCard;
import cn.belvivo.rideshare.order.detail.routecard.RouteCardController;
import cn.belvivo.rideshare.service.dialog.republish.CancelOrderNotice;
import cn.belvivo.rideshare.service.dialog.republish.CancelOrderNoticeDialog;
import cn.belvivo.rideshare.service.tcp.RSTcpOrderStateChangeEvent;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.ForegroundTracker;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.widget.RsCardView;

import com.gyf.barlibrary.ImmersionBar;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/frbusiness/passenger_trip_detail")
public class OrderDetailActivity extends RSBaseActivity implements OrderDetailPresenter, OrderDetailListener, View.OnClickListener {

    private final String tag = OrderDetailActivity.class.getSimpleName();

    private View backView;

    private String driverRouteId;//车主行程ID
    private String passengerRouteId;//乘客行程ID
    /**
     * Set by the router injector from the "groupOrderId" extra, then overwritten by initData from
     * the bundle. onRouteDetailResult replaces it whenever a response carries a non-empty group
     * id, and requestDetail uses it to pick a route-detail fetch for drivers without an orderId.
     */
    @Autowired(name = "groupOrderId")
    String groupOrderId;

    /**
     * Router-injected from the "orderId" extra; initData reads the bundle only while EmptyUtils
     * still reports it empty or zero. When set, it decides the request in requestDetail before
     * groupOrderId does, and it enables the unknown-role lookup in onTravelInfoResult.
     */
    @Autowired
    String orderId;

    private int sourceType;//行程来源
    private int userType;//用户角色
    /**
     * Launcher value handed to the invite cards in bindTravelModule; stays 0 when the launcher did
     * not put it, as with startDetailWithPosition.
     */
    private int pageSource = 0;
    private int matchPercent;//匹配率
    private int vendor;
    private boolean shareFlag;
    private DriverRouteDetailDTO driverDetail; // 车主端订单详情信息
    /**
     * Given by bindTravelModule to the passenger invite card as its invite source and to the
     * driver invite card as its source code; 0 unless startDetailWithPosition or
     * startDetailWithPageSource put it.
     */
    private int orderPosition;
    /**
     * Carries templateId and messageType from the launch extras; cards get it through
     * getExtraEntity, which creates an empty one if it is ever null.
     */
    OrderDetailExtraEntity extraEntity;

    private RouteCard routeCardModule;

    private RsCardView loadingView;
    private View moduleView;
    private CaocaoMapFragment mapFragment;
    private OrderTravelInfo travelInfo;
    /**
     * Created only on the first onNavigate or startNavigation, so handleGroupStatus and
     * updateEvaluation do nothing until the driver has opened navigation once.
     */
    private NaviHelper naviHelper;


    /**
     * The card fragment now in the module container. The bind methods compare it by reference with
     * what the factory returns: a different instance is attached and swapped in, while the same
     * instance only receives the new data.
     */
    private OrderDetailFragment2 currentModule = null;

    /**
     * Starts true so the first onResume does not reload. onPause sets it false and only onDestroy
     * sets it true again, so each resume after a pause reloads while the route status is below 81.
     */
    private boolean isActive = true;
    private boolean shouldShowEvaluate = false;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 记录当前打开的活动，方便复用和清理
    private static List<OrderDetailActivity> activeActivities = new ArrayList<>();

    /**
     * Map-loaded hook that triggers the first detail load. It holds the activity through a
     * SoftReference so the map fragment's listener does not keep the page reachable, and it skips
     * the reload once the page is destroyed or collected.
     */
    private static class MapLoadedCallback implements CaocaoOnMapLoadedListener {
        SoftReference<OrderDetailActivity> activityRef;

        MapLoadedCallback(OrderDetailActivity activity) {
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onMapLoaded() {
            OrderDetailActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            activity.reloadDetail(true);
        }
    }

    /**
     * One instance per page, so onDestroy can remove exactly the listener that initView added.
     */
    MapLoadedCallback mapLoadedCallback = new MapLoadedCallback(this);
    @Autowired(name = "templateId")
    String templateId;
    @Autowired(name = "messageType")
    String messageType;
    private OrderDetailMapPresenter mapPresenter;
    /**
     * Error dialog from onTravelInfoResult, kept so onDestroy can dismiss it while it is still
     * showing.
     */
    private Dialog dialog;
    private RelativeLayout topGradientView;
    private View whiteLayerView;
    /**
     * Picks the card fragment for a response from the role, route ids and source type captured in
     * initData; only the unknown-role path of onTravelInfoResult changes them later, through
     * updateParams.
     */
    private RouteDetailFactory moduleFactory;
    /**
     * Runs the network fetches and passenger location polling. Built in initData with this page as
     * both presenter and listener, so its results come back through the callback methods below.
     */
    private InvitePassengerPresenter dataLoader;

    private ImageView sequenceView; // 子单顺序的跳转按钮

    // 初始化基础数据
    private void initData() {
        // With no extras bundle every field keeps its default, including sourceType 0, since the
        // fallback to 1 and the orderId fallback run only inside this branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            driverRouteId = bundle.getString("driverRouteId");
            passengerRouteId = bundle.getString("passengerRouteId");
            groupOrderId = bundle.getString("groupOrderId");
            // Missing int extras read as 0. A userType of 0 means the role is unknown;
            // onTravelInfoResult later takes the role from the server.
            userType = bundle.getInt("userType");
            sourceType = bundle.getInt("sourceType");
            matchPercent = bundle.getInt("matchPercent");
            shareFlag = bundle.getBoolean("shareFlag");
            pageSource = bundle.getInt("pageSource");
            vendor = bundle.getInt("vendor");
            orderPosition = bundle.getInt("orderPosition");
            templateId = bundle.getString("templateId");
            messageType = bundle.getString("messageType");
            // Any non-positive source becomes 1; for example a launch that omitted sourceType
            // reads 0 and is treated as source 1.
            if (sourceType <= 0) {
                sourceType = 1;
            }
            // Keeps an orderId already injected from the "orderId" extra and falls back to the
            // bundle only when that is empty or zero.
            if (EmptyUtils.isEmptyOrZeroString(orderId)) {
                orderId = bundle.getString("orderId");
            }
        }
        extraEntity = new OrderDetailExtraEntity();
        extraEntity.templateId = templateId;
        extraEntity.messageType = messageType;
        dataLoader = new InvitePassengerPresenterImpl(this, this);
        // Built after all ids and the role are read, because the factory keeps these values; later
        // changes to driverRouteId through onRouteIdsSet do not reach it.
        moduleFactory = new RouteDetailFactory(userType, driverRouteId, passengerRouteId, sourceType);
    }

    /**
     * Looks up the fixed views and starts the page in the loading-view state with the card hidden;
     * the map fragment is created one message later.
     */
    private void initView() {
        loadingView = (RsCardView) findViewById(R.id.order_detail_module_loading_view);
        moduleView = findViewById(R.id.order_detail_module_view);
        topGradientView = (RelativeLayout) findViewById(R.id.order_detail_rl_topgradient);
        whiteLayerView = findViewById(R.id.rs_order_detail_v_white_layer);
        sequenceView = (ImageView) findViewById(R.id.rs_order_detail_iv_sequence);
        sequenceView.setOnClickListener(this);

        loadingView.showError();
        backView = findViewById(R.id.rs_order_detail_backView);
        backView.setOnClickListener(this);
        // Runs on the UI thread after onCreate returns, when the layout exists; the destroyed
        // check is needed because the page may have finished in between.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                // Reuses a map fragment restored under its class-name tag. Only a newly created
                // fragment gets the load listener and a mapPresenter, and while mapPresenter is
                // null refreshWithLoading and reloadWithLoading return without fetching.
                mapFragment = (CaocaoMapFragment) getSupportFragmentManager().findFragmentByTag(CaocaoMapFragment.class.getName());
                if (mapFragment == null) {
                    mapFragment = CCMap.getInstance().createMapFragment();
                    mapFragment.addOnMapLoadedListener(mapLoadedCallback);
                    mapPresenter = new OrderDetailMapPresenter(getApplicationContext(), mapFragment);
                    // commitAllowingStateLoss lets the add go through even after the activity
                    // state was saved, where a plain commit would throw.
                    getSupportFragmentManager().beginTransaction().add(R.id.order_detail_mapView, mapFragment, CaocaoMapFragment.class.getName()).commitAllowingStateLoss();
                }
            }
        });

        // The retry button reloads with the loading view shown.
        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                reloadDetail(true);
            }
        });
    }

    /**
     * Shorthand that opens the page with source 1, an empty group id and zero match percent,
     * vendor and position; pageSource is not put and reads as 0.
     */
    public static void startDetail(Activity activity, String driverRouteId, String passengerRouteId, int userType) {
        startDetailWithSource(activity, driverRouteId, passengerRouteId, userType, 1);
    }

    public static void startDetailWithSource(Activity activity, String driverRouteId, String passengerRouteId, int userType, int sourceType) {
        startDetailWithVendor(activity, driverRouteId, passengerRouteId, userType, "", sourceType, 0, 0);
    }

    /**
     * Returns the foreground page if it shows the same trip and is not finishing; every other
     * matching page in the static list is finished, or dropped from the list when already
     * finishing. Only the foreground page can be reused, so a matching page lower in the stack is
     * closed and the caller opens a fresh one.
     */
    private static OrderDetailActivity findReusableActivity(String driverRouteId, String passengerRouteId, int userType) {
        OrderDetailActivity reusable = null;
        List<OrderDetailActivity> duplicates = new ArrayList<>();

        // 首先检查栈顶Activity
        Activity currentActivity = ForegroundTracker.getCurrentActivity();
        if (currentActivity instanceof OrderDetailActivity) {
            OrderDetailActivity topActivity = (OrderDetailActivity) currentActivity;
            if (matchesActivity(topActivity, driverRouteId, passengerRouteId, userType)) {
                reusable = topActivity;
                if (topActivity.isFinishing()) {
                    reusable = null;
                }
            }
        }

        // 收集其他匹配的活动
        if (!CollectionUtils.isEmpty(activeActivities)) {
            for (OrderDetailActivity activity : activeActivities) {
                // The reusable page is skipped so it is not finished along with the duplicates.
                if (reusable == activity) {
                    continue;
                }
                if (matchesActivity(activity, driverRouteId, passengerRouteId, userType)) {
                    duplicates.add(activity);
                }
            }
        }

        // 关闭所有不可复用的重复Activity
        Iterator<OrderDetailActivity> iterator = duplicates.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isFinishing()) {
                activeActivities.remove(activity);
            } else {
                activity.finish();
            }
        }

        return reusable;
    }

    // 检查活动是否匹配订单参数
    private static boolean matchesActivity(OrderDetailActivity activity, String driverRouteId, String passengerRouteId, int userType) {
        if (activity == null) {
            return false;
        }

        // 完全匹配条件
        if (!TextUtils.isEmpty(driverRouteId) && TextUtils.equals(activity.driverRouteId, driverRouteId) &&
                !TextUtils.isEmpty(passengerRouteId) && TextUtils.equals(activity.passengerRouteId, passengerRouteId)) {
            return true;
        }

        // 车主视角匹配
        if (userType == 2 && activity.userType == 2 &&
                !TextUtils.isEmpty(passengerRouteId) && TextUtils.equals(activity.passengerRouteId, passengerRouteId)) {
            return true;
        }

        // 乘客视角匹配
        return userType == 1 && activity.userType == 1 &&
                !TextUtils.isEmpty(driverRouteId) && TextUtils.equals(activity.driverRouteId, driverRouteId);
    }

    public static void startDetailWithVendor(Activity activity, String driverRouteId, String passengerRouteId, int userType, String groupOrderId, int sourceType, int matchPercent, int vendor) {
        startDetailWithPosition(activity, driverRouteId, passengerRouteId, userType, groupOrderId, sourceType, matchPercent, vendor, 0);
    }


    /**
     * When a matching page is reused it reloads with its own ids, and the arguments given here,
     * including orderPosition and vendor, are dropped. Otherwise the extras use the keys initData
     * reads.
     */
    public static void startDetailWithPosition(Activity activity, String driverRouteId, String passengerRouteId, int userType, String groupOrderId, int sourceType, int matchPercent, int vendor, int orderPosition) {
        OrderDetailActivity reusable = findReusableActivity(driverRouteId, passengerRouteId, userType);
        if (reusable != null && !reusable.isFinishing()) {
            reusable.reloadDetail(true);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("driverRouteId", driverRouteId);
        bundle.putString("passengerRouteId", passengerRouteId);
        bundle.putString("groupOrderId", groupOrderId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", sourceType);
        bundle.putInt("matchPercent", matchPercent);
        bundle.putInt("vendor", vendor);
        bundle.putInt("orderPosition", orderPosition);
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // 跳转对应的订单详情界面
    public static void startDetailWithPageSource(Activity activity, String driverRouteId, String passengerRouteId, int userType, String groupOrderId, int sourceType, int matchPercent, int vendor, int orderPosition, int pageSource) {
        // Same flow as startDetailWithPosition, additionally putting pageSource.
        OrderDetailActivity reusable = findReusableActivity(driverRouteId, passengerRouteId, userType);
        if (reusable != null && !reusable.isFinishing()) {
            reusable.reloadDetail(true);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("driverRouteId", driverRouteId);
        bundle.putString("passengerRouteId", passengerRouteId);
        bundle.putString("groupOrderId", groupOrderId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", sourceType);
        bundle.putInt("pageSource", pageSource);
        bundle.putInt("matchPercent", matchPercent);
        bundle.putInt("vendor", vendor);
        bundle.putInt("orderPosition", orderPosition);
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Puts shareFlag, which bindTravelModule gives the driver invite card as its finish-on-success
     * setting; vendor and orderPosition are not put and read as 0 in the new page.
     */
    public static void startDetailShared(Activity activity, String driverRouteId, String passengerRouteId, int userType, String groupOrderId, int sourceType, int matchPercent, boolean shareFlag, int pageSource) {
        OrderDetailActivity reusable = findReusableActivity(driverRouteId, passengerRouteId, userType);
        if (reusable != null && !reusable.isFinishing()) {
            reusable.reloadDetail(true);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("driverRouteId", driverRouteId);
        bundle.putString("passengerRouteId", passengerRouteId);
        bundle.putString("groupOrderId", groupOrderId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", sourceType);
        bundle.putInt("pageSource", pageSource);
        bundle.putInt("matchPercent", matchPercent);
        bundle.putBoolean("shareFlag", shareFlag);
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Like startDetailWithPageSource without orderPosition, which the new page then reads as 0.
     */
    public static void startDetailWithVendorSource(Activity activity, String driverRouteId, String passengerRouteId, int userType, String groupOrderId, int sourceType, int matchPercent, int vendor, int pageSource) {
        OrderDetailActivity reusable = findReusableActivity(driverRouteId, passengerRouteId, userType);
        if (reusable != null && !reusable.isFinishing()) {
            reusable.reloadDetail(true);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("driverRouteId", driverRouteId);
        bundle.putString("passengerRouteId", passengerRouteId);
        bundle.putString("groupOrderId", groupOrderId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", sourceType);
        bundle.putInt("pageSource", pageSource);
        bundle.putInt("matchPercent", matchPercent);
        bundle.putInt("vendor", vendor);
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 应用车主订单详情
     *
     * @param driverDetail 车主详情
     */
    protected void applyDriverDetail(DriverRouteDetailDTO driverDetail) {
        if (driverDetail == null || isDestroyed()) {
            return;
        }
        // The detail is stored and converted to travelInfo before binding, so the card and later
        // calls such as onClick and onRoutePoints see the new data; card binding, navigation
        // status and map updates then run in that order.
        this.driverDetail = driverDetail;
        travelInfo = RideshareUtils.toTravelInfo(driverDetail);
        bindDetailModule(driverDetail);
        handleGroupStatus(driverDetail);
        handleDriverRouteDetail(driverDetail);
        // Status 91 finishes the pay screen only when it is the foreground activity and not
        // already finishing; a pay screen lower in the stack is left open.
        if (driverDetail.groupOrderStatus == 91) {
            // 关闭支付页
            Activity currentActivity = ForegroundTracker.getCurrentActivity();
            if (currentActivity != null && currentActivity instanceof UXPayUIActivity && !currentActivity.isFinishing()) {
                currentActivity.finish();
            }
        }
    }

    /**
     * 绑定订单详情模块
     *
     * @param driverDetail 车主订单详情
     */
    private void bindDetailModule(DriverRouteDetailDTO driverDetail) {
        // 找到模块视图
        OrderDetailFragment2 module = moduleFactory.createGroupDetail(driverDetail);
        // No card for this detail: the loading view takes the card's place and the map's bottom
        // offset follows its height, so map content is not hidden behind it.
        if (module == null) {
            // 如果没有找到对应的模块视图，显示错误提示
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
            moduleView.setVisibility(View.GONE);
            mapPresenter.setBottomOffset(loadingView.getHeight());
            return;
        }
        // 如果之前显示错误提示，隐藏错误提示
        loadingView.hideLoading();
        moduleView.setVisibility(View.VISIBLE);
        // Reference comparison: a new fragment instance is attached to the map presenter and this
        // page, then swapped in; the same instance only receives onRouteDetailLoaded.
        if (currentModule == null || currentModule != module) {
            // 当前模块视图不存在或者模块视图发生变化，创建新的模块视图
            module.attachView(mapPresenter);
            module.setDetailModel(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.order_detail_module_view, module).commitAllowingStateLoss();

            currentModule = module;
        } else {
            currentModule.onRouteDetailLoaded(driverDetail);
        }
    }

    protected void applyTravelInfo(OrderTravelInfo travelInfo) {

        if (travelInfo == null || isDestroyed()) {
            return;
        }

        travelInfo.setShouldShowEvalute(shouldShowEvaluate);
        bindTravelModule(travelInfo);
        updateEvaluation(travelInfo);
        // 更新地图
        if (this.travelInfo == null || this.travelInfo.getRouteStatus() != travelInfo.getRouteStatus()
                || !TextUtils.equals(this.travelInfo.getPassengerRouteId(), travelInfo.getPassengerRouteId())
                || !TextUtils.equals(this.travelInfo.getDriverRouteId(), travelInfo.getDriverRouteId())) {
            // The map and route are redrawn only when there was no previous info or the status or
            // either route id changed; for example a repeat response at status 41 with the same
            // ids leaves the map alone, while 41 changing to 51 redraws it.
            updateMapAndRoute(travelInfo);
        }
        // Stored only after the comparison above, which needs the previous info.
        this.travelInfo = travelInfo;
        if (this.travelInfo.getRouteStatus() == 91) {
            // 关闭支付页
            Activity currentActivity = ForegroundTracker.getCurrentActivity();
            if (currentActivity != null && currentActivity instanceof UXPayUIActivity && !currentActivity.isFinishing()) {
                currentActivity.finish();
            }
        }
    }


    /**
     * Applies launcher values to the invite cards before binding: the driver invite card gets
     * shareFlag, pageSource and orderPosition, the passenger invite card gets orderPosition and
     * pageSource. The rest mirrors bindDetailModule, with onTravelInfoUpdated for an unchanged
     * card.
     */
    private void bindTravelModule(OrderTravelInfo travelInfo) {
        OrderDetailFragment2 module = moduleFactory.createTravelDetail(travelInfo);
        if (module != null && module instanceof DriverInvitePassengerFragment) {
            ((DriverInvitePassengerFragment) module).setFinishOnSuccess(shareFlag);
            ((DriverInvitePassengerFragment) module).setInviteType(pageSource);
        }
        if (module != null && module instanceof PassengerInviteDriverFragment) {
            ((PassengerInviteDriverFragment) module).setInviteSource(orderPosition);
            ((PassengerInviteDriverFragment) module).setInviteStatus(pageSource);
        }
        if (module != null && module instanceof DriverInvitePassengerFragment) {
            ((DriverInvitePassengerFragment) module).setSourceCode(orderPosition);

        }

        if (module == null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
            moduleView.setVisibility(View.GONE);
            mapPresenter.setBottomOffset(loadingView.getHeight());
            return;
        }
        loadingView.hideLoading();
        moduleView.setVisibility(View.VISIBLE);
        if (currentModule == null || currentModule != module) {
            module.attachView(mapPresenter);
            module.setDetailModel(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.order_detail_module_view, module).commitAllowingStateLoss();
            currentModule = module;
        } else {
            currentModule.onTravelInfoUpdated(travelInfo);
        }
    }

    /**
     * Chooses the fetch. With an orderId, drivers get fetchRouteDetail and every other role,
     * including 0, gets fetchTravelInfo. Without it, a driver with a group id gets
     * fetchRouteDetail, a driver with only a passenger route id gets fetchTravelInfo, a passenger
     * gets fetchTravelInfo, and otherwise nothing is requested. The cleaned flag only reaches
     * fetchTravelInfo, where source 4 is sent as 1; for example a passenger page from source 4
     * asks with source 1.
     */
    protected void requestDetail(int celanedFlag) {
        if (!EmptyUtils.isEmptyOrZeroString(orderId)) {
            if (userType == 2) {
                dataLoader.fetchRouteDetail(driverRouteId, passengerRouteId, RideshareUtils.getUserId()
                        , userType, groupOrderId, sourceType, orderId, matchPercent, 0);
            } else {
                dataLoader.fetchTravelInfo(driverRouteId, passengerRouteId, RideshareUtils.getUserId(),
                        userType, celanedFlag, sourceType == 4 ? 1 : sourceType, orderId, matchPercent, vendor);
            }
            return;
        }
        if (userType == 2) {
            if (TextUtils.isEmpty(groupOrderId)) {
                if (!EmptyUtils.isEmptyOrZeroString(passengerRouteId)) {
                    dataLoader.fetchTravelInfo(driverRouteId, passengerRouteId, RideshareUtils.getUserId(),
                            userType, celanedFlag, sourceType == 4 ? 1 : sourceType, orderId, matchPercent, vendor);
                }
            } else {
                dataLoader.fetchRouteDetail(driverRouteId, passengerRouteId, RideshareUtils.getUserId()
                        , userType, groupOrderId, sourceType, orderId, matchPercent, 0);
            }
        } else if (userType == 1) {
            dataLoader.fetchTravelInfo(driverRouteId, passengerRouteId, RideshareUtils.getUserId(),
                    userType, celanedFlag, sourceType == 4 ? 1 : sourceType, orderId, matchPercent, vendor);
        }
    }


    // 处理进入详情时的各种状态
    public void handleGroupStatus(DriverRouteDetailDTO driverDetail) {
        // Only drivers who have opened navigation are affected: group status 71 has the navigation
        // helper show its exit dialog.
        if (userType == 1) {
            // 乘客信息不作处理
            return;
        }

        if (naviHelper == null) {
            return;
        }

        if (driverDetail.groupOrderStatus == 71) {
            naviHelper.showExitDialog();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Request 99 returns cancel results, and both extras default to 1. Cancel type 1 closes
        // the page; another type reloads without the loading view unless cancelRoute is 3, which
        // also closes it. For example type 2 with cancelRoute 1 reloads, type 2 with cancelRoute 3
        // finishes.
        if (requestCode == 99) {
            // 取消订单成功
            boolean isSucc = data.getBooleanExtra("isCancelSuccess", false);
            if (!isSucc) {
                return;
            }
            int type = data.getIntExtra("cancelType", 1);
            int cancelRoute = data.getIntExtra("cancelRoute", 1);
            if (type == 1) {
                finish();
            } else if (cancelRoute != 3) {
                // 刷新订单
                reloadDetail(false);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onTravelInfoResult(boolean success, String tip, OrderTravelInfo tTravelInfo) {
        // A failed request shows the tip, if any, and leaves the loading view in place of the
        // card.
        if (!success) {
            if (!TextUtils.isEmpty(tip)) {
                ToastUtil.showMessage(tip);
            }
            loadingView.setVisibility(View.VISIBLE);
            moduleView.setVisibility(View.GONE);
            loadingView.showLoading();
            return;
        } else {
            // A positive error code marks an error; on a destroyed page nothing is shown and
            // control falls through to the data handling below.
            ErrorInfo errorInfo = tTravelInfo.getErrorInfo();
            if (errorInfo != null && errorInfo.getErrorCode() > 0 && !isDestroyed()) {
                //代表有异常
                if (errorInfo.needShowDialog()) {
                    // After showing this dialog the method goes on and binds the response beneath
                    // it. Confirming posts an OrderEvent for the other party's route id and closes
                    // the page, unless the page is already destroyed.
                    dialog = DialogUtil.showSingle(OrderDetailActivity.this, errorInfo.getErrorTitle(), errorInfo.getErrorContent(), errorInfo.getErrorIconTip(), false, false, new DialogUtil.SingleClickListener() {
                        @Override
                        public void onClicked() {
                            if (!isDestroyed()) {
                                OrderEvent event = new OrderEvent();
                                // Drivers post -32762 with the passenger route id, passengers
                                // -32763 with the driver route id.
                                event.setEventType(userType == 2 ? (short) -32762 : (short) -32763);
                                event.setRouteId(String.valueOf(userType == 2 ? passengerRouteId : driverRouteId));
                                event.setMessage("");
                                EventBus.getDefault().post(event);
                                finish();
                            }
                        }
                    });
                } else {
                    // Without a dialog the error text is toasted and the card is not bound.
                    if (!TextUtils.isEmpty(tTravelInfo.getErrorInfo().getErrorContent())) {
                        ToastUtil.showMessage(tTravelInfo.getErrorInfo().getErrorContent());
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    moduleView.setVisibility(View.GONE);
                    loadingView.showLoading();
                    return;
                }
            }
        }
        if (userType == 0 && !EmptyUtils.isEmptyOrZeroString(orderId)) {
            // 用户身份未知时，按返回的身份重新查询
            userType = tTravelInfo.getUserType();
            // The factory's source type is reset to 0 here, and the page's own route id fields are
            // filled only by the result of the reload below.
            moduleFactory.updateParams(userType, tTravelInfo.getDriverRouteId(), tTravelInfo.getPassengerRouteId(), 0);
            reloadDetail(true);
            return;
        }

        // Empty ids are filled from the response so later requests, navigation and duplicate-page
        // matching use them; ids already set are kept.
        if (EmptyUtils.isEmptyOrZeroString(driverRouteId)) {
            driverRouteId = tTravelInfo.getDriverRouteId();
        }
        if (EmptyUtils.isEmptyOrZeroString(passengerRouteId)) {
            passengerRouteId = tTravelInfo.getPassengerRouteId();
        }
        // Hidden before applyTravelInfo, which shows it again if the factory has no card for this
        // info.
        loadingView.hideLoading();
        loadingView.setVisibility(View.GONE);
        applyTravelInfo(tTravelInfo);
        moduleView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the summary for the sub-order sequence page from the sub-order count, the share
     * person count and the total amount formatted by FormatUtils.formatFenAsYuan; a null detail
     * gives an empty string.
     */
    private String formatSubOrderSummary(DriverRouteDetailDTO driverDetail) {
        if (driverDetail == null) {
            return "";
        }
        return String.format("共%d单%d人，%s", driverDetail.totalSubOrders, driverDetail.sharePersonCount, FormatUtils.formatFenAsYuan(driverDetail.totalAmounts));
    }

    @Override
    public void onBackPressed() {
        // The current card may consume the back press; otherwise the default handling closes the
        // page.
        if (currentModule instanceof OnBackPressedListener && ((OnBackPressedListener) currentModule).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        } else if (v == sequenceView && driverDetail != null && !CollectionUtils.isEmpty(driverDetail.nodes)) {
            // The sequence page opens only after a route detail with at least one node has
            // arrived.
            RSDriverSubOrderSequenceActivity.launch(this, formatSubOrderSummary(driverDetail), driverDetail.nodes);
        }
    }

    @Override
    public void onMapReady(boolean needReloadTravel) {
        // Goes through refreshWithLoading, which fetches the route detail whatever the role,
        // unlike reloadDetail, which lets requestDetail choose.
        refreshWithLoading(needReloadTravel, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.rs_fragment_order_detail);
        // initData must run before initView: the retry listener and the map-loaded reload that
        // initView sets up rely on the ids, dataLoader and moduleFactory it creates.
        initData();
        initView();

        // Registration lets the @Subscribe methods onNavigate and onTravelStatusChanged receive
        // events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Other pages on the same trip are closed before this page joins the static list, so it
        // can never match itself.
        finishMatchingActivities(driverRouteId, passengerRouteId, userType);

        // The static list holds this page strongly until onDestroy removes it;
        // findReusableActivity and finishMatchingActivities search it.
        activeActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();

        if (!CollectionUtils.isEmpty(activeActivities)) {
            activeActivities.remove(this);
        }

        if (routeCardModule != null) {
            throw null;
        }
        // For launch sources 4 and 1 the last loaded travel info is posted to EventBus, when one
        // exists.
        if ((sourceType == 4 || sourceType == 1) && travelInfo != null) {
            EventBus.getDefault().post(travelInfo);
        }
        EventBus.getDefault().unregister(this);

        // The map presenter is destroyed and cleared, so methods that check it for null, such as
        // onRoutePoints and updateMapAndRoute, do nothing afterwards.
        if (mapPresenter != null) {
            mapPresenter.destroy();
            mapPresenter = null;
        }
        currentModule = null;

        if (mapFragment != null) {
            // Removes the map-loaded listener so the map fragment no longer calls into this page.
            mapFragment.removeOnMapLoadedListener(mapLoadedCallback);
            mapFragment = null;
        }

        // Dismissing the error dialog here keeps its window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Location polling and the navigation page are cleared together with the page.
        dataLoader.stopPassengerLocationPolling();
        if (naviHelper != null) {
            naviHelper.clearNaviPage();
        }
        mainHandler.removeCallbacksAndMessages(null);
        isActive = true;
    }

    @Subscribe
    public void onNavigate(DriverNavigateEvent event) {
        // Driver navigation request. Info from the event is preferred over the page's own, and
        // without either nothing happens. Below status 31 the driver chooses a destination; from
        // 31 on, driver navigation starts from the map presenter's current location.
        TrackUtil2.trackEvent("S004015", "");
        if (naviHelper == null) {
            naviHelper = new NaviHelper();
        }
        OrderTravelInfo navInfo = event.getTravelInfo() != null ? event.getTravelInfo() : travelInfo;
        if (navInfo == null) {
            return;
        }

        if (navInfo.getRouteStatus() < 31) {
            showNaviChooser(navInfo);
        } else {
            naviHelper.startDriverNavi(this, navInfo, mapPresenter.getMyLocation());
        }

    }

    /**
     * Index 0 of this list leads to the passenger's start point and index 1 to the trip from start
     * to end, as startNavigation handles them.
     */
    protected void showNaviChooser(final OrderTravelInfo travelInfo) {
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.rs_navi_trip_start_address));
        titleList.add(getString(R.string.rs_navi_trip));
        new BottomChooseDialog(this, "取消", titleList, new BottomChooseDialog.BottomChooseCallback() {
            @Override
            public void onItemClcik(int index, String title) {
                startNavigation(index, travelInfo);
            }

            @Override
            public void onFooterClick(String text) {
                onCancel();
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void startNavigation(int index, OrderTravelInfo travelInfo) {

        if (naviHelper == null) {
            naviHelper = new NaviHelper();
        }
        // Requires the page's own travel info to be loaded, even though the route coordinates come
        // from the argument.
        if (this.travelInfo == null) {
            return;
        }

        // Going to the pickup: the start is the app's stored location when both its coordinates
        // are positive, else the map presenter's location under the same check, else a failure
        // toast is shown. A coordinate of 0 counts as no location.
        if (index == 0) {
            // 车主去接乘客
            if (AppSettings.getCurrentLocation() != null && AppSettings.getCurrentLocation().getLng() > 0 && AppSettings.getCurrentLocation().getLat() > 0) {
                // 起点为本地获取的当前位置
                naviHelper.startRouteNavi(this, AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng(), "",
                        travelInfo.getPassengerStartLat(), travelInfo.getPassengerStartLon(), travelInfo.getPassengerStartAddress(), CaocaoPageType.NAVI);
            } else if (mapPresenter.getMyLocation().lat > 0 && mapPresenter.getMyLocation().lng > 0) {
                // 起点为SDK的车主自己的位置
                naviHelper.startRouteNavi(this, mapPresenter.getMyLocation().lat, mapPresenter.getMyLocation().getLng(), "",
                        travelInfo.getPassengerStartLat(), travelInfo.getPassengerStartLon(), travelInfo.getPassengerStartAddress(), CaocaoPageType.NAVI);
            } else {
                ToastUtil.showMessage(getString(R.string.rs_driver_failed_start_location));
            }
        } else {
            // 车主去送乘客时，正常走行程的起始点
            naviHelper.startRouteNavi(this, travelInfo.getPassengerStartLat(), travelInfo.getPassengerStartLon(), travelInfo.getPassengerStartAddress(),
                    travelInfo.getPassengerEndLat(), travelInfo.getPassengerEndLon(), travelInfo.getPassengerEndAddress(), CaocaoPageType.ROUTE);
        }

    }


    @Subscribe
    public void onTravelStatusChanged(RSTcpOrderStateChangeEvent event) {
        // Status pushes are handled only while the app is in the foreground and only for the role
        // this page shows.
        if (!ForegroundTracker.isForeground()) {
            return;
        }
        if (event.getUserRole() != userType) {
            return;
        }
        // Passenger order status 91 or driver route status 92 loads the cancel notice instead of
        // refreshing. Driver order status 91 posts RouteCancelledWhenNaviEvent and still
        // refreshes; for example a driver push with current status 91 and a driver route status
        // other than 92 posts the event, then requests with flag 2.
        if (event.getUserRole() == 1 && event.getCurrentStatus() == 91) {
            loadCancelNotice();
            return;
        }
        if (event.getUserRole() == 2 && event.getDriverRouteStatus() == 92) {
            loadCancelNotice();
            return;
        }
        if (event.getUserRole() == 2 && event.getCurrentStatus() == 91) {
            postRouteCancelled(event.isRouteInServing(), event.getPassengerName());
        }
        // Flag 2 only reaches fetchTravelInfo; a driver request that goes to fetchRouteDetail
        // sends 0 instead.
        requestDetail(2);
    }

    private void loadCancelNotice() {
        String routeId;
        // The route id comes from the loaded data when present, else from the launch ids: the
        // driver route for drivers, the passenger route otherwise.
        if (userType == 2) {
            routeId = driverDetail != null ? driverDetail.routeDetail.getDriverRouteId() : driverRouteId;
        } else {
            routeId = travelInfo != null ? travelInfo.getPassengerRouteId() : passengerRouteId;
        }
        RideshareApi2.getCancelNotices(RideshareUtils.getUserId(), userType, routeId).subscribe(new BaseBizSubscriber<List<CancelOrderNotice>>() {
            @Override
            protected void onCCSuccess(List<CancelOrderNotice> notices) {
                // An empty result shows nothing. Only the first notice is used: operate type 1
                // offers a republish, any other shows the plain notice dialog, and in both cases
                // the string event "rs_close_navi" is posted.
                if (CollectionUtils.isEmpty(notices)) {
                    return;
                }
                CancelOrderNotice notice = notices.get(0);
                if (notice.getOperateType() == 1) {
                    showRepublishDialog(notice);
                } else {
                    new CancelOrderNoticeDialog(OrderDetailActivity.this, notices.get(0)).show();
                }
                EventBus.getDefault().post("rs_close_navi");
            }
        });
    }

    private void showRepublishDialog(final CancelOrderNotice notice) {
        String title, content;
        // Title and text follow the notice's own driver flag rather than this page's role.
        if (notice.isDriver()) {
            title = getString(R.string.rs_re_match_passenger_dialog_title);
            content = getString(R.string.rs_re_match_passenger_dialog_content);
        } else {
            title = getString(R.string.rs_re_match_driver_dialog_title);
            content = getString(R.string.rs_re_match_driver_dialog_content);
        }
        DialogUtil.showSingle(this, title, content, getString(R.string.rs_re_match_dialog_button), new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                // The button opens FindPassengerActivity for a driver notice and
                // NotifyDriverPickActivity otherwise, passing the notice's route id, time, seats,
                // addresses and fees, then closes this page.
                if (notice.isDriver()) {
                    FindPassengerActivity.start(OrderDetailActivity.this, "" + notice.getRouteId(), notice.getStartTime(), notice.getSeatCapacity(), notice.getStartAddress(), notice.getEndAddress(), notice.getThankFee(), notice.getTotalFee(), 4, 0);
                } else {
                    NotifyDriverPickActivity.start(OrderDetailActivity.this, "" + notice.getRouteId(), notice.getStartTime(), notice.getSeatCapacity(), notice.getStartAddress(), notice.getEndAddress(), notice.getThankFee(), notice.getTotalFee(), 4, 0);
                }
                finish();
            }
        });
    }

    private void postRouteCancelled(boolean isRouteInServing, String passengerName) {
        // Carries the passenger name and whether the route is in service to subscribers of this
        // event.
        EventBus.getDefault().post(new RouteCancelledWhenNaviEvent(passengerName, isRouteInServing));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so the next onResume reloads; passenger location polling stops while the page is
        // hidden.
        isActive = false;
        if (dataLoader != null) {
            dataLoader.stopPassengerLocationPolling();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only for a loaded trip below status 81; for example status 41 reloads,
        // 91 does not.
        if (!isActive && travelInfo != null && travelInfo.getRouteStatus() < 81) {
            reloadDetail(true);
        }
    }

    public void refreshWithLoading(boolean needReloadTravel, int celanedFlag) {
        // mapPresenter is set only in initView's posted task, so calls before that do nothing.
        if (isDestroyed() || mapPresenter == null || dataLoader == null) {
            return;
        }
        // With loading requested, the loading view replaces the card and the map's bottom offset
        // tracks its height.
        if (needReloadTravel) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showError();
            moduleView.setVisibility(View.GONE);
            mapPresenter.setBottomOffset(loadingView.getHeight());
        }

        // Always asks for the route detail, whatever the role or orderId.
        dataLoader.fetchRouteDetail(driverRouteId, passengerRouteId,
                RideshareUtils.getUserId(), userType, groupOrderId, sourceType, orderId, matchPercent, 0);
    }

    public void reloadWithLoading(boolean needReloadTravel, int celanedFlag) {
        if (isDestroyed() || mapPresenter == null || dataLoader == null) {
            return;
        }

        if (needReloadTravel) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showError();
            moduleView.setVisibility(View.GONE);
            mapPresenter.setBottomOffset(loadingView.getHeight());
        }

        // Goes through requestDetail, so the role and ids decide which fetch runs.
        requestDetail(celanedFlag);
    }

    public void handleDriverRouteDetail(DriverRouteDetailDTO driverDetail) {
        // Without a map presenter nothing happens; a null detail only stops location.
        if (mapPresenter == null) {
            return;
        } else if (driverDetail == null) {
            mapPresenter.stopLocation();
            return;
        }
        OrderTravelInfo info = RideshareUtils.toTravelInfo(driverDetail);
        mapPresenter.showDriverRoute(driverRouteId, passengerRouteId, userType, driverDetail);
        // After the driver route is drawn, passenger location polling starts or stops according to
        // the status.
        updateRouteTracking(info);

        int groupOrderStatus = driverDetail.groupOrderStatus;
        // At group status 92 or 71 the route points are fetched by group id with type 2; they
        // arrive in onRoutePoints.
        if (groupOrderStatus == 92 || groupOrderStatus == 71) {
            dataLoader.fetchRoutePoints("", driverDetail.groupOrderId, 2);
        }
    }

    public void updateEvaluation(OrderTravelInfo travelInfo) {
        // Driver only, and only once navigation was opened: status 71 shows the navigation exit
        // dialog, 91 clears the navigation page.
        if (userType == 1) {
            return;
        }

        if (naviHelper == null) {
            return;
        }

        if (travelInfo.getRouteStatus() == 71) {
            naviHelper.showExitDialog();
        }

        if (travelInfo.getRouteStatus() == 91) {
            naviHelper.clearNaviPage();
        }

    }

    public void updateMapAndRoute(OrderTravelInfo info) {
        if (mapPresenter == null) {
            return;
        }
        mapPresenter.showTravelInfo(driverRouteId, passengerRouteId, userType, info);
        // At status 81 or 71 route points are also fetched by driver route id with type 1, besides
        // the travel info drawn above.
        if (info.getRouteStatus() == 81 || info.getRouteStatus() == 71) {
            dataLoader.fetchRoutePoints(info.getDriverRouteId(), "", 1);
        }
    }

    private boolean isPickingUp(int status) {
        // Status 41 is the only pickup state; it gates passenger location polling and the personal
        // location marker.
        return status == 41;
    }

    /**
     * 显示个人位置业务信息
     */
    @Override
    public void onPersonalLocation(boolean visiable, String action, PersonalLocationInfo personalLocationInfo) {
        // Location updates are drawn only while the loaded trip is picking up.
        if (isDestroyed() || travelInfo == null || !isPickingUp(travelInfo.getRouteStatus())) {
            return;
        }
        // Passenger pages use getUserOwnIcon, driver pages getUserIcon.
        String ownerUrl = userType == 1 ? travelInfo.getUserOwnIcon() : travelInfo.getUserIcon();
        if (mapPresenter == null) {
            return;
        }

        mapPresenter.updateTravelState(visiable, personalLocationInfo, travelInfo.getPassengerStartLatLng(), ownerUrl, 1);
    }

    private void updateRouteTracking(OrderTravelInfo travelInfo) {
        if (mapPresenter == null) {
            return;
        }
        // Called on each route detail, so polling follows the status: it runs at 41 and otherwise
        // stops, with route type 1 cleared from the map.
        if (isPickingUp(travelInfo.getRouteStatus())) {
            dataLoader.startPassengerLocationPolling(travelInfo.getPassengerRouteId(), travelInfo.isDriver());
        } else {
            dataLoader.stopPassengerLocationPolling();
            mapPresenter.clearRoute(1);
        }
    }

    @Override
    public void onRoutePoints(boolean success, String tip, List<CaocaoLatLng> points) {
        if (mapPresenter == null) return;
        // Points are drawn against the page's current travelInfo.
        mapPresenter.showRoute(travelInfo, points);
    }

    @Override
    public void onRouteIdsSet(String driverRouteId, int sourceType) {
        // Updates the ids used by later requests and matching; moduleFactory keeps its own copies.
        this.driverRouteId = driverRouteId;
        this.sourceType = sourceType;
    }

    @Override
    public OrderDetailExtraEntity getExtraEntity() {
        if (extraEntity == null) {
            extraEntity = new OrderDetailExtraEntity();
        }
        return extraEntity;
    }

    @Override
    public void setSequenceVisible(boolean visible) {
        if (sequenceView != null) {
            sequenceView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public ViewGroup getContainer() {
        return topGradientView;
    }

    @Override
    public void showErrorMessage(String info, int code) {
        if (!TextUtils.isEmpty(info)) {
            ToastUtil.showMessage(info);
        }
    }

    @Override
    public void setCardVisible(boolean visible) {
        moduleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getCardView() {
        return moduleView;
    }

    @Override
    public void setPanelExpanded(boolean expand) {
        whiteLayerView.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMapVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the map's space in the layout.
        findViewById(R.id.order_detail_mapView).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View getWhiteLayerView() {
        return whiteLayerView;
    }

    @Override
    public void onError(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showMessage(errorMessage);
        }
        // Any error hides the sequence button and puts the loading view in the card's place; an
        // empty message shows no toast.
        sequenceView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        moduleView.setVisibility(View.GONE);
        loadingView.showLoading();
    }

    @Override
    public void reloadDetail(boolean showLoading) {
        // Reloads with cleaned flag 0 through requestDetail.
        reloadWithLoading(showLoading, 0);
    }

    @Override
    public void setPageTitle(String title) {
        setTitle(title);
    }

    // Set by the cards: the cancelled card turns the page's reload off (its status, 81 or more, is not reloaded anyway).
    private boolean refreshEnabled = true;

    @Override
    public void setTopBarVisible(boolean visible) {
        if (topGradientView != null) {
            topGradientView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    // The cards' route check (driver) and car card (passenger), made when a card first asks.
    private RouteCardController routeCardController;
    private RouteCard orderHandler;

    public RouteCardController getRouteCardController() {
        if (routeCardController == null) {
            routeCardController = new RouteCardController();
        }
        return routeCardController;
    }

    public RouteCard getOrderHandler() {
        if (orderHandler == null) {
            orderHandler = new RouteCard();
        }
        return orderHandler;
    }

    /**
     * The cancel notice closed; without a republish the page reloads to show the cancelled trip.
     */
    public void onCancelNoticeClosed(boolean republished) {
        if (!republished) {
            reloadDetail(false);
        }
    }

    @Override
    public void onRouteDetailResult(DriverRouteDetailDTO driverDetail) {
        // A null detail goes to onError with an empty message, so no toast appears.
        if (driverDetail == null) {
            onError("");
            return;
        }
        // Group status 1 closes the page instead of showing it.
        if (driverDetail.groupOrderStatus == 1) {
            finish();
            return;
        }

        // A group with at most one sub-order hides the sequence button; this method does not show
        // it for larger groups.
        if (driverDetail.totalSubOrders <= 1) {
            sequenceView.setVisibility(View.GONE);
        }

        // A group whose only sub-order is at status 91 is treated as group status 92; for example
        // one sub-order at 91 turns the group to 92, so handleDriverRouteDetail then fetches route
        // points by group id.
        if (CollectionUtils.getSize(driverDetail.details) == 1 && driverDetail.details.get(0).getRouteStatus() == 91) {
            driverDetail.groupOrderStatus = 92;
        }

        // travelInfo is set here and again inside applyDriverDetail, so it holds the new detail
        // even when applyDriverDetail returns early on a destroyed page.
        travelInfo = RideshareUtils.toTravelInfo(driverDetail);

        // Keeps the previous group id when the response has none.
        if (!EmptyUtils.isEmptyOrZeroString(driverDetail.groupOrderId)) {
            groupOrderId = driverDetail.groupOrderId;
        }

        loadingView.hideLoading();
        loadingView.setVisibility(View.GONE);
        loadingView.hideLoading();
        loadingView.setVisibility(View.GONE);
        moduleView.setVisibility(View.VISIBLE);

        // Binding runs after the loading view is hidden, so a missing card brings the loading view
        // back.
        applyDriverDetail(driverDetail);
    }

    // 已经有匹配页面打开，应该将其finish
    private void finishMatchingActivities(String driverRouteId, String passengerRouteId, int userType) {
        // Called from onCreate before the new page joins the list: every matching page is
        // finished, or dropped from the list if already finishing, using the same matching rules
        // as findReusableActivity.
        if (CollectionUtils.isEmpty(activeActivities)) {
            return;
        }
        List<OrderDetailActivity> duplicates = new ArrayList<>();
        for (OrderDetailActivity activity : activeActivities) {
            if (matchesActivity(activity, driverRouteId, passengerRouteId, userType)) {
                duplicates.add(activity);
            }
        }
        Iterator<OrderDetailActivity> iterator = duplicates.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isFinishing()) {
                activeActivities.remove(activity);
            } else {
                activity.finish();
            }
        }
    }
}
