/*
 * Drives the confirm page: it sends requests through ConfirmApiClient, binds each one with
 * bind(this), and turns responses into calls on the ConfirmFragment view. It also polls for nearby
 * cars through a NearCarManager, whose listener maps results and error codes to a warning level on
 * the view. Requests are independent of one another. The shared state is the view, the API client
 * and the car manager set up in the constructor, plus the polling, which requestNearCars restarts
 * and cancelNearByCars stops.
 */
package cn.belvivo.customer.product.confirm;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.nearcar.NearCarManager;
import cn.belvivo.common.travel.model.CustomerDrivers;
import cn.belvivo.common.travel.model.NearCarRequest;
import cn.belvivo.common.travel.model.NewSaleCouponModel;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.PoiCheckResult;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfirmPresenter extends ConfirmBasePresenter {

    /**
     * Field initialisers run before the constructor body, so this listener exists when the
     * constructor registers it; it reads view only when a callback fires, after view is set.
     */
    private NearCarManager.CarsResponse nearCarsListener = new NearCarManager.CarsResponse() {
        @Override
        public void onFailed(NearCarRequest request, int errorCode, String errMsg) {
            // Error 70003 gives level -3, 70001 gives -1 and stops polling, and any other code
            // gives -2.
            if (errorCode == 70003) {
                view.updateCarWarn(-3, null);
            } else if (errorCode == 70001) {
                view.updateCarWarn(-1, null);
                // 没有运力，清除轮训请求
                cancelNearByCars();
            } else {
                view.updateCarWarn(-2, null);
            }
        }

        @Override
        public void showNearCars(ArrayList<CaocaoMapElement> nearElementList, int level, CustomerDrivers drivers, boolean isAll, NearCarRequest request) {
            // On success the level from the manager and the driver compliance tips go straight to
            // the view; drivers is dereferenced, so it must not be null here.
            view.updateCarWarn(level, drivers.getDriverComplianceTips());
        }
    };

    private ConfirmFragment view;
    private ConfirmApiClient api;
    private NearCarManager nearCarManager;

    /**
     * Creates a new API client and car manager and registers the listener before any request can
     * be made.
     */
    protected ConfirmPresenter(ConfirmFragment view) {
        this.view = view;
        api = new ConfirmApiClient();
        nearCarManager = new NearCarManager();
        nearCarManager.setCarsResponse(nearCarsListener);
    }

    @Override
    public void start() {

    }

    /**
     * Returns "lng,lat", e.g. lng 120.1 and lat 30.2 give "120.1,30.2", or null for a null
     * address.
     */
    private String formatLngLat(AddressInfo addressInfo) {
        if (addressInfo == null) {
            return null;
        }
        return addressInfo.getLng() + "," + addressInfo.getLat();
    }

    /**
     * Sends {"userData":{"status":status},"type":"refreshStatus"} to the GaiaX JS engine as a
     * native event, logging it first.
     */
    private void postRefreshStatus(int status) {
        JSONObject message = new JSONObject();
        JSONObject userData = new JSONObject();
        userData.put("status", status);
        message.put("userData", userData);
        message.put("type", "refreshStatus");
        Logger2.log("post msg", message.toJSONString());
        GXJSEngineProxy.Companion.getInstance().dispatchNativeEvent(message);
    }

    /**
     * A null model ends the call without a request or any view update. userNo falls back to an
     * empty string when no user is stored; the other fixed values are all sent as strings.
     */
    public void purchaseCoupon(NewSaleCouponModel model, String cityCode) {
        if (model == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userType", "2");
        // 用户id
        params.put("userNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        params.put("spuNo", model.getSpuNo());
        params.put("skuNo", model.getSkuNo());
        params.put("goodsNum", "1");
        params.put("cityCode", cityCode);
        params.put("bizLine", "1");
        params.put("outTradeNo", model.getRecommendNo());
        params.put("applyChannel", "106");
        api.purchaseCoupon(params).bind(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // A failure reports status 0 to the JS side before the toast.
                postRefreshStatus(0);
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onCCSuccess(String response) {
                // If the response is not a JSON object, result is null and no order number is read.
                JSONObject result = JSON.parseObject(response);
                String parentOrderNo = result != null ? result.getString("orderNo") : null;
                // Only a non-empty orderNo reaches the view; an object without it ends quietly.
                if (!TextUtils.isEmpty(parentOrderNo)) {
                    view.onOrderNoReceived(parentOrderNo);
                }
            }
        });
    }

    /**
     * Clears the car manager's request; requestNearCars calls it before each new request, and the
     * listener calls it on error 70001.
     */
    void cancelNearByCars() {
        if (nearCarManager != null) {
            nearCarManager.clearRequest();
        }
    }

    /**
     * pathResult is read before the request and again on success, so it must not be null.
     */
    void cancelRouteCollect(PathResult pathResult) {
        HashMap<String, String> params = new HashMap<>();
        params.put("routeKey", pathResult.getCollectRouteKey());
        api.cancelRouteCollect(params).bind(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onCCSuccess(String response) {
                // Marks the route as not collected and drops its key by passing false and null.
                view.updateRecommendRoute(false, pathResult, null);
                UXToast.show("已取消收藏");
            }
        });
    }

    /**
     * Each missing piece (user, user id, address, center, poiId, cityCode or title) ends the call
     * with a log line and no request, so the view is not told.
     */
    void checkPoi(AddressInfo addressInfo, boolean showDialog) {
        UserInfo userInfo = UserHelper.getUserInfo();
        if (userInfo == null) {
            Logger3.i("ConfirmPresenter", "userInfo is null");
            return;
        }
        if (TextUtils.isEmpty(userInfo.getId())) {
            Logger3.i("ConfirmPresenter", "uid is null or empty");
            return;
        }
        if (addressInfo == null) {
            Logger3.i("ConfirmPresenter", "AddressInfo is null");
            return;
        }
        CaocaoLatLng latLng = addressInfo.getCenter();
        if (latLng == null) {
            Logger3.i("ConfirmPresenter", "center LatLng is null");
            return;
        }
        String poiId = addressInfo.getPoiId();
        String cityCode = addressInfo.getCityCode();
        String title = addressInfo.getTitle();
        if (TextUtils.isEmpty(poiId) || TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(title)) {
            Logger3.i("ConfirmPresenter", "poiId/cityCode/title is null or empty");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("poiId", poiId);
        params.put("title", title);
        params.put("centerLng", latLng.getLng());
        params.put("centerLat", latLng.getLat());
        params.put("cityCode", cityCode);
        // needDelHistory goes as the number 1, which is one reason this map holds Object values.
        params.put("needDelHistory", 1);
        api.checkPoi(params).bind(ConfirmPresenter.this).subscribe(new BaseBizSubscriber<PoiCheckResult>() {
            @Override
            protected void onCCSuccess(PoiCheckResult response) {
                // Only an invalid result reaches the view, with showDialog passed through
                // unchanged; a valid one only logs.
                boolean isValid = response.isValid();
                Logger3.i("ConfirmPresenter", "poi check success, result isValid: " + isValid);
                if (!isValid) {
                    view.showAddressChangedDialog(showDialog);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // A failure is logged and left to the base subscriber; the view hears nothing.
                Logger3.i("ConfirmPresenter", "poi check failed, code = " + code + ", message = " + message);
                super.onFailed(code, message);
            }
        });

    }

    /**
     * Null endpoints end the call silently, and pathResult is dereferenced, so it must be set.
     * Both titles and both "lng,lat" pairs are sent with routeType 1.
     */
    void collectRoute(AddressInfo start, AddressInfo end, PathResult pathResult) {
        if (start == null || end == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("startAddr", start.getTitle());
        params.put("endAddr", end.getTitle());
        params.put("start", formatLngLat(start));
        params.put("end", formatLngLat(end));
        params.put("routeId", pathResult.getRouteID());
        params.put("routeType", "1");
        api.collectRoute(params).bind(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onCCSuccess(String response) {
                JSONObject result = JSON.parseObject(response);
                // A response that is not a JSON object gives no toast and no view change; an
                // object without routeKey shows the failure toast.
                if (result != null) {
                    String collectRouteKey = result.getString("routeKey");
                    if (!TextUtils.isEmpty(collectRouteKey)) {
                        UXToast.success("收藏成功");
                        view.updateRecommendRoute(true, pathResult,
                                collectRouteKey);
                    } else {
                        UXToast.error("收藏失败");
                    }
                }
            }
        });
    }

    /**
     * Each early exit still calls showRefreshCountdown(null, 0, null), so the countdown is reset
     * whenever no dialog data is requested. Only orderType 1 sends a request.
     */
    void loadConfirmDialog(CallParams callParams, CommonEstimatePriceInfo estimatePriceInfo) {
        if (callParams == null || estimatePriceInfo == null) {
            view.showRefreshCountdown(null, 0, null);
            return;
        }
        if (callParams.getOrderType() != 1) {
            view.showRefreshCountdown(null, 0, null);
            return;
        }

        AddressInfo addressInfo = callParams.getStartAddress();
        HashMap<String, String> params = new HashMap<>();
        // A missing start address sends an empty cityCode rather than skipping the request.
        params.put("cityCode", addressInfo != null ? addressInfo.getCityCode() : "");
        params.put("orderType", "1");
        params.put("positionCityCode", AppSettings.getLocationCityCode());
        params.put("functionScene", "confirmCarPage");
        JSONArray array = new JSONArray();
        array.add("confirm_dialog");
        // containerIds is sent as the JSON text ["confirm_dialog"].
        params.put("containerIds", array.toJSONString());
        params.put("demandEstimateNo", estimatePriceInfo.getDemandEstimateNo());
        api.queryConfirmDialog(params).bind(this).subscribe(new BaseBizSubscriber<String>() {

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.showRefreshCountdown(null, 0, null);
            }

            @Override
            protected void onCCSuccess(String response) {
                // These defaults survive whenever a level of the response is absent, so empty
                // strings and a 0 expiry reach the view.
                String protocolStr = "";
                String protocolStrAll = "";
                String estimateInfo = "";
                String callCopywriter = "";
                long expireMills = 0;
                JSONObject response1 = JSON.parseObject(response);
                if (response1 != null) {
                    protocolStr = response1.getString("dynamicProtocolDTO");
                    protocolStrAll = response1.getString("commonDocDTO");
                    // commonDocDTO, docContentDTO, extendInfo and bizResDTO are each stored as
                    // JSON text inside the level above, so each one is parsed again and checked
                    // for null before going deeper.
                    JSONObject commonDocDTO = JSON.parseObject(protocolStrAll);
                    if (commonDocDTO != null) {
                        JSONObject docContentDTO = JSON.parseObject(commonDocDTO.getString("docContentDTO"));
                        if (docContentDTO != null) {
                            JSONObject extendInfo = JSON.parseObject(docContentDTO.getString("extendInfo"));
                            if (extendInfo != null) {
                                JSONObject bizResDTO = JSON.parseObject(extendInfo.getString("bizResDTO"));
                                if (bizResDTO != null) {
                                    estimateInfo = bizResDTO.getString("estimateInfo");
                                    int grantType = bizResDTO.getIntValue("grantType");
                                    callCopywriter = bizResDTO.getString("callCopywriter");
                                    // expireMills is read only when grantType is 1; grantType 2 or
                                    // a missing field leaves it at 0.
                                    if (grantType == 1) {
                                        expireMills = bizResDTO.getLongValue("expireMills");
                                    }
                                }
                            }
                        }
                    }
                }
                // The dynamic dialog needs both an open condition key for confirm_dialog in
                // dynamicProtocolDTO and non-empty commonDocDTO text; it receives the whole parsed
                // response under data.
                String confirmDialogKey = DynamicConditionUtils.findOpenConditionKey(protocolStr, "confirm_dialog");
                if (!TextUtils.isEmpty(confirmDialogKey) && !TextUtils.isEmpty(protocolStrAll)) {
                    JSONObject dynamicDialogData = new JSONObject();
                    dynamicDialogData.put("data", response1);
                    view.showDynamicDialog(dynamicDialogData, confirmDialogKey);
                }
                // Runs on every successful response, whether or not a dialog was shown.
                view.showRefreshCountdown(estimateInfo, expireMills, callCopywriter);
            }
        });
    }

    /**
     * startAddress is dereferenced, so it must not be null. The current poll is cancelled before
     * the new request is built.
     */
    void requestNearCars(AddressInfo startAddress, int selectedType, String bizServiceType, String orderFeatures) {
        cancelNearByCars();
        int useScene = 2;
        // useScene is 1 only when both orderFeatures and bizServiceType are empty; e.g.
        // bizServiceType "x" with empty orderFeatures gives 2. The initial 2 is always
        // overwritten.
        if (TextUtils.isEmpty(orderFeatures) && TextUtils.isEmpty(bizServiceType)) {
            // 普通快车
            useScene = 1;
        } else {
            // 其他产品
            useScene = 2;
        }
        // scene 1, sceneOrigins "[6]" and biz 1 are fixed for every call; only the address, the
        // order type and the two product fields vary.
        NearCarRequest request = NearCarRequest.build().setLt(startAddress.getLat()).setLg(startAddress.getLng())
                .setCityCode(startAddress.getCityCode()).setOrderType(selectedType).setScene(1).setUseScene(useScene).
                        setOrderFeatures(orderFeatures)
                .setBizServiceType(bizServiceType).setSceneOrigins("[6]").setBiz(1);
        nearCarManager.getNearCars(request, true);
    }

    /**
     * Sends methodParam as a nested object,
     * {"mariActivityMerge":{"startCityCode":startCityCode,"buyChannel":"1"}}, so this map holds
     * Object values. Failures are left to the base subscriber.
     */
    void loadBubbleActivity(String startCityCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("functionScene", "pageBubbleMerge");
        JSONObject mariActivityMerge = new JSONObject();
        JSONObject param = new JSONObject();
        param.put("startCityCode", startCityCode);
        param.put("buyChannel", "1");
        mariActivityMerge.put("mariActivityMerge", param);
        params.put("methodParam", mariActivityMerge);
        api.queryBubbleActivity(params).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String response) {
                // An empty response, a non-object or a missing mariActivityMerge leaves the view
                // untouched.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject resultJson = JSON.parseObject(response);
                    if (resultJson != null) {
                        JSONObject mariActivityMergeJson = JSON.parseObject(resultJson.getString("mariActivityMerge"));
                        if (mariActivityMergeJson != null) {
                            String jumpUrl = mariActivityMergeJson.getString("jumpUrl");
                            String bannerImageUrl = mariActivityMergeJson.getString("displayIcon");
                            // The view is told even when displayIcon or jumpUrl is null, but the
                            // exposure is tracked only for a non-empty image URL.
                            view.showBannerImage(bannerImageUrl, jumpUrl);
                            if (!TextUtils.isEmpty(bannerImageUrl)) {
                                TrackUtil2.show("F2409255744", null);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends through queryHighlight a one-item customizeList as JSON text; e.g. enabled true gives
     * {"code":code,"saveType":"uic","groupCode":"mutePickUp","status":1}.
     */
    void saveLeadBannerState(String code, boolean enabled, String cityCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("savePage", "confirmCarLeadBanner");
        params.put("cityCode", cityCode);
        JSONObject customize = new JSONObject();
        customize.put("code", code);

        customize.put("saveType", "uic");
        customize.put("groupCode", "mutePickUp");
        customize.put("status", enabled ? 1 : 0);
        JSONArray customizeList = new JSONArray();
        customizeList.add(customize);
        params.put("customizeList", customizeList.toJSONString());

        // The click is tracked before the request, so it is recorded whether or not the save
        // succeeds.
        TrackUtil2.click(enabled ? "F6127413" : "F6127414");
        api.queryHighlight(params).bind(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                UXToast.show(message);
            }

            @Override
            protected void onCCSuccess(String response) {
                // The button changes state only after a successful save; a failure leaves it as it
                // was and shows the server message.
                view.setButtonSelected(enabled);
            }
        });
    }
}
