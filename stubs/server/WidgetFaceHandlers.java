// Stand-in for the app's own backend: the calls of the home-screen widgets' content
// (cn.belvivo.appwidget.network.WidgetApi bps/queryCommonWidget) and face verification
// (belvivo.sdk.faceverify.service.FaceAuthApi uic/getFaceAuthElement, uic/noticeGetFaceAuthResult,
// uic/getFaceAuthResult, uic/getFaceAuthInfo).
package server;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.Map;

/** Handlers of the widgets and of face verification. */
final class WidgetFaceHandlers {

    /** Refused when the name or ID number can't be verified. */
    static final int BAD_IDENTITY = 66660015;
    /** The verification's result is not at the backend yet (the app asks again). */
    static final int RESULT_PENDING = 201;
    /** Refused for a request id the stand-in never issued, or of another user. */
    static final int NOT_FOUND = 1004;

    private WidgetFaceHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/queryCommonWidget/1.0", WidgetFaceHandlers::commonWidget);
        routes.put("uic/getFaceAuthElement/1.0", WidgetFaceHandlers::faceAuthElement);
        routes.put("uic/noticeGetFaceAuthResult/1.0", WidgetFaceHandlers::noticeFaceAuthResult);
        routes.put("uic/getFaceAuthResult/1.0", WidgetFaceHandlers::faceAuthResult);
        routes.put("uic/getFaceAuthInfo/1.0", WidgetFaceHandlers::faceAuthInfo);
    }

    // ---- The market widgets ----

    /**
     * bps/queryCommonWidget/1.0 (form: uid, adCode, cityCode): the weather of the city (when the
     * stand-in holds one) and the call-car card: "home"/"company" when the user of uid saved that
     * address, else a coupon to collect when the stand-in holds one for the user, else plain call-car.
     */
    static Object commonWidget(Map<String, String> form, ServerState state) {
        String phone = phoneOfUid(form.getOrDefault("uid", ""), state);
        JSONObject common = new JSONObject(true);
        JSONObject commonDoc = new JSONObject(true);
        ServerState.WidgetWeather weather = state.widgetWeather.get(form.getOrDefault("cityCode", ""));
        if (weather != null) {
            JSONObject info = new JSONObject(true);
            info.put("weatherScene", weather.scene);
            info.put("sceneDesc", weather.desc);
            info.put("temperature", weather.temperature);
            info.put("temperatureDesc", weather.temperature + "℃");
            JSONObject extendsMap = new JSONObject(true);
            extendsMap.put("weatherInfo", info);
            common.put("extendsMap", extendsMap);
            commonDoc.put("mainTitle", title(weather.desc + "，出行注意安全", null));
        }
        common.put("docContentDTO", commonDoc);

        JSONObject doc = new JSONObject(true);
        int addressType = 0;
        String destination = null;
        if (phone != null) {
            for (ServerState.SavedAddress address : state.commonAddresses.getOrDefault(phone, new java.util.ArrayList<>())) {
                if (addressType == 0 || address.type < addressType) {
                    addressType = address.type;
                    destination = address.title;
                }
            }
        }
        JSONObject extendInfo = new JSONObject(true);
        extendInfo.put("commonAddressType", addressType);
        doc.put("extendInfo", extendInfo);
        String coupon = phone == null ? null : state.widgetCoupons.get(phone);
        if (addressType != 0) {
            doc.put("docContentType", "commonAddress");
            doc.put("mainTitle", title(addressType == 1 ? "回家" : "去公司", null));
            doc.put("subTitle", title("去往 " + destination, null));
            doc.put("jumpUrl", "caocaoapp://specialCar/callCar?shouldExchangeBiz=1&needLogin=1&destination=" + addressType);
        } else if (coupon != null) {
            doc.put("docContentType", "collectCoupons");
            doc.put("mainTitle", title("送你打车券", null));
            JSONObject key = new JSONObject(true);
            key.put("text", coupon);
            key.put("color", "#FF5A00");
            JSONObject highLight = new JSONObject(true);
            highLight.put("{coupon}", key);
            doc.put("subTitle", title("领取{coupon}，立即出发", highLight.toJSONString()));
            doc.put("jumpUrl", "caocaoapp://specialCar/widgetCallCar?needLogin=1&shouldExchangeBiz=1&destination=0");
        } else {
            doc.put("docContentType", "callCar");
            doc.put("mainTitle", title("现在出发", null));
            doc.put("subTitle", title("你想去哪里？", null));
            doc.put("jumpUrl", "caocaoapp://specialCar/widgetCallCar?needLogin=1&shouldExchangeBiz=1&destination=0");
        }
        JSONObject biz = new JSONObject(true);
        biz.put("docContentDTO", doc);

        JSONObject data = new JSONObject(true);
        data.put("bizWidgetDTO", biz);
        data.put("commonWidgetDTO", common);
        return data;
    }

    private static JSONObject title(String content, String highLight) {
        JSONObject title = new JSONObject(true);
        title.put("content", content);
        if (highLight != null) {
            title.put("highLight", highLight);
        }
        return title;
    }

    /** The logged-in user whose id is uid, or null (the widget asks without a token). */
    private static String phoneOfUid(String uid, ServerState state) {
        for (String phone : state.tokens.values()) {
            if (LoginHandlers.userIdOf(phone).equals(uid)) {
                return phone;
            }
        }
        return null;
    }

    // ---- face verification ----

    /**
     * uic/getFaceAuthElement/1.0 (form: name, idNo, uid, appType, bizLine): refuses an empty name or
     * an ID number whose check digit (GB 11643) is wrong; otherwise issues a verification: a new
     * request id and the face SDK's parameters, signed.
     */
    static Object faceAuthElement(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String name = form.getOrDefault("name", "").trim();
        String idNo = form.getOrDefault("idNo", "").trim().toUpperCase();
        if (name.isEmpty() || !validIdNo(idNo)) {
            throw new Handler.Refusal(BAD_IDENTITY, "姓名或身份证不合法，请重新确认");
        }
        ServerState.FaceRequest request = new ServerState.FaceRequest(phone, name, idNo);
        String requestId = "FR" + (state.faceRequests.size() + 1);
        state.faceRequests.put(requestId, request);
        JSONObject element = new JSONObject(true);
        element.put("faceRequestId", requestId);
        element.put("appId", "IDA_STANDIN");
        element.put("faceId", "face-" + requestId);
        element.put("nonce", Long.toHexString(state.smsRandom.nextLong()));
        element.put("userId", form.getOrDefault("uid", ""));
        element.put("version", "1.0.0");
        element.put("keyLicence", "standin-licence");
        element.put("sign", sha1(requestId + element.getString("nonce") + element.getString("userId")));
        return element;
    }

    /**
     * uic/noticeGetFaceAuthResult/1.0 (form: faceRequestId): the app's face SDK passed this
     * verification; the backend takes its result, and the user is certified with its identity.
     */
    static Object noticeFaceAuthResult(Map<String, String> form, ServerState state) {
        ServerState.FaceRequest request = requestOf(form, state);
        request.passed = true;
        state.faceCertified.put(request.phone, request);
        JSONObject data = new JSONObject(true);
        data.put("result", true);
        return data;
    }

    /**
     * uic/getFaceAuthResult/1.0 (form: faceRequestId): pass once the result was taken; before that
     * the result is pending (code 201, which the app asks again for).
     */
    static Object faceAuthResult(Map<String, String> form, ServerState state) {
        ServerState.FaceRequest request = requestOf(form, state);
        if (!request.passed) {
            throw new Handler.Refusal(RESULT_PENDING, "认证结果获取中");
        }
        JSONObject data = new JSONObject(true);
        data.put("pass", true);
        return data;
    }

    /**
     * uic/getFaceAuthInfo/1.0 (form: uid): the identity the user was certified with, masked (name
     * but its first character, ID number but its first and last digits); status 0 and nothing else
     * for a user not certified.
     */
    static Object faceAuthInfo(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.FaceRequest certified = state.faceCertified.get(phone);
        JSONObject data = new JSONObject(true);
        data.put("certificationStatus", certified == null ? 0 : 1);
        if (certified != null) {
            data.put("name", certified.name.charAt(0) + "*".repeat(certified.name.length() - 1));
            data.put("idNo", certified.idNo.charAt(0) + "*".repeat(16) + certified.idNo.charAt(17));
        }
        return data;
    }

    private static ServerState.FaceRequest requestOf(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.FaceRequest request = state.faceRequests.get(form.getOrDefault("faceRequestId", ""));
        if (request == null || !request.phone.equals(phone)) {
            throw new Handler.Refusal(NOT_FOUND, "认证请求不存在");
        }
        return request;
    }

    /** An 18-character resident ID number whose last character is its GB 11643 check digit. */
    static boolean validIdNo(String idNo) {
        if (!idNo.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == idNo.charAt(17);
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
