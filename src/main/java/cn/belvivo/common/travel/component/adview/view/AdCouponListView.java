/*
 * Renders a coupon advertisement from the coupon list embedded in the AdInfo ext JSON. initView
 * parses the title, description, server time and coupons, inflates a header, and lays out tiles
 * whose sizes come from the screen width and the coupon count. In the three-coupon and
 * four-or-more layouts, the first tile gets a looping pulse-and-shine animation driven by
 * startLightAnimation and the shared Handler. A click on the card or list container requests the
 * user's coupons through VipEstimateApi and shows them, or an error, in a CouponListDialog. Page
 * callbacks send exposure tracking and, for lists over seven coupons, run a one-time scroll hint
 * chained through the listener classes in this package. onDestroy sets the destroyed flag, which
 * stops the animation loop and blocks late dialog display.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.vip.estimate.VipEstimateApi;
import cn.belvivo.common.coupon.dialog.CouponListDialog;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.util.DateFormats;
import cn.belvivo.common.util.PriceFormat;
import cn.belvivo.common.travel.component.adview.group.AdLifecycle;
import cn.belvivo.common.travel.component.adview.group.AdPageListener;
import cn.belvivo.common.travel.component.adview.group.PageIndex;
import cn.belvivo.common.travel.model.AdCouponAndMothCard;
import cn.belvivo.common.travel.model.BaseAdCouponInfo;
import cn.belvivo.common.travel.widget.CustomHorizontalScrollView;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import belvivo.sdk.ui.common.utils.ScreenUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 类描述：优惠券详情列表
 */

public class AdCouponListView extends FrameLayout implements AdPageListener, AdLifecycle, AdHost {
    /**
     * Header text from couponInfo. For position types 4 and 5, its {a} placeholder is replaced
     * with the first coupon's amount before it is rendered as HTML.
     */
    private String title;
    private String desc;
    /**
     * Coupons parsed from the ad's ext JSON. When this is null or empty, initView adds nothing to
     * this view. Its size picks the tile layout and gates the auto-scroll hint.
     */
    private List<AdCouponAndMothCard> coupons;
    /**
     * Shine overlay of the first tile, animated together with firstItemView. It stays null in the
     * two-coupon layout, which leaves startLightAnimation returning immediately.
     */
    private View lightView;
    private LocalClickListener localClickListener;
    private TextView warnView;
    private AdInfo adInfo;
    private String cityCode;

    /**
     * Created once in the constructor against the base capability host. Every coupon request goes
     * through it.
     */
    private VipEstimateApi couponApi;
    private View firstItemView;
    /**
     * Placement kind. Types 4 and 5 turn on title templating and fix getViewIndex at 1, and type 0
     * disables the auto-scroll hint.
     */
    private int positionType;
    /**
     * Position types for which the scroll hint has already run on this instance, stored as
     * strings, so each type plays it at most once.
     */
    private ArrayList<String> shownPositions = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the view. It schedules the light
     * animation's delayed steps and is cleared before each post, so at most one step is pending.
     */
    private Handler handler = new Handler();
    /**
     * Server time in milliseconds from couponInfo. The days-until-expiry countdown is measured
     * from it rather than from the device clock.
     */
    private long currentTime;
    private String positionCode;
    /**
     * Set by onDestroy and checked by the animation callbacks and isHostGone, so no animation step
     * runs and no dialog opens after teardown.
     */
    private boolean destroyed;
    private View warnContainer;
    private CustomHorizontalScrollView scrollView;
    private int bizId;
    /**
     * One dialog reused for every request, showing either the coupon list or the error state.
     */
    private CouponListDialog couponDialog;

