/*
 * Runs the ride-confirmation screen. It takes CallParams (start, end, optional last address, order
 * type) and an optional list of recommended carpool points, asks the presenter for the start
 * city's service types, builds one ViewPager page per type, and applies the estimates those pages
 * report back through estimateCallback. Those results fill shared fields (routes, km, minutes,
 * estimate ids, together models, carpool selections), which later feed the map overlay, the static
 * H5 estimate URLs and the parameters sent by submitOrder. Tab code 5 uses carpool data and its
 * own start address, tab code 6 uses the together models, and every other tab uses the regular
 * estimate list. While visible, the screen reloads estimates every two minutes and redraws the map
 * through a MapAddressDrawer once the map has loaded.
 */
package cn.belvivo.customer.confirm;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.PrincipleSpring;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.RouteBuilder;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.DTO.UserCompany;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.host.ActivityMapProvider;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.mapdraw.MapAddressDrawer;
import cn.belvivo.common.travel.component.mapdraw.model.MapPoint;
import cn.belvivo.common.travel.component.mapdraw.model.MapRouteOptions;
import cn.belvivo.common.travel.component.nearcar.BizServiceType;
import cn.belvivo.common.travel.component.phone.CountryListActivity;
import cn.belvivo.common.travel.component.phone.PhoneChooseListener;
import cn.belvivo.common.travel.component.phone.PhoneChooser;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.common.travel.route.RouteLineBuilder;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.CollectionUtil;
import cn.belvivo.common.utils.ContactUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.addess.CustomerAddressFragment;
import cn.belvivo.customer.base.BaseCustomerFragment;
import cn.belvivo.customer.confirm.callback.ConfirmCallback;
import cn.belvivo.customer.confirm.carpool.ConfirmCarPoolFragment;
import cn.belvivo.customer.confirm.common.ConfirmDataManager;
import cn.belvivo.customer.confirm.common.CustomerPageAdapter;
import cn.belvivo.customer.confirm.common.cache.EstimateCache;
import cn.belvivo.customer.confirm.common.route.RouteResult;
import cn.belvivo.customer.confirm.dialog.CarpoolGuideDialog;
import cn.belvivo.customer.confirm.dialog.ConfirmWarnDialog;
import cn.belvivo.customer.confirm.dialog.CustomerServiceTypeDialog;
import cn.belvivo.customer.confirm.together.ConfirmTogetherFragment;
import cn.belvivo.customer.confirm.together.detail.TogetherDetailFragment;
import cn.belvivo.customer.confirm.vip.ConfirmVipFragment;
import cn.belvivo.customer.dialog.CustomerActionDialog;
import cn.belvivo.customer.dialog.ThanksFeeDialog;
import cn.belvivo.customer.dispatch.CustomerDispatchFragment;
import cn.belvivo.customer.dispatch.DispatchCallback;
import cn.belvivo.customer.helper.BottomAnimator;
import cn.belvivo.customer.helper.CarpoolMapHelper;
import cn.belvivo.customer.helper.GuideHelper;
import cn.belvivo.customer.helper.H5UrlBuilder;
import cn.belvivo.customer.helper.HomeLocateTracker;
import cn.belvivo.customer.helper.PageTracker;
import cn.belvivo.customer.helper.TextFormatter;
import cn.belvivo.customer.home.AddressPickerLauncher;
import cn.belvivo.customer.map.AddressUtil;
import cn.belvivo.customer.map.MapCameraListener;
import cn.belvivo.customer.model.AddAddress;
import cn.belvivo.customer.model.CallCarInfo;
import cn.belvivo.customer.model.CallOrderResult;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.CallServiceTypes;
import cn.belvivo.customer.model.CarPoolConfig;
import cn.belvivo.customer.model.CarPoolEstimate;
import cn.belvivo.customer.model.CarPoolParams;
import cn.belvivo.customer.model.Estimate;
import cn.belvivo.customer.model.EstimateResponse;
import cn.belvivo.customer.model.OrderedEstimateInfo;
import cn.belvivo.customer.model.Reminder;
import cn.belvivo.customer.model.RouteAndEstimateParams;
import cn.belvivo.customer.model.ServiceType;
import cn.belvivo.customer.model.StartEstimateEventBus;
import cn.belvivo.customer.model.TabModel;
import cn.belvivo.customer.model.ThanksFee;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.TogetherCallParams;
import cn.belvivo.customer.model.TogetherEstimateModel;
import cn.belvivo.customer.order.OrderTypeChecker;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import cn.belvivo.customer.widget.CustomTabLayout;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.security_location.SecurityLocation;
import cn.belvivo.vip.R;
import cn.belvivo.vip.picker.DurationPickerDialog;
import cn.belvivo.vip.prefs.VipPreference;
import cn.belvivo.vip.product.common.SpanTagHandler;
import cn.belvivo.vip.time.TimeFormatter;
import cn.belvivo.vip.time.TimePickerDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the ConfirmContract.View for ConfirmPresenter. Most methods read and write the
 * shared fields below, so the order of calls matters: service types must arrive before estimates
 * can be matched to tabs, and findTabIndex falls back to page 0 when a tab code is missing.
 */
public class CustomerConfirmFragment extends BaseCustomerFragment implements ConfirmContract.View {
    /**
     * Bundle key under which newInstance stores the Serializable CallParams that onCreate reads
     * back.
     */
    public static final String CALL_CAR_PARAMS_KEY = "call_car_params";
    /**
     * Bundle key for the recommended carpool points. onCreate filters them to the start city
     * before storing them in pointList.
     */
    public static final String POINT_LIST_PARAMS_KEY = "point_list_params";
    /**
     * Request code for the add/update address page opened from markers 4 and 5. onFragmentResult
     * reads an AddAddress under "ADDRESS_ADD" for it.
     */
    public static final int REQUEST_ADD_ADDRESS = 12291;
    /**
     * Request code used when the together detail page is started for result. onFragmentResult has
     * no case for it, so only the shared pendingReturn reset applies.
     */
    public static final int REQUEST_TOGETHER_DETAIL = 12292;
    /**
     * Static so other pages can read the last built H5 estimate URLs. onEstimateLoaded rebuilds
     * estimateUrl and carpoolEstimateUrl, refreshTogetherRouteParams rebuilds togetherEstimateUrl,
     * and onDestroy does not clear them.
     */
    public static String estimateUrl, carpoolEstimateUrl, togetherEstimateUrl;
    /**
     * Single shared fragment object. newInstance creates it once and then only replaces its
     * arguments; onDestroy sets it back to null so the next call builds a fresh fragment.
     */
    private static CustomerConfirmFragment instance;
    /**
     * Static main-thread handler shared by every fragment object. It carries the two-minute
     * estimate refresh, the delayed first refresh and the posted estimate results, and
     * onSupportInvisible and onDestroy drop all of its pending messages at once.
     */
    private static Handler mainHandler = new Handler();

    //ui controller
    private TextView titleText, serviceTypeText, carpoolSeatText, predictTimeText;
    private View leftWidthView, userInfoContainer, clickMask, flyInfoContainer, timeInfoView, rentContainer;
    private LinearLayout timeContainer;
    private RelativeLayout adContainer;
    private TextView flyInfoText, rentDuringView, userInfoText, togetherUserInfoText, togetherSeatText, adInfoText;
    private LinearLayout bottomContainer;
    private View customerInfoContainer;
    private ImageView backIcon, locationIcon, adIconView;
    private CustomTabLayout customTabLayout;
    private ViewPager viewPager;
    private View carpoolServiceBubble, carpoolInfoContainer, carpoolBubbleGroup;
    private View centerCompanyClose, rightCompanyClose;
    private View companyBubble, companyRightBubble;
    private View tabRightShard, tabLeftShard, grayLine, selectServiceLayout, cityOpenView, cityNotOpenView;
    private View intimateContainer;
    private TextView intimateText, zhongyueTextOne, zhongyueTextTwo;

    private View grayLineTwo;
    private LinearLayout zhongyueLayout, zhongyueLayoutTwo;
    private RelativeLayout adCouponContainer;
    private UXImageView adCouponIcon;
    private TextView adCouponText;

    private View togetherInfoContainer;
    private View weightOneView, weightTwoView, thankInfoContainer, payInfoContainer, secondContainer, weightThreeView;
    private TextView thankInfoText, payInfoText;

    private DurationPickerDialog rentDialog;
    private PhoneChooser phoneChooser;
    private CustomerActionDialog actionDialog;
    private Dialog noCarDialog, multiEndDialog;

    //loading view
    private PointsLoadingView loadingView;
    private UXLoadingButton confirmButton;

    //data
    private boolean showNoCarOnSwitch, dialogShown, firstLoad;
    private boolean realTimeTracked;
    /**
     * Index 0 holds the page just selected and index 1 the page before it. The multi-end dialog's
     * "再看看" button uses index 1 to go back to the previous tab.
     */
    private int[] pageHistory = new int[2];

    /**
     * Rent hours chosen in the duration picker. It is also passed back in when the picker is
     * reopened so the dialog starts at the last choice.
     */
    private int rentDuring;
    /**
     * Reminder type from the last shown reminder, -1 until one arrives. The ad container click
     * opens the VIP center H5 page only when it is 2 and otherwise opens reminderUrl.
     */
    private int discountType = -1;
    /**
     * autoFollowStart is false only between a carpool start-point change and the next estimate for
     * the current tab; while false, map updates keep the camera instead of refitting. The zhongyue
     * flags remember an explicit user toggle so updateAcceptViews keeps the user's choice over
     * each service type's default. pendingReturn is set while a sub-page opened from here is
     * showing.
     */
    private boolean autoFollowStart = true, zhongyueAccepted, zhongyueUserChanged, pendingReturn;

    /**
     * null when the car is called for the user himself
     */
    private HistoryUser callUser;

    /**
     * Set by the dispatch page's onFinished callback. The next applyServiceTypes then selects tab
     * code 6 once and clears the flag.
     */
    private boolean backToTogether;

    /**
     * Thanks fee chosen in ThanksFeeDialog, 0 when none. It is sent with estimates, the H5 URLs
     * and the order.
     */
    private long thanksFee;
    /**
     * companyPayRuleId comes from each estimate response and is cleared by
     * resetAfterCarpoolChange. companyNo is read from the user in updateAcceptViews, taking the
     * first company in the list when the user has no company id.
     */
    private String companyPayRuleId, companyNo, reminderUrl;
    /**
     * Turns true only through onCompanyPaySelected and false when personal pay is picked or
     * onCompanyPayCancelled runs.
     */
    private boolean companyPay;

    /**
     * Time chosen in the time picker. showTimePicker reuses the existing dialog only while this
     * time is more than 30 minutes ahead.
     */
    private Date useTime;
    /**
     * Estimate id of the regular (non-carpool) estimate, sent as busiEstimateId and as each
     * CallCarInfo estimate id.
     */
    private String busiEstimateId;
    /**
     * HTML snippet with the total route distance, built by drawRoute and placed at the front of
     * the map's route text.
     */
    private String routeDistanceText;
    /**
     * Route line currently drawn on the map. drawRoute swaps it for a new one, and several paths
     * remove it when the route should disappear.
     */
    private CaocaoPolyline routePolyline;
    /**
     * Per-fragment handler used only by postDrawMap, so clearing it never touches mainHandler's
     * estimate work.
     */
    private Handler drawRouteHandler = new Handler();

    private ConfirmContract.Presenter presenter;
    private CustomerPageAdapter pageAdapter;
    private MapAddressDrawer mapAddressDrawer;

    /**
     * Service types of the start city in page order. Index i matches ViewPager page i and tab i.
     */
    private List<ServiceType> serviceTypes;
    /**
     * Regular and carpool price estimates from the latest responses, used to match prices to tabs
     * and selected carpool types.
     */
    private List<Estimate> estimates, carpoolEstimates;
    /**
     * Together estimate models built from the tab 6 response's ordered estimate info and filtered
     * by refreshTogetherSelection.
     */
    private List<TogetherEstimateModel> togetherModels;
    private Estimate currentEstimate;
    /**
     * True on tab 6 when a selected together model is zhuancheCarpoolV1 or external.
     * canShowCarpoolTab is false while it is set.
     */
    private boolean togetherCarpoolSelected;

    /**
     * Route figures from the first route result of the regular and the carpool responses;
     * submitOrder sends the pair that matches the current tab.
     */
    private double estimateKm, carpoolKm;
    private String encryptCode, carpoolEncryptCode;
    private int estimateTime, carpoolTime;

    private List<CarPoolConfig> carPoolConfigs;

    private CallParams callParams = new CallParams();
    private ThanksFeeDialog thanksFeeDialog;
    private ThanksFeeConfig thanksFeeConfig;
    private TimePickerDialog timePickerDialog;

    private List<AddressInfo> pointList;
    private AdInfo adInfo;

    private PrincipleSpring springAnimator;

    /**
     * Together selection saved by the detail page, each key being orderChannel followed by
     * serviceType. When non-null, refreshTogetherSelection reapplies it to freshly loaded models.
     */
    private ArrayList<String> selectedTogetherKeys;
    private String carpoolBusiEstimateId;
    private List<RouteResult> routeResults, carpoolRoutes, togetherRouteResults;

    private String driverTip, lastCityCode;
    /**
     * driverCountdown values: positive is minutes until pickup, 0 and -3 can trigger the no-car
     * dialog, -2 and -1 show warning texts on the map. totalEstimateMinutes is the trip time that
     * is added to it for the arrival clock.
     */
    private int driverCountdown = 0, totalEstimateMinutes, currentTabCode;
    /**
     * Carpool service types the user has picked. It is reset to null when the start city changes
     * and sent as the biz 1 list on tab 5.
     */
    private List<Integer> selectedCarpoolTypes;
    private CarpoolMapHelper carpoolMapHelper;

    /**
     * Seats for carpool and zhuancheCarpoolV1 orders; the seat dialog only offers 1 or 2.
     */
    private int seatCount = 1;
    private CustomerServiceTypeDialog serviceTypeDialog;

    private TogetherDetailFragment togetherDetailFragment;
    /**
     * Set when an estimate arrives with autoFollowStart on; the next onDriverCountdown consumes it
     * to refit the map markers once.
     */
    private boolean mapNeedsFit;

