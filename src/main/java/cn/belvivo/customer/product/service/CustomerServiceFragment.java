/*
 * Runs the passenger's in-service page for a ride order, from dispatch and pickup through the trip
 * until the order ends or the page exits. Each order refresh enters refreshOrderInfo, which
 * compares the UI status with lastOrderStatus and, on a change, rebuilds the service bar, menus,
 * notices, safety view and map state. The map manager is built once the map has loaded, and its
 * overlays follow the real order status. On every mapManager.update() it reads driverLocation,
 * waitInfo, tripServiceInfo and dispatchLocation back through the provider callbacks. TCP pushes
 * and EventBus events feed the same loop by calling requestOrderStatus, which is held back while
 * certain dialogs are showing. The fragment registers with EventBus and the TCP dispatcher in
 * onCreate and unregisters from both in onDestroy, where it also dismisses every dialog it tracks.
 */
package cn.belvivo.customer.product.service;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.log.LogUtil;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerSelectRouteManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.nfn.contact.ContactPresenter;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.sctx.BehaviorBuilder;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.SctxOrderInfo;
import belvivo.sdk.sctx.behavior.OverlayFactory;
import belvivo.sdk.sctx.listener.BehaviorEventListener;
import belvivo.sdk.sctx.listener.OrderInfoProvider;
import belvivo.sdk.sctx.listener.OrderStatusMismatchListener;
import belvivo.sdk.sctx.listener.RouteCallback;
import belvivo.sdk.sctx.driver.TimeAndMileageListener;
import belvivo.sdk.sctx.driver.UnitConverter;
import belvivo.sdk.sctx.infowindow2.CallCarInfoWindow;
import belvivo.sdk.track.TrackUtil;

import cn.belvivo.b.map.MapDistanceUtil;
import cn.belvivo.vip.address.OrderAddressMapper;
import cn.belvivo.vip.carpool.CarpoolOrderDialog;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.audiorecord.RecordAuthHelper;
import cn.belvivo.common.audiorecord.RecordPermissionDialog;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.eventbus.RefreshInterfaceDTO;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.address.AddressFragment;
import cn.belvivo.common.travel.certification.CertificationDialogManager;
import cn.belvivo.common.popup.redpacket.RedPacketHelper;
import cn.belvivo.common.popup.redpacket.RedPacketListener;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.prefs.TravelPrefs;
import cn.belvivo.common.order.base.DialogManager;
import cn.belvivo.common.route.guide.CountdownPopDialog;
import cn.belvivo.common.order.base.wait.BaseCustomerServiceFragment;
import cn.belvivo.common.order.base.wait.route.WalkRouteLayer;
import cn.belvivo.common.push.permission.PushPermissionDialog;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.component.selectroute.SelectRouteFragment;
import cn.belvivo.common.travel.model.AdExtInfo;
import cn.belvivo.common.travel.model.CloseCommonRoute;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.DriverAndCarInfo;
import cn.belvivo.common.travel.model.EventBusClosePage;
import cn.belvivo.common.travel.model.RedPackage;
import cn.belvivo.common.travel.model.RedPacketCarInfo;
import cn.belvivo.common.travel.model.ServiceCommonNoticeInfo;
import cn.belvivo.common.travel.model.ServiceNewUserInfo;
import cn.belvivo.common.travel.model.ShareInfo;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.order.CarpoolRoutePlan;
import cn.belvivo.common.travel.model.order.OrderLocationInfo;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.model.ui.UserMarketingTaskInfo;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.PickUpFareAdjuster;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.util.VipNotifier;
import cn.belvivo.common.travel.widget.common.DriverView;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuDialogShowListener;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.service.ServiceBarView;
import cn.belvivo.common.travel.widget.service.ServiceCardInfoView;
import cn.belvivo.common.travel.widget.service.adbanner.CustomerServiceAdBannerView;
import cn.belvivo.common.travel.widget.service.card.ServiceDescribeView;
import cn.belvivo.common.travel.widget.service.card.ServiceReassignView;
import cn.belvivo.common.travel.widget.service.card.ServiceRightMenuView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.customer.cancel.dialog.CancelConfirmDialog;
import cn.belvivo.customer.cancel.dialog.CancelOrderParams;
import cn.belvivo.customer.cancel.dialog.CancelResultCallback;
import cn.belvivo.customer.dispatch.DispatchNavigator;
import cn.belvivo.customer.model.CallOrderResult;
import cn.belvivo.customer.model.CarpoolServiceOrder;
import cn.belvivo.customer.model.WaitInfo;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.ui.ServiceOrder;
import cn.belvivo.customer.product.service.dialog.ChangeDriverDialog;
import cn.belvivo.customer.product.service.dialog.CountdownTipsDialog;
import cn.belvivo.customer.product.service.dialog.ServiceImageDialog;
import cn.belvivo.customer.product.service.dialog.ServiceNoticeDialog;
import cn.belvivo.customer.product.service.dialog.SpecialCarDialog;
import cn.belvivo.customer.product.service.route.CarpoolRouteOverlay;
import cn.belvivo.customer.product.service.route.DriverTrailOverlay;
import cn.belvivo.customer.product.service.route.NavigationLineCamera;
import cn.belvivo.customer.product.service.route.PassengerRouteOverlay;
import cn.belvivo.customer.product.service.track.OrderTrackReporter;
import cn.belvivo.customer.util.OrderStateUtil;
import cn.belvivo.customer.utils.HomeLocateTracker;
import cn.belvivo.customer.util.UrlUtil;
import cn.belvivo.vip.DTO.TripServiceInfo;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the route and carpool provider interfaces so the overlays it adds to the map can call
 * back for the relay point, the waiting state and the carpool route plans.
 */
