/*
 * Keeps login-flow analytics state in static fields and sends events through TrackUtil2.
 * trackLoginStart or trackThirdPartyStart records the flow type, the pending login type and
 * whether the user is new, judged from the saved last login type. trackLoginResult later reads
 * that state to send the matching result event, and trackRegistered can mark the user as new in
 * between. Scene, retry count, error code and login type are set by callers and read back into
 * event parameters; reset and resetCounters restore their defaults.
 */
package cn.belvivo.login.util;

import android.text.TextUtils;
import android.webkit.WebSettings;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.login.comm.LoginTrackExtraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginStatistics {

    /**
     * 0 until a start call, then 1 after trackLoginStart or 2 after trackThirdPartyStart;
     * trackLoginResult sends nothing for any other value.
     */
    private static int flowType;
    /**
     * trackLoginResult sends nothing while this is null or empty; trackLoginStart does not set it
     * for PHONE or ONECLICK.
     */
    private static String pendingLoginType;
    private static String loginType = "";
    private static int retryCount;
    /**
     * Integer.MIN_VALUE marks "no error recorded", which getErrorCodeText turns into an empty
     * string.
     */
    private static int errorCode = Integer.MIN_VALUE;
    private static int scene = 7;
    /**
     * "1" for a new user (no saved login type), "2" for a returning one.
     */
    private static String userState;

    /**
     * Clears only the error code and login type; scene and retry count are restored separately by
     * resetCounters.
     */
    public static void reset() {
        errorCode = Integer.MIN_VALUE;
        loginType = "";
    }

    /**
     * Maps channel names to event codes, e.g. AlipayThird gives 4; null or unknown names give 0.
     */
    public static int getLoginTypeCode(String tmpLoginType) {
        int logType = 0;
        if (TextUtils.equals(tmpLoginType, "PHONE")) {
            logType = 2;
        } else if (TextUtils.equals(tmpLoginType, "ONECLICK")) {
            logType = 1;
        } else if (TextUtils.equals(tmpLoginType, "AlipayThird")) {
            logType = 4;
        } else if (TextUtils.equals(tmpLoginType, "WeChatThird")) {
            logType = 3;
        }
        return logType;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static String getLoginType() {
        return loginType;
    }

    /**
     * -999 is reported as "6", the unset sentinel as "", and any other code as its decimal text,
     * e.g. 1002 gives "1002".
     */
    public static String getErrorCodeText() {
        if (errorCode == -999) {
            return "6";
        } else if (errorCode == Integer.MIN_VALUE) {
            return "";
        } else {
            return String.valueOf(errorCode);
        }
    }


    public static String getTrackExtra() {
        // Reads the shared LoginTrackExtraService value on every call, so later changes show up in
        // later events.
        return LoginTrackExtraService.trackExtra;
    }

    public static int getScene() {
        return scene;
    }

    public static void clearPendingType() {
        pendingLoginType = null;
    }

    public static void resetCounters() {
        scene = 7;
        retryCount = 0;
    }

    public static void setRetryCount(int retryCount) {
        LoginStatistics.retryCount = retryCount;
    }

    public static void setLoginType(String loginType) {
        LoginStatistics.loginType = loginType;
    }

    public static void setErrorCode(int errorCode) {
        LoginStatistics.errorCode = errorCode;
    }

    public static void setScene(int scene) {
        LoginStatistics.scene = scene;
    }

    public static void trackLoginStart(String loginType) {
        flowType = 1;
        boolean create = TextUtils.isEmpty(LoginHelper.getToken());
        userState = create ? "1" : "2";
        // Any type other than PHONE or ONECLICK is treated as third-party: it becomes pending and
        // sends F553912, the same event trackThirdPartyStart sends.
        if (!TextUtils.equals(loginType, "PHONE") && !TextUtils.equals(loginType, "ONECLICK")) {
            pendingLoginType = loginType;
            Map<String, String> map = new HashMap<>();
            map.put("param1", getLoginTypeCode(loginType) + "");
            TrackUtil2.trackEvent("F553912", "", map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("param1", TextUtils.equals(loginType, "PHONE") ? "2" : "1");
            map.put("param2", TextUtils.isEmpty(LoginHelper.getToken()) ? "1" : "2");
            // param3 is "3" here, while the result events for this flow use 1 for failure and 2
            // for success.
            map.put("param3", "3");
            map.put("param4", getScene() + "");
            TrackUtil2.trackEvent("E054716", "", map);
        }
    }

    public static void trackThirdPartyStart(String loginType) {
        flowType = 2;
        // Unlike trackLoginStart, every type becomes pending here, so trackLoginResult always
        // reports this flow as E054718.
        pendingLoginType = loginType;
        boolean create = TextUtils.isEmpty(LoginHelper.getToken());
        userState = create ? "1" : "2";
        Map<String, String> map = new HashMap<>();
        map.put("param1", getLoginTypeCode(loginType) + "");
        TrackUtil2.trackEvent("F553912", "", map);
    }

    public static void trackLoginChoices(int type) {
        // Only choice types 0, 1 and 4 send anything; any other type returns without an event.
        if (type == 0 || type == 1 || type == 4) {
            HashMap<String, String> map = new HashMap<>();
            if (type == 0) {
                map.put("param1", "1");
                if (TextUtils.equals(LoginHelper.getToken(), "ONECLICK")) {
                    map.put("param2", "2");
                } else {
                    map.put("param2", "1");
                }
            } else if (type == 1) {
                map.put("param1", "2");
                if (TextUtils.equals(LoginHelper.getToken(), "PHONE")) {
                    map.put("param2", "2");
                } else {
                    map.put("param2", "1");
                }
            } else {
                // For type 4, param1 and param2 are set only when the last login was AlipayThird
                // or WeChatThird; otherwise the event goes out with param4 alone.
                if (TextUtils.equals(LoginHelper.getToken(), "AlipayThird")) {
                    map.put("param1", "4");
                    map.put("param2", "2");
                } else if (TextUtils.equals(LoginHelper.getToken(), "WeChatThird")) {
                    map.put("param1", "3");
                    map.put("param2", "2");
                }
            }
            map.put("param4", getScene() + "");
            TrackUtil2.trackEvent("E054717", null, map);

            // Each flag stands for an option code whose number matches param1 above, so the option
            // just chosen is left out. For example, type 1 clears "2", and a type 4 choice after a
            // WeChatThird login clears "3".
            boolean hasReady = true;
            boolean hasOnekey = true;
            boolean hasWeChat = true;
            boolean hasSign = true;
            if (type == 0) {
                hasReady = false;
            } else if (type == 1) {
                hasOnekey = false;
            } else if (TextUtils.equals(LoginHelper.getToken(), "AlipayThird")) {
                hasReady = true;
                hasOnekey = true;
                hasWeChat = true;
                hasSign = false;
            } else if (TextUtils.equals(LoginHelper.getToken(), "WeChatThird")) {
                hasReady = true;
                hasOnekey = true;
                hasWeChat = false;
                hasSign = true;
            }

            //去掉当前不可用的登录方式
            if (!LoginHelper.isUserLoggedIn()) {
                hasReady = false;
            }
            if (!LoginHelper.isWeChatLoginAvailable()) {
                hasWeChat = false;
            }
            if (!LoginHelper.isLoginFlagSet()) {
                hasSign = false;
            }
            List<String> list = new ArrayList();
            if (hasReady) {
                list.add("1");
            }
            if (hasOnekey) {
                list.add("2");
            }
            if (hasWeChat) {
                list.add("3");
            }
            if (hasSign) {
                list.add("4");
            }
            // When no option is left, the show event is not sent.
            if (list.size() == 0) {
                return;
            }
            Map<String, String> map2 = new HashMap<>();
            String value = "";
            // Joins the codes with commas and no trailing comma, e.g. ["1", "3", "4"] gives
            // "1,3,4".
            for (int i = 0; i < list.size(); ++i) {
                String str = list.get(i);
                value += str;
                if (i < list.size() - 1) {
                    value += ",";
                }
            }
            map2.put("param1", value);
            map2.put("param4", getScene() + "");
            TrackUtil2.trackShowEvent("E054719", "", map2);
        }
    }

    public static void trackLoginResult(boolean success, String message) {
        // pendingLoginType is not cleared here, so a second call repeats the event until
        // clearPendingType runs.
        if (TextUtils.isEmpty(pendingLoginType)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        int typeCode = getLoginTypeCode(pendingLoginType);
        if (flowType == 1) {
            map.put("param1", typeCode + "");
            map.put("param2", userState);
            // param3 is 2 on success and 1 on failure; flow 1 reports under E054716 and flow 2
            // under E054718.
            map.put("param3", (success ? 2 : 1) + "");
            map.put("param4", getScene() + "");
            map.put("message", message);
            TrackUtil2.trackEvent("E054716", null, map);
        } else if (flowType == 2) {
            map.put("param1", typeCode + "");
            map.put("param2", userState);
            map.put("param3", (success ? 2 : 1) + "");
            map.put("param4", getScene() + "");
            map.put("message", message);
            TrackUtil2.trackEvent("E054718", null, map);
        }
    }

    /**
     * A user registered by this login counts as a new user ("1") in the result events that follow.
     */
    public static void trackRegistered(boolean registered) {
        if (registered) {
            userState = "1";
        }
    }

    /**
     * Sends directly with the given code and message; the stored errorCode field is neither read
     * nor changed.
     */
    public static void trackError(int errorCode, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("param1", errorCode + "");
        map.put("param2", message);
        TrackUtil2.trackEventWithType("E047203", null, 0, map);
    }

    public static void trackVerifyResult(String verifyResult, String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put("verified", verifyResult);
        map.put("phone", source);
        map.put("trigger", getScene() + "");
        String extra = getTrackExtra();
        // sampleType is added only when the extra value is non-empty, so it is absent otherwise
        // rather than blank.
        if (!TextUtils.isEmpty(extra)) {
            map.put("sampleType", extra);
        }
        TrackUtil2.trackEvent("E046602", null, map);
    }

    public static void trackLoginInfo(String phone, String verifyCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", phone);
        // Reads the stored error code and login type, so callers set them with setErrorCode and
        // setLoginType before this call; param2 is not sent.
        map.put("param3", getErrorCodeText());
        map.put("param4", getLoginType());
        String extra = getTrackExtra();
        if (!TextUtils.isEmpty(extra)) {
            map.put("sampleType", extra);
        }
        map.put("Trigger", getScene() + "");
        TrackUtil2.trackEvent("E040014", null, map);
    }

    public static void trackDeviceInfo(boolean useDefaultUA) {
        // With true, E052105 carries the WebView default user agent as param3; with false, E053314
        // is sent without it.
        if (useDefaultUA) {
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", DeviceUtil.getRandomId());
            params.put("real_time", "true");
            try {
                String userAgent = WebSettings.getDefaultUserAgent(CommonUtil.getContext());
                params.put("param3", userAgent);
            } catch (Exception ignore) {
            }

            TrackUtil2.trackEvent("E052105", null, params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", DeviceUtil.getRandomId());
            params.put("real_time", "true");
            TrackUtil2.trackEvent("E053314", null, params);
        }
    }
}
