/*
 * Drives the payment page for one finished trip order, from the first bill load to the hand-off to
 * the pay SDK. Each fetch goes through fetchBill, which shows the loading state and sends the
 * current selections to the presenter: coupon id, tip, pre-order number and the "unselected" flag.
 * bindBill takes each fetched bill and redraws every section in a fixed order, then runs any
 * action that fetchBill deferred through its type argument. User choices only change fields such
 * as selectedCouponId, tipAmount, preOrderNo and useBalance and then refetch, so the bill held in
 * pullBill is the single source for what is drawn. Many sections choose between a native view and
 * a server-rendered DynamicView, depending on whether the bill JSON's dynamicProtocol has an open
 * condition for that section's container id. Subclasses can take over payment, pay-info drawing
 * and unknown page-service events through three hooks that do nothing here.
 */
package cn.belvivo.common.pay.order.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.highlight.HighlightFormatter;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.payui.PayResultCallback;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.popplayer.model.DynamicPopLayerModel;
import belvivo.sdk.popplayer.widget.DynamicWidgetManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.SdkTracker;
import belvivo.sdk.weather.WeatherManager;
import belvivo.sdk.weather.WeatherResult;
import belvivo.sdk.weather.WeatherView;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.eventbus.RefreshInterfaceDTO;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.BillCheck;
import cn.belvivo.common.travel.model.BillDetail;
import cn.belvivo.common.travel.model.CommonTravelPageService;
import cn.belvivo.common.travel.model.CouponBox;
import cn.belvivo.common.travel.model.CouponBoxInfo;
import cn.belvivo.common.travel.model.PullBill;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.module.music.MusicManager;
import cn.belvivo.common.travel.module.pay.view.element.BillDetailView;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.PayLoadingButton;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.common.DriverView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.home.notice.parts.AdTopView;
import cn.belvivo.common.travel.widget.pay.BalanceBoxView;
import cn.belvivo.common.travel.widget.pay.CouponBoxView;
import cn.belvivo.common.travel.widget.pay.CouponItemView;
import cn.belvivo.common.travel.widget.pay.DriverSmallView;
import cn.belvivo.common.travel.widget.pay.OtherFeeDialog;
import cn.belvivo.common.travel.widget.pay.TipAmountDialog;
import cn.belvivo.common.travel.widget.pay.TipItemView;
import cn.belvivo.common.travel.certification.CertificationDialogManager;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.coupon.CouponListPresenter;
import cn.belvivo.common.bill.util.BillUtils;
import cn.belvivo.common.travelpanel.TravelBottomCard;
import cn.belvivo.common.travelpanel.callphone.CallPhoneController;
import cn.belvivo.common.complaint.ComplaintNavigator;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog;
import cn.belvivo.common.midpoint.MidPointsMapHelper;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.common.views.TopWeatherCoverView;
import cn.belvivo.common.webview.H5UrlBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract and generic over the presenter type so a subclass can bind its own PayPresenter
 * subtype. mPresenter, mapFragment and _mActivity are not declared in this class; they are
 * inherited, and the hook methods near the end are the intended points for subclass behaviour.
 */
