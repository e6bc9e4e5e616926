/*
 * Runs the in-service screen of an order: it keeps the current order, draws the pick-up and trip
 * layers on the map, and switches the title, banners, walking route and carpool info as order
 * updates arrive through onOrderUpdate. A presenter, orderPresenter, does the remote work and
 * calls back into the view methods here, such as onTripInfoUpdate, onWalkRouteResult,
 * onSelectRouteResult, showAds and showRedPackage. Clicks on the trip-item grid are routed by item
 * type in onTripItemClick to chat, calls, SOS, sharing, address changes and web pages. Flags such
 * as waitingAddressResult, hasDispatched and needRefreshAd carry state between these callbacks. A
 * static instance stops newInstance from building a second screen until onDestroy or
 * onSaveInstanceState clears it, and subclasses supply the business id through initMapFragment.
 */
package cn.belvivo.customer.service.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkStep;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.RouteBuilder;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.connection.SocketUtils;
import cn.belvivo.common.eventbusDTO.EventBusIMMessage;
import cn.belvivo.common.eventbusDTO.EventBusShareCallback;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.host.ActivityMapProvider;
import cn.belvivo.common.module.im.ImModuleRouter;
import cn.belvivo.common.module.sos.SosDialog;
import cn.belvivo.common.module.sos.SosRouter;
import cn.belvivo.common.module.sos.SosStatusManager;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.component.call.DriverCallDispatcher;
import cn.belvivo.common.travel.model.AdExtInfo;
import cn.belvivo.common.travel.model.CarpoolOrderInfo;
import cn.belvivo.common.travel.model.DriverTag;
import cn.belvivo.common.travel.model.ServiceMidAddress;
import cn.belvivo.common.travel.model.VipOrder;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.module.service.manager.TravelServiceManager;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.CollectionUtil;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.ShareHelper;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.addess.CustomerAddressFragment;
import cn.belvivo.customer.base.BaseCustomerFragment;
import cn.belvivo.customer.cancel.dialog.CancelDialog;
import cn.belvivo.customer.cancel.dialog.CancelListener;
import cn.belvivo.customer.cancel.dialog.CancelRequest;
import cn.belvivo.customer.common.ShareTrackCallback;
import cn.belvivo.customer.dialog.RedPackageDialog;
import cn.belvivo.customer.dispatch.DispatchHelper;
import cn.belvivo.customer.geo.AddressUtil;
import cn.belvivo.customer.helper.AdManager;
import cn.belvivo.customer.helper.H5UrlBuilder;
import cn.belvivo.customer.helper.OrderTypeHelper;
import cn.belvivo.customer.helper.PageTracker;
import cn.belvivo.customer.helper.TripNavigator;
import cn.belvivo.customer.model.AdPacketExtInfo;
import cn.belvivo.customer.model.AddAddress;
import cn.belvivo.customer.model.EventBusClosePage;
import cn.belvivo.customer.model.RedLocation;
import cn.belvivo.customer.model.RedPackage;
import cn.belvivo.customer.model.UpdateSuccessEventBus;
import cn.belvivo.customer.service.AddAddressBuilder;
import cn.belvivo.customer.service.CallHelper;
import cn.belvivo.customer.service.DriverInfoView;
import cn.belvivo.customer.service.ServiceOrderAdapter;
import cn.belvivo.customer.service.ServiceState;
import cn.belvivo.customer.service.route.PickUpRouteManager;
import cn.belvivo.customer.service.route.TripLayer;
import cn.belvivo.customer.service.route.layer.OnPickUpRouteChangeListener;
import cn.belvivo.customer.service.route.layer.PickUpRouteLayer;
import cn.belvivo.customer.service.route.layer.RouteLayer;
import cn.belvivo.customer.service.selectroute.SelectRouteFragment;
import cn.belvivo.customer.service.vip.ServiceFragment;
import cn.belvivo.customer.service.zy.ZyServiceFragment;
import cn.belvivo.customer.widget.HomeView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.DTO.DriverInfo;
import cn.belvivo.vip.DTO.ShareInfo;
import cn.belvivo.vip.DTO.TripItem;
import cn.belvivo.vip.DTO.TripServiceInfo;
import cn.belvivo.vip.R;
import cn.belvivo.vip.map.RouteOverlay;
import cn.belvivo.vip.prefs.VipPreference;
import cn.belvivo.vip.product.VipProduct;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.UxImApi;
import com.belvivo.im.websocket.bean.response.MessageCountResponse;
import com.belvivo.im.websocket.core.json.JsonConverter;
import com.belvivo.im.websocket.core.listener.MessageSendCallBack;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public abstract class BaseServiceFragment extends BaseCustomerFragment implements CancelListener
        , EvaluationContract.EvaluationView, ServiceOrderAdapter.ItemClickListener {

    /**
     * Passed to SosDialog as its type argument when showSosDialog builds the dialog.
     */
    public static final String SOS_TYPE = "1";
    /**
     * order info
     */
    public static final String ARG_ORDER_INFO = "ORDER_INFO";
    public static final String RED_PACKAGE_KEY = "RED_PACKAGE";
    public static final int REQUEST_CODE = 0x3001;
    /**
     * Set by newInstance and cleared in onDestroy and onSaveInstanceState; while it is non-null,
     * newInstance returns null instead of building another fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private static BaseServiceFragment instance;

    /**
     * 更新地址成功对话框
     */
    private Dialog updateSuccessDialog;
    /**
     * 分享开红包对话框
     */
    private RedPackageDialog redPackageDialog;
    /**
     * Built once in onCreate, registered with SosStatusManager there and unregistered in
     * onDestroy; on each SOS status change it re-runs refreshTripItems when the grid has items, so
     * the SOS item's animation follows the current state.
     */
    private SosStatusManager.SosStatusListener sosStatusListener;

    /**
     * 代驾订单信息
     */
    public VipOrder currentOrder;
    /**
     * Order read from the fragment arguments in onCreate, where it is only used to choose or load
     * the car icon; the rest of the screen reads and replaces currentOrder.
     */
    public VipOrder initialOrder;
    /**
     * Car marker icon URL, taken from initialOrder or from onCarIconChanged, and pushed to
     * pickUpRoute each time onOrderUpdate rebuilds or updates it.
     */
    public String carIcon;
    /**
     * Set to true in onCreate after super.onCreate returns.
     */
    protected boolean isCreated;
    /**
     * Business id returned by the subclass's initMapFragment; used for dispatch, SOS, calls, chat,
     * cancel requests and ad tracking.
     */
    public int bizId;
    public ServiceOrderAdapter tripItemAdapter;
    /**
     * 行程中的费用信息
     */
    protected TripServiceInfo tripServiceInfo;
    protected CancelDialog cancelDialog;
    protected View sosEntryView;
    public SosDialog sosDialog;
    protected ImageView headerIcon;
    protected GridView tripItemGrid;
    public List<AdInfo> adList = new ArrayList<>();
    /**
     * Tells routeActionListener whether the forced bindOrder has already run; cleared when the
     * pick-up address is being changed so the next bind is forced again.
     */
    public boolean hasDispatched;
    /**
     * Together with hasShownTripAd, makes the home view shift in showAds run at most once before
     * the trip starts and once while travelling.
     */
    public boolean hasShownAd;
    public boolean hasShownTripAd;
    public boolean locationWarned;
    public ImageView carpoolSeatIcon;
    public GifImageView carpoolLoadingView;
    public HomeView homeView;
    /**
     * Marks that the page should close but was not closed at once: when it was not visible, when
     * the order timed out, or when a finished status arrived and the activity's map type was not
     * 2.
     */
    public boolean needFinish;
    /**
     * Latest unread chat count for the driver conversation; reported with the chat click and reset
     * to 0 when the chat opens.
     */
    public long unreadMsgCount;
    public LinearLayout adContainer;
    public LinearLayout bottomLayout;
    /**
     * 拼车信息布局
     */
    public View carpoolInfoView;
    public RelativeLayout revokeRemindLayout;
    public TextView remindText;
    public View walkInfoView;
    public RelativeLayout walkWarnLayout;
    public TextView walkWarnText;
    public ImageView locateButton;
    public ImageView locatingIcon;
    public TextView seatCountText;
    public PointsLoadingView loadingView;
    public RouteOverlay routeOverlay;
    public LinearLayout infoPanel;
    /**
     * Last order status recorded for page tracking; 0 means nothing is being tracked, which is
     * also the state right after onSupportInvisible.
     */
    private int lastOrderStatus = 0;

    /**
     * Posted 300 ms after the SOS flow reports completion, so the order is reloaded from the
     * presenter.
     */
    private Runnable refreshOrderRunnable = new Runnable() {
        @Override
        public void run() {
            orderPresenter.refreshOrder(currentOrder.getOrderNo());
        }
    };

    /**
     * Posted 250 ms after entering the wait-for-driver state; fitMapToRoute reads bottomLayout's
     * height for its bottom padding, so the delay uses the height as laid out by then.
     */
    private Runnable fitMapRunnable = new Runnable() {
        @Override
        public void run() {
            fitMapToRoute();
        }
    };

    /**
     * Returns null while another instance is still alive, so callers must handle a null result;
     * the order goes into the arguments bundle and is read back in onCreate.
     */
    public static BaseServiceFragment newInstance(VipOrder order, int bizId) {
        BaseServiceFragment fragment = null;

        if (instance != null) {
            return null;
        }

        // bizId 13 selects ZyServiceFragment and every other value selects ServiceFragment; the
        // created fragment takes its own bizId from initMapFragment in onCreate, not from this
        // argument.
        if (bizId == 13) {
            instance = new ZyServiceFragment();
        } else {
            instance = new ServiceFragment();
        }

        Bundle args = new Bundle();
        args.putSerializable(ARG_ORDER_INFO, order);
        instance.setArguments(args);
        fragment = instance;
        return fragment;
    }

    public PickUpRouteManager pickUpRoute;
    public EstimatePresenter orderPresenter;
    public boolean waitingAddressResult;
    /**
     * Receives route actions from pickUpRoute and turns them into presenter calls according to the
     * current order status.
     */
    public PickUpRouteManager.RouteActionListener routeActionListener = new PickUpRouteManager.RouteActionListener() {
        @Override
        public void onAction(int action, boolean routeFinished, VipOrder order) {
            // Action 2 is dropped before the status is even read.
            if (action == 2) {
                return;
            }

            switch (currentOrder.getOrderStatus()) {
                case 3:
                case 8:
                    // In statuses 3 and 8, the first bind and any bind after the route has
                    // finished pass true and mark hasDispatched; later binds on an unfinished
                    // route pass false. For example, two actions in a row with routeFinished false
                    // give true, then false.
                    if (hasDispatched && !routeFinished) {
                        orderPresenter.bindOrder(currentOrder, false);
                    } else {
                        orderPresenter.bindOrder(currentOrder, true);
                        hasDispatched = true;
                    }
                    break;
                case 9:
                case 12:
                    // In statuses 9 and 12 the pick-up info is refreshed instead of binding the
                    // trip.
                    orderPresenter.refreshPickup(currentOrder);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set on the loading view by showDriverInfo; a retry reloads the city order data with the same
     * arguments as onOrderUpdate uses.
     */
    PointsLoadingView.RetryListener retryListener = new PointsLoadingView.RetryListener() {
        @Override
        public void onRetry() {

            orderPresenter.loadCityOrder(currentOrder.getCostCity(),
                    currentOrder.getOrderNo() + "");
        }
    };
    /**
     * Posted on bottomLayout after order and ad changes so the heights read here are the laid-out
     * ones. The info panel sits just above the bottom sheet, or higher when ads are shown: with a
     * bottom height of 300 and dp(5) giving 10 the margin is 290, and with ads and dp(30) giving
     * 60 it is 360.
     */
    public Runnable layoutUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            int bottomHeight = bottomLayout.getHeight();
            ViewGroup.MarginLayoutParams panelParams = (ViewGroup.MarginLayoutParams) infoPanel.getLayoutParams();
            panelParams.bottomMargin = bottomHeight - DensityUtil.dp(5);
            if (adList != null && adList.size() > 0) {
                panelParams.bottomMargin = DensityUtil.dp(30) + bottomHeight;
            }
            infoPanel.setLayoutParams(panelParams);

            if (pickUpRoute != null) {
                // Keeps the map's pick-up route clear of the bottom sheet by the same bottom
                // height plus dp(30).
                pickUpRoute.setMapPadding(bottomHeight + DensityUtil.dp(30));
            }
            int padding = 30;
            setMapLogoMargin(padding);
        }
    };
    /**
     * Posted by showAds 250 ms after ads with a display time arrive, moving the home view down by
     * dp(121) while the ad is on screen.
     */
    public Runnable homeShiftRunnable = new Runnable() {
        @Override
        public void run() {
            homeView.setTopOffset(DensityUtil.dp(121));
        }
    };
    /**
     * Posted by showAds after the ad's display time to put the home view back at its top.
     */
    public Runnable homeResetRunnable = new Runnable() {
        @Override
        public void run() {
            homeView.setTopOffset(0);
        }
    };
    /**
     * Created on the first call click and reused for later calls; released in onDestroy.
     */
    private CallHelper callHelper;
    public Handler handler;
    /**
     * Created in onCreate; binds ad views, tracks their layout offsets and reports whether the ads
     * need a refresh.
     */
    private AdManager adManager;
    /**
     * Set by the AdManager layout callback in showAds and added to the ad container height there.
     */
    private int adTopOffset;
    private int adBottomOffset;
    /**
     * Set when an ad finishes loading and no immediate trip sync was done; onSupportVisible then
     * re-syncs the trip and clears it.
     */
    private boolean needRefreshAd;
    /**
     * While the cancel dialog exists, pushes each new pick-up distance and wait time into it so
     * its estimate stays current.
     */
    private OnPickUpRouteChangeListener pickUpRouteChangeListener = new OnPickUpRouteChangeListener() {
        @Override
        public void onRouteChanged(float distance, long waitTime) {
            if (cancelDialog != null) {
                cancelDialog.updateEstimate(distance, waitTime);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The handler and bizId are set before super.onCreate runs; bizId comes from the subclass.
        handler = new Handler();
        bizId = initMapFragment();
        super.onCreate(savedInstanceState);
        isCreated = true;
        // initialOrder stays null when the fragment has no arguments; the car icon step below
        // reads it without a null check.
        if (getArguments() != null) {
            initialOrder = (VipOrder) getArguments().getSerializable(ARG_ORDER_INFO);
        }

        adManager = new AdManager();

        // Opens the socket connection for the product code before any order update arrives.
        SocketUtils.connect(SocketUtils.Type.VIP, VipProduct.getCode());
        if (sosStatusListener == null) {
            sosStatusListener = new SosStatusManager.SosStatusListener() {
                @Override
                public void onSosStatusChanged(boolean triggered) {
                    if (BaseServiceFragment.this.tripItemAdapter != null && !CollectionUtil.isEmpty(BaseServiceFragment.this.tripItemAdapter.getItems())) {
                        refreshTripItems();
                        BaseServiceFragment.this.tripItemAdapter.notifyDataSetChanged();
                    }
                }
            };
        }
        SosStatusManager.register(sosStatusListener);

        // With no icon on the order, the car is requested from the presenter by driver number and
        // cost city; otherwise the order's icon is used directly.
        if (TextUtils.isEmpty(initialOrder.getCarIcon())) {
            orderPresenter.loadDriverCar(initialOrder.getDriverNo() + "", initialOrder.getCostCity());
        } else {
            carIcon = initialOrder.getCarIcon();
        }
        // The map is cleared and a fresh pick-up route manager is wired to both listeners;
        // onOrderUpdate creates one again later if it has been released.
        if (mapFragment != null) {
            mapFragment.clear(true);
            pickUpRoute = PickUpRouteManager.create(getContext(), mapFragment);
            pickUpRoute.setRouteActionListener(routeActionListener);
            pickUpRoute.setOnPickUpRouteChangeListener(pickUpRouteChangeListener);
        }
    }

    /**
     * Shows a guide bubble next to the grid when any trip item has type 4, the address-change item
     * handled in onTripItemClick, and the guide has not been marked as shown.
     */
    protected void updateSosVisibility(TripItem[] tripItems) {
        if (tripItems == null || tripItems.length == 0) {
            return;
        }
        boolean shouldShowSosEntry = false;
        for (TripItem item : tripItems) {
            if (item.getType() == 4) {
                shouldShowSosEntry = true;
                break;
            }
        }

        if (shouldShowSosEntry && !VipPreference.isGuideShown(_mActivity)) {
            showViews(sosEntryView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sosEntryView.getLayoutParams();
            // Places the bubble one column width in from the left, minus dp(10), so it points at
            // the grid's first column edge.
            layoutParams.leftMargin = tripItemGrid.getColumnWidth() - DensityUtil.dp(10);
            sosEntryView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hides the guide bubble and records that it was shown, so updateSosVisibility never shows it
     * again.
     */
    protected void requestSpecialTabDialogs() {
        hideViews(sosEntryView);
        VipPreference.setGuideShown(_mActivity);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        dispatchVisibility(true);
        // Re-syncs the trip when an ad load asked for it or the ad manager reports stale ads; the
        // flag is cleared only when there is an order to sync.
        if (needRefreshAd || adManager != null && adManager.needRefresh(adList)) {
            if (currentOrder != null) {
                orderPresenter.syncTrip(currentOrder, bizId);
                needRefreshAd = false;
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the route overlays and stops any driver call dispatching while the page is
        // covered.
        dispatchVisibility(false);
        DriverCallDispatcher.getInstance().stop();

        // Ends the status tracking started in onOrderUpdate; resetting to 0 makes the next order
        // update record the status again as a fresh entry.
        if (lastOrderStatus != 0) {
            lastOrderStatus = 0;
            PageTracker.track(this, "F181361", getBaseCustomMap());
        }
    }

    /**
     * Shows or hides the walking overlay, the pick-up route layer and the shared trip layer
     * together, each only when it exists.
     */
    private void dispatchVisibility(boolean visible) {
        if (routeOverlay != null) {
            routeOverlay.setVisible(visible);
        }

        if (pickUpRoute != null) {
            RouteLayer route = pickUpRoute.getRouteLayer();
            if (route != null) {
                route.setVisible(visible);
            }
        }
        // The trip layer is read from PickUpRouteManager statically, so it is toggled even when
        // this fragment has no pickUpRoute.
        TripLayer trip = PickUpRouteManager.getTripLayer();
        if (trip != null) {
            trip.setVisible(visible);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onTripItemClick(TripItem tripItem) {
        if (null == tripItem) {
            return;
        }
        switch (tripItem.getType()) {
            case 1:
                H5Launcher.open(tripItem.getContent(), false);
                if (isTravelling()) {
                    SendDataUtil.click("F181394", null, getBaseCustomMap());
                } else {
                    SendDataUtil.click("F181370", null, getBaseCustomMap());
                }
                break;
            case 2:
                // Shares the item's share info with a callback that carries the order's type,
                // number and status.
                ShareInfo shareInfo = tripItem.getShareInfo();
                ShareHelper.share(EventBusShareCallback.From.VIP, getActivity(), shareInfo.getTitle(), shareInfo.getLink(),
                        shareInfo.getDesc(), shareInfo.getImgUrl(), tripItem.getOtherInfo(),
                        new ShareTrackCallback(currentOrder.getOrderType(), currentOrder.getOrderNo(),
                                currentOrder.getOrderStatus()));
                SendDataUtil.click("F040025", null, getBaseCustomMap());
                break;
            case 3:
                showSosDialog();
                SendDataUtil.click("F040022", null, getBaseCustomMap());
                break;
            case 4:
                //修改地址
                AddAddress address = AddAddressBuilder.fromOrder(currentOrder);
                if (pickUpRoute != null) {

                    if (pickUpRoute.getCarLatLng() != null) {
                        CaocaoLatLng carLatLonPoint = pickUpRoute.getCarLatLng();
                        address.setCarLat(carLatLonPoint.getLat());
                        address.setCarLng(carLatLonPoint.getLng());
                    }
                    if (currentOrder.getOrderStatus() == 9) {
                        try {
                            // getWaitTime is cast to int minutes; any exception is printed and the
                            // minutes are left unset.
                            address.setArrivedMin((int) pickUpRoute.getWaitTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The route manager is released and dropped before leaving; the next full
                    // order update in onOrderUpdate builds a new one.
                    pickUpRoute.release();
                    pickUpRoute = null;
                }
                if (tripServiceInfo != null) {
                    // Trip minutes and distance come from the last onTripInfoUpdate; they stay
                    // unset when no trip info has arrived.
                    address.setTripMinute(tripServiceInfo.getMinute());
                    address.setTripDistance(tripServiceInfo.getDistance());
                }

                //清空专车订单未执行的路线和司机路线
                hasDispatched = false;
                // Clearing the walking overlay also resets the locate button to its plain,
                // unselected state.
                if (routeOverlay != null) {
                    routeOverlay.clear();
                    setLocating(false);
                    locateButton.setSelected(false);
                }
                CustomerAddressFragment addressFragment = CustomerAddressFragment.newInstance(address,
                        getString(R.string.customer_update_address), currentOrder, bizId);
                // Opens the address fragment with a bottom-up animation and waits for a result;
                // waitingAddressResult makes the next order update run the full rebuild path.
                extraTransaction().setCustomAnimations(R.anim.customer_anim_bottom_to_top, 0, 0,
                        R.anim.customer_anim_top_to_bottom).startForResult(addressFragment, 12291);
                waitingAddressResult = true;
                if (isTravelling()) {
                    SendDataUtil.click("F181406", null, getBaseCustomMap());
                    SendDataUtil.click("F181468", null, getBaseCustomMap());
                } else {
                    SendDataUtil.click("F181382", null, getBaseCustomMap());
                    SendDataUtil.click("F0302005", null, getBaseCustomMap());
                }

                break;
            case 5:
                H5Launcher.openUrl("");
                SendDataUtil.click("F040027", null, getBaseCustomMap());
                break;
            case 6:
                if (!TextUtils.isEmpty(tripItem.getContent())) {
                    H5Launcher.open(tripItem.getContent(), true);
                }
                break;
            case 7:
                AppLinkUtil.open(tripItem.getContent());
                SendDataUtil.click("F040028", null, getBaseCustomMap());
                break;
            case 8:
                SendDataUtil.click("F040029", null, getBaseCustomMap());
                H5Launcher.open(tripItem.getContent(), true);
                break;
            case 9:
                HashMap<String, String> dataMap = getBaseCustomMap();
                // The unread count is reported before it is reset, then the chat with the driver
                // opens with the order's number, status and type.
                dataMap.put("unreadAmount", "" + unreadMsgCount);
                SendDataUtil.click("F040020", null, dataMap);
                unreadMsgCount = 0;
                ImModuleRouter.openChat(getActivity(), "" + currentOrder.getDriverNo(), "" + currentOrder.getOrderNo(),
                        currentOrder.getOrderStatus(), currentOrder.getOrderType(), "0", 0, null, bizId + "");
                break;
            case 10:
                SendDataUtil.click("F040021", null, getBaseCustomMap());
                // The call helper is created lazily and reused for later calls.
                if (callHelper == null) {
                    callHelper = new CallHelper();
                }
                callHelper.call(getActivity(), bizId, currentOrder.getOrderNo() + "",
                        currentOrder.getDriverNo() + "", currentOrder.getDriverPhone());
                if (isTravelling()) {
                    SendDataUtil.click("F181392", null, getBaseCustomMap());
                } else {
                    SendDataUtil.click("F181368", null, getBaseCustomMap());
                }
                break;
            case 11:
                TripNavigator.open(getActivity(), bizId);
                break;
            // Route choice is refused with a toast when an order of a type other than 1 is in
            // status 1 or 2, or when the pick-up route layer is showing; otherwise the routes are
            // requested and the answer comes back in onSelectRouteResult.
            case 14:

                //不是接驾场景，点击预估无法进入
                if (currentOrder.getOrderType() != 1
                        && (currentOrder.getOrderStatus() == 1
                        || currentOrder.getOrderStatus() == 2)) {
                    ToastUtil.showMessage(_mActivity.getString(R.string.customer_route_nva_error));
                } else if (pickUpRoute != null && pickUpRoute.getRouteLayer() instanceof PickUpRouteLayer) {
                    ToastUtil.showMessage(_mActivity.getString(R.string.customer_route_nva_error));
                } else {
                    orderPresenter.requestRoutes(currentOrder.getOrderNo() + "");
                }
                PageTracker.track("F045109", null, getBaseCustomMap());
                break;
            case 15:
                // Builds the query for the web page: distance from the device to the order's last
                // midway point, the driver phone, and whether the order was placed for someone
                // else.
                Map<String, String> params = new HashMap<String, String>();

                LocationInfo loc = AppConfig.getLocation();
                if (loc != null && tripServiceInfo != null) {
                    CaocaoLatLng orderPoint = null;
                    JSONObject[] midPoints = tripServiceInfo.getMidPoints();
                    if (midPoints != null && midPoints.length > 0) {
                        // Only the last midway point is used, read from its "lt" and "lg" fields;
                        // with no midway points no distance is sent.
                        JSONObject midPoint = midPoints[midPoints.length - 1];
                        double lat = midPoint.getDoubleValue("lt");
                        double lng = midPoint.getDoubleValue("lg");
                        orderPoint = new CaocaoLatLng(lat, lng);
                    }
                    if (orderPoint != null) {
                        CaocaoLatLng currentPoint = new CaocaoLatLng(loc.getLat(), loc.getLng());
                        params.put("distance", "" + AddressUtil.distance(currentPoint, orderPoint));
                    }
                }
                params.put("driverPhone", currentOrder.getDriverPhone());
                User user = UserSession.getUser();
                if (user != null && !TextUtils.isEmpty(user.getPhone())) {
                    // callForOthers is "1" when the logged-in user's phone differs from the
                    // order's passenger phone, and the key is left out when there is no user or
                    // phone.
                    boolean callForOthers = !user.getPhone().equals(currentOrder.getWhoTel());
                    params.put("callForOthers", callForOthers ? "1" : "0");
                }
                H5Launcher.open(H5UrlBuilder.build("passenger-main/notTrip/index", params), true);
                PageTracker.track("F045119");
                break;
            case 16:
                H5Launcher.open(tripItem.getContent(), true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectRouteResult(boolean success, String msg) {
        // On success the route selection screen opens with the order's points, midway addresses
        // and status; the flag makes the next order update go through the full rebuild path.
        if (success) {
            start(SelectRouteFragment.newInstance(currentOrder.getOrderNo() + "", currentOrder.getOrderStartLt(),
                    currentOrder.getOrderStartLg(), currentOrder.getOrderEndLt(), currentOrder.getOrderEndLg()
                    , currentOrder.getOrderStatus(), currentOrder.getCostCity(), currentOrder.getCustomerMidwayDTOS(), bizId
                    , currentOrder.getOrderType()));
            waitingAddressResult = true;
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    public void onTripInfoUpdate(TripServiceInfo info, long time) {
        // Keeps the latest trip cost info for the address form and forwards it to the pick-up
        // route with its time.
        this.tripServiceInfo = info;
        if (pickUpRoute != null) {
            pickUpRoute.updateTripInfo(info, time);
        }
    }

    @Override
    public void onOrderUpdate(VipOrder order) {
        // Status tracking: when the status changes, the old status is closed with a tracking event
        // unless none was recorded, then the new one is tracked. For example, updates with status
        // 9 then 3 give one event for 9, then a close event and an event for 3.
        if (lastOrderStatus != order.getOrderStatus()) {
            if (lastOrderStatus != 0) {
                PageTracker.track(this, "F181361", getBaseCustomMap());
            }
            lastOrderStatus = order.getOrderStatus();
            PageTracker.track(this, "F181361");
        }
        // The home view and bottom info are refreshed on every update, even when the rest is
        // skipped below.
        homeView.refreshLayout();
        refreshBottomInfo();
        // While the SOS or cancel dialog is showing, the update changes nothing else, so the
        // dialog keeps working on the order it was opened with.
        if ((sosDialog != null && sosDialog.isShowing()) || (cancelDialog != null && cancelDialog.isShowing())) {
            return;
        }

        // A pending address or route result consumes the flag and falls through to the full
        // rebuild below.
        if (waitingAddressResult) {
            waitingAddressResult = false;
        } else if (this.currentOrder != null
                && this.currentOrder.getOrderStatus() == order.getOrderStatus()
                && this.currentOrder.getDriverNo() == order.getDriverNo()) {
            // 当前订单状态一致且司机一致时，更新当前订单
            if (this.currentOrder.getOrderStatus() == 2
                    || this.currentOrder.getOrderStatus() == 9
                    || this.currentOrder.getOrderStatus() == 12
                    || this.currentOrder.getOrderStatus() == 11) {
                // With the same status and driver, currentOrder is replaced only when a revoke
                // remind arrives in statuses 2, 9, 11 or 12, or when the order is carpool in
                // service or matching; in other cases the old object stays.
                if (!TextUtils.isEmpty(order.getRevokeRemind())) {
                    this.currentOrder = order;
                    showRevokeRemind();
                }
            }
            if (isCarpoolInService()) {
                this.currentOrder = order;
                showCarpoolStatusTips();
            } else if (isCarpoolMatching()) {
                this.currentOrder = order;
                showCarpoolSeats();
            }

            // The route manager always gets the new order, even when currentOrder was kept;
            // travelling orders rebind without forcing, others refresh the pick-up.
            if (pickUpRoute != null) {
                pickUpRoute.updateOrder(order);
                if (isTravelling()) {
                    orderPresenter.bindOrder(order, false);
                } else {
                    orderPresenter.refreshPickup(this.currentOrder);

                }
            }
            // A null message makes receiveIMMsg pull the unread count from the server.
            receiveIMMsg(null);
            return;
        }

        // Full rebuild path: the order is replaced, the driver card redrawn, and the route manager
        // recreated if address editing released it.
        this.currentOrder = order;
        showDriverInfo();
        if (pickUpRoute == null) {
            pickUpRoute = PickUpRouteManager.create(getContext(), mapFragment);
            pickUpRoute.setRouteActionListener(routeActionListener);
            pickUpRoute.setOnPickUpRouteChangeListener(pickUpRouteChangeListener);
        }
        pickUpRoute.updateOrder(this.currentOrder);
        pickUpRoute.updateCarIcon(carIcon);

        // Picks the screen state by status: waiting or arrived, travelling, or finished.
        switch (this.currentOrder.getOrderStatus()) {
            case 2:
            case 9:
            case 11:
            case 12:
                // Special orders in the waiting statuses are handed to DispatchHelper instead of
                // showing the wait state.
                if (OrderTypeHelper.isSpecial(currentOrder)) {
                    DispatchHelper.dispatch(this, bizId, currentOrder, true, false);
                    break;
                }
                showWaitDriverState();
                break;
            case 3:
            case 8:
                enterTripState();
                break;
            case 5:
            case 6:
            case 7:
                // For statuses 5, 6 and 7 the activity is finished at once when its map type is 2,
                // otherwise needFinish is set; the order is dispatched in both cases.
                if (getActivity() != null && ((ActivityMapProvider) getActivity()).getMapType() == 2) {
                    getActivity().finish();
                } else {
                    needFinish = true;
                }
                DispatchHelper.dispatch(this, bizId, currentOrder, true, false);
                break;
            default:
                break;
        }
        // After the state switch, the city order data is reloaded, the bottom layout is
        // re-measured and the trip is synced, whatever the status.
        orderPresenter.loadCityOrder(currentOrder.getCostCity(), currentOrder.getOrderNo() + "");
        bottomLayout.post(layoutUpdateRunnable);
        orderPresenter.syncTrip(currentOrder, bizId);
    }

    /**
     * The dialog is built once and reused, so the car and driver text shows the order as it was at
     * first use. With no color, the text holds only the brand and type.
     */
    public void showSosDialog() {
        // Example: color "White", brand "B" and type "T" give "White•BT"; with an empty color the
        // text is "BT".
        if (sosDialog == null) {
            String carInfo = currentOrder.getCarColor();
            if (!TextUtils.isEmpty(carInfo)) {
                carInfo += "•" + currentOrder.getCarBrand() + currentOrder.getCarType();
            } else {
                carInfo = currentOrder.getCarBrand() + currentOrder.getCarType();
            }
            String driverInfo = currentOrder.getDriverName() + " " + currentOrder.getCarNumber();
            sosDialog = new SosDialog(_mActivity, SOS_TYPE, bizId + "", currentOrder.getOrderNo() + "", currentOrder.getOrderType()
                    + "", currentOrder.getOrderStatus() + "", carInfo, driverInfo, new SosDialog.SosDialogListener() {
                @Override
                public void onSosCompleted() {
                    // The order is refreshed shortly after the SOS flow finishes through
                    // refreshOrderRunnable.
                    BaseServiceFragment.this.handler.postDelayed(BaseServiceFragment.this.refreshOrderRunnable, 300);
                }
            });
            // Only bizId 1 gives the dialog a status source.
            if (bizId == 1) {
                sosDialog.setStatusSource(SosRouter.route("support/queryTapeStatus/1.0"));
            }
        }

        // Showing and the click tracking happen only when the dialog is not already on screen, so
        // repeated taps do not stack dialogs or double-count clicks.
        if (!sosDialog.isShowing()) {
            sosDialog.show();

            if (isTravelling()) {
                SendDataUtil.click("F181393", null, getBaseCustomMap());
            } else {
                SendDataUtil.click("F181369", null, getBaseCustomMap());
            }
        }
    }

    /**
     * 进入等待司机或司机已到达
     */
    private void showWaitDriverState() {
        // Status 12 shows the arrived title, the other waiting statuses the wait-for-driver title;
        // the right button becomes cancel.
        titleView.setText(currentOrder.getOrderStatus() == 12 ? R.string.customer_service_driver_arrived
                : R.string.customer_service_wait_driver);
        //右上角是取消按钮
        rightView.setText(R.string.customer_service_cancel);
        showViews(rightView);
        hideViews(revokeRemindLayout, walkWarnLayout, carpoolInfoView);
        // The carpool status tip takes priority over the revoke remind, since both use the same
        // banner.
        if (isCarpoolInService()) {
            showCarpoolStatusTips();
        } else if (!TextUtils.isEmpty(currentOrder.getRevokeRemind())) {
            showRevokeRemind();
        }
        // Before arrival the walking info is hidden and the map is fitted to the route after 250
        // ms; in statuses 9 and 12 the walking info and pickup point warning are shown instead.
        if (currentOrder.getOrderStatus() != 9 && currentOrder.getOrderStatus() != 12) {
            hideViews(walkInfoView);
            //等待司机：自适应地图
            handler.postDelayed(fitMapRunnable, 250);
        } else {
            //司机已到达
            if (!TextUtils.isEmpty(currentOrder.getRecommendAboardName())) {
                String warnText = AppContext.context.getString(R.string.customer_service_walk_warn) + currentOrder.getRecommendAboardName();
                walkWarnText.setText(warnText);
                showViews(walkWarnLayout);
            } else {
                hideViews(walkWarnLayout);
            }
            showViews(walkInfoView);
            boolean nearPickup = orderPresenter.isPickupNear(currentOrder);
            // A walking route is requested only when no location warning was given yet, the
            // location accuracy is below 70 and the presenter says the passenger is not near the
            // pickup point.
            if (!locationWarned && AppConfig.getLocation() != null && AppConfig.getLocation().getAccuracy() < 70
                    && !nearPickup) {
                requestDriverRoute();
            }
            orderPresenter.refreshPickup(currentOrder);
        }
        // The red packet is checked through the presenter only while it has not been shown for
        // this order; otherwise the service flow opens directly.
        if (!VipPreference.isRedPackShown(currentOrder.getOrderNo() + "", 1)) {
            orderPresenter.checkEta(currentOrder, bizId + "");
        } else {
            openRedPackageFlow();
        }
    }


    public void fitMapToRoute() {
        //显示起终点和途经点
        ArrayList<CaocaoLatLng> latLngs = new ArrayList<>();
        // The start point is always included; the end point only when both its coordinates are
        // non-zero, and only the first midway point is added.
        latLngs.add(new CaocaoLatLng(currentOrder.getOrderStartLt(), currentOrder.getOrderStartLg()));
        if (currentOrder.getOrderEndLg() != 0 && currentOrder.getOrderEndLt() != 0) {
            latLngs.add(new CaocaoLatLng(currentOrder.getOrderEndLt(), currentOrder.getOrderEndLg()));
        }
        CaocaoLatLng middlePoint = getMidwayLatLng();
        if (middlePoint != null) {
            latLngs.add(middlePoint);
        }
        // A single point gets a fixed zoom of 15 centered on the start; two or three points are
        // framed by their bounds.
        if (latLngs.size() == 1) {
            mapFragment.animateTo(latLngs.get(0), 15f);
        } else {
            CaocaoLatLngBounds bounds = AddressUtil.boundsOf(latLngs);
            // The bounds keep dp(100) on the left and right, dp(150) on top, and the bottom
            // sheet's height plus dp(25) at the bottom so no point is hidden under it.
            CaocaoCameraUpdate cu = new ACameraUpdateFactory().newLatLngBoundsRect(bounds, DensityUtil.dp(100),
                    DensityUtil.dp(100), DensityUtil.dp(150), bottomLayout.getHeight() + DensityUtil.dp(25));
            mapFragment.getMap().animateCamera(cu);
        }
    }

    /**
     * Returns the first midway address as a point, or null when the order has no midway list or it
     * is empty.
     */
    private CaocaoLatLng getMidwayLatLng() {
        List<ServiceMidAddress> midAddressList = currentOrder.getCustomerMidwayDTOS();
        CaocaoLatLng middlePoint = null;
        if (midAddressList != null && midAddressList.size() > 0) {
            middlePoint = new CaocaoLatLng(midAddressList.get(0).getOrderLt(), midAddressList.get(0).getOrderLg());
        }
        return middlePoint;
    }

    public void requestDriverRoute() {
        if (AppConfig.getLocation() != null && currentOrder != null) {
            // The locate button is disabled and the spinner shown until onWalkRouteResult restores
            // them; nothing happens without a location fix or an order.
            locateButton.setEnabled(false);
            setLocating(true);
            CaocaoLatLng pickupPoint = new CaocaoLatLng(currentOrder.getOrderStartLt(),
                    currentOrder.getOrderStartLg());
            CaocaoLatLng currentPoint = new CaocaoLatLng(AppConfig.getLocation().getLat(),
                    AppConfig.getLocation().getLng());
            orderPresenter.requestWalkRoute(pickupPoint, currentPoint);
        }
    }

    private void enterTripState() {
        // Entering the trip stops polling, clears the walking route and red packet dialog, binds
        // the trip without forcing, hides the user's location and stops the travel service
        // manager.
        orderPresenter.stopPolling();
        titleView.setText("行程中");
        hideViews(rightView, revokeRemindLayout, walkWarnLayout, locateButton, carpoolInfoView);
        showCarpoolSeats();

        if (routeOverlay != null) {
            routeOverlay.clear();
        }
        if (redPackageDialog != null) {
            redPackageDialog.dismiss();
        }
        orderPresenter.bindOrder(currentOrder, false);
        mapFragment.setMyLocationEnable(false);
        SendDataUtil.show("F181384", null, getBaseCustomMap());
        TravelServiceManager.getInstance().stop();
    }


    /**
     * 显示接驾信息
     */
    private void showDriverInfo() {

        // The card shows the image of the first driver tag only; a null first tag or an empty list
        // leaves it null.
        List<DriverTag> tags = currentOrder.getDriverTags();
        String topTagText = null;
        if (tags != null && tags.size() > 0 && tags.get(0) != null) {
            topTagText = tags.get(0).getTagImg();
        }

        DriverInfo driverInfo = new DriverInfo(currentOrder.getDriverPhoto(),
                currentOrder.getDriverName(), currentOrder.getDriverEvaluateRate(), currentOrder.getCarNumber(),
                currentOrder.getCarColor(), currentOrder.getCarBrand(), currentOrder.getCarType(),
                currentOrder.getDriverTotalService(), currentOrder.getDriverPhone(), topTagText,
                currentOrder.getEnergyType(), currentOrder.getOrderStatus());

        DriverInfoView driverInfoView = new DriverInfoView();
        driverInfoView.show(getContext(), getView(), driverInfo);
        // The loading view's retry is wired here, so retries are possible only after a driver card
        // has been drawn.
        loadingView.setRetryListener(retryListener);
    }

    @Subscribe
    public void receiveIMMsg(EventBusIMMessage message) {
        // Nothing is done while the page is not on top; counts are then picked up from the server
        // on a later order update.
        boolean isTopPage = isSupportVisible();
        try {
            if (isTopPage) {
                // A message for this order with a count is applied directly; any other message,
                // including null, triggers a server pull for the driver's chat.
                if (message != null && !TextUtils.isEmpty(message.getUnreadCount()) && !TextUtils.isEmpty(message.getOrderNo())
                        && Long.parseLong(message.getOrderNo()) == currentOrder.getOrderNo()) {

                    String countStr = message.getUnreadCount();
                    if (!TextUtils.isEmpty(countStr)) {
                        long count = Long.parseLong(countStr);
                        onUnreadCountChanged(count);
                    }
                } else {
                    requestUnreadCount(currentOrder.getDriverNo() + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取未读消息数
     */
    private void requestUnreadCount(String driverId) {
        // Chat type 2 is sent to the IM API with the driver id; the answer arrives asynchronously
        // in onSuccessSend.
        int chatType = 2;
        UxImApi.sendPullRedCountMessage(driverId, chatType, new MessageSendCallBack() {
            @Override
            public void onSuccessSend(String respMsg, String msgId, byte type) {
                // The response content's count is parsed as a long; an empty count or a parse
                // error leaves the count unchanged.
                MessageCountResponse response = JsonConverter.fromJson(respMsg, MessageCountResponse.class);
                if (response != null && response.getContent() != null) {
                    try {
                        String countStr = response.getContent().getCount();
                        if (!TextUtils.isEmpty(countStr)) {
                            long count = Long.parseLong(countStr);
                            onUnreadCountChanged(count);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Send failures are ignored, so unreadMsgCount keeps its last value.
            @Override
            public void onFailureSend(int errorCode, String errorMsg, String msgId, byte type) {
            }
        });

    }

    private void onUnreadCountChanged(final long count) {
        // The count is stored even when the grid has no items, but the chat item and layouts are
        // refreshed only when the item list exists.
        unreadMsgCount = count;
        List<TripItem> tripItems = getTripItems();
        if (tripItems != null) {
            for (TripItem item : tripItems) {
                // Only the first item of type 9, the chat item, gets the count.
                if (item.getType() == 9) {
                    item.setUnReadMsg(count);
                    break;
                }
            }

            if (tripItemAdapter != null && tripItems != null && tripItems.size() > 0) {
                refreshTripItems();
                tripItemAdapter.notifyDataSetChanged();
            }
            if (homeView != null) {
                homeView.refreshLayout();
            }
            refreshBottomInfo();
        }
    }

    /**
     * Sets the SOS item's animation from the current SOS process state, then refreshes the home
     * view and the bottom info.
     */
    public void refreshTripItems() {
        List<TripItem> tripItems = getTripItems();
        if (!CollectionUtil.isEmpty(tripItems)) {
            for (TripItem item : tripItems) {
                // Only the first item of type 3, the SOS item, is updated.
                if (item.getType() == 3) {
                    item.setStartAnim(isSosProcessing());
                    break;
                }
            }
        }
        if (homeView != null) {
            homeView.refreshLayout();
        }
        refreshBottomInfo();
    }

    protected List<TripItem> getTripItems() {
        return tripItemAdapter != null ? tripItemAdapter.getItems() : null;
    }

    private boolean isSosProcessing() {
        boolean inProcess = false;
        try {
            // Asks the routed SOS status service for its data; "1" under "isSosProcess" means in
            // progress, and any failure, including a missing service, counts as not in progress.
            UXService sosService = (UXService) RouteBuilder.getService("/security/service/sosStatus");
            Map maps = sosService.call((Map) null).getData();
            inProcess = "1".equals(maps.get("isSosProcess"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inProcess;
    }

    /**
     * 显示拼车座位数信息
     */
    public void showCarpoolSeats() {
        // Only matching carpool orders, status 3 or 8, change the seat view.
        if (isCarpoolMatching()) {
            List<CarpoolOrderInfo> orderInfo = currentOrder.getCarPoolSimpleInfoList();
            // With no matched orders yet, an animated waiting GIF and the confirming text are
            // shown in place of the seat icon.
            if (orderInfo == null || orderInfo.size() == 0) {
                showViews(carpoolInfoView, carpoolLoadingView);
                hideViews(carpoolSeatIcon);
                seatCountText.setText(getString(R.string.customer_confirm_service_info));
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.customer_carpool_loading);
                    gifDrawable.a(200);
                    carpoolLoadingView.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                showViews(carpoolInfoView, carpoolSeatIcon);
                hideViews(carpoolLoadingView);
                // Seats are summed over all matched orders: orders with 1 and 2 seats give 3 in
                // the formatted text.
                int seatCounts = countSeats(orderInfo);
                String countText = MessageFormat.format(getString(R.string.customer_carpool_service_seat_counts), seatCounts);
                seatCountText.setText(countText);
            }
        }
    }

    private int countSeats(List<CarpoolOrderInfo> orderInfo) {
        int seatCounts = 0;
        if (orderInfo != null) {
            for (CarpoolOrderInfo order : orderInfo) {
                seatCounts += order.getSeatCounts();
            }
        }
        return seatCounts;
    }

    public boolean isCarpoolMatching() {
        // A carpool order counts as matching while it is in status 3 or 8, the same statuses
        // isTravelling treats as travelling.
        return isCarpool() && (currentOrder.getOrderStatus() == 3 || currentOrder.getOrderStatus() == 8);
    }

    /**
     * 显示撤销支付提示
     */
    public void showRevokeRemind() {
        String remindMessage = currentOrder.getRevokeRemind();
        // The "{time}" placeholder is replaced only when a pay time is given; for example a pay
        // time of "10" turns "{time}" into "10".
        if (!TextUtils.isEmpty(currentOrder.getRevokePayTime())) {
            remindMessage = remindMessage.replace("{time}", currentOrder.getRevokePayTime());
        }
        remindText.setText(remindMessage);
        showViews(revokeRemindLayout);
    }

    /**
     * 显示拼车状态提示
     */
    public void showCarpoolStatusTips() {
        // Uses the same banner as the revoke remind, so the last one shown wins.
        if (isCarpoolInService()) {
            remindText.setText(currentOrder.getCarPoolOrderStatusTips());
            showViews(revokeRemindLayout);
        }
    }

    public boolean isCarpoolInService() {
        // A carpool order is in service in status 9.
        return isCarpool() && currentOrder.getOrderStatus() == 9;
    }

    /**
     * 是否拼车单
     */
    public boolean isCarpool() {
        // Group type 2 marks carpool; with no current order the answer is false.
        return currentOrder != null && currentOrder.getGroupType() == 2;
    }

    @Override
    public void onWalkRouteResult(CaocaoWalkRoutePath routePath, CaocaoLatLng pickupPoint, CaocaoLatLng
            currentPoint) {
        // Results that arrive while the page is hidden are dropped, including the reset of the
        // locate button.
        if (isSupportVisible()) {
            // The button returns to a selected, enabled state after 1375 ms, while the spinner
            // keeps running until then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLocating(false);
                    locateButton.setSelected(true);
                    locateButton.setEnabled(true);

                }
            }, 1375);
            // The route is drawn only in statuses 9 and 12; the old overlay is cleared first so
            // only one walking route is shown.
            if (currentOrder.getOrderStatus() == 9
                    || currentOrder.getOrderStatus() == 12) {
                if (routeOverlay != null) {
                    routeOverlay.clear();
                }
                // Without a planned path a straight route between the pickup point and the current
                // point is drawn.
                if (routePath == null) {
                    //接驾服务步行路线规划出错，直接使用简单路线
                    routeOverlay = new RouteOverlay(AppContext.context, null, mapFragment.getMap());
                    routeOverlay.drawRoute(pickupPoint, currentPoint);
                } else {
                    List<CaocaoWalkStep> steps = routePath.getSteps();
                    routeOverlay = new RouteOverlay(AppContext.context, steps, mapFragment.getMap());
                    routeOverlay.drawRoute();
                }
                SendDataUtil.show("F030502", null, getBaseCustomMap());
            }
        }
    }

    @Override
    public void setLocating(boolean locating) {
        // locatingIcon must hold an AnimationDrawable, or this cast throws; the icon and the
        // button swap visibility.
        AnimationDrawable drawable = (AnimationDrawable) locatingIcon.getDrawable();
        if (locating) {
            showViews(locatingIcon);
            hideViews(locateButton);
            drawable.start();
        } else {
            showViews(locateButton);
            hideViews(locatingIcon);
            drawable.stop();
        }
    }

    @Override
    public void onCarIconChanged(String iconUrl) {
        // The icon URL is stored even when empty, but the map marker is only changed for a
        // non-empty URL with a live route manager.
        carIcon = iconUrl;
        if (!TextUtils.isEmpty(iconUrl) && pickUpRoute != null) {
            pickUpRoute.updateCarIcon(iconUrl);
        }
    }

    @Override
    public void setMapLogoMargin(int bottomMargin) {
        // The logo margin is set only when the map and its UI settings exist.
        if (mapFragment.getMap() != null && mapFragment.getMap().getUiSettings() != null) {
            mapFragment.getMap().getUiSettings().setLogoBottomMargin(bottomMargin);
        }
    }

    @Override
    public <E extends AdInfo> void showAds(List<E> ads, final String positionCode) {
        homeView.refreshLayout();
        refreshBottomInfo();
        // adList becomes the same list object as ads, through an unchecked cast.
        adList = (List<AdInfo>) (List) ads;
        adContainer.removeAllViews();
        if (adManager != null) {
            adManager.clearAds();
        }
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        // With no ads the container is hidden and its height set to 0, so layoutUpdateRunnable
        // uses the no-ad margin.
        if (CollectionUtil.isEmpty(adList)) {
            hideViews(adContainer);
            //set height to zero
            adContainer.measure(0, 0);
            if (layoutParams != null) {
                layoutParams.height = 0;
            }
            bottomLayout.post(layoutUpdateRunnable);
        } else {
            // Each ad is as wide as the screen minus dp(16) and 0.362 times as tall, truncated: a
            // width of 1000 gives a height of 362.
            int viewWidth = DeviceUtil.getWidth() - DensityUtil.dp(16);//计算view的宽度
            int normalHeight = (int) (viewWidth * 0.362);
            int adCount = 0;
            int displaySeconds = 0;
            for (int i = 0; i < ads.size(); i++) {
                boolean bindAdSuccess = bindAdView(ads.get(i), viewWidth, normalHeight, positionCode);
                // displaySeconds ends up holding the value of the last ad in the list.
                displaySeconds = ads.get(i).getDisplaySeconds();
                if (bindAdSuccess) {
                    adCount++;
                }
            }
            if (adManager != null) {
                adManager.setAds(adList, isTravelling());
            }
            // The offsets are zeroed before the layout callback is set, so the height below uses
            // whatever the callback has stored by then, or zero.
            adTopOffset = 0;
            adBottomOffset = 0;
            if (adManager != null) {
                adManager.setLayoutCallback(adList, new AdManager.AdLayoutCallback() {
                    @Override
                    public void onLayoutChanged(int topOffset, int bottomOffset) {
                        adTopOffset = topOffset;
                        adBottomOffset = bottomOffset;
                    }
                });
            }

            showViews(adContainer);
            // Each bound ad adds its height plus dp(8), then the top offset and dp(8) per bottom
            // offset: two ads of 362 with dp(8) of 16 and no offsets give 756.
            int adContainerHeight = adCount * (normalHeight + DensityUtil.dp(8))
                    + adTopOffset + DensityUtil.dp(8) * adBottomOffset;
            adContainer.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(adContainerHeight, View.MeasureSpec.EXACTLY));
            if (layoutParams != null) {
                layoutParams.height = adContainerHeight;
            }
            // If no ad bound and there are no offsets the height is 0, so the container is
            // emptied, hidden and adList cleared for the layout pass.
            if (adContainerHeight == 0) {
                adContainer.removeAllViews();
                hideViews(adContainer);
                adList.clear();
            }
            bottomLayout.post(layoutUpdateRunnable);

            // Ads with a display time shift the home view once per phase: the before-trip and
            // travelling flags each allow one shift.
            if (displaySeconds != 0) {
                if (!isTravelling()) {
                    if (hasShownAd) {
                        return;
                    }
                    hasShownAd = true;
                }
                if (isTravelling()) {
                    if (hasShownTripAd) {
                        return;
                    }
                    hasShownTripAd = true;
                }

                // Both are posted from the same moment, so with 5 display seconds the shift runs
                // after 250 ms and the reset after 5000 ms.
                handler.postDelayed(homeShiftRunnable, 250);
                handler.postDelayed(homeResetRunnable, displaySeconds * 1000);
            }

        }
    }

    /**
     * 是否行程中
     */
    @Override
    public boolean isTravelling() {
        // Statuses 3 and 8 count as travelling; this decides tracking events, ad click handling
        // and chat or route behaviour across the screen.
        return currentOrder.getOrderStatus() == 3
                || currentOrder.getOrderStatus() == 8;
    }

    @Override
    public void showRedPackage(RedPackage redPackage, AdInfo adInfo) {
        // An already shown packet, a null packet or one without material goes straight to the
        // service flow instead of the dialog.
        if (VipPreference.isRedPackShown(currentOrder.getOrderNo() + "", 1)
                || redPackage == null || TextUtils.isEmpty(redPackage.getMaterialUrl())) {
            openRedPackageFlow();
            return;
        }
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (redPackageDialog == null || !redPackageDialog.isShowing()) {
            redPackageDialog = new RedPackageDialog(getActivity());
            redPackageDialog.setType(1).setOrderType(currentOrder.getOrderType())
                    .setOrderNo(currentOrder.getOrderNo() + "")
                    .setActivityId(redPackage.getActivityId() + "").setBizId(bizId)
                    .setRedPackage(redPackage)
                    .setAdInfo(adInfo).setPosition("115");
            redPackageDialog.show();
        }
    }

    public void openRedPackageFlow() {
        TravelServiceManager.getInstance().show(getActivity());
    }

    /**
     * Binds one ad into the container and sends its show event; returns whether the ad manager
     * bound it, and false on any exception, so failed ads are not counted in the container height.
     */
    public boolean bindAdView(final AdInfo info, int width, int height, final String positionCode) {
        boolean hasAd = false;
        try {
            // The city falls back to "0000" when there is no current order.
            final String cityCode = currentOrder != null ? currentOrder.getCostCity() : "0000";
            hasAd = adManager.bindAd(adContainer, info, height, width, cityCode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While travelling, clicks on extended ads go to onAdClick; other clicks open
                    // the link and send the click event here.
                    if (isTravelling() && info instanceof AdExtInfo) {
                        onAdClick((AdExtInfo) info, positionCode);
                        return;
                    }
                    AppLinkUtil.open(info.getLinkUrl());
                    HashMap<String, String> dataMap = getBaseCustomMap();
                    dataMap.put("BizId", String.valueOf(bizId));
                    dataMap.put("advertisement", info.getPositionId() + "");
                    dataMap.put("city", info.getCityCode());
                    dataMap.put("positionId", info.getPositionId() + "");
                    dataMap.put("positionCode", positionCode);
                    dataMap.put("campaignsId", info.getCampaignsId() + "");
                    dataMap.put("real_time", true + "");
                    SendDataUtil.click(isTravelling() ? "F181472" : "F181466", null, dataMap);
                }
            }, new AdManager.AdLoadCallback() {
                @Override
                public void onAdLoaded(boolean hasTripAd) {
                    // A loaded trip ad triggers an immediate trip sync when the page is visible;
                    // otherwise needRefreshAd stays set for onSupportVisible.
                    needRefreshAd = true;
                    if (hasTripAd && currentOrder != null && isSupportVisible()) {
                        orderPresenter.syncTrip(currentOrder, bizId);
                        needRefreshAd = false;
                    }
                }
            });
            // The show event is sent for every ad this method processes, even when bindAd returned
            // false.
            HashMap<String, String> dataMap = getBaseCustomMap();
            dataMap.put("BizId", String.valueOf(bizId));
            dataMap.put("advertisement", info.getPositionId() + "");
            dataMap.put("city", info.getCityCode());
            dataMap.put("positionId", info.getPositionId() + "");
            dataMap.put("positionCode", positionCode);
            dataMap.put("campaignsId", info.getCampaignsId() + "");
            dataMap.put("real_time", true + "");
            SendDataUtil.show(isTravelling() ? "F181386" : "F181465", null, dataMap);
        } catch (Exception e) {
            e.printStackTrace();
            hasAd = false;
        }
        return hasAd;
    }

    protected void onAdClick(AdExtInfo info, String positionCode) {
        String linkUrl = info.getLinkUrl();
        // The ad's extra info is parsed from JSON; the click does nothing when the link is empty,
        // the extra info is missing or there is no order.
        AdPacketExtInfo extInfo = JSONObject.parseObject(info.getExtInfo(), AdPacketExtInfo.class);
        if (TextUtils.isEmpty(linkUrl) || extInfo == null || currentOrder == null) {
            return;
        }
        // Advert type 1 treats the link as a router path and calls the routed service with the
        // packet, its location, the activity and the order details; other types open the link.
        if (extInfo.getAdvertType() == 1) {
            Object activityService = RouteBuilder.getService(linkUrl);
            if (activityService instanceof UXService) {
                extInfo.setActivityId(currentOrder.getActivityId() + "");
                RedLocation redLocation = JSONObject.parseObject(currentOrder.getLocationDistrict(), RedLocation.class);
                Map<Object, Object> params = new HashMap<>();
                params.put("packetInfo", extInfo);
                params.put("packetLocation", redLocation);
                params.put("activity", _mActivity);
                params.put("orderNo", currentOrder.getOrderNo() + "");
                params.put("biz", initMapFragment() + "");
                // The "biz" value is read from initMapFragment again rather than from the bizId
                // field.
                params.put("cityCode", currentOrder.getCostCity());
                ((UXService) activityService).call(params);
            }
        } else {
            AppLinkUtil.open(linkUrl);
        }
        HashMap<String, String> dataMap = getBaseCustomMap();
        dataMap.put("BizId", String.valueOf(bizId));
        dataMap.put("advertisement", info.getPositionId() + "");
        dataMap.put("city", info.getCityCode());
        dataMap.put("positionId", info.getPositionId() + "");
        dataMap.put("positionCode", positionCode);
        dataMap.put("campaignsId", info.getCampaignsId() + "");
        dataMap.put("activityID", currentOrder.getActivityId() + "");
        dataMap.put("skipType", "" + extInfo.getActionCode());
        dataMap.put("real_time", true + "");
        SendDataUtil.click(isTravelling() ? "F181472" : "F181466", null, dataMap);
    }

    @Override
    public boolean onBackPressedSupport() {
        finishService();
        return true;
    }

    @Subscribe
    public void showUpdateAddressSuccess(UpdateSuccessEventBus eventBus) {
        // A new confirmation is shown only when none is on screen and the fragment is attached.
        if (updateSuccessDialog == null || !updateSuccessDialog.isShowing()) {
            if (getActivity() == null) {
                return;
            }
            updateSuccessDialog = DialogUtil.showSingle(getActivity(),
                    AppContext.context.getString(R.string.customer_update_success_info),
                    AppContext.context.getString(R.string.customer_i_know), null);
        }
    }


    @Override
    public void onOrderCancelled(String param) {
        // The cancel payload is JSON; the page closes only for this order and when the client type
        // is not "2".
        JSONObject jsonObject = JSONObject.parseObject(param);
        String clientType = jsonObject.getString("clientType");
        String orderNo = jsonObject.getString("orderNo");
        boolean isThisOrder = currentOrder != null && (currentOrder.getOrderNo() + "").equals(orderNo);
        if (!"2".equals(clientType) && isThisOrder) {
            popSelf();
        }
    }

    public void finishService() {
        // Map type 2 finishes the activity; otherwise the fragment pops itself only when it is on
        // top, and nothing happens if neither holds. ServiceBack is posted in both closing cases.
        if (getActivity() != null && ((ActivityMapProvider) getActivity()).getMapType() == 2) {
            getActivity().finish();
            EventBus.getDefault().post(new ServiceBack());
        } else if (getTopFragment() == this) {
            popSelf();
            EventBus.getDefault().post(new ServiceBack());
        }
    }

    /**
     * Implemented by subclasses; its result becomes bizId in onCreate and the "biz" value in
     * onAdClick.
     */
    protected abstract int initMapFragment();


    /**
     * Starts from the shared tracking map and adds the order number, type and status when there is
     * a current order.
     */
    public HashMap<String, String> getBaseCustomMap() {
        HashMap<String, String> map = SendDataUtil.getCustomMap();
        if (currentOrder != null) {
            map.put("order", currentOrder.getOrderNo() + "");
            map.put("order_type", currentOrder.getOrderType() + "");
            map.put("order_status", currentOrder.getOrderStatus() + "");
        }
        return map;
    }

    private HashMap<String, String> buildAdTrackMap(AdInfo adInfo, String positionCode) {
        HashMap<String, String> dataMap = new HashMap<>();
        if (currentOrder != null) {
            dataMap.put("order", currentOrder.getOrderNo() + "");
            dataMap.put("order_type", currentOrder.getOrderType() + "");
        }
        dataMap.put("BizId", String.valueOf(bizId));
        dataMap.put("advertisement", adInfo.getPositionId() + "");
        dataMap.put("city", adInfo.getCityCode());
        dataMap.put("positionId", adInfo.getPositionId() + "");
        dataMap.put("positionCode", positionCode);
        dataMap.put("campaignsId", adInfo.getCampaignsId() + "");
        return dataMap;
    }

    @Subscribe
    public void closePage(EventBusClosePage closePage) {
        if (isSupportVisible()) {
            finishService();
        } else {
            needFinish = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static instance allows newInstance to build a new screen.
        instance = null;
        if (updateSuccessDialog != null) {
            updateSuccessDialog.dismiss();
        }
        if (redPackageDialog != null) {
            redPackageDialog.dismiss();
        }
        if (sosStatusListener != null) {
            SosStatusManager.unregister(sosStatusListener);
        }
        ServiceState.clear();
        if (callHelper != null) {
            callHelper.release();
        }
        DriverCallDispatcher.getInstance().stop();
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        if (adManager != null) {
            adManager.release();
        }
        if (handler != null) {
            // Removing all handler callbacks cancels pending order refreshes, map fitting, home
            // shift and reset, and the locate button reset.
            handler.removeCallbacksAndMessages(null);
        }
        if (pickUpRoute != null) {
            pickUpRoute.release();
            pickUpRoute = null;
        }
        TravelServiceManager.getInstance().stop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the static instance here lets newInstance build a fresh screen even when this
        // one is only being saved.
        instance = null;
    }

    protected void showCancelDialog() {
        // The dialog is built only when none is showing; distance and wait time start at 0 when
        // there is no route manager and are later updated by pickUpRouteChangeListener.
        if (cancelDialog == null || !cancelDialog.isShowing()) {
            float distance = 0;
            long waitTime = 0;
            if (pickUpRoute != null) {
                distance = pickUpRoute.getDistance();
                waitTime = pickUpRoute.getWaitTime();
            }
            CancelRequest cancelRequest = new CancelRequest();
            cancelRequest.setOrderNo(currentOrder.getOrderNo() + "");
            cancelRequest.setOrderType(currentOrder.getOrderType());
            cancelRequest.setDriverNo(currentOrder.getDriverNo() + "");
            cancelRequest.setBizId(bizId);
            cancelRequest.setOrderStatus(currentOrder.getOrderStatus());
            cancelRequest.setWaitTime(waitTime);
            cancelRequest.setDistance(distance);
            cancelRequest.setGroupType(currentOrder.getGroupType());
            cancelDialog = new CancelDialog(_mActivity, cancelRequest, this);
            // Dismissing the dialog, for any reason, reloads the order so the screen reflects
            // whether it was cancelled.
            cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (orderPresenter != null) {
                        orderPresenter.refreshOrder(currentOrder.getOrderNo());
                    }
                }
            });
            cancelDialog.show();

        }
    }

    @Override
    public void onOrderTimeout() {
        if (currentOrder != null) {
            // The timed-out order is marked with status 4 locally and the page flagged to close.
            currentOrder.setOrderStatus(4);
        }
        needFinish = true;
    }

    /**
     * Re-applies the bottom info view's own layout params to make it lay out again; it runs only
     * when adContainer exists, and any error is printed and ignored.
     */
    private void refreshBottomInfo() {
        try {
            View refreshView;
            if (adContainer != null) {
                refreshView = findView(R.id.rl_bottom_info);
                refreshView.setLayoutParams(refreshView.getLayoutParams());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
