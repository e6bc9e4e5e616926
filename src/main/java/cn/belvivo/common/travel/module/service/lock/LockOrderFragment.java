/*
 * Shows one ride order as a card of title, subtitle, plate and a rotating flipper of reminders,
 * over a shared map on which a route controller draws the trip. The order arrives as a fragment
 * argument and is replaced later through showOrderInfo; TCP and EventBus events either re-request
 * it from the presenter or patch the safety widgets in place. refreshOrderView redraws the card
 * and posts initMap, which builds the route controller once the map has loaded and sets its mode
 * by order status. The controller's time-and-mileage callback feeds etaSeconds and distanceMeters
 * back into the subtitle, while a 20-second timer sends socket heartbeats.
 */
package cn.belvivo.common.travel.module.service.lock;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.dynamic.highlight.HighlightFormatter;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.callback.ConnectionCallback;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.BehaviorBuilder;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.listener.RouteCallback;
import belvivo.sdk.sctx.listener.OrderInfoProvider;
import belvivo.sdk.sctx.driver.TimeAndMileageListener;
import belvivo.sdk.sctx.behavior.OverlayFactory;
import belvivo.sdk.sctx.listener.BehaviorEventListener;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.relay.api.RelayProvider;
import cn.belvivo.common.relay.tencent.behavior.TencentRelayBehavior;
import cn.belvivo.common.order.base.wait.route.WalkRouteLayer;
import cn.belvivo.common.socket.SocketManager;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.RelayLocation;
import cn.belvivo.common.travel.model.RelayPoint;
import cn.belvivo.common.travel.model.eventbus.LocationSuccessEvent;
import cn.belvivo.common.travel.model.eventbus.LockOrderClick;
import cn.belvivo.common.travel.model.order.LockOrderInfo;
import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.module.root.MapPageHost;
import cn.belvivo.common.travel.module.service.lock.marker.AddressOverlay;
import cn.belvivo.common.travel.module.service.lock.marker.RelayPointOverlay;
import cn.belvivo.common.travel.module.service.lock.theme.LockThemeManager;
import cn.belvivo.common.travel.util.PickUpFareAdjuster;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;

/**
 * Hands itself to RelayPointOverlay and the relay behaviour as the RelayProvider. Its
 * getRelayPoints and getRelayOrderNo expose what showRelayRoute stored. It is also the click
 * listener of the card container.
 */
public class LockOrderFragment extends BaseFragment<LockPresenter> implements LockView, RelayProvider, View.OnClickListener {
    // 自动关闭锁屏
    private int autoCloseDelay = 10000;
    /**
     * Cleared after the first onSupportVisible, so only later returns to the screen re-request the
     * order; the first showing relies on onCreate and initView.
     */
    protected boolean isFirstVisible = true;

    private RecyclerView safeFunctionList;
    private SafeFunctionAdapter safeFunctionAdapter;
    private LinearLayout safeFunctionContainer;
    private TextView safeFunctionTitle;
    private AdapterViewFlipper flipperView;
    private LockFlipperAdapter flipperAdapter;
    private FrameLayout cardBackground;
    private TextView titleView;
    private TextView subTitleView;
    private TextView carNumberHead;
    private TextView carNumberTail;
    private TextView carInfoView;
    private UXImageView themeImageView;
    private LinearLayout safeExceptionContainer;
    private TextView safeExceptionText;
    private UXImageView safeExceptionIcon;

    /**
     * Replaced wholesale by showOrderInfo; most methods read it without a null check, so an
     * orderInfo argument is expected in onCreate.
     */
    private LockOrderInfo orderInfo;
    /**
     * Created lazily by refreshLockTheme; while it is null, every span builder falls back to the
     * colour 0xFF22C655.
     */
    private LockThemeManager lockTheme;
    /**
     * Set only by showRelayRoute, together with relayPoints, and read back through the
     * RelayProvider getters.
     */
    private String relayId;
    /**
     * Last values from the route controller's time-and-mileage callback; both are reset to 0 when
     * refreshRouteState sees a new order status, which makes updateBottomText keep the old text
     * for status 9 until a new route result arrives.
     */
    private float distanceMeters;
    private long etaSeconds;
    /**
     * Fallback driver position from moveToLocation, used by getDriverLocation only when the
     * controller has no car marker.
     */
    private CaocaoLatLng driverLatLng;

    private List<RelayPoint> relayPoints;

    private CaocaoMapFragment mapFragment;
    /**
     * Built once, after the map has loaded, in createRouteController; callers check it for null
     * because events can arrive before that.
     */
    private SctxManager routeController;
    /**
     * Last position forwarded by updateDriverLocation, used to drop moves of 20 or less.
     */
    private CaocaoLatLng lastLatLng;

    private View rootView;

    /**
     * Copied from the order at the end of refreshOrderView and checked by onIntelligenceChange.
     */
    private String copyWritingType;//智能开闪/智能开闪

    /**
     * Set by refreshOrder and never cleared here; once true, isRelayRoute returns false,
     * requestDispatchStatus stops and the behaviour provider uses the non-relay layers for status
     * 9.
     */
    private boolean isCompleted;

    /**
     * Created in onCreate; it runs the arrival countdown, the posted initMap and the delayed
     * finish, and refreshRouteState clears all of it when the order is finished.
     */
    private Handler handler;
    /**
     * Keyed by "safe", "theme" or an award type, so each source owns at most one flipper item and
     * re-adding a key replaces it.
     */
    private HashMap<String, LockFlipperItemDTO> flipperItems;

    /**
     * Holds the heartbeat timer; onDestroy clears and nulls it, after which startPolling does
     * nothing.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Starts at 0, so the first refreshRouteState always counts as a status change.
     */
    private int lastOrderStatus;
    /**
     * Lets RouteCallback.onStart zoom to the route once per status; refreshRouteState resets it on
     * each status change.
     */
    private boolean arrivalNotified;
    // 埋点只上报一次的标记位
    private int trackFlags;

