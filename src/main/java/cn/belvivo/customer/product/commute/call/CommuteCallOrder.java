/*
 * Places a commute ride order from a CommuteEstimateInfo. callOrder gathers the price entries of
 * each channel and picks start and end addresses from the home and company info according to the
 * commuting call type. It stops with a dialog when validateAddresses returns a message. Otherwise
 * it groups the entries per order channel into CallCarInfo records and sends them, together with
 * address, device and extra info, through ConfirmApiClient.queryPriceDetail. On success it builds
 * DispatchParams for the listener and uploads the route polyline under the local demand number; on
 * failure the listener gets the resolved addresses.
 */
package cn.belvivo.customer.product.commute.call;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;

import cn.belvivo.b.map.MapDistanceUtil;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CallCarInfo;
import cn.belvivo.customer.model.CallExtraInfo;
import cn.belvivo.customer.model.CallOrderResult;
import cn.belvivo.customer.model.CommuteAddress;
import cn.belvivo.customer.model.CommuteEstimateInfo;
import cn.belvivo.customer.model.PathParam;
import cn.belvivo.customer.model.confirm.ChannelInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.ConfirmApiClient;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommuteCallOrder {

    /**
     * Shared by the order request in callOrder and the polyline upload in uploadPolyline.
     */
    private ConfirmApiClient api = new ConfirmApiClient();

    /**
     * Read only when a response arrives, so a listener set after callOrder but before the response
     * is still notified; when it is null, results reach no one.
     */
    private CallOrderListener callback;

    /**
     * Both methods run on the response of queryPriceDetail; onCallFailed may receive null
     * addresses when the estimate lacked home or company info.
     */
    public interface CallOrderListener {
        void onCallSuccess(DispatchParams dispatchParams);

        void onCallFailed(AddressInfo startInfo, AddressInfo endInfo);
    }

    /**
     * 添加营销信息
     *
     * @param estimateInfo 下单信息
     * @param callCarInfo  下单反参
     */
    private void putMarketingReqId(EstimatePriceInfo estimateInfo, CallCarInfo callCarInfo) {
        String marketingReqId = estimateInfo.getMarketingReqId();
        // An empty marketingReqId leaves channelExtInfo untouched; a non-empty one replaces it
        // with a new object holding only that key.
        if (!TextUtils.isEmpty(marketingReqId)) {
            JSONObject marketJson = new JSONObject();
            marketJson.put("marketingReqId", marketingReqId);
            callCarInfo.setChannelExtInfo(marketJson);
        }
    }

    /**
     * Merges estimates by orderChannel. The first estimate of a channel creates the record, which
     * keeps that estimate's estimateId, time and km. Later estimates only append a service type,
     * so two estimates on channel "A" with service types 1 and 2 give one CallCarInfo holding two
     * CallServiceTypes.
     */
    private void addChannelCallInfo(EstimatePriceInfo estimateInfo, HashMap<String, CallCarInfo> estimateInfoHashMap,
            String estiamteTime, String estimateKm) {

        if (estimateInfoHashMap.containsKey(estimateInfo.getOrderChannel())) {
            CallCarInfo callCarInfo = estimateInfoHashMap.get(estimateInfo.getOrderChannel());
            callCarInfo.getCallServiceTypes()
                    .add(new CallCarInfo.CallServiceType(estimateInfo.getEstimatePrice(), estimateInfo
                            .getDiscountEstimatePrice(), estimateInfo.getServiceType()));

            // Only fills the marketing id while the record has none, so the first non-empty
            // marketingReqId seen for a channel is the one kept.
            if (callCarInfo.getChannelExtInfo() == null) {
                putMarketingReqId(estimateInfo, callCarInfo);
            }
        } else {

            CallCarInfo callCarInfo = buildCallCarInfo(estimateInfo, estiamteTime, estimateKm);
            estimateInfoHashMap.put(estimateInfo.getOrderChannel(), callCarInfo);
        }
    }

    /**
     * Creates the record for a channel's first estimate, with a one-element service type list that
     * addChannelCallInfo later extends.
     */
    private CallCarInfo buildCallCarInfo(EstimatePriceInfo estimate, String estimateTime, String estimateKm) {

        CallCarInfo callCarInfo = new CallCarInfo();
        callCarInfo.setEstimateId(estimate.getEstimateId());
        callCarInfo.setEstimateKm(estimateKm);
        callCarInfo.setEstimateTime(estimateTime);
        callCarInfo.setOrderChannel(estimate.getOrderChannel());

        CallCarInfo.CallServiceType callServiceType = new CallCarInfo.CallServiceType(estimate.getEstimatePrice(), estimate
                .getDiscountEstimatePrice(), estimate.getServiceType());

        ArrayList<CallCarInfo.CallServiceType> callServiceTypes = new ArrayList<>();
        callServiceTypes.add(callServiceType);

        callCarInfo.setCallServiceTypes(callServiceTypes);

        putMarketingReqId(estimate, callCarInfo);
        return callCarInfo;
    }

    /**
     * 构建报价数据列表
     *
     * @param estimateInfo     报价数据
     * @param estiamteTime     预估时长
     * @param estimateKm       预估里程
     * @param containVipCharter 是否有包车
     * @return 报价列表
     */
    private ArrayList<CallCarInfo> buildCallCarInfos(List<EstimatePriceInfo> estimateInfo, String estiamteTime,
            String estimateKm, boolean containVipCharter) {
        //最终下单数据
        ArrayList<CallCarInfo> callCarInfos = new ArrayList<>();
        //临时存储的下单信息，根据渠道分类，方便添加多个下单信息包含在一个渠道中
        HashMap<String, CallCarInfo> temp = new HashMap<>();
        // Each item can add up to three entries: itself, a charter copy under a changed channel,
        // and its carpool estimate, each merged by channel.
        for (EstimatePriceInfo item : estimateInfo) {
            //添加普通商务车报价
            addChannelCallInfo(item, temp, estiamteTime, estimateKm);

            //添加包车类型
            if ("internal".equals(item.getOrderChannelType())
                    && item.getBizType() == 1
                    && item.getServiceMode() != 2
                    && containVipCharter ) {
                //能享受到包车的订单
                //伪构建一个"包车"类型的订单
                EstimatePriceInfo charterEstimate = JSON.parseObject(JSON.toJSONString(item), EstimatePriceInfo.class);
                //包车订单需要单独处理一下
                String orderType = CallCarInfo.changeOrderChannel(item.getOrderType(), 13);
                // The copy comes from a JSON round trip, so changing its channel leaves item
                // unchanged. Its channel is whatever changeOrderChannel returns for item's
                // orderType and 13, not item's own orderChannel.
                charterEstimate.setOrderChannel(orderType);
                addChannelCallInfo(charterEstimate, temp, estiamteTime, estimateKm);
            }

            //添加拼车类型
            EstimatePriceInfo carpoolPriceInfo = item.getCarpoolPriceInfo();
            // A carpool estimate is merged by its own orderChannel, so it joins the item's record
            // only when both channels are equal.
            if (carpoolPriceInfo != null) {
                addChannelCallInfo(carpoolPriceInfo, temp, estiamteTime, estimateKm);
            }
        }

        // HashMap iteration order is not defined, so the records need not follow the order of the
        // estimates.
        callCarInfos.addAll(temp.values());
        return callCarInfos;
    }

    /**
     * Keeps one estimate per orderChannel that has a non-empty marketingReqId, with the first
     * occurrence winning. The carpool estimate is checked before its parent, so when both share a
     * channel the carpool id wins. The result is a JSON array of {orderChannel, marketingReqId}
     * objects, or "[]" when nothing qualifies.
     */
    private String buildClientDefinedParams(List<EstimatePriceInfo> authPriceInfos) {
        Map<String, EstimatePriceInfo> params = new HashMap<>();
        List<Map<String, Object>> paramsList = new ArrayList<>();
        for (EstimatePriceInfo item : authPriceInfos) {
            EstimatePriceInfo carpoolPriceInfo = item.getCarpoolPriceInfo();
            if (carpoolPriceInfo != null) {
                if (!params.containsKey(carpoolPriceInfo.getOrderChannel()) && !TextUtils.isEmpty(carpoolPriceInfo.getMarketingReqId())) {
                    params.put(carpoolPriceInfo.getOrderChannel(), carpoolPriceInfo);
                }
            }
            if (!params.containsKey(item.getOrderChannel()) && !TextUtils.isEmpty(item.getMarketingReqId())) {
                params.put(item.getOrderChannel(), item);
            }
        }
        for (Map.Entry<String, EstimatePriceInfo> entry : params.entrySet()) {
            EstimatePriceInfo priceInfo = entry.getValue();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderChannel", priceInfo.getOrderChannel());
            jsonObject.put("marketingReqId", priceInfo.getMarketingReqId());
            paramsList.add(jsonObject);
        }
        return JSON.toJSONString(paramsList);
    }

    /**
     * Builds the dispatch data for the listener from the resolved addresses. startInfo is read
     * without a check; endInfo is optional and leaves the end address unset when null.
     */
    private DispatchParams buildDispatchParams(AddressInfo startInfo, AddressInfo endInfo,
            List<EstimatePriceInfo> serviceTypes, String orderNo, String demandNo) {
        DispatchParams dispatchParams = new DispatchParams();
        DispatchParams.Address start = new DispatchParams.Address();
        start.setCityCode(startInfo.getCityCode());
        start.setLat(startInfo.getLat());
        start.setLng(startInfo.getLng());
        start.setAddress(startInfo.getTitle());
        dispatchParams.setStartAddress(start);

        if (endInfo != null) {
            DispatchParams.Address end = new DispatchParams.Address();
            end.setLat(endInfo.getLat());
            end.setLng(endInfo.getLng());
            end.setCityCode(endInfo.getCityCode());
            end.setAddress(endInfo.getTitle());
            dispatchParams.setEndAddress(end);
        }
        dispatchParams.setDemandNo(demandNo);
        dispatchParams.setDispatchTimeSeconds(0L);
        dispatchParams.setOrderNo(orderNo);
        dispatchParams.setOrderType(1);
        dispatchParams.setForOtherCall(false);
        // The service type is set only when resolveServiceType finds exactly one entry; 0 leaves
        // the field at its default.
        int servType = resolveServiceType(serviceTypes);
        if (servType != 0) {
            dispatchParams.setServiceType(servType);
        }
        dispatchParams.setOutOrderNo("");
        dispatchParams.setOrigin(1);
        // whoTel stays unset when no user is logged in.
        if (UserPrefs.getUser() != null) {
            dispatchParams.setWhoTel(UserPrefs.getUser().getPhone());
        }
        dispatchParams.setForm(1);
        return dispatchParams;
    }

    /**
     * MD5 of the user id, the two arguments and the current time in milliseconds, so the value
     * changes with the clock. It needs UserPrefs.getUser() to be non-null.
     */
    private String createDemandNo(final int orderType, int orderChannel) {
        return MD5Util.getMD5Str((UserPrefs.getUser().getId()
                + orderType + orderChannel + System.currentTimeMillis()).getBytes());
    }

    /**
     * Returns the PathParam as a JSON string; callOrder passes the same demandNo later to
     * uploadPolyline.
     */
    private String buildPathAttrs(String pathPoints, String demandNo) {
        // pathAttrs: 如果 path 参数有值，pathAttrs 也必须要传值，都为 demandNo，用于计算实际跑动距离算法;
        // 否则都传null即可，用于常规的里程计算
        if (TextUtils.isEmpty(pathPoints)) {
            return null;
        }
        PathParam param = new PathParam();
        param.setDefaultPathId(demandNo);
        param.setZhuancheRealTimeV1(demandNo);
        param.setZhuancheCarpoolV1(demandNo);
        param.setZhongyueRealTimeV1(demandNo);
        return JSON.toJSONString(param);
    }

    /**
     * 只有一个估价的情况下才有服务类型
     */
    private int resolveServiceType(List<EstimatePriceInfo> serviceTypes) {
        // Counts each entry and its carpool estimate as separate entries and stops once the count
        // passes 1. A single entry without carpool returns its service type. A single entry with
        // carpool counts 2 and returns 0, as does an empty or null list. Any exception is printed
        // and also gives 0.
        EstimatePriceInfo item = null;
        try {
            int counts = 0;
            if (!CollectionUtils.isEmpty(serviceTypes)) {
                for (EstimatePriceInfo estimatePriceInfo : serviceTypes) {
                    item = estimatePriceInfo;
                    counts++;
                    EstimatePriceInfo carpoolPriceInfo = item.getCarpoolPriceInfo();
                    if (carpoolPriceInfo != null) {
                        item = carpoolPriceInfo;
                        counts++;
                    }
                    if (counts > 1) {
                        break;
                    }
                }
            }
            if (counts == 1 && item != null) {
                return item.getServiceType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends the polyline under the given id with type "1" through queryCrossSell. The response is
     * ignored, and an empty polyline skips the call.
     */
    private void uploadPolyline(String polyline, String demandNo) {
        if (TextUtils.isEmpty(polyline)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", demandNo);
        params.put("type", "1");
        params.put("polyline", polyline);
        api.queryCrossSell(params).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
            }
        });
    }

    /**
     * The local demand number is made first and needs a logged-in user. It goes into pathAttrs and
     * the polyline upload, while the listener gets the number the server returns.
     */
    public void callOrder(final Activity activity, final CommuteEstimateInfo commuteEstimateInfo) {
        final String demandNo = createDemandNo(1, 0);

        int estimateTime = 0;
        double estimateKm = 0;
        String encryptCode = "";
        String egetPath = "";
        String routeID = "";
        long additionalFee = 0;//高速费

        final List<EstimatePriceInfo> authPriceInfos = new ArrayList<>();

        final AddressInfo startAddressInfo;
        final AddressInfo endAddressInfo;

        // Without estimate or extend info, both addresses are null and route values keep their
        // defaults: 0, empty strings and no tolls.
        if (commuteEstimateInfo != null && commuteEstimateInfo.getExtendInfo() != null) {
            CommuteEstimateInfo.CommuterCallExtend extendInfo = commuteEstimateInfo.getExtendInfo().getCommuterCallExtend();
            List<ChannelInfo> channels = commuteEstimateInfo.getChannelList();
            //融合下单数据，获取serviceType数据
            for (ChannelInfo channelInfo : channels) {
                List<EstimatePriceInfo> services = channelInfo.getServiceTypeList();
                authPriceInfos.addAll(services);
            }
            // Price entries are still gathered here, but no route values or addresses are read.
            if (extendInfo == null) {
                startAddressInfo = null;
                endAddressInfo = null;
            } else {
                encryptCode = extendInfo.getEncryptCode();
                estimateKm = extendInfo.getEstimateKm();
                estimateTime = extendInfo.getEstimateTime();
                egetPath = extendInfo.getPoints();
                routeID = extendInfo.getRouteID();
                additionalFee = extendInfo.getTolls();

                CommuteEstimateInfo.CommuteAddressInfo companyInfoDTO = extendInfo.getCompanyInfoDTO();
                CommuteEstimateInfo.CommuteAddressInfo homeInfoDTO = extendInfo.getHomeInfoDTO();

                // 2 takes home to company, 1 takes company to home; any other value, or missing
                // home or company info, leaves both addresses null.
                int commutingCallType = extendInfo.getCommutingCallType();

                if (companyInfoDTO == null || homeInfoDTO == null) {
                    startAddressInfo = null;
                    endAddressInfo = null;
                } else {
                    if (commutingCallType == 2) {
                        //从家到公司
                        startAddressInfo = CommuteAddress.changeModel(homeInfoDTO.getUicAddressInfo());
                        endAddressInfo = CommuteAddress.changeModel(companyInfoDTO.getUicAddressInfo());
                    } else if (commutingCallType == 1) {
                        //从公司到家
                        startAddressInfo = CommuteAddress.changeModel(companyInfoDTO.getUicAddressInfo());
                        endAddressInfo = CommuteAddress.changeModel(homeInfoDTO.getUicAddressInfo());
                    } else {
                        startAddressInfo = null;
                        endAddressInfo = null;
                    }
                }

            }
        } else {
            startAddressInfo = null;
            endAddressInfo = null;
        }


        // A non-empty message stops the order before any request, showing a single-button dialog
        // with no action.
        String tipMsg = validateAddresses(startAddressInfo, endAddressInfo);

        if (!TextUtils.isEmpty(tipMsg)) {
            //起终点校验未通过，弹窗提示，不下单
            DialogUtil.showSingle(activity, tipMsg, CommonUtil.getContext().getString(R.string.vip_ok), null);
            return;
        }

        // Copied into a final local because the response callback reads it.
        final String finalPolyline = egetPath;
        //抽取估价数据，下单需求
        List<CallCarInfo> callCarInfos = buildCallCarInfos(authPriceInfos, estimateTime + "", String.valueOf(estimateKm), true);

        // Time and km go in as strings, e.g. 25 and 12.5 become "25" and "12.5". The earlier true
        // argument means qualifying internal entries always get a charter copy.
        final int finalEstimateTime = estimateTime;
        Map<String, String> param = new HashMap<>();
        param.put("encryptCode", encryptCode);
        param.put("estimateKm", estimateKm + "");
        param.put("estimateTime", finalEstimateTime + "");
        param.put("callServiceTypesJson", JSON.toJSONString(callCarInfos));
        // 基本参数
        if (startAddressInfo != null) {
            // costCity takes the start city code.
            param.put("startLoc", startAddressInfo.getTitle());
            param.put("startDistrict", startAddressInfo.getAdName());
            param.put("startDistrictCode", startAddressInfo.getAdCode());
            param.put("startCityCode", startAddressInfo.getCityCode());
            param.put("costCity", startAddressInfo.getCityCode());
            param.put("orderStartLg", String.valueOf(startAddressInfo.getLng()));
            param.put("orderStartLt", String.valueOf(startAddressInfo.getLat()));
            param.put("orderStartPoiId", startAddressInfo.getPoiId());
        }

        if (endAddressInfo != null) {
            param.put("endCityCode", endAddressInfo.getCityCode());
            param.put("endDistrictCode", endAddressInfo.getAdCode());
            param.put("endDistrict", endAddressInfo.getAdName());
            param.put("endLoc", endAddressInfo.getTitle());
            param.put("orderEndLg", String.valueOf(endAddressInfo.getLng()));
            param.put("orderEndLt", String.valueOf(endAddressInfo.getLat()));
            param.put("orderEndPoiId", endAddressInfo.getPoiId());
        }

        // The customer's own position is sent only when a current location is known.
        LocationInfo currentLocation = AppSettings.getCurrentLocation();
        if (currentLocation != null) {
            param.put("customerLg", String.valueOf(currentLocation.getLng()));
            param.put("customerLt", String.valueOf(currentLocation.getLat()));
        }

        final CallExtraInfo callExtraInfo = new CallExtraInfo(true);


        // The default empty encryptCode leaves both customize_ext and encryptCode unset; otherwise
        // the code is stored both wrapped in JSON and on its own.
        if (!TextUtils.isEmpty(encryptCode)) {
            JSONObject insideNumberJson = new JSONObject();
            insideNumberJson.put("encryptCode", encryptCode);
            callExtraInfo.setCustomize_ext(insideNumberJson.toJSONString());
            callExtraInfo.setEncryptCode(encryptCode);
        }

        if (additionalFee > 0) {
            // Tolls are multiplied by 100, so 15 becomes 1500; zero or negative tolls leave the
            // fee unset.
            callExtraInfo.setAdditionalFee(additionalFee * 100);
        }

        if (UserPrefs.getUser() != null) {
            callExtraInfo.setRealNameCertified(UserPrefs.getUser().isCertificationOK() ? 1 : 0);
        }
        callExtraInfo.setClientDefinedParams(buildClientDefinedParams(authPriceInfos));


        callExtraInfo.setFromDawnUpgrade(0);

        callExtraInfo.setPathAttrs(buildPathAttrs(egetPath, demandNo));
        callExtraInfo.setHealthCodeUploadJump(false);
        if (!TextUtils.isEmpty(routeID)) {
            callExtraInfo.setRouteId(routeID);
        }

        // callExtraInfo is serialized here, so any setter called after this line would not reach
        // the request.
        param.put("extInfo", JSON.toJSONString(callExtraInfo));
        // 公共参数
        param.put("useTime", System.currentTimeMillis() + "");
        param.put("customerDeviceId", DeviceUtil.getDeviceId());
        param.put("mpBrand", MobileInfoUtils.getMobileBrand());
        param.put("mpType", "1");
        param.put("mpModal", MobileInfoUtils.getMobileModel());
        param.put("origin", "1");
        param.put("osVersion", MobileInfoUtils.getOSVersion());
        param.put("randomId", DeviceUtil.getRandomId());
        param.put("androidId", DeviceUtil.getAndroidId());

        param.put("demandOrigin", "unityCallPage");
        param.put("terminalType", "special");
        // An empty string is sent when no user is logged in.
        param.put("whoTel", UserPrefs.getUser() == null ? "" : UserPrefs.getUser().getPhone());
        param.put("whoName", "");
        param.put("demandLabels", "0");

        // param was created as a HashMap, so the cast holds.
        api.queryPriceDetail((HashMap<String, String>) param)
                .subscribe(new ActivityBizSubscriber<String>(activity) {
                    @Override
                    protected void onFailed(int code, String message) {
                        // The base handling runs before the listener is told.
                        super.onFailed(code, message);
                        if (callback != null) {
                            callback.onCallFailed(startAddressInfo, endAddressInfo);
                        }
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        // The dispatch data uses the server's demandNo, not the local one.
                        JSONObject jsonObject = JSON.parseObject(data);
                        String serverDemandNo = jsonObject.getString("demandNo");
                        String callResult = jsonObject.getString("orderedCallResults");
                        List<CallOrderResult> results = null;
                        if (!TextUtils.isEmpty(callResult)) {
                            results = JSON.parseArray(callResult, CallOrderResult.class);
                        }

                        // orderNo stays 0, sent as "0", when no result succeeded with bizType 1.
                        long orderNo = 0;
                        if (!CollectionUtils.isEmpty(results)) {
                            for (CallOrderResult result : results) {
                                // The first successful result with bizType 1 wins; null entries
                                // are skipped.
                                if (result != null && 1 == result.getCallSuccess() && result.getBizType() == 1) {
                                    orderNo = result.getOrderNo();
                                    break;
                                }
                            }
                        }

                        // Dispatch params are built only when a listener exists.
                        if (callback != null) {
                            DispatchParams dispatchParams = buildDispatchParams(startAddressInfo, endAddressInfo
                                    , authPriceInfos, String.valueOf(orderNo), serverDemandNo);
                            callback.onCallSuccess(dispatchParams);
                        }

                        // 轨迹上传使用本地生成的 demandNo，与 pathAttrs 保持一致
                        uploadPolyline(finalPolyline, demandNo);
                    }
                });
    }


    /**
     * Returns null when the addresses differ, otherwise the message callOrder shows in its dialog.
     */
    public String validateAddresses(AddressInfo startAddressInfo, AddressInfo endAddressInfo) {
        if (MapDistanceUtil.isSameAddress(startAddressInfo, endAddressInfo)) {
            return "起终点不可重合";
        }
        return null;
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setCallback(CallOrderListener callback) {
        this.callback = callback;
    }
}
