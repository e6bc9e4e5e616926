/*
 * Runs the ride confirm page. CallParams from the fragment arguments go to EstimateManager, and
 * the routes and prices it returns arrive in the MergeDataCallback built in onCreate. That
 * callback regroups them into estimatePriceList and selectedPriceList. It then either feeds the
 * dynamic list (display style 3) or calls onEstimateSuccess directly, which picks one of three
 * panel layouts, draws routes on the map and refreshes buttons, notices and tracking. Taps,
 * dialogs and EventBus PageService messages change callParams and re-enter startEstimate or
 * requestEstimate, which run startLoading first. setBookingOptions builds the order map for
 * CallCarHelper, whose dispatchCallback opens the dispatch page.
 */
package cn.belvivo.customer.product.confirm;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.time.TimeDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.page.DynamicPage;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.weather.WeatherResult;
import belvivo.sdk.weather.WeatherView;

import cn.belvivo.bridge.data.ConfirmBridge;
import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.mvp.flow.FlowHelper;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.mvp.page.entity.PageConfig;
import cn.belvivo.common.mvp.page.entity.PageEntity;
import cn.belvivo.common.travel.component.phone.PhoneHelper;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.CardWeatherCoverView;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.GuideTipView;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.views.TopWeatherCoverView;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.CallCarHelper;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.EstimateDataHelper;
import cn.belvivo.customer.product.confirm.estimate.EstimateManager;
import cn.belvivo.customer.product.confirm.estimate.EstimateViewHelper;
import cn.belvivo.customer.product.confirm.health.BaseHealthDialog;
import cn.belvivo.customer.product.confirm.health.HealthCheckDialog;
import cn.belvivo.customer.product.confirm.health.HealthInfoDialog;
import cn.belvivo.customer.product.confirm.health.HealthPromptDialog;
import cn.belvivo.customer.product.confirm.service.ConfirmServiceHelper;
import cn.belvivo.customer.product.confirm.view.CarCardView;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonView;
import cn.belvivo.customer.product.confirm.view.ConfirmNewListDynamicView;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.RouteInfoView;
import cn.belvivo.customer.product.confirm.view.SelectRouteMenuView;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.msgbar.MsgBarRenderView;
import cn.belvivo.customer.product.confirm.view.notice.ConfirmNoticeView;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewConfirmNoticeView;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import cn.belvivo.customer.product.dispatch.predict.PredictDispatchOrderFragment;
import cn.belvivo.customer.widget.CallCarAnimButton;
import cn.belvivo.customer.widget.CustomRouteSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.log.LogUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import cn.belvivo.thanksfee.ConfirmCallCarWarnDialog;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.confirm.ButtonInfo;
import cn.belvivo.customer.model.confirm.CollectDriverParams;
import cn.belvivo.customer.model.confirm.CommonEstimateParams;
import cn.belvivo.customer.product.confirm.driver.ChooseDriverDialog;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.EstimateViewController;
import cn.belvivo.customer.product.confirm.formatter.EstimateInfoFormatter;
import cn.belvivo.customer.product.confirm.health.ConfirmZyDialog;
import cn.belvivo.customer.product.confirm.view.listener.CardActionListener;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipPrefs;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import android.app.Dialog;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.SdkTracker;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.travel.util.TravelTrackUtil;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.ServiceCustomizeDetail;
import cn.belvivo.customer.model.SpecialH5Service;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travel.model.NewSaleCouponModel;
import cn.belvivo.customer.product.confirm.estimate.PathTipOverlay;
import cn.belvivo.customer.product.confirm.estimate.ViewSlideAnimator;
import cn.belvivo.customer.product.confirm.view.listener.AddressListListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.SubPoiItem;
import org.greenrobot.eventbus.EventBus;
import java.util.Map;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import androidx.annotation.NonNull;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.uximage.ImageLoader;
import cn.belvivo.common.travel.model.UserPower;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.product.confirm.health.CancelDetainDialog;
import cn.belvivo.customer.product.confirm.health.UserPowerDialog;
import cn.belvivo.common.map.overlay.RoutePathOverlay;
import cn.belvivo.vip.config.VipConfigValues;
import java.util.Iterator;
import android.content.DialogInterface;
import android.text.Html;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.popplayer.model.DynamicPopLayerModel;
import belvivo.sdk.popplayer.widget.DynamicWidgetManager;
import cn.belvivo.common.travel.model.SaleCouponItemModel;
import cn.belvivo.common.travel.model.SaleCouponModel;
import cn.belvivo.common.sale.coupon.CouponDetailDialog;
import cn.belvivo.common.sale.coupon.SaleCouponBuyDialog;
import cn.belvivo.common.sale.coupon.SaleCouponPayDialog;
import android.app.Activity;
import android.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import belvivo.cccx.ui.ui.views.time.TimeDialogBuilder;
import belvivo.sdk.router.Router;
import cn.belvivo.common.travel.widget.VideoIntroDialog;
import cn.belvivo.common.travel.widget.drag.DragAdsorb;
import cn.belvivo.customer.product.confirm.view.msgbar.cell.UserPowerView;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewUserPowerView;
import cn.belvivo.thanksfee.ThanksFeeDialog;
import java.util.Calendar;
import android.os.Bundle;
import belvivo.sdk.dynamic.util.DynamicInterfaceUtil;
import belvivo.sdk.ab.manager.AbManager;
import belvivo.sdk.permission.PermissionManager;
import cn.belvivo.common.travel.component.phone.UpdateWhoTakeDialog;
import cn.belvivo.customer.model.ConfirmDynamicModel;
import cn.belvivo.customer.product.home.cfo.CallForOtherFragment;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import belvivo.cccx.ui.ui.views.DialogUtil;
import cn.belvivo.customer.model.confirm.UserPowerInfo;
import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import cn.belvivo.b.map.MapDistanceUtil;
import belvivo.sdk.track.TrackDialog;
import cn.belvivo.common.module.helper.ViewHelper;
import cn.belvivo.common.travel.widget.common.BackView;
import cn.belvivo.customer.model.GuideTip;
import cn.belvivo.customer.model.ConfirmUpCallInfo;
import cn.belvivo.customer.model.ConfirmUpgradeInfo;
import cn.belvivo.customer.product.confirm.upgrade.UpgradeConfirmFragment;
import cn.belvivo.customer.product.confirm.upgrade.UpgradeConfirmFragment2;
import cn.belvivo.customer.product.confirm.upgrade.UpgradeDialogFragment;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.MotionEvent;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.prepay.Dto.PrepayResult;
import belvivo.sdk.prepay.PrepayManagerV2;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.customer.model.PredictAddressInfo;
import cn.belvivo.customer.product.confirm.driver.DriverAction;
import cn.belvivo.customer.product.home.predict.PredictAddressHolder;
import org.greenrobot.eventbus.Subscribe;
import java.io.Serializable;
import android.view.LayoutInflater;
import androidx.annotation.Nullable;
import belvivo.sdk.dynamic.engine.GlobalConfig;
import belvivo.sdk.realtime.Dto.BusinessMarketPage;
import belvivo.sdk.realtime.MarketManager;
import cn.belvivo.customer.product.confirm.health.RequestLifecycle;
import cn.belvivo.estimate.lifecycle.LifeCycleManager;
import belvivo.sdk.dynamic.model.JSEngineProxyException;
import belvivo.sdk.track.TrackUtil;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.customer.model.PageService;
import java.util.Set;

/**
 * The route annotation lets the router open this page by its path string. Besides the ConfirmView
 * contract that ConfirmPresenter calls back on, the class receives adapter actions, taps on the
 * disabled call button (onLoadingClick), price-detail requests (onEstimatePriceUpdated) and accept
 * toggles (onLoadingChanged). All of them feed the same estimate state held in the fields below.
 */