@Route(path = "/special/servicePage")
public class CustomerServiceFragment
    extends BaseCustomerServiceFragment<ServiceOrder, JourneyServicePresenter> implements ServiceView,
    OnMenuItemClickListener<DriverMenuInfo>,
    PassengerRouteOverlay.RouteLocationProvider,
    CarpoolRouteOverlay.CarpoolRouteProvider {

  private static final String TAG = "CustomerServiceFragment";
  private CancelConfirmDialog cancelDialog;
  private Dialog redPacketDialog;
  private Dialog driverMenuDialog;
  private ContactPresenter callManager;
  private WaitInfo waitInfo;
  private SctxManager mapManager;
  private Dialog safeCenterDialog;
  private ServiceImageDialog airConditionDialog;
  private ServiceNoticeDialog touchPointDialog;
  private SpecialCarDialog specialCarDialog;
  private CountdownTipsDialog dispatchDialog;
  private RedPacketHelper redPacketManager;

  private OrderTrackReporter serviceTracker;
  private ChangeDriverDialog orderDialog;

  /**
   * Set to true by refreshOrder and never reset here. Once true, it stops the passenger-route
   * overlay, the reassign dialog and the change-driver action.
   */
  private boolean orderShown;
  /**
   * Cached by the map's unit converter on every distance conversion and passed to the cancel
   * dialog. It stays null until the first conversion.
   */
  private Float pickUpDistance;
  /**
   * Cached by the map's unit converter on every time conversion. The cancel dialog divides it by
   * 60 to get minutes, and it stays null until the first conversion.
   */
  private Long pickUpSeconds;
  /**
   * Latest driver position, taken from location polling or from the last point of the trip
   * service. The map provider, the address-change menu and the not-in-trip page read it, and each
   * checks for null.
   */
  private CaocaoLatLng driverLocation;
  /**
   * Last position pushed to the map in walk mode. New fixes within 20 m of it are ignored.
   */
  private CaocaoLatLng lastPassengerLocation;

  /**
   * Relay point from onRelayPointLoaded, exposed through getRelayPoint. It is null until the first
   * load.
   */
  private CaocaoLatLng dispatchLocation;
  private CountdownPopDialog car60Dialog;
  private TripServiceInfo tripServiceInfo;
  /**
   * Elapsed-realtime stamps for the duration reports. Each one is reset to 0 after it is reported,
   * and trackDuration skips zero stamps, so each duration is sent at most once per stamp.
   */
  private long createTime, resumeTime, visibleTime;
  /**
   * The first ad load after creation reports time since resume; later loads report time since the
   * fragment became visible.
   */
  private boolean adQueried;
  /**
   * Elapsed-realtime stamp of the last handled status-mismatch callback, used to throttle status
   * requests. 0 means none has been handled yet.
   */
  private long lastRequestTime;
  private UXLocation currentLocation;
  /**
   * Bit set that lets each once-only event fire one time per UI status. Bit 2 is service shown,
   * bit 4 is arrival and bit 8 is route start, and the whole set is cleared to 0 whenever the UI
   * status changes.
   */
  private int trackFlags;
  /**
   * Delay before the driver's location may be shown. null keeps the location hidden, and a value
   * of 0 or less allows it while the real status is 2.
   */
  private Long displayDriverLocationSeconds;
  private CountDownTimer locationCountDownTimer;
  private List<DriverMenuInfo> driverMenuInfos;
  /**
   * Status bar height from onStatusChanged. While it is 0, the map margins are not applied.
   */
  private int mapPaddingTop;
  private CarpoolOrderDialog menuDialog;
  /**
   * Bound to the looper of the thread that constructs the fragment. It delays the status request
   * after the safety dialog closes.
   */
  private final Handler handler = new Handler();
  /**
   * 记录上一次的订单状态
   */
  private int lastOrderStatus;

  /**
   * Stores the order as a Serializable under "order", the same key loadOrder reads back.
   */
  public static CustomerServiceFragment newInstance(ServiceOrder order) {
    CustomerServiceFragment fragment = new CustomerServiceFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("order", order);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Does nothing until both a passenger fix and the map manager exist.
   */
  private void moveMapToCurrentLocation() {
    if (currentLocation != null && mapManager != null) {
      mapManager.updateRouteLocation(new CaocaoLatLng(currentLocation.getLat(), currentLocation.getLng()));
    }
  }

  /**
   * Joins color, a bullet, brand and type; for example color "C", brand "B" and type "T" give
   * "C•BT", and with an empty color the result is just "BT". Returns null when the order has no
   * driver info.
   */
  private String getCarDescription() {
    BaseDriverInfo driverInfo = order.getDriverInfo();
    if (driverInfo == null) {
      return null;
    }
    String color = driverInfo.getCarColor();
    String carInfo;
    if (!TextUtils.isEmpty(color)) {
      carInfo = color + "•" + driverInfo.getCarBrand() + driverInfo.getCarType();
    } else {
      carInfo = driverInfo.getCarBrand() + driverInfo.getCarType();
    }
    return carInfo;
  }

  /**
   * Driver name, a space, then the plate, for example "N P". Returns null without driver info.
   */
  private String getDriverDescription() {
    BaseDriverInfo driverInfo = order.getDriverInfo();
    if (driverInfo != null) {
      return driverInfo.getDriverName() + " " + driverInfo.getCarNumber();
    }
    return null;
  }

  /**
   * Only the first content entry is used. A null list, an empty list or a null first entry shows
   * nothing.
   */
  private void showPopUpContent(CommonPopUpInfo popUpInfo) {
    if (CollectionUtils.isEmpty(popUpInfo.getPopUpContentDTOList())) {
      return;
    }

    CommonPopUpInfo.Content content = popUpInfo.getPopUpContentDTOList().get(0);
    if (content == null) {
      return;
    }

    // 动态弹窗
    if (TextUtils.equals(popUpInfo.getDynamicType(), "dynamic")) {
      // Dynamic popups skip the subtype branches and feed the parsed origin data, together with
      // the popup's condition key, to the wait dialog.
      showWaitDialog(getActivity(), JSON.parseObject(popUpInfo.getOriginData()), popUpInfo.getConditionKey());
    } else {
      if ("emotionalPop".equals(content.getPopUpSubType())) {
        // 情感弹窗
        try {
          // The raw origin data is added unparsed as the "dynamicData" query parameter of the
          // content URL. Any parse or routing exception is caught and only printed.
          Uri.Builder builder = Uri.parse(content.getDynamicUrl())
              .buildUpon()
              .appendQueryParameter("dynamicData", popUpInfo.getOriginData());
          Router.dispatch(builder.build());
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else if ("airCondition".equals(content.getPopUpSubType())) {
        // 空调弹窗
        airConditionDialog = new ServiceImageDialog(_mActivity, content.getPicUrl());
        airConditionDialog.show();
        // Marks the air-conditioning dialog as shown in preferences and sends a show event
        // carrying the order number.
        TravelPrefs.setRefreshAirDialogShown(true);
        Map<String, String> param = new HashMap<>();
        param.put("param1", order.getOrderNo());
        TrackUtil.showWithParams("F055503", null, param);
      } else if ("touchPoint".equals(content.getPopUpSubType())) {
        // 触点弹窗
        if (touchPointDialog != null && touchPointDialog.isShowing()) {
          if (touchPointDialog.getNoticeType() != order.getRealOrderStatus()) {
            touchPointDialog.dismiss();
            VipPrefs.clearOrderTouchPoint(order.getOrderNo(), touchPointDialog.getNoticeType());
          }
        }
        touchPointDialog = new ServiceNoticeDialog(_mActivity, content.getPicUrl(), order.getRealOrderStatus(), order.getOrderNo());
        touchPointDialog.show();
        // Records the notice as shown for this order number and real status, the same pair the
        // clearing call above uses.
        VipPrefs.setOrderTouchPointShown(order.getOrderNo(), order.getRealOrderStatus());
      } else if ("specialCarPop".equals(content.getPopUpSubType())) {
        // 专车弹窗
        boolean isSelected = false;
        if (popUpInfo.getExtendsMap() != null) {
          isSelected = popUpInfo.getExtendsMap().isSelectedSwitch();
        }
        // A downgrade flag of 1 picks a different set of show and click events, and decides
        // whether the shown-flag is stored per order or globally.
        if (order.getDriverLevelDowngrade() == 1) {
          TrackUtil.show("F055603", null);
        } else {
          TrackUtil.show("F055602", null);
        }
        specialCarDialog = new SpecialCarDialog(_mActivity, content, order.getDriverLevelDowngrade(), isSelected);
        specialCarDialog.show();
        // The listener is set after show(). It saves the user's choice only when the dialog was
        // confirmed, and it sends "1" only when confirmed and selected, otherwise "0".
        specialCarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            if (specialCarDialog.isConfirmed()) {
              mPresenter.saveUserSelection(order.getCostCity(), specialCarDialog.isSelected());
            }
            if (order.getDriverLevelDowngrade() == 1) {
              TrackUtil.click("F055605");
            } else {
              TrackUtil.click("F055604");
            }
            final Map<String, String> param = new HashMap<>();
            param.put("param1", specialCarDialog.isConfirmed() && specialCarDialog.isSelected() ? "1" : "0");
            TrackUtil.clickWithParams("F055606", null, param);
          }
        });
        // The downgrade variant is remembered per order number; the other variant uses one global
        // flag.
        if (1 == order.getDriverLevelDowngrade()) {
          TravelPrefs.setVipDownCategoryDialogShown(order.getOrderNo(), true);
        } else {
          TravelPrefs.setVipCategoryDialogShown(true);
        }
      } else {
        // An atmosphere popup without a picture URL falls through every later test and is shown as
        // a common popup.
        if ("atmospherePop".equals(content.getPopUpSubType())
            && !TextUtils.isEmpty(content.getPicUrl())) {
          // 氛围弹窗
          showPopUp(content);
        } else if ("equityComplete".equals(content.getPopUpSubType())) {
          // 权益完成弹窗
          showInfoDialog(popUpInfo, order.getOrderNo());
        } else if ("caocao60CarPop".equals(content.getPopUpSubType())) {
          // Only one countdown popup at a time; a second request while one is showing is dropped.
          if (car60Dialog != null && car60Dialog.isShowing()) {
            return;
          }
          car60Dialog = new CountdownPopDialog(_mActivity, content, popUpInfo.getExtendsMap());
          car60Dialog.show();
        } else {
          showCommonPopUp(content);
        }
      }
    }
  }

  @Override
  public boolean isInTrip() {
    // UI status 3 counts as in-trip. Ad exposure reporting uses it to pick its page flag.
    return order.getUiOrderStatus() == 3;
  }

  @Override
  public int getRealDispatchType() {
    // Returns 0 when either the order or its real order is missing.
    if (order != null && order.getRealOrder() != null) {
      return order.getRealOrder().getRealDispatchType();
    } else {
      return 0;
    }
  }

  @Override
  public boolean isPassengerWaiting() {
    // True only when the real order exists and its dispatch type is 1. The map's status-9 overlay
    // choice and canShowReassignDialog depend on this.
    return order != null && order.getRealOrder() != null
        && order.getRealOrder().getDispatchType() == 1;
  }

  @Override
  public List<CarpoolRoutePlan> getRoutePlans() {
    // Needs the real order to be present; the carpool overlay calls this while drawing.
    return order.getRealOrder().getRoutePlanList();
  }

  @Override
  public void showWaitInfo(WaitInfo info) {
    // The wait info is stored before the map update, so the provider's getWaitFreeTips returns the
    // new tips on that update.
    this.waitInfo = info;
    if (mapManager != null) {
      mapManager.update();
    }

    serviceTracker.reportOrderNotice(order);
  }

  @Override
  public CaocaoLatLng getRelayPoint() {
    // Returns null until onRelayPointLoaded has run.
    return dispatchLocation;
  }

  @Override
  public void onRelayPointLoaded(double latitude, double longitude, int type, String tips, int seconds) {
    // The map update redraws with the new relay point. The countdown dialog opens only for type 1
    // with non-empty tips, and only if it has not already been shown for this order;
    // showDispatchDialog sets that flag.
    dispatchLocation = new CaocaoLatLng(latitude, longitude);
    mapManager.update();
    if (type == 1 && !TextUtils.isEmpty(tips) && !VipPrefs.isRelayOrderTips(order.getOrderNo())) {
      showDispatchDialog(tips, seconds);
    }
  }

  private void initMap() {
    // When the map and manager already exist, only the map state is refreshed. Otherwise the
    // manager is created and the state applied once the map-loaded callback fires.
    if (mapFragment.getMap() != null && mapManager != null) {
      refreshMapState();
    } else {
      mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
          if (mapFragment.getMap() != null) {
            initMapFeatures();
            refreshMapState();
            // Applies the indoor-map flag only after the map has loaded.
            mapFragment.getMap().showIndoorMap(indoorMapEnabled);
          }
        }
      });
    }
  }

  private void initMapFeatures() {
    // The manager is built only once. Start, end, waypoints and driver number are copied from the
    // order at build time, while the provider callbacks read the fields live on every update.
    if (mapManager == null) {
      mapManager = new SctxManager.Builder()
          .setContext(getContext())
          .setMapFragment(mapFragment)
          .setConfig(buildMapOptions())
          .setOrderInfo(buildOrderInfo())
          .setLogEnabled(EnvHelper.isDebugMode())
          .build();
      // Margins are applied right after creation, since the status bar height may have arrived
      // before the manager existed.
      updateMapPadding();
    }
  }

  @Override
  public void updateDriverLocation(double latitude, double longitude) {
    // Each driver fix redraws the map. Once the display delay has run out during real status 2,
    // pickup mode is restarted with the location visible.
    driverLocation = new CaocaoLatLng(latitude, longitude);
    if (mapManager != null) {
      mapManager.update();
      if (canDisplayDriverLocation()) {
        mapManager.startPickUp();
      }
    }
  }

  @Override
  public void setDriverMotionDisplay(boolean enabled) {
    // The experiment answer can arrive before the map (and its info window) exists.
    if (mapManager != null && mapManager.getRouteTrace() != null) {
      mapManager.getRouteTrace().setMotionDisplay(enabled);
    }
  }

  @Override
  public boolean isOrderShown() {
    return orderShown;
  }

  /**
   * Collects every map callback into one config. Overlay choice, order data, unit conversion and
   * route events all read the current fields of this fragment.
   */
  private SctxConfig buildMapOptions() {
    SctxConfig mapOptions = new SctxConfig();
    mapOptions.setInfoWindow(new CallCarInfoWindow());
    mapOptions.setBehaviorListener(new BehaviorEventListener() {
      @Override
      public BehaviorBuilder onBehaviorEvent(BehaviorBuilder behaviorBuilder) {
        // Overlays follow the real order status. Carpool orders always get the carpool route
        // overlay first. Status 11 draws the drive route except for chartered orders. Status 2
        // draws the driver trail when the location is displayable, otherwise the navigation
        // camera, or nothing for chartered orders. Statuses 9 and 12 add the walk layer. Statuses
        // 3 and 8 use the simple overlay for chartered orders, and every other status uses the
        // compact overlay.
        int status = order.getRealOrderStatus();
        if (order.isCarpool()) {
          behaviorBuilder.add(new CarpoolRouteOverlay(CustomerServiceFragment.this));
        }
        if (status == 11) {
          if (isCharteredOrder()) {
            return behaviorBuilder;
          } else {
            return behaviorBuilder.add(OverlayFactory.createDriveRouteOverlay());
          }
        } else if (status == 2) {
          return canDisplayDriverLocation()
              ? behaviorBuilder.add(new DriverTrailOverlay())
              : (isCharteredOrder() ? behaviorBuilder : behaviorBuilder.add(new NavigationLineCamera()));
        } else if (status == 9) {
          // The passenger-route overlay is used only while the dispatch type is 1 and the order
          // has not been shown. After refreshOrder runs, status 9 switches to the compact overlay.
          return order.getDispatchType() == 1 && !isOrderShown()
              ? behaviorBuilder.add(new PassengerRouteOverlay(CustomerServiceFragment.this),
                  new WalkRouteLayer())
              : behaviorBuilder.add(OverlayFactory.createCompactOverlay(), new WalkRouteLayer());
        } else if (status == 12) {
          return behaviorBuilder.add(OverlayFactory.createCompactOverlay(),
              new WalkRouteLayer());
        } else if (status == 3 || status == 8) {
          return isCharteredOrder() ? behaviorBuilder.add(OverlayFactory.createSimpleOverlay())
              : behaviorBuilder.add(OverlayFactory.createCompactOverlay());
        } else {
          return behaviorBuilder.add(OverlayFactory.createCompactOverlay());
        }
      }
    });
    mapOptions.setOrderInfoProvider(new OrderInfoProvider() {
      @Override
      public RoutePoint getEndAddress() {
        // No end point is given unless both coordinates are non-zero. When one is given, a marker
        // coordinate from the extension info may replace it.
        if (order.getOrderEndLt() != 0 && order.getOrderEndLg() != 0) {
          RoutePoint endPoint = new RoutePoint(order.getOrderEndLt(), order.getOrderEndLg(), order.getEndLoc());
          fillEndPoiLocation(endPoint);
          return endPoint;
        }
        return null;
      }

      @Override
      public List<CaocaoLatLng> getTripTrack() {
        return null;
      }

      @Override
      public CaocaoLatLng getDriverLocation() {
        return driverLocation;
      }

      @Override
      public long getDrivingFee() {
        // The fee is 0 until the first trip service arrives.
        return tripServiceInfo != null ? tripServiceInfo.getPrice() : 0L;
      }

      @Override
      public String getWaitFreeTips() {
        return waitInfo != null ? waitInfo.getWaitFeeTips() : null;
      }

      @Override
      public List<RoutePoint> getWayLocation() {
        // Only the first midway stop is passed to the map, the same as in buildOrderInfo.
        List<OrderMidwayInfo> midways = order.getCustomerMidwayDTOS();
        if (!CollectionUtils.isEmpty(midways)) {
          OrderMidwayInfo info = midways.get(0);
          ArrayList<RoutePoint> list = new ArrayList<>(1);
          list.add(new RoutePoint(info.getLt(), info.getLg(), info.getLoc()));
          return list;
        }
        return null;
      }
    });
    mapOptions.setTimeAndMileageListener(new TimeAndMileageListener() {
      @Override
      public void onTimeAndMileage(long seconds, float meters) {
        // Every time and distance update from the map is forwarded to the tracker for approach
        // reporting.
        serviceTracker.reportDriverApproaching(order, seconds, meters);
      }
    });
    mapOptions.setOrderStatusMismatchListener(new OrderStatusMismatchListener() {
      @Override
      public void onMismatch() {
        // Handled only while visible and while the remote switch is on. A status request needs
        // more whole seconds than the configured limit since the last stamp, and integer division
        // truncates. For example, with a limit of 30, the first qualifying callback only sets the
        // stamp; one 20 s later is ignored; one 40 s after the stamp requests status and sets a
        // new stamp.
        LogUtil.info(TAG, "司乘同显订单状态不匹配回调");
        if (isSupportVisible()) {
          TrackUtil.event("F548601");
          if (TravelSpCache.isGaodeOrderStatusOpen()) {
            long currentRequestTime = SystemClock.elapsedRealtime();
            if ((((currentRequestTime - lastRequestTime) / 1000)) > TravelSpCache.getGaodeOrderSec()) {
              if (lastRequestTime != 0) {
                // 不是第一次触发，刷新订单
                LogUtil.info(TAG, "司乘同显订单状态不匹配触发请求");
                TrackUtil.event("F548602");
                requestOrderStatus();
              }
              lastRequestTime = currentRequestTime;
            }
          }
        }
      }
    });
    mapOptions.setRouteCallback(new RouteCallback() {
      @Override
      public void onStart() {
        // Reported at most once per UI status, because trackFlags is cleared when the status
        // changes.
        reportRouteStartOnce();
      }

      @Override
      public void onStateChanged(int status) {
        // Any route state change counts as arrival for the once-only report.
        reportArrivalOnce();
      }

      @Override
      public void onError(int code, String message) {
        // Route errors are tracked with code, message and order number, but only while the page is
        // visible.
        if (isSupportVisible()) {
          Map<String, String> params = new HashMap<>();
          params.put("param1", String.valueOf(code));
          params.put("param2", message);
          params.put("param3", order.getOrderNo());
          TrackUtil.eventWithParams("F548298", null, params);
        }
      }

      @Override
      public void onFinish() {
        if (CustomerServiceFragment.this.isSupportVisible()) {
          TrackUtil.event("F548296");
        }
      }
    });
    mapOptions.setUnitConverter(new UnitConverter() {
      @Override
      public long convertTime(long millis) {
        // The estimate is adjusted only for order type 1 in UI status 1 and when the value is
        // above 30. Otherwise it passes through unchanged. Either way it is cached in
        // pickUpSeconds for the cancel dialog.
        if (millis > 30 && order.getOrderType() == 1
            && order.getUiOrderStatus() == 1) {
          pickUpSeconds = PickUpFareAdjuster.adjustEstimateTime(_mActivity, order
              .getDemandNo(), millis, order.getCostCity(), order.getUseTime());
        } else {
          pickUpSeconds = millis;
        }
        return pickUpSeconds;
      }

      @Override
      public float convertDistance(float meters) {
        // Adjusted under the same order-type and status condition as the time, using the manager's
        // remaining time. The result is cached in pickUpDistance.
        if (order.getOrderType() == 1 && order.getUiOrderStatus() == 1) {
          pickUpDistance = PickUpFareAdjuster.adjustDistance(_mActivity, order
              .getDemandNo(), meters, mapManager.getRemainTime(), order.getCostCity(), order.getUseTime());
        } else {
          pickUpDistance = meters;
        }
        return pickUpDistance;
      }
    });
    return mapOptions;
  }

  /**
   * The start point is always set, the end point only when both coordinates are non-zero, and the
   * waypoints only from the first midway stop.
   */
  private SctxOrderInfo buildOrderInfo() {
    SctxOrderInfo orderInfo = new SctxOrderInfo();
    orderInfo.setOrderNo(order.getOrderNo());
    orderInfo.setCarpool(order.isCarpool());
    orderInfo.setGroupNo(order.getGroupNo());
    orderInfo.setDriverNo(getDriverNo());
    orderInfo.setStartPoint(new RoutePoint(order.getOrderStartLt(), order.getOrderStartLg(), order.getStartLoc()));
    if (order.getOrderEndLt() != 0 && order.getOrderEndLg() != 0) {
      RoutePoint endPoint = new RoutePoint(order.getOrderEndLt(), order.getOrderEndLg(), order.getEndLoc());
      fillEndPoiLocation(endPoint);
      orderInfo.setEndPoint(endPoint);
    }
    if (!CollectionUtils.isEmpty(order.getCustomerMidwayDTOS())) {
      OrderMidwayInfo midwayInfo = order.getCustomerMidwayDTOS().get(0);
      List<RoutePoint> midways = new ArrayList<>(1);
      midways.add(new RoutePoint(midwayInfo.getLt(), midwayInfo.getLg(), midwayInfo.getLoc()));
      orderInfo.setWayPoints(midways);
    }
    return orderInfo;
  }

  /**
   * 用订单扩展信息中的终点标记坐标覆盖终点坐标
   */
  private void fillEndPoiLocation(RoutePoint endPoint) {
    // The extension text is JSON whose "markerEndLocation" field is itself a JSON string, so it is
    // parsed twice. The override applies only when both marker coordinates are non-zero; for
    // example, a latitude of 0 keeps the original end point.
    if (order.getRealOrder() != null && order.getRealOrder().getExtInfo() != null
        && !TextUtils.isEmpty(order.getRealOrder().getExtInfo().getExtPoiInfo())) {
      JSONObject jsonObject = JSON.parseObject(order.getRealOrder().getExtInfo().getExtPoiInfo());
      if (jsonObject != null) {
        JSONObject endObject = JSON.parseObject(jsonObject.getString("markerEndLocation"));
        if (endObject != null) {
          double markerEndLng = endObject.getDoubleValue("markerEndLng");
          double markerEndLat = endObject.getDoubleValue("markerEndLat");
          if (markerEndLng != 0 && markerEndLat != 0) {
            endPoint.setLat(markerEndLat);
            endPoint.setLng(markerEndLng);
          }
        }
      }
    }
  }

  private void refreshWeather(String source) {
    int orderStatus = order.getUiOrderStatus();
    String orderNo = order.getOrderNo();
    String districtCode = "";
    try {
      // Any null along this chain is caught, and the district code then stays empty.
      districtCode = order.getRealOrder().getOrderBaseInfoDTO().getStartLocation().getDistrictCode();
    } catch (Throwable e) {
      // 取不到区县编码时使用空串
    }
    String columnId;
    // UI status 1 uses one column id; every other status uses the second.
    if (orderStatus == 1) {
      columnId = "F055507";
    } else {
      columnId = "F055508";
    }
    loadWeatherCover(AppSettings.isWeatherHitSwitchOpen(), districtCode, columnId, orderStatus, orderNo, source);
  }

  /** Without any order to show the page leaves; a shown order stays until the next refresh. */
  @Override
  public void onOrderLoadFailed() {
    if (order == null) {
      showCancelFallback();
    }
  }

  @Override
  public boolean isPolling() {
    // Polling counts as active only while the fragment is visible.
    return isSupportVisible();
  }

  @Override
  public void showCarpoolOrders(List<CarpoolServiceOrder> orders) {
    // menuDialog is created in the same click handler that starts the carpool-order query.
    menuDialog.showOrders(orders);
  }

  @Override
  public void showCarpoolOrdersError() {
    menuDialog.showError();
  }

  private void queryUnreadMsg() {
    if (order == null) {
      return;
    }
    // Only a successful query updates the chat badge; a failed one leaves the current badge.
    ImApi.queryUnreadCount(getDriverNo(), 2, order.getOrderNo(), new ImApi.UnreadCountCallback() {
      @Override
      public void onUnreadCount(boolean success, int unreadCount) {
        if (success) {
          updateUnreadMsgCount(unreadCount);
        }
      }
    });
  }

  private void refreshAdBanner() {
    // Ads are bound in UI statuses -1, 1, 2 and 3 and cleared in every other status.
    if (order.getUiOrderStatus() != -1 && order.getUiOrderStatus() != 1 && order.getUiOrderStatus() != 2
        && order.getUiOrderStatus() != 3) {
      serviceAdBannerView.clearAds();
    } else {
      serviceAdBannerView.bindAd(_mActivity, order, 1, true);
    }
  }

  private void updateNoticeView() {
    // In UI statuses 1 and 2 the walk notice appears only when a recommended boarding name exists;
    // an empty name leaves the current notice as it is. Other statuses clear the notice.
    if (order.getUiOrderStatus() == 1
        || order.getUiOrderStatus() == 2) {
      if (!TextUtils.isEmpty(order.getRecommendAboardName())) {
        String text =
            getString(R.string.customer_service_walk_warn) + order.getRecommendAboardName();
        cardInfoView.getServiceNoticeView().setRecommendAboardName(order.getRecommendAboardName());
        cardInfoView.getServiceNoticeView().setNoticeText(text);
        cardInfoView.getServiceNoticeView().setNoticeClickUrl(order.getRecommendAboardRouteUrl());
      }
    } else {
      cardInfoView.getServiceNoticeView().setNoticeText(null);
    }
  }

  private void setupReassignView() {
    // The reassign card is wired only in UI status 10. Its cancel action goes through the same
    // cancel dialog as the menu.
    if (order.getUiOrderStatus() == 10) {
      cardInfoView.getServiceReassignView().setOnReassignClickListener(new ServiceReassignView.OnReassignClickListener() {
        @Override
        public void onServiceClick() {
          ChatLauncher.openChatWithText(getActivity(), 1, order.getOrderNo());
        }

        @Override
        public void onCancelClick() {
          TrackUtil.click("F548312");
          showCancelDialog();
        }
      });
      cardInfoView.getServiceReassignView().updateDispatchInfo(order.getUseTime(), order.getReassignFailedTime(), order.getServiceTypeName());
    }
  }

  @Override
  public void showTripService(TripServiceInfo info) {
    // The driver position is taken from the last midway point or, failing that, from the start
    // point when both its coordinates are non-zero. If neither gives a point, the previous
    // driverLocation is kept.
    this.tripServiceInfo = info;
    if (info != null) {
      // 取行程最后一个点
      CaocaoLatLng last = null;
      if (info.getMidPoints() != null && info.getMidPoints().length > 0) {
        JSONObject midPoint = info.getMidPoints()[info.getMidPoints().length - 1];
        double lt = midPoint.getDoubleValue("lt");
        double lg = midPoint.getDoubleValue("lg");
        last = new CaocaoLatLng(lt, lg);
      }
      if (last == null && !TextUtils.isEmpty(info.getStartMp())) {
        JSONObject startObject = JSON.parseObject(info.getStartMp());
        if (startObject != null) {
          double lt = startObject.getDoubleValue("lt");
          double lg = startObject.getDoubleValue("lg");
          if (lt != 0 && lg != 0) {
            last = new CaocaoLatLng(lt, lg);
          }
        }
      }
      if (last != null) {
        driverLocation = last;
      }
    }
    if (mapManager != null) {
      mapManager.update();
      if (isCharteredOrder()) {
        if (mapManager.getRouteTrace() != null && info != null) {
          // Chartered orders pass minutes times 60 and kilometres times 1000; for example, 12
          // minutes and 5 km become 720 and 5000f.
          mapManager.getRouteTrace().updateTimeAndMileage(info.getMinute() * 60, info.getDistance() * 1000f);
        }
      }
    }
  }

  private void updateMapPadding() {
    // Side margins are 80 dp, the bottom margin is 120 dp and the top margin is the status bar
    // height plus 40 dp. Nothing is applied until the height is known.
    if (mapManager != null && mapPaddingTop != 0) {
      final int side = DensityUtil.dpToPx(80);
      final int bottom = DensityUtil.dpToPx(120);
      final int extra = DensityUtil.dpToPx(40);
      mapManager.setNavigationLineMargins(side, bottom, side, mapPaddingTop + extra);
    }
  }

  @Override
  public void refreshOrder() {
    // Marks the order as shown even when nothing else runs. Pickup restarts only for a waiting
    // passenger in UI status 1.
    orderShown = true;
    if (!isPassengerWaiting()) {
      return;
    }
    if (order.getUiOrderStatus() == 1) {
      mapManager.startPickUp();
    }
  }

  @Override
  public void onItemClick(DriverMenuInfo menu) {
    // Menu tags choose the action. Tags not listed do nothing.
    switch (menu.getMenuTag()) {
      case 1:
        H5Launcher.open(menu.getContent(), false);
        break;

      // 分享行程
      case 2:
        shareDriverInfo(menu);
        break;

      // 一键报警
      case 3:
        SecurityUtils.openCallPolicePage(order.getOrderNo(), String.valueOf(1), "1", getDriverDescription(),
            getCarDescription());
        serviceTracker.reportOrderPay(order);
        break;

      case 4:
        // 修改地址
        CommonAddAddress commonAddAddress = OrderAddressMapper.convert(order.getRealOrder());
        if (driverLocation != null) {
          commonAddAddress.setCarLat(driverLocation.lat);
          commonAddAddress.setCarLng(driverLocation.lng);
        }

        if (order.getUiOrderStatus() == 1) {
          if (mapManager != null) {
            // Remaining seconds are divided by 60 and truncated, and 0 is raised to 1; for
            // example, 45 s gives 1, 90 s gives 1 and 150 s gives 2.
            int arrivedMins = (int) (mapManager.getRemainTime() / 60);
            // 不足一分钟按一分钟处理
            commonAddAddress.setArrivedMin(arrivedMins == 0 ? 1 : arrivedMins);
          }
        }
        if (tripServiceInfo != null) {
          commonAddAddress.setTripMinute(tripServiceInfo.getMinute());
          commonAddAddress.setTripDistance(tripServiceInfo.getDistance());
        }
        AddressFragment commonAddAddressFragment =
            AddressFragment.newInstance(commonAddAddress, order.getRealOrder(), 1);
        // The page slides up from the bottom and is started for a result with request code 0x3003.
        extraTransaction().setCustomAnimations(
            R.anim.customer_anim_bottom_to_top, 0, 0, R.anim.customer_anim_top_to_bottom)
            .startForResult(commonAddAddressFragment, 0x3003);

        serviceTracker.reportOrderRate(order);
        break;

      // 改派&取消
      case 21:
        TrackUtil.click("F548312");
        // The reassign dialog is preferred when canShowReassignDialog allows it; otherwise the
        // cancel dialog opens.
        if (canShowReassignDialog()) {
          showReassignDialog();
        } else {
          showCancelDialog();
        }
        serviceTracker.reportReminder(order);
        break;

      case 32:
        Map<String, String> paramsMap = new HashMap<>();
        // The order number is appended to the menu's URL, and the menu pop is closed after opening
        // it.
        paramsMap.put("orderNo", order.getOrderNo());
        Router.openUrl(UrlUtil.appendParams(menu.getContent(), paramsMap));
        cardInfoView.getDriverMenuView().dismissMenuPop();
        serviceTracker.reportDriverMenu(order, menu);
        break;

      case 6:
        if (!TextUtils.isEmpty(menu.getContent())) {
          H5Launcher.open(menu.getContent(), true);
        }
        break;

      case 7:
        Router.openUrl(menu.getContent());
        serviceTracker.reportOrderFinish(order);
        break;

      case 8:
        H5Launcher.open(menu.getContent(), true);
        serviceTracker.reportOrderShare(order);
        break;

      case 9:
        // The unread count is reported before the badge for tag 9 is reset to 0.
        serviceTracker.reportUnreadMessages(order, cardInfoView.getDriverMenuView().getUnReadMsgCount());
        ImManager.openChat(getDriverNo(), "1", order.getOrderNo(), order.getRealOrderStatus(), 0, 1);
        cardInfoView.getDriverMenuView().setMenuBadge(0, 9);
        break;

      case 10:
        // The call manager is created on first use and released in onDestroy.
        getCallManager().start(order.getOrderNo(), getDriverNo());
        serviceTracker.reportOrderStart(order);
        break;

      case 11:
        ChatLauncher.openChatWithText(getActivity(), 1, order.getOrderNo());
        break;

      // 选择路线
      case 14:
        // Route selection is refused for non-type-1 orders still in UI status -1, for chartered
        // orders, and when the map offers no passenger route manager. Otherwise the presenter
        // submits the order number.
        if (order.getOrderType() != 1 && order.getUiOrderStatus() == -1) {
          ToastUtil.showMessage(_mActivity.getString(R.string.customer_route_nva_error));
        } else if (isCharteredOrder()) {
          ToastUtil.showMessage(_mActivity.getString(R.string.customer_route_nva_error));
        } else if (findPassengerRouteManager() == null) {
          ToastUtil.showMessage(_mActivity.getString(R.string.customer_route_nva_error));
        } else {
          mPresenter.submitOrderNo(order.getOrderNo());
        }
        serviceTracker.reportOrderCancelled(order);
        break;

      case 15:
        Map<String, String> params = new HashMap<>();
        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        // Distance to the driver is added only when both the stored location and the driver
        // position are known.
        if (locationInfo != null && driverLocation != null) {
          params.put("distance", MapDistanceUtil.calculateDistance(new CaocaoLatLng(locationInfo.getLat(), locationInfo.getLng()), driverLocation)
              + "");
        }
        params.put("driverPhone", getDriverPhone());
        User user = UserPrefs.getUser();
        if (user != null && !TextUtils.isEmpty(user.getPhone())) {
          // callForOthers is "0" when the user's phone equals the order's contact phone and "1"
          // otherwise. It is left out when the user has no phone.
          params.put("callForOthers", user.getPhone().equals(order.getWhoTel()) ? "0" : "1");
        }
        params.put("biz", String.valueOf(1));
        params.put("orderNo", order.getOrderNo());
        String url = UrlUtil.appendParams("passenger-main/notTrip/index", params);
        H5Launcher.open(url, true);

        serviceTracker.reportPageExit();
        break;

      case 16:
        H5Launcher.open(menu.getContent(), true);
        break;

      default:
        break;
    }
  }

  private void refreshMsgBar() {
    // Asks for the journey popups. showConfirmMessage calls this after filling the message bar.
    mPresenter.showJourneyPopUps(order.getOrderNo(), order.getDemandNo(), order.getOrderType(), order.getRealOrderStatus(), order.getCostCity(),
        order.getCarCategory(), order.getDriverLevelDowngrade());
  }

  @Override
  public void showPopUp(CommonPopUpInfo popUpInfo) {
    // A popup may first be delayed behind the recording permission dialog. Red packets are then
    // prepared after every popup response.
    checkPopUp(popUpInfo);
    initRedPacket();
  }

  /**
   * After each TCP bind success the order status is pulled again.
   */
  @TcpSubscribe(1)
  public void onBindSuccess() {
    // Tcp绑定成功主动拉取订单状态
    TrackUtil.event("F548302");
    requestOrderStatus();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The creation stamp is reported once in onResume, and the registrations below are undone in
    // onDestroy.
    createTime = SystemClock.elapsedRealtime();
    serviceTracker = new OrderTrackReporter();
    EventBus.getDefault().register(this);
    TcpEventDispatcher.getInstance().register(this);
  }

  @Override
  protected JourneyServicePresenter initPresenter() {
    return new JourneyServicePresenter(this);
  }

  protected void jumpToDispatch(ServiceOrder order) {
    DispatchNavigator.navigate(this, order.getRealOrder(), true);
  }

  @Override
  protected void onDataRefreshed() {
    loadOrder().getOrderNo();
  }

  @Override
  protected void refreshOrderInfo() {
    super.refreshOrderInfo();
    if (order == null) {
      return;
    }
    // An order that is no longer active leaves the page and opens dispatch, unless its UI status
    // is 7 or 8; in that case the page stays and asks for cancel info instead.
    if (!isOrderEligible()) {
      if (order.getUiOrderStatus() != 7 && order.getUiOrderStatus() != 8) {
        requestExit();
        jumpToDispatch(order);
        if (mapManager != null) {
          mapManager.markComplete();
        }
        TrackUtil.event("F548310");
        TrackUtil.event("F550787");
      } else {
        mPresenter.queryCancelInfo(order.getOrderNo());
        TrackUtil.event("F548310");
      }
      return;
    }
    // The full per-status setup runs only when the UI status differs from the previous refresh,
    // and the once-only event flags are cleared first.
    if (lastOrderStatus != order.getUiOrderStatus()) {
      trackFlags = 0;
      reportServiceShownOnce();
      refreshServiceBar();
      setupServiceOrderMenu();
      initMap();
      updateNoticeView();
      setupReassignView();
      refreshMenuInfo();
      updateIndoorMap(order.getCostCity());
      setupSafeCenter();
      TrackUtil.event("F550787");
      if (order.getUiOrderStatus() == 1) {
        UXLocation location = LocationHelper.getLocation();
        if (location != null) {
          float distance = MapDistanceUtil.calculateDistance(new CaocaoLatLng(location.getLat(), location.getLng()),
              new CaocaoLatLng(order.getOrderStartLt(), order.getOrderStartLg()));
          // Sends an event when the passenger is more than 1000 m from the start; for example, a
          // distance of 1500 is sent as "1500.0".
          if (distance > 1000.0F) {
            Map<String, String> params = new HashMap<>();
            params.put("param1", "" + distance);
            params.put("param2", order.getOrderNo());
            TrackUtil.eventWithParams("F553939", null, params);
          }
        }
      }
      // Any change-driver dialog still open from the previous status is closed.
      if (orderDialog != null) {
        orderDialog.dismiss();
      }
      EventBus.getDefault().post(new CloseCommonRoute());
    }
    // Everything below runs on every refresh, whether or not the status changed.
    refreshAdBanner();
    loadCameraAd();
    // Updated only after the comparison above, so the next refresh compares against this status.
    lastOrderStatus = order.getUiOrderStatus();
    if (mapManager != null) {
      mapManager.update();
    }
    if (order.getUiOrderStatus() == 2) {
      // Wait info is requested again on every refresh while the UI status is 2.
      mPresenter.queryWaitInfo(order.getOrderNo());
    }
    mPresenter.queryExperimentGroup(order.getStartCityCode(), order.getOrderNo());
    serviceTracker.onOrderStatusChanged(this, order);
    serviceTracker.reportOrderStatusChange(order);
    // The location-delay countdown is rebuilt from the refreshed order each time.
    startLocationCountDown();
    TrackUtil.event("F548310");
    refreshWeather("");
  }

  @Override
  protected void initView() {
    super.initView();
    cardInfoView.getDriverMenuView().setOnMenuItemClickListener(this);
    cardInfoView.getDriverMenuView().setOnMenuDialogShowListener(new OnMenuDialogShowListener() {
      @Override
      public void onDialogShow(Dialog dialog) {
        // Kept so that isOrderDialogShowing can hold back status requests while the menu dialog is
        // open. Dismissing it requests the status.
        driverMenuDialog = dialog;
        driverMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            requestOrderStatus();
          }
        });
      }
    });
    cardInfoView.getDriverMenuView().setOnMenuPopCloseListener(new DriverMenuView.OnMenuPopCloseListener() {
      @Override
      public void onPopClose(int menuTag) {
        // Closing the tag-32 pop stores a preference flag.
        if (menuTag == 32) {
          TravelPrefs.setRefreshAirPopShown(true);
        }
      }
    });
    rightMenuView.setOnRightMenuClickListener(new ServiceRightMenuView.OnRightMenuClickListener() {
      @Override
      public void onWalkOff() {
        // Walk mode off redraws the route.
        if (mapManager != null) {
          mapManager.refreshRoute();
        }
        serviceTracker.reportOrderPageLoad(order);
      }

      @Override
      public void onLocationClick() {
        if (mapManager != null) {
          mapManager.zoomToRoute();
        }
        HomeLocateTracker.track(0, order.getOrderType());
      }

      @Override
      public void onTrafficOff() {
        mapFragment.getMap().setTrafficEnabled(false);
      }

      @Override
      public void onTrafficOn() {
        mapFragment.getMap().setTrafficEnabled(true);
      }

      @Override
      public void onWalkOn() {
        moveMapToCurrentLocation();
        serviceTracker.reportOrderPageLoad(order);
        serviceTracker.reportOrderView(order);
      }
    });
    cardInfoView.setSetDriverViewDataIntercept(new ServiceCardInfoView.DriverDataInterceptor() {

      @Override
      public DriverAndCarInfo interceptDriverInfo(DriverAndCarInfo driverInfo) {
        // Every driver card gets the tag image, and large text except in UI status 3.
        driverInfo.setDriverTagImage(order.getDriverTagImage());
        driverInfo.setBigTextSize(order.getUiOrderStatus() != 3);
        return driverInfo;
      }
    });
    commonSafeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSafeCenterDialog();
      }
    });

    cardInfoView.getDriverView().setClickListener(new DriverView.DriverClickListener() {
      @Override
      public void onClick() {
        CertificationDialogManager.getInstance().show(getContext(), order.getCostCity(), 1, getDriverNo());
      }
    });

    serviceAdBannerView.setOnAdExposureListener(new CustomerServiceAdBannerView.OnAdExposureListener() {
      @Override
      public void onExposure(AdInfo adInfo, int adIndex) {
        serviceTracker.reportAdShow(adInfo, adIndex, order);
        // Link type 6 reports a coupon exposure, type 9 a card exposure, and everything else an ad
        // link. Page flag 3 is used in-trip and 2 otherwise; the page is "106" in-trip and "107"
        // otherwise.
        int linkType = adInfo.getLinkType();
        if (linkType == 6) {
          int pageFlag = isInTrip() ? 3 : 2;
          AdTrackReporter.reportCouponExposure(adInfo, pageFlag);
        } else if (adInfo.getLinkType() == 9) {
          int pageFlag = isInTrip() ? 3 : 2;
          AdTrackReporter.reportCardExposure(adInfo, pageFlag);
        } else {
          boolean inTrip = isInTrip();
          int pageFlag = inTrip ? 3 : 2;
          String page = inTrip ? "106" : "107";
          AdTrackReporter.reportAdLink(adInfo, pageFlag, adIndex, 1, page);
        }
      }
    });
    serviceAdBannerView.setOnAdClickListener(new CustomerServiceAdBannerView.OnAdClickListener() {
      @Override
      public boolean onClick(AdInfo adInfo, int adIndex) {
        serviceTracker.reportAdExpose(adInfo, adIndex, order, serviceAdBannerView.getActivityId());
        return false;
      }
    });
    serviceAdBannerView.setAdQueryListener(new CustomerServiceAdBannerView.AdQueryListener() {
      @Override
      public void onLoaded(AdLoadResult result) {
        // The first ad load after creation reports time since resume; later loads report time
        // since visible. Each stamp is then zeroed, so only the first load after it reports.
        if (!adQueried) {
          trackDuration(resumeTime, "F000179");
          resumeTime = 0;
        } else {
          trackDuration(visibleTime, "F000180");
          visibleTime = 0;
        }
        adQueried = true;
      }
    });
  }

  /**
   * A zero stamp reports nothing. The duration is the milliseconds since the stamp; for example, a
   * stamp of 5000 read at 5800 sends "800".
   */
  public void trackDuration(long time, String eventId) {
    if (time != 0) {
      try {
        HashMap<String, String> params = new HashMap<>();
        long duration = SystemClock.elapsedRealtime() - time;
        params.put("param1", String.valueOf(duration));
        TrackUtil.showWithParams(eventId, null, params);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  @Override
  protected ServiceOrder loadOrder() {
    // Returns null when the fragment has no arguments.
    Bundle bundle = getArguments();
    if (bundle != null) {
      return (ServiceOrder) bundle.getSerializable("order");
    }
    return null;
  }

  @Override
  protected int getServiceType() {
    // Service type 1 is sent with the driver menu request and used as the safety center's business
    // number.
    return 1;
  }

  @Override
  protected void onLocationChanged(UXLocation location) {
    // The last fix is stored even when it is null. Only non-null fixes go on to the map.
    currentLocation = location;
    if (location != null) {
      updatePassengerPosition(location.getLat(), location.getLng());
    }
  }

  private void updatePassengerPosition(double lat, double lng) {
    // Fixes with a zero coordinate are ignored, as are fixes taken while hidden, without a manager
    // or outside walk mode. A move of 15 m is skipped; a move of 25 m is pushed and becomes the
    // new reference point.
    if (lat != 0 && lng != 0) {
      CaocaoLatLng latLng = new CaocaoLatLng(lat, lng);
      if (isSupportVisible() && mapManager != null) {
        if (rightMenuView != null && rightMenuView.isWalkShown()) {
          // 位置变化超过20米才更新
          if (lastPassengerLocation == null
              || MapDistanceUtil.calculateDistance(lastPassengerLocation, latLng) > 20.0F) {
            mapManager.updateRouteLocation(latLng);
            lastPassengerLocation = latLng;
          }
        }
      }
    }
  }

  private void checkPopUp(CommonPopUpInfo popUpInfo) {
    // In real status 9, when recording consent is needed, the popup waits until the permission
    // dialog is dismissed, whether or not it was confirmed. A finishing or missing activity drops
    // the popup.
    if (order.getRealOrderStatus() == 9 && RecordAuthHelper.shouldShowRecordDialog()) {
      if (getActivity() == null || getActivity().isFinishing()) {
        return;
      }
      new RecordPermissionDialog(_mActivity, true, new RecordPermissionDialog.RecordPermissionCallback() {
        @Override
        public void onConfirm() {
          RecordAuthHelper.authorizeVideo();
        }

        @Override
        public void onDismiss() {
          handlePopUp(popUpInfo);
        }
      }).show();
    } else {
      handlePopUp(popUpInfo);
    }
  }

  private void handlePopUp(CommonPopUpInfo popUpInfo) {
    if (popUpInfo == null) {
      return;
    }
    // Nothing is shown when the popup has neither content entries nor document content.
    if (CollectionUtils.isEmpty(popUpInfo.getPopUpContentDTOList()) && (popUpInfo.getCommonDocDTO() == null
        || popUpInfo.getCommonDocDTO().getDocContentDTO() == null)) {
      return;
    }
    // An open wait-dialog condition takes priority over every popup type.
    String conditionKey = DynamicConditionUtils.findOpenConditionKey(popUpInfo.getDynamicProtocol(), "wait_dialog");
    if (!TextUtils.isEmpty(conditionKey)) {
      showWaitDialog(getActivity(), JSON.parseObject(popUpInfo.getOriginData()), conditionKey);
      return;
    }
    if ("commonRoutes".equals(popUpInfo.getPopUpType())) {
      showRouteDetail(popUpInfo, order.getRealOrder());
    } else {
      showPopUpContent(popUpInfo);
    }
  }

  @Override
  public void showConfirmMessage(ConfirmMessageInfo confirmMessageInfo) {
    // The bar is cleared first, so a null or unmatched message leaves it empty.
    serviceBarView.clearData();
    if (confirmMessageInfo != null) {
      // 动态消息栏
      if (TextUtils.equals("dynamic", confirmMessageInfo.getDynamicMsgType())) {
        JSONObject jsonObject = JSON.parseObject(confirmMessageInfo.getOriginJson());
        JSONObject dataJson = new JSONObject();
        dataJson.put("orderNo", order.getOrderNo());
        dataJson.put("driverInfo", getDriverDescription());
        dataJson.put("carInfo", getCarDescription());
        serviceBarView.setServiceDynamic(confirmMessageInfo.getConditionKey(), jsonObject,
            dataJson);
      } else if ("equityDisplay4ZhunShiBao".equals(confirmMessageInfo.getMsgBarType())) {
        if (confirmMessageInfo.getExtendInfo() != null) {
          serviceBarView.setUserRights(
              confirmMessageInfo.getExtendInfo().getEquityDisplay4ZhunShiBao(), order);
        }
      } else {
        // For the remaining bar types only the first content entry is used; any other bar type
        // adds nothing.
        boolean isNewUser = false;
        boolean isMarketingTask = false;
        boolean levelVipJourney = false;
        if ("journeyNewUser".equals(confirmMessageInfo.getMsgBarType())) {
          isNewUser = true;
        } else if ("levelVipJourney".equals(confirmMessageInfo.getMsgBarType())) {
          levelVipJourney = true;
        } else if ("userMarketingTask".equals(confirmMessageInfo.getMsgBarType())) {
          isMarketingTask = true;
        }

        if (isNewUser) {
          if (!CollectionUtils.isEmpty(confirmMessageInfo.getMsgBarContentList())) {
            ConfirmMessageInfo.MsgBarContent msgBarContent = confirmMessageInfo.getMsgBarContentList().get(0);
            ServiceNewUserInfo serviceNewUserInfo = new ServiceNewUserInfo();
            serviceNewUserInfo.setIconUrl(msgBarContent.getIconUrl());
            serviceNewUserInfo.setJumpUrl(msgBarContent.getJumpUrl());
            serviceNewUserInfo.setMainReminderContentMap(msgBarContent.getMainReminderContentMap());
            serviceNewUserInfo.setMainTitle(msgBarContent.getMainTitle());
            // 新用户消息栏
            serviceBarView.setNewUserInfo(serviceNewUserInfo, order);
          }
        } else if (levelVipJourney) {
          // 等级会员消息栏
          if (!CollectionUtils.isEmpty(confirmMessageInfo.getMsgBarContentList())) {
            ConfirmMessageInfo.MsgBarContent msgBarContent = confirmMessageInfo.getMsgBarContentList().get(0);
            ServiceCommonNoticeInfo serviceCommonNoticeInfo = new ServiceCommonNoticeInfo();
            serviceCommonNoticeInfo.setMainTitle(msgBarContent.getMainTitle());
            serviceCommonNoticeInfo.setSubTitle(msgBarContent.getSubTitle());
            if (confirmMessageInfo.getExtendInfo() != null) {
              serviceCommonNoticeInfo.setLevel(confirmMessageInfo.getExtendInfo().getMileageLevelSort());
              serviceCommonNoticeInfo.setMileageLevelName(confirmMessageInfo.getExtendInfo().getMileageLevelName());
            }
            serviceBarView.setLevelVipJourneyView(serviceCommonNoticeInfo, order);
          }
        } else if (isMarketingTask) {
          if (!CollectionUtils.isEmpty(confirmMessageInfo.getMsgBarContentList())) {
            ConfirmMessageInfo.MsgBarContent msgBarContent = confirmMessageInfo.getMsgBarContentList().get(0);
            ConfirmMessageInfo.ExtendInfo extendInfo = msgBarContent.getExtendInfo();
            if (extendInfo != null) {
              UserMarketingTaskInfo userMarketingTaskInfo = new UserMarketingTaskInfo();
              userMarketingTaskInfo.setCurrentScore(extendInfo.getCurrentScore());
              userMarketingTaskInfo.setDefStow(true);
              userMarketingTaskInfo.setJumpUrl(msgBarContent.getJumpUrl());
              userMarketingTaskInfo.setLeftTime(extendInfo.getLeftTime());
              userMarketingTaskInfo.setReceiveText(extendInfo.getReceiveButtonWriter());
              userMarketingTaskInfo.setMainTitle(msgBarContent.getMainTitle());
              userMarketingTaskInfo.setSubTitle(msgBarContent.getSubTitle());
              // The task counts as received unless its status is 1.
              userMarketingTaskInfo.setReceive(extendInfo.getTaskStatus() != 1);
              userMarketingTaskInfo.setTaskCode(extendInfo.getTaskCode());
              userMarketingTaskInfo.setOrderNo(order.getOrderNo());
              userMarketingTaskInfo.setCityCode(order.getCostCity());
              userMarketingTaskInfo.setTaskStatus(extendInfo.getTaskStatus());
              userMarketingTaskInfo.setTaskId(extendInfo.getTaskId());
              List<UserMarketingTaskInfo.RewardRange> rewardRanges = new ArrayList<>();
              for (ConfirmMessageInfo.RewardRange rewardRange : extendInfo.getRewardRanges()) {
                UserMarketingTaskInfo.RewardRange range = new UserMarketingTaskInfo.RewardRange();
                range.setTargetScore(rewardRange.getTargetScore());
                // The reward's discount description becomes the unit and its discount the value.
                range.setUnit(rewardRange.getDiscountDesc());
                range.setValue(rewardRange.getDiscount());
                range.setRewardStatus(rewardRange.getRewardStatus());
                rewardRanges.add(range);
              }
              userMarketingTaskInfo.setRewardRanges(rewardRanges);
              serviceBarView.setMarketingTaskInfo(userMarketingTaskInfo, order);
            }
          }
        }
      }
    }
    // Popups are requested even when the message info is null.
    refreshMsgBar();
  }

  @Override
  public void onSelectRouteChecked(boolean success, String msg) {
    // Unlike the map setup, every midway point is passed to the route page.
    if (success) {
      SelectRouteFragment.RouteArgs routeArgs = new SelectRouteFragment.RouteArgs();
      routeArgs.setOrderNo(order.getOrderNo());
      routeArgs.setDriverNo(getDriverNo());
      routeArgs.setStartLat(order.getOrderStartLt());
      routeArgs.setStartLng(order.getOrderStartLg());
      routeArgs.setEndLat(order.getOrderEndLt());
      routeArgs.setEndLng(order.getOrderEndLg());
      routeArgs.setOrderState(order.getRealOrderStatus());
      routeArgs.setCityCode(order.getCostCity());
      routeArgs.setBizLine(1);
      routeArgs.setOrderType(order.getOrderType());
      List<OrderMidwayInfo> midwayDTOs = order.getCustomerMidwayDTOS();
      if (midwayDTOs != null && midwayDTOs.size() > 0) {
        List<SelectRouteFragment.MidPoint> midPoints = new ArrayList<>(midwayDTOs.size());
        for (OrderMidwayInfo midwayDTO : midwayDTOs) {
          SelectRouteFragment.MidPoint midPoint = new SelectRouteFragment.MidPoint();
          midPoint.setLat(midwayDTO.getLt());
          midPoint.setLng(midwayDTO.getLg());
          midPoints.add(midPoint);
        }
        routeArgs.setMidPoints(midPoints);
      }
      routeArgs.setRouteManager(findPassengerRouteManager());
      routeArgs.setMidPointsUrl(EnvHelper.getBaseUrl() + "bps/queryMidPoints/1.0");
      routeArgs.setEstimateUrl(EnvHelper.getBaseUrl() + "bps/selectPathEstimate/1.0");
      routeArgs.setSelectPathUrl(EnvHelper.getBaseUrl() + "bps/selectPath/1.0");
      routeArgs.setSelectPathOkUrl(EnvHelper.getBaseUrl() + "bps/selectPathOk/1.0");
      SelectRouteFragment fragment = SelectRouteFragment.newInstance(routeArgs);
      start(fragment);
    } else {
      ToastUtil.showMessage(msg);
    }
  }

  /**
   * Returns null without a manager or route manager. The route menu treats null as unavailable.
   */
  private CaocaoPassengerSelectRouteManager findPassengerRouteManager() {
    if (mapManager == null) {
      return null;
    }
    if (mapManager.getRouteManager() == null) {
      return null;
    }
    return mapManager.getRouteManager().getPassengerSelectRouteManager();
  }

  /**
   * All four must hold: relay info is stored, the passenger is waiting, the order has not been
   * shown, and the relay-keep cache reports a change for this order.
   */
  public boolean canShowReassignDialog() {
    return !TextUtils.isEmpty(TravelPrefs.getRelayInfo())
        && isPassengerWaiting()
        && !isOrderShown()
        && TravelSpCache.isRelayKeepChanged(order.getOrderNo());
  }

  @Override
  protected void requestOrderStatus() {
    if (!isOrderDialogShowing()) {
      super.requestOrderStatus();
    }
  }

  private boolean isOrderDialogShowing() {
    return (safeCenterDialog != null && safeCenterDialog.isShowing())
        || (menuDialog != null && menuDialog.isShowing())
        || (cancelDialog != null && cancelDialog.isShowing())
        || (driverMenuDialog != null && driverMenuDialog.isShowing())
        || (dispatchDialog != null && dispatchDialog.isShowing());
  }

  /**
   * Covers the popup dialogs. A red packet dialog is not shown over any of them.
   */
  private boolean isAnyDialogShowing() {
    return (touchPointDialog != null && touchPointDialog.isShowing())
        || (airConditionDialog != null && airConditionDialog.isShowing())
        || (specialCarDialog != null && specialCarDialog.isShowing())
        || (popUpDialog != null && popUpDialog.isShowing())
        || (commonPopUpDialog != null && commonPopUpDialog.isShowing());
  }

  @Override
  public void exitPage() {
    super.exitPage();
    // ServiceBack is posted only after the base exit has run.
    EventBus.getDefault().post(new ServiceBack());
  }

  protected void showCancelDialog() {
    // Only one cancel dialog at a time.
    if (cancelDialog != null && cancelDialog.isShowing()) {
      return;
    }
    Long minutes = null;
    if (pickUpSeconds != null) {
      // Whole minutes by integer division; for example, 150 gives 2. Stays null when no time has
      // been converted yet.
      minutes = pickUpSeconds / 60;
    }
    CancelOrderParams params = new CancelOrderParams();
    params.o(String.valueOf(order.getOrderNo()));
    params.q(order.getOrderType());
    params.m(getDriverNo());
    params.l(1);
    params.p(order.getRealOrderStatus());
    params.k(minutes);
    params.j(pickUpDistance);
    params.n(order.getGroupType());
    params.r(order.getReminderScene());
    cancelDialog = new CancelConfirmDialog(_mActivity, params, new CancelResultCallback() {
      @Override
      public void onCancelFinished() {
        if (order != null) {
          // The order is marked UI status 7 before the page exits.
          order.setUiOrderStatus(7);
        }
        exitPage();
      }
    });
    cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        // Closing the dialog, cancelled or not, asks for the latest status.
        requestOrderStatus();
      }
    });
    cancelDialog.show();
    TrackUtil.event("F548313");
  }

  /**
   * Builds the arguments for the confirm-jump service, which is called only when a real order
   * exists. Start, end and first midway are added only when present.
   */
  private void openConfirmJump() {
    Map<String, Object> jumpParams = new HashMap<>();
    jumpParams.put("fragment", this);
    JSONObject orderJson = new JSONObject();
    orderJson.put("orderType", order.getOrderType());
    orderJson.put("isPopSelf", true);
    jumpParams.put("orderInfo", orderJson);
    if (order.getRealOrder() != null) {
      if (order.getRealOrder().getOrderBaseInfoDTO() != null) {
        OrderLocationInfo info = order.getRealOrder().getOrderBaseInfoDTO().getStartLocation();
        OrderLocationInfo endInfo = order.getRealOrder().getOrderBaseInfoDTO().getEndLocation();
        if (info != null) {
          JSONObject from = new JSONObject();
          from.put("lat", info.getLt());
          from.put("lng", info.getLg());
          from.put("poiId", info.getPoiId());
          from.put("cityCode", info.getCityCode());
          from.put("cityName", info.getCityName());
          from.put("address", info.getLoc());
          from.put("adCode", info.getDistrictCode());
          from.put("adName", info.getDistrictName());
          jumpParams.put("startAddress", from);
        }
        if (endInfo != null) {
          JSONObject to = new JSONObject();
          to.put("lat", endInfo.getLt());
          to.put("lng", endInfo.getLg());
          to.put("poiId", endInfo.getPoiId());
          to.put("cityCode", endInfo.getCityCode());
          to.put("cityName", endInfo.getCityName());
          to.put("address", endInfo.getLoc());
          to.put("adCode", endInfo.getDistrictCode());
          to.put("adName", endInfo.getDistrictName());
          jumpParams.put("endAddress", to);
        }
        // 是否代人叫车
        if (!TextUtils.equals(order.getRealOrder().getOrderBaseInfoDTO()
            .getWhoTel(), order.getRealOrder().getOrderBaseInfoDTO().getCustomerMobile())) {
          JSONObject callForOther = new JSONObject();
          callForOther.put("whoTel", order.getRealOrder().getOrderBaseInfoDTO().getWhoTel());
          callForOther.put("whoName", order.getRealOrder().getOrderBaseInfoDTO().getWhoName());
          if (order.getRealOrder().getExtInfo() != null) {
            callForOther.put("priorityContactWhoTel",
                order.getRealOrder().getExtInfo().isPriorityContactWhoTel());
            callForOther.put("leaveMsgForDriver",
                order.getRealOrder().getExtInfo().getLeaveMsgForDriver());
          }
          jumpParams.put("callForOther", callForOther);
        }
      }
      List<OrderMidwayInfo> midways = order.getRealOrder().getCustomerMidwayDTOS();
      if (!CollectionUtils.isEmpty(midways)) {
        OrderMidwayInfo midway = midways.get(0);
        if (midway != null) {
          JSONObject midObject = new JSONObject();
          midObject.put("lat", midway.getLt());
          midObject.put("lng", midway.getLg());
          midObject.put("poiId", midway.getPoiId());
          midObject.put("cityCode", midway.getCityCode());
          midObject.put("cityName", midway.getCityName());
          midObject.put("address", midway.getLoc());
          midObject.put("adCode", midway.getDistrictCode());
          midObject.put("adName", midway.getDistrictName());
          jumpParams.put("midAddress", midObject);
        }
      }
      UXService uxService = (UXService) Router.build("/special/confirmJump").navigation();
      if (uxService != null) {
        uxService.request(jumpParams);
      }
    }
  }

  private void openDispatchJumpFromMap(String response) {
    // Needs both the real order and its base info. Only the first midway stop is passed on.
    if (order.getRealOrder() == null) {
      return;
    }
    if (order.getRealOrder().getOrderBaseInfoDTO() == null) {
      return;
    }
    OrderLocationInfo info = order.getRealOrder().getOrderBaseInfoDTO().getStartLocation();
    OrderLocationInfo endInfo = order.getRealOrder().getOrderBaseInfoDTO().getEndLocation();
    List<OrderMidwayInfo> midways = order.getRealOrder().getCustomerMidwayDTOS();
    openDispatchPage(response, info, endInfo, CollectionUtils.isEmpty(midways) ? null : midways.get(0));
  }

  private void openDispatchPage(String response, OrderLocationInfo info,
      OrderLocationInfo endInfo, OrderMidwayInfo midway) {
    // The local variable named order shadows the field, so the page's order is read through
    // this.order.
    JSONObject jsonObject = JSON.parseObject(response);
    String demandNo = jsonObject.getString("demandNo");
    String callResultStr = jsonObject.getString("orderedCallResults");
    List<CallOrderResult> callOrderResults = null;
    if (!TextUtils.isEmpty(callResultStr)) {
      callOrderResults = JSON.parseArray(callResultStr, CallOrderResult.class);
    }
    long orderNo = 0;
    // Takes the order number of the first successful result with business type 1. It stays 0 when
    // there is none and is sent as text, for example "0".
    if (!CollectionUtils.isEmpty(callOrderResults)) {
      for (CallOrderResult result : callOrderResults) {
        if (result != null && 1 == result
            .getCallSuccess()) {
          if (result.getBizType() == 1) {

            orderNo = result.getOrderNo();

            break;
          }
        }
      }
    }
    Map<String, Object> params = new HashMap<>();
    params.put("fragment", this);
    JSONObject order = new JSONObject();
    order.put("demandNo", demandNo);
    order.put("orderNo", orderNo + "");
    order.put("orderType", this.order.getOrderType());
    String phone = UserHelper.getUser() != null ? UserHelper.getUser().getPhone() : "";
    boolean forOther = !phone.equals(this.order.getWhoTel());
    order.put("forOtherCall", forOther);
    order.put("serviceType", this.order.getServiceType());
    order.put("whoTel", this.order.getWhoTel());

    // isPopSelf is false only when the host activity's page flag is 2. The activity is cast to the
    // map holder to read that flag.
    boolean isPopSelf =
        !(getActivity() != null && ((MapFragmentHolder) getActivity()).getPageFlag() == 2);
    order.put("isPopSelf", isPopSelf);

    params.put("orderInfo", order);

    JSONObject from = new JSONObject();
    from.put("cityCode", info.getCityCode());
    from.put("lat", info.getLt());
    from.put("lng", info.getLg());
    from.put("address", info.getLoc());
    params.put("startAddress", from);
    if (endInfo != null) {
      JSONObject to = new JSONObject();
      to.put("cityCode", endInfo.getCityCode());
      to.put("lat", endInfo.getLt());
      to.put("lng", endInfo.getLg());
      to.put("address", endInfo.getLoc());
      params.put("endAddress", to);
    }
    if (midway != null) {
      JSONObject midObject = new JSONObject();
      midObject.put("cityCode", midway.getCityCode());
      midObject.put("lat", midway.getLt());
      midObject.put("lng", midway.getLg());
      midObject.put("address", midway.getLoc());
      params.put("midAddress", midObject);
    }
    UXService uxService = (UXService) Router.build("/special/dispatchJump").navigation();
    if (uxService != null) {
      uxService.request(params);
    }
  }

  private void refreshServiceBar() {
    // For example, UI status 3 sets isCarpool, isDriving and isCloseSecurity, and status -1 sets
    // isDispatch and isDriving. isDriving covers every status the other two flags cover, so the
    // query runs in statuses -1 to 3.
    boolean isDispatch = order.getUiOrderStatus() == -1 || order.getUiOrderStatus() == 1;
    boolean isCarpool = order.getUiOrderStatus() == 1 || order.getUiOrderStatus() == 2
        || order.getUiOrderStatus() == 3;
    boolean isDriving = order.getUiOrderStatus() == -1 || order.getUiOrderStatus() == 1
        || order.getUiOrderStatus() == 2 || order.getUiOrderStatus() == 3;
    boolean isCloseSecurity = order.getUiOrderStatus() == 1 || order.getUiOrderStatus() == 2 || order
        .getUiOrderStatus() == 3;
    if (isDispatch || isCarpool || isDriving) {
      mPresenter.queryJourneyDisplay(order, order.getOrderNo(), order.getDemandNo(), order.getRealOrderStatus(), order.getCostCity(), isDispatch, isCarpool,
          isDriving, isCloseSecurity);
    } else {
      // Outside those statuses the bar is cleared and red packets are prepared directly, because
      // no query runs.
      serviceBarView.clearData();
      initRedPacket();
    }
  }

  private void initRedPacket() {
    if (redPacketManager == null) {
      // The helper is built once, in silent mode, and reused on later calls.
      redPacketManager = new RedPacketHelper.Builder().setActivity(_mActivity).setBizType(1).setOrderNo(order.getOrderNo())
          .setOrderType(1).setPosition("115").setListener(
              new RedPacketListener() {
                @Override
                public void onRedPacketLoaded(RedPackage rp, AdInfo ad) {
                  serviceTracker.reportActivityClick(order, rp.getActivityId(), ad);
                }

                @Override
                public void onRedPacketFailed() {
                  if (order.getUiOrderStatus() != 3) {
                    PushPermissionDialog.getInstance().remindIfNeeded(getActivity());
                  }
                  serviceBarView.hideAdTop();
                }

                @Override
                public void onRedPacketOpened(Dialog dialog, RedPackage rp, AdInfo ad, RedPacketCarInfo carInfo) {
                  // An ad with extension type 8 goes into the service bar instead of a dialog.
                  redPacketDialog = dialog;
                  if (ad instanceof AdExtInfo) {
                    if (((AdExtInfo) ad).getExtType() == 8) {
                      if (order.getUiOrderStatus() != 3) {
                        PushPermissionDialog.getInstance().remindIfNeeded(getActivity());
                      }
                      serviceBarView.showRedPacket(rp, ad, order, 1);
                      return;
                    }
                  }
                  // The packet dialog opens only outside UI status 3, with no popup dialog
                  // showing, and only if no record has been saved yet; the record is saved when it
                  // opens.
                  if (order.getUiOrderStatus() != 3 && !isAnyDialogShowing()) {
                    if (!redPacketManager.isRedPackSaved()) {
                      redPacketDialog.show();
                      redPacketManager.saveRedPackRecord();
                      serviceTracker.reportActivityShow(order, rp.getActivityId(), ad);
                    } else {
                      PushPermissionDialog.getInstance().remindIfNeeded(getActivity());
                    }
                  }
                }
              }).build();
      redPacketManager.setSilent(true);
    }
    // UI status 10 hides the top ad and skips loading. Statuses 10 and 3 also close the push
    // permission dialog and any open packet dialog.
    if (order.getUiOrderStatus() == 10) {
      serviceBarView.hideAdTop();
    }
    if (order.getUiOrderStatus() == 10 || order.getUiOrderStatus() == 3) {
      PushPermissionDialog.getInstance().dismissDialog();
      if (redPacketDialog != null && redPacketDialog.isShowing()) {
        redPacketDialog.dismiss();
      }
    }
    if (order.getUiOrderStatus() != 10) {
      redPacketManager.loadRedPack();
    }
  }

  @Override
  public <T extends BaseDriverMenuInfo> void showDriverMenu(List<T> menuInfos) {
    super.showDriverMenu(menuInfos);
    // Kept for openShareMenu. Each entry with tag 32 sends a show event with its refresh status.
    driverMenuInfos = (List<DriverMenuInfo>) (List) menuInfos;
    if (!CollectionUtils.isEmpty(menuInfos)) {
      for (T t : menuInfos) {
        if (t.getMenuTag() == 32 && t instanceof DriverMenuInfo) {
          Map<String, String> param = new HashMap<>();
          param.put("param1", order.getOrderNo());
          param.put("param2", ((DriverMenuInfo) t).getRefreshAirStatus());
          TrackUtil.showWithParams("F055501", null, param);
        }
      }
    }
  }

  @Override
  protected void initServiceBar() {
    super.initServiceBar();
    serviceBarView.setOnRefreshServiceBarListener(new ServiceBarView.RefreshListener() {
      @Override
      public void onRefresh() {
        refreshServiceBar();
      }
    });
  }

  @Override
  protected void onStatusChanged(int statusBarHeight) {
    super.onStatusChanged(statusBarHeight);
    // Each new status bar height is reapplied to the map margins.
    mapPaddingTop = statusBarHeight;
    updateMapPadding();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Creation-to-resume time is reported only once, because createTime is zeroed afterwards.
    resumeTime = SystemClock.elapsedRealtime();
    trackDuration(createTime, "F000178");
    createTime = 0;
  }

  @Override
  public void onSupportInvisible() {
    // Hiding pauses weather, hides the map and turns traffic off without changing the menu toggle.
    // It also cancels the location countdown, which the next refreshOrderInfo rebuilds.
    super.onSupportInvisible();
    if (weatherView != null) {
      weatherView.pause();
    }

    if (mapManager != null) {
      mapManager.setVisible(false);
    }
    if (mapFragment.getMap() != null) {
      mapFragment.getMap().setTrafficEnabled(false);
    }
    CertificationDialogManager.getInstance().dismiss();

    serviceTracker.onOrderStatusCleared(this, order);
    if (locationCountDownTimer != null) {
      locationCountDownTimer.cancel();
      locationCountDownTimer = null;
    }
  }

  @Override
  public void onSupportVisible() {
    // firstLoad false means the page is becoming visible again.
    if (!firstLoad) {
      TrackUtil.event("F548301");
    }
    super.onSupportVisible();
    visibleTime = SystemClock.elapsedRealtime();
    if (weatherView != null) {
      weatherView.resume();
    }

    if (mapManager != null) {
      mapManager.setVisible(true);
    }
    queryUnreadMsg();

    // Traffic is restored from the menu toggle, since hiding the page turned it off.
    if (rightMenuView.isTrafficOn()) {
      if (mapFragment.getMap() != null) {
        mapFragment.getMap().setTrafficEnabled(true);
      }
    }

    if (order != null) {
      // Location polling runs in UI statuses 1 and 2 or once the driver location is displayable;
      // trip info polling runs in status 3.
      if (order.getUiOrderStatus() == 1 || order.getUiOrderStatus() == 2 || canDisplayDriverLocation()) {
        mPresenter.startLocationPolling(order.getOrderNo(), getDriverNo());
      } else if (order.getUiOrderStatus() == 3) {
        mPresenter.startTripInfoPolling(order.getOrderNo());
      }
    }
  }

  @Override
  public void onDestroy() {
    // Destroys the map manager, dismisses every tracked dialog and undoes both registrations made
    // in onCreate.
    super.onDestroy();
    if (mapManager != null) {
      mapManager.destroy();
    }
    if (cancelDialog != null) {
      cancelDialog.dismiss();
    }
    if (callManager != null) {
      callManager.release();
    }
    if (redPacketDialog != null) {
      redPacketDialog.dismiss();
    }
    if (driverMenuDialog != null) {
      driverMenuDialog.dismiss();
    }
    if (safeCenterDialog != null) {
      safeCenterDialog.dismiss();
    }
    if (touchPointDialog != null) {
      touchPointDialog.dismiss();
    }
    if (airConditionDialog != null) {
      airConditionDialog.dismiss();
    }
    if (specialCarDialog != null) {
      specialCarDialog.dismiss();
    }
    if (dispatchDialog != null) {
      dispatchDialog.dismiss();
    }
    if (orderDialog != null) {
      orderDialog.dismiss();
    }
    if (car60Dialog != null) {
      car60Dialog.dismiss();
    }
    if (menuDialog != null) {
      menuDialog.dismiss();
    }
    PushPermissionDialog.getInstance().dismissDialog();
    EventBus.getDefault().unregister(this);
    TcpEventDispatcher.getInstance().unregister(this);
    CertificationDialogManager.getInstance().dismiss();
    DialogManager.dismissAll();
  }

  @Subscribe
  public void receiveIMMsg(ImMessageEvent event) {
    // Only counts for this order, and only while visible. A count that is not a number is caught
    // and printed.
    if (isSupportVisible() && event != null) {
      try {
        if (!TextUtils.isEmpty(event.getUnreadCount())
            && !TextUtils.isEmpty(event.getOrderNo()) && event.getOrderNo().equals(order.getOrderNo())) {// 更新未读信息数字
          String msg = event.getUnreadCount();
          if (!TextUtils.isEmpty(msg)) {
            updateUnreadMsgCount(Integer.parseInt(msg));
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void updateUnreadMsgCount(int unreadMsgCount) {
    cardInfoView.getDriverMenuView().setMenuBadge(unreadMsgCount, 9);
  }

  @Subscribe
  public void closePage(EventBusClosePage eventBusClosePage) {
    exitPage();
  }

  @Subscribe
  public void onEventBusWeatherChange(RefreshInterfaceDTO event) {
    try {
      refreshWeather("1");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @TcpSubscribe(biz = 1, value = -2401)
  public void showNps(TcpMessage tcpMessage) {
    serviceAdBannerView.refreshNps();
  }

  /**
   * Each of these status pushes pulls a fresh status and closes the common-route popup.
   */
  @TcpSubscribe(biz = 1, value = {-1114, -1127, -1112, -1113,
          -1116, -1120, -1115, -1170, -1106,
          -1126, -3010, -1504})
  public void orderStatusChangeTcp(TcpMessage tcpMessage) {
    TrackUtil.event("F548300");
    requestOrderStatus();
    // 关闭常用路线弹窗
    EventBus.getDefault().post(new CloseCommonRoute());
  }

  @TcpSubscribe(biz = 1, value = -1509)
  public void realOrderReassign(TcpMessage tcpMessage) {
    // The status request waits 1 s and is skipped if the page is no longer visible by then.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isSupportVisible()) {
          requestOrderStatus();
        }
      }
    }, 1000);
  }

  @TcpSubscribe(biz = 1, value = -1502)
  public void orderCancelTcp(TcpMessage tcpMessage) {
    // Exits only when the pushed order number matches this order and the client type is not "2".
    JSONObject jsonObject = JSON.parseObject(tcpMessage.getContent());
    String clientType = jsonObject.getString("clientType");
    String orderNo = jsonObject.getString("orderNo");
    boolean isCurrentOrder = false;
    if (order != null && (order.getOrderNo() + "").equals(orderNo)) {
      isCurrentOrder = true;
    }

    if (!"2".equals(clientType) && isCurrentOrder) {
      exitPage();
    }
  }


  @TcpSubscribe(biz = 1, value = -1180)
  public void waitFeeTcp(TcpMessage tcpMessage) {
    mPresenter.queryWaitInfo(order.getOrderNo());
  }

  /**
   * Switches the map to waiting at time 0 straight from the push, without waiting for a status
   * refresh. -1127 also triggers orderStatusChangeTcp.
   */
  @TcpSubscribe(biz = 1, isBackground = true, value = -1127)
  public void orderStatusWaitingBg(TcpMessage tcpMessage) {
    if (mapManager != null) {
      mapManager.startWaiting(0);
    }
    if (order.getOrderType() == 1) {
      VipNotifier.playDriverArrived();
    }
    // 关闭常用路线弹窗
    EventBus.getDefault().post(new CloseCommonRoute());
  }

  @TcpSubscribe(biz = 1, isBackground = true, value = -1112)
  public void orderStatusDrivingBg(TcpMessage tcpMessage) {
    // Starts driving at time 0 from the push, drawing the passed trace unless the order is
    // chartered.
    if (mapManager != null) {
      if (!isCharteredOrder()) {
        mapManager.setDrawPassedTrace(true);
      }
      mapManager.startDriving(0);
    }
    // 关闭常用路线弹窗
    EventBus.getDefault().post(new CloseCommonRoute());
  }

  @TcpSubscribe(biz = 1, isBackground = true, value = {-1113, -1116,
      -1106})
  public void orderStatusOverBg(TcpMessage tcpMessage) {
    if (mapManager != null) {
      mapManager.markComplete();
    }
  }

  private void reportServiceShownOnce() {
    // The & is evaluated after the shift, so this tests bit value 2. With trackFlags at 0 the
    // event is sent and the flags become 2; a second call sees the bit and does nothing.
    if ((trackFlags & 1 << 1) == 0) {
      trackFlags = trackFlags | 1 << 1;
      TrackUtil.event("F548293");
    }
  }

  private void reportRouteStartOnce() {
    // Uses bit value 8, cleared together with the others on each status change.
    if ((trackFlags & 1 << 3) == 0) {
      trackFlags = trackFlags | 1 << 3;
      TrackUtil.event("F548295");
    }
  }

  private void reportArrivalOnce() {
    // Uses bit value 4.
    if ((trackFlags & 1 << 2) == 0) {
      trackFlags = trackFlags | 1 << 2;
      TrackUtil.event("F548294");
    }
  }

  private void refreshMapState() {
    // Needs an existing manager; initMap calls this only after the manager exists.
    if (!TextUtils.isEmpty(order.getCarIcon())) {
      mapManager.setCarIcon(order.getCarIcon());
    }
    // Statuses -1 and 10 show pickup with walk mode hidden.
    if (order.getUiOrderStatus() == -1 || order.getUiOrderStatus() == 10) {
      mapManager.startPickUp();
      rightMenuView.hideWalk();
    } else if (order.getUiOrderStatus() == 1) {
      mapManager.startPickUp();
      mPresenter.startLocationPolling(order.getOrderNo(), getDriverNo());
      // Orders placed for someone else show the whole route instead of walk mode.
      if (isOrderForOthers()) {
        // 代人叫车全览路线
        rightMenuView.hideWalk();
      } else {
        rightMenuView.showWalk();
        if (rightMenuView.isWalkShown()) {
          moveMapToCurrentLocation();
        }
      }
    } else if (order.getUiOrderStatus() == 2) {
      // Arrival seconds become milliseconds; for example, 90 gives 90000.
      mapManager.startWaiting(order.getArrivedSeconds() * 1000L);
      mPresenter.startLocationPolling(order.getOrderNo(), getDriverNo());
      if (isOrderForOthers()) {
        // 代人叫车全览路线
        rightMenuView.hideWalk();
      } else {
        rightMenuView.showWalk();
        if (rightMenuView.isWalkShown()) {
          moveMapToCurrentLocation();
        }
      }
    } else if (order.getUiOrderStatus() == 3) {
      // The passed trace is drawn only for orders that are neither chartered nor carpool.
      if (!isCharteredOrder() && !order.isCarpool()) {
        mapManager.setDrawPassedTrace(true);
      }
      mapManager.startDriving(order.getStartBillTime());
      mPresenter.startTripInfoPolling(order.getOrderNo());
      rightMenuView.hideWalk();
      if (isCharteredOrder()) {
        if (mapManager.getRouteTrace() != null) {
          mapManager.getRouteTrace().setDrivingTimeText(getString(R.string.customer_driving_time));
          mapManager.getRouteTrace().setDrivingDistanceText(getString(R.string.customer_driving_distance));
        }
      }
    }
    // The menu height is read 300 ms later and used as the scroll view's touch offset.
    rightMenuView.postDelayed(new Runnable() {
      @Override
      public void run() {
        dragScrollView.setTouchOffset(rightMenuView.getHeight());
      }
    }, 300);
  }

  private void refreshMenuInfo() {
    // The driver menu is loaded for the cost city and the real status; showDriverMenu receives it.
    mPresenter.loadDriverMenu(order.getCostCity(), order.getOrderNo(), getServiceType(), order.getRealOrderStatus());
  }

  private void showReassignDialog() {
    // Only one change-driver dialog at a time. Relay info, order number, driver number and order
    // type go into it.
    if (orderDialog != null && orderDialog.isShowing()) {
      return;
    }

    orderDialog =
        new ChangeDriverDialog(_mActivity, TravelPrefs.getRelayInfo(), order.getOrderNo(),
            getDriverNo(), order.getOrderType());
    orderDialog.setListener(new ChangeDriverDialog.ChangeDriverListener() {
      @Override
      public void onDemandSubmitted(String response) {
        openDispatchJumpFromMap(response);
      }

      @Override
      public void onRecallFailed() {
        openConfirmJump();
      }

      @Override
      public void onChangeCompleted() {
        exitPage();
      }

      @Override
      public boolean canChangeDriver() {
        return !isOrderShown();
      }
    });
    orderDialog.show();
    // Marks the relay as kept for this order, which the relay-keep check in canShowReassignDialog
    // reads.
    TravelSpCache.setRelayKeep(order.getOrderNo());
    HashMap<String, String> params = new HashMap<>();
    params.put("param2", "2");
    TrackUtil.showWithParams("F054910", null, params);
  }

  private void showDispatchDialog(String tips, int seconds) {
    if (dispatchDialog != null && dispatchDialog.isShowing()) {
      return;
    }
    dispatchDialog = new CountdownTipsDialog(_mActivity, tips, seconds, order.getOrderNo(),
        getDriverNo());
    dispatchDialog
        .setListener(new CountdownTipsDialog.CountdownListener() {
          @Override
          public void onSuccess(String response) {
            openDispatchJumpFromMap(response);
          }

          @Override
          public void onRecallFailed() {
            openConfirmJump();
          }
        });
    dispatchDialog.show();
    // Stores the tips as shown for this order, so onRelayPointLoaded will not open them again. The
    // tracking value is "1" here and "2" for the reassign dialog.
    VipPrefs.setRelayOrderTips(order.getOrderNo());
    HashMap<String, String> params = new HashMap<>();
    params.put("param2", "1");
    TrackUtil.showWithParams("F054910", null, params);
  }

  /**
   * 司机位置延迟展示倒计时，结束后拉取司机位置
   */
  private void startLocationCountDown() {
    // Any previous countdown is cancelled, so only one runs at a time.
    if (locationCountDownTimer != null) {
      locationCountDownTimer.cancel();
      locationCountDownTimer = null;
    }
    if (order.getRealOrderStatus() != 2) {
      return;
    }
    // Taken before the delay is overwritten. If the new value makes the location displayable when
    // the old one did not, polling starts at once; for example, going from 20 to 0 starts polling
    // without a timer.
    boolean couldDisplay = canDisplayDriverLocation();
    displayDriverLocationSeconds = order.getDisplayDriverLocationSeconds();
    // A null delay keeps the driver location hidden.
    if (displayDriverLocationSeconds == null) {
      return;
    }
    if (!couldDisplay && canDisplayDriverLocation()) {
      mPresenter.startLocationPolling(order.getOrderNo(), getDriverNo());
      return;
    }
    if (displayDriverLocationSeconds <= 0L) {
      return;
    }
    // A delay of 45 runs a 45000 ms timer; its 10 s ticks are ignored. When it finishes, the delay
    // becomes 0, which makes the location displayable, and polling starts.
    locationCountDownTimer = new CountDownTimer(displayDriverLocationSeconds * 1000L, 10000L) {
      @Override
      public void onFinish() {
        displayDriverLocationSeconds = 0L;
        mPresenter.startLocationPolling(order.getOrderNo(), getDriverNo());
      }

      @Override
      public void onTick(long millisUntilFinished) {
      }
    };
    locationCountDownTimer.start();
  }

  /**
   * 判断订单是否是替第三方发布
   *
   * @return
   */
  private boolean isOrderForOthers() {
    // Returns false when the user, the order or either phone is missing; otherwise true only when
    // the phones differ.
    User user = UserPrefs.getUser();
    if (user != null && order != null) {
      String expectedWhoPhone = user.getPhone();
      String whoPhone = order.getWhoTel();
      if (!TextUtils.isEmpty(expectedWhoPhone) && !TextUtils.isEmpty(whoPhone)) {
        return !expectedWhoPhone.equals(whoPhone);
      }
    }
    return false;
  }

  private boolean isOrderEligible() {
    return OrderStateUtil.isActiveOrderInfo(order);
  }

  private boolean isCharteredOrder() {
    // Order types 5 and 6 are chartered. Several map and route-selection choices branch on this.
    return order.getOrderType() == 6 || order.getOrderType() == 5;
  }

  private boolean canDisplayDriverLocation() {
    // True only in real status 2 with a known delay of 0 or less.
    if (order.getRealOrderStatus() == 2) {
      Long seconds = displayDriverLocationSeconds;
      if (seconds != null && seconds <= 0L) {
        return true;
      }
    }
    return false;
  }

  private ContactPresenter getCallManager() {
    if (callManager == null) {
      // The user's phone is used, or an empty phone when no user is stored.
      String phone = UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "";
      callManager = new ContactPresenter.Builder2().setBaseUrl(EnvHelper.getBaseUrl()).setActivity(_mActivity).setBiz(1)
          .setNeedCheck(false).setPhone(phone).build();
    }
    return callManager;
  }

  private String getDriverNo() {
    // Falls back to "0" without driver info. That value is then passed to the chat, call, IM, map
    // and dialog calls.
    return order.getDriverInfo() != null ? order.getDriverInfo().getDriverNo() : "0";
  }

  private String getDriverPhone() {
    return order.getDriverInfo() != null ? order.getDriverInfo().getDriverPhone() : "";
  }

  protected void showSafeCenterDialog() {
    // The dialog is built asynchronously, so the duplicate check runs again in the callback, and
    // the dialog is shown only while the activity is alive.
    if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
      return;
    }
    SecurityDialogFactory.Builder builder = new SecurityDialogFactory.Builder()
        .setBizNo(String.valueOf(getServiceType()));
    SecurityBizType type = SecurityBizType.DA_CHE;
    builder.setSecurityBizType(type)
        .setUType("1")
        .setOrderNo(order.getOrderNo())
        .setOrderType(String.valueOf(order.getOrderType()))
        .setOrderStatus(String.valueOf(order.getRealOrderStatus()))
        .setSkinName(order.getSkinName())
        .setCarInfo(getCarDescription())
        .setDriverInfo(getDriverDescription())
        .setServiceOptions(127)
        .setBottomOptions(3)
        .setShareAbilityDesc(order.getRealOrderStatus() == 11 ? "查看" : "去分享")
        .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
          @Override
          public void onFunctionClick(int actionType) {
            // The share action opens the travel-share page in real status 11 and the driver menu's
            // share entry otherwise.
            if (actionType == 32) {
              if (order.getRealOrderStatus() == 11) {
                H5Launcher.open("passenger-main/contact/travelShare", true);
              } else {
                openShareMenu();
              }
            }
          }

          @Override
          public void onSosDialogDismiss() {
            // The status request runs 300 ms after the dialog closes.
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                requestOrderStatus();
              }
            }, 300);
          }
        })
        .setSecurityBizType(type)
        .create()
        .makeSecurityDialogAsyn(_mActivity, new SecurityDialogFactory.DialogCreateListener() {
          @Override
          public void onCreateDialog(Dialog dialog) {
            if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
              return;
            }
            if (_mActivity != null && !_mActivity.isFinishing() && !_mActivity.isDestroyed()) {
              safeCenterDialog = dialog;
              safeCenterDialog.show();
            }
          }
        });
  }

  private void openShareMenu() {
    // Shares through the first menu entry with tag 2; nothing happens when none is loaded.
    if (!CollectionUtils.isEmpty(driverMenuInfos)) {
      Iterator<DriverMenuInfo> iterator = driverMenuInfos.iterator();
      while (iterator.hasNext()) {
        DriverMenuInfo menu = iterator.next();
        if (menu != null && menu.getMenuTag() == 2) {
          shareDriverInfo(menu);
          break;
        }
      }
    }
  }

  private void shareDriverInfo(DriverMenuInfo menu) {
    if (menu == null) {
      return;
    }
    DriverMenuInfo.ShareInfo shareInfo = menu.getShareInfo();
    // Sharing is offered only when the menu has share info. The call-car flag is true when the
    // customer's mobile differs from the contact phone. The detail report is sent even when there
    // is no share info.
    if (shareInfo != null && order != null) {
      boolean canCallCar = false;
      if (order.getRealOrder() != null && order.getRealOrder().getOrderBaseInfoDTO() != null) {
        canCallCar = !TextUtils.equals(order.getRealOrder().getOrderBaseInfoDTO()
            .getCustomerMobile(), order.getRealOrder().getOrderBaseInfoDTO().getWhoTel());
      }
      ShareInfo info = new ShareInfo(shareInfo.getTitle(), shareInfo.getImgUrl(),
          shareInfo.getDesc(), shareInfo.getLink(), shareInfo.getOtherInfo(), order.getOrderType() + "",
          order.getOrderNo(), order.getRealOrderStatus() + "");
      info.setCallCar(canCallCar);
      info.setMiniProgramId(shareInfo.getMiniProgramId());
      info.setMiniProgramPath(shareInfo.getMiniProgramPath());
      info.setMiniProgramType(shareInfo.getMiniProgramType());
      shareOrder(info);
    }
    serviceTracker.reportOrderDetail(order);
  }

  private void setupSafeCenter() {
    commonSafeView.updateDataWithTitles(SecurityBizType.DA_CHE, order.getOrderNo(), getDriverDescription(), getCarDescription());
    commonSafeView.setClickButtonListener(new SafeCenterViewV2.ButtonClickListener() {
      @Override
      public void onClick(int actionType) {
        // Action 1 follows the same share rule as the safety dialog.
        if (actionType == 1) {
          if (order.getRealOrderStatus() == 11) {
            H5Launcher.open("passenger-main/contact/travelShare", true);
          } else {
            openShareMenu();
          }
        }
      }
    });
  }

  private void setupServiceOrderMenu() {
    // Only carpool orders get the service-order link. The dialog is created on the first click and
    // reused; retry queries again, and dismissal requests status.
    if (order.isCarpool()) {
      ServiceDescribeView serviceDescribeView = cardInfoView.getServiceDescribeView();
      serviceDescribeView.setMoreText("服务顺序");
      serviceDescribeView.setMoreClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mPresenter.queryCarpoolOrders(order.getOrderNo());
          if (menuDialog == null) {
            menuDialog = new CarpoolOrderDialog(_mActivity);
            menuDialog.setListener(new CarpoolOrderDialog.OrderActionListener() {
              @Override
              public void onRetry() {
                mPresenter.queryCarpoolOrders("" + order.getOrderNo());
              }
            });
            menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                requestOrderStatus();
              }
            });
          }
          menuDialog.show();
          serviceTracker.reportOrderCheck(order);
        }
      });
      serviceTracker.reportOrderPrompt(order);
    }
  }
}
