// Stand-in for the app's own backend: the calls of the care (elderly mode) pages
// (cn.belvivo.care through CareApi): the estimate of the care confirm page and the one-tap call of the
// care home. The care call with a car type (demand/genericCallDemand), the demand's detail and its
// cancel are the 专车 ones of OrderHandlers.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handlers for the care pages. The estimate prices every car type ({@link ServerState#carTypes}) over
 * the route the app planned, as the 专车 estimate does, and keeps the prices so the call that follows
 * is checked against them. The one-tap call names no car type and no destination (demand label 128,
 * the driver is told where to go): it becomes a demand waiting for a driver at the place the user
 * stands, given to the first free driver as any demand is ({@link OrderHandlers#demandDetail}).
 */
final class CareHandlers {

    /** A one-tap call that does not say where the user stands. */
    static final int NO_START = 90001;

    private static final double ROAD_FACTOR = 1.3;
    private static final double KM_PER_HOUR = 30;

    private CareHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("demand/commonEstimatePrice/1.0", CareHandlers::estimate);
        routes.put("demand/quicklyCallDemand/1.0", CareHandlers::quickCall);
        routes.put("bps/queryConfigRouteSwitch/1.0", CareHandlers::routeSwitch);
        routes.put("genius/caocaoPolylineRecommend/1.0", CareHandlers::recommendPolyline);
    }

    /**
     * bps/queryConfigRouteSwitch/1.0 (form: switchKeyParam, a JSON list of {switchKey}; cityCode): the
     * route switches the care page's route planning asks for, each as {switchKey, openFlag}: the
     * backend recommends one of the routes the phone planned ("caoCaoPolicy" open), and the phone
     * plans with its route search, not with navigation ("navigationRule" closed).
     */
    static Object routeSwitch(Map<String, String> form, ServerState state) {
        JSONArray asked = JSONArray.parseArray(form.getOrDefault("switchKeyParam", "[]"));
        JSONArray switches = new JSONArray();
        for (int i = 0; i < asked.size(); i++) {
            String key = asked.getJSONObject(i).getString("switchKey");
            JSONObject item = new JSONObject(true);
            item.put("switchKey", key);
            item.put("openFlag", "caoCaoPolicy".equals(key));
            switches.add(item);
        }
        return switches;
    }

    /**
     * genius/caocaoPolylineRecommend/1.0 (form: polylines, a JSON list of {polylineNo,
     * estimateDistance (km), estimateTime (min)} the phone planned): the shortest one, as {polylineNo,
     * encryptCode}; the encrypt code names the route's length, as the 专车 route's does.
     */
    static Object recommendPolyline(Map<String, String> form, ServerState state) {
        JSONArray polylines = JSONArray.parseArray(form.getOrDefault("polylines", "[]"));
        JSONObject best = null;
        for (int i = 0; i < polylines.size(); i++) {
            JSONObject polyline = polylines.getJSONObject(i);
            if (best == null || polyline.getDoubleValue("estimateDistance") < best.getDoubleValue("estimateDistance")) {
                best = polyline;
            }
        }
        if (best == null) {
            throw new Handler.Refusal(OrderHandlers.NO_SUCH_ESTIMATE, "无可推荐的路线");
        }
        JSONObject data = new JSONObject(true);
        data.put("polylineNo", best.getIntValue("polylineNo"));
        data.put("encryptCode", "E" + Math.round(best.getDoubleValue("estimateDistance") * 1000));
        return data;
    }

    /**
     * demand/commonEstimatePrice/1.0 (form: startLt/startLg, endLt/endLg, estimateKm, estimateTime,
     * orderType, startCityCode ...): {detailDTOList, zhongYueExposeDTO}, every car type priced for
     * the route the app planned (the straight line times 1.3 at 30 km/h without one).
     */
    static Object estimate(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        double km = parse(form.get("estimateKm"));
        int minutes = (int) parse(form.get("estimateTime"));
        if (km <= 0) {
            km = straightKm(parse(form.get("startLt")), parse(form.get("startLg")), parse(form.get("endLt")), parse(form.get("endLg"))) * ROAD_FACTOR;
            minutes = (int) Math.ceil(km / KM_PER_HOUR * 60);
        }
        String estimateNo = "C" + (state.estimates.size() + 1) + "_" + state.now();
        Map<Integer, Integer> prices = new LinkedHashMap<>();
        JSONArray details = new JSONArray();
        for (ServerState.CarType car : state.carTypes) {
            int price = (int) Math.round(car.startFee + car.perKm * km + car.perMinute * minutes);
            prices.put(car.serviceType, price);
            JSONObject detail = new JSONObject(true);
            detail.put("bizType", 1);
            detail.put("serviceType", car.serviceType);
            detail.put("serviceTypeName", car.name);
            detail.put("carModelName", car.name);
            detail.put("estimateId", estimateNo + "-" + car.serviceType);
            detail.put("estimateKm", Math.round(km * 10) / 10.0);
            detail.put("estimateTime", minutes);
            detail.put("estimatePrice", price);
            detail.put("discountEstimatePrice", price);
            detail.put("startFee", car.startFee);
            detail.put("enable", true);
            detail.put("orderChannel", "1");
            detail.put("orderChannelType", "internal");
            detail.put("orderType", (int) parse(form.get("orderType")));
            details.add(detail);
        }
        state.estimates.put(estimateNo, prices);
        // The stand-in has no partner (中约) cars: none is shown, selected or called.
        JSONObject partners = new JSONObject(true);
        partners.put("isShowZhongYue", 0);
        partners.put("isDefaultSelectZhongYue", 0);
        partners.put("isCallZhongYue", 0);
        JSONObject data = new JSONObject(true);
        data.put("detailDTOList", details);
        data.put("zhongYueExposeDTO", partners);
        return data;
    }

    /**
     * demand/quicklyCallDemand/1.0 (form: startLoc, orderStartLt/orderStartLg, startCityCode,
     * demandLabels, whoTel ...): a new demand waiting for a driver at the start, with its order
     * number; answered as {"demandNo", "orderedCallResults"}.
     */
    static Object quickCall(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        if (form.getOrDefault("startLoc", "").isEmpty() || parse(form.get("orderStartLt")) == 0 || parse(form.get("orderStartLg")) == 0) {
            throw new Handler.Refusal(NO_START, "未获取到您的上车地点");
        }
        if (state.prepayAmount > 0) {
            throw OrderHandlers.prepayFirst(phone, form, state);
        }
        long orderNo = 81500000L + state.demands.size() + 1;
        String demandNo = "D" + orderNo;
        ServerState.Demand demand = new ServerState.Demand(demandNo, orderNo, phone, new LinkedHashMap<>(form));
        demand.calledAt = state.now();
        state.demands.put(demandNo, demand);
        JSONObject result = new JSONObject(true);
        result.put("bizType", 1);
        result.put("orderNo", orderNo);
        result.put("demandNo", demandNo);
        result.put("callOrderSuccess", 1);
        JSONArray results = new JSONArray();
        results.add(result);
        JSONObject data = new JSONObject(true);
        data.put("demandNo", demandNo);
        data.put("orderedCallResults", results.toJSONString());
        return data.toJSONString();
    }

    private static double straightKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double parse(String number) {
        try {
            return number == null || number.isEmpty() ? 0 : Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
