/*
 * Places ride orders from the confirm screen and recovers when the server rejects them.
 * placeCallOrder gathers addresses, route, device, passenger and extension data into one signed
 * parameter map and sends it. On success it notifies the CallCarListener and runs a long series of
 * tracking and reporting calls. Business error codes from either request go through
 * handleBizError, which opens a matching dialog. Several of those branches store a demand number
 * in the shared demandNo field, and their dialogs later call requestCallCar to resubmit that
 * demand with certification, prepay or licence flags. The helper keeps its open dialogs, the
 * health-code skip flag and the last route between calls.
 */
package cn.belvivo.customer.product.confirm.estimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.faceui.dialog.FaceAuthenticationDialog;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRouteQuery;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.router.Router;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.route.util.GzipUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.b.map.MapDistanceUtil;
import cn.belvivo.estimate.lifecycle.LifeCycleManager;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.dialog.BindFreePayDialog;
import cn.belvivo.common.tcp.api.BizChecker;
import cn.belvivo.common.tcp.api.UnFinishOrderManager;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.component.mapaddress.RecommendStartAddressActivity;
import cn.belvivo.common.travel.component.verification.VerificationActivity;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.common.travel.util.EndCouponInfoTrackUtil;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.travel.util.StepTracker;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.SecretDialog;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.customer.model.CallCarFlyInfo;
import cn.belvivo.customer.model.CallExtraInfo;
import cn.belvivo.customer.model.CallOrderResult;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.ConditionInfo;
import cn.belvivo.customer.model.HealthCodeInfo;
import cn.belvivo.common.travel.model.CommonMidAddress;
import cn.belvivo.customer.model.OrderInfo;
import cn.belvivo.customer.model.PathParam;
import cn.belvivo.customer.model.PrePayInfo;
import cn.belvivo.customer.model.PredictAddressInfo;
import cn.belvivo.customer.model.UseCarInfo;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.product.confirm.ConfirmApiClient;
import cn.belvivo.customer.product.confirm.ConfirmView;
import cn.belvivo.customer.product.confirm.health.HealthCodeDialog;
import cn.belvivo.customer.product.confirm.health.UseCarProtocolDialog;
import cn.belvivo.customer.product.home.predict.PredictAddressHolder;
import cn.belvivo.customer.util.ConditionUtil;
import cn.belvivo.customer.util.GeographyHelper;
import cn.belvivo.customer.util.PrepayUtil;
import cn.belvivo.security_location.SecurityLocationReporter;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds per-screen state, so the same instance must handle both the first order and any retry for
 * demandNo, demandTag and healthCodeJumped to carry over.
 */
public class CallCarHelper {
    /**
     * Each dialog field keeps the open instance, so a repeated error code does not stack a second
     * copy and dismissAllDialogs can close it.
     */
    private FaceAuthenticationDialog faceAuthDialog;
    private UseCarProtocolDialog externalLimitDialog;
    private BindFreePayDialog freeSecretDialog;
    private HealthCodeDialog healthCodeDialog;
    /**
     * Replaced on every unfinished-order error; the previous dialog is dismissed before the new
     * one is stored.
     */
    private Dialog unfinishedOrderDialog;
    private CallCarListener listener;
    /**
     * One client serves every request here: the order call, the retry, the grouping query, the
     * start-point upload and the cross-sell report.
     */
    private ConfirmApiClient api = new ConfirmApiClient();
    /**
     * Demand number stored by the 90042, 102000, 90049 and 90062 error branches; requestCallCar
     * sends this field, so a retry only carries a demand after one of those branches has run.
     */
    private String demandNo;
    /**
     * Set to whoTel by the two prepay branches, and handed to the listener as its phone argument
     * when a retry succeeds.
     */
    private String demandTag;
    /**
     * Kept across calls: startVerification fills in the city code, setVerification replaces it,
     * and placeCallOrder serializes it into userInfos when it is present.
     */
    private Verification verification;
    /**
     * Becomes true when the user skips the health-code dialog; both order requests send it as
     * healthCodeUploadJump, and dismissAllDialogs resets it to false.
     */
    private boolean healthCodeJumped = false;
    /**
     * Route used by the latest placeCallOrder. It is stored before the request goes out, so a
     * later successful requestCallCar can report the same polyline.
     */
    private PathResult lastPathResult;
    /**
     * Dialog built from a server template for configured errors; while it is showing, further
     * template errors are dropped.
     */
    private DynamicDialog dynamicDialog;
    /**
     * Created on the first recommended route that needs a detour check and reused afterwards.
     */
    private PathDetourChecker routeChecker;


    /**
     * The listener may be null; every place that calls it checks for null first.
     */
    public CallCarHelper(CallCarListener callCarListener) {
        this.listener = callCarListener;
    }

    /**
     * True only when both navigation end coordinates are non-zero; a zero latitude or a zero
     * longitude counts as no navigation end.
     */
    private boolean hasNaviEnd(PathResult pathResult) {
        return pathResult != null && pathResult.getNaviEndLat() != 0
                && pathResult.getNaviEndLng() != 0;
    }

