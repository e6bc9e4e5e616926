/*
 * Turns a car-call request from an H5 page into native navigation to the order-confirmation page.
 * handle checks that parameters exist and builds start and end AddressInfo objects from the string
 * fields of Params. It then hands both to jump, which copies the remaining fields into a
 * CallParams and routes to the page. Coordinates that fail to parse abort the whole request with
 * an error callback. A malformed order type, source or use time instead falls back inside jump and
 * never fails the request.
 */
package cn.belvivo.customer.handler;

import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.customer.model.CallParams;

import java.util.Date;

/**
 * H5呼叫用车，跳转下单确认页
 */
@JsBridgeHandler
public class NativeCallCarHandler extends JSBHandler<NativeCallCarHandler.Params> {
    /**
     * Bridge method name that getMethodName reports for this handler.
     */
    private static final String CALL_CAR = "nativeOrderCall";

    /**
     * Builds the CallParams from the two prepared addresses and the rest of params, then
     * navigates. Parse errors here are caught field by field, so they never reach the catch in
     * handle. Only a failure in a setter or in the router itself would reach it.
     */
    private void jump(Params params, AddressInfo startInfo, AddressInfo endLoc){

        CallParams callParams = new CallParams();
        callParams.setStartAddress(startInfo);
        callParams.setEndAddress(endLoc);
        try {
            // An orderType that is null or not an integer, such as "abc", makes parseInt throw.
            // The catch then sets order type 1, so CallParams always gets an order type.
            callParams.setOrderType(Integer.parseInt(params.orderType));
        } catch (Exception e) {
            e.printStackTrace();
            callParams.setOrderType(1);
        }
        try {
            // Unlike orderType, a failed parse here leaves source unset, with no default.
            callParams.setSource(Integer.parseInt(params.source));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw source string is kept even when it is not numeric, so "abc" sets eventSource but
        // not source.
        if(!TextUtils.isEmpty(params.source)){
            callParams.setEventSource(params.source);
        }
        long useTime;
        try {
            // An empty useTime becomes 0 without parsing. An unparsable one is caught and also
            // becomes 0.
            useTime = TextUtils.isEmpty(params.useTime)?0:Long.parseLong(params.useTime);
        } catch (Exception e) {
            e.printStackTrace();
            useTime = 0;
        }
        // Only a positive time is stored, once as a Date and once as the raw long. For "5000" both
        // get 5000 ms; 0 or a negative value leaves the use time unset.
        if(useTime>0){
            callParams.setUseTime(new Date(useTime));
            callParams.setUseCarTime(useTime);
        }
        // These fields are copied as strings with no checks, so null stays null.
        callParams.setRecommendAboardAreaIndex(params.recommendAboardAreaIndex);
        callParams.setRealisticPic(params.realisticPic);
        callParams.setWarnPosition(params.warnPosition);
        callParams.setPointName(params.pointName);
        callParams.setSmallPoint(params.smallPoint);
        callParams.setSkinName(params.skinName);
        // CallParams travels as a Serializable under pageParamsValue, labelled by the key string
        // call_car_params. pagePath carries the confirmation page path to the order-detail route.
        Router.buildPostcard("/commonTravel/orderRootDetail")
                .withString("pageParamsKey", "call_car_params")
                .withSerializable("pageParamsValue", callParams)
                .withString("pagePath", "/special/confirmPage").navigation();
    }

    /**
     * Replies with a 500 error for null params or for any exception while building the addresses
     * or navigating. Otherwise it replies with an empty success entity.
     */
    @Override
    protected void handle(Params params, CallBackFunction function) {
        // Rejects null before any field access, which would otherwise throw a
        // NullPointerException.
        if(params==null){
            function.onCallBack(new JSBResponseEntity(500,"参数错误").toJsonString());
            return;
        }
        try {
            // 解析参数
            AddressInfo startInfo = new AddressInfo();
            // The same startLoc text fills both title and address, so the two fields always match.
            startInfo.setTitle(params.startLoc);
            startInfo.setAddress(params.startLoc);
            startInfo.setAdName(params.startDistrict);
            startInfo.setAdCode(params.startDistrictCode);
            startInfo.setCityCode(params.startCityCode);
            // Lt feeds setLat and Lg feeds setLng. Double.parseDouble throws on a null or
            // non-numeric value, for example an absent orderStartLt. That jumps to the catch
            // below, so the caller gets the 500 error and no navigation happens.
            startInfo.setLat(Double.parseDouble(params.orderStartLt));
            startInfo.setLng(Double.parseDouble(params.orderStartLg));
            startInfo.setCityName(params.startCityName);
            startInfo.setPoiId(params.orderStartPoiId);
            startInfo.setTypeCode(params.startTypeCode);
            // Rule id and spot code are set only on the start address, since Params has no end
            // counterparts.
            startInfo.setRuleId(params.startRuleId);
            startInfo.setSpotCode(params.orderStartSpotCode);

            AddressInfo endInfo = new AddressInfo();
            endInfo.setTitle(params.endLoc);
            endInfo.setAddress(params.endLoc);
            endInfo.setAdName(params.endDistrict);
            endInfo.setAdCode(params.endDistrictCode);
            endInfo.setCityCode(params.endCityCode);
            // End coordinates are parsed the same way, so a bad orderEndLt or orderEndLg also
            // aborts before jump runs.
            endInfo.setLat(Double.parseDouble(params.orderEndLt));
            endInfo.setLng(Double.parseDouble(params.orderEndLg));
            endInfo.setCityName(params.endCityName);
            endInfo.setPoiId(params.orderEndPoiId);
            endInfo.setTypeCode(params.endTypeCode);

            jump(params,startInfo,endInfo);

            // Sent only after jump returns, so success means navigation was requested.
            function.onCallBack(new JSBResponseEntity().toJsonString());
        }catch (Exception e){
            // Any exception from address building or jump lands here and gets the same reply as
            // null params.
            e.printStackTrace();
            function.onCallBack(new JSBResponseEntity(500,"参数错误").toJsonString());
        }

    }

    @Override
    public String getMethodName() {
        return CALL_CAR;
    }


    /**
     * Request fields as the H5 page sends them; every value is a String. Numeric ones are parsed
     * only in handle and jump, which decide whether bad input fails the request or falls back.
     */
    public static class Params extends JSBRequestParams {
        private String endCityCode;
        private String endCityName;
        private String endDistrict;
        private String endDistrictCode;
        private String endLoc;
        private String endTypeCode;
        private String orderEndLg;
        private String orderEndLt;
        private String orderEndPoiId;
        private String orderStartLg;
        private String orderStartLt;
        private String orderStartPoiId;
        private String orderStartSpotCode;
        /**
         * Parsed as an int in jump, defaulting to 1.
         */
        private String orderType;
        private String origin;
        private String pointName;
        private String realisticPic;
        private String recommendAboardAreaIndex;
        private String skinName;
        private String smallPoint;
        private String source;
        private String startCityCode;
        private String startCityName;
        private String startDistrict;
        private String startDistrictCode;
        private String startLoc;
        private String startRuleId;
        private String startTypeCode;
        /**
         * Epoch milliseconds as text; empty, unparsable or non-positive values mean no use time is
         * passed on.
         */
        private String useTime;
        private String warnPosition;

        /**
         * Plain accessors; none of them validates or converts the stored strings.
         */
        public String getEndCityCode() {
            return endCityCode;
        }

        public String getEndCityName() {
            return endCityName;
        }

        public String getEndDistrict() {
            return endDistrict;
        }

        public String getEndDistrictCode() {
            return endDistrictCode;
        }

        public String getEndLoc() {
            return endLoc;
        }

        public String getEndTypeCode() {
            return endTypeCode;
        }

        public String getOrderEndLg() {
            return orderEndLg;
        }

        public String getOrderEndLt() {
            return orderEndLt;
        }

        public String getOrderEndPoiId() {
            return orderEndPoiId;
        }

        public String getOrderStartLg() {
            return orderStartLg;
        }

        public String getOrderStartLt() {
            return orderStartLt;
        }

        public String getOrderStartPoiId() {
            return orderStartPoiId;
        }

        public String getOrderStartSpotCode() {
            return orderStartSpotCode;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrigin() {
            return origin;
        }

        public String getPointName() {
            return pointName;
        }

        public String getRealisticPic() {
            return realisticPic;
        }

        public String getRecommendAboardAreaIndex() {
            return recommendAboardAreaIndex;
        }

        public String getSkinName() {
            return skinName;
        }

        public String getSmallPoint() {
            return smallPoint;
        }

        public String getSource() {
            return source;
        }

        public String getStartCityCode() {
            return startCityCode;
        }

        public String getStartCityName() {
            return startCityName;
        }

        public String getStartDistrict() {
            return startDistrict;
        }

        public String getStartDistrictCode() {
            return startDistrictCode;
        }

        public String getStartLoc() {
            return startLoc;
        }

        public String getStartRuleId() {
            return startRuleId;
        }

        public String getStartTypeCode() {
            return startTypeCode;
        }

        public String getUseTime() {
            return useTime;
        }

        public String getWarnPosition() {
            return warnPosition;
        }

        /**
         * Plain setters with no validation. An empty string is stored as-is and only gets special
         * handling from the TextUtils checks in jump for source and useTime.
         */
        public void setEndCityCode(String endCityCode) {
            this.endCityCode = endCityCode;
        }

        public void setEndCityName(String endCityName) {
            this.endCityName = endCityName;
        }

        public void setEndDistrict(String endDistrict) {
            this.endDistrict = endDistrict;
        }

        public void setEndDistrictCode(String endDistrictCode) {
            this.endDistrictCode = endDistrictCode;
        }

        public void setEndLoc(String endLoc) {
            this.endLoc = endLoc;
        }

        public void setEndTypeCode(String endTypeCode) {
            this.endTypeCode = endTypeCode;
        }

        public void setOrderEndLg(String orderEndLg) {
            this.orderEndLg = orderEndLg;
        }

        public void setOrderEndLt(String orderEndLt) {
            this.orderEndLt = orderEndLt;
        }

        public void setOrderEndPoiId(String orderEndPoiId) {
            this.orderEndPoiId = orderEndPoiId;
        }

        public void setOrderStartLg(String orderStartLg) {
            this.orderStartLg = orderStartLg;
        }

        public void setOrderStartLt(String orderStartLt) {
            this.orderStartLt = orderStartLt;
        }

        public void setOrderStartPoiId(String orderStartPoiId) {
            this.orderStartPoiId = orderStartPoiId;
        }

        public void setOrderStartSpotCode(String orderStartSpotCode) {
            this.orderStartSpotCode = orderStartSpotCode;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public void setRealisticPic(String realisticPic) {
            this.realisticPic = realisticPic;
        }

        public void setRecommendAboardAreaIndex(String recommendAboardAreaIndex) {
            this.recommendAboardAreaIndex = recommendAboardAreaIndex;
        }

        public void setSkinName(String skinName) {
            this.skinName = skinName;
        }

        public void setSmallPoint(String smallPoint) {
            this.smallPoint = smallPoint;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStartCityCode(String startCityCode) {
            this.startCityCode = startCityCode;
        }

        public void setStartCityName(String startCityName) {
            this.startCityName = startCityName;
        }

        public void setStartDistrict(String startDistrict) {
            this.startDistrict = startDistrict;
        }

        public void setStartDistrictCode(String startDistrictCode) {
            this.startDistrictCode = startDistrictCode;
        }

        public void setStartLoc(String startLoc) {
            this.startLoc = startLoc;
        }

        public void setStartRuleId(String startRuleId) {
            this.startRuleId = startRuleId;
        }

        public void setStartTypeCode(String startTypeCode) {
            this.startTypeCode = startTypeCode;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public void setWarnPosition(String warnPosition) {
            this.warnPosition = warnPosition;
        }
    }

}
