/*
 * Drives an order's red packet popup in two network steps. First it asks for the order's red
 * packet car info, and it goes on only when that carries an activity id. Then it asks for the ad
 * material and shows a `RedPacketDialog`, or, for a banner click, acts on the packet at once.
 * Opening a packet or banner sends a signed request and then either shares filled-in text or
 * routes to the link with user and order parameters appended. Every failure path dismisses the
 * shared `LoadingUtil` spinner and calls `listener.onRedPacketFailed()` when a listener is set.
 * Shown popups are recorded per "orderType,orderNo" in `TravelSpUtil` storage, so each order's
 * dialog pops up only once.
 */
package cn.belvivo.common.popup.redpacket;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.router.Router;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.AdExtInfo;
import cn.belvivo.common.travel.model.OpenRedPackage;
import cn.belvivo.common.travel.model.RedPackage;
import cn.belvivo.common.travel.model.RedPacketCarInfo;
import cn.belvivo.common.travel.util.TravelSpUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.common.utils.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.util.LoadingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 红包工具类
 */
public class RedPacketHelper {

    private RedPacketApi2 api;

    private Activity activity;

    /**
     * Together with `orderType`, this forms the key "orderType,orderNo" under which shown popups
     * are recorded.
     */
    private String orderNo;

    private int orderType;

    private int bizType;

    private String position;

    private RedPacketListener listener;

    /**
     * Never set by the builder, so it is false unless `setSilent` is called; when true,
     * `showRedPackDialog` still builds the dialog and notifies the listener but neither shows it
     * nor records it.
     */
    private boolean silent;

    /**
     * Copies the builder's values once; later builder changes do not reach this helper. Each
     * helper creates its own `RedPacketApi2`, and with it its own service instance.
     */
    private RedPacketHelper(RedPacketHelperBuilder builder) {
        this.orderNo = builder.orderNo;
        this.bizType = builder.bizType;
        this.activity = builder.activity;
        this.listener = builder.listener;
        this.orderType = builder.orderType;
        this.position = builder.position;
        api = new RedPacketApi2();
    }

    /*把参数拼接到url后, url以?结尾时直接追加*/
    public static String appendParams(String url, Map<String, String> rapRedParams) {
        // An empty or null url yields "", which callers' `isEmpty` checks treat as "do not route".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result = "";
        // With no parameters the url is returned trimmed but otherwise unchanged, with no "?"
        // added.
        if (CollectionUtils.isEmpty(rapRedParams)) {
            return url.trim();
        }
        // The parameter order follows the map's iteration order, which for a `HashMap` is not the
        // insertion order.
        StringBuffer sb = new StringBuffer("");
        for (String str : rapRedParams.keySet()) {
            sb.append(str);
            sb.append("=");
            sb.append(rapRedParams.get(str));
            sb.append("&");
        }
        // Drops the trailing "&" left by the loop; the map is known to be non-empty here, so at
        // least one pair was written.
        sb.deleteCharAt(sb.length() - 1);
        String temp = url.trim();
        int last = temp.length();
        int index = temp.indexOf("?");
        // `indexOf` finds the first "?". For "a/p?" the pre-decremented `last` equals that index,
        // giving "a/p?x=1". For "a/p?k=v" the result is "a/p?k=v&x=1". For "a/p" it is "a/p?x=1".
        if (index > -1) {
            if (--last == index) {
                result = temp + sb.toString();
            } else {
                result = temp + "&" + sb.toString();
            }
        } else {
            result = temp + "?" + sb.toString();
        }
        return result;
    }

    /**
     * Returns the first banner whose interactive code equals `bannerIndex`, matching on that code
     * rather than on the banner's position in the list; it returns null for an empty list or when
     * nothing matches.
     */
    private RedPackage.RedBanner findBanner(List<RedPackage.RedBanner> list, int bannerIndex) {

        RedPackage.RedBanner result = null;
        if (!CollectionUtils.isEmpty(list)) {
            for (RedPackage.RedBanner redBanner : list) {
                if (redBanner.getInteractiveCode() == bannerIndex) {
                    return redBanner;
                }
            }
        }
        return result;
    }

