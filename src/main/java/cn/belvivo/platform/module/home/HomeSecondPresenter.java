package cn.belvivo.platform.module.home;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.skin.UXSkin;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.NewTopFoldEvent;
import cn.belvivo.common.home.check.HomeCheckHelper;
import cn.belvivo.common.location.AppLocationManager;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.common.module.menu.HomeMenuManager;
import cn.belvivo.platform.DTO.MsgBarContentDTO;
import cn.belvivo.platform.DTO.PullAdVipUpdateResponse;
import cn.belvivo.platform.DTO.QueryBizPullAdvertDTO;
import cn.belvivo.platform.DTO.QueryMsgBoxInfo;
import cn.belvivo.platform.DTO.Version;
import cn.belvivo.platform.DTO.VipUpgrade;
import cn.belvivo.platform.span.AggregationHelper;
import cn.belvivo.update.UpdateConfig;
import cn.belvivo.update.core.UXAppUpdateNew;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * Presenter of the home top page (HomeSecondFragment): the message red dot, the city's business
 * lines and the home adverts (each an aggregated request), member upgrades, the changed user
 * protocol, the app update and its download, and the automatic folding of the expanded top area.
 */
public class HomeSecondPresenter extends HomePresenter2 {

    private static final String TAG = "HomeSecondPresenter";
    /**
     * The expanded top area of the new layout folds this long after folding was allowed.
     */
    private static final long TOP_FOLD_DELAY_MS = 5000;

