// Stand-in for the app's own backend: the SMS login calls of cn.belvivo.login (LoginPresenter2
// through cn.belvivo.login.api2.LoginApi / api.LoginApi).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;

/** Handlers for logging in by SMS code: send a code, log in with it. */
final class LoginHandlers {

    /** Seconds the app counts down before it offers to send another code. */
    static final int SMS_COOLDOWN_SECONDS = 60;
    /** Digits of a code (the app's VerificationCodeInput has as many boxes). */
    static final int SMS_CODE_LENGTH = 4;
    /** Answered to a login whose code is wrong or was never sent. */
    static final int WRONG_CODE = 20012;
    static final int BAD_PHONE = 400;

    private LoginHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/sendVerifyCode/2.0", LoginHandlers::sendVerifyCode);
        routes.put("passport-third/getSms/1.0", LoginHandlers::getSms);
        routes.put("bps/appLogin/1.0", LoginHandlers::appLogin);
    }

    /**
     * bps/sendVerifyCode/2.0 (form: phone, picCode, deviceId): sends a new code to the phone; it
     * replaces the one sent before.
     */
    static Object sendVerifyCode(Map<String, String> form, ServerState state) {
        String phone = phoneOf(form);
        send(phone, state);
        JSONObject data = new JSONObject(true);
        data.put("phone", phone);
        data.put("waitTime", SMS_COOLDOWN_SECONDS);
        return data;
    }

    /** passport-third/getSms/1.0 (form: phone, channelName): a code for binding the phone. */
    static Object getSms(Map<String, String> form, ServerState state) {
        String phone = phoneOf(form);
        send(phone, state);
        return phone;
    }

    /**
     * bps/appLogin/1.0 (form: phone, verifyCode, deviceId, cityCode, ...): checks the code sent to
     * the phone and answers the user, with a fresh token, an id built from the phone and the user's
     * name. The code is used up.
     */
    static Object appLogin(Map<String, String> form, ServerState state) {
        String phone = phoneOf(form);
        String code = form.get("verifyCode");
        String sent = state.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Handler.Refusal(WRONG_CODE, "验证码错误");
        }
        state.smsCodes.remove(phone);
        boolean firstLogin = !state.tokens.containsValue(phone);
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, phone);

        JSONObject user = new JSONObject(true);
        user.put("id", userIdOf(phone));
        user.put("phone", phone);
        // The name the user set (bps/userInfoEdit, which the stand-in does not answer): empty, as
        // for a user who never set one.
        user.put("name", "");
        user.put("token", token);
        user.put("liveCityCode", form.getOrDefault("cityCode", ""));
        JSONObject ext = new JSONObject(true);
        ext.put("isFirstLogin", firstLogin);
        user.put("extDatas", ext.toJSONString());
        JSONObject uic = new JSONObject(true);
        uic.put("isRegistered", firstLogin);
        user.put("uicCustomerExtData", uic.toJSONString());
        return user;
    }

    /** The user id of a phone: the same phone always gets the same id. */
    static String userIdOf(String phone) {
        return "8" + phone;
    }

    private static String phoneOf(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "").replace(" ", "");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Handler.Refusal(BAD_PHONE, "手机号格式不正确");
        }
        return phone;
    }

    private static void send(String phone, ServerState state) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < SMS_CODE_LENGTH; i++) {
            code.append(state.smsRandom.nextInt(10));
        }
        state.smsCodes.put(phone, code.toString());
        state.smsSentAt.put(phone, state.now());
    }
}
