/*
 * Drives a route-switch UI with two parts: a list that flips between a collapsed summary
 * (closeView) and an expanded picker (selectView), and a slide-up prompt drawn either natively
 * (panelView) or by a server-rendered DynamicView. updateRouteInfo and refreshTimeTexts supply the
 * latest OptionalRouteInfo and the live remaining seconds and meters, and each alternative's
 * figures are these live values shifted by that route's offset against the ETA snapshot.
 * Confirming a route calls the fragment presenter's switchRoute and sets switchPending. The
 * outcome arrives through onOrderUpdated's selectPathStatus or through the five-second timeout
 * that startRouteSwitch(true) starts. onOrderUpdated has to run before the other entry points
 * because they read the stored ServiceOrder, and requestRouteInfo hands over the map-side
 * collaborators that selection and refresh calls go to.
 */
package cn.belvivo.zy.product.service.routeswitch;

import android.animation.Animator;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastCustomUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.travel.model.eventbus.RefreshMsgBar;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.zy.R;
import cn.belvivo.zy.cache.ConfigPrefs;
import cn.belvivo.zy.model.api.OptionalRouteInfo;
import cn.belvivo.zy.model.ui.ServiceOrder;
import cn.belvivo.zy.product.service.ZyServiceFragment;
import cn.belvivo.zy.product.service.mapbehavior.LocationListener2;
import cn.belvivo.zy.product.service.mapbehavior.OptionalRouteCallback;
import cn.belvivo.zy.product.service.mapbehavior.OptionalRouteOverlay;
import cn.belvivo.zy.product.service.mapbehavior.Refreshable;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the overlay's RouteCallback, so the overlay can pull routes to draw
 * (requestRouteInfo) and push highlight and selection events back (onRouteHighlighted,
 * onRouteSelected); every other state change comes in through the public methods further down.
 */
public class RouteSwitchPanel implements OptionalRouteOverlay.RouteCallback {

    /**
     * Result callback for a switch request: onOrderUpdated passes true on the success status and
     * false on the fail status, and the timeout timer passes false when no status arrives in time.
     */
    public interface RouteSwitchListener {
        void onSwitchResult(boolean success);
    }

    // selectPathStatus values of the order after a switch request
    public static int SWITCH_SUCCESS_STATUS = 2;
    /**
     * Together with the success value above, these are the only statuses onOrderUpdated acts on;
     * while a switch is pending, any other status leaves it waiting for a later update or for the
     * timeout timer.
     */
    public static int SWITCH_FAIL_STATUS = 3;
    
    /**
     * Native slide-up prompt; it is moved by translationY (178dp below its resting place, then up
     * to 0) and holds the title, message, cancel and confirm views looked up in the constructor.
     */
    private View panelView;
    /**
     * Collapsed route summary. showCloseView and showOpenView each make one of closeView and
     * selectView VISIBLE and the other GONE, and the refresh methods branch on which one is
     * visible.
     */
    private View closeView;
    private View selectView;
    
    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    
    private ZyServiceFragment fragment;
    /**
     * Server-driven alternative to panelView, used when the route info carries a matching dynamic
     * protocol; hidePanel reads dynamicPanelUsed to know which of the two views to slide away.
     */
    private DynamicView dynamicView;
    
    /**
     * Set only by requestRouteInfo. The marker listener and map behaviour are just handed back
     * through the getters, routeStateListener is refreshed after each hide, and
     * routeSelectionListener is told which row is highlighted, with null meaning the current
     * route.
     */
    private CaocaoOnMarkerClickListener markerClickListener;
    private LocationListener2 mapBehavior;
    private Refreshable routeStateListener;
    private OptionalRouteCallback routeSelectionListener;
    
    private OptionalRouteInfo routeInfo;
    /**
     * Row highlighted in the expanded list; null, or a route sharing the master route's pathId,
     * both mean the current route is selected, and the confirm handler refuses to switch in that
     * case.
     */
    private OptionalRouteInfo.OptionalRoute selectedRoute;
    /**
     * Ten-second auto-dismiss for the native prompt; created once and restarted on every show.
     */
    private CountDownTimer countdownTimer;
    /**
     * Five-second wait for a switch outcome, started by startRouteSwitch(true) and cancelled when
     * onOrderUpdated sees a result.
     */
    private CountDownTimer switchTimeoutTimer;
    private RouteSwitchListener switchListener;
    
    /**
     * True from the first show call until hidePanel runs; it stops a second show from replaying
     * the slide-in animation and turns hidePanel into a no-op when nothing is up.
     */
    private boolean panelShown;
    /**
     * Set before each switchRoute request and cleared only by a success or fail status in
     * onOrderUpdated, by the timeout timer's onFinish, or by startRouteSwitch(false); while it is
     * true, both confirm handlers and retrySwitch send nothing.
     */
    private boolean switchPending;
    private ServiceOrder serviceOrder;
    /**
     * Live remaining time and distance of the current route. Alternative rows are derived from
     * these plus each route's offset against the snapshot, so all rows move together as the trip
     * goes on.
     */
    private long remainSeconds;
    private int remainMeters;
    /**
     * Records which prompt the last show used, so hidePanel animates the same view away.
     */
    private boolean dynamicPanelUsed;
    /**
     * Route last offered by the dynamic prompt, which retrySwitch resends; the native prompt does
     * not set it.
     */
    private OptionalRouteInfo.OptionalRoute pendingRoute;

    /**
     * Only looks up the prompt's four text views. serviceOrder stays null until onOrderUpdated and
     * routeInfo until updateRouteInfo, and several paths dereference serviceOrder, so
     * onOrderUpdated must come first.
     */
    public RouteSwitchPanel(View panelView, View closeView, View selectView,
                                ZyServiceFragment fragment, DynamicView dynamicView) {
        this.panelView = panelView;
        this.closeView = closeView;
        this.selectView = selectView;
        this.fragment = fragment;
        this.dynamicView = dynamicView;
        
        titleView = panelView.findViewById(R.id.tv_select_path_title);
        messageView = panelView.findViewById(R.id.tv_select_path_msg);
        cancelView = panelView.findViewById(R.id.tv_select_path_cancel);
        confirmView = panelView.findViewById(R.id.tv_select_path_confirm);
    }

    /**
     * Callers pass whole minutes (seconds divided by 60, sometimes minus an offset). Anything
     * below 1, zero and negatives included, prints as "1": 30 s gives 30/60 = 0 and prints 1,
     * while 150 s gives 2 and prints 2.
     */
    private String formatMinutes(long seconds) {
        return seconds < 1 ? "1" : String.valueOf(seconds);
    }

