/*
 * Turns tracking events into JSON strings. The two app-start builders fill an app-start record
 * from the stored user info, build and device data, network type, carrier, channel and the event's
 * own params. The IPv6 builder differs only by setting the IPv6 flag first. The two general
 * builders take a pooled event object, move reserved keys out of the caller's params map, add user
 * info, serialize it and return the object to the pool. Every builder returns null when
 * serialization throws, after reporting the error through TrackUtils2.
 */
package belvivo.sdk.track;

import android.os.Build;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;

import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Map;

final class TrackEventFactory {
    /**
     * User fields are filled only when TrackUtil2 has user info. is_new is set to "1" only for a
     * new user and is otherwise left unset.
     */
    protected static String buildAppStartEvent(TrackEvent event) {
        UXTrackAppStartEvent aEvent = new UXTrackAppStartEvent();

        TrackUserInfo userInfo = TrackUtil2.getUserInfo();
        if (userInfo != null) {
            if (userInfo.isNewUser()) {
                aEvent.setIs_new("1");
            }
            aEvent.setDevice_id(userInfo.getDeviceId());
            aEvent.setUser_account(userInfo.getUserAccount());
            // Longitude comes first, then latitude, joined by a comma: longitude 116.4 and
            // latitude 39.9 give "116.4,39.9".
            aEvent.setCoordinate(userInfo.getLgt() + "," + userInfo.getLat());
            aEvent.setLogic_type(userInfo.getLogicType());
            aEvent.setCity_code(userInfo.getCityCode());
            aEvent.setClient_id(userInfo.getClientId());
            aEvent.setFingerprint(userInfo.getFingerprint());
        }

        aEvent.setUid(DeviceUtil.getRandomId());
        aEvent.setLog_time(TrackUtils2.currentTimeMillis());
        aEvent.setPlatform("1");
        // The OS version is the numeric API level as a string, such as "33", not the release name.
        aEvent.setOs_version(Build.VERSION.SDK_INT + "");
        aEvent.setBrand(Build.BRAND);
        aEvent.setModel(Build.MODEL);
        aEvent.setBattery(TrackUtils2.getBatteryLevel(TrackUtil2.getContext()) + "");
        // Screen size is sent as width*height, for example 1080*2340.
        aEvent.setShw(DeviceUtil.getWidth() + "*" + DeviceUtil.getHeight());

        // Network names map to fixed codes: disconnect 1, unknown 2, 2g 3, 3g 4, 4g 5, wifi 6, 5g
        // 7. Any other name, including null, leaves network_type unset.
        String networkType = NetUtils.getNetworkTypeName(TrackUtil2.getContext());
        if ("wifi".equals(networkType)) {
            aEvent.setNetwork_type("6");
        } else if ("5g".equals(networkType)) {
            aEvent.setNetwork_type("7");
        } else if ("4g".equals(networkType)) {
            aEvent.setNetwork_type("5");
        } else if ("3g".equals(networkType)) {
            aEvent.setNetwork_type("4");
        } else if ("2g".equals(networkType)) {
            aEvent.setNetwork_type("3");
        } else if ("unknown".equals(networkType)) {
            aEvent.setNetwork_type("2");
        } else if ("disconnect".equals(networkType)) {
            aEvent.setNetwork_type("1");
        }

        aEvent.setWifi_name("");

        String opreatorName = TrackUtils2.getSimOperator2(TrackUtil2.getContext());
        // An empty or null operator name is sent as null rather than as an empty string.
        aEvent.setCarrier(TextUtils.isEmpty(opreatorName) ? null : opreatorName);
        // The event's own channel wins. DeviceUtil's channel name is used only when the event's
        // channel is null or empty.
        aEvent.setApp_download_channel(TextUtils.isEmpty(event.getChannel()) ? DeviceUtil.getChannelName() : event.getChannel());
        aEvent.setApp_version(TrackUtils2.getAppVersion());

        // Params are attached only when the map is non-null and non-empty. An empty map leaves the
        // field at its default.
        if (event.getParams() != null && event.getParams().size() > 0) {
            Map<String, String> params = event.getParams();
            aEvent.setParams(params);
        }
        aEvent.setOs_lang(MobileInfoUtils.getLanguage(TrackUtil2.getContext()));
        aEvent.setLogin_type(event.getLoginType());
        aEvent.setLaunch_type(event.getLaunchType());

        // On a serialization failure the error is reported and null is returned, so callers must
        // handle a null result.
        try {
            return TrackUtils2.toJson(aEvent);
        } catch (Exception e) {
            TrackUtils2.reportError(new IllegalStateException("eventId : appstart error" + e.getMessage()));
        }
        return null;
    }

