// Stand-in for the app's own backend: the personal centre's calls (-76): third-party account
// binding, the phone change, personal info and avatars (cn.belvivo.personal.network.PersonalApi), common and saved addresses
// (cn.belvivo.menu.MenuApi), the wallet's recharge info (MenuApi pay-cashier/loadRechargeInfo) and
// the password-free pay agreements (cn.belvivo.menu.module.freesecret.FreeSecretApi).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Handlers of the personal centre; each user is the phone behind the request's token. */
final class PersonalCenterHandlers {

    /** Refused when a checked code or number does not match what the stand-in holds. */
    static final int BAD_CODE = 1001;
    /** Refused when the user has no such bound account / address / agreement. */
    static final int NOT_FOUND = 1004;

    private PersonalCenterHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("uic/selectThirdAccountInfo/1.0", PersonalCenterHandlers::thirdAccounts);
        routes.put("uic/unbindThirdAccount/1.0", PersonalCenterHandlers::unbindThirdAccount);
        routes.put("uic/checkPhone/1.0", PersonalCenterHandlers::checkPhone);
        routes.put("bps/queryCustomerInfoContent/1.0", PersonalCenterHandlers::infoContent);
        routes.put("bps/getSMSCode/1.0", PersonalCenterHandlers::sendChangeCode);
        routes.put("bps/checkSMSCode/1.0", PersonalCenterHandlers::checkChangeCode);
        routes.put("bps/editPhone/1.0", PersonalCenterHandlers::editPhone);
        routes.put("bps/queryAddressIntegration/1.0", PersonalCenterHandlers::commonAddresses);
        routes.put("bps/deleteCommonAddress/1.0", PersonalCenterHandlers::deleteCommonAddress);
        routes.put("ump-uc/completeSubTask/1.0", PersonalCenterHandlers::completeSubTask);
        routes.put("uic/getCustomerCollectAddressList/1.0", PersonalCenterHandlers::collectAddresses);
        routes.put("uic/cancelCollectAddress/1.0", PersonalCenterHandlers::cancelCollectAddress);
        routes.put("pay-cashier/loadRechargeInfo/1.0", PersonalCenterHandlers::rechargeInfo);
        routes.put("pay-cashier/queryRechargeActivity/1.0", PersonalCenterHandlers::rechargeActivity);
        routes.put("pay-cashier/queryAllAgreementListByUser/1.0", PersonalCenterHandlers::agreements);
        routes.put("pay-cashier/saveWithholdConfig/1.0", PersonalCenterHandlers::saveWithholdConfig);
        routes.put("pay-cashier/disagreeApply/1.0", PersonalCenterHandlers::disagree);
        routes.put("bps/saveCommonAddress/1.0", PersonalCenterHandlers::saveCommonAddress);
        routes.put("bps/userInfoEdit/1.0", PersonalCenterHandlers::userInfoEdit);
        routes.put("uic/getAvatarList/1.0", PersonalCenterHandlers::avatars);
        routes.put("pay-cashier/agreeApply/1.0", PersonalCenterHandlers::agreeApply);
        routes.put("pay-cashier/queryAgreementResult/1.0", PersonalCenterHandlers::agreementResult);
    }

    // ---- personal info ----

    /** uic/selectThirdAccountInfo/1.0: the accounts bound to the user, in binding order. */
    static Object thirdAccounts(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray list = new JSONArray();
        for (ServerState.ThirdAccount account : state.thirdAccounts.getOrDefault(phone, new ArrayList<>())) {
            JSONObject item = new JSONObject(true);
            item.put("uid", account.uid);
            item.put("platformType", account.platformType);
            item.put("platformName", account.platformName);
            item.put("nickName", account.nickName);
            list.add(item);
        }
        return list;
    }

    /** uic/unbindThirdAccount/1.0 (form: uid, platformType): drops that binding of the user. */
    static Object unbindThirdAccount(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        List<ServerState.ThirdAccount> accounts = state.thirdAccounts.getOrDefault(phone, new ArrayList<>());
        for (Iterator<ServerState.ThirdAccount> it = accounts.iterator(); it.hasNext(); ) {
            ServerState.ThirdAccount account = it.next();
            if (account.uid.equals(form.get("uid")) && account.platformType.equals(form.get("platformType"))) {
                it.remove();
                return "";
            }
        }
        throw new Handler.Refusal(NOT_FOUND, "未找到该绑定账号");
    }

    /**
     * bps/queryCustomerInfoContent/1.0 (form: cityCode): the notice the personal page shows on top,
     * as the JSON text {"content":...} ("" when the stand-in holds none for that city).
     */
    static Object infoContent(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        JSONObject content = new JSONObject(true);
        content.put("content", state.personalInfoNotices.getOrDefault(form.getOrDefault("cityCode", ""), ""));
        return content.toJSONString();
    }

    /**
     * uic/checkPhone/1.0 (form: newPhone, cityCode, oldPhone): refuses a number that is the user's
     * own or already belongs to another user; otherwise {"hasImgCode":false} (no picture code).
     */
    static Object checkPhone(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String newPhone = form.getOrDefault("newPhone", "");
        if (!newPhone.matches("1[3-9]\\d{9}")) {
            throw new Handler.Refusal(BAD_CODE, "手机号格式不正确");
        }
        if (newPhone.equals(phone) || state.tokens.containsValue(newPhone)) {
            throw new Handler.Refusal(BAD_CODE, "该手机号已注册");
        }
        JSONObject data = new JSONObject(true);
        data.put("hasImgCode", false);
        return data;
    }

    /** bps/getSMSCode/1.0 (form: newPhone): sends a six-digit code to the new number. */
    static Object sendChangeCode(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        String newPhone = form.getOrDefault("newPhone", "");
        String code = String.format("%06d", state.smsRandom.nextInt(1_000_000));
        state.smsCodes.put(newPhone, code);
        state.smsSentAt.put(newPhone, state.now());
        return "";
    }

    /**
     * bps/checkSMSCode/1.0 (form: newPhone, smsCode): the code sent to the new number, used up; the
     * number waits for bps/editPhone.
     */
    static Object checkChangeCode(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String newPhone = form.getOrDefault("newPhone", "");
        String sent = state.smsCodes.get(newPhone);
        if (sent == null || !sent.equals(form.get("smsCode"))) {
            throw new Handler.Refusal(BAD_CODE, "验证码错误");
        }
        state.smsCodes.remove(newPhone);
        state.checkedNewPhones.put(phone, newPhone);
        return "";
    }

    /** bps/editPhone/1.0: moves the user (token, bindings, photo) to the checked new number. */
    static Object editPhone(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String newPhone = state.checkedNewPhones.remove(phone);
        if (newPhone == null) {
            throw new Handler.Refusal(BAD_CODE, "请先验证新手机号");
        }
        state.tokens.put(form.get("token"), newPhone);
        if (state.thirdAccounts.containsKey(phone)) {
            state.thirdAccounts.put(newPhone, state.thirdAccounts.remove(phone));
        }
        if (state.photos.containsKey(phone)) {
            state.photos.put(newPhone, state.photos.remove(phone));
        }
        return "";
    }

    // ---- common addresses ----

    /**
     * bps/queryAddressIntegration/1.0 (form: customerNo, cityCode, type, notice, hasNoticed):
     * {"commonAddresses":[...]} with the user's home (type 1) and company (type 2), and
     * {"hisAddresses":[...]}, the user's search history, at most type of them when type is a number.
     */
    static Object commonAddresses(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray list = new JSONArray();
        for (ServerState.SavedAddress address : state.commonAddresses.getOrDefault(phone, new ArrayList<>())) {
            JSONObject item = address.toJson();
            item.put("type", address.type);
            list.add(item);
        }
        JSONArray history = new JSONArray();
        String max = form.getOrDefault("type", "");
        int limit = max.matches("\\d+") ? Integer.parseInt(max) : Integer.MAX_VALUE;
        for (ServerState.SavedAddress address : state.searchHistory.getOrDefault(phone, new ArrayList<>())) {
            if (history.size() < limit) {
                history.add(address.toJson());
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("commonAddresses", list);
        data.put("hisAddresses", history);
        return data;
    }

    /** bps/deleteCommonAddress/1.0 (form: customerNo, type): clears home (1) or company (2). */
    static Object deleteCommonAddress(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        int type = Integer.parseInt(form.getOrDefault("type", "0"));
        if (!state.commonAddresses.getOrDefault(phone, new ArrayList<>()).removeIf(a -> a.type == type)) {
            throw new Handler.Refusal(NOT_FOUND, "地址不存在");
        }
        return "";
    }

    /**
     * bps/saveCommonAddress/1.0 (form: customerNo, type, building, address, lg, lt, cityCode, poiId
     * ...): sets the user's home (type 1) or company (type 2) to the place, replacing the one before.
     * Another user's number, another type or a place without a name is refused.
     */
    static Object saveCommonAddress(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        if (!LoginHandlers.userIdOf(phone).equals(form.get("customerNo"))) {
            throw new Handler.Refusal(BAD_CODE, "用户信息不符");
        }
        String type = form.getOrDefault("type", "");
        String building = form.getOrDefault("building", "");
        if (!"1".equals(type) && !"2".equals(type) || building.isEmpty()) {
            throw new Handler.Refusal(BAD_CODE, "地址信息不完整");
        }
        ServerState.SavedAddress address = new ServerState.SavedAddress(Integer.parseInt(type),
                form.getOrDefault("poiId", ""), building, form.getOrDefault("address", ""));
        if (form.get("cityCode") != null && !form.get("cityCode").isEmpty()) {
            address.cityCode = form.get("cityCode");
        }
        address.lat = Double.parseDouble(form.getOrDefault("lt", "0"));
        address.lng = Double.parseDouble(form.getOrDefault("lg", "0"));
        List<ServerState.SavedAddress> common = state.commonAddresses.computeIfAbsent(phone, p -> new ArrayList<>());
        common.removeIf(a -> a.type == address.type);
        common.add(address);
        return "";
    }

    /** ump-uc/completeSubTask/1.0 (form: uid, type): marks that task of the user done. */
    static Object completeSubTask(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        return state.completedTasks.computeIfAbsent(phone, p -> new ArrayList<>()).add(form.getOrDefault("type", ""));
    }

    /** uic/getCustomerCollectAddressList/1.0 (form: cityCode): the user's saved addresses. */
    static Object collectAddresses(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray list = new JSONArray();
        for (ServerState.SavedAddress address : state.collectAddresses.getOrDefault(phone, new ArrayList<>())) {
            list.add(address.toJson());
        }
        return list;
    }

    /** uic/cancelCollectAddress/1.0 (form: poiId): unsaves that address. */
    static Object cancelCollectAddress(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String poiId = form.getOrDefault("poiId", "");
        if (!state.collectAddresses.getOrDefault(phone, new ArrayList<>()).removeIf(a -> a.poiId.equals(poiId))) {
            throw new Handler.Refusal(NOT_FOUND, "地址不存在");
        }
        return "";
    }

    // ---- personal info edits, preset avatars ----

    /**
     * bps/userInfoEdit/1.0 (multipart: name, sex, email, birthday, job, isMarried, hasBaby, likes,
     * remark, photoCode, and a photo file part "photo"): keeps the fields sent in the user's info and
     * answers the user as it now is. A name over 20 characters, a sex other than 1 (man), 2 (woman)
     * or 3 (not set), a malformed e-mail or an unknown avatar code is refused; a preset avatar or an
     * uploaded photo becomes the user's photo.
     */
    static Object userInfoEdit(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String name = form.get("name");
        if (name != null && name.length() > 20) {
            throw new Handler.Refusal(BAD_CODE, "昵称不能超过20个字");
        }
        String sex = form.get("sex");
        if (sex != null && !sex.matches("[123]")) {
            throw new Handler.Refusal(BAD_CODE, "性别不正确");
        }
        String email = form.get("email");
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Handler.Refusal(BAD_CODE, "邮箱格式不正确");
        }
        String photoCode = form.get("photoCode");
        if (photoCode != null && !state.avatars.containsKey(photoCode)) {
            throw new Handler.Refusal(NOT_FOUND, "头像不存在");
        }
        Map<String, String> profile = state.profiles.computeIfAbsent(phone, p -> new java.util.LinkedHashMap<>());
        for (String field : new String[] {"name", "sex", "email", "birthday", "job", "isMarried", "hasBaby", "likes", "remark"}) {
            if (form.containsKey(field)) {
                profile.put(field, form.get(field));
            }
        }
        if (photoCode != null) {
            profile.put("photoCode", photoCode);
            state.photos.put(phone, state.avatars.get(photoCode));
        } else if (form.getOrDefault("photo", "").startsWith("file:")) {
            profile.remove("photoCode");
            state.photos.put(phone, BackendStandIn.baseUrl() + H5Photos.PREFIX + LoginHandlers.userIdOf(phone)
                    + "-" + form.get("photo").hashCode() + ".png");
        }
        return userOfProfile(phone, state);
    }

    /** The user's info as bps/userInfoEdit answers it (the app's User). */
    static JSONObject userOfProfile(String phone, ServerState state) {
        Map<String, String> profile = state.profiles.getOrDefault(phone, new java.util.LinkedHashMap<>());
        JSONObject user = new JSONObject(true);
        user.put("id", LoginHandlers.userIdOf(phone));
        user.put("phone", phone);
        user.put("name", profile.getOrDefault("name", ""));
        user.put("photo", state.photos.getOrDefault(phone, ""));
        user.put("sex", Integer.parseInt(profile.getOrDefault("sex", "0")));
        user.put("email", profile.getOrDefault("email", ""));
        user.put("birthday", profile.getOrDefault("birthday", ""));
        user.put("job", profile.getOrDefault("job", ""));
        user.put("isMarried", profile.getOrDefault("isMarried", "").matches("\\d+") ? Integer.parseInt(profile.get("isMarried")) : 0);
        user.put("hasBaby", profile.getOrDefault("hasBaby", "").matches("\\d+") ? Integer.parseInt(profile.get("hasBaby")) : 0);
        user.put("likes", profile.getOrDefault("likes", ""));
        user.put("remark", profile.getOrDefault("remark", ""));
        return user;
    }

    /** uic/getAvatarList/1.0: the preset avatars [{avatarCode, avatarUrl, selected}], the user's own selected. */
    static Object avatars(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String chosen = state.profiles.getOrDefault(phone, new java.util.LinkedHashMap<>()).get("photoCode");
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> avatar : state.avatars.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("avatarCode", avatar.getKey());
            item.put("avatarUrl", avatar.getValue());
            item.put("selected", avatar.getKey().equals(chosen));
            list.add(item);
        }
        return list;
    }

    // ---- wallet ----

    /**
     * pay-cashier/loadRechargeInfo/1.0 (form: userNo, cityCode, tradeType ...): the user's balance
     * (fen) and the six recharge amounts with their promotions.
     */
    static Object rechargeInfo(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        long balance = state.balances.getOrDefault(phone, 0L);
        JSONObject data = new JSONObject(true);
        data.put("availableBalance", balance);
        data.put("balance", balance);
        data.put("realBalance", balance);
        data.put("frozenAmount", 0);
        data.put("donateBalance", 0);
        data.put("pay4OtherSwitch", true);
        JSONArray rules = new JSONArray();
        for (int amount : state.rechargeAmounts) {
            JSONObject rule = new JSONObject(true);
            rule.put("rechargeAmt", amount);
            rule.put("rechargeUmp", state.rechargePromotions.getOrDefault(amount, ""));
            rules.add(rule);
        }
        data.put("rechargeRule", rules);
        data.put("payChannel", PayHandlers.rechargeChannels(state));
        OrderStateHandlers.offerEcny(data.getJSONArray("payChannel"), phone, form, state);
        data.put("agreementList", new JSONArray());
        return data;
    }

    /**
     * pay-cashier/queryRechargeActivity/1.0 (form: userNo, amount, payChannelType ...), asked before a
     * recharge is paid: the stand-in runs no recharge activity that the payment would give up
     * (activityStatus 0, no give-up text).
     */
    static Object rechargeActivity(Map<String, String> form, ServerState state) {
        JSONObject data = new JSONObject(true);
        data.put("activityStatus", 0);
        data.put("confirmCopywriter", "");
        return data.toJSONString();
    }

    // ---- password-free pay ----

    /** pay-cashier/queryAllAgreementListByUser/1.0 (form: bizLine, userNo, userType). */
    static Object agreements(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray list = new JSONArray();
        for (ServerState.Agreement agreement : state.agreements.getOrDefault(phone, new ArrayList<>())) {
            JSONObject item = new JSONObject(true);
            item.put("agreementNo", agreement.agreementNo);
            item.put("agreementTemplateNo", agreement.templateNo);
            item.put("channelType", agreement.channelType);
            item.put("status", agreement.status);
            item.put("priorityPay", agreement.priority ? 1 : 0);
            item.put("remark", "");
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("agreementResponseDTOList", list);
        return data;
    }

    /**
     * pay-cashier/saveWithholdConfig/1.0 (form: userType, withholdChannelOrder, userNo): the channel
     * named first is paid from first; the others lose their priority. Answers the JSON text
     * {"successFlag":true}.
     */
    static Object saveWithholdConfig(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String first = form.getOrDefault("withholdChannelOrder", "").split(",")[0];
        boolean found = false;
        for (ServerState.Agreement agreement : state.agreements.getOrDefault(phone, new ArrayList<>())) {
            agreement.priority = agreement.channelType.equals(first);
            found |= agreement.priority;
        }
        if (!found) {
            throw new Handler.Refusal(NOT_FOUND, "未开通该免密支付");
        }
        JSONObject result = new JSONObject(true);
        result.put("successFlag", true);
        return result.toJSONString();
    }

    /** pay-cashier/disagreeApply/1.0 (form: agreementNo, channelType ...): ends the agreement. */
    static Object disagree(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        for (ServerState.Agreement agreement : state.agreements.getOrDefault(phone, new ArrayList<>())) {
            if (agreement.agreementNo.equals(form.get("agreementNo"))) {
                agreement.status = "0";
                agreement.priority = false;
                return "";
            }
        }
        throw new Handler.Refusal(NOT_FOUND, "协议不存在");
    }

    /**
     * pay-cashier/agreeApply/1.0 (form: agreeTemplateNo, channelType, userNo, cityCode, returnUrl
     * ...): applies for a password-free signing of the channel ("1" Alipay, "2" WeChat) and answers the
     * JSON text {"agreementNo", "agreeInfo"}: what the payment app opens (for WeChat a JSON text with
     * its appid and the signing url; for Alipay the signing link). A channel the user has signed
     * already, or another channel, is refused.
     */
    static Object agreeApply(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String channel = form.getOrDefault("channelType", "");
        if (!"1".equals(channel) && !"2".equals(channel)) {
            throw new Handler.Refusal(BAD_CODE, "不支持的签约渠道");
        }
        for (ServerState.Agreement agreement : state.agreements.getOrDefault(phone, new ArrayList<>())) {
            if (agreement.channelType.equals(channel) && "1".equals(agreement.status)) {
                throw new Handler.Refusal(BAD_CODE, "已开通该免密支付");
            }
        }
        List<ServerState.Agreement> applies = state.agreementApplies.computeIfAbsent(phone, p -> new ArrayList<>());
        String agreementNo = "AP" + LoginHandlers.userIdOf(phone) + "-" + (applies.size() + 1);
        ServerState.Agreement apply = new ServerState.Agreement(agreementNo, form.getOrDefault("agreeTemplateNo", ""), channel);
        apply.status = "0";
        applies.add(apply);
        String url = BackendStandIn.baseUrl() + "h5/bridge.html?agreementNo=" + agreementNo;
        JSONObject data = new JSONObject(true);
        data.put("agreementNo", agreementNo);
        if ("2".equals(channel)) {
            JSONObject info = new JSONObject(true);
            info.put("appid", "wx-standin");
            info.put("url", url);
            data.put("agreeInfo", info.toJSONString());
        } else {
            data.put("agreeInfo", "alipays://platformapi/startapp?appId=20000067&url=" + url);
        }
        return data.toJSONString();
    }

    /**
     * pay-cashier/queryAgreementResult/1.0 (form: agreementNo, thirdCode, thirdMsg): the state of the
     * user's signing, as its payment app reports it: {"agreementNo", "channelType", "status"}, "3"
     * signed (the agreement then replaces the user's closed one of that channel) once the channel is
     * in ServerState.providerSignedChannels, otherwise "4" not signed. An unknown signing is refused.
     */
    static Object agreementResult(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String agreementNo = form.getOrDefault("agreementNo", "");
        ServerState.Agreement apply = null;
        for (ServerState.Agreement candidate : state.agreementApplies.getOrDefault(phone, new ArrayList<>())) {
            if (candidate.agreementNo.equals(agreementNo)) {
                apply = candidate;
            }
        }
        if (apply == null) {
            throw new Handler.Refusal(NOT_FOUND, "签约申请不存在");
        }
        if (state.providerSignedChannels.contains(apply.channelType) && !"1".equals(apply.status)) {
            String channel = apply.channelType;
            List<ServerState.Agreement> agreements = state.agreements.computeIfAbsent(phone, p -> new ArrayList<>());
            agreements.removeIf(a -> a.channelType.equals(channel));
            apply.status = "1";
            agreements.add(apply);
        }
        JSONObject data = new JSONObject(true);
        data.put("agreementNo", apply.agreementNo);
        data.put("channelType", apply.channelType);
        data.put("status", "1".equals(apply.status) ? "3" : "4");
        return data;
    }
}