public abstract class BasePayFragment<T extends PayPresenter> extends TitleBarFragment<T>
    implements PayView {
  /**
   * The sheet's default visible height, given to dragScrollView.setDefShowCount in initViews. Like
   * the other constants here it is computed once, when the class loads, from the density and
   * screen height of that moment.
   */
  public static final int DEF_SHOW_HEIGHT = SizeUtil.dpToPx(362.0F);
  /**
   * The top-shadow fade range used in the onTopChange listener: the shadow starts to show once the
   * sheet's top goes below this many pixels and is fully opaque at 0.
   */
  public static final int SHADOW_THRESHOLD = SizeUtil.dpToPx(104.0F);
  /**
   * The lowest height the drag sheet may be dragged down to, passed to setMinShowHeight.
   */
  public static final int MIN_SHOW_HEIGHT = SizeUtil.dpToPx(300.0F);
  /**
   * Target height when the shadow arrow is tapped: 65% of the screen height, so on a 2000 px
   * screen the sheet scrolls open to 1300 px.
   */
  public static final int SCROLL_OPEN_HEIGHT = (int) (DeviceUtil.getHeight() * 0.65);
  /**
   * Bottom padding for every zoomToFit call, 70% of the screen height, so the fitted route is laid
   * out in the part of the map the sheet does not cover.
   */
  public static final int MAP_PADDING_BOTTOM = (int) (DeviceUtil.getHeight() * 0.7);
  /**
   * The most recent bill, replaced on each bindBill and null before the first one. Several methods
   * (updateNoticeView, callDriver, reloadDriverMenus, openDriverChat, getCarInfo) read it without
   * a null check, so they may only run after a bill has been bound.
   */
  public PullBill pullBill;
  public long orderNo;
  public int orderType;
  /**
   * Whether the balance is used to pay. onCreate sets it true, the first bindBill sets it false
   * when online pay can be selected, the balance box toggles it, and refreshPayInfo forces it back
   * to true when the balance is not enough and online pay cannot be selected.
   */
  public boolean useBalance;
  public boolean autoJump;
  /**
   * Pre-order number of a bought coupon package or VIP package. It is sent with each refetch, with
   * payBill and in the bill-detail URL, and is reset to "" whenever the package is deselected,
   * replaced or reverted.
   */
  public String preOrderNo;
  /**
   * Lets loadCouponBox copy the package's preCmallOrderNo into preOrderNo only on the first
   * package load; later loads keep whatever the user has since chosen.
   */
  private boolean firstPreOrder = true;
  /**
   * Business number sent with every presenter, chat and tracking call; nothing in this class
   * assigns it.
   */
  public int bizNo;
  /**
   * Number of usable coupons reported by the coupon dialog. It is reset to 0 on a new pre-order or
   * a deselected package, and it drives the "有n张优惠券可用" text and the dynamic coupon row's
   * ableCounts.
   */
  public int couponCount;
  /**
   * Coupon id sent with each fetch: 0 when cleared, -1 when the coupon dialog returns an empty or
   * unparsable id. On the native coupon row updateCouponDisplay overwrites it from the bill's
   * month-card or coupon number.
   */
  public long selectedCouponId;
  /**
   * Main-thread handler whose pending callbacks are all removed in onDestroy.
   */
  public Handler handler = new Handler();
  /**
   * Eight radii, one x/y pair for each of the four corners in GradientDrawable's order, so all
   * corners of the skinned pay button are rounded by 12dp.
   */
  private float[] cornerRadii = {
    SizeUtil.dpToPx(12.0F),
    SizeUtil.dpToPx(12.0F),
    SizeUtil.dpToPx(12.0F),
    SizeUtil.dpToPx(12.0F),
    SizeUtil.dpToPx(12.0F),
    SizeUtil.dpToPx(12.0F),
    SizeUtil.dpToPx(12.0F),
    SizeUtil.dpToPx(12.0F)
  };
  /**
   * startTime and source come from the fragment arguments and are used at the end of bindBill to
   * report the time from the entry point to the bill being shown. Later visibility resets them,
   * and showErrorView clears them so a failed load reports nothing.
   */
  private long startTime;
  private String source;
  /**
   * Set in onCreate and zeroed by the first onResume, so the create-to-resume time is reported
   * only once.
   */
  private long createTime = 0L;
  /**
   * Starts when the first onResume reports; trackResumeDuration reports the elapsed time from here
   * and zeroes it, so each start is reported once.
   */
  private long resumeTime = 0L;
  public long visibleTime;
  /**
   * When true, the pay and bill-detail actions first refetch the bill with an action type, and
   * handleBillType carries them out after bindBill. bindBill clears it; nothing in this class sets
   * it.
   */
  public boolean needPullBill;
  /**
   * True until the first bindBill, which alone decides the starting balance choice and sends the
   * first-show event.
   */
  private boolean firstLoad;
  public PayLoadingButton payButton;
  public PointsLoadingView pointsLoadingView;
  public MidPointsMapHelper payMapHelper;
  /**
   * Listens for the local broadcast that asks this page to refresh. It is registered in onCreate
   * and unregistered in onDestroy.
   */
  private RefreshReceiver refreshReceiver;
  // 附加费弹窗使用的投诉菜单状态，"1" 不可用，"2" 可用
  public String couponState;
  /**
   * Called by payMapHelper when the trip's mid points have loaded (requested in onSupportVisible)
   * and fits the camera to them.
   */
  private MidPointsMapHelper.MidPointsListener midPointsListener =
      new MidPointsMapHelper.MidPointsListener() {
        @Override
        public void onSuccess() {

          // The map may not exist yet, or may already be gone, when the load finishes, so fitting
          // is skipped instead of touching a null map.
          if (mapFragment == null || mapFragment.getMap() == null) {
            return;
          }
          // Uses the same paddings as zoomToFitMap, so the result matches a tap on the location
          // button.
          payMapHelper.zoomToFit(
              mapFragment, DensityUtil.dp2px(100.0F), DensityUtil.dp2px(100.0F), DensityUtil.dp2px(65.0F), MAP_PADDING_BOTTOM);
        }
      };
  /**
   * The driver menu's retry button asks the presenter for the menus again; success or failure
   * comes back through updateDriverMenus or onDriverMenusFailed.
   */
  private DriverMenuView.OnRetryListener menuRetryListener =
      new DriverMenuView.OnRetryListener() {
        @Override
        public void onRetry() {
          reloadDriverMenus();
        }
      };
  /**
   * Tapping the coupon row opens the coupon dialog, and its choice comes back through
   * onSelectCouponListener.
   */
  private CouponItemView.CouponItemClickListener couponItemClickListener =
      new CouponItemView.CouponItemClickListener() {
        @Override
        public void onClick() {
          showCouponDialog();
          SdkTracker.click("F548584");
          TrackUtil2.click("F050055", buildTrackParams());
        }
      };
  /**
   * Tapping the tip row opens the tip dialog, and its choice comes back through tipSelectListener.
   */
  private TipItemView.TipItemClickListener tipItemClickListener =
      new TipItemView.TipItemClickListener() {
        @Override
        public void onClick() {
          showTipDialog();
          TrackUtil2.click("F050053", buildTrackParams());
        }
      };
  /**
   * Dispatches driver menu items by tag: 10 calls the driver, 11 opens the ChatLauncher chat, 20
   * opens the complaint page and 9 opens the in-app driver chat. A null item or any other tag does
   * nothing. Tag 9 is also the slot whose unread badge updateUnreadCount changes.
   */
  private OnMenuItemClickListener menuItemClickListener =
      new OnMenuItemClickListener() {
        @Override
        public void onItemClick(BaseDriverMenuInfo item) {
          if (item == null) {
            return;
          }
          switch (item.getMenuTag()) {
            case 10:
              callDriver();
              UXDetector.event("F5914929");
              break;
            case 11:
              ChatLauncher.launch(getActivity(), bizNo, orderNo + "");
              TrackUtil2.click("F050052", buildTrackParams());
              UXDetector.event("F5914925");
              break;
            case 20:
              openComplaintPage();

              TrackUtil2.click("F050051", buildTrackParams());
              UXDetector.event("F5914927");
              break;
            case 9:
              openDriverChat();
              UXDetector.event("F5914928");
              break;
            default:
              break;
          }
        }
      };
  /**
   * Tapping the driver card shows the driver certification dialog.
   */
  private DriverView.DriverClickListener driverClickListener =
      new DriverView.DriverClickListener() {
        @Override
        public void onClick() {
          showCertification();
        }
      };
  /**
   * Toggling the balance box only recomputes the amount from the bill already held; it sends no
   * request.
   */
  private BalanceBoxView.BalanceSelectListener balanceSelectListener =
      new BalanceBoxView.BalanceSelectListener() {
        @Override
        public void onSelectChanged(boolean useBalance) {
          BasePayFragment.this.useBalance = useBalance;
          refreshPayInfo();
        }
      };
  /**
   * Selecting or clearing the coupon package goes to onCouponBoxSelected, which either buys the
   * package or refetches without it.
   */
  private CouponBoxView.ItemClickListener couponBoxItemListener =
      new CouponBoxView.ItemClickListener() { // 套餐包选择
        @Override
        public void onSelectChanged(boolean selected) {
          onCouponBoxSelected(selected);
        }
      };
  public CallPhoneController driverCallDialog;
  public CouponSelectDialog couponSelectDialog;
  public TipAmountDialog tipDialog;
  public OtherFeeDialog additionalFeeDialog;
  public BalanceBoxView balanceBoxView;
  private BillDetailView billDetailView;
  public DragScrollView dragScrollView;
  public DriverSmallView driverSmallView;
  public DriverMenuView<DriverMenuInfo> driverMenuView;
  public CouponItemView couponItemView;
  public TipItemView tipItemView;
  public LinearLayout driverBigContainer;
  public CouponBoxView couponBoxView;
  public View bottomLayout;
  private View bottomView;
  private View buttonContainer;
  public AdTopView adTopView;
  private TextView autoPayInfoText;
  private TextView couponPriceText;
  private TextView realFeeText;
  private View feeCheckView;
  private View bottomShadowView;
  private TextView feedBackText;
  private DynamicView dynamicMsgView;
  private DynamicView couponItemDynamicView;
  private DynamicView tipItemDynamicView;
  private DynamicView couponBoxDynamicView; // 动态化优惠弹窗
  private DynamicView payButtonDynamicView;
  private boolean couponUnselected;
  public int tipAmount;

  private View topLineView;
  private View loadingView;
  private View errorView;
  private View retryView;
  private View foregroundView;
  private View topShadowContainer;
  public View loadingErrorView;
  private int menuStatus = 1;
  private View shadowArrowView;

  public View locationView;

  private View couponContainer;
  public DriverView driverView;
  public View backView;
  private View localCarContainer;
  private DynamicView remoteDynamicView;
  private TravelBottomCard travelBottomCard;

  /**
   * Saves adCode and skinName so onEventBusWeatherChange can replay this call later. Map overlays,
   * the background icon and the pay button style are reskinned before the adCode check, so a skin
   * change applies even when there is no area code. Weather is requested only when adCode is
   * non-empty.
   */
  public void updateWeather(String adCode, String skinName, String refresh) {
    this.skinName = skinName;
    this.adCode = adCode;
    if (payMapHelper != null) {
      payMapHelper.setSkinId(skinName);
      payMapHelper.clearOverlays();
      payMapHelper.drawOverlays(mapFragment);
    }
    // A skin without a "pay_bg_icon" drawable hides the icon instead of leaving the last skin's
    // image.
    Drawable bgIcon = UXSkin.getDrawable(skinName, "pay_bg_icon");
    if (bgIcon != null) {
      payBgIcon.setVisibility(View.VISIBLE);
      payBgIcon.setBackground(bgIcon);
    } else {
      payBgIcon.setVisibility(View.GONE);
    }
    applyPayButtonStyle();
    if (TextUtils.isEmpty(adCode)) {
      return;
    }
    // Read once and captured by the callback, so the visibility is decided by the switch value at
    // request time.
    final boolean weatherHit = AppSettings.isWeatherHitSwitchOpen();
    try {
      // The weather view stays hidden while the request runs and is only shown from the callback.
      weatherView.setVisibility(View.GONE);
      topWeatherCoverView.setCoverEnabled(weatherHit);
      topWeatherCoverView.setSkinName(skinName);
      topWeatherCoverView.setShowSkinBg(true);
      HashMap<String, String> weatherParams = new HashMap<>();
      weatherParams.put("adCode", adCode);
      weatherParams.put("cityCode", AppSettings.getLocationCityCode());
      weatherParams.put("refresh", refresh);
      weatherView.requestWeather(
          weatherParams,
          new WeatherManager.WeatherListener() {
            @Override
            public void onWeatherResult(boolean success, WeatherResult weatherResult) {
              // The weather view shows only when the switch is open; a failed request sets a null
              // skin url so the cover drops the previous image.
              weatherView.setVisibility(weatherHit ? View.VISIBLE : View.GONE);
              if (success) {
                topWeatherCoverView.setSkinUrl(weatherResult.getTopSkinImageUrl());
              } else {
                topWeatherCoverView.setSkinUrl(null);
              }
            }
          });

    } catch (Throwable ignored) {
      // Any failure, including one from the views, hides the weather view and turns the cover off
      // so no half-set cover stays on screen.
      ignored.printStackTrace();
      if (weatherView != null) {
        weatherView.setVisibility(View.GONE);
      }
      topWeatherCoverView.setCoverEnabled(false);
    }
  }

  private FrameLayout topLeftContainer;
  private FrameLayout topRightContainer;
  private FrameLayout centerLeftContainer;
  private FrameLayout centerRightContainer;
  private FrameLayout bottomLeftContainer;
  private FrameLayout centerBottomContainer;
  private FrameLayout bottomRightContainer;

  private TextView cashbackText;
  private TextView feeTipText;
  private View feeTipContainer;
  private WeatherView weatherView;
  private TopWeatherCoverView topWeatherCoverView;
  private ImageView payBgIcon;
  private String adCode;
  private String skinName;
  private String couponKind;
  private String pullBillJson;
  private boolean justCreated;
  private List<CouponBoxInfo> couponPackageList;
  private Dialog externalChannelsDialog;
  private List<DriverMenuInfo> journeyCardInfo;
  // 安全中心 sos 页面
  private Dialog securityDialog;
  public CommonSafeView safeCenterView;
  /** 点击支付按钮 */
  private void onPayClick() {
    // When needPullBill is set the bill is refetched first with type 1, and handleBillType calls
    // payBill once the new bill is bound. Otherwise payBill runs now with the current pre-order
    // number and the VIP package's tying type, or "" when there is no VIP package.
    if (needPullBill) {
      fetchBill(1);
      logStep("mNeedPullBill");
    } else {
      SdkTracker.click("F549708");
      TrackUtil2.click("F050057", buildTrackParams());
      String tyingType = "";
      if (pullBill != null && pullBill.getSuperVipPackage() != null) {
        tyingType = pullBill.getSuperVipPackage().getTyingType();
      }
      mPresenter.payBill(bizNo, orderNo + "", getOrderStatus(), preOrderNo, tyingType);

      UXDetector.event("F5732562");
    }
    // The package click event is sent whichever branch ran, whenever a package list is held.
    if (!CollectionUtils.isEmpty(couponPackageList)) {
      Map<String, String> exp = new HashMap<>();
      exp.put("param1", orderNo + "");
      exp.put("param2", couponPackageList.get(0).getSkuNo());
      SdkTracker.clickWithParams("F2502126982", null, exp);
    }
  }

  /** 套餐包选中状态变化 */
  private void onCouponBoxSelected(boolean selected) {
    // Selecting asks the presenter to buy the first package in the new bill's list; when that list
    // is empty the box's selection is cleared. Deselecting clears coupon id, count and pre-order
    // number and refetches with couponUnselected set.
    if (selected) {
      PullBill.Bill bill = pullBill.getBill();
      // This local list shadows the field of the same name. The spuNo sent inside the try below
      // reads the field, which loadCouponBox last set.
      List<CouponBoxInfo> couponPackageList = pullBill.getCouponPackageList();
      if (!CollectionUtils.isEmpty(couponPackageList)) {
        SdkTracker.click("F548589");
        CouponBoxInfo couponBoxInfo = couponPackageList.get(0);
        String cityCode = bill != null ? bill.getCostCityCode() : "";
        mPresenter.buyCouponBox(bizNo, couponBoxInfo, cityCode, orderNo);

        try {
          HashMap<String, String> buildTrackParams = buildTrackParams();
          buildTrackParams.put("spuNo", this.couponPackageList.get(0).getSpuNo());
          TrackUtil2.show("F050008", buildTrackParams);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        // Nothing can be bought, so the visible selection is undone to match.
        couponBoxView.clearSelection();
      }
      // Passed to every refetch; true tells refreshTripInfo that the user cleared the package, and
      // it stays true until a later selection.
      couponUnselected = false;
    } else {
      couponUnselected = true;
      selectedCouponId = 0;
      preOrderNo = "";
      couponCount = 0;
      refreshBill();
      logStep("CouponBoxSelectListener");
    }
    // This event reads the field list, so its spuNo is that of the package last drawn, whether the
    // user selected or cleared it.
    HashMap<String, String> buildTrackParams = buildTrackParams();
    if (!CollectionUtils.isEmpty(couponPackageList) && couponPackageList.get(0) != null) {
      buildTrackParams.put("spuNo", couponPackageList.get(0).getSpuNo());
    }
    buildTrackParams.put("status", selected ? "1" : "0");
    TrackUtil2.show("F000106", buildTrackParams);
    UXDetector.event(selected ? "F5914919" : "F5914920");
  }

  /**
   * Stores the count, then parses the id. Example: "12345" becomes 12345; "" or "abc" becomes -1.
   * The coupon click is tracked and the bill refetched so the new discount shows. The package
   * event is sent only while a pre-order number is held.
   */
  private CouponListPresenter.OnSelectListener onSelectCouponListener =
      new CouponListPresenter.OnSelectListener() {
        @Override
        public void onSelect(String id, int counts) {
          couponCount = counts;
          // An empty id is treated as "no coupon" and stored as -1, not 0.
          if (!TextUtils.isEmpty(id)) {
            try {
              long couponId = Long.parseLong(id);
              selectedCouponId = couponId;
            } catch (Exception e) {
              e.printStackTrace();
              selectedCouponId = -1L;
            }
          } else {
            selectedCouponId = -1L;
            SdkTracker.click("F548587");
          }
          HashMap<String, String> buildTrackParams = buildTrackParams();
          buildTrackParams.put("result", "1");
          buildTrackParams.put("coupon_id", selectedCouponId + "");
          TrackUtil2.click("F050056", buildTrackParams);
          refreshBill();
          logStep("setOnSelectCouponListener");
          try {
            if (!TextUtils.isEmpty(preOrderNo)) {
              Map<String, String> exp = new HashMap<>();
              exp.put("param1", orderNo + "");
              if (!CollectionUtils.isEmpty(couponPackageList)) {
                exp.put("param2", couponPackageList.get(0).getSkuNo());
              }
              SdkTracker.clickWithParams("F2502126981", null, exp);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      };
  /**
   * A tip of -1 is a cancel: it is only tracked and the bill is not refetched. Any other tip is
   * multiplied by 100 before it is stored and sent, so choosing 5 gives tipAmount 500.
   * showTipDialog gives this stored value back to the next dialog.
   */
  private TipAmountDialog.OnTipSelectListener tipSelectListener =
      new TipAmountDialog.OnTipSelectListener() {
        @Override
        public void onTipSelected(int tip) {
          if (tip == -1) {
            HashMap<String, String> buildTrackParams = buildTrackParams();
            buildTrackParams.put("result", "0");
            TrackUtil2.click("F050054", buildTrackParams);
            return;
          }
          tipAmount = tip * 100;
          refreshBill();
          logStep("TipDialog");
          hideSoftInput();
          HashMap<String, String> buildTrackParams = buildTrackParams();
          buildTrackParams.put("result", "1");
          buildTrackParams.put("Tips", tipAmount + "");
          TrackUtil2.click("F050054", buildTrackParams);
          UXDetector.event("F5732565");
        }
      };

  /**
   * The three choices in the extra-fee dialog. Each first dismisses the dialog and then confirms
   * the bill, opens the bill detail in its result mode, or opens the complaint notice; each is
   * tracked with choose_result 0, 2 or 1.
   */
  private OtherFeeDialog.OtherFeeListener otherFeeListener =
      new OtherFeeDialog.OtherFeeListener() {
        @Override
        public void onPayClick() {
          additionalFeeDialog.dismiss();
          mPresenter.confirmBill(orderNo + "");
          HashMap<String, String> buildTrackParams = buildTrackParams();
          buildTrackParams.put("choose_result", "0");
          TrackUtil2.click("F050048", buildTrackParams);
        }

        @Override
        public void onFreeClick() {
          additionalFeeDialog.dismiss();
          openBillDetail(true);
          HashMap<String, String> buildTrackParams = buildTrackParams();
          buildTrackParams.put("choose_result", "2");
          TrackUtil2.click("F050048", buildTrackParams);
        }

        @Override
        public void onFeedbackClick() {
          additionalFeeDialog.dismiss();
          showComplaintNotice();
          HashMap<String, String> buildTrackParams = buildTrackParams();
          buildTrackParams.put("choose_result", "1");
          TrackUtil2.click("F050048", buildTrackParams);
        }
      };

  /**
   * Draws the amount and the balance choice from the held bill. Without pay info the amount and
   * balance box are hidden. When the balance is not enough and online pay cannot be chosen, the
   * balance is forced on. A cashback title, if any, is filled from its JSON placeholders.
   */
  private void refreshPayInfo() {
    if (pullBill == null || pullBill.getBill() == null || pullBill.getBill().getPayInfo() == null) {
      payButton.hideMoneyAndUnit();
      hideViews(balanceBoxView);
      return;
    }
    PullBill.Bill.PayInfo payInfo = pullBill.getBill().getPayInfo();
    if (!payInfo.isBalanceEnough() && !payInfo.isCanSelectOnlinePay()) {
      useBalance = true;
    }
    // 设置现金返利
    PullBill.CashbackDetail cashbackDetail = pullBill.getCashbackDetail();
    if (cashbackDetail != null && !TextUtils.isEmpty(cashbackDetail.getCashbackTitle())) {
      JSONObject datas = JSON.parseObject(cashbackDetail.getCashbackPlaceHolder());
      cashbackText.setText(
          HighlightFormatter.buildHighlightText(
              CommonUtil.getContext(), datas, cashbackDetail.getCashbackTitle()));
      cashbackText.setVisibility(View.VISIBLE);
      SdkTracker.show("F1007052", null);
    } else {
      cashbackText.setVisibility(View.GONE);
    }
    // The handlePayInfoExtra hook comes first; the default drawing below runs only when it returns
    // false.
    if (!handlePayInfoExtra(
        pullBill, payInfo, cashbackDetail, skinName, useBalance, payInfo.isCanSelectOnlinePay())) {
      balanceBoxView.bindPayInfo(
          payInfo, cashbackDetail, skinName, useBalance, payInfo.isCanSelectOnlinePay());
      // The button shows realPayAmount unless balance pay is offered. In that case the remaining
      // amount matching useBalance is shown: with useBalance true it is
      // getRemainPayAmountUseBalance, otherwise getRemainPayAmountNotUseBalance.
      String totalMoney = MoneyFormatUtils.formatYuan(pullBill.getBill().getRealPayAmount());
      if (payInfo.isShowBalancePay()) {
        totalMoney =
            MoneyFormatUtils.formatYuan(
                useBalance
                    ? payInfo.getRemainPayAmountUseBalance()
                    : payInfo.getRemainPayAmountNotUseBalance());
      }
      payButton.setMoneyText(totalMoney);
      bindPayButton(totalMoney);
    }
  }

  /**
   * Binds the fee breakdown. For order status 10 the fee detail is expanded and the feedback link
   * shown; for other statuses both are left as they were.
   */
  private void bindBillDetail() {
    if (pullBill == null || pullBill.getBill() == null) {
      return;
    }
    BillDetail billDetail = pullBill.getBillDetail();
    billDetailView.bindDetail(billDetail);
    billDetailView.setFeeClickListener(
        new BillDetailView.FeeClickListener() {
          @Override
          public void onClick() {}
        });
    if (pullBill.getBill().getOrderStatus() == 10) {
      billDetailView.expandFeeDetail();
      feedBackText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns the open condition key for modelName from the bill JSON's dynamicProtocol, or "" when
   * the JSON cannot be parsed. bindPayButton treats an empty key as "use the native view".
   */
  private String getDynamicProtocolValue(String originData, String modelName) {
    String result = "";
    JSONObject pullBillObject = JSON.parseObject(originData);
    if (pullBillObject != null) {
      String dynamicProtocol = pullBillObject.getString("dynamicProtocol");
      result = DynamicConditionUtils.findOpenConditionKey(dynamicProtocol, modelName);
    }
    return result;
  }

  /**
   * Requests server widgets for seven named page slots tied to this order. The callback attaches
   * six of them to the FrameLayouts found in initViews, and a slot whose view is missing is
   * hidden. This must run after initViews has assigned those containers.
   */
  private void initDynamicWidgets() {
    DynamicWidgetManager dynamicWidgetManager = new DynamicWidgetManager();
    // 构建展示弹窗
    DynamicPopLayerModel popLayerModel = new DynamicPopLayerModel();
    popLayerModel.setContainerId("pay_left_top_container");
    popLayerModel.setOrderNo(orderNo);

    DynamicPopLayerModel popLayerModel1 = new DynamicPopLayerModel();
    popLayerModel1.setContainerId("pay_right_top_container");
    popLayerModel1.setOrderNo(orderNo);

    DynamicPopLayerModel popLayerModel2 = new DynamicPopLayerModel();
    popLayerModel2.setContainerId("pay_left_bottom_container");
    popLayerModel2.setOrderNo(orderNo);

    DynamicPopLayerModel popLayerModel3 = new DynamicPopLayerModel();
    popLayerModel3.setContainerId("pay_right_bottom_container");
    popLayerModel3.setOrderNo(orderNo);

    DynamicPopLayerModel popLayerModel4 = new DynamicPopLayerModel();
    popLayerModel4.setContainerId("pay_bottom_center_container");
    popLayerModel4.setOrderNo(orderNo);

    DynamicPopLayerModel popLayerModel5 = new DynamicPopLayerModel();
    popLayerModel5.setContainerId("pay_left_center_container");
    popLayerModel5.setOrderNo(orderNo);

    DynamicPopLayerModel popLayerModel6 = new DynamicPopLayerModel();
    popLayerModel6.setContainerId("pay_right_center_container");
    popLayerModel6.setOrderNo(orderNo);

    ArrayList<DynamicPopLayerModel> containers = new ArrayList<>();
    containers.add(popLayerModel);
    containers.add(popLayerModel1);
    containers.add(popLayerModel2);
    containers.add(popLayerModel3);
    containers.add(popLayerModel4);
    containers.add(popLayerModel5);
    containers.add(popLayerModel6);

    // The callback's keys are the container ids set on the models above. The right-bottom result
    // is not placed here; bottomRightContainer is given to travelBottomCard in bindBill.
    dynamicWidgetManager.getDynamicViewWithParams(
        containers,
        new DynamicWidgetManager.ViewCallBack() {
          @Override
          public void onResult(HashMap<String, DynamicView> viewCaches) {
            Logger2.info("DynamicWidgetManager", "pay size:" + viewCaches.size());
            // 左上角
            DynamicView leftTopView = viewCaches.get("pay_left_top_container");
            // 右上角
            DynamicView rightTopView = viewCaches.get("pay_right_top_container");
            // 中间-左边
            DynamicView centerLeftView = viewCaches.get("pay_left_center_container");
            // 中间-右边
            DynamicView centerRightView = viewCaches.get("pay_right_center_container");
            // 左下角
            DynamicView leftBottomView = viewCaches.get("pay_left_bottom_container");
            // 底部中间
            DynamicView centerView = viewCaches.get("pay_bottom_center_container");

            attachDynamicView(topLeftContainer, leftTopView);
            attachDynamicView(topRightContainer, rightTopView);
            attachDynamicView(centerLeftContainer, centerLeftView);
            attachDynamicView(centerRightContainer, centerRightView);
            attachDynamicView(bottomLeftContainer, leftBottomView);
            attachDynamicView(centerBottomContainer, centerView);
          }
        });
  }

  /**
   * The safety panel shows only for order status 5, with the car and driver text and a share
   * action (button type 1) that opens the trip-share page. It reads pullBill without a null check
   * and is only called from bindBill after the bill is set.
   */
  private void updateSafeCenter() {
    if (pullBill.getBill() != null && isOrderStatusFive(pullBill.getBill())) {
      safeCenterView.setVisibility(View.VISIBLE);
      safeCenterView.setSkinName(skinName);
      safeCenterView.setTrackInfo(String.valueOf(bizNo), String.valueOf(orderType), String.valueOf(pullBill.getBill().getOrderStatus()));
      safeCenterView.updateDataWithTitles(SecurityBizType.DA_CHE, orderNo + "", getDriverAndCarNumber(),
              getCarInfo());
      safeCenterView.setClickButtonListener(new SafeCenterViewV2.ButtonClickListener() {
          @Override
          public void onClick(int buttonType) {
              if (buttonType == 1) {
                  H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
              }
          }
      });
    } else {
      safeCenterView.setVisibility(View.GONE);
    }
  }

  /**
   * Tests bit 21 of the brief order label. The mask is 1 << 21 = 2,097,152, so a label of
   * 2,097,153 gives true and a label of 1 gives false. openBillDetail uses this to choose the
   * tagged fare URL.
   */
  private boolean hasOrderLabelFlag() {
    boolean hasOrderLabelFlag = false;
    if (pullBill != null && pullBill.getBillDetail() != null) {
      BillDetail billDetail = pullBill.getBillDetail();
      if (billDetail.getBriefOrderDTO() != null) {
        // 订单标签第 21 位
        int flag = 1 << 21;
        hasOrderLabelFlag = (billDetail.getBriefOrderDTO().getOrderLabel() & flag) == flag;
      }
    }
    return hasOrderLabelFlag;
  }

  private boolean isOrderStatusFive(PullBill.Bill bill) {
    return bill.getOrderStatus() == 5;
  }

  /** 加载超级VIP优惠 */
  private void loadSuperVipCoupon() {
    // Switches the package slot to the super-VIP dynamic view. If the previous package kind was
    // the plain coupon box, the pre-order number is dropped, the bill refetched and a toast shown.
    // couponKind is set right after, so a later bind of the same kind does not reset again.
    hideViews(couponBoxView);
    showViews(couponBoxDynamicView);
    JSONObject pullBillObject = JSON.parseObject(pullBillJson);
    DynamicConditionUtils.ConditionResult result = null;
    if (pullBillObject != null) {
      String dynamicProtocol = pullBillObject.getString("dynamicProtocol");
      result = DynamicConditionUtils.findOpenCondition(dynamicProtocol, "superVipCouponSale");
    }
    if (result != null) {
      if (!TextUtils.isEmpty(couponKind)
          && !TextUtils.equals(couponKind, "superVip")) {
        preOrderNo = "";
        refreshBill();
        ToastUtil.showMessage("已为您推荐更优套餐");
      }
      couponKind = "superVip";
      JSONObject extendData = new JSONObject();
      // selectStatus tells the dynamic view whether a package is chosen: 1 while a pre-order
      // number is held, else 0.
      extendData.put("selectStatus", TextUtils.isEmpty(preOrderNo) ? 0 : 1);
      couponBoxDynamicView.setExtendData(extendData);
      couponBoxDynamicView.render(
          CommonUtil.getContext(), result.getConditionKey(), pullBillObject);
    }
  }

  /** 加载车卡片 */
  private void loadRemoteCar() {
    // Renders the server car card from the bill JSON, the last driver menu list and menuStatus (1
    // while loading, 2 loaded, 3 failed). It is called again whenever menus or unread counts
    // change so the card follows them. Without bill JSON or an open condition nothing is rendered.
    if (TextUtils.isEmpty(pullBillJson)) {
      return;
    }
    JSONObject pullBillObject = JSON.parseObject(pullBillJson);
    DynamicConditionUtils.ConditionResult result = null;
    if (pullBillObject != null) {
      String dynamicProtocol = pullBillObject.getString("dynamicProtocol");
      result =
          DynamicConditionUtils.findOpenCondition(dynamicProtocol, "pay_car_container_id");
    }
    if (result != null) {
      JSONObject obj = new JSONObject();
      obj.put("pullBill", (Object) pullBillObject);
      obj.put("journeyCardInfo", journeyCardInfo);
      obj.put("status", menuStatus);
      remoteDynamicView.render(CommonUtil.getContext(), result.getConditionKey(), obj);
    }
  }

  // 显示套餐包
  private void loadCouponBox() {
    // If the first package's skuNo differs from the one drawn last time, the server has offered a
    // different package. The old pre-order is then dropped, the selection cleared and the bill
    // refetched, with a toast to the user.
    if (!CollectionUtils.isEmpty(couponPackageList)
        && !CollectionUtils.isEmpty(pullBill.getCouponPackageList())) {
      CouponBoxInfo old = couponPackageList.get(0);
      CouponBoxInfo news = pullBill.getCouponPackageList().get(0);
      if (old != null && news != null && !TextUtils.equals(old.getSkuNo(), news.getSkuNo())) {
        // 变更
        preOrderNo = "";
        clearCouponSelection();
        refreshBill();
        logStep("initCouponBox");
        ToastUtil.showMessage("已为您推荐更优套餐");
      }
    }
    // From here the field holds the new bill's list, which the tracking in onPayClick,
    // showCouponDialog and onCouponBoxSelected reads.
    couponPackageList = pullBill.getCouponPackageList();
    if (!CollectionUtils.isEmpty(couponPackageList)) {
      // Coming from the super-VIP kind, the VIP pre-order no longer applies, so it is cleared and
      // the bill refetched before the coupon box is drawn.
      if (!TextUtils.isEmpty(couponKind)
          && !TextUtils.equals(couponKind, "coupon")) {
        preOrderNo = "";
        clearCouponSelection();
        refreshBill();
        ToastUtil.showMessage("已为您推荐更优套餐");
      }
      couponKind = "coupon";
      CouponBox couponBox = BillUtils.buildCouponBox(pullBill);
      couponBoxView.setCouponBox(
          couponBox,
          skinName,
          couponPackageList.get(0).getPreCmallOrderNo(),
          couponPackageList.get(0).isShowTip());
      showViews(couponBoxView);
      hideViews(couponBoxDynamicView);
      try {
        HashMap<String, String> buildTrackParams = buildTrackParams();
        buildTrackParams.put("spuNo", couponPackageList.get(0).getSpuNo());
        TrackUtil2.show("F050007", buildTrackParams);
        Map<String, String> exp = new HashMap<>();
        exp.put("param1", orderNo + "");
        exp.put("param2", couponPackageList.get(0).getSkuNo());
        SdkTracker.showWithParams("F2502126978", null, exp);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Only the first load adopts the server's pre-created order number, and only when it is
      // non-empty; after that preOrderNo follows user choices.
      if (firstPreOrder) {
        if (!TextUtils.isEmpty(couponPackageList.get(0).getPreCmallOrderNo())) {
          preOrderNo = couponPackageList.get(0).getPreCmallOrderNo();
        }
        firstPreOrder = false;
      }
      SdkTracker.show("F548588", null);
    } else {
      hideViews(couponBoxView, couponBoxDynamicView);
    }
  }

  /**
   * Chooses which package UI the bill gets. The super-VIP dynamic view needs both an open
   * "superVipCouponSale" condition and a VIP package with a non-empty coupon template list;
   * otherwise the plain coupon box is used, which hides itself when there is no package.
   */
  public void checkCouponSection() {
    JSONObject pullBillObject = JSON.parseObject(pullBillJson);
    DynamicConditionUtils.ConditionResult result = null;
    if (pullBillObject != null) {
      String dynamicProtocol = pullBillObject.getString("dynamicProtocol");
      result = DynamicConditionUtils.findOpenCondition(dynamicProtocol, "superVipCouponSale");
    }
    if (result != null
        && pullBill != null
        && pullBill.getSuperVipPackage() != null
        && !CollectionUtils.isEmpty(pullBill.getSuperVipPackage().getCouponTemplateList())) {
      loadSuperVipCoupon();
    } else {
      loadCouponBox();
    }
  }

  /**
   * With no open condition for "pay_button_container" the native pay button is shown. Otherwise
   * the native button and cashback label are hidden and the server button is rendered with skin,
   * amount and balance choice; a failed load brings the native button back.
   */
  private void bindPayButton(String totalMoney) {
    String modelName = getDynamicProtocolValue(pullBill.getOriginData(), "pay_button_container");
    if (TextUtils.isEmpty(modelName)) {
      payButton.setVisibility(View.VISIBLE);
      payButtonDynamicView.setVisibility(View.GONE);
      return;
    } else {
      payButton.setVisibility(View.GONE);
      cashbackText.setVisibility(View.GONE);
    }
    JSONObject extendData = new JSONObject();
    extendData.put("skinName", skinName);
    extendData.put("payMoney", totalMoney);
    extendData.put("isSelected", useBalance ? "1" : "0");
    payButtonDynamicView.setExtendData(extendData);
      JSONObject originData = new JSONObject();
      originData.put("data", JSON.parseObject(pullBill.getOriginData()));
      payButtonDynamicView.renderRemote(
          getActivity(),
          modelName,
          originData,
          new DynamicView.LoadListener() {
              @Override
              public void onLoadStart() {

              }

              @Override
              public void onLoadFailed() {
                  payButton.setVisibility(View.VISIBLE);
                  payButtonDynamicView.setVisibility(View.GONE);
              }

              @Override
              public void onLoadSuccess() {

              }
          });
  }

  /**
   * The current bill's order status, or 0 before any bill is bound.
   */
  private int getOrderStatus() {
    return pullBill != null && pullBill.getBill() != null ? pullBill.getBill().getOrderStatus() : 0;
  }

  /**
   * Opens the complaint page for the current order, with status 0 and an empty city code when the
   * bill part is missing. Without a bound bill it does nothing.
   */
  private void openComplaintPage() {
    if (pullBill != null) {
      String cityCode = pullBill.getBill() != null ? pullBill.getBill().getCostCityCode() : "";
      ComplaintNavigator.openFeedback(
          getActivity(),
          false,
          orderNo + "",
          bizNo,
          "",
          pullBill.getBill() != null ? pullBill.getBill().getOrderStatus() : 0,
          orderType,
          cityCode);
    }
  }

  /**
   * Back always leaves the page through exitPage and reports the event as handled.
   */
  @Override
  public boolean onBackPressedSupport() {
    exitPage();
    return true;
  }

  /**
   * Dispatches the views from getClickViews by id.
   */
  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (v.getId() == R.id.back_view) {
      exitPage();
    } else if (v.getId() == R.id.ad_top_view) {
      // The notice bar routes to the charge menu only when it shows the default charge reminder,
      // which is the case with no tip text; updateNoticeView gives that case an arrow.
      if (pullBill != null
          && TextUtils.isEmpty(pullBill.getTip())
          && adTopView.getVisibility() == View.VISIBLE) {
        Router.dispatch("/menu/charge");
      }
    } else if (v.getId() == R.id.driver_small_view) {
      // Swaps the compact driver card for the expanded one; nothing here swaps it back.
      hideViews(driverSmallView);
      showViews(driverBigContainer);
      TrackUtil2.click("F050050", buildTrackParams());
    } else if (v.getId() == R.id.loading_button) {
      onPayClick();
    } else if (v.getId() == R.id.tv_retry) {
      refreshBill();
      UXDetector.event("F5732563");
    } else if (v.getId() == R.id.location_view) {
      zoomToFitMap();
      UXDetector.event("F5914924");
    } else if (v.getId() == R.id.iv_shadow_arrow) {
      // The shadow arrow is only clickable while the top shadow shows, and then it opens the sheet
      // to SCROLL_OPEN_HEIGHT.
      dragScrollView.scrollToHeight(SCROLL_OPEN_HEIGHT);
    } else if (v.getId() == R.id.iv_fee_check) {
      openBillDetail(false);
      TrackUtil2.click("F050049", buildTrackParams());
    } else if (v.getId() == R.id.safe_center_view) {
      showSafeCenterDialog();
    } else if (v.getId() == R.id.tv_feed_back) {
      ChatLauncher.launch(getActivity(), bizNo, orderNo + "");
    }
  }

  /**
   * Builds a new map for each call, so callers can add keys freely. order_status falls back to 5
   * when no bill is bound.
   */
  public HashMap<String, String> buildTrackParams() {
    HashMap<String, String> trackParams = TrackUtil2.baseParams();
    trackParams.put("order", orderNo + "");
    trackParams.put("order_type", orderType + "");
    int status = pullBill != null && pullBill.getBill() != null ? pullBill.getBill().getOrderStatus() : 5;
    trackParams.put("order_status", status + "");
    return trackParams;
  }

  /**
   * Does nothing until the map exists. The padding is 100dp, 100dp and 65dp plus
   * MAP_PADDING_BOTTOM.
   */
  private void zoomToFitMap() {
    if (mapFragment == null || mapFragment.getMap() == null) {
      return;
    }
    payMapHelper.zoomToFit(
        mapFragment, DensityUtil.dp2px(100.0F), DensityUtil.dp2px(100.0F), DensityUtil.dp2px(65.0F), MAP_PADDING_BOTTOM);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.common_travel_fra_pay;
  }

  /**
   * The bill's tip text wins and is shown without an arrow; otherwise the charge reminder is shown
   * with an arrow, which makes the bar routable in onClick; with neither, the bar is hidden.
   */
  public void updateNoticeView() {
    String notice = pullBill.getTip();
    PullBill.Bill bill = pullBill.getBill();
    String defaultNotice = bill != null ? bill.getChargeReminder() : "";
    adTopView.setIcon(R.drawable.common_travel_notic_icon_chagngui);
    adTopView.hideAdFlag();
    if (!TextUtils.isEmpty(notice)) {
      adTopView.setContent(notice);
      adTopView.hideArrow();
      showViews(adTopView);
    } else if (!TextUtils.isEmpty(defaultNotice)) {
      adTopView.setContent(defaultNotice);
      adTopView.showArrow();
      showViews(adTopView);
    } else {
      hideViews(adTopView);
    }
  }

  /**
   * Shows the bill's auto-payment text, and hides the line when there is no bill or the text is
   * empty.
   */
  public void updateAutoPayInfo() {
    PullBill.Bill bill = pullBill.getBill();
    if (bill == null || TextUtils.isEmpty(bill.getAutoPaymentTips())) {
      autoPayInfoText.setVisibility(View.GONE);
    } else {
      // 显示自动扣费内容
      String autoInfo = bill.getAutoPaymentTips();
      autoPayInfoText.setVisibility(View.VISIBLE);
      autoPayInfoText.setText(autoInfo);
    }
  }

  /**
   * Lists the views whose clicks reach onClick; the pay button's id is loading_button. The fields
   * are read when this is called, so it gives nulls if called before initViews has run.
   */
  @Override
  protected View[] getClickViews() {
    return new View[] {
      backView,
      safeCenterView,
      locationView,
      adTopView,
      driverSmallView,
      payButton,
      retryView,
      shadowArrowView,
      feeCheckView,
      feedBackText
    };
  }

  /**
   * Binds every view and sets each DynamicView's container id. These ids are the keys that
   * findOpenCondition is later asked about ("pay_car_container_id", "pay_coupon_container_id",
   * "pay_tip_container_id", "superVipCouponSale", "pay_button_container"), so they must stay in
   * step.
   */
  @Override
  protected void initViews() {
    backView = findView(R.id.back_view);
    safeCenterView = (CommonSafeView) findView(R.id.safe_center_view);
    locationView = findView(R.id.location_view);
    adTopView = (AdTopView) findView(R.id.ad_top_view);
    weatherView = (WeatherView) findView(R.id.order_pay_weather);
    topWeatherCoverView = (TopWeatherCoverView) findView(R.id.top_weather_view);
    driverSmallView = (DriverSmallView) findView(R.id.driver_small_view);
    driverMenuView = (DriverMenuView) findView(R.id.driver_menu_view);
    driverView = (DriverView) findView(R.id.driver_view);
    couponItemView = (CouponItemView) findView(R.id.pay_coupon_item_view);
    tipItemView = (TipItemView) findView(R.id.pay_tip_item_view);
    couponBoxView = (CouponBoxView) findView(R.id.coupon_box);
    payButton = (PayLoadingButton) findView(R.id.loading_button);
    driverBigContainer = (LinearLayout) findView(R.id.ll_big_driver_container);
    bottomLayout = findView(R.id.bottom_layout);
    loadingErrorView = findView(R.id.ll_loading_and_error_view);
    pointsLoadingView = (PointsLoadingView) findView(R.id.point_loading_view);
    // billView
    billDetailView = (BillDetailView) findView(R.id.bill_detail_view);
    dragScrollView = (DragScrollView) findView(R.id.drag_scroll_view);
    bottomView = findView(R.id.bottom_view);
    buttonContainer = findView(R.id.ll_button_container);
    foregroundView = findView(R.id.fl_foreground);
    topLineView = findView(R.id.v_top_line);
    loadingView = findView(R.id.ll_loading_view);
    errorView = findView(R.id.fl_error_view);
    retryView = findView(R.id.tv_retry);
    topShadowContainer = findView(R.id.fl_top_shadow_container);
    shadowArrowView = findView(R.id.iv_shadow_arrow);
    autoPayInfoText = (TextView) findView(R.id.tv_auto_pay_info);
    couponPriceText = (TextView) findView(R.id.tv_coupon_price);
    realFeeText = (TextView) findView(R.id.tv_real_fee);
    balanceBoxView = (BalanceBoxView) findView(R.id.balance_box);
    feeCheckView = findView(R.id.iv_fee_check);
    couponContainer = findView(R.id.ll_coupon_container);
    bottomShadowView = findView(R.id.view_bottom_shadow);
    feedBackText = (TextView) findView(R.id.tv_feed_back);
    dynamicMsgView = (DynamicView) findView(R.id.dynamic_msg_view);
    dynamicMsgView.setContainerId("pay_msg_containerid");
    localCarContainer = findView(R.id.fl_local_car_container);
    remoteDynamicView = (DynamicView) findView(R.id.remote_dy_container); // 动态化车卡片
    feeTipContainer = findView(R.id.ll_fee_tip_container);
    feeTipText = (TextView) findView(R.id.tv_fee_tip);
    topLeftContainer = (FrameLayout) findView(R.id.fl_top_left_container);
    topRightContainer = (FrameLayout) findView(R.id.fl_top_right_container);
    centerLeftContainer = (FrameLayout) findView(R.id.fl_center_left_container);
    centerRightContainer = (FrameLayout) findView(R.id.fl_center_right_container);
    bottomLeftContainer = (FrameLayout) findView(R.id.fl_bottom_left_container);
    centerBottomContainer = (FrameLayout) findView(R.id.center_bottom_container);
    bottomRightContainer = (FrameLayout) findView(R.id.fl_bottom_right_container);
    cashbackText = (TextView) findView(R.id.tv_actvity_lable);
    payBgIcon = (ImageView) findView(R.id.iv_pay_bg);
    remoteDynamicView.setContainerId("pay_car_container_id");
    couponItemDynamicView = (DynamicView) findView(R.id.dy_pay_coupon_item_view);
    couponItemDynamicView.setContainerId("pay_coupon_container_id");
    tipItemDynamicView = (DynamicView) findView(R.id.dy_pay_pay_tip_item_view);
    tipItemDynamicView.setContainerId("pay_tip_container_id");
    couponBoxDynamicView = (DynamicView) findView(R.id.dy_coupon_box);
    couponBoxDynamicView.setContainerId("superVipCouponSale");
    payButtonDynamicView = (DynamicView) findView(R.id.dynamic_button_view);
    payButtonDynamicView.setContainerId("pay_button_container");
    driverMenuView.stopLoading();
    driverMenuView.setRetryListener(menuRetryListener);
    driverMenuView.setOnMenuItemClickListener(menuItemClickListener);
    driverView.setClickListener(driverClickListener);
    couponBoxView.setItemClickListener(couponBoxItemListener);
    couponItemView.setItemClickListener(couponItemClickListener);
    tipItemView.setItemClickListener(tipItemClickListener);
    // The sheet shows its first child at DEF_SHOW_HEIGHT and cannot go below MIN_SHOW_HEIGHT;
    // overscroll and the touch area are set in dp.
    dragScrollView.setDefShowCount(1, DEF_SHOW_HEIGHT);
    dragScrollView.setMinShowHeight(MIN_SHOW_HEIGHT);
    dragScrollView.setMaxScrollDistance(DensityUtil.dp2px(12.0F));
    dragScrollView.setTouchOffset(DensityUtil.dp2px(50.0F));
    balanceBoxView.setItemClickListener(balanceSelectListener);
    dragScrollView.setOnTopChangeListener(
        new DragScrollView.OnTopChangeListener() {
          @Override
          public void onTopChange(int top) {
            // The top shadow fades in only when the content fills the sheet and its top is within
            // SHADOW_THRESHOLD. Alpha is 1 - top/threshold, so a top of a quarter of the threshold
            // gives 0.75 and a top of 0 gives 1.
            if (top < SHADOW_THRESHOLD
                && dragScrollView.getContentHeight() >= dragScrollView.getHeight()) {
              float alpha = (float) top;
              if ((1 - (alpha / SHADOW_THRESHOLD)) > 0) {
                alpha = 1 - (alpha / SHADOW_THRESHOLD);
                if (alpha > 1) {
                  alpha = 1;
                }
                topShadowContainer.setAlpha(alpha);
                if (!shadowArrowView.isClickable()) {
                  shadowArrowView.setClickable(true);
                }
              }
            } else {
              topShadowContainer.setAlpha(0);
              if (shadowArrowView.isClickable()) {
                shadowArrowView.setClickable(false);
              }
            }
            // The bottom shadow hides once the end of the content is in view, which is when top is
            // at or below the sheet height minus the content height.
            if (top <= (dragScrollView.getHeight() - dragScrollView.getContentHeight())) {
              hideViews(bottomShadowView);
            } else {
              showViews(bottomShadowView);
            }
          }
        });
      // Runs last, because attachDynamicView needs the containers found above.
      initDynamicWidgets();
  }

  /**
   * Uses the server car card when the car condition is open and the local container otherwise. The
   * native compact and expanded driver views are bound from the bill in either case.
   */
  public void updateDriverCard() {
    JSONObject pullBillObject = JSON.parseObject(pullBillJson);
    DynamicConditionUtils.ConditionResult result = null;
    if (pullBillObject != null) {
      String dynamicProtocol = pullBillObject.getString("dynamicProtocol");
      result =
          DynamicConditionUtils.findOpenCondition(dynamicProtocol, "pay_car_container_id");
    }
    if (result != null) {
      remoteDynamicView.setVisibility(View.VISIBLE);
      localCarContainer.setVisibility(View.GONE);
      loadRemoteCar();
    } else {
      localCarContainer.setVisibility(View.VISIBLE);
    }
    driverSmallView.setLineStatus(false);
    driverSmallView.bindDriver(BillUtils.buildDriverAndCarInfo(pullBill));
    driverView.bindInfo(BillUtils.buildDriverAndCarInfo(pullBill));
  }

  // 支付金额
  public void updateRealFee() {
    // Shows the formatted real pay amount and shows the discount row only when totalDiscount is
    // non-zero; without a bill part nothing changes.
    PullBill.Bill bill = pullBill.getBill();
    if (bill != null) {
      String realFee = MoneyFormatUtils.formatYuan(bill.getRealPayAmount());
      if (bill.getTotalDiscount() != 0) {
        String couponPrice = MoneyFormatUtils.formatYuan(bill.getTotalDiscount());
        couponPriceText.setText(couponPrice);
        showViews(couponContainer);
      } else {
        hideViews(couponContainer);
      }
      realFeeText.setText(realFee);
      UXFontUtils.setCaocaoNumTypeface(realFeeText);
    }
  }

  // 更新小费
  public void updateTipView() {
    // A gratuity flag of 0 hides both tip rows. Otherwise the dynamic row is used when its
    // condition is open. The native row shows the gratuity description, or the default string, in
    // gray; once a tip is set it shows the amount with "元" in a darker color.
    int tipFlag = pullBill.getGratuityFlag();
    // 无小费
    if (tipFlag == 0) {
      hideViews(tipItemView, tipItemDynamicView);
      return;
    }
    PullBill.Bill bill = pullBill.getBill();
    if (bill != null) {
      try {
        JSONObject pullBillObject = JSON.parseObject(pullBillJson);
        DynamicConditionUtils.ConditionResult tipResult = null;
        if (pullBillObject != null) {
          String dynamicProtocol = pullBillObject.getString("dynamicProtocol");
          tipResult =
              DynamicConditionUtils.findOpenCondition(dynamicProtocol, "pay_tip_container_id");
        }
        if (tipResult != null) {
          showViews(tipItemDynamicView);
          hideViews(tipItemView);
        } else {
          showViews(tipItemView);
          String desc = TextUtils.isEmpty(bill.getGratuityDesc()) ? CommonUtil.getContext().getString(R.string.common_travel_pay_tip) : bill.getGratuityDesc();
          int color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray);
          if (bill.getGratuity() != 0) {
            desc = MoneyFormatUtils.formatYuan(bill.getGratuity()) + "元";
            color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_black_three);
          }
          tipItemView.setDescInfo(desc, color, bill.getGratuity() != 0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Keeps the menu list for the car card and unread updates. The first tag-20 (complaint) item
   * sets couponState: "1" when disabled, which also updates an open extra-fee dialog, and "2" when
   * enabled. With no tag-20 item couponState keeps its old value. menuStatus 2 marks the menus as
   * loaded.
   */
  public void updateDriverMenus(List<DriverMenuInfo> driverMenuInfos) {
    journeyCardInfo = driverMenuInfos;
    driverMenuView.setData(driverMenuInfos);
    if (!CollectionUtils.isEmpty(driverMenuInfos)) {
      for (BaseDriverMenuInfo item : driverMenuInfos) {
        if (item.getMenuTag() == 20) {
          if (item.isDisable()) {
            couponState = "1";
            if (additionalFeeDialog != null) {
              additionalFeeDialog.updateFeedbackState(true);
            }
          } else {
            couponState = "2";
          }
          break;
        }
      }
    }

    menuStatus = 2;
    loadRemoteCar();
  }

  /**
   * Marks the menus as failed (status 3), shows the retry state and re-renders the car card with
   * that status.
   */
  public void onDriverMenusFailed() {
    driverMenuView.showLoadFailed();
    menuStatus = 3;
    loadRemoteCar();
  }

  /** 打开账单详情 */
  public void openBillDetail(boolean result) {
    // result selects the bill detail's result mode, used by the extra-fee dialog's "free" choice.
    // When needPullBill is set the bill is refetched with type 3 or 2, and handleBillType reopens
    // the detail after bind. Otherwise a fare URL is built, the tagged variant when label bit 21
    // is set, and opened in a web view.
    if (needPullBill) {
      fetchBill(result ? 3 : 2);
      logStep("jumpDetail");
    } else {
      String url;
      // 获取标签信息
      if (hasOrderLabelFlag()) {
        url = BillUtils.buildCustomerFareUrlWithTag(pullBill, result, bizNo, orderNo, preOrderNo);
      } else {
        String tyingType = "";
        if (pullBill != null && pullBill.getSuperVipPackage() != null) {
          tyingType = pullBill.getSuperVipPackage().getTyingType();
        }
        url = BillUtils.buildCustomerFareUrl(pullBill, result, bizNo, orderNo, preOrderNo, tyingType);
      }
      H5UrlBuilder.openWebView(url, true);
    }
    UXDetector.event("F5914930");
  }

  /**
   * Requests menus only when the bill has its bill part; menuStatus 1 shows the car card as
   * loading until the reply comes.
   */
  public void reloadDriverMenus() {
    if (pullBill.getBill() != null) {
      menuStatus = 1;
      mPresenter.loadDriverMenus(
          pullBill.getBill().getCostCityCode(), orderNo + "", bizNo);
    }
  }

  /**
   * Reuses one call controller, cancelled in onDestroy. The call needs both the bill part and the
   * driver, and is skipped if either is missing.
   */
  public void callDriver() {
    if (driverCallDialog == null) {
      driverCallDialog = new CallPhoneController();
    }
    PullBill.Bill bill = pullBill.getBill();
    PullBill.Driver driver = pullBill.getDriver();
    if (bill != null && driver != null) {
      driverCallDialog.contactDriver(
          getActivity(), bizNo, orderNo + "", driver.getDriverNo(), driver.getPhone());
    }
  }

  /** 支付 */
  public void startPayment(String orderNo, String bizNo, String source) {
    // The orderNo and bizNo parameters are strings separate from the fields of the same names; the
    // fields are passed too, as this.bizNo and this.orderNo. Company pay is bill flag "1". The
    // tryCustomPay hook may take over first. balancePayType is "" unless online pay can be chosen,
    // then "1" or "0" from useBalance.
    boolean isCompany =
        pullBill != null
            && pullBill.getBill() != null
            && "1".equals(pullBill.getBill().getCompanyPay());
    if (pullBill != null && pullBill.getBill() != null && pullBill.getBill().getPayInfo() != null) {
      if (tryCustomPay(
          isCompany, orderNo, bizNo, source, pullBill.getBill().getPayInfo(), pullBill.getCashbackDetail())) {
        return;
      }
      if (useBalance && pullBill.getBill().getPayInfo().isBalanceEnough()) {
        SdkTracker.click("F549709");
      }
      String balancePayType = "";
      if (pullBill.getBill().getPayInfo().isCanSelectOnlinePay()) {
        balancePayType = useBalance ? "1" : "0";
      }
      BillUtils.startPay(
          getActivity(),
          orderNo,
          bizNo,
          source,
          this.bizNo,
          this.orderNo,
          isCompany,
          true,
          useBalance,
          pullBill.getBill().getPayInfo().isBalanceEnough(),
          balancePayType,
                  pullBill.getCashbackDetail(),
          payListener);
      Logger2.info("payFragment", "开启:" + useBalance);
      // The event is sent when the balance does not cover the order or is not used. The branch
      // without pay info sends it too, and there balance use is passed as off.
      if (!pullBill.getBill().getPayInfo().isBalanceEnough() || !useBalance) {
        SdkTracker.show("F549711", null);
      }
    } else {
      BillUtils.startPay(
          getActivity(),
          orderNo,
          bizNo,
          source,
          this.bizNo,
          this.orderNo,
          isCompany,
          false,
          false,
          false,
          "",
              pullBill.getCashbackDetail(),
          payListener);
      Logger2.info("payFragment", "关闭:" + useBalance);
      SdkTracker.show("F549711", null);
    }
  }

  /**
   * Clears only the package box's visible selection; preOrderNo is handled by the callers.
   */
  public void clearCouponSelection() {
    couponBoxView.clearSelection();
  }

  /**
   * A package purchase gives a new pre-order number. Coupon id and count go back to 0 so the
   * refetched bill is priced with the package and without the earlier coupon choice.
   */
  public void onPreOrderSuccess(String preOrderNo) {
    this.preOrderNo = preOrderNo;
    selectedCouponId = 0;
    couponCount = 0;
    refreshBill();
    logStep("preOrderSuccess");
  }

  /** Back on the additional-fee dialog leaves the page the same way as the page's own back. */
  public void onOtherFeeDialogBack() {
    exitPage();
  }

  /**
   * Finishes the host activity, then posts ServiceBack on the default EventBus and tracks the
   * exit.
   */
  public void exitPage() {
    getActivity().finish();
    EventBus.getDefault().post(new ServiceBack());
    TrackUtil2.click("F050046", buildTrackParams());
  }

  /**
   * Type 0 is a plain refresh; handleBillType has no case for it, so bindBill runs no extra
   * action.
   */
  public void refreshBill() {
    fetchBill(0);
  }

  /**
   * Sends every current selection to the presenter after showing the loading state. type is the
   * action replayed after bind: 0 none, 1 pay, 2 bill detail, 3 bill detail in result mode.
   * tyingType is "" without a VIP package.
   */
  public void fetchBill(int type) {
    SdkTracker.show("F548578", null);
    showLoading();
    String tyingType = "";
    if (pullBill != null && pullBill.getSuperVipPackage() != null) {
      tyingType = pullBill.getSuperVipPackage().getTyingType();
    }
    mPresenter.refreshTripInfo(
        bizNo,
        orderNo,
        selectedCouponId,
        tipAmount,
        preOrderNo,
        type,
        tyingType,
        couponUnselected);
  }

  /**
   * Hides the bill-dependent sections and disables the pay button, so no payment can start from a
   * stale amount until showLoadingEnd enables it again.
   */
  public void showLoading() {
    hideViews(
            adTopView, couponBoxView, couponBoxDynamicView,
        buttonContainer, topLineView, errorView, dynamicMsgView);
    payButton.setEnabled(false);
    showViews(loadingView);
    pointsLoadingView.startAnimation();
    dragScrollView.loadingStart(
        loadingErrorView, foregroundView, buttonContainer, 0, 500, null);
  }

  /**
   * The button is enabled again and the button row shown only in the callback, after the sheet's
   * finish animation.
   */
  public void showLoadingEnd() {
    dragScrollView.loadingFinish(
        loadingErrorView,
        foregroundView,
        buttonContainer,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        500,
        new Runnable() {
          @Override
          public void run() {
            pointsLoadingView.showLoadingState();
            payButton.setEnabled(true);
            showViews(buttonContainer, topLineView);
          }
        });
  }

  /**
   * Drops the pre-order number and package selection and refetches the bill without them.
   */
  public void revertCouponBox() {
    preOrderNo = "";
    clearCouponSelection();
    refreshBill();
    logStep("revertCouponBox");
  }

  /**
   * Records a named step under one fixed tag; refetch callers use it to mark what triggered them.
   */
  public void logStep(String step) {
    Logger2.record("BaseCustomPayFragment", step);
  }

  /**
   * Renders server message content into the message slot with the caller's model name and data.
   */
  public void showDynamicMsg(String modelName, JSONObject data) {
    dynamicMsgView.render(getActivity(), modelName, data);
  }

  /**
   * Reads the order arguments and registers the refresh receiver, which onDestroy unregisters.
   * justCreated stops the first onSupportVisible from counting as a return to the page. useBalance
   * starts true until the first bill decides. travelBottomCard is created here because bindBill
   * uses it.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    justCreated = true;
    SdkTracker.show("F548577", null);
    useBalance = true;
    createTime = SystemClock.elapsedRealtime();
    payMapHelper = new MidPointsMapHelper(midPointsListener);
    IntentFilter filter = new IntentFilter("broadcast_return_front_pay_ui_activity");
    refreshReceiver = new RefreshReceiver();
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, filter);
    Bundle bundle = getArguments();
    if (bundle != null) {
      orderNo = bundle.getLong("pay_order_no", 0L);
      orderType = bundle.getInt("pay_order_type", 0);
      autoJump = bundle.getBoolean("pay_auto_jump", false);
      source = bundle.getString("source");
      startTime = bundle.getLong("startTime", 0L);
    }
    firstLoad = true;
    HashMap<String, String> exp = new HashMap<>();
    exp.put("param1", String.valueOf(orderNo));
    exp.put("param2", autoJump ? "0" : "1");
    // param2 is "0" for an automatic jump to this page and "1" otherwise.
    SdkTracker.showWithParams("F051104", null, exp);
    MusicManager.getInstance().stopForOrder(orderNo + "");
      travelBottomCard = new TravelBottomCard();
      if (orderType == 5 || orderType == 6) {
        SdkTracker.show("F5996112", null);
      }
  }

  /**
   * Adds nothing to the superclass view creation.
   */
  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view =
        super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }

  /**
   * Unregistering may throw if registration never happened, so it is guarded. Pending handler
   * callbacks, call requests, the extra-fee dialog, presenter work and the certification dialog
   * are all dropped here.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (driverCallDialog != null) {
      driverCallDialog.cancelRequests();
    }
    if (additionalFeeDialog != null) {
      additionalFeeDialog.dismiss();
    }
    if (mPresenter != null) {
      mPresenter.cancel();
    }
    CertificationDialogManager.getInstance().dismiss();
  }

  /**
   * Replays updateWeather with the saved area code and skin and refresh "1"; exceptions are caught
   * so a weather event cannot break the page.
   */
  @Subscribe
  public void onEventBusWeatherChange(RefreshInterfaceDTO data) {
    try {
      updateWeather(adCode, skinName, "1");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only the first resume after onCreate reports, because createTime is zeroed here and set only
   * in onCreate. That same moment starts resumeTime.
   */
  @Override
  public void onResume() {
    super.onResume();
    try {
      if (createTime != 0) {
        long d = SystemClock.elapsedRealtime() - createTime;
        HashMap<String, String> exp = new HashMap<>();
        exp.put("param1", "" + d);
        SdkTracker.showWithParams("F000171", null, exp);
        createTime = 0L;
        resumeTime = SystemClock.elapsedRealtime();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The weather view is resumed in onStart and paused in onStop; before initViews it is null and
   * skipped.
   */
  @Override
  public void onStart() {
    super.onStart();
    if (weatherView != null) {
      weatherView.resume();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (weatherView != null) {
      weatherView.pause();
    }
  }

  /**
   * Reports at most once per start, since resumeTime is zeroed after reporting; with no start
   * recorded it does nothing.
   */
  public void trackResumeDuration() {
    try {
      if (resumeTime != 0) {
        long d = SystemClock.elapsedRealtime() - resumeTime;
        HashMap<String, String> exp = new HashMap<>();
        exp.put("param1", "" + d);
        SdkTracker.showWithParams("F000172", null, exp);
        resumeTime = 0L;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Closes the certification dialog and ends the page-duration tracking started in
   * onSupportVisible.
   */
  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
    CertificationDialogManager.getInstance().dismiss();
    TrackUtil2.pageEnd(this, "F181361", buildTrackParams());
  }

  /**
   * The first visibility keeps source and startTime from the arguments; later ones mark the source
   * "active" and restart the clock. Each visibility refetches the bill and adds a map-loaded
   * listener that centers on the current location at zoom 15 and loads the mid points, which then
   * fit the map.
   */
  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    if (justCreated) {
      justCreated = false;
    } else {
      SdkTracker.show("F548583", null);
      source = "active";
      startTime = SystemClock.elapsedRealtime();
    }
    visibleTime = System.currentTimeMillis();
    refreshBill();
    logStep("onSupportVisible");
    mapFragment.addOnMapLoadedListener(
        new CaocaoOnMapLoadedListener() {
          @Override
          public void onMapLoaded() {
            LocationInfo locationInfo = AppSettings.getCurrentLocation();
            if (locationInfo != null) {
              mapFragment.moveTo(
                  locationInfo.getLat(), locationInfo.getLng(), 15.0F);
            }
            payMapHelper.loadMidPoints(mapFragment, orderNo + "", true, bizNo);
          }
        });
    TrackUtil2.pageStart(this, "F181361");
  }

  /**
   * Ignored while the page is hidden or before a bill is bound. An event for this order with a
   * count is applied directly; any other event, including the null passed by bindBill, triggers a
   * fresh unread query.
   */
  @Subscribe
  public void receiveIMMsg(ImMessageEvent event) {
    if (!isSupportVisible()) {
      return;
    }
    if (pullBill == null || pullBill.getBill() == null) {
      return;
    }
    if (event != null
        && !TextUtils.isEmpty(event.getUnreadCount())
        && !TextUtils.isEmpty(event.getOrderNo())
        && TextUtils.equals(pullBill.getBill().getOrderNo(), event.getOrderNo())) {
      try {
        int unreadCount = Integer.parseInt(event.getUnreadCount());
        updateUnreadCount(unreadCount);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      fetchUnreadCount();
    }
  }

  /**
   * Sets the compact card's warning dot, the menu badge for tag 9 and the stored tag-9 item. The
   * car card is re-rendered only when a menu list is held.
   */
  private void updateUnreadCount(int unreadCount) {
    driverSmallView.setWarnShow(unreadCount != 0);
    driverMenuView.setUnReadInfo(unreadCount, 9);
    if (!CollectionUtils.isEmpty(journeyCardInfo)) {
      for (int i = 0; i < journeyCardInfo.size(); i++) {
        BaseDriverMenuInfo driverMenuInfo = journeyCardInfo.get(i);
        if (driverMenuInfo.getMenuTag() == 9) {
          driverMenuInfo.setUnReadNumber(unreadCount);
          break;
        }
      }
      loadRemoteCar();
    }
  }

  /**
   * Queries the unread count for the bill's driver and this order; only a successful reply changes
   * the badges.
   */
  private void fetchUnreadCount() {
    if (pullBill != null && pullBill.getBill() != null) {
      ImApi.queryUnreadCount(
          pullBill.getBill().getDriverNo(),
          2,
          orderNo + "",
          new ImApi.UnreadCountCallback() {
            @Override
            public void onUnreadCount(boolean isSuccess, int count) { // 获取成功
              if (isSuccess) {
                updateUnreadCount(count);
              }
            }
          });
    }
  }

  /**
   * Handles page-service events only while visible. The type numbers here are separate from the
   * driver menu tags: 9 opens the ChatLauncher chat, 11 the driver chat, 12 calls the driver. Type
   * 3 selects the super VIP when params is "1". Unknown types go to handleExtraPageService.
   */
  @Subscribe
  public void receivePageService(CommonTravelPageService t) {
    if (!isSupportVisible()) {
      return;
    }
    int type = t.getType();
    switch (type) {
      case 1:
        showSafeCenterDialog();
        break;
      case 2:
        zoomToFitMap();
        break;
      case 3:
        boolean selected = TextUtils.equals(t.getParams(), "1");
        onSuperVipSelected(selected);
        break;
      case 4:
        refreshBill();
        break;
      case 9:
        ChatLauncher.launch(getActivity(), bizNo, orderNo + "");
        break;
      case 10:
        openComplaintPage();
        break;
      case 11:
        openDriverChat();
        break;
      case 12:
        callDriver();
        break;
      case 13:
        reloadDriverMenus();
        break;
      case 14:
        showCouponDialog();
        break;
      case 15:
        showTipDialog();
        break;
      case 16:
        showCertification();
        break;
      case 27:
        onPayClick();
        break;
      default:
        handleExtraPageService(t);
        break;
    }
  }

  // 超级VIP优惠点击事件
  private void onSuperVipSelected(boolean selected) {
    // Selecting buys the VIP package through the presenter. Deselecting, or selecting when there
    // is no VIP package, clears coupon id, count and pre-order number and refetches.
    if (selected && pullBill != null && pullBill.getSuperVipPackage() != null) {
      PullBill.Bill bill = pullBill.getBill();
      String cityCode = bill != null ? bill.getCostCityCode() : "";
      mPresenter.buyVipPackage(pullBill.getSuperVipPackage(), bizNo, cityCode, orderNo);
    } else {
      selectedCouponId = 0;
      preOrderNo = "";
      couponCount = 0;
      refreshBill();
      logStep("CouponBoxSelectListener");
    }
    UXDetector.event(selected ? "F5914921" : "F5914922");
  }

  /**
   * Hook for page-service types not handled above; it does nothing here.
   */
  public void handleExtraPageService(CommonTravelPageService serviceType) {}

  /**
   * Opens the in-app chat for the bill's driver and clears the unread badges locally at once,
   * without waiting for a new count.
   */
  private void openDriverChat() {
    PullBill.Bill bill = pullBill.getBill();
    if (bill != null) {
      Logger2.info("BaseCustom", "orderStatus:" + bill.getOrderStatus());
      ImManager.openChat(
          bill.getDriverNo(), "" + bizNo, "" + bill.getOrderNo(), bill.getOrderStatus(), 0, 1);
      driverSmallView.setWarnShow(false);
      driverMenuView.setUnReadInfo(0, 9);
    }
  }

  /**
   * Hook that lets a subclass run its own payment. Returning true stops startPayment before the
   * default pay flow; here it always returns false.
   */
  public boolean tryCustomPay(
      boolean isCompany,
      String orderNo,
      String bizNo,
      String source,
      @NonNull PullBill.Bill.PayInfo payInfo,
      PullBill.CashbackDetail cashbackDetail) {
    return false;
  }

  /**
   * Hook that lets a subclass draw the pay info itself. Returning true skips the balance box and
   * amount binding in refreshPayInfo; here it always returns false.
   */
  public boolean handlePayInfoExtra(
      @NonNull PullBill pullBill,
      @NonNull PullBill.Bill.PayInfo payInfo,
      PullBill.CashbackDetail cashbackDetail,
      String skinName,
      boolean isValid,
      boolean isUserCanSelect) {
    return false;
  }

  /**
   * With no skin color, or no inner container, the default selector drawable is used. Otherwise
   * the background is a state list: a fixed gray rounded shape when disabled and the skin color
   * when enabled, so disabling during loading still shows visually.
   */
  private void applyPayButtonStyle() {
    if (payButton != null) {
      Integer color = UXSkin.getColor(skinName, "pay_button_color");
      if (color == null || payButton.getLLButtonContainer() == null) {
        payButton.setBackgroundId(R.drawable.common_travel_btn_bg_selector);
        return;
      }
      StateListDrawable selectBackground = new StateListDrawable();
      final GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(color);
      drawable.setCornerRadii(cornerRadii);
      final GradientDrawable disableDrawable = new GradientDrawable();
      disableDrawable.setColor(Color.parseColor("#FFC6C6CC"));
      disableDrawable.setCornerRadii(cornerRadii);

      selectBackground.addState(new int[] {-android.R.attr.state_enabled}, disableDrawable);
      selectBackground.addState(new int[] {android.R.attr.state_enabled}, drawable);
      payButton.getLLButtonContainer().setBackground(selectBackground);
    }
  }

  /**
   * Cancel and the left button both continue to the extra-fee dialog. The right button opens
   * feedback with status fixed at 5 and the city code, or "" without a bill part.
   */
  private void showBillCheckDialog(String message) {
    MiddleConfirmDialog dialog =
        new MiddleConfirmDialog(
            getActivity(),
            message,
            null,
            getString(R.string.common_travel_cancel),
            getString(R.string.common_travel_go_feedback),
            true,
            true,
            new MiddleConfirmDialog.MiddleConfirmCallback() {
              @Override
              public void onCancel() {
                showAdditionalFeeDialog();
              }

              @Override
              public void onLeftClick(String message) {
                showAdditionalFeeDialog();
              }

              @Override
              public void onRightClick(String message) {
                String cityCode = pullBill != null && pullBill.getBill() != null ? pullBill.getBill().getCostCityCode() : "";
                ComplaintNavigator.openFeedback(
                    getActivity(), false, orderNo + "", bizNo, "", 5, orderType, cityCode);
              }
            });
    dialog.setRightButtonColor(ContextCompat.getColor(getActivity(), R.color.customer_gray), false);
    dialog.show();
  }

  /**
   * The error state is applied 500 ms later, the same length as the loading animation started in
   * showLoading. Clearing source and startTime stops a later bindBill from reporting an entry time
   * that includes the failure.
   */
  public void showErrorView() {
    hideViews(topLineView);
    dragScrollView.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            showViews(loadingErrorView, errorView);
            pointsLoadingView.showErrorState();
            payButton.setEnabled(false);
            hideViews(buttonContainer, loadingView, couponBoxDynamicView);
          }
        },
        500L);
    source = "";
    startTime = 0L;
  }

  /**
   * Shows certification for the bill's driver and city; without a bill or bill part nothing opens.
   */
  private void showCertification() {
    if (pullBill != null) {
      PullBill.Bill bill = pullBill.getBill();
      if (bill != null) {
        CertificationDialogManager.getInstance().show(getActivity(), bill.getCostCityCode(), bizNo, bill.getDriverNo());
      }
    }
  }

  /**
   * Joins colour, a "•", then brand and type with no space. Example: colour "白", brand "A", type
   * "B" gives "白•AB". Without a car the result is "".
   */
  private String getCarInfo() {
    PullBill.Car car = pullBill.getCar();
    String carInfo = "";
    if (car != null) {
      String number = car.getColor();
      if (!TextUtils.isEmpty(number)) {
        carInfo = number + "•" + car.getBrand() + car.getType();
      } else {
        carInfo = number + car.getBrand() + car.getType();
      }
    }
    return carInfo;
  }

  /**
   * Returns "name number", or null unless both driver and car are present.
   */
  private String getDriverAndCarNumber() {
    String driverAndCardNumber = null;
    PullBill.Driver driver = pullBill.getDriver();
    PullBill.Car car = pullBill.getCar();
    if (driver != null && car != null) {
      driverAndCardNumber = driver.getName() + " " + car.getNumber();
    }
    return driverAndCardNumber;
  }

  /**
   * Does nothing while a safety dialog is showing or before a bill is bound. The dialog is built
   * asynchronously, so the callback checks again that none is showing and that the activity is
   * still alive before showing it. Option type 32 opens the trip-share page.
   */
  protected void showSafeCenterDialog() {
    if (securityDialog != null && securityDialog.isShowing()) {
      return;
    }
    if (pullBill == null || pullBill.getBill() == null) {
      return;
    }
    new SecurityDialogFactory.Builder()
            .setBizNo(String.valueOf(bizNo))
            .setSecurityBizType(SecurityBizType.DA_CHE)
            .setUType("1")
            .setOrderNo(orderNo + "")
            .setOrderType(String.valueOf(orderType))
            .setOrderStatus(String.valueOf(pullBill.getBill().getOrderStatus()))
            .setCarInfo(getCarInfo())
            .setDriverInfo(getDriverAndCarNumber())
            .setServiceOptions(127)
            .setBottomOptions(3)
            .setShareAbilityDesc("查看")
            .setProcessErrorStatusWithUrgentHelp(true)
            .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                @Override
                public void onFunctionClick(int optionType) {
                    if (optionType == 32) {
                        H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                    }
                }

                @Override
                public void onSosDialogDismiss() {

                }
            })
            .setSecurityBizType(SecurityBizType.DA_CHE)
            .create()
            .makeSecurityDialogAsyn(_mActivity, new SecurityDialogFactory.DialogCreateListener() {
                @Override
                public void onCreateDialog(Dialog dialog) {
                    if (securityDialog != null && securityDialog.isShowing()) {
                        return;
                    }
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    securityDialog = dialog;
                    securityDialog.show();
                }
            });
  }

  /**
   * Returns early until driver menus have set couponState. Otherwise opens feedback with a
   * prefilled message giving the estimated and settled amounts, both blank without a bill part.
   */
  public void showComplaintNotice() {
    try {
      if (TextUtils.isEmpty(couponState)) {
        return;
      }

      PullBill.Bill bill = pullBill.getBill();
      String msg =
          "乘客不认可费用，预估费用¥"
              + (bill != null ? MoneyFormatUtils.formatYuan(bill.getEstimateAmount()) : "")
              + "，结算费用¥"
              + (bill != null ? MoneyFormatUtils.formatYuan(bill.getRealPayAmount()) : "");
      String cityCode = bill != null ? bill.getCostCityCode() : "";
      ComplaintNavigator.openFeedback(
          getActivity(), true, orderNo + "", bizNo, msg, 5, orderType, cityCode);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each open builds a new dialog seeded with the current stored tipAmount, dismissing the
   * previous one first.
   */
  private void showTipDialog() {
    if (tipDialog != null) {
      tipDialog.dismiss();
    }
    tipDialog = new TipAmountDialog(getActivity(), orderNo + "", orderType, tipAmount);
    tipDialog.setOnTipSelectListener(tipSelectListener);
    tipDialog.show();
  }

  private void showCouponDialog() {
    // 埋点
    try {
      // The click is tracked before the showing check, so every tap is counted even when the
      // dialog is already open.
      Map<String, String> exp = new HashMap<>();
      exp.put("param1", orderNo + "");
      if (!CollectionUtils.isEmpty(couponPackageList)) {
        exp.put("param2", couponPackageList.get(0).getSkuNo());
      }
      SdkTracker.clickWithParams("F2502126980", null, exp);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // 展示优惠券弹窗
    if (couponSelectDialog != null && couponSelectDialog.isShowing()) {
      // An open dialog is kept as is; any closed one is replaced by a new dialog built from the
      // current coupon id and pre-order number.
      return;
    }
    if (couponSelectDialog != null) {
      couponSelectDialog.dismiss();
    }
    couponSelectDialog =
        new CouponListPresenter(getActivity(), selectedCouponId + "", orderNo + "", preOrderNo, bizNo);
    couponSelectDialog.setOnSelectListener(onSelectCouponListener);
    couponSelectDialog.show();
  }

  /**
   * Success shows a toast and passes the bill's order status to showOrderStatus, which is not
   * declared in this class. Cancel does nothing. Failure tracks the pay way and channel from the
   * result map, then refetches so the page shows the server's current state.
   */
  protected PayResultCallback payListener =
      new PayResultCallback() {
        @Override
        public void onPaySuccess(Map<Object, Object> resultMap) {
          if (pullBill.getBill() != null) {
            ToastUtil.showMessage("支付成功");
            showOrderStatus(pullBill.getBill().getOrderStatus());
          }
          SdkTracker.show("F549710", null);
          SdkTracker.show("F5581642", null);
        }

        @Override
        public void onPayCancle(Map<Object, Object> resultMap) {}

        @Override
        public void onPayFail(Map<Object, Object> resultMap) {
          String obj1 = (String) resultMap.get(UXPayUIConstant.ResultValueEnum.payWay.value());
          String wxOrAlipay =
              (String) resultMap.get(UXPayUIConstant.ResultValueEnum.thirdChannelType.value());
          HashMap<String, String> exp = new HashMap<>();
          exp.put("order", orderNo + "");
          exp.put("Payway", obj1);
          exp.put("channelType", wxOrAlipay);
          SdkTracker.custom("F043004", "", 0, exp);
          refreshBill();
          logStep("onPayFail");
          UXDetector.event("F5722430");
        }
      };

  /**
   * A missing dynamic view hides its slot. A view already in another parent is detached by
   * clearing all of that parent's children, then added here and the slot shown; any exception is
   * only logged.
   */
  private void attachDynamicView(ViewGroup viewGroup, DynamicView dynamicView) {
    try {
      if (viewGroup == null || dynamicView == null) {
        if (viewGroup != null) {
          viewGroup.setVisibility(View.GONE);
        }
        return;
      }
      if (dynamicView.getParent() != null) {
        ViewGroup parent = (ViewGroup) dynamicView.getParent();
        parent.removeAllViews();
      }
      viewGroup.addView(dynamicView);
      viewGroup.setVisibility(View.VISIBLE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replays the action passed to fetchBill. Types 2 and 3 open the bill detail, with 3 in result
   * mode; type 1 pays with the bill's order status, or 0 without a bill part; 0 and other values
   * do nothing.
   */
  public void handleBillType(int type) {
    switch (type) {
      case 2:
      case 3:
        openBillDetail(type == 3);
        break;
      case 1:
        String tyingType = "";
        if (pullBill != null && pullBill.getSuperVipPackage() != null) {
          tyingType = pullBill.getSuperVipPackage().getTyingType();
        }
        mPresenter.payBill(
            bizNo,
            orderNo + "",
            pullBill.getBill() != null ? pullBill.getBill().getOrderStatus() : 0,
            preOrderNo,
            tyingType);
        break;
    }
  }

  /**
   * Applies a fetched bill. The raw JSON is kept for the dynamic-protocol lookups and needPullBill
   * is cleared. The sections are drawn in order: coupon display runs before the package section
   * and pay info, because those read selectedCouponId, preOrderNo and useBalance as left by
   * earlier steps.
   */
  public void bindBill(PullBill pullBill, int action, String pullBillJson) {
    this.pullBillJson = pullBillJson;
    this.pullBill = pullBill;
    needPullBill = false;
    if (firstLoad) {
      if (pullBill.getBill() != null && pullBill.getBill().getPayInfo() != null) {
        // Only the first bind turns the balance off when online pay can be chosen; later binds
        // keep the user's toggle.
        if (pullBill.getBill().getPayInfo().isCanSelectOnlinePay()) {
          useBalance = false;
        }
      }
      HashMap<String, String> exp = buildTrackParams();
      TrackUtil2.show("F050045", exp);
      firstLoad = false;
    }
    // Loading ends before the deferred action, so pay or detail runs with the button enabled
    // again.
    showLoadingEnd();
    handleBillType(action);
    updateNoticeView();
    updateDriverCard();
    bindBillDetail();
    updateRealFee();
    updateCouponDisplay();
    updateTipView();
    checkCouponSection();
    refreshPayInfo();
    updateAutoPayInfo();
    updateSafeCenter();
    // A null event always falls to fetchUnreadCount, which refreshes the badges for the new bill.
    receiveIMMsg(null);

    PullBill.Bill bill = pullBill.getBill();
    // A group number other than empty or "0" hides both coupon and tip rows, native and dynamic.
    if (bill != null && !TextUtils.isEmpty(bill.getGroupNo()) && !"0".equals(bill.getGroupNo())) {
      hideViews(couponItemView, tipItemView, couponItemDynamicView, tipItemDynamicView);
    }
    // 最后弹出申报弹窗
    BillCheck billCheck = pullBill.getBillCheck();
    // A bill check with code 1 shows its dialog once per order, using the TravelSpCache flag; that
    // dialog leads on to the extra-fee dialog. Later binds, or no check, go straight to the
    // extra-fee dialog, which decides for itself whether to show.
    if (billCheck != null && billCheck.getCode() == 1) {
      if (!TravelSpCache.isBillComplainShown(CommonUtil.getContext(), orderNo + "")) {
        showBillCheckDialog(billCheck.getMessage());
        TravelSpCache.setBillComplainShown(CommonUtil.getContext(), orderNo + "");
      } else {
        showAdditionalFeeDialog();
      }
    } else {
      showAdditionalFeeDialog();
    }
    // Measures the button row unconstrained, then copies its height into the spacer view after
    // layout, so the sheet's content can scroll clear of the floating button row; a height of 0
    // leaves the spacer unchanged.
    buttonContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    buttonContainer.post(
        new Runnable() {
          @Override
          public void run() {
            int height = buttonContainer.getMeasuredHeight();
            if (height != 0) {
              ViewGroup.LayoutParams lp = bottomView.getLayoutParams();
              lp.height = height;
              bottomView.setLayoutParams(lp);
            }
          }
        });
    if (pullBill.getBillDetail() != null) {
      feeTipContainer.setVisibility(
          TextUtils.isEmpty(pullBill.getBillDetail().getBuyoutPriceReminderTips())
              ? View.GONE
              : View.VISIBLE);
      feeTipText.setText(pullBill.getBillDetail().getBuyoutPriceReminderTips());
    }
    // The external-channels notice is shown at most once for the life of this fragment, because
    // the dialog field is never reset.
    if (!TextUtils.isEmpty(pullBill.getExternalChannelsTips()) && externalChannelsDialog == null) {
      externalChannelsDialog =
          DialogUtil.showSingle(
              getActivity(), "温馨提示", pullBill.getExternalChannelsTips(), "知道了", null);
    }
    // 底部卡片加载
    if (pullBill.getBill() != null) {
      // Loads the bottom card for this order into the bottom-right slot, keyed by the bill's city
      // code.
      travelBottomCard.loadBottomCard(
              pullBill.getBill().getCostCityCode(), orderNo + "", "pay", bottomRightContainer);
    }
      SdkTracker.show("F548580", null);
      // Reports the time from the page's start point to this bind, tagged with the source and a
      // fixed suffix; after showErrorView, or without a source, nothing is reported.
      if (!TextUtils.isEmpty(source) && startTime > 0L) {
          Map<String, String> exp = new HashMap<>();
          exp.put("param1", source + "05-pay05");
          exp.put("param2", (SystemClock.elapsedRealtime() - startTime) + "");
          SdkTracker.clickWithParams("F1008617", null, exp);
      }
  }

  /**
   * Shows only when the bill has a formattable extra fee and its confirm flag is 0. An open dialog
   * is dismissed first so only one is on screen. couponState decides whether the dialog's
   * complaint option is usable.
   */
  private void showAdditionalFeeDialog() {
    if (pullBill == null || pullBill.getBill() == null) {
      return;
    }
    PullBill.Bill bill = pullBill.getBill();
    if (TextUtils.isEmpty(BillUtils.formatAdditionalFee(bill.getBillAdditionalFee()))) {
      return;
    }
    if (bill.getAdditionalFeeConfirmFlag() != 0) {
      return;
    }
    String additionFee = "含额外费用: " + BillUtils.formatAdditionalFee(bill.getBillAdditionalFee());
    if (additionalFeeDialog != null && additionalFeeDialog.isShowing()) { // 避免重复弹窗
      additionalFeeDialog.dismiss();
    }
    additionalFeeDialog =
        new OtherFeeDialog(getActivity(), bill.getRealPayAmount(), additionFee, couponState);
    additionalFeeDialog.setCallback(this);
    additionalFeeDialog.setListener(otherFeeListener);
    additionalFeeDialog.show();
    TrackUtil2.show("F050047", buildTrackParams());
  }

  /**
   * The coupon row is hidden when the bill says not to show coupons or the order status is 10. The
   * dynamic row gets the coupon count. The native row takes its id from the bill: the month card
   * for choice type 4, else the coupon.
   */
  public void updateCouponDisplay() {
    PullBill.Bill bill = pullBill.getBill();
    if (bill == null) {
      return;
    }
    try {
      if ("1".equals(bill.getUnShowCoupon()) || bill.getOrderStatus() == 10) {
        hideViews(couponItemView, couponItemDynamicView);
        return;
      }
      JSONObject pullBillObject = JSON.parseObject(pullBillJson);
      DynamicConditionUtils.ConditionResult couponResult = null;
      if (pullBillObject != null) {
        String dynamicProtocol = pullBillObject.getString("dynamicProtocol");
        couponResult =
            DynamicConditionUtils.findOpenCondition(dynamicProtocol, "pay_coupon_container_id");
      }
      if (couponResult != null) {
        hideViews(couponItemView);
        showViews(couponItemDynamicView);
        JSONObject extendData = new JSONObject();
        extendData.put("ableCounts", couponCount);
        couponItemDynamicView.setExtendData(extendData);
        couponItemDynamicView.render(
            CommonUtil.getContext(), couponResult.getConditionKey(), pullBillObject);
      } else {
        showViews(couponItemView);
        hideViews(couponItemDynamicView);
        int payType = bill.getChoiceType();
        boolean payCard = payType == 4;
        //选了优惠券 判断是否选中月卡支付
        if (payCard) {
          // This overwrites the user's coupon choice with what the server applied, so the next
          // refetch sends the coupon actually in effect.
          selectedCouponId = bill.getMonthCardNo();
        } else {
          selectedCouponId = bill.getCouponNo();
        }
        // The text falls through three cases: a selected id above 0 shows "-amount元" in red;
        // otherwise a count of 3 shows "有3张优惠券可用"; with neither, "无可用优惠券".
        String selectedText = "无可用优惠券";
        boolean hasSelected = false;
        int color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray);
        if (selectedCouponId > 0) {
          hasSelected = true;
          selectedText =
              "-" + MoneyFormatUtils.formatYuan(
                  payCard ? bill.getMonthCardDiscount() : bill.getCouponDiscount()) + "元";
          color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_red_five);
        } else if (couponCount > 0) {
          selectedText = String.format("有%d张优惠券可用", couponCount);
          color = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray);
        }
        couponItemView.setDescInfo(selectedText, color, hasSelected);
        couponItemView.setCouponIcon(bill.getCouponLabelImage());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Refetches the bill when the return-to-pay-page local broadcast arrives; a null intent becomes
   * action "" and is ignored.
   */
  class RefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent == null ? "" : intent.getAction();
      if (TextUtils.equals(action, "broadcast_return_front_pay_ui_activity")) {
        Logger2.info("RefreshReceiver", "收到了");
        refreshBill();
        logStep("RefreshReceiver");
      }
    }
  }
}