    /**
     * Same fields and rules as buildAppStartEvent. The only difference is that is_ipv6 is set to 1
     * before anything else.
     */
    protected static String buildAppStartEventIpv6(TrackEvent event) {
        UXTrackAppStartEvent aEvent = new UXTrackAppStartEvent();
        aEvent.setIs_ipv6(1);
        TrackUserInfo userInfo = TrackUtil2.getUserInfo();
        if (userInfo != null) {
            if (userInfo.isNewUser()) {
                aEvent.setIs_new("1");
            }
            aEvent.setDevice_id(userInfo.getDeviceId());
            aEvent.setUser_account(userInfo.getUserAccount());
            aEvent.setCoordinate(userInfo.getLgt() + "," + userInfo.getLat());
            aEvent.setLogic_type(userInfo.getLogicType());
            aEvent.setCity_code(userInfo.getCityCode());
            aEvent.setClient_id(userInfo.getClientId());
            aEvent.setFingerprint(userInfo.getFingerprint());
        }

        aEvent.setUid(DeviceUtil.getRandomId());
        aEvent.setLog_time(TrackUtils2.currentTimeMillis());
        aEvent.setPlatform("1");
        aEvent.setOs_version(Build.VERSION.SDK_INT + "");
        aEvent.setBrand(Build.BRAND);
        aEvent.setModel(Build.MODEL);
        aEvent.setBattery(TrackUtils2.getBatteryLevel(TrackUtil2.getContext()) + "");
        aEvent.setShw(DeviceUtil.getWidth() + "*" + DeviceUtil.getHeight());

        String networkType = NetUtils.getNetworkTypeName(TrackUtil2.getContext());
        if ("wifi".equals(networkType)) {
            aEvent.setNetwork_type("6");
        } else if ("5g".equals(networkType)) {
            aEvent.setNetwork_type("7");
        } else if ("4g".equals(networkType)) {
            aEvent.setNetwork_type("5");
        } else if ("3g".equals(networkType)) {
            aEvent.setNetwork_type("4");
        } else if ("2g".equals(networkType)) {
            aEvent.setNetwork_type("3");
        } else if ("unknown".equals(networkType)) {
            aEvent.setNetwork_type("2");
        } else if ("disconnect".equals(networkType)) {
            aEvent.setNetwork_type("1");
        }

        aEvent.setWifi_name("");

        String opreatorName = TrackUtils2.getSimOperator2(TrackUtil2.getContext());
        aEvent.setCarrier(TextUtils.isEmpty(opreatorName) ? null : opreatorName);
        aEvent.setApp_download_channel(TextUtils.isEmpty(event.getChannel()) ? DeviceUtil.getChannelName() : event.getChannel());
        aEvent.setApp_version(TrackUtils2.getAppVersion());

        if (event.getParams() != null && event.getParams().size() > 0) {
            Map<String, String> params = event.getParams();
            aEvent.setParams(params);
        }
        aEvent.setOs_lang(MobileInfoUtils.getLanguage(TrackUtil2.getContext()));
        aEvent.setLogin_type(event.getLoginType());
        aEvent.setLaunch_type(event.getLaunchType());

        try {
            return TrackUtils2.toJson(aEvent);
        } catch (Exception e) {
            TrackUtils2.reportError(new IllegalStateException("eventId : appstart error" + e.getMessage()));
        }
        return null;
    }