    /**
     * 到达等待地点之后的计时
     */
    private final Runnable arrivedCountdown = new Runnable() {
        @Override
        public void run() {
            // Runs once a second only while the status is 12; once the status changes, the next
            // run neither draws nor reposts, so the chain ends by itself. The local counter is
            // incremented after each draw, so the shown time advances without server updates. The
            // display is capped at 99*60+59 = 5999 s, shown as 99:59, although the counter keeps
            // growing.
            if (orderInfo.getOrderStatus() == 12) {
                long arrivedSeconds = Math.min(orderInfo.getArrivedSeconds(), 99 * 60L + 59L);
                String timeText = formatElapsedTime(arrivedSeconds);
                String str = "司机已在上车点等待" + timeText;
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                ForegroundColorSpan etaTextColor = lockTheme != null ? new ForegroundColorSpan(lockTheme.getEtaTextColor()) : new ForegroundColorSpan(0xFF22C655);
                int index = str.indexOf(timeText);
                // The span covers only the time part located by indexOf, e.g. the 05:07 at the end
                // of the string for 307 s.
                builder.setSpan(etaTextColor, index, index + timeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                subTitleView.setText(builder);
                handler.postDelayed(this, 1000);
                orderInfo.setArrivedSeconds(orderInfo.getArrivedSeconds() + 1);
            }
        }
    };

    /**
     * Formats seconds as mm:ss, e.g. 125 gives 02:05 and 5999 gives 99:59; minutes are not wrapped
     * at 60, so 3725 gives 62:05.
     */
    protected String formatElapsedTime(long elapsedSeconds) {
        String mm = formatMinutes(elapsedSeconds);
        String ss = formatSeconds(elapsedSeconds);
        return mm + ":" + ss;
    }

    /**
     * Pads only below 10, so 100 minutes or more come out with three digits.
     */
    protected String formatMinutes(long elapsedSeconds) {
        long mm = elapsedSeconds / 60;
        String str = mm + "";
        if (mm < 10) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * The remainder of 60 is always 0 to 59, so after padding the result is always two digits.
     */
    protected String formatSeconds(long elapsedSeconds) {
        long ss = elapsedSeconds % 60;
        String str = ss + "";
        if (ss < 10) {
            str = "0" + str;
        }
        return str;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; initView then looks up every child and renders the order, so
        // all view fields are set before onCreateView returns.
        rootView = inflater.inflate(R.layout.common_travel_frg_lock_order, null);
        initView();
        return rootView;
    }

    /**
     * Removes the "safe" flipper item when the count is null, zero or negative, or the icon is
     * empty; otherwise adds or replaces it. The last constructor argument is true when the
     * safety-function list currently has items.
     */
    private void showRelativesReminder(Integer relativesNum, String relativesIcon) {
        if (relativesNum == null) {
            removeFlipperItem("safe");
            return;
        }
        if (relativesNum <= 0) {
            removeFlipperItem("safe");
            return;
        }
        if (TextUtils.isEmpty(relativesIcon)) {
            removeFlipperItem("safe");
            return;
        }
        LockFlipperItemDTO itemDTO = new LockFlipperItemDTO(relativesNum + "位亲友正在关注你的安全", relativesIcon,
                safeFunctionAdapter != null && safeFunctionAdapter.getItemCount() > 0);
        addFlipperItem("safe", itemDTO);
    }


    /**
     * Acts only for the type safetyExceptionReminder with a non-empty photo and text; any other
     * input returns without touching the card, so an exception panel already shown stays visible.
     */
    private void showSafetyException(String safeCenterType, String safetyOfficerPhoto, String safeCenterContext) {
        if (TextUtils.isEmpty(safeCenterType)) {
            return;
        }

        if (TextUtils.equals("safetyExceptionReminder", safeCenterType)
                && !TextUtils.isEmpty(safetyOfficerPhoto)
                && !TextUtils.isEmpty(safeCenterContext)) {
            // 设置颜色
            refreshLockTheme(safeCenterType);
            themeImageView.setVisibility(View.GONE);
            flipperView.setVisibility(View.INVISIBLE);
            safeExceptionContainer.setVisibility(View.VISIBLE);
            safeExceptionText.setText(safeCenterContext);
            // Focus is requested from a posted runnable, so it happens after the new text has been
            // set on this pass.
            safeExceptionText.post(new Runnable() {
                @Override
                public void run() {
                    safeExceptionText.requestFocus();
                }
            });

            ImageLoader.with(safeExceptionIcon).autoPlay(true).scaleType(ImageView.ScaleType.CENTER_CROP).url(safetyOfficerPhoto).show();
        }
    }


    @Override
    protected LockPresenter initPresenter() {
        // Every mPresenter call below goes to this LockPresenter2 instance.
        return new LockPresenter2(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations must be matched by the unregister calls in onDestroy.
        TcpEventDispatcher.getInstance().register(this);
        EventBus.getDefault().register(this);
        handler = new Handler();
        // The host activity must implement MapFragmentHolder, otherwise this cast throws; the map
        // fragment is taken from the activity, not created here.
        mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
        if (getArguments() != null) {
            orderInfo = (LockOrderInfo) getArguments().getSerializable("orderInfo");
        }
        TrackUtil.sendEvent("F5651849");
        if (orderInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", String.valueOf(orderInfo.getOrderStatus()));
            TrackUtil.sendShowEvent("F056503", null, map);
            // queryDriverLocation notifies the presenter only for status 9.
            queryDriverLocation();
        }
    }

    /**
     * Chooses the exception theme for safetyExceptionReminder, otherwise the order's own theme, or
     * the empty name without an order. It then pushes the theme's colours and background to the
     * safety title, the card and both adapters and redraws them.
     */
    private void refreshLockTheme(String theme) {
        if (lockTheme == null) {
            lockTheme = new LockThemeManager();
        }
        if (TextUtils.equals("safetyExceptionReminder", theme)) {
            lockTheme.selectTheme("safetyExceptionReminder");
        } else {
            if (orderInfo != null) {
                lockTheme.selectTheme(orderInfo.getLockTheme());
            } else {
                lockTheme.selectTheme("");
            }
        }
        lockTheme.setDynamicConfig(orderInfo.getLockScreenDynamicConfig());
        safeFunctionTitle.setTextColor(lockTheme.getTopRightTextColor());
        updateLockBackground();
        flipperAdapter.setItemListener(lockTheme);
        flipperAdapter.notifyDataSetChanged();
        safeFunctionAdapter.setThemeManager(lockTheme);
        safeFunctionAdapter.notifyDataSetChanged();
    }

    private void initView() {
        cardBackground = rootView.findViewById(R.id.fl_card_background);
        titleView = rootView.findViewById(R.id.tv_title);
        subTitleView = rootView.findViewById(R.id.tv_sub_title);
        carNumberHead = rootView.findViewById(R.id.tv_car_number1);
        carNumberTail = rootView.findViewById(R.id.tv_car_number2);
        carInfoView = rootView.findViewById(R.id.tv_car_info);
        themeImageView = rootView.findViewById(R.id.iv_theme_img);

        safeFunctionContainer = rootView.findViewById(R.id.ll_safe_function_container);
        safeFunctionTitle = rootView.findViewById(R.id.tv_safe_function_title);
        flipperView = rootView.findViewById(R.id.adapterViewFlipper);
        safeExceptionContainer = rootView.findViewById(R.id.ll_safe_exception);
        safeExceptionText = rootView.findViewById(R.id.tv_safe_exception);
        safeExceptionIcon = rootView.findViewById(R.id.iv_safe_exception);

        // Both adapters and the subscription holder must exist before refreshLockTheme and
        // refreshOrderView below, which use them.
        flipperAdapter = new LockFlipperAdapter(getContext());
        subscriptions = new rx.subscriptions.CompositeSubscription();

        flipperView.setAdapter(flipperAdapter);
        safeFunctionList = rootView.findViewById(R.id.safe_function_recyclerview);
        //RecyclerView使用线性横向布局
        safeFunctionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        safeFunctionAdapter = new SafeFunctionAdapter();
        safeFunctionList.setAdapter(safeFunctionAdapter);


        // The theme is applied before refreshOrderView, so the spans and flipper items built there
        // pick up theme colours.
        refreshLockTheme(null);

        refreshOrderView();
        // The whole card container is clickable; onClick decides whether a tap does anything.
        rootView.findViewById(R.id.ll_lock_container).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            // The root then does not consume taps itself; the card container keeps its own
            // listener.
            view.setClickable(false);
        }
    }

    /**
     * Redraws the whole card from orderInfo; called from initView and again from showOrderInfo
     * while visible. Each call restarts the heartbeat timer and posts initMap.
     */
    private void refreshOrderView() {
        if (orderInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(orderInfo.getThemeMainTitle())) {
            // The title is replaced only when the order carries one, so an earlier title stays if
            // a later order has none.
            Map<String, ReminderTextStyle> styleMap = parseReminderStyles(orderInfo.getThemeMainMap());
            titleView.setText(buildThemeText(orderInfo.getThemeMainTitle(), styleMap));
        }

        List<LockSafeFunctionItem> functionItemList = orderInfo.getSecurityCapabilityList();
        // The container's visibility decides the card height in adjustCardHeight, so it must be
        // set before that call.
        if (functionItemList != null && functionItemList.size() > 0) {
            safeFunctionAdapter.submitList(functionItemList);
            safeFunctionContainer.setVisibility(View.VISIBLE);
        } else {
            safeFunctionAdapter.submitList(null);
            safeFunctionContainer.setVisibility(View.GONE);
        }

        adjustCardHeight();
        startPolling();

        updateThemeView();
        updateBottomText();
        updateCarNumber();

        // Posted so initMap runs after the current message, with the freshly set views in place.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 设置状态把地图状态显示出来
                initMap();
            }
        });