    /**
     * Tracks the first segment of the route path together with the demand number. For a path
     * "a;b;c", param1 is "a".
     */
    private void reportPathSelected(PathResult pathResult, String demandNo) {
        if (pathResult == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(pathResult.getPath())) {
                return;
            }
            String[] pathList = pathResult.getPath().split(";");
            // String.split drops trailing empty strings, so a path made only of semicolons, such
            // as ";;", gives an empty array and is skipped here.
            if (pathList.length == 0) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("param1", pathList[0]);
            map.put("param2", demandNo);
            TrackUtil2.showWithParams("F553940", null, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理接口错误码
     */
    private boolean handleBizError(BaseEntity errorEntity, ConfirmView callback,
            int orderType, String cityCode, String whoTel, AddressInfo startInfo) {
        // The server-configured dialog path runs first. When the error data holds errorData and
        // its conditionInfoList yields a key for callCarErrorDialog, the dynamic dialog is shown
        // and the code switch below is skipped. Any parse failure is swallowed and falls through
        // to the switch.
        try {
            //公共动态弹窗
            if(errorEntity.data != null){
                JSONObject response = JSON.parseObject(errorEntity.data.toString());
                String errorDataStr = response.getString("errorData");
                String conditionInfo = response.getString("conditionInfoList");
                JSONObject errorData = JSON.parseObject(errorDataStr);
                if (errorData != null) {
                    List<ConditionInfo> conditionInfos = JSON.parseArray(conditionInfo, ConditionInfo.class);
                    String conditionKey = ConditionUtil.findConditionKey(conditionInfos, "callCarErrorDialog");
                    if(!TextUtils.isEmpty(conditionKey)){
                        showErrorDialog(callback.getActivity(), errorData, conditionKey ,errorEntity.message);
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true for every listed code except 90011 and 90036 when the error has no message.
        // Unlisted codes fire the fallback event with code and message and also return false, and
        // a false result makes the caller fall back to the subscriber's own error handling.
        switch (errorEntity.code) {
            case 90018:
                showThreeOrderDialog(callback);
                return true;
            case 90002:
            case 90004:
            case 90009:
                // 会员收费提醒
                showChargeDialog(orderType + "", callback);
                UXDetector.event("F5722413");
                return true;
            case 90010:
                //有未完结订单，请稍等
                showUnfinishedOrderDialog(errorEntity, callback);
                UXDetector.event("F5722412");
                return true;
            case 90011:
            case 90036:
                UXDetector.event("F5722414");
                // showKnowDialog returns false when the message is empty. The case then breaks and
                // the method returns false without the fallback event, because the default branch
                // is not reached.
                if (showKnowDialog(errorEntity, callback)) {
                    return true;
                }
                break;
            case 60019:
                showCancelDialog(errorEntity, callback);
                UXDetector.event("F5722416");
                return true;
            case 51013:
                //限制起始位置的提示
                showStartRestrictDialog(errorEntity, callback, startInfo, orderType);
                UXDetector.event("F5722417");
                return true;
            case 90043:
                //距离接驾点过远提示
                showDistanceWarnDialog(errorEntity, callback);
                UXDetector.event("F5722415");
                return true;
            case 90042:
                // Only a String payload is parsed. The demand number inside errorData is kept in
                // the field so that the face-auth success path resubmits this same demand through
                // confirmCallCar.
                if (errorEntity.data instanceof String) {
                    JSONObject jsonObject = JSON.parseObject((String) errorEntity.data);
                    if (jsonObject != null) {
                        String errorData = jsonObject.getString("errorData");
                        if (errorData != null) {
                            JSONObject object = JSON.parseObject(errorData);
                            if (object != null) {
                                demandNo = object.getString("demandNo");
                            }
                        }
                    }
                }
                showFaceAuthDialog(callback, orderType, cityCode, whoTel);
                UXDetector.event("F5722423");
                return true;
            case 90045:
                //跳转实名认证页面
                startVerification(cityCode, callback);
                UXDetector.event("F5722418");
                return true;
            case 90047:
                //华智云凭证上显示秘钥字符串。
                showHuazhiFreeSecretDialog(errorEntity.message, cityCode, callback);
                UXDetector.event("F5722419");
                return true;
            case 90048:
                //90048 免密签约弹窗
                showFreeSecretDialog(callback.getActivity(), errorEntity, callback, cityCode, orderType);
                UXDetector.event("F5722420");
                TrackUtil2.customEvent("F6238113");
                return true;
            case 90049:
                //预付费弹窗
                PrePayInfo prePayInfo = PrepayUtil.prepayWithBindFree(callback.getLocationProvider(), errorEntity.data, orderType, false);
                if (prePayInfo != null) {
                    demandNo = prePayInfo.getDemandNo();
                    demandTag = whoTel;
                }
                UXDetector.event("F5722421");
                TrackUtil2.customEvent("F6238111");
                return true;
            case 90062:
                PrePayInfo unipayInfo = PrepayUtil.prepayWithBindFree(callback.getLocationProvider(), errorEntity.data, orderType, true);
                if (unipayInfo != null) {
                    demandNo = unipayInfo.getDemandNo();
                    demandTag = whoTel;
                }
                UXDetector.event("F5722421");
                TrackUtil2.customEvent("F6238112");
                return true;
            case 110007:
                showFenceLimitDialog(errorEntity, callback);
                UXDetector.event("F5722422");
                return true;
            case 110008:
                //110008,健康码拦截选择弹窗
                if (healthCodeDialog != null && healthCodeDialog.isShowing()) {
                    return true;
                }

                HealthCodeInfo info = null;
                if (errorEntity.data != null && !TextUtils.isEmpty(errorEntity.data.toString())) {
                    JSONObject response = JSON.parseObject(errorEntity.data.toString());
                    try {
                        // A missing errorData or healthCodeConfig throws inside this try and
                        // leaves info null, so the dialog is still built, just without a config.
                        info = JSON.parseObject(response.getJSONObject("errorData").getString("healthCodeConfig"), HealthCodeInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both callbacks dismiss the dialog and call setBookingOptions(false,false,false).
                // Only onSkip sets healthCodeJumped, which the next order request then carries.
                healthCodeDialog =
                        new HealthCodeDialog(callback.getLocationProvider(), orderType, info, cityCode, new HealthCodeDialog.Callback() {
                            @Override
                            public void onSuccess2() {
                                healthCodeDialog.dismiss();
                                callback.setBookingOptions(false,false,false);
                            }

                            @Override
                            public void onSkip() {
                                healthCodeDialog.dismiss();
                                healthCodeJumped = true;
                                callback.setBookingOptions(false,false,false);
                            }
                        });
                healthCodeDialog.show();
                HashMap<String, String> cMap = new HashMap<String, String>();
                cMap.put("param1", orderType + "");
                TrackUtil2.showWithParams("F053805", null, cMap);
                UXDetector.event("F5722425");
                return true;
            case 101100:
                // The raw data string itself is shown as the error message; empty data shows
                // nothing but still counts as handled.
                if (errorEntity.data != null && !TextUtils.isEmpty(errorEntity.data.toString())) {
                    callback.showErrorMessage(errorEntity.data.toString());
                }
                UXDetector.event("F5722426");
                return true;
            case 102000:
                //查看原始信息中是否能拿到需授权的运营商信息，存起来
                if (errorEntity.data instanceof String) {
                    JSONObject jsonObject = JSON.parseObject((String) errorEntity.data);
                    if (jsonObject != null) {
                        String errorData = jsonObject.getString("errorData");
                        if (errorData != null) {
                            JSONObject object = JSON.parseObject(errorData);
                            if (object != null) {
                                demandNo = object.getString("demandNo");
                                // The licence list goes to the protocol dialog, and agreeing there
                                // resubmits the stored demand with these licences.
                                List<UseCarInfo> licences = JSON.parseArray(object.getString("licences"), UseCarInfo.class);
                                showExternalLimitDialog(callback, licences, orderType, cityCode, whoTel);
                            }
                        }
                    }
                }
                UXDetector.event("F5722424");
                return true;
            default:
                // Unlisted codes are tracked with code and message, and then fall through to
                // return false.
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", errorEntity.code + "");
                params.put("param2", errorEntity.message);
                UXDetector.event("F6016330", params);
        }
        return false;
    }

    /**
     * 上传首页数据
     */
    private void reportRecommendPoints(CallParams callParams, String demandNo) {
        // Runs only when the home-page prediction holder has address info. The predicted points
        // become a JSON array of poiCode, name and "lng,lat" coordinate; with a null point list,
        // param2 stays an empty string.
        PredictAddressInfo info2 = PredictAddressHolder.getInstance().getAddressInfo();
        if (info2 != null) {
            List<APoint> pointList = info2.getPointList();
            String endAddress = "";
            if (pointList != null) {
                JSONArray array = new JSONArray();
                for (APoint aPoint : pointList) {
                    JSONObject json = new JSONObject();
                    json.put("poiCode", aPoint.getPoiCode());
                    json.put("name", aPoint.getLabel());
                    json.put("coordinate", aPoint.getLongitude() + "," + aPoint.getLatitude());
                    array.add(json);
                }
                endAddress = array.toJSONString();
            }

            String startCoordinate = "";
            // Cached device location, written longitude first, e.g. "120.1,30.2"; it stays an
            // empty string when no location is cached.
            if (LocationHelper.getCachedLocation() != null) {
                startCoordinate = LocationHelper.getCachedLocation().getLng() + "," + LocationHelper.getCachedLocation().getLat();
            }

            JSONObject startObj = new JSONObject();
            startObj.put("source", callParams.getStartAddressType());
            startObj.put("coordinate", callParams.getStartAddress().getLng() + "," + callParams.getStartAddress().getLat());
            // The start POI code and title are added only when a POI code exists; otherwise the
            // start object holds just source and coordinate.
            if (callParams.getPoiCode() != null) {
                startObj.put("poiCode", callParams.getPoiCode());
                startObj.put("name", callParams.getStartAddress().getTitle());
            }
            String startAddress = startObj.toJSONString();

            HashMap<String, String> map = cn.belvivo.common.travel.util.TrackUtil2.newParams();
            map.put("param1", demandNo);
            map.put("param2", endAddress);
            map.put("param3", startCoordinate);
            map.put("param4", startAddress);

            // Recommend type is sent as text; string concatenation keeps this from failing
            // whatever its value is.
            map.put("param5", "" + callParams.getRecommendType());
            cn.belvivo.common.travel.util.TrackUtil2.trackEventWithParams("F5571464", map);
        }
    }

    /**
     * 终点券相关埋点
     */
    private void trackEndCoupon(List<CallOrderResult> orderedCallResultsList, AddressInfo startInfo, AddressInfo endInfo, CallParams callParams) {
        // Picks the first successful result of bizType 13, and its order number drives the coupon
        // tracking. With no such result, orderNo stays 0 and nothing is tracked; any exception is
        // swallowed.
        try {
            if (CollectionUtils.isEmpty(orderedCallResultsList)) {
                return;
            }
            long orderNo = 0;
            for (CallOrderResult result : orderedCallResultsList) {
                if (result != null) {
                    if (1 == result.getCallSuccess()) {
                        if (result.getBizType() == 13) {
                            orderNo = result.getOrderNo();
                            break;
                        }
                    }
                }
            }
            if (orderNo != 0 && endInfo != null && startInfo != null && callParams != null) {
                EndCouponInfoTrackUtil.trackCouponOrder(String.valueOf(orderNo));
                HashMap<String, String> params = new HashMap<>();
                params.put("orderNo", orderNo + "");
                //终点来源
                if (callParams.getEndAddressType() != 2) {
                    params.put("endSource", endInfo.getType() + "");
                }
                //终点poiTypeCode
                params.put("poiTypeCode", endInfo.getTypeCode() + "");
                params.put("isFromSuggest", callParams.getEndAddressType() == 2 ? "1" : "0");
                params.put("cityCode", startInfo.getCityCode());
                params.put("hottest", endInfo.isHottest() + "");
                params.put("secondConfirmFlag", endInfo.isSecondConfirmFlag() ? "1" : "0");
                params.put("endpoiid", endInfo.getPoiId());
                params.put("endName", endInfo.getTitle());
                params.put("isSuggestOptimize", endInfo.isSuggestOptimize() ? "1" : "0");
                TrackUtil2.clickWithParams("F5762840", null, params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下单失败或者成功的track
     *
     * @param orderType   业务类型
     * @param whoTel      联系人
     * @param isFailed    是否失败
     * @param startInfo   起点信息
     * @param endInfo     终点信息
     * @param lastAddress
     * @param eventSource 叫车来源
     */
    private void trackCallResult(int orderType, String whoTel, String isFailed, AddressInfo startInfo, AddressInfo endInfo, AddressInfo lastAddress, String eventSource, int callSource) {
        // isFailed is "0" on success, or the error code as text on failure, as placeCallOrder
        // passes it. Any exception while building the map drops the event rather than breaking the
        // order flow.
        try {
            HashMap<String, String> params = buildOrderTrackMap(orderType, whoTel, isFailed, startInfo, endInfo, lastAddress, eventSource, callSource);
            TrackUtil2.clickWithParams("F181346", null, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 下单成功后查询接驾时间距离分组
     */
    private void bindGroup(ConfirmView callback, String demandNo, String cityCode) {
        // Skipped for logged-out users, because the query needs the user id.
        if (!UserHelper.isLogin()){
            return;
        }
        api.queryTimeAndDistance(UserHelper.getUserInfo().getId(), cityCode, demandNo).subscribe(new BizSubscriber<String>() {

            @Override
            protected void onCCSuccess(String t) {
                // Stores the returned group together with the demand number it belongs to. A
                // malformed response is ignored and leaves the earlier cached values in place.
                try {
                    JSONObject jsonObject = JSON.parseObject(t);
                    String ab = jsonObject.getString("group");
                    TravelSpCache.setPickTimeDistanceAb(callback.getActivity(), ab);
                    TravelSpCache.setPickTimeDistanceOpenDemandNo(callback.getActivity(), demandNo);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 下单成功，如果是指定起点，对点接口上送数据
     *
     * @param params
     * @param orderNo
     */
    private void uploadStartLocation(CallParams params, long orderNo) {
        if (params == null) {
            return;
        }
        // placeCallOrder passes the bizType 13 sub-order number. When no such sub-order succeeded,
        // the value is 0 and nothing is uploaded.
        if(orderNo <= 0){
            return;
        }
        // Only start type 1 or 2 is reported, or type 3 when the start address was updated. For
        // example, type 3 without an update returns at the next check.
        int startAddressType = params.getStartAddressType();
        boolean isRequestInterface = startAddressType == 1 ||
                startAddressType == 2 ||
                (startAddressType == 3 && params.getUpdateStartAddress()) ;
        if(!isRequestInterface){
            return;
        }
        AddressInfo startAddressInfo = params.getStartAddress();
        if (startAddressInfo == null) {
            return;
        }
        String poiCode = params.getPoiCode();
        String pointId = params.getPointId();
        //实时上车点
        HashMap<String, String> upLoadPoi = new HashMap<>();
        // The user's live location is optional; without it, userLnglat is left out, while the
        // order's pickup point is always sent as location.
        LocationInfo userLocation = AppSettings.getCurrentLocation();
        //用户的实时定位点位
        if(userLocation != null){
            upLoadPoi.put("userLnglat", userLocation.getLng() +"," +userLocation.getLat());
        }
        //乘客实际上车位置，下单点位
        upLoadPoi.put("orderNo", String.valueOf(orderNo));
        upLoadPoi.put("name", startAddressInfo.getTitle());
        upLoadPoi.put("poiCode", poiCode);
        upLoadPoi.put("poiId", pointId);
        upLoadPoi.put("location", startAddressInfo.getLng() + "," + startAddressInfo.getLat());
        // Center and entrance coordinates of the start address are optional and are sent only when
        // present.
        CaocaoLatLng center =  startAddressInfo.getCenter();
        if (center != null) {
            upLoadPoi.put("centerLnglat", center.getLng() + "," + center.getLat());
        }
        CaocaoLatLng enter = startAddressInfo.getEnter();
        if (enter != null) {
            upLoadPoi.put("enterLngLat", enter.getLng() + "," + enter.getLat());
        }
        // The response is ignored; the upload does not affect the order result.
        api.queryTripCheck(upLoadPoi).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String o) {
            }
        });
    }


    /**
     * 会员下单提醒
     *
     * @param orderType
     */
    private void showChargeDialog(String orderType, ConfirmView callback) {
        // The same order_type map is shared by the show event and both button events.
        final HashMap<String, String> pageParam = new HashMap<>();
        pageParam.put("order_type", orderType);
        TrackUtil2.showWithParams("F047317", null, pageParam);
        DialogUtil.show(callback.getActivity(),
                CommonUtil.getContext().getString(R.string.customer_confirm_warn_charge),
                CommonUtil.getContext().getString(R.string.customer_confirm_warn_charge_wait),
                CommonUtil.getContext().getString(R.string.customer_confirm_warn_go_charge),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        TrackUtil2.clickWithParams("F047318", null, pageParam);
                    }

                    @Override
                    public void onRightClicked() {
                        // Right button opens the charge page; the left button only tracks and
                        // closes.
                        Router.dispatch("/menu/charge");
                        TrackUtil2.clickWithParams("F047319", null, pageParam);
                    }
                });
    }

    /**
     * 取消/继续呼叫弹窗
     *
     * @param errorEntity
     */
    private void showCancelDialog(BaseEntity errorEntity, ConfirmView callback) {
        // The server message is the dialog title. Only the right button continues, calling
        // setBookingOptions(false,true,false), the same flags used when the user keeps a
        // restricted start.
        DialogUtil.show(callback.getActivity(), errorEntity.message,
                CommonUtil.getContext().getString(R.string.customer_confirm_cabcel),
                CommonUtil.getContext().getString(R.string.customer_call_on),
                new DialogUtil.ClickListener() {

                    @Override
                    public void onRightClicked() {
                        callback.setBookingOptions(false,true,false);
                    }
                });
    }


    /**
     * 显示距离过远弹窗
     *
     * @param errorEntity
     */
    private void showDistanceWarnDialog(BaseEntity errorEntity, ConfirmView callback) {
        // Reads three fields from the nested errorData JSON string and lets the view render the
        // warning. A missing level at any point ends the method silently.
        if (errorEntity != null && errorEntity.data != null && !TextUtils.isEmpty(errorEntity.data.toString())) {
            JSONObject response = JSON.parseObject(errorEntity.data.toString());
            if (response != null) {
                String errorDataStr = response.getString("errorData");
                if (!TextUtils.isEmpty(errorDataStr)) {
                    JSONObject errorData = JSON.parseObject(errorDataStr);
                    if (errorData != null) {
                        callback.showDistanceWarnDialog(errorData.getString("originLocalTooFarDistance"),
                                errorData.getString("originLocalTooFarNotice"),
                                errorData.getString("originLocalTooFarText"));
                        Logger2.log("showDistanceWarnDialog", "showDistanceWarnDialog");
                    }
                }
            }
        }
    }

    /**
     * 显示动态弹窗
     * @param activity
     * @param errorData
     * @param containerId
     */
    private void showErrorDialog(Activity activity, JSONObject errorData, String containerId, final String message) {
        // Only one dynamic dialog at a time; an error that arrives while it is showing is dropped.
        if (dynamicDialog != null && dynamicDialog.isShowing()) {
            return;
        }
        dynamicDialog = new DynamicDialog(activity, "callCarErrorDialog", containerId, errorData);
        dynamicDialog.setLoadListener(new DynamicView.LoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailed() {
                // If the server template fails to load, the plain error message is shown as a
                // toast instead.
                ToastUtil.showMessage(message);
            }
        });
        dynamicDialog.show();
    }

    /**
     * 实名认证外部渠道限制弹窗
     */
    private void showExternalLimitDialog(final ConfirmView callback, List<UseCarInfo> licences, final int orderType, final String cityCode, final String whoTel) {
        // Nothing is shown without licences or without a live, non-finishing activity, and nothing
        // new opens while the dialog is already visible.
        if (CollectionUtils.isEmpty(licences) || callback == null || callback.getActivity() == null || callback.getActivity().isFinishing()) {
            return;
        }
        if (externalLimitDialog != null && externalLimitDialog.isShowing()) {
            return;
        }
        externalLimitDialog = new UseCarProtocolDialog(callback.getActivity(), licences, new UseCarProtocolDialog.UseCarProtocolListener() {
            @Override
            public void onAgreement() {
                // Agreeing resubmits the stored demand with the licence list and no certification
                // flag; refusing does nothing.
                confirmCallCar(callback, false, licences, orderType, cityCode, whoTel);
            }

            @Override
            public void onRefuse() {

            }
        });
        externalLimitDialog.show();
        Logger2.log("showExternalLimitDialog", "show dialog");
    }

    /**
     * 围栏限制弹窗
     */
    private void showFenceLimitDialog(BaseEntity errorEntity, ConfirmView callback) {
        // Both texts must be non-empty after parsing. A parse exception leaves them empty, so no
        // dialog appears.
        String message = "";
        String buttonMessage = "";
        try {
            if (errorEntity != null && errorEntity.data != null && !TextUtils.isEmpty(errorEntity.data.toString())) {
                JSONObject response = JSON.parseObject(errorEntity.data.toString());
                if (response != null) {
                    String errorDataStr = response.getString("errorData");
                    if (!TextUtils.isEmpty(errorDataStr)) {
                        JSONObject errorData = JSON.parseObject(errorDataStr);
                        if (errorData != null) {
                            message = errorData.getString("popMessage");
                            buttonMessage = errorData.getString("buttonMessage");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("showFenceLimitDialog", "Exception");
        }
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(buttonMessage)) {
            return;
        }
        // Only the right-hand button is set, with the server text and no listener, so it just
        // closes the dialog.
        DialogUtil.show(callback.getActivity(), message, null, buttonMessage, null);
        Logger2.log("showFenceLimitDialog", "show dialog");
    }

    /**
     * 实名认证90048叫车免密弹窗
     *
     * @param activity
     * @param errorEntity
     * @param callback
     * @param cityCode
     */
    private void showFreeSecretDialog(Activity activity, BaseEntity errorEntity, final ConfirmView callback, final String cityCode, final int orderType) {
        // A second 90048 while the dialog is open is ignored.
        if (freeSecretDialog != null && freeSecretDialog.isShowing()) {
            return;
        }
        freeSecretDialog = new BindFreePayDialog(activity, errorEntity, "", String.valueOf(orderType), cityCode);
        // Cancel and confirm both call setBookingOptions(false,false,false); only their log tags
        // differ.
        freeSecretDialog.setCancelCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                callback.setBookingOptions(false,false,false);
                Logger2.log("showFreeSecretDialog", "jumpClick");
                return null;
            }
        });
        freeSecretDialog.setConfirmCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                callback.setBookingOptions(false,false,false);
                Logger2.log("showFreeSecretDialog", "bindSuccess");
                return null;
            }
        });
        freeSecretDialog.show();
        Logger2.log("showFreeSecretDialog", "show dialog");
    }

    /**
     * 华智凭证上显示免密签约码弹窗(90047)
     *
     * @param secretKey 接口返回的提示信息
     */
    private void showHuazhiFreeSecretDialog(String secretKey, final String cityCode, ConfirmView callback) {
        // The message passed in is displayed as the key text. Cancel and confirm are tracked, and
        // only confirm navigates.
        SecretDialog secretDialog = new SecretDialog(callback.getLocationProvider().getContext(), secretKey);
        secretDialog.setListener(new SecretDialog.SecretDialogListener() {
            @Override
            public void onCancel() {
                TrackUtil2.click("F047507",null);
            }

            @Override
            public void onConfirm() {
                TrackUtil2.click("F047506",null);
                // Builds the navigation bundle for the free-secret page from fixed codes, the
                // environment base URL and the city code; userNo is included only for a logged-in
                // user.
                Bundle bundle = new Bundle();
                bundle.putString("baseUrl", EnvHelper.getBaseCap());
                bundle.putString("bizLine", String.valueOf(1));
                bundle.putString("cityCode", cityCode);
                bundle.putString("serviceCode", "100110");
                if (UserPrefs.getUser() != null) {
                    bundle.putString("userNo", UserPrefs.getUser().getId());
                }
                bundle.putString("userType", "1");
                bundle.putString("agreeMode", "3");
                Router.buildPostcard("/pay/huazhiFreeSecret").with(bundle).navigation();
            }
        });
        secretDialog.show();
        TrackUtil2.show("F047505",null);
    }

    /**
     * 单按钮提示弹窗
     */
    private boolean showKnowDialog(BaseEntity errorEntity, ConfirmView callback) {
        // Returns false without a dialog when the message is empty, which handleBizError turns
        // into an unhandled result.
        if (errorEntity != null && !TextUtils.isEmpty(errorEntity.message)) {
            DialogUtil.showSingle(callback.getActivity(), errorEntity.message, CommonUtil.getContext().getString(R.string.customer_confirm_warn_know), new DialogUtil.SingleClickListener() {
                @Override
                public void onClicked() {
                    TrackUtil2.event("F5732512");
                }
            });
            TrackUtil2.event("F5732511");
            return true;
        }
        return false;
    }

    /**
     * 显示禁停点提示弹窗
     *
     * @param errorEntity
     */
    private void showStartRestrictDialog(BaseEntity errorEntity, ConfirmView callback, AddressInfo startInfo, int orderType) {
        // Built-in Chinese texts are used unless the server sends errorData.restrictArea.
        String mainTitle = "起点在禁停区域";
        String subTitle = "当前起点区域路面禁止网约车上客，建议修改上车点";
        String leftButton = "继续呼叫";
        String rightButton = "修改起点";
        if (errorEntity != null && errorEntity.data != null) {
            try {
                // The cast expects a String payload. Any exception keeps whichever texts were
                // already assigned, so the defaults stay when the nested object is missing.
                String responseData = (String) errorEntity.data;
                JSONObject response = JSON.parseObject(responseData);
                JSONObject tips = response.getJSONObject("errorData").getJSONObject("restrictArea");
                mainTitle = tips.getString("mainTitle");
                subTitle = tips.getString("subTitle");
                leftButton = tips.getString("leftButton");
                rightButton = tips.getString("rightButton");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DialogUtil.show(callback.getActivity(), mainTitle, subTitle, leftButton, rightButton, new DialogUtil.ClickListener() {

            @Override
            public void onLeftClicked() {
                // Keeping the start continues booking with the same flags as the cancel dialog's
                // continue button.
                callback.setBookingOptions(false,true,false);
                Logger2.log("showStartLimitDialog", "onLeftClicked");
            }

            @Override
            public void onRightClicked() {
                // Opens the recommended-start screen for the current start and order type with biz
                // 1, using request code 0 through the location provider.
                MapAddressOrderInfo mapAddressOrderInfo = new MapAddressOrderInfo();
                mapAddressOrderInfo.setOrderType(orderType);
                mapAddressOrderInfo.setBiz(1);
                Intent intent = RecommendStartAddressActivity.createIntent(callback.getActivity(), startInfo, mapAddressOrderInfo);
                callback.getLocationProvider().startActivityForResult(intent, 0);
                Logger2.log("showStartLimitDialog", "onRightClicked");
            }
        });
        Logger2.log("showStartLimitDialog", "dialog_show");
    }

    /**
     * 限制下单弹窗
     */
    private void showThreeOrderDialog(ConfirmView callback) {
        // Right button opens the trip list; the left button only closes.
        DialogUtil.show(callback.getActivity(),
                CommonUtil.getContext().getString(R.string.customer_confirm_warn_have_three_order),
                CommonUtil.getContext().getString(R.string.customer_confirm_warn_know),
                CommonUtil.getContext().getString(R.string.customer_confirm_warn_go_trip),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        Router.dispatch("/menu/trip");
                    }
                });
    }

    /**
     * 处理是否有未完结的弹窗
     */
    private void showUnfinishedOrderDialog(BaseEntity errorEntity, final ConfirmView callback) {
        //拿到的是订单json串
        if (errorEntity.data == null || TextUtils.isEmpty(errorEntity.data.toString())) {
            // The payload is an order JSON string; empty data or an empty unFinishedOrderList
            // shows nothing.
            return;
        }
        JSONObject response = JSON.parseObject(errorEntity.data.toString());
        //数据转换
        List<OrderInfo> orderInfos = JSON.parseArray(response.getString("unFinishedOrderList"), OrderInfo.class);
        if (CollectionUtils.isEmpty(orderInfos)) {
            Logger2.log("showUnFinishOrderDialog", "showUnFinishOrder out return");
            return;
        }
        // Counts runs of consecutive orders with different demand numbers, and an empty demand
        // number always counts. Demand numbers A, A, B, empty, A give 1, 1, 2, 3, 4, so four.
        int count = 0;
        String lastOrder = null;
        for (OrderInfo orderInfo : orderInfos) {
            String orderDemandNo = orderInfo.getDemandNo();
            if (TextUtils.isEmpty(orderDemandNo) || !orderDemandNo.equals(lastOrder)) {
                count++;
            }
            lastOrder = orderDemandNo;
        }
        UnFinishOrderManager unFinishOrderManager = new UnFinishOrderManager(callback.getLocationProvider(), true);
        // Any earlier dialog is closed so that only the newest one stays.
        if (unfinishedOrderDialog != null) {
            unfinishedOrderDialog.dismiss();
        }
        unfinishedOrderDialog = unFinishOrderManager.showDialogForCount(count);

        // The listener is attached after the dialog is created. Both checks return false, and the
        // right-click path also hides the view's loading state.
        unFinishOrderManager.setDialogListener(new BizChecker() {
            @Override
            public boolean canShow(int orderType) {
                if (callback != null) {
                    callback.hideLoading();
                }
                Logger2.log("showUnFinishOrderDialog", "out_onRightClick");
                return false;
            }

            @Override
            public boolean canPush(int orderType) {
                Logger2.log("showUnFinishOrderDialog", "out_onLeftClick");
                return false;
            }
        });
    }

    /**
     * 起点类型track
     *
     * @param startInfo
     */
    private void trackStartPoi(AddressInfo startInfo, String demandNo) {
        // param1 is "1" only when the start has a POI id and GeographyHelper reports moving.
        // param3 carries the POI id when there is one.
        boolean isFitstOrder = GeographyHelper.getInstance().getMoving();
        String startPoiId = startInfo != null ? startInfo.getPoiId() : "";
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(startPoiId) && isFitstOrder) {
            map.put("param1", "1");
        } else {
            map.put("param1", "0");
        }
        map.put("param2", demandNo);
        if (!TextUtils.isEmpty(startPoiId)) {
            map.put("param3", startPoiId);
        }
        TrackUtil2.showWithParams("F000116", null, map);
    }

    private void reportPathPolyline(PathResult pathResult) {
        if (pathResult == null) {
            return;
        }
        // Sends the route id, type "1" and the gzip-compressed path. The id is the one
        // buildPathAttrs wrote into this PathResult while the order was being built.
        Map<String, String> map = new HashMap<>();
        map.put("id", pathResult.getPathId());
        map.put("type", "1");
        map.put("polyline", encodePolyline(pathResult.getPath()));
        api.queryCrossSell(map).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                TrackUtil2.show("F548574", null);
            }
        });
        // Detour tracking failures are swallowed, so they cannot affect the order flow.
        try{
            trackRecommendPath(pathResult);
        }catch (Exception e){

        }

    }

    /**
     * 补点埋点
     *
     * @param callParams
     */
    private void trackAdsorb(CallParams callParams, String demandNo) {
        // Tracks only when a POI code exists; param3 is "0" for adsorb type 1 and "1" for any
        // other type.
        if (callParams.getPoiCode() != null) {
            HashMap<String, String> map = cn.belvivo.common.travel.util.TrackUtil2.newParams();
            map.put("param1", callParams.getPoiCode());
            map.put("param2", String.valueOf(callParams.getAdsorbLevel()));
            map.put("param3", callParams.getAdsorbType() == 1 ? "0" : "1");
            map.put("param4", demandNo);
            cn.belvivo.common.travel.util.TrackUtil2.trackEventWithParams("F054112", map);
        }
    }

    /**
     * 步行距离统计
     *
     * @param adsorbType 补点类型
     * @param demandNo   订单号
     * @param startInfo  起点信息
     */
    private void trackWalkDistance(int adsorbType, String demandNo, AddressInfo startInfo, String commonly, int selectType) {
        // Needs both the current location and a start address. The walk route is computed
        // asynchronously and tracked only when the callback returns a path.
        LocationInfo myLocationInfo = AppSettings.getCurrentLocation();
        if (myLocationInfo != null && startInfo != null) {
            CaocaoLatLng start = new CaocaoLatLng(myLocationInfo.getLat(), myLocationInfo.getLng());
            CaocaoLatLng end = new CaocaoLatLng(startInfo.getLat(), startInfo.getLng());
            CaocaoWalkRouteQuery query = new CaocaoWalkRouteQuery(start, end);
            CCSearch.getInstance().createSearchManager().calculateWalkRoute(CommonUtil.getContext(), query, new CaocaoRouteListener() {
                @Override
                public void onDriveRouteSearched(CaocaoDriveRoutePath path, int errorCode) {

                }

                @Override
                public void onWalkRouteSearched(CaocaoWalkRoutePath path, int errorCode) {
                    if (path != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("param1", String.valueOf(path.getDistance()));
                        // param2 is "0" for no adsorption and "1" otherwise. The select type and
                        // the commonly-used type are added only for adsorbed starts, and the
                        // latter only when non-empty.
                        map.put("param2", adsorbType == 0 ? "0" : "1");
                        map.put("param3", demandNo);

                        if (adsorbType != 0) {
                            map.put("param4", String.valueOf(selectType));
                            if (!TextUtils.isEmpty(commonly)) {
                                map.put("param5", commonly);
                            }
                        }
                        TrackUtil2.clickWithParams("F051102", null, map);
                        // The walking distance is also recorded on the order tracker under this
                        // demand number.
                        OrderTracker.getInstance().updateWalkGuidDistance(path.getDistance(), demandNo);
                    }
                }
            });
        }
    }

    /**
     * 公共Bizext字段
     *
     * @param map
     */
    private void fillBizExtInfo(HashMap<String, String> map, PathResult pathResult,
            CallParams callParams, String originRouteId) {
        // Weather values are read from the order map itself. placeCallOrder calls this after
        // copying otherParams into that map, so they come from the caller's extra parameters;
        // empty ones are left out.
        HashMap<String, Object> bizExtInfo = new HashMap<>();
        String weather = map.get("weather");
        String temperature = map.get("temperature");
        String humidity = map.get("humidity");
        String weatherScene = map.get("weatherScene");
        if (!TextUtils.isEmpty(weather)) {
            bizExtInfo.put("weather", weather);
        }
        if (!TextUtils.isEmpty(temperature)) {
            bizExtInfo.put("temperature", temperature);
        }
        if (!TextUtils.isEmpty(humidity)) {
            bizExtInfo.put("humidity", humidity);
        }
        if (!TextUtils.isEmpty(weatherScene)) {
            bizExtInfo.put("weatherScene", weatherScene);
        }
        JSONObject extPoiInfoJson = new JSONObject();
        //添加naviEndLocation字段,规划终点
        if (hasNaviEnd(pathResult) && callParams != null && callParams.getEndAddress() != null && callParams.getLastAddress() == null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("naviEndLat", pathResult.getNaviEndLat());
            jsonObject.put("naviEndLng", pathResult.getNaviEndLng());
            jsonObject.put("naviEndPoi", pathResult.getNaviEndPoi());
            AddressInfo endInfo = callParams.getEndAddress();
            //markerEndLocation,标记的终点

            JSONObject jsonObject2 = new JSONObject();

            //标记点经纬度
            if (pathResult.getMarkEndLng() != 0 && pathResult.getMarkEndLat() != 0) {
                jsonObject2.put("markerEndLat", pathResult.getMarkEndLat());
                jsonObject2.put("markerEndLng", pathResult.getMarkEndLng());
            } else {
                //标记点经纬度
                jsonObject2.put("markerEndLat", endInfo.getLat());
                jsonObject2.put("markerEndLng", endInfo.getLng());
                //标记点POI
                jsonObject2.put("markerEndPoi", endInfo.getPoiId());
            }

            extPoiInfoJson.put("naviEndLocation", jsonObject);
            extPoiInfoJson.put("markerEndLocation", jsonObject2);
        }
        //添加终点POI类型
        if (pathResult != null && !TextUtils.isEmpty(pathResult.getEndPoiTypeCode())) {
            //拼接字段
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("endPoiTypeCode", pathResult.getEndPoiTypeCode());
            extPoiInfoJson.put("poiInfo", jsonObject);
        }
        // needOptmize is set only when the callcar_drive_cfg switch isOpen is true and the end
        // address has type 4.
        if (ConfigManager.getConfig("callcar_drive_cfg").getBooleanValue("isOpen") && callParams != null
                && callParams.getEndAddress() != null && callParams.getEndAddress().getType() == 4) {
            extPoiInfoJson.put("needOptmize", 1);
        }
        //扩展更多扩展字段
        bizExtInfo.put("extPoiInfo", extPoiInfoJson);
        //添加focusPoint字段
        if (callParams != null) {
            try {
                // A smallPoint that is not valid JSON is skipped and focusPoint is left out.
                if (!TextUtils.isEmpty(callParams.getSmallPoint())) {
                    //添加focusPoint字段
                    bizExtInfo.put("focusPoint", JSON.parseObject(callParams.getSmallPoint()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //公共字段
        if (callParams != null) {
            // startSpotCode prefers the start address spot code and falls back to the POI code.
            // With neither, recommendPoint holds only pointType.
            JSONObject recommendPoint = new JSONObject();
            recommendPoint.put("pointType", callParams.getPointType());
            if(callParams.getStartAddress() != null && !TextUtils.isEmpty(callParams.getStartAddress().getSpotCode())) {
                recommendPoint.put("startSpotCode", callParams.getStartAddress().getSpotCode());
            } else if (!TextUtils.isEmpty(callParams.getPoiCode())) {
                recommendPoint.put("startSpotCode", callParams.getPoiCode());
            }
            bizExtInfo.put("recommendPoint", recommendPoint);

        }

        //设备信息
        try {
            // Any failure while collecting fingerprint, OAID or the WebView default user agent
            // leaves deviceInfo out entirely.
            JSONObject object = new JSONObject();
            object.put("fingerprint", UXDefaultDeviceFingerManager.getFingerprint());
            object.put("oaid", TrackUtil2.getOaid());
            object.put("ua", WebSettings.getDefaultUserAgent(CommonUtil.getContext()));
            bizExtInfo.put("deviceInfo", object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (callParams != null) {
            // Start (scene "1"), end and last (both scene "2") each contribute only if
            // buildLocationJson accepts them; locationInfo is omitted when none do.
            JSONArray mArray = new JSONArray();
            AddressInfo startInfo = callParams.getStartAddress();
            AddressInfo endInfo = callParams.getEndAddress();
            AddressInfo lastInfo = callParams.getLastAddress();
            JSONObject startJsonObject = buildLocationJson(startInfo, "1");
            if (startJsonObject != null) {
                mArray.add(startJsonObject);
            }
            JSONObject endJsonObject = buildLocationJson(endInfo, "2");
            if (endJsonObject != null) {
                mArray.add(endJsonObject);
            }
            JSONObject endJsonObjectTwo = buildLocationJson(lastInfo, "2");
            if (endJsonObjectTwo != null) {
                mArray.add(endJsonObjectTwo);
            }
            if(mArray.size()>0){
                bizExtInfo.put("locationInfo", mArray);
            }
        }
        // Set only when both route ids are non-empty and differ.
        if (!TextUtils.isEmpty(originRouteId) && pathResult != null && !TextUtils.isEmpty(pathResult.getRouteID()) && !TextUtils.equals(originRouteId, pathResult.getRouteID())) {
            //1，表示下单使用的路线与调起前选择的路线不同
            bizExtInfo.put("selectPathBeforeTripFlag", 1);
        }

        //扩展起点poi字段
        if (callParams != null) {
            AddressInfo startInfo = callParams.getStartAddress();
            // Start types 2 and 3 get an extStartPoiInfo block. poiCode falls back to the call's
            // POI code, and concatenating with an empty string writes a null value as the text
            // "null".
            if ((callParams.getStartAddressType() == 2 || callParams.getStartAddressType() == 3) && startInfo != null ) {
                JSONObject features_ext = new JSONObject();
                String poiId = startInfo.getPoiId();
                if (!TextUtils.isEmpty(poiId)) {
                    features_ext.put("poiId", poiId);
                } else {
                    features_ext.put("poiId", "" + startInfo.getPoiId());
                }
                String spotCode = startInfo.getSpotCode();
                if (!TextUtils.isEmpty(spotCode)) {
                    features_ext.put("poiCode", spotCode);
                } else {
                    features_ext.put("poiCode", "" + callParams.getPoiCode());
                }
                features_ext.put("realPickupSpot", startInfo.getLng() + "," + startInfo.getLat());
                features_ext.put("poiName", "" + startInfo.getTitle());
                bizExtInfo.put("extStartPoiInfo", features_ext);
            }
        }

        // The whole block goes into the map as a JSON string under bizExtInfo, replacing any
        // bizExtInfo value copied in from otherParams.
        map.put("bizExtInfo", JSON.toJSONString(bizExtInfo));
    }

    private void trackRecommendPath(PathResult pathResult){
        // Only routes with recommend type 1 are checked; a detected detour fires the UX event.
        if(pathResult == null){
            return;
        }
        if(pathResult.getRecommendType() != 1){
            return;
        }
        if(routeChecker == null){
            routeChecker = new PathDetourChecker();
        }
        boolean hasDetour = routeChecker.hasDetour(pathResult.getPath());
        if(hasDetour){
            UXDetector.event("F6167632");
        }

    }

    private void trackVipSubPoi(AddressInfo endInfo, AddressInfo lastInfo, String demandNo) {
        // Tracks only when the end address, or failing that the last address, carries sub POIs. It
        // sends the demand number and the value VipPrefs returns for "1".
        boolean isUserSubPoi = false;
        if(endInfo != null && endInfo.getSubPois() != null && endInfo.getSubPois().size()>0){
            isUserSubPoi = true;
        }
        if(!isUserSubPoi && lastInfo != null){
            if(lastInfo.getSubPois() != null && lastInfo.getSubPois().size()>0){
                isUserSubPoi = true;
            }
        }

        if(isUserSubPoi){
            String vipEndStrategy = VipPrefs.getEndStrategy("1");
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", demandNo);
            map.put("param2", vipEndStrategy);
            TrackUtil2.showWithParams("F052505", null, map);
        }
    }

    /**
     * 构建下单埋点参数
     *
     * @param orderType
     * @param whoTel
     * @param isFailed
     * @param startInfo
     * @param endInfo
     * @param wayInfo
     * @param eventSource
     * @return
     */
    private HashMap<String, String> buildOrderTrackMap(int orderType, String whoTel, String isFailed, AddressInfo startInfo, AddressInfo endInfo, AddressInfo wayInfo, String eventSource, int callSource) {
        HashMap<String, String> pageParam = new HashMap<>();
        //	数据产生的业务位置
        pageParam.put("order_type", orderType + "");
        //1代表自己，0代表他人
        String passType = String.valueOf(1);
        // oneself is "1" for an empty whoTel or the logged-in user's own phone, and "0" otherwise.
        // A non-empty whoTel needs a logged-in user here.
        if (!(TextUtils.isEmpty(whoTel) || whoTel.equals(UserPrefs.getUser().getPhone()))) {
            passType = String.valueOf(0);
        }
        pageParam.put("oneself", passType);
        String wayPoint = String.valueOf(0);
        // WayPoint is "1" whenever a second destination exists; that address is then reported as
        // Endpoint2.
        if (wayInfo != null) {
            wayPoint = String.valueOf(1);
        }
        pageParam.put("WayPoint", wayPoint);
        pageParam.put("isfailed", isFailed);
        if (startInfo != null) {
            pageParam.put("citycode", startInfo.getCityCode());
            pageParam.put("Startpoint", startInfo.getTitle() + "," + startInfo.getLng() + "," + startInfo.getLat());
        }
        if (endInfo != null) {
            pageParam.put("Endpoint1", endInfo.getTitle() + "," + endInfo.getLng() + "," + endInfo.getLat());
        }
        if (wayInfo != null) {
            pageParam.put("Endpoint2", wayInfo.getTitle() + "," + wayInfo.getLng() + "," + wayInfo.getLat());
        }
        User user = UserPrefs.getUser();
        if (user != null) {
            pageParam.put("uid", user.getId());
        }
        // A non-empty eventSource wins. Otherwise callSource is used, with 0 mapped to "1"; for
        // example, callSource 5 gives "5".
        if (!TextUtils.isEmpty(eventSource)) {
            pageParam.put("source", eventSource);
        } else {
            String source = "1";
            if (callSource != 0) {
                source = callSource + "";
            }
            pageParam.put("source", source);
        }
        pageParam.put("real_time", "true");
        return pageParam;
    }


    private JSONObject buildLocationJson(AddressInfo endInfo, String scene){
        // Returns null unless both the parent POI id and the POI id are non-empty; the location
        // pairs are written longitude first.
        if(endInfo == null || TextUtils.isEmpty(endInfo.getParentPoiId()) || TextUtils.isEmpty(endInfo.getPoiId())){
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scene", scene);
        jsonObject.put("parentPoiId", endInfo.getParentPoiId());
        jsonObject.put("parentLoc", endInfo.getParentLng() + "," + endInfo.getParentLat());
        jsonObject.put("subPoiId", endInfo.getPoiId());
        jsonObject.put("subLoc", endInfo.getLng() + "," + endInfo.getLat());
        return jsonObject;
    }

    /**
     * 生成路径ID
     *
     * @return
     */
    private String generateRouteId(int type, int pathId) {
        // Hashes user id, type, path id and current milliseconds as one concatenated string. With
        // id "u", type 1 and pathId 0, it hashes "u10" followed by the time, so every call yields
        // a new id. It needs a logged-in user.
        String routeId = MD5Util.getMD5Str((UserPrefs.getUser().getId()
                + type + pathId + System.currentTimeMillis()).getBytes());
        return routeId;
    }

    /**
     * 压缩老的字符串为新的gzip字符串
     */
    private String encodePolyline(String oldPolyline) {
        // Empty input and compression failures both return an empty string.
        if (TextUtils.isEmpty(oldPolyline)) {
            return "";
        } else {
            try {
                return GzipUtil.gzipCompress(oldPolyline);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * 服务端建议上送参数
     * @param mPathResult 路径结果
     */
    private String buildPathAttrs(PathResult mPathResult){
        // Returns null when there is no route. One generated id fills the default and all three
        // product path ids and is also written back into the PathResult, so the later polyline
        // report sends the same id.
        if(mPathResult == null){
            return null;
        }
        PathParam pathParam = new PathParam();
        String selfPathId = generateRouteId(1, 0);
        pathParam.setDefaultPathId(selfPathId);
        pathParam.setZhuancheRealTimeV1(selfPathId);
        pathParam.setZhuancheCarpoolV1(selfPathId);
        pathParam.setZhongyueRealTimeV1(selfPathId);
        mPathResult.setPathId(selfPathId);
        return JSON.toJSONString(pathParam);
    }


    public void startVerification(String cityCode, final ConfirmView activity) {
        // The Verification object is reused so earlier user data survives, and only the city code
        // is updated. The screen opens with request code 3 and a slide transition.
        if (verification == null) {
            verification = new Verification();
        }
        verification.setCityCode(cityCode);
        Intent intent = VerificationActivity.createIntent(activity.getActivity(), verification);
        activity.getLocationProvider().startActivityForResult(intent, 3);
        activity.getActivity().overridePendingTransition(R.anim.vip_push_right_in, R.anim.vip_activity_push_left_out);
    }


    public void dismissAllDialogs() {
        // Clearing the skip flag here means the next order starts without healthCodeUploadJump
        // set.
        healthCodeJumped = false;
        if (faceAuthDialog != null) {
            faceAuthDialog.dismiss();
        }
        if (externalLimitDialog != null) {
            externalLimitDialog.dismiss();
        }
        if (healthCodeDialog != null) {
            healthCodeDialog.dismiss();
        }
        if (freeSecretDialog != null) {
            freeSecretDialog.dismiss();
        }
    }

    public void confirmCallCar(ConfirmView callback, boolean isCertification, List<UseCarInfo> licences, int orderType, String cityCode, String whoTel) {
        // Retry without prepay. It is used by the licence agreement path and the face-auth success
        // path.
        requestCallCar(callback, isCertification, licences, orderType, cityCode, whoTel, false);
    }

    /**
     * 叫车接口重调
     */
    public void requestCallCar(final ConfirmView callback, boolean isCertification, List<UseCarInfo> licences, final int orderType, final String cityCode, final String whoTel,boolean isPrePay) {
        // Resubmits the demand number stored by handleBizError rather than building a new order.
        Map<String, Object> params = new HashMap<>();
        params.put("demandNo", demandNo);
        // extInfo always carries healthCodeUploadJump; realNameCertified is added only after face
        // auth, and isPrePay only on prepay retries.
        JSONObject extInfo = new JSONObject();
        if (isCertification) {
            extInfo.put("realNameCertified", 1);
        }
        if (isPrePay) {
            extInfo.put("isPrePay", true);
        }
        extInfo.put("healthCodeUploadJump", healthCodeJumped);
        params.put("extInfo", extInfo.toJSONString());
        // Licences are sent with the user id, which is an empty string when no user is stored.
        if (!CollectionUtils.isEmpty(licences)) {
            JSONObject json = new JSONObject();
            json.put("licences", licences);
            String uid = "";
            if (UserPrefs.getUser() != null) {
                uid = UserPrefs.getUser().getId();
            }
            json.put("uid", uid);
            params.put("externalChannelAuthJson", json.toJSONString());
        }
        api.queryActivityInfo(params).bindLifeCycle(LifeCycleManager.getInstance()).subscribe(new ActivityBizSubscriber<String>(
                callback.getActivity()) {

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ToastUtil.showMessage(msg);
                if (listener != null) {
                    listener.callCarFail();
                }
            }

            @Override
            protected boolean onBizError(BaseEntity errorEntity) {
                // No start address is passed, so a 51013 start restriction raised on a retry opens
                // the edit screen with a null start.
                boolean result = handleBizError(errorEntity, callback, orderType, cityCode, whoTel, null);
                if (!result) {
                    return super.onBizError(errorEntity);
                }
                return result;
            }

            @Override
            protected void onCCSuccess(String s) {
                JSONObject rs = JSON.parseObject(s);
                // Parsing mirrors placeCallOrder: bizType 1 gives the order number and bizType 13
                // the sub-order number, and later successful matches overwrite earlier ones.
                String demandNo = rs.getString("demandNo");
                String orderedCallResults = rs.getString("orderedCallResults");
                String extInfo = rs.getString("extInfo");
                String animationDoc = "";
                boolean isSafeCar = false;
                if (!TextUtils.isEmpty(extInfo) ) {
                    JSONObject extInfoJson = JSON.parseObject(extInfo);
                    if (extInfoJson != null) {
                        animationDoc = extInfoJson.getString("animationDoc");
                        isSafeCar = extInfoJson.getBooleanValue("callSafetSpecialCarFlag");
                    }
                }
                List<CallOrderResult> orderedCallResultsList = null;
                if (!TextUtils.isEmpty(orderedCallResults)) {
                    orderedCallResultsList = JSON.parseArray(orderedCallResults, CallOrderResult.class);
                }
                long orderNo = 0, subOrderNo = 0;
                if (!CollectionUtils.isEmpty(orderedCallResultsList)) {
                    for (CallOrderResult subC : orderedCallResultsList) {
                        if (subC != null && 1 == subC.getCallSuccess()) {
                            if(subC.getBizType() == 1){
                                orderNo = subC.getOrderNo();
                            }else if(subC.getBizType() == 13){
                                subOrderNo = subC.getOrderNo();
                            }
                        }
                    }
                }
                if (listener != null) {
                    // demandTag is passed as the phone argument; it is null unless a prepay branch
                    // set it.
                    listener.onCallSuccess(demandNo, orderNo, demandTag, animationDoc, subOrderNo, isSafeCar);
                }
                // Reports the route saved by the last placeCallOrder, because the retry itself has
                // no route.
                reportPathPolyline(lastPathResult);
            }
        });
    }


    public void forwardActivityResult(Intent data) {
        // Hands any activity result to the health-code dialog's image handling; it does nothing
        // before that dialog exists.
        if (healthCodeDialog != null) {
            healthCodeDialog.handleImageResult(data);
        }
    }

    public void setVerification(Verification verification) {
        this.verification = verification;
    }

    /**
     * 显示加入人脸认证弹窗
     */
    public void showFaceAuthDialog(final ConfirmView callback, final int orderType, final String cityCode, final String whoTel) {
        // Requires a logged-in user, and does nothing while a face dialog is already showing.
        if (UserPrefs.getUser() == null) {
            return;
        }
        if (faceAuthDialog != null && faceAuthDialog.isShowing()) {
            return;
        }
        faceAuthDialog = new FaceAuthenticationDialog(callback.getActivity(), "1", "1", UserPrefs.getUser().getId(), "tencent", new FaceAuthenticationDialog.AuthCallback() {
            @Override
            public void onAuthFinished(boolean isAuthSuc) {
                if (isAuthSuc) {
                    // Only a successful authentication resubmits the stored demand, now flagged as
                    // certified and without licences.
                    confirmCallCar(callback, true, null, orderType, cityCode, whoTel);
                }
            }
        });
        faceAuthDialog.show();
        Logger2.log("showFaceAuthenticationDialog", "show dialog");
    }

    public void saveCityCode(final String cityCode, final String demandNo) {
        // Only starts the DeviceAbTester query, with the demand number first and the city code
        // second.
        DeviceAbTester.queryAbTests(demandNo, cityCode);
    }

    public void placeCallOrder(final ConfirmView view, final int orderType, final String cityCode, final String whoTel, final CallParams params, boolean isCertification,
                               HashMap<String, String> otherParams, final PathResult pathResult, String clientDefinedParams) {
        // Builds the flat request map. Start fields come first, taken from the start address when
        // one exists.
        HashMap<String, String> callParams = new HashMap<>();
        AddressInfo startInfo = params.getStartAddress();
        if (startInfo != null) {
            callParams.put("startLoc", startInfo.getTitle());
            callParams.put("startDistrict", startInfo.getAdName());
            callParams.put("startDistrictCode", startInfo.getAdCode());
            callParams.put("startCityCode", startInfo.getCityCode());
            callParams.put("costCity", startInfo.getCityCode());
            callParams.put("orderStartLg", startInfo.getLng() + "");
            callParams.put("orderStartLt", startInfo.getLat() + "");
            callParams.put("orderStartPoiId", startInfo.getPoiId());
            callParams.put("orderStartPoiTypeCode", startInfo.getTypeCode());
            // Recommended-aboard fields are sent only when the start carries a rule id, and the
            // area index only when the call has one.
            if(!TextUtils.isEmpty(startInfo.getRuleId())){
                callParams.put("recommendAboardName", startInfo.getTitle());
                callParams.put("recommendAboardRuleId", startInfo.getRuleId());
                if(!TextUtils.isEmpty(params.getRecommendAboardAreaIndex())){
                    callParams.put("recommendAboardAreaIndex", params.getRecommendAboardAreaIndex());
                }
            }
            // The spot code of the start address is preferred; the call's POI code is used only
            // when that spot code is null.
            if (startInfo.getSpotCode() != null) {
                //站点编码 VIP 上车点推荐使用该字段
                callParams.put("orderStartSpotCode", startInfo.getSpotCode());
            } else if (params.getPoiCode() != null) {
                callParams.put("orderStartSpotCode", params.getPoiCode());
            }
        }

        AddressInfo endAddres = params.getEndAddress();
        AddressInfo lastAddres = params.getLastAddress();
        // With a second destination, the last address is the order end and the first end is sent
        // as the single midWay entry; otherwise the end address is the order end.
        if (lastAddres != null) {
            if (endAddres != null) {
                //拼接
                List<CommonMidAddress> midWays = new ArrayList<>();
                midWays.add(CommonMidAddress.copyFormAddressInfo(endAddres));
                callParams.put("midWay", JSON.toJSONString(midWays));
            }
            callParams.put("endCityCode", lastAddres.getCityCode());
            callParams.put("endDistrictCode", lastAddres.getAdCode());
            callParams.put("endDistrict", lastAddres.getAdName());
            callParams.put("endLoc", lastAddres.getTitle());
            callParams.put("orderEndLg", lastAddres.getLng() + "");
            callParams.put("orderEndLt", lastAddres.getLat() + "");
            callParams.put("orderEndPoiId", lastAddres.getPoiId());
            callParams.put("orderEndPoiTypeCode", lastAddres.getTypeCode());
        } else if (endAddres != null) {
            callParams.put("endCityCode", endAddres.getCityCode());
            callParams.put("endDistrictCode", endAddres.getAdCode());
            callParams.put("endDistrict", endAddres.getAdName());
            callParams.put("endLoc", endAddres.getTitle());
            callParams.put("orderEndLg", endAddres.getLng() + "");
            callParams.put("orderEndLt", endAddres.getLat() + "");
            callParams.put("orderEndPoiId", endAddres.getPoiId());
            callParams.put("orderEndPoiTypeCode", endAddres.getTypeCode());
        }

        // A non-zero orderType is sent as countPerson; zero leaves the key out.
        if (orderType != 0) {
            callParams.put("countPerson", orderType + "");
        }
        FlightNoInfo flyInfo = params.getFlyInfo();
        if (flyInfo != null) {
            CallCarFlyInfo carFlyInfo = new CallCarFlyInfo(flyInfo.getFlightDeptimeDate(), flyInfo.getFlightArrtimeDate(),
                    flyInfo.getFlightNo(), flyInfo.getFlightPlanTakeOffTime(), flyInfo.getDeptCode(), flyInfo.gettCode());
            callParams.put("flightInfoJson", JSON.toJSONString(carFlyInfo));
        }

        // The customer's live location is sent only when AppSettings has one.
        if (AppSettings.getCurrentLocation() != null) {
            callParams.put("customerLg", AppSettings.getCurrentLocation().getLng() + "");
            callParams.put("customerLt", AppSettings.getCurrentLocation().getLat() + "");
        }
        CallExtraInfo extInfo = new CallExtraInfo(isCertification);
        String originRouteId = "";
        // Values from otherParams are copied onto extInfo only when non-empty; they are also
        // copied raw into the map later on.
        if (!CollectionUtils.isEmpty(otherParams)) {
            String companyPayRuleId = otherParams.get("companyPayRuleId");
            String companyNo = otherParams.get("companyNo");
            String isCompanyPay = otherParams.get("isCompanyPay");
            String isAgreePersonPay = otherParams.get("isAgreePersonPay");
            String thanksFee = otherParams.get("thanksFee");
            String encryptCode = otherParams.get("encryptCode");
            String levelVipUpgrade = otherParams.get("levelVipUpgrade");
            String estimateInfo = otherParams.get("estimateInfo");
            if (!TextUtils.isEmpty(thanksFee)) {
                extInfo.setThanksFee(thanksFee);
            }
            if (!TextUtils.isEmpty(companyPayRuleId)) {
                extInfo.setCompanyPayRuleId(companyPayRuleId);
            }
            if (!TextUtils.isEmpty(companyNo)) {
                extInfo.setCompanyNo(companyNo);
            }
            if (!TextUtils.isEmpty(isCompanyPay)) {
                extInfo.setIsCompanyPay(isCompanyPay);
            }
            if (!TextUtils.isEmpty(isAgreePersonPay)) {
                extInfo.setIsAgreePersonPay(isAgreePersonPay);
            }

            // The encrypt code goes both into the customize_ext JSON object and into its own
            // field.
            if (!TextUtils.isEmpty(encryptCode)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("encryptCode", encryptCode);
                //客户自定义字段,参数内是json对象
                extInfo.setCustomize_ext(jsonObject.toJSONString());
                extInfo.setEncryptCode(encryptCode);
            }
            if (!TextUtils.isEmpty(levelVipUpgrade)) {
                // A levelVipUpgrade that is not an integer is left unset.
                try {
                    extInfo.setLevelVipUpgrade(Integer.parseInt(levelVipUpgrade));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                extInfo.setSurpriseBenefits(estimateInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The original route id is also handed to fillBizExtInfo, which flags a route change
            // when it differs from the route used now.
            originRouteId = otherParams.get("originRouteId");
            extInfo.setOriginRouteId(originRouteId);
        }

        // Converts tolls to hundredths, for example tolls of 12.5 become 1250. The result is
        // rounded to the nearest unit.
        if (pathResult != null && pathResult.getTolls() > 0) {
            // Tolls of zero or below leave the additional fee unset.
            extInfo.setAdditionalFee((long) Math.round(pathResult.getTolls() * 100));
        }
        if (UserPrefs.getUser() != null) {
            // Real-name status comes from the stored user: 1 when certified, 0 otherwise, and
            // unset when logged out.
            extInfo.setRealNameCertified(UserPrefs.getUser().isCertificationOK() ? 1 : 0);
        }
        extInfo.setClientDefinedParams(clientDefinedParams);
        extInfo.setFromDawnUpgrade(params.getFromDawnUpgrade());
        // buildPathAttrs also writes the generated path id into pathResult, which the polyline
        // report reads after success.
        extInfo.setPathAttrs(buildPathAttrs(pathResult));
        if (verification != null) {
            extInfo.setUserInfos(JSON.toJSONString(verification));
        }
        extInfo.setHealthCodeUploadJump(healthCodeJumped);
        if (pathResult != null) {
            extInfo.setRouteId(pathResult.getRouteID());
            extInfo.setRecommendType(pathResult.getRecommendType());
        }
        extInfo.setSelectPathStrategy(ConfigManager.getConfig("vip_service_route_new").getString("switch"));

        extInfo.setRealistPic(params.getRealisticPic());
        String loginPhone = UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "";
        boolean isForOther = false;
        // An order is for someone else only when whoTel is non-empty and differs from the
        // logged-in phone.
        if (!(TextUtils.isEmpty(whoTel) || TextUtils.equals(whoTel, loginPhone))) {
            isForOther = true;
        }
        // Priority contact defaults to 1. Only a for-other order with an explicit choice can send
        // 0, e.g. callPassengerFirst false.
        if(!isForOther || params.isCallPassengerFirst() ==null){
            extInfo.setPriorityContactWhoTel(1);
        }else{
            extInfo.setPriorityContactWhoTel(params.isCallPassengerFirst() ? 1 : 0);
        }
        extInfo.setLeaveMsgForDriver(params.getLeaveMsgList());
        extInfo.setJourneyCustomizesList(JSON.toJSONString(params.getCallService()));
        // These two values are read straight from otherParams.
        extInfo.setHadShowPriorityCall(otherParams.get("hadShowPriorityCall"));
        extInfo.setSkinName(params.getSkinName());
        extInfo.setLeadGuideCallCheckStatus(otherParams.get("leadGuideCallCheckStatus"));
        extInfo.setDemandEstimateNo(params.getDemandEstimateNo());
        try {
            AddressInfo endInfo = params.getEndAddress();
            if(endInfo!=null){
                // The end-source flag is 0 when the end address is a recommendation; otherwise it
                // is 0 for end address type 2 and 1 for any other type.
                int source = params.getEndAddressType() == 2?0:1;
                extInfo.setIsEndFromGaoDeSearch(endInfo.isRecommend()?0:source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // extInfo is serialized, parsed back to a map, and the call's extra call params are laid
        // over it, replacing same-named keys. Without extras, or on a parse failure, the plain
        // serialized string is sent.
        String extInfoStr = JSON.toJSONString(extInfo);
        try {
            HashMap hashMap = JSON.parseObject(extInfoStr, HashMap.class);
            if(hashMap != null && params.getCallParams() != null && params.getCallParams().size()>0){
                hashMap.putAll(params.getCallParams());
                callParams.put("extInfo", JSON.toJSONString(hashMap));
            }else{
                callParams.put("extInfo", extInfoStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callParams.put("extInfo", extInfoStr);
        }
        //时间  叫车时间
        if (params.getOrderType() == 1) {
            callParams.put("useTime", System.currentTimeMillis() + "");
        } else if (params.getUseCarTime() != 0) {
            if (params.getOrderType() == 3) {
                long delayTime = params.getDelayTime() * 60 * 1000;
                callParams.put("useTime", params.getUseCarTime() + delayTime + "");
            } else {
                callParams.put("useTime", params.getUseCarTime() + "");
            }
        }
        callParams.put("customerDeviceId", DeviceUtil.getDeviceId());
        callParams.put("mpBrand", MobileInfoUtils.getMobileBrand());
        callParams.put("mpType", "1");
        callParams.put("mpModal", MobileInfoUtils.getMobileModel());
        callParams.put("origin", params.getSource() + "");

        // The outer order number is sent unless it is empty or "0".
        if (!TextUtils.isEmpty(params.getGoOrderNo()) && !"0".equals(params.getGoOrderNo())) {
            callParams.put("outOrderNo", params.getGoOrderNo());
        }

        callParams.put("osVersion", MobileInfoUtils.getOSVersion());
        callParams.put("randomId", DeviceUtil.getRandomId());
        callParams.put("androidId", DeviceUtil.getAndroidId());
        callParams.put("demandOrigin", "unityCallPage");
        callParams.put("terminalType", "special");
        // Labels are a bit mask: bit 1 (2) for another passenger, bit 2 (4) for a second
        // destination, bit 11 (2048) for the pregnantWoman skin. A for-other order with two
        // destinations sends 6.
        int labels = 0;
        List<String> callScene = new ArrayList<>();
        if (isForOther) {
            callScene.add("forOther");
            // 代他人加标签
            labels = labels | (1 << 1);
        }
        if (params.getLastAddress() != null) {
            labels = labels | (1 << 2);
            callScene.add("multiDestination");
        }

        if (TextUtils.equals("pregnantWoman", params.getSkinName())) {
            labels = labels | (1 << 11);
        }
        if (!TextUtils.isEmpty(params.getSkinName())) {
            callScene.add(params.getSkinName());
        }
        callParams.put("callScenes", JSON.toJSONString(callScene));
        // Concatenation turns the flag into text whatever its value is.
        callParams.put("callOtherDriverFlag", "" + params.getCallOtherDriverFlag());
        List<CollectDriverInfo> selectedDriverNoList = params.getSelectedDriverNoList();
        if (!CollectionUtils.isEmpty(selectedDriverNoList)) {
            List<String> noList = new ArrayList<>();
            // Only the driver numbers of the selected drivers are sent, as a JSON array.
            for (CollectDriverInfo driverInfo : selectedDriverNoList) {
                noList.add(driverInfo.getDriverNo());
            }
            callParams.put("selectedDriverNoList", JSON.toJSONString(noList));
        }
        // whoTel is sent whenever it is non-empty; whoName is added only for a for-other order,
        // with a single space when cityCode is empty.
        if (!TextUtils.isEmpty(whoTel)) {
            if (isForOther) {
                callParams.put("whoName", TextUtils.isEmpty(cityCode) ? " " : cityCode);
            }
            callParams.put("whoTel", whoTel);
        }
        callParams.put("demandLabels", labels + "");
        // otherParams are copied last among the plain fields, so they overwrite any same-named key
        // set above.
        if (!CollectionUtils.isEmpty(otherParams)) {
            callParams.putAll(otherParams);
        }
        // Must run after otherParams are copied, since it reads the weather keys from the map and
        // then writes bizExtInfo over any copied value.
        fillBizExtInfo(callParams, pathResult, params, originRouteId);
        List<String> containerIds = new ArrayList<>();
        // Declares the dynamic dialog container that handleBizError later looks up in
        // conditionInfoList.
        containerIds.add("callCarErrorDialog");
        callParams.put("containerIdInfo", JSON.toJSONString(containerIds));
        callParams.put("cmallOrderNo", params.getCmallOrderNo());
        // Signing happens only after every parameter, including bizExtInfo, containerIdInfo and
        // cmallOrderNo, is in the map.
        RequestSigner.sign(callParams);
        TrackUtil2.show("F548569",null);
        // Saved before sending so that a later requestCallCar success can report this route.
        lastPathResult = pathResult;
        api.queryPriceDetail(callParams).bindLifeCycle(LifeCycleManager.getInstance()).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onFinish() {
                // onFinish is forwarded to the listener in addition to the base handling.
                super.onFinish();
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            protected void onCCSuccess(String t) {
                TrackUtil2.show("F548570",null);
                JSONObject result = JSON.parseObject(t);
                String demandNo = result.getString("demandNo");
                String orderedCallResults = result.getString("orderedCallResults");
                String extInfo = result.getString("extInfo");
                String animationDoc = "";
                boolean isSafeCar = false;
                if (!TextUtils.isEmpty(extInfo) ) {
                    JSONObject extInfoJson = JSON.parseObject(extInfo);
                    if (extInfoJson != null) {
                        animationDoc = extInfoJson.getString("animationDoc");
                        isSafeCar = extInfoJson.getBooleanValue("callSafetSpecialCarFlag");
                    }
                }
                List<CallOrderResult> orderedCallResultsList = null;
                if (!TextUtils.isEmpty(orderedCallResults)) {
                    orderedCallResultsList = JSON.parseArray(orderedCallResults, CallOrderResult.class);
                }
                // bizType 1 gives the order number and bizType 13 the sub-order number; if several
                // results match, the last one wins.
                long orderNo = 0, subOrderNo = 0;
                boolean anyCallSuccess = false;
                if (!CollectionUtils.isEmpty(orderedCallResultsList)) {
                    for (CallOrderResult subC : orderedCallResultsList) {
                        if (subC != null && 1 == subC.getCallSuccess()) {
                            anyCallSuccess = true;
                            if(subC.getBizType() == 1){
                                orderNo = subC.getOrderNo();
                            }else if(subC.getBizType() == 13){
                                subOrderNo = subC.getOrderNo();
                            }
                        }
                    }
                    // Reports the selected route once for the demand, using its demand number,
                    // when at least one order succeeded.
                    if (anyCallSuccess) {
                        // The selected route is reported once, after the loop, using its demand
                        // number, and only when at least one result succeeded.
                        reportPathSelected(pathResult, demandNo);
                    }
                }
                if (listener != null) {
                    // The listener gets the whoTel of this call, unlike the retry, which passes
                    // demandTag.
                    listener.onCallSuccess(demandNo, orderNo, whoTel, animationDoc, subOrderNo, isSafeCar);
                }
                // Uses the sub-order number, so the start upload happens only when a bizType 13
                // order succeeded.
                uploadStartLocation(params,subOrderNo);
                trackCallResult(params.getOrderType(), whoTel, "0", startInfo, endAddres, params.getLastAddress(), params.getEventSource(), params.getSource());
                // Adsorbed starts get an extra event with select type, recommend type, start POI
                // id, point id, order type and demand number, plus the adsorb event.
                if (params.getAdsorbType() != 0) {
                    int selectType = params.getAdsorbType();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("selectType", "" + selectType);
                    map.put("source", "" + params.getRecommendType());
                    map.put("poiid", params.getStartAddress().getPoiId());
                    map.put("pointid", "" + params.getPointId());
                    map.put("order_type", "" + params.getOrderType());
                    map.put("order", "" + demandNo);
                    TrackUtil2.clickWithParams("F037602", null, map);
                    trackAdsorb(params, demandNo);
                }
                reportPathPolyline(pathResult);
                // Walking-distance tracking runs asynchronously and does not delay the steps after
                // it.
                trackWalkDistance(params.getAdsorbType(), demandNo, params.getStartAddress(), params.getCommonlyUsedType(), params.getSelectType());
                trackStartPoi(params.getStartAddress(), demandNo);
                trackVipSubPoi(params.getEndAddress(), params.getLastAddress(), demandNo);
                reportRecommendPoints(params, demandNo);
                // Both the grouping query and the A/B query use the start city code, so this path
                // expects a start address.
                bindGroup(view, demandNo, startInfo.getCityCode());
                saveCityCode(startInfo.getCityCode(), demandNo);

                try {
                    //成功之后上报风控关键信息
                    SecurityLocationReporter.getInstance().uploadRiskInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(!TextUtils.isEmpty(startInfo.getPoiId())){
                    OrderTracker.getInstance().setOrderPoiId(startInfo.getPoiId());
                }
                // The straight-line distance from the cached location to the start is recorded
                // only when a location is cached.
                if(LocationHelper.getCachedLocation() != null){
                    CaocaoLatLng from = new CaocaoLatLng(LocationHelper.getCachedLocation().getLat(),
                            LocationHelper.getCachedLocation().getLng());
                    CaocaoLatLng to = new CaocaoLatLng(startInfo.getLat(), startInfo.getLng());
                    float distance = MapDistanceUtil.calculateDistance(from, to);
                    OrderTracker.getInstance().setLocationStartDistance(distance);
                }
                OrderTracker.getInstance().startTrackAt(startInfo.getLat(),startInfo.getLng(), demandNo);
                ConfirmUtil2.trackRecommendedPath(startInfo, endAddres, pathResult);
                ConfirmUtil2.trackRecommendedPathEnd(startInfo, endAddres, pathResult);
                // Coupon tracking reuses the parsed results and picks the first successful bizType
                // 13 order.
                trackEndCoupon(orderedCallResultsList, startInfo, endAddres, params);
                StepTracker.getInstance().report();
            }

            @Override
            protected boolean onBizError(BaseEntity errorEntity) {
                // The error is tracked with code, message and the call's track data before any
                // handling.
                Map<String, String> map = new HashMap<>();
                map.put("param1", "" + errorEntity.code);
                map.put("param2", errorEntity.message);
                map.put("param3", params.getTrackData());
                TrackUtil2.showWithParams("F551857", null, map);

                trackCallResult(params.getOrderType(), whoTel, "" + errorEntity.code, startInfo, endAddres, params.getLastAddress(), params.getEventSource(), params.getSource());
                // The city code is an empty string when there is no start address; the start
                // address is passed on for the 51013 edit screen.
                boolean result = handleBizError(errorEntity, view, params.getOrderType(), startInfo != null ? startInfo.getCityCode() : "", whoTel, startInfo);
                if (!result) {
                    result = super.onBizError(errorEntity);
                }
                // The toast and callCarFail happen only when neither handleBizError nor the base
                // subscriber handled the error.
                if (!result) {
                    ToastUtil.showMessage(errorEntity.message);
                    if (listener != null) {
                        listener.callCarFail();
                    }
                }
                TrackUtil2.show("F548572",null);
                // Always reports the error as handled to the subscriber.
                return true;
            }

            @Override
            protected void onFailed(int code, String msg) {
                // Network-level failures toast the message, are tracked with the code as isFailed,
                // and notify the listener.
                super.onFailed(code, msg);
                ToastUtil.showMessage(msg);
                trackCallResult(params.getOrderType(), whoTel, "" + code, startInfo, endAddres, params.getLastAddress(), params.getEventSource(), params.getSource());
                if (listener != null) {
                    listener.callCarFail();
                }
                TrackUtil2.show("F548573",null);
                TrackUtil2.show("F548572",null);
            }
        });
    }

    /**
     * Callbacks for the screen: onCallSuccess after an accepted order or retry, onFinish when the
     * first order request ends, and callCarFail on failures that handleBizError did not take over.
     */
    public interface CallCarListener {
        /**
         * callOrderNo comes from bizType 1 and subOrderNo from bizType 13; either stays 0 when no
         * such successful result exists.
         */
        void onCallSuccess(String demandNo, long callOrderNo, String whoTel, String animationDoc, long subOrderNo, boolean isSafeCar);

        /**
         * Called only from the placeCallOrder subscriber, after the base finish handling.
         */
        void onFinish();

        /**
         * Called on network failures of either request, and on unhandled business errors of
         * placeCallOrder.
         */
        void callCarFail();
    }

}
