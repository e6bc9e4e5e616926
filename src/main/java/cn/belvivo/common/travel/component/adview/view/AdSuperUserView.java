/*
 * Builds a membership advertisement card from the JSON in an AdInfo's extra info, and fills one of
 * two layouts depending on the member's identity type. The constructor parses the "vipDetail"
 * object into a SuperUser. When that succeeds, it inflates and binds the card at once, so every
 * field must be set before loadSuperUser runs. For logged-in users, binding also requests a best
 * estimate. The result is cached in a static field shared by all instances and shown as a
 * marketing bubble. Clicks on the card's regions are tracked with ad parameters and then routed to
 * URLs with a sourceCode query added, going through login first when the user is logged out.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.ad.view.AdApi;
import cn.belvivo.common.util.FontUtil;
import cn.belvivo.common.util.DateFormats;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.common.util.PriceFormat;
import cn.belvivo.common.util.UrlQueryUtil;
import cn.belvivo.common.travel.model.SupVipBestEstimate;
import cn.belvivo.common.travel.model.SuperUser;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;

import java.util.HashMap;

/**
 * Acts as both the click listener for its own child regions and an AdHost; the card is added as
 * this frame's only child during construction.
 */
public class AdSuperUserView extends FrameLayout implements View.OnClickListener, AdHost {
    private AdInfo              adInfo;
    private int                 bizId;
    private int                 sourceType;
    private String              positionCode;
    private SuperUser           superUser;
    private AdApi               estimateApi;
    /**
     * Shared by every instance: a successful request stores the response and a failed one clears
     * it. The next fetch renders the cached value before its own response arrives.
     */
    public  static SupVipBestEstimate cachedBestEstimate;//静态成员变量，缓存最近一次的最优权益结果

    /**
     * All fields are assigned before loadSuperUser because binding reads sourceType and
     * estimateApi. A null adInfo leaves the frame empty.
     */
    public AdSuperUserView(@NonNull Context context, AdInfo adInfo, int bizId, String positionCode, int sourceType) {
        super(context);
        this.adInfo = adInfo;
        this.bizId = bizId;
        this.positionCode = positionCode;
        estimateApi = new AdApi();
        this.sourceType = sourceType;
        loadSuperUser();
    }

    /**
     * Builds the parameters for the card click event. Numeric fields are joined to an empty
     * string, so a null positionCode becomes the text "null". "number" is the 1-based position in
     * the parent.
     */
    private HashMap<String, String> getAdMap(){
        HashMap<String, String> adMap = new HashMap<>();
        adMap.put("status", getStatus());
        adMap.put("advertisement", "" + adInfo.getPositionId());
        adMap.put("BizId", "" + bizId);
        adMap.put("city", adInfo.getCityCode());
        adMap.put("positionId", "" + adInfo.getPositionId());
        adMap.put("positionCode", "" + positionCode);
        adMap.put("campaignsId", "" + adInfo.getCampaignsId());
        adMap.put("materialId", "" + adInfo.getMaterialId());
        adMap.put("number", "" + getViewIndex());
        adMap.put("real_time", "true");
        return adMap;
    }

    /**
     * Maps sourceType to the sourceCode sent to the server and appended to routed URLs: 2→"3",
     * 3→"4", 4 and 5→"5", and 1 or any other value→"2". For example, sourceType 3 yields "4".
     */
    private String getSourceCode() {
        String sourceCode;
        switch (sourceType) {

            case 2:
                sourceCode = "3";
                break;
            case 3:
                sourceCode = "4";
                break;
            case 4:
                sourceCode = "5";
                break;
            case 5:
                sourceCode = "5";
                break;
            case 1:
            default:
                sourceCode = "2";
                break;
        }
        return sourceCode;
    }

    /**
     * Empty when no SuperUser was parsed; otherwise the identity type as text. A type-2 member who
     * is about to expire reports "10" instead of "2", while type -2 stays "-2".
     */
    private String getStatus() {
        String status = "";
        if (superUser != null) {
            status = superUser.getUserIdentityType() + "";
            if (superUser.getUserIdentityType() == 2 && superUser.isShowWillExpire()) {
                status = "10";
            }
        }
        return status;
    }