    //listener
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Not needed by this screen; only the selection callback is used.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Runs whenever a tab is selected. It moves tracking and views to the new tab and
        // requeries estimates.
        @Override
        public void onPageSelected(int position) {
            // Keeps the last two positions. Moving from page 2 to page 4 leaves {4, 2}.
            pageHistory[1] = pageHistory[0];
            pageHistory[0] = position;
            // Before service types arrive there is nothing to map the position to, so only the
            // history is kept.
            if (CollectionUtil.isEmpty(serviceTypes)) {
                return;
            }
            boolean typeChanged = false;
            try {
                // The button stays disabled until the new tab's estimate comes back through
                // onEstimateLoaded.
                enableConfirm(false);
                ServiceType type = serviceTypes.get(position);
                // Detects a real tab change, as opposed to reselecting the same tab, so the no-car
                // prompt below only fires on a change.
                typeChanged = currentTabCode != type.getTabCode();
                currentTabCode = type.getTabCode();
                updateAcceptViews(type);
                refreshEstimateView();
                refreshInfoLayout();
                refreshBizServiceTypes();
                HashMap map = buildTrackMap();
                map.put("showServiceType", serviceTypes.size());
                // Tab 5 is reported as "-1" instead of a service type.
                map.put("ServiceType", currentTabCode == 5 ? "-1" : ServiceType.getServiceTypeWithTab(currentTabCode, serviceTypes) + "");
                SendDataUtil.click("F181341", null, map);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The no-car prompt and button relabeling apply only to order type 1.
            // showNoCarOnSwitch is consumed by the next onDriverCountdown, which shows the dialog
            // when the countdown is 0 or -3.
            if (callParams.getOrderType() == 1) {
                if (canJumpBookOrder() && typeChanged) {
                    showNoCarOnSwitch = true;
                    refreshBizServiceTypes();
                }
                refreshConfirmButton(0);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Handles taps on map markers and consumes every tap by returning true.
     */
    private CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(CaocaoMarker marker) {

            // A marker carrying extra "3" holds an AddressInfo, which becomes the new carpool
            // start point and is raised above the other markers.
            if (marker != null && marker.getExtra("3") != null) {
                marker.setZIndex(10000.0f);
                onCarpoolStartChanged((AddressInfo) marker.getExtra("3"));
            } else {
                // Other markers carry an integer address_type: 1 to 3 open the address picker, 4
                // and 5 open the add/update address page, and anything else is ignored.
                int type = (Integer) marker.getExtra("address_type");
                switch (type) {
                    case 1:
                    case 2:
                    case 3: {
                        //进入地址选择页
                        int markerPageType = ConfirmViewHelper.toPageType(type);
                        // Some order types lock an address; a non-empty message means the picker
                        // is not opened and the message is toasted instead.
                        String message = getAddressLimitMessage(callParams, markerPageType);
                        if (TextUtils.isEmpty(message)) {
                            String eventId = markerPageType == 4097 ? "F040076" : "F040077";
                            HashMap map = buildTrackMap();
                            map.put("BizId", "1");
                            SendDataUtil.click(eventId, null, map);
                            AddressPickerLauncher.launch(CustomerConfirmFragment.this, currentStartAddress(), callParams.getOrderType(), markerPageType);
                            // The route is cleared before leaving so it is not shown for an
                            // address that may change; pendingReturn stops onSupportVisible from
                            // refreshing before the result arrives.
                            clearDrawRoute();
                            pendingReturn = true;
                        } else {
                            ToastUtil.showMessage(message);
                        }
                        break;
                    }
                    case 4:
                    case 5: {
                        if (type == 5) {
                            SendDataUtil.click("F047910", null);
                        }

                        // Passes all three current addresses so the page can edit the full route;
                        // source 1 and the order type go along unchanged.
                        AddAddress addAddress = new AddAddress();
                        addAddress.setStart(callParams.getStartAddress());
                        addAddress.setEnd(callParams.getEndAddress());
                        addAddress.setTheLastEnd(callParams.getLastAddress());
                        addAddress.setSource(1);
                        addAddress.setOrderType(callParams.getOrderType());

                        String title = loadString(R.string.customer_add_update_address);

                        CustomerAddressFragment addAddressFragment = CustomerAddressFragment.newInstance(addAddress,
                                type == 5 ? loadString(R.string.customer_update_address) : title, null, 1);
                        extraTransaction()
                                .setCustomAnimations(R.anim.customer_anim_bottom_to_top, 0, 0, R.anim.customer_anim_top_to_bottom)
                                .startForResult(addAddressFragment, REQUEST_ADD_ADDRESS);

                        HashMap map = buildTrackMap();
                        map.put("BizId", "1");
                        SendDataUtil.click("F040001", null, map);
                        pendingReturn = true;
                        break;
                    }
                    default:
                        break;
                }
            }

            return true;
        }
    };

    /**
     * Periodic task; scheduleRefresh posts it two minutes ahead and refreshEstimate reposts it, so
     * while visible the estimates reload every two minutes.
     */
    private Runnable refreshEstimateTask = new Runnable() {
        @Override
        public void run() {
            refreshEstimate();
        }
    };

    /**
     * The loading view's retry button restarts the whole estimate flow.
     */
    private PointsLoadingView.RetryListener loadingRetryListener = new PointsLoadingView.RetryListener() {
        @Override
        public void onRetry() {
            refreshEstimate();
        }
    };

    /**
     * Click handler for the distance warning dialog created in showDistanceWarn.
     */
    private CustomerActionDialog.ActionClickListener warnDialogClickListener = new CustomerActionDialog.ActionClickListener() {
        @Override
        public void onClick(int id) {
            if (id == R.id.ll_change_start) {//修改出发地
                //进入地址选择页
                String message = getAddressLimitMessage(callParams, 4097);
                if (TextUtils.isEmpty(message)) {
                    AddressPickerLauncher.launch(CustomerConfirmFragment.this, currentStartAddress(), callParams.getOrderType(), 4097);
                }
                if (actionDialog != null) {
                    actionDialog.dismiss();
                }
                SendDataUtil.click("F042602", null);
            } else if (id == R.id.ll_change_user) {//切换乘车人
                // The passenger cannot be changed on tab 5, or on tab 6 while a zhuancheCarpoolV1
                // model is selected, because those calls are always placed for the user.
                if (currentTabCode == 5) {
                    ToastUtil.showMessage(AppContext.appContext.getString(R.string.customer_confirm_change_phone_warn));
                } else if (currentTabCode == 6 && hasSelectedZhuanche()) {
                    ToastUtil.showMessage(AppContext.appContext.getString(R.string.customer_confirm_change_phone_warn));
                } else {
                    showPhoneChooser();
                    SendDataUtil.click("F042604", null);
                }
            } else if (id == R.id.cutsomer_continue_call_button) {
                // Continue calling with forceCall false, since the user has already seen the
                // warning.
                submitOrder(false, false, false);
                SendDataUtil.click("F042605", null);
            }
        }
    };

    /**
     * Estimate sink shared by every tab page and the together detail page. Results are posted to
     * the main thread and applied only while this fragment or the detail page is visible;
     * exceptions during the update are printed, not rethrown.
     */
    private ConfirmCallback estimateCallback = new ConfirmCallback() {
        @Override
        public void onEstimateLoaded(final EstimateResponse response, final ThanksFeeConfig config, final List<Integer> list, final int caotabcode) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSupportVisible() || (togetherDetailFragment != null && togetherDetailFragment.isSupportVisible())) {
                        try {
                            CustomerConfirmFragment.this.onEstimateLoaded(response, config, list, caotabcode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * Tracks whether the map is zoomed in past level 16 on tab 5, which decides whether
     * CarpoolMapHelper shows the recommended points.
     */
    private MapCameraListener cameraChangeListener = new MapCameraListener() {
        @Override
        public void onCameraChange(CaocaoCameraPosition position) {
            final boolean zoomedCarpool = isZoomedCarpool(position);
            AddressInfo start = callParams.getCarpoolStartAddress();
            final int recommentCount = carpoolMapHelper.getRecommendCount();
            // The show event is sent only when zooming in with recommended points available that
            // are not yet shown and a carpool start set.
            if (zoomedCarpool && !carpoolMapHelper.isRecommendShown() && recommentCount > 0 && start != null) {
                HashMap map = buildTrackMap();
                map.put("recommendpoint", recommentCount);
                map.put("Startpoint", start.getTitle() + "," + start.getLng() + "," + start.getLat());
                SendDataUtil.show("F042302", null, map);
            }
            carpoolMapHelper.setCameraZoom(zoomedCarpool);
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition position) {

        }
    };

    /**
     * Same as the two-argument form with no recommended points.
     */
    public static CustomerConfirmFragment newInstance(CallParams callParams) {
        return newInstance(callParams, null);
    }

    /**
     * Returns the shared instance and replaces its arguments. Calling it again before onDestroy
     * gives back the same fragment with new parameters.
     */
    public static CustomerConfirmFragment newInstance(CallParams callParams, List<AddressInfo> pointList) {
        if (instance == null) {
            instance = new CustomerConfirmFragment();
        }
        Bundle args = new Bundle();
        args.putSerializable(CALL_CAR_PARAMS_KEY, callParams);
        args.putSerializable(POINT_LIST_PARAMS_KEY, (Serializable) pointList);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Reads the parameters back and prepares the city before any view work.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CarpoolMapHelper is obtained with getInstance, so the same helper is used by every
        // fragment object.
        carpoolMapHelper = CarpoolMapHelper.getInstance();
        Bundle b = getArguments();
        if (b != null) {
            callParams = (CallParams) b.getSerializable(CALL_CAR_PARAMS_KEY);
            List<AddressInfo> points = (List<AddressInfo>) b.getSerializable(POINT_LIST_PARAMS_KEY);
            if (callParams != null && callParams.getStartAddress() != null) {
                // Recommended carpool points in a city other than the start city are dropped from
                // the list.
                filterCityPoints(points, callParams.getStartAddress().getCityCode());
            }
            this.pointList = points;
        }
        // firstLoad delays the first estimate in onSupportVisible and creates the spring animator
        // once.
        firstLoad = true;
        if (callParams != null && callParams.getStartAddress() != null)
            presenter.initCity(callParams.getStartAddress().getCityCode());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_frg_confirm;
    }

    @Override
    protected View[] getClickViews() {
        // Every view listed here is routed to onClick by the base fragment.
        return new View[]{centerCompanyClose, rightCompanyClose, backIcon, locationIcon, timeContainer, rentContainer, userInfoContainer, confirmButton,
                adContainer, intimateContainer, serviceTypeText, carpoolSeatText, togetherUserInfoText, togetherSeatText, selectServiceLayout, zhongyueLayout,
                zhongyueLayoutTwo, payInfoContainer, thankInfoContainer};
    }

    /**
     * Re-entry point for every return to this page. It redraws, refreshes estimates and hooks up
     * the map once it has loaded.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        PageTracker.onEnter(this, "F048211");
        // A carpool start address is needed before any tab 5 query; it defaults to the first
        // recommended point or a copy of the start.
        ensureCarpoolStartAddress();
        ActivityMapProvider provider = (ActivityMapProvider) getActivity();
        // Page type 1 is the host activity's page type for which the indicator-and-title-bar event
        // is posted with false.
        if (provider != null && provider.getPageType() == 1) {
            EventBusHomeElementDTO elementDTO = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false);
            EventBus.getDefault().post(elementDTO);
        }

        drawRoute();

        if (callParams != null && callParams.getStartAddress() != null) {
            // Skipped while returning from a sub-page; onFragmentResult refreshes when an address
            // came back.
            if (!pendingReturn) {
                if (firstLoad) {
                    // On the first load the estimate starts 500 ms later. The delayed runnable
                    // sits on mainHandler, so going invisible before then cancels it.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshEstimate();
                        }
                    }, 500);
                } else refreshEstimate();
            }

            // Map work waits for the map to load. The visibility check stops a late callback from
            // attaching listeners after the user has left.
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    if (isSupportVisible()) {
                        mapAddressDrawer = MapAddressDrawer.create(mapFragment);
                        mapAddressDrawer.setCallback(CustomerConfirmFragment.this);
                        drawMapAddress(true, true);

                        mapFragment.getMap().setOnMarkerClickListener(markerClickListener);
                        mapFragment.getMap().setOnCameraChangeListener(cameraChangeListener);
                        // The camera zoom is checked now so the helper starts with the right
                        // recommended-point state.
                        carpoolMapHelper.attach(mapFragment, _mActivity, pointList, isCameraZoomedCarpool());
                    }

                }
            });
        }

        if (firstLoad) {
            springAnimator = GuideHelper.createSpring(bottomContainer);
            firstLoad = false;
        } else {
            // On later visits the bottom panel is shown directly, since the spring animator
            // already exists.
            bottomContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Undoes onSupportVisible. Pending refreshes and in-flight requests stop, the route is removed
     * and map listeners are detached so taps on the shared map no longer reach this page.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        PageTracker.onExit(this, "F048211", buildTrackMap());
        // Removes every message on the static handler, including the two-minute refresh;
        // onSupportVisible restarts it through refreshEstimate.
        mainHandler.removeCallbacksAndMessages(null);
        presenter.cancel();
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
            routeDistanceText = "";
        }

        mapFragment.clear(true);

        mapFragment.getMap().setOnMarkerClickListener(null);
        mapFragment.getMap().setOnCameraChangeListener(null);
    }

    /**
     * Binds views and sets the initial button state. Click listeners come from getClickViews.
     */
    @Override
    protected void initData() {
        titleText = (TextView) findView(R.id.tv_customer_title);
        backIcon = (ImageView) findView(R.id.iv_customer_back);
        locationIcon = (ImageView) findView(R.id.iv_confirm_location);
        bottomContainer = (LinearLayout) findView(R.id.ll_confirm_bottom_container);
        intimateContainer = findView(R.id.cv_intimate_container);
        intimateText = (TextView) findView(R.id.tv_ad_info);
        loadingView = (PointsLoadingView) findView(R.id.loaing_view);
        cityOpenView = findView(R.id.ll_city_open);
        cityNotOpenView = findView(R.id.ll_city_not_open);
        flyInfoContainer = findView(R.id.fl_confirm_fly_info);
        flyInfoText = (TextView) findView(R.id.tv_confirm_fly_info);
        timeInfoView = findView(R.id.ll_confirm_time_info);
        predictTimeText = (TextView) findView(R.id.tv_confirm_predict_time);
        timeContainer = (LinearLayout) findView(R.id.ll_time_container);
        leftWidthView = findView(R.id.v_left_width);
        //租车相关
        rentContainer = findView(R.id.ll_confirm_rent);
        rentDuringView = (TextView) findView(R.id.tv_confirm_rent_during);
        userInfoContainer = findView(R.id.ll_confirm_user_info);
        customerInfoContainer = findView(R.id.ll_customer_info);
        //自主用车
        userInfoText = (TextView) findView(R.id.tv_confirm_user_info);
        carpoolInfoContainer = findView(R.id.ll_confirm_carpool_info);
        serviceTypeText = (TextView) findView(R.id.tv_select_service_type);
        carpoolSeatText = (TextView) findView(R.id.tv_carpool_seat_counts);
        carpoolBubbleGroup = findView(R.id.rl_carpool_bubble_group);
        carpoolServiceBubble = findView(R.id.ll_carpool_service_types_bubble);
        clickMask = findView(R.id.v_click_view);
        adIconView = (ImageView) findView(R.id.customer_confirm_iv_icon);
        selectServiceLayout = findView(R.id.rl_select_service);
        //同时叫车
        togetherUserInfoText = (TextView) findView(R.id.tv_confirm_together_user_info);
        togetherSeatText = (TextView) findView(R.id.tv_together_seat_counts);
        togetherInfoContainer = findView(R.id.ll_confirm_together_info);
        confirmButton = (UXLoadingButton) findView(R.id.cutsomer_common_button);
        adContainer = (RelativeLayout) findView(R.id.rl_ad_container);
        adInfoText = (TextView) findView(R.id.tv_confirm_ad_info);
        grayLine = findView(R.id.fl_gray_line);
        zhongyueLayout = (LinearLayout) findView(R.id.ll_accept_happy_car);
        zhongyueLayoutTwo = (LinearLayout) findView(R.id.ll_accept_happy_car_two);
        //第二行容器
        secondContainer = findView(R.id.ll_second_container);
        grayLineTwo = findView(R.id.fl_customer_gray_line_two);
        weightThreeView = findView(R.id.v_weight_three);
        thankInfoContainer = findView(R.id.ll_confirm_thank_info);
        weightOneView = findView(R.id.v_weight_one);
        thankInfoText = (TextView) findView(R.id.tv_confirm_thank_info);
        payInfoContainer = findView(R.id.ll_confirm_pay_info);
        weightTwoView = findView(R.id.v_weight_two);
        payInfoText = (TextView) findView(R.id.tv_confirm_pay_info);

        //标题
        titleText.setText(R.string.customer_confirm_use_car);
        customTabLayout = (CustomTabLayout) findView(R.id.custom_tab_layout);
        viewPager = (ViewPager) findView(R.id.vp_view);
        // Keeps up to six pages on each side alive, so every tab page keeps its loaded estimate
        // while the user swipes.
        viewPager.setOffscreenPageLimit(6);
        tabRightShard = findView(R.id.tab_layout_right_shard_view);
        tabLeftShard = findView(R.id.tab_layout_left_shard_view);
        companyBubble = findView(R.id.rl_company_bubble_group);
        companyRightBubble = findView(R.id.rl_company_right_bubble_group);
        centerCompanyClose = findView(R.id.ll_center_company_close);
        rightCompanyClose = findView(R.id.ll_right_company_close);

        zhongyueTextOne = (TextView) findView(R.id.tv_zy_accept1);
        zhongyueTextTwo = (TextView) findView(R.id.tv_zy_accept2);

        adCouponContainer = (RelativeLayout) findView(R.id.rl_ad_coupon_container);
        adCouponIcon = (UXImageView) findView(R.id.customer_ad_confirm_iv_icon);
        adCouponText = (TextView) findView(R.id.tv_ad_confirm_info);
        loadingView.setRetryListener(loadingRetryListener);
        // Disabled until an estimate for the current tab arrives.
        confirmButton.setEnabled(false);
        refreshConfirmButton(0);
        refreshSeatCountText();
    }

    /**
     * type is the number of selected together models and only matters on tab 6: above 1 the label
     * reads "同时呼叫" plus the count plus "种车型" (3 gives "同时呼叫3种车型"), 0 disables the button, and 1
     * uses the plain together label.
     */
    private void refreshConfirmButton(int type) {
        // The together selection row is hidden first and shown again only for tab 6 with order
        // type 1.
        if (selectServiceLayout != null)
            selectServiceLayout.setVisibility(View.GONE);
        if (callParams.getOrderType() == 1) {
            if (currentTabCode == 5) {
                confirmButton.getButton().setText(R.string.customer_confirm_call_carpool);
            } else if (currentTabCode == 6) {
                if (selectServiceLayout != null) selectServiceLayout.setVisibility(View.VISIBLE);
                String buttonContent = type > 1 ? "同时呼叫" + type + "种车型"
                        : AppContext.appContext.getString(R.string.customer_confirm_together_call_car);
                confirmButton.getButton().setText(buttonContent);
                enableConfirm(type != 0);
            } else {
                confirmButton.getButton().setText(R.string.customer_confirm_call_car);
            }
        } else {
            confirmButton.getButton().setText(R.string.customer_confirm_predict_car);
        }
    }

    /**
     * Reads the canJumpBookOrder flag of the service type whose tab code is current; false when no
     * service types are loaded or none matches.
     */
    private boolean canJumpBookOrder() {
        if (!CollectionUtil.isEmpty(serviceTypes)) {
            for (ServiceType serviceType : serviceTypes) {
                //按tab找到，是否可跳预约单的标识
                if (currentTabCode == serviceType.getTabCode()) {
                    return serviceType.isCanJumpBookOrder();
                }
            }
        }
        return false;
    }

    /**
     * Lays out the accept-zhongyue, thanks-fee and pay-type controls for one service type. These
     * fill one row, and move to a second row when all three are shown.
     */
    private void updateAcceptViews(ServiceType serviceType) {
        // Rent orders never offer zhongyue, and the layout is unselected so refreshBizServiceTypes
        // and fillEstimateParams add no biz 13 entry.
        if (isRentOrder()) {
            sg(zhongyueLayout, zhongyueLayoutTwo);
            zhongyueLayout.setSelected(false);
            zhongyueLayoutTwo.setSelected(false);
        } else {
            if (serviceType.getIsShowZhongYue()) {
                sv(zhongyueLayout, zhongyueLayoutTwo);
                // Once the user has toggled zhongyue, that choice beats each service type's
                // default when switching tabs.
                if (zhongyueUserChanged) {
                    zhongyueLayout.setSelected(zhongyueAccepted);
                    zhongyueLayoutTwo.setSelected(zhongyueAccepted);
                } else {
                    zhongyueLayout.setSelected(serviceType.getIsDefaultSelectZhongYue());
                    zhongyueLayoutTwo.setSelected(serviceType.getIsDefaultSelectZhongYue());
                }
            } else if (serviceType.getIsCallZhongYue()) {
                sg(zhongyueLayout, zhongyueLayoutTwo);
                zhongyueLayout.setSelected(true);
                zhongyueLayoutTwo.setSelected(true);
            } else {
                sg(zhongyueLayout, zhongyueLayoutTwo);
                zhongyueLayout.setSelected(false);
                zhongyueLayoutTwo.setSelected(false);
            }
        }

        String companyPaySwitch = "";
        User user = UserSession.getUser();
        if (user != null) {
            companyPaySwitch = user.getCompanyPaySwitch();
            companyNo = user.getCompanyId();
            // Falls back to the first company in the list when the user has no company id; it
            // stays as it was when there is no user.
            if (TextUtils.isEmpty(companyNo)) {
                ArrayList<UserCompany> companyList = user.getCompanyList();
                if (!CollectionUtil.isEmpty(companyList))
                    companyNo = companyList.get(0).getId();
            }
        }

        if (hasThankFee()) {
            SendDataUtil.show("F043301", null, buildTrackMap());
            sv(weightOneView, thankInfoContainer);
        } else {
            sg(weightOneView, thankInfoContainer);
        }

        // Company pay is offered only when the user's switch is "1" and a company number was
        // found.
        if ("1".equals(companyPaySwitch) && !TextUtils.isEmpty(companyNo)) {
            sv(payInfoContainer, weightTwoView);
            SendDataUtil.show("F043401", null, buildTrackMap());
        } else {
            sg(payInfoContainer, weightTwoView);
        }

        // With all three controls visible, zhongyue moves to the second row and the second row is
        // animated in once; otherwise the second row is animated out.
        boolean shouldShowZhongyueTwo = zhongyueLayout.getVisibility() == View.VISIBLE
                && thankInfoContainer.getVisibility() == View.VISIBLE && payInfoContainer.getVisibility() == View.VISIBLE;
        if (shouldShowZhongyueTwo) {
            sg(zhongyueLayout, weightThreeView);
            sv(zhongyueLayoutTwo, grayLineTwo);
            if (secondContainer.getVisibility() != View.VISIBLE) {
                sv(secondContainer);
                BottomAnimator.animate(secondContainer, View.VISIBLE);
            }
        } else {
            boolean zhongyueVisible = zhongyueLayout.getVisibility() == View.VISIBLE;
            // weightThreeView is visible exactly when zhongyue sits in the first row, and the
            // bubble placement below relies on that.
            weightThreeView.setVisibility(zhongyueVisible ? View.VISIBLE : View.GONE);
            sg(zhongyueLayoutTwo, grayLineTwo);
            if (secondContainer.getVisibility() != View.GONE) {
                BottomAnimator.animate(secondContainer, View.GONE);
            }
        }

        //是否需要开启个性化气泡（拼车屏蔽）
        if (currentTabCode == 6 || currentTabCode == 5) {
            //拼车、同时，都不展示
            sg(companyBubble, companyRightBubble);
        } else {
            // The bubble is shown once, when the preference allows it and the pay control is
            // visible, and markHappyTipShown records that it was shown.
            if (VipPreference.shouldShowHappyTip() && payInfoContainer.getVisibility() == View.VISIBLE) {
                // The right bubble is used when the thanks-fee control is visible or zhongyue is
                // in neither row; the center bubble only when thanks fee is hidden and zhongyue is
                // in the first row.
                if (thankInfoContainer.getVisibility() == View.VISIBLE) {
                    sv(companyRightBubble);
                    sg(companyBubble);
                } else if (weightThreeView.getVisibility() != View.VISIBLE && zhongyueLayoutTwo.getVisibility() != View.VISIBLE) {
                    //右上角形式
                    sv(companyRightBubble);
                    sg(companyBubble);
                } else {
                    sv(companyBubble);
                    sg(companyRightBubble);
                }
                VipPreference.markHappyTipShown();
            }
        }

        //接单气泡
        if (serviceType != null && !TextUtils.isEmpty(serviceType.getChooseTips())) {
            zhongyueTextOne.setText(serviceType.getChooseTips());
            zhongyueTextTwo.setText(serviceType.getChooseTips());
        }

    }

    /**
     * True only when a thanks-fee config with at least one amount was received with the regular
     * estimate.
     */
    private boolean hasThankFee() {
        return thanksFeeConfig != null && !CollectionUtil.isEmpty(thanksFeeConfig.getThankFeeAmounts());
    }

    /**
     * Shows the no-car prompt unless it is already showing. "去预约" switches to order type 2 and
     * reloads; "现在用车" only records the choice.
     */
    @Override
    public void showNoCarDialog() {
        if (noCarDialog == null || !noCarDialog.isShowing()) {
            final HashMap map = buildTrackMap();
            map.put("BizId", "1");
            map.put("servicetype", ServiceType.getServiceTypeWithTab(currentTabCode, serviceTypes));
            SendDataUtil.show("E047100", null, map);

            noCarDialog = DialogUtil.show(getActivity(), "附近暂无可用车辆，您可预约用车或选择其他车型", "", "现在用车", "去预约", false, new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {
                    // Switching to order type 2 goes through refreshEstimate so the time row
                    // appears. presenter.cancel then stops the remaining order-type-1 work and
                    // driverCountdown 0 removes the countdown text from the map.
                    callParams.setOrderType(2);
                    refreshEstimate();
                    presenter.cancel();
                    driverCountdown = 0;
                    refreshMapPadding();
                    map.put("select", "1");
                    SendDataUtil.click("E047101", null, map);
                }

                @Override
                public void onLeftClicked() {
                    super.onLeftClicked();
                    map.put("select", "2");
                    SendDataUtil.click("E047101", null, map);
                }
            });
        }
    }

    /**
     * Dispatches clicks from every view in getClickViews by id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_customer_back) {
            exitPage();
            PageTracker.click("F048403");
        } else if (v.getId() == R.id.iv_confirm_location) {
            HomeLocateTracker.track(0, callParams.getOrderType());
            moveToLocation(true);
        } else if (v.getId() == R.id.ll_time_container) {
            showTimePicker();
            HashMap map = SendDataUtil.getCustomMap();
            map.put("BizId", String.valueOf(1));
            if (callParams != null) {
                map.put("order_type", callParams.getOrderType() + "");
            }
            SendDataUtil.click("E047104", null, map);
        } else if (v.getId() == R.id.ll_confirm_rent) {
            showRentDialog();
        } else if (v.getId() == R.id.ll_confirm_user_info || v.getId() == R.id.tv_confirm_together_user_info) {
            showPhoneChooser();
        } else if (v.getId() == R.id.cutsomer_common_button) {
            // forceCall true here, but submitOrder turns it off once a distance warning has been
            // shown.
            submitOrder(true, false, false);
        } else if (v.getId() == R.id.rl_ad_container) {
            // Reminder type 2 opens the VIP center page; other types open the reminder URL when
            // there is one.
            if (discountType == 2) {
                H5Launcher.open("passenger-main/vipCenter/index?pageStyle=3&&statusBarStyle=0", true);
            } else if (!TextUtils.isEmpty(reminderUrl)) {
                AppLinkUtil.open(reminderUrl);
            }
            HashMap map = buildTrackMap();
            map.put("discountType", discountType + "");
            SendDataUtil.click("F043002", null, map);
        } else if (v.getId() == R.id.cv_intimate_container) {
            H5Launcher.open("passenger-main/account/accountIndex", true);
            HashMap map = buildTrackMap();
            map.put("discountType", discountType + "");
            SendDataUtil.click("F043002", null, map);
        } else if (v.getId() == R.id.ll_accept_happy_car || v.getId() == R.id.ll_accept_happy_car_two) {
            // Toggles zhongyue from the current selection, keeps both layouts in step and
            // requeries so the biz 13 entry is added or dropped.
            zhongyueAccepted = !zhongyueLayout.isSelected();
            zhongyueLayout.setSelected(zhongyueAccepted);
            zhongyueLayoutTwo.setSelected(zhongyueAccepted);
            refreshBizServiceTypes();
            zhongyueUserChanged = true;
            HashMap map = buildTrackMap();
            map.put("accepted", (zhongyueAccepted ? "1" : "0"));
            SendDataUtil.click("F042301", null, map);
        } else if (v.getId() == R.id.tv_select_service_type) {
            showServiceTypeDialog();
        } else if (v.getId() == R.id.tv_carpool_seat_counts || v.getId() == R.id.tv_together_seat_counts) {
            showSeatCountDialog();
        } else if (v.getId() == R.id.ll_confirm_thank_info) {
            showThankFeeDialog();
            SendDataUtil.click("F043302", null, buildTrackMap());
        } else if (v.getId() == R.id.ll_confirm_pay_info) {
            showPayTypeChooser();
        } else if (v.getId() == R.id.rl_select_service) {
            openTogetherDetail();
        } else if (v.getId() == R.id.ll_center_company_close || v.getId() == R.id.ll_right_company_close) {
            // Either close button hides both bubble variants.
            companyBubble.setVisibility(View.GONE);
            companyRightBubble.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the together detail page for the current together models. That page shares
     * estimateCallback, so its estimates flow back into onEstimateLoaded.
     */
    private void openTogetherDetail() {
        if (CollectionUtil.isEmpty(togetherModels)) {
            return;
        }
        // Set before starting the page so onSupportVisible does not refresh on return until
        // onFragmentResult runs.
        pendingReturn = true;
        togetherDetailFragment = TogetherDetailFragment.newInstance(togetherModels, buildEstimateParams());
        togetherDetailFragment.setConfirmCallback(estimateCallback);
        togetherDetailFragment.setSelectionListener(new TogetherDetailFragment.SelectionListener() {
            @Override
            public void onCallCarClick() {
                submitOrder(true, false, true);
            }

            @Override
            public void onSelectionChanged(ArrayList<String> models, boolean jsonChanged) {
                selectedTogetherKeys = models;
                // Only a changed selection triggers a re-filter and a new together estimate
                // request.
                if (jsonChanged) refreshTogetherSelection();
            }
        });
        // The detail page gets the other passenger's phone, or an empty string when calling for
        // oneself.
        togetherDetailFragment.setPassengerPhone(callUser != null ? callUser.getCallPhone() : "");
        extraTransaction()
                .setCustomAnimations(R.anim.customer_anim_bottom_to_top, 0, 0, R.anim.customer_anim_top_to_bottom)
                .startForResult(togetherDetailFragment, REQUEST_TOGETHER_DETAIL);
    }

    /**
     * Opens the thanks-fee picker unless it is already showing; nothing opens when no amounts are
     * configured.
     */
    private void showThankFeeDialog() {
        if (thanksFeeDialog == null || !thanksFeeDialog.isShowing()) {
            if (thanksFeeConfig == null || CollectionUtil.isEmpty(thanksFeeConfig.getThankFeeAmounts())) {
                return;
            }
            List<Long> list = thanksFeeConfig.getThankFeeAmounts();
            thanksFeeDialog = new ThanksFeeDialog(getActivity(), list, thanksFee);
            thanksFeeDialog.setListener(new ThanksFeeDialog.ThanksFeeListener() {
                @Override
                public void onFeeSelected(long fee) {
                    try {
                        thanksFee = fee;
                        String feeContent = loadString(R.string.customer_confirm_thank_fee);
                        // A fee of 0 leaves just the label; otherwise the value from
                        // ThanksFee.changeF2Y is appended with "元".
                        if (thanksFee != 0) {
                            String feeStr = ThanksFee.changeF2Y(thanksFee + "");
                            feeContent += feeStr + "元";
                        }
                        thankInfoText.setText(feeContent);
                        // Only a ConfirmVipFragment page rebinds with the new fee; other pages
                        // keep their prices.
                        refreshPriceFragment();
                        HashMap map = buildTrackMap();
                        map.put("thanksFee", thanksFee);
                        SendDataUtil.click("F043303", null, map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            thanksFeeDialog.show();
        }
    }

    /**
     * Picks personal or company pay. Personal applies at once, while company pay only starts a pay
     * estimate request; companyPay turns on later through onCompanyPaySelected.
     */
    private void showPayTypeChooser() {
        ArrayList<String> list = new ArrayList<>();
        list.add(loadString(R.string.customer_confirm_pay_fee));
        list.add(loadString(R.string.customer_confirm_company_pay_fee));
        BottomViewUtil.showList(getActivity(), "取消", list, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int position, String item) {
                // Picking the current mode again does nothing.
                if (position == 0) {
                    if (companyPay) {
                        companyPay = false;
                        refreshPriceFragment();
                        payInfoText.setText(item);
                    }
                } else {
                    if (!companyPay) {
                        AddressInfo startAddress = callParams.getStartAddress();
                        AddressInfo endAddress = callParams.getEndAddress();
                        String endCityCode = endAddress != null ? endAddress.getCityCode() : "";
                        double endLat = endAddress != null ? endAddress.getLat() : 0;
                        double endLng = endAddress != null ? endAddress.getLng() : 0;
                        // Order type 1 always sends use time 0; other types send the chosen time,
                        // or 0 when none is set.
                        long useTime = callParams.getUseTime() != null ? callParams.getUseTime().getTime() : 0;
                        useTime = callParams.getOrderType() == 1 ? 0 : useTime;

                        presenter.requestPayEstimate(startAddress, endCityCode, endLng, endLat, estimateKm,
                                estimateTime, callParams.getOrderType(), useTime, companyNo, callParams);
                    }
                }
                // Either choice hides both company bubbles.
                sg(companyRightBubble, companyBubble);
            }

            @Override
            public void onFooterClicked() {

            }

            @Override
            public void onCanceled() {

            }
        });
    }


    /**
     * Callback that turns company pay on, relabels the pay row and reprices the current page.
     */
    @Override
    public void onCompanyPaySelected() {
        payInfoText.setText(loadString(R.string.customer_confirm_company_pay_fee));
        companyPay = true;
        refreshPriceFragment();
    }

    /**
     * Callback for a refused company pay; it only reverts when company pay was on.
     */
    @Override
    public void onCompanyPayCancelled() {
        if (companyPay) {
            payInfoText.setText(loadString(R.string.customer_confirm_pay_fee));
            companyPay = false;
            refreshPriceFragment();
        }
    }

    /**
     * Reprices the current tab's page when it is a ConfirmVipFragment; other page types are left
     * as they are. The confirm button is disabled until that page's new estimate comes back.
     */
    private void refreshPriceFragment() {
        if (pageAdapter != null) {
            ConfirmBaseFragment fragment = pageAdapter.getFragment(findTabIndex(currentTabCode));
            if (fragment instanceof ConfirmVipFragment) {
                enableConfirm(false);
                ((ConfirmVipFragment) fragment).bindParams(buildEstimateParams());
            }
        }
    }

    /**
     * Needs an earlier carpool selection. The dialog greys out types outside their time range
     * through getUnavailableServiceTypes.
     */
    private void showServiceTypeDialog() {
        if ((serviceTypeDialog == null || !serviceTypeDialog.isShowing()) && !CollectionUtil.isEmpty(selectedCarpoolTypes)) {
            serviceTypeDialog = new CustomerServiceTypeDialog(_mActivity, carpoolEstimates, selectedCarpoolTypes, getUnavailableServiceTypes(), carPoolConfigs);
            serviceTypeDialog.setOnServiceTypeConfirmListener(new CustomerServiceTypeDialog.OnServiceTypeConfirmListener() {
                @Override
                public void onConfirm(List<Integer> selectedItems) {
                    selectedCarpoolTypes = selectedItems;
                    // Stores the new selection and updates the service type and seat texts. The
                    // current page is updated only while it is the carpool page.
                    setCarpoolServiceTypes2(selectedItems);
                    ConfirmBaseFragment fragment = pageAdapter.getFragment(findTabIndex(currentTabCode));
                    if (fragment != null && fragment instanceof ConfirmCarPoolFragment) {
                        ((ConfirmCarPoolFragment) fragment).updateEstimates(carpoolEstimates, selectedCarpoolTypes);
                        // The new selection may leave no usable carpool price, which disables the
                        // button; the carpool reminder then replaces the regular tip and ad.
                        checkCarpoolAvailable();
                        sg(intimateContainer);
                        sg(adContainer);
                        showCarpoolReminder();
                    }
                }
            });
            serviceTypeDialog.show();
        }
    }

    /**
     * Seat picker with positions 0 and 1 meaning one or two seats. The carpool and together pages
     * reload only when the count actually changes.
     */
    private void showSeatCountDialog() {
        List<String> list = new ArrayList<>();
        list.add("1人乘车");
        list.add("2人乘车");
        BottomViewUtil.showList(_mActivity, "取消", list, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int position, String item) {
                if (position == 0) {
                    if (seatCount != 1) {
                        seatCount = 1;
                        refreshSeatCountText();
                        refreshCarpoolFragment();
                        refreshTogetherFragment();
                    }
                } else if (position == 1) {
                    if (seatCount != 2) {
                        seatCount = 2;
                        refreshSeatCountText();
                        refreshCarpoolFragment();
                        refreshTogetherFragment();
                    }
                }
            }

            @Override
            public void onFooterClicked() {

            }

            @Override
            public void onCanceled() {

            }
        });
    }

    /**
     * Validates, gathers the order parameters for the current tab and hands them to
     * presenter.submitOrder. forceCall is passed to the presenter, agreePersonPay is sent as
     * isAgreePersonPay, and isFromTogetherDetail only changes tracking. Every early return also
     * tells the together detail page that the call finished.
     */
    private void submitOrder(boolean forceCall, boolean agreePersonPay, boolean isFromTogetherDetail) {
        // dialogShown becomes true in showDistanceWarn and is reset only in onDestroy, so after
        // one warning every later submit passes forceCall false.
        forceCall = forceCall ? !dialogShown : forceCall;//有冲突等错误弹窗时不强呼
        //有起终点冲突时，弹Dialog
        String addressConflict = getConflictMessage();
        if (!TextUtils.isEmpty(addressConflict)) {
            DialogUtil.showSingle(getActivity(), addressConflict, loadString(R.string.vip_ok), null);
            finishTogetherDetail();
            return;
        }
        //没有用车时间，提示用户选择
        if (callParams.getOrderType() == 2 && callParams.getUseTime() == null) {
            ToastUtil.showMessage(loadString(R.string.customer_confirm_choose_time));
            finishTogetherDetail();
            return;
        }
        String callName = (callUser != null ? callUser.getCallName() : null);
        // The phone sent for another passenger has no prefix when their country code is empty or
        // equals the customer_confirm_86 string, and is country code plus number otherwise.
        // Calling for oneself leaves both name and phone null.
        String phoneNumber = (callUser != null && TextUtils.isEmpty(callUser.getCountryCode())
                || loadString(R.string.customer_confirm_86).equals(callUser != null ? callUser.getCountryCode() : "")) ?
                (callUser != null ? callUser.getCallPhone() : null) :
                (callUser != null ? callUser.getCountryCode() + callUser.getCallPhone() : null);
        HashMap<String, String> map = new HashMap<>();
        // Tab 6 sends one TogetherCallParams per titled model whose order channel has at least one
        // selected model, each with that channel's route figures when a route exists for it.
        if (currentTabCode == 6) {
            if (CollectionUtil.isEmpty(togetherModels)) {
                finishTogetherDetail();
                return;
            }
            boolean hasZhuanche = false;
            ArrayList<TogetherCallParams> togetherParams = new ArrayList<>();
            for (TogetherEstimateModel model : togetherModels) {
                if (!TextUtils.isEmpty(model.getTitle())) {
                    ArrayList<CallServiceTypes> serviceTypes = buildTogetherCallTypes(model.getOrderChannel());
                    if (!CollectionUtil.isEmpty(serviceTypes)) {
                        TogetherCallParams tm = new TogetherCallParams();
                        tm.setEstimateId(model.getEstimateId());
                        tm.setOrderChannel(model.getOrderChannel());
                        tm.setSequence(model.getOrderSequence());
                        tm.setCallServiceTypes(serviceTypes);
                        fillTogetherRoute(tm, model.getOrderChannel());
                        togetherParams.add(tm);
                    }
                }
                if (model.isSelected() && "zhuancheCarpoolV1".equals(model.getOrderChannel())) {
                    hasZhuanche = true;
                }
            }
            // A selected zhuancheCarpoolV1 model switches the call back to the user and adds the
            // seat count as countPerson.
            if (hasZhuanche) {
                callUser = null;
                showUserName((String) null);
                map.put("countPerson", seatCount + "");
            }
            // Nothing selected gives the "choose a car" toast instead of an order.
            if (CollectionUtil.isEmpty(togetherParams)) {
                ToastUtil.showMessage(loadString(R.string.customer_limit_choose_car));
                finishTogetherDetail();
                return;
            }
            map.put("callServiceTypesJson", JSONObject.toJSONString(togetherParams));
            HashMap<String, String> pageMap = PageTracker.createMap();
            pageMap.put("Page", isFromTogetherDetail ? "1" : "0");
            PageTracker.trackClick("F045101", null, pageMap);
        } else {
            if (!TextUtils.isEmpty(companyPayRuleId)) {
                map.put("companyPayRuleId", companyPayRuleId);
            }
            map.put("isCompanyPay", companyPay ? "1" : "0");
            // companyNo is only filled when company pay is on and a company number exists;
            // otherwise an empty value is sent.
            if (isCompanyPay()) {
                map.put("companyNo", companyNo);
            } else {
                map.put("companyNo", "");
            }
            map.put("isAgreePersonPay", agreePersonPay ? "1" : "0");
            map.put("thanksFee", thanksFee + "");
        }
        // Tab 5 sends the carpool route figures, tab 6 none, and other tabs the regular ones.
        if (currentTabCode == 5) {
            map.put("estimateKm", carpoolKm + "");
            map.put("estimateTime", carpoolTime + "");
        } else if (currentTabCode != 6) {
            map.put("estimateKm", estimateKm + "");
            map.put("estimateTime", estimateTime + "");
        }
        if (currentTabCode == 5) {
            map.put("busiEstimateId", carpoolBusiEstimateId);
        } else {
            map.put("busiEstimateId", busiEstimateId);
        }

        // Puts the button and any warning dialog into loading and shows the click mask;
        // requestSpecialTabDialogs undoes it.
        initMapFragment();
        fillEstimateParams(map);
        // The service type comes from the current tab. The carpool JSON is null except on tab 5,
        // and all three route lists go along regardless of tab.
        presenter.submitOrder(ServiceType.getServiceTypeWithTab(currentTabCode, serviceTypes), currentTabCode,
                callName, phoneNumber, callParams, buildCarpoolEstimateJson(), seatCount, forceCall, map, routeResults, carpoolRoutes, togetherRouteResults);
    }

    /**
     * Adds the estimated and discounted prices of the current tab's estimate, or 0 for both when
     * none matches. For a regular non-rent order it also writes callServiceTypesJson. Nothing is
     * added when no estimate list has arrived.
     */
    private void fillEstimateParams(HashMap<String, String> map) {
        if (estimates != null) {
            Estimate estimate = findEstimate(estimates, currentTabCode);
            if (estimate != null) {
                map.put("estimatePrice", estimate.getTotalFee() + "");
                map.put("discountEstimatePrice", estimate.getRealCostFee() + "");
            } else {
                map.put("estimatePrice", 0 + "");
                map.put("discountEstimatePrice", 0 + "");
            }
            // Tabs 5 and 6, rent orders and a missing estimate stop here, which also keeps the
            // together JSON already written by submitOrder.
            if (currentTabCode == 6 || currentTabCode == 5
                    || callParams.getOrderType() == 5
                    || callParams.getOrderType() == 6
                    || estimate == null)
                return;
            map.put("encryptCode", encryptCode);
            List<CallCarInfo> callCarInfoList = new ArrayList<>();
            CallCarInfo callCarInfo = new CallCarInfo();
            callCarInfo.setEstimateId(busiEstimateId);
            // estimate is only dereferenced here, after the tab-5/6, rent-order and missing-estimate
            // return.
            callCarInfo.setEstimateKm(estimate.getTravelKm() + "");
            callCarInfo.setEstimateTime(estimate.getTravelMinute() + "");
            // The channel of the main entry comes from CallCarInfo.changeOrderChannel with code 1
            // and the order type.
            callCarInfo.setOrderChannel(CallCarInfo.changeOrderChannel(callParams.getOrderType(), 1));

            CallCarInfo.CallServiceType callServiceType = new CallCarInfo.CallServiceType(estimate.getTotalFee(), estimate.getRealCostFee(), estimate.getServiceType());
            ArrayList<CallCarInfo.CallServiceType> callServiceTypeList = new ArrayList<>();
            callServiceTypeList.add(callServiceType);
            callCarInfo.setCallServiceTypes(callServiceTypeList);
            callCarInfoList.add(callCarInfo);

            // A selected zhongyue toggle adds a second entry with the same estimate under code 13,
            // matching the biz 13 entry requested in refreshBizServiceTypes.
            if (zhongyueLayout.isSelected()) {

                CallCarInfo carInfo = new CallCarInfo();
                carInfo.setEstimateId(busiEstimateId);
                carInfo.setEstimateKm(estimate.getTravelKm() + "");
                carInfo.setEstimateTime(estimate.getTravelMinute() + "");
                carInfo.setOrderChannel(CallCarInfo.changeOrderChannel(callParams.getOrderType(), 13));
                ArrayList<CallCarInfo.CallServiceType> list = new ArrayList<>();
                CallCarInfo.CallServiceType serviceType = new CallCarInfo.CallServiceType(estimate.getTotalFee(), estimate.getRealCostFee(), estimate.getServiceType());
                list.add(serviceType);
                carInfo.setCallServiceTypes(list);
                callCarInfoList.add(carInfo);
            }

            map.put("callServiceTypesJson", JSONObject.toJSONString(callCarInfoList));
        }
    }

    /**
     * Copies km and minutes from the first together route whose channel matches; left unset when
     * no route matches or the channel is empty.
     */
    private void fillTogetherRoute(TogetherCallParams tm, String orderChannel) {
        // Also covers the zhongyueRealTimeV1 channel, because onEstimateLoaded appends a relabeled
        // copy of the zhuancheRealTimeV1 route for it.
        if (TextUtils.isEmpty(orderChannel) || CollectionUtil.isEmpty(togetherRouteResults)) {
            return;
        }
        for (RouteResult routeResult : togetherRouteResults) {
            if (orderChannel.equals(routeResult.getOrderChannel())) {
                tm.setEstimateKm(routeResult.getEstimateKm());
                tm.setEstimateTime(routeResult.getEstimateTime());
                break;
            }
        }
    }

    /**
     * Lists every selected together model of one order channel with its prices, marked selected,
     * in model order.
     */
    private ArrayList<CallServiceTypes> buildTogetherCallTypes(String orderchannel) {
        ArrayList<CallServiceTypes> list = new ArrayList<>();
        for (TogetherEstimateModel model : togetherModels) {
            if (model.isSelected() && orderchannel.equals(model.getOrderChannel())) {
                CallServiceTypes types = new CallServiceTypes();
                types.setCarPoolDiscountEstimatePrice(model.getCarPoolDiscountEstimatePrice());
                types.setCarPoolEstimatePrice(model.getCarPoolEstimatePrice());
                types.setDiscountEstimatePrice(model.getDiscountEstimatePrice());
                types.setEstimatePrice(model.getEstimatePrice());
                types.setSelected(1);
                types.setSequence(model.getSequence());
                types.setServiceType(model.getServiceType());
                list.add(types);
            }
        }
        return list;
    }

    /**
     * Company pay counts only with a company number; a true companyPay alone is not enough.
     */
    private boolean isCompanyPay() {
        return companyPay && !TextUtils.isEmpty(companyNo);
    }

    /**
     * Returns the conflict text, or null when the addresses are usable. With a last address, start
     * equal to end is reported before end equal to last.
     */
    private String getConflictMessage() {
        if (callParams.getLastAddress() != null) {
            boolean isStartEndSame = AddressUtil.isSamePoint(currentStartAddress(), callParams.getEndAddress());
            boolean isEndsSame = AddressUtil.isSamePoint(callParams.getEndAddress(), callParams.getLastAddress());
            if (isStartEndSame) {
                return "起终点不可重合";
            } else if (isEndsSame) {
                return "相邻终点不可重合";
            }
        }
        return AddressUtil.isSamePoint(currentStartAddress(), callParams.getEndAddress()) ? "起终点不可重合" : null;
    }

    /**
     * Returns a toast text when the address of this page type is locked, else null. Order type 4
     * locks both end pages (4098, 4099) and order type 3 locks the start page (4097).
     */
    private String getAddressLimitMessage(CallParams params, int type) {
        int orderType = params != null ? params.getOrderType() : 0;
        if (orderType == 4) {
            if (type == 4099 || type == 4098) {
                return loadString(R.string.customer_confirm_end_address_no_update);
            }
        } else if (orderType == 3) {
            if (type == 4097) {
                return loadString(R.string.customer_confirm_start_address_can_update);
            }
        }
        return null;
    }

    /**
     * Applies addresses returned by sub-pages. pendingReturn is cleared first so even a cancelled
     * page lets the next onSupportVisible refresh again.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        pendingReturn = false;
        // -1 is Activity.RESULT_OK; any other result leaves the addresses untouched.
        if (resultCode != -1) {
            return;
        }

        switch (requestCode) {
            case 4097: {//修改出发地
                AddressInfo startAddress = (AddressInfo) data.get("resultAddress");
                if (startAddress != null) {
                    callParams.setStartAddress(startAddress);
                    // A new start also resets the carpool start to a copy of it and drops the
                    // recommended points.
                    resetCarpoolStart();
                    drawMapAddress(true, true);
                    refreshEstimate();
                }
                break;
            }
            case 4098: {//单终点
                AddressInfo endAddress = (AddressInfo) data.get("resultAddress");
                if (endAddress != null) {
                    callParams.setEndAddress(endAddress);
                    drawMapAddress(true, true);
                    refreshEstimate();
                }
                break;
            }
            case 4099: {//多终点
                AddressInfo midAddress = (AddressInfo) data.get("resultAddress");
                if (midAddress != null) {
                    callParams.setLastAddress(midAddress);
                    drawMapAddress(true, true);
                    refreshEstimate();
                }
                break;
            }

            case REQUEST_ADD_ADDRESS:
                AddAddress addAddress = (AddAddress) data.get("ADDRESS_ADD");
                // The carpool start is reset only when the start's coordinates changed exactly;
                // the same lat and lng keep the chosen carpool point.
                boolean isChangedStart = callParams.getStartAddress() != null && addAddress.getStart() != null &&
                        (callParams.getStartAddress().getLat() != addAddress.getStart().getLat() ||
                                callParams.getStartAddress().getLng() != addAddress.getStart().getLng());
                callParams.setStartAddress(addAddress.getStart());
                callParams.setEndAddress(addAddress.getEnd());
                // All three addresses are replaced, so a removed second end comes back as null.
                callParams.setLastAddress(addAddress.getTheLastEnd());
                if (isChangedStart) resetCarpoolStart();
                drawMapAddress(true, true);
                refreshEstimate();
                break;

            default:
                break;
        }
    }

    /**
     * Switches the map drawer's carpool mode when the booking state or tab has changed, then
     * checks the booking warning once service types exist.
     */
    @Override
    public void refreshMapState() {
        if (mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        boolean carpool = OrderTypeChecker.isBookingType(callParams.getOrderType()) && canShowCarpoolTab();

        if (mapAddressDrawer != null && mapAddressDrawer.isCarpoolMode() != carpool) {
            setMapCarpoolMode(carpool);
            updateMapPadding(false);
        }

        if (serviceTypes != null) {
            refreshWarnIfNeeded();
        }
    }


    /**
     * Shows the booking warning only while the stored warn count is 0, for a booking type that is
     * not a rent order and not on tab 5 or 6.
     */
    private void refreshWarnIfNeeded() {
        boolean booking = OrderTypeChecker.isBookingType(callParams.getOrderType());
        int times = VipPreference.getWarnTimes(AppContext.appContext);
        if (times == 0 && booking && !isRentOrder() && currentTabCode != 6 && currentTabCode != 5) {
            new ConfirmWarnDialog(getActivity()).show();
        }
    }

    /**
     * Shows the carpool guide on tab 5 when recommended points exist and the preference allows it.
     */
    private void showCarpoolGuide() {
        if (VipPreference.shouldShowCarpoolGuide(getActivity()) && currentTabCode == 5
                && pointList != null && pointList.size() > 0) {
            new CarpoolGuideDialog(getActivity()).show();
        }
    }

    /**
     * Replaces any open chooser with a fresh one preset with the current passenger.
     */
    public void showPhoneChooser() {
        if (phoneChooser != null) {
            phoneChooser.dismiss();
        }
        phoneChooser = new PhoneChooser(getActivity(), callUser);
        phoneChooser.setListener(new PhoneChooseListener() {
            @Override
            public void onHistoryUserClick(HistoryUser user) {
                SendDataUtil.click("F047955", null);
            }

            @Override
            public void onItemSelected(int type, HistoryUser user, int adapterPosition) {
                // Item type 1 asks for contacts permission and starts request 12289, type 2 starts
                // the country list as 12290, and type 3 picks a passenger; onActivityResult passes
                // 12289 and 12290 back to the chooser.
                switch (type) {
                    case 1:
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).requestPermission(4, "android.permission.READ_CONTACTS", new Runnable() {
                                @Override
                                public void run() {
                                    startActivityForResult(IntentUtil.picContact(), 12289);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    ContactUtil.openSettings(_mActivity);
                                }
                            });
                        }
                        break;
                    case 2:
                        startActivityForResult(CountryListActivity.createIntent(getActivity()), 12290);
                        break;
                    case 3:
                        // Picking a passenger needs the logged-in user's phone to compare against.
                        if (UserSession.getUser() == null || TextUtils.isEmpty(UserSession.getUser().getPhone())) {
                            return;
                        }
                        HashMap map = buildTrackMap();
                        map.put("Addressbook", adapterPosition == 1 ? "1" : "0");
                        map.put("History", adapterPosition == 2 ? "1" : "0");
                        map.put("result", "1");
                        SendDataUtil.click("F181333", null, map);
                        // Choosing the user's own number clears callUser, so the order counts as a
                        // self call.
                        if (UserSession.getUser().getPhone().equals(user.getCallPhone())) {
                            callUser = null;
                            updateActionDialogUser((String) null);
                            showUserName(loadString(R.string.cutsomer_replace_user_your_self));
                        } else {
                            callUser = user;
                            AppConfig.saveUser(user);
                            // Shows the name, or the phone when the name is empty.
                            String callName = TextUtils.isEmpty(callUser.getCallName()) ? callUser.getCallPhone() : callUser.getCallName();
                            updateActionDialogUser(callName);
                            showUserName(callName);
                        }
                        refreshAfterUserChange();
                        break;
                    default:
                        break;
                }
            }
        });
        phoneChooser.show();
        SendDataUtil.show("F181334", null, buildTrackMap());
    }

    /**
     * The passenger's phone is part of the estimate parameters, so the cache is cleared and the
     * current page reloads.
     */
    private void refreshAfterUserChange() {
        EstimateCache.clear();
        refreshCurrentFragment();
    }

    /**
     * Both passenger labels (regular and together) show the name, or the "yourself" text when it
     * is empty.
     */
    private void showUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            userName = loadString(R.string.cutsomer_replace_user_your_self);
        }
        userInfoText.setText(userName);
        togetherUserInfoText.setText(userName);
    }


    /**
     * Empty names mean calling for yourself, as in showUserName.
     */
    private void updateActionDialogUser(String userName) {
        if (TextUtils.isEmpty(userName)) {//选择自主用车的乘车人
            userName = loadString(R.string.cutsomer_replace_user_your_self);
        }
        if (actionDialog != null) {
            actionDialog.setUserName(userName);
        }
    }

    /**
     * Handles request 3 (verification) and the two phone chooser requests; results other than
     * RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case 3:
                // Passes the verification result to the presenter and then toasts success.
                Verification verification = (Verification) data.getSerializableExtra("verification_params");
                presenter.onVerified(verification);
                //提示认证成功
                ToastUtil.showMessage(getString(cn.belvivo.R.string.common_travel_success));
                break;
            case 12289:
            case 12290:
                if (phoneChooser != null) {
                    phoneChooser.onActivityResult(_mActivity, data, requestCode);
                }
                break;
            default:
                break;
        }
    }

    private void enableConfirm(boolean enable) {
        confirmButton.setEnabled(enable);
    }


    /**
     * Reuses the last dialog when the chosen time is still more than 1,800,000 ms (30 minutes)
     * ahead; otherwise a new dialog is built.
     */
    private void showTimePicker() {
        if (timePickerDialog != null && useTime != null && useTime.getTime() - System.currentTimeMillis() > 1800000L) {
            timePickerDialog.show();
        } else {
            timePickerDialog = new TimePickerDialog(getActivity());
            timePickerDialog.setListener(new TimePickerDialog.TimePickListener() {
                @Override
                public void onTimePicked(Calendar calendar) {
                    useTime = calendar.getTime();
                    predictTimeText.setText(TimeFormatter.formatDateTime(calendar.getTime()));
                    timePickerDialog.dismiss();
                    // Sets both the local field and CallParams, then reprices only a
                    // ConfirmVipFragment page.
                    callParams.setUseTime(useTime);
                    refreshPriceFragment();
                }

                @Override
                public void onCancel() {

                }
            });
            timePickerDialog.show();
        }
    }

    /**
     * Duration picker for rent orders that starts at the last picked hours.
     */
    private void showRentDialog() {
        if (rentDialog == null || !rentDialog.isShowing()) {
            rentDialog = new DurationPickerDialog(getActivity(), rentDuring);
            rentDialog.setListener(new DurationPickerDialog.DurationPickListener() {
                @Override
                public void onDurationPicked(int hours) {
                    rentDuring = hours;
                    callParams.setRentDuring(rentDuring);
                    // A 4-hour rent becomes order type 6 and any other duration order type 5.
                    int orderType = callParams.getRentDuring() == 4 ? 6 : 5;
                    callParams.setOrderType(orderType);
                    refreshEstimate();
                }
            });
            rentDialog.show();
        }
    }

    /**
     * Order types 5 and 6 are the rent orders.
     */
    private boolean isRentOrder() {
        return 6 == callParams.getOrderType() || 5 == callParams.getOrderType();
    }

    /**
     * Restarts the estimate flow. It resets the info rows for the order type, clears the estimate
     * cache, requeries service types (which rebuilds the tabs) and schedules the next run two
     * minutes later.
     */
    public void refreshEstimate() {
        sv(cityOpenView);
        // Every optional row is hidden first and the switch below shows only what the order type
        // needs.
        sg(flyInfoContainer, timeInfoView, intimateContainer, adContainer, grayLine, cityNotOpenView);
        enableConfirm(false);
        switch (callParams.getOrderType()) {
            // Order types 2 and 4 show a centered time row, or a "choose time" prompt when no time
            // is set.
            case 2:
            case 4:
                timeContainer.setGravity(Gravity.CENTER);
                leftWidthView.setVisibility(View.GONE);
                sv(timeInfoView, predictTimeText, grayLine);
                sg(rentContainer);
                if (callParams.getUseTime() == null) {
                    predictTimeText.setText(loadString(R.string.customer_confirm_choose_time));
                } else {
                    predictTimeText.setText(" " + TimeFormatter.formatDateTime(callParams.getUseTime()));
                }
                break;
            // Order type 3 shows flight number and arrival time when flight info exists.
            case 3:
                sv(flyInfoContainer, grayLine);
                if (callParams.getFlyInfo() != null) {
                    String flyInfo = loadString(R.string.customer_confirm_fly) + callParams.getFlyInfo().getFlightNo() + "  " +
                            TimeFormatter.formatFlightTime(callParams.getFlyInfo().getFlightArrtimeDate()) + loadString(R.string.customer_confirm_arrived);
                    flyInfoText.setText(flyInfo);
                }
                break;
            case 5:
            case 6:
                // Re-derives the rent type from the duration (4 hours gives 6, any other gives 5)
                // so both stay consistent.
                callParams.setOrderType(callParams.getRentDuring() == 4 ? 6 : 5);
                timeContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                leftWidthView.setVisibility(View.VISIBLE);
                sv(timeInfoView, predictTimeText, rentDuringView, rentContainer, grayLine);
                // Rent orders format the use time without a null check.
                predictTimeText.setText(" " + TimeFormatter.formatDateTime(callParams.getUseTime()));
                break;
            default:
                break;
        }
        EstimateCache.clear();
        resetAfterCarpoolChange();
        scheduleRefresh();
    }

    /**
     * Keeps a single pending refresh two minutes ahead, and none while hidden or without
     * parameters.
     */
    void scheduleRefresh() {
        if (!isSupportVisible() || callParams == null) {
            mainHandler.removeCallbacks(refreshEstimateTask);
            return;
        }
        mainHandler.removeCallbacks(refreshEstimateTask);
        mainHandler.postDelayed(refreshEstimateTask, 120000);
    }

    /**
     * Requests the estimate for the current tab; for orders other than type 1 it only cancels the
     * presenter.
     */
    private void refreshBizServiceTypes() {
        if (callParams.getOrderType() != 1) {
            presenter.cancel();
            return;
        }
        if (currentTabCode == 6) {
            refreshTogetherEstimate();
        } else {
            // Regular tabs send biz 1 with the tab's service type, plus biz 13 with the same list
            // when zhongyue is selected.
            List<BizServiceType> list = new ArrayList<>();
            BizServiceType bizServiceType = new BizServiceType();
            ArrayList<Integer> serviceTypeList = new ArrayList<>();
            bizServiceType.setBiz(1);
            serviceTypeList.add(Integer.valueOf(ServiceType.getServiceTypeWithTab(currentTabCode, serviceTypes)));
            bizServiceType.setServiceTypes(serviceTypeList);
            list.add(bizServiceType);

            if (zhongyueLayout.isSelected()) {
                BizServiceType happy = new BizServiceType();
                happy.setBiz(13);
                happy.setServiceTypes(serviceTypeList);
                list.add(happy);
            }

            // Tab 5 replaces the list with biz 1 and the chosen carpool types, or sends an empty
            // string when none are chosen.
            if (currentTabCode == 5) {
                list.clear();
                if (!CollectionUtil.isEmpty(selectedCarpoolTypes)) {
                    BizServiceType bizServiceType1 = new BizServiceType();
                    bizServiceType1.setBiz(1);
                    bizServiceType1.setServiceTypes(selectedCarpoolTypes);
                    list.add(bizServiceType1);
                }
            }

            String internalBizService = CollectionUtil.isEmpty(list) ? "" : JSONObject.toJSONString(list);
            // Tab 5 queries from the carpool start point, other tabs from the normal start.
            AddressInfo startAdd = currentStartAddress();
            presenter.queryEstimate(startAdd.getLat(), startAdd.getLng(), startAdd.getCityCode(), 1, isCarpoolType(),
                    "[1]", internalBizService, "");
        }
    }

    private boolean isCarpoolType() {
        if (currentTabCode == 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the together estimate query from the selected models. Internal models are grouped by
     * biz type, and every other model becomes an object with orderChannelCode and serviceTypeCode.
     */
    private void refreshTogetherEstimate() {
        HashMap<Integer, List<Integer>> internalMap = new HashMap<>();
        JSONArray outArray = new JSONArray();
        if (!CollectionUtil.isEmpty(togetherModels)) {
            for (TogetherEstimateModel model : togetherModels) {
                if (model.isSelected()) {
                    if ("internal".equals(model.getOrderChannelType())) {
                        // Selected internal models with biz 1 and service types 2 and 3 end up as
                        // one biz 1 entry listing 2 and 3; a type already in the list is not added
                        // twice.
                        List<Integer> serviceTypes = internalMap.get(model.getBizType());
                        if (CollectionUtil.isEmpty(serviceTypes)) {
                            serviceTypes = new ArrayList<>();
                            serviceTypes.add(Integer.valueOf(model.getServiceType()));
                            internalMap.put(model.getBizType(), serviceTypes);
                        } else if (!serviceTypes.contains(model.getServiceType())) {
                            serviceTypes.add(Integer.valueOf(model.getServiceType()));
                            internalMap.put(model.getBizType(), serviceTypes);
                        }
                    } else {
                        JSONObject object = new JSONObject();
                        object.put("orderChannelCode", model.getOrderChannel());
                        object.put("serviceTypeCode", Integer.valueOf(model.getServiceType()));
                        outArray.add(object);
                    }
                }
            }
        }
        String external = "";
        String internal = "";
        if (outArray.size() > 0) {
            external = outArray.toJSONString();
        }
        if (!CollectionUtil.isEmpty(internalMap)) {
            List<BizServiceType> list = new ArrayList<>();
            for (Map.Entry<Integer, List<Integer>> entry : internalMap.entrySet()) {
                BizServiceType bizServiceType = new BizServiceType();
                bizServiceType.setBiz(entry.getKey());
                bizServiceType.setServiceTypes(entry.getValue());
                list.add(bizServiceType);
            }
            internal = JSONObject.toJSONString(list);
        }
        // Cancels any earlier request before the new query so an old together result does not
        // arrive after the new one.
        presenter.cancel();
        AddressInfo startAdd = currentStartAddress();
        presenter.queryEstimate(startAdd.getLat(), startAdd.getLng(), startAdd.getCityCode(), 1, isCarpoolType(),
                "[2]", internal, external);
    }

    /**
     * Returns the key of the first entry in the map's iteration order, or 0 for an empty map.
     */
    private int firstMapKey(Map<Integer, String> map) {
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            return entry.getKey();
        }
        return 0;
    }

    /**
     * Refits markers and padding, but only while visible.
     */
    private void refreshMapPadding() {
        if (isSupportVisible()) {
            updateMapPadding(true);
        }
    }

    /**
     * Redraws with the current padding without refitting markers; the argument is not read.
     */
    private void updateMapForState(int type) {
        if (isSupportVisible()) {
            updateMapPadding(false);
        }
    }

    /**
     * False on tab 5 and while a together carpool or external model is selected; map carpool mode
     * also needs this to be true.
     */
    private boolean canShowCarpoolTab() {
        return !togetherCarpoolSelected && currentTabCode != 5;
    }

    /**
     * Clears state tied to the old service types and requeries them; showServiceTypes then
     * rebuilds the tabs and listeners.
     */
    private void resetAfterCarpoolChange() {
        sg(intimateContainer);
        // Page listeners are removed here and added back by setupTabs, so a page change during the
        // rebuild does not run onPageSelected.
        clearPageListeners();
        companyPayRuleId = "";

        // The line is removed from the map but the reference stays until drawRoute replaces it.
        if (routePolyline != null) {
            routePolyline.remove();
            routeDistanceText = "";
        }

        presenter.queryServiceTypes(callParams.getStartAddress().getCityCode(),
                callParams.getOrderType(), callParams.getStartAddress().getLat(), callParams.getStartAddress().getLng());
    }

    private void clearPageListeners() {
        loadingView.reset();
        viewPager.clearOnPageChangeListeners();
    }


    /**
     * The presenter gets this view and is kept in a field for the many direct calls.
     */
    @Override
    protected BasePresenter initPresenter() {
        presenter = new ConfirmPresenter(this);
        return presenter;
    }

    /**
     * Confirmation dialog whose right button resubmits with agreePersonPay true.
     */
    @Override
    public void showCancelDialog(String content) {
        DialogUtil.show(getActivity(), content, loadString(R.string.customer_confirm_cabcel), loadString(R.string.customer_call_on), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                submitOrder(true, true, false);

            }
        });
    }

    /**
     * Shows the distance warning, with "{distance}" in content replaced by the distance, and sets
     * dialogShown so later submits are not forced.
     */
    @Override
    public void showDistanceWarn(String distance, String button, String content) {
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        String title = "";
        if (callParams != null && callParams.getStartAddress() != null) {
            title = callParams.getStartAddress().getTitle();
        }
        if (!TextUtils.isEmpty(content)) {
            content = content.replace("{distance}", distance);
        }
        actionDialog = new CustomerActionDialog(getContext(), title, content, button);
        actionDialog.setClickListener(warnDialogClickListener);
        dialogShown = true;
        actionDialog.show();
        SendDataUtil.show("F042602", null);
    }

    @Override
    public void dismissWarnDialog() {
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }

    /**
     * Starts the submit loading state on the warning dialog and button and shows the click mask.
     */
    @Override
    public void initMapFragment() {
        if (actionDialog != null) {
            actionDialog.setLoading(true);
        }
        if (confirmButton != null) {
            confirmButton.startLoading();
        }
        if (clickMask != null) {
            clickMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the loading state that initMapFragment started.
     */
    @Override
    public void requestSpecialTabDialogs() {
        if (actionDialog != null) {
            actionDialog.setLoading(false);
        }
        if (confirmButton != null) {
            confirmButton.stopLoading();
        }
        if (clickMask != null) {
            clickMask.setVisibility(View.GONE);
        }
    }

    /**
     * True when any selected together model uses zhuancheCarpoolV1.
     */
    private boolean hasSelectedZhuanche() {
        boolean result = false;
        if (!CollectionUtil.isEmpty(togetherModels)) {
            for (TogetherEstimateModel model : togetherModels) {
                if (model.isSelected() && "zhuancheCarpoolV1".equals(model.getOrderChannel())) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void onLoadingStart() {
        loadingView.show();
    }

    @Override
    public void onLoadingEnd() {
        loadingView.hide();
    }

    /**
     * Receives the city's service types. It stores them, rebuilds the tabs and shows the coupon
     * ad, or hides the ad when there is none.
     */
    @Override
    public void showServiceTypes(List<ServiceType> serviceTypes, List<CarPoolConfig> carPoolConfigs, String cityCode, AdInfo adInfo) {

        this.serviceTypes = serviceTypes;
        this.carPoolConfigs = carPoolConfigs;

        applyServiceTypes(cityCode);
        this.adInfo = adInfo;
        if (adInfo != null) {
            showAd(adInfo);
        } else {
            sg(adCouponContainer);
        }
    }

    /**
     * Shows the coupon ad and hides the tip and reminder rows, which showTipText and showAdTips
     * also skip while the ad is visible.
     */
    private void showAd(final AdInfo adInfo) {
        sg(intimateContainer, adContainer);
        ConfirmViewHelper.loadImage(adInfo.getMaterialUrl(), adCouponIcon);
        try {
            // Span tags are renamed to myspan so SpanTagHandler can style them; if that fails the
            // raw HTML is rendered instead.
            String linkWord = adInfo.getLinkWord().replace("<span", "<myspan").replace("</span>", "</myspan>");
            adCouponText.setText(Html.fromHtml(linkWord, null, new SpanTagHandler()));
        } catch (Exception e) {
            e.printStackTrace();
            adCouponText.setText(Html.fromHtml(adInfo.getLinkWord()));
        }
        ConfirmViewHelper.showAdContainer(adCouponContainer);
        PageTracker.show("F048104", buildAdTrackMap(adInfo));

        adCouponContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // The ad link gets the start city code as chooseCityCode.
                    params.put("chooseCityCode", callParams.getStartAddress().getCityCode());
                    RouteBuilder.open(H5UrlBuilder.build(adInfo.getLinkUrl(), params));
                    PageTracker.trackClick("F048105", null, buildAdTrackMap(adInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * EventBus message that hides the coupon ad.
     */
    @Subscribe
    public void receiverMsg(StartEstimateEventBus startEstimateEventBus) {
        if (adCouponContainer != null) {
            sg(adCouponContainer);
        }
    }

    /**
     * Tracking fields for the ad; a failure while reading them leaves a partly filled map.
     */
    private HashMap<String, String> buildAdTrackMap(AdInfo adInfo) {
        HashMap<String, String> map = PageTracker.createMap();
        try {
            map.put("advertisement", adInfo.getPositionId() + "");
            map.put("BizId", "1");
            map.put("city", adInfo.getCityCode());
            map.put("positionCode", adInfo.getPosition());
            map.put("campaignsId", adInfo.getCampaignsId() + "");
            map.put("number", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Picks the current tab for the new service types, requests its estimate and rebuilds the tabs
     * while visible. serviceTypes must not be empty.
     */
    private void applyServiceTypes(String cityCode) {
        // A new city drops the carpool selection, since carpool types differ per city.
        if (!TextUtils.isEmpty(lastCityCode) && !lastCityCode.equals(cityCode)) {
            selectedCarpoolTypes = null;
        }
        boolean changedCity = !TextUtils.isEmpty(lastCityCode) && !lastCityCode.equals(cityCode);
        boolean hasSelected = false;
        // Same city: keep the current tab if it still exists. New city or first load: take the
        // first default-select type and reset the zhongyue choice.
        if (currentTabCode != 0 && !changedCity) {
            for (ServiceType type : serviceTypes) {
                if (currentTabCode == type.getTabCode()) {
                    hasSelected = true;
                    break;
                }
            }
        } else {
            zhongyueAccepted = false;
            zhongyueUserChanged = false;
            for (ServiceType type : serviceTypes) {
                if (type.isDefaultSelect()) {
                    currentTabCode = type.getTabCode();
                    hasSelected = true;
                    break;
                }
            }
        }
        // Falls back to the first type when no tab matched.
        if (!hasSelected) {
            currentTabCode = serviceTypes.get(0).getTabCode();
        }

        // After a dispatch page finishes, tab 6 is chosen once if this city has it.
        if (backToTogether) {
            for (ServiceType type : serviceTypes) {
                if (type.getTabCode() == 6) {
                    currentTabCode = type.getTabCode();
                    break;
                }
            }
            backToTogether = false;
        }

        refreshConfirmButton(0);
        //刷新预估价
        refreshBizServiceTypes();

        // Saved only after the comparisons above, so the next call can detect a city change.
        lastCityCode = cityCode;
        try {
            if (isSupportVisible()) {
                setupTabs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter, one page per service type, and the tab strip, then selects the current
     * tab. Every page receives the same estimate parameters and estimateCallback.
     */
    private void setupTabs() {
        viewPager.clearOnPageChangeListeners();

        pageAdapter = new CustomerPageAdapter(getChildFragmentManager());
        pageAdapter.updateFragments(serviceTypes, buildEstimateParams(), estimateCallback);

        List<TabModel> tabModels = new ArrayList<>();
        TabModel tabModel;
        int i = 0;
        for (ServiceType type : serviceTypes) {
            tabModel = new TabModel();
            tabModel.setName(type.getName());
            tabModel.setCornerMarker(type.getLabelUrl());
            tabModel.setSelectCornerMarker(type.getDefaultLabelUrl());
            tabModel.setCornerMarkerHeight(type.getLabelUrlH());
            tabModel.setCornerMarkerWidth(type.getLabelUrlW());
            tabModel.setLabel(type.getLabel());
            tabModel.setPosition(i++);
            tabModels.add(tabModel);
        }

        viewPager.setAdapter(pageAdapter);

        customTabLayout.setScrollListener(new CustomTabLayout.ScrollListener() {

            @Override
            public void onScrollChanged(boolean isHide, boolean isShow) {
                LogWriter.e("scrolling", "hide" + isHide + "isShow:" + isShow);
                // The edge shade views follow the tab strip's scroll state.
                tabRightShard.setVisibility(isHide ? View.GONE : View.VISIBLE);
                tabLeftShard.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });

        // The listener is attached before setCurrentTab so selecting the current tab goes through
        // onPageSelected.
        viewPager.addOnPageChangeListener(pageChangeListener);
        customTabLayout.setData(tabModels);
        customTabLayout.setViewPager(viewPager);
        customTabLayout.setCurrentTab(findTabIndex(currentTabCode));
        loadingView.show();
    }

    /**
     * Collects the current order, passenger, seat, carpool, fee and pay settings into
     * RouteAndEstimateParams and stores them in EstimateCache.
     */
    private RouteAndEstimateParams buildEstimateParams() {

        RouteAndEstimateParams estimateParams = new RouteAndEstimateParams()
                .setBizType(1)
                .setStartAddress(callParams.getStartAddress())
                .setStartCarpoolAddress(callParams.getCarpoolStartAddress())
                .setOrderType(callParams.getOrderType())
                .setUseTime(callParams.getUseTime())
                .setOrigin(callParams.getSource())
                .setOutOrderNo(callParams.getGoOrderNo())
                .setSeatCounts(seatCount)
                .setCarpoolServiceTypes(selectedCarpoolTypes)
                .setNeedPlanRoute(!isRentOrder())
                .setThanksFee(thanksFee)
                .setCompanyNo(companyNo)
                .setCompanyPay(companyPay);
        // With a second end, the last address becomes the end and the first end the center point.
        if (callParams.getLastAddress() != null) {
            estimateParams.setEndAddress(callParams.getLastAddress());
            estimateParams.setCenterAddress(callParams.getEndAddress());
        } else {
            estimateParams.setEndAddress(callParams.getEndAddress());
        }
        estimateParams.setWhoTel(getWhoTel());

        EstimateCache.put(estimateParams);
        return estimateParams;
    }

    /**
     * Passenger phone for estimates, built by the same rule as submitOrder's phone; null when
     * calling for oneself.
     */
    private String getWhoTel() {
        return callUser != null ? TextUtils.isEmpty(callUser.getCountryCode())
                || loadString(R.string.customer_confirm_86).equals(callUser.getCountryCode()) ? callUser.getCallPhone() :
                callUser.getCountryCode() + callUser.getCallPhone() : null;
    }

    /**
     * Shows the city-not-open view and sets driverCountdown to -1 so the map shows the matching
     * warning.
     */
    @Override
    public void showCityNotOpen() {
        loadingView.hide();
        sv(cityNotOpenView);
        sg(cityOpenView);
        driverCountdown = -1;
        refreshMapPadding();
    }

    /**
     * Rebinds the carpool page, found by tab code 5, with the current parameters.
     */
    private void refreshCarpoolFragment() {
        if (pageAdapter != null) {
            ConfirmBaseFragment fragment = pageAdapter.getFragment(findTabIndex(5));
            if (fragment instanceof ConfirmCarPoolFragment) {
                enableConfirm(false);
                ((ConfirmCarPoolFragment) fragment).bindParams(buildEstimateParams());
            }
        }
    }

    /**
     * Rebinds the together page, found by tab code 6, with the current parameters.
     */
    private void refreshTogetherFragment() {
        if (pageAdapter != null) {
            ConfirmBaseFragment fragment = pageAdapter.getFragment(findTabIndex(6));
            if (fragment instanceof ConfirmTogetherFragment) {
                enableConfirm(false);
                ((ConfirmTogetherFragment) fragment).bindParams(buildEstimateParams());
            }
        }
    }

    /**
     * Rebinds whichever page is current, of any type.
     */
    private void refreshCurrentFragment() {
        if (pageAdapter != null) {
            ConfirmBaseFragment fragment = pageAdapter.getFragment(findTabIndex(currentTabCode));
            enableConfirm(false);
            fragment.bindParams(buildEstimateParams());
        }
    }

    /**
     * Applies one estimate result. tabCode says which page produced it, and only a result for the
     * current tab updates the accept views, button, route and ad.
     */
    private void onEstimateLoaded(EstimateResponse response, ThanksFeeConfig thanksFeeConfig, List<Integer> carpoolServiceTypes, int tabCode) {

        if (response == null) {
            return;
        }
        if (tabCode == currentTabCode) {
            // togetherCarpoolSelected is cleared here and set again by refreshTogetherSelection
            // for a tab 6 result.
            togetherCarpoolSelected = false;
        }
        switch (tabCode) {
            case 5:
                // Carpool results keep their own id, routes and first-route figures so regular tab
                // data is not overwritten.
                carpoolBusiEstimateId = response.getBusiEstimateId();
                carpoolRoutes = response.getRouteResults();
                if (!CollectionUtil.isEmpty(carpoolRoutes)) {
                    RouteResult routeResult = carpoolRoutes.get(0);
                    if (routeResult != null) {
                        carpoolKm = routeResult.getEstimateKm();
                        carpoolTime = (int) routeResult.getEstimateTime();
                        carpoolEncryptCode = routeResult.getEncryptCode();
                    }
                }
                carpoolEstimates = response.getCustomerPriceEstimateResponses();
                setCarpoolServiceTypes2(carpoolServiceTypes);
                break;
            case 6:
                List<RouteResult> togetherRoutes = response.getRouteResults();
                RouteResult zhuanxin = null;
                if (!CollectionUtil.isEmpty(togetherRoutes)) {
                    for (RouteResult routeResult : togetherRoutes) {
                        // A copy of the zhuancheRealTimeV1 route is appended under
                        // zhongyueRealTimeV1, so that channel has a route in fillTogetherRoute and
                        // the together URL.
                        if (routeResult != null && "zhuancheRealTimeV1".equals(routeResult.getOrderChannel())) {
                            zhuanxin = new RouteResult();
                            zhuanxin.setEstimateKm(routeResult.getEstimateKm());
                            zhuanxin.setEstimateTime(routeResult.getEstimateTime());
                            zhuanxin.setEncryptCode(routeResult.getEncryptCode());
                            zhuanxin.setOrderChannel("zhongyueRealTimeV1");
                            break;
                        }
                    }
                }
                if (zhuanxin != null) {
                    togetherRoutes.add(zhuanxin);
                }
                togetherRouteResults = togetherRoutes;
                List<OrderedEstimateInfo> infoList = response.getOrderedEstimateInfo();
                // Models are replaced only when the response has ordered info; otherwise the
                // previous models stay.
                if (!CollectionUtil.isEmpty(infoList)) {
                    togetherModels = TogetherEstimateModel.changeList((ArrayList) infoList, false);
                }
                refreshTogetherSelection();
                break;
            default:
                // Regular tabs keep routes, id, first-route figures, thanks-fee config and price
                // list.
                routeResults = response.getRouteResults();
                busiEstimateId = response.getBusiEstimateId();
                if (!CollectionUtil.isEmpty(routeResults)) {
                    RouteResult routeResult = routeResults.get(0);
                    if (routeResult != null) {
                        estimateKm = routeResult.getEstimateKm();
                        estimateTime = (int) routeResult.getEstimateTime();
                        encryptCode = routeResult.getEncryptCode();
                    }
                }
                refreshMapState();
                this.thanksFeeConfig = thanksFeeConfig;
                this.estimates = response.getCustomerPriceEstimateResponses();
                break;
        }
        updatePredictTime();
        companyPayRuleId = response.getCompanyPayRuleId();
        if (tabCode == currentTabCode) {
            int index = findTabIndex(currentTabCode);
            // findTabIndex falls back to 0 when the tab is missing, so this reads the first
            // service type in that case.
            ServiceType serviceType = serviceTypes.get(index);
            updateAcceptViews(serviceType);
            // Tab 6 leaves the button to refreshConfirmButton, which enables it when something is
            // selected.
            if (tabCode != 6) {
                enableConfirm(true);
            }
            drawRoute();
            if (adInfo != null) {
                showAd(adInfo);
            }
        }
        // While following the start, the markers are refit on the next countdown. For order type 1
        // outside tab 6 a new regular query is also sent.
        if (autoFollowStart) {
            mapNeedsFit = true;
            if (callParams.getOrderType() == 1 && currentTabCode != 6) {
                refreshBizServiceTypes();
            } else if (bottomContainer != null) {
                updateMapPadding(true);
            }
        }
        refreshEstimateView();
        refreshInfoLayout();

        AddressInfo startAddress = callParams.getStartAddress();
        AddressInfo startCarpoolAddress = callParams.getCarpoolStartAddress();
        AddressInfo endAddress = callParams.getEndAddress();
        String endCityCode = endAddress != null ? endAddress.getCityCode() : "";
        double endLat = endAddress != null ? endAddress.getLat() : 0;
        double endLng = endAddress != null ? endAddress.getLng() : 0;
        long useTime = callParams.getUseTime() != null ? callParams.getUseTime().getTime() : 0;
        // Order type 1 sends the current time as use time, other types the chosen time or 0.
        useTime = callParams.getOrderType() == 1 ? System.currentTimeMillis() : useTime;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("startCityCode", startAddress.getCityCode());
        hashMap.put("endCityCode", endCityCode);
        hashMap.put("endLg", endLng + "");
        hashMap.put("endLt", endLat + "");
        hashMap.put("estimateKm", estimateKm + "");
        hashMap.put("estimateTime", estimateTime + "");
        hashMap.put("encryptCode", encryptCode);
        hashMap.put("orderType", callParams.getOrderType() + "");

        hashMap.put("startLg", startAddress.getLng() + "");
        hashMap.put("startLt", startAddress.getLat() + "");
        hashMap.put("useTime", useTime + "");

        hashMap.put("origin", callParams.getSource() + "");
        hashMap.put("outOrderNo", callParams.getGoOrderNo());
        hashMap.put("isCompanyPay", companyPay ? "1" : "0");
        hashMap.put("thanksFee", thanksFee + "");
        // companyNo is added only when company pay is on with a company number.
        if (isCompanyPay()) {
            hashMap.put("companyNo", companyNo);
        }
        hashMap.put("biz", "1");
        String whoSel = getWhoTel();
        if (!TextUtils.isEmpty(whoSel)) {
            hashMap.put("whoTel", whoSel);
        }

        estimateUrl = H5UrlBuilder.build("passenger-special/estimate", hashMap);

        // The carpool URL is built only once carpool types are chosen, and uses the carpool start
        // address.
        if (selectedCarpoolTypes != null && selectedCarpoolTypes.size() > 0) {
            HashMap<String, String> carpoolMap = new HashMap<>();
            carpoolMap.put("startCityCode", startCarpoolAddress.getCityCode() + "");
            carpoolMap.put("endCityCode", endCityCode);
            carpoolMap.put("endLg", endLng + "");
            carpoolMap.put("endLt", endLat + "");
            carpoolMap.put("estimateKm", carpoolKm + "");
            carpoolMap.put("estimateTime", carpoolTime + "");
            carpoolMap.put("encryptCode", carpoolEncryptCode);
            carpoolMap.put("orderType", callParams.getOrderType() + "");

            carpoolMap.put("startLg", startCarpoolAddress.getLng() + "");
            carpoolMap.put("startLt", startCarpoolAddress.getLat() + "");
            carpoolMap.put("useTime", useTime + "");
            carpoolMap.put("seatCounts", seatCount + "");

            carpoolMap.put("origin", callParams.getSource() + "");
            carpoolMap.put("outOrderNo", callParams.getGoOrderNo());
            carpoolMap.put("thanksFee", thanksFee + "");

            carpoolMap.put("serviceTypes", new Gson().toJson(selectedCarpoolTypes));
            carpoolEstimateUrl = H5UrlBuilder.build("passenger-carpool/estimate", carpoolMap);
        }
        // Restores map following after a carpool start change once the current tab has fresh data.
        if (tabCode == currentTabCode) {
            autoFollowStart = true;
        }
        reportRealTimeEstimate();
    }

    /**
     * Draws the route line for the current tab from the first route result and builds the distance
     * text. Order types other than 1 get no line and an empty distance text.
     */
    private void drawRoute() {
        List<CaocaoDriveStep> caocaoDriveSteps = null;
        // No line when start and end are the same point and there is no second end.
        if (callParams.getLastAddress() != null || !AddressUtil.isSamePoint(currentStartAddress(), callParams.getEndAddress())) {
            double distance = 0.0;
            routeDistanceText = "";
            if (callParams == null || callParams.getOrderType() == 1) {
                if (currentTabCode == 5) {
                    if (!CollectionUtil.isEmpty(carpoolRoutes)) {
                        caocaoDriveSteps = carpoolRoutes.get(0).getDriveStepList();
                        distance = carpoolRoutes.get(0).getEstimateKm();
                    }
                } else if (currentTabCode == 6) {
                    if (!CollectionUtil.isEmpty(togetherRouteResults)) {
                        caocaoDriveSteps = togetherRouteResults.get(0).getDriveStepList();
                        distance = togetherRouteResults.get(0).getEstimateKm();
                    }
                } else if (!CollectionUtil.isEmpty(routeResults)) {
                    caocaoDriveSteps = routeResults.get(0).getDriveStepList();
                    distance = routeResults.get(0).getEstimateKm();
                }

                CaocaoLatLng start = new CaocaoLatLng(currentStartAddress().getLat(), currentStartAddress().getLng());
                CaocaoLatLng end = callParams.getLastAddress() != null ?
                        new CaocaoLatLng(callParams.getLastAddress().getLat(), callParams.getLastAddress().getLng()) :
                        new CaocaoLatLng(callParams.getEndAddress().getLat(), callParams.getEndAddress().getLng());
                RouteLineBuilder builder = new RouteLineBuilder(mapFragment.getMap(), caocaoDriveSteps, start, end);
                if (!CollectionUtil.isEmpty(caocaoDriveSteps)) {
                    CaocaoPolyline newlinePolyline = builder.build();
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }
                    routePolyline = newlinePolyline;
                } else if (routePolyline != null) {
                    routePolyline.remove();
                }
                // Distances under 1 km show in meters: 0.75 gives "750米". Larger ones show two
                // decimals: 12.3 gives "12.30公里".
                if (distance != 0.0) {
                    String distanceStr = distance + "公里";
                    try {
                        distanceStr = String.format("%.2f", distance) + "公里";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    routeDistanceText = "全程 " + "<font color='#00BB2C'>" + (distance < 1 ? ((int) (distance * 1000) + "米") : distanceStr) + "</font> " + "    ";
                }
            } else {
                if (routePolyline != null) {
                    routePolyline.remove();
                }
            }
        } else {
            routeDistanceText = "";
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }
        }
    }

    /**
     * Trip minutes added to the pickup countdown for the arrival clock. It is 0 on tab 5 and on
     * tab 6 with a zhuancheCarpoolV1 model, so no arrival time is shown there.
     */
    private void updatePredictTime() {
        if (currentTabCode == 6) {
            if (isZhuancheSelected()) {
                totalEstimateMinutes = 0;
            } else {
                if (togetherRouteResults == null || togetherRouteResults.size() == 0) {
                    totalEstimateMinutes = 0;
                } else {
                    totalEstimateMinutes = (int) togetherRouteResults.get(0).getEstimateTime();
                }
            }
        } else if (currentTabCode == 5) {
            totalEstimateMinutes = 0;
        } else totalEstimateMinutes = estimateTime;
    }

    /**
     * Same test as hasSelectedZhuanche, returning at the first match.
     */
    private boolean isZhuancheSelected() {
        if (!CollectionUtil.isEmpty(togetherModels)) {
            for (TogetherEstimateModel model : togetherModels) {
                if (model.isSelected() && "zhuancheCarpoolV1".equals(model.getOrderChannel())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * External models plus the zhuancheCarpoolV1 and zhongyueRealTimeV1 channels; these are
     * removed when a second end is set.
     */
    private boolean isVisibleTogetherModel(TogetherEstimateModel model) {
        return !"internal".equals(model.getOrderChannelType()) || "zhuancheCarpoolV1".equals(model.getOrderChannel())
                || "zhongyueRealTimeV1".equals(model.getOrderChannel());
    }

    /**
     * Filters and reselects the together models, then updates the labels, button, page prices,
     * detail page and together URL, and requests a new together estimate.
     */
    private void refreshTogetherSelection() {
        //过滤数据
        if (!CollectionUtil.isEmpty(togetherModels)) {
            int size = 0;
            for (Iterator<TogetherEstimateModel> iterator = togetherModels.iterator(); iterator.hasNext(); ) {
                TogetherEstimateModel model = iterator.next();
                // Removal goes through the iterator, which lets the list shrink during the loop,
                // and also drops the removed model's saved key.
                if (callParams.getLastAddress() != null && isVisibleTogetherModel(model)) {
                    removeTogetherModel(iterator, model);
                } else if (!isSelfCall() && "zhuancheCarpoolV1".equals(model.getOrderChannel())) {
                    removeTogetherModel(iterator, model);
                } else {
                    if (model.isSelected()) {
                        size++;
                    }
                }
            }
            //筛选记录
            if (selectedTogetherKeys != null) {
                size = 0;
                for (TogetherEstimateModel model : togetherModels) {
                    if (selectedTogetherKeys.contains(model.getOrderChannel() + model.getServiceType())) {
                        model.setSelected(true);
                        size++;
                    } else {
                        model.setSelected(false);
                    }
                }
            }
            boolean hasExternal = false;
            boolean hasZhuanche = false;
            for (TogetherEstimateModel model : togetherModels) {
                if (model.isSelected()) {
                    if ("zhuancheCarpoolV1".equals(model.getOrderChannel())) {
                        hasZhuanche = true;
                    } else if ("zhongyueRealTimeV1".equals(model.getOrderChannel())) {
                        hasExternal = true;
                    } else if (!"internal".equals(model.getOrderChannelType())) {
                        hasExternal = true;
                    }
                }
            }
            // A zhuancheCarpoolV1 model shows the seat picker instead of the passenger picker.
            if (hasZhuanche) {
                sv(togetherSeatText);
                sg(togetherUserInfoText);
                setTogetherSelected(true);
            } else {
                sv(togetherUserInfoText);
                sg(togetherSeatText);
                setTogetherSelected(hasExternal);
            }
            updatePredictTime();
            refreshConfirmButton(size);
            // pageAdapter must already exist here; setupTabs creates it.
            ConfirmBaseFragment fragment = pageAdapter.getFragment(findTabIndex(6));
            if (fragment instanceof ConfirmTogetherFragment) {
                ((ConfirmTogetherFragment) fragment).updatePrice(togetherModels);
            }
            refreshTogetherEstimate();
            if (togetherDetailFragment != null) {
                togetherDetailFragment.showData((ArrayList) togetherModels, callParams.getLastAddress() != null);
            }

            refreshTogetherRouteParams();
        }
    }

    /**
     * Removes the model's key from the saved selection before removing the model, so reselection
     * cannot bring it back.
     */
    private void removeTogetherModel(Iterator<TogetherEstimateModel> iterator, TogetherEstimateModel model) {
        if (selectedTogetherKeys != null) {
            for (Iterator<String> iterator1 = selectedTogetherKeys.iterator(); iterator1.hasNext(); ) {
                String key = iterator1.next();
                if (!TextUtils.isEmpty(key) && key.equals(model.getOrderChannel() + model.getServiceType())) {
                    iterator1.remove();
                }
            }
        }
        iterator.remove();
    }

    /**
     * Builds the together H5 URL from the zhuancheRealTimeV1 route, or from zeros when that route
     * is missing; nothing is built without routes or a start and end.
     */
    private void refreshTogetherRouteParams() {
        if (togetherRouteResults == null || callParams == null || callParams.getStartAddress() == null || callParams.getEndAddress() == null) {
            return;
        }
        double zhuancheKm = 0.0;
        long zhuancheMinute = 0;
        String encryptCode = null;
        if (togetherRouteResults != null) {
            for (RouteResult result : togetherRouteResults) {
                if ("zhuancheRealTimeV1".equals(result.getOrderChannel())) {
                    zhuancheKm = result.getEstimateKm();
                    zhuancheMinute = result.getEstimateTime();
                    encryptCode = result.getEncryptCode();
                    break;
                }
            }
        }
        AddressInfo startAddress = callParams.getStartAddress();
        AddressInfo endAddress = callParams.getEndAddress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("startCityCode", startAddress.getCityCode());
        hashMap.put("endCityCode", endAddress.getCityCode());
        hashMap.put("estimateKm", zhuancheKm + "");
        hashMap.put("estimateTime", zhuancheMinute + "");

        hashMap.put("useTime", System.currentTimeMillis() + "");
        hashMap.put("startLg", startAddress.getLng() + "");
        hashMap.put("startLt", startAddress.getLat() + "");
        hashMap.put("endLg", endAddress.getLng() + "");
        hashMap.put("endLt", endAddress.getLat() + "");
        hashMap.put("origin", "1");

        hashMap.put("demandOrigin", "zhuancheSimultaneous");
        hashMap.put("terminalType", "special");
        hashMap.put("countPerson", seatCount + "");
        hashMap.put("orderType", "1");

        // encryptCode is added only when the route had one.
        if (!TextUtils.isEmpty(encryptCode)) {
            hashMap.put("encryptCode", encryptCode);
        }
        togetherEstimateUrl = H5UrlBuilder.build("passenger-special/togetherEstimate", hashMap);
    }

    /**
     * True when there is no other passenger or their phone equals the logged-in user's.
     */
    private boolean isSelfCall() {
        return callUser == null || (UserSession.getUser() != null && callUser.getCallPhone().equals(UserSession.getUser().getPhone()));
    }

    /**
     * Only tab 6 may set the together carpool flag.
     */
    private void setTogetherSelected(boolean selected) {
        if (currentTabCode == 6) togetherCarpoolSelected = selected;
    }

    /**
     * Sends the real-time estimate event once per fragment object; realTimeTracked is never reset
     * in this class.
     */
    private void reportRealTimeEstimate() {
        try {
            Estimate estimate = findEstimate(estimates, currentTabCode);
            if (estimate == null || realTimeTracked) {
                return;
            }
            HashMap<String, String> map = buildEstimateTrackMap(estimate);
            map.put("real_time", "true");
            SendDataUtil.show("F037603", null, map);
            realTimeTracked = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HashMap<String, String> buildEstimateTrackMap(Estimate estimate) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_type", estimate.getOrderType() + "");
        map.put("totalFee", estimate.getTotalFee() + "");
        map.put("realCostFee", estimate.getRealCostFee() + "");
        map.put("dynamic_amount", getMarketAmount1(estimate) + "");
        map.put("discount_amount", getMarketAmount2(estimate) + "");
        map.put("coupon_amount", getMarketAmount4(estimate) + "");
        map.put("travelKm", estimate.getTravelKm() + "");
        map.put("citycode", estimate.getCityCode());
        User user = UserSession.getUser();
        if (user != null) {
            map.put("Phone", user.getPhone());
        }
        String eventSource = callParams.getEventSource();
        if (!TextUtils.isEmpty(eventSource)) {
            map.put("source", eventSource);
        } else {
            map.put("source", callParams.getSource() + "");
        }
        return map;
    }

    /**
     * Amount of the type 4 marketing entry. The scan stops at the first null entry; the first type
     * 4 entry returns its amount when it has ad tips, else 0. Entries of type 2 and then type 4
     * with tips return the second entry's amount.
     */
    public int getMarketAmount4(Estimate estimate) {
        Estimate.MarketCopywritingDTO[] marketCopywritingDTOArr;
        marketCopywritingDTOArr = estimate.getMarketCopywritingDTO();
        for (int i = 0; i < marketCopywritingDTOArr.length; i++) {
            if (marketCopywritingDTOArr[i] == null)
                break;
            if (marketCopywritingDTOArr[i].getType() != 4)
                continue;
            if (!TextUtils.isEmpty(marketCopywritingDTOArr[i].getAdTips())) {
                return marketCopywritingDTOArr[i].getAmount();
            }
            break;
        }
        return 0;
    }

    /**
     * Same scan as getMarketAmount4 for type 2 entries.
     */
    public int getMarketAmount2(Estimate estimate) {
        Estimate.MarketCopywritingDTO[] marketCopywritingDTOArr;
        marketCopywritingDTOArr = estimate.getMarketCopywritingDTO();
        for (int i = 0; i < marketCopywritingDTOArr.length; i++) {
            if (marketCopywritingDTOArr[i] == null)
                break;
            if (marketCopywritingDTOArr[i].getType() != 2)
                continue;
            if (!TextUtils.isEmpty(marketCopywritingDTOArr[i].getAdTips())) {
                return marketCopywritingDTOArr[i].getAmount();
            }
            break;
        }
        return 0;
    }

    /**
     * Same scan as getMarketAmount4 for type 1 entries.
     */
    public int getMarketAmount1(Estimate estimate) {
        Estimate.MarketCopywritingDTO[] marketCopywritingDTOArr;
        marketCopywritingDTOArr = estimate.getMarketCopywritingDTO();
        for (int i = 0; i < marketCopywritingDTOArr.length; i++) {
            if (marketCopywritingDTOArr[i] == null)
                break;
            if (marketCopywritingDTOArr[i].getType() != 1)
                continue;
            if (!TextUtils.isEmpty(marketCopywritingDTOArr[i].getAdTips())) {
                return marketCopywritingDTOArr[i].getAmount();
            }
            break;
        }
        return 0;
    }


    /**
     * Finds the current tab's estimate, updates the rent text and shows its reminder. It then
     * refreshes the carpool reminder, the booking warning and the carpool guide.
     */
    private void refreshEstimateView() {
        currentEstimate = null;
        if (!CollectionUtil.isEmpty(estimates)) {
            for (Estimate estimate : estimates) {
                if (estimate.getServiceType() == ServiceType.getServiceTypeWithTab(currentTabCode, serviceTypes)) {
                    currentEstimate = estimate;
                    break;
                }
            }
        }
        if (currentEstimate != null) {
            // Rent text joins the rent strings with rentDuring and the included km, with "0" when
            // the km is empty.
            String km = TextUtils.isEmpty(currentEstimate.getStartIncludeKm()) ? "0" : currentEstimate.getStartIncludeKm();
            String includeKm = loadString(R.string.customer_rent) + callParams.getRentDuring() + loadString(R.string.customer_en_time) + loadString(R.string.customer_confirm_have) + km + loadString(R.string.customer_confirm_km);
            rentDuringView.setText(includeKm);
        } else {
            rentDuringView.setText(null);
        }

        sg(intimateContainer);
        sg(adContainer);
        // Tab 5 uses showCarpoolReminder instead. A type 4 reminder with content goes to the tip
        // row, and other reminders to the ad row.
        if (currentEstimate != null && currentEstimate.getReminderDTO() != null && currentTabCode != 5) {
            Reminder reminderDTO = currentEstimate.getReminderDTO();
            boolean vipReminder = currentEstimate.getReminderDTO().getType() == 4 && !TextUtils.isEmpty(reminderDTO.getContent());
            String content = reminderDTO.getContent();
            reminderUrl = reminderDTO.getToUrl();
            this.discountType = reminderDTO.getType();
            if (vipReminder && !TextUtils.isEmpty(content)) {
                showTipText(content);
            } else if (!TextUtils.isEmpty(content)) {
                showAdTips(content, reminderDTO.getType());
            }
            HashMap map = buildTrackMap();
            map.put("discountType", reminderDTO.getType() + "");
            SendDataUtil.show("F043001", null, map);
        }
        showCarpoolReminder();
        refreshWarnIfNeeded();
        showCarpoolGuide();
    }

    /**
     * On tab 5, shows the reminder of the first selected carpool estimate that has content, and
     * stops after it.
     */
    private void showCarpoolReminder() {
        if (carpoolEstimates == null || carpoolEstimates.size() <= 0) {
            return;
        }
        if (selectedCarpoolTypes == null || selectedCarpoolTypes.size() <= 0 || currentTabCode != 5) {
            return;
        }
        for (Estimate estimate : carpoolEstimates) {
            if (selectedCarpoolTypes.contains(estimate.getServiceType())) {
                Reminder reminderDTO = estimate.getReminderDTO();
                if (reminderDTO != null && !TextUtils.isEmpty(reminderDTO.getContent())) {
                    boolean vipReminder = reminderDTO.getType() == 4 && !TextUtils.isEmpty(reminderDTO.getContent());
                    if (vipReminder) {
                        showTipText(reminderDTO.getContent());
                    } else {
                        reminderUrl = reminderDTO.getToUrl();
                        this.discountType = reminderDTO.getType();
                        showAdTips(reminderDTO.getContent(), discountType);
                    }
                    HashMap map = buildTrackMap();
                    map.put("discountType", reminderDTO.getType() + "");
                    SendDataUtil.show("F043001", null, map);
                    return;
                }
            }
        }
    }

    /**
     * Switches the info row to the carpool, together or regular layout for the current tab. It
     * then handles the multi-end prompt and the carpool bubble and updates the map padding.
     */
    private void refreshInfoLayout() {
        carpoolMapHelper.setCameraZoom(isCameraZoomedCarpool());
        if (currentTabCode == 5) {
            // Alpha 0 also counts as hidden, so a row faded out by an animation is shown again.
            if (carpoolInfoContainer.getVisibility() == View.GONE || carpoolInfoContainer.getAlpha() == 0) {
                sv(carpoolInfoContainer);
                sg(customerInfoContainer, togetherInfoContainer);
            }
        } else if (currentTabCode == 6) {
            if (togetherInfoContainer.getVisibility() == View.GONE) {
                sv(togetherInfoContainer);
                sg(carpoolInfoContainer, customerInfoContainer);
            }
        } else {
            if (customerInfoContainer.getVisibility() == View.GONE || customerInfoContainer.getAlpha() == 0) {
                sv(customerInfoContainer);
                sg(carpoolInfoContainer, togetherInfoContainer);
            }
        }

        if (currentTabCode == 5) {
            // Carpool cannot keep a second end: "再看看" returns to the previous tab when there is
            // more than one page, and "继续拼车" drops the second end and reloads.
            if (callParams.getLastAddress() != null && (multiEndDialog == null || !multiEndDialog.isShowing())) {
                multiEndDialog = DialogUtil.createDialog(_mActivity, "是否继续拼车？", "拼车订单不支持多终点功能，若您继续拼车，将移除终点2", "再看看", "继续拼车", false, false, new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        if (pageAdapter.getCount() > 1) {
                            viewPager.setCurrentItem(pageHistory[1]);
                        }
                    }

                    @Override
                    public void onRightClicked() {
                        callParams.setLastAddress(null);
                        refreshMapPadding();
                        refreshEstimate();
                    }
                }, true);
                multiEndDialog.show();
            }
        }

        if (currentTabCode == 5) {
            // The carpool bubble is shown once, as the preference allows, and a tap on it hides
            // it.
            if (VipPreference.shouldShowCarpoolBubble(_mActivity)) {
                //拼车气泡
                sv(carpoolServiceBubble, carpoolBubbleGroup);
                VipPreference.markCarpoolBubbleShown(_mActivity);
                carpoolServiceBubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sg(carpoolServiceBubble);
                    }
                });
            }
        } else {
            sg(carpoolBubbleGroup);
        }

        // While following the start, markers are refit; otherwise only the overlay is redrawn so a
        // picked carpool point keeps the camera.
        if (autoFollowStart)
            refreshMapPadding();
        else
            updateMapForState(driverCountdown);
        checkCarpoolAvailable();
    }

    /**
     * Disables the button on tab 5 when no carpool price is usable; it never enables it.
     */
    private void checkCarpoolAvailable() {
        if (isCarpoolUnavailable()) {
            enableConfirm(false);
        }
    }

    /**
     * Checks only the first carpool estimate's carpool price along with the lists.
     */
    private boolean isCarpoolUnavailable() {
        return currentTabCode == 5 && (carpoolEstimates == null || carpoolEstimates.size() == 0
                || selectedCarpoolTypes == null || selectedCarpoolTypes.size() == 0
                || carpoolEstimates.get(0).getCarPoolPriceResponseDTO() == null
        );
    }

    /**
     * Shows a reminder in the ad row unless the coupon ad is visible; type 2 uses the member icon.
     * If the formatted text fails, plain HTML is used.
     */
    private void showAdTips(String adTips, int type) {
        if (adCouponContainer.getVisibility() != View.VISIBLE) {
            sv(adContainer);
            try {
                if (type == 2) {
                    adIconView.setImageResource(R.mipmap.customer_notic_icon_member);
                } else {
                    adIconView.setImageResource(R.mipmap.customer_notic_icon_push);
                }
                adInfoText.setText(TextFormatter.format(adTips));
            } catch (Exception e) {
                adInfoText.setText(Html.fromHtml(adTips));
            }
        }
    }

    /**
     * Shows a reminder in the tip row unless the coupon ad is visible.
     */
    private void showTipText(String adTips) {
        if (adCouponContainer.getVisibility() != View.VISIBLE) {
            sv(intimateContainer);
            intimateText.setText(adTips);
        }
    }

    /**
     * Page index of a tab code, or 0 when it is missing or no types are loaded.
     */
    private int findTabIndex(int tabCode) {
        if (!CollectionUtil.isEmpty(serviceTypes)) {
            for (int i = 0; i < serviceTypes.size(); i++) {
                if (tabCode == serviceTypes.get(i).getTabCode()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Estimate whose service type matches the tab's service type, or null.
     */
    private Estimate findEstimate(List<Estimate> estimates, int tabCode) {
        if (estimates != null) {
            for (int i = 0; i < estimates.size(); i++) {
                if (estimates.get(i).getServiceType() == ServiceType.getServiceTypeWithTab(tabCode, serviceTypes)) {
                    return estimates.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Receives the pickup countdown and tip and redraws the map while visible.
     */
    @Override
    public void onDriverCountdown(int countdown, String tip) {
        this.driverTip = tip;
        this.driverCountdown = countdown;
        if (isSupportVisible()) {
            // One-shot check armed by a tab change: countdown 0 or -3 shows the no-car dialog.
            if (showNoCarOnSwitch) {
                showNoCarOnSwitch = false;
                if (driverCountdown == 0 || driverCountdown == -3) {
                    showNoCarDialog();
                }
            }
            // mapNeedsFit refits the markers once; other updates only redraw.
            if (mapNeedsFit) {
                mapNeedsFit = false;
                updateMapPadding(true);
            } else {
                updateMapPadding(false);
                LogWriter.e("drawMapAddress", "showNearCars");
            }
        }
    }

    /**
     * Opens the dispatch page after an order is placed. The detail page and warning dialog are
     * closed and the saved together selection is cleared first.
     */
    @Override
    public void startDispatch(String demandNo, long orderNo, boolean preDispatch, ArrayList<CallOrderResult> callOrderResults, String whoTel) {
        if (togetherDetailFragment != null) togetherDetailFragment.pop();
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        selectedTogetherKeys = null;
        try {
            SecurityLocation.getInstance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DispatchParams params = buildDispatchParams(orderNo + "", demandNo, callOrderResults, whoTel);
        DispatchCallback callback = new DispatchCallback() {
            @Override
            public void onFinished() {
                // When the dispatch page finishes, backToTogether makes the next service type load
                // select tab 6.
                backToTogether = true;
            }
        };
        // A demand number with preDispatch opens CustomerDispatchOrderFragment, anything else
        // CustomerDispatchFragment.
        if (!TextUtils.isEmpty(demandNo) && preDispatch) {
            CustomerDispatchOrderFragment dispatchFragment = CustomerDispatchOrderFragment.newInstance(params);
            dispatchFragment.setCallback(callback);
            start(dispatchFragment);
        } else {
            CustomerDispatchFragment dispatchFragment = CustomerDispatchFragment.newInstance(params);
            dispatchFragment.setCallback(callback);
            start(dispatchFragment);
        }
    }

    /**
     * Tells the together detail page the call attempt is over.
     */
    @Override
    public void finishTogetherDetail() {
        if (togetherDetailFragment != null) {
            togetherDetailFragment.onCallCarFinished();
        }
    }

    /**
     * Copies start, end, order and passenger data into DispatchParams. The end stays empty when
     * there is none.
     */
    private DispatchParams buildDispatchParams(String orderNo, String demandNo, ArrayList<CallOrderResult> list, String whoTel) {
        AddressInfo start = currentStartAddress();
        DispatchParams params = new DispatchParams();
        DispatchParams.Address startAddr = new DispatchParams.Address();
        startAddr.setCityCode(start.getCityCode());
        startAddr.setLat(start.getLat());
        startAddr.setLng(start.getLng());
        DispatchParams.Address endAddr = new DispatchParams.Address();
        if (callParams.getEndAddress() != null) {
            endAddr.setLat(callParams.getEndAddress().getLat());
            endAddr.setLng(callParams.getEndAddress().getLng());
            endAddr.setCityCode(callParams.getEndAddress().getCityCode());
        }
        params.setStartAddress(startAddr);
        params.setEndAddress(endAddr);
        // A non-empty call result list marks a together call.
        params.setTogetherCall(!CollectionUtil.isEmpty(list));
        params.setDemandNo(demandNo);
        params.setDispatchTimeSeconds(0L);
        params.setOrderNo(orderNo);
        params.setOrderType(callParams.getOrderType());
        params.setForOtherCall(!isSelfCall());
        params.setServiceType(ServiceType.getServiceTypeWithTab(currentTabCode, serviceTypes));
        params.setOutOrderNo(callParams.getGoOrderNo());
        params.setOrigin(callParams.getSource());
        // countPerson is set only for a together call with zhuancheCarpoolV1 selected, or on tab
        // 5.
        if (currentTabCode == 6) {
            boolean hasZhuan = false;
            if (!CollectionUtil.isEmpty(togetherModels)) {
                for (TogetherEstimateModel model : togetherModels) {
                    if (model.isSelected() && "zhuancheCarpoolV1".equals(model.getOrderChannel())) {
                        hasZhuan = true;
                    }
                }
                if (hasZhuan) params.setCountPerson(seatCount);
            }
        } else if (isCarpoolType()) {
            params.setCountPerson(seatCount);
        }

        params.setWhoTel(whoTel);
        return params;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Releases the map drawer, clears pending work and the map, and drops the shared instance and
     * ConfirmDataManager data.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapAddressDrawer != null) {
            mapAddressDrawer.release();
        }
        mainHandler.removeCallbacksAndMessages(null);
        instance = null;
        if (mapFragment != null) {
            mapFragment.clear(true);
        }
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        if (routePolyline != null) {
            routePolyline.remove();
        }
        ConfirmDataManager.instance().clear();
        // Resets the flag so a new fragment starts with forced calls allowed.
        dialogShown = false;
    }

    /**
     * Back always runs exitPage and consumes the event.
     */
    @Override
    public boolean onBackPressedSupport() {
        exitPage();
        return true;
    }

    /**
     * Host page type 2 finishes the activity; otherwise only this fragment is popped.
     */
    private void exitPage() {
        if (springAnimator != null) {
            springAnimator.reset();
        }
        if (((ActivityMapProvider) getActivity()).getPageType() == 2) {
            getActivity().finish();
        } else {
            popSelf();
        }

    }

    /**
     * Base tracking map with order_type added when parameters exist.
     */
    private HashMap buildTrackMap() {
        HashMap map = SendDataUtil.getCustomMap();
        if (callParams != null) {
            map.put("order_type", callParams.getOrderType() + "");
        }
        return map;
    }

    /**
     * Service types whose carpool config is outside its time range.
     */
    private List<Integer> getUnavailableServiceTypes() {
        List<Integer> list = new ArrayList<>();
        if (carPoolConfigs != null) {
            for (CarPoolConfig config : carPoolConfigs) {
                if (!config.isAvailableTimeRange()) {
                    list.add(Integer.valueOf(config.getServiceType()));
                }
            }
        }
        return list;
    }


    /**
     * Stores the carpool selection and updates the two texts that depend on it.
     */
    private void setCarpoolServiceTypes2(List<Integer> selectedItems) {
        selectedCarpoolTypes = selectedItems;
        refreshServiceTypeText();
        refreshSeatCountText();
    }

    /**
     * Joins the chosen carpool names with "+": codes for "A" and "B" give "A+B". A code missing
     * from the configs gives an empty name.
     */
    private void refreshServiceTypeText() {
        String s;
        if (selectedCarpoolTypes == null || selectedCarpoolTypes.size() <= 0) {
            s = loadString(R.string.customer_select_service_type);
        } else {
            StringBuilder sbuilder = new StringBuilder();
            String name;
            for (int i = 0; i < selectedCarpoolTypes.size(); i++) {
                int code = selectedCarpoolTypes.get(i);
                String add = i == 0 ? "" : "+";
                name = getServiceTypeName(code);
                sbuilder.append(add);
                sbuilder.append(name);
            }
            s = sbuilder.toString();
        }
        serviceTypeText.setText(s);
    }

    /**
     * Fills the same seat text into the together and carpool labels.
     */
    private void refreshSeatCountText() {
        togetherSeatText.setText(MessageFormat.format(loadString(R.string.customer_carpool_seat_counts), String.valueOf(seatCount)));
        carpoolSeatText.setText(MessageFormat.format(loadString(R.string.customer_carpool_seat_counts), String.valueOf(seatCount)));
    }

    /**
     * JSON of carpool prices for the chosen types, only on tab 5. Estimates without a carpool
     * price are skipped, so the list may be empty.
     */
    private String buildCarpoolEstimateJson() {
        if (currentTabCode != 5 || selectedCarpoolTypes == null
                || selectedCarpoolTypes.size() == 0 || carpoolEstimates == null || carpoolEstimates.size() == 0) {
            return null;
        }
        List<CarPoolParams> list = new ArrayList<>();
        for (Estimate estimate : carpoolEstimates) {
            if (selectedCarpoolTypes.contains(estimate.getServiceType())) {
                CarPoolEstimate ce = estimate.getCarPoolPriceResponseDTO();
                if (ce != null) {
                    CarPoolParams p = new CarPoolParams();
                    p.setServiceType(estimate.getServiceType());
                    p.setCarPoolDiscountEstimateFee(ce.getCarPoolDiscountEstimateFee());
                    p.setCarPoolEstimateFee(ce.getCarPoolEstimateFee());
                    p.setDiscountEstimateFee(ce.getDiscountEstimateFee());
                    p.setEstimateFee(ce.getEstimateFee());
                    list.add(p);
                }
            }
        }
        return new Gson().toJson(list);
    }

    /**
     * Config name for a carpool service type, or an empty string.
     */
    private String getServiceTypeName(int code) {
        if (!CollectionUtil.isEmpty(carPoolConfigs)) {
            for (CarPoolConfig config : carPoolConfigs) {
                if (config.getServiceType() == code) {
                    return config.getServiceTypeName();
                }
            }
        }
        return "";
    }


    /**
     * False until the map exists; otherwise tests the current camera.
     */
    private boolean isCameraZoomedCarpool() {
        if (mapFragment == null || mapFragment.getMap() == null) return false;
        final CaocaoCameraPosition position = mapFragment.getMap().getCameraPosition();
        return isZoomedCarpool(position);
    }

    /**
     * Zoom above 16 on tab 5 counts as zoomed in.
     */
    private boolean isZoomedCarpool(CaocaoCameraPosition position) {
        return position != null && position.getZoom() > 16.0F && (currentTabCode == 5);
    }

    /**
     * Only sets a carpool start when none exists, using a copy so later edits do not change the
     * source address.
     */
    private void ensureCarpoolStartAddress() {
        if (callParams.getCarpoolStartAddress() == null) {
            AddressInfo addressInfo;
            if (pointList != null && pointList.size() > 0) {
                addressInfo = AddressInfo.copy(pointList.get(0));
            } else {
                addressInfo = AddressInfo.copy(callParams.getStartAddress());
            }
            callParams.setCarpoolStartAddress(addressInfo);
        }
    }

    /**
     * Applies a tapped carpool start point. autoFollowStart is turned off so the coming redraws
     * keep the camera, and the estimates reload.
     */
    private void onCarpoolStartChanged(AddressInfo startCarpoolAddress) {
        autoFollowStart = false;
        callParams.setCarpoolStartAddress(startCarpoolAddress);
        updateMapForState(driverCountdown);
        refreshEstimate();
        if (startCarpoolAddress != null) {
            HashMap trackMap = buildTrackMap();
            trackMap.put("Startpoint", startCarpoolAddress.getTitle() + "," + startCarpoolAddress.getLng() + "," + startCarpoolAddress.getLat());
            SendDataUtil.click("F042303", null, trackMap);
        }
    }

    /**
     * Tab 5 starts from the carpool start address, all other tabs from the normal start.
     */
    private AddressInfo currentStartAddress() {
        return currentTabCode == 5 ? callParams.getCarpoolStartAddress() : callParams.getStartAddress();
    }

    /**
     * Removes points whose city code differs from the start city, changing the list in place.
     */
    private void filterCityPoints(List<AddressInfo> points, String code) {
        if (points == null) {
            return;
        }
        List<AddressInfo> removeList = new ArrayList<>();
        for (AddressInfo point : points) {
            if (!point.getCityCode().equals(code)) {
                removeList.add(point);
            }
        }
        if (removeList.size() > 0) {
            points.removeAll(removeList);
        }
    }

    /**
     * Drops recommended points and makes the carpool start a copy of the new start.
     */
    private void resetCarpoolStart() {
        carpoolMapHelper.reset();
        pointList = null;
        callParams.setCarpoolStartAddress(AddressInfo.copy(callParams.getStartAddress()));
    }

    private String loadString(int resId) {
        return AppContext.appContext.getString(resId);
    }

    /**
     * Redraws the map overlay through the 250 ms debounce, refitting markers when update is true.
     */
    private void updateMapPadding(boolean update) {
        drawMapAddress(update, false);
    }

    /**
     * Builds the marker, countdown, route and arrival texts and draws them, either now or
     * debounced. Nothing happens before the map drawer exists.
     */
    private void drawMapAddress(boolean fitMarkers, boolean drawNow) {
        if (mapAddressDrawer == null || mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        ArrayList<MapPoint> list = ConfirmViewHelper.buildPoints(currentStartAddress(), callParams.getEndAddress(), callParams.getLastAddress());

        MapRouteOptions options = MapRouteOptions.builder().points(list).offset(SizeUtil.dpToPx(365.0F))
                .carpoolMode(OrderTypeChecker.isBookingType(callParams.getOrderType()) && canShowCarpoolTab());
        options.setCountdownText("");
        options.setTipText("");
        options.setWarnText("");
        // Countdown 0 and -3 show no text, -2 and -1 show warnings, and any other value shows the
        // minutes with the driver tip.
        switch (driverCountdown) {
            case -3:
            case 0:
                break;
            case -2://获取预估失败
                options.setWarnText("<font color='#00BB2C'>" + AppContext.appContext.getString(R.string.customer_confirm_get_time_error) + "</font>");
                break;
            case -1://城市未开通
                options.setWarnText("<font color='#00BB2C'>" + AppContext.appContext.getString(R.string.customer_confirm_city_not_open) + "</font>");
                break;
            default:
                options.setCountdownText("<font color='#00BB2C'>" + driverCountdown + "分钟后 </font>上车");
                options.setTipText(driverTip);
                break;
        }
        String routeText = "";
        if (!TextUtils.isEmpty(routeDistanceText)) {
            routeText += routeDistanceText;
        }
        // Arrival time is now plus countdown plus trip minutes: 3 and 25 give 28 minutes,
        // 1,680,000 ms ahead, shown as HH:mm.
        if (totalEstimateMinutes > 0 && driverCountdown > 0) {
            long arriveTime = System.currentTimeMillis() + (driverCountdown + totalEstimateMinutes) * 60 * 1000;
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            TimeFormatter.apply(format);
            routeText += "预计 <font color='#00BB2C'>" + format.format(new Date(arriveTime)) + "</font> 到达";
        }
        options.setRouteText(routeText);
        options.setFitMarkers(fitMarkers);
        if (bottomContainer != null) {
            int height = bottomContainer.getHeight();
            // Once the bottom panel is laid out, its height plus 40 dp replaces the default 365 dp
            // offset.
            if (height != 0) {
                options.offset(height + SizeUtil.dpToPx(40.0F));
            }
        }

        if (drawNow) {
            mapAddressDrawer.draw(options);
        } else {
            postDrawMap(options);
        }

    }

    /**
     * Each call cancels the previous pending draw, so only the last options within 250 ms are
     * drawn.
     */
    private void postDrawMap(final MapRouteOptions options) {
        drawRouteHandler.removeCallbacksAndMessages(null);
        drawRouteHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogWriter.e("drawMapAddress", "drawMapAddressRun" + options.getOptionsKey());
                mapAddressDrawer.draw(options);
            }
        }, 250L);

    }

    /**
     * Moves the camera to the start, offset by the bottom panel height plus 40 dp, or 0 before
     * layout.
     */
    private void moveToLocation(boolean delay) {
        if (mapAddressDrawer == null) {
            return;
        }
        int height = bottomContainer.getHeight();
        int offset = height != 0 ? height + SizeUtil.dpToPx(40.0F) : height;
        mapAddressDrawer.moveTo(delay, offset);
    }

    /**
     * Carpool mode also requires a booking order type, whatever is passed.
     */
    private void setMapCarpoolMode(boolean carpool) {
        if (mapAddressDrawer != null) {
            mapAddressDrawer.setCarpoolMode(OrderTypeChecker.isBookingType(callParams.getOrderType()) && carpool);
        }
    }

    /**
     * Removes the drawn route when the map drawer exists.
     */
    private void clearDrawRoute() {
        if (mapAddressDrawer != null) mapAddressDrawer.clearRoute();
    }
}