    private final HomeSecondFragment view;
    private final HomeRepository repository = new HomeRepository();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable foldTopRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new NewTopFoldEvent());
        }
    };
    private Subscription redCountSubscription;

    public HomeSecondPresenter(HomeSecondFragment view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The red dot of the message icon: cleared when logged out, queried otherwise.
     */
    @Override
    void refreshRedPoint() {
        if (!UserPrefs.isLogin()) {
            view.setMessageSelected(false);
            return;
        }
        queryRedCount();
    }

    /**
     * Sums the unread counts of the two message types; one query at a time.
     */
    @Override
    void queryRedCount() {
        if (!UserPrefs.isLogin()) {
            view.setMessageSelected(false);
            return;
        }
        if (redCountSubscription != null) {
            return;
        }
        redCountSubscription = ApiCall.of(repository.countUnReadMsg(UserPrefs.getUser().getId())).bind(this)
                .subscribe(new BaseBizSubscriber<String>(false) {
                    @Override
                    protected void onFinish() {
                        redCountSubscription = null;
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            int unread = 0;
                            JSONArray array = JSON.parseArray(result);
                            for (int i = 0; i < array.size(); i++) {
                                unread += array.getJSONObject(i).getIntValue("unReadCount");
                            }
                            view.setMessageSelected(unread > 0);
                        } catch (Exception e) {
                            Logger3.i(TAG, "红点解析失败: " + e);
                        }
                    }
                });
    }

    /**
     * The feedback entry of the home page, set up by the "home_feedback_entrance" config ({isOpen,
     * url}): action 0 shows or hides the entry, action 1 (a tap) opens the configured page.
     */
    @Override
    void queryFeedBack(int action) {
        JSONObject config = ConfigManager.getConfig("home_feedback_entrance");
        boolean open = config.getBooleanValue("isOpen");
        String url = config.getString("url");
        if (action == 1) {
            if (!TextUtils.isEmpty(url)) {
                Router.dispatch(url);
            }
            return;
        }
        view.setFeedBackShown(open && !TextUtils.isEmpty(url));
    }

    /**
     * The message bar over the home top: the tip for new or silent users and the dynamic top card.
     */
    @Override
    void queryTopContent(boolean firstLoad, String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = AppSettings.getBestCityCode();
        }
        String scene = HomeLayoutManager.getCurrentScene();
        ApiCall.of(repository.queryMsgBar("homeTop", cityCode, scene == null ? "" : scene)).bind(this)
                .subscribe(new BaseBizSubscriber<MsgBarContentDTO>(false) {
                    @Override
                    protected void onCCSuccess(MsgBarContentDTO result) {
                        List<MsgBarContentDTO.MsgBarContent> contents = result == null ? null : result.getMsgBarContentList();
                        view.setSilenceTip(contents == null || contents.isEmpty() ? null : contents.get(0));
                        String dynamic = result == null ? null : result.getDynamicProtocolDTO();
                        String conditionKey = null;
                        if (!TextUtils.isEmpty(dynamic)) {
                            try {
                                conditionKey = JSON.parseObject(dynamic).getString("conditionKey");
                            } catch (Exception e) {
                                dynamic = null;
                            }
                        }
                        view.showDynamicView(dynamic, conditionKey);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.setSilenceTip(null);
                        view.showDynamicView(null, null);
                    }
                });
    }

    @Override
    void startLocationUpdate() {
        AppLocationManager.startLocation();
    }

    /**
     * After a city change: the configuration, the skin packages and the business entries of the selected city.
     */
    @Override
    void refreshCityData() {
        String cityCode = AppSettings.getBestCityCode();
        ConfigManager.updateCityCode(cityCode);
        UXSkin.loadSkins(UserPrefs.isLogin() ? UserPrefs.getUser().getId() : "", cityCode, null);
        HomeMenuManager.queryHomeMenuList(cityCode);
    }

    /**
     * A logged-in user whose protocol changed since they accepted it gets it to accept again;
     * an unchanged protocol counts as agreed.
     */
    @Override
    void queryUserProtocol() {
        if (!UserPrefs.isLogin() || HomeCheckHelper.getInstance().isProtocolAgreed()) {
            return;
        }
        try {
            UXService service = (UXService) Router.navigate("/login/service/aggregation");
            ServiceResult result = service.request(null);
            if (result == null || result.getData() == null || !"0".equals(result.getData().get("code"))) {
                return;
            }
            JSONObject protocol = JSON.parseObject((String) result.getData().get("data"));
            String version = protocol.getString("protocolVersion");
            String stored = AppSettings.getUserProtocol();
            // Nothing stored yet: the current protocol is the one the user accepted at login.
            if (TextUtils.isEmpty(stored) || "none".equals(stored) || TextUtils.equals(stored, version)
                    || "0".equals(protocol.getString("protocolUpdated"))) {
                AppSettings.setUserProtocol(version);
                HomeCheckHelper.getInstance().setProtocolAgreed(true);
                return;
            }
            view.onProtocolSuccess(protocol.getString("title"), protocol.getString("content"), version,
                    protocol.getString("protocolUrl"));
        } catch (Exception e) {
            Logger3.i(TAG, "协议查询失败: " + e);
        }
    }

    /**
     * After a logout: the user's red dot, coupons and member data are dropped.
     */
    @Override
    void clearUserData(String cityCode, boolean reload) {
        view.setMessageSelected(false);
        view.setFeedVisible(false);
        AggregationHelper.clear();
        if (reload) {
            QueryBizPullAdvertDTO params = new QueryBizPullAdvertDTO();
            params.setQueryBizV3(AggregationHelper.buildQueryBizRequest(cityCode));
            queryBizPullAdvert(cityCode, params);
        }
    }

    /**
     * Once allowed, the expanded top area of the new layout folds after a while; a later "not
     * allowed" keeps it open.
     */
    @Override
    void setTopFoldEnabled(boolean allow) {
        handler.removeCallbacks(foldTopRunnable);
        if (allow && HomeLayoutManager.isNewHomeLayout()) {
            handler.postDelayed(foldTopRunnable, TOP_FOLD_DELAY_MS);
        }
    }

    /**
     * The member hat over the menu avatar and the member badge, then the home adverts.
     */
    @Override
    void showVipEntry() {
        view.setFeedVisible(UserPrefs.isLogin() && view.isVipUser());
        view.refreshMenuIcon();
        getMainAds();
    }

    @Override
    void checkVersion() {
        UpdateConfig.init(CommonUtil.getContext(), EnvHelper.getBaseCap());
        UpdateConfig.setProgressInterval(150L);
        UpdateConfig.getUpdater().checkUpdateDefault(UXAppUpdateNew.AppType.CCCX_PASSENGER, AppSettings.getLocationCityCode(),
                new UXAppUpdateNew.UpdateCallback() {
                    @Override
                    public void onUpdateAvailable(String title, String content, boolean isForce, String version, int buildVersion, String url) {
                        view.showVersionUpdate(new Version(title, content, isForce, url));
                    }

                    @Override
                    public void onNoUpdate() {
                        view.showVersionUpdate(null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        view.showVersionUpdate(null);
                    }
                });
    }

    /**
     * One aggregated request for the city's business lines (queryBizV3) and, when asked, the
     * user's member identity (queryUserIdentityV2).
     */
    @Override
    void queryBizPullAdvert(final String cityCode, QueryBizPullAdvertDTO params) {
        if (params == null || (params.getQueryBizV3() == null && params.getQueryUserIdentityV2() == null)) {
            return;
        }
        ApiCall.of(repository.pullAdvert(params)).bind(this).subscribe(new BaseBizSubscriber<String>(false) {
            @Override
            protected void onCCSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject aggregation = JSON.parseObject(result);
                String biz = aggregation.getString("queryBizV3");
                if (!TextUtils.isEmpty(biz)) {
                    HomeMenuManager.processHomeMenuListData(cityCode, biz, true);
                }
                String identity = aggregation.getString("queryUserIdentityV2");
                if (!TextUtils.isEmpty(identity)) {
                    AggregationHelper.handleUserLevelInfo(identity);
                    view.refreshMenuIcon();
                }
            }
        });
    }

    @Override
    void queryVipUpgrade() {
        if (!UserPrefs.isLogin()) {
            return;
        }
        ApiCall.of(repository.queryVipUpgrade(UserPrefs.getUser().getId())).bind(this)
                .subscribe(new BaseBizSubscriber<VipUpgrade>(false) {
                    @Override
                    protected void onCCSuccess(VipUpgrade upgrade) {
                        view.dispatchUpgrade(upgrade, false, "home");
                    }
                });
    }

    /**
     * Downloads the new apk (the update's url); the progress goes to the download dialog.
     */
    @Override
    void loadMsgBar(String url, String versionName) {
        if (TextUtils.isEmpty(url) || UpdateConfig.getUpdater() == null) {
            return;
        }
        Logger3.i(TAG, "下载新版本 " + versionName);
        UpdateConfig.getUpdater().startDownload(url, new UXAppUpdateNew.UpdateProgressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long progress, long total) {
                view.updateDownloadProgress(total, progress);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The home adverts, the member-box message and the coupons not yet shown, in one aggregated
     * request; the adverts go to the page, a member upgrade in the box is offered.
     */
    private void getMainAds() {
        ApiCall.of(repository.pullAdvertJson(JSON.toJSONString(AggregationHelper.buildPullAdVipUpdateRequest()))).bind(this)
                .subscribe(new BaseBizSubscriber<String>(false) {
                    @Override
                    protected void onCCSuccess(String result) {
                        PullAdVipUpdateResponse response = TextUtils.isEmpty(result) ? null
                                : JSON.parseObject(result, PullAdVipUpdateResponse.class);
                        AggregationHelper.handleAcquireCouponList(response);
                        List<AdDTO> ads = AggregationHelper.parseAds(response);
                        view.onAdsLoaded(ads, true);
                        QueryMsgBoxInfo box = AggregationHelper.parseQueryMsgBoxInfo(response);
                        if (box != null && box.getExt() != null) {
                            view.dispatchUpgrade(box.getExt(), false, "home");
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.onAdsLoaded(null, false);
                    }
                });
    }
}