    /**
     * Must only be called with superUser set. Identity types 2 and -2 show the member layout, and
     * 0 and 1 show the sign-up layout. Any other type leaves both containers as inflated. The
     * filled layout is then added to this frame.
     */
    private void bindSuperUserView(ViewGroup groupView) {

        Logger3.i("AdSuperUser", "addSuperUserView");

        View rlNotOpenContainer = groupView.findViewById(R.id.rl_not_open_container);
        View rlSaveMoneyContainer = groupView.findViewById(R.id.rl_save_money_container);
        TextView tvSaveMoney = groupView.findViewById(R.id.tv_save_money);
        View llSlideContainer = groupView.findViewById(R.id.ll_slide_container);
        TextView tvSaveInfo = groupView.findViewById(R.id.tv_save_info);
        TextView tvSuperButton = groupView.findViewById(R.id.tv_super_button);
        TextView mTvPowerInfo = groupView.findViewById(R.id.tv_slide_info);
        TextView tvPowerWarn = groupView.findViewById(R.id.tv_power_warn);
        View rlOpenContainer = groupView.findViewById(R.id.rl_open_container);
        TextView tvOutTime = groupView.findViewById(R.id.tv_out_time);
        TextView tvSeeDetail = groupView.findViewById(R.id.tv_see_detail);
        TextView tvVipBubble = groupView.findViewById(R.id.tv_vip_bubble);

        LinearLayout llFirstContainer = groupView.findViewById(R.id.ll_first_container);//第一个模块容器
        LinearLayout llFirstBottomContainer = groupView.findViewById(R.id.ll_first_bottom_container);//第一个模块中下方的模块集合容器
        TextView tvPowerDayInfo = groupView.findViewById(R.id.tv_power_day_info);
        TextView tvPowerDay = groupView.findViewById(R.id.tv_power_day);

        LinearLayout llSecondContainer = groupView.findViewById(R.id.ll_second_container);//第二个模块容器
        LinearLayout llSecondBottomContainer = groupView.findViewById(R.id.ll_second_bottom_container);//第二个模块中下方的模块集合容器
        TextView tvSaveMoneyInfo = groupView.findViewById(R.id.tv_save_money_info);
        TextView tvMoneyInfo = groupView.findViewById(R.id.tv_money_info);
        TextView tvMoneyUnit = groupView.findViewById(R.id.tv_money_unit);

        LinearLayout llThirdContainer = groupView.findViewById(R.id.ll_third_container);//第三个模块容器
        LinearLayout llThirdBottomContainer = groupView.findViewById(R.id.ll_third_bottom_container);//第三个模块中下方的模块集合容器
        TextView tvMaliInfo = groupView.findViewById(R.id.tv_mali_info);
        TextView tvMaliValue = groupView.findViewById(R.id.tv_mali_value);
        TextView tvMaliWarn = groupView.findViewById(R.id.tv_mali_warn);

        // These four regions are all handled by onClick, which picks the URL and supercardCode
        // from the view id.
        llThirdContainer.setOnClickListener(new ClickProxy(this));
        tvSeeDetail.setOnClickListener(new ClickProxy(this));
        llSecondContainer.setOnClickListener(new ClickProxy(this));
        llFirstContainer.setOnClickListener(new ClickProxy(this));

        switch (superUser.getUserIdentityType()) {

            case 2:
            case -2:
                rlOpenContainer.setVisibility(VISIBLE);
                rlNotOpenContainer.setVisibility(GONE);
                // Passes tagOnly so that members see only a fetched tag in the bubble, never the
                // equity-count text.
                fetchBestEstimateTag(tvVipBubble, false, true);
                tvSeeDetail.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.sdk_ad_FFCF99));
                setEndIcon(tvSeeDetail, R.drawable.ad_arrow_yellow);
                // Type 2 labels the expiry date as upcoming, and type -2 labels it as passed. A
                // zero expiry time leaves the date text as inflated.
                if (superUser.getUserIdentityType() == 2) {
                    if (superUser.getExpireTime() != 0) {
                        tvOutTime.setText(DateFormats.formatDottedDate(superUser.getExpireTime()) + " 到期");
                    }
                    // Near expiry, the button offers renewal only when purchase is allowed,
                    // otherwise the member centre. Without a warning, the yellow colour and arrow
                    // set above are replaced with white text and a black arrow.
                    if (superUser.isShowWillExpire()) {
                        tvSeeDetail.setText(superUser.isCanBuySupVip() ? "立即续费" :"会员中心");
                    } else {
                        tvSeeDetail.setText("立即查看");
                        tvSeeDetail.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.sdk_ad_white));
                        setEndIcon(tvSeeDetail, R.drawable.sdk_ad_icon_more_black_small);
                    }
                } else {
                    if (superUser.getExpireTime() != 0) {
                        tvOutTime.setText(DateFormats.formatDottedDate(superUser.getExpireTime()) + " 已到期");
                    }
                    tvSeeDetail.setText(superUser.isCanBuySupVip() ? "再次开通" :"会员中心");
                }

                tvPowerDay.setText(superUser.getEffectDays() + "");
                FontUtil.setNumberFont(tvPowerDay);
                // The unit is reset to 元 first so that only the large-amount branch switches it.
                // At 1000000 or more, the total is shown through formatMega with 万元; below that,
                // it is shown through formatYuan.
                tvMoneyUnit.setText("元");
                if (superUser.isShowTotalSaveAmount()) {
                    tvSaveMoneyInfo.setText("累计已省");
                    if (superUser.getTotalSaveAmount() >= 1000000) {
                        tvMoneyInfo.setText(PriceFormat.formatMega(superUser.getTotalSaveAmount()));
                        tvMoneyUnit.setText("万元");
                    } else {
                        tvMoneyInfo.setText(PriceFormat.formatYuan(superUser.getTotalSaveAmount()));
                    }
                } else {
                    // When the accumulated total is hidden, the highest estimated saving is shown
                    // under the "estimated saving" label instead.
                    tvSaveMoneyInfo.setText("预计节省");
                    tvMoneyInfo.setText(PriceFormat.formatYuan(superUser.getHighestSaveAmount()));
                }
                FontUtil.setNumberFont(tvMoneyInfo);
                tvMaliValue.setText(superUser.getMariBalance() + "");
                FontUtil.setNumberFont(tvMaliValue);
                // The pending-to-claim line appears only for a positive count; zero or negative
                // hides it entirely.
                if (superUser.getCanReceiveMari() > 0) {
                    tvMaliWarn.setVisibility(VISIBLE);
                    tvMaliWarn.setText(superUser.getCanReceiveMari() + "待领取");
                } else {
                    tvMaliWarn.setVisibility(GONE);
                }
                tvSeeDetail.setOnClickListener(new ClickProxy(this));
                break;
            case 0:
            case 1:
                rlOpenContainer.setVisibility(GONE);
                rlNotOpenContainer.setVisibility(VISIBLE);
                // Type 0 shows the saving amount, or a generic slogan when the amount is 0. Type 1
                // always shows the upgrade slogan and the free-upgrade button.
                if (superUser.getUserIdentityType() == 0) {
                    if (superUser.getHighestSaveAmount() == 0) {
                        rlSaveMoneyContainer.setVisibility(GONE);
                        tvSaveInfo.setVisibility(VISIBLE);
                        tvSaveInfo.setText("出行更省钱！");
                    } else {
                        rlSaveMoneyContainer.setVisibility(VISIBLE);
                        tvSaveInfo.setVisibility(GONE);
                        tvSaveMoney.setText(PriceFormat.formatYuan(superUser.getHighestSaveAmount()));
                        FontUtil.setNumberFont(tvSaveMoney);
                    }
                    tvSuperButton.setText("立即开通");
                } else {
                    rlSaveMoneyContainer.setVisibility(GONE);
                    tvSaveInfo.setText("省钱卡用户升级超级会员，权益加码");
                    tvSaveInfo.setVisibility(VISIBLE);
                    tvSuperButton.setText("免费升级");
                }

                // Logged-in users get a fetched tag, which falls back to the equity count when no
                // tag comes back. Logged-out users see the equity count directly. INVISIBLE keeps
                // the line's space when there is nothing to show.
                if (UserHelper.isLogin() && UserHelper.getUser() != null) {
                    boolean powerWarnShow = true;
                    if (superUser.getEquityCount() == 0) {
                        powerWarnShow = false;
                    }
                    fetchBestEstimateTag(tvPowerWarn, powerWarnShow, false);
                } else {
                    if (superUser.getEquityCount() != 0) {
                        tvPowerWarn.setVisibility(VISIBLE);
                        tvPowerWarn.setText("尊享" + superUser.getEquityCount() + "大权益");
                    } else {
                        tvPowerWarn.setVisibility(INVISIBLE);
                    }
                }
                tvSuperButton.setOnClickListener(new ClickProxy(this));
                // 有滚动文案时展示第一条，否则隐藏滚动条
                if (!CollectionUtils.isEmpty(superUser.getScrollBarContents())) {
                    mTvPowerInfo.setText(superUser.getScrollBarContents().get(0));
                    llSlideContainer.setVisibility(View.VISIBLE);
                } else {
                    llSlideContainer.setVisibility(INVISIBLE);
                }
                break;
        }
        // A tap anywhere else on the card opens targetUrl with supercardCode 1. Child regions that
        // have their own listeners handle their taps first.
        groupView.setOnClickListener(new ClickProxy(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(superUser.getTargetUrl())) {
                    trackAndOpenUrl(superUser.getTargetUrl(), 1);
                }
            }
        }));
        addView(groupView);
    }

    /**
     * The layout is inflated without attaching, so it takes this frame's layout params but is
     * added only by bindSuperUserView. An empty extInfo, or one without "vipDetail", leaves
     * superUser null and the frame empty.
     */
    private void loadSuperUser() {
        if (adInfo == null) {
            return;
        }
        String adContent = adInfo.getExtInfo();
        ViewGroup groupView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.common_travel_ad_super_user_view, this, false);
        if (!TextUtils.isEmpty(adContent)) {
            JSONObject jsonObject = JSON.parseObject(adContent);
            String vipData = jsonObject.getString("vipDetail");
            if (!TextUtils.isEmpty(vipData)) {
                superUser = JSON.parseObject(vipData, SuperUser.class);
            }
        }
        if (superUser != null) {
            bindSuperUserView(groupView);
        }
    }

    /**
     * 打开最优权益链接
     */
    private void openBestEstimateLink(SupVipBestEstimate resultBean) {
        // Does nothing without a link; otherwise routes it with the same sourceCode used for every
        // other URL here.
        if (resultBean == null || TextUtils.isEmpty(resultBean.getLinkUrl())) {
            return;
        }
        String targetUrl = resultBean.getLinkUrl();
        openRouterUrl(targetUrl, getSourceCode());
    }

    /**
     * 请求最优权益接口，展示营销气泡文案
     */
    private void fetchBestEstimateTag(TextView view, boolean hasEquity, boolean tagOnly) {
        // A logged-out user returns before any request, and the target view keeps its current
        // state.
        Logger3.i("AdSuperUser", "getSupVipBestEstimate");
        if (!UserHelper.isLogin() || UserHelper.getUser() == null) {
            return;
        }
        // Showing the cached result first gives immediate content. The request below still runs,
        // and its response renders the view a second time.
        if (cachedBestEstimate != null) {
            //已缓存，直接展示
            if (tagOnly) {//仅需要展示新增营销气泡
                bindBestEstimateTag(view, cachedBestEstimate);
            } else {
                bindBestEstimateOrEquity(view, hasEquity, cachedBestEstimate);
            }
        }

        // The request sends the user id, "1", the current city code, and a JSON body. For example,
        // sourceType 2 sends {"sourceCode":"3"}.
        String id = UserHelper.getUser().getId();
        String cityCode = LocationHelper.getCityCode();

        HashMap<String, String> sourceCodeMap = new HashMap<>();
        sourceCodeMap.put("sourceCode", getSourceCode());
        String sourceCodeJson = JSON.toJSONString(sourceCodeMap);
        //请求接口
        ApiCall.create(estimateApi.getBestEstimate(id, "1", cityCode, sourceCodeJson))
                .subscribe(new BaseBizSubscriber<SupVipBestEstimate>() {
                    @Override
                    protected void onCCSuccess(SupVipBestEstimate resp) {
                        cachedBestEstimate = resp;//缓存请求结果
                        if (tagOnly) {
                            bindBestEstimateTag(view, resp);
                        } else {
                            bindBestEstimateOrEquity(view, hasEquity, resp);
                        }

                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        cachedBestEstimate = null;
                        if (tagOnly) {
                            bindBestEstimateTag(view, null);
                        } else {
                            bindBestEstimateOrEquity(view, hasEquity, null);
                        }
                    }
                });

    }

    /**
     * Records the click with the ad map plus supercardCode (1 card, 2 first, 3 second, 4 third, 5
     * detail, 6 main button). It then opens the URL directly, or through the Runnable that
     * LoginHelper runs after login.
     */
    private void trackAndOpenUrl(final String url, int supCode) {
        HashMap<String, String> adMap = getAdMap();
        adMap.put("supercardCode", supCode + "");
        TrackUtil2.trackClick("F053110", null, adMap);
        if (UserHelper.isLogin()) {
            openUrl(url);
        } else {
            LoginHelper.openLogin(new Runnable() {
                @Override
                public void run() {
                    openUrl(url);
                }
            }, null, 1);
        }
    }

    /**
     * Puts the drawable at the end of the text at its intrinsic size. If anything fails, the stack
     * trace is printed and the previous icon stays.
     */
    private void setEndIcon(TextView tvSeeDetail, int resId) {
        try {
            tvSeeDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(resId), null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Member variant: the view is visible only for a logged-in user with a non-empty tag. Showing
     * the tag records an exposure, and tapping it records a click and opens the estimate's link.
     */
    private void bindBestEstimateTag(TextView view, SupVipBestEstimate supVipEquity) {
        if (!UserHelper.isLogin() || UserHelper.getUser() == null) {
            Logger3.i("AdSuperUser", "用户未登录，不展示新增营销气泡文案");
            view.setVisibility(View.INVISIBLE);
            return;
        }
        boolean showTag = supVipEquity != null && !TextUtils.isEmpty(supVipEquity.getTag());
        view.setVisibility(showTag ? View.VISIBLE : View.INVISIBLE);
        if (showTag) {
            trackExposure();
            view.setText(supVipEquity.getTag());
            view.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackClickEvent();
                    openBestEstimateLink(supVipEquity);
                }
            }));
        }
    }

    /**
     * Sign-up variant: a non-empty tag takes priority over the equity text. For example, no tag
     * with hasEquity true and 5 equities shows "尊享5大权益", and neither gives INVISIBLE. A logged-out
     * user gets only the equity text.
     */
    private void bindBestEstimateOrEquity(TextView view, boolean hasEquity, SupVipBestEstimate supVipEquity) {
        if (!UserHelper.isLogin() || UserHelper.getUser() == null) {
            Logger3.i("AdSuperUser", "用户未登录，不展示新增营销气泡文案");
            view.setVisibility(hasEquity ? View.VISIBLE : View.INVISIBLE);
            if (hasEquity) {
                view.setText("尊享" + superUser.getEquityCount() + "大权益");
            }
            return;
        }

        boolean showTag = supVipEquity != null && !TextUtils.isEmpty(supVipEquity.getTag());
        view.setVisibility(showTag || hasEquity ? View.VISIBLE : View.INVISIBLE);
        if (showTag) {//优先展示
            trackExposure();
            view.setText(supVipEquity.getTag());
            view.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackClickEvent();
                    openBestEstimateLink(supVipEquity);
                }
            }));
        } else if (hasEquity) {
            view.setText("尊享" + superUser.getEquityCount() + "大权益");
        }
    }

    /**
     * Selects the click event id from sourceType, with 4 and 5 sharing one id. Any other value
     * sends an empty id. param1 carries the identity type.
     */
    private void trackClickEvent(){
        String pageId = "";
        switch (sourceType){
            case 1:
                pageId = "F054518";
                break;
            case 2:
                pageId = "F054519";
                break;
            case 3:
                pageId = "F054520";
                break;
            case 4:
            case 5:
                pageId = "F054521";
                break;
        }
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("param1", superUser.getUserIdentityType()+"");
        TrackUtil2.trackClick(pageId, "", hashMap);
    }

    /**
     * Same sourceType mapping as trackClickEvent, but for the exposure event recorded when a tag
     * is shown.
     */
    private void trackExposure(){
        String pageId = "";
        switch (sourceType){
            case 1:
                pageId = "F054514";
                break;
            case 2:
                pageId = "F054515";
                break;
            case 3:
                pageId = "F054516";
                break;
            case 4:
            case 5:
                pageId = "F054517";
                break;
        }
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("param1", superUser.getUserIdentityType()+"");
        TrackUtil2.trackShow(pageId, "", hashMap);
    }

    private void openUrl(String url) {
        openRouterUrl(url, getSourceCode());
    }

    /**
     * Appends sourceCode according to the URL's shape. For example, "page?b=1" becomes
     * "page?b=1&sourceCode=3" when hasQueryParam reports parameters. "page?" becomes
     * "page?sourceCode=3", and "page" becomes "page?sourceCode=3".
     */
    private void openRouterUrl(String url, String sourceCode) {
        if (UrlQueryUtil.hasQueryParam(url)) {
            Router.dispatch(url + "&sourceCode=" + sourceCode);
            return;
        }
        if (url.endsWith("?")) {
            Router.dispatch(url + "sourceCode=" + sourceCode);
            return;
        }
        Router.dispatch(url + "?sourceCode=" + sourceCode);

    }

    /**
     * The third region opens indexUrl; every other region opens targetUrl. Each region is skipped
     * when its URL is empty.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_super_button) {
            if (superUser != null && !TextUtils.isEmpty(superUser.getTargetUrl())) {
                trackAndOpenUrl(superUser.getTargetUrl(), 6);
            }
        } else if (id == R.id.tv_see_detail) {
            if (superUser != null && !TextUtils.isEmpty(superUser.getTargetUrl())) {
                trackAndOpenUrl(superUser.getTargetUrl(), 5);
            }
        } else if (id == R.id.ll_third_container) {
            if (superUser != null && !TextUtils.isEmpty(superUser.getIndexUrl())) {
                trackAndOpenUrl(superUser.getIndexUrl(), 4);
            }
        } else if (id == R.id.ll_second_container) {
            if (superUser != null && !TextUtils.isEmpty(superUser.getTargetUrl())) {
                trackAndOpenUrl(superUser.getTargetUrl(), 3);
            }
        } else if (id == R.id.ll_first_container) {
            if (superUser != null && !TextUtils.isEmpty(superUser.getTargetUrl())) {
                trackAndOpenUrl(superUser.getTargetUrl(), 2);
            }
        }
    }

    @Override
    public void release() {

    }

    /**
     * Always reports inactive to the AdHost caller.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * 1-based position among the parent's children. An unattached view reaches the catch through a
     * null parent and returns -1. A view missing from its parent gets 0, because indexOfChild
     * returns -1.
     */
    public int getViewIndex(){
        int index = -1;
        try {
            ViewGroup vp = (ViewGroup)getParent();
            index = vp.indexOfChild(this) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

}