    /**
     * Builds a general event with est fixed at 0. The caller's params map is changed in place:
     * param1 to param5 and ab_version are removed into their own fields, and the rest is attached
     * only if anything is left.
     */
    protected static String buildTrackEvent(int eventType, String eventId, String page, Map<String, String> params, long logTime, boolean isImportantEvent) {
        // The object comes from UXTrackEvent's pool and goes back through recycle in the finally
        // block. It must not be touched after serialization.
        UXTrackEvent event = UXTrackEvent.obtain();
        event.setEvent_type(eventType);
        event.setLog_time(logTime);
        event.setEst(0);
        event.setEvent_id(eventId);
        event.setSource_id(page);
        event.setPlatform("1");
        event.setApp_version(TrackUtils2.getAppVersion());
        event.setOaid(TalkingDataSDK.getOAID(TrackUtil2.getContext()));
        event.setApp_download_channel(DeviceUtil.getChannelName());

        // Example: params {param1=a, ab_version=v2, k=x} gives param1 a, ab_version v2 and params
        // {k=x}. Params {param2=b} leaves an empty map, so params is sent as null.
        Map<String, String> newParams = params;
        if (newParams != null) {
            event.setParam1(newParams.remove("param1"));
            event.setParam2(newParams.remove("param2"));
            event.setParam3(newParams.remove("param3"));
            event.setParam4(newParams.remove("param4"));
            event.setParam5(newParams.remove("param5"));
            event.setAb_version(newParams.remove("ab_version"));
            event.setParams(newParams.size() == 0 ? null : newParams);
        } else {
            event.setParam1(null);
            event.setParam2(null);
            event.setParam3(null);
            event.setParam4(null);
            event.setParam5(null);
            event.setAb_version(null);
            event.setParams(null);
        }

        // Important events carry "1". Others leave the field null.
        if (isImportantEvent) {
            event.setIs_important_event("1");
        } else {
            event.setIs_important_event(null);
        }

        TrackUserInfo userInfo = TrackUtil2.getUserInfo();
        if (userInfo != null) {
            event.setUser_account(userInfo.getUserAccount());
            event.setDevice_id(userInfo.getDeviceId());
            event.setLogic_type(userInfo.getLogicType());
            event.setLat(userInfo.getLat());
            event.setLgt(userInfo.getLgt());
            event.setCity_id(userInfo.getCityCode());
            // An ab_version taken from params takes precedence. The user's ab version fills the
            // field only when params gave none or an empty one.
            if (TextUtils.isEmpty(event.getAb_version())) {
                event.setAb_version(userInfo.getAbVersion());
            }
            if (userInfo.isNewUser()) {
                event.setIs_new("1");
            }
            event.setFingerprint(userInfo.getFingerprint());
        }

        String eventJsonStr = null;
        try {
            eventJsonStr = TrackUtils2.toJson(event);
        } catch (Exception e) {
            TrackUtils2.reportError(new IllegalStateException("eventId : " + eventId + " error" + e.getMessage()));
        } finally {
            event.recycle();
        }
        return eventJsonStr;
    }

    /**
     * Same as buildTrackEvent, except event_type is fixed at 1 and est carries the given duration.
     * The parameter order differs from buildTrackEvent: params comes after logTime here.
     */
    protected static String buildTrackEventWithEstimate(String eventId, String page, long duration, long logTime, Map<String, String> params, boolean isImportantEvent) {
        int eventType = 1;
        UXTrackEvent event = UXTrackEvent.obtain();
        event.setEvent_type(eventType);
        event.setLog_time(logTime);
        event.setEst(duration);
        event.setEvent_id(eventId);
        event.setSource_id(page);
        event.setPlatform("1");
        event.setApp_version(TrackUtils2.getAppVersion());
        event.setOaid(TalkingDataSDK.getOAID(TrackUtil2.getContext()));
        event.setApp_download_channel(DeviceUtil.getChannelName());

        // The reserved keys are split out the same way, so the caller's map loses param1 to param5
        // and ab_version here too.
        Map<String, String> newParams = params;
        if (newParams != null) {
            event.setParam1(newParams.remove("param1"));
            event.setParam2(newParams.remove("param2"));
            event.setParam3(newParams.remove("param3"));
            event.setParam4(newParams.remove("param4"));
            event.setParam5(newParams.remove("param5"));
            event.setAb_version(newParams.remove("ab_version"));
            event.setParams(newParams.size() == 0 ? null : newParams);
        } else {
            event.setParam1(null);
            event.setParam2(null);
            event.setParam3(null);
            event.setParam4(null);
            event.setParam5(null);
            event.setAb_version(null);
            event.setParams(null);
        }

        if (isImportantEvent) {
            event.setIs_important_event("1");
        } else {
            event.setIs_important_event(null);
        }

        // When an ab_version came from params, it is kept over the user's. is_new is only ever set
        // to "1".
        TrackUserInfo userInfo = TrackUtil2.getUserInfo();
        if (userInfo != null) {
            event.setUser_account(userInfo.getUserAccount());
            event.setDevice_id(userInfo.getDeviceId());
            event.setLogic_type(userInfo.getLogicType());
            event.setLat(userInfo.getLat());
            event.setLgt(userInfo.getLgt());
            event.setCity_id(userInfo.getCityCode());
            if (TextUtils.isEmpty(event.getAb_version())) {
                event.setAb_version(userInfo.getAbVersion());
            }
            if (userInfo.isNewUser()) {
                event.setIs_new("1");
            }
            event.setFingerprint(userInfo.getFingerprint());
        }

        String eventJsonStr = null;
        try {
            eventJsonStr = TrackUtils2.toJson(event);
        } catch (Exception e) {
            TrackUtils2.reportError(new IllegalStateException("eventId : " + eventId + " error" + e.getMessage()));
        } finally {
            // The event is recycled even when toJson throws, so the null return never leaves a
            // pooled object checked out.
            event.recycle();
        }
        return eventJsonStr;
    }
}
