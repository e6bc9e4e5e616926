/*
 * Submits an instant ride order and reports the outcome to a listener. placeOrder shows a warning
 * dialog and stops if ConfirmUtil2 returns one; otherwise it puts the route estimate values into a
 * map and calls submitCallOrder. submitCallOrder builds one flat string map holding address,
 * device, extInfo and bizExtInfo fields, signs it and sends it through
 * ConfirmApiClient.queryPriceDetail. On success it reads the order numbers from the response,
 * builds a DispatchParams for the listener, uploads the route polyline and tracks any
 * suggested-destination order. buildPathAttrs stores a nonce as the PathResult's path id before
 * the request, and uploadPath sends that same id afterwards.
 */
package cn.belvivo.customer.product.instantride;

import android.text.TextUtils;
import android.webkit.WebSettings;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.route.util.GzipUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.util.EndCouponInfoTrackUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.customer.model.CallCarFlyInfo;
import cn.belvivo.customer.model.CallExtraInfo;
import cn.belvivo.customer.model.CallOrderResult;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.common.travel.model.CommonMidAddress;
import cn.belvivo.customer.model.PathParam;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.ConfirmApiClient;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallOrderSubmitter {

    /**
     * Copied into the extra info of every order request through setHealthCodeUploadJump.
     */
    private boolean healthCodeUploadJump = false;
    /**
     * Sends both the order request and the later route upload.
     */
    private ConfirmApiClient orderApi = new ConfirmApiClient();
    /**
     * May be null; each callback checks it before use.
     */
    private CallOrderListener listener;

    public CallOrderSubmitter(CallOrderListener l) {
        this.listener = l;
    }

    /**
     * Builds the bizExtInfo JSON string and stores it back into params. The weather keys are read
     * from params itself, so in submitCallOrder they exist only if passingParams supplied them
     * before this call. Each part is added only when its source data is present, so the resulting
     * JSON may be as small as an empty extPoiInfo object.
     */
    private void fillBizExtInfo(HashMap<String, String> params, PathResult result, CallParams callParams, String originRouteId) {
        HashMap bizExtInfoMap = new HashMap();
        String weather = params.get("weather");
        String temperature = params.get("temperature");
        String humidity = params.get("humidity");
        String weatherScene = params.get("weatherScene");
        if (!TextUtils.isEmpty(weather)) {
            bizExtInfoMap.put("weather", weather);
        }

        if (!TextUtils.isEmpty(temperature)) {
            bizExtInfoMap.put("temperature", temperature);
        }

        if (!TextUtils.isEmpty(humidity)) {
            bizExtInfoMap.put("humidity", humidity);
        }

        if (!TextUtils.isEmpty(weatherScene)) {
            bizExtInfoMap.put("weatherScene", weatherScene);
        }

        JSONObject extPoiInfo = new JSONObject();
        // Navigation end details are sent only for a single-destination order (end address set, no
        // last address) whose PathResult has a nonzero navigation end latitude and longitude.
        if (hasValidNaviEnd(result) && callParams != null && callParams.getEndAddress() != null &&
                callParams.getLastAddress() == null) {
            JSONObject naviEndInfo = new JSONObject();
            naviEndInfo.put("naviEndLat", result.getNaviEndLat());
            naviEndInfo.put("naviEndLng", result.getNaviEndLng());
            naviEndInfo.put("naviEndPoi", result.getNaviEndPoi());

            //选择的目的地
            AddressInfo endAddressInfo = callParams.getEndAddress();
            JSONObject orderEndInfo = new JSONObject();
            //精细化目的地
            if (result.getMarkEndLng() != 0 && result.getMarkEndLat() != 0) {
                orderEndInfo.put("markerEndLat", result.getMarkEndLat());
                orderEndInfo.put("markerEndLng", result.getMarkEndLng());

            } else {
                orderEndInfo.put("markerEndLat", endAddressInfo.getLat());
                orderEndInfo.put("markerEndLng", endAddressInfo.getLng());
                orderEndInfo.put("markerEndPoi", endAddressInfo.getPoiId());
            }

            extPoiInfo.put("naviEndLocation", naviEndInfo);
            extPoiInfo.put("markerEndLocation", orderEndInfo);
        }

        if (result != null && !TextUtils.isEmpty(result.getEndPoiTypeCode())) {
            JSONObject poiInfoJson = new JSONObject();
            poiInfoJson.put("endPoiTypeCode", result.getEndPoiTypeCode());
            extPoiInfo.put("poiInfo", poiInfoJson);
        }

        // needOptmize is set only when the remote config switch is on and the end address has type
        // 4.
        if (ConfigManager.getConfig("callcar_drive_cfg").getBooleanValue("isOpen") && callParams != null &&
                callParams.getEndAddress() != null && callParams.getEndAddress().getType() == 4) {
            extPoiInfo.put("needOptmize", 1);
        }

        bizExtInfoMap.put("extPoiInfo", extPoiInfo);

        // The small point string is parsed as JSON. If it cannot be parsed, the exception is
        // printed and focusPoint is left out, while the rest of the map is still built.
        if (callParams != null) {
            try {
                if (!TextUtils.isEmpty(callParams.getSmallPoint())) {
                    JSON jsonObject = JSON.parseObject(callParams.getSmallPoint());
                    bizExtInfoMap.put("focusPoint", jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //增加点位来源
        if (callParams != null) {
            JSONObject recommendInfo = new JSONObject();
            recommendInfo.put("pointType", callParams.getPointType());
            // The start spot code comes from the start address first. The call-level POI code is
            // used only when the start address is missing or has an empty spot code.
            if (callParams.getStartAddress() == null || TextUtils.isEmpty(callParams.getStartAddress().getSpotCode())) {
                if (!TextUtils.isEmpty(callParams.getPoiCode())) {
                    recommendInfo.put("startSpotCode", callParams.getPoiCode());
                }
            } else {
                recommendInfo.put("startSpotCode", callParams.getStartAddress().getSpotCode());
            }
            bizExtInfoMap.put("recommendPoint", recommendInfo);
        }

        //设备指纹
        try {
            JSONObject deviceObj = new JSONObject();
            String deviceFp = UXDefaultDeviceFingerManager.getFingerprint();
            deviceObj.put("fingerprint", deviceFp);
            deviceObj.put("oaid", TrackUtil2.getOaid());
            deviceObj.put("ua", WebSettings.getDefaultUserAgent(CommonUtil.getContext()));
            bizExtInfoMap.put("deviceInfo", deviceObj);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The start address is tagged scene "1", and the end and last addresses are both tagged
        // "2". buildLocationInfo returns null for an address without both a parent POI id and a
        // POI id, so such an address is skipped. The key is omitted when all three are skipped.
        if (null != callParams) {
            JSONArray locationArray = new JSONArray();
            JSONObject locationInfo = buildLocationInfo(callParams.getStartAddress(), "1");
            if (null != locationInfo) {
                locationArray.add(locationInfo);
            }
            JSONObject locationInfoEnd = buildLocationInfo(callParams.getEndAddress(), "2");
            if (null != locationInfoEnd) {
                locationArray.add(locationInfoEnd);
            }

            JSONObject locationInfo3 = buildLocationInfo(callParams.getLastAddress(), "2");
            if (null != locationInfo3) {
                locationArray.add(locationInfo3);
            }
            if (locationArray.size() > 0) {
                bizExtInfoMap.put("locationInfo", locationArray);
            }
        }

        //选路按钮使用flag参数
        if (!TextUtils.isEmpty(originRouteId) && null != result && !TextUtils.isEmpty(result.getRouteID()) && !TextUtils.equals(originRouteId, result.getRouteID())) {
            bizExtInfoMap.put("selectPathBeforeTripFlag", 1);
        }

        if (null != callParams) {
            //增加extStartPoiInfo参数
            AddressInfo startAddressInfo = callParams.getStartAddress();
            int startAddrType = callParams.getStartAddressType();
            // Start POI details are sent only for start address types 2 and 3.
            if ((startAddrType == 2 || startAddrType == 3)
                    && null != startAddressInfo) {
                JSONObject extStartPoiInfo = new JSONObject();
                String poiId = startAddressInfo.getPoiId();
                if (!TextUtils.isEmpty(poiId)) {
                    extStartPoiInfo.put("poiId", poiId);
                } else {
                    // String concatenation turns a null POI id into the text "null", and an empty
                    // one stays empty.
                    extStartPoiInfo.put("poiId", "" + startAddressInfo.getPoiId());
                }

                String spotCode = startAddressInfo.getSpotCode();
                if (!TextUtils.isEmpty(spotCode)) {
                    extStartPoiInfo.put("poiCode", spotCode);
                } else {
                    extStartPoiInfo.put("poiCode", "" + callParams.getPoiCode());
                }

                // Written as longitude first, so lng 116.4 and lat 39.9 become "116.4,39.9".
                extStartPoiInfo.put("realPickupSpot", startAddressInfo.getLng() + "," + startAddressInfo.getLat());
                extStartPoiInfo.put("poiName", "" + startAddressInfo.getTitle());
                bizExtInfoMap.put("extStartPoiInfo", extStartPoiInfo);
            }
        }

        String bizExtInfo = JSON.toJSONString(bizExtInfoMap);
        params.put("bizExtInfo", bizExtInfo);
    }


    //start,end 目的地用于跟踪建议目的地下单单量
    private void submitCallOrder(BaseFragment fragment, CallParams params, HashMap<String, String> passingParams,
                                 PathResult pathResult, String clientDefinedParams, List<EstimatePriceInfo> priceEstimates) {

        // Every value is a string, so numbers are prefixed with "" and lists or objects are
        // serialized to JSON before they are stored.
        HashMap<String, String> requestParams = new HashMap<>();
        AddressInfo startAddress = params.getStartAddress();
        if (startAddress != null) {
            requestParams.put("startLoc", startAddress.getTitle());
            requestParams.put("startDistrict", startAddress.getAdName());
            requestParams.put("startDistrictCode", startAddress.getAdCode());
            requestParams.put("startCityCode", startAddress.getCityCode());
            // The cost city is taken from the start address's city code.
            requestParams.put("costCity", startAddress.getCityCode());

            requestParams.put("orderStartLg", "" + startAddress.getLng());// 起点经度
            requestParams.put("orderStartLt", "" + startAddress.getLat());// 起点纬度
            requestParams.put("orderStartPoiId", startAddress.getPoiId());
            requestParams.put("orderStartPoiTypeCode", startAddress.getTypeCode());
            if (!TextUtils.isEmpty(startAddress.getRuleId())) {
                requestParams.put("recommendAboardName", startAddress.getTitle());
                requestParams.put("recommendAboardRuleId", startAddress.getRuleId());
                if (!TextUtils.isEmpty(params.getRecommendAboardAreaIndex())) {
                    requestParams.put("recommendAboardAreaIndex", params.getRecommendAboardAreaIndex());
                }
            }
            // This check is only for null, not for empty, so an empty spot code on the start
            // address still wins over the call-level POI code.
            if (startAddress.getSpotCode() != null) {
                requestParams.put("orderStartSpotCode", startAddress.getSpotCode());
            } else if (params.getPoiCode() != null) {
                requestParams.put("orderStartSpotCode", params.getPoiCode());
            }
        }

        //目的地区操作
        AddressInfo endAddress = params.getEndAddress();
        AddressInfo lastAddress = params.getLastAddress();
        // With a last address, the end address becomes the single midway stop and the last address
        // becomes the order end. Without one, the end address is the order end.
        // buildDispatchParams maps the addresses the same way.
        if (lastAddress != null) {
            if (endAddress != null) {
                List<CommonMidAddress> midAddresses = new ArrayList<>();
                midAddresses.add(CommonMidAddress.copyFormAddressInfo(endAddress));
                requestParams.put("midWay", JSON.toJSONString(midAddresses));
            }

            requestParams.put("endCityCode", lastAddress.getCityCode());
            requestParams.put("endDistrictCode", lastAddress.getAdCode());
            requestParams.put("endDistrict", lastAddress.getAdName());
            requestParams.put("endLoc", lastAddress.getTitle());
            requestParams.put("orderEndLg", "" + lastAddress.getLng());
            requestParams.put("orderEndLt", "" + lastAddress.getLat());
            requestParams.put("orderEndPoiId", lastAddress.getPoiId());
            requestParams.put("orderEndPoiTypeCode", lastAddress.getTypeCode());
        } else if (endAddress != null) {
            requestParams.put("endCityCode", endAddress.getCityCode());
            requestParams.put("endDistrictCode", endAddress.getAdCode());
            requestParams.put("endDistrict", endAddress.getAdName());
            requestParams.put("endLoc", endAddress.getTitle());
            requestParams.put("orderEndLg", "" + endAddress.getLng());
            requestParams.put("orderEndLt", "" + endAddress.getLat());
            requestParams.put("orderEndPoiId", endAddress.getPoiId());
            requestParams.put("orderEndPoiTypeCode", endAddress.getTypeCode());
        }
        FlightNoInfo flyInfo = params.getFlyInfo();
        if (flyInfo != null) {
            CallCarFlyInfo callCarFlyInfo = new CallCarFlyInfo(flyInfo.getFlightDeptimeDate(), flyInfo.getFlightArrtimeDate(),
                    flyInfo.getFlightNo(), flyInfo.getFlightPlanTakeOffTime(), flyInfo.getDeptCode(), flyInfo.gettCode());
            requestParams.put("flightInfoJson", JSON.toJSONString(callCarFlyInfo));
        }

        if (AppSettings.getCurrentLocation() != null) {
            requestParams.put("customerLg", "" + AppSettings.getCurrentLocation().getLng());
            requestParams.put("customerLt", "" + AppSettings.getCurrentLocation().getLat());
        }

        // Stays empty unless passingParams supplies a value. fillBizExtInfo later compares it with
        // the route id.
        String originRouteId = "";
        CallExtraInfo callExtraInfo = new CallExtraInfo(false);
        // Each optional value from passingParams is copied into the extra info only when it is
        // non-empty, so absent keys leave the CallExtraInfo defaults in place.
        if (!CollectionUtils.isEmpty(passingParams)) {
            String companyPayRuleId = passingParams.get("companyPayRuleId");
            //是否企业代付
            String companyNo = passingParams.get("companyNo");
            String isCompanyPay = passingParams.get("isCompanyPay");
            //是否同意个人支付
            String agree = passingParams.get("isAgreePersonPay");
            String thanksFee = passingParams.get("thanksFee");
            String clientEncryptCode = passingParams.get("encryptCode");
            String upgradeType = passingParams.get("levelVipUpgrade");
            String benefitInfo = passingParams.get("estimateInfo");
            if (!TextUtils.isEmpty(thanksFee)) {
                callExtraInfo.setThanksFee(thanksFee);
            }
            if (!TextUtils.isEmpty(companyPayRuleId)) {
                callExtraInfo.setCompanyPayRuleId(companyPayRuleId);
            }
            if (!TextUtils.isEmpty(companyNo)) {
                callExtraInfo.setCompanyNo(companyNo);
            }
            if (!TextUtils.isEmpty(isCompanyPay)) {
                callExtraInfo.setIsCompanyPay(isCompanyPay);
            }
            if (!TextUtils.isEmpty(agree)) {
                callExtraInfo.setIsAgreePersonPay(agree);
            }
            // The encrypt code is stored twice: as a one-key JSON in customize_ext and as its own
            // field.
            if (!TextUtils.isEmpty(clientEncryptCode)) {
                JSONObject customizeExtJson = new JSONObject();
                customizeExtJson.put("encryptCode", clientEncryptCode);
                callExtraInfo.setCustomize_ext(customizeExtJson.toJSONString());
                callExtraInfo.setEncryptCode(clientEncryptCode);
            }
            if (!TextUtils.isEmpty(upgradeType)) {
                // A level upgrade value that is not an integer is printed and skipped, and the
                // order still goes out.
                try {
                    callExtraInfo.setLevelVipUpgrade(Integer.parseInt(upgradeType));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            try {
                callExtraInfo.setSurpriseBenefits(benefitInfo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            originRouteId = passingParams.get("originRouteId");
            callExtraInfo.setOriginRouteId(originRouteId);
        }

        // Tolls are multiplied by 100 and truncated to a long, so 12.5 becomes 1250. Zero or
        // negative tolls leave the additional fee unset.
        if (null != pathResult && pathResult.getTolls() > 0) {
            callExtraInfo.setAdditionalFee((long) (pathResult.getTolls() * 100));
        }
        // Certification is sent as 1 or 0, and only when a user is present.
        if (UserPrefs.getUser() != null) {
            int certified = 0;
            if (UserPrefs.getUser().isCertificationOK()) {
                certified = 1;
            }

            callExtraInfo.setRealNameCertified(certified);
        }
        callExtraInfo.setClientDefinedParams(clientDefinedParams);
        callExtraInfo.setFromDawnUpgrade(params.getFromDawnUpgrade());
        // buildPathAttrs also writes its nonce into pathResult as the path id, which uploadPath
        // later sends.
        callExtraInfo.setPathAttrs(buildPathAttrs(pathResult));
        callExtraInfo.setHealthCodeUploadJump(healthCodeUploadJump);
        if (pathResult != null) {
            callExtraInfo.setRouteId(pathResult.getRouteID());
            callExtraInfo.setRecommendType(pathResult.getRecommendType());
        }
        callExtraInfo.setSelectPathStrategy(ConfigManager.getConfig("vip_service_route_new").getString("switch"));
        callExtraInfo.setRealistPic(params.getRealisticPic());
        callExtraInfo.setPriorityContactWhoTel(1);
        callExtraInfo.setLeaveMsgForDriver(params.getLeaveMsgList());
        callExtraInfo.setJourneyCustomizesList(JSON.toJSONString(params.getCallService()));
        callExtraInfo.setHadShowPriorityCall(passingParams.get("hadShowPriorityCall"));
        callExtraInfo.setSkinName(params.getSkinName());
        callExtraInfo.setLeadGuideCallCheckStatus(passingParams.get("leadGuideCallCheckStatus"));
        callExtraInfo.setDemandEstimateNo(params.getDemandEstimateNo());
        try {
            AddressInfo endAddressInfo = params.getEndAddress();
            if (endAddressInfo != null) {
                // A recommended end address gives 0. Otherwise end address type 2 gives 0 and any
                // other type gives 1.
                int fromSearch = params.getEndAddressType() == 2 ? 0 : 1;
                callExtraInfo.setIsEndFromGaoDeSearch(endAddressInfo.isRecommend() ? 0 : fromSearch);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 额外的呼叫参数合并进extInfo
        String extInfo = JSON.toJSONString(callExtraInfo);
        try {
            HashMap extInfoMap = JSON.parseObject(extInfo, HashMap.class);
            if (extInfoMap != null && params.getCallParams() != null && params.getCallParams().size() > 0) {
                extInfoMap.putAll(params.getCallParams());
                requestParams.put("extInfo", JSON.toJSONString(extInfoMap));
            } else {
                requestParams.put("extInfo", extInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            requestParams.put("extInfo", extInfo);
        }

        // Order type 1 uses the current time. Type 3 adds the delay in minutes as milliseconds, so
        // a delay of 10 adds 600000. Other types use the chosen time as it is. When that time is 0
        // and the type is not 1, no useTime is sent.
        if (params.getOrderType() == 1) {
            requestParams.put("useTime", "" + System.currentTimeMillis());
        } else if (params.getUseCarTime() != 0) {
            if (params.getOrderType() == 3) {
                requestParams.put("useTime", "" + (params.getUseCarTime() + params.getDelayTime() * 60 * 1000));
            } else {
                requestParams.put("useTime", "" + params.getUseCarTime());
            }
        }
        requestParams.put("customerDeviceId", DeviceUtil.getDeviceId());
        requestParams.put("mpBrand", MobileInfoUtils.getMobileBrand());
        requestParams.put("mpType", "1");
        requestParams.put("mpModal", MobileInfoUtils.getMobileModel());
        requestParams.put("origin", "" + params.getSource());


        // An empty order number or "0" means there is no outer order, so outOrderNo is left out.
        if (!TextUtils.isEmpty(params.getGoOrderNo()) && !"0".equals(params.getGoOrderNo())) {
            requestParams.put("outOrderNo", params.getGoOrderNo());
        }


        requestParams.put("osVersion", MobileInfoUtils.getOSVersion());
        requestParams.put("randomId", DeviceUtil.getRandomId());
        requestParams.put("androidId", DeviceUtil.getAndroidId());
        requestParams.put("demandOrigin", "unityCallPage");
        requestParams.put("terminalType", "special");
        // Bit flags: a last address sets the value to 4, and the pregnantWoman skin ORs in 0x800.
        // Both together give 2052, and neither gives 0.
        int extCallLabel = 0;

        List<String> callSceneList = new ArrayList<>();

        if (params.getLastAddress() != null) {
            extCallLabel = 4;

            callSceneList.add("multiDestination");
        }

        //孕妇标记属于自定义标记
        String kindType = params.getSkinName();
        if (TextUtils.equals("pregnantWoman", kindType)) {
            extCallLabel |= 0x800;
        }
        // Any non-empty skin name is added as a call scene, not only pregnantWoman.
        if (!TextUtils.isEmpty(kindType)) {
            callSceneList.add(kindType);
        }

        requestParams.put("callScenes", JSON.toJSONString(callSceneList));
        requestParams.put("callOtherDriverFlag", "" + params.getCallOtherDriverFlag());
        List<CollectDriverInfo> selectedCollectDriverList = params.getSelectedDriverNoList();
        // Only the driver numbers of the selected drivers are sent, as a JSON array of strings.
        if (!CollectionUtils.isEmpty(selectedCollectDriverList)) {
            List<String> selectedCollectDriverNoList = new ArrayList<>();
            for (CollectDriverInfo driverInfo : selectedCollectDriverList) {
                selectedCollectDriverNoList.add(driverInfo.getDriverNo());
            }
            requestParams.put("selectedDriverNoList",
                    JSON.toJSONString(selectedCollectDriverNoList));
        }
        // Without a logged-in user, the phone is sent as an empty string.
        requestParams.put("whoTel", UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
        requestParams.put("demandLabels", "" + extCallLabel);
        // Merged after the fixed fields, so any key in passingParams replaces the value set above
        // under that name.
        if (!CollectionUtils.isEmpty(passingParams)) {
            requestParams.putAll(passingParams);
        }
        // Must run after the merge, because it reads the weather keys from requestParams and
        // compares originRouteId with the route id.
        fillBizExtInfo(requestParams, pathResult, params, originRouteId);


        List<String> containerIdInfo = new ArrayList<>();
        containerIdInfo.add("callCarErrorDialog");

        requestParams.put("containerIdInfo", JSON.toJSONString(containerIdInfo));

        // 增加cmallOrderNo
        requestParams.put("cmallOrderNo", params.getCmallOrderNo());

        // Runs after every request parameter is in place.
        RequestSigner.sign(requestParams);

        orderApi.queryPriceDetail(requestParams).subscribe(new ActivityBizSubscriber<String>(fragment.getActivity()) {
            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                if (listener != null) {
                    AddressInfo start = params.getStartAddress();
                    AddressInfo end = params.getEndAddress();
                    listener.onCallFailed(start, end);
                }

                Map<String, String> p = new HashMap<String, String>();
                p.put("param1", "" + errorCode);
                p.put("param2", errorMessage);
                TrackUtil2.trackCustomEvent("F6298520", null, p);


            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (listener != null) {
                    listener.onFinished();
                }
            }


            @Override
            protected void onCCSuccess(String data) {

                // The response carries a demand number, a JSON array of per-business call results
                // and an optional extInfo JSON string that may hold the animation text.
                JSONObject resultObj = JSON.parseObject(data);
                String demandNo = resultObj.getString("demandNo");
                String orderedCallResultsStr = resultObj.getString("orderedCallResults");
                String orderExtInfo = resultObj.getString("extInfo");

                String upCarImgUrl = "";
                if (!TextUtils.isEmpty(orderExtInfo)) {
                    JSONObject orderExtInfoObj = JSON.parseObject(orderExtInfo);
                    if (orderExtInfoObj != null) {
                        upCarImgUrl = orderExtInfoObj.getString("animationDoc");
                        orderExtInfoObj.getBooleanValue("callSafetSpecialCarFlag");
                    }
                }
                List<CallOrderResult> orderedCallResults = null;
                if (!TextUtils.isEmpty(orderedCallResultsStr)) {
                    orderedCallResults = JSON.parseArray(orderedCallResultsStr, CallOrderResult.class);
                }

                // 获取订单号
                long mainOrderNo = 0L;

                if (!CollectionUtils.isEmpty(orderedCallResults)) {
                    // Skips null results and any result whose callSuccess is not 1. A later
                    // successful bizType 1 result replaces an earlier one.
                    for (CallOrderResult callOrderResult : orderedCallResults) {
                        if (callOrderResult == null || 1 != callOrderResult.getCallSuccess()) {
                            continue;
                        }

                        if (callOrderResult.getBizType() == 1) {
                            mainOrderNo = callOrderResult.getOrderNo();
                        } else if (callOrderResult.getBizType() == 13) {
                            callOrderResult.getOrderNo();
                        }
                    }
                }

                // The route upload and suggestion tracking below run even when there is no
                // listener.
                if (listener != null) {
                    // 订单发送成功，发送订单
                    DispatchParams dispatchParams = buildDispatchParams(params, priceEstimates, mainOrderNo + "", demandNo, UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "", upCarImgUrl);
                    listener.onDispatch(dispatchParams);
                }

                uploadPath(pathResult);

                // 记录指定目的地订单号,跟踪指定单量
                trackSuggestOrder(orderedCallResults, startAddress, endAddress, params);
            }
        });
    }

    /**
     * Maps the call parameters and server numbers into a DispatchParams. callParams and its start
     * address must be non-null, because both are dereferenced without a check. The start address
     * supplies the city code, coordinates and title.
     */
    public static DispatchParams buildDispatchParams(CallParams callParams, List<EstimatePriceInfo> priceEstimates, String orderNo, String demandNo, String whoTel, String upCarImgUrl) {
        AddressInfo startAddressInfo = callParams.getStartAddress();
        DispatchParams dispatchParams = new DispatchParams();
        DispatchParams.Address address = new DispatchParams.Address();
        address.setCityCode(startAddressInfo.getCityCode());
        address.setLat(startAddressInfo.getLat());
        address.setLng(startAddressInfo.getLng());
        address.setAddress(startAddressInfo.getTitle());
        dispatchParams.setStartAddress(address);

        dispatchParams.setAnimationDoc(upCarImgUrl);

        if (callParams.getLastAddress() != null) {
            if (callParams.getEndAddress() != null) {
                DispatchParams.Address midAddressInfo = new DispatchParams.Address();
                midAddressInfo.setLat(callParams.getEndAddress().getLat());
                midAddressInfo.setLng(callParams.getEndAddress().getLng());
                midAddressInfo.setCityCode(callParams.getEndAddress().getCityCode());
                midAddressInfo.setAddress(callParams.getEndAddress().getTitle());
                dispatchParams.setMidAddress(midAddressInfo);
            }

            if (callParams.getLastAddress() != null) {
                DispatchParams.Address endAddressInfo = new DispatchParams.Address();
                endAddressInfo.setLat(callParams.getLastAddress().getLat());
                endAddressInfo.setLng(callParams.getLastAddress().getLng());
                endAddressInfo.setCityCode(callParams.getLastAddress().getCityCode());
                endAddressInfo.setAddress(callParams.getLastAddress().getTitle());
                dispatchParams.setEndAddress(endAddressInfo);
            }

        } else if (callParams.getEndAddress() != null) {
            DispatchParams.Address endAddressInfo = new DispatchParams.Address();
            endAddressInfo.setLat(callParams.getEndAddress().getLat());
            endAddressInfo.setLng(callParams.getEndAddress().getLng());
            endAddressInfo.setCityCode(callParams.getEndAddress().getCityCode());
            endAddressInfo.setAddress(callParams.getEndAddress().getTitle());
            dispatchParams.setEndAddress(endAddressInfo);
        }

        dispatchParams.setDemandNo(demandNo);

        // Dispatch time starts at 0, and the order is always marked as a call for another person
        // with form 1.
        dispatchParams.setDispatchTimeSeconds(0L);
        dispatchParams.setOrderNo(orderNo);

        dispatchParams.setOrderType(callParams.getOrderType());
        dispatchParams.setForOtherCall(true);
        // A service type is set only when exactly one estimate is selected, because
        // selectServiceType returns 0 otherwise.
        int priorityType = selectServiceType(priceEstimates);
        if (priorityType != 0) {
            dispatchParams.setServiceType(priorityType);
        }

        Logger2.log("ConfirmFragment:", priorityType + "");
        dispatchParams.setOutOrderNo(callParams.getGoOrderNo());

        dispatchParams.setOrigin(callParams.getSource());
        dispatchParams.setWhoTel(whoTel);
        dispatchParams.setSkinName(callParams.getSkinName());

        dispatchParams.setForm(1);
        return dispatchParams;
    }

    /**
     * Returns null unless the address has both a parent POI id and its own POI id. Both locations
     * are written as "lng,lat".
     */
    private JSONObject buildLocationInfo(AddressInfo addressInfo, String scene) {
        if (addressInfo == null || TextUtils.isEmpty(addressInfo.getParentPoiId()) || TextUtils.isEmpty(addressInfo.getPoiId())) {
            return null;
        }
        JSONObject locationInfo = new JSONObject();
        locationInfo.put("scene", scene);
        locationInfo.put("parentPoiId", addressInfo.getParentPoiId());
        locationInfo.put("parentLoc", (addressInfo.getParentLng() + "," + addressInfo.getParentLat()));
        locationInfo.put("subPoiId", addressInfo.getPoiId());
        locationInfo.put("subLoc", (addressInfo.getLng() + "," + addressInfo.getLat()));
        return locationInfo;
    }

    /**
     * 生成nonce
     */
    private String generateNonce(int businessId, int index) {
        // MD5 of the user id combined with businessId, index and the current time in milliseconds.
        // It requires a logged-in user, since getUser() is dereferenced directly.
        return MD5Util.getMD5Str((UserPrefs.getUser().getId() + businessId + index + System.currentTimeMillis()).getBytes());
    }

    /**
     * Empty input and a compression IOException both give an empty string.
     */
    private String compressPolyline(String polyline) {
        if (TextUtils.isEmpty(polyline)) {
            return "";
        }
        try {
            return GzipUtil.gzipCompress(polyline);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A single nonce fills all four path id fields and is written back to the result as its path
     * id. A null result gives null path attrs.
     */
    private String buildPathAttrs(PathResult result) {
        if (result == null) {
            return null;
        }
        PathParam p = new PathParam();
        String nonce = generateNonce(1, 0);
        p.setDefaultPathId(nonce);
        p.setZhuancheRealTimeV1(nonce);
        p.setZhuancheCarpoolV1(nonce);
        p.setZhongyueRealTimeV1(nonce);
        result.setPathId(nonce);
        return JSON.toJSONString(p);
    }

    /**
     * Counts selected estimates, including each estimate's carpool sub-estimate, and stops once
     * more than one is found. For example, a selected estimate whose carpool option is also
     * selected counts 2, so 0 is returned. Any exception also gives 0.
     */
    private static int selectServiceType(List<EstimatePriceInfo> priceEstimates) {
        int num = 0;
        EstimatePriceInfo info = null;
        try {
            if (!CollectionUtils.isEmpty(priceEstimates)) {
                for (EstimatePriceInfo estimate : priceEstimates) {
                    EstimatePriceInfo sampleService = estimate.getCarpoolPriceInfo();
                    if (estimate.getSelected() == 1) {
                        num++;
                        info = estimate;
                    }
                    if (sampleService != null && sampleService.getSelected() == 1) {
                        num++;
                        info = sampleService;
                    }
                    // 选中多于一个时不指定服务类型
                    if (num > 1) {
                        break;
                    }
                }
            }
            if (num == 1 && info != null) {
                return info.getServiceType();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private boolean hasValidNaviEnd(PathResult result) {
        // A coordinate of exactly 0 counts as missing.
        return result != null && result.getNaviEndLat() != 0 && result.getNaviEndLng() != 0;
    }

    /**
     * Tracks the first successful bizType 13 order, if any. It needs that order number plus
     * non-null start address, end address and call params. Exceptions are printed and never reach
     * the caller.
     */
    private void trackSuggestOrder(List<CallOrderResult> orderResults, AddressInfo startAddressInfoCopy, AddressInfo endAddressInfoCopy, CallParams callParams) {
        try {
            if (CollectionUtils.isEmpty(orderResults)) {
                return;
            }
            long suggestOrderNo = 0;
            for (CallOrderResult callOrderResult : orderResults) {
                if (callOrderResult == null || 1 != callOrderResult.getCallSuccess()) {
                    continue;
                }
                if (callOrderResult.getBizType() == 13) {
                    suggestOrderNo = callOrderResult.getOrderNo();
                    break;
                }
            }

            if (suggestOrderNo != 0 && endAddressInfoCopy != null && startAddressInfoCopy != null && callParams != null) {

                EndCouponInfoTrackUtil.trackCouponOrder("" + suggestOrderNo);
                HashMap<String, String> params = new HashMap<>();
                params.put("orderNo", "" + suggestOrderNo);

                // The end source is left out when the end address type is 2.
                if (callParams.getEndAddressType() != 2) {
                    params.put("endSource", "" + endAddressInfoCopy.getType());
                }
                params.put("poiTypeCode", "" + endAddressInfoCopy.getTypeCode());
                params.put("isFromSuggest", "1");
                params.put("cityCode", startAddressInfoCopy.getCityCode());
                params.put("hottest", "" + endAddressInfoCopy.isHottest());
                params.put("secondConfirmFlag", endAddressInfoCopy.isSecondConfirmFlag() ? "1" : "0");
                params.put("endpoiid", endAddressInfoCopy.getPoiId());
                params.put("endName", endAddressInfoCopy.getTitle());
                params.put("isSuggestOptimize", endAddressInfoCopy.isSuggestOptimize() ? "1" : "0");
                params.put("isOneClickCall", "1");

                TrackUtil2.trackClickEvent("F5762840", null, params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the path id set by buildPathAttrs, type "1" and the gzip-compressed polyline. Only
     * success is tracked, and there is no handling here for a failed upload.
     */
    private void uploadPath(PathResult pathResult) {//上传用户路径
        if (pathResult == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", pathResult.getPathId());
        params.put("type", "1");
        params.put("polyline", compressPolyline(pathResult.getPath()));
        orderApi.queryCrossSell(params).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                //上传路径成功
                TrackUtil2.trackShowEvent("F548574", null);
            }
        });
    }

    /**
     * Receives the order outcome: a built DispatchParams on success, the start and end addresses
     * on failure, and a finish call from the subscriber's onFinish.
     */
    public interface CallOrderListener {
        //订单创建成功
        void onDispatch(DispatchParams dispatchParams);

        //订单创建失败
        void onCallFailed(AddressInfo startAddressInfo, AddressInfo endAddressInfo);

        //订单请求结束
        void onFinished();
    }

    /**
     * result must be non-null, since it is dereferenced without a check. If a reuse-address
     * warning exists, it is shown in a dialog and no request is sent.
     */
    public void placeOrder(BaseFragment fragment, CallParams params, PathResult result, List<EstimatePriceInfo> priceEstimates, String demandEstimateNo) {

        String reuseWarning = ConfirmUtil2.getReuseAddressWarning(params);
        if (!TextUtils.isEmpty(reuseWarning)) {
            DialogUtil.showSingle(fragment.getActivity(), reuseWarning, CommonUtil.getContext().getString(R.string.vip_ok), null);
            return;
        }

        // This one map is stored on params and also passed as passingParams, so its entries become
        // top-level request fields and are merged into extInfo as well.
        HashMap<String, String> callParams = new HashMap<>();
        callParams.put("encryptCode", result.getEncryptCode());
        callParams.put("estimateKm", "" + result.getEstimateKm());
        callParams.put("estimateTime", "" + result.getEstimateTime());
        callParams.put("originRouteId", result.getRouteID());

        // Resets these flags for each order placed this way.
        params.setFromDawnUpgrade(0);
        params.setSelectUpCar(false);

        ConfirmUtil2.putCallServiceTypes(callParams, result, priceEstimates);

        params.setCallParams(callParams);

        params.setDemandEstimateNo(demandEstimateNo);
        // The marketing JSON built from the estimates is sent as the client-defined params in the
        // extra info.
        submitCallOrder(fragment, params, callParams, result, ConfirmUtil2.buildMarketingJson(priceEstimates), priceEstimates);
    }
}
