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

import cn.belvivo.bridge.data.ButtonStatusCallback;
import cn.belvivo.bridge.data.ConfirmBridge;
import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.mvp.flow.FlowHelper;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.mvp.page.entity.PageConfig;
import cn.belvivo.common.mvp.page.entity.PageEntity;
import cn.belvivo.common.travel.component.phone.PhoneHelper;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.util.TrackUtil2;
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
import cn.belvivo.customer.product.confirm.estimate.RouteMarkerManager;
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

@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView,
        EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener,
        EstimatePriceListener, LoadingListener {
    /**
     * Static, so the last weather result is shared by every instance of this page and outlives any
     * one of them.
     */
    public static WeatherResult weatherResult;
    /**
     * Default visible height of the bottom panel, in pixels converted from dp once when the class
     * loads.
     */
    public static final int DEF_SHOW_HEIGHT = SizeUtil.dpToPx(227.0F);
    /**
     * Pixel height the panel must pass before its shadow is shown, converted from dp once when the
     * class loads.
     */
    public static final int SHADOW_THRESHOLD = SizeUtil.dpToPx(334.0F);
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
    private View floatingView;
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
    private RouteMarkerManager markerManager;
    private String couponId;
    private ButtonStatusCallback buttonStatusCallback;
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
    private TextView priceText;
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
    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();
    private Handler mainHandler = new Handler();
    private Handler noticeHandler = new Handler();
    /**
     * -1 means no position is selected yet.
     */
    private int selectedPosition = -1;
    /**
     * -2 is the starting value that comes before any real adsorb status has been recorded.
     */
    private int lastAdsorbStatus = -2;
    private boolean firstLoad = true;
    private long lastEstimateTime = 0L;
    private long lastShowTime = 0L;
    private boolean firstShow = true;
    private boolean firstWeather = true;
    /**
     * Begins at the same -2 as the last status, so the first real status always differs from both.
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
            // Clicks while the page is not visible do nothing, but the click is still consumed
            // because true is returned below.
            if (ConfirmFragment.this.isSupportVisible()) {
                // Markers without an "address_type" extra skip the address handling and only reach
                // the marker manager.
                Integer extra = (Integer) marker.getExtra("address_type");
                if (extra != null) {
                    int intValue = extra;
                    // Any value outside 1 to 4 is ignored here; only the marker manager sees it.
                    if (intValue != 1 && intValue != 2 && intValue != 3) {
                        if (intValue == 4) {
                            ConfirmFragment fragment = ConfirmFragment.this;
                            // Type 4 always opens the picker with slot 2 and the last flag true,
                            // unlike types 1 to 3, which pass their own type and false.
                            ConfirmUtil2.startAddressSelect(fragment, fragment.bubbleParam.isShowMid(),
                                    ConfirmFragment.this.callParams, 2, true);
                            TrackUtil2.click("F050023", ConfirmFragment.this.getTrackParams());
                        }
                    } else {
                        String tip = ConfirmUtil2.getAddressEditTip(ConfirmFragment.this.callParams, extra);
                        // An empty tip means the address may be edited; a non-empty tip is shown
                        // instead of opening the picker.
                        if (TextUtils.isEmpty(tip)) {
                            TrackUtil2.click(extra.intValue() == 1 ? "F050021" : "F050022", ConfirmFragment.this.getTrackParams());
                            ConfirmFragment fragment = ConfirmFragment.this;
                            ConfirmUtil2.startAddressSelect(fragment, fragment.bubbleParam.isShowMid(),
                                    ConfirmFragment.this.callParams, extra, false);
                        } else {
                            ToastUtil.showMessage(tip);
                        }
                        // This event fires for types 1 to 3 whether or not the picker opened, and
                        // type 3 reports the same code as type 2.
                        UXDetector.event(extra.intValue() == 1 ? "F5914935" : "F5914936");
                    }
                }
                // The marker manager is told of every click on a visible page, after the address
                // handling, including markers with no type.
                if (ConfirmFragment.this.markerManager != null) {
                    ConfirmFragment.this.markerManager.onMarkerClick(marker);
                }
            }
            // Returning true consumes the click, so the map's default marker behaviour never runs.
            return true;
        }
    };
    private Runnable delayRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            ConfirmFragment.this.delayedRefresh();
        }
    };
    private Handler adsorbHandler = new Handler();
    private Runnable adsorbShowRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs the data views before the floating views, so the floating views are placed
            // against the content as now shown.
            ConfirmFragment.this.showDataViews();
            ConfirmFragment.this.updateFloatingViews();
            belvivo.sdk.log.Logger2.log("AdsorbStatusChangeListener", "ADSORB_DEFAULTshowDataRunnable");
        }
    };
    // Keeps the map placeholder tall enough for the list panel between the half and top positions
    private Runnable panelHeightRunnable = new Runnable() {
        @Override
        public void run() {
            // Placeholder height is recomputed from the live heights of the list and header, so
            // this must run after layout or both read as zero and only the anchor branch applies.
            ViewGroup.LayoutParams layoutParams = ConfirmFragment.this.mapPlaceholder.getLayoutParams();
            int dragHeight = ConfirmFragment.this.dynamicListView.getHeight() + ConfirmFragment.this.headerView2.getHeight();
            // Both bounds are exclusive: a drag height exactly at half-screen or at the top inset
            // falls to the else branch.
            if (dragHeight > ConfirmFragment.this.getHalfScreenHeight() && dragHeight < ConfirmFragment.this.getTopInsetHeight()) {
                // The placeholder grows by the gap between the top inset and the drag content, so
                // the panel can still be dragged up to the top inset. Example: top inset 1600,
                // drag content 1200, anchor 300 and 24dp = 72 gives 1600 - 1200 + (300 - 72) =
                // 628.
                layoutParams.height = ConfirmFragment.this.getTopInsetHeight() - dragHeight
                        + (ConfirmFragment.this.layoutAnchor.getHeight() - SizeUtil.dpToPx(24.0F));
            } else {
                // Outside the range the placeholder is just the anchor height less 24dp. With an
                // anchor shorter than 24dp this is negative.
                layoutParams.height = ConfirmFragment.this.layoutAnchor.getHeight() - SizeUtil.dpToPx(24.0F);
            }
            ConfirmFragment.this.mapPlaceholder.setLayoutParams(layoutParams);
        }
    };
    private Runnable hideCoverRunnable = new Runnable() {
        @Override
        public void run() {
            // 8 is View.GONE, so the cover stops taking layout space as well as being hidden.
            ConfirmFragment.this.flowerContainer.setVisibility(8);
        }
    };
    // Shows the bubble above the third button of the button container
    private Runnable bubblePositionRunnable = new Runnable() {
        @Override
        public void run() {
            ConfirmFragment fragment = ConfirmFragment.this;
            // The bubble and the tip share the spot, so showing one hides the other.
            fragment.showView(fragment.bubbleLayout);
            ConfirmFragment fragment1 = ConfirmFragment.this;
            fragment1.hideView(fragment1.tipLayout);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ConfirmFragment.this.bubbleLayout.getLayoutParams();
            // Requires the container to hold at least three children; index 2 is the third. The
            // bubble sits 40dp left of that child's left edge, in the container's coordinates.
            layoutParams.leftMargin = ConfirmFragment.this.buttonContainer.getChildAt(2).getLeft() - SizeUtil.dpToPx(40.0F);
            ConfirmFragment.this.bubbleLayout.setLayoutParams(layoutParams);
        }
    };
    private CallCarHelper.CallCarListener dispatchCallback = new CallCarHelper.CallCarListener() {
        @Override
        public void onCallSuccess(String demandNo, long orderNo, String traceId, String bestDriver, long timestamp, boolean isSafe) {
            // The order number arrives as a long and is turned into a string for the dispatch
            // parameters.
            DispatchParams params = ConfirmUtil2.createDispatchParams(ConfirmFragment.this.callParams,
                    ConfirmFragment.this.estimatePriceList, ConfirmFragment.this.historyUser, "" + orderNo, demandNo, traceId, bestDriver);
            params.setShowSafeView(isSafe);
            // The start time uses elapsedRealtime, which keeps counting in deep sleep and does not
            // change with the wall clock, so the dispatch page can measure waiting time reliably.
            params.setBeginTime(SystemClock.elapsedRealtime());
            params.setSource("confirm");
            // Order type 1 goes to the regular dispatch page; every other order type goes to the
            // predicted dispatch page.
            if (ConfirmFragment.this.callParams.getOrderType() == 1) {
                CustomerDispatchOrderFragment fragment = CustomerDispatchOrderFragment.newInstance(params);
                ConfirmFragment.this.start(fragment);
            } else {
                PredictDispatchOrderFragment fragment = PredictDispatchOrderFragment.newInstance(params);
                ConfirmFragment.this.start(fragment);
            }
            // The button's own loading and the page loading are both cleared only after the next
            // page is started.
            ConfirmFragment.this.confirmButton.hideLoading();
            ConfirmFragment.this.hideLoading();
            // Clearing this flag means that on return to this page the estimate result is not
            // treated as still current.
            ConfirmFragment.this.hasEstimateResult = false;
            belvivo.sdk.track.TrackUtil.click("F548571", null);
            // The display style is saved at the moment a call succeeds, so it can be read again
            // later.
            TravelSpCache.setConfirmStyle(ConfirmFragment.this.displayStyle);
            // The same timestamp from the call result is passed to both route reports so that they
            // line up.
            ConfirmFragment.this.reportRouteTrack(timestamp);
            ConfirmFragment.this.trackRouteDistances(timestamp);
        }

        @Override
        public void callCarFail() {
            // On failure only the button's loading is cleared; the page loading and the button
            // status callback are left as they are.
            ConfirmFragment.this.confirmButton.hideLoading();
        }

        @Override
        public void onCallCarStopped() {
            // Unlike a failure, a stopped call also tells the bridge callback, if one is set, that
            // the button is no longer busy.
            ConfirmFragment.this.confirmButton.hideLoading();
            if (ConfirmFragment.this.buttonStatusCallback != null) {
                ConfirmFragment.this.buttonStatusCallback.updateButtonStatus(false);
            }
        }
    };
}
