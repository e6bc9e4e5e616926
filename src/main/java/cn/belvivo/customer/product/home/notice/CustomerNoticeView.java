/*
 * Fills a home-page notice bar that shows at most one child view at a time, picked by priority
 * from one aggregated server response plus a separately polled unfinished-order list. loadData
 * builds a JSON bundle of sub-requests, and its success handler parses the first commonBar and
 * fixedBar entries into fields. refreshNotice then hides every child and shows the first candidate
 * whose field is filled. Two timeout runnables set flags that drop the coupon and super VIP
 * candidates; the next loadData sees those flags and asks only for plain ads. setFragment must run
 * before the order bar is clicked or refreshUnfinishedOrders fires, and setCouponInterface before
 * a response succeeds, because both paths use those objects without a null check.
 */
package cn.belvivo.customer.product.home.notice;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.OrderDialogShowEvent;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.tcp.api.ActionCallback2;
import cn.belvivo.common.tcp.api.BizChecker;
import cn.belvivo.common.tcp.api.CodeCallback;
import cn.belvivo.common.tcp.api.UnFinishOrderManager;
import cn.belvivo.common.tcp.api.UnfinishedOrdersCallback;
import cn.belvivo.common.travel.model.UnFinishOrderList;
import cn.belvivo.common.travel.model.ui.UserMarketingTaskInfo;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.OrderPageTimeTracker;
import cn.belvivo.common.travel.util.TrackBehavior;
import cn.belvivo.common.travel.util.TrackOrderStatus;
import cn.belvivo.common.travel.util.TravelTrackUtil;
import cn.belvivo.common.travel.widget.common.UserMarketingTaskView;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.travel.widget.home.notice.parts.AdGroupTopView;
import cn.belvivo.common.travel.widget.home.notice.parts.CouponMsgView;
import cn.belvivo.common.travel.widget.home.notice.parts.NewUnFinishOrderView;
import cn.belvivo.common.travel.widget.home.notice.parts.coupon.CustomerCouponView;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.AppLinkUtil2;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.PreferenceHelper;
import cn.belvivo.customer.model.HomeMsgBarAggInfo;
import cn.belvivo.customer.model.MsgBarAggInfo;
import cn.belvivo.order.api.OrderApi;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页通知栏
 */
public class CustomerNoticeView extends BaseCustomView implements View.OnClickListener {

    /**
     * Business line passed to loadData; reused in the request bundle, the login RetryConfig, ad
     * tracking and the coupon queries given to child views.
     */
    private int bizId;
    /**
     * City from the latest loadData call; updateCityCode compares against it to decide whether the
     * coupon timeout must be reset.
     */
    private String cityCode;
    /**
     * Supplied by setFragment; isPageVisible and the UnFinishOrderManager both depend on it, so it
     * stays null until setFragment is called.
     */
    private BaseFragment fragment;
    private OrderApi noticeApi;
    private AdGroupTopView adGroupTopView;
    private NewUnFinishOrderView unFinishOrderView;
    private GuideNoticeView guideNoticeView;
    private CustomerCouponMsgView couponMsgView;
    private CustomerCouponMsgViewV2 couponMsgViewV2;
    private SupVipNoticeView supVipNoticeView;
    private SupVipNoticeViewV2 supVipNoticeViewV2;
    private NewbornZoneView newbornZoneView;
    private HomeMarketingTaskView marketingTaskView;
    private NewUserNoticeView newUserNoticeView;
    private CustomerBalanceView balanceView;
    private SvipExperienceView svipExperienceView;
    /**
     * Created by setFragment, so onClick and orderCheckTask both need setFragment to have run
     * first.
     */
    private UnFinishOrderManager orderPopupHelper;
    /**
     * Receives the first commonBar entry after each successful load; that entry can be null when
     * the response has no commonBar.
     */
    public CouponCallback couponCallback;
    /**
     * 优惠券是否可用
     */
    private boolean couponEnabled = true;

    public CustomerNoticeView(@NonNull Context context) {
        super(context);
    }

    /**
     * Must be set before a response succeeds, since the success handler calls the callback
     * directly.
     */
    public void setCouponInterface(CouponCallback couponCallback) {
        this.couponCallback = couponCallback;
    }