@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView,
        EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener,
        EstimatePriceListener, LoadingListener {
    /**
     * Last weather lookup result, written by refreshWeather's callback and read by cardListener's
     * button handler to decide whether turning the accept option off should first ask the server.
     * Because it is static it is shared by every instance, so onDestroy sets it back to null.
     */
    public static WeatherResult weatherResult;
    /**
     * Collapsed panel height of 227 dp, used as the minimum show height of both dragScrollView and
     * dragScrollView2.
     */
    public static final int DEF_SHOW_HEIGHT = SizeUtil.dpToPx(227.0F);
    /**
     * 334 dp; initViews gives the error layout (bottomLayout) exactly this height.
     */
    public static final int SHADOW_THRESHOLD = SizeUtil.dpToPx(334.0F);
    /**
     * Set to true only by selectRoute. While true, startEstimate skips a new request as long as
     * routes exist and the route parameters still match. It is cleared after a call succeeds,
     * after a time change and before every full estimate, so returning to the page asks the server
     * again.
     */
    private boolean hasEstimateResult;
    private DragScrollView dragScrollView;
    private String routeTag;
    private boolean estimateLoaded;
    private View bottomPanelView;
    private PageEntity pageEntity;
    private EstimateAdapter estimateAdapter;
    private int selectedIndex;
    private View dragHandleView;
    private int scrollOffset;
    private HistoryUser historyUser;
    private HashMap<String, String> extraParams;
    private TextView routeTipText;
    private Boolean safeSwitch;
    private String demandNo;
    private UXImageView bannerImage;
    private TimeDialog timeDialog;
    private String traceId;
    private VideoIntroDialog floatingView;
    private boolean pageVisible;
    private View rootLayout;
    private CallCarAnimButton callCarAnimButton;
    private View shadowView;
    private boolean routeChanged;
    private LinearLayout topLayout;
    private boolean callingCar;
    private long lastClickTime;
    private LinearLayout middleLayout;
    private boolean noticeShown;
    private View loadingView;
    private LinearLayout bottomLayout;
    private boolean topAddressShown;
    private TextView countDownText;
    private LinearLayout serviceLayout;
    private View emptyView;
    private CountDownTimer countDownTimer;
    private LinearLayout tagLayout;
    private boolean bubbleShown;
    private TextView bubbleText;
    private BaseHealthDialog healthDialog;
    private HealthCheckDialog healthCheckDialog;
    private ConfirmBridge confirmBridge;
    private boolean safeViewShown;
    private DynamicPage dynamicPage;
    private PhoneHelper phoneHelper;
    private PathTipOverlay markerManager;
    private String couponId;
    private boolean weatherShown;
    private String orderNo;
    private LinearLayout routeLayout;
    private String routeName;
    private ConfirmServiceHelper serviceHelper;
    private boolean midAddressShown;
    private ImageView arrowImage;
    private View routeSwitchLayout;
    private DynamicPage listDynamicPage;
    private CustomLoadingButton confirmButton;
    private View switchLayout;
    private DragScrollView newDragScrollView;
    private CallCarAnimButton callCarButton;
    private CustomRouteSwitch routeSwitch;
    private int displayStyle;
    private boolean buttonLoading;
    private ViewGroup safeContainer;
    private View topShadowView;
    private CallCarHelper callCarHelper;
    private CommonSafeView safeView;
    private View mapPlaceholder;
    private boolean dynamicLoaded;
    private ConfirmNoticeView noticeView;
    private boolean routeSwitchOn;
    private ConfirmTopAddressView newTopAddressView;
    private NewConfirmNoticeView newNoticeView;
    private WeatherView weatherView;
    private View layoutAnchor;
    private TopWeatherCoverView topWeatherCoverView;
    private ConfirmNewListDynamicView dynamicListView;
    private RelativeLayout titleLayout;
    private CardWeatherCoverView cardWeatherCoverView;
    private SelectRouteMenuView routeMenuView;
    private TextView titleText;
    private UXImageView weatherImage;
    private String selectedCarType;
    private LinearLayout tipLayout;
    private View weatherLayout;
    private LinearLayout bubbleLayout;
    private View headerView2;
    private RelativeLayout priceLayout;
    private HealthInfoDialog healthInfoDialog;
    private Integer selectedRouteIndex;
    private RelativeLayout couponLayout;
    private String weatherUrl;
    private int listHeight;
    private View couponDivider;
    private int weatherType;
    private HashMap<String, DynamicView> dynamicViews;
    private TextView couponText;
    private View dynamicContainer;
    private View recyclerContainer;
    private FrameLayout topDynamicLayout;
    private RecyclerView estimateRecycler;
    private FrameLayout middleDynamicLayout;
    private ConfirmPresenter confirmPresenter;
    private View priceDetailView;
    private View weatherCoverLayout;
    private FrameLayout bottomDynamicLayout;
    private ConfirmTopAddressView topAddressView;
    private String priceText;
    private FrameLayout floatDynamicLayout;
    private ConfirmButtonContainer buttonContainer;
    private ConfirmHelper confirmHelper;
    private View routeInfoLayout;
    private EstimateViewHelper estimateViewHelper;
    private String selectedServiceType;
    private CarCardView carCardView;
    private EstimateDataHelper estimateDataHelper;
    private ConfirmButtonView confirmButtonView;
    private ArrayList<CollectDriverInfo> collectDrivers;
    private BubbleParam bubbleParam;
    private UXImageView flowerContainer;
    private ViewGroup mapContainer;
    private View driverLayout;
    private CallParams callParams;
    private DragScrollView oldDragScrollView;
    private View msgBarLayout;
    private UXImageView driverAvatar;
    private boolean fromHistory;
    private int bottomHeight;
    private TextView msgBarText;
    private TextView driverName;
    private EstimateManager estimateManager;
    private View dividerView;
    private boolean msgBarShown;
    private SafeCenterViewV2 safeCenterView;
    private ThanksFeeConfig thanksFeeConfig;
    private MsgBarRenderView msgBarView;
    private boolean driverShown;
    private ConfirmMessageInfo confirmMessageInfo;
    private CardWeatherCoverView topCardWeatherView;
    private View routeInfoContainer;
    private long estimateStartTime;
    private CardWeatherCoverView middleCardWeatherView;
    private TextView routeInfoText;
    private long estimateEndTime;
    private CardWeatherCoverView bottomCardWeatherView;
    private RouteInfoView routeInfoView;
    private List<PathResult> pathResults;
    private ImageView closeImage;
    private PageConfig pageConfig;
    private RouteInfoView newRouteInfoView;
    private ZyExpose zyExpose;
    private FlowHelper flowHelper;
    private boolean cardWeatherShown;
    private UXImageView routeIcon;
    private MergeInterfaceData mergeInterfaceData;
    private ArrayList<CaocaoPolyline> polylines;
    private HealthPromptDialog healthPromptDialog;
    private String routeDesc;
    private GuideTipView guideTipView;
    /**
     * Full grouped estimate list of the latest response, attached car entries included. The merge
     * callback clears and refills it in place instead of replacing it, so every holder of the
     * reference, such as the dialogs and helpers it is passed to, sees the new data.
     */
    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    /**
     * Entries actually shown on the cards, taken from the full list by info.getShowList. The
     * adapter built in initData is backed by this same list object, so it must be refilled in
     * place before notifyDataSetChanged is called.
     */
    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();
    private Handler mainHandler = new Handler();
    private Handler noticeHandler = new Handler();
    private int selectedPosition = -1;
    private int lastAdsorbStatus = -2;
    /**
     * True until the first route comment tip has been shown. updateRouteEstimate shows the tip
     * only while this is true, and onActivityResult sets it back to true when a new address comes
     * in, so each new address can show its tip once.
     */
    private boolean firstLoad = true;
    private long lastEstimateTime = 0L;
    private long lastShowTime = 0L;
    private boolean firstShow = true;
    private boolean firstWeather = true;
    /**
     * Snap status of cardDragScrollView as its listener reports it: -1 bottom, -2 default, -3 and
     * -4 top or full, matching the log labels used elsewhere. scrollToState and zoomMapToFit read
     * it; -2 is the starting value before any drag.
     */
    private int adsorbStatus = -2;
    private boolean firstRoute = true;
    private boolean firstNotice = true;
    private boolean firstDrag = true;
    private Handler dynamicHandler = new Handler();
    private HashMap<String, Object> dynamicParams = new HashMap<>();
    private boolean firstExpose = true;
    private Handler weatherHandler = new Handler();
    // Address markers 1-3 open the address picker (or show why they can't be edited), 4 opens the mid-point picker
    private CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker marker) {
            // Taps are ignored while this fragment is not the visible one. The method returns true
            // in every case, so the map never runs its own default marker behaviour such as info
            // windows.
            if (ConfirmFragment.this.isSupportVisible()) {
                // The marker's address_type extra tells which address it stands for; markers
                // without it skip straight to the path-tip forwarding further down.
                Integer extra = (Integer) marker.getExtra("address_type");
                if (extra != null) {
                    int intValue = extra;
                    // Types 1 to 3 are the start and destination markers, type 4 the marker for
                    // adding a destination; any other number opens nothing but is still forwarded.
                    if (intValue != 1 && intValue != 2 && intValue != 3) {
                        if (intValue == 4) {
                            ConfirmFragment fragment = ConfirmFragment.this;
                            // Type 4 always opens the picker as picker type 2 with the last flag
                            // true; whether a second destination may be added comes from
                            // bubbleParam.isShowMid.
                            ConfirmUtil2.openAddressSelect(fragment, fragment.bubbleParam.isShowMid(),
                                    ConfirmFragment.this.callParams, 2, true);
                            TrackUtil2.click("F050023", ConfirmFragment.this.getBaseTrackMap());
                        }
                    } else {
                        // A non-empty hint means this address may not be changed from here, so the
                        // user sees the reason as a toast instead of the picker.
                        String tip = ConfirmUtil2.getStartAddressHint(ConfirmFragment.this.callParams, extra);
                        if (TextUtils.isEmpty(tip)) {
                            // Type 1 reports F050021, while types 2 and 3 share F050022.
                            TrackUtil2.click(extra.intValue() == 1 ? "F050021" : "F050022", ConfirmFragment.this.getBaseTrackMap());
                            ConfirmFragment fragment = ConfirmFragment.this;
                            ConfirmUtil2.openAddressSelect(fragment, fragment.bubbleParam.isShowMid(),
                                    ConfirmFragment.this.callParams, extra, false);
                        } else {
                            ToastUtil.showMessage(tip);
                        }
                        UXDetector.event(extra.intValue() == 1 ? "F5914935" : "F5914936");
                    }
                }
                // Every visible marker tap, with or without an address type, is also handed to the
                // path-tip overlay when one is set.
                if (ConfirmFragment.this.markerManager != null) {
                    ConfirmFragment.this.markerManager.onMarkerClick(marker);
                }
            }
            return true;
        }
    };
    /**
     * The body reads delayedRefresh when it runs, not when this object is built, so it works even
     * though that field is declared further down the class.
     */
    private Runnable delayRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            ConfirmFragment.this.delayedRefresh.run();
        }
    };
    private Handler adsorbHandler = new Handler();
    // Keeps the map placeholder tall enough for the list panel between the half and top positions
    private Runnable panelHeightRunnable = new Runnable() {
        @Override
        public void run() {
            ViewGroup.LayoutParams layoutParams = ConfirmFragment.this.mapPlaceholder.getLayoutParams();
            // Height the dynamic list and its header need together, in pixels.
            int dragHeight = ConfirmFragment.this.dynamicListView.getHeight() + ConfirmFragment.this.headerView2.getHeight();
            // Example: a top inset of 2400 px gives a half screen of 1440. An 1800 px list lies
            // between half and full, so the placeholder becomes 2400 - 1800 = 600 plus the anchor
            // height minus 24 dp. Shorter or taller lists just use the anchor height minus 24 dp.
            if (dragHeight > ConfirmFragment.this.getHalfScreenHeight() && dragHeight < ConfirmFragment.this.getTopInsetHeight()) {
                layoutParams.height = ConfirmFragment.this.getTopInsetHeight() - dragHeight
                        + (ConfirmFragment.this.layoutAnchor.getHeight() - SizeUtil.dpToPx(24.0F));
            } else {
                layoutParams.height = ConfirmFragment.this.layoutAnchor.getHeight() - SizeUtil.dpToPx(24.0F);
            }
            ConfirmFragment.this.mapPlaceholder.setLayoutParams(layoutParams);
        }
    };
    /**
     * Hides the one-shot flower animation. refreshConfirmViews posts it 2 seconds after showing
     * the flower, and onDestroy removes it so it never runs on a dead view.
     */
    private Runnable hideCoverRunnable = new Runnable() {
        @Override
        public void run() {
            ConfirmFragment.this.flowerContainer.setVisibility(View.GONE);
        }
    };
    // Shows the bubble above the third button of the button container
    private Runnable bubblePositionRunnable = new Runnable() {
        @Override
        public void run() {
            ConfirmFragment fragment = ConfirmFragment.this;
            fragment.sv(fragment.carpoolBubble);
            ConfirmFragment fragment1 = ConfirmFragment.this;
            fragment1.sg(fragment1.bottomContainer2);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ConfirmFragment.this.carpoolBubble.getLayoutParams();
            // Left edge of the third child of the button container minus 40 dp. It needs at least
            // three laid-out children, which is why updateButtons posts this only when the button
            // count is not 2 and only 500 ms later, after layout.
            layoutParams.leftMargin = ConfirmFragment.this.buttonContainer.getChildAt(2).getLeft() - SizeUtil.dpToPx(40.0F);
            ConfirmFragment.this.carpoolBubble.setLayoutParams(layoutParams);
        }
    };
    /**
     * Handed to CallCarHelper in onCreate; CallCarHelper reports through it how each call-car
     * attempt ends.
     */
    private CallCarHelper.CallCarListener dispatchCallback = new CallCarHelper.CallCarListener() {
        @Override
        public void onCallSuccess(String demandNo, long orderNo, String traceId, String bestDriver, long timestamp, boolean isSafe) {
            DispatchParams params = ConfirmUtil2.buildDispatchParams(ConfirmFragment.this.callParams,
                    ConfirmFragment.this.estimatePriceList, ConfirmFragment.this.historyUser, "" + orderNo, demandNo, traceId, bestDriver);
            params.setShowSafeView(isSafe);
            params.setBeginTime(SystemClock.elapsedRealtime());
            params.setSource("confirm");
            // Order type 1 opens the immediate dispatch page; every other order type opens the
            // predict dispatch page.
            if (ConfirmFragment.this.callParams.getOrderType() == 1) {
                CustomerDispatchOrderFragment fragment = CustomerDispatchOrderFragment.newInstance(params);
                ConfirmFragment.this.start(fragment);
            } else {
                PredictDispatchOrderFragment fragment = PredictDispatchOrderFragment.newInstance(params);
                ConfirmFragment.this.start(fragment);
            }
            ConfirmFragment.this.confirmButton.hideLoading();
            ConfirmFragment.this.hideLoading();
            // Forces the next startEstimate to request again when the user comes back to this page
            // after the dispatch page.
            ConfirmFragment.this.hasEstimateResult = false;
            belvivo.sdk.track.TrackUtil.click("F548571", null);
            // The layout style in use is saved to the travel cache so later pages can read which
            // confirm style was shown.
            TravelSpCache.setConfirmStyle(ConfirmFragment.this.displayStyle);
            // Both reports receive the callback timestamp; reportRouteTrack files that value under
            // its orderNo key.
            ConfirmFragment.this.reportRouteTrack(timestamp);
            ConfirmFragment.this.trackRouteDistances(timestamp);
        }

        @Override
        public void callCarFail() {
            ConfirmFragment.this.confirmButton.hideLoading();
        }

        @Override
        public void onFinish() {
            ConfirmFragment.this.confirmButton.hideLoading();
            if (ConfirmFragment.this.buttonStatusCallback != null) {
                ConfirmFragment.this.buttonStatusCallback.updateButtonStatus(false);
            }
        }
    };

    /**
     * Same 227 dp as DEF_SHOW_HEIGHT; showSelectedCountTip uses it as the visible panel height at
     * the bottom snap.
     */
    public static final int DEFAULT_PANEL_HEIGHT = SizeUtil.dpToPx(227.0F);
    public static final int EXPANDED_PANEL_HEIGHT = SizeUtil.dpToPx(334.0F);
    private EstimateAdapter adapter;
    private TextView selectedCountTip;
    private Boolean estimateAccept;
    private LinearLayout bottomContainer;
    private ConfirmCallCarWarnDialog confirmCallDialog;
    private ChooseDriverDialog collectDriverDialog;
    private View contentView;
    private DynamicDialog dynamicPageDialog;
    private ConfirmZyDialog cardPresenter;
    private FrameLayout bottomFrame;
    private ConfirmPresenter presenter;
    private View coverView;
    private MergeDataCallback bottomSheetHelper;
    private EstimateViewController estimateViewController;
    private BubbleMapPresenter bubbleMapPresenter;
    private ArrayList<CollectDriverInfo> collectDriverList;
    private int estimateHeight;
    private EstimateManager estimateHelper;
    private RouteInfoView secondRouteInfoView;
    private String bubbleTextContent;
    private Handler delayHandler = new Handler();
    private Handler delayHandler2 = new Handler();
    private boolean acceptOtherDriver = true;
    private Handler tipHandler = new Handler();
    /**
     * Listener for the button area. It is set on both confirmButtonView and buttonContainer, so
     * the old and the new button layouts drive the same logic and the same callParams.
     */
    private CardActionListener cardListener = new CardActionListener() {

        @Override
        public void onTagSelected(String tagCode, boolean isSelected) {
            // The tag state is saved when the guide was already seen or the tag is being turned
            // off. The first turn-on instead shows the guide dialog once, marks it as seen and
            // saves nothing.
            if (VipPrefs.isShowMoreWarn() || !isSelected) {
                ConfirmFragment.this.mPresenter.saveLeadBannerState(tagCode, isSelected, ConfirmFragment.this.callParams.getStartAddress() != null ? ConfirmFragment.this.callParams.getStartAddress().getCityCode() : "");
            } else {
                // A guide dialog already on screen swallows the tap, so no second dialog stacks on
                // top.
                if (ConfirmFragment.this.dynamicPageDialog != null && ConfirmFragment.this.dynamicPageDialog.isShowing()) {
                    return;
                }
                ConfirmFragment.this.dynamicPageDialog = new DynamicDialog(ConfirmFragment.this.getActivity(), "confirm_click_dialog", "null_noPhone", new JSONObject());
                ConfirmFragment.this.dynamicPageDialog.show();
                VipPrefs.setShowChooseNoPhoneGuide();
            }
        }

        @Override
        public void onCarTypeSelected(int rentDuring) {
            // Rent duration 4 maps to order type 6, any other value to type 5; for example 8 gives
            // type 5. The estimate is then requested again for the new type.
            ConfirmFragment.this.callParams.setRentDuring(rentDuring);
            int orderType = ConfirmFragment.this.callParams.getRentDuring() == 4 ? 6 : 5;
            ConfirmFragment.this.callParams.setOrderType(orderType);
            ConfirmFragment.this.requestEstimateDefault();
            HashMap<String, String> newParams = cn.belvivo.common.travel.util.TrackUtil2.newParams();
            newParams.put("BizId", "1");
            newParams.put("order_type", "" + ConfirmFragment.this.callParams.getOrderType());
            newParams.put("Input _type", "2");
            cn.belvivo.common.travel.util.TrackUtil2.trackEventWithParams("F040009", newParams);
        }

        @Override
        public void onPayTypeChanged(int payType, String payTypeName) {
            cn.belvivo.common.travel.util.TrackUtil2.trackEventWithParams("F050011", ConfirmFragment.this.getBaseTrackMap());
            // Pay type 0 returns to personal pay: company flag and company number are cleared and
            // prices are fetched again.
            if (payType == 0) {
                ConfirmFragment.this.callParams.setCompanyPay(false);
                ConfirmFragment.this.callParams.setCompanyNo("");
                ConfirmFragment.this.requestEstimateDefault();
            } else if (ConfirmFragment.this.callParams.isCompanyPay()) {
                if (TextUtils.isEmpty(payTypeName)) {
                    ConfirmFragment.this.requestEstimateDefault();
                }
            } else if (ConfirmUtil2.hasUnsupportedCompany(ConfirmFragment.this.estimatePriceList)) {
                ToastUtil.showMessage("\u62fc\u8f66\u3001\u5916\u90e8\u8fd0\u529b\u4f01\u4e1a\u652f\u4ed8\u4e0d\u53ef\u7528");
            } else {
                // Company pay is set on callParams before the request and rolled back in the
                // callback if the company estimate fails.
                ConfirmFragment.this.callParams.setCompanyPay(true);
                ConfirmFragment.this.callParams.setCompanyNo(ConfirmUtil2.getCompanyIdIfEnabled());
                // The company estimate is priced on the route currently selected.
                CommonEstimateParams buildEstimateParams = ConfirmFragment.this.estimateHelper.buildEstimateParams(ConfirmFragment.this.callParams, ConfirmUtil2.getSelectedPath(ConfirmFragment.this.pathResults));
                ConfirmFragment.this.estimateHelper.requestCommonEstimatePrice(buildEstimateParams, false, new EstimateManager.EstimateCallback() {

                    @Override
                    public void onResult(MergeInterfaceData mergeInterfaceData, boolean success, boolean companyPayUnavailable) {
                        // success means the company estimate succeeded; its merged data is handed to the
                        // bottom sheet instead of issuing another request.
                        if (success) {
                            ConfirmFragment.this.startLoading();
                            if (ConfirmFragment.this.bottomSheetHelper != null) {
                                ConfirmFragment.this.bottomSheetHelper.onMergeDataLoaded(mergeInterfaceData);
                            }
                        } else if (companyPayUnavailable) {
                            ConfirmFragment.this.callParams.setCompanyPay(false);
                            ConfirmFragment.this.callParams.setCompanyNo("");
                            ConfirmFragment.this.requestEstimateDefault();
                        } else {
                            // Any other failure only rolls the payer back; the prices already
                            // shown stay as they were.
                            ConfirmFragment.this.callParams.setCompanyPay(false);
                            ConfirmFragment.this.callParams.setCompanyNo("");
                        }
                    }
                });
            }
        }

        @Override
        public void callCar() {
            // ensureLoggedIn returns true and posts a login request with code 10 when nobody is
            // logged in, so only a logged-in user places the order, with the upgrade offer allowed
            // and the chain check on.
            if (!ConfirmFragment.this.ensureLoggedIn(10)) {
                ConfirmFragment.this.setBookingOptions(true, false, true);
            }
        }

        @Override
        public void onButtonClick(final ButtonInfo buttonInfo, final View view) {
            // isSelected is the state before this tap.
            final boolean isSelected = buttonInfo.isSelected();
            // Turning the accept option on, or turning it off while no weather is known, just
            // flips the button, its view and the accepted state.
            if (!isSelected || ConfirmFragment.weatherResult == null) {
                buttonInfo.setSelected(!isSelected);
                view.setSelected(!isSelected);
                ConfirmFragment.this.setAccepted(!isSelected);
                return;
            }
            // Turning it off in known weather first asks the server for a retention message built
            // from the weather scene, description, temperature and start city.
            HashMap hashMap = new HashMap();
            hashMap.put("weatherScene", "" + ConfirmFragment.weatherResult.getWeatherScene());
            hashMap.put("sceneDesc", "" + ConfirmFragment.weatherResult.getSceneDesc());
            hashMap.put("temperature", "" + ConfirmFragment.weatherResult.getTemperature());
            if (ConfirmFragment.this.callParams.getStartAddress() != null) {
                hashMap.put("cityCode", ConfirmFragment.this.callParams.getStartAddress().getCityCode());
            }
            new ConfirmApiClient().queryRecommendInfo(hashMap).subscribe(new BaseBizSubscriber<String>() {

                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    buttonInfo.setSelected(false);
                    view.setSelected(false);
                    ConfirmFragment.this.setAccepted(false);
                }

                @Override
                protected void onCCSuccess(String result) {
                    // The activity may have gone away while the request ran; then nothing is
                    // changed.
                    if (ConfirmFragment.this.getActivity() != null && !ConfirmFragment.this.getActivity().isFinishing()) {
                        String subTitle = null;
                        String mainTitle = null;
                        String backgroundPic = null;
                        // The outer catch leaves every text null; the inner one keeps mainTitle
                        // when the later fields fail. Either way, missing texts lead to the plain
                        // turn-off below.
                        try {
                            JSONObject parseObject = JSON.parseObject(result);
                            String string = parseObject.getString("mainTitle");
                            try {
                                subTitle = parseObject.getString("subTitle");
                                backgroundPic = parseObject.getString("backgroundPic");
                                mainTitle = string;
                            } catch (Exception e) {
                                mainTitle = string;
                            }
                        } catch (Exception unused) {
                        }
                        // Both titles are needed for the dialog; if either is missing, the option
                        // is turned off directly.
                        if (TextUtils.isEmpty(mainTitle) || TextUtils.isEmpty(subTitle)) {
                            buttonInfo.setSelected(false);
                            view.setSelected(false);
                            ConfirmFragment.this.setAccepted(false);
                        } else if (ConfirmFragment.this.cardPresenter == null || !ConfirmFragment.this.cardPresenter.isShowing()) {
                            ConfirmFragment.this.cardPresenter = new ConfirmZyDialog(ConfirmFragment.this.getActivity(), new ConfirmZyDialog.ConfirmZyListener() {

                                @Override
                                public void onConfirm() {
                                    // Confirming in the dialog keeps the option on and only
                                    // reports param2 0 with the weather scene.
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("param1", "" + ConfirmFragment.weatherResult.getWeatherScene());
                                    hashMap.put("param2", "0");
                                    belvivo.sdk.track.TrackUtil2.trackWithParams("F055804", "", hashMap);
                                }

                                @Override
                                public void cancel() {
                                    // Cancel in the dialog turns the option off and reports param2
                                    // 1.
                                    buttonInfo.setSelected(false);
                                    view.setSelected(false);
                                    ConfirmFragment.this.setAccepted(false);
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("param1", "" + ConfirmFragment.weatherResult.getWeatherScene());
                                    hashMap.put("param2", "1");
                                    belvivo.sdk.track.TrackUtil2.trackWithParams("F055804", "", hashMap);
                                }
                            }, mainTitle, subTitle, backgroundPic);
                            ConfirmFragment.this.cardPresenter.show();
                            HashMap hashMap2 = new HashMap();
                            hashMap2.put("param1", "" + ConfirmFragment.weatherResult.getWeatherScene());
                            belvivo.sdk.track.TrackUtil2.trackWithParams("F055803", "", hashMap2);
                        }
                    }
                }
            });
        }

        @Override
        public void onTimeClick() {
            ConfirmFragment.this.showTimeDialog();
            UXDetector.event("F5914933");
        }

        @Override
        public void onCallForOtherClick() {
            if (ConfirmFragment.this.isBottomViewVisible()) {
                return;
            }
            ConfirmFragment.this.showCallOptionsDialog();
            cn.belvivo.common.travel.util.TrackUtil2.trackEventWithParams("F050014", ConfirmFragment.this.getBaseTrackMap());
            UXDetector.event("F5914932");
        }

        @Override
        public void onSeatChanged(int seatCount) {
            // The seat count is stored through setDelayTime, then a full estimate with routes runs
            // and the second route view stays hidden until the new routes arrive.
            ConfirmFragment.this.callParams.setDelayTime(seatCount);
            ConfirmFragment.this.startLoading();
            ConfirmFragment.this.estimateHelper.requestEstimate(ConfirmFragment.this.callParams, false);
            ConfirmFragment.this.secondRouteInfoView.setVisibility(View.GONE);
        }

        @Override
        public void onRefresh() {
            // Choosing drivers needs a start address for city and coordinates; without one the tap
            // does nothing.
            AddressInfo startAddress = ConfirmFragment.this.callParams.getStartAddress();
            if (startAddress != null) {
                ChooseDriverDialog.ChooseDriverListener chooseDriverListener = new ChooseDriverDialog.ChooseDriverListener() {

                    @Override
                    public void onConfirm(ArrayList<EstimatePriceInfo> estimatePriceInfos, ArrayList<CollectDriverInfo> selectedDrivers, boolean agreeOtherDriver) {
                        // Confirming keeps the agree-other-driver flag and the chosen drivers,
                        // copies the dialog's selection onto the page list when it sent one, then
                        // prices again.
                        ConfirmFragment.this.acceptOtherDriver = agreeOtherDriver;
                        ConfirmFragment.this.collectDriverList = selectedDrivers;
                        if (!CollectionUtils.isEmpty(estimatePriceInfos)) {
                            ConfirmFragment.this.estimateHelper.syncSelectionState(estimatePriceInfos, ConfirmFragment.this.estimatePriceList);
                        }
                        ConfirmFragment.this.requestEstimateDefault();
                    }

                    @Override
                    public void onDriversRemoved(ArrayList<CollectDriverInfo> selectedDrivers) {
                        // Removing drivers changes only the button area, so no new estimate is
                        // requested.
                        ConfirmFragment.this.collectDriverList = selectedDrivers;
                        ConfirmFragment.this.refreshEstimateViews();
                    }
                };
                // Passes use time, order type, agree flag, start city and coordinates, the full
                // estimate list and the drivers already chosen; the last argument is 1.
                CollectDriverParams collectDriverParams = new CollectDriverParams(ConfirmFragment.this.callParams.getUseCarTime(), ConfirmFragment.this.callParams.getOrderType(), ConfirmFragment.this.acceptOtherDriver, startAddress.getCityCode(), startAddress.getLng(), startAddress.getLat(), ConfirmFragment.this.estimatePriceList, ConfirmFragment.this.collectDriverList, 1);
                // One driver dialog at a time; a second tap while it shows is ignored, tracking
                // included.
                if (ConfirmFragment.this.collectDriverDialog == null || !ConfirmFragment.this.collectDriverDialog.isShowing()) {
                    ConfirmFragment confirmFragment = ConfirmFragment.this;
                    confirmFragment.collectDriverDialog = new ChooseDriverDialog(confirmFragment.getActivity(), collectDriverParams, chooseDriverListener);
                    ConfirmFragment.this.collectDriverDialog.show();
                    belvivo.sdk.track.TrackUtil2.trackClick("F5965438");
                }
            }
        }

        @Override
        public void onCountChanged(int i) {
            // The passenger count changes carpool prices, so the estimate is requested again.
            ConfirmFragment.this.callParams.setCountPerson(i);
            ConfirmFragment.this.requestEstimateDefault();
        }

        @Override
        public void onClose() {
            ConfirmFragment confirmFragment = ConfirmFragment.this;
            // Shows the thanks-fee picker; showThanksFeeDialog opens it only when the config lists
            // amounts.
            confirmFragment.showThanksFeeDialog(confirmFragment.getActivity());
        }
    };
    /**
     * Click handler for the distance warn dialog built in showDistanceWarnDialog; the argument is
     * the id of the tapped view.
     */
    private ConfirmCallCarWarnDialog.WarnClickListener buttonClickListener = new ConfirmCallCarWarnDialog.WarnClickListener() {

        @Override
        public void onClick(int i) {
            if (i == R.id.ll_change_start) {
                // Same rule as the start marker: a non-empty hint means the start may not be
                // changed and the hint is shown instead of the picker.
                String startAddressHint = ConfirmUtil2.getStartAddressHint(ConfirmFragment.this.callParams, 1);
                if (TextUtils.isEmpty(startAddressHint)) {
                    ConfirmFragment confirmFragment = ConfirmFragment.this;
                    ConfirmUtil2.openAddressSelect(confirmFragment, confirmFragment.bubbleParam.isShowMid(), ConfirmFragment.this.callParams, 1, false);
                } else {
                    ToastUtil.showMessage(startAddressHint);
                }
                if (ConfirmFragment.this.buttonStatusCallback != null) {
                    ConfirmFragment.this.buttonStatusCallback.dismiss();
                }
                cn.belvivo.common.travel.util.TrackUtil2.trackEventWithParams("F050018", ConfirmFragment.this.getBaseTrackMap());
            } else if (i == R.id.ll_change_user) {
                // Changing the passenger needs login; when nobody is logged in a login request
                // with code 11 is posted and nothing else happens.
                if (!ConfirmFragment.this.ensureLoggedIn(11)) {
                    // When only carpool entries are priced, a toast is shown and the passenger
                    // picker stays closed.
                    if (ConfirmUtil2.hasCarpoolOnly(ConfirmFragment.this.estimatePriceList)) {
                        ToastUtil.showMessage("\u90e8\u5206\u8f66\u578b\u4e0d\u652f\u6301\u4e3a\u4ed6\u4eba\u53eb\u8f66");
                    } else if (UserPrefs.getUser() != null) {
                        ConfirmFragment.this.showCallOptionsDialog();
                        if (ConfirmFragment.this.buttonStatusCallback != null) {
                            ConfirmFragment.this.buttonStatusCallback.dismiss();
                        }
                        cn.belvivo.common.travel.util.TrackUtil2.trackEventWithParams("F050019", ConfirmFragment.this.getBaseTrackMap());
                    }
                }
            } else if (i == R.id.cutsomer_continue_call_button) {
                if (ConfirmFragment.this.buttonStatusCallback != null) {
                    ConfirmFragment.this.buttonStatusCallback.dismiss();
                }
                // Continuing calls with flag false, so allowUpgradeOfferChecked is false for this
                // order.
                ConfirmFragment.this.setBookingOptions(false, false, false);
                cn.belvivo.common.travel.util.TrackUtil2.trackEventWithParams("F050020", ConfirmFragment.this.getBaseTrackMap());
            }
        }
    };
    /**
     * Data source for the map bubble presenter created in addMapListeners; every read returns the
     * one shared bubbleParam.
     */
    private BubbleMapPresenter.BubbleDataSource bubbleCallback = new BubbleMapPresenter.BubbleDataSource() {

        @Override
        public TitleBarFragment getHostFragment() {
            return ConfirmFragment.this;
        }

        @Override
        public BubbleParam getBubbleParam() {
            try {
                // Copies the current routes and the point name, warn position and skin into
                // bubbleParam before returning it, so the map always draws the latest selection. A
                // failure is logged and the object is returned anyway.
                ConfirmFragment.this.bubbleParam.setPathList(ConfirmFragment.this.pathResults);
                ConfirmFragment.this.bubbleParam.setPointName(ConfirmFragment.this.callParams.getPointName());
                ConfirmFragment.this.bubbleParam.setWarnPosition(ConfirmFragment.this.callParams.getWarnPosition());
                ConfirmFragment.this.bubbleParam.setSkinName(ConfirmFragment.this.callParams.getSkinName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ConfirmFragment.this.bubbleParam;
        }

        @Override
        public CaocaoMapFragment getMapFragment() {
            return ConfirmFragment.this.mapFragment;
        }
    };
    /**
     * Reloads the dynamic car list. Script-error handlers post it 250 ms later after removing any
     * earlier post, so a burst of errors reloads once.
     */
    private Runnable delayedRefresh = new Runnable() {

        @Override
        public void run() {
            if (ConfirmFragment.this.dynamicListView != null) {
                ConfirmFragment.this.dynamicListView.reloadIfNeeded();
            }
        }
    };
    /**
     * Text of the cancel-driver dialog; showCancelCollectDialog shows nothing when it is null or
     * empty.
     */
    private EstimateInfoFormatter priceTextProvider = new EstimateInfoFormatter() {

        @Override
        public String format(List<EstimatePriceInfo> list) {
            return ConfirmFragment.this.buildCancelMessage(list);
        }
    };

    private String getSelectAbResult() {
        // Returns the A/B result of the first full-list entry whose attached car entry is selected
        // and carries ext info; an empty string otherwise.
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo info : estimatePriceList) {
                if (info != null && info.getCaoCaoCar() != null && info.getCaoCaoCar().getSelected() == 1
                        && info.getCaoCaoCar().getCaoCaoCarExtInfo() != null) {
                    return info.getCaoCaoCar().getCaoCaoCarExtInfo().getSelectAbResult();
                }
            }
        }
        return "";
    }

    // -3 and -4 hide the tip; -2 and -1 show how many selected car types lie below the visible area
    private void showSelectedCountTip(int state) {
        try {
            // Dropping earlier posts means only the last status within 500 ms is acted on.
            tipHandler.removeCallbacksAndMessages(null);
            tipHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Statuses -3 and -4 hide the tip, -2 and -1 compute it, and any other value
                    // leaves it as it is.
                    if (state != -3 && state != -4) {
                        if (state == -2 || state == -1) {
                            // Example at 3x density: state -1 uses 227 dp, 681 px; a 180 px button
                            // leaves 501 px. A 330 px notice is 54 px over its 92 dp (276 px)
                            // allowance, leaving 447 px of card area. State -2 starts from
                            // getMidShowHeight instead.
                            int visibleHeight = (state == -2 ? ConfirmFragment.this.getMidShowHeight() : ConfirmFragment.DEFAULT_PANEL_HEIGHT)
                                    - ConfirmFragment.this.confirmButtonView.getHeight();
                            if (ConfirmFragment.this.noticeView.getHeight() != 0) {
                                int extraNoticeHeight = ConfirmFragment.this.noticeView.getHeight() - SizeUtil.dpToPx(92.0F);
                                if (extraNoticeHeight > 0) {
                                    visibleHeight -= extraNoticeHeight;
                                }
                            }
                            ConfirmFragment fragment = ConfirmFragment.this;
                            // Index of the last card counted as visible in that height, or -1.
                            int position = fragment.getPositionByHeight(fragment.dynamicListView.getViewList(), visibleHeight);
                            // An index of -1 counts nothing, so the tip is hidden.
                            int hiddenSelectedCount = ConfirmFragment.this.countSelectedAfter(position);
                            if (hiddenSelectedCount > 0) {
                                ConfirmFragment.this.selectedCountTip.setVisibility(View.VISIBLE);
                                ConfirmFragment.this.selectedCountTip.setText("\u8fd8\u6709" + hiddenSelectedCount
                                        + "\u4e2a\u5df2\u52fe\u9009\u8f66\u578b");
                            } else {
                                ConfirmFragment.this.selectedCountTip.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        LogUtil.info("ConfirmTipLog", "hide bubble");
                        ConfirmFragment.this.selectedCountTip.setVisibility(View.GONE);
                    }
                }
            }, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final int collapsedHeight = SizeUtil.dpToPx(227.0F);

    private boolean oldDevice;
    private FrameLayout bottomFrame2;
    private TextView estimateTimeText;
    private View knowTipView;
    private BubbleMapPresenter bubbleController;
    private int estimateCount;
    private Boolean accepted;

    private boolean initialized;

    private String callbackUrl;
    private boolean autoScrollEnabled;
    private boolean autoSelected;//自动勾选特价车状态标识
    private UXImageView bannerImage2;
    private Integer bizType;

    /**
     * Exposure reports sent just before an order is placed: long-distance offer, selected car
     * types, bubbles, special-car services and the route choice.
     */
    private void trackExposure() {
        EstimatePriceInfo priceInfo = getLongDistanceCheapInfo();
        if (priceInfo != null && priceInfo.getSelected() == 1) {
            int selectedCount = ConfirmUtil2.countSelectedEstimates(estimatePriceList);
            // param1 is 1 when the long-distance offer is the only selected entry and 2 when
            // others are selected too.
            String param1 = (selectedCount == 1) ? "1" : "2";
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", param1);
            params.put("param2", priceInfo.getEstimateId());
            params.put("param3", bizType != null ? bizType + "" : "0");
            TrackUtil2.track("F5935276", null, params);
            // The extra report goes out only when the lead guide status stored by
            // updateLeadGuideStatus is 1 and bizType is 0.
            if (estimateCount == 1 && bizType != null && bizType == 0) {
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("param1", param1);
                params1.put("param2", priceInfo.getEstimateId());
                TrackUtil2.track("F5935277", null, params1);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", getSelectedServiceTypes());
        params.put("param2", hasSelectedCar() ? "1" : "0");
        params.put("param3", getSelectAbResult());
        // autoScrollEnabled is true only for the drawer style (1), which reports under its own
        // event.
        if (autoScrollEnabled) {
            TrackUtil2.track("F057403", null, params);
        } else {
            TrackUtil2.track("F057411", null, params);
        }

        if (callParams != null && TextUtils.equals(callParams.getSkinName(), "pregnantWoman")) {
            // 孕妇模式确认页展示
            TrackUtil2.trackSimpleEvent("F5773145");
        }

        // 确认页展示气泡提示
        HashMap<String, Integer> bubbleMap = getBubbleTipMap();
        // Bubble and service reports are sent only in the list style (3).
        if (!CollectionUtils.isEmpty(bubbleMap) && displayStyle == 3) {
            HashMap<String, String> params2 = new HashMap<>();
            params2.put("param1", getBubbleFlag(bubbleMap));
            params2.put("param2", joinBubbleKeys(bubbleMap));
            TrackUtil2.track("F5843851", null, params2);
        }

        // 已选特殊车型的服务项上报
        EstimatePriceInfo cacheSelectInfo = ConfirmUtil2.findSelectedSpecialCar(estimatePriceList);
        if (cacheSelectInfo != null && displayStyle == 3) {
            StringBuilder serviceCodes = new StringBuilder();
            int serviceFlag = 0;
            // callbackUrl holds the service list last sent by a type 13 PageService message.
            if (!TextUtils.isEmpty(callbackUrl)) {
                List<SpecialH5Service> h5Services = JSON.parseArray(callbackUrl, SpecialH5Service.class);
                if (!CollectionUtils.isEmpty(h5Services)) {
                    boolean needDeal = false;
                    boolean apiDeal = false;
                    for (int i = 0; i < h5Services.size(); i++) {
                        SpecialH5Service h5Service = h5Services.get(i);
                        if (h5Service.getSelected() == 1) {
                            serviceCodes.append(h5Service.getCode() + ",");
                            if (h5Service.getNeedDeal() == 1) {
                                needDeal = true;
                            } else {
                                apiDeal = true;
                            }
                        }
                    }
                    // serviceFlag 3 means both kinds were picked, 2 only services with needDeal 1,
                    // 1 only the others. Example: one selected service with needDeal 0 gives 1;
                    // none selected leaves 0.
                    if (needDeal && apiDeal) {
                        serviceFlag = 3;
                    } else if (needDeal) {
                        serviceFlag = 2;
                    } else if (apiDeal) {
                        serviceFlag = 1;
                    }
                }
            } else {
                if (cacheSelectInfo.getServiceCustomizeDetail() != null) {
                    ArrayList<ServiceCustomizeDetail.ServiceTypeCustomizes> selectedServices = cacheSelectInfo.getServiceCustomizeDetail().getServiceTypecustomizesList();
                    if (!CollectionUtils.isEmpty(selectedServices)) {
                        for (ServiceCustomizeDetail.ServiceTypeCustomizes selectedService : selectedServices) {
                            if (selectedService.getSelected() == 1) {
                                serviceCodes.append(selectedService.getCode() + ",");
                            }
                        }
                    }
                }
                // Without a callback list the flag is just 1 when any service code was collected,
                // else 0.
                serviceFlag = TextUtils.isEmpty(serviceCodes.toString()) ? 0 : 1;
            }

            HashMap<String, String> params2 = new HashMap<>();
            params2.put("param1", serviceFlag + "");
            String serviceCodeMap = serviceCodes.toString();
            // Drops the trailing comma: "a,b," becomes "a,b".
            if (!TextUtils.isEmpty(serviceCodeMap) && serviceCodeMap.endsWith(",")) {
                serviceCodeMap = serviceCodeMap.substring(0, serviceCodeMap.length() - 1);
            }
            params2.put("param2", serviceCodeMap);
            params2.put("param3", callParams != null ? callParams.getSkinName() : "");
            TrackUtil2.track("F5843854", null, params2);
        }

        // 路线选择埋点
        if (!CollectionUtils.isEmpty(pathResults)) {
            String recommendRouteId = ConfirmUtil2.getRecommendedRouteId(pathResults);
            PathResult selectedPathResult = null;
            for (PathResult pathResult : pathResults) {
                if (pathResult.isSelected()) {
                    selectedPathResult = pathResult;
                    break;
                }
            }
            // A route counts as picked by the user when one is selected and its id differs from
            // the recommended route id; param2 then carries its label and id.
            boolean userSelected = selectedPathResult != null && !TextUtils.equals(recommendRouteId, selectedPathResult.getRouteID());
            HashMap<String, String> params1 = new HashMap<>();
            params1.put("param1", userSelected ? "1" : "0");
            if (userSelected) {
                params1.put("param2", selectedPathResult.getLabel() + "," + selectedPathResult.getRouteID());
            }
            TrackUtil2.track("F5975421", null, params1);
        }

    }


    /**
     * Finds the last card counted as visible when totalHeight of the list shows; a card counts
     * when more than half of it fits. Example with cards of 200 and total 450: 200, 400, then only
     * 50 of the third fits, so 1 is returned. With total 520, 120 of the third fits, over half, so
     * 2. -1 means an empty list or a height never used up.
     */
    private int getPositionByHeight(List<DynamicView> budgetViewList, int totalHeight) {
        if (CollectionUtils.isEmpty(budgetViewList)) {
            return -1;
        }
        int addCurHeight = 0; // 累加的高度
        for (int i = 0; i < budgetViewList.size(); i++) {
            DynamicView item = budgetViewList.get(i);

            int cardHeight = item.getHeight();
            // Part of this card that still fits in the remaining height.
            cardHeight = Math.min(cardHeight, (totalHeight - addCurHeight));//有可能剩余的高度还不足一个item高度

            if (cardHeight > item.getHeight() / 2) {
                addCurHeight += item.getHeight();
                if (addCurHeight >= totalHeight) {
                    return i;
                }
            } else {
                addCurHeight += cardHeight;
                if (addCurHeight >= totalHeight) {
                    return i - 1;
                }
            }
        }
        return -1;
    }

    /**
     * Lets the user-power bar tick or untick the special car, and only when exactly two entries
     * are shown.
     */
    private void toggleSelectedEstimate(boolean highLight) {
        if (selectedPriceList.size() == 2) {
            EstimatePriceInfo routeInfo = ConfirmUtil2.findSpecialCarInfo(selectedPriceList);
            if (routeInfo != null) {
                if (highLight) {
                    // Turning on selects the special car only if it was off, and remembers that it
                    // was ticked automatically.
                    if (routeInfo.getSelected() == 0) {
                        // 实现选中
                        routeInfo.setSelected(1);
                        refreshEstimateResult(true);
                        autoSelected = true;
                    }
                    carCardView.refreshEstimates(true);
                } else if (routeInfo.getSelected() == 1) {
                    // 仅取消自动勾选的选中状态
                    if (autoSelected) {
                        routeInfo.setSelected(0);
                        refreshEstimateResult(true);
                    }
                    carCardView.refreshEstimates(false);
                }
            }
        }
    }

    private void startCountDown() {
        // A running timer is cancelled first so only one countdown updates the label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(6000L, 1000L) {

            @Override
            public void onTick(long mss) {
                // Integer division floors, so 4300 ms left reads 4s. A tick reading 0 hides the
                // tip, and onFinish hides it in any case after 6 seconds.
                long seconds = mss / 1000;
                estimateTimeText.setText("知道了 " + seconds + "s");
                if (seconds == 0) {
                    knowTipView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                knowTipView.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    private void showSecurityDialog() {
        // Needs login; without it a login request with code 12 is posted and no dialog opens.
        if (ensureLoggedIn(12)) {
            return;
        }
        int fromType = 1;

        new SecurityDialogFactory.Builder()
                .setUType(fromType + "")
                .setBizNo(String.valueOf(1))
                .setSecurityBizType(SecurityBizType.DA_CHE)
                .setBottomOptions(2)//设置弹窗样式
                .setServiceOptions(127)
                .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                    @Override
                    public void onSosDialogDismiss() {
                    }

                    @Override
                    public void onFunctionClick(int type) {
                        // Function type 32 opens the travel-share contact page.
                        if (type == 32) {
                            //联系人
                            H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                        }
                    }
                })
                .setSecurityBizType(SecurityBizType.DA_CHE)
                .create().makeSecurityDialogAsyn(getActivity(), new SecurityDialogFactory.DialogCreateListener() {
            @Override
            public void onCreateDialog(Dialog dialog) {
                // The dialog is built asynchronously, so the activity may be finishing or
                // destroyed by the time it arrives; it is shown only while alive.
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    dialog.show();
                }

            }
        });
    }

    private String getFirstEstimateId() {
        // Estimate id of the first full-list entry, or an empty string before any estimate.
        return CollectionUtils.isEmpty(estimatePriceList) ? "" : estimatePriceList.get(0).getEstimateId();
    }

    /**
     * 确认页真实埋点
     */
    private void trackRouteInfo() {
        try {
            HashMap<String, String> map = getBaseTrackMap();

            AddressInfo startInfo = callParams.getStartAddress();
            AddressInfo endInfo = callParams.getEndAddress();
            AddressInfo waypointInfo = callParams.getLastAddress();
            boolean selfCall = ConfirmUtil2.isSelfCall(historyUser);
            // oneself is 1 when ConfirmUtil2.isSelfCall says the account holder rides.
            map.put("oneself", selfCall ? "1" : "0");
            map.put("select_quantity", ConfirmUtil2.countSelectedEstimates(estimatePriceList) + "");
            map.put("WayPoint", waypointInfo != null ? "1" : "0");

            if (startInfo != null) {
                map.put("citycode", startInfo.getCityCode());
                map.put("Startpoint", startInfo.getTitle() + "," + startInfo.getLng() + "," + startInfo.getLat());
            }
            if (endInfo != null) {
                map.put("Endpoint1", endInfo.getTitle() + "," + endInfo.getLng() + "," + endInfo.getLat());
            }
            if (waypointInfo != null) {
                map.put("Endpoint2", waypointInfo.getTitle() + "," + waypointInfo.getLng() + "," + waypointInfo.getLat());
            }

            map.put("loginType", VipRateConfig.getInstance().getTrackExtra());
            map.put("isLogin", UserPrefs.getUser() == null ? "0" : "1");
            // isOldDevice is written as 0 when oldDevice is true and 1 when false;
            // buildTrackParams uses the same mapping.
            map.put("isOldDevice", oldDevice ? "0" : "1");

            map.put("param1", JSON.toJSONString(ConfirmUtil2.getSelectedChannelServiceKeys(estimatePriceList)));
            map.put("param2", JSON.toJSONString(ConfirmUtil2.getCarpoolChannelKeys(estimatePriceList)));

            map.put("param3", noticeView.getMsgType() + "");
            map.put("param4", noticeView.isNoticeShown() ? "1" : "0");
            // A non-zero style is sent as it is; style 0 sends 1 when autoScrollEnabled, else 2.
            map.put("displayStyle", displayStyle != 0 ? displayStyle + "" : (autoScrollEnabled ? "1" : "2"));
            map.put("acceptZy", ConfirmUtil2.isZhongYueSelected(zyExpose, accepted) ? "2" : "1");

            try {
                PathResult selectedPath = ConfirmUtil2.getSelectedPath(pathResults);
                PathResult recommendPath = ConfirmUtil2.selectRecommendedPath(pathResults);

                if (selectedPath != null) {
                    JSONObject routeSelJson = new JSONObject();
                    routeSelJson.put("tag", selectedPath.getLabel());
                    routeSelJson.put("t", selectedPath.getEstimateTime());
                    routeSelJson.put("d", selectedPath.getEstimateKm());
                    map.put("routeSel", routeSelJson.toJSONString());
                }

                if (recommendPath != null) {
                    JSONObject route1Json = new JSONObject();
                    route1Json.put("tag", recommendPath.getLabel());
                    route1Json.put("t", recommendPath.getEstimateTime());
                    route1Json.put("d", recommendPath.getEstimateKm());
                    map.put("route1", route1Json.toJSONString());
                }

                // 其他非推荐路线从2开始编号
                if (!CollectionUtils.isEmpty(pathResults)) {
                    // Non-recommended routes are numbered from 2. t_gap is their time minus the
                    // recommended time; 26 against 20 minutes gives 6.
                    int routeIndex = 2;
                    for (PathResult pathResult : pathResults) {
                        if (pathResult != null && !pathResult.isRecommendFlag() && pathResult != recommendPath) {
                            JSONObject routeN = new JSONObject();
                            routeN.put("tag", pathResult.getLabel());
                            routeN.put("t", pathResult.getEstimateTime());
                            routeN.put("d", pathResult.getEstimateKm());
                            if (recommendPath != null) {
                                routeN.put("t_gap", pathResult.getEstimateTime() - recommendPath.getEstimateTime());
                            }
                            map.put("route" + routeIndex, routeN.toJSONString());
                            routeIndex++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            PathResult pathResult = ConfirmUtil2.getSelectedPath(pathResults);
            if (pathResult != null) {
                map.put("recommendType", pathResult.getRecommendType() + "");
            }
            map.put("jumpBizScene", callParams != null ? callParams.getSkinName() : "");

            // Any failure while collecting is logged by the outer catch and this report is
            // dropped.
            TrackUtil2.report("F503012", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HashMap<String, String> getBaseTrackMap() {
        // A fresh map from TravelTrackUtil with order_type added when callParams exists; each
        // caller gets its own map to extend.
        HashMap<String, String> map = TravelTrackUtil.newParams();
        if (callParams != null) {
            map.put("order_type", callParams.getOrderType() + "");
        }
        return map;
    }

    private void flushPendingTrack() {
        // initialized is set in onCreate, so this page-load report goes out once, from whichever
        // of failure or city-not-open comes first.
        if (!initialized) {
            return;
        }
        TrackUtil2.trackCustom("F054701", null, buildTrackParams());
        initialized = false;
    }

    private void flushPendingTrackOnStop() {
        // The same one-shot report, called from the success path; after either sends, neither
        // sends again.
        if (!initialized) {
            return;
        }
        TrackUtil2.trackCustom("F054701", null, buildTrackParams());
        initialized = false;
    }

    private void trackItemSelect(EstimatePriceInfo info, int
            position) {
        // position is zero-based and reported one-based. Brand items report the brand name under
        // F053601; car types report channel plus service type under F051401.
        AddressInfo startInfo = callParams.getStartAddress();
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", callParams.getOrderType() + "");
        //品牌项上报品牌名
        map.put("param2", info.isBrandItem() ? info.getBrandName() : (info.getOrderChannel() + info.getServiceType()));
        map.put("param3", (position + 1) + "");
        map.put("param4", startInfo != null ? startInfo.getCityCode() : "0000");
        map.put("param5", info.getSelected() + "");
        //品牌项与车型项分别上报
        TrackUtil2.trackCustom(info.isBrandItem() ? "F053601" : "F051401", null, map);
    }

    private void trackStayDuration() {
        try {
            // lastClickTime is set by the first onResume; once reported it returns to 0, so the
            // stay time is sent at most once.
            if (lastClickTime == 0) {
                return;
            }
            long curStayTime = SystemClock.elapsedRealtime() - lastClickTime;
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", curStayTime + "");
            TrackUtil2.trackCustom("F000168", null, map);
            lastClickTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is order channel and service type joined as text; channel "1" with service type 2
     * gives "12". The top-level entry is checked first, then its attached car entry; the first
     * match wins and null means none.
     */
    private EstimatePriceInfo findEstimateByKey(String estimateKey) {
        if (CollectionUtils.isEmpty(estimatePriceList)) {
            return null;
        }
        for (EstimatePriceInfo priceInfo : estimatePriceList) {
            String fullKey = priceInfo.getOrderChannel() + priceInfo.getServiceType();

            if (TextUtils.equals(fullKey, estimateKey)) {
                return priceInfo;
            } else if (priceInfo.getCaoCaoCar() != null) {
                if (TextUtils.equals(priceInfo.getCaoCaoCar().getOrderChannel() + priceInfo.getCaoCaoCar().getServiceType()
                        , estimateKey)) {
                    return priceInfo.getCaoCaoCar();
                }
            }
        }
        return null;
    }

    /**
     * 计算默认展示高度
     */
    private int calculateDefaultHeight() {
        // Adds up measured heights of shown items up to the first brand item. Each item is bound
        // into a fresh holder and measured at the list width with unbounded height, so the sum
        // does not depend on what the RecyclerView has laid out.
        int height = 0;
        int count = adapter.getItemCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                EstimatePriceInfo priceInfo = selectedPriceList.get(i);
                if (priceInfo.isFirstBrand()) {
                    Logger2.debug("calculateShowDefaultHeight", "item.isFirstBrand()" + i);
                    break;
                }

                // Every item is measured with the view type of position 0.
                int type = adapter.getItemViewType(0);
                BaseViewHolder holder = adapter.onCreateViewHolder(estimateRecycler, type);
                adapter.onBindViewHolder(holder, i);

                //计算高度前需要先测量确保宽高正确
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(estimateRecycler.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                height += holder.itemView.getMeasuredHeight();
                int measuredHeight = holder.itemView.getMeasuredHeight();
                Logger2.debug("mRecyclerView", "measuredHeight：" + measuredHeight + "count:" + count);
            }
        }
        return height;
    }
    private NewConfirmNoticeView noticeView2;
    private FrameLayout mapFrameLayout;

    private LinearLayout carpoolBubble;
    private LinearLayout bottomContainer2;
    private ConfirmTopAddressView topAddressView2;

    private RelativeLayout bottomButtonLayout;
    private ViewSlideAnimator priceController;
    private ConfirmMessageInfo messageInfo;
    private PathTipOverlay mapMarkerHelper;
    private DragScrollView cardDragScrollView;
    private TopWeatherCoverView topWeatherView;
    private CardWeatherCoverView cardWeatherCover;
    private CardWeatherCoverView bottomWeatherCover;
    private CardWeatherCoverView centerWeatherCover;
    private CardWeatherCoverView bottomWeatherCover2;
    private View overlayView;

    private String bannerImageUrl;

    private Handler handler = new Handler();

    private int currentCarTypeIndex = -1;

    private String getSelectedServiceTypes() {
        // JSON array of channel plus service type keys of the selected full-list entries, or an
        // empty string when nothing is selected.
        List<String> selectedList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo info : estimatePriceList) {
                int selected = info.getSelected();
                if (selected == 1) {
                    selectedList.add(info.getOrderChannel() + info.getServiceType());
                }
            }
        }

        String types = "";
        if (!CollectionUtils.isEmpty(selectedList)) {
            types = JSON.toJSONString(selectedList);
        }
        return types;
    }

    private HashMap<String, String> buildTrackParams() {
        // Page-level tracking parameters shared by the load reports and the invisible report.
        HashMap<String, String> params = getBaseTrackMap();

        PathResult selectedPath = ConfirmUtil2.getSelectedPath(pathResults);
        if (selectedPath != null) {
            params.put("travelKm", selectedPath.getEstimateKm() + "");
            params.put("estimateTime", selectedPath.getEstimateTime() + "");
        }
        if (callParams.getStartAddress() != null) {
            params.put("citycode", callParams.getStartAddress().getCityCode());
            if (!TextUtils.isEmpty(callParams.getStartAddress().getAdCode())) {
                params.put("adcode", callParams.getStartAddress().getAdCode());
            }
            params.put("startLat", callParams.getStartAddress().getLat() + "");
            params.put("startLng", callParams.getStartAddress().getLng() + "");
            params.put("startPoiId", callParams.getStartAddress().getPoiId());
        }

        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            String resDescription = ConfirmUtil2.buildEstimateSummaryJson(estimatePriceList);
            String resBasic = ConfirmUtil2.buildChannelInfoJson(estimatePriceList);
            params.put("estimateInfo", resDescription);
            params.put("confirmInfo", resBasic);
        }

        params.put("loginType", VipRateConfig.getInstance().getTrackExtra());
        User user = UserPrefs.getUser();
        params.put("isLogin", user == null ? "0" : "1");
        params.put("isOldDevice", oldDevice ? "0" : "1");
        // With a last address the trip has two destinations and the last one is reported as the
        // end; otherwise the end address is.
        boolean hasLastAddress = callParams.getLastAddress() != null;
        if (hasLastAddress) {
            if (callParams.getLastAddress() != null) {
                params.put("endAdCode", callParams.getLastAddress().getAdCode());
                params.put("endCityCode", callParams.getLastAddress().getCityCode());
                params.put("endLat", callParams.getLastAddress().getLat() + "");
                params.put("endLng", callParams.getLastAddress().getLng() + "");
                params.put("endPoiId", callParams.getLastAddress().getPoiId());
            }
        } else {
            if (callParams.getEndAddress() != null) {
                params.put("endAdCode", callParams.getEndAddress().getAdCode());
                params.put("endCityCode", callParams.getEndAddress().getCityCode());
                params.put("endLat", callParams.getEndAddress().getLat() + "");
                params.put("endLng", callParams.getEndAddress().getLng() + "");
                params.put("endPoiId", callParams.getEndAddress().getPoiId());
            }
        }
        if (bubbleParam != null) {
            params.put("arrivedTime", bubbleParam.getArrivedMin() + "");
        }

        params.put("hasMidpoint", hasLastAddress ? "1" : "0");
        params.put("isSelectedZY", ConfirmUtil2.isZhongYueSelected(zyExpose, accepted) ? "1" : "0");
        params.put("order_type", callParams.getOrderType() + "");
        params.put("oneself", ConfirmUtil2.isSelfCall(historyUser) ? "1" : "0");
        // Same style rule as trackRouteInfo: a non-zero style as it is, else 1 or 2 by
        // autoScrollEnabled.
        String displayKey = "1";
        if (displayStyle != 0) {
            displayKey = displayStyle + "";
        } else {
            if (!autoScrollEnabled) {
                displayKey = "2";
            }
        }
        params.put("displayStyle", displayKey);

        return params;
    }

    private NewSaleCouponModel getCouponModel() {
        // Digs the coupon out of nested JSON strings: commonDocDTO, then docContentDTO, then
        // extendInfo, then the data array, returning its first item. Any missing level or parse
        // error gives null, which showCouponDialog ignores.
        try {
            if (messageInfo == null) {
                Logger2.debug("openCouponDialog", "openCouponDialog return");
                return null;
            }
            JSONObject jsonObject = JSON.parseObject(messageInfo.getCommonDocDTO());
            if (jsonObject != null) {

                jsonObject = JSON.parseObject(jsonObject.getString("docContentDTO"));
                if (jsonObject != null) {

                    jsonObject = JSON.parseObject(jsonObject.getString("extendInfo"));
                    if (jsonObject != null) {

                        List<NewSaleCouponModel> modelList = JSON
                                .parseArray(jsonObject.getString("data"), NewSaleCouponModel.class);
                        if (!CollectionUtils.isEmpty(modelList)) {
                            NewSaleCouponModel saleCouponModel = modelList.get(0);
                            return saleCouponModel;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void scrollToState() {
        if (cardDragScrollView == null) {
            return;
        }

        // Moves the card scroll view to the snap in adsorbStatus: -3 and -4 to the top, -2 to
        // default, -1 to the bottom. Each move is posted so it runs after the current layout pass.
        switch (adsorbStatus) {
            case -4:
            case -3:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cardDragScrollView.scrollToTop();
                    }
                });
                break;
            case -2:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cardDragScrollView.scrollToDefault();
                    }
                });
                break;
            case -1:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cardDragScrollView.scrollToBottom();
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Looks up one POI by id with the AMap search and returns its sub-POIs through the listener.
     * With isStation and a terminal keyword in the title, only sub-POIs typed as departure or
     * arrival are kept; otherwise all but parking lots. Null is delivered on error, no POI or no
     * sub-POIs.
     */
    private void searchSubPois(final boolean isStation, final AddressInfo addInfo, final AddressListListener addressListListener) throws Exception {
        PoiSearch.Query query = new PoiSearch.Query("", "");//keyWord   type
        query.setExtensions("all");
        query.requireSubPois(true);
        PoiSearch poiSearchObj = new PoiSearch(CommonUtil.getContext(), query);
        poiSearchObj.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // 请求成功
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiItem != null) {
                        List<SubPoiItem> subPoiItem = poiItem.getSubPois();
                        if (!CollectionUtils.isEmpty(subPoiItem)) {

                            ArrayList<AddressInfo> addressInfos = new ArrayList<>();
                            for (SubPoiItem item : subPoiItem) {
                                if (isStation && addInfo.getTitle().contains("航站楼")) {
                                    if (item.getSubTypeDes().contains("出发") || item.getSubTypeDes().contains("到达")) {
                                        AddressInfo temp = ConfirmUtil2.buildAddressFromPoi(addInfo, item);
                                        addressInfos.add(temp);
                                    }
                                } else {
                                    if (!item.getSubTypeDes().contains("停车场")) {
                                        AddressInfo temp = ConfirmUtil2.buildAddressFromPoi(addInfo, item);
                                        addressInfos.add(temp);
                                    }
                                }
                            }
                            if (addressListListener != null) {
                                addressListListener.onAddressListLoaded(addressInfos);
                            }
                        } else {
                            if (addressListListener != null) {
                                addressListListener.onAddressListLoaded(null);
                            }
                            Logger2.info("CONFIRMFRAGMENT", "无");
                        }

                    } else {

                        if (addressListListener != null) {
                            addressListListener.onAddressListLoaded(null);
                        }
                    }

                } else {
                    if (addressListListener != null) {
                        addressListListener.onAddressListLoaded(null);
                    }
                }
            }

            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Only the search by id is used, so the keyword result callback just logs.
                Logger2.info("CONFIRMFRAGMENT", "code:" + i + ":" + JSON.toJSONString(poiResult));
            }
        });

        // Asynchronous: the listener runs later, after this method returns.
        poiSearchObj.searchPOIIdAsyn(addInfo.getPoiId());// 异步查询
    }

    private String getUserPhone() {
        // Phone of the logged-in account, or an empty string when logged out.
        if (UserPrefs.getUser() != null) {
            return UserPrefs.getUser().getPhone();
        }
        return "";
    }

    private String callName;

    /**
     * Makes the route whose path string equals path the selected one and prices the trip again.
     */
    private void selectRoute(String path) {
        if (!isSupportVisible()) {
            return;
        }
        // Nothing to choose with no routes or only one, and nothing may change while a request is
        // loading (isBooking).
        if (CollectionUtils.isEmpty(pathResults) || pathResults.size() == 1) {
            return;
        }
        if (isBooking) {
            return;
        }

        TrackUtil2.track("F548297");

        // Starts as the first route and ends up as the route selected before this call, since each
        // flag is read before the loop changes it.
        PathResult maxRecommendPath = pathResults.get(0);
        PathResult selectedPath = null;

        String routeId = "";

        boolean changed = false;
        // Example: A selected, B picked: A is captured as the previous route, A is cleared and B
        // set. A path matching no route clears every flag, and the old route is selected again
        // below.
        for (PathResult pathResult : pathResults) {
            if (pathResult.isSelected()) {
                maxRecommendPath = pathResult;
            }

            if (TextUtils.equals(pathResult.getPath(), path)) {
                hasEstimateResult = true;
                pathResult.setSelected(true);

                selectedPath = pathResult;

                routeId = pathResult.getRouteID();

                changed = true;
            } else {
                pathResult.setSelected(false);
            }
        }

        if (!changed) {
            maxRecommendPath.setSelected(true);
        }

        // The old route's estimate number no longer applies.
        clearFixedPriceState();

        // false: route label markers stay as they are; only lines and bubble texts are redrawn.
        updateRouteEstimate(callParams, false);

        if (bubbleController != null) {
            bubbleController.refresh();
        }

        HashMap<String, String> selectRouteTrack = new HashMap<>();
        selectRouteTrack.put("param1", routeId);
        TrackUtil2.trackWithParams("F054202", null, selectRouteTrack);
        if (mapMarkerHelper != null) {
            mapMarkerHelper.disable();
        }

        // 埋点
        UXDetector.event("F5914937");

        boolean levelVipUserPowerShowing = noticeView2 != null && noticeView2.isLevelVipUserPowerShowing();

        routeInfoView.updateSelection(pathResults, estimatePriceList, levelVipUserPowerShowing);
        secondRouteInfoView.updateSelection(pathResults, estimatePriceList, levelVipUserPowerShowing);

        // The list style also reports the new route against the previous one.
        if (displayStyle == 3) {
            HashMap<String, String> mapTrack = new HashMap<>();
            if (selectedPath != null) {
                mapTrack.put("param1", selectedPath.getLabel() + "," + selectedPath.getEstimateKm() + "," + selectedPath.getEstimateTime());
            }
            if (maxRecommendPath != null) {
                mapTrack.put("param2", maxRecommendPath.getLabel() + "," + maxRecommendPath.getEstimateKm() + "," + maxRecommendPath.getEstimateTime());
            }
            TrackUtil2.trackWithParams("F5975417", null, mapTrack);

        }
    }

    private String joinBubbleKeys(HashMap<String, Integer> bubbleMap) {
        // Comma-joined keys in HashMap order, so the order is not fixed.
        StringBuilder builder = new StringBuilder();
        if (!CollectionUtils.isEmpty(bubbleMap)) {
            for (Map.Entry<String, Integer> entry : bubbleMap.entrySet()) {
                builder.append(entry.getKey()).append(",");
            }
        }

        String result = builder.toString();
        if (!TextUtils.isEmpty(result)) {
            if (result.endsWith(",")) {
                return result.substring(0, result.length() - 1);
            }
        }

        return result;
    }

    // 设置同乘人信息
    private void setCallPerson(final String phone, final String name) {
        // An empty phone keeps the current passenger.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // Needs a logged-in user, as the account phone is read directly. Both branches build the
        // same passenger record with country code +86.
        if (UserPrefs.getUser().getPhone().equals(phone)) {
            //选择了本人
            callName = name;

            historyUser = new HistoryUser();
            historyUser.setCallName(callName);
            historyUser.setCallPhone(phone);
            historyUser.setCountryCode("+86");//暂时只支持中国手机号的同乘人
        } else {
            //选择的非本人
            historyUser = new HistoryUser();
            historyUser.setCallName(name);
            historyUser.setCallPhone(phone);
            historyUser.setCountryCode("+86");//暂时只支持中国手机号的同乘人
            callName = name;
        }

        // The passenger's full phone and name go into callParams for the estimate and the order.
        callParams.setWhoTel(ConfirmUtil2.getFullPhone(historyUser));
        callParams.setWhoName(callName);

        if (null != buttonStatusCallback) {
            //同乘人显示名称
            buttonStatusCallback.setTakeUserText(callName);
        }
    }

    // 刷新天气
    private void refreshWeather() {
        // Covers follow three cases: hidden when the start has no ad code or the order is not type
        // 1; shown when the weather switch is on; hidden but weather still loaded when it is off.
        try {
            if (weatherView == null) {
                // Looked up lazily on first use.
                weatherView = (WeatherView) findView(R.id.confirm_weather);
                weatherView.setAutoLoad(true);
            }
            topWeatherView.setSkinName(callParams.getSkinName());
            topWeatherView.setShowSkinBg(true);

            Logger3.info("cfweather", "当前订单类型：" + callParams.getOrderType());
            if (TextUtils.isEmpty(callParams.getStartAddress().getAdCode()) || callParams.getOrderType() != 1) {

                weatherView.setVisibility(View.GONE);
                cardWeatherCover.setCoverShown(false);
                bottomWeatherCover.setCoverShown(false);
                centerWeatherCover.setCoverShown(false);
                bottomWeatherCover2.setCoverShown(false);
                topWeatherView.setCoverEnabled(false);
                topWeatherView.setSkinUrl(null);
            } else {
                Logger3.info("cfweather", "当前开关：" + AppSettings.isWeatherHitSwitchOpen());
                if (AppSettings.isWeatherHitSwitchOpen()) {
                    weatherView.setVisibility(View.VISIBLE);
                    cardWeatherCover.setCoverShown(true);
                    bottomWeatherCover.setCoverShown(true);
                    centerWeatherCover.setCoverShown(true);
                    bottomWeatherCover2.setCoverShown(true);
                    topWeatherView.setCoverEnabled(true);
                } else {
                    cardWeatherCover.setCoverShown(false);
                    bottomWeatherCover.setCoverShown(false);
                    centerWeatherCover.setCoverShown(false);
                    bottomWeatherCover2.setCoverShown(false);
                    topWeatherView.setCoverEnabled(false);
                }
                String adCode = callParams.getStartAddress().getAdCode();
                HashMap<String, String> weatherParams = new HashMap<>();
                weatherParams.put("adCode", adCode);
                weatherParams.put("cityCode", AppSettings.getLocationCityCode());
                weatherView.setSource(1);
                // The result is stored in the static weatherResult and picks the cover art on
                // every card; a null result resets all covers to scene 0.
                weatherView.loadWeather(weatherParams, new belvivo.sdk.weather.WeatherManager.WeatherListener() {

                    @Override
                    public void onWeatherResult(boolean success, WeatherResult result) {
                        //添加埋点：展示及请求成功的天气类型
                        HashMap<String, String> map = new HashMap<>();

                        String type = "0";
                        // type is 1 only when the request succeeded and the result asks for a UI
                        // effect.
                        if (success && result.isWeatherUiEffect()) {
                            type = "1";
                        }
                        map.put("param1", type);
                        map.put("param2", adCode);
                        map.put("param3", success ? result.getWeatherScene() + "" : "0");
                        TrackUtil2.trackWithLabel("F055505", "", map);

                        weatherResult = result;
                        if (result != null) {
                            cardWeatherCover.showWeatherCover(result.getWeatherScene());
                            bottomWeatherCover.showBigWeatherCover(result.getWeatherScene());
                            centerWeatherCover.showBigWeatherCover(result.getWeatherScene());
                            bottomWeatherCover2.showWeatherCover(result.getWeatherScene());
                            topWeatherView.setSkinUrl(result.getTopSkinImageUrl());
                        } else {
                            cardWeatherCover.showWeatherCover(0);
                            bottomWeatherCover.showWeatherCover(0);
                            centerWeatherCover.showWeatherCover(0);
                            bottomWeatherCover2.showWeatherCover(0);
                            topWeatherView.setSkinUrl(null);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            // Any error, lookups included, hides every weather cover.
            e.printStackTrace();
            if (weatherView != null) {
                weatherView.setVisibility(View.GONE);
            }
            cardWeatherCover.setCoverShown(false);
            bottomWeatherCover.setCoverShown(false);
            centerWeatherCover.setCoverShown(false);
            bottomWeatherCover2.setCoverShown(false);
            topWeatherView.setCoverEnabled(false);
        }
    }

    private void setRouteVisible(boolean routeVisible) {
        // Shows or hides the first route list and keeps the route menu icon in step with it.
        routeInfoView.setVisibility(routeVisible ? View.VISIBLE : View.GONE);
        if (routeMenuView != null) {
            routeMenuView.setRouteIcon(routeVisible);
        }

        Logger2.debug("mRouteView", "status" + routeVisible);
    }

    private String getBubbleFlag(HashMap<String, Integer> bubbleMap) {
        // 1 when any bubble entry is selected, else 0.
        if (!CollectionUtils.isEmpty(bubbleMap)) {
            for (Map.Entry<String, Integer> entry : bubbleMap.entrySet()) {
                if (entry.getValue() == 1) {
                    return "1";
                }
            }
        }

        return "0";
    }


    private boolean eventSent;

    private void postTopicEvent() {
        // Once per page and only while logged out, posts a login prompt (RetryConfig 1, 13 with
        // current count 3) on EventBus.
        if (!eventSent && !UserHelper.isLogin()) {
            eventSent = true;
            RetryConfig result = new RetryConfig(1, 13);

            result.setCurrentCount(3);
            EventBus.getDefault().post(result);
        }
    }

    private HashMap<String, Integer> getBubbleTipMap() {
        // Maps the key of each entry with bubble tips, attached car entries included, to its
        // selected flag; a repeated key keeps the last value.
        HashMap<String, Integer> bubbleTipMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo info : estimatePriceList) {
                String bubbleTip = info.getBubbleTips();
                if (!TextUtils.isEmpty(bubbleTip)) {
                    bubbleTipMap.put(info.getOrderChannel() + info.getServiceType(), info.getSelected());
                }

                if (info.getCaoCaoCar() != null) {
                    EstimatePriceInfo extra = info.getCaoCaoCar();
                    String extraBubble = extra.getBubbleTips();
                    if (!TextUtils.isEmpty(extraBubble)) {
                        bubbleTipMap.put(extra.getOrderChannel() + extra.getServiceType(), extra.getSelected());
                    }
                }
            }
        }

        return bubbleTipMap;
    }

    private void showEstimatePrices(int selected) {
        // Reports each shown item once as it comes into view; currentCarTypeIndex is the highest
        // index reported. Example: from -1, a call with 3 reports 0 to 3; then 5 reports 4 and 5;
        // a later 2 reports nothing. Indexes past the end are clamped to the last item.
        if (selected > currentCarTypeIndex) {
            if (!CollectionUtils.isEmpty(selectedPriceList)) {
                if (selected >= selectedPriceList.size()) {
                    selected = selectedPriceList.size() - 1;
                }
                int begin = currentCarTypeIndex == -1 ? 0 : currentCarTypeIndex + 1;
                for (int i = begin; i <= selected; i++) {
                    EstimatePriceInfo priceInfo = selectedPriceList.get(i);
                    // A carpool option in the same row is reported with the same position.
                    EstimatePriceInfo pooling = priceInfo.getCarpoolPriceInfo();
                    trackItemSelect(priceInfo, i);
                    Logger2.debug("TAG", "一次");
                    if (pooling != null) {
                        trackItemSelect(pooling, i);
                        Logger2.debug("TAG", "拼车一次");
                    }
                }
                currentCarTypeIndex = selected;
            }
        }
    }

    private EstimatePriceInfo getLongDistanceCheapInfo() {
        // First full-list entry in the longDistanceCheap category, or null.
        EstimatePriceInfo priceInfo = null;
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo info : estimatePriceList) {
                if (TextUtils.equals("longDistanceCheap", info.getCarCategory())) {
                    priceInfo = info;
                    break;
                }
            }
        }
        return priceInfo;
    }

    private boolean isBooking;

    private void updateButtons(List<ButtonInfo> buttonInfoList) {
        // Shows the carpool hint once when a type 2 button exists and the hint was never shown;
        // otherwise the more-buttons check runs.
        if (!ConfirmUtil2.hasButtonType2(buttonInfoList) || VipPrefs.isCarpoolWarnShown()) {
            sg(carpoolBubble, bottomContainer2);
            updateBottomLayout(buttonInfoList);
        } else {
            // With two buttons carpoolBubble is used; with more, bubblePositionRunnable places it
            // above the third button after 500 ms.
            if (buttonInfoList.size() == 2) {
                sv(carpoolBubble);
                sg(bottomContainer2);
            } else {
                try {
                    buttonContainer
                            .postDelayed(bubblePositionRunnable, 500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sg(bottomButtonLayout);
            hideHintView();
            // Saved so the carpool hint never shows again.
            VipPrefs.setCarpoolWarnShown();
        }
    }
    private RelativeLayout bottomBarLayout;
    private UserPowerDialog dialogController;
    private TextView flyInfoText;
    private LinearLayout bottomLayout3;
    private TextView customButtonText;
    private RoutePathOverlay routePathOverlay;
    private boolean firstVisible;
    private View customButtonLayout;
    private boolean isAddressChanged;
    private View bottomView3;
    public static final int expandedHeight = SizeUtil.dpToPx(334);
    private TextView bottomPriceText;
    private ThanksFeeDialog dialogManager;
    private CancelDetainDialog cancelDetainDialog;
    private View bottomView;
    private MergeInterfaceData mergeData;
    private ArrayList<CaocaoPolyline> routePolylines;
    private long cancelDetainExpireTime;
    private String extraParam;

    private boolean hasFirstBrandCar() {
        // True when any shown entry is the first brand item.
        if (!CollectionUtils.isEmpty(selectedPriceList)) {
            for (EstimatePriceInfo estimatePriceInfo : selectedPriceList) {
                if (estimatePriceInfo.isFirstBrand()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static final int DEFAULT_PRIORITY_CALL = 1;

    private boolean hasSelectedCar() {
        // True when an attached car entry is selected, or a customized car is set to call: the
        // user's own choice when present, else the server default equal to 1. A false user choice
        // wins over the default. Top-level selection is not checked here.
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo estimatePriceInfo : estimatePriceList) {

                if (estimatePriceInfo != null) {
                    if (estimatePriceInfo.getCaoCaoCar() != null && estimatePriceInfo.getCaoCaoCar().getSelected() == 1) {
                        return true;
                    } else if (estimatePriceInfo.getCallCustomizedCarInfo() != null) {
                        if (estimatePriceInfo.getCallCustomizedCarInfo().getUserActionCall() != null) {
                            if (estimatePriceInfo.getCallCustomizedCarInfo().getUserActionCall()) {
                                return true;
                            }
                        } else {
                            if (estimatePriceInfo.getCallCustomizedCarInfo().getDefaultPriorityCall() == DEFAULT_PRIORITY_CALL) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否展示了优先级
     */
    private boolean hasPriorityCall() {
        // True when any entry's customized car info asks to show priority call ("1").
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo estimatePriceInfo : estimatePriceList) {
                if (estimatePriceInfo != null && estimatePriceInfo.getCallCustomizedCarInfo() != null &&
                        TextUtils.equals(estimatePriceInfo.getCallCustomizedCarInfo().getShowPriorityCall(), "1")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 底部自适应
     */
    private int adsorbStatus2 = -2;

    private void fitItemsToHeight() {
        try {
            // Only at the default snap.
            if (adsorbStatus2 != -2) return;
            estimateRecycler.post(new Runnable() {
                // 延时执行
                @Override
                public void run() {
                    // 在这里使用 bottomLayout3.getHeight() 方法获取控件的高度
                    int myControlHeight = bottomLayout3.getHeight();
                    double maxHeight;
                    if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                        myControlHeight = myControlHeight - SizeUtil.dpToPx(44);
                    }
                    // Budget for visible rows. Example: inset 2400 gives 1440; a 500 px bottom bar
                    // leaves 940; plus 18 dp (54 px at 3x) is 994; a visible notice takes 132 px,
                    // leaving 862. A visible flight bar first gives 44 dp of the bar height back.
                    maxHeight = getTopInsetHeight() * 0.6 - myControlHeight;
                    maxHeight += SizeUtil.dpToPx(18);

                    if (noticeView.getVisibility() == View.VISIBLE) {
                        maxHeight -= SizeUtil.dpToPx(44);
                    }

                    // Measured rows are summed until the budget is exceeded; that row's index is
                    // the last one reported, else all rows are.
                    int itemCount = adapter.getItemCount();
                    if (itemCount > 0) {
                        int validVisibleCount = adapter.getItemCount() - 1; // 默认显示所有项
                        int targetHeight = 0;
                        for (int i = 0; i < itemCount; i++) {
                            BaseViewHolder viewHolder = adapter.onCreateViewHolder(estimateRecycler, adapter.getItemViewType(0));

                            adapter.onBindViewHolder(viewHolder, i);
                            viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(estimateRecycler.getWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
                            viewHolder.itemView.setDrawingCacheEnabled(true);
                            viewHolder.itemView.buildDrawingCache();
                            int itemHeight = viewHolder.itemView.getMeasuredHeight();  // 获取 ViewHolder 的高度
                            targetHeight += itemHeight;
                            if (targetHeight > maxHeight) {
                                validVisibleCount = i;
                                break;
                            }
                        }
                        showEstimatePrices(validVisibleCount == -1 ? itemCount - 1 : validVisibleCount);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新VIP框
     */
    private void showVipUpgradeDialog() {
        // Uses only the first message bar item; nothing opens without level upgrade data.
        if (messageInfo == null || CollectionUtils.isEmpty(messageInfo.getMsgBarContentList())) return;
        List<ConfirmMessageInfo.MsgBarContent> msgBarContentList = messageInfo.getMsgBarContentList();
        ConfirmMessageInfo.MsgBarContent msgBarContent = msgBarContentList.get(0);
        if (msgBarContent == null || msgBarContent.getExtendInfo() == null || msgBarContent.getExtendInfo().getLevelVipUpgrade() == null) {
            return;
        }

        ConfirmMessageInfo.LevelVipUpgrade levelVipUpgrade = msgBarContent.getExtendInfo().getLevelVipUpgrade();

        // A dialog already showing is left alone.
        if (dialogController != null && dialogController.isShowing()) {
            return;
        }

        UserPower userPower = buildUserPower();
        userPower.setIconUrl(levelVipUpgrade.getIconUrl());
        userPower.setJumpUrl(levelVipUpgrade.getJumpUrl());
        userPower.setLevelIcon(msgBarContent.getExtendInfo().getLevelSort());
        userPower.setTitle(levelVipUpgrade.getMainTitle());
        userPower.setSubTitle(levelVipUpgrade.getSubTitle());
        userPower.setMark(levelVipUpgrade.getMark());

        // The dialog's last flag is true when the identity type is 2.
        dialogController = new UserPowerDialog(_mActivity, userPower, msgBarContent.getExtendInfo().getIdentityType() == 2);
        dialogController.show();
    }

    private void initViews(View view) {
        // Binds the drag handle, fee text, button view and panel from the given root. It runs on
        // the page root at start and again on the drawer (1) and list (3) containers, so these
        // fields point into whichever layout is active.
        if (view == null) return;
        layoutAnchor = view.findViewById(R.id.ll_list_bottom_view);
        dragHandleView = view.findViewById(R.id.rl_ext_card_fee_container);
        bottomPriceText = view.findViewById(R.id.tv_card_estimate_tip);
        confirmButtonView = view.findViewById(R.id.confirm_button_view);
        bottomPanelView = view.findViewById(R.id.fl_new_top_button_container);
        mapPlaceholder = view.findViewById(R.id.new_list_bottom_view);
        // The fee strip opens the fare tips page through onClick.
        dragHandleView.setOnClickListener(new ClickProxy(this));
        confirmButtonView.setButtonListener(cardListener);
        ((CustomLoadingButton) confirmButtonView.findViewById(R.id.call_button)).setClickListener(this);
    }

    private void swapAddresses() {
        // With a last address, swaps it with the end in both callParams and bubbleParam and prices
        // again; without one, opens the picker to add a destination. Ignored while loading.
        if (isBooking) {
            return;
        }
        if (callParams.getLastAddress() != null) {
            AddressInfo tempAddress = callParams.getLastAddress();
            AddressInfo endAddress = callParams.getEndAddress();

            callParams.setLastAddress(endAddress);
            callParams.setEndAddress(tempAddress);
            bubbleParam.setLastAddress(endAddress);
            bubbleParam.setEndAddress(tempAddress);
            startEstimate();
            refreshAddressViews();
            if (bubbleController != null) {
                // Release then refresh, so the presenter redraws markers for the new order of
                // addresses.
                bubbleController.release();
                bubbleController.refresh();
            }
            Logger2.log("ConfirmFragment", "终点1" + bubbleParam.getEndAddress().getTitle() + "终点2" + bubbleParam.getLastAddress().getTitle());
        } else {
            ConfirmUtil2.openAddressSelect(this, bubbleParam.isShowMid(), callParams, 2, true);
            TrackUtil2.trackClick("F050023", null, getBaseTrackMap());
        }
    }

    private void refreshEstimateViews() {
        // Rebuilds the buttons and side views from the latest estimate. estimatePriceList must not
        // be empty, since its first entry gives the distance and time text.
        final ConfirmButtonContainer buttonContainer = this.buttonContainer;
        List<ButtonInfo> buttons = buttonContainer.buildButtons(callParams, ConfirmUtil2.getCallerName(historyUser, callName),
                historyUser != null ? historyUser.getCallPhone() : "", ConfirmUtil2.buildKmTimeText(estimatePriceList.get(0), callParams.getRentDuring()));
        // Women's and pregnant skins drop every type 3 button.
        if (TextUtils.equals("pregnantWoman", callParams.getSkinName()) || TextUtils.equals("woman", callParams.getSkinName())) {
            Iterator<ButtonInfo> it = buttons.iterator();
            while (it.hasNext()) {
                if (it.next().getType() == 3) it.remove();
            }
        }
        Logger2.log("CONFIRMFRAGMENT", "CONFIRMFRAGMENT111");
        // The user's own choice wins; without one, the server default flag 1 means on.
        boolean isYue = accepted != null ? accepted : zyExpose.getIsDefaultSelectZhongYue() == 1;
        boolean showChooseDriver = false;
        String chooseDriverIcon = "";
        if (mergeData != null && mergeData.getCommonEstimatePriceInfo() != null) {
            showChooseDriver = mergeData.getCommonEstimatePriceInfo().isShowChooseDriver();
            chooseDriverIcon = mergeData.getCommonEstimatePriceInfo().getChooseDriverIcon();
        }

        buttonContainer.refreshButtons(getActivity(), buttons, zyExpose, accepted, callParams.getOrderType(),
                showChooseDriver, chooseDriverIcon,collectDriverList);
        buttonContainer.setZyClickListener(new ConfirmButtonView.ZyClickListener() {
            @Override
            public void onSelectChanged(boolean isYue) {
                onLoadingChanged(isYue);
            }
        });

        // The list style always shows the accept option; other styles only when a special or
        // carpool car is selected.
        if (displayStyle == 3) {
            confirmButtonView.setZyVisibleStatus(zyExpose, isYue, callParams.getOrderType(), View.VISIBLE);
        } else {
            confirmButtonView.setZyVisibleStatus(zyExpose, isYue, callParams.getOrderType(),
                    ConfirmUtil2.hasSpecialOrCarpoolSelected(estimatePriceList) ? View.VISIBLE : View.GONE);
        }

        // The custom service button follows the server button info; with none it is hidden.
        if (mergeData != null && mergeData.getCommonEstimatePriceInfo() != null) {
            CommonEstimatePriceInfo.ButtonInfo buttonInfo = mergeData.getCommonEstimatePriceInfo().getButtonInfoDTO();
            confirmButtonView.setCustomButtonStatus(buttonInfo, callParams.getStartAddress());
            if (buttonInfo != null) {
                customButtonLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(buttonInfo.getBgUrl())) {
                    ImageLoader.with(bannerImage2).load(buttonInfo.getBgUrl()).scaleType(ImageView.ScaleType.FIT_XY).useMemoryCache(true).useDiskCache(true).show();
                }
                customButtonText.setText(buttonInfo.getContent());
            } else {
                customButtonLayout.setVisibility(View.GONE);
            }
        }
        List operationOptions = null;
        if (mergeData != null && mergeData.getCommonEstimatePriceInfo() != null) {
            operationOptions = mergeData.getCommonEstimatePriceInfo().getOperationOptionList();
        }
        confirmButtonView.updateButtons(getActivity(), buttons, callParams.getOrderType(),
                showChooseDriver, chooseDriverIcon,collectDriverList, operationOptions);
        confirmButtonView.setZyClickListener(new ConfirmButtonView.ZyClickListener() {
            @Override
            public void onSelectChanged(boolean isYue) {
                onLoadingChanged(isYue);
            }
        });

        // Nearby cars are fetched only for immediate orders; other types cancel the query and set
        // arrival minutes to 0.
        if (callParams.getOrderType() == 1) {
            HashMap<String, String> bizMap = ConfirmUtil2
                    .buildOrderFeaturesParams(estimatePriceList, ConfirmUtil2.isZhongYueSelected(zyExpose, accepted));
            presenter.requestNearCars(callParams.getStartAddress(),
                    callParams.getOrderType(),
                    bizMap.get("bizServiceTypes"), bizMap.get("orderFeatures"));
        } else {
            presenter.cancelNearByCars();
            bubbleParam.setArrivedMin(0);
        }
        // Adding a destination is offered only when no selected car type forbids it.
        if (ConfirmUtil2.hasUnsupportedMulti(estimatePriceList)) {
            bubbleParam.setShowMid(false);
        } else {
            bubbleParam.setShowMid(true);
        }
        // Rental types 5 and 6 never show the add-destination button.
        if (callParams.getOrderType() == 5 || callParams.getOrderType() == 6) {
            addAddressButton.setVisibility(View.GONE);
        } else {
            addAddressButton.setVisibility(bubbleParam.isShowMid() ? View.VISIBLE : View.GONE);
        }
        // While loading, the call button keeps its loading look.
        if (!isBooking) {
            ConfirmUtil2.updateCallButton(estimatePriceList, confirmButton, callParams.getOrderType(),confirmButtonView);
        }
        if (bubbleController != null) {
            bubbleController.refresh();
        }
        // Flight orders (type 3) show the flight bar and set the bottom buttons' margin to -52 dp
        // instead of -8 dp.
        if (callParams.getOrderType() == 3) {
            sv(bottomBarLayout);
            flyInfoText.setText(ConfirmUtil2.formatFlightInfo(callParams.getFlyInfo()));
            ((ViewGroup.MarginLayoutParams) bottomButtonLayout.getLayoutParams()).bottomMargin = -SizeUtil.dpToPx(52);
        } else {
            ((ViewGroup.MarginLayoutParams) bottomButtonLayout.getLayoutParams()).bottomMargin = -SizeUtil.dpToPx(8);
            sg(bottomBarLayout);
        }
        updateButtons(buttons);
        scheduleHeightUpdate();
    }

    private void updateBottomLayout(List<ButtonInfo> list) {
        // With four or more buttons and the more-buttons hint never shown, shows that hint once;
        // otherwise checks whether selected cars are hidden below.
        if (CollectionUtils.isEmpty(list) || list.size() <= 3 ||
                VipPrefs.isShowMoreWarn()) {
            sg(bottomButtonLayout);
            showSelectedWarn();
        } else {
            sv(bottomButtonLayout);
            VipPrefs.setShowMoreWarn();
            hideHintView();
        }
    }

    private void showCancelDetainDialog() {
        // On back, shows a discount retention dialog at most once a day; in every other case the
        // page closes.
        long   now = SystemClock.elapsedRealtime();
        final long last = VipPrefs.getCancelDetainTime();
        ConfirmMessageInfo.CancelDetainInfo cancelDetainInfo = getCancelDetainInfo2();
        if (cancelDetainInfo != null) {
            // Remaining offer time is the server expire time minus the time since the estimate
            // arrived; 60000 ms with 20 s gone leaves 40000.
            long expireTime = cancelDetainExpireTime - (SystemClock.elapsedRealtime() - estimateStartTime);
            cancelDetainInfo.setExpireTime(expireTime);
        }
        // now < last covers a reboot, since elapsedRealtime restarts from zero; 24 * 60 * 60 *
        // 1000 is one day in milliseconds.
        if (VipConfigValues.isSupported()
                && cancelDetainInfo != null
                && cancelDetainInfo.getExpireTime() > 0
                && (last == 0 || now < last || (now - last) > 24 * 60 * 60 * 1000)) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", cancelDetainInfo.getDiscountAmount());
            // param2 is 1 when the unit equals that constant, else 2.
            map.put("param2", "\u5143".equals(cancelDetainInfo.getDiscountUnit()) ? "1" : "2");
            TrackUtil2.trackShow("F054604", null, map);
            // Saved before showing, so a second back press within a day closes the page.
            VipPrefs.setCancelDetainTime(now);
            if (cancelDetainDialog != null && cancelDetainDialog.isShowing()) {
                cancelDetainDialog.dismiss();
            }
            cancelDetainDialog = new CancelDetainDialog(getContext(), getCancelDetainInfo2());
            cancelDetainDialog.show();
            cancelDetainDialog.setListener(new CancelDetainDialog.CancelDetainListener() {
                @Override
                public void onConfirmCancel() {
                    Map<String, String> map = new HashMap<>();
                    map.put("param1", cancelDetainInfo.getDiscountAmount());
                    map.put("param2", "\u5143".equals(cancelDetainInfo.getDiscountUnit()) ? "1" : "2");
                    TrackUtil2.trackClick("F054606", null, map);
                    // Confirming the cancel closes the activity; continuing only reports and
                    // stays.
                    closeActivity();
                }

                @Override
                public void onContinue() {
                    Map<String, String> map = new HashMap<>();
                    map.put("param1", cancelDetainInfo.getDiscountAmount());
                    map.put("param2", "\u5143".equals(cancelDetainInfo.getDiscountUnit()) ? "1" : "2");
                    TrackUtil2.trackClick("F054605", null, map);
                }
            });
        } else {
            closeActivity();
        }
    }

    private ImageView addAddressButton;
    private void attachDynamicView(ViewGroup adFrame, DynamicView dynamicView) {
        // Moves a dynamic view into its frame: it is taken out of any earlier parent by clearing
        // that parent, then added and the frame made visible. A null view hides the frame.
        try {
            if (adFrame == null || dynamicView == null) {
                if (adFrame != null) {
                    adFrame.setVisibility(View.GONE);
                }
                return;
            }
            if (dynamicView.getParent() != null) {
                ((ViewGroup) dynamicView.getParent()).removeAllViews();
            }
            adFrame.addView(dynamicView);
            adFrame.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Config key fetched per start city by requestIntroConfig.
     */
    private static final String INTRO_KEY = "caocao60_intro_config";

    private void requestIntroConfig() {
        // Needs a start city code; without one nothing is fetched.
        if (callParams == null || callParams.getStartAddress() == null || TextUtils.isEmpty(callParams.getStartAddress().getCityCode())) {
            return;
        }
        ConfigManager.fetchConfig(INTRO_KEY, callParams.getStartAddress().getCityCode(), new belvivo.sdk.config2.ConfigCallback() {
            @Override
            public void onConfigResult(@NonNull JSONObject jsonObject) {
            }
        });
    }

    private void hideHintView() {
        // Fades the selected-car hint out over 300 ms. isAddressChanged is true while the fade
        // runs, so repeated calls don't restart it; at the default snap nothing happens.
        if (bottomView3 != null
                && bottomView3.getVisibility() != View.GONE
                && !isAddressChanged) {
            if (adsorbStatus2 == -2) return;
            bottomView3.clearAnimation();
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAddressChanged = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (bottomView3 != null) {
                        bottomView3.setVisibility(View.GONE);
                    }
                    isAddressChanged = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bottomView3.startAnimation(alphaAnimation);
        }
    }

    private View addressView;

    private View chooseDriverBubble;
    private View dividerLine;

    private CouponDetailDialog dialog;
    private SaleCouponBuyDialog estimateCouponDialog;

    private TextView estimateTipText;
    private FrameLayout centerLeftContainer;
    private RelativeLayout bottomLayout4 ;
    private DragScrollView dragScrollView2;
    private View headerView;
    private HashMap<String, DynamicView> dynamicViewMap;
    private String departureCityCode;

    private void showCouponDialog(final NewSaleCouponModel item) {
        // Shows the coupon detail dialog for one item; a null item or a dialog already showing is
        // ignored.
        if (item == null) {
            Logger2.info("openCouponDialog", "showNewSaleCouponDialog return");
            return;
        }
        if (dialog != null) {
            boolean isShowing = dialog.isShowing();
            if (isShowing) {
                Logger2.info("openCouponDialog", "isShowing return");
                return;
            }
        }
        dialog = new CouponDetailDialog(getActivity(), item, new CouponDetailDialog.OnCouponBuyListener() {
            @Override
            public void onBuy(NewSaleCouponModel model) {
                String cityCode = "";
                if (callParams.getStartAddress() != null) {
                    cityCode = callParams.getStartAddress().getCityCode();
                }
                // Buying goes through the presenter with the start city, then is reported with the
                // first estimate id and the item's sku.
                mPresenter.purchaseCoupon(model, cityCode);

                HashMap<String, String> params = new HashMap<>();
                params.put("param1", getFirstEstimateId());
                params.put("param2", model.getSkuNo());
                TrackUtil2.trackEvent("F2502126976", null, params);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", getFirstEstimateId());
                params.put("param2", item.getSkuNo());
                TrackUtil2.trackEvent("F2502126977", null, params);
            }
        });

        dialog.show();
    }

    private void initSafeCenter() {
        // Sets up the safe center inside the loading view: the icon or the full view by skin, plus
        // taps for address swap, the security dialog and map zoom.
        if (TextUtils.equals(callParams.getSkinName(), "pregnantWoman") || TextUtils.equals(callParams.getSkinName(), "woman")) {
            addressView.findViewById(R.id.iv_safe_icon_confirm).setVisibility(View.VISIBLE);
            addressView.findViewById(R.id.fl_safe_view).setVisibility(View.GONE);
        } else {
            addressView.findViewById(R.id.iv_safe_icon_confirm).setVisibility(View.GONE);
            addressView.findViewById(R.id.fl_safe_view).setVisibility(View.VISIBLE);
        }

        addressView.findViewById(R.id.iv_add_address).setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapAddresses();
            }
        }));

        // 安全中心
        addressView.findViewById(R.id.fl_safe_container).setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecurityDialog();
            }
        }));

        addressView.findViewById(R.id.location_view).setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomMapToFit();
            }
        }));

        SafeCenterViewV2 mSafeView = addressView.findViewById(R.id.fl_safe_view);
        try {
            mSafeView.setSkinName(callParams.getSkinName());
            mSafeView.setMessageUIVisibility(false);
           mSafeView.getClickRootView().setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   showSecurityDialog();

                }
            }));
            AddressInfo startPoint = callParams.getStartAddress();
            if (startPoint != null) {
                mSafeView.setStartAddressInfo(startPoint.getTypeCode(), startPoint.getTypeDes(), startPoint.getTitle(), "1");
            }
            mSafeView.updateSafeCenterData(SecurityBizType.DA_CHE, null, null, null , null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void adjustWeatherCoverHeights() {
        View normalContainer = findView(R.id.fl_normal_container);
        bottomWeatherCover = normalContainer.findViewById(R.id.iv_new_card_weather_cover);
        centerWeatherCover = findView(R.id.fl_special_container).findViewById(R.id.iv_new_card_weather_cover);
        chooseDriverBubble = findView(R.id.fl_one_container);
        bottomWeatherCover2 = chooseDriverBubble.findViewById(R.id.iv_new_card_weather_cover);

        // Sizes weather covers to card width. Example at 1080 px and 3x: normal card (1080 - 108)
        // / 2 = 486 wide and 486 * 32 / 85 = 182 high; wide card 1080 - 72 = 1008 wide and 1008 *
        // 68 / 375 = 182 high.
        final int normalCardWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(18 + 18)) / 2;
        final int normalCardHeight = normalCardWidth * 32 / 85;

        final int dualCardWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(12 + 12);
        final int dualCardHeight = dualCardWidth * 68 / 375;

        ViewGroup.LayoutParams params = bottomWeatherCover.getLayoutParams();
        params.height = normalCardHeight;
        bottomWeatherCover.setLayoutParams(params);

        params = centerWeatherCover.getLayoutParams();
        params.height = normalCardHeight;
        centerWeatherCover.setLayoutParams(params);

        params = bottomWeatherCover2.getLayoutParams();
        params.height = dualCardHeight;
        bottomWeatherCover2.setLayoutParams(params);

    }

    private int countSelectedAfter(int defaltSelectedPosition) {
        // Counts selected entries after the given index, each attached car entry counting on its
        // own. A negative index or an empty list gives 0.
        if (defaltSelectedPosition < 0 || CollectionUtils.isEmpty(estimatePriceList)) {
            return 0;
        }
        Logger2.info("CAOCAOCAOCAOCAOC", "calclue_default:" + defaltSelectedPosition);
        int selectedCount = 0;

        for (int i = defaltSelectedPosition + 1; i < estimatePriceList.size(); i++) {
            EstimatePriceInfo parentCar = estimatePriceList.get(i);
            EstimatePriceInfo cahceCar = parentCar.getCaoCaoCar();

            if (parentCar.getSelected() == 1) {
                selectedCount++;
            }

            if (cahceCar != null && cahceCar.getSelected() == 1) {
                selectedCount++;
            }
        }
        return selectedCount;
    }


    private void initDynamicViews() {

        // Requests dynamic views for seven named containers in one call.
        DynamicWidgetManager dynamicWidgetManager=new DynamicWidgetManager();
        DynamicPopLayerModel dynamicPopLayerModel1=new DynamicPopLayerModel();
        dynamicPopLayerModel1.setContainerId("confirm_left_top_container");

        DynamicPopLayerModel dynamicPopLayerModel2=new DynamicPopLayerModel();
        dynamicPopLayerModel2.setContainerId("confirm_right_top_container");

        DynamicPopLayerModel dynamicPopLayerModel3=new DynamicPopLayerModel();
        dynamicPopLayerModel3.setContainerId("confirm_left_bottom_container");

        DynamicPopLayerModel dynamicPopLayerModel4=new DynamicPopLayerModel();
        dynamicPopLayerModel4.setContainerId("confirm_right_bottom_container");

        DynamicPopLayerModel dynamicPopLayerModel5=new DynamicPopLayerModel();
        dynamicPopLayerModel5.setContainerId("confirm_bottom_center_container");

        DynamicPopLayerModel dynamicPopLayerModel6=new DynamicPopLayerModel();
        dynamicPopLayerModel6.setContainerId("confirm_left_center_container");

        DynamicPopLayerModel dynamicPopLayerModel7=new DynamicPopLayerModel();
        dynamicPopLayerModel7.setContainerId("confirm_right_center_container");


        ArrayList<DynamicPopLayerModel> requestList=new ArrayList<>();
        requestList.add(dynamicPopLayerModel1);
        requestList.add(dynamicPopLayerModel2);
        requestList.add(dynamicPopLayerModel3);
        requestList.add(dynamicPopLayerModel4);
        requestList.add(dynamicPopLayerModel5);
        requestList.add(dynamicPopLayerModel6);
        requestList.add(dynamicPopLayerModel7);

        dynamicWidgetManager.getDynamicViewWithParams(requestList, new DynamicWidgetManager.ViewCallBack() {
            @Override
            public void onResult(HashMap<String, DynamicView> viewMap) {
                // Kept so initSafeCenterView can attach the three bottom views.
                dynamicViewMap=viewMap;
                Logger2.info("DynamicWidgetManager", "size:" + viewMap.size());

                if (contentView != null) {
                    // The bottom containers live in the safe center views, so it runs again now
                    // that the views exist.
                    initSafeCenterView(contentView);
                }

                // The four top and center views go into frames on the page itself.
                DynamicView dynamicView1=viewMap.get("confirm_left_top_container");
                DynamicView dynamicView2=viewMap.get("confirm_right_top_container");
                DynamicView dynamicView3=viewMap.get("confirm_left_center_container");
                DynamicView dynamicView4=viewMap.get("confirm_right_center_container");

                attachDynamicView(bottomFrame,dynamicView1);
                attachDynamicView(mapFrameLayout,dynamicView2);
                attachDynamicView(centerLeftContainer,dynamicView3);
                attachDynamicView(bottomFrame2,dynamicView4);

            }
        });
    }

    private void showEstimateCouponDialog() {
        // Builds a coupon package offer from the first message bar item and shows the buy dialog;
        // any missing part or a dialog already showing stops it.
        if(estimateCouponDialog==null || !estimateCouponDialog.isShowing()){

            ConfirmMessageInfo messageInfo = this.messageInfo;
            if (messageInfo == null) {
                return;
            }

            List<ConfirmMessageInfo.MsgBarContent> contents = messageInfo.getMsgBarContentList();
            if (CollectionUtils.isEmpty(contents)) {
                return;
            }

            ConfirmMessageInfo.MsgBarContent content = contents.get(0);
            if (content == null) {
                return;
            }

            ConfirmMessageInfo.ExtendInfo extendInfo = content.getExtendInfo();
            if (extendInfo == null) {
                return;
            }

            List<SaleCouponItemModel> couponItemModels = extendInfo.getPackages();
            if (CollectionUtils.isEmpty(couponItemModels)) {
                return;
            }

            int couponTotal = 0;
            // Total coupons is the sum of the package counts, 2 + 3 = 5 for two packages.
            for (SaleCouponItemModel item : couponItemModels) {
                couponTotal += item.getNumber();
            }
            SaleCouponModel couponModel = new SaleCouponModel();
            couponModel.setMainTitle(extendInfo.getCouponTitle());
            couponModel.setCouponMany(extendInfo.getAmount());
            couponModel.setSaleMoney(extendInfo.getPayPrice());
            couponModel.setTotalCount(couponTotal);
            couponModel.setUseInfo(extendInfo.getDepiction());
            couponModel.setSpuNo(extendInfo.getSpuNo());
            couponModel.setSkuNo(extendInfo.getSkuNo());
            String cityCode = "";
            if (callParams.getStartAddress() != null) {
                cityCode = callParams.getStartAddress().getCityCode();
            }
            couponModel.setCityCode(cityCode);
            couponModel.setCoupons(couponItemModels);

            estimateCouponDialog = new SaleCouponBuyDialog(_mActivity, couponModel, new SaleCouponPayDialog.RefreshListener() {
                @Override
                public void onRefresh() {
                    // After buying, the estimate runs again when the page is visible, so prices
                    // include the package.
                    if (isSupportVisible()) {
                        startEstimate();
                    }
                }
            });

            estimateCouponDialog.show();
        }


    }



    private void scrollToFitContent() {
        // Scrolls the old drag view to fit its content when that is shorter than half a screen
        // above the drag area.
        int mDragHeight = SizeUtil.dpToPx(68);
        if (couponLayout.getVisibility() == View.VISIBLE) {
            mDragHeight += SizeUtil.dpToPx(42);
        }
        if (addAddressButton.getVisibility() == View.VISIBLE) {
            mDragHeight += SizeUtil.dpToPx(42);
        }
        int multiHeight = dividerLine.getHeight();
        // Example at 3x: drag 204 px plus 126 for a visible coupon row is 330; 600 px of items
        // gives 330 + 600 - 549 + 438 = 819; a 30 px divider and a 90 px fee strip make 939. Below
        // 330 + 1440 it scrolls to 939.
        int maxScrollOffset = mDragHeight + calculateDefaultHeight() - SizeUtil.dpToPx(183) + SizeUtil.dpToPx(146);

        int dragAndAdsorbHeight4 = 0;

        if (bottomLayout4.getVisibility() == View.VISIBLE) {
            // Measured here because it may not be laid out yet.
            bottomLayout4.measure(-1, -2);
            dragAndAdsorbHeight4 = bottomLayout4.getMeasuredHeight();
        }

        int totalBuyingMaxScrollOffset = maxScrollOffset + multiHeight + dragAndAdsorbHeight4;

        int maxAdsorbHeight = mDragHeight;
        if (totalBuyingMaxScrollOffset < maxAdsorbHeight + getHalfScreenHeight()) {
            dragScrollView2.scrollToHeight(totalBuyingMaxScrollOffset);
        }
    }

    private void refreshPriceInfo() {
        // Fee tip text for the current estimates and departure info; with text the fee strips
        // show, without it they hide.
        priceText = ConfirmUtil2.getFeeTips(estimatePriceList,departureCityCode);

        if (!TextUtils.isEmpty(priceText)) {
            PathResult pathResult = ConfirmUtil2.getSelectedPath(pathResults);
            // A "{0}" in the text becomes the toll in bold red; whole tolls show without decimals,
            // so 12.0 gives "12" and 12.5 gives "12.5".
            if (pathResult != null && pathResult.getTolls() > 0.0F) {
                String tolls = "";
                int tollsInt = (int) pathResult.getTolls();

                if (tollsInt == pathResult.getTolls()) {
                    tolls = tolls + tollsInt;
                } else {
                    tolls = tolls + pathResult.getTolls();
                }

                priceText = priceText.replace("{0}", "<strong><font color='#FF4C51'>" + tolls + "\u5143</font></strong>");
            }

            estimateTipText.setText(Html.fromHtml(priceText));
            bottomPriceText.setText(Html.fromHtml(priceText));
            dragHandleView.setVisibility(View.VISIBLE);

            // The bottom snap keeps the fee container hidden.
            if (adsorbStatus2 != -1) {
                bottomLayout4.setVisibility(View.VISIBLE);
            }

            ViewGroup.MarginLayoutParams dragHandleLayoutParams = (ViewGroup.MarginLayoutParams) dragHandleView.getLayoutParams();
            dragHandleLayoutParams.bottomMargin = 0;
            dragHandleView.setLayoutParams(dragHandleLayoutParams);

        } else {
            bottomLayout4.setVisibility(View.GONE);
            dragHandleView.setVisibility(View.GONE);
        }


        // Snap heights depend on the fee strip, so they are updated after it.
        updateDragAdsorb();
        scrollToState();
        scheduleHeightUpdate();
    }


    /**
     * @param type 为 "1" 时 JSON 即消息本体，否则消息在其 data 字段中
     */
    private void showCouponDialogFromJson(String jsonFeeComputeInfo,String type) {
        // An open buy dialog or empty JSON stops here.
        if (estimateCouponDialog != null && estimateCouponDialog.isShowing() || TextUtils.isEmpty(jsonFeeComputeInfo)) {
            return;
        }

        ConfirmMessageInfo messageInfo = null;
        if(TextUtils.equals("1",type)) {
            messageInfo = JSON.parseObject(jsonFeeComputeInfo, ConfirmMessageInfo.class);
        }else{
            JSONObject object = JSON.parseObject(jsonFeeComputeInfo);
            String data = "";
            if (object != null) {
                data = object.getString("data");
            }
            messageInfo = JSON.parseObject(data, ConfirmMessageInfo.class);
        }

        if (messageInfo == null) {
            return;
        }

        List<ConfirmMessageInfo.MsgBarContent> contents = messageInfo.getMsgBarContentList();
        if (CollectionUtils.isEmpty(contents)) {
            return;
        }

        ConfirmMessageInfo.MsgBarContent content = contents.get(0);
        if (content == null) {
            return;
        }

        ConfirmMessageInfo.ExtendInfo extendInfo = content.getExtendInfo();
        if (extendInfo == null) {
            return;
        }

        List<SaleCouponItemModel> couponItemModels = extendInfo.getPackages();
        if (CollectionUtils.isEmpty(couponItemModels)) {
            return;
        }

        int couponTotal = 0;
        for (SaleCouponItemModel item : couponItemModels) {
            couponTotal += item.getNumber();
        }
        SaleCouponModel couponModel = new SaleCouponModel();
        couponModel.setMainTitle(extendInfo.getCouponTitle());
        couponModel.setCouponMany(extendInfo.getAmount());
        couponModel.setSaleMoney(extendInfo.getPayPrice());
        couponModel.setTotalCount(couponTotal);
        couponModel.setUseInfo(extendInfo.getDepiction());
        couponModel.setSpuNo(extendInfo.getSpuNo());
        couponModel.setSkuNo(extendInfo.getSkuNo());
        String cityCode = "";
        if (callParams.getStartAddress() != null) {
            cityCode = callParams.getStartAddress().getCityCode();
        }
        couponModel.setCityCode(cityCode);
        couponModel.setCoupons(couponItemModels);

        estimateCouponDialog = new SaleCouponBuyDialog(_mActivity, couponModel, new SaleCouponPayDialog.RefreshListener() {
            @Override
            public void onRefresh() {
                if (isSupportVisible()) {
                    startEstimate();
                }
            }
        });

        estimateCouponDialog.show();
    }

    private void setAccepted(boolean accepted) {
        // Stores the accept choice and, for immediate orders, restarts the nearby car query since
        // the order features change.
        this.accepted = accepted;

        presenter.cancelNearByCars();
        if (callParams.getOrderType() == 1) {
            HashMap<String,String> determineCarsMap = ConfirmUtil2.buildOrderFeaturesParams(estimatePriceList,
                    ConfirmUtil2.isZhongYueSelected(zyExpose,this.accepted));
            presenter.requestNearCars(callParams.getStartAddress(), callParams.getOrderType(),
                    determineCarsMap.get("bizServiceTypes"),determineCarsMap.get("orderFeatures"));
        }

        HashMap<String, String> trackMap = getBaseTrackMap();
        trackMap.put("accepted", this.accepted ? "1" : "0");
        TravelTrackUtil.trackEvent("F050013", trackMap);
    }







    private void onPriceSelected(final EstimatePriceInfo priceInfo) {
        // Called after the user ticks or unticks a car. Entries now unticked, top-level and
        // attached, may have designated drivers, so the cancel dialog is offered for them.
        ArrayList<EstimatePriceInfo> collectInfos = new ArrayList<>();
        if (priceInfo.getSelected() != 1) {
            collectInfos.add(priceInfo);
        }

        EstimatePriceInfo cacheChecked = priceInfo.getCaoCaoCar();
        if (cacheChecked != null && cacheChecked.getSelected() != 1) {
            collectInfos.add(cacheChecked);
        }

        if(!CollectionUtils.isEmpty(collectInfos)) {
            showCancelCollectDialog(collectInfos);
        }

        refreshEstimateResult(true);

        // A manual change stops toggleSelectedEstimate from undoing the special car.
        autoSelected = false;

        // Unticking a special car refreshes the user-power bar.
        if(msgBarView!=null && priceInfo.getSelected()!=1 && priceInfo.isSpecialCar()) {
            msgBarView.refreshUserPower();
        }
    }
    private BaseHealthDialog dataManager;

    //底部车型的上滑区域
    private View dragBottomView;
    private LinearLayout bottomLayout2; //下面的气泡
    private TextView bubbleText2;

    private void showSelectedWarn() {
        // Shows a count of selected car types when a selected row lies below the visible part at
        // the default snap.
        try {
            if (carpoolBubble.getVisibility() == View.VISIBLE || bottomContainer2.getVisibility() == View.VISIBLE || bottomButtonLayout.getVisibility() == View.VISIBLE) {
                Logger2.log("ConfirmFragment", "showSelectedWarn  return");
                hideHintView();
                return;
            }

            if (adsorbStatus2 != -2 || isBooking) {
                Logger2.log("ConfirmFragment", "showSelectedWarn  return");
                hideHintView();
                return;
            }

            // Posted so the heights read below come from laid-out views.
            estimateRecycler.post(new Runnable() {
                @Override
                public void run() {
                    //计算气泡
                    boolean needShowBubble = false;
                    // 计算自底部滑动多少时车型刚好完整显示
                    double allHeight = getHalfScreenHeight() - bottomLayout3.getHeight() - SizeUtil.dpToPx(57);
                    // 若有公告栏,需减掉
                    if (noticeView.getVisibility() == View.VISIBLE) {
                        allHeight -= SizeUtil.dpToPx(44);
                    }
                    // Example at 3x: half screen 1440 minus a 500 px bar and 171 px leaves 769; a
                    // notice takes 132 more. lastPosition is the first row whose bottom crosses
                    // that line.
                    int lastPosition = -1;
                    int measuredHeight = 0;
                    int all = adapter.getItemCount();
                    if (all > 0) {
                        for (int i = 0; i < all; i++) {
                            BaseViewHolder holder = adapter.onCreateViewHolder(estimateRecycler, adapter.getItemViewType(0));
                            adapter.onBindViewHolder(holder, i);
                            holder.itemView.measure(
                                    View.MeasureSpec.makeMeasureSpec(estimateRecycler.getWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                            holder.itemView.setDrawingCacheEnabled(true);
                            holder.itemView.buildDrawingCache();
                            measuredHeight += holder.itemView.getMeasuredHeight();
                            if (measuredHeight > allHeight) {
                                lastPosition = i;
                                break;
                            }
                        }
                        // 首个显示不全的位置之后若有选中的车型, 需要展示气泡
                        if (lastPosition != -1) {
                            for (int i = lastPosition; i < selectedPriceList.size(); i++) {
                                EstimatePriceInfo estimatePriceInfo = selectedPriceList.get(i);
                                EstimatePriceInfo carpoolPriceInfo = estimatePriceInfo.getCarpoolPriceInfo();
                                if (estimatePriceInfo.getSelected() == 1
                                        || (carpoolPriceInfo != null && carpoolPriceInfo.getSelected() == 1)) {
                                    needShowBubble = true;
                                    break;
                                }
                            }
                        }

                        // Checked again, since another hint may have appeared before the post ran.
                        if (carpoolBubble.getVisibility() == View.VISIBLE || bottomContainer2.getVisibility() == View.VISIBLE || bottomButtonLayout.getVisibility() == View.VISIBLE) {
                            Logger2.log("ConfirmFragment", "showSelectedWarn  return 2");
                            hideHintView();
                            return;
                        }

                        // The snap may have changed before the post ran as well.
                        if (!needShowBubble || adsorbStatus2 != -2) {
                            Logger2.log("ConfirmFragment", "不需要展示气泡");
                            hideHintView();
                            return;
                        }

                        Logger2.log("ConfirmFragment", "需要展示气泡");
                        bottomView3.clearAnimation();
                        bottomView3.setVisibility(View.VISIBLE);
                        String text = "已选" + ConfirmUtil2.countSelectedEstimates(estimatePriceList) + "个车型，滑动查看";
                        bubbleText2.setText(text);
                        TrackUtil2.show("F051202", null);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleHeightUpdate() {
        // Remove then post, so several calls in one frame run panelHeightRunnable once.
        if (layoutAnchor != null) {
            layoutAnchor.removeCallbacks(panelHeightRunnable);
            layoutAnchor.post(panelHeightRunnable);
        }
    }

    private void updateDragAdsorb() {

        // Snap points of dragScrollView2: match parent, wrap content, and height plus 38 dp (plus
        // 54 dp more with a notice). Example at 3x with 2000 px: 2114, or 2276 with a notice.
        int h = - SizeUtil.dpToPx(38);
        //有提示框, 多加54
        if (noticeView.getVisibility() == View.VISIBLE) {
            h = h - SizeUtil.dpToPx(54);
        }
        dragScrollView2.setDragAdsorb(DragAdsorb.create(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dragScrollView2.getHeight() -  h ));
    }

    private void showOrderTypeDialog() {
        // Shows the order-type intro for the current type; one at a time.
        if (floatingView != null && floatingView.isShowing()) {
            return;
        }
        floatingView = new VideoIntroDialog(getActivity(), callParams.getOrderType(), 2);
        floatingView.show();
    }


    private void updateMapIcon() {

        // Edit icon when a last address exists, add icon otherwise.
        if (addAddressButton != null) {
            if (callParams.getLastAddress() != null) {
                addAddressButton.setImageResource(R.drawable.common_travel_icon_map_add_edit);
            } else {
                addAddressButton.setImageResource(R.drawable.common_travel_icon_map_add_end);
            }
        }
    }

    //两边均有用
    private void refreshNoticeAndBar(boolean hasDock) {
        // Message bar content, a balance bar type, or a dynamic protocol with a doc refresh the
        // notices; anything else clears them.
        if (messageInfo != null && !CollectionUtils.isEmpty(messageInfo.getMsgBarContentList()) && messageInfo.getMsgBarContentList().get(0) != null) {
            refreshConfirmViews();
        } else if (messageInfo != null && "confirmCarBalanceMsgBar".equals(messageInfo.getMsgBarType())) {
            //没有动态内容, 但是type要求展示余车.
            refreshConfirmViews();
        } else if (messageInfo != null && !TextUtils.isEmpty(messageInfo.getDynamicProtocolDTO()) && !TextUtils.isEmpty(messageInfo.getCommonDocDTO())) {
            //有动态内容但是没有msgBarType 也刷新.
            refreshConfirmViews();
        } else {
            noticeView.setData(null);
            noticeView2.setData(null, null, "", false);
            sg(noticeView, bannerImage, noticeView2);
        }

        // hasDock true stops before the message bar and user-power listeners; selection changes
        // pass true.
        if (hasDock) {
            return;
        }

        // Message bar data only for the drawer style.
        if (autoScrollEnabled) {
            String cityCode = "";
            if (callParams.getStartAddress() != null)
                cityCode = callParams.getStartAddress().getCityCode();
            msgBarView.setData(estimatePriceList, cardDragScrollView, messageInfo, cityCode, new SaleCouponPayDialog.RefreshListener() {
                @Override
                public void onRefresh() {
                    if (isSupportVisible())
                        startEstimate();
                }
            }, new UserPowerView.UsePowerListener() {
                @Override
                public void onSelectChanged(boolean isSelected) {
                    toggleSelectedEstimate(isSelected);
                }

                @Override
                public UserPower getPower() {
                    return buildUserPower();
                }
            });
        } else {
            msgBarView.hideUserPowerIfShown();
        }
        if (noticeView2 != null) {
            noticeView2.setUserPowerViewListener(new NewUserPowerView.UserPowerListener() {
                @Override
                public void onSelectedChanged(boolean isSelected) {
                    // The user-power choice goes to the upgrade route with usePower 1 or 0; the
                    // list style also refreshes both route views.
                    Router.dispatch("/special/userUpgrade?usePower=" + (isSelected ? 1 : 0));

                    if (displayStyle == 3 && secondRouteInfoView != null && routeInfoView != null) {
                        routeInfoView.refreshEstimate(estimatePriceList, isSelected);
                        secondRouteInfoView.refreshEstimate(estimatePriceList, isSelected);
                    }
                }

                @Override
                public UserPower getUserPower() {
                    return buildUserPower();
                }
            });
        }

    }

    private void showThanksFeeDialog(Activity activity) {
        // One dialog at a time, and only when the config lists amounts; the chosen fee is stored
        // as int and prices are fetched again.
        if (dialogManager != null && dialogManager.isShowing())
            return;

        if (thanksFeeConfig == null || CollectionUtils.isEmpty(thanksFeeConfig.getThankFeeAmounts()))
            return;

        List<Long> list = thanksFeeConfig.getThankFeeAmounts();
        dialogManager = new ThanksFeeDialog(activity, list, callParams.getThanksFee());
        dialogManager.setConfirmedListener(new ThanksFeeDialog.OnFeeConfirmedListener() {
            @Override
            public void onFeeConfirmed(long fee) {
                callParams.setThanksFee((int) fee);
                requestEstimateDefault();
            }
        });
        dialogManager.show();
    }

    private void initData() {
        // Builds the car list adapter on selectedPriceList and tracks rows as they scroll in while
        // the panel is at the top or full snap.
        estimateRecycler = (RecyclerView) findView(R.id.recycle_view);

        adapter = new EstimateAdapter(R.layout.customer_estimate_item, selectedPriceList, 1, this);
        if (callParams != null && callParams.getStartAddress() != null)
            adapter.setCityCode(callParams.getStartAddress().getCityCode());
        estimateRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        estimateRecycler.setAdapter(adapter);
        refreshAddressViews();
        //确定状态的按钮点击实现
        buttonContainer.setButtonListener(cardListener);

        estimateRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adsorbStatus2 == -3
                        || adsorbStatus2 == -4) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) estimateRecycler.getLayoutManager();
                    if (linearLayoutManager != null) {
                        int position = linearLayoutManager.findLastVisibleItemPosition(); //当前最后一个可见子View的
                        showEstimatePrices(position);
                    }
                }
            }
        });
    }

    /**
     * 动态调整控件高度，以及悬浮的时候。车型列表的高度展示
     */
    private void adjustListHeight() {
        // Sizes the old panel's bottom spacer from the measured list: all rows, plus 44 dp for a
        // notice, plus 150 dp.
        try {

            estimateRecycler.post(new Runnable() {
                @Override
                public void run() {
                    //重新计算列表高度
                    int allHeight = 0;
                    int all = adapter.getItemCount();
                    //行数
                    if (all > 0) {
                        for (int i = 0; i < all; i++) {
                            BaseViewHolder holder = adapter.onCreateViewHolder(estimateRecycler, adapter.getItemViewType(0));
                            adapter.onBindViewHolder(holder, i);
                            holder.itemView.measure(
                                    View.MeasureSpec.makeMeasureSpec(estimateRecycler.getWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(),
                                    holder.itemView.getMeasuredHeight());
                            holder.itemView.setDrawingCacheEnabled(true);
                            holder.itemView.buildDrawingCache();

                            int measuredHeight = holder.itemView
                                    .getMeasuredHeight();
                            Logger2.log("mRecyclerView", "measuredHeight：" + measuredHeight + "count:" + all);
                            allHeight += measuredHeight;
                        }
                    }
                    int height = allHeight;
                    if (noticeView.getVisibility() == View.VISIBLE)
                        height += SizeUtil.dpToPx(44);
                    height += SizeUtil.dpToPx(150);
                    ViewGroup.LayoutParams layoutParams = dragBottomView.getLayoutParams();

                    int normalHeight = getHalfScreenHeight(); //半屏高度
                    Logger2.log("CONFIRMFRAGMENT", "height:" + height + "normalHeight:" + normalHeight);
                    //小于半屏
                    if (height < normalHeight) {
                        zoomMapToFit();
                        if (topAddressView2 != null) {
                            topAddressView2.setVisibility(View.GONE);
                        }

                        layoutParams.height = bottomLayout3.getHeight() + SizeUtil.dpToPx(10);
                        dragBottomView.setLayoutParams(layoutParams);
                        Logger2.log("CONFIRMFRAGMENT", "pa00:" + layoutParams.height);

                    } else if (height > normalHeight) {
                        int maxPanelHeight = getTopInsetHeight() - height;
                        if (maxPanelHeight > 0) {

                            if (SizeUtil.dpToPx(150) + maxPanelHeight > layoutParams.height) {
                                layoutParams.height = maxPanelHeight + SizeUtil.dpToPx(150);
                                dragBottomView.setLayoutParams(layoutParams);
                            }
                            Logger2.log("CONFIRMFRAGMENT", "pa" + layoutParams.height);
                        }
                    }

                    //内容改变后, 刷新布局状态
                    scheduleHeightUpdate();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTimeDialog() {
        //如果dialog 存在, 且在显示
        if(timeDialog != null && timeDialog.isShowing())
            return;
        HashMap<String, String> param2 = new HashMap<>();
        param2.put("param1", callParams.getOrderType() + "");
        TrackUtil2.click("F053802",null,param2);
        int delayMinute2, advanceDay2;
        Pair<Integer, Integer> pair;
        // The limao and barrierFree skins use their own picker range.
        if ("limao".equals(callParams.getSkinName()) || ("barrierFree".equals(callParams.getSkinName()))) {
            pair  = TravelSpCache.getLimaoPickerRange();
        } else {
            pair = TravelSpCache.getNewPickerRange();
        }
        delayMinute2 = pair.first;
        advanceDay2 = pair.second;

        TimeDialogBuilder builder = new TimeDialogBuilder()
                .title("请选择用车时间")
                .summary("为您展示的是起点当地时间")
                .delayTimeInMinute(delayMinute2)
                .daySize(advanceDay2);

        // Immediate and reservation orders may pick now; other types start from the earliest time.
        if (callParams.getOrderType() == 1 || callParams.getOrderType() == 2) {
            builder.hourNowType(1);
        } else {
            builder.hourNowType(0);
        }

        long diff = callParams.getUseCarTime() - System.currentTimeMillis();

        // A picker kept from before with a delay below 1 makes the check below use 30 minutes.
        if (timeDialog != null) {
            int delay = timeDialog.getCurrentDelayMinute();
            Logger3.i("cfTimeD", "delayMin in config:" + delayMinute2);
            if (delay < 1)
                delayMinute2 = 30;

            Logger3.i("cfTimeD", "real delayMin:" + delayMinute2);
        }

        //如果已经选择了时间, 并且还是有效时间,展示当前选择时间
        if (callParams.getUseCarTime() != 0L && diff >= delayMinute2 * 60000L) {
            builder.setSelectedTime(callParams.getUseCarTime());
        }

        timeDialog = new TimeDialog(getActivity(), builder);

        timeDialog.setListener(
                new TimeDialog.TimeListener() {
                    @Override
                    public void confirmTimeListener(Calendar calendar, int i) {
                        Logger2.log("confirmTimeListener", i + "");
                        long calTime = 0L;
                        // Now: order type 1, no use time, no thanks fee.
                        if (i == TimeDialog.CHOOSE_TYPE_NOW) {
                            callParams.setOrderType(1);
                            callParams.setUseCarTime(0L);
                            //预约数据置空
                            callParams.setThanksFee(0);
                        } else {
                            calTime = calendar != null ? calendar.getTimeInMillis() : 0L;

                            //重复校验,因为动态提前时间.
                            int delay = timeDialog.getCurrentDelayMinute();
                            // Checked again with the picker's current delay, below 1 meaning 30
                            // minutes; too soon shows a toast, refreshes the picker and keeps it
                            // open.
                            if (delay < 1)
                                delay = 30;
                            if (calTime - System.currentTimeMillis() < delay * 60000L) {
                                ToastUtil.showMessage("预约需要提前" + delay + "分钟");
                                timeDialog.refreshData();
                                return;
                            }

                            // Only an immediate order becomes a reservation; other types keep
                            // their type with the new time.
                            if (callParams.getOrderType() == 1) {
                                callParams.setOrderType(2);
                            }

                            callParams.setUseCarTime(calTime);
                        }

                        //时间改变后, 司机列表清空.
                        if (!CollectionUtils.isEmpty(collectDriverList)) {
                            collectDriverList.clear();
                            if (i != TimeDialog.CHOOSE_TYPE_NOW) {
                                ToastUtil.showMessage("用车时间变化，请重新指定司机");
                            }
                        }

                        HashMap<String, String> param1 = new HashMap<>();
                        param1.put("param1", callParams.getOrderType() + "");
                        TrackUtil2.click("F053803", null, param1);

                        startLoading();
                        resetEstimateViews();
                        //时间确定后不需要显示气泡.
                        bubbleParam.setDistanceInfo("");
                        hasEstimateResult = false;
                        estimateHelper.requestEstimate(callParams, false);
                        secondRouteInfoView.setVisibility(View.GONE);
                        timeDialog.dismiss();

                    }

                    @Override
                    public void cancel() {

                    }
                }
        );

        timeDialog.show();
    }
    private UpdateWhoTakeDialog phoneDialog;
    private int currentMapPadding;
    private UXImageView userActivityIcon;
    private String activityLink;

    private void handleEndSubPois() {
        // For a single-destination trip whose end is type 150104 with the airport description, or
        // type 150200, with a POI id and the config switch on, finds entrance sub-POIs and opens
        // the entrance picker.
        try {
            boolean isNewPoiValited = false;
            if (ConfigManager.getConfig("newEndSecondConfirmV2").getIntValue("switch") == 1) {
                isNewPoiValited = true;
            }
            if (!isNewPoiValited) {
                Logger2.info("CONFIRMFRAGMENT", "开关没有打开");
                return;
            }

            if (callParams.getLastAddress() != null) {
                Logger2.info("CONFIRMFRAGMENT", "多终点订单过滤");
                return;
            }

            final AddressInfo endAddress = callParams.getEndAddress();

            if (endAddress == null || TextUtils.isEmpty(endAddress.getPoiId())) {
                Logger2.info("CONFIRMFRAGMENT", "return--没有poi");
                return;
            }

            if (!("150104".equals(endAddress.getTypeCode()) && "交通设施服务;机场相关;飞机场".equals(endAddress.getTypeDes())
                    || "150200".equals(endAddress.getTypeCode()))) {
                Logger2.info("CONFIRMFRAGMENT",
                        "地址没有满足条件" + "typecode:" + endAddress.getTypeCode() + "desc:" + endAddress.getTypeDes());
                return;
            }

            // Sub-POIs already on the address are used after dropping parking lots; only without
            // them does the AMap search run.
            if (!CollectionUtils.isEmpty(endAddress.getSubPois())) {
                ArrayList<AddressInfo> filteredPois = new ArrayList<>();
                for (AddressInfo poi : endAddress.getSubPois()) {
                    if (!TextUtils.isEmpty(poi.getTypeDes()) &&
                            !poi.getTypeDes().contains("停车场")) {
                        filteredPois.add(poi);
                    }
                }

                if (!CollectionUtils.isEmpty(filteredPois)) {
                    Logger2.info("CONFIRMFRAGMENT", "使用地址自带的子poi");
                    resolveSubPois(endAddress, filteredPois);
                } else {
                    Logger2.info("CONFIRMFRAGMENT", "自带地址被过滤完了");
                }
            } else {
                // 查询子poi
                searchSubPois("150104".equals(endAddress.getTypeCode()), endAddress, new AddressListListener() {
                    @Override
                    public void onAddressListLoaded(List<AddressInfo> addressList) {
                        if (!CollectionUtils.isEmpty(addressList)) {
                            Logger2.info("CONFIRMFRAGMENT", "使用查询的子poi");
                            resolveSubPois(endAddress, addressList);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCallOptionsDialog() {
        // A/B group B opens CallForOtherFragment for a result (request 4, handled in
        // onFragmentResult) instead of the dialog.
        if (TextUtils.equals("B", AbManager.getParamValue("cccx_app_user_scene", "callForOtherTest", "switch"))) {
            // 实验 B 组：用 CallForOtherFragment 页面替代 UpdateWhoTakeDialog
            CallForOtherFragment cfoFragment = new CallForOtherFragment();
            Bundle bundleCfo = new Bundle();
            bundleCfo.putSerializable("callParams", callParams);
            cfoFragment.setArguments(bundleCfo);
            extraTransaction().setCustomAnimations(R.anim.customer_anim_bottom_to_top, 0, 0,
                    R.anim.customer_anim_top_to_bottom).startForResult(cfoFragment, 4);
            return;
        }
        // The dialog is built once and reused with the current passenger.
        if (phoneDialog != null && phoneDialog.isShowing()) {
            return;
        } else if (phoneDialog != null) {
            phoneDialog.setUser(historyUser);
            phoneDialog.show();
            return;
        }

        phoneDialog = new UpdateWhoTakeDialog(getActivity(), historyUser);
        phoneDialog.setOnResultListener(new UpdateWhoTakeDialog.OnResultListener() {
            @Override
            public void onSelect(int type, HistoryUser historyUser, int position) {
                // 1 picks from contacts, 2 opens the country list, 3 chooses a listed passenger.
                switch (type) {
                    case 1:
                        ConfirmUtil2.pickContact(ConfirmFragment.this);
                        break;
                    case 2:
                        ConfirmUtil2.openCountryList(ConfirmFragment.this);
                        break;

                    case 3:
                        if (UserPrefs.getUser() != null
                                && !TextUtils.isEmpty(UserPrefs.getUser().getPhone())) {
                            // 埋点
                            ConfirmUtil2.trackEntrance(callParams, position);

                            // Choosing the account phone means calling for oneself: historyUser
                            // becomes null and the name becomes the self string.
                            if (UserPrefs.getUser().getPhone().equals(historyUser.getCallPhone())) {
                                ConfirmFragment.this.historyUser = null;
                                callName = CommonUtil.getContext().getString(R.string.cutsomer_replace_user_your_self);
                            } else {
                                ConfirmFragment.this.historyUser = historyUser;
                                callName = TextUtils.isEmpty(ConfirmFragment.this.historyUser.getCallName())
                                        ? ConfirmFragment.this.historyUser.getCallPhone()
                                        : ConfirmFragment.this.historyUser.getCallName();
                            }

                            callParams.setWhoTel(ConfirmUtil2.getFullPhone(ConfirmFragment.this.historyUser));
                            if (buttonStatusCallback != null) {
                                buttonStatusCallback.setTakeUserText(callName);
                            }
                            requestEstimateDefault();
                        }
                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onHistoryRemoved(HistoryUser historyUser) {
                TrackUtil2.trackClick("F047955", null);
            }

            @Override
            public void onClosed(int result) {
                HashMap<String, String> params = new HashMap<>();
                if (callParams != null) {
                    params.put("order_type", callParams.getOrderType() + "");
                }
                params.put("Addressbook", (result == 1 ? "1" : "0"));
                params.put("History", (result == 2 ? "1" : "0"));
                params.put("result", ("0") + "");

                cn.belvivo.common.travel.util.TrackUtil2.trackEventWithParams("F050016", params);
            }
        });
        phoneDialog.show();
        cn.belvivo.common.travel.util.TrackUtil2.trackActionWithParams("F050015", getBaseTrackMap());
    }

    private void trackLocationPermission() {
        // Reports when fine location permission is missing at order time.
        try {
            if (!PermissionManager.hasPermission(_mActivity, "android.permission.ACCESS_FINE_LOCATION")) {
                TrackUtil2.trackShow("F5955515", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSafeCenterView(View view) {
        // Binds the safe center of the given container and remembers it in contentView, so dynamic
        // bottom views can be attached when they arrive later.
        contentView = view;

        safeView = (CommonSafeView) view.findViewById(R.id.safe_center_view);
        View safeContainer = view.findViewById(R.id.fl_safe_container);
        safeView.setSkinName(callParams.getSkinName());
        safeView.setTrackInfo(String.valueOf(1));
        safeView.setOnClickListener(new ClickProxy(this));
        safeContainer.setOnClickListener(new ClickProxy(this));

        safeView.setClickButtonListener(new SafeCenterViewV2.ButtonClickListener() {
            @Override
            public void onClick(int position) {
                if (position == 1) {
                    H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                }
            }
        });

        //只在孕妇、女性皮肤下显示露脸条,其他皮肤下不显示
        if (TextUtils.equals(callParams.getSkinName(), "pregnantWoman") || TextUtils.equals(callParams.getSkinName(), "woman")) {
            view.findViewById(R.id.iv_safe_icon_confirm).setVisibility(View.VISIBLE);
            view.findViewById(R.id.fl_safe_view).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.iv_safe_icon_confirm).setVisibility(View.GONE);
            view.findViewById(R.id.fl_safe_view).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.location_view).setOnClickListener(new ClickProxy(this));
        ImageView faceImg = (ImageView) view.findViewById(R.id.iv_safe_icon_confirm);
        //设置孕妇模式露脸条
        if ("pregnantWoman".equals(callParams.getSkinName())) {
            faceImg.setImageResource(R.drawable.customer_safe_icon_pink);
        }

        FrameLayout dynamicLayoutCenter = (FrameLayout) view.findViewById(R.id.confirm_center_bottom_container);
        FrameLayout dynamicLayoutLeft = (FrameLayout) view.findViewById(R.id.confirm_left_bottom_container);
        FrameLayout dynamicLayoutRight = (FrameLayout) view.findViewById(R.id.confirm_right_bottom_container);
        //挂载底部动态视图
        if (!CollectionUtils.isMapEmpty(dynamicViewMap)) {
            DynamicView dynamicViewCenter = dynamicViewMap.get("confirm_bottom_center_container");
            DynamicView dynamicViewLeft = dynamicViewMap.get("confirm_left_bottom_container");
            DynamicView dynamicViewRight = dynamicViewMap.get("confirm_right_bottom_container");
            attachDynamicView(dynamicLayoutCenter, dynamicViewCenter);
            attachDynamicView(dynamicLayoutLeft, dynamicViewLeft);
            attachDynamicView(dynamicLayoutRight, dynamicViewRight);
        }
        userActivityIcon = (UXImageView) view.findViewById(R.id.user_activity_icon);
        // Replays the banner saved by showBannerImage in case it came before this view was bound.
        showBannerImage(bannerImageUrl, activityLink);
        userActivityIcon.setOnClickListener(this);

        safeCenterView = (SafeCenterViewV2) view.findViewById(R.id.fl_safe_view);
        try {
            safeCenterView.setSkinName(callParams.getSkinName());
            safeCenterView.getClickRootView().setOnClickListener(new ClickProxy(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSecurityDialog();
                        }
                    }
            ));

            //安全中心处理数据
            AddressInfo startInfo = callParams.getStartAddress();
            if (startInfo != null) {
                safeCenterView.setStartAddressInfo(startInfo.getTypeCode(), startInfo.getTypeDes(), startInfo.getTitle(), "1");
            }

            safeCenterView.updateSafeCenterData(SecurityBizType.DA_CHE, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackMissingAddressInfo() {
        // Reports a start or end missing title, city or positive coordinates; rental types 5 and 6
        // are skipped.
        if (callParams == null || callParams.getOrderType() == 5 || callParams.getOrderType() == 6) {
            return;
        }

        AddressInfo startAddress = callParams.getStartAddress();
        AddressInfo endAddress = callParams.getEndAddress();

        boolean startInfoComplete = true;
        if (startAddress == null
                || TextUtils.isEmpty(startAddress.getTitle())
                || TextUtils.isEmpty(startAddress.getCityCode())
                || !(startAddress.getLat() > 0)
                || !(startAddress.getLng() > 0)) {
            startInfoComplete = false;
        }

        boolean endInfoComplete = true;
        if (endAddress == null
                || TextUtils.isEmpty(endAddress.getTitle())
                || TextUtils.isEmpty(endAddress.getCityCode())
                || !(endAddress.getLat() > 0)
                || !(endAddress.getLng() > 0)) {
            endInfoComplete = false;
        }

        if (!startInfoComplete || !endInfoComplete) {
            UXDetector.event("F5752789");

            Map<String, String> params = new HashMap<>();
            if (startAddress != null) {
                params.put("startName", startAddress.getTitle());
                params.put("startCityCode", startAddress.getCityCode());
                params.put("startLat", String.valueOf(startAddress.getLat()));
                params.put("startLng", String.valueOf(startAddress.getLng()));
            }
            if (endAddress != null) {
                params.put("endName", endAddress.getTitle());
                params.put("endCityCode", endAddress.getCityCode());
                params.put("endLat", String.valueOf(endAddress.getLat()));
                params.put("endLng", String.valueOf(endAddress.getLng()));
            }

            TrackUtil2.trackCustom("F5752794", null, params);
        }
    }

    private void refreshAddressViews() {
        // Address list in the order start, end, last, sent to both top address views.
        ArrayList<AddressInfo> addressList = new ArrayList<>();
        if (callParams.getStartAddress() != null) {
            addressList.add(callParams.getStartAddress());
        }
        if (callParams.getEndAddress() != null) {
            addressList.add(callParams.getEndAddress());
        }
        if (callParams.getLastAddress() != null) {
            addressList.add(callParams.getLastAddress());
        }
        if (topAddressView2 != null) {
            topAddressView2.setAddressList(addressList);
        }
        if (topAddressView != null) {
            topAddressView.setAddressList(addressList);
        }
        updateMapIcon();
    }

    private void showDynamicConfirmList(CommonEstimatePriceInfo info) {
        // Feeds the list style's dynamic view, then finishes the estimate 1.5 s after it loads.
        String interiorKey = DynamicInterfaceUtil.getConditionKey(info.getDynamicProtocol(), "confirm_internal_carcard");
        String exteriorKey = DynamicInterfaceUtil.getConditionKey(info.getDynamicProtocol(), "confirm_external_carcard");

        boolean hasPrivilege = noticeView2 != null && noticeView2.isLevelVipUserPowerShowing();
        ConfirmDynamicModel model = new ConfirmDynamicModel(info.getOriginData(),
                interiorKey, exteriorKey,
                info.getDynamicShowCountDTO().getShowCount(),
                info.getDynamicShowCountDTO().getExternalCollectionIndex(),
                estimatePriceList, true, null, callbackUrl, hasPrivilege,
                callParams.getSkinName());
        // Lead guide status is read once and kept in bizType.
        if (bizType == null) {
            bizType = updateLeadGuideStatus();
        }
        model.setSelect(bizType);
        dynamicListView.setModel(model, new ConfirmNewListDynamicView.LoadListener() {
            @Override
            public void onFinished(boolean isSuccess) {
                // A failed load falls back to style 2 and hides the list's top address.
                if (!isSuccess) {
                    sg(topAddressView);
                    mergeData.getCommonEstimatePriceInfo().setDisplayStyle(2);

                    UXDetector.event("F5843892");
                    belvivo.sdk.track.TrackManager.trackEvent("F5843906");
                }

                // Only the newest load finishes the estimate.
                delayHandler2.removeCallbacksAndMessages(null);
                delayHandler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onEstimateSuccess(mergeData);
                    }
                },1500);
            }
        });
    }

    private void adjustScrollByOffset() {
        // Asks for the hidden-selection tip when the list panel is at or below the middle snap.
        // Example with a 2000 px view, 1632 px middle and 681 px collapsed: top 1400 is past 1319,
        // giving -1; top 500 gives -2; top 300 nothing.
        try {
            if (currentMapPadding >= dragScrollView.getHeight() - getMidShowHeight()) {
                if (currentMapPadding >= dragScrollView.getHeight() - collapsedHeight) {
                    showSelectedCountTip(-1);
                } else {
                    showSelectedCountTip(-2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isBottomViewVisible() {
        // Same as ensureLoggedIn(0): true, with a login request posted, when nobody is logged in.
        return ensureLoggedIn(0);
    }

    private void trackPoiAdsorb() {
        if (callParams.getPoiCode() != null) {
            HashMap<String, String> params = cn.belvivo.common.travel.util.TrackUtil2.newParams();
            params.put("param1", callParams.getPoiCode());
            params.put("param2", String.valueOf(callParams.getAdsorbLevel()));
            // adsorbType 1 is reported as 0, anything else as 1.
            params.put("param3", callParams.getAdsorbType() == 1 ? "0" : "1");
            cn.belvivo.common.travel.util.TrackUtil2.trackActionWithParams("F054111", params);
        }
    }

    private void resolveSubPois(final AddressInfo addressInfo, List<AddressInfo> subPois) {
        // Needs at least two sub-POIs. Airports go one level deeper: each sub-POI typed as a
        // terminal is searched, and only terminals with results are offered. Other types are
        // offered as they are.
        if (CollectionUtils.isEmpty(subPois) || subPois.size() < 2) {
            Logger2.info("CONFIRMFRAGMENT", "数据太少过滤");
            return;
        }

        if ("150104".equals(addressInfo.getTypeCode())) {
            Logger2.info("CONFIRMFRAGMENT", "机场类型需要再查一遍子poi");
            ArrayList<AddressInfo> filteredPois = new ArrayList<>();
            for (AddressInfo poi : subPois) {
                if (!TextUtils.isEmpty(poi.getTypeDes()) &&
                        poi.getTypeDes().contains("航站楼")) {
                    filteredPois.add(poi);
                }
            }
            if (CollectionUtils.isEmpty(filteredPois) || filteredPois.size() < 2) {
                Logger2.info("CONFIRMFRAGMENT", "机场数据太少过滤");
                return;
            }

            // 逐个航站楼查询子poi，全部完成后再跳转
            Observable.from(filteredPois)
                    .flatMap(new Func1<AddressInfo, Observable<List<AddressInfo>>>() {
                        @Override
                        public Observable<List<AddressInfo>> call(final AddressInfo info) {
                            return Observable.create(new Observable.OnSubscribe<List<AddressInfo>>() {
                                @Override
                                public void call(final Subscriber<? super List<AddressInfo>> subscriber) {
                                    try {
                                        searchSubPois(true, info, new AddressListListener() {
                                            @Override
                                            public void onAddressListLoaded(List<AddressInfo> addressList) {
                                                if (!CollectionUtils.isEmpty(addressList)) {
                                                    info.setSubPois(addressList);
                                                    subscriber.onNext(addressList);
                                                }
                                                subscriber.onCompleted();
                                            }
                                        });
                                    } catch (Exception e) {
                                        subscriber.onError(e);
                                    }
                                }
                            });
                        }
                    })
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<List<AddressInfo>>>() {
                        @Override
                        public void onNext(List<List<AddressInfo>> result) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.error("CONFIRMFRAGMENT", "搜索子POI失败: " + e.getMessage());
                        }

                        @Override
                        public void onCompleted() {
                            Logger2.info("CONFIRMFRAGMENT", "所有子POI查询完成");
                            ArrayList<AddressInfo> validPois = new ArrayList<>();
                            for (AddressInfo poi : filteredPois) {
                                if (!CollectionUtils.isEmpty(poi.getSubPois())) {
                                    validPois.add(poi);
                                }
                            }
                            jumpToPoiConfirm(validPois);
                        }
                    });
        } else {
            addressInfo.setSubPois(subPois);
            ArrayList<AddressInfo> validPois = new ArrayList<>();
            validPois.add(addressInfo);
            Logger2.info("CONFIRMFRAGMENT", "火车站类型，直接跳转");
            jumpToPoiConfirm(validPois);
        }
    }


    /**
     * Two minutes; onEstimateSuccess schedules an automatic new estimate after this delay.
     */
    private static final int MSG_XINGE_DELAY = 120000;
    /**
     * Request code of the entrance picker; onActivityResult reads its end_address_confirm result
     * under case 5.
     */
    private static final int REQUEST_CODE_END_ADDRESS = 5;
    private boolean flowerShown;
    /**
     * Taken from callParams; the first successful estimate clicks the call button once and clears
     * it.
     */
    private boolean autoCallCar;
    private RoutePathOverlay countDownTimer2;
    /**
     * Only the first startLoading sizes the loading card to half screen plus 20 dp.
     */
    private boolean autoRetry = true;

    /**
     * 未登录时发送登录事件
     * @return true 未登录
     */
    private boolean ensureLoggedIn(int code) {
        if (UserPrefs.getUser() == null) {
            // Code 0 posts the request without a code.
            if (code != 0) {
                EventBus.getDefault().post(new RetryConfig(1, code));
            } else {
                EventBus.getDefault().post(new RetryConfig(1));
            }
            return true;
        }
        return false;
    }

    private void zoomMapToFit() {
        // Gives the map bubble presenter the bottom space the panel covers.
        if (bubbleController != null) {
            if(!isSupportVisible()){
                Logger2.debug("zoomMap", "return");
                return;
            }
            int height;
            if(autoScrollEnabled){
                // Drawer style: 330 dp at the bottom snap; otherwise 372 dp for several cars or
                // header plus 80 dp for one, plus 24 dp for the fee strip, 44 dp for the message
                // bar and 90 dp. Two cars with fee strip and no bar give 486 dp.
                if(adsorbStatus == - 1){
                    height = SizeUtil.dpToPx(330.0F);
                }
                else{
                    int siftHeight;

                    if (estimatePriceList.size() > 1) {
                        siftHeight = SizeUtil.dpToPx(372.0F);

                    }else{
                        siftHeight = headerView.getHeight() + SizeUtil.dpToPx(80.0F);
                    }

                    if(dragHandleView.getVisibility() == View.VISIBLE){
                        siftHeight += SizeUtil.dpToPx(24.0F);
                    }

                    if(msgBarView.getVisibility() == View.VISIBLE){
                        siftHeight += SizeUtil.dpToPx(44.0F);
                    }
                    height = siftHeight + SizeUtil.dpToPx(90.0F);
                }
                Logger2.debug("ConfirmFragment-----------------------", "height:" + height);

            }

            else if(displayStyle == 3){
                // List style: collapsed uses the minimum height plus 200 dp; otherwise current
                // height plus 60 dp, at most half screen plus 85 dp.
                if (dragScrollView.getCurrentHeight() <= dragScrollView.getMinExtraShowHeight()) {

                    height = dragScrollView.getMinExtraShowHeight() + SizeUtil.dpToPx(200.0F);

                } else {

                    int distance = dragScrollView.getCurrentHeight() + SizeUtil.dpToPx(60.0F);

                    height = Math.min(getHalfScreenHeight() + SizeUtil.dpToPx(85.0F), distance);
                }
            }else{

                // Old style: current height of dragScrollView2 with the same cap.
                int distance = dragScrollView2.getCurrentHeight();

                height = Math.min(getHalfScreenHeight() + SizeUtil.dpToPx(85.0F), distance);
            }

            bubbleController.setState(true, height);
        }
    }

    private void resetEstimateViews() {
        // Clears route drawing, bubble texts and route controls before a new estimate.
        // countDownTimer2 is the route line overlay.
        if (countDownTimer2 != null) {
            countDownTimer2.clear();
        }
        if (bubbleController != null) {
            bubbleController.pause();
        }
        if (bubbleParam != null) {
            bubbleParam.setEstimateMin(0);
            bubbleParam.setDistanceInfo("");
            bubbleParam.setLabel("");
        }
        if (mapMarkerHelper != null) {
            mapMarkerHelper.disable();
        }
        if (couponLayout != null) {
            couponLayout.setVisibility(View.GONE);
        }

        if(routeMenuView != null){
            routeMenuView.setVisibility(View.GONE);
        }
        setRouteVisible(false);

        if (secondRouteInfoView != null) {
            secondRouteInfoView.setVisibility(View.GONE);
        }
    }

    private boolean isConfirmTemplate(String templateId) {
        // True when the message is JSON whose templateId starts with internalConfirm or
        // externalConfirm; anything else, parse errors included, is false.
        boolean isConfirmTemplate;

        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(templateId);
            String templateId1 = jsonObject.getString("templateId");
            if (!TextUtils.isEmpty(templateId1)) {
                isConfirmTemplate = templateId1.startsWith("internalConfirm") || templateId1.startsWith("externalConfirm");
            } else {
                isConfirmTemplate = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isConfirmTemplate = false;
        }
        return isConfirmTemplate;
    }

    private void closeActivity() {
        _mActivity.finish();
    }

    private boolean hasNoInternalChannel() {
        // True when no shown entry is internal, and also for an empty list.
        boolean hasNoInternalChannel = true;
        if (!CollectionUtils.isEmpty(selectedPriceList)) {
            for (EstimatePriceInfo estimatePriceInfo : selectedPriceList) {
                if (TextUtils.equals("internal", estimatePriceInfo.getOrderChannelType())) {
                    hasNoInternalChannel = false;
                    break;
                }
            }
        }
        return hasNoInternalChannel;
    }

    private void jumpToPoiConfirm(ArrayList<AddressInfo> addressInfoArrayList){
        // Opens the entrance picker; REQUEST_CODE_END_ADDRESS brings the choice back to
        // onActivityResult.
        Logger2.info("CONFIRMFRAGMENT", "jumpConfirmPage");
        Router.buildPostcard("/common/poiConfirmEnd")
                .withSerializable("end_address_list_info", addressInfoArrayList)
                .withSerializable("end_order_type", callParams.getOrderType())
                .navigation(getActivity(), this, REQUEST_CODE_END_ADDRESS);
    }

    private void reTry() {
        startEstimate();
    }

    private UserPower buildUserPower(){
        // Special and economy car names and prices for the user-power views.
        UserPower userPower = new UserPower();
        // 特价车，经济车显示信息
        EstimatePriceInfo specialCar = ConfirmUtil2.findSpecialCarInfo(selectedPriceList);
        EstimatePriceInfo economicalCar = ConfirmUtil2.findEconomicalCar(selectedPriceList);
        if (specialCar != null) {
            userPower.setSpecialCarName(specialCar.getServiceTypeName());
            userPower.setSpecialTotalPrice(specialCar.getEstimatePrice());
            UserPowerInfo userPowerInfo = specialCar.getUserPowerInfo();
            if (userPowerInfo != null) {
                userPower.setSpecialCarShowPrice(userPowerInfo.getAfterActivityCashbackAmount());
                userPower.setMaxDeductAmount(userPowerInfo.getMaxDeductAmount());
            }
        }
        if (economicalCar != null) {
            userPower.setNormalCarName(economicalCar.getServiceTypeName());
            userPower.setNormalCarShowPrice(economicalCar.getDiscountEstimatePrice());
        }
        return userPower;
    }


    private void showCancelCollectDialog(final ArrayList<EstimatePriceInfo> selected) {
        // Asks before unticking cars that have designated drivers.
        if (priceTextProvider == null || CollectionUtils.isEmpty(selected)) {
            return;
        }
        String cancelInfo = priceTextProvider.format(selected);
        if (TextUtils.isEmpty(cancelInfo)) {
            return;
        }
        DialogUtil.show(getActivity(), cancelInfo, "确认取消", "我再想想", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                // Confirm: drop drivers whose service type and channel match an unticked car, then
                // rebuild the buttons.
                super.onLeftClicked();
                if (!CollectionUtils.isEmpty(collectDriverList)) {
                    for (EstimatePriceInfo selectedInfo : selected) {
                        Iterator<CollectDriverInfo> iterator = collectDriverList.iterator();
                        while (iterator.hasNext()) {
                            CollectDriverInfo info = iterator.next();
                            if (info.getServiceTypeCode() == selectedInfo.getServiceType() && TextUtils.equals(info.getOrderChannelCode(), selectedInfo.getOrderChannel())) {
                                iterator.remove();
                            }
                        }
                    }
                }
                refreshEstimateViews();
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", "1");
                TrackUtil2.click("F5965444", null, map);
            }

            @Override
            public void onRightClicked() {
                // Keep: tick those cars again and price again; with no drivers nothing is
                // reverted.
                if (!CollectionUtils.isEmpty(collectDriverList)) {
                    for (EstimatePriceInfo selectedInfo : selected) {
                        for (CollectDriverInfo info : collectDriverList) {
                            if (info.getServiceTypeCode() == selectedInfo.getServiceType() && TextUtils.equals(info.getOrderChannelCode(), selectedInfo.getOrderChannel())) {
                                selectedInfo.setSelected(1);
                            }
                        }
                    }
                    startEstimate();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", "0");
                TrackUtil2.click("F5965444", null, map);
            }
        });
        TrackUtil2.show("F5965443", null);
    }


    private void refreshEstimateResult(boolean isChange) {
        // Refresh after a selection change; isChange is passed on as hasDock, so true skips the
        // message bar.
        if (ConfirmUtil2.hasCarpoolOnly(estimatePriceList)) {
            bubbleParam.setEstimateMin(0);
        } else {
            PathResult selectedPath = ConfirmUtil2.getSelectedPath(pathResults);
            long minutes = selectedPath != null ? selectedPath.getEstimateTime() : 0;
            bubbleParam.setEstimateMin((int) minutes);
        }
        adapter.notifyDataSetChanged();
        refreshEstimateViews();
        refreshPriceInfo();
        adjustListHeight();
        showSelectedWarn();
        refreshNoticeAndBar(isChange);
    }

    private void onEstimateSuccess() {
        // Second stage of a successful estimate, after onEstimateSuccess(MergeInterfaceData) has
        // stored the response.
        updateRouteEstimate(callParams, true);
        refreshNoticeAndBar(false);
        refreshEstimateViews();
        flushPendingTrackOnStop();
        ConfirmUtil2.trackConfirmError("onSuccess third");
        // Any earlier pending new estimate is dropped so only one waits.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(dataManager != null){
                    throw null;
                }

                // After two minutes, prices again only when no thanks-fee, passenger or distance
                // warn dialog is showing and the page is visible.
                if ((dialogManager == null || !dialogManager.isShowing()) && (phoneDialog == null || !phoneDialog.isShowing()) && (buttonStatusCallback == null || !buttonStatusCallback.isShowing())) {
                    if (isSupportVisible()) {
                        reTry();
                    }
                }

            }
        }, MSG_XINGE_DELAY);

        // Posted so heights used for the map and hints are laid out.
        handler.post(new Runnable() {
            @Override
            public void run() {
                zoomMapToFit();
                adjustListHeight();
                showSelectedWarn();
                fitItemsToHeight();
                if (ConfirmUtil2.parseLimitActivity(departureCityCode) != null) {
                    adapter.startPendingAnimations();
                } else {
                    adapter.clear();
                }
            }
        });
        // The auto call happens once.
        if (autoCallCar) {
            confirmButton.performClick();
            autoCallCar = false;
        }
        postTopicEvent();
        trackGuideTips();
    }

    private void requestEstimateDefault() {
        requestEstimate(false);
    }

    private String buildCancelMessage(List<EstimatePriceInfo> estimatePriceInfoList) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("取消勾选");
        String multipleName = "";
        Map<String, Integer> countMap = new HashMap<>();
        // Counts designated drivers per service description for the cancelled cars.
        boolean isUsualDriver = !CollectionUtils.isEmpty(estimatePriceInfoList) && !CollectionUtils.isEmpty(collectDriverList);
        if (isUsualDriver) {
            for (EstimatePriceInfo priceInfo : estimatePriceInfoList) {
                String name = "";
                int count = 0;
                for (CollectDriverInfo cdInfo : collectDriverList) {
                    if (cdInfo.getServiceTypeCode() == priceInfo.getServiceType() && TextUtils.equals(cdInfo.getOrderChannelCode(), priceInfo.getOrderChannel())) {
                        count++;
                        name = cdInfo.getServiceTypeDesc();
                    }
                }
                if (!TextUtils.isEmpty(name) && count > 0) {
                    countMap.put(name, count);
                }
            }
        }

        // Returns null when no saved driver matches, and the caller shows no dialog then.
        // multiSize adds up the matching drivers of every service name.
        if (!CollectionUtils.isMapEmpty(countMap)) {
            // Example: two drivers for A and one for B give 「A」「B」 and 3.
            int multiSize = 0;
            for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
                multipleName = multipleName + "「" + entry.getKey() + "」";
                multiSize += entry.getValue();
            }
            StringBuilder append = stringBuilder.append(multipleName);
            append.append("将同时取消您指定的 " + multiSize + " 名" + multipleName + "司机，确定取消吗？");

            return stringBuilder.toString();
        } else {
            return null;
        }
    }

    private void requestEstimate(boolean isChange) {
        // Without a selected route with distance and time, a full request for routes and prices
        // runs; otherwise only prices for the selected route.
        startLoading();
        PathResult selectedPath = ConfirmUtil2.getSelectedPath(pathResults);
        boolean reQuestPathRoute = selectedPath == null || selectedPath.getEstimateKm() == 0 || selectedPath.getEstimateTime() == 0;
        if (reQuestPathRoute) {
            resetEstimateViews();
            hasEstimateResult = false;
            estimateHelper.requestEstimate(callParams, isChange);
            secondRouteInfoView.setVisibility(View.GONE);
        } else {
            CommonEstimateParams params = estimateHelper.buildEstimateParams(callParams, selectedPath);
            estimateHelper.estimatePriceForCall(params, callParams, isChange);
        }
    }

    private void refreshConfirmViews() {
        // Both notice views take the latest message.
        sv(noticeView, noticeView2);

        noticeView.setData(messageInfo);

        // The coupon order number is kept only while a package is recommended.
        if(! noticeView2.isRecommendCouponPackage()) {
            callParams.setCmallOrderNo("");
        }

        noticeView2.setData(messageInfo, selectedPriceList, callParams.getStartAddress() != null ? callParams.getStartAddress().getCityCode() : "", TextUtils.isEmpty(callParams.getCmallOrderNo()) ? false : true);

        // The flower plays once per page when a limited discount shows and is hidden 2 s later.
        if (!flowerShown && noticeView.isLimitedDiscount()){
            flowerShown = true;
            flowerContainer.setVisibility(View.VISIBLE);
            flowerContainer.postDelayed(hideCoverRunnable, 2000L);
            ImageLoader.from(flowerContainer).loopCount(1,true).autoPlay(true).localResource(R.drawable.customer_confirm_flower_img).show();
        }

        // Priority dispatch shows the tag image.
        if(noticeView.isPriorityDispatch()){

            sv(bannerImage);

            ImageLoader.from(bannerImage).autoPlay(true).keepRatio(true).localResource(R.drawable.customer_img_tag_fast_top_on_btn).show();
            TrackUtil2.show("F055408",null);
        }else{
            sg(bannerImage);
        }
    }
    private View carTypeBarView;
    private View drawerView;
    private View bottomCarView;
    private TextView distanceText;
    private boolean firstRouteShown = true;

    private ImageView backIconView;
    private View couponView;

    private void updateRouteEstimate(CallParams params, boolean shouldUpdatePathMarker) {
        // Redraws routes and bubble texts from pathResults; shouldUpdatePathMarker also redraws
        // route labels.
        AddressInfo lastAddress = params.getLastAddress();
        // Same start and end without a last address: no route to show.
        if (lastAddress == null && MapDistanceUtil.isSameAddress(params.getStartAddress(), params.getEndAddress())) {
            bubbleParam.setDistanceInfo("");
            resetEstimateViews();
            return;
        }

        // Only immediate orders show routes on the map.
        if (callParams != null && callParams.getOrderType() != 1) {
            resetEstimateViews();
            knowTipView.setVisibility(View.GONE);
            return;
        }
        // 距离和时长
        PathResult pathResult = ConfirmUtil2.getSelectedPath(pathResults);
        double distanceKm = (pathResult != null) ? pathResult.getEstimateKm() : 0;
        long timeMin = (pathResult != null) ? pathResult.getEstimateTime() : 0;
        // The route comment shows once, with a 6 s timer.
        if (pathResult != null && !TextUtils.isEmpty(pathResult.getComment()) && firstLoad) {
            distanceText.setText(pathResult.getComment());
            knowTipView.setVisibility(View.VISIBLE);
            startCountDown();
            firstLoad = false;
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            knowTipView.setVisibility(View.GONE);
        }

        // 绘制路线
        if (!CollectionUtils.isEmpty(pathResults)) {
            if (countDownTimer2 == null) {
                countDownTimer2 = new RoutePathOverlay(mapFragment.getMap());
            }
            // New lines are drawn before the old ones are removed.
            ArrayList<CaocaoPolyline> caocaoPolylines = countDownTimer2.draw(pathResults);
            if (!CollectionUtils.isEmpty(routePolylines)) {
                for (CaocaoPolyline routePolyline : routePolylines) {
                    routePolyline.remove();
                }
            }
            routePolylines = caocaoPolylines;

            // 地图上路线标签
            if (shouldUpdatePathMarker) {
                if (mapMarkerHelper == null) {
                    mapMarkerHelper = new PathTipOverlay(mapFragment.getMap(), _mActivity);
                    mapMarkerHelper.setCallback(new PathTipOverlay.PathSelectListener() {
                        @Override
                        public void onPathSelected(PathResult pathResult) {
                           selectRoute(pathResult.getPath());
                        }
                    });

                }
                mapMarkerHelper.updatePaths(pathResults);
            }
            List<String> routeIds = new ArrayList<>();
            String selectId = "";
            for (PathResult pathResult1 : pathResults) {
                routeIds.add(pathResult1.getRouteID());
                if (pathResult1.isSelected()) {
                    selectId = pathResult1.getRouteID();
                }
            }
            boolean display = (displayStyle == 3);
            // Several routes: the list style shows the route menu, others the coupon row; the
            // first time the switch animates in.
            if (pathResults.size() > 1) {
                if(display&&routeMenuView!=null){
                    routeMenuView.setVisibility(View.VISIBLE);
                    routeMenuView.setRoutes(pathResults);
                    couponLayout.setVisibility(View.GONE);
                }else {
                    if(routeMenuView!=null){
                        routeMenuView.setVisibility(View.GONE);
                    }
                    couponLayout.setVisibility(View.VISIBLE);
                }
                TrackUtil2.trackShow("F055301", null);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                routeSwitch.setLayoutParams(params1);
                routeSwitch.setRoutes(pathResults);
                if (firstRouteShown) {
                    if(routeMenuView!=null){
                        routeMenuView.post(new Runnable() {
                            @Override
                            public void run() {
                                routeMenuView.expand();
                            }
                        });
                    }
                    animateRouteSwitchIn();
                    firstRouteShown = false;
                    HashMap<String, String> stringStringMap = new HashMap<>();
                    stringStringMap.put("param1", "" + pathResults.size());
                    TrackUtil2.trackShowWithParams("F5975419", null, stringStringMap);
                } else {
                    // Later times: the safe message shows only outside the drawer style and while
                    // the switch is hidden.
                    safeView.setMessageUIVisibility(!autoScrollEnabled&&(routeSwitch.getVisibility()!=View.VISIBLE));
                }
                if (display) {
                    routeInfoView.setSelectRouteListener(new RouteInfoView.RouteSelectListener() {

                        @Override
                        public void onRouteClick(PathResult route, int position) {
                            selectRoute(route.getPath());
                        }

                        @Override
                        public void onServiceClick() {
                            String url = "smart-cabin-h5/cabin-preference?pageStyle=3&sourcePrivate=4";
                            if(callParams.getStartAddress()!=null){
                                url+="&startLg="+callParams.getStartAddress().getLng()+"&startLt="+callParams.getStartAddress().getLat();
                            }
                            H5UrlBuilder.openWebView(
                                    url,
                                    true);
                        }

                        @Override
                        public void onCollectClick(PathResult route) {
                            if (callParams.getLastAddress() != null) {
                                UXToast.show("多途径点订单暂不支持收藏");
                                return;
                            }
                            HashMap<String, String> param = new HashMap<>();
                            if (route.getRecommendType() == 1) {
                                mPresenter.cancelRouteCollect(route);
                                param.put("param1", "0");
                            } else {
                                mPresenter.collectRoute(callParams.getStartAddress(), callParams.getEndAddress(), route);
                                param.put("param1", "1");
                            }
                            TrackUtil2.trackEvent("F5975418", null, param);
                        }
                    });
                    boolean isLevelVip = noticeView2 != null && noticeView2.isLevelVipUserPowerShowing();
                    routeInfoView.populateRoutes(pathResults, estimatePriceList, isLevelVip);
                    if (displayStyle == 3) {
                        // The route list shows only while the panel is below its default height.
                        if (dragScrollView.getCurrentHeight() < dragScrollView.getDefShowHeight()) {
                            routeInfoView.setVisibility(View.VISIBLE);
                            if(routeMenuView!=null){
                                routeMenuView.setRouteIcon(true);
                            }
                            HashMap<String, String> param = new HashMap<>();
                            param.put("param1", pathResults.size() + "");
                            TrackUtil2.trackShowWithParams("F5975416", null, param);
                        } else {
                            routeInfoView.setVisibility(View.GONE);
                            if(routeMenuView!=null){
                                routeMenuView.setRouteIcon(false);
                            }
                        }
                        Logger2.info("mRouteView", "VISIBLE");
                    }
                    secondRouteInfoView.populateRoutes(pathResults, estimatePriceList, isLevelVip);
                }
            } else {
                couponLayout.setVisibility(View.GONE);
                if(routeMenuView!=null){
                    routeMenuView.setVisibility(View.GONE);
                }
                safeView.setMessageUIVisibility(!autoScrollEnabled);
                setRouteVisible(false);
            }

            HashMap<String, String> params2 = new HashMap<>();
            params2.put("param1", JSON.toJSONString(routeIds));
            params2.put("param2", selectId);
            TrackUtil2.trackShowWithParams("F054201", null, params2);
            if (!TextUtils.isEmpty(selectId)) {
                TrackUtil2.trackShow("F548288", null);
            } else {
                TrackUtil2.trackShow("F548287", null);
            }
        } else {
            resetEstimateViews();
        }


        boolean hasCarpoolOnly = ConfirmUtil2.hasCarpoolOnly(estimatePriceList);
        String disTance = ConfirmUtil2.formatDistance(distanceKm);
        // Bubble text is distance and minutes, with 0 minutes shown as 1.
        bubbleParam.setDistanceInfo(disTance + " " + (timeMin == 0 ? 1 : timeMin) + "分钟");
        bubbleParam.setLabel(pathResult != null ? pathResult.getLabel() : "");
        if (hasCarpoolOnly) {
            // 只有拼车预估，不显示时长
            bubbleParam.setEstimateMin(0);
        } else {
            // A zero distance leaves estimateMin as it was.
            if (distanceKm != 0) {
                // 小于1分钟按1分钟展示
                bubbleParam.setEstimateMin(timeMin == 0 ? 1 : (int) timeMin);
            }
        }
    }

    /**
     * 根据显示风格，初始化信息
     * @param data  内容数据
     */
    private void applyDisplayStyle(MergeInterfaceData data) {
        // Rebinds route and add-destination fields only when the style changes, then shows that
        // style's container.
        if (data != null&&data.getCommonEstimatePriceInfo()!=null) {
            //重置路线自动滚动
            autoScrollEnabled = false;
            if (data.getCommonEstimatePriceInfo().getDisplayStyle() == 1) { // 抽屉样式
                if (displayStyle != 1) {
                    couponLayout = drawerView.findViewById(R.id.ll_select_route);
                    couponView = drawerView.findViewById(R.id.fl_select_route);
                    backIconView = drawerView.findViewById(R.id.iv_select_route);
                    routeSwitch = drawerView.findViewById(R.id.route_switch);
                    addAddressButton = drawerView.findViewById(R.id.iv_add_address);
                    initSafeCenterView(drawerView);
                    initViews(drawerView);
                }
                drawerView.setVisibility(View.VISIBLE);
                bottomCarView.setVisibility(View.GONE);
                carTypeBarView.setVisibility(View.GONE);
                autoScrollEnabled = true;
            } else if (data.getCommonEstimatePriceInfo().getDisplayStyle() == 2) {
                // Style 2 keeps the initViews bindings from earlier.
                if (displayStyle != 2) {
                    couponLayout = bottomCarView.findViewById(R.id.ll_select_route);
                    couponView = bottomCarView.findViewById(R.id.fl_select_route);
                    backIconView = bottomCarView.findViewById(R.id.iv_select_route);
                    routeSwitch = bottomCarView.findViewById(R.id.route_switch);
                    addAddressButton = bottomCarView.findViewById(R.id.iv_add_address);
                    initSafeCenterView(bottomCarView);
                }
                drawerView.setVisibility(View.GONE);
                bottomCarView.setVisibility(View.VISIBLE);
                carTypeBarView.setVisibility(View.GONE);
            } else if (data.getCommonEstimatePriceInfo().getDisplayStyle() == 3) {
                if (displayStyle != 3) {
                    couponLayout = carTypeBarView.findViewById(R.id.ll_select_route);
                    couponView = carTypeBarView.findViewById(R.id.fl_select_route);
                    backIconView = carTypeBarView.findViewById(R.id.iv_select_route);
                    routeSwitch = carTypeBarView.findViewById(R.id.route_switch);
                    addAddressButton = carTypeBarView.findViewById(R.id.iv_add_address);
                    routeMenuView=carTypeBarView.findViewById(R.id.selected_route_menu_view);
                    initSafeCenterView(carTypeBarView);
                    initViews(carTypeBarView);
                    routeMenuView.setSelectRouteListener(new SelectRouteMenuView.MenuListener() {
                        @Override
                        public void onExpandChanged(boolean expanded) {
                            try {
                                if(safeCenterView!=null){
                                    // 如果菜单展开，隐藏安全信息；如果菜单收起，显示安全信息
                                    safeCenterView.setMessageUIVisibility(!expanded);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onRouteSelected(PathResult route) {
                            if (routeInfoView.getVisibility() == View.VISIBLE) {
                                dragScrollView.scrollToDefault();
                                routeMenuView.setRouteIcon(true);
                            } else {
                                dragScrollView.scrollToBottom();
                                routeMenuView.setRouteIcon(true);
                            }
                            if(route!=null){
                                delayHandler.removeCallbacksAndMessages(null);
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        selectRoute(route.getPath());
                                    }
                                }, 250);
                            }
                            TrackUtil2.trackClick("F5975420");
                        }
                    });
                }

                drawerView.setVisibility(View.GONE);
                bottomCarView.setVisibility(View.GONE);
                carTypeBarView.setVisibility(View.VISIBLE);
            }
            // Stored after the comparisons so the next call sees whether the style changed.
            displayStyle = data.getCommonEstimatePriceInfo().getDisplayStyle();
            addAddressButton.setOnClickListener(new ClickProxy(this));
            updateMapIcon();
            routeSwitch.setSelectRouteListener(new CustomRouteSwitch.RouteSwitchListener() {
                @Override
                public void onRouteSelected(PathResult path, int position) {
                    if (path == null) {
                        return;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("param1", path.getRouteID());
                    params.put("param2", "" + position);

                    TrackUtil2.trackEvent("F055305", null, params);
                    selectRoute(path.getPath());
                }
            });

            backIconView.setOnClickListener(new ClickProxy(this));
            couponView.setOnClickListener(new ClickProxy(this));
        }

    }

    private void updateEstimateMinutes(EstimatePriceInfo selectedPrice) {
        // Recomputes bubble minutes after a batch selection and refreshes with hasDock true;
        // carpool-only pricing means 0 minutes.
        if (ConfirmUtil2.hasCarpoolOnly(estimatePriceList)) {
            // 只有拼车预估，不显示时长
            bubbleParam.setEstimateMin(0);
        } else {
            PathResult pathResult = ConfirmUtil2.getSelectedPath(pathResults);
            long timeMin = (pathResult != null) ? pathResult.getEstimateTime() : 0;
            bubbleParam.setEstimateMin((int) timeMin);
        }

        refreshEstimateViews();
        refreshPriceInfo();
        refreshNoticeAndBar(true);
    }

    private void trackRouteDistances(long param) {
        // For single-destination trips, reports how far the first and last route points lie from
        // start and end.
        try {
            PathResult path = null;
            if (!CollectionUtils.isEmpty(pathResults)) {
                path = ConfirmUtil2.getSelectedPath(pathResults);
            }
            if (path != null) {
                if (callParams.getLastAddress() == null) {
                    ArrayList<CaocaoLatLng> points = ConfirmUtil2.parsePathPoints(path);
                    if (!CollectionUtils.isEmpty(points)) {
                        CaocaoLatLng first = points.get(0);
                        CaocaoLatLng last = points.get(points.size() - 1);
                        HashMap<String, String> params = new HashMap<>();
                        if (first != null && callParams.getStartAddress() != null) {
                            params.put("start_distance", "" + MapDistanceUtil.calculateDistance(first, new CaocaoLatLng(callParams.getStartAddress().getLat(), callParams.getStartAddress().getLng())));
                        }
                        if (last != null && callParams.getEndAddress() != null) {
                            params.put("end_distance", "" + MapDistanceUtil.calculateDistance(last, new CaocaoLatLng(callParams.getEndAddress().getLat(), callParams.getEndAddress().getLng())));
                        }
                        params.put("param1", "" + param);
                        TrackUtil2.trackEvent("F6147355", null, params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private TrackDialog alertDialog;

    private int pendingTipState;
    private ViewHelper viewHelper;
    /**
     * 是否第一次加车辆相关信息
     */
    private boolean first = true;
    private View bottomSheetView;
    private UXImageView bubbleImageView;
    private CallCarAnimButton callCarAnimButtonAlt;
    private View bottomCardView;
    private boolean hasTrackedAddressTime;
    private long lastCallTimestamp;
    private LinearLayout bottomInfoLayout;
    private SelectRouteMenuView selectRouteMenuView;
    private View bottomBarView;
    private View bottomView2;
    private String cachedMessage;
    private ViewGroup infoContainer;
    private TextView chooseDriverGuideText;
    private long lastUpdateTime = 0L;

    public int getTopInsetHeight() {
        // Screen height plus status bar height; a missing status bar resource counts as 0.
        // Example: 2340 + 80 = 2420.
        int statusBarHeight = 0;
        int resourceId = CommonUtil.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = CommonUtil.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight + DeviceUtil.getHeight();
    }

    public ConfirmMessageInfo.CancelDetainInfo getCancelDetainInfo2() {
        // Retention offer from the latest message, or null.
        return messageInfo != null && messageInfo.getExtendInfo() != null ? messageInfo.getExtendInfo().getCancelDetainInfo() : null;
    }

    public int getHalfScreenHeight() {
        // 60 percent of getTopInsetHeight; 2400 gives 1440.
        return (int) (getTopInsetHeight() * 0.6);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_fra_new_confirm;
    }

    @Override
    protected void initViews() {
        // Binds page views; the old container (bottomCarView) is the default for route and
        // add-destination fields until a style is applied.
        topAddressView2 = findView(R.id.ll_top_address);
        topAddressView = findView(R.id.ll_new_list_top_address);
        bottomLayout3 = findView(R.id.ll_bottom_container);
        buttonContainer = findView(R.id.button_container);
        customButtonLayout = findView(R.id.ll_list_custom_service_container);
        bannerImage2 = findView(R.id.iv_list_custom_service_icon);
        customButtonText = findView(R.id.tv_list_custom_info);
        BackView backView = findView(R.id.back_view);
        bottomView = findView(R.id.confirm_loading_view);
        bottomLayout = findView(R.id.ll_error_container);
        bottomContainer = findView(R.id.ll_normal_view);
        bottomLayout2 = findView(R.id.ll_error_and_not_open_container);
        bottomInfoLayout = findView(R.id.ll_city_not_open_container);
        confirmButton = findView(R.id.loading_button);
        callCarButton = findView(R.id.call_car_anim_button);
        bottomView2 = findView(R.id.v_shadow_container);
        noticeView = findView(R.id.ad_top_view);
        noticeView2 = findView(R.id.new_ad_top_view);
        bottomBarLayout = findView(R.id.rl_fly_container);
        flyInfoText = findView(R.id.tv_fly_info);
        carpoolBubble = findView(R.id.ll_carpool_bubble);
        bottomContainer2 = findView(R.id.ll_carpool_bubble_two);
        bottomButtonLayout = findView(R.id.rl_more_right_bubble);
        bottomLayout4 = findView(R.id.rl_ext_fee_container);
        estimateTipText = findView(R.id.tv_estimate_tip);
        bottomView3 = findView(R.id.ll_bubble_container);
        bubbleText2 = findView(R.id.tv_car_bubble_info);
        bannerImage = findView(R.id.iv_dispatch_tag);
        drawerView = findView(R.id.fl_new_container);
        bottomCarView = findView(R.id.fl_old_container);
        carTypeBarView = findView(R.id.fl_new_list_container);
        dynamicListView = findView(R.id.confirm_list_dynamic_view);
        headerView2 = findView(R.id.rl_top_ad_bar);
        bubbleText = findView(R.id.tv_selected_warn);
        bubbleText.setOnClickListener(new ClickProxy(this));
        carCardView = findView(R.id.car_card_view);
        if (callParams.getStartAddress() != null) {
            carCardView.setCityCode(callParams.getStartAddress().getCityCode());
            carCardView.setParentView(drawerView);
        }
        bottomBarView = findView(R.id.v_top_line);
        flowerContainer = findView(R.id.v_flower_container);
        cardWeatherCover = findView(R.id.iv_card_weather_cover);
        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) cardWeatherCover.getLayoutParams();
        // Width * 68 / 375 high, shifted up by a third of its height plus 20 dp. Example at 1080
        // px and 3x: 195 high, margin -64 + 60 = -4.
        coverParams.height = DeviceUtil.getWidth() * 68 / 375;
        coverParams.topMargin = -(int) (coverParams.height * 0.33f) + SizeUtil.dpToPx(20);
        cardWeatherCover.setLayoutParams(coverParams);
        topWeatherView = findView(R.id.top_weather_view);
        dragScrollView = findView(R.id.list_scroll_view);
        dragScrollView2 = findView(R.id.drag_scroll_view);
        dragBottomView = findView(R.id.view_drag_bottom);
        addAddressButton = findView(R.id.iv_add_address);
        callCarAnimButtonAlt = findView(R.id.call_car_anim_button);
        dividerView = findView(R.id.tv_retry);
        mapContainer = findView(R.id.tl_top_container);
        infoContainer = findView(R.id.fl_top_button_container);
        dividerLine = findView(R.id.rl_firs_container);
        msgBarView = findView(R.id.msgbar_render_view);
        cardDragScrollView = findView(R.id.scroll_view);
        bottomSheetView = findView(R.id.view_empty_bottom);

        bubbleImageView = findView(R.id.ux_loading);
        addressView = findView(R.id.ll_loading_view);
        bottomCardView = findView(R.id.old_empty_view);
        knowTipView = findView(R.id.rl_route_tip);
        distanceText = findView(R.id.tv_route_tip);
        estimateTimeText = findView(R.id.tv_i_know);
        bottomFrame = findView(R.id.fl_top_left_container);
        mapFrameLayout = findView(R.id.fl_top_right_container);
        centerLeftContainer = findView(R.id.fl_center_left_container);
        bottomFrame2 = findView(R.id.fl_center_right_container);
        chooseDriverBubble = findView(R.id.rl_old_list_choose_driver_bubble);
        chooseDriverGuideText = findView(R.id.tv_choose_driver_guide_info);
        secondRouteInfoView = addressView.findViewById(R.id.route_view);
        routeInfoView = carTypeBarView.findViewById(R.id.route_view);
        userActivityIcon = findView(R.id.user_activity_icon);
        initViews(getView());
        couponLayout = bottomCarView.findViewById(R.id.ll_select_route);
        couponView = bottomCarView.findViewById(R.id.fl_select_route);
        backIconView = bottomCarView.findViewById(R.id.iv_select_route);
        routeSwitch = bottomCarView.findViewById(R.id.route_switch);
        addAddressButton = bottomCarView.findViewById(R.id.iv_add_address);
        initSafeCenterView(bottomCarView);
        initSafeCenter();
        addAddressButton.setOnClickListener(new ClickProxy(this));
        updateMapIcon();
        carCardView.setActivity(getActivity());
        carCardView.setZyAcceptClickListener(this);
        carCardView.setCarCardClickListener(this);
        dividerView.setOnClickListener(new ClickProxy(this));
        confirmButton.setOnClickListener(new ClickProxy(this));
        bottomButtonLayout.setOnClickListener(new ClickProxy(this));
        carpoolBubble.setOnClickListener(new ClickProxy(this));
        bottomContainer2.setOnClickListener(new ClickProxy(this));
        bottomView3.setOnClickListener(new ClickProxy(this));
        bottomLayout4.setOnClickListener(new ClickProxy(this));
        customButtonLayout.setOnClickListener(new ClickProxy(this));
        callCarButton.setOnClickListener(new ClickProxy(this));
        estimateTimeText.setOnClickListener(new ClickProxy(this));
        chooseDriverBubble.setOnClickListener(new ClickProxy(this));
        noticeView.setActivityAndCity(getActivity(), callParams.getStartAddress() != null ? callParams.getStartAddress().getCityCode() : "", new SaleCouponPayDialog.RefreshListener() {
            @Override
            public void onRefresh() {
                startEstimate();
            }
        });
        noticeView2.setActivityAndCity(getActivity(), callParams.getStartAddress() != null ? callParams.getStartAddress().getCityCode() : "", new SaleCouponPayDialog.RefreshListener() {
            @Override
            public void onRefresh() {
                startEstimate();
            }
        });
        ViewGroup.LayoutParams layoutParams = bottomCardView.getLayoutParams();
        // The loading card starts at half screen plus 20 dp.
        layoutParams.height = getHalfScreenHeight() + SizeUtil.dpToPx(20);
        bottomCardView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
        params.height = SHADOW_THRESHOLD;
        bottomLayout.setLayoutParams(params);
        backView.setBackViewClickListener(new BackView.BackViewClickListener() {
            @Override
            public void onClick() {
                showCancelDetainDialog();
            }
        });
        ImageView iv_safe_icon_confirm = addressView.findViewById(R.id.iv_safe_icon_confirm);
        // Drag views are set up before initData and weather, which read their state.
        initDragScrollView();
        initCardDragScroll();
        initListDragScroll();
        initData();
        adjustWeatherCoverHeights();
        refreshWeather();

        if (iv_safe_icon_confirm != null && TextUtils.equals("pregnantWoman", callParams.getSkinName())) {
            iv_safe_icon_confirm.setImageResource(R.drawable.customer_safe_icon_pink);
        }
        // 加载动画
        try {
            ImageLoader.from(bubbleImageView).res(R.drawable.customer_confirm_loading).autoPlay(true).show();
            confirmButtonView.setSkinName(callParams.getSkinName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initDynamicViews();
    }

    public GuideTip findGuideTip(List<GuideTip> guideTipInfos, int type) {
        // First tip of the given type, or null.
        if (!CollectionUtils.isEmpty(guideTipInfos)) {
            for (GuideTip guideTipInfo : guideTipInfos) {
                if (type == guideTipInfo.getType()) {
                    return guideTipInfo;
                }
            }
        }
        return null;
    }

    public void dismissDialog() {
        TrackDialog dialog = alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onEstimateSuccess(final MergeInterfaceData mergeInterfaceData) {
        // First stage of a successful estimate.
        if(isSupportVisible()) {
            applyDisplayStyle(mergeInterfaceData);
        }
        refreshWeather();
        trackStayDuration();
        ConfirmUtil2.trackConfirmError("onSuccess first");
        // An invisible page only refreshes weather and tracking; the rest waits for the next
        // estimate.
        if (!isSupportVisible()) {
            return;
        }
        // 打点：预估成功
        TrackUtil2.trackEvent("F548566", null);
        ConfirmUtil2.trackConfirmError("onSuccess second");
        this.messageInfo = mergeInterfaceData.getConfirmMessageInfo();
        // Start of the retention countdown.
        this.estimateStartTime = SystemClock.elapsedRealtime();
        if (this.messageInfo != null && this.messageInfo.getExtendInfo() != null && this.messageInfo.getExtendInfo().getCancelDetainInfo() != null) {
            cancelDetainExpireTime = this.messageInfo.getExtendInfo().getCancelDetainInfo().getExpireTime();
        }
        thanksFeeConfig = mergeInterfaceData.getThanksFeeConfig();
        pathResults = mergeInterfaceData.getPathResults();
        PathResult path = ConfirmUtil2.getSelectedPath(pathResults);
        if (path != null && path.getTolls() > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", path.getTolls() + "");
            TrackUtil2.trackEventWithParams("F052402", null, map);
        }
        ConfirmUtil2.trackAddressPoints(callParams, path);
        ConfirmUtil2.trackEstimateEvent(path);
        CommonEstimatePriceInfo generalData = mergeInterfaceData.getCommonEstimatePriceInfo();
        adapter.notifyDataSetChanged();
        Logger2.log("EstimateAdapter", "notifyDataSetChanged1111");
        // New card style redraws the car cards; the user-power bar is hidden when no special or
        // bubble car remains.
        if (generalData.isNewCardStyle()) {
            if (msgBarView.isLevelVipShowing() && !ConfirmUtil2.hasSpecialOrBubble(selectedPriceList)) {
                msgBarView.hideUserPowerIfShown();
            }
            carCardView.renderEstimates(selectedPriceList, zyExpose, accepted,
                    callParams.getOrderType(), msgBarView != null && msgBarView.isLevelVipShowing(), false, mergeInterfaceData);
        }
        onEstimateSuccess();
        showNormalState();
        // The first time a brand car exists with an internal channel, the panel is set up after
        // layout so scrolling uses real sizes.
        if (hasFirstBrandCar() && first && !hasNoInternalChannel()) {
            this.first = false;
            dragScrollView2.post(new Runnable() {
                @Override
                public void run() {
                    isBooking = false;
                    refreshPriceInfo();
                    scrollToFitContent();
                    sv(buttonContainer,
                            bottomLayout3,
                            bottomView2);
                    sg(bottomLayout2, bottomInfoLayout);
                    showSelectedWarn();
                    ConfirmUtil2.updateCallButton(estimatePriceList,
                            confirmButton,
                            callParams.getOrderType(),
                            confirmButtonView);
                }
            });
        } else {
            isBooking = false;
            sv(buttonContainer,
                    bottomLayout3,
                    bottomView2);
            sg(bottomLayout2, bottomInfoLayout);
            ConfirmUtil2.updateCallButton(estimatePriceList,
                    confirmButton,
                    callParams.getOrderType(),
                    confirmButtonView);
            refreshPriceInfo();
        }
        mPresenter.loadConfirmDialog(callParams, generalData);
        if (TextUtils.equals("pregnantWoman", callParams.getSkinName()) && generalData.isNewCardStyle()) {
            // 孕妇模式下回到默认滚动位置
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardDragScrollView.scrollToDefault();
                }
            }, 250);
        }
        if (mergeInterfaceData.getCommonEstimatePriceInfo().getDisplayStyle() == 3) {
            adjustScrollByOffset();
        }
        // Time from choosing the end to this result is reported once; later estimates after a
        // background return report that gap instead.
        long endAddressTime = callParams.getGetEndAddressTime();
        if (endAddressTime != 0 && !hasTrackedAddressTime) {
            // 打点：获取终点到预估成功的耗时
            long res = System.currentTimeMillis() - endAddressTime;
            Map<String, String> map = new HashMap<>();
            map.put("param1", res + "");
            TrackUtil2.trackCustomEvent("F6258312", null, map);
            // 打点：目的地规划总耗时
            Map<String, String> map2 = new HashMap<>();
            map2.put("param1", callParams.getEndAddressType() == 2 ? "推荐目的地点击" : "搜索点击");
            map2.put("param2", res + "");
            TrackUtil2.trackCustomEvent("F6298618", null, map2);
            hasTrackedAddressTime = true;
        } else if (lastCallTimestamp > 0) {
            // 日志：此处为前后台切换场景，打点
            Map<String, String> map21 = new HashMap<>();
            map21.put("param1", "前后台切换");
            map21.put("param2", (System.currentTimeMillis() - lastCallTimestamp) + "");
            TrackUtil2.trackCustomEvent("F6298618", null, map21);
            lastCallTimestamp = 0;
        }
    }

    /**
     * 上报路线选择
     */
    private void reportRouteTrack(long orderNo) {
        if (!CollectionUtils.isEmpty(pathResults)) {
            PathResult path = ConfirmUtil2.getSelectedPath(pathResults);
            PathResult temp = ConfirmUtil2.findTypeOnePath(pathResults);
            if (path != null) {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("orderNo", orderNo + "");
                paramMap.put("hasCollectRoute", path.isHasCollectRoute() ? "1" : "0");
                paramMap.put("returnCollect", temp != null ? "1" : "0");
                // 1 when the collected route is the selected one.
                paramMap.put("useCollect", temp == null ? "0" : !TextUtils.equals(temp.getRouteID(), path.getRouteID()) ? "0" : "1");
                if (temp != null) {
                    paramMap.put("collectMatchRate", temp.getCollectMatchRate() + "");
                    paramMap.put("collectTime", temp.getEstimateTime() + "");
                    paramMap.put("collectDis", temp.getEstimateKm() + "");
                }
                paramMap.put("orderTime", path.getEstimateTime() + "");
                paramMap.put("orderDis", path.getEstimateKm() + "");
                TrackUtil2.trackCustomEvent("F5985675", null, paramMap);
            }
        }
    }

    public Integer updateLeadGuideStatus() {
        // Lead guide select status of the long-distance offer, also stored in estimateCount and
        // reported; null without one.
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo info : estimatePriceList) {
                if (TextUtils.equals("longDistanceCheap", info.getCarCategory())
                        && info.getLeadGuideToCallTipsConfigDTO() !=null) {
                    estimateCount = info.getLeadGuideToCallTipsConfigDTO().getSelectStatus();
                    Map<String, String> map = new HashMap<>();
                    map.put("param3", "" + estimateCount);
                    TrackUtil2.trackEventWithParams("F5935273", null, map);
                    return estimateCount;
                }
            }
        }
        return null;
    }


    public static WeatherResult WEATHER;
    private int estimateMode;

    private int currentPanelState;
    private String selectedCarTypeCode;
    private String selectedTimeText;
    private String cityCode;
    private String cityName;
    private HashMap<String, Object> extraCallParams = new HashMap<>();
    private CallCarHelper estimateController;
    private boolean dialogShowing;
    private boolean isPriceBarShown = true;

    public int getMidShowHeight() {
        // 68 percent of getTopInsetHeight, the middle snap of the list style; 2400 gives 1632.
        return (int) (getTopInsetHeight() * 0.68);
    }

    public void trackGuideTips() {
        // Reports special cars and guide tips for each shown entry: type 1 tip, type 2 delivery,
        // type 3 completion.
        if (CollectionUtils.isEmpty(selectedPriceList)) {
            return;
        }

        for (EstimatePriceInfo info : selectedPriceList) {
            if (info.isSpecialCar()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", "" + callParams.getOrderType());
                map.put("param2", "" + info.getSelected());
                TrackUtil2.showEventWithParams("F055601", null, map);
            }

            List<GuideTip> guideTips = info.getGuideTips();
            if (CollectionUtils.isEmpty(guideTips)) {
                continue;
            }
            GuideTip confirmTip = findGuideTip(guideTips, 1);
            GuideTip deliverProgress = findGuideTip(guideTips, 2);
            GuideTip orderCompleteTip = findGuideTip(guideTips, 3);

            String deliverFlag = deliverProgress == null || TextUtils.isEmpty(deliverProgress.getContent()) ? "0" : "1";
            String tipType = confirmTip == null ? "" : confirmTip.getContentCode();

            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "" + callParams.getOrderType());
            map.put("param2", deliverFlag);
            map.put("param3", tipType);
            TrackUtil2.showEventWithParams("F055607", null, map);

            if (orderCompleteTip != null && !TextUtils.isEmpty(orderCompleteTip.getContent())) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("param1", "" + callParams.getOrderType());
                map1.put("param2", "" + (orderCompleteTip.getGuideExt() == null ? "" : orderCompleteTip.getGuideExt().getUpsideDownAmt()));
                TrackUtil2.showEventWithParams("F056101", null, map1);
            }
        }

    }

    @Override
    public void setBookingOptions(boolean flag, boolean isAgreePersonPay, boolean checkChain) {
        TrackUtil2.clickEvent("F548568");
        TrackUtil2.clickEvent("F5541008");
        if (callParams.getEndAddress() != null && TextUtils.isEmpty(callParams.getEndAddress().getPoiId())) {
            TrackUtil2.clickEvent("F5541009");
        }
        UXDetector.event("F5914923");

        PathResult path = ConfirmUtil2.getSelectedPath(pathResults);

        boolean allowUpgradeOfferChecked;
        if (flag) {
            allowUpgradeOfferChecked = !dialogShowing;
        } else {
            allowUpgradeOfferChecked = false;
        }

        String reuseWarning = ConfirmUtil2.getReuseAddressWarning(callParams);
        // A reuse warning stops the call with a dialog.
        if (!TextUtils.isEmpty(reuseWarning)) {
            DialogUtil.showSingle(getActivity(), reuseWarning, CommonUtil.getContext().getString(R.string.vip_ok), null);
            return;
        }

        // A reservation needs a time.
        if (callParams.getOrderType() == 2 && callParams.getUseCarTime() == 0) {
            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.customer_confirm_choose_time));
            return;
        }
        String userName = null;
        if (historyUser != null) {
            userName = historyUser.getCallName();
        }
        String phone;
        if (historyUser != null && TextUtils.isEmpty(historyUser.getCountryCode())
                || CommonUtil.getContext().getString(R.string.customer_confirm_86).equals(historyUser != null ? historyUser.getCountryCode() : "")) {
            // A "+86" style check: when the contact has no country code or one equal to the
            // customer_confirm_86 string the bare phone is sent, otherwise the country code is
            // prefixed; with no history user the account phone is used either way.
            phone = historyUser != null ? historyUser.getCallPhone() : getUserPhone();
        } else {
            phone = historyUser != null ? (historyUser.getCountryCode() + historyUser.getCallPhone()) : getUserPhone();
        }

        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(ConfirmUtil2.getCompanyRuleId(estimatePriceList))) {
            map.put("companyPayRuleId", ConfirmUtil2.getCompanyRuleId(estimatePriceList));
        }
        map.put("isCompanyPay", callParams.isCompanyPay() ? "1" : "0");
        if (callParams.isCompanyPay() && !TextUtils.isEmpty(callParams.getCompanyNo())) {
            map.put("companyNo", callParams.getCompanyNo());
        }

        map.put("isAgreePersonPay", isAgreePersonPay ? "1" : "0");

        map.put("thanksFee", callParams.getThanksFee() + "");
        map.put("encryptCode", path != null ? path.getEncryptCode() : "");


        // Carpool sends no passenger name or phone; seats default to 1 when the count is 0.
        int count = 0;
        if (ConfirmUtil2.hasSelectedCarpool(estimatePriceList)) {
            userName = "";
            phone = "";
            count = callParams.getCountPerson() == 0 ? 1 : callParams.getCountPerson();
        }
        map.put("estimateKm", path != null ? path.getEstimateKm() + "" : "");
        map.put("estimateTime", path != null ? path.getEstimateTime() + "" : "");

        map.put("originRouteId", ConfirmUtil2.getRecommendedRouteId(pathResults));

        callParams.setFromDawnUpgrade(0);
        callParams.setSelectUpCar(false);

        ConfirmUtil2.putCallServiceTypesWithExpose(map, path, estimatePriceList, zyExpose, accepted);

        confirmButton.showLoading();
        if (buttonStatusCallback != null) {
            buttonStatusCallback.updateButtonStatus(true);
        }

        trackRouteInfo();
        // Kept for showErrorMessage, which rebuilds the call for an upgrade: count, map, name and
        // phone in fields with other names.
        pendingTipState = count;
        extraParams = map;
        selectedCarTypeCode = userName;
        selectedTimeText = phone;

        if (WEATHER != null) {
            map.put("weather", "" + WEATHER.getSceneDesc());
            map.put("temperature", "" + WEATHER.getTemperature());
            map.put("humidity", "" + WEATHER.getHumidity());
            map.put("weatherScene", "" + WEATHER.getWeatherScene());
        }

        if (displayStyle == 3 && noticeView2 != null) {
            map.put("levelVipUpgrade", noticeView2.isLevelVipUserPowerShowing() ? "1" : "0");
        } else {
            map.put("levelVipUpgrade", msgBarView.isLevelVipShowing() ? "1" : "0");
        }
        // cityCode holds the order number set by showRefreshCountdown.
        map.put("estimateInfo", cityCode);

        String trackJson = ConfirmUtil2.buildChannelInfoJson(estimatePriceList);
        callParams.setTrackData(trackJson);

        if (checkChain) {
            map.put("checkChain", "1");
        }

        // Service codes: the list style takes callbackUrl selections, other styles take the cards'
        // services and skin lists from cityName JSON; otherwise they are cleared.
        if (ConfirmUtil2.hasSpecialOrBubble(estimatePriceList)) {
            if (displayStyle == 3) {
                if (!TextUtils.isEmpty(callbackUrl)) {
                    List<String> tempList = new ArrayList<>();
                    List<SpecialH5Service> serviceList = JSON.parseArray(callbackUrl, SpecialH5Service.class);
                    if (!CollectionUtils.isEmpty(serviceList)) {
                        for (int i = 0; i < serviceList.size(); i++) {
                            if (serviceList.get(i).getSelected() == 1) {
                                tempList.add(serviceList.get(i).getCode());
                            }
                        }
                    }
                    callParams.setCallService(tempList);
                }
            } else {
                callParams.setCallService(carCardView.getLocalCustomService());

                if (TextUtils.equals("pregnantWoman", callParams.getSkinName()) || !TextUtils.isEmpty(callParams.getSkinName())) {
                    try {
                        List<String> list = JSON.parseArray(cityName, String.class);
                        callParams.setCallService(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (!TextUtils.isEmpty(callParams.getSkinName()) && !TextUtils.isEmpty(cityName)) {

            try {
                List<String> list = JSON.parseArray(cityName, String.class);
                callParams.setCallService(list);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            callParams.setCallService(null);
        }

        map.put("hadShowPriorityCall", hasPriorityCall() ? "1" : "0");
        map.put("leadGuideCallCheckStatus", bizType != null ? bizType + "" : "0");

        trackExposure();
        callParams.setCallParams(extraCallParams);

        // Designated drivers go only with non-immediate, non-rental orders.
        if (callParams.getOrderType() != 1 && callParams.getOrderType() != 5 && callParams.getOrderType() != 6) {
            callParams.setCallOtherDriverFlag(acceptOtherDriver ? 1 : 0);
            callParams.setSelectedDriverNoList(collectDriverList);
        }
        // The estimate number ties the order to these prices.
        if (this.mergeData != null && this.mergeData.getCommonEstimatePriceInfo() != null) {
            callParams.setDemandEstimateNo(mergeData.getCommonEstimatePriceInfo().getDemandEstimateNo());
        }
        estimateController.placeCallOrder(this, count, userName, phone, callParams, allowUpgradeOfferChecked, map, path, ConfirmUtil2.buildMarketingJson(estimatePriceList));
        trackLocationPermission();
    }

    @Override
    public void onEstimatePriceLoaded(EstimatePriceInfo priceInfo) {
        onPriceSelected(priceInfo);
    }

    public void resetOrderState() {
        // Shows the city-not-open state and stops nearby cars; arrivedMin -1 marks it for the
        // bubble.
        isBooking = false;
        hideHintView();
        sg(bottomLayout2, bottomLayout3, topAddressView2, bottomView2, drawerView, bottomCarView, carTypeBarView, topAddressView);
        sv(bottomInfoLayout, addressView);
        presenter.cancelNearByCars();
        bubbleParam.setArrivedMin(-1);
        if (bubbleController != null) {
            bubbleController.refresh();
        }
        sg(callCarButton);
        dragScrollView2.scrollToHeight(SizeUtil.dpToPx(350.0F));
    }

    public void showBannerImage(String iconUrl, String imageUrl) {
        // Saves icon and link even before the view exists; initSafeCenterView replays them.
        bannerImageUrl = iconUrl;
        activityLink = imageUrl;
        if (userActivityIcon == null) {
            return;
        }

        if (!TextUtils.isEmpty(bannerImageUrl)) {
            ImageLoader.from(userActivityIcon).url(bannerImageUrl).autoPlay(true).fadeIn(true).scaleType(ImageView.ScaleType.FIT_CENTER).show();
            userActivityIcon.setVisibility(View.VISIBLE);
        } else {
            userActivityIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMessage(String error) {
        // Error JSON with upgrade info opens the upgrade page with the stored call details; other
        // errors are only logged.
        try {
            // 展示升舱信息
            JSONObject errObj = JSON.parseObject(error);
            JSONObject errorData = errObj.getJSONObject("errorData");
            ConfirmUpgradeInfo upGradeInfo = JSON.parseObject(errorData.getString("dawnUpgradeInfoBO"), ConfirmUpgradeInfo.class);

            if (upGradeInfo != null) {
                ConfirmUpCallInfo callInfo = new ConfirmUpCallInfo();
                callInfo.setCallParams(callParams);
                callInfo.setCountPerson(pendingTipState);
                callInfo.setMap(extraParams);
                callInfo.setWhoName(selectedCarTypeCode);
                callInfo.setWhoTel(selectedTimeText);
                callInfo.setPathResult(ConfirmUtil2.getSelectedPath(pathResults));
                callInfo.setHasZy(ConfirmUtil2.isZhongYueSelected(zyExpose, accepted));
                callInfo.setUpgradeInfo(upGradeInfo);
                callInfo.setEstimatePriceInfoList(estimatePriceList);
                // The display scene picks the page: specialCarShow, specialCarShowBottom, or the
                // default page.
                if (TextUtils.equals(upGradeInfo.getDisplayScene(), "specialCarShow")) {
                    extraTransaction().setCustomAnimations(R.anim.customer_fragment_alpha_in, 0, 0, R.anim.customer_fragment_alpha_out).start(UpgradeConfirmFragment.newInstance(callInfo));
                } else if (TextUtils.equals(upGradeInfo.getDisplayScene(), "specialCarShowBottom")) {
                    extraTransaction().setCustomAnimations(R.anim.customer_fragment_alpha_in, 0, 0, R.anim.customer_fragment_alpha_out).start(UpgradeDialogFragment.newInstance(callInfo));
                } else {
                    extraTransaction().setCustomAnimations(R.anim.customer_fragment_alpha_in, 0, 0, R.anim.customer_fragment_alpha_out).start(UpgradeConfirmFragment2.newInstance(callInfo));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initDragScrollView() {
        // Old-style panel: default at half screen, minimum 227 dp, three snaps.
        dragScrollView2.setDefShowCount(1, getHalfScreenHeight());
        dragScrollView2.setMinShowCount(1, DEF_SHOW_HEIGHT);
        dragScrollView2.setTouchOffset(SizeUtil.dpToPx(65.0F));
        topAddressView2.setTopView(dragScrollView2, bottomContainer);
        dragScrollView2.setDragAdsorb(DragAdsorb.create(-1, -2, -3));
        dragScrollView2.setOnShowHeightChangeListener(new DragScrollView.OnShowHeightChangeListener() {
            @Override
            public void onShowHeightChange(int current) {
                // Each change reposts the zoom 300 ms later, so a drag zooms once it settles.
                int newMode = Math.min(current, dragScrollView2.getDefShowHeight());
                if (estimateMode != newMode) {
                    dragScrollView2.removeCallbacks(dragHeightRunnable);
                    dragScrollView2.postDelayed(dragHeightRunnable, 300);
                }
                estimateMode = current;
            }
        });

        dragScrollView2.setOnTopChangeListener(new DragScrollView.OnTopChangeListener() {
            @Override
            public void onTopChange(int top) {
                // The first top change after setup is skipped.
                if (isPriceBarShown) {
                    isPriceBarShown = false;
                    return;
                }
                if (currentPanelState == top) {
                    return;
                }
                currentPanelState = top;

                hideHintView();
                handler.removeCallbacks(adsorbShowRunnable);
            }
        });

        dragScrollView2.setAdsorbStatusChangeListener(new DragScrollView.AdsorbStatusChangeListener() {
            @Override
            public void onStatusChange(int status) {
                adsorbStatus2 = status;
                handler.removeCallbacks(adsorbShowRunnable);
                hideHintView();
                // Top or full: report rows now visible and show the fee strip if it was hidden.
                if (status == -3 || status == -4) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) estimateRecycler.getLayoutManager();
                    if (layoutManager != null) {
                        int maximum = layoutManager.findLastVisibleItemPosition();
                        showEstimatePrices(maximum);
                    }
                    if (!TextUtils.isEmpty(priceText) && bottomLayout4.getVisibility() != View.VISIBLE) {
                        refreshPriceInfo();
                    }
                    Logger2.info("AdsorbStatusChangeListener", "ADSORB_TOP|ADSORB_FULL");
                } else if (status == -2) {
                    // Default: hint and exposure after 250 ms.
                    handler.postDelayed(adsorbShowRunnable, 250);
                    Logger2.info("AdsorbStatusChangeListener", "ADSORB_DEFAULT");
                    if (!TextUtils.isEmpty(priceText) && bottomLayout4.getVisibility() != View.VISIBLE) {
                        refreshPriceInfo();
                    }
                } else if (status == -1) {
                    TrackUtil2.showEvent("F050902", null);
                    Logger2.info("AdsorbStatusChangeListener", "ADSORB_BOTTOM");
                    // The bottom snap hides the fee strip.
                    bottomLayout4.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showAddressChangedDialog(boolean isStartPoi) {

        // Change prompt for a start or end found changed; the end uses picker 3 with a last
        // address, 2 without.
        if (callParams == null) {
            return;
        }
        if (isStartPoi) {
            DialogUtil.show(_mActivity, "起点地址已发生变更，请重新修改", null, "继续使用", "去修改", false, new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {
                    ConfirmUtil2.openAddressSelect(ConfirmFragment.this, bubbleParam.isShowMid(), callParams, 1, false);
                }
            });
        } else {
            TrackUtil2.showEvent("F5803545", "");
            DialogUtil.show(_mActivity, "终点地址已发生变更，请重新修改", null, "继续使用", "去修改", false, new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {
                    TrackUtil2.clickEventWithExtra("F5803546", "");
                    if (callParams.getLastAddress() != null) {
                        ConfirmUtil2.openAddressSelect(ConfirmFragment.this, bubbleParam.isShowMid(), callParams, 3, false);
                    } else {
                        ConfirmUtil2.openAddressSelect(ConfirmFragment.this, bubbleParam.isShowMid(), callParams, 2, false);
                    }
                }
            });

        }
    }

    @Override
    public void onEstimateClick(EstimatePriceInfo priceInfo) {
        // Opens price details for one entry.
        PathResult path = ConfirmUtil2.getSelectedPath(pathResults);

        String url = ConfirmUtil2.buildNewEstimateUrl(callParams, priceInfo, oldDevice, path);
        H5UrlBuilder.openWebView(url, true);
    }

    public void updateCarWarn(int arrivedMin, String carWarn) {
        // Stored even when hidden so the bubble is right later; -1 shows the not-open state.
        this.bubbleParam.setCarWarn(carWarn);
        this.bubbleParam.setArrivedMin(arrivedMin);
        if (!isSupportVisible()) {
            return;
        }
        if (arrivedMin == -1) {
            resetOrderState();
        }
        if (bubbleController != null) {
            bubbleController.refresh();
        }
    }

    /**
     * Zooms the map after a drag pause.
     */
    private Runnable dragHeightRunnable = new Runnable() {
        @Override
        public void run() {
            zoomMapToFit();
        }
    };

    /**
     * Posted 250 ms after the default snap.
     */
    private Runnable adsorbShowRunnable = new Runnable() {
        @Override
        public void run() {
            showSelectedWarn();
            fitItemsToHeight();
            Logger2.info("AdsorbStatusChangeListener", "ADSORB_DEFAULTshowDataRunnable");
        }
    };

    private View containerView;
    private boolean isPriceBubbleShown;
    private boolean isCarTypeExpanded = true;

    void initCardDragScroll() {
        // Drawer card scroller: three rows by default, 148 dp minimum, two snaps.
        cardDragScrollView.setDefShowCount(3);
        cardDragScrollView.setMinShowCount(1, SizeUtil.dpToPx(148.0f));
        cardDragScrollView.setTouchOffset(SizeUtil.dpToPx(120.0f));
        cardDragScrollView.setDragAdsorb(DragAdsorb.create(-1, -2));
        cardDragScrollView.setOnTopChangeListener(new DragScrollView.OnTopChangeListener() {
            @Override
            public void onTopChange(int top) {
                int max = cardDragScrollView.getMaxTop(true);
                int min = cardDragScrollView.getMinTop();
                // Progress: max 1500, min 500 and top 1000 give 0.5; 1 means fully expanded.
                float per = (float) (max - top) / (float) (max - min);
                Logger2.c("cardDragScrollView", per + "max:" + max + "min:" + min + "top:" + top);

                try {
                    carCardView.applyScrollProgress(per);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.c("cardDragScrollView", e.getMessage());
                }
                if (per < 1f) {
                    carCardView.setWarnStatus(false);
                }
            }
        });

        cardDragScrollView.setAdsorbStatusChangeListener(new DragScrollView.AdsorbStatusChangeListener() {
            @Override
            public void onStatusChange(int status) {
                adsorbStatus = status;
                handler.removeCallbacks(dragHeightRunnable);
                handler.post(dragHeightRunnable);
                if (adsorbStatus == -2) {
                    carCardView.setWarnStatus(true);
                } else if (adsorbStatus == -1) {
                    carCardView.setWarnStatus(false);
                }
            }
        });
    }

    public void showNormalState(){
        // Loaded state: the call button shown depends on login, and dragging is enabled again
        // after startLoading disabled it.
        sv(bottomLayout3);
        si(buttonContainer,bottomView2);
        sg(bottomCardView,addressView);
        if (UserPrefs.getUser()==null){
            sg(confirmButton);
            sv(callCarButton);
        }else {
            sv(confirmButton);
            sg(callCarButton);
        }
        dragScrollView2.setDisableScroll(false);
        dragScrollView.setDisableScroll(false);
    }

    private boolean animating;

    public void animateRouteSwitchIn() {
        // Fades the route icon, then fades in the route row and widens the switch from 0 to its
        // measured width over 250 ms. animating, shared with hideRouteSwitch, blocks overlap.
        if (animating) {
            return;
        }
        animating = true;
        backIconView.clearAnimation();
        couponView.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backIconView.setVisibility(View.GONE);
                couponView.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1f);
                alphaAnimation1.setDuration(200);
                couponView.startAnimation(alphaAnimation1);

                routeSwitch.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, routeSwitch.getMeasuredWidth());
                valueAnimator.setDuration(250);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams layoutParams = routeSwitch.getLayoutParams();
                        layoutParams.width = (int) animation.getAnimatedValue();
                        routeSwitch.setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                valueAnimator.start();
                routeSwitch.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        backIconView.startAnimation(alphaAnimation);
        safeView.setMessageUIVisibility(false);
        try{
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("param1",routeSwitch.getRouteListStr());
            paramsMap.put("param2",routeSwitch.getSelectId());
            paramsMap.put("param3",routeSwitch.getListSize()+"");
            TrackUtil2.show("F055304", null);

        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if(null!=safeCenterView){
                safeCenterView.setMessageUIVisibility(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onBrandSelectChanged(EstimatePriceInfo item) {
        // Brand rows refresh without hasDock and report the one-based row.
        refreshEstimateResult(false);
        try {
            AddressInfo addressInfo = callParams.getStartAddress();
            HashMap<String, String> stringHashMap = new HashMap<>();
            stringHashMap.put("param1", callParams.getOrderType() + "");
            stringHashMap.put("param2", item.getBrandName());
            stringHashMap.put("param3", (selectedPriceList.indexOf(item) + 1) + "");
            stringHashMap.put("param4", addressInfo != null ? addressInfo.getCityCode() : "0000");
            stringHashMap.put("param5", item.getSelected() + "");
            TrackUtil2.n("F053602", null, stringHashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private UpdateWhoTakeDialog driverBigContainer;
    private ThanksFeeDialog locationView2;

    private boolean  isPageResumed=false;



    public void showRefreshCountdown(String orderNo, long count, String label) {
        // cityCode keeps the order number until the countdown refresh clears it and prices again.
        cityCode = orderNo;

        confirmButtonView.setCountText(count, label, new ConfirmButtonView.RefreshListener() {
            @Override
            public void onRefresh() {
                cityCode = "";
                if (isSupportVisible()) {
                    startEstimate();
                }
            }
        });
    }

    @Subscribe
    public void loginSuccess(LoginSuccessEvent e) {
        // A login prices again for the new account.
        if (isSupportVisible()) {
            startEstimate();
        }
    }


    void addMapListeners() {
         // Called once from onSupportVisible; map listeners wait for the map to load.
         mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                bubbleController = new BubbleMapPresenter(mapFragment);
                bubbleController.setDataSource(bubbleCallback);
                bubbleController.refresh();

                mapFragment.getMap().setOnMarkerClickListener(markerClickListener);
                mapFragment.getMap().setOnPolylineClickListener(new CaocaoOnPolylineClickListener() {
                    @Override
                    public void onPolylineClick(CaocaoPolyline te) {
                        if (te == null) {
                            return;
                        }
                        // Route lines are matched by joined coordinates, the path string.
                        String id = ConfirmUtil2.joinLatLngs(te.getPoints());
                        selectRoute(id);
                    }
                });


                mapFragment.getMap().setOnMapTouchListener(new CaocaoOnMapTouchListener() {
                    @Override
                    public void onTouch(MotionEvent motionEvent) {
                        // A move marks the camera change as the user's; lifting clears it.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            TrackUtil2.trackEvent("F050901");
                            isPriceBubbleShown = false;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            isPriceBubbleShown = true;
                        }
                    }
                });

                mapFragment.getMap().setOnCameraChangeListener(new CaocaoOnCameraChangeListener() {
                    @Override
                    public void onCameraMoveStarted(int i) {

                    }

                    @Override
                    public void onCameraMove() {

                    }

                    @Override
                    public void onCameraMoveCanceled() {

                    }

                    @Override
                    public void onCameraIdle() {

                    }

                    @Override
                    public void onCameraChange(CaocaoCameraPosition caocaoCameraPosition) {
                        // A user drag at the default snap collapses the visible panel.
                        if (isPriceBubbleShown) {
                            if (autoScrollEnabled && cardDragScrollView.getMarginTop() == cardDragScrollView.getDefaultTop()) {
                                cardDragScrollView.scrollToBottom();
                            }
                            if (displayStyle == 3 && dragScrollView.getMarginTop() == dragScrollView.getDefaultTop()) {
                                dragScrollView.scrollToBottom();
                            }
                        }
                    }

                    @Override
                    public void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {

                    }
                });
            }
        });
    }

    void initListDragScroll() {
        // List-style panel: middle at 68 percent, minimum 227 dp, three snaps.
        dragScrollView.setDefShowHeight(getMidShowHeight());
        dragScrollView.setMinShowHeight(DEF_SHOW_HEIGHT);
        topAddressView.setTopView(dragScrollView, null);

        dragScrollView.setDragAdsorb(DragAdsorb.create(-1, -2, -3));
        dragScrollView.setOnShowHeightChangeListener(new DragScrollView.OnShowHeightChangeListener() {
            @Override
            public void onShowHeightChange(int showHeight) {

            }
        });
        dragScrollView.setOnTopChangeListener(new DragScrollView.OnTopChangeListener() {
            @Override
            public void onTopChange(int top) {
                try {
                    currentMapPadding = top;

                    if (bottomPanelView == null) {
                        return;
                    }

                    Logger2.c("mListDragScrollView", top + "");
                    // The first top change after setup is skipped.
                    if (isCarTypeExpanded) {
                        isCarTypeExpanded = false;
                        return;
                    }

                    final int height = dragScrollView.getHeight();
                    // At or below the middle snap the button panel follows; a 2000 px view with
                    // top 1500 at 3x gives margin 476.
                    if (top >= height - getMidShowHeight()) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomPanelView.getLayoutParams();
                        params.bottomMargin = height - top - SizeUtil.dpToPx(8.0f);
                        bottomPanelView.setLayoutParams(params);
                    }
                    // The top address slides in when the panel top is within 120 dp of the top.
                    if (top < SizeUtil.dpToPx(120.0f)) {
                        if (topAddressView.getVisibility() != View.VISIBLE) {
                            priceController.slideView(topAddressView, true);
                        }
                    } else {
                        if (topAddressView.getVisibility() != View.GONE) {
                            priceController.slideView(topAddressView, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dragScrollView.setAdsorbStatusChangeListener(new DragScrollView.AdsorbStatusChangeListener() {
            @Override
            public void onStatusChange(int status) {
                if (status == -3 || status == -4) {
                    Logger2.c("AdsorbStatusChangeListener", "ADSORB_TOP|ADSORB_FULL");
                    // The top snap zooms only when the panel is over 100 px down.
                    if (dragScrollView.getMarginTop() > 100 && status == -3) {
                        zoomMapToFit();
                    }
                } else if (status == -2) {
                    zoomMapToFit();
                } else if (status == -1) {
                    zoomMapToFit();
                }
                showSelectedCountTip(status);
            }
        });


        dragScrollView.setNewAdsorbStatusChangeListener(new DragScrollView.AdsorbStatusChangeListener() {
            @Override
            public void onStatusChange(int status) {

                // Immediate list-style orders show the route list at bottom and hide it at
                // default.
                if (displayStyle == 3 && callParams.getOrderType() == 1) {
                    if (status == -1) {

                        if (CollectionUtils.getSize(pathResults) > 1) {
                            routeInfoView.setVisibility(View.VISIBLE);
                            if(null!=routeMenuView){
                                routeMenuView.expand();
                                routeMenuView.setRouteIcon(true);
                            }
                            HashMap<String, String> stringHashMap = new HashMap<>();
                            stringHashMap.put("param1", pathResults.size() + "");
                            TrackUtil2.trackShowWithParams("F5975416", null, stringHashMap);
                        }
                    } else if (status == -2) {
                        if(CollectionUtils.getSize(pathResults) > 1){
                            routeInfoView.setVisibility(View.GONE);
                            if(null!=routeMenuView){
                                routeMenuView.collapse();
                                routeMenuView.setRouteIcon(true);
                            }
                        }
                    } else {
                       setRouteVisible(false);
                    }
                }

            }
        });

    }

    @Override
    protected ConfirmPresenter initPresenter() {
        // Kept in presenter as well as returned to the base class.
        this.presenter = new ConfirmPresenter(this);
        return this.presenter;
    }

    @Override
    public void onLoadingChanged(boolean running) {
        // Accept choice from the cards.
        setAccepted(running);
    }

    @Override
    public void onEstimatePriceUpdated(EstimatePriceInfo brand) {
        // Opens price details with the level VIP state of the current style.
        PathResult pathResult = ConfirmUtil2.getSelectedPath(pathResults);

        boolean levelVipUserPowerShowing = false;
        if (msgBarView != null) {
            levelVipUserPowerShowing = msgBarView.isLevelVipShowing();
        }
        if (displayStyle == 3) {
            levelVipUserPowerShowing = noticeView2.isLevelVipUserPowerShowing();
        }

        String pricesMap = ConfirmUtil2.buildEstimateUrlWithLabels(callParams, brand, oldDevice, levelVipUserPowerShowing, pathResult, null,1);
        H5UrlBuilder.openWebView(pricesMap, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles address picker results; DriverAction callbacks are reused: showLoading looks for
        // entrances, hideLoading drops designated drivers.
        boolean handled = ConfirmUtil2.openSearchResult(callParams, bubbleParam, requestCode, resultCode, data, new DriverAction() {
            @Override
            public void showLoading() {
                handleEndSubPois();
            }

            @Override
            public void hideLoading() {
                if (!CollectionUtils.isEmpty(collectDriverList)) {
                    collectDriverList.clear();
                }
            }
        });
        // A handled result makes the next visible reset route views, and point hints are cleared.
        isPageResumed=handled;
        if (handled) {
            firstLoad = true;
            callParams.setSmallPoint("");
            callParams.setPointName("");
            callParams.setWarnPosition("");
        }
        // The start address is stored globally whatever the result.
        AppSettings.setCurrentAddress(callParams.getStartAddress());
        PredictAddressInfo p = new PredictAddressInfo();
        p.setAddressInfo(callParams.getStartAddress());
        PredictAddressHolder.getInstance().setAddressInfo(p);
        refreshAddressViews();

        PrepayResult result = PrepayManagerV2.parseResult(requestCode, resultCode, data);
        // Prepay result 30: bind-free repeats the call, prepay sends the call request.
        if (result != null && result.getResult() == 30) {
            if (result.isBindFree()) {
                Logger3.i("UXPrepayManagerV2-ActivityResult", "isBindFree Success");
                setBookingOptions(false, false, false);
            } else {
                Logger3.i("UXPrepayManagerV2-ActivityResult", "isPrePay Success");
                String phone;
                // When the country code is empty or matches the domestic code string, the bare call
                // phone is used; otherwise the country code is put in front. Without a history
                // user, the account phone is used in both cases.
                if (historyUser != null && TextUtils.isEmpty(historyUser.getCountryCode())
                        || CommonUtil.getContext().getString(R.string.customer_confirm_86).equals(historyUser != null ? historyUser.getCountryCode() : "")) {//国内
                    phone = historyUser != null ? historyUser.getCallPhone() : getUserPhone();
                } else {//国外
                    phone = historyUser != null ? historyUser.getCountryCode() + historyUser.getCallPhone() : getUserPhone();
                }
                String cityCode = "";
                if (callParams.getStartAddress() != null) {
                    cityCode = callParams.getStartAddress().getCityCode();
                }
                callCarHelper.requestCallCar(this, false, null, callParams.getOrderType(), cityCode, phone, true);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    callCarHelper.forwardActivityResult(data);
                    return;
                case 3:
                    Serializable bean = data.getSerializableExtra("verification_params");
                    Verification verification = (Verification) bean;
                    callCarHelper.setVerification(verification);
                    ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.common_travel_success));
                    break;
                case 12289:
                    if (driverBigContainer != null) {
                        driverBigContainer.handleActivityResult(_mActivity, data, requestCode);
                    }
                    break;

                case 12290:

                    if (driverBigContainer != null) {
                        driverBigContainer.handleActivityResult(_mActivity, data, requestCode);
                    }
                    break;
                // Chosen entrance becomes the end; the next visible resets.
                case 5:
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("end_address_confirm");
                    if (addressInfo != null) {
                        bubbleParam.setEndAddress(addressInfo);
                        callParams.setEndAddress(addressInfo);
                        isPageResumed=true;
                    }
                    break;
            }
        }
    }
    private long lastPriceTimestamp = 0L;
    private Handler bubbleHandler = new Handler();
    private boolean endAddressTimeReported;
    private boolean driverSelectionApplied;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads CallParams and builds helpers and the merge callback; a missing argument gives an
        // empty CallParams.
        super.onCreate(savedInstanceState);
        TrackUtil2.show("F548284", null);
        TrackUtil2.show("F5894751", null);
        initialized = true;
        lastPriceTimestamp = SystemClock.elapsedRealtime();

        Bundle args = this.getArguments();
        if (args != null) {
            callParams = (CallParams) args.getSerializable("call_car_params");
        }

        if (callParams == null) {
            callParams = new CallParams();
        }

        // Drivers and agree flag from the caller.
        collectDriverList = (ArrayList<CollectDriverInfo>) callParams.getSelectedDriverNoList();
        if (callParams.getAcceptOtherDriver() != null) {
            acceptOtherDriver = callParams.getAcceptOtherDriver();
        }

        setCallPerson(callParams.getWhoTel(), callParams.getWhoName());

        if (callParams.getEndAddressType() == 1) {
            TrackUtil2.show("F5702122", null);
        } else if (callParams.getEndAddressType() == 2) {
            TrackUtil2.show("F5712164", null);
        }

        if (TextUtils.equals(callParams.getSkinName(), "woman")) {
            TrackUtil2.show("F5925075", null);
        }

        autoCallCar = callParams.isAutoCallCar();
        estimateHelper = new EstimateManager();
        estimateController = new CallCarHelper(dispatchCallback);
        callCarHelper = estimateController;
        firstVisible = true;
        priceController = new ViewSlideAnimator();

        bubbleParam = new BubbleParam();
        bubbleParam.setStartAddress(callParams.getStartAddress());
        bubbleParam.setEndAddress(callParams.getEndAddress());
        bubbleParam.setLastAddress(callParams.getLastAddress());

        bottomSheetHelper = new MergeDataCallback() {
            @Override
            public void onMergeDataLoaded(MergeInterfaceData data) {
                // Merge data: stores server flags, builds lists and picks the style path.
                if (data != null && data.getCommonEstimatePriceInfo() != null) {
                    mergeData = data;
                    CommonEstimatePriceInfo info = data.getCommonEstimatePriceInfo();
                    zyExpose = info.getZhongYueExposeDTO();
                    oldDevice = info.getDeviceOnceLogined();
                    adapter.setShowOriginalPrice(oldDevice);
                    adapter.setNewStyle(info.isNewStyle());
                    departureCityCode = info.getGlobalExtInfo();

                    List<EstimatePriceInfo> list = info.getDetailDTOList(info.isMaliRequest());
                    List<CollectDriverInfo> selectedDriverNoList;
                    // Preselect, once, only the car types that match the chosen drivers
                    if (!CollectionUtils.isEmpty(callParams.getSelectedDriverNoList()) && !driverSelectionApplied) {
                        selectedDriverNoList = callParams.getSelectedDriverNoList();
                        for (EstimatePriceInfo estimatePriceInfo : list) {
                            estimatePriceInfo.setSelected(0);
                        }
                        for (EstimatePriceInfo estimatePriceInfo : list) {
                            for (CollectDriverInfo driverInfo : selectedDriverNoList) {
                                if (driverInfo.getServiceTypeCode() == estimatePriceInfo.getServiceType() && TextUtils.equals(driverInfo.getOrderChannelCode(), estimatePriceInfo.getOrderChannel())) {
                                    estimatePriceInfo.setSelected(1);
                                }
                            }
                        }
                        driverSelectionApplied = true;
                    }

                    // Groups by passenger count and copies previous ticks onto the new list, so
                    // choices survive new estimates.
                    list = estimateHelper.groupEstimateList(list, callParams.getCountPerson());
                    if (!CollectionUtils.isEmpty(estimatePriceList)) {
                        estimateHelper.syncSelectionState(estimatePriceList, list);
                    }

                    estimatePriceList.clear();
                    estimatePriceList.addAll(list);
                    selectedPriceList.clear();
                    selectedPriceList.addAll(info.getShowList(estimatePriceList));
                    // The list style needs a show count; zero falls back to style 2.
                    if (data.getCommonEstimatePriceInfo().getDisplayStyle() == 3) {
                        if (data.getCommonEstimatePriceInfo().getDynamicShowCountDTO() != null && data.getCommonEstimatePriceInfo().getDynamicShowCountDTO().getShowCount() != 0) {
                            showDynamicConfirmList(info);
                        } else {
                            data.getCommonEstimatePriceInfo().setDisplayStyle(2);
                            ConfirmFragment.this.onEstimateSuccess(data);
                            UXDetector.event("F5843892");
                            Map<String, String> map = new HashMap<>();
                            map.put("param1", "show count不对降级");
                            TrackUtil2.showWithParams("F5843893", null, map);
                            TrackUtil2.click("F5843906");
                        }
                    } else {

                        onEstimateSuccess(data);
                    }
                }
            }

            @Override
            public void cityNotOpen() {
                // City not open: show that state and report.
                trackStayDuration();
                resetOrderState();
                flushPendingTrack();
                refreshWeather();
            }

            @Override
            public void onFailed() {
                // Failure: error view and report.
                trackStayDuration();
                showErrorView();
                flushPendingTrack();
                ConfirmUtil2.trackConfirmError("onFailed");
                refreshWeather();
            }
        };
        trackPoiAdsorb();
        trackMissingAddressInfo();
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(AppSettings.getChannelCode())) {
            map.put("param1", AppSettings.getChannelCode());
        }
        TrackUtil2.showWithParams("F5874156", null, map);
        requestIntroConfig();

        handleEndSubPois();

        // With jumpOptimize on, routes arriving before prices are drawn at once and the
        // end-to-route time is reported once.
        if (ConfigManager.getConfig("jumpOptimize").getIntValue("isOpen") == 1) {
            estimateHelper.setRouteListener(new RoutePathsCallback() {
                                                @Override
                                                public void onRoutePathsLoaded(List<PathResult> paths) {
                                                    if (isSupportVisible()) {
                                                        pathResults = paths;
                                                        updateRouteEstimate(callParams, true);
                                                        long getEndTime = callParams.getGetEndAddressTime();
                                                        if (getEndTime != 0 && !endAddressTimeReported) {
                                                            long spendTimes = System.currentTimeMillis() - getEndTime;
                                                            HashMap<String, String> map = new HashMap<>();
                                                            map.put("param1", spendTimes + "");
                                                            TrackUtil2.eventWithParams("F6258311", null, map);
                                                            endAddressTimeReported = true;
                                                        }
                                                    }

                                                }
                                            }
            );
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stops queries, releases map and dialogs, and removes pending runnables.
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelNearByCars();
        }
        LifeCycleManager.getInstance().release();
        if (bubbleController != null) {
            bubbleController.release();
        }
        resetEstimateViews();
        if (dataManager != null) {
            throw null;
        }
        hideLoading();
        dialogShowing = false;
        if (adapter != null) {
            adapter.clear();
        }
        if (estimateController != null) {
            estimateController.dismissAllDialogs();
        }
        if (phoneDialog != null) {
            phoneDialog.dismiss();
            phoneDialog = null;
        }
        if (callCarButton != null) {
            callCarButton.stopAnimations();
        }
        if (cancelDetainDialog != null) {
            cancelDetainDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        RequestLifecycle.getInstance().release();
        // Static weather reset.
        weatherResult = null;
        if (dragScrollView2 != null) {
            dragScrollView2.removeCallbacks(dragHeightRunnable);
        }
        if (flowerContainer != null) {
            flowerContainer.removeCallbacks(hideCoverRunnable);
        }
        if (buttonContainer != null) {
            buttonContainer.removeCallbacks(bubblePositionRunnable);
        }
        if (dialogController != null) {
            dialogController.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (confirmButtonView != null) {
            confirmButtonView.cancelCountDown();
        }
        if (bubbleHandler != null) {
            bubbleHandler.removeCallbacksAndMessages(null);
        }
        if (layoutAnchor != null) {
            layoutAnchor.removeCallbacks(panelHeightRunnable);
        }
        if (delayHandler2 != null) {
            delayHandler2.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (dynamicPageDialog != null) {
            dynamicPageDialog.dismiss();
        }
        GlobalConfig.setListener(null);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Passenger picked in CallForOtherFragment (request 4); logged-in only.
        if (requestCode == 4 && UserPrefs.getUser() != null
                && !TextUtils.isEmpty(UserPrefs.getUser().getPhone())) {
            String phone = data.getString("passenger_phone");
            String name = data.getString("passenger_name");
            callParams.setCallPassengerFirst(data.getBoolean("first_call_passenger", true));
            callParams.setLeaveMsgList(data.getStringArrayList("leave_msg_list"));
            setCallPerson(phone, name);
            requestEstimateDefault();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always goes through the retention check; returning true keeps the base from
        // popping.
        showCancelDetainDialog();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Click router for views using ClickProxy(this).
        super.onClick(v);
        if (v.getId() == R.id.tv_retry) {
            reTry();
            UXDetector.event("F5915124");
        } else if (v.getId() == R.id.ll_bubble_container) {
            try {
                // Hint tap at default: expand and scroll to the last selected row after layout.
                if (adsorbStatus2 == -2) {
                    dragScrollView2.scrollToTop();
                    final int lastIndex = ConfirmUtil2.findLastSelectedIndex(estimatePriceList);
                    estimateRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            estimateRecycler.scrollToPosition(lastIndex);
                        }
                    });

                    TrackUtil2.click("F051203");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.location_view) {
            zoomMapToFit();
        } else if (v.getId() == R.id.safe_center_view || v.getId() == R.id.fl_safe_container) {
            showSecurityDialog();
        } else if (v.getId() == R.id.loading_button) {
            if (ensureLoggedIn(10)) {
                return;
            }
            setBookingOptions(true, false, true);
        } else if (v.getId() == R.id.rl_more_right_bubble) {
            sg(bottomButtonLayout);
            refreshEstimateViews();
        } else if (v.getId() == R.id.ll_carpool_bubble || v.getId() == R.id.ll_carpool_bubble_two) {
            sg(carpoolBubble, bottomContainer2);
            refreshEstimateViews();
        } else if (v.getId() == R.id.rl_ext_fee_container || v.getId() == R.id.rl_ext_card_fee_container) {
            boolean boolVal = false;
            // departureCityCode holds the global ext JSON; existsAdditionFee goes to the fare tips
            // page.
            if (!TextUtils.isEmpty(departureCityCode)) {
                JSONObject jSONObject = JSON.parseObject(departureCityCode);
                if (jSONObject != null) {
                    boolVal = jSONObject.getBooleanValue("existsAdditionFee");
                }
            }

            H5UrlBuilder.openWebView(ConfirmUtil2.buildFareTipsUrl(estimatePriceList, callParams, pathResults, boolVal), true);
        } else if (v.getId() == R.id.iv_add_address) {
            swapAddresses();
        } else if (v.getId() == R.id.call_car_anim_button) {
            // A logged-out tap posts login (RetryConfig 1, 10, count 2).
            if (!UserHelper.isLogin()) {
                RetryConfig config = new RetryConfig(1, 10);
                config.setCurrentCount(2);
                EventBus.getDefault().post(config);
            }
            trackRouteInfo();
        } else if (v.getId() == R.id.fl_select_route) {
            hideRouteSwitch();
            TrackUtil2.click("F055303");
        } else if (v.getId() == R.id.iv_select_route) {
            animateRouteSwitchIn();
            TrackUtil2.click("F055302");
        } else if (v.getId() == R.id.tv_i_know) {
            if (knowTipView != null) {
                knowTipView.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.ll_list_custom_service_container) {
            String params = "";
            if (callParams.getStartAddress() != null) {
                params = "&startLg=" + callParams.getStartAddress().getLng() + "&startLt=" + callParams.getStartAddress().getLat();
            }

            String url = "smart-cabin-h5/cabin-preference?pageStyle=3&sourcePrivate=4" + params;

            H5UrlBuilder.openWebView(url, true);
        } else if (v.getId() == R.id.rl_old_list_choose_driver_bubble) {
            if (chooseDriverBubble != null) {
                chooseDriverBubble.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.user_activity_icon) {
            if (!TextUtils.isEmpty(activityLink)) {
                Router.dispatch(activityLink);
                TrackUtil2.click("F2409255745");
            }
        } else if (v.getId() == R.id.tv_selected_warn) {
            if (dragScrollView != null) {
                dragScrollView.scrollToTop();
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        try {
            // The first resume reports time since onCreate and starts the stay timer.
            if (lastPriceTimestamp != 0L) {
                long diff = SystemClock.elapsedRealtime() - lastPriceTimestamp;
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", "" + diff);
                TrackUtil2.showWithParams("F000167", null, map);
                lastPriceTimestamp = 0L;
                lastClickTime = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSupportInvisible() {
        // Leaving view: pause weather, page report with real_time, stop nearby cars, end market
        // page.
        super.onSupportInvisible();

        if (weatherView != null) {
            weatherView.pause();
        }

        HashMap<String, String> extras = buildTrackParams();
        extras.put("real_time", "true");
        cn.belvivo.customer.util.TrackUtil2.trackPageViewWithParams(this, "F050009", extras);
        presenter.cancelNearByCars();
        MarketManager.getInstance().removePage(new BusinessMarketPage("CONFIRM_PAGE_STAY_REWARD", 0.0D, 0.0D));
    }

    @Override
    public void onSupportVisible() {
        // Every visible prices again; the first time also adds map listeners and POI checks (the
        // end is the last address when present).
        super.onSupportVisible();
        if (weatherView != null) {
            weatherView.resume();
        }

        cn.belvivo.common.travel.util.TrackUtil2.trackObjectView(this, "F050009");
        if (firstVisible) {
            firstVisible = false;
            addMapListeners();
            presenter.checkPoi(callParams.getLastAddress() == null ? callParams.getEndAddress() : callParams.getLastAddress(), false);
            presenter.checkPoi(callParams.getStartAddress(), true);
        } else {
            TrackUtil2.show("F548567", null);
        }

        if (isPageResumed) {
            isPageResumed = false;
            resetEstimateViews();
            if (bubbleController != null) {
                bubbleController.refresh();
            }
        }

        startEstimate();
        AddressInfo startAddress = callParams.getStartAddress();
        if (startAddress != null) {
            double lat = startAddress.getLat();
            double lng = startAddress.getLng();
            MarketManager.getInstance().showPage(new BusinessMarketPage("CONFIRM_PAGE_STAY_REWARD", lat, lng));
            presenter.loadBubbleActivity(startAddress.getCityCode());
        }

        if (collectDriverDialog != null) {
            collectDriverDialog.refresh();
        }
    }

    /**
     * A click on the call button while it is disabled: tells the user what is missing.
     */
    @Override
    public void onLoadingClick() {
        checkCarTypeSelected();
    }

    public void checkCarTypeSelected() {
        // Logged out: login request. Logged in with nothing ticked: toast.
        if (ensureLoggedIn(10)) {
            return;
        }
        if (ConfirmUtil2.isAllUnselected(estimatePriceList)) {
            ToastUtil.showMessage("请至少选择一种车型");
        }
    }
    private String preference;
    private ConfirmCallCarWarnDialog buttonStatusCallback;
    private DynamicDialog dynamicDialog;

    public void hideRouteSwitch() {
        // Reverse of animateRouteSwitchIn; shrinks the switch to 0 then hides it.
        if (animating) {
            return;
        }
        animating = true;
        backIconView.clearAnimation();
        couponView.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
        alphaAnimation.setDuration(200);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                couponView.setVisibility(View.GONE);
                backIconView.setVisibility(View.VISIBLE);

                AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
                alphaIn.setDuration(200);
                backIconView.startAnimation(alphaIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        couponView.startAnimation(alphaAnimation);

        routeSwitch.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = routeSwitch.getMeasuredWidth();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(width, 0);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = routeSwitch.getLayoutParams();
                layoutParams.width = (int) animation.getAnimatedValue();
                routeSwitch.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                routeSwitch.setVisibility(View.GONE);
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();

        safeView.setMessageUIVisibility(!autoScrollEnabled);

        try {
            if (safeCenterView != null) {
                safeCenterView.setMessageUIVisibility(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void receivePageService(PageService pageService) {
        // Type 13 is stored always; other types only when visible.
        if (pageService.getType() == 13) {
            callbackUrl = pageService.getParams();
        }

        if (!isSupportVisible()) {
            return;
        }

        switch (pageService.getType()) {
            case 1:
                showCouponDialogFromJson(pageService.getParams(), pageService.getExtInfo());
                break;
            case 2:
                //批量修改收藏状态
                try {
                    String paramsJson = pageService.getParams();
                    if (!TextUtils.isEmpty(paramsJson)) {
                        // Batch ticks: key to 1 ticks, other values untick; the last found entry
                        // triggers refresh; unticked ones are offered cancel.
                        Map<String,Integer> collectMap = JSON.parseObject(paramsJson, HashMap.class);
                        EstimatePriceInfo priceInfo = null;
                        ArrayList<EstimatePriceInfo> cancelList = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(collectMap)) {
                            Set<Map.Entry<String, Integer>> entries = collectMap.entrySet();
                            for (Map.Entry<String, Integer> entry : entries) {
                                EstimatePriceInfo found = findEstimateByKey(entry.getKey());
                                if (found != null) {
                                    priceInfo = found;
                                    found.setSelected(entry.getValue() == 1 ? 1 : 0);
                                }
                                if (found != null && found.getSelected() != 1) {
                                    cancelList.add(found);
                                }

                            }
                            if (priceInfo != null) {
                                updateEstimateMinutes(priceInfo);
                            }
                            if (noticeView2 != null && noticeView2.isLevelVipUserPowerShowing() && ! ConfirmUtil2.hasSpecialOrBubble(estimatePriceList)) {
                                noticeView2.refreshUserPowerView();//收起权益条
                            }
                            if (!CollectionUtils.isEmpty(cancelList)) {
                                showCancelCollectDialog(cancelList);
                            }
                            boolean showPower = false;
                            if (noticeView2 != null) {
                                showPower = noticeView2.isLevelVipUserPowerShowing();
                            }
                            if (routeInfoView != null) {
                                routeInfoView.refreshEstimate(estimatePriceList, showPower);
                            }
                            if (secondRouteInfoView != null) {
                                secondRouteInfoView.refreshEstimate(estimatePriceList, showPower);
                            }

                            adjustScrollByOffset();

                        }
                    }
                    UXDetector.event("F5914926");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // Type 3: "1" ticks the special car.
                toggleSelectedEstimate(TextUtils.equals("1", pageService.getParams()));
                break;
            case 4:
                //开通vip
                showVipUpgradeDialog();
                break;
            case 5:
                zoomMapToFit();
                break;
            case 8:
                showOrderTypeDialog();
                break;
            case 9:
                EstimatePriceInfo estimatePriceInfo = findEstimateByKey(pageService.getParams());
                if (estimatePriceInfo != null) {
                    onEstimatePriceUpdated(estimatePriceInfo);
                }

                UXDetector.event("F5914931");
                break;
            case 10:
                preference = pageService.getParams();
                if (carCardView != null) {
                    carCardView.setPreference(preference);
                }
                break;
            case 11:
                startEstimate();
                break;
            case 14:
                showEstimateCouponDialog();
                break;
            case 16:
                try {
                    // A bad number keeps the old bizType.
                    bizType = Integer.parseInt(pageService.getParams());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 17:
                try {
                    String params = pageService.getParams();
                    if (!TextUtils.isEmpty(params)) {
                        HashMap<String,Object> map = JSON.parseObject(params, HashMap.class);
                        if (map != null && map.size() > 0) {
                            // Merged into extraCallParams, which setBookingOptions sends; earlier
                            // keys stay.
                            extraCallParams.putAll(map);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 18:
                // Type 18 prices again with isChange true.
                requestEstimate(true);
                break;
            case 20:
                showCouponDialog(getCouponModel());
                break;
            case 21:
                try {
                    callParams.setCmallOrderNo("");
                    String canLead = pageService.getParams();
                    // "1" buys the coupon; else prices again without a coupon order number.
                    if (TextUtils.equals(canLead, "1")) {
                        AddressInfo startAddress = callParams.getStartAddress();
                        mPresenter.purchaseCoupon(getCouponModel(), startAddress != null ? startAddress.getCityCode() : "");
                    } else {
                        startEstimate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                try {
                    // Saves the first operation option as on.
                    if (mergeData != null && mergeData.getCommonEstimatePriceInfo() != null) {
                        List<CommonEstimatePriceInfo.OperationOption> options = mergeData.getCommonEstimatePriceInfo().getOperationOptionList();
                        if (!CollectionUtils.isEmpty(options)) {
                            CommonEstimatePriceInfo.OperationOption option = options.get(0);
                            if (option != null) {
                                String cityCode = callParams.getStartAddress() != null ? callParams.getStartAddress().getCityCode() : "";
                                presenter.saveLeadBannerState(option.getOptionCode(), true, cityCode);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void receiverJSEvaluationException(com.alibaba.gaiax.quickjs.b_2 event) {
        // Script errors: reload the list after 250 ms and report the value of event.a().
        if (isSupportVisible()) {
            bubbleHandler.removeCallbacks(delayedRefresh);
            bubbleHandler.postDelayed(delayedRefresh, 250);
            HashMap<String,String> paramMap = new HashMap<>();
            paramMap.put("param1", event.a());
            TrackUtil.trackEvent("F5843893", null, paramMap);
        }
    }

    @Subscribe
    public void receiverJsException(JSEngineProxyException event) {
        // Only confirm template errors.
        if (isSupportVisible() && isConfirmTemplate(event.getMessage())) {
            bubbleHandler.removeCallbacks(delayedRefresh);
            bubbleHandler.postDelayed(delayedRefresh, 250);
            HashMap<String,String> paramMap = new HashMap<>();
            paramMap.put("param1", event.getMessage());
            TrackUtil.trackEvent("F5843893", null, paramMap);
        }
    }

    @Override
    public boolean onCarpoolChanged(EstimatePriceInfo forXPool) {
        onPriceSelected(forXPool);
        return true;
    }

    @Override
    public BaseFragment getLocationProvider() {
        return this;
    }

    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    public void updateRecommendRoute(boolean collectSelected, PathResult pathResult, String collectRouteKey) {
        //设置选中路线
        for (PathResult routeInfo : pathResults) {
            routeInfo.setRecommendType(0);
            routeInfo.setCollectRouteKey("");
        }
        if (collectSelected) {
            pathResult.setRecommendType(1);
            pathResult.setCollectRouteKey(collectRouteKey);
        }
        boolean showPower = false;
        if (noticeView2 != null) {
            showPower = noticeView2.isLevelVipUserPowerShowing();
        }
        if (routeInfoView != null) {
            routeInfoView.populateRoutes(pathResults, estimatePriceList, showPower);
        }
        if (secondRouteInfoView != null) {
            secondRouteInfoView.populateRoutes(pathResults, estimatePriceList, showPower);
        }
    }

    public void setButtonSelected(boolean isSelectedAll) {
        // Mirrors select-all on the first operation option and the button view.
        if (confirmButtonView != null) {
            if (mergeData != null && mergeData.getCommonEstimatePriceInfo() != null && !CollectionUtils.isEmpty(mergeData.getCommonEstimatePriceInfo().getOperationOptionList())) {
                List<CommonEstimatePriceInfo.OperationOption> options = mergeData.getCommonEstimatePriceInfo().getOperationOptionList();
                CommonEstimatePriceInfo.OperationOption option = options.get(0);
                option.setSelected(isSelectedAll ? 1 : 0);
            }
            confirmButtonView.setOptionSelected(isSelectedAll);
        }
    }

    @Override
    public void showDistanceWarnDialog(String title, String msg, String warn) {
        // Replaces an earlier warn; {distance} is replaced by title; dialogShowing is set.
        if (buttonStatusCallback != null) {
            buttonStatusCallback.dismiss();
        }
        boolean hasAddress = callParams == null || callParams.getStartAddress() == null ? false : true;
        String start = hasAddress ? callParams.getStartAddress().getTitle() : "";
        String warnText = !TextUtils.isEmpty(warn) ? warn.replace("{distance}", title) : warn;
        buttonStatusCallback = new ConfirmCallCarWarnDialog(getActivity(), start, warnText, msg);
        buttonStatusCallback.setListener(buttonClickListener);
        dialogShowing = true;
        buttonStatusCallback.show();
        cn.belvivo.common.travel.util.TrackUtil2.trackActionWithParams("F050017", getBaseTrackMap());
    }

    public void showDynamicDialog(JSONObject jsonData, String dialogType) {
        // One dynamic dialog at a time.
        if (dynamicDialog != null && dynamicDialog.isShowing()) {
            return;
        }
        dynamicDialog = new DynamicDialog(getActivity(), "confirm_dialog", dialogType, jsonData);
        dynamicDialog.show();
    }

    public void showErrorView() {
        // Error state: retry visible, panels hidden, lock released.
        isBooking = false;
        sv(bottomLayout, bottomLayout2, addressView);
        sg(bottomView, buttonContainer, bottomInfoLayout, topAddressView2,
                bottomView2, drawerView, bottomCarView, carTypeBarView, topAddressView);
        si(bottomLayout3);
        ConfirmUtil2.setConfirmButtonText(confirmButton, callParams.getOrderType());
        hideHintView();
        sv(confirmButton);
        sg(callCarButton);
        dragScrollView2.scrollToDefault();
        dragScrollView2.post(new Runnable() {
            @Override
            public void run() {
                hideHintView();
            }
        });
        secondRouteInfoView.setVisibility(View.GONE);
    }

    public void startEstimate() {
        // Skips the request when a user-chosen route and unchanged params exist.
        startLoading();
        estimateHelper.setListener(bottomSheetHelper);
        PathResult pathResult = ConfirmUtil2.getSelectedPath(pathResults);
        if (hasEstimateResult && !CollectionUtils.isEmpty(pathResults)
                && !ConfirmUtil2.isRouteChanged(callParams, pathResult)) {//询价参数无变化,不重新请求
            checkCarTypeSelected();
        } else {
            hasEstimateResult = false;
            estimateHelper.requestEstimate(callParams, false);
            secondRouteInfoView.setVisibility(View.GONE);
        }
    }

    public void startLoading() {
        // Loading state: isBooking locks route and address changes and call button updates until
        // finished.
        isBooking = true;
        //开始转圈圈
        ViewGroup.LayoutParams layoutParams1 = bottomCardView.getLayoutParams();
        // The first call uses half screen plus 20 dp; later ones the current height.
        layoutParams1.height = autoRetry ? getHalfScreenHeight() + SizeUtil.dpToPx(20f) : dragScrollView2.getCurrentHeight();
        autoRetry = false;
        bottomCardView.setLayoutParams(layoutParams1);


        ViewGroup.LayoutParams layoutParams2 = bottomView.getLayoutParams();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) addressView.getLayoutParams();
        params.topMargin = 0;
        if (autoScrollEnabled) {
            layoutParams2.height = expandedHeight;
            ViewGroup.MarginLayoutParams bubbleLayoutParams = (ViewGroup.MarginLayoutParams) bubbleImageView.getLayoutParams();
            bubbleLayoutParams.topMargin = SizeUtil.dpToPx(107);
            bubbleImageView.setLayoutParams(bubbleLayoutParams);
        } else {
            if (displayStyle == 2) {
                if (dragScrollView2.getMarginTop() < 0) {
                    layoutParams2.height = dragScrollView2.getCurrentHeight();
                    params.topMargin = -SizeUtil.dpToPx(100f);
                    ViewGroup.MarginLayoutParams bubbleLayoutParams = (ViewGroup.MarginLayoutParams) bubbleImageView.getLayoutParams();
                    bubbleLayoutParams.topMargin = DeviceUtil.getHeight() / 2 - SizeUtil.dpToPx(60);
                    bubbleImageView.setLayoutParams(bubbleLayoutParams);
                } else {
                    layoutParams2.height = expandedHeight;
                    ViewGroup.MarginLayoutParams bubbleLayoutParams = (ViewGroup.MarginLayoutParams) bubbleImageView.getLayoutParams();
                    bubbleLayoutParams.topMargin = SizeUtil.dpToPx(107);
                    bubbleImageView.setLayoutParams(bubbleLayoutParams);
                }
            } else {
                if (dragScrollView.getMarginTop() > SizeUtil.dpToPx(82f)) {
                    layoutParams2.height = expandedHeight;
                    ViewGroup.MarginLayoutParams bubbleLayoutParams = (ViewGroup.MarginLayoutParams) bubbleImageView.getLayoutParams();
                    bubbleLayoutParams.topMargin = SizeUtil.dpToPx(107);
                    bubbleImageView.setLayoutParams(bubbleLayoutParams);
                } else {
                    layoutParams2.height = dragScrollView.getCurrentHeight();
                    params.topMargin = -SizeUtil.dpToPx(100f);
                    ViewGroup.MarginLayoutParams bubbleLayoutParams = (ViewGroup.MarginLayoutParams) bubbleImageView.getLayoutParams();
                    bubbleLayoutParams.topMargin = DeviceUtil.getHeight() / 2 - SizeUtil.dpToPx(60);
                    bubbleImageView.setLayoutParams(bubbleLayoutParams);
                }

                if (mapPlaceholder != null) {
                    ViewGroup.LayoutParams lp = mapPlaceholder.getLayoutParams();
                    lp.height = getHalfScreenHeight();
                    mapPlaceholder.setLayoutParams(lp);
                }
            }

        }
        addressView.setLayoutParams(params);
        bottomView.setLayoutParams(layoutParams2);


        sv(bottomView, bottomLayout2, addressView, bottomCardView);
        si(carTypeBarView);
        sg(bottomLayout, buttonContainer, bottomInfoLayout,
                bottomView2, bottomLayout4, drawerView, bottomCarView, chooseDriverBubble);
        ConfirmUtil2.setConfirmButtonText(confirmButton, callParams.getOrderType());

        sg(bottomContainer2, carpoolBubble, bottomButtonLayout, bottomLayout3);

        hideHintView();
        if (topAddressView2 != null) {
            topAddressView2.setVisibility(View.GONE);
        }
        if (topAddressView != null) {
            topAddressView.setVisibility(View.GONE);
        }
        sv(confirmButton);
        sg(callCarButton);
        dragScrollView2.setDisableScroll(true);
        dragScrollView.setDisableScroll(true);

        if (msgBarView != null) {
            msgBarView.refreshUserPower();
        }
        if (noticeView2 != null) {
            noticeView2.clearUserPowerView();
        }
        if (dialogController != null) {
            dialogController.dismiss();
        }
        if (confirmButtonView != null) {
            confirmButtonView.cancelCountDown();
        }
        // The second route view mirrors the first's visibility.
        secondRouteInfoView.setVisibility(routeInfoView.getVisibility());
    }

    /**
     * The quote of the previous route no longer holds once another route is picked: its estimate
     * number is dropped, so a call only goes out with the number of the new route's estimate.
     */
    private void clearFixedPriceState() {
        callParams.setDemandEstimateNo("");
    }

    /**
     * The coupon package bought from this page gives an order number: the next estimate carries it,
     * so the prices shown include the package.
     */
    public void onOrderNoReceived(String orderNo) {
        callParams.setCmallOrderNo(orderNo);
        startEstimate();
    }

    /**
     * Ends the page's call-car loading: the confirm button stops spinning, and a page that mirrors
     * the button through the bridge is told it is free again.
     */
    @Override
    public void hideLoading() {
        if (confirmButton != null) {
            confirmButton.hideLoading();
        }
        if (buttonStatusCallback != null) {
            buttonStatusCallback.updateButtonStatus(false);
        }
    }
}
