/*
 * Static helpers over the "ride_share" SpStore that hold this module's small persisted settings.
 * These are passenger and driver image URLs, a JSON-encoded service time, a guide flag, once-a-day
 * dialog markers keyed by user id, and a per-city nearby switch. init starts two network fetches.
 * One saves the nearby switch under the current city code and posts a ReservedEntity event; the
 * other hands the config scheme to ShareConfigManager. The last group of methods are other names
 * for the passenger coupon marker and the passenger images.
 */
package cn.belvivo.rideshare.service;

import android.text.TextUtils;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.SpStore;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.entity.event.ReservedEntity;
import cn.belvivo.rideshare.service.entity.ConfigSchemeInfoDTO;
import cn.belvivo.rideshare.service.entity.RideNearByConfig;
import cn.belvivo.rideshare.trip.entity.ServiceTimeResult;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Date;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class RideShareSettings {


    public static String getPassengerBackgroundImage(){
        // The empty-string default means no image has been saved.
        return SpStore.getInstance("ride_share").getString("passenger_background_image","");
    }

    public static void setPassengerBackgroundImage(String passengerBackgroundImage){
        SpStore.getInstance("ride_share").putString("passenger_background_image",passengerBackgroundImage);
    }

    public static String getPassengerForegroundImage(){
        return SpStore.getInstance("ride_share").getString("passenger_foreground_image","");
    }

    public static void setPassengerForegroundImage(String passengerForegroundImage){
         SpStore.getInstance("ride_share").putString("passenger_foreground_image",passengerForegroundImage);
    }

    public static String getDriverBackgroundImage(){
        return SpStore.getInstance("ride_share").getString("driver_background_image","");
    }
    public static void setDriverBackgroundImage(String driverBackgroundImage){
        SpStore.getInstance("ride_share").putString("driver_background_image", driverBackgroundImage);
    }

    public static String getDriverForegroundImage(){
        return   SpStore.getInstance("ride_share").getString("driver_foreground_image", "");
    }
    public static void setDriverForegroundImage(String driverForegroundImage){
        SpStore.getInstance("ride_share").putString("driver_foreground_image",driverForegroundImage);
    }

    public static ServiceTimeResult getServiceTime(){
        ServiceTimeResult serviceTime = new ServiceTimeResult();
        // A cleared or never-saved value is an empty string, so a fresh default ServiceTimeResult
        // is returned rather than null.
        String result = SpStore.getInstance("ride_share").getString("serviceTime", "");
        if (!TextUtils.isEmpty(result)){
            serviceTime = JSON.parseObject(result, ServiceTimeResult.class);
        }
        return serviceTime;
    }

    public static void setServiceTime(ServiceTimeResult serviceTimeResult){
         SpStore.getInstance("ride_share").putString("serviceTime", JSON.toJSONString(serviceTimeResult));
    }

    /** Drops the saved service time (the home's city changed or the home opened again). */
    public static void clearServiceTime(){
        // Writes "" instead of removing the key, which getServiceTime treats the same as absent.
        SpStore.getInstance("ride_share").putString("serviceTime", "");
    }

    /** The home's first-use guide has been tapped away. */
    public static boolean isGuideShown(){
        return SpStore.getInstance("ride_share").getBoolean("home_guide_shown", false);
    }

    public static void setGuideShown(){
        SpStore.getInstance("ride_share").putBoolean("home_guide_shown", true);
    }

    /** The home opened: fetches the nearby switch of the current city and the config scheme. */
    public static void init(){
        fetchNearByConfig();
        fetchConfigScheme();
    }

    public static void markPassengerHomeCouponShown() {
        // Logged-out users get the "" prefix, so their marker key is just
        // "passengerHomeCouponDialog".
        String userId = UserPrefs.isLogin() ? UserPrefs.getUser().getId() : "";
        // The marker is today's date in device local time. Marked on one day,
        // isPassengerHomeCouponShown turns false after midnight.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SpStore.getInstance("ride_share").putString(userId + "passengerHomeCouponDialog", today);
    }

    public static boolean isPassengerHomeCouponShown() {
        String userId = UserPrefs.isLogin() ? UserPrefs.getUser().getId() : "";
        // True only when the saved date string equals today's formatted date.
        return TextUtils.equals(SpStore.getInstance("ride_share").getString(userId + "passengerHomeCouponDialog", ""), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }


    public static void markWeChatInviteShown() {
        String userId = UserPrefs.isLogin() ? UserPrefs.getUser().getId() : "";
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
         // Uses the same per-user, per-day scheme as the coupon marker, under its own key suffix.
         SpStore.getInstance("ride_share").putString(userId + "WeChatInviteDialog", today);
    }

    public static boolean isWeChatInviteShown() {
        String userId = UserPrefs.isLogin() ? UserPrefs.getUser().getId() : "";
        return TextUtils.equals(SpStore.getInstance("ride_share").getString(userId + "WeChatInviteDialog", ""), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    private static void saveNearByConfig(RideNearByConfig config, String key) {
        // The key is the city code plus "can_show_near_by", so each city keeps its own switch. The
        // event is posted after the write, so listeners already read the new value.
        SpStore.getInstance("ride_share").putBoolean(key + "can_show_near_by", config.isShowFlag());
        // 通知配置已更新
        EventBus.getDefault().post(new ReservedEntity());
    }

    /**
     * 查询当前城市是否展示附近
     */
    public static boolean canShowNearBy() {
        String key = AppSettings.getLocationCityCode();
        // A city whose switch was never fetched defaults to showing nearby.
        return SpStore.getInstance("ride_share").getBoolean(key + "can_show_near_by", true);
    }


    /**
     * 拉取附近展示开关
     */
    public static void fetchNearByConfig() {
        // The city code is captured before the request. The result is stored under the city that
        // was current at fetch time, even if the location city changes meanwhile.
        String key = AppSettings.getLocationCityCode();
        // observeOn(Schedulers.io()) delivers onCCSuccess on an IO thread, so the SpStore write
        // and the event post happen there. A null result leaves the stored switch unchanged.
        RideshareApi2.getNearbyConfig(key).e().observeOn(Schedulers.io()).subscribe(new BaseBizSubscriber<RideNearByConfig>(false) {
            @Override
            protected void onCCSuccess(RideNearByConfig result) {
                if (result != null) {
                    saveNearByConfig(result, key);
                }
            }
        });
    }

    /**
     * 拉取配置方案
     */
    public static void fetchConfigScheme() {
        // No scheduler is chosen here, so the callback runs on whatever thread the returned
        // observable emits on.
        RideshareApi2.getConfigSchemeInfo()
            .subscribe(
                    new BaseBizSubscriber<ConfigSchemeInfoDTO>() {
                        @Override
                        protected void onCCSuccess(ConfigSchemeInfoDTO result) {
                            if (result == null) {
                                return;
                            }

                            // A null result returns early and keeps any scheme ShareConfigManager
                            // already holds.
                            ShareConfigManager.getInstance().setConfigScheme(result);
                        }
                    });
    }

    // The names the passenger home reads and saves these under.
    /** The home's coupon dialog shows at most once a day (CouponDialog marks it). */
    public static boolean isCouponDisabled() {
        return isPassengerHomeCouponShown();
    }

    public static String getBackgroundImageUrl() {
        return getPassengerBackgroundImage();
    }

    public static void setBackgroundImageUrl(String url) {
        setPassengerBackgroundImage(url);
    }

    public static String getForegroundImageUrl() {
        return getPassengerForegroundImage();
    }

    public static void setForegroundImageUrl(String url) {
        setPassengerForegroundImage(url);
    }
}