    public CustomerNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Layout holding every child id that initViews looks up; a missing id there leaves the
        // matching field null.
        return R.layout.customer_view_notice;
    }

    @Override
    protected void initViews() {
        // The API is bound to the base address from EnvHelper at init time, so a later environment
        // change needs initViews again.
        noticeApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), OrderApi.class);
        adGroupTopView = findViewById(R.id.adGroupTopView);
        unFinishOrderView = findViewById(R.id.unfilledOrderView);
        guideNoticeView = findViewById(R.id.guideNoticeView);
        couponMsgView = findViewById(R.id.couponMsgView);
        couponMsgViewV2 = findViewById(R.id.couponMsgViewV2);
        supVipNoticeView = findViewById(R.id.supVipNoticeView);
        supVipNoticeViewV2 = findViewById(R.id.supVipNoticeViewV2);
        newbornZoneView = findViewById(R.id.newbornZoneView);
        marketingTaskView = findViewById(R.id.marketingTaskView);
        newUserNoticeView = findViewById(R.id.newUserNoticeView);
        balanceView = findViewById(R.id.customerBalanceView);
        svipExperienceView = findViewById(R.id.svipExperienceView);

        couponMsgView.setIsHomePage(true);
        couponMsgViewV2.setIsHomePage(true);

        // The order bar is the only child whose clicks reach onClick, wrapped in ClickProxy.
        unFinishOrderView.setOnClickListener(new ClickProxy(this));
        // Opening the coupon dialog posts the timeout task with no delay, so on the next loop pass
        // the coupon is marked timed out and the bar falls through to the next candidate.
        couponMsgView.setOnShowCouponDialogListener(new CouponMsgView.OnShowCouponDialogListener() {
            @Override
            public void onShow() {
                post(couponTimeoutTask);
            }
        });
        couponMsgViewV2.setOnShowCouponDialogListener(new CouponMsgView.OnShowCouponDialogListener() {
            @Override
            public void onShow() {
                post(couponTimeoutTask);
            }
        });
        // Same hand-off for the super VIP dialog: showing it ends the super VIP notice through
        // supVipTimeoutTask.
        supVipNoticeView.setOnShowCouponDialogListener(new CustomerCouponView.OnShowCouponDialogListener() {
            @Override
            public void onShow() {
                post(supVipTimeoutTask);
            }
        });
        supVipNoticeViewV2.setOnShowCouponDialogListener(new CustomerCouponView.OnShowCouponDialogListener() {
            @Override
            public void onShow() {
                post(supVipTimeoutTask);
            }
        });
        // Channel code "A" gets a 138dp minimum height; every other channel, including null, gets
        // 156dp.
        if ("A".equals(AppSettings.getChannelCode())) {
            findViewById(R.id.ll_notice_root_container).setMinimumHeight(DensityUtil.dp2px(138.0F));
        } else {
            findViewById(R.id.ll_notice_root_container).setMinimumHeight(DensityUtil.dp2px(156.0F));
        }
        // When HomeLayoutManager.g() returns true, the container gets 10dp side and 12dp bottom
        // padding and a different background drawable.
        if (HomeLayoutManager.g()) {
            findViewById(R.id.ll_notice_root_container).setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), DensityUtil.dp2px(12.0F));
            findViewById(R.id.view_notice_background).setBackgroundResource(R.drawable.customer_bg_notice_night_bg);
        }
    }

    /**
     * Calling this again builds a new UnFinishOrderManager with fresh callbacks; the previous
     * manager is simply dropped.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
        initUnfinishedOrderManager();
    }

    @Override
    public void onClick(View v) {
        // The id comes from the cn.belvivo R class rather than this module's R, which matches the
        // unfilledOrderView id used in initViews.
        if (v.getId() == cn.belvivo.R.id.unfilledOrderView) {
            UXDetector.event("F5732515");
            // Tapping the bar reloads the unfinished orders; the interceptor set in
            // initUnfinishedOrderManager decides what is shown with the result.
            orderPopupHelper.loadUnfinishedOrders();
            // Starts page timing for the waiting, arrived and driving states, so the order page
            // opened from here can report elapsed time.
            OrderPageTimeTracker.startTiming(getClass(), TrackBehavior.CLICK, TrackOrderStatus.WAIT, TrackOrderStatus.ARRIVED, TrackOrderStatus.DRIVING);
            TrackUtil2.event("F548257");
            TrackUtil2.event("F550758");
        }
    }

    /**
     * Built from the specificUserLead section; non-null selects the guide branch of refreshNotice
     * and is reported to guideResultListener when a request finishes.
     */
    private GuideNoticeView.GuideNoticeData guideInfo;

    /**
     * Returns true for a logged-in user so the caller acts now; otherwise posts a RetryConfig
     * carrying bizId and the task as its onHide action on the EventBus, returns false, and leaves
     * running the task to whoever handles that event.
     */
    public boolean requireLogin(final Runnable task) {
        if (!UserPrefs.isLogin()) {
            RetryConfig retryConfig = new RetryConfig(bizId);
            retryConfig.setOnHide(task);
            EventBus.getDefault().post(retryConfig);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fired by notifyGuideDismissed after each unfinished-order outcome that refreshes the bar.
     */
    public interface GuideListener {
        void onGuideDismissed();
    }

    private GuideListener guideListener;

    public void setGuideListener(GuideListener guideListener) {
        this.guideListener = guideListener;
    }

    private void notifyGuideDismissed() {
        if (guideListener != null) guideListener.onGuideDismissed();
    }

    /**
     * 是否在前台(页面在前台并且没有其他页面覆盖)
     */
    public boolean isPageVisible() {
        if (fragment == null) return false;
        if (fragment.getActivity() == null) return false;
        return fragment.isSupportVisible();
    }

    /**
     * Shared by exposure and click tracking so both report the same keys; index is one-based, so
     * the ad at position 0 reports "1".
     */
    private HashMap<String, String> buildAdTrackParams(AdInfo model, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("advertisement", model.getPositionId() + "");
        params.put("BizId", bizId + "");
        params.put("city", model.getCityCode());
        // Fixed position code, matching the position value used to pick ads out of the response.
        params.put("positionCode", "102");
        params.put("campaignsId", model.getCampaignsId() + "");
        params.put("index", String.valueOf(position + 1));
        return params;
    }

    /**
     * Reads optional display hints from the ad's extInfo JSON: tab.icon, tab.baseMap and adFlag;
     * each missing hint falls back to a built-in resource.
     */
    private AdGroupTopView.AdItem buildAdItem(final AdInfo model, final int position) {
        String json = model.getExtInfo();
        String iconUrl = null;
        String bgUrl = null;
        String adFlag = null;
        // Empty extInfo skips parsing and leaves all three hints null, giving the default icon,
        // default background and a hidden flag.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject != null) {
                JSONObject tab = jsonObject.getJSONObject("tab");
                if (tab != null) {
                    iconUrl = tab.getString("icon");
                    bgUrl = tab.getString("baseMap");
                }
                adFlag = jsonObject.getString("adFlag");
            }
        }
        AdGroupTopView.AdItem notice = new AdGroupTopView.AdItem();
        // Only the exact string "1" shows the flag; for example extInfo {"adFlag":"1"} shows it,
        // while "true" or a missing key hides it.
        notice.setAdFlagVisible("1".equals(adFlag));
        if (!TextUtils.isEmpty(iconUrl)) {
            notice.setIconUrl(iconUrl);
        } else {
            notice.setIconResId(cn.belvivo.R.drawable.common_travel_notic_icon_tishi);
        }
        if (!TextUtils.isEmpty(bgUrl)) {
            notice.setBgUrl(bgUrl);
        } else {
            notice.setBgResId(cn.belvivo.R.drawable.common_travel_bg_top_round_corner_glay);
        }
        // The arrow appears only when there is a link, matching the early return in the click
        // handler below.
        notice.setArrowVisible(!TextUtils.isEmpty(model.getLinkUrl()));
        notice.setHtmlContent(model.getLinkWord());
        notice.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad without a link does nothing on click.
                if (TextUtils.isEmpty(model.getLinkUrl())) return;

                // App links and login-free links open at once; any other link needs a logged-in
                // user.
                boolean isAppLink = AppLinkUtil.isAppLink(model.getLinkUrl());
                boolean isZzLink = AppLinkUtil2.isLoginFreeLink(model.getLinkUrl());

                // Built before the checks so it can be handed to requireLogin and run later if
                // login is needed.
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        openAd(model, position);
                    }
                };
                if (isZzLink || isAppLink) {
                    openAd(model, position);
                    return;
                }

                // When not logged in, requireLogin returns false and the ad is not opened now; the
                // task travels with the RetryConfig event.
                if (requireLogin(task)) {
                    openAd(model, position);
                }
            }
        });
        return notice;
    }

    /**
     * Ad details for position "102", taken from whichever of superVipBar, advertMergeSimpleCoupon
     * or pullAdvert filled it; it also controls whether the timeout methods arm their timers.
     */
    private List<AdInfo> adList;
    private MsgBarAggInfo.SuperVipInfo superVipInfo;
    private MsgBarAggInfo.UserMarketingTaskInfo userMarketingInfo;
    private NewUserNoticeView.NewUserNoticeInfo newUserInfo;
    private MsgBarAggInfo.BalanceInfo balanceInfo;
    private SvipExperienceView.ExperienceData svipExperienceInfo;
    private NewbornZoneView.NewbornZoneData newbornInfo;
    private String couponContent;
    /**
     * Coupon from the fixedBar section; it has the highest priority after unfinished orders and is
     * kept only when prefix, value and unit are all non-empty.
     */
    private MsgBarAggInfo.AvailableCoupons availableCoupons;
    /**
     * Coupon text parts from the commonBar advertMergeSimpleCoupon section, used by the
     * lower-priority coupon branch.
     */
    private String couponPrefix, couponValue, couponUnit;
    private String couponOpen;
    /**
     * Display time in seconds for availableCoupons. It is assigned only together with
     * availableCoupons, and 0 falls back to 5000 ms in refreshNotice.
     */
    private int couponCountdownSec;
    /**
     * 用户分群标签
     */
    private String userTag;
    /**
     * 是否过期展示优惠券
     */
    private boolean couponTimedOut;
    /**
     * 是否过期展示超会推广
     */
    private boolean supVipTimedOut;
    /**
     * 优惠券模板id
     */
    private String couponTemplateId;
    /**
     * Told after each request whether guide data is present.
     */
    public interface GuideResultListener {
        void onGuideResult(boolean show);
    }

    private GuideResultListener guideResultListener;
    /**
     * Runs on the view's message queue via post or postDelayed; setting the flag before refreshing
     * is what makes refreshNotice move past the coupon branches.
     */
    private final Runnable couponTimeoutTask = new Runnable() {
        @Override
        public void run() {
            couponTimedOut = true; // 优惠券展示已超时
            refreshNotice();
        }
    };
    /**
     * Counterpart for the super VIP branch, armed by scheduleSupVipTimeout or by opening the super
     * VIP dialog.
     */
    private final Runnable supVipTimeoutTask = new Runnable() {
        @Override
        public void run() {
            supVipTimedOut = true; // 超会推广已在UI展示超8s
            refreshNotice();
        }
    };
    public void setOnShowGuideResultListener(GuideResultListener listener) {
        this.guideResultListener = listener;
    }

    /**
     * 隐藏全部通知视图
     */
    private void hideAllViews() {
        unFinishOrderView.setVisibility(GONE);
        adGroupTopView.setVisibility(GONE);
        guideNoticeView.setVisibility(GONE);
        couponMsgView.setVisibility(GONE);
        couponMsgViewV2.setVisibility(GONE);
        supVipNoticeView.setVisibility(GONE);
        supVipNoticeViewV2.setVisibility(GONE);
        newbornZoneView.setVisibility(GONE);
        marketingTaskView.setVisibility(GONE);
        newUserNoticeView.setVisibility(GONE);
        balanceView.setVisibility(GONE);
        svipExperienceView.setVisibility(GONE);
    }

    /**
     * Needs a non-null adList; refreshNotice calls it only after checking the list is non-empty.
     */
    private void showAdGroup() {
        List<AdGroupTopView.AdItem> items = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            AdGroupTopView.AdItem notice = buildAdItem(adList.get(i), i);
            items.add(notice);
        }

        adGroupTopView.setOnViewRotationListener(new AdGroupTopView.OnViewRotationListener() {
            @Override
            public void onPageSelected(int index) {
                // Bounds check because adList can be replaced by a later load while the rotation
                // listener from an earlier call is still attached.
                if (adList != null && adList.size() > index) {
                    TravelTrackUtil.trackActionWithParams("F040004", buildAdTrackParams(adList.get(index), index));
                }
            }
        });
        adGroupTopView.setData(items);
    }
    /**
     * 刷新公告栏
     */
    private void refreshNotice() {
        // 新人点击领优惠券后调起登录，完成登录后提示
        if (UserHelper.isLogin() && newbornZoneView.isNewUserClickLogin() && !isNewUser()) {
            ToastUtil.showMessage("抱歉，活动仅限新人，您再看看别的~");
            newbornZoneView.setNewUserClickLogin(false);
        }
        hideAllViews();
        // 优先展示未完成订单
        if (unFinishOrderList != null && !CollectionUtils.isEmpty(unFinishOrderList.getUnfinishedOrderList())) {
            if (orderDialogDismissed) {
                unFinishOrderView.setVisibility(View.VISIBLE);
                bindUnfinishedOrderData();
            }
        } else if (availableCoupons != null && couponEnabled && ! couponTimedOut) {
            if ("1".equals(availableCoupons.getOpen())) {
                couponMsgViewV2.setVisibility(View.VISIBLE);
                couponMsgViewV2.setData(availableCoupons.getPrefix(), availableCoupons.getCouponValue(),
                        availableCoupons.getUnit(), cityCode);
            } else {
                couponMsgView.setVisibility(View.VISIBLE);
                couponMsgView.setData(availableCoupons.getContent(), cityCode);
            }
            // The countdown is converted to milliseconds, so 3 seconds gives 3000 ms and 0 gives
            // 5000 ms; a non-zero delay arms the timeout even when there are no ads.
            scheduleCouponTimeout(couponCountdownSec != 0 ? couponCountdownSec * 1000 : 5000);
        } else if (guideInfo != null) {
            guideNoticeView.setVisibility(VISIBLE);
            CustomerCouponView.CouponQuery query = new CustomerCouponView.CouponQuery();
            query.setOrderType(bizId);
            query.setCityCode(cityCode);
            query.setBizLine(1);
            guideNoticeView.setCouponQuery(query);
            // When the guide countdown ends, the whole bar is reloaded with the same city and
            // business line.
            guideNoticeView.setCountDownTimerListener(new GuideNoticeView.CountDownFinishListener() {
                @Override
                public void onCountDownFinish() {
                    loadData(cityCode, bizId);
                }
            });
            guideNoticeView.setData(guideInfo);
        } else if (superVipInfo != null && !supVipTimedOut) {
            CustomerCouponView.CouponQuery query = new CustomerCouponView.CouponQuery();
            query.setOrderType(bizId);
            query.setCityCode(cityCode);
            query.setBizLine(1);
            if ("1".equals(superVipInfo.getOpen())) {
                supVipNoticeViewV2.setVisibility(VISIBLE);
                supVipNoticeViewV2.setCouponQuery(query);
                supVipNoticeViewV2.setData(superVipInfo.getPrefix(), superVipInfo.getCouponValue(),
                        superVipInfo.getUnit(), superVipInfo.isShowCoupon());
            } else {
                supVipNoticeView.setVisibility(VISIBLE);
                supVipNoticeView.setCouponQuery(query);
                supVipNoticeView.setData(superVipInfo.getMainTitle(), superVipInfo.isShowCoupon());
            }
            scheduleSupVipTimeout(); // 展示8s后，取消展示
        } else if (! TextUtils.isEmpty(couponContent) && couponEnabled && !couponTimedOut) {
            if ("1".equals(couponOpen)) {
                couponMsgViewV2.setVisibility(View.VISIBLE);
                couponMsgViewV2.setData(couponPrefix, couponValue, couponUnit, cityCode);
            } else {
                couponMsgView.setVisibility(View.VISIBLE);
                couponMsgView.setData(couponContent, cityCode);
            }
            scheduleCouponTimeout(0); // 展示8s后，取消展示
        } else if (!CollectionUtils.isEmpty(adList)) {
            adGroupTopView.setVisibility(View.VISIBLE);
            showAdGroup(); // 运营位展示
        } else if (newbornInfo != null && !CollectionUtils.isEmpty(newbornInfo.getCoupons())) {
            newbornZoneView.setVisibility(VISIBLE);
            newbornZoneView.setData(newbornInfo);
            // When the newborn countdown ends, the data is reloaded so the expired offer is
            // replaced.
            newbornZoneView.setNewbornCountDownTimerListener(new NewbornZoneView.CountDownFinishListener() {
                @Override
                public void onCountDownFinish() {
                    loadData(cityCode, bizId);
                }
            });
        } else if (newUserInfo != null && !TextUtils.isEmpty(newUserInfo.getJsonData())) {
            newUserNoticeView.setVisibility(VISIBLE);
            newUserNoticeView.setData(newUserInfo);
        } else if (userMarketingInfo != null && !CollectionUtils.isEmpty(userMarketingInfo.getRewardRanges())) {
            marketingTaskView.setVisibility(VISIBLE);
            UserMarketingTaskInfo model = new UserMarketingTaskInfo();
            model.setCurrentScore(userMarketingInfo.getCurrentScore());
            model.setAutoStow(true);
            model.setJumpUrl(userMarketingInfo.getJumpUrl());
            model.setLeftTime(userMarketingInfo.getLeftTime());
            model.setMainTitle(userMarketingInfo.getMainTitle());
            model.setSubTitle(userMarketingInfo.getSubTitle());
            // Receive is true for every taskStatus except 1; for example status 1 gives false and
            // status 2 gives true.
            model.setReceive(userMarketingInfo.getTaskStatus() != 1);
            model.setTaskCode(userMarketingInfo.getTaskCode());
            model.setCityCode(cityCode);
            model.setTaskStatus(userMarketingInfo.getTaskStatus());
            model.setTaskId(userMarketingInfo.getTaskId());
            model.setReceiveText(userMarketingInfo.getReceiveButtonWriter());
            List<UserMarketingTaskInfo.RewardRange> rangeList = new ArrayList<>();
            for (MsgBarAggInfo.RewardRangeInfo element : userMarketingInfo.getRewardRanges()) {
                UserMarketingTaskInfo.RewardRange range = new UserMarketingTaskInfo.RewardRange();
                range.setTargetScore(element.getTargetScore());
                range.setUnit(element.getDiscountDesc());
                range.setValue(element.getDiscount());
                range.setRewardStatus(element.getRewardStatus());
                rangeList.add(range);
            }
            model.setRewardRanges(rangeList);
            marketingTaskView.setData(model);
            // Both the countdown ending and a successful claim reload the bar so the task state is
            // refetched.
            marketingTaskView.setTaskCountDownTimerListener(new UserMarketingTaskView.TaskCountDownTimerListener() {
                @Override
                public void onCountDownFinish() {
                    loadData(cityCode, bizId);
                }
            });
            marketingTaskView.setTaskGetSuccessListener(new UserMarketingTaskView.TaskGetSuccessListener() {
                @Override
                public void onGetSuccess() {
                    loadData(cityCode, bizId);
                }
            });
        } else if (balanceInfo != null) {
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setData(balanceInfo);
        } else if (svipExperienceInfo != null) {
            svipExperienceView.setVisibility(View.VISIBLE);
            svipExperienceView.setData(svipExperienceInfo);
        }
    }

    /**
     * Substring match on the tag string, so any tag containing "newUser" counts; with no tag from
     * the last response the user is not treated as new.
     */
    private boolean isNewUser() {
        if (userTag != null) {
            return userTag.contains("newUser");
        }
        return false;
    }

    /**
     * A null code is ignored; only a real change, such as one city code replaced by another,
     * clears the coupon timeout and cancels its pending task.
     */
    private void updateCityCode(String newCityCode) {
        if (newCityCode != null && ! newCityCode.equals(cityCode)) {
            couponTimedOut = false;
            removeCallbacks(couponTimeoutTask);
            cityCode = newCityCode;
        }
    }

    /**
     * Builds one request bundle holding several named sub-requests, sends it, and replaces the
     * notice fields from the response before refreshing the bar.
     */
    public void loadData(String cityCode, int bizId) {
        //如果切流 本地数据先清掉
        updateCityCode(cityCode);
        // Assigned unconditionally, so a null argument still replaces the stored code even though
        // updateCityCode skipped the reset.
        this.cityCode = cityCode;
        this.bizId = bizId;

        JSONObject params = new JSONObject();
        JSONObject drawGuideParams = new JSONObject();
        drawGuideParams.put("bizLine", String.valueOf(bizId));
        drawGuideParams.put("cityCode", cityCode);
        // An empty mobile is sent when there is no stored user.
        drawGuideParams.put("customerMobile", UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
        drawGuideParams.put("customerType", "2");
        // leadScene is "2" for a logged-in user and "1" otherwise; the same rule is used in the ad
        // sub-requests.
        drawGuideParams.put("leadScene", UserPrefs.isLogin() ? "2" : "1");
        drawGuideParams.put("orderType", "1");
        drawGuideParams.put("platform", "1");
        drawGuideParams.put("termination", "1");
        params.put("specificUserLeadReq", drawGuideParams);
        JSONObject drawGuideParams2 = new JSONObject();
        drawGuideParams2.put("cityCode", cityCode);
        drawGuideParams2.put("customerType", "2");
        drawGuideParams2.put("platform", "1");
        drawGuideParams2.put("channelType", "1");
        drawGuideParams2.put("userSourceChannel", DeviceUtil.getChannelName());
        params.put("specificUserLeadV2", drawGuideParams2);
        JSONObject params1 = new JSONObject();
        params1.put("cityCode", cityCode);
        // Customer coordinates come from the saved location and order-start coordinates from the
        // current address; each pair is left out when its source is null.
        LocationInfo location1 = AppSettings.readSavedLocationInfo();
        if (location1 != null) {
            params1.put("customerLg", location1.getLng());
            params1.put("customerLt", location1.getLat());
        }
        AddressInfo addressInfo = AppSettings.getCurrentAddress();
        if (addressInfo != null) {
            params1.put("orderStartLg", addressInfo.getLng());
            params1.put("orderStartLt", addressInfo.getLat());
        }
        params.put("userMarketingTask", params1);
        JSONObject params2 = new JSONObject();
        params2.put("customerNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        params2.put("customerType", "2");
        params2.put("bizLine", String.valueOf(bizId));
        params2.put("cityCode", cityCode);
        params2.put("platform", "1");
        params.put("queryMaxValCoupon", params2);
        // After either timeout the bundle asks only for plain ads under pullAdvert instead of the
        // merged coupon and super VIP requests.
        if (couponTimedOut || supVipTimedOut) {
            JSONObject params3 = new JSONObject();
            LocationInfo location = AppSettings.getCurrentLocation();
            params3.put("bizLine", String.valueOf(bizId));
            params3.put("cityCode", cityCode);
            params3.put("terminal", "1");
            params3.put("position", "102");
            // Missing location sends empty strings for both coordinates rather than leaving the
            // keys out.
            params3.put("lng", location == null ? "" : location.getLng() + "");
            params3.put("lat", location == null ? "" : location.getLat() + "");
            params3.put("width", DeviceUtil.getWidth() + "");
            params3.put("height", DeviceUtil.getHeight() + "");
            params3.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
            params3.put("brand", MobileInfoUtils.getMobileBrand());
            params3.put("globalBizline", "true");
            params.put("pullAdvert", params3);
        } else {
            JSONObject params3 = new JSONObject();
            LocationInfo location = AppSettings.getCurrentLocation();
            params3.put("bizLine", String.valueOf(bizId));
            params3.put("cityCode", cityCode);
            params3.put("bizId", String.valueOf(bizId));
            params3.put("terminal", "1");
            params3.put("termination", "1");
            params3.put("position", "102");
            params3.put("lng", location == null ? "" : location.getLng() + "");
            params3.put("lat", location == null ? "" : location.getLat() + "");
            params3.put("width", DeviceUtil.getWidth() + "");
            params3.put("height", DeviceUtil.getHeight() + "");
            params3.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
            params3.put("brand", MobileInfoUtils.getMobileBrand());
            params3.put("orderType", "1");
            params3.put("groupType", "");
            params3.put("leadScene", UserPrefs.isLogin() ? "2" : "1");
            params3.put("customerMobile", UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
            params3.put("customerType", "2");
            params3.put("platform", "1");
            params3.put("globalBizline", "true");
            params3.put("commonPosition", "1");
            params.put("advertMergeSimpleCoupon", params3);

            JSONObject params4 = new JSONObject();
            params4.put("bizLine", String.valueOf(bizId));
            params4.put("cityCode", cityCode);
            params4.put("bizId", String.valueOf(bizId));
            params4.put("terminal", "1");
            params4.put("termination", "1");
            params4.put("position", "102");
            params4.put("lng", location == null ? "" : location.getLng() + "");
            params4.put("lat", location == null ? "" : location.getLat() + "");
            params4.put("width", DeviceUtil.getWidth() + "");
            params4.put("height", DeviceUtil.getHeight() + "");
            params4.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
            params4.put("brand", MobileInfoUtils.getMobileBrand());
            params4.put("orderType", "1");
            params4.put("groupType", "");
            params4.put("leadScene", UserPrefs.isLogin() ? "2" : "1");
            params4.put("customerMobile", UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
            params4.put("customerType", "2");
            params4.put("platform", "1");
            params4.put("globalBizline", "true");
            params4.put("commonPosition", "1");
            params.put("superVipBarReq", params4);
        }

        // The serialised bundle is sent under methodParam; the top-level city is the fallback city
        // code, not the cityCode argument.
        Map<String, String> map = new HashMap<>();
        map.put("functionScene", "msgBarAgg");
        map.put("methodParam", params.toJSONString());
        map.put("cityCode", AppSettings.getFallbackCityCode());
        ApiCall.wrap(noticeApi.queryParallelMsgBar(map)).subscribe(new BaseBizSubscriber<HomeMsgBarAggInfo>() {
            @Override
            protected void onCCSuccess(final HomeMsgBarAggInfo info) {
                MsgBarAggInfo bar1 = null;
                MsgBarAggInfo bar2 = null;
                if (!CollectionUtils.isEmpty(info.getCommonBar())) {
                    bar1 = info.getCommonBar().get(0);
                }
                if (!CollectionUtils.isEmpty(info.getFixedBar())) {
                    bar2 = info.getFixedBar().get(0);
                }

                // availableCoupons is cleared first, so it ends up null unless fixedBar parses and
                // prefix, value and unit are all non-empty; a parse error also leaves it null.
                try {
                    availableCoupons = null;
                    if (bar2 != null) {
                        MsgBarAggInfo.AdvertMergeCouponInfo mergeInfo =
                                JSON.parseObject(bar2.getAdvertMergeSimpleCoupon(), MsgBarAggInfo.AdvertMergeCouponInfo.class);
                        if (mergeInfo != null) {
                            MsgBarAggInfo.AvailableCoupons coupons = mergeInfo.getQuerySimpleAvailableCoupons();
                            if (coupons != null &&
                                    ! TextUtils.isEmpty(coupons.getPrefix()) &&
                                    ! TextUtils.isEmpty(coupons.getCouponValue()) &&
                                    ! TextUtils.isEmpty(coupons.getUnit())) {
                                availableCoupons = coupons;
                                couponCountdownSec = bar2.getCountdownSec();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clears every commonBar-derived field so data from the previous response cannot
                // linger; couponTemplateId and couponCountdownSec are not cleared here.
                adList = null;
                guideInfo = null;
                couponContent = null;
                couponPrefix = null;
                couponValue = null;
                couponUnit = null;
                couponOpen = null;
                superVipInfo = null;
                newbornInfo = null;
                userTag = null;
                userMarketingInfo = null;
                newUserInfo = null;
                balanceInfo = null;
                svipExperienceInfo = null;

                // userTag is read from extendsMap JSON before the branch chain, since
                // refreshNotice needs it in every branch through isNewUser.
                if (bar1 != null && ! TextUtils.isEmpty(bar1.getExtendsMap())) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(bar1.getExtendsMap());
                        userTag = jsonObject.getString("userTag");
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //广告及活动权益引导
                if (bar1 != null && !TextUtils.isEmpty(bar1.getSpecificUserLead())) {
                    try {
                        MsgBarAggInfo.MsgGuideInfo msgGuideInfo = JSON.parseObject(bar1.getSpecificUserLead(), MsgBarAggInfo.MsgGuideInfo.class);
                        if (msgGuideInfo != null) {
                            guideInfo = new GuideNoticeView.GuideNoticeData();
                            // The server gives milliseconds and the view takes seconds, using
                            // integer division, so 90500 ms becomes 90 s.
                            guideInfo.setCountDownSeconds(msgGuideInfo.getCouponLeftTime() / 1000L);
                            guideInfo.setJumpUrl(msgGuideInfo.getUrl());
                            guideInfo.setTitle(msgGuideInfo.getMainTitle());
                            guideInfo.setSubTitle(msgGuideInfo.getSubTitle());
                            // Marked active only for logged-in users.
                            guideInfo.setActive(UserPrefs.isLogin());
                            guideInfo.setType(msgGuideInfo.getUrlType());
                            guideInfo.setCode(msgGuideInfo.getLeadType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 超会 + 运营公告信息
                else if (bar1 != null && !TextUtils.isEmpty(bar1.getSuperVipBar())) {
                    MsgBarAggInfo.SuperVipAndAdInfo tmpSupVipAndAdInfo = null;
                    try {
                        tmpSupVipAndAdInfo = JSON.parseObject(bar1.getSuperVipBar(), MsgBarAggInfo.SuperVipAndAdInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // superVipInfo and adList both come from this one section; adList takes the
                    // details of the first entry whose position is "102", and those details may
                    // themselves be null.
                    if (tmpSupVipAndAdInfo != null) {
                        superVipInfo = tmpSupVipAndAdInfo.getBarContent();
                        List<AdDTO> adsList = tmpSupVipAndAdInfo.getPullAdvert();
                        if (adsList != null && adsList.size() != 0) {
                            for (int i = 0; i < adsList.size(); i++) {
                                if ("102".equals(adsList.get(i).getPosition())){
                                    List<AdInfo> details = adsList.get(i).getDetail();
                                    adList = details;
                                    break;
                                }
                            }
                        }
                    }
                }
                // 特殊处理：新人任务 || 新人红包
                else if (bar1 != null && !TextUtils.isEmpty(bar1.getSpecificUserLeadV2())) {
                    MsgBarAggInfo.SpecificUserLeadV2 tmpSpecificUserLeadV2 = null;
                    try {
                        tmpSpecificUserLeadV2 = JSON.parseObject(bar1.getSpecificUserLeadV2(), MsgBarAggInfo.SpecificUserLeadV2.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (tmpSpecificUserLeadV2 != null) {
                        // displayScene "newUserTask" selects the new-user notice built from the
                        // raw bar data; any other scene builds newborn-zone data.
                        if (TextUtils.equals(tmpSpecificUserLeadV2.getDisplayScene(), "newUserTask")) {
                            newUserInfo = new NewUserNoticeView.NewUserNoticeInfo(bar1.getOriginData(), tmpSpecificUserLeadV2.getConditionKey());
                        } else {
                            String totalUsedCouponAmount = null;
                            if (!TextUtils.isEmpty(tmpSpecificUserLeadV2.getExtendMap())) {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(tmpSpecificUserLeadV2.getExtendMap());
                                    totalUsedCouponAmount = jsonObject.getString("totalUsedCouponAmount");
                                    if (! UserPrefs.isLogin()) {
                                        // The template id is kept only for logged-out users; a
                                        // logged-in response leaves the earlier value in place.
                                        couponTemplateId = jsonObject.getString("couponTemplateId");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            newbornInfo = new NewbornZoneView.NewbornZoneData();
                            newbornInfo.setTitle(tmpSpecificUserLeadV2.getMainTitle());
                            newbornInfo.setHint(tmpSpecificUserLeadV2.getSubTitle());
                            newbornInfo.setJumpUrl(tmpSpecificUserLeadV2.getJumpUrl());
                            newbornInfo.setImageUrl(tmpSpecificUserLeadV2.getIconUrl());
                            newbornInfo.setExposureParam(totalUsedCouponAmount);
                            // With no coupon list, newborn data is still built, but refreshNotice
                            // skips it because it has no coupons.
                            if (tmpSpecificUserLeadV2.getCouponList() != null) {
                                List<NewbornZoneView.CouponInfo> coupons = new ArrayList<>(tmpSpecificUserLeadV2.getCouponList().size());
                                for (MsgBarAggInfo.CouponInfo tmpCouponInfo : tmpSpecificUserLeadV2.getCouponList()) {
                                    NewbornZoneView.CouponInfo newbornCouponInfo = new NewbornZoneView.CouponInfo();
                                    // Status 2 marks the coupon as used; every other status is
                                    // treated as unused.
                                    newbornCouponInfo.setUsed( tmpCouponInfo.getCouponStatus() == 2);   // 2：已使用
                                    newbornCouponInfo.setTips(tmpCouponInfo.getCouponLimit());
                                    newbornCouponInfo.setUnit(tmpCouponInfo.getUnit());
                                    newbornCouponInfo.setAmount(tmpCouponInfo.getCouponAmount());
                                    newbornCouponInfo.setRemainingMillis(tmpCouponInfo.getLeftTime());
                                    newbornCouponInfo.setId(tmpCouponInfo.getCouponType());
                                    coupons.add(newbornCouponInfo);
                                }
                                newbornInfo.setCoupons(coupons);
                            }
                        }
                    }
                }
                // 优惠券
                else if (bar1 != null && !TextUtils.isEmpty(bar1.getAdvertMergeSimpleCoupon())) {
                    MsgBarAggInfo.AdvertMergeCouponInfo mergeInfo = null;
                    try {
                        mergeInfo = JSON.parseObject(bar1.getAdvertMergeSimpleCoupon(), MsgBarAggInfo.AdvertMergeCouponInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mergeInfo != null) {
                        if (mergeInfo.getQuerySimpleAvailableCoupons()!=null){
                            couponContent = mergeInfo.getQuerySimpleAvailableCoupons().getContent();
                            couponPrefix = mergeInfo.getQuerySimpleAvailableCoupons().getPrefix();
                            couponValue = mergeInfo.getQuerySimpleAvailableCoupons().getCouponValue();
                            couponUnit = mergeInfo.getQuerySimpleAvailableCoupons().getUnit();
                            couponOpen = mergeInfo.getQuerySimpleAvailableCoupons().getOpen();
                        }
                        List<AdDTO> adsList = mergeInfo.getPullAdvert();
                        if (adsList != null && adsList.size() != 0) {
                            for (int i = 0; i < adsList.size(); i++) {
                                if ("102".equals(adsList.get(i).getPosition())) {
                                    List<AdInfo> details = adsList.get(i).getDetail();
                                    adList = details;
                                    break;
                                }
                            }
                        }
                    }
                }
                // 广告，公告信息
                else if (bar1 != null && !TextUtils.isEmpty(bar1.getPullAdvert())) {
                    try {
                        List<AdDTO> adsList = JSON.parseObject(bar1.getPullAdvert(), new TypeReference<List<AdDTO>>(){});
                        if (adsList != null && adsList.size() != 0) {
                            for (int i = 0; i < adsList.size(); i++) {
                                if ("102".equals(adsList.get(i).getPosition())) {
                                    List<AdInfo> details = adsList.get(i).getDetail();
                                    adList = details;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 用户等级营销
                else if (bar1 != null && !TextUtils.isEmpty(bar1.getUserMarketingTask())) {
                    try {
                        MsgBarAggInfo.UserMarketingTaskInfo tmpInfo =
                                JSON.parseObject(bar1.getUserMarketingTask(), MsgBarAggInfo.UserMarketingTaskInfo.class);
                        userMarketingInfo = tmpInfo;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 全能热区
                else if (bar1 != null && !TextUtils.isEmpty(bar1.getCommonDocDTO())) {
                    // 动态协议
                    if (!TextUtils.isEmpty(bar1.getDynamicProtocolDTO())) {
                        try {
                            JSONObject protocolObj = new JSONObject();
                            // Re-parses the raw response text to wrap the first commonBar entry as
                            // {"data": entry}, the shape handed to the experience view; if any
                            // level is missing, an empty object is passed instead.
                            JSONObject jsonObjectRoot = JSON.parseObject(info.getOriginData());
                            if (jsonObjectRoot != null) {
                                JSONObject jsonObjectData = JSON.parseObject(jsonObjectRoot.getString("data"));
                                if (jsonObjectData != null) {
                                    List<JSONObject> bannerList = JSON.parseArray(jsonObjectData.getString("commonBar"), JSONObject.class);
                                    if (!CollectionUtils.isEmpty(bannerList)) {
                                        protocolObj.put("data", bannerList.get(0));
                                    }
                                }
                            }

                            String conditionKey = DynamicConditionUtils.findOpenConditionKey(bar1.getDynamicProtocolDTO(), "mainHomeTopView");
                            svipExperienceInfo = new SvipExperienceView.ExperienceData(protocolObj.toJSONString(), conditionKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 余额营销
                        try {
                            // A missing docContentDTO throws inside the try, which leaves
                            // balanceInfo null so the balance branch is skipped.
                            JSONObject obj = JSON.parseObject(bar1.getCommonDocDTO()).getJSONObject("docContentDTO");
                            balanceInfo = JSON.parseObject(obj.getString("extendInfo"), MsgBarAggInfo.BalanceInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs before refreshNotice, and bar1 can be null here when commonBar was empty.
                couponCallback.onCouponResult(bar1);
                refreshNotice();
            }

            @Override
            protected void onFailed(int code, String errorMessage) {
                super.onFailed(code, errorMessage);
                adList = null;
                guideInfo = null;
                couponContent = null;
                superVipInfo = null;
                newbornInfo = null;
                userMarketingInfo = null;
                newUserInfo = null;
                balanceInfo = null;
                svipExperienceInfo = null;
                availableCoupons = null;
                refreshNotice();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (guideResultListener != null) {
                    guideResultListener.onGuideResult(guideInfo != null);
                }
            }
        });
    }

    /**
     * Sends nothing unless a template id was captured from a logged-out response.
     */
    public void trackCouponTemplate(String position) {
        if (! TextUtils.isEmpty(couponTemplateId)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", DeviceUtil.getChannelName());
            param.put("param2", position);
            param.put("param3", couponTemplateId);
            TrackUtil2.customEvent("F6238029", null, param);
        }
    }

    /**
     * 延时后取消优惠券展示
     */
    private void scheduleCouponTimeout(int delay) {
        if (CollectionUtils.isEmpty(adList) && delay == 0) return;

        removeCallbacks(couponTimeoutTask);
        postDelayed(couponTimeoutTask, delay != 0 ? delay : 8000);
    }
    /**
     * 展示8s后，取消
     */
    private void scheduleSupVipTimeout() {
        if (CollectionUtils.isEmpty(adList)) return;

        removeCallbacks(supVipTimeoutTask);
        postDelayed(supVipTimeoutTask, 8000);
    }

    /**
     * 点击打开广告
     *
     * @param adModel
     */
    final void openAd(AdInfo adModel, int index) {
        if (adModel != null) {
            //路由跳转
            Router.dispatch(adModel.getLinkUrl());
            TravelTrackUtil.trackEventWithParams("F040005", buildAdTrackParams(adModel, index));
        }
    }

    /**
     * Last dialog returned by showDialogForList; checked so a second dialog is not opened while
     * one is showing.
     */
    private Dialog orderDialog;
    /**
     * 未结束的订单列表
     */
    private UnFinishOrderList unFinishOrderList;
    /**
     * 是否被拦截，隐藏了弹窗
     */
    private boolean orderDialogDismissed;

    /**
     * Wires the manager's interceptor, dialog checker, loading and state callbacks to this view;
     * it runs from setFragment because the manager is built from the fragment.
     */
    private void initUnfinishedOrderManager() {
        orderPopupHelper = new UnFinishOrderManager(fragment);
        orderPopupHelper.setInterceptor(new UnfinishedOrdersCallback() {
            @Override
            public boolean onUnfinishedOrders(UnFinishOrderList list) {
                // The interceptor returns false after handling a visible page with orders, and
                // true after clearing the list otherwise.
                if (isPageVisible() && orderPopupHelper.hasOrders(list)) {
                    // Stores 0 under the pop-up ad show-time key whenever orders are accepted
                    // here.
                    PreferenceHelper.putValue("POP_UP_AD_ID_SHOW_TIME", 0);
                    TrackUtil2.event("F550757");
                    unFinishOrderList = list;
                    // With hasUnfinishedOrder true, the dialog is skipped and the bar shows at
                    // once. Otherwise the bar shows if the dialog was already dismissed, or else a
                    // dialog opens when none is showing.
                    boolean hasCurrentOrder = orderPopupHelper.hasUnfinishedOrder();
                    if (! hasCurrentOrder) {
                        if (orderDialogDismissed) {
                            refreshNotice();
                            notifyGuideDismissed();
                            TrackUtil2.event("F548256");
                        } else if (orderDialog == null || ! orderDialog.isShowing()) {
                            orderDialog = orderPopupHelper.showDialogForList(list);
                            EventBus.getDefault().post(new OrderDialogShowEvent());
                            // The dialog event depends on the order count: one order sends one
                            // event id, two or more send the other.
                            if (unFinishOrderList != null && unFinishOrderList.getUnfinishedOrderList() != null) {
                                TravelTrackUtil.trackAction(unFinishOrderList.getUnfinishedOrderList().size() == 1 ? "F181116" : "F181119");
                            }
                        }
                    } else {
                        orderDialogDismissed = true;
                        refreshNotice();
                        notifyGuideDismissed();
                    }
                    return false;
                } else {
                    // Hidden page or no orders clears the list so the order bar disappears on this
                    // refresh.
                    unFinishOrderList = null;
                    refreshNotice();
                    notifyGuideDismissed();
                }
                return true;
            }
        });
        // Both callbacks mark the dialog as dismissed and return false; only canPush also
        // refreshes the bar so the order bar takes the place of the dialog.
        orderPopupHelper.setDialogListener(new BizChecker() {
            @Override
            public boolean canShow(int type) {
                orderDialogDismissed = true;
                if (unFinishOrderList != null && !CollectionUtils.isEmpty(unFinishOrderList.getUnfinishedOrderList())) {
                    TravelTrackUtil.trackEvent(unFinishOrderList.getUnfinishedOrderList().size() > 1 ? "F181121" : "F181118");
                    TrackUtil2.event("F550758");
                }
                return false;
            }

            @Override
            public boolean canPush(int type) {
                orderDialogDismissed = true;
                if (unFinishOrderList != null && !CollectionUtils.isEmpty(unFinishOrderList.getUnfinishedOrderList())) {
                    refreshNotice();
                    notifyGuideDismissed();
                    TrackUtil2.event("F548256");
                    TravelTrackUtil.trackEvent(unFinishOrderList.getUnfinishedOrderList().size() == 1 ? "F181117" : "F181120");
                }
                return false;
            }
        });
        // Each finished load queues orderCheckTask 30 s later, replacing any pending one, which
        // sets up a polling loop while the page stays visible.
        orderPopupHelper.setLoadingCallback(new ActionCallback2() {
            @Override
            public void onStart() {
                TrackUtil2.event("F548255");
            }

            @Override
            public void onFinish() {
                TrackUtil2.event("F548253");
                removeCallbacks(orderCheckTask);
                postDelayed(orderCheckTask, 30000);
            }

            @Override
            public void onFail() {
                TrackUtil2.event("F548254");
            }
        });
        // Only states 1 and 2 are tracked; any other state is ignored.
        orderPopupHelper.setStateListener(new CodeCallback() {
            @Override
            public void onResult(int state) {
                if (state == 1) {
                    TrackUtil2.event("F548258");
                } else if (state == 2) {
                    TrackUtil2.event("F548259");
                }
            }
        });
    }

    /**
     * Skips the request when the page is hidden, which breaks the 30 s loop until
     * refreshUnfinishedOrders queues the task again.
     */
    private Runnable orderCheckTask = new Runnable() {
        @Override
        public void run() {
            if (isPageVisible()) {
                TrackUtil2.event("F548252");
                orderPopupHelper.requestUnfinishedOrders();
            }
        }
    };
    /**
     * Clears the coupon timeout and dismisses the guide dialog but does not refresh, so the coupon
     * comes back only on the next refreshNotice.
     */
    public void resetNotice() {
        couponTimedOut = false;
        removeCallbacks(couponTimeoutTask);
        if (guideNoticeView != null) {
            guideNoticeView.dismissDialog();
        }
    }

    /**
     * With no msgBarInfo the order bar can be visible while keeping whatever data it was last
     * given.
     */
    private void bindUnfinishedOrderData() {
        if (unFinishOrderList == null || CollectionUtils.isEmpty(unFinishOrderList.getUnfinishedOrderList())) {
            return;
        }
        UnFinishOrderList.MsgBarInfo info = unFinishOrderList.getMsgBarInfo();
        if (info != null) {
            NewUnFinishOrderView.UnFinishOrderData data = new NewUnFinishOrderView.UnFinishOrderData();
            data.setBgUrl(info.getBgUrl());
            data.setIconUrl(info.getIconUrl());
            data.setTitle(info.getMainTitle());
            data.setSubtitle(info.getSubTitle());
            data.setButtonText(info.getBtnName());
            unFinishOrderView.setData(data);
        }
    }

    /**
     * Logged-in calls are coalesced: each call removes the pending check and queues one 200 ms
     * later, so quick repeats send one request. Logged-out calls clear the list and refresh at
     * once.
     */
    public void refreshUnfinishedOrders() {
        if (UserPrefs.isLogin()) {
            removeCallbacks(orderCheckTask);
            postDelayed(orderCheckTask, 200);
        } else {
            unFinishOrderList = null;
            refreshNotice();
        }
    }

    /**
     * Gets the first commonBar entry of each successful response, which can be null.
     */
    public interface CouponCallback {
        void onCouponResult(MsgBarAggInfo info);
    }

    /**
     * 引导文案抖动
     */
    public void shakeGuideIcon() {
        if (guideNoticeView.getVisibility() == View.VISIBLE) {
            guideNoticeView.shakeIcon();
        }
    }
}
