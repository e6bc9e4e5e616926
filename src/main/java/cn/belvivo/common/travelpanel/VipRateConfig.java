/*
 * Lazily created singleton that serves VIP rating texts and pickup warnings. Most of these values
 * are read from remote config keys on every call, and the rating texts fall back to fixed Chinese
 * strings when the config is empty. It also holds in-memory rate flags and a tracking parameter.
 * setTrackExtra both stores that parameter and forwards it to a routed login service, and
 * isShowWarn reads it together with the login state.
 */
package cn.belvivo.common.travelpanel;

import android.text.TextUtils;

import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.config2.UserPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * @Description VIP评价控制类
 */

public class VipRateConfig {

    /**
     * Created on the first getInstance call and then kept in this static field for the life of the
     * process.
     */
    private static VipRateConfig instance;

    private Boolean rateFlag;
    private Boolean rateFlagExtra;
    private String trackExtra;//埋点固定参数
    private String cancelWarn;//取消提醒
    private String distanceWarn;//起点距离提醒
    /**
     * The four rating texts are cached by their getters. A config read that yields no object keeps
     * the last cached value, and a missing key clears the field to null, which the getter then
     * replaces with its default.
     */
    private String rateBadInfo;
    private String rateGoodInfo;
    private String overGoodInfo;
    private String overBadInfo;


    private VipRateConfig() {
    }

    public static VipRateConfig getInstance() {
        if (instance == null) {
            instance = new VipRateConfig();
        }
        return instance;
    }

    public String getCancelWarn(){

        // Reread from config on each call and cached in the field, with no default applied.
        cancelWarn = ConfigManager.getConfig("vip_prepay_cancel_warn").getString("cancel_warn");

        return cancelWarn;

    }

    public String getTrackExtra() {
        // Falls back to C when no value has been set. isShowWarn compares the raw field instead,
        // so an unset value counts there as neither A nor B.
        return TextUtils.isEmpty(trackExtra)?"C":trackExtra;
    }

    public String getOverBadInfo() {
        // rate_info holds one JSON object carrying all four texts; each getter parses it afresh
        // and picks out its own key.
        JSONObject info = JSON.parseObject(ConfigManager.getConfig("vip_over_rate_info").getString("rate_info"));
        if (info != null) {
            overBadInfo = info.getString("overBadInfo");
        }
        return TextUtils.isEmpty(overBadInfo) ? "给您带来不愉快的乘车体验，我们将努力改进！" : overBadInfo;
    }

    public String getOverGoodInfo() {
        JSONObject info = JSON.parseObject(ConfigManager.getConfig("vip_over_rate_info").getString("rate_info"));
        if (info != null) {
            overGoodInfo = info.getString("overGoodInfo");
        }
        return TextUtils.isEmpty(overGoodInfo)? "您的满意就是我们最大的动力！" : overGoodInfo;
    }

    public String getRateBadInfo() {
        JSONObject info = JSON.parseObject(ConfigManager.getConfig("vip_over_rate_info").getString("rate_info"));
        if (info != null) {
            rateBadInfo = info.getString("rateBadInfo");
        }
        return TextUtils.isEmpty(rateBadInfo) ? "服务不满意，我要吐槽" : rateBadInfo;
    }

    public String getRateGoodInfo() {
        JSONObject info = JSON.parseObject(ConfigManager.getConfig("vip_over_rate_info").getString("rate_info"));
        if (info != null) {
            rateGoodInfo = info.getString("rateGoodInfo");
        }
        return TextUtils.isEmpty(rateGoodInfo) ? "服务满意，我要夸夸司机" : rateGoodInfo;
    }

    /**
     * Always true; no config or flag is read.
     */
    public boolean isEnabled(){
        // 默认开启
        return true;
    }


    /**
     * Null until setRateFlag is called, since the field is a boxed Boolean.
     */
    public Boolean getRateFlag() {
        return rateFlag;
    }
    public Boolean getRateFlagExtra() {
        return rateFlagExtra;
    }

    public String getDistanceWarn(){
        distanceWarn = ConfigManager.getConfig("vip_start_distance_warn").getString("distance");
        return distanceWarn;
    }

    /**
     *  已登录或埋点参数为 A/B 时不展示提醒
     */
    public boolean isShowWarn() {
        // A logged-in user never sees the warning, whatever the tracking value.
        if (UserPrefs.getUser() != null && UserPrefs.isLogin()) {
            return false;
        }

        if (TextUtils.equals("A", trackExtra) || TextUtils.equals("B", trackExtra)) {
            return false;
        }

        return true;
    }


    /**
     * The value is stored locally first, so isShowWarn sees it at once. It is then sent with
     * tabBiz 1 to the service routed at /login/service/setTrackExtra.
     */
    public void setTrackExtra(String trackParamExtra) {
        this.trackExtra = trackParamExtra;

        UXService uxService = (UXService) Router.navigate("/login/service/setTrackExtra");
        HashMap<String, Object> params = new HashMap<>();
        params.put("tabBiz", 1);
        params.put("extraTrack", trackParamExtra);
        uxService.request(params);
    }

    public void setRateFlag(Boolean rateFlag) {
        this.rateFlag = rateFlag;
    }
    public void setRateFlagExtra(Boolean rateFlag) {
        this.rateFlagExtra = rateFlag;
    }
}