    /**
     * The dialog is wired before initView. Its retry reloads through loadCoupons(false), and a
     * coupon selection is forwarded to the LocalClickListener without passing on the selected
     * link.
     */
    public AdCouponListView(@NonNull Context context, AdInfo adInfo, String cityCode, int positionType,
                            String positionCode, int bizId) {
        super(context);
        this.adInfo = adInfo;
        this.cityCode = cityCode;
        this.positionType = positionType;
        this.positionCode = positionCode;
        this.bizId = bizId;

        couponApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), VipEstimateApi.class);

        couponDialog = new CouponListDialog(getContext());
        couponDialog.setOnRetryListener(new CouponListDialog.OnRetryListener() {
            @Override public void onRetry() {
                loadCoupons(false);
            }
        });
        couponDialog.setOnCouponSelectListener(new CouponListDialog.OnCouponSelectListener() {
            @Override public void onCouponSelected(String link) {
                if (localClickListener != null) {
                    localClickListener.onCouponLocalClick();
                }
            }
        });
        initView();

        Logger2.info(AdCouponListView.class.getSimpleName(), "new:" + hashCode());
    }

    /**
     * Reads a string key from the coupon's extendInfo JSON, or returns an empty string when
     * extendInfo is empty. The JSON is parsed again on every call.
     */
    private String getExtendString(AdCouponAndMothCard couponAndMothCard, String key) {
        if (!TextUtils.isEmpty(couponAndMothCard.getExtendInfo())) {
            JSONObject extObject = JSON.parseObject(couponAndMothCard.getExtendInfo());
            if (extObject != null) {
                return extObject.getString(key);
            }

        }
        return "";
    }
    /**
     * Same lookup for ints. The default of 1 applies only when extendInfo is empty or parses to
     * null; a missing key yields whatever getIntValue returns.
     */
    private int getExtendInt(AdCouponAndMothCard couponAndMothCard, String key) {
        if (!TextUtils.isEmpty(couponAndMothCard.getExtendInfo())) {
            JSONObject extObject = JSON.parseObject(couponAndMothCard.getExtendInfo());
            if (extObject != null) {
                return extObject.getIntValue(key);
            }

        }
        return 1;
    }
    /**
     * Same lookup on any JSON string; used by bindAmount and by the title template.
     */
    private String getJsonString(String ext,String key) {
        if (!TextUtils.isEmpty(ext)) {
            JSONObject extObject = JSON.parseObject(ext);
            if (extObject != null) {
                return extObject.getString(key);
            }

        }
        return "";
    }

    /**
     * Builds the validity range for the dialog. Sub-kind 2 formats both ends with date and time,
     * other kinds with the date only, joined by '~'. Returns null when either date is missing.
     */
    private String formatTimeLimit(AdCouponAndMothCard couponAndMothCard) {
        Date effectDate = couponAndMothCard.getEffectDate();
        Date expireDate = couponAndMothCard.getExpireDate();
        if(effectDate!=null&&expireDate!=null) {
            if (couponAndMothCard.getCouponSubKind() == 2) {
                return DateFormats.formatDateTime(effectDate.getTime(), "/")
                    + "~" + DateFormats.formatDateTime(expireDate.getTime(), "/");
            } else {
                return DateFormats.formatDate(effectDate.getTime(), "/")
                    + "~" + DateFormats.formatDate(expireDate.getTime(), "/");
            }
        }
        return null;
    }

    /**
     * Fills tvData with the threshold text for coupon types 1 to 3 and leaves it unchanged for any
     * other type. tvInfo shows the used state for status 2, otherwise a countdown measured from
     * currentTime.
     */
    private void bindCouponStatus(AdCouponAndMothCard coupon, TextView tvData, TextView tvInfo, View usedView) {
        if(coupon.getType()==1){//抵用券
            tvData.setText("最高抵"+ PriceFormat.formatHundredths(coupon.getMoney())+"元");
        }else if(coupon.getType()==2){//满减券
            if(coupon.getThresholdAmount()==0){
                tvData.setText("无门槛");
            }else{
                tvData.setText("满"+ PriceFormat.formatHundredths(coupon.getThresholdAmount())+"元可用");
            }

        }else if(coupon.getType()==3){
            tvData.setText(PriceFormat.formatHundredths(coupon.getPremium())+"元抵");
        }

        if(coupon.getStatus() ==2){
            tvInfo.setText("已使用");
            usedView.setVisibility(VISIBLE);
        }else {
            usedView.setVisibility(GONE);
            if(coupon.getExpireDate()!=null) {
                // Example: an expiry 36 hours after currentTime gives 1.5 days, which is over one,
                // so ceil yields '2天到期'. 12 hours, or exactly 24, is not over one day and shows
                // '今日到期'. A past expiry clears the text, and a null expiry leaves it untouched.
                long betDate=coupon.getExpireDate().getTime() - currentTime;//获取两个时间之间的差值
                if(betDate<0) {
                    tvInfo.setText("");
                }else{
                    if ((double) betDate / (24 * 60 * 60 * 1000) > 1) {//大于一天
                        int diffDay = (int) Math.ceil((double) betDate / (24 * 60 * 60 * 1000));

                        tvInfo.setText(diffDay + "天到期");
                    } else {
                        tvInfo.setText("今日到期");
                    }
                }
            }

        }
    }

    /**
     * Formats couponValueStr for display. Whole numbers drop their decimals, and fractions are
     * cut, not rounded, to one place. Examples: '5.0' gives '5', '3.75' gives '3.7', '2.05' gives
     * '2'. A non-numeric value throws inside the try, leaving both views untouched.
     */
    private void bindAmount(TextView tvCouponValue, TextView tvCouponValueUnit, AdCouponAndMothCard coupon) {
        try {
            String value = getJsonString(coupon.getExtendInfo(), "couponValueStr");
            String unit = getJsonString(coupon.getExtendInfo(), "couponValueUnit");
            String reduce = "";

            if (!TextUtils.isEmpty(value)) {
                double reduceDouble = Double.parseDouble(value);
                int random = (int) reduceDouble;
                if(random==reduceDouble){
                    reduce=random+"";
                }else {
                    // Building the BigDecimal from the double's string form makes ROUND_DOWN cut
                    // the printed digits.
                    double doubleValue = new BigDecimal("" + reduceDouble).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                    int random1 = (int) doubleValue;

                    if (random1 == doubleValue) {
                        reduce = random1 + "";
                    } else {
                        reduce = doubleValue + "";
                    }
                }
            }
            tvCouponValue.setText(reduce);
            tvCouponValueUnit.setText(unit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected static <T> ApiCall<T> wrapObservable(Observable<T> observable) {
        return ApiCall.from(observable);
    }

    /**
     * Builds the new-user coupon query with fixed kind, type, platform and terminal codes.
     * customerNo is empty when no user is logged in, and time carries the device clock. The call
     * is returned without being subscribed.
     */
    public ApiCall<BaseEntity<String>> requestCoupons(String cityCode) {
        Map<String, String> map = new HashMap<>();
        map.put("customerNo", UserHelper.getUserInfo() != null ? UserHelper.getUserInfo().getId() : "");
        map.put("couponKind", "2");
        map.put("customerType", "2");
        map.put("orderType", "1");
        map.put("bizType", String.valueOf(1));
        map.put("cityCode", cityCode);
        map.put("platform", "1");
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("needSort", "true");
        map.put("terminal", "1");

        ApiCall<BaseEntity<String>> call = wrapObservable(
            couponApi.acquireNewUserCoupons(map));

        return call;
    }

    /**
     * With showDialog set and an Activity context, the call uses a DialogSubscriber bound to that
     * Activity; otherwise it uses a BaseBizSubscriber. Both route success to handleCouponResponse
     * and failure to showFallback.
     */
    protected void loadCoupons(boolean showDialog) {
        ApiCall<BaseEntity<String>> objectApiCall = requestCoupons(this.cityCode);


        if (showDialog && getContext() instanceof Activity) {
            objectApiCall.subscribe(new DialogSubscriber<String>((Activity) getContext()) {
                @Override protected void onFailed(int errCode, String errMsg) {
                    super.onFailed(errCode, errMsg);
                    showFallback();
                }

                @Override protected void onCCSuccess(String value) {
                    handleCouponResponse(value);
                }

            });

        } else {
            objectApiCall.subscribe(new BaseBizSubscriber<String>() {
                @Override protected void onFailed(int errCode, String errMsg) {
                    super.onFailed(errCode, errMsg);
                    showFallback();
                }

                @Override protected void onCCSuccess(String value) {
                    handleCouponResponse(value);
                }

            });
        }
    }

    /**
     * An empty payload, or any parse or mapping exception, falls back to the error state.
     * Otherwise the couponDTOS array is mapped and shown.
     */
    private void handleCouponResponse(String value) {
        if (TextUtils.isEmpty(value)) {
            showFallback();
            return;
        }

        try {
            JSONObject jo = JSON.parseObject(value);
            String arr = jo.getString("couponDTOS");

            List<BaseAdCouponInfo> baseCouponInfos = toBaseCouponInfos(JSON.parseArray(arr, AdCouponAndMothCard.class));
            showCoupons(baseCouponInfos);
        } catch (Exception e) {
            e.printStackTrace();
            showFallback();
        }
    }

    /**
     * Both display methods return early once the host is gone, so a response that arrives after
     * onDestroy, or while the Activity is finishing, never opens the dialog.
     */
    protected void showFallback() {
        if (isHostGone()) {
            return;
        }
        couponDialog.show();
        couponDialog.showError();
    }

    protected void showCoupons(List<BaseAdCouponInfo> coupons) {
        if (isHostGone()) {
            return;
        }
        couponDialog.show();
        couponDialog.showCoupons(coupons);
    }

    /**
     * True after onDestroy, or when the context is an Activity that is finishing. A non-Activity
     * context is checked only against the destroyed flag.
     */
    private boolean isHostGone() {
        return destroyed || (getContext() instanceof Activity && ((Activity) getContext()).isFinishing());
    }

    @Override
    public void release() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    /**
     * Reports an exposure event with the ad's tracking parameters. Nothing is sent when adInfo is
     * null.
     */
    @Override
    public void onForwardEnter(PageIndex pageIndex) {
        HashMap<String, String> map = buildTrackParams(adInfo);
        if (map != null) {
            TrackUtil2.show("F054108", null, map);
        }

    }

    /**
     * Plays the scroll hint only for lists over seven coupons, where a see-more tile exists, and
     * only once per non-zero position type.
     */
    @Override
    public void onForwardLeave(PageIndex pageIndex) {
        if (!CollectionUtils.isEmpty(coupons) && coupons.size() > 7
            && positionType != 0 && !shownPositions.contains("" + positionType)) {
            autoScrollOnce();
            shownPositions.add("" + positionType);
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onBackwardEnter(PageIndex pageIndex) {

    }

    @Override
    public void onBackwardLeave(PageIndex pageIndex) {

    }

    /**
     * Returns this view's 1-based position in its parent, so the first child reports 1. Position
     * types 4 and 5 always report 1. Returns -1 when the parent lookup throws, for example when
     * getParent is null.
     */
    public int getViewIndex() {
        int index = 1;
        if (positionType != 5 && positionType != 4) {
            try {
                index = 1 + ((ViewGroup) this.getParent()).indexOfChild(this);
            } catch (Exception e) {
                e.printStackTrace();
                index = -1;
            }
        }
        return index;
    }

    /**
     * Returns without inflating anything when adInfo, its ext info or its coupon list is missing.
     * The header is inflated without attaching and is added only after its title and description
     * are set.
     */
    private void initView() {
        if (null == adInfo) {
            return;
        }
        String extInfo = adInfo.getExtInfo();
        String couponInfo = "";
        String couponListStr = "";
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject jsonObject = JSON.parseObject(extInfo);
            couponInfo = jsonObject.getString("couponInfo");

            if (!TextUtils.isEmpty(couponInfo)) {
                JSONObject couponJson = JSON.parseObject(couponInfo);
                title = couponJson.getString("title");
                desc = couponJson.getString("desc");
                couponListStr = couponJson.getString("couponList");
                currentTime = couponJson.getLongValue("currentTime");

                if (!TextUtils.isEmpty(couponListStr)) {
                    coupons = JSON.parseArray(couponListStr, AdCouponAndMothCard.class);
                }
            }

            if (CollectionUtils.isEmpty(coupons)) {
                return;
            }

            ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.common_travel_ad_coupon_list, this, false);

            warnView = view.findViewById(R.id.tv_coupon_warn);
            TextView tvTitle = view.findViewById(R.id.tv_coupon_title);
            LinearLayout llCouponListContainer = (LinearLayout) view.findViewById(R.id.ll_coupon_list_container);
            scrollView = view.findViewById(R.id.scrollview);
            View ivHelp = view.findViewById(R.id.iv_coupon_help);
            warnContainer = view.findViewById(R.id.ll_coupon_warn_container);

            ivHelp.setOnClickListener(clickListener);
            view.setOnClickListener(clickListener);
            llCouponListContainer.setOnClickListener(clickListener);

            // The first coupon's amount is formatted with the same truncation as bindAmount and
            // placed with its unit into {a}. Type 1 prefixes 享 and other types 减, wrapped in a red
            // font tag for Html.fromHtml.
            if (positionType == 4 || positionType == 5) {
                AdCouponAndMothCard coupon = coupons.get(0);
                String value = getJsonString(coupon.getExtendInfo(), "couponValueStr");
                String unit = getJsonString(coupon.getExtendInfo(), "couponValueUnit");
                String reduce = "";
                try {
                    if (!TextUtils.isEmpty(value)) {
                        double reduceDouble = Double.parseDouble(value);
                        int random = (int) reduceDouble;
                        if (random == reduceDouble) {
                            reduce = random + "";
                        } else {
                            double doubleValue = new BigDecimal("" + reduceDouble).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                            int random1 = (int) doubleValue;
                            if (random1 == doubleValue) {
                                reduce = random1 + "";
                            } else {
                                reduce = doubleValue + "";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (coupon.getType() == 1) {
                    title = title.replace("{a}", "享<font color='#F54441'>" + reduce + unit + "</font>");
                } else {
                    title = title.replace("{a}", "减<font color='#F54441'>" + reduce + unit + "</font>");
                }
            }

            tvTitle.setText(Html.fromHtml(title));
            warnView.setText(desc);

            if (!CollectionUtils.isEmpty(coupons)) {
                this.addView(view);
            }

            Logger2.info(AdCouponListView.class.getSimpleName(), "addView:" + hashCode());
            // Two tiles share the width left after 81dp. Example: on a 1080px screen where 81dp is
            // 243px, each tile is (1080-243)/2 = 418px wide and 418*0.435 = 181px high. Only the
            // first tile sets side margins.
            if (coupons.size() == 2) {
                int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtil.dpToPx(81)) / 2;
                int itemHeight = (int) ((double) itemWidth * 0.435);
                for (int i = 0; i < coupons.size(); i++) {
                    AdCouponAndMothCard coupon = coupons.get(i);

                    ViewGroup itemView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.common_travel_ad_coupon_two_item, view, false);

                    TextView tvMoney = (TextView) itemView.findViewById(R.id.tv_money);

                    TextView tvMoneyUnit = (TextView) itemView.findViewById(R.id.tv_money_unit);
                    TextView tvInfo = (TextView) itemView.findViewById(R.id.tv_coupon_info);
                    TextView tvData = (TextView) itemView.findViewById(R.id.tv_date_info);
                    View usedView = itemView.findViewById(R.id.view_used);

                    bindAmount(tvMoney, tvMoneyUnit, coupon);
                    bindCouponStatus(coupon, tvInfo, tvData, usedView);

                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                    lp.height = itemHeight;
                    lp.width = itemWidth;
                    lp.topMargin = SizeUtil.dpToPx(16);
                    lp.bottomMargin = SizeUtil.dpToPx(17);
                    if (i == 0) {
                        lp.leftMargin = SizeUtil.dpToPx(16);
                        lp.rightMargin = SizeUtil.dpToPx(17);
                    }
                    itemView.setLayoutParams(lp);

                    llCouponListContainer.addView(itemView);
                }
            } else if (coupons.size() == 3) {
                // Three tiles split the width left after 96dp, with height at 0.688 of the width.
                // Every light overlay starts hidden, and only the first tile's overlay is kept for
                // the shine loop.
                int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtil.dpToPx(96)) / 3;
                int itemHeight = (int) ((double) itemWidth * 0.688);

                for (int i = 0; i < coupons.size(); i++) {
                    AdCouponAndMothCard coupon = coupons.get(i);

                    ViewGroup itemView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.common_travel_ad_coupon_three_item, view, false);
                    View lightView = itemView.findViewById(R.id.view_light);
                    lightView.setVisibility(GONE);
                    TextView tvMoney = (TextView) itemView.findViewById(R.id.tv_money_info);

                    TextView tvMoneyUnit = (TextView) itemView.findViewById(R.id.tv_money_unit);
                    TextView tvInfo = (TextView) itemView.findViewById(R.id.tv_coupon_info);
                    TextView tvData = (TextView) itemView.findViewById(R.id.tv_date_info);
                    View usedView = itemView.findViewById(R.id.view_used);

                    bindAmount(tvMoney, tvMoneyUnit, coupon);
                    bindCouponStatus(coupon, tvInfo, tvData, usedView);

                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                    lp.height = itemHeight;
                    lp.width = itemWidth;
                    lp.topMargin = SizeUtil.dpToPx(16);
                    lp.bottomMargin = SizeUtil.dpToPx(17);
                    lp.rightMargin = SizeUtil.dpToPx(16);
                    lp.leftMargin = SizeUtil.dpToPx(i == 0 ? 16 : 0);
                    itemView.setLayoutParams(lp);

                    llCouponListContainer.addView(itemView);

                    if (i == 0) {
                        firstItemView = itemView;
                        this.lightView = lightView;
                        ViewGroup.LayoutParams lightLp = lightView.getLayoutParams();
                        lightLp.width = itemWidth;
                        lightLp.height = itemHeight;
                        lightView.setLayoutParams(lightLp);
                    }
                }

                startLightAnimation();
            } else if (coupons.size() == 4) {
                // Exactly four tiles split the width left after 136dp equally.
                int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtil.dpToPx(136)) / 4;
                int itemHeight = (int) ((double) itemWidth * 1.066);
                addFourCouponItems(llCouponListContainer, coupons, itemWidth, itemHeight);

            } else if (coupons.size() > 4) {
                // More than four divide by 4.3 instead of 4, so about four and a third tiles fit
                // and the cut-off tile hints that the row scrolls. Example: on a 1080px screen
                // where 112dp is 336px, (1080-336)/4.3 gives 173px.
                int itemWidth = (int) ((ScreenUtils.getScreenWidth() - SizeUtil.dpToPx(112)) / 4.3);
                int itemHeight = (int) ((double) itemWidth * 1.066);
                addFourCouponItems(llCouponListContainer, coupons, itemWidth, itemHeight);
            }
        }
    }

    /**
     * Drives the horizontal scroll from the current offset to targetX over duration ms, keeping y
     * at 0. The listener is how the hint chain moves to its next step.
     */
    final void animateScrollTo(int targetX, int duration, Animator.AnimatorListener listener) {

        ValueAnimator animator = ValueAnimator.ofInt(scrollView.getScrollX(), targetX);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                scrollView.scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });

        if (listener != null) {
            animator.addListener(listener);
        }

        animator.start();
    }

    /**
     * Guards autoScrollOnce against overlapping runs. It is set before the first step and cleared
     * only by ResetFlagListener after the last one.
     */
    boolean animating;

    // nudges the list, then scrolls back, across the screen and back again
    private void autoScrollOnce() {
        // scrollView is null when initView returned before inflating the header.
        if (scrollView == null || animating) return;

        animating = true;
        // The chain runs as follows: 12dp over 300ms, then ScrollBackListener goes to 0,
        // ScrollToEndListener to the screen width, and ScrollResetListener back to 0, after which
        // ResetFlagListener clears the flag.
        animateScrollTo(SizeUtil.dpToPx(12), 300, new ScrollBackListener(this));
    }

    /**
     * Shared by the help icon, the header and the list container. The help icon only toggles the
     * description. Any other click hides the description, requests coupons with the dialog-bound
     * subscriber and reports a click event.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override public void onClick(View v) {
            if (v.getId() == R.id.iv_coupon_help) {
                if (warnContainer.getVisibility() == VISIBLE) {
                    warnContainer.setVisibility(GONE);
                } else {
                    warnContainer.setVisibility(VISIBLE);
                }
                return;
            }
            warnContainer.setVisibility(GONE);
            loadCoupons(true);
            HashMap<String, String> map = buildTrackParams(adInfo);
            if (map != null) {
                TrackUtil2.click("F054109", null, map);
            }
        }
    };

    /**
     * Adds at most seven coupon tiles, then one see-more tile when the list holds more than seven.
     * With exactly four tiles the gaps are 24dp and the last tile ends at 16dp; longer rows use
     * 16dp gaps. Each sub-view's visibility is set explicitly because the same layout serves both
     * tile kinds.
     */
    private void addFourCouponItems(ViewGroup llCouponListContainer, List<AdCouponAndMothCard> coupons, int itemWidth, int itemHeight) {
        int size = coupons.size();
        size = Math.min(size, 7);
        for (int i = 0; i < size; i++) {
            AdCouponAndMothCard coupon = this.coupons.get(i);

            ViewGroup itemView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.common_travel_ad_coupon_four_item, llCouponListContainer, false);
            View llMoneyContainer = itemView.findViewById(R.id.ll_money_container);
            TextView tvMoney = itemView.findViewById(R.id.tv_money_info);
            TextView tvMoneyUnit = itemView.findViewById(R.id.tv_money_unit);
            TextView tvInfo = itemView.findViewById(R.id.tv_coupon_info);
            TextView tvData = itemView.findViewById(R.id.tv_date_info);
            View lightView = itemView.findViewById(R.id.view_light);
            View usedView = itemView.findViewById(R.id.view_used);

            bindAmount(tvMoney, tvMoneyUnit, coupon);
            bindCouponStatus(coupon, tvInfo, tvData, usedView);

            lightView.setVisibility(GONE);
            TextView tvSeeMoreArrow = itemView.findViewById(R.id.tv_see_more_arrow);
            TextView tvSeeMore = itemView.findViewById(R.id.tv_see_more);
            tvSeeMore.setVisibility(GONE);
            tvSeeMoreArrow.setVisibility(GONE);
            llMoneyContainer.setVisibility(VISIBLE);
            tvInfo.setVisibility(VISIBLE);
            tvData.setVisibility(VISIBLE);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.height = itemHeight;
            lp.width = itemWidth;
            lp.topMargin = SizeUtil.dpToPx(16);
            lp.bottomMargin = SizeUtil.dpToPx(17);
            if (size == 4) {
                lp.rightMargin = SizeUtil.dpToPx(i == size - 1 ? 16 : 24);
            } else {
                lp.rightMargin = SizeUtil.dpToPx(16);
            }
            lp.leftMargin = SizeUtil.dpToPx(i == 0 ? 16 : 0);
            itemView.setLayoutParams(lp);

            llCouponListContainer.addView(itemView);

            if (i == 0) {
                firstItemView = itemView;
                this.lightView = lightView;
                ViewGroup.LayoutParams lightLp = lightView.getLayoutParams();
                lightLp.width = itemWidth;
                lightLp.height = itemHeight;
                lightView.setLayoutParams(lightLp);
            }
        }

        // Started after all tiles are added, once firstItemView and lightView point at the first
        // tile.
        startLightAnimation();

        // The see-more tile binds no coupon. It hides the amount, info and date and shows only the
        // see-more text and arrow.
        if (coupons.size() > 7) {
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.common_travel_ad_coupon_four_item, llCouponListContainer, false);
            View llMoneyContainer = itemView.findViewById(R.id.ll_money_container);
            View tvInfo = itemView.findViewById(R.id.tv_coupon_info);
            View tvData = itemView.findViewById(R.id.tv_date_info);
            View tvSeeMoreArrow = itemView.findViewById(R.id.tv_see_more_arrow);
            View tvSeeMore = itemView.findViewById(R.id.tv_see_more);

            llMoneyContainer.setVisibility(GONE);
            tvInfo.setVisibility(GONE);
            tvData.setVisibility(GONE);
            tvSeeMoreArrow.setVisibility(VISIBLE);
            tvSeeMore.setVisibility(VISIBLE);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.height = itemHeight;
            lp.width = itemWidth;
            lp.topMargin = SizeUtil.dpToPx(16);
            lp.bottomMargin = SizeUtil.dpToPx(17);
            lp.rightMargin = SizeUtil.dpToPx(16);
            lp.leftMargin = SizeUtil.dpToPx(0);
            itemView.setLayoutParams(lp);

            llCouponListContainer.addView(itemView);
        }
    }

    /**
     * Loops: pulse on the first tile, then after 200ms show the overlay and slide it, hide it when
     * the slide ends, and restart after 1s. Clearing the handler before each post keeps a single
     * pending step, and the destroyed checks end the loop.
     */
    private void startLightAnimation() {
        if (null == firstItemView || null == lightView) {
            return;
        }
        firstItemView.clearAnimation();
        lightView.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.sdk_ad_anim_coupon);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                if (destroyed) {
                    return;
                }
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        lightView.setVisibility(VISIBLE);
                        Animation translateAnim = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.sdk_ad_translate_anim_coupon);
                        translateAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override public void onAnimationStart(Animation animation) {

                            }

                            @Override public void onAnimationEnd(Animation animation) {
                                if (destroyed) {
                                    return;
                                }
                                lightView.setVisibility(GONE);
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(new Runnable() {
                                    @Override public void run() {
                                        startLightAnimation();
                                    }
                                }, 1000);
                            }

                            @Override public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        lightView.startAnimation(translateAnim);
                    }
                }, 200);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        if (destroyed) {
            return;
        }
        firstItemView.startAnimation(anim);
    }

    /**
     * Notified when a coupon is selected in the dialog. It may stay null, in which case selections
     * are ignored.
     */
    public void setLocalClickListener(LocalClickListener localClickListener) {
        this.localClickListener = localClickListener;
    }

    public interface LocalClickListener {
        void onCouponLocalClick();
    }

    /**
     * Tracking parameters shared by the exposure and click events. Returns null when adInfo is
     * null, so callers skip tracking. number is getViewIndex at the moment of the call.
     */
    private HashMap<String, String> buildTrackParams(AdInfo adInfo) {
        HashMap<String, String> map = null;
        if (adInfo != null) {
            map = new HashMap<>();
            map.put("advertisement", "" + adInfo.getPositionId());
            map.put("BizId", "" + bizId);
            map.put("city", adInfo.getCityCode());
            map.put("positionCode", "" + positionCode);
            map.put("campaignsId", "" + adInfo.getCampaignsId());
            map.put("number", "" + getViewIndex());
            map.put("real_time", "true");
        }
        return map;
    }

    /**
     * Marks the view destroyed, stops both animations, drops pending handler steps and dismisses
     * the dialog.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        if (null != firstItemView) {
            firstItemView.clearAnimation();
        }

        if (null != lightView) {
            lightView.clearAnimation();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Logger2.info(AdCouponListView.class.getSimpleName(), "onDestroy:" + hashCode());

        if (couponDialog != null) {
            couponDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog when the view leaves the window. It does not set destroyed, so
     * isHostGone still depends on the Activity state.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.info(AdCouponListView.class.getSimpleName(), "onDetachedFromWindow:" + hashCode());
        if (couponDialog != null) {
            couponDialog.dismiss();
        }
    }

    /**
     * Inner base class with empty cancel, repeat and start callbacks, so subclasses implement only
     * onAnimationEnd. Because it is non-static, each subclass passes an AdCouponListView to its
     * super constructor.
     */
    public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override public void onAnimationCancel(Animator animation) {

        }

        @Override public void onAnimationRepeat(Animator animation) {

        }

        @Override public void onAnimationStart(Animator animation) {

        }
    }

    /**
     * Maps each parsed coupon to the dialog model: status 2 becomes disabled, and amount, unit,
     * requirement, business line and order-type text come from extendInfo keys. Returns null for
     * null input and an empty list for empty input.
     */
    public List<BaseAdCouponInfo> toBaseCouponInfos(List<AdCouponAndMothCard> couponAndMothCards) {
        if (couponAndMothCards == null) {
            return null;
        } else {
            List<BaseAdCouponInfo> coupons = new ArrayList<>(couponAndMothCards.size());
            for (AdCouponAndMothCard couponAndMoth : couponAndMothCards) {
                BaseAdCouponInfo coupon = new BaseAdCouponInfo();
                coupon.setCouponNo(couponAndMoth.getCouponId() + "");
                coupon.setDisable(couponAndMoth.getStatus() == 2 ? 1 : 0);
                coupon.setBiz(getExtendInt(couponAndMoth, "appBizCode"));
                coupon.setBizName(getExtendString(couponAndMoth, "bizLineStr"));
                coupon.setTitle(couponAndMoth.getTitle());
                coupon.setAmount(getExtendString(couponAndMoth, "couponValueStr"));
                coupon.setAmountUnit(getExtendString(couponAndMoth, "couponValueUnit"));
                coupon.setAmountRequisite(getExtendString(couponAndMoth, "titleLv2"));
                coupon.setOrderTypeLimit(getExtendString(couponAndMoth, "useTypeDesc"));
                coupon.setTimeLimit(formatTimeLimit(couponAndMoth));
                coupon.setUseLimit(couponAndMoth.getLimitCopyWriter());

                coupons.add(coupon);
            }
            return coupons;
        }
    }
}