    /**
     * Counts optional routes whose hide flag is off and returns 0 for missing info or an empty
     * list; callers treat a non-zero count as the condition for showing the expanded list.
     */
    private int countVisibleRoutes() {
        int count = 0;
        if (routeInfo == null || routeInfo.getOptionalRoutes() == null
                || routeInfo.getOptionalRoutes().size() <= 0) {
            return 0;
        }
        for (OptionalRouteInfo.OptionalRoute item : routeInfo.getOptionalRoutes()) {
            if (!item.isHide()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only ever switches to the new tip view when the route info carries reminder text; otherwise
     * both tip views keep their current state, unlike refreshBuyoutTipsByType, which also decides
     * the fallback.
     */
    private void refreshBuyoutTips() {
        if (selectView != null) {
            TextView tipsTv = selectView.findViewById(R.id.tv_price_type_tips);
            TextView tipsTvNew = selectView.findViewById(R.id.tv_price_type_tips_new);
            if (routeInfo != null && !TextUtils.isEmpty(routeInfo.getBuyoutPriceReminderTips())) {
                tipsTv.setVisibility(View.GONE);
                tipsTvNew.setVisibility(View.VISIBLE);
                tipsTvNew.setText(routeInfo.getBuyoutPriceReminderTips());
            }
        }
    }

    /**
     * Shows the native prompt offering a route and fills in its text. The slide-in runs once per
     * showing because of panelShown, but the click handlers, the countdown and the text are
     * rebuilt on every call, so a repeat call with another route retargets confirm and restarts
     * the ten seconds.
     */
    private void showSelectPanel(final OptionalRouteInfo.OptionalRoute route, final boolean autoSelect) {
        if (!panelShown) {
            panelShown = true;
            // The panel starts one panel height (178dp) below its resting place and animates
            // translationY to 0, so it slides up from the bottom edge.
            int panelHeight = DensityUtil.dpToPx(178f);
            // Lifting the minimum-height limit lets the bottom scroll layout collapse to height 0
            // under the prompt; hidePanel puts the limit back.
            fragment.getScrollLayout().setLimitMinHeight(false);
            fragment.getScrollLayout().scrollToHeight(0, false);
            panelView.setVisibility(View.VISIBLE);
            panelView.setTranslationY(panelHeight);
            panelView.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the prompt has arrived, the scroll layout is pushed 500dp down and out
                    // of view; hidePanel resets this translation to 0 before sliding the prompt
                    // away.
                    fragment.getScrollLayout().setTranslationY(DensityUtil.dpToPx(500f));
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).translationY(0).start();

            // Exposure event keyed by the order number, so serviceOrder must already be set;
            // autoSelect only changes which event is sent.
            if (autoSelect) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", serviceOrder.getOrderNo());
                TrackUtil2.show("F5783149", null, map);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("param1", serviceOrder.getOrderNo());
                TrackUtil2.show("F5783152", null, map);
            }
        }
        // Closing and cancelling both just hide the prompt and tell the rider that the driver
        // keeps to the original route; nothing is sent to the presenter.
        panelView.findViewById(R.id.iv_select_path_close).setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanel();
                ToastCustomUtil.info("司机将继续按原路线行驶");
            }
        }));
        cancelView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanel();
                ToastCustomUtil.info("司机将继续按原路线行驶");
            }
        }));
        confirmView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // switchPending blocks repeated taps from sending a second request before the
                // outcome arrives. The route sent is this call's argument, not selectedRoute.
                if (!switchPending) {
                    switchPending = true;
                    fragment.showLoadingDialog(false);
                    fragment.getServicePresenter().switchRoute(
                            serviceOrder.getOrderNo(),
                            serviceOrder.getCostCity(),
                            serviceOrder.getOrderType(),
                            serviceOrder.getRealOrderStatus(), route);
                    trackRouteSwitch(route, autoSelect, routeInfo);
                    UXDetector.event("F5914984");
                }
            }
        }));

        // Created once and reused; cancel followed by start resets it to the full ten seconds
        // whenever the prompt is shown again.
        if (countdownTimer == null) {
            countdownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, floored at 1 so the label never reads 0: 9 990 ms shows
                    // 9, and the last tick under 1 000 ms shows 1.
                    cancelView.setText("取消 (" + Math.max(millisUntilFinished / 1000, 1) + "s)");
                }

                @Override
                public void onFinish() {
                    hidePanel();
                    ToastCustomUtil.info("司机将继续按原路线行驶");
                }
            };
        } else {
            countdownTimer.cancel();
        }
        countdownTimer.start();
        // Two remote-config switches: isOpen picks the comparison-style text and isPriceOpen adds
        // a price comparison to it. fastjson's getIntValue returns 0 for a missing key, which
        // counts as off.
        JSONObject config = ConfigManager.getJsonConfig("intelligent_tip_config");
        int isTimeOpen = config.getIntValue("isOpen");
        int isPriceOpen = config.getIntValue("isPriceOpen");
        // First branch: a manual suggestion with an ETA snapshot while chooseRouteType is 2. Every
        // other case, autoSelect true included, takes the second branch.
        if (!autoSelect && routeInfo.getEtaInfoSnapshot() != null && routeInfo.getChooseRouteType() == 2) {
            if (isTimeOpen == 1) {
                OptionalRouteInfo.EtaInfoSnapshot etaInfoSnapshot = routeInfo.getEtaInfoSnapshot();
                // Absolute gap in seconds between the new route and the snapshot's remaining time;
                // which side is faster is decided below by comparing the two values directly.
                long time = Math.abs(route.getAllTime() - etaInfoSnapshot.getRemainTime());
                StringBuilder timediffStr = new StringBuilder();
                int moneyStart = 0, moneyEndDiff = 0;
                int timeStart = 0, timeEndDiff = 0;
                timediffStr.append("发现更快路线，新路线");
                // Gaps under one minute read as "time close" instead of a 0-minute figure.
                // Example: remaining 1 380 s against a route of 900 s gives 480 s, shown as 8
                // minutes faster.
                if (time >= 60) {
                    String timeDiffStr = String.valueOf(time / 60);
                    if (route.getAllTime() < etaInfoSnapshot.getRemainTime()) {
                        timediffStr.append("比原来快");
                    } else {
                        timediffStr.append("比原来慢");
                    }
                    // The span starts at the builder length before the digits go in, so it follows
                    // whatever prefix came first. With the example above, the prefix
                    // 发现更快路线，新路线比原来快 has 14 characters, so the span is 14 to 15, over "8". With no
                    // minute figure, both values stay 0.
                    timeStart = timediffStr.toString().length();
                    timeEndDiff = timeDiffStr.length();
                    timediffStr.append(timeDiffStr);
                    timediffStr.append("分钟");
                } else {
                    timediffStr.append("用时接近");
                }
                if (isPriceOpen == 1) {
                    // The difference is truncated to int and spelled out only when it is above 1
                    // in the cost's units; otherwise the text says the price is unchanged, and
                    // moneyStart and moneyEndDiff stay 0.
                    int moneyDiff = (int) Math.abs(route.getEstimateCost() - routeInfo.getMasterEstimateCost() );
                    if (moneyDiff > 1){
                        String moneyDiffStr = MoneyFormatUtils.formatYuanOneDecimalRounded(moneyDiff);
                        if (route.getEstimateCost() < routeInfo.getMasterEstimateCost()) {
                            timediffStr.append("，省");
                        } else {
                            timediffStr.append("，多");
                        }
                        // Recorded the same way as the time span: the builder length just before
                        // the formatted amount, with the span's length set to the amount's length
                        // so the trailing 元 is not coloured.
                        moneyStart = timediffStr.toString().length();
                        moneyEndDiff = moneyDiffStr.length();
                        timediffStr.append(moneyDiffStr);
                        timediffStr.append("元");
                    }else{
                        timediffStr.append("价格不变");
                    }
                }
                timediffStr.append("。是否要切换");
                SpannableString tipsText = new SpannableString(timediffStr.toString());
                // The time span uses the positions recorded above, so it starts and ends at 0 when
                // no minute figure was appended; the price span is added only while the price
                // switch is on.
                tipsText.setSpan(new ForegroundColorSpan(0xFF22C655),
                        timeStart, timeStart + timeEndDiff, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (isPriceOpen == 1) {
                    tipsText.setSpan(new ForegroundColorSpan(0xFF22C655),
                            moneyStart, moneyStart + moneyEndDiff, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                titleView.setText(tipsText);
                messageView.setVisibility(View.GONE);
            } else {
                // Minutes saved against the snapshot, truncated; a zero result is raised to 1 so
                // the text never offers a 0-minute gain. Example: 1 380 − 1 330 = 50 s gives 0,
                // which is shown as 1.
                int timeDiff = (int) ((routeInfo.getEtaInfoSnapshot().getRemainTime()
                        - route.getAllTime()) / 60);
                if (timeDiff == 0) {
                    timeDiff = 1;
                }

                String timeDiffStr = String.valueOf(timeDiff);
                String moneyStr = MoneyFormatUtils.formatYuanOneDecimalRounded(route.getEstimateCost());
                String tipsStr = "找到避堵路线，比原路线快"
                        + timeDiffStr + "分钟" + "，"
                        + "行程预估价格变为" + moneyStr + "元";

                SpannableString tipsText = new SpannableString(tipsStr);
                // 12 is the length of the fixed prefix 找到避堵路线，比原路线快 (6 + 1 + 5 characters), so
                // this colours exactly the minute digits; changing that prefix means changing this
                // constant.
                tipsText.setSpan(new ForegroundColorSpan(0xFF22C655),
                        12, 12 + timeDiffStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Colours the price digits: the span ends one character before the end to skip the
                // trailing 元 and starts moneyStr.length() characters earlier.
                tipsText.setSpan(new ForegroundColorSpan(0xFF22C655),
                        tipsStr.length() - (moneyStr.length() + 1),
                        tipsStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.setText(tipsText);
                messageView.setVisibility(View.GONE);
            }

        } else {
            // Same construction as the first branch with the shorter prefix 新路线, so in the faster
            // or slower case the time span starts at 3 + 4 = 7.
            if (isTimeOpen == 1) {
                OptionalRouteInfo.EtaInfoSnapshot etaInfoSnapshot = routeInfo.getEtaInfoSnapshot();
                long time = Math.abs(route.getAllTime() - etaInfoSnapshot.getRemainTime());
                StringBuilder timediffStr = new StringBuilder();
                int moneyStart = 0, moneyEndDiff = 0;
                int timeStart = 0, timeEndDiff = 0;
                timediffStr.append("新路线");
                if (time >= 60) {
                    String timeDiffStr = String.valueOf(time / 60);
                    if (route.getAllTime() < etaInfoSnapshot.getRemainTime()) {
                        timediffStr.append("比原来快");
                    } else {
                        timediffStr.append("比原来慢");
                    }
                    timeStart = timediffStr.toString().length();
                    timeEndDiff = timeDiffStr.length();
                    timediffStr.append(timeDiffStr);
                    timediffStr.append("分钟");
                } else {
                    timediffStr.append("用时接近");
                }
                if (isPriceOpen == 1) {
                    int moneyDiff = (int) Math.abs(route.getEstimateCost() - routeInfo.getMasterEstimateCost() );
                    if (moneyDiff > 1){
                        String moneyDiffStr = MoneyFormatUtils.formatYuanOneDecimalRounded(moneyDiff);
                        if (route.getEstimateCost() < routeInfo.getMasterEstimateCost()) {
                            timediffStr.append("，省");
                        } else {
                            timediffStr.append("，多");
                        }
                        moneyStart = timediffStr.toString().length();
                        moneyEndDiff = moneyDiffStr.length();
                        timediffStr.append(moneyDiffStr);
                        timediffStr.append("元");
                    }else{
                        timediffStr.append("价格不变");
                    }
                }
                timediffStr.append("。是否要切换");

                SpannableString tipsText = new SpannableString(timediffStr.toString());
                tipsText.setSpan(new ForegroundColorSpan(0xFF22C655),
                        timeStart, timeStart + timeEndDiff, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (isPriceOpen == 1) {
                    tipsText.setSpan(new ForegroundColorSpan(0xFF22C655),
                            moneyStart, moneyStart + moneyEndDiff, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                titleView.setText(tipsText);
                messageView.setVisibility(View.GONE);
            } else {
                // Without the comparison switch, the title is a fixed phrase and the message view
                // shows only the new estimated price.
                titleView.setText("切换新路线后");
                messageView.setVisibility(View.VISIBLE);
                String moneyStr = MoneyFormatUtils.formatYuanOneDecimalRounded(route.getEstimateCost());
                String tipsStr = "行程预估价格为" + moneyStr + "元";

                SpannableString tipsText = new SpannableString(tipsStr);
                // 7 is the length of the prefix 行程预估价格为, so the span covers the formatted price
                // and stops before 元.
                tipsText.setSpan(new ForegroundColorSpan(0xFF22C655),
                        7, 7 + moneyStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageView.setText(tipsText);
            }
        }
    }

    /**
     * Switches the list to its collapsed summary: row 1 for the current route, and rows 2 and 3
     * for optional routes 0 and 1 when they exist and are not hidden. Listeners are bound again on
     * every call, and a row's time text is rewritten only when remainSeconds is positive;
     * otherwise it keeps its previous value.
     */
    private void showCloseView() {
        closeView.setVisibility(View.VISIBLE);
        selectView.setVisibility(View.GONE);

        final View item1View = closeView.findViewById(R.id.ll_close_item_container_1);
        final View item2View = closeView.findViewById(R.id.ll_close_item_container_2);
        final View item3View = closeView.findViewById(R.id.ll_close_item_container_3);

        final View mlineView1 = closeView.findViewById(R.id.tv_close_item_line_1);
        final View mlineView2 = closeView.findViewById(R.id.tv_close_item_line_2);

        item1View.setVisibility(View.VISIBLE);
        TextView item1TimeTv = closeView.findViewById(R.id.tv_close_item_time_1);
        if (remainSeconds > 0) {
            item1TimeTv.setText(formatMinutes(remainSeconds / 60));
        }
        UXFontUtils.setCaocaoNumTypeface(item1TimeTv);

        // The summary link and the current-route row open the full list with nothing preselected,
        // but only when there is a snapshot and at least one visible alternative.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routeInfo != null && routeInfo.getEtaInfoSnapshot() != null && countVisibleRoutes() > 0) {
                    showOpenView(null);
                }
            }
        };
        closeView.findViewById(R.id.tv_close_select_path_click).setOnClickListener(onClickListener);
        item1View.setOnClickListener(onClickListener);

        // Without a snapshot no alternative time can be derived, so both alternative rows and
        // their divider lines are hidden.
        if (routeInfo == null || routeInfo.getEtaInfoSnapshot() == null) {
            item2View.setVisibility(View.GONE);
            mlineView1.setVisibility(View.GONE);
            item3View.setVisibility(View.GONE);
            mlineView2.setVisibility(View.GONE);
        } else {
            if (routeInfo.getOptionalRoutes() != null && routeInfo.getOptionalRoutes().size() >= 1 && !routeInfo.getOptionalRoutes().get(0).isHide()) {
                final OptionalRouteInfo.OptionalRoute route = routeInfo.getOptionalRoutes().get(0);
                // Minutes this route saves against the snapshot, truncated toward zero, then
                // subtracted from the live minutes. Example: snapshot 1 500 s and route 1 200 s
                // give 5; with remainSeconds 1 560 the row shows 26 − 5 = 21.
                int timeDiff = (int) ((routeInfo.getEtaInfoSnapshot().getRemainTime()
                        - route.getAllTime()) / 60);
                item2View.setVisibility(View.VISIBLE);
                mlineView1.setVisibility(View.VISIBLE);
                TextView item2TimeTv = closeView.findViewById(R.id.tv_close_item_time_2);
                if (remainSeconds > 0) {
                    item2TimeTv.setText(formatMinutes(remainSeconds / 60 - timeDiff));
                }
                UXFontUtils.setCaocaoNumTypeface(item2TimeTv);
                item2View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the full list with this route preselected, then records the tap
                        // with this route's tag, time and length, and the master route's values
                        // when present.
                        showOpenView(route);
                        Map<String, String> map = new HashMap<>();
                        map.put("tag", route.getClassifyTag());
                        map.put("t", String.valueOf(route.getAllTime()));
                        map.put("d", String.valueOf(route.getAllLength()));
                        if (routeInfo != null && routeInfo.getMasterRoute() != null) {
                            map.put("m_tag", routeInfo.getMasterRoute().getClassifyTag());
                            map.put("m_t", String.valueOf(routeInfo.getMasterRoute().getAllTime()));
                            map.put("m_d", String.valueOf(routeInfo.getMasterRoute().getAllLength()));
                        }
                        TrackUtil2.click("F5975422", null, map);
                    }
                });
            } else {
                item2View.setVisibility(View.GONE);
                mlineView1.setVisibility(View.GONE);
            }
            if (routeInfo.getOptionalRoutes() != null && routeInfo.getOptionalRoutes().size() >= 2 && !routeInfo.getOptionalRoutes().get(1).isHide()) {
                final OptionalRouteInfo.OptionalRoute route = routeInfo.getOptionalRoutes().get(1);
                int timeDiff = (int) ((routeInfo.getEtaInfoSnapshot().getRemainTime()
                        - route.getAllTime()) / 60);
                item3View.setVisibility(View.VISIBLE);
                mlineView2.setVisibility(View.VISIBLE);
                TextView item3TimeTv = closeView.findViewById(R.id.tv_close_item_time_3);
                if (remainSeconds > 0) {
                    item3TimeTv.setText(formatMinutes(remainSeconds / 60 - timeDiff));
                }
                UXFontUtils.setCaocaoNumTypeface(item3TimeTv);
                item3View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOpenView(route);
                        Map<String, String> map = new HashMap<>();
                        map.put("tag", route.getClassifyTag());
                        map.put("t", String.valueOf(route.getAllTime()));
                        map.put("d", String.valueOf(route.getAllLength()));
                        if (routeInfo != null && routeInfo.getMasterRoute() != null) {
                            map.put("m_tag", routeInfo.getMasterRoute().getClassifyTag());
                            map.put("m_t", String.valueOf(routeInfo.getMasterRoute().getAllTime()));
                            map.put("m_d", String.valueOf(routeInfo.getMasterRoute().getAllLength()));
                        }
                        if (serviceOrder != null) {
                            map.put("order", serviceOrder.getOrderNo());
                        }
                        TrackUtil2.click("F5975422", null, map);
                    }
                });
            } else {
                item3View.setVisibility(View.GONE);
                mlineView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Server-driven version of the prompt. It stores the route for retrySwitch, slides dynamicView
     * up from 500dp below (once per showing) and renders the template named by the matched
     * condition key. It uses the routeInfo passed in, which shadows the field, and starts no
     * countdown, so this prompt stays until hidePanel runs.
     */
    private void showDynamicPanel(OptionalRouteInfo routeInfo, final OptionalRouteInfo.OptionalRoute route,
                                  final boolean autoSelect, DynamicConditionUtils.ConditionResult result) {
        pendingRoute = route;
        if (!panelShown) {
            panelShown = true;
            dynamicView.setVisibility(View.VISIBLE);
            int panelHeight = DensityUtil.dpToPx(500f);
            fragment.getScrollLayout().setLimitMinHeight(false);
            fragment.getScrollLayout().scrollToHeight(0, false);
            dynamicView.setVisibility(View.VISIBLE);
            dynamicView.setTranslationY(panelHeight);
            dynamicView.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fragment.getScrollLayout().setTranslationY(DensityUtil.dpToPx(500f));
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).translationY(0).start();
        }
        // Payload shape: {data:{routeInfo:{isAuto, mainTime, mainDistance, mainPrice,
        // selectedTime, selectedDistance, selectedPrice}, orderInfo:{orderNo}}}. The main values
        // come from the ETA snapshot and the master estimate cost, the selected ones from the
        // offered route, and isAuto is 1 or 0.
        JSONObject dataInfo = new JSONObject();
        JSONObject dataObject = new JSONObject();
        JSONObject routeObject = new JSONObject();
        routeObject.put("isAuto", autoSelect ? 1 : 0);
        routeObject.put("mainTime", routeInfo.getEtaInfoSnapshot().getRemainTime());
        routeObject.put("mainDistance", routeInfo.getEtaInfoSnapshot().getRemainDistance());
        routeObject.put("mainPrice", routeInfo.getMasterEstimateCost());
        routeObject.put("selectedTime", route.getAllTime());
        routeObject.put("selectedDistance", route.getAllLength());
        routeObject.put("selectedPrice", route.getEstimateCost());
        JSONObject orderObject = new JSONObject();
        orderObject.put("orderNo", serviceOrder.getOrderNo());
        dataObject.put("routeInfo", routeObject);
        dataObject.put("orderInfo", orderObject);
        dataInfo.put("data", dataObject);
        dynamicView.render(fragment.getContext(), result.getConditionKey(), dataInfo);
    }

    /**
     * Builds the expanded list. Row 1 is the master (current) route, and rows 2 and 3 are optional
     * routes 0 and 1. The given route, or the current route when it is null, is drawn highlighted
     * with its price; the others are greyed and show distance only. routeSelectionListener learns
     * the highlighted route. Unlike refreshOpenViews, this also sets labels, times, toll text,
     * listeners and row visibility.
     */
    private void showOpenView(final OptionalRouteInfo.OptionalRoute route) {
        // Stored before the null check, so the confirm handler sees the new choice even when the
        // list is not rebuilt.
        selectedRoute = route;
        if (routeInfo == null || routeInfo.getOptionalRoutes() == null) {
            return;
        }
        closeView.setVisibility(View.GONE);
        selectView.setVisibility(View.VISIBLE);

        refreshBuyoutTips();

        if (routeInfo != null && routeInfo.getMasterRoute() != null) {
            final View item1View = selectView.findViewById(R.id.ll_select_path_open_item_container_1);
            final TextView label1Tv = selectView.findViewById(R.id.tv_open_select_path_label_1);
            final TextView timeTv1 = selectView.findViewById(R.id.tv_open_select_path_time_1);
            TextView timeUnit1Tv = selectView.findViewById(R.id.tv_open_select_path_time_unit_1);
            final TextView distanceTv1 = selectView.findViewById(R.id.tv_open_select_path_distance_1);
            final TextView descTv1 = selectView.findViewById(R.id.tv_open_select_path_desc_1);
            final TextView discountTv1 = selectView.findViewById(R.id.tv_open_select_path_discount_1);
            UXFontUtils.setCaocaoNumTypeface(timeTv1);

            final OptionalRouteInfo.OptionalRoute route1 = routeInfo.getMasterRoute();
            label1Tv.setVisibility(View.VISIBLE);
            label1Tv.setText("当前路线");
            if (remainSeconds > 0) {
                timeTv1.setText(formatMinutes(remainSeconds / 60));
            }
            // The current route counts as selected when nothing is chosen or the choice shares its
            // pathId; in that case the confirm button gets its disabled-style background and the
            // listener receives null.
            if (route == null || route.getPathId().equals(route1.getPathId())) {
                if (!TextUtils.isEmpty(route1.getPriceName())) {
                    // The price label falls back to 券后 when the route has no price name; the
                    // master row shows the master estimate cost rather than the route's own
                    // estimate.
                    distanceTv1.setText(formatKilometers(remainMeters) + "公里"
                            + " "  + route1.getPriceName() + formatPrice(routeInfo.getMasterEstimateCost()) + "元");
                } else {
                    distanceTv1.setText(formatKilometers(remainMeters) + "公里"
                            + " " + "券后" + formatPrice(routeInfo.getMasterEstimateCost()) + "元");
                }
                if (!TextUtils.isEmpty(route1.getDiscountTips())) {
                    discountTv1.setText(route1.getDiscountTips());
                    discountTv1.setVisibility(View.VISIBLE);
                } else {
                    discountTv1.setVisibility(View.GONE);
                }
                item1View.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_item);
                label1Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_label);
                label1Tv.setTextColor(0xFF1CAD49);
                timeTv1.setTextColor(0xFF43434A);
                timeUnit1Tv.setTextColor(0xFF43434A);
                distanceTv1.setTextColor(0xFF43434A);

                selectView.findViewById(R.id.tv_open_select_path_confirm).setBackgroundResource(R.drawable.common_travel_btn_select_path_right_disable);
                if (routeSelectionListener != null) {
                    routeSelectionListener.onSelectedRouteChanged(null);
                }
            } else {
                distanceTv1.setText(formatKilometers(remainMeters) + "公里");
                discountTv1.setVisibility(View.GONE);
                item1View.setBackground(null);
                label1Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_label);
                label1Tv.setTextColor(0xFF696970);
                timeTv1.setTextColor(0xFF696970);
                timeUnit1Tv.setTextColor(0xFF696970);
                distanceTv1.setTextColor(0xFF696970);

                selectView.findViewById(R.id.tv_open_select_path_confirm).setBackgroundResource(R.drawable.common_travel_btn_select_path_right);
            }
            // The toll fee is scaled by 100 and truncated so that formatPrice can divide it back:
            // 15.5 becomes 1 550 and prints as 15.5.
            if (route1.getRouteTotalFee() > 0) {
                descTv1.setVisibility(View.VISIBLE);
                descTv1.setText("已含高速费" + formatPrice((long)(route1.getRouteTotalFee() * 100)) + "元");
            } else {
                descTv1.setVisibility(View.GONE);
            }
            item1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshOpenViews(route1);
                }
            });
        }

        if (routeInfo.getOptionalRoutes() == null || routeInfo.getOptionalRoutes().size() <= 0
                || routeInfo.getOptionalRoutes().get(0).isHide()) {
            selectView.findViewById(R.id.ll_select_path_open_item_container_2).setVisibility(View.GONE);
        } else {
            final View item2View = selectView.findViewById(R.id.ll_select_path_open_item_container_2);
            final TextView label2Tv = selectView.findViewById(R.id.tv_open_select_path_label_2);
            final TextView timeTv2 = selectView.findViewById(R.id.tv_open_select_path_time_2);
            TextView timeUnit2Tv = selectView.findViewById(R.id.tv_open_select_path_time_unit_2);
            final TextView distanceTv2 = selectView.findViewById(R.id.tv_open_select_path_distance_2);
            final TextView descTv2 = selectView.findViewById(R.id.tv_open_select_path_desc_2);
            final TextView discountTv2 = selectView.findViewById(R.id.tv_open_select_path_discount_2);
            UXFontUtils.setCaocaoNumTypeface(timeTv2);

            final OptionalRouteInfo.OptionalRoute route2 = routeInfo.getOptionalRoutes().get(0);
            // Time and distance offsets of this alternative against the snapshot, applied to the
            // live values so the row follows the trip. Example: remainMeters 8 000, snapshot 8 200
            // m and route 7 600 m give an offset of 600, so the row shows 7 400 m, printed as 7.4.
            int timeDiff = (int) ((routeInfo.getEtaInfoSnapshot().getRemainTime()
                    - route2.getAllTime()) / 60);

            int distanceDiff = routeInfo.getEtaInfoSnapshot().getRemainDistance()
                    - route2.getAllLength();

            // Falls back to a fixed ordinal label when the route has no classify tag; the label is
            // shown either way.
            if (!TextUtils.isEmpty(route2.getClassifyTag())) {
                label2Tv.setVisibility(View.VISIBLE);
                label2Tv.setText(route2.getClassifyTag());
            } else {
                label2Tv.setVisibility(View.VISIBLE);
                label2Tv.setText("备选一");
            }

            if (remainSeconds > 0) {
                timeTv2.setText(formatMinutes(remainSeconds / 60 - timeDiff));
            }
            // For alternative rows, a null choice or a null pathId means not selected, the
            // opposite default from the current-route row.
            if (route == null || route.getPathId() == null
                    || !route.getPathId().equals(route2.getPathId())) {
                distanceTv2.setText(formatKilometers(remainMeters - distanceDiff) + "公里");
                discountTv2.setVisibility(View.GONE);
                item2View.setBackground(null);
                label2Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_label);
                label2Tv.setTextColor(0xFF696970);
                timeTv2.setTextColor(0xFF696970);
                timeUnit2Tv.setTextColor(0xFF696970);
                distanceTv2.setTextColor(0xFF696970);
            } else {
                if (!TextUtils.isEmpty(route2.getPriceName())) {
                    distanceTv2.setText(formatKilometers(remainMeters - distanceDiff) + "公里"
                            + " " + route2.getPriceName() + formatPrice(route2.getEstimateCost()) + "元");
                } else {
                    distanceTv2.setText(formatKilometers(remainMeters - distanceDiff) + "公里"
                            + " " + "券后" + formatPrice(route2.getEstimateCost()) + "元");
                }
                if (!TextUtils.isEmpty(route2.getDiscountTips())) {
                    discountTv2.setText(route2.getDiscountTips());
                    discountTv2.setVisibility(View.VISIBLE);
                } else {
                    discountTv2.setVisibility(View.GONE);
                }
                item2View.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_item);
                label2Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_label);
                label2Tv.setTextColor(0xFF1CAD49);
                timeTv2.setTextColor(0xFF43434A);
                timeUnit2Tv.setTextColor(0xFF43434A);
                distanceTv2.setTextColor(0xFF43434A);
                if (routeSelectionListener != null) {
                    routeSelectionListener.onSelectedRouteChanged(route2);
                }
            }
            if (route2.getRouteTotalFee() > 0) {
                descTv2.setVisibility(View.VISIBLE);
                descTv2.setText("已含高速费" + formatPrice((long)(route2.getRouteTotalFee() * 100)) + "元");
            } else {
                descTv2.setVisibility(View.GONE);
            }
            // Tapping a row only re-highlights through refreshOpenViews, without rebuilding the
            // list, and then records the tap with the master route's figures and the order number
            // when present.
            item2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshOpenViews(route2);
                    Map<String, String> map = new HashMap<>();
                    map.put("tag", route2.getClassifyTag());
                    map.put("t", String.valueOf(route2.getAllTime()));
                    map.put("d", String.valueOf(route2.getAllLength()));
                    if (routeInfo != null && routeInfo.getMasterRoute() != null) {
                        map.put("m_tag", routeInfo.getMasterRoute().getClassifyTag());
                        map.put("m_t", String.valueOf(routeInfo.getMasterRoute().getAllTime()));
                        map.put("m_d", String.valueOf(routeInfo.getMasterRoute().getAllLength()));
                    }
                    if (serviceOrder != null) {
                        map.put("order", serviceOrder.getOrderNo());
                    }
                    TrackUtil2.click("F5975424", null, map);
                }
            });
        }

        if (routeInfo.getOptionalRoutes() == null || routeInfo.getOptionalRoutes().size() <= 1
                || routeInfo.getOptionalRoutes().get(1).isHide()) {
            selectView.findViewById(R.id.ll_select_path_open_item_container_3).setVisibility(View.GONE);
        } else {
            final View item3View = selectView.findViewById(R.id.ll_select_path_open_item_container_3);
            final TextView label3Tv = selectView.findViewById(R.id.tv_open_select_path_label_3);
            final TextView timeTv3 = selectView.findViewById(R.id.tv_open_select_path_time_3);
            TextView timeUnit3Tv = selectView.findViewById(R.id.tv_open_select_path_time_unit_3);
            final TextView distanceTv3 = selectView.findViewById(R.id.tv_open_select_path_distance_3);
            final TextView descTv3 = selectView.findViewById(R.id.tv_open_select_path_desc_3);
            final TextView discountTv3 = selectView.findViewById(R.id.tv_open_select_path_discount_3);
            UXFontUtils.setCaocaoNumTypeface(timeTv3);

            // Mirror of row 2 for optional route 1, with its own ordinal fallback label and the
            // same offset arithmetic.
            final OptionalRouteInfo.OptionalRoute route3 = routeInfo.getOptionalRoutes().get(1);
            int time3Diff = (int) ((routeInfo.getEtaInfoSnapshot().getRemainTime()
                    - route3.getAllTime()) / 60);

            int distance3Diff = routeInfo.getEtaInfoSnapshot().getRemainDistance()
                    - route3.getAllLength();

            if (!TextUtils.isEmpty(route3.getClassifyTag())) {
                label3Tv.setVisibility(View.VISIBLE);
                label3Tv.setText(route3.getClassifyTag());
            } else {
                label3Tv.setVisibility(View.VISIBLE);
                label3Tv.setText("备选二");
            }

            if (remainSeconds > 0) {
                timeTv3.setText(formatMinutes(remainSeconds / 60 - time3Diff));
            }
            if (route == null || route.getPathId() == null
                    || !route.getPathId().equals(route3.getPathId())) {
                distanceTv3.setText(formatKilometers(remainMeters - distance3Diff) + "公里");
                discountTv3.setVisibility(View.GONE);
                item3View.setBackground(null);
                label3Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_label);
                label3Tv.setTextColor(0xFF696970);
                timeTv3.setTextColor(0xFF696970);
                timeUnit3Tv.setTextColor(0xFF696970);
                distanceTv3.setTextColor(0xFF696970);
            } else {
                if (!TextUtils.isEmpty(route3.getPriceName())) {
                    distanceTv3.setText(formatKilometers(remainMeters - distance3Diff) + "公里"
                            + " " + route3.getPriceName() + formatPrice(route3.getEstimateCost()) + "元");
                } else {
                    distanceTv3.setText(formatKilometers(remainMeters - distance3Diff) + "公里"
                            + " " + "券后" + formatPrice(route3.getEstimateCost()) + "元");
                }
                if (!TextUtils.isEmpty(route3.getDiscountTips())) {
                    discountTv3.setText(route3.getDiscountTips());
                    discountTv3.setVisibility(View.VISIBLE);
                } else {
                    discountTv3.setVisibility(View.GONE);
                }
                item3View.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_item);
                label3Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_label);
                label3Tv.setTextColor(0xFF1CAD49);
                timeTv3.setTextColor(0xFF43434A);
                timeUnit3Tv.setTextColor(0xFF43434A);
                distanceTv3.setTextColor(0xFF43434A);
                if (routeSelectionListener != null) {
                    routeSelectionListener.onSelectedRouteChanged(route3);
                }
            }
            if (route3.getRouteTotalFee() > 0) {
                descTv3.setVisibility(View.VISIBLE);
                descTv3.setText("已含高速费" + formatPrice((long)(route3.getRouteTotalFee() * 100)) + "元");
            } else {
                descTv3.setVisibility(View.GONE);
            }
            item3View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshOpenViews(route3);
                    Map<String, String> map = new HashMap<>();
                    map.put("tag", route3.getClassifyTag());
                    map.put("t", String.valueOf(route3.getAllTime()));
                    map.put("d", String.valueOf(route3.getAllLength()));
                    if (routeInfo != null && routeInfo.getMasterRoute() != null) {
                        map.put("m_tag", routeInfo.getMasterRoute().getClassifyTag());
                        map.put("m_t", String.valueOf(routeInfo.getMasterRoute().getAllTime()));
                        map.put("m_d", String.valueOf(routeInfo.getMasterRoute().getAllLength()));
                    }
                    if (serviceOrder != null) {
                        map.put("order", serviceOrder.getOrderNo());
                    }
                    TrackUtil2.click("F5975424", null, map);
                }
            });
        }

        // Cancel in the expanded list only collapses back to the summary; no request is sent.
        selectView.findViewById(R.id.tv_open_select_path_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCloseView();
            }
        });

        selectView.findViewById(R.id.tv_open_select_path_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a switch only for a chosen route whose pathId differs from the master
                // route's, and only while no request is pending. The greyed confirm button is
                // still clickable, so this check is what stops a switch to the current route.
                if (selectedRoute != null && routeInfo != null && routeInfo.getMasterRoute() != null
                        && selectedRoute.getPathId() != null && !selectedRoute.getPathId().equals(routeInfo.getMasterRoute().getPathId())
                        && !switchPending) {
                    switchPending = true;
                    fragment.showLoadingDialog(false);
                    fragment.getServicePresenter().switchRoute(
                            serviceOrder.getOrderNo(),
                            serviceOrder.getCostCity(),
                            serviceOrder.getOrderType(),
                            serviceOrder.getRealOrderStatus(),
                            selectedRoute);
                }
            }
        });

        // "number" counts every optional route, hidden or not, plus the current route, or is 1
        // when there are none: two options give 3.
        Map<String, String> map = new HashMap<>();
        map.put("number", String.valueOf(routeInfo.getOptionalRoutes() != null && routeInfo.getOptionalRoutes().size() > 0 ? routeInfo.getOptionalRoutes().size() + 1 : 1));
        if (serviceOrder != null) {
            map.put("order", serviceOrder.getOrderNo());
        }
        TrackUtil2.show("F5975423", null, map);
    }

    /**
     * Picks the prompt style. When the route info carries a dynamic protocol in which the
     * intelligentDynamicPopView condition is open, the server-rendered view is used; otherwise the
     * native prompt is used.
     */
    private void showRoutePanel(OptionalRouteInfo.OptionalRoute route, boolean autoSelect, OptionalRouteInfo routeInfo) {
        DynamicConditionUtils.ConditionResult result = null;
        if (!TextUtils.isEmpty(routeInfo.getEstimateDynamicProtocol())) {
            result = DynamicConditionUtils.findOpenCondition(routeInfo.getEstimateDynamicProtocol(), "intelligentDynamicPopView");
        }
        if (result != null) {
            // Recorded before showing, so a later hidePanel slides away the view that is actually
            // up.
            dynamicPanelUsed = true;
            showDynamicPanel(routeInfo, route, autoSelect, result);
        } else {
            dynamicPanelUsed = false;
            showSelectPanel(route, autoSelect);
        }
    }

    /**
     * Re-highlights rows for a new choice in a list that is already built. It repaints
     * backgrounds, colours, price and discount text and informs routeSelectionListener, but leaves
     * labels, times, toll text, listeners and row visibility as showOpenView set them.
     */
    private void refreshOpenViews(OptionalRouteInfo.OptionalRoute selectRoute) {
        selectedRoute = selectRoute;
        
        refreshBuyoutTips();
        
        if (routeInfo != null && routeInfo.getMasterRoute() != null) {
            final View item1View = selectView.findViewById(R.id.ll_select_path_open_item_container_1);
            final TextView label1Tv = selectView.findViewById(R.id.tv_open_select_path_label_1);
            final TextView timeTv1 = selectView.findViewById(R.id.tv_open_select_path_time_1);
            TextView timeUnit1Tv = selectView.findViewById(R.id.tv_open_select_path_time_unit_1);
            final TextView distanceTv1 = selectView.findViewById(R.id.tv_open_select_path_distance_1);
            final TextView discountTv1 = selectView.findViewById(R.id.tv_open_select_path_discount_1);

            final OptionalRouteInfo.OptionalRoute route1 = routeInfo.getMasterRoute();
            if (selectRoute == null || selectRoute.getPathId().equals(route1.getPathId())) {
                if (!TextUtils.isEmpty(route1.getPriceName())) {
                    distanceTv1.setText(formatKilometers(remainMeters) + "公里"
                            + " "  + route1.getPriceName() + formatPrice(routeInfo.getMasterEstimateCost()) + "元");
                } else {
                    distanceTv1.setText(formatKilometers(remainMeters) + "公里"
                            + " " + "券后" + formatPrice(routeInfo.getMasterEstimateCost()) + "元");
                }
                if (!TextUtils.isEmpty(route1.getDiscountTips())) {
                    discountTv1.setText(route1.getDiscountTips());
                    discountTv1.setVisibility(View.VISIBLE);
                } else {
                    discountTv1.setVisibility(View.GONE);
                }
                item1View.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_item);
                label1Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_label);
                label1Tv.setTextColor(0xFF1CAD49);
                timeTv1.setTextColor(0xFF43434A);
                timeUnit1Tv.setTextColor(0xFF43434A);
                distanceTv1.setTextColor(0xFF43434A);

                selectView.findViewById(R.id.tv_open_select_path_confirm).setBackgroundResource(R.drawable.common_travel_btn_select_path_right_disable);
                if (routeSelectionListener != null) {
                    routeSelectionListener.onSelectedRouteChanged(null);
                }
            } else {
                distanceTv1.setText(formatKilometers(remainMeters) + "公里");
                discountTv1.setVisibility(View.GONE);
                item1View.setBackground(null);
                label1Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_label);
                label1Tv.setTextColor(0xFF696970);
                timeTv1.setTextColor(0xFF696970);
                timeUnit1Tv.setTextColor(0xFF696970);
                distanceTv1.setTextColor(0xFF696970);

                selectView.findViewById(R.id.tv_open_select_path_confirm).setBackgroundResource(R.drawable.common_travel_btn_select_path_right);
            }
        }

        // Same selection rule and distance offset as row 2 in showOpenView; the row's time text is
        // not touched here.
        if (routeInfo.getOptionalRoutes() == null || routeInfo.getOptionalRoutes().size() <= 0) {
            selectView.findViewById(R.id.ll_select_path_open_item_container_2).setVisibility(View.GONE);
        } else {
            final View item2View = selectView.findViewById(R.id.ll_select_path_open_item_container_2);
            final TextView label2Tv = selectView.findViewById(R.id.tv_open_select_path_label_2);
            final TextView timeTv2 = selectView.findViewById(R.id.tv_open_select_path_time_2);
            TextView timeUnit2Tv = selectView.findViewById(R.id.tv_open_select_path_time_unit_2);
            final TextView distanceTv2 = selectView.findViewById(R.id.tv_open_select_path_distance_2);
            final TextView discountTv2 = selectView.findViewById(R.id.tv_open_select_path_discount_2);

            final OptionalRouteInfo.OptionalRoute route2 = routeInfo.getOptionalRoutes().get(0);

            int distanceDiff = routeInfo.getEtaInfoSnapshot().getRemainDistance()
                    - route2.getAllLength();

            if (selectRoute == null || selectRoute.getPathId() == null
                    || !selectRoute.getPathId().equals(route2.getPathId())) {
                distanceTv2.setText(formatKilometers(remainMeters - distanceDiff) + "公里");
                discountTv2.setVisibility(View.GONE);
                item2View.setBackground(null);
                label2Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_label);
                label2Tv.setTextColor(0xFF696970);
                timeTv2.setTextColor(0xFF696970);
                timeUnit2Tv.setTextColor(0xFF696970);
                distanceTv2.setTextColor(0xFF696970);
            } else {
                if (!TextUtils.isEmpty(route2.getPriceName())) {
                    distanceTv2.setText(formatKilometers(remainMeters - distanceDiff) + "公里"
                            + " " + route2.getPriceName() + formatPrice(route2.getEstimateCost()) + "元");
                } else {
                    distanceTv2.setText(formatKilometers(remainMeters - distanceDiff) + "公里"
                            + " " + "券后" + formatPrice(route2.getEstimateCost()) + "元");
                }
                if (!TextUtils.isEmpty(route2.getDiscountTips())) {
                    discountTv2.setText(route2.getDiscountTips());
                    discountTv2.setVisibility(View.VISIBLE);
                } else {
                    discountTv2.setVisibility(View.GONE);
                }
                item2View.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_item);
                label2Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_label);
                label2Tv.setTextColor(0xFF1CAD49);
                timeTv2.setTextColor(0xFF43434A);
                timeUnit2Tv.setTextColor(0xFF43434A);
                distanceTv2.setTextColor(0xFF43434A);
                if (routeSelectionListener != null) {
                    routeSelectionListener.onSelectedRouteChanged(route2);
                }
            }
        }

        if (routeInfo.getOptionalRoutes() != null && routeInfo.getOptionalRoutes().size() > 1) {
            final View item3View = selectView.findViewById(R.id.ll_select_path_open_item_container_3);
            final TextView label3Tv = selectView.findViewById(R.id.tv_open_select_path_label_3);
            final TextView timeTv3 = selectView.findViewById(R.id.tv_open_select_path_time_3);
            TextView timeUnit3Tv = selectView.findViewById(R.id.tv_open_select_path_time_unit_3);
            final TextView distanceTv3 = selectView.findViewById(R.id.tv_open_select_path_distance_3);
            final TextView discountTv3 = selectView.findViewById(R.id.tv_open_select_path_discount_3);

            final OptionalRouteInfo.OptionalRoute route3 = routeInfo.getOptionalRoutes().get(1);

            int distance3Diff = routeInfo.getEtaInfoSnapshot().getRemainDistance()
                    - route3.getAllLength();

            if (selectRoute == null || selectRoute.getPathId() == null
                    || !selectRoute.getPathId().equals(route3.getPathId())) {
                distanceTv3.setText(formatKilometers(remainMeters - distance3Diff) + "公里");
                discountTv3.setVisibility(View.GONE);
                item3View.setBackground(null);
                label3Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_label);
                label3Tv.setTextColor(0xFF696970);
                timeTv3.setTextColor(0xFF696970);
                timeUnit3Tv.setTextColor(0xFF696970);
                distanceTv3.setTextColor(0xFF696970);
            } else {
                if (!TextUtils.isEmpty(route3.getPriceName())) {
                    distanceTv3.setText(formatKilometers(remainMeters - distance3Diff) + "公里"
                            + " " + route3.getPriceName() + formatPrice(route3.getEstimateCost()) + "元");
                } else {
                    distanceTv3.setText(formatKilometers(remainMeters - distance3Diff) + "公里"
                            + " " + "券后" + formatPrice(route3.getEstimateCost()) + "元");
                }
                if (!TextUtils.isEmpty(route3.getDiscountTips())) {
                    discountTv3.setText(route3.getDiscountTips());
                    discountTv3.setVisibility(View.VISIBLE);
                } else {
                    discountTv3.setVisibility(View.GONE);
                }
                item3View.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_item);
                label3Tv.setBackgroundResource(R.drawable.common_travel_bg_select_path_selected_label);
                label3Tv.setTextColor(0xFF1CAD49);
                timeTv3.setTextColor(0xFF43434A);
                timeUnit3Tv.setTextColor(0xFF43434A);
                distanceTv3.setTextColor(0xFF43434A);
                if (routeSelectionListener != null) {
                    routeSelectionListener.onSelectedRouteChanged(route3);
                }
            }
        }
    }

    /**
     * Divides by 100 and prints whole values without decimals; otherwise it rounds half-up to one
     * decimal and drops a .0 that rounding produced. Examples: 1 200 gives 12, 1 250 gives 12.5, 1
     * 234 gives 12.3, 1 296 gives 13.
     */
    private String formatPrice(long price) {
        double d = price / 100.0;

        // 先判断是否是整数
        if (d == (int) d) {
            return "" + (int) d;
        }

        // 不是整数则保留一位小数
        BigDecimal bg = new BigDecimal(d + "");
        double f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

        // 保留一位后再判断是否是整数
        if (f1 == (int) f1) {
            return "" + (int) f1;
        } else {
            return f1 + "";
        }
    }

    /**
     * Slides away whichever prompt is up and restores the scroll layout; it does nothing when no
     * prompt is shown, so repeated calls from buttons, timers and switch starts are harmless.
     */
    private void hidePanel() {
        if (!panelShown) {
            return;
        }
        panelShown = false;
        if (dynamicPanelUsed) {
            // The dynamic view slides down by its own measured height, and the native panel by the
            // same 178dp it came in with.
            int panelHeight = dynamicView.getHeight();
            // The scroll layout comes back first (translation reset, height 0 without animation)
            // so it sits under the panel while it leaves; once the panel is gone, the min-height
            // limit is restored and the layout returns to its default height.
            fragment.getScrollLayout().setTranslationY(0);
            fragment.getScrollLayout().scrollToHeightNoAnim(0);
            dynamicView.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dynamicView.setVisibility(View.GONE);
                    fragment.getScrollLayout().setLimitMinHeight(true);
                    fragment.getScrollLayout().scrollToDefault();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).translationY(panelHeight).start();
        } else {
            // Only the native prompt has a countdown; cancelling it stops a later onFinish from
            // showing the keep-original-route toast after the panel is already gone.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            int panelHeight = DensityUtil.dpToPx(178f);
            fragment.getScrollLayout().setTranslationY(0);
            fragment.getScrollLayout().scrollToHeightNoAnim(0);
            panelView.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    panelView.setVisibility(View.GONE);
                    fragment.getScrollLayout().setLimitMinHeight(true);
                    fragment.getScrollLayout().scrollToDefault();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).translationY(panelHeight).start();
        }
        // Runs on every real hide, whichever prompt was used, and before the slide-out animation
        // finishes.
        if (routeStateListener != null) {
            routeStateListener.refresh();
        }
    }

    /**
     * Reports which route was confirmed, relative to the ETA snapshot, as a click event whose ID
     * depends on autoSelect.
     */
    private void trackRouteSwitch(OptionalRouteInfo.OptionalRoute selectedRoute, boolean autoSelect, OptionalRouteInfo routeInfo) {
        try {
            Map<String, String> map = new HashMap<>();
            String route1 = "";
            String route2 = "";
            String route3;

            int remainTime = routeInfo.getEtaInfoSnapshot().getRemainTime();
            int remainDistance = routeInfo.getEtaInfoSnapshot().getRemainDistance();

            // Each route is written as tag、|time gap|、|distance gap| against the snapshot: with 1
            // 200 s and 8 000 m remaining, a route of 900 s and 7 500 m gives tag、300、500.
            String selectedRouteStr = selectedRoute.getClassifyTag() + "、" + (int) Math.abs(selectedRoute.getAllTime() - remainTime)
                    + "、" + Math.abs(selectedRoute.getAllLength() - remainDistance);

            // route3 holds the current route's remaining time and distance and is reported under
            // key route1; the first two optional routes (locals route1 and route2) go under keys
            // route2 and route3. Routes after the second are skipped.
            route3 = remainTime + "、" + remainDistance;

            for (OptionalRouteInfo.OptionalRoute item: routeInfo.getOptionalRoutes()
            ) {
                String str = item.getClassifyTag() + "、" + (int) Math.abs(item.getAllTime() - remainTime)
                        + "、" + Math.abs(item.getAllLength() - remainDistance);

                if (TextUtils.isEmpty(route1)) {
                    route1 = str;
                } else if (TextUtils.isEmpty(route2)) {
                    route2 = str;
                }
            }
            map.put("orderNo", serviceOrder.getOrderNo());
            map.put("routeSel", selectedRouteStr);
            map.put("route1", route3);
            map.put("route2", route1);
            map.put("route3", route2);

            if (autoSelect) {
                TrackUtil2.click("F5783150", null, map);
            } else {
                TrackUtil2.click("F5783153", null, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 入参：单位-米
    private String formatKilometers(float distance) {
        // Distances of 100 m or less print as 0.1; larger ones print in kilometres with one
        // decimal under the Chinese locale, so 2 360 gives 2.4. Negative values produced by large
        // offsets also print as 0.1.
        return distance <= 100 ? "0.1" : String.format(Locale.CHINA, "%.1f", distance / 1000f);
    }
    
    public CaocaoOnMarkerClickListener getMarkerClickListener() {
        return markerClickListener;
    }
    
    public LocationListener2 getMapBehavior() {
        return mapBehavior;
    }
    
    public boolean isPanelShown() {
        return panelShown;
    }
    
    /**
     * Main data entry. It stores the new routes and live figures, refreshes the map, may pop the
     * suggestion prompt, records an exposure event and then redraws whichever list state applies.
     */
    public void updateRouteInfo(OptionalRouteInfo routeInfo, long seconds, int meters) {
        this.routeInfo = routeInfo;
        this.remainSeconds = seconds;
        this.remainMeters = meters;
        if (fragment.getMapContext() != null) {
            fragment.getMapContext().refreshMap();
        }

        // The prompt pops up at most once per order: the order number is saved to ConfigPrefs
        // before showing, so later updates for the same order skip this block. It needs
        // chooseRouteType 2 and a stored serviceOrder.
        if (routeInfo != null && routeInfo.getChooseRouteType() == 2 && !serviceOrder.getOrderNo().equals(ConfigPrefs.getSelectPathShowOrder())) {
            OptionalRouteInfo.EtaInfoSnapshot etaInfoSnapshot = routeInfo.getEtaInfoSnapshot();
            List<OptionalRouteInfo.OptionalRoute> routeList = routeInfo.getOptionalRoutes();
            if (etaInfoSnapshot != null && routeList != null) {
                for (OptionalRouteInfo.OptionalRoute route : routeList) {
                    // Takes the first recommended route, in list order, that beats the snapshot's
                    // remaining time; recommended routes that are not faster are passed over.
                    if (route.isRecommendFlag() && route.getAllTime() < etaInfoSnapshot.getRemainTime()) {
                        ConfigPrefs.setSelectPathShowOrder(serviceOrder.getOrderNo());
                        showRoutePanel(route, false, routeInfo);
                        break;
                    }
                }
            }
        }

        if (routeInfo != null && routeInfo.getEtaInfoSnapshot() != null && routeInfo.getOptionalRoutes() != null
                && routeInfo.getOptionalRoutes().size() > 0 && serviceOrder != null) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", serviceOrder.getOrderNo());
            TrackUtil2.show("F5783154", null, map);
        }

        // Keeps an open list open and rebuilt with the same choice; otherwise, or when no route is
        // visible, it falls back to the summary.
        if (selectView.getVisibility() == View.VISIBLE && countVisibleRoutes() > 0) {
            showOpenView(selectedRoute);
        } else {
            showCloseView();
        }
    }
    
    /**
     * Called around a switch request. With show true, it starts or restarts the five-second
     * timeout and hides the prompt while keeping switchPending set.
     */
    public void startRouteSwitch(boolean show) {
        if (show) {
            if (switchTimeoutTimer == null) {
                // The interval equals the duration and onTick is empty, so only onFinish acts:
                // after five seconds without a result it clears switchPending, closes the loading
                // dialog and reports failure.
                switchTimeoutTimer = new CountDownTimer(5000, 5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        switchPending = false;
                        fragment.dismissLoadingDialogs();
                        ToastCustomUtil.error("路线切换失败", "司机将继续按原路线行驶");
                        if (switchListener != null) {
                            switchListener.onSwitchResult(false);
                        }
                        TrackUtil2.event("F5783236", null);
                    }
                };
            } else {
                // An existing timer is cancelled and started again, so each call gives a full five
                // seconds.
                switchTimeoutTimer.cancel();
            }
            switchTimeoutTimer.start();
            hidePanel();
        } else {
            // show false ends the wait at once: the pending flag and the loading dialog are
            // cleared without reporting any result.
            switchPending = false;
            fragment.dismissLoadingDialogs();
            hidePanel();
        }
    }
    
    /**
     * Decides which tip is visible: reminder text from the route info wins; otherwise selectItem 2
     * shows the older tip view and any other value hides both.
     */
    public void refreshBuyoutTipsByType(int selectItem) {
        if (selectView != null) {
            TextView tipsTv = selectView.findViewById(R.id.tv_price_type_tips);
            TextView tipsTvNew = selectView.findViewById(R.id.tv_price_type_tips_new);
            if (routeInfo != null && !TextUtils.isEmpty(routeInfo.getBuyoutPriceReminderTips())) {
                tipsTv.setVisibility(View.GONE);
                tipsTvNew.setVisibility(View.VISIBLE);
                tipsTvNew.setText(routeInfo.getBuyoutPriceReminderTips());
            } else if (selectItem == 2) {
                tipsTv.setVisibility(View.VISIBLE);
                tipsTvNew.setVisibility(View.GONE);
            } else {
                tipsTv.setVisibility(View.GONE);
                tipsTvNew.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Stores the order and, while a switch is pending, turns its selectPathStatus into the switch
     * outcome.
     */
    public void onOrderUpdated(ServiceOrder order) {
        serviceOrder = order;
        // While the order's UI status is 3, every update asks the presenter for fresh optional
        // routes.
        if (order.getUiOrderStatus() == 3) {
            fragment.getServicePresenter().requestOptionalRoutes(order.getCostCity(), order.getOrderNo());
        }
        // Only a pending switch is resolved; statuses 2 and 3 arriving with no request in flight
        // are ignored here. Both outcomes cancel the timeout so it cannot report a second result.
        if (switchPending) {
            if (order.getSelectPathStatus() == SWITCH_SUCCESS_STATUS) {
                if (switchTimeoutTimer != null) {
                    switchTimeoutTimer.cancel();
                }
                fragment.dismissLoadingDialogs();
                switchPending = false;
                ToastCustomUtil.succ("路线切换成功", "司机将按新路线行驶");
                if (switchListener != null) {
                    switchListener.onSwitchResult(true);
                }
                // After success the map is refreshed and a message-bar refresh event is posted on
                // the default EventBus; failure does neither.
                fragment.getMapContext().refreshMap();
                Map<String, String> orderMap = new HashMap<>();
                orderMap.put("param1", order.getOrderNo());
                orderMap.put("param2", "1");
                TrackUtil2.click("F5783151", null, orderMap);
                EventBus.getDefault().post(new RefreshMsgBar());
            } else if (order.getSelectPathStatus() == SWITCH_FAIL_STATUS) {
                if (switchTimeoutTimer != null) {
                    switchTimeoutTimer.cancel();
                }
                fragment.dismissLoadingDialogs();
                switchPending = false;
                ToastCustomUtil.error("路线切换失败", "司机将继续按原路线行驶");
                if (switchListener != null) {
                    switchListener.onSwitchResult(false);
                }
                Map<String, String> orderMap = new HashMap<>();
                orderMap.put("param1", order.getOrderNo());
                orderMap.put("param2", "2");
                TrackUtil2.click("F5783151", null, orderMap);
            }
        }
    }
    
    /**
     * Periodic update of the live remaining time and distance. It rewrites only the numbers in
     * whichever list state is visible and keeps the selection; when neither view is visible, it
     * just stores the values and refreshes the tips.
     */
    public void refreshTimeTexts(long seconds, int meters) {
        remainSeconds = seconds;
        remainMeters = meters;
        
        refreshBuyoutTips();
        
        if (closeView.getVisibility() == View.VISIBLE) {
            // In the summary, row 1 is always rewritten, so remainSeconds 0 shows 1; rows 2 and 3
            // use the same offset as in showCloseView.
            TextView item1TimeTv = closeView.findViewById(R.id.tv_close_item_time_1);
            item1TimeTv.setText(formatMinutes(remainSeconds / 60));
            UXFontUtils.setCaocaoNumTypeface(item1TimeTv);
            if (routeInfo != null && routeInfo.getOptionalRoutes() != null
                    && routeInfo.getOptionalRoutes().size() >= 1 && routeInfo.getEtaInfoSnapshot() != null) {
                OptionalRouteInfo.OptionalRoute route = routeInfo.getOptionalRoutes().get(0);
                int timeDiff = (int) ((routeInfo.getEtaInfoSnapshot().getRemainTime()
                        - route.getAllTime()) / 60);
                TextView item2TimeTv = closeView.findViewById(R.id.tv_close_item_time_2);
                item2TimeTv.setText(formatMinutes(remainSeconds / 60 - timeDiff));
            }
            if (routeInfo != null && routeInfo.getOptionalRoutes() != null
                    && routeInfo.getOptionalRoutes().size() >= 2 && routeInfo.getEtaInfoSnapshot() != null) {
                OptionalRouteInfo.OptionalRoute route = routeInfo.getOptionalRoutes().get(1);
                int timeDiff = (int) ((routeInfo.getEtaInfoSnapshot().getRemainTime()
                        - route.getAllTime()) / 60);
                TextView item3TimeTv = closeView.findViewById(R.id.tv_close_item_time_3);
                item3TimeTv.setText(formatMinutes(remainSeconds / 60 - timeDiff));
                UXFontUtils.setCaocaoNumTypeface(item3TimeTv);
            }
        } else if (selectView.getVisibility() == View.VISIBLE) {
            if (routeInfo != null && routeInfo.getMasterRoute() != null) {
                TextView item1TimeTv = selectView.findViewById(R.id.tv_open_select_path_time_1);
                TextView item1DistanceTv = selectView.findViewById(R.id.tv_open_select_path_distance_1);
                TextView discountTv1 = selectView.findViewById(R.id.tv_open_select_path_discount_1);
                if (remainSeconds > 0) {
                    item1TimeTv.setText(formatMinutes(remainSeconds / 60));
                }
                // Same selection rule as showOpenView: with no choice, or the current route
                // chosen, the current-route row shows its price and discount text.
                if (selectedRoute == null || selectedRoute.getPathId().equals(routeInfo.getMasterRoute().getPathId())) {
                    if (!TextUtils.isEmpty(routeInfo.getMasterRoute().getPriceName())) {
                        item1DistanceTv.setText(formatKilometers(remainMeters) + "公里"
                                + " "  + routeInfo.getMasterRoute().getPriceName() + formatPrice(routeInfo.getMasterEstimateCost()) + "元");
                    } else {
                        item1DistanceTv.setText(formatKilometers(remainMeters) + "公里"
                                + " " + "券后" + formatPrice(routeInfo.getMasterEstimateCost()) + "元");
                    }
                    if (!TextUtils.isEmpty(routeInfo.getMasterRoute().getDiscountTips())) {
                        discountTv1.setText(routeInfo.getMasterRoute().getDiscountTips());
                        discountTv1.setVisibility(View.VISIBLE);
                    } else {
                        discountTv1.setVisibility(View.GONE);
                    }
                } else {
                    item1DistanceTv.setText(formatKilometers(remainMeters) + "公里");
                    discountTv1.setVisibility(View.GONE);
                }
            }
            if (routeInfo != null && routeInfo.getOptionalRoutes() != null
                    && routeInfo.getOptionalRoutes().size() > 0) {
                TextView item2TimeTv = selectView.findViewById(R.id.tv_open_select_path_time_2);
                TextView item2DistanceTv = selectView.findViewById(R.id.tv_open_select_path_distance_2);
                TextView discountTv2 = selectView.findViewById(R.id.tv_open_select_path_discount_2);
                OptionalRouteInfo.OptionalRoute route = routeInfo.getOptionalRoutes().get(0);
                int timeDiff = (int) ((routeInfo.getEtaInfoSnapshot().getRemainTime()
                        - route.getAllTime()) / 60);

                int distanceDiff = routeInfo.getEtaInfoSnapshot().getRemainDistance()
                        - route.getAllLength();
                if (remainSeconds > 0) {
                    item2TimeTv.setText(formatMinutes(remainSeconds / 60 - timeDiff));
                }
                // An alternative row shows price and discount only when it is exactly the chosen
                // route; otherwise distance alone.
                if (selectedRoute != null && selectedRoute.getPathId() != null
                        && selectedRoute.getPathId().equals(route.getPathId())) {
                    if (!TextUtils.isEmpty(route.getPriceName())) {
                        item2DistanceTv.setText(formatKilometers(remainMeters - distanceDiff) + "公里"
                                + " " + route.getPriceName() + formatPrice(route.getEstimateCost()) + "元");
                    } else {
                        item2DistanceTv.setText(formatKilometers(remainMeters - distanceDiff) + "公里"
                                + " " + "券后" + formatPrice(route.getEstimateCost()) + "元");
                    }
                    if (!TextUtils.isEmpty(route.getDiscountTips())) {
                        discountTv2.setText(route.getDiscountTips());
                        discountTv2.setVisibility(View.VISIBLE);
                    } else {
                        discountTv2.setVisibility(View.GONE);
                    }
                } else {
                    item2DistanceTv.setText(formatKilometers(remainMeters - distanceDiff) + "公里");
                    discountTv2.setVisibility(View.GONE);
                }
            }
            if (routeInfo != null && routeInfo.getOptionalRoutes() != null
                    && routeInfo.getOptionalRoutes().size() > 1) {
                TextView item3TimeTv = selectView.findViewById(R.id.tv_open_select_path_time_3);
                TextView item3DistanceTv = selectView.findViewById(R.id.tv_open_select_path_distance_3);
                TextView discountTv3 = selectView.findViewById(R.id.tv_open_select_path_discount_3);
                OptionalRouteInfo.OptionalRoute route = routeInfo.getOptionalRoutes().get(1);
                int timeDiff = (int) ((routeInfo.getEtaInfoSnapshot().getRemainTime()
                        - route.getAllTime()) / 60);

                int distanceDiff = routeInfo.getEtaInfoSnapshot().getRemainDistance()
                        - route.getAllLength();
                if (remainSeconds > 0) {
                    item3TimeTv.setText(formatMinutes(remainSeconds / 60 - timeDiff));
                }
                if (selectedRoute != null && selectedRoute.getPathId() != null
                        && selectedRoute.getPathId().equals(route.getPathId())) {
                    if (!TextUtils.isEmpty(route.getPriceName())) {
                        item3DistanceTv.setText(formatKilometers(remainMeters - distanceDiff) + "公里"
                                + " " + route.getPriceName() + formatPrice(route.getEstimateCost()) + "元");
                    } else {
                        item3DistanceTv.setText(formatKilometers(remainMeters - distanceDiff) + "公里"
                                + " " + "券后" + formatPrice(route.getEstimateCost()) + "元");
                    }
                    if (!TextUtils.isEmpty(route.getDiscountTips())) {
                        discountTv3.setText(route.getDiscountTips());
                        discountTv3.setVisibility(View.VISIBLE);
                    } else {
                        discountTv3.setVisibility(View.GONE);
                    }
                } else {
                    item3DistanceTv.setText(formatKilometers(remainMeters - distanceDiff) + "公里");
                    discountTv3.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Responds to the overlay by rebuilding the visible list state from the stored selection, the
     * same way updateRouteInfo ends; the route passed in is not read.
     */
    @Override
    public void onRouteHighlighted(OptionalRouteInfo.OptionalRoute route) {
        if (selectView.getVisibility() == View.VISIBLE && countVisibleRoutes() > 0) {
            showOpenView(selectedRoute);
        } else {
            showCloseView();
        }
    }
    
    /**
     * Called by the overlay to register its collaborators and fetch routes to draw. The
     * collaborators are stored either way, but once the order's selectPathStatus equals the
     * success value it returns null, so no alternatives are offered after a completed switch.
     */
    @Override
    public OptionalRouteInfo requestRouteInfo(CaocaoOnMarkerClickListener clickListener,
                                                  LocationListener2 behavior,
                                                  Refreshable stateListener,
                                                  OptionalRouteCallback selectionListener) {
        markerClickListener = clickListener;
        mapBehavior = behavior;
        routeStateListener = stateListener;
        routeSelectionListener = selectionListener;
        if (serviceOrder != null && serviceOrder.getSelectPathStatus() == SWITCH_SUCCESS_STATUS) {
            return null;
        }
        return routeInfo;
    }
    
    /**
     * A route picked on the map opens the expanded list with that route highlighted.
     */
    @Override
    public void onRouteSelected(OptionalRouteInfo.OptionalRoute selectedRoute, OptionalRouteInfo routeInfo) {
        showOpenView(selectedRoute);
    }
    
    /**
     * Stops both timers so neither can later run its onFinish, which would otherwise hide the
     * prompt or report a failed switch.
     */
    public void cancelTimers() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (switchTimeoutTimer != null) {
            switchTimeoutTimer.cancel();
        }
    }
    
    /**
     * Same effect as the prompt's close and cancel buttons.
     */
    public void dismissWithToast() {
        hidePanel();
        ToastCustomUtil.info("司机将继续按原路线行驶");
    }
    
    /**
     * Resends the switch for the route last offered by the dynamic prompt, under the same
     * switchPending guard as the confirm buttons; nothing happens when no dynamic prompt has set
     * pendingRoute.
     */
    public void retrySwitch() {
        if (!switchPending && routeInfo != null && pendingRoute != null) {
            switchPending = true;
            fragment.showLoadingDialog(false);
            fragment.getServicePresenter().switchRoute(
                    serviceOrder.getOrderNo(),
                    serviceOrder.getCostCity(),
                    serviceOrder.getOrderType(),
                    serviceOrder.getRealOrderStatus(),
                    pendingRoute);
        }
    }
}