    /**
     * An advert type of 1 with action code 3 or 4 means the packet must be opened through the
     * server. Every other case, including any non-1 advert type, just routes to `linkUrl` when one
     * is set.
     */
    private void handleAction(RedPackage redPackage, RedPacketCarInfo redPacketCarInfo) {
        if (redPackage.getAdvertType() == 1) {
            int action = redPackage.getActionCode();
            if (action == 3 || action == 4) {
                openRedPacket(redPackage, redPacketCarInfo);
            } else {
                if (!TextUtils.isEmpty(redPackage.getLinkUrl())) {
                    Router.dispatch(redPackage.getLinkUrl());
                }
            }

        } else {//广告
            if (!TextUtils.isEmpty(redPackage.getLinkUrl())) {
                Router.dispatch(redPackage.getLinkUrl());
            }
        }
        // This runs right after `openRedPacket` starts its request, not after the request
        // completes; that request's `onFinish` dismisses the spinner again.
        LoadingUtil.dismiss();
    }

    /**
     * The second step, reached only from `fetchRedPackInfo` with car info whose activity id is
     * non-empty. It builds the ad query from the car info, the helper's order fields and device
     * data, then turns the first entry of the JSON array response into a `RedPackage`.
     */
    private void fetchAdInfo(final RedPacketCarInfo redPacketCarInfo, final boolean clickBanner) { //这个方法是请求红包图片等接口
        Map<String, String> map = new HashMap<>();
        map.put("activityId", redPacketCarInfo.getActivityId());
        map.put("orderType", redPacketCarInfo.getOrderType() + "");
        map.put("terminal", "1");
        map.put("bizline", "10");
        map.put("orderId", orderNo);
        map.put("position", position);
        map.put("cityCode", redPacketCarInfo.getCityCode());
        // Without a current location, both coordinates are sent as "0".
        map.put("lng", AppSettings.getCurrentLocation() != null ? AppSettings.getCurrentLocation().getLng() + "" : "0");
        map.put("lat", AppSettings.getCurrentLocation() != null ? AppSettings.getCurrentLocation().getLat() + "" : "0");
        map.put("width", DeviceUtil.getWidth() + "");//机型宽
        map.put("height", DeviceUtil.getHeight() + "");//机型高
        map.put("network", DeviceUtil.getNetworkType() + "");//网络类型
        map.put("brand", MobileInfoUtils.getMobileBrand() + "");//手机型号
        map.put("bizType", String.valueOf(bizType));
        api.fetchAdList(map).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                LoadingUtil.dismiss();
                if (listener != null) {
                    listener.onRedPacketFailed();
                }
            }