        // Stored so onIntelligenceChange can check the copy-writing type of the last rendered
        // order.
        copyWritingType = orderInfo.getCopyWritingType();
    }

    /**
     * Shows either the safety-exception panel, when the theme is safetyExceptionReminder with a
     * subtitle and icon, or the theme background plus a flipper item. With an award whose type and
     * highlight are set, that item is built from the highlight JSON and stored under the award
     * type. Otherwise, or if parsing fails, showThemeReminder supplies the "theme" item.
     */
    private void updateThemeView() {
        String theme = orderInfo.getLockTheme();
        String themeSubTitle = orderInfo.getThemeSubTitle();
        String lockThemeIcon = orderInfo.getThemeIcon();
        if (TextUtils.equals("safetyExceptionReminder", theme)
                && !TextUtils.isEmpty(themeSubTitle)
                && !TextUtils.isEmpty(lockThemeIcon)) {
            themeImageView.setVisibility(View.GONE);
            flipperView.setVisibility(View.INVISIBLE);
            safeExceptionContainer.setVisibility(View.VISIBLE);
            safeExceptionText.setText(themeSubTitle);
            safeExceptionText.post(new Runnable() {
                @Override
                public void run() {
                    safeExceptionText.requestFocus();
                }
            });
            ImageLoader.with(safeExceptionIcon).autoPlay(true).scaleType(ImageView.ScaleType.CENTER_CROP).url(lockThemeIcon).show();
        } else {
            if (!TextUtils.isEmpty(orderInfo.getThemeBg())) {
                themeImageView.setVisibility(View.VISIBLE);
                ImageLoader.with(themeImageView).autoPlay(true).scaleType(ImageView.ScaleType.FIT_XY).url(orderInfo.getThemeBg()).show();
            } else {
                themeImageView.setVisibility(View.GONE);
            }
            // An award item is stored under its own key, so a "theme" item already in the map
            // stays alongside it.
            LockScreenAwardDTO awardDTO = orderInfo.getLockScreenAwardDTO();
            if (awardDTO != null) {
                String type = awardDTO.getType();
                if (TextUtils.isEmpty(type)) {
                    showThemeReminder();
                    return;
                }
                String highLight = awardDTO.getHighLight();
                if (TextUtils.isEmpty(highLight)) {
                    showThemeReminder();
                    return;
                }
                try {
                    // The highlight string is parsed as a JSON object and merged into the content
                    // template; any parse or format exception falls back to the plain theme
                    // reminder.
                    JSONObject awardKV = JSON.parseObject(highLight);
                    CharSequence str = HighlightFormatter.buildHighlightText(CommonUtil.getContext(),
                            awardKV, awardDTO.getContentTemplate());
                    if (!TextUtils.isEmpty(type)) {
                        addFlipperItem(type, new LockFlipperItemDTO(str, awardDTO.getIcon(), awardDTO.getContentColor(), awardDTO.getBgColor(), false));
                    } else {
                        removeFlipperItem(type);
                    }
                } catch (Exception e) {
                    showThemeReminder();
                    e.printStackTrace();
                }
            } else {
                showThemeReminder();
            }

            flipperView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs for TCP subscription 1; it asks the presenter for fresh order data via onLockEvent.
     */
    @TcpSubscribe(1)
    public void onBindSuccess() {
        TrackUtil.sendEvent("F5651852");
        mPresenter.onLockEvent(orderInfo.getOrderNo());
    }

    /**
     * 设置等待时间和行驶里程
     */
    private void updateBottomText() {
        // Builds the subtitle by status: 9 shows distance and time from the rider, and 12 starts
        // the waiting countdown. 3 or 8 show distance and time to the end point, and the finished
        // statuses show a fixed arrival line. For status 9 both values at 0 means no route result
        // yet, so the old text is kept.
        if (orderInfo.getOrderStatus() == 9) {
            // 接客途中
            if (etaSeconds == 0 && distanceMeters == 0) {
                // 开始广播，路线规划未成功之前，文本无意义
                return;
            }

            // 距您？公里，预计？分钟到达
            long etaTime = etaSeconds;
            // The ETA is adjusted by PickUpFareAdjuster only when above 30 s and the order type is
            // 1; the distance is always passed through adjustDistance, which receives the raw ETA.
            if (etaSeconds > 30 && orderInfo.getOrderType() == 1) {
                etaTime = PickUpFareAdjuster.adjustEstimateTime(_mActivity, orderInfo.getDemandNo(),
                        etaSeconds, orderInfo.getCostCity(), orderInfo.getUseTime());
            }
            float distance = PickUpFareAdjuster.adjustDistance(_mActivity, orderInfo.getDemandNo(), distanceMeters, etaSeconds, orderInfo.getCostCity(), orderInfo.getUseTime());

            // Whole minutes, but never 0: 45 s gives 0 minutes, raised to 1, so the text reads
            // 预计1分钟到达; 150 s gives 2.
            long mi = etaTime / 60 == 0 ? 1 : etaTime / 60;
            String distanceText = mi + "分钟";
            String km;
            // Below 1000 the distance is truncated to whole metres, e.g. 850.7 shows as 850米; from
            // 1000 up DisplayUtils formats it in kilometres.
            if (distance >= 1000) {
                km = DisplayUtils.formatDistance(distance) + "公里";
            } else {
                int intDistance = (int) distance;
                km = intDistance + "米";
            }
            String str = "距您" + km + "，";
            String etaText;
            // At 30 s or less the time is replaced by a fixed arrival line, so no time span is
            // added below.
            if (etaTime > 30) {
                etaText = "预计" + distanceText + "到达";
            } else {
                etaText = "司机即将到达";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(str + etaText);
            int index;
            {
                ForegroundColorSpan kmColor = lockTheme != null ? new ForegroundColorSpan(lockTheme.getEtaTextColor()) : new ForegroundColorSpan(0xFF22C655);
                // km is found inside str, e.g. index 2 in 距您850米，; colour and bold both cover it.
                index = str.indexOf(km);
                builder.setSpan(kmColor, index, index + km.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), index, index + km.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (etaTime>30){
                ForegroundColorSpan etaTextColor = lockTheme != null ? new ForegroundColorSpan(lockTheme.getEtaTextColor()) : new ForegroundColorSpan(0xFF22C655);
                // The offset is str's length plus the place within etaText, because builder holds
                // str followed by etaText; with 距您850米， (7 chars) and 预计1分钟到达 the span starts at
                // 7+2 = 9.
                index = str.length() + etaText.indexOf(distanceText);
                builder.setSpan(etaTextColor, index, index + distanceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), index, index + distanceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            subTitleView.setText(builder);
        } else if (orderInfo.getOrderStatus() == 12) {
            // 到达等待地点之后的计时
            handler.removeCallbacks(arrivedCountdown);
            // Removing first keeps a single countdown chain even when this runs many times, e.g.
            // on every route update.
            handler.post(arrivedCountdown);
        } else if (isEnRoutePickup()) {
            // Unlike status 9, this branch uses the raw values and shows dashes: an ETA of 0 gives
            // -分钟 and a distance of 0 gives -公里. The time is always shown, with no 30 s threshold.
            float distance = distanceMeters;
            long mi = etaSeconds / 60 == 0 ? 1 : etaSeconds / 60;
            String distanceText = etaSeconds == 0 ? "-分钟" : mi + "分钟";
            String km;
            if (distance == 0) {
                km = "-公里";
            } else if (distance >= 1000) {
                km = DisplayUtils.formatDistance(distance) + "公里";
            } else {
                int intDistance = (int) distance;
                km = intDistance + "米";
            }
            String str = "距终点" + km + "，";
            String etaText;
            etaText = "预计" + distanceText + "到达";
            SpannableStringBuilder builder = new SpannableStringBuilder(str + etaText);
            int index;
            {
                ForegroundColorSpan kmColor = lockTheme != null ? new ForegroundColorSpan(lockTheme.getEtaTextColor()) : new ForegroundColorSpan(0xFF22C655);
                index = str.indexOf(km);
                builder.setSpan(kmColor, index, index + km.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), index, index + km.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            {
                ForegroundColorSpan etaTextColor = lockTheme != null ? new ForegroundColorSpan(lockTheme.getEtaTextColor()) : new ForegroundColorSpan(0xFF22C655);
                index = str.length() + etaText.indexOf(distanceText);
                builder.setSpan(etaTextColor, index, index + distanceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), index, index + distanceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            subTitleView.setText(builder);
        } else if (isOrderFinished()) {
            subTitleView.setText("已送达目的地，品质出行选星途");
        }
    }

    /**
     * Blanks the plate and car info once finished; otherwise inserts a middle dot after the second
     * character and splits off the first. AB12345 becomes AB·12345, head A and tail B·12345; a
     * two-character AB gets no dot and splits into A and B; a single character stays whole in
     * head.
     */
    private void updateCarNumber() {
        if (isOrderFinished()) {
            carInfoView.setText("");
            carNumberHead.setText("");
            carNumberTail.setText("");
        } else {
            carInfoView.setText(orderInfo.getCarInfo());
            // With no plate number the car info is still updated, but the plate views keep their
            // old text.
            if (TextUtils.isEmpty(orderInfo.getCarNumber())) {
                return;
            }
            String carNumber = orderInfo.getCarNumber();
            if (carNumber.length() > 2) {
                StringBuilder builder = new StringBuilder(carNumber);
                builder.insert(2, "·");
                carNumber = builder.toString();
            }
            String head = carNumber;
            String tail = "";
            if (carNumber.length() > 1) {
                head = carNumber.substring(0, 1);
                tail = carNumber.substring(1);
            }
            // Only the tail gets the typeface set through UXFontUtils.
            UXFontUtils.setBebasRegularTypeface(carNumberTail);
            carNumberHead.setText(head);
            carNumberTail.setText(tail);
        }
    }

    /**
     * 设置广播展示文案
     */
    private void showThemeReminder() {
        // Removes the "theme" item when there is no subtitle; otherwise builds it from the
        // subtitle, its style map and the theme icon, flagged by whether the safety list has
        // items.
        if (TextUtils.isEmpty(orderInfo.getThemeSubTitle())) {
            removeFlipperItem("theme");
            return;
        }
        Map<String, ReminderTextStyle> styleMap = parseReminderStyles(orderInfo.getThemeSubMap());
        LockFlipperItemDTO itemDTO = new LockFlipperItemDTO(buildThemeText(orderInfo.getThemeSubTitle(), styleMap), orderInfo.getThemeIcon(),
                safeFunctionAdapter != null && safeFunctionAdapter.getItemCount() > 0);
        addFlipperItem("theme", itemDTO);
    }

    /**
     * Sets the card to 160 dp while the safety-function row is visible and 120 dp when it is gone;
     * an INVISIBLE row leaves the height as it is. The early returns skip setLayoutParams, and the
     * layout pass it triggers, when the height already matches. The cast expects the card's parent
     * to be a FrameLayout.
     */
    private void adjustCardHeight() {
        if (safeFunctionContainer.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams params = cardBackground.getLayoutParams();
            int height = SizeUtil.dpToPx(160);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            if (layoutParams.height == height) {
                return;
            }
            layoutParams.height = height;
            cardBackground.setLayoutParams(layoutParams);
        } else if (safeFunctionContainer.getVisibility() == View.GONE) {
            ViewGroup.LayoutParams params = cardBackground.getLayoutParams();
            int height = SizeUtil.dpToPx(120);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            if (layoutParams.height == height) {
                return;
            }
            layoutParams.height = height;
            cardBackground.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns null for empty input or when fastjson cannot parse it as a map of key to
     * ReminderTextStyle; callers pass that null on, and buildReminderContent then adds no styles.
     */
    private Map<String, ReminderTextStyle> parseReminderStyles(String themeSubMap) {
        if (TextUtils.isEmpty(themeSubMap)) {
            return null;
        }
        Map<String, ReminderTextStyle> map = null;
        try {
            map = JSON.parseObject(themeSubMap, new TypeReference<Map<String, ReminderTextStyle>>() {

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Adds one ContentStyle per occurrence of each map key in content, carrying that key's colour
     * and replacement text. Searching again from index + 1 also counts overlapping matches. With
     * content {x}{x} and key {x}, two styles are added; with aaa and key aa there are also two.
     */
    private ReminderContent buildReminderContent(String content, Map<String, ReminderTextStyle> textStyleMap) {
        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(content);
        List<ReminderContent.ContentStyle> styles = new ArrayList<>();
        if (textStyleMap != null) {
            for (Map.Entry<String, ReminderTextStyle> entry : textStyleMap.entrySet()) {
                int head = 0;
                int index = content.indexOf(entry.getKey(), head);
                while (index != -1) {
                    ReminderContent.ContentStyle style = new ReminderContent.ContentStyle();
                    style.setSymbol(entry.getKey());
                    style.setColor(entry.getValue().getColor());
                    style.setValue(entry.getValue().getText());
                    styles.add(style);
                    head = index + 1;
                    index = content.indexOf(entry.getKey(), head);
                }
            }
        }
        reminderContent.setContentStyles(styles);
        return reminderContent;
    }

    /**
     * 添加轮播项
     */
    private void addFlipperItem(String key, LockFlipperItemDTO itemDTO) {
        // Rebuilds the adapter list from the whole map after every put, so the flipper shows one
        // item per key; the order follows HashMap iteration, not insertion.
        Logger.i("CustomerServiceLockOrderFragment", "appendFlipperItem: " + key);
        if (flipperItems == null) {
            flipperItems = new HashMap<>();
        }
        flipperItems.put(key, itemDTO);
        List<LockFlipperItemDTO> flipperItemsList = new ArrayList<>();
        Iterator<Map.Entry<String, LockFlipperItemDTO>> iterator = flipperItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LockFlipperItemDTO> next = iterator.next();
            flipperItemsList.add(next.getValue());
        }
        flipperAdapter.setItems(flipperItemsList);
    }

    /**
     * 移除轮播项
     */
    private void removeFlipperItem(String key) {
        // Does nothing if nothing was ever added; otherwise publishes the remaining entries the
        // same way as addFlipperItem.
        Logger.i("CustomerServiceLockOrderFragment", "removeFlipperItem: " + key);
        if (flipperItems == null) {
            return;
        }
        flipperItems.remove(key);
        List<LockFlipperItemDTO> flipperItemsList = new ArrayList<>();
        Iterator<Map.Entry<String, LockFlipperItemDTO>> iterator = flipperItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LockFlipperItemDTO> next = iterator.next();
            flipperItemsList.add(next.getValue());
        }
        flipperAdapter.setItems(flipperItemsList);
    }

    /**
     * 清空轮播项
     */
    private void resetFlipper() {
        // Empties only the adapter; flipperItems keeps its entries, so the next add or remove
        // publishes them again.
        Logger.i("CustomerServiceLockOrderFragment", "resetFlipper");
        flipperAdapter.setItems(new ArrayList<LockFlipperItemDTO>());
    }


    /**
     * 构建主题文案
     */
    private CharSequence buildThemeText(String content, Map<String, ReminderTextStyle> stringStringMap) {
        // Turns the template and style map into colour rules for SpanTextUtil and returns null for
        // an empty template. Each rule uses the style's colour, or #FA6400 when that colour is
        // empty or Color.parseColor rejects it.
        ReminderContent reminderContent = buildReminderContent(content, stringStringMap);
        CharSequence text = null;
        if (!TextUtils.isEmpty(reminderContent.getTemplateText())) {
            List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
            if (reminderContent.getContentStyles() != null) {
                for (ReminderContent.ContentStyle contentStyle : reminderContent.getContentStyles()) {
                    int defaultTextColor = Color.parseColor("#FA6400");
                    try {
                        if (!TextUtils.isEmpty(contentStyle.getColor())) {
                            defaultTextColor = Color.parseColor(contentStyle.getColor());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rules.add(new SpanTextUtil.HighlightRule(contentStyle.getSymbol(), contentStyle.getValue(), defaultTextColor));
                }
            }
            text = SpanTextUtil.applyColorSpans(reminderContent.getTemplateText(), rules);
        }
        return text;
    }

    /**
     * Calls the presenter's onLockNotify only while the status is 9, sending "0" when the order
     * has no driver number.
     */
    private void queryDriverLocation() {
        if (orderInfo == null) {
            Logger.i("TencentRelay-Lock", "queryDriverLocation orderInfo == null");
            return;
        }
        if (orderInfo.getOrderStatus() != 9) {
            Logger.i("TencentRelay-Lock", "orderInfo.getOrderStatus() != CommonOrderStatus.PRE_GETON");
            return;
        }
        String driverNo = orderInfo.getDriverNo();
        if (TextUtils.isEmpty(driverNo)) {
            driverNo = "0";
        }
        mPresenter.onLockNotify(orderInfo.getOrderNo(), driverNo, orderInfo.getOrderStatus());
    }

    /**
     * Clears any earlier timer first, so repeated refreshOrderView calls keep a single one.
     * Observable.interval emits at once and then every 20000 ms; each tick moves to the main
     * thread and sends one heartbeat. The empty onError swallows errors, and otherwise the timer
     * runs until the subscription is cleared.
     */
    private void startPolling() {
        if (subscriptions == null) {
            return;
        }
        subscriptions.clear();
        Subscription limitRegulationSubscription = Observable.interval(0L, 20000L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Long>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        sendCustomerHeartbeat();
                    }
                });
        subscriptions.add(limitRegulationSubscription);
    }

    /**
     * Sends socket command 1522 with a JSON body. multiDestOrderFlag is "1" when the order has
     * midway stops and "0" otherwise. Phone and uid become empty strings when UserHelper has no
     * user info. The connection callbacks are empty, so nothing is done with any reply or failure.
     */
    private void sendCustomerHeartbeat() {
        if (orderInfo == null) {
            return;
        }
        Msg msg = new Msg();
        msg.setCmd((short) 1522);
        final JSONObject heartbeatMsg = new JSONObject();
        heartbeatMsg.put("orderNo", orderInfo.getOrderNo());
        heartbeatMsg.put("multiDestOrderFlag", CollectionUtils.isEmpty(orderInfo.getCustomerMidwayDTOS()) ? "0" : "1");
        heartbeatMsg.put("customerMobile", UserHelper.getUserInfo() != null ? UserHelper.getUserInfo().getPhone() : "");
        heartbeatMsg.put("uid", UserHelper.getUserInfo() != null ? UserHelper.getUserInfo().getId() : "");
        heartbeatMsg.put("clientType", "2");
        heartbeatMsg.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));

        msg.setContent(heartbeatMsg.toJSONString());
        SocketManager.sendMsg(msg, new ConnectionCallback() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onMessage(Msg msg) {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void timeout() {

            }
        });
    }

    @Subscribe
    public void onEventBusLocationSuccess(LocationSuccessEvent event) {
        // Location results from EventBus move the route only after the checks in
        // updateDriverLocation.
        updateDriverLocation(event.getLat(), event.getLng());
    }

    /**
     * Forwards a position to the route controller only if both coordinates are non-zero and the
     * order is not someone else's. The status must be 9 or 12, the fragment visible and the
     * controller built.
     */
    private void updateDriverLocation(double lat, double lng) {
        if (lat == 0 || lng == 0) {
            return;
        }

        // 不是自己叫的车，不更新司机位置
        if (isOtherCaller()) {
            return;
        }

        // && binds tighter than ||, so this reads: no order, or a status that is neither 9 nor 12.
        if (orderInfo == null || orderInfo.getOrderStatus() != 9 && orderInfo.getOrderStatus() != 12) {
            // 订单状态不对，不显示车的位置
            return;
        }
        CaocaoLatLng latLng = new CaocaoLatLng(lat, lng);
        // 当前不在前台，不更新司机位置
        if (!isSupportVisible() || routeController == null) {
            return;
        }

        // The first position always goes through; later ones only after moving more than 20 by
        // MapHelper.distance, so small moves do not trigger a route update.
        if (lastLatLng == null || MapHelper.distance(lastLatLng, latLng) > 20) {
            routeController.updateRouteLocation(latLng);
            lastLatLng = latLng;
        }
    }

    /**
     * True only when both the user's phone and the order's whoTel are known and differ; a missing
     * user, order or either phone counts as the user's own order.
     */
    private boolean isOtherCaller() {
        UserInfo userInfo = UserHelper.getUserInfo();
        if (userInfo == null || orderInfo == null) {
            return false;
        }
        String phone = userInfo.getPhone();
        String whoTel = orderInfo.getWhoTel();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(whoTel)) {
            return false;
        }
        return !phone.equals(whoTel);
    }

    /**
     * Stores the position for getDriverLocation's fallback and asks an existing controller to
     * update; before the controller exists only the position is kept.
     */
    @Override
    public void moveToLocation(double lat, double lng) {
        driverLatLng = new CaocaoLatLng(lat,lng);
        if (routeController != null) {
            routeController.update();
        }
    }

    /**
     * Undoes onCreate: stops the countdown and heartbeat timer, destroys the route controller and
     * unregisters from both event sources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("CustomerServiceLockOrderFragment", "onDestroy");
        handler.removeCallbacks(arrivedCountdown);
        if (subscriptions != null) {
            subscriptions.clear();
            subscriptions = null;
        }
        if(routeController != null) {
            routeController.destroy();
        }

        TcpEventDispatcher.getInstance().unregister(this);

        EventBus.getDefault().unregister(this);
        TrackUtil.sendEvent("F5651850");
    }

    /**
     * True only for dispatch type 1 and map path type 1, and only before refreshOrder has marked
     * the order completed.
     */
    @Override
    public boolean isRelayRoute() {
        if (isImmediateDispatch() && !isCompleted) {
            if (orderInfo != null && orderInfo.getMapPathType() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every status except 9 counts as sliding up.
     */
    @Override
    public boolean isSlidingUp() {
        return orderInfo.getOrderStatus() != 9;
    }

    /**
     * Marks the order completed, which turns off relay routing for the rest of this fragment's
     * life, and has the controller refresh its route.
     */
    @Override
    public void refreshOrder() {
        isCompleted = true;
        if (routeController != null) {
            routeController.refresh();
        }
    }

    /**
     * Map readiness is reported from fragment visibility alone.
     */
    @Override
    public boolean isMapReady() {
        return isSupportVisible();
    }

    /**
     * Taps act only for the copy-writing types carFlashingUnopened and carFlashingTurnedOn. They
     * post a LockOrderClick on EventBus and send a click event whose param2 is "0" for unopened
     * and "1" for turned on.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_lock_container) {
            if (orderInfo != null && ("carFlashingUnopened".equals(orderInfo.getCopyWritingType())
                    || "carFlashingTurnedOn".equals(orderInfo.getCopyWritingType()))) {
                EventBus.getDefault().post(new LockOrderClick(orderInfo.getOrderNo(), orderInfo.getBiz()));

                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("param1", orderInfo.getOrderNo());
                extraMap.put("param2","carFlashingUnopened".equals(orderInfo.getCopyWritingType()) ? "0" : "1");
                TrackUtil.sendClickEvent("F057417", null, extraMap);
            }
        }
    }

    /**
     * Re-requests the order only when the last rendered copy-writing type is carFlashingTurnedOn.
     */
    @TcpSubscribe(-4200)
    public void onIntelligenceChange() {// 司机智能开闪开启
        if ("carFlashingTurnedOn".equals(copyWritingType)) {
            mPresenter.onLockEvent(orderInfo.getOrderNo());
        }
    }

    /**
     * Any event on this subscription re-requests the order.
     */
    @TcpSubscribe(-1504)
    public void onRelayChange() {
        mPresenter.onLockEvent(orderInfo.getOrderNo());
    }

    /**
     * Patches the safety widgets from the message without a full refresh. For a finished order it
     * clears the list, row, "safe" item and exception panel, and stops before parsing. Otherwise
     * it reads relativesNum, relativesIcon, the securityCapabilityList array and the safe-center
     * fields. Any exception, such as a malformed body, only removes the "safe" item.
     */
    @TcpSubscribe(-1521)
    public void onSctxEtaUpdate(TcpMessage tcpMessage) {
        try {
            if (isOrderFinished()) {
                safeFunctionAdapter.submitList(null);
                safeFunctionContainer.setVisibility(View.GONE);
                adjustCardHeight();
                removeFlipperItem("safe");
                safeExceptionContainer.setVisibility(View.GONE);
                return;
            }
            JSONObject content = JSON.parseObject(tcpMessage.getContent());
            Integer relativesNum = content.getInteger("relativesNum");
            String relativesIcon = content.getString("relativesIcon");
            List<LockSafeFunctionItem> functionItemList = JSON.parseArray(content.getString("securityCapabilityList"), LockSafeFunctionItem.class);
            if (functionItemList != null && functionItemList.size() > 0) {
                safeFunctionAdapter.submitList(functionItemList);
                safeFunctionContainer.setVisibility(View.VISIBLE);
            } else {
                safeFunctionAdapter.submitList(null);
                safeFunctionContainer.setVisibility(View.GONE);
            }
            adjustCardHeight();
            showRelativesReminder(relativesNum, relativesIcon);
            showSafetyException(content.getString("safeCenterType"), content.getString("safetyOfficerPhoto"),
                    content.getString("safeCenterContext"));
        } catch (Exception e) {
            removeFlipperItem("safe");
            e.printStackTrace();
        }
    }

    @TcpSubscribe(-1538)
    public void showCommonDialog(TcpMessage tcpMessage) {
        // Only re-requests the order, and only when one is loaded.
        if (orderInfo != null) {
            mPresenter.onLockEvent(orderInfo.getOrderNo());
        }
    }

    /**
     * Any of these status events clears the visible flipper items before asking for the new order;
     * flipperItems itself keeps its entries.
     */
    @TcpSubscribe({-1114, -1127, -1112, -1113, -1116, -1120, -1115, -1170, -1106, -1126, -3010})
    public void orderStatusChange(final TcpMessage tcpMessage) {
        TrackUtil.sendEvent("F5651853");
        resetFlipper();
        mPresenter.onLockEvent(orderInfo.getOrderNo());
    }

    /**
     * Waits 1000 ms on a new Handler bound to the calling thread's looper, then, only if still
     * visible, clears the flipper, re-requests the order and repeats the driver query.
     */
    @TcpSubscribe(-1509)
    public void realOrderReassign(final TcpMessage tcpMessage) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSupportVisible()) {
                    resetFlipper();
                    mPresenter.onLockEvent(orderInfo.getOrderNo());
                    queryDriverLocation();
                }
            }
        }, 1000);
    }

    /**
     * The first visibility is skipped because onCreate and initView have just loaded the order;
     * each later return re-requests the order and the driver query.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!isFirstVisible) {
            mPresenter.onLockEvent(orderInfo.getOrderNo());
            queryDriverLocation();
        }
        isFirstVisible = false;
    }

    /**
     * Needs both the shared map fragment and an attached context. If the map and controller
     * already exist, the route state is refreshed at once. Otherwise a map-loaded listener creates
     * the controller first, so the controller never exists before a map.
     */
    private void initMap() {
        if (mapFragment == null || getContext() == null) {
            return;
        }
        if (mapFragment.getMap() != null && routeController != null) {
            refreshRouteState();
        } else {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    if (mapFragment.getMap() != null) {
                        createRouteController();
                        refreshRouteState();
                    }
                }
            });
        }
    }

    /**
     * 创建路线规划管理器
     */
    private void createRouteController() {
        // The null guard keeps a single controller even if several map-loaded listeners fire.
        if (routeController == null) {
            routeController = new SctxManager.SctxManagerBuilder()
                    .setContext(getContext())
                    .setMapFragment(mapFragment)
                    .setProvider(createRouteConfig())
                    .setAddressDisplay(buildRouteParams())
                    .setLogEnabled(EnvHelper.isDebugMode())
                    .build();
            // Margins are set right after building, before refreshRouteState starts any route
            // mode.
            applyMapPadding();
        }
    }

    /**
     * 创建路线规划配置
     */
    private SctxConfig createRouteConfig() {
        // Configures the controller: automatic track collection off and near-start taken from
        // isNearStart. It also adds a per-status layer builder, a time-and-mileage listener, route
        // callbacks and a data provider fed from the order. The listeners read the fragment's
        // fields when they run, so later orderInfo changes are seen.
        SctxConfig config = new SctxConfig();
        config.setAutoTrackCollection(false);
        config.setNearStart(isNearStart());
        config.setBehaviorProvider(new BehaviorEventListener() {
            @Override
            public BehaviorBuilder onBehaviorEvent(BehaviorBuilder defaultBehavior) {
                // Every status starts from the address overlay. Status 9 with relay routing adds
                // relay points, relay behaviour and walking route. Status 9 with dispatch type 1
                // but another path type swaps the relay behaviour for the compact overlay. Other
                // status 9 orders and status 12 get the compact overlay and walking route; every
                // other status gets only the compact overlay.
                BehaviorBuilder addressBehavior = BehaviorBuilder.of(new AddressOverlay(UXSkin.getDefaultSkinName()));
                if (orderInfo.getOrderStatus() == 9) {
                    // 接驾中，路线规划
                    if (isImmediateDispatch() && !isCompleted) {
                        // Same checks as isRelayRoute, made inline.
                        if (orderInfo.getMapPathType() == 1) {
                            // 中继点，步导
                            return addressBehavior.add(new RelayPointOverlay(LockOrderFragment.this))
                                    .add(new TencentRelayBehavior(LockOrderFragment.this))
                                    .add(new WalkRouteLayer());
                        }
                        return addressBehavior.add(new RelayPointOverlay(LockOrderFragment.this))
                                .add(OverlayFactory.createCompactOverlay())
                                .add(new WalkRouteLayer());
                    } else {
                        return addressBehavior.add(OverlayFactory.createCompactOverlay())
                                .add(new WalkRouteLayer());
                    }
                } else if (orderInfo.getOrderStatus() == 12) {
                    return addressBehavior.add(OverlayFactory.createCompactOverlay())
                            .add(new WalkRouteLayer());
                }
                return addressBehavior.add(OverlayFactory.createCompactOverlay());
            }
        });
        config.setTimeAndMileageListener(new TimeAndMileageListener() {
            @Override
            public void onTimeAndMileage(long eta, float distance) {
                // Stores the raw values and redraws the subtitle at once; the tracking event is
                // sent only while visible.
                etaSeconds = eta;
                distanceMeters = distance;
                updateBottomText();
                if (isSupportVisible()) {
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("param1", String.valueOf(eta));
                    extras.put("param2", String.valueOf(distance));
                    TrackUtil.sendCustomEvent("F5651861", null, extras);
                }
            }
        });
        config.setRouteCallback(new RouteCallback() {
            @Override
            public void onStart() {
                // Zooms to the route on the first route start after each status change, not on
                // every replanning.
                if (!arrivalNotified) {
                    arrivalNotified = true;
                    if (routeController != null) {
                        routeController.zoomToRoute();
                    }
                }
                trackPickupOnce();
            }

            @Override
            public void onStateChanged(int state) {
                trackCarArrivedOnce();
            }

            // Errors are only reported as a tracking event, and only while visible; the card keeps
            // its last text.
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isSupportVisible()) {
                    Map<String, String> extras = new HashMap<>();
                    extras.put("param1", String.valueOf(errorCode));
                    extras.put("param2", errorMsg);
                    extras.put("param3", orderInfo.getOrderNo());
                    TrackUtil.sendCustomEvent("F5651858", null, extras);
                }
            }

            @Override
            public void onFinish() {
                if (isSupportVisible()) {
                    TrackUtil.sendEvent("F5651857");
                }
            }
        });
        config.setDataProvider(new OrderInfoProvider() {
            @Override
            public CaocaoLatLng getDriverLocation() {
                // Prefers the car marker's live position, then the last moveToLocation value, else
                // null.
                if (routeController != null && routeController.getCarMarker2() != null) {
                    return routeController.getCarMarker2().getPosition();
                }
                if (driverLatLng != null) {
                    return driverLatLng;
                }
                return null;
            }

            // No trip track, driving fee or waiting tips are supplied: null, 0 and null.
            @Override
            public List<CaocaoLatLng> getTripTrack() {
                return null;
            }

            @Override
            public RoutePoint getEndAddress() {
                // End and way points come straight from orderInfo here, unlike buildRouteParams,
                // which leaves the end out when isHideEndLocation is set.
                if (orderInfo != null && orderInfo.getEndLocation() != null) {
                    return new RoutePoint(orderInfo.getEndLocation().getLat(), orderInfo.getEndLocation().getLng(), orderInfo.getEndLocation().getName());
                }
                return null;
            }

            @Override
            public List<RoutePoint> getWayLocation() {
                if (orderInfo != null && orderInfo.getWayLocation() != null) {
                    List<RoutePoint> addressList = new ArrayList<>(1);
                    addressList.add(new RoutePoint(orderInfo.getWayLocation().getLat(), orderInfo.getWayLocation().getLng(), orderInfo.getWayLocation().getName()));
                    return addressList;
                }
                return null;
            }

            @Override
            public long getDrivingFee() {
                return 0;
            }

            @Override
            public String getWaitFreeTips() {
                return null;
            }
        });
        return config;
    }

    /**
     * 构建路线规划的订单参数
     */
    private OrderInfo2 buildRouteParams() {
        // Packs the order for the controller: order number as remark, driver, start, an optional
        // end and at most one waypoint. startLocation is dereferenced directly, so it must be set.
        // The end point is left out when missing or when the order hides it.
        OrderInfo2 params = new OrderInfo2();
        params.setRemark(orderInfo.getOrderNo());
        params.setDriverNo(orderInfo.getDriverNo());
        params.setStartPoint(new RoutePoint(orderInfo.getStartLocation().getLat(), orderInfo.getStartLocation().getLng(),
                orderInfo.getStartLocation().getName()));
        if (orderInfo.getEndLocation() != null && !orderInfo.isHideEndLocation()) {
            params.setEndPoint(new RoutePoint(orderInfo.getEndLocation().getLat(), orderInfo.getEndLocation().getLng(),
                    orderInfo.getEndLocation().getName()));
        }
        if (orderInfo.getWayLocation() != null) {
            List<RoutePoint> addressList = new ArrayList<>(1);
            addressList.add(new RoutePoint(orderInfo.getWayLocation().getLat(), orderInfo.getWayLocation().getLng(),
                    orderInfo.getWayLocation().getName()));
            params.setWaypoints(addressList);
        }
        return params;
    }

    /**
     * Resets arrival zoom and the cached ETA and distance on a status change, then updates the car
     * icon. It starts the mode for the status: 9 pick-up, 12 waiting, 3 or 8 driving, finished a
     * delayed close. It ends with requestDispatchStatus, which acts only for status 9.
     */
    private void refreshRouteState() {
        if (lastOrderStatus != orderInfo.getOrderStatus()) {
            arrivalNotified = false;
            etaSeconds = 0;
            distanceMeters = 0;
            lastOrderStatus = orderInfo.getOrderStatus();
        }
        if (!TextUtils.isEmpty(orderInfo.getCarIcon())) {
            routeController.setCarIcon(orderInfo.getCarIcon());
        }
        if (orderInfo.getOrderStatus() == 9) {
            routeController.startPickUp();
            focusOnUserLocation();
        } else if (orderInfo.getOrderStatus() == 12) {
            // startWaiting receives milliseconds, e.g. 90 waited seconds become 90000.
            routeController.startWaiting(orderInfo.getArrivedSeconds() * 1000);
            focusOnUserLocation();
        } else if (isEnRoutePickup()) {
            // Order types 5 and 6 skip the passed-trace line.
            if (!isSpecialOrderType()) {
                routeController.setDrawPassedTrace(true);
            }
            routeController.startDriving(orderInfo.getStartBillTime());
            // The host's own location marker is hidden while driving, if the host implements
            // MapPageHost.
            if (_mActivity instanceof MapPageHost) {
                ((MapPageHost) _mActivity).setMyLocationVisible(false);
            }
        } else if (isOrderFinished()) {
            // Clears every pending post on the handler, including the countdown and any earlier
            // close, then schedules the close after autoCloseDelay (10000 ms). The finish is
            // skipped if the activity is gone or already finishing.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (_mActivity != null && !_mActivity.isFinishing()) {
                        _mActivity.finish();
                    }
                }
            },autoCloseDelay);
        }

        requestDispatchStatus();
    }

    /**
     * Statuses 5, 6 and 7 count as finished here.
     */
    private boolean isOrderFinished() {
        return orderInfo.getOrderStatus() == 5
                || orderInfo.getOrderStatus() == 7
                || orderInfo.getOrderStatus() == 6;
    }

    public boolean isImmediateDispatch() {
        // True only with an order whose dispatch type is 1.
        return orderInfo != null && orderInfo.getDispatchType() == 1;
    }

    private void requestDispatchStatus() {
        // Calls onLockAction only for dispatch type 1 and status 9, before refreshOrder has run;
        // the dispatch type is sent as a string.
        if (isImmediateDispatch() && !isCompleted && orderInfo.getOrderStatus() == 9) {
            mPresenter.onLockAction(orderInfo.getOrderNo(), orderInfo.getDriverNo(), "" + orderInfo.getDispatchType());
        }
    }

    private boolean isSpecialOrderType() {
        return orderInfo.getOrderType() == 6
                || orderInfo.getOrderType() == 5;
    }

    private boolean isEnRoutePickup() {
        // Statuses 3 and 8 select the subtitle with distance to the end point and the controller's
        // driving mode.
        return orderInfo.getOrderStatus() == 3
                || orderInfo.getOrderStatus() == 8;
    }

    /**
     * Compares the cached device location with the order start; less than 1000 by
     * MapHelper.distance counts as near. It also answers true whenever it cannot compare: no
     * cached location, order or start, or any coordinate at or below 0.
     */
    private boolean isNearStart() {
        double lat1, lng1, lat2, lng2;
        UXLocation uxLocation = LocationHelper.getCachedLocation();
        if (uxLocation != null && orderInfo != null && orderInfo.getStartLocation() != null) {
            lat1 = uxLocation.getLat();
            lng1 = uxLocation.getLng();
            lat2 = orderInfo.getStartLocation().getLat();
            lng2 = orderInfo.getStartLocation().getLng();
        } else {
            return true;
        }
        if (lat1 > 0 && lng1 > 0 && lat2 > 0 && lng2 > 0) {
            return MapHelper.distance(new CaocaoLatLng(lat1, lng1), new CaocaoLatLng(lat2, lng2)) < 1000;
        } else {
            return true;
        }
    }

    /**
     * Pushes the current location from AppSettings into the route, except for orders placed for
     * someone else or before the controller exists.
     */
    private void focusOnUserLocation() {
        if (!isOtherCaller()) {
            LocationInfo currentLocation = AppSettings.getCurrentLocation();
            if (currentLocation != null && routeController != null) {
                routeController.updateRouteLocation(new CaocaoLatLng(currentLocation.getLat(),currentLocation.getLng()));
            }
        }
    }

    /**
     * Rebuilds relayPoints from scratch on each call, so null or empty points leave an empty list.
     * Each point copies lt and lg and is marked shown only when its point type is 10. The relay id
     * is stored first, then an existing controller redraws.
     */
    @Override
    public void showRelayRoute(List<RelayLocation.Point> points, int lastCalledType, String order, int relayState, String relayId) {
        this.relayId = relayId;
        relayPoints = new ArrayList<>();
        if (points != null && points.size() > 0) {
            for (RelayLocation.Point point : points) {
                RelayPoint relayPoint = new RelayPoint();
                relayPoint.setLat(point.getLt());
                relayPoint.setLng(point.getLg());
                relayPoint.setShow(point.getPointType() == 10);
                relayPoints.add(relayPoint);
            }
        }
        if (routeController != null) {
            routeController.update();
        }
    }

    @Override
    public List<RelayPoint> getRelayPoints() {
        return relayPoints;
    }

    @Override
    public String getRelayOrderNo() {
        return relayId;
    }

    @Override
    public void showOrderInfo(LockOrderInfo info) {
        // orderInfo is replaced before the checks because isEnRoutePickup and isOrderFinished read
        // the field. Any status other than 9, 12, 3, 8 or a finished one closes the activity.
        // While hidden the new data is only stored, and onSupportVisible requests the order again
        // on return.
        this.orderInfo = info;
        if (info.getOrderStatus() != 9
                && info.getOrderStatus() != 12
                && !isEnRoutePickup()
                && !isOrderFinished()) {
            _mActivity.finish();
            return;
        }
        if (!isSupportVisible()) {
            return;
        }
        refreshLockTheme(null);
        refreshOrderView();
    }

    /**
     * Uses the theme's bottom image unless the dynamic config names an Android background URL,
     * which is loaded as a bitmap. A load failure or an exception while wrapping it falls back to
     * the bottom image. An empty-bitmap result leaves the current background.
     */
    private void updateLockBackground() {
        if (lockTheme== null) {
            return;
        }
        LockScreenDynamicConfig dynamicConfig = lockTheme.getDynamicConfig();
        if (dynamicConfig == null) {
            cardBackground.setBackground(lockTheme.getBottomImage());
            return;
        }
        String backgroundImageAndroid = dynamicConfig.getBackgroundImageAndroid();
        if (TextUtils.isEmpty(backgroundImageAndroid)) {
            cardBackground.setBackground(lockTheme.getBottomImage());
        } else {
            ImageLoader.loadBitmap(getContext(), backgroundImageAndroid, new ImageLoader.LoadCallback() {
                @Override
                public void onSuccess(Bitmap resource) {
                    try {
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        cardBackground.setBackground(drawable);
                    } catch (Exception e) {
                        cardBackground.setBackground(lockTheme.getBottomImage());
                    }
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccessWithEmptyBitmap() {

                }

                @Override
                public void onFailure(String errorMessage) {
                    cardBackground.setBackground(lockTheme.getBottomImage());
                }
            });
        }
    }

    private void applyMapPadding() {
        if (routeController != null) {
            // Passes 20 dp, 50 dp, 20 dp and 150 dp to setNavigationLineMargins, in that order,
            // each converted with DensityUtil.
            int startPadding = DensityUtil.dpToPx(20);
            int endPadding = DensityUtil.dpToPx(50);
            int centerPadding = DensityUtil.dpToPx(150);
            routeController.setNavigationLineMargins(startPadding, endPadding, startPadding, centerPadding);
        }
    }

    private void trackPickupOnce() {
        // Bit 0x08 of trackFlags marks this event as sent, so it fires once per fragment instance
        // even across route restarts.
        if ((trackFlags & 0x08) == 0) {
            trackFlags |= 0x08;
            TrackUtil.sendEvent("F5651859");
        }
    }

    private void trackCarArrivedOnce() {
        // Bit 0x04 does the same for this event, which fires on the first route state change.
        if ((trackFlags & 0x04) == 0) {
            trackFlags |= 0x04;
            TrackUtil.sendEvent("F5651860");
        }
    }

}
