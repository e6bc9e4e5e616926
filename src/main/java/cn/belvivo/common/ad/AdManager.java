/*
 * Builds query maps for the AdApi ad endpoints and runs each request as a Subscription bound to a
 * lifecycle. Each fetch starts from a device and location base map and adds bizline, city and
 * position through fillParams. buildCommonParams takes the screen size from DeviceUtil, while
 * buildSizeParams takes it from the caller. The fetch variants differ mainly in the globalBizline
 * flag and in whether extInfo carries the firstStart flag. Requests bind to requestTag when one is
 * set, otherwise to this instance's own LifeCycleSubject. getInstance creates a new instance on
 * every call, so only the static firstStart value is shared between callers.
 */
package cn.belvivo.common.ad;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.base.model.UXLocation;

import cn.belvivo.common.AdApi;
import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.travel.model.AdExtInfo;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class AdManager implements LifeCycleProvider {

    /**
     * Shared by all instances and read when each request map is built, so setFirstStart affects
     * every later fetch that adds extInfo.
     */
    private static boolean firstStart = false;

    private AdApi api;
    /**
     * When null, requests bind to this manager's own lifecycle subject.
     */
    private BaseLifeCyclePresenter requestTag;
    private LifeCycleSubject lifeCycleObservable;

    /**
     * Runs after the base map is built and overwrites any bizline, cityCode, position or extInfo
     * already in it. With addExtInfo true, extInfo becomes, for example, {"firstStart":true}.
     */
    private static void fillParams(Map<String, String> params, String bizline, boolean globalBizLine, String position, String cityCode, boolean addExtInfo) {
        params.put("bizline", bizline);
        if (globalBizLine) {
            params.put("globalBizline", "true");
        }
        params.put("cityCode", cityCode);
        params.put("position", position);
        if (addExtInfo) {
            JSONObject extInfo = new JSONObject();
            extInfo.put("firstStart", firstStart);
            params.put("extInfo", extInfo.toJSONString());
        }
    }

    /**
     * A missing location sends empty lat and lng strings instead of omitting the keys.
     */
    private static Map<String, String> buildCommonParams() {
        UXLocation location = LocationHelper.getLocation();

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", DeviceUtil.getDeviceId());
        params.put("terminal", "1");
        params.put("lat", location == null ? "" : location.getLat() + "");
        params.put("lng", location == null ? "" : location.getLng() + "");
        params.put("width", DeviceUtil.getWidth() + "");
        params.put("height", DeviceUtil.getHeight() + "");
        params.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
        params.put("brand", MobileInfoUtils.getMobileBrand());//厂商
        return params;
    }

    /**
     * Has the same keys as buildCommonParams, but width and height come from the caller rather
     * than from the device.
     */
    private static Map<String, String> buildSizeParams(int width, int height) {
        UXLocation location = LocationHelper.getLocation();

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", DeviceUtil.getDeviceId());
        params.put("terminal", "1");
        params.put("lat", location == null ? "" : location.getLat() + "");
        params.put("lng", location == null ? "" : location.getLng() + "");
        params.put("width", width + "");
        params.put("height", height + "");
        params.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
        params.put("brand", MobileInfoUtils.getMobileBrand());//厂商
        return params;
    }

    /**
     * Not a singleton: each call builds a fresh Retrofit API, and a requestTag set on one instance
     * does not carry over to the next.
     */
    public static AdManager getInstance() {
        return new AdManager();
    }

    public static void setFirstStart(boolean firstStart) {
        AdManager.firstStart = firstStart;
    }

    public AdManager() {
        api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), AdApi.class);
    }

    /**
     * Shared by the fetch variants that return ad lists; fetchExtInfos, fetchAdDetail and
     * reportAdTrace repeat the same binding for their own endpoints.
     */
    private Subscription execute(Map<String, String> params, BaseBizSubscriber<List<AdDTO>> subscriber) {
        return ApiCall.from(api.getAds(params)).bindLifeCycle(requestTag == null ? this : requestTag)
                .subscribe(subscriber);
    }

    public AdManager setRequestTag(BaseLifeCyclePresenter requestTag) {
        this.requestTag = requestTag;
        return this;
    }

    /**
     * 获取广告信息（自动填定位信息）
     */
    public Subscription fetchAds(String bizLine, String position, String cityCode, BaseBizSubscriber<List<AdDTO>> subscriber) {
        // Screen size comes from the device, no global flag is sent, and extInfo carries
        // firstStart.
        Map<String, String> params = buildCommonParams();
        fillParams(params, bizLine, false, position, cityCode, true);
        return execute(params, subscriber);
    }

    /**
     * @param extraParams 补充的自定义参数
     */
    public Subscription fetchAdsWithExtraParams(String bizLine, String position, String cityCode, BaseBizSubscriber<List<AdDTO>> subscriber, HashMap<String, String> extraParams) {
        Map<String, String> params = buildCommonParams();

        // Extra keys never replace base keys. For example, {"deviceId":"x","scene":"a"} adds only
        // scene. Extra bizline, cityCode, position or extInfo values are then overwritten by
        // fillParams below.
        if (extraParams != null && !extraParams.isEmpty()) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                if (!params.containsKey(entry.getKey())) {
                    Logger3.i("AdManager", "添加新字段:" + entry.getKey() + " value:" + entry.getValue());
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }

        fillParams(params, bizLine, false, position, cityCode, true);
        return execute(params, subscriber);
    }

    @Override
    public final LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycleObservable == null) {
            lifeCycleObservable = LifeCycleSubject.create();
        }
        return lifeCycleObservable;
    }

    /**
     * 获取广告信息(需指定屏幕宽高）
     */
    public Subscription fetchSizedAds(String bizLine, String position, int screenWidth, int screenHeight, String cityCode, BaseBizSubscriber<List<AdDTO>> subscriber) {
        Map<String, String> params = buildSizeParams(screenWidth, screenHeight);
        // Always sends globalBizline=true, unlike fetchSizedAdsWithFlag, which lets the caller
        // decide.
        fillParams(params, bizLine, true, position, cityCode, true);
        return execute(params, subscriber);
    }

    public Subscription fetchSizedAdsWithFlag(String bizLine, String position, int screenWidth, int screenHeight, String cityCode, boolean globalJudge, BaseBizSubscriber<List<AdDTO>> subscriber) {
        Map<String, String> params = buildSizeParams(screenWidth, screenHeight);
        fillParams(params, bizLine, globalJudge, position, cityCode, true);
        return execute(params, subscriber);
    }

    /**
     * 获取不限服务类型的全局广告
     */
    public Subscription fetchGlobalAds(String bizLine, String position, String cityCode, BaseBizSubscriber<List<AdDTO>> subscriber) {
        Map<String, String> params = buildCommonParams();
        // Same as fetchAds except that globalBizline=true is added.
        fillParams(params, bizLine, true, position, cityCode, true);
        return execute(params, subscriber);
    }

    /**
     * 获取广告扩展信息
     */
    public Subscription fetchExtInfos(String bizLine, String position, String cityCode, String extType, String extInfo, BaseBizSubscriber<List<AdExtInfo>> subscriber) {
        Map<String, String> params = buildCommonParams();
        // addExtInfo is false so that the caller's extInfo string below is sent unchanged instead
        // of the firstStart JSON.
        fillParams(params, bizLine, false, position, cityCode, false);

        params.put("extType", extType);
        params.put("extInfo", extInfo);
        return ApiCall.from(api.getExtInfos(params)).bindLifeCycle(requestTag == null ? this : requestTag)
                .subscribe(subscriber);
    }

    public Subscription fetchAdDetail(String bizline, String position, int pageNum, int pageSize, BaseBizSubscriber<AdDTO> subscriber) {
        Map<String, String> params = buildCommonParams();
        // City code is read from the current location, not passed by the caller; pageNum and
        // pageSize are sent as decimal strings.
        fillParams(params, bizline, false, position, LocationHelper.getCityCode(), false);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        return ApiCall.from(api.getAdDetail(params)).bindLifeCycle(requestTag == null ? this : requestTag).subscribe(subscriber);
    }

    //广告上报
    public void reportAdTrace(AdInfo adInfo, String bizline, String cityCode, int reportEventType) {
        // Login is checked again here through UserHelper, so direct callers are held to the same
        // rule as reportAdEvent.
        if (!UserHelper.isLogin()) {
            return;
        }
        // A bare map without buildCommonParams, so reports carry no location, screen or network
        // fields.
        Map<String, String> params = new HashMap<>();
        params.put("curAdvertDetailTrace", adInfo.getCurAdvertDetailTrace());
        params.put("deviceId", DeviceUtil.getDeviceId());
        params.put("terminal", "1");
        params.put("bizline", bizline);
        params.put("cityCode", cityCode);
        params.put("position", adInfo.getPosition());
        params.put("positionId", adInfo.getPositionId() + "");
        params.put("campaignsId", adInfo.getCampaignsId() + "");
        params.put("materialId", adInfo.getMaterialId() + "");
        params.put("reportEventType", reportEventType + "");
        params.put("topFlag", adInfo.getTopFlag() + "");

        // The result is not used; the subscriber has an empty success handler and only lets the
        // call run under the bound lifecycle.
        ApiCall.from(api.reportTrace(params)).bindLifeCycle(requestTag == null ? this : requestTag)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String value) {}
                });
    }
}