            @Override
            protected void onCCSuccess(String response) {
                // An empty body, an empty array, or a null first element each end the flow the
                // same way: the spinner is dismissed and the listener is told of the failure.
                if (TextUtils.isEmpty(response)) {
                    LoadingUtil.dismiss();
                    if (listener != null) {
                        listener.onRedPacketFailed();
                    }
                    return;
                }
                JSONArray data = JSON.parseArray(response);
                if (data == null || data.size() == 0) {
                    LoadingUtil.dismiss();
                    if (listener != null) {
                        listener.onRedPacketFailed();
                    }
                    return;
                }
                // Only the first entry is used; any further entries are ignored.
                JSONObject jsonObject = (JSONObject) data.get(0);
                if (jsonObject != null) {
                    String bgUrl = jsonObject.getString("materialUrl");

                    String redPackOjsonStr = jsonObject.getString("extInfo");
                    String linkUrl = jsonObject.getString("linkUrl");
                    String linkWord = jsonObject.getString("linkWord");
                    RedPackage redPackage = null;
                    // `extInfo` carries the red packet's fields as a nested JSON string. When it
                    // is absent, the entry is a plain ad, and an empty `RedPackage` stands in, so
                    // its advert type takes the model's default value.
                    if (!TextUtils.isEmpty(redPackOjsonStr)) {
                        redPackage = JSON.parseObject(redPackOjsonStr, RedPackage.class);
                    }
                    if (redPackage == null) {
                        //广告类型
                        redPackage = new RedPackage();

                    }

                    // These top-level fields of the entry overwrite whatever the same fields held
                    // in `extInfo`, and the activity id always comes from the car info.
                    redPackage.setMaterialUrl(bgUrl);
                    redPackage.setLinkUrl(linkUrl);
                    redPackage.setActivityId(redPacketCarInfo.getActivityId());
                    redPackage.setLinkWord(linkWord);
                    AdInfo info = null;
                    // The whole entry is also parsed as `AdExtInfo`, which is assignable to
                    // `AdInfo`. If parsing throws, `info` stays null and the flow continues
                    // without ad info.
                    try {
                        info = JSON.parseObject(jsonObject.toJSONString(), AdExtInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The `clickBanner` flag comes unchanged from `requestRedPack` (true) or
                    // `loadRedPack` (false).
                    if (clickBanner) { //用户点击banner, 直接执行banner链接跳转
                        handleAction(redPackage, redPacketCarInfo);
                    } else {//非点击banner, 显示红包信息
                        showRedPackDialog(redPackage, info, redPacketCarInfo);

                    }
                } else {
                    LoadingUtil.dismiss();
                    if (listener != null) {
                        listener.onRedPacketFailed();
                    }
                }
            }
        });
    }

    /**
     * The first step queries car info by order number and business type. A response without an
     * activity id counts as a failure and goes no further.
     */
    private void fetchRedPackInfo(final boolean clickBanner) {
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("bizId", String.valueOf(bizType));
        api.fetchCarInfo(param).subscribe(new BaseBizSubscriber<RedPacketCarInfo>() {
            @Override
            protected void onCCSuccess(RedPacketCarInfo redPackage) {
                if (redPackage != null && !TextUtils.isEmpty(redPackage.getActivityId())) {
                    fetchAdInfo(redPackage, clickBanner);
                } else {
                    LoadingUtil.dismiss();
                    if (listener != null) {
                        listener.onRedPacketFailed();
                    }
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                LoadingUtil.dismiss();
                if (listener != null) {
                    listener.onRedPacketFailed();
                }
            }
        });
    }

    /**
     * Returns null for empty content. Otherwise each placeholder is replaced, with a null argument
     * becoming "". For example, "Save {amount} from {startAddress}" with coupon "5" and start
     * "Park" gives "Save 5 from Park"; the callers pass `getBestOrder()` as the amount.
     */
    private String fillTemplate(String content, String coupon, String start, String dest) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String contentTemp = content.replace("{amount}", coupon == null ? "" : coupon).replace("{startAddress}", start == null ? "" : start).replace("{endAddress}", dest == null ? "" : dest);
        return contentTemp;
    }

    /**
     * Called only from `handleAction` for action codes 3 and 4. It sends the trip's start and end
     * details with the order and user so the server can grant the packet, then acts on the
     * response.
     */
    private void openRedPacket(final RedPackage redPackage, RedPacketCarInfo redPacketCarInfo) {
        RedPacketCarInfo.LocationBean start = redPacketCarInfo.getStartLocation();
        RedPacketCarInfo.LocationBean dest = redPacketCarInfo.getEndLocation();

        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", redPackage.getActivityId());
        map.put("cityCode", AppSettings.getLocationCityCode());
        map.put("bizLine", bizType + "");
        map.put("orderNo", orderNo + "");
        if (start != null) {
            map.put("inputOnLg", start.getLg() + "");
            map.put("inputOnLt", start.getLt() + "");
            map.put("inputOnAddress", start.getLoc());
            map.put("inputOnCityCode", start.getCityCode());
            map.put("inputOnAdCode", start.getDistrictCode());
            map.put("inputOnAdName", start.getDistrictName());
            map.put("inputOnCityName", start.getCityName());

            // Real coordinates are sent only when both are non-zero, so a 0.0 in either one leaves
            // both out.
            if (start.getRealLg() != 0.0 && start.getRealLt() != 0.0) {

                map.put("realOnLg", start.getRealLg() + "");
                map.put("realOnLt", start.getRealLt() + "");
            }
        }
        if (dest != null) {
            map.put("inputOffLg", dest.getLg() + "");
            map.put("inputOffLt", dest.getLt() + "");
            map.put("inputOffAddress", dest.getLoc());
            map.put("inputOffCityCode", dest.getCityCode());
            map.put("inputOffAdCode", dest.getDistrictCode());
            map.put("inputOffAdName", dest.getDistrictName());
            map.put("inputOffCityName", dest.getCityName());
            if (dest.getRealLg() != 0.0 && dest.getRealLt() != 0.0) {
                map.put("realOffLg", dest.getRealLg() + "");
                map.put("realOffLt", dest.getRealLt() + "");
            }
        }
        // With no stored user, `userNo` is sent as an empty string.
        map.put("userNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        map.put("userType", "2");
        map.put("classOne", "9");
        // The map is complete at this point, so every field above goes through
        // `RequestSigner.sign` before the request is made.
        RequestSigner.sign(map);
        api.openRedPacket(map).subscribe(new BaseBizSubscriber<OpenRedPackage>() {

            @Override
            protected void onCCSuccess(OpenRedPackage openRedPackage) {
                if (openRedPackage != null) {
                    // Action code 3 shares, using share text filled from the response; any other
                    // code, which here can only be 4, routes to `linkUrl` with tracking
                    // parameters. A null response does nothing except dismiss the spinner in
                    // `onFinish`.
                    if (redPackage.getActionCode() == 3) {
                        String shareTitleTemp = redPackage.getShareTitle();
                        String shareContentTemp = redPackage.getShareContent();
                        String shareTitle = !TextUtils.isEmpty(shareTitleTemp) ? fillTemplate(shareTitleTemp, openRedPackage.getBestOrder(), openRedPackage.getStartAddress(), openRedPackage.getEndAddress()) : shareTitleTemp;
                        String shareContent = !TextUtils.isEmpty(shareContentTemp) ? fillTemplate(shareContentTemp, openRedPackage.getBestOrder(), openRedPackage.getStartAddress(), openRedPackage.getEndAddress()) : shareContentTemp;

                        ShareUtils.share(activity, shareTitle, openRedPackage.getActivityShareUrl(), shareContent, redPackage.getShareIcon(), null);
                    } else {
                        if (!TextUtils.isEmpty(redPackage.getLinkUrl())) {

                            HashMap<String, String> paramsMap = new HashMap<>();
                            // User id, token and phone are added only for a logged-in user with a
                            // stored profile; the activity, order, business type and the
                            // response's flag are always added.
                            if (UserPrefs.isLogin() && UserPrefs.getUser() != null) {
                                User loginUser = UserPrefs.getUser();
                                paramsMap.put("uid", loginUser.getId());
                                paramsMap.put("token", loginUser.getToken());
                                paramsMap.put("phone", loginUser.getPhone());
                            }
                            paramsMap.put("activityId", redPackage.getActivityId());
                            paramsMap.put("orderNo", orderNo);
                            paramsMap.put("biz", "" + bizType);
                            paramsMap.put("flag", openRedPackage.getFlag());
                            // The parameters go through `appendParams`, so a link that already has
                            // a query gets them after "&".
                            String url = appendParams(redPackage.getLinkUrl(), paramsMap);
                            if (!TextUtils.isEmpty(url)) {
                                Router.dispatch(url);
                            }
                        }
                    }

                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                LoadingUtil.dismiss();
            }
        });
    }

    /**
     * Same request and response handling as `openRedPacket`, but the share text, icon, action code
     * and link come from the clicked banner, the activity id is passed in separately, and a
     * failure shows the server message as a toast.
     */
    private void openBanner(RedPacketCarInfo redPacketCarInfo, final RedPackage.RedBanner banner, final String activityId) {
        RedPacketCarInfo.LocationBean start = redPacketCarInfo.getStartLocation();
        RedPacketCarInfo.LocationBean dest = redPacketCarInfo.getEndLocation();
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("cityCode", AppSettings.getLocationCityCode());
        map.put("bizLine", bizType + "");
        map.put("orderNo", orderNo + "");
        if (start != null) {
            map.put("inputOnLg", start.getLg() + "");
            map.put("inputOnLt", start.getLt() + "");
            map.put("inputOnAddress", start.getLoc());
            map.put("inputOnCityCode", start.getCityCode());
            map.put("inputOnAdCode", start.getDistrictCode());
            map.put("inputOnAdName", start.getDistrictName());
            map.put("inputOnCityName", start.getCityName());

            if (start.getRealLg() != 0.0 && start.getRealLt() != 0.0) {

                map.put("realOnLg", start.getRealLg() + "");
                map.put("realOnLt", start.getRealLt() + "");
            }
        }
        if (dest != null) {
            map.put("inputOffLg", dest.getLg() + "");
            map.put("inputOffLt", dest.getLt() + "");
            map.put("inputOffAddress", dest.getLoc());
            map.put("inputOffCityCode", dest.getCityCode());
            map.put("inputOffAdCode", dest.getDistrictCode());
            map.put("inputOffAdName", dest.getDistrictName());
            map.put("inputOffCityName", dest.getCityName());
            if (dest.getRealLg() != 0.0 && dest.getRealLt() != 0.0) {
                map.put("realOffLg", dest.getRealLg() + "");
                map.put("realOffLt", dest.getRealLt() + "");
            }
        }
        map.put("userNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        map.put("userType", "2");
        map.put("classOne", "9");
        RequestSigner.sign(map);
        api.openRedPacket(map).subscribe(new BaseBizSubscriber<OpenRedPackage>() {

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onCCSuccess(OpenRedPackage redPackage) {
                if (redPackage != null) {
                    if (banner.getActionCode() == 3) {
                        String shareTitleTemp = banner.getShareTitle();
                        String shareContentTemp = banner.getShareContent();
                        String shareTitle = !TextUtils.isEmpty(shareTitleTemp) ? fillTemplate(shareTitleTemp, redPackage.getBestOrder(), redPackage.getStartAddress(), redPackage.getEndAddress()) : shareTitleTemp;
                        String shareContent = !TextUtils.isEmpty(shareContentTemp) ? fillTemplate(shareContentTemp, redPackage.getBestOrder(), redPackage.getStartAddress(), redPackage.getEndAddress()) : shareContentTemp;

                        ShareUtils.share(activity, shareTitle, redPackage.getActivityShareUrl(), shareContent, banner.getShareIcon(), null);
                    } else {
                        if (!TextUtils.isEmpty(banner.getLinkUrl())) {

                            HashMap<String, String> paramsMap = new HashMap<>();
                            if (UserPrefs.isLogin() && UserPrefs.getUser() != null) {
                                User loginUser = UserPrefs.getUser();
                                paramsMap.put("uid", loginUser.getId());
                                paramsMap.put("token", loginUser.getToken());
                                paramsMap.put("phone", loginUser.getPhone());
                            }
                            paramsMap.put("activityId", activityId);
                            paramsMap.put("orderNo", orderNo);
                            paramsMap.put("biz", "" + bizType);
                            paramsMap.put("flag", redPackage.getFlag());
                            String url = appendParams(banner.getLinkUrl(), paramsMap);
                            if (!TextUtils.isEmpty(url)) {
                                Router.dispatch(url);
                            }
                        }
                    }

                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                LoadingUtil.dismiss();
            }
        });
    }

    /**
     * A public entry point used after a popup is shown. It finds the banner by interactive code
     * and does nothing if none matches.
     */
    public void onBannerClick(RedPackage redPackage, RedPacketCarInfo redPacketCarInfo, int bannerIndex) { //请求红包里的某个banner(在红包打开时会有多个)
        RedPackage.RedBanner banner = findBanner(redPackage.getList(), bannerIndex);
        if (banner == null) {
            return;
        }
        if (banner.getActionCode() == 3 || banner.getActionCode() == 4) {//既要分享, 又要获取红包
            // The spinner is shown only when an activity is present; `openBanner`'s `onFinish`
            // dismisses it.
            if (activity != null) {
                LoadingUtil.show(activity);
            }
            openBanner(redPacketCarInfo, banner, redPackage.getActivityId());
        } else {
            if (!TextUtils.isEmpty(banner.getLinkUrl())) {
                Router.dispatch(banner.getLinkUrl());
            }
        }
    }

    /**
     * The stored value is a JSON array of "orderType,orderNo" strings; for order type 1 and order
     * number "A100", the entry checked is "1,A100". Missing, empty or empty-array storage means
     * not saved.
     */
    public boolean isRedPackSaved() {
        String savedStr = TravelSpUtil.getString2("SP_SAVE_RED_PACK");
        if (TextUtils.isEmpty(savedStr)) {
            return false;
        }
        List<String> lists = com.alibaba.fastjson.JSON.parseArray(savedStr, String.class);
        if (CollectionUtils.isEmpty(lists)) {
            return false;
        }
        for (String item : lists) {
            if (!TextUtils.isEmpty(item)) {
                if (item.equals(orderType + "," + orderNo)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * This path shows the spinner first and passes `clickBanner = true`, so a successful fetch
     * acts on the packet directly instead of showing the dialog.
     */
    public void requestRedPack() { //用户手动点击红包资源位, 直接跳转继续跳转
        LoadingUtil.show(activity);
        fetchRedPackInfo(true);
    }

    /**
     * 红包弹窗展示后保存订单唯一标识
     */
    public void saveRedPackRecord() {

        // Reads the existing list, or starts a new one, then appends this order's key and writes
        // the whole list back as JSON with `putApply`.
        String savedStr = TravelSpUtil.getString2("SP_SAVE_RED_PACK");
        List<String> lists = null;
        if (!TextUtils.isEmpty(savedStr)) {
            lists = com.alibaba.fastjson.JSON.parseArray(savedStr, String.class);
        } else {
            lists = new ArrayList<>();
        }
        // The key is appended without checking whether it is already there; `showRedPackDialog`
        // calls this only after `isRedPackSaved()` has returned false.
        lists.add(orderType + "," + orderNo);
        TravelSpUtil.putApply("SP_SAVE_RED_PACK", com.alibaba.fastjson.JSON.toJSONString(lists));
    }

    /**
     * Must be called before the fetch reaches `showRedPackDialog` for it to affect whether the
     * dialog is shown.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Three outcomes are possible. With a material url, a dialog is built, shown at most once per
     * order, and passed to `onRedPacketOpened`. With no material but an activity id and position
     * "117", `onRedPacketOpened` gets a null dialog. Anything else, including a null package,
     * reports a failure.
     */
    public void showRedPackDialog(final RedPackage redPackage, AdInfo adInfo, RedPacketCarInfo redPacketCarInfo) {
        if (redPackage != null && !TextUtils.isEmpty(redPackage.getMaterialUrl())) {
            final RedPacketDialog dialog = new RedPacketDialog(activity);
            dialog.setIndex(1).setOrderType(redPacketCarInfo.getOrderType()).setOrderId(orderNo).setActivityId(redPackage.getActivityId() + "").setSource(bizType).setAdInfo(adInfo).setRedPackage(redPackage);
            dialog.setClickListener(new RedPacketDialog.OnImageClickListener() {
                @Override
                public void onImageClick() { //点击红包图片
                    // A tap on the image runs the same action as a banner-less click, then reports
                    // `onRedPacketLoaded`.
                    handleAction(redPackage, redPacketCarInfo);
                    if (listener != null) {
                        listener.onRedPacketLoaded(redPackage, adInfo);
                    }
                }
            });
            // The show and the record happen together, so an order that was recorded never pops up
            // again. In silent mode nothing is recorded, so a later non-silent load can still show
            // it.
            if (!isRedPackSaved() && !silent) {
                dialog.show();
                saveRedPackRecord();
            }
            // The listener gets the dialog whether or not it was shown, so the caller may show or
            // embed it itself.
            if (listener != null) {
                listener.onRedPacketOpened(dialog, redPackage, adInfo, redPacketCarInfo);
            }
        } else if (redPackage != null && !TextUtils.isEmpty(redPackage.getActivityId()) && TextUtils.equals("117", position)) {
            if (listener != null) {
                listener.onRedPacketOpened(null, redPackage, adInfo, redPacketCarInfo);
            }
        } else {
            if (listener != null) {
                listener.onRedPacketFailed();
            }
        }
    }

    /**
     * Loads without a spinner, and on success leads to `showRedPackDialog` rather than acting
     * directly.
     */
    public void loadRedPack() {
        fetchRedPackInfo(false);
    }

    /**
     * The builder under the shorter name the service pages use.
     */
    public static class Builder extends RedPacketHelperBuilder {
    }

    /**
     * `orderNo`, `position` and the listener default to null, and `orderType` and `bizType`
     * default to 0, when their setters are not called; `activity` must be set before a dialog or
     * share can use it.
     */
    public static class RedPacketHelperBuilder {
        private Activity activity;

        private String orderNo;

        private int orderType;

        private int bizType;

        private String position;

        private RedPacketListener listener;

        public RedPacketHelperBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public RedPacketHelperBuilder setPosition(String position) {
            this.position = position;
            return this;
        }

        public RedPacketHelperBuilder setBizType(int bizType) {
            this.bizType = bizType;
            return this;
        }

        /**
         * Each call creates a new helper from the builder's current values.
         */
        public RedPacketHelper build() {
            return new RedPacketHelper(this);
        }

        public RedPacketHelperBuilder setListener(RedPacketListener listener) {
            this.listener = listener;
            return this;
        }

        public RedPacketHelperBuilder setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public RedPacketHelperBuilder setOrderType(int orderType) {
            this.orderType = orderType;
            return this;
        }
    }
}
