/*
 * Static helpers for the ride-booking confirmation screen, with no state of their own. They scan
 * lists of EstimatePriceInfo, where each main entry may hold a nested carpool entry and a nested
 * CaoCaoCar entry, and treat getSelected() == 1 as "chosen". They pick and parse route PathResult
 * objects: the route's "lng,lat;..." path string becomes points, and its "startIndex-level;..."
 * traffic string becomes sorted segments that are then mapped back onto those points. They build
 * query-string URLs and JSON request parameters from CallParams, the chosen entries and the route,
 * and they send tracking events. The fragment helpers start activities whose results return
 * through the fragment, and openSearchResult then writes the picked addresses back into CallParams
 * and BubbleParam.
 */
package cn.belvivo.customer.product.confirm.estimate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.cccx.wrapper.base.bean.user.ExtraUserInfo;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.LogUtil;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.regioncode.RegionCodeManager;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.b.map.MapDistanceUtil;
import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.map.overlay.TrafficSegment;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.module.search.dto.MapAddressResult;
import cn.belvivo.common.travel.component.mapaddress.RecommendStartAddressActivity;
import cn.belvivo.common.travel.component.nearcar.BizServiceType;
import cn.belvivo.common.travel.component.phone.CountryListActivity;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.util.CarConfirmUtil;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.travel.util.PoiSelector;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CallCarInfo;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.CaoCaoCar;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.FeeModel;
import cn.belvivo.customer.model.LimitActivityInfo;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.ButtonInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.ConfirmFragment;
import cn.belvivo.customer.product.confirm.driver.DriverAction;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonView;
import cn.belvivo.customer.util.UrlUtil;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipConfigValues;
import cn.belvivo.vip.time.TimeUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.poisearch.SubPoiItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Has static methods only and no fields, so every result depends only on the arguments and on the
 * global singletons read inside (UserPrefs, VipRateConfig, CommonUtil, OrderTracker).
 */
public class ConfirmUtil2 {



    /**
     * 查找第一个特惠车类型的询价
     */
    public static EstimatePriceInfo findEconomicalCar(List<EstimatePriceInfo> estimateObjectDtoList) {
        EstimatePriceInfo priceInfo = null;
        // The list itself must be non-null because it is iterated without a check, while null
        // elements are skipped. The result is the first entry in list order whose category equals
        // economicalCar, or null when there is none.
        for (EstimatePriceInfo estimatePriceInfo : estimateObjectDtoList) {
            if (estimatePriceInfo == null) {
                continue;
            }
            if (TextUtils.equals("economicalCar", estimatePriceInfo.getCarCategory())) {
                priceInfo = estimatePriceInfo;
                break;
            }
        }
        return priceInfo;
    }


    private static boolean isPriorityCallShown(EstimatePriceInfo info) {
        // True only when the nested customized-car info exists and its show flag is exactly the
        // string "1". TextUtils.equals accepts a null flag and returns false for it.
        return info != null && info.getCallCustomizedCarInfo() != null && TextUtils.equals("1", info.getCallCustomizedCarInfo().getShowPriorityCall());
    }


    public static String getRecommendedRouteId(List<PathResult> pathResults) {
        // A null or empty list gives an empty string, and so does a list in which no path is
        // flagged recommended. Otherwise the route ID of the first flagged path is returned as it
        // is.
        if (CollectionUtils.isEmpty(pathResults)) {
            return "";
        }

        for (PathResult result : pathResults) {
            if (result.isRecommendFlag()) {
                return result.getRouteID();
            }
        }

        return "";
    }


    private static boolean hasPriorityCallCar(List<EstimatePriceInfo> priceInfos) {
        // Entries marked as special cars are skipped. The method returns true as soon as any other
        // entry shows the priority-call option, and false for null, empty or non-matching input.
        // Selection state is not checked here.
        if (!CollectionUtils.isEmpty(priceInfos)) {
            for (EstimatePriceInfo priceInfo : priceInfos) {
                boolean isSpecialCar = priceInfo.isSpecialCar();
                if (!isSpecialCar) {
                    if (isPriorityCallShown(priceInfo)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String joinLatLngs(List<CaocaoLatLng> points) {
        // Writes each point as longitude, comma, latitude, with semicolons only between points.
        // For example, points (lat 30, lng 120) and (lat 31, lng 121) give "120,30;121,31" in the
        // numbers' string form, which is the order parsePathPoints reads back.
        if (CollectionUtils.isEmpty(points)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < points.size(); i++) {
            CaocaoLatLng caocaoLatLng = points.get(i);
            builder.append(caocaoLatLng.getLng()).append(",").append(caocaoLatLng.getLat());

            if (i != points.size() - 1) {
                builder.append(";");
            }
        }

        return builder.toString();
    }

    public static void trackEstimateEvent(PathResult bestPath) {
        // An event is sent only for a non-null route whose parsed traffic is entirely level 0 and
        // whose estimated time is above 1. A missing or unparseable traffic string also ends the
        // method, because isTrafficAllClear returns false for an empty segment list.
        if (bestPath == null) {
            return;
        }

        if (!isTrafficAllClear(bestPath)) {
            return;
        }

        long estimateTime = bestPath.getEstimateTime();
        if (estimateTime <= 1) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        //路径规划起点信息
        CaocaoPoiLatLng startInfo = bestPath.getStart();
        //路径规划终点信息
        CaocaoPoiLatLng endInfo = bestPath.getEnd();

        // Start and end must be non-null here, since toString is called on both. They are folded
        // into one free-text value together with time and distance and sent as param1.
        String param = "endInfo" + endInfo.toString() +
                "startInfo" + startInfo.toString() +
                " estimateTime:" + bestPath.getEstimateTime() + " estimateKm:" + bestPath.getEstimateKm();
        map.put("param1", param);

        UXDetector.event("F5752718", map);
    }

    public static ArrayList<CaocaoLatLng> parsePathPoints(PathResult pathResult) {
        // Splits the path on semicolons and each piece on commas. Empty pieces, pieces without
        // exactly two parts, and pieces that fail number parsing are dropped, so later points move
        // to lower indexes. For example, "120.1,30.2;bad;121,31" gives two points. A null route
        // throws before parsing starts.
        ArrayList<CaocaoLatLng> pathPoints = new ArrayList<>();
        String path = pathResult.getPath();
        if (!TextUtils.isEmpty(path)) {
            String[] pathArray = path.split(";");
            if (!CollectionUtils.isEmptyArray(pathArray)) {
                for (String latLngStr : pathArray) {
                    if (!TextUtils.isEmpty(latLngStr)) {
                        String[] latLngArray = latLngStr.split(",");
                        if (latLngArray.length == 2) {
                            try {
                                double lng = Double.parseDouble(latLngArray[0]);
                                double lat = Double.parseDouble(latLngArray[1]);
                                // The constructor takes latitude first, so the two parsed values
                                // are passed in the reverse of their order in the string.
                                CaocaoLatLng latLng = new CaocaoLatLng(lat, lng);
                                pathPoints.add(latLng);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        }
        return pathPoints;
    }


    public static AddressInfo buildAddressFromPoi(AddressInfo address, SubPoiItem subPoi) {
        // A null sub-POI gives null. Otherwise the parent address must be non-null and the sub-POI
        // must carry a coordinate point, because both are read without checks.
        if (subPoi == null) {
            return null;
        }
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setPoiId(subPoi.getPoiId());
        addressInfo.setLat(subPoi.getLatLonPoint().getLatitude());
        addressInfo.setLng(subPoi.getLatLonPoint().getLongitude());
        addressInfo.setTitle(subPoi.getTitle());
        addressInfo.setAddress(subPoi.getSnippet());
        addressInfo.setSubPoiTitle(subPoi.getSubName());

        // The sub-POI supplies no region data, so ad code, city code and their names are copied
        // from the parent address. fillRegionInfo may then replace the city code and name from the
        // ad-code lookup.
        addressInfo.setAdCode(address.getAdCode());
        addressInfo.setAdName(address.getAdName());
        addressInfo.setCityCode(address.getCityCode());
        addressInfo.setCityName(address.getCityName());
        addressInfo.setTypeDes(subPoi.getSubTypeDes());

        fillRegionInfo(addressInfo);

        return addressInfo;
    }

    public static PathResult findTypeOnePath(List<PathResult> pathResults) {
        // Returns the first path whose recommend type equals 1, or null for null or empty input or
        // when none matches.
        if (!CollectionUtils.isEmpty(pathResults)) {
            for (PathResult result : pathResults) {
                if (result.getRecommendType() == 1) {
                    return result;
                }
            }
        }
        return null;
    }


    /**
     * 获取推荐路线，没有推荐时选中第一条
     */
    public static PathResult selectRecommendedPath(List<PathResult> pathResults) {
        // A single path is marked selected and returned. With several paths, the first path
        // flagged recommended is returned without its selected flag being changed. Only the
        // fallback to the first path, taken when no path is flagged, sets selected.
        if (CollectionUtils.isEmpty(pathResults)) {
            return null;
        }
        PathResult selectedResult = null;

        if (pathResults.size() == 1) {
            selectedResult = pathResults.get(0);
            selectedResult.setSelected(true);
            return selectedResult;
        }

        for (PathResult result : pathResults) {
            if (result.isRecommendFlag()) {
                selectedResult = result;
                break;
            }
        }

        if (selectedResult == null) {
            selectedResult = pathResults.get(0);
            selectedResult.setSelected(true);
        }
        return selectedResult;
    }


    public static String buildKmTimeText(EstimatePriceInfo start, int count) {
        // A null entry gives null. Otherwise four resource strings are joined with the count and
        // the entry's start kilometres. For example, a count of 4 puts "4" between the first two
        // strings, and the kilometre value goes between the last two.
        if (start != null) {
            String time = getResString(R.string.customer_rent) + count + getResString(R.string.customer_en_time);
            String km = getResString(R.string.customer_confirm_have) + start.getStartKm() + getResString(R.string.customer_confirm_km);
            String kmTime = time + km;

            return kmTime;
        }
        return null;
    }


    /**
     * 获取已选车型的 orderChannel + serviceType
     */
    public static ArrayList<String> getSelectedChannelServiceKeys(List<EstimatePriceInfo> priceInfos) {
        // Each key is the order channel followed directly by the service type, with no separator.
        // Only selected main entries count; nested carpool and CaoCaoCar entries are not examined.
        // The result is a list, so equal keys can appear more than once.
        ArrayList<String> set = new ArrayList<>();
        if (!CollectionUtils.isEmpty(priceInfos)) {
            for (EstimatePriceInfo priceInfo : priceInfos) {
                if (priceInfo.getSelected() == 1) {
                    set.add(priceInfo.getOrderChannel() + priceInfo.getServiceType());
                }
            }
        }
        return set;
    }

    /**
     * 获取已选的path
     */
    public static PathResult getSelectedPath(List<PathResult> pathResults) {
        // Works like selectRecommendedPath but looks for a path that is already selected. If none
        // is selected, the first path is marked. After a call on a non-empty list, at least one
        // path therefore carries the selected flag, which buildFareTipsUrl relies on to read
        // tolls.
        if (CollectionUtils.isEmpty(pathResults)) {
            return null;
        }
        PathResult selectedResult = null;

        if (pathResults.size() == 1) {
            selectedResult = pathResults.get(0);
            selectedResult.setSelected(true);
            return selectedResult;
        }

        for (PathResult result : pathResults) {
            if (result.isSelected()) {
                selectedResult = result;
                break;
            }
        }

        if (selectedResult == null) {
            selectedResult = pathResults.get(0);
            selectedResult.setSelected(true);
        }
        return selectedResult;
    }


    public static int countSelectedEstimates(List<EstimatePriceInfo> list) {
        // Each selected slot adds one: the main entry, its carpool and its CaoCaoCar are counted
        // separately. For example, a selected main entry with a selected carpool gives 2. Unlike
        // updateCallButton, a carpool's failed code is not considered here.
        int count = 0;
        if (!CollectionUtils.isEmpty(list)) {
            for (EstimatePriceInfo info : list) {
                EstimatePriceInfo carpool = info.getCarpoolPriceInfo();
                EstimatePriceInfo clubCar = info.getCaoCaoCar();
                if (carpool != null && carpool.getSelected() == 1) {
                    count++;
                }
                if (info.getSelected() == 1) {
                    count++;
                }
                if (clubCar != null && clubCar.getSelected() == 1) {
                    count++;
                }
            }
        }
        return count;
    }


    private static int getSingleSelectedServiceType(List<EstimatePriceInfo> estimateInfos) {
        // Counts the selected main and carpool slots and ignores CaoCaoCar entries. The service
        // type is returned only when exactly one slot is selected. Zero means no selection, more
        // than one selection, or an exception, and buildDispatchParams then leaves the service
        // type unset.
        try {
            int selectedCount = 0;
            EstimatePriceInfo selectedPriceInfo = null;
            if (!CollectionUtils.isEmpty(estimateInfos)) {
                for (EstimatePriceInfo info : estimateInfos) {
                    EstimatePriceInfo carpool = info.getCarpoolPriceInfo();
                    if (info.getSelected() == 1) {
                        selectedPriceInfo = info;
                        selectedCount++;
                    }

                    if (carpool != null && carpool.getSelected() == 1) {
                        selectedCount++;
                        selectedPriceInfo = carpool;
                    }

                    // Stops scanning once a second selection is seen, because the result can no
                    // longer be a single service type.
                    if (selectedCount > 1) {
                        break;
                    }
                }

                if (selectedCount == 1 && selectedPriceInfo != null) {
                    return selectedPriceInfo.getServiceType();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String buildEstimateSummaryJson(List<EstimatePriceInfo> priceInfos) {
        // Produces a JSON array of strings in the form
        // channel+serviceType-discountPrice-discountDiff for every main entry, selected or not. A
        // carpool entry adds a second string built from its carpool-specific price and diff
        // getters. Empty input gives an empty string rather than "[]".
        if (!CollectionUtils.isEmpty(priceInfos)) {
            ArrayList<String> summarys = new ArrayList<>();
            for (EstimatePriceInfo info : priceInfos) {
                summarys.add(info.getOrderChannel() + info.getServiceType() + "-" + info.getDiscountEstimatePrice() + "-" + info.getDiscountDiff());
                EstimatePriceInfo carpool = info.getCarpoolPriceInfo();
                if (carpool != null) {
                    summarys.add(carpool.getOrderChannel() + carpool.getServiceType() + "-" + carpool.getCarPoolDiscountEstimatePrice() + "-" + carpool.getCarPoolDiscountDiff());
                }
            }
            return JSON.toJSONString(summarys);
        } else {
            return "";
        }
    }

    public static EstimatePriceInfo findSpecialCarInfo(List<EstimatePriceInfo> estimateObjectDtoList) {
        // Returns the first non-null entry flagged as a special car, or null if there is none. The
        // list must be non-null.
        EstimatePriceInfo priceInfo = null;
        for (EstimatePriceInfo estimatePriceInfo : estimateObjectDtoList) {
            if (estimatePriceInfo == null) {
                continue;
            }
            if (estimatePriceInfo.isSpecialCar()) {
                priceInfo = estimatePriceInfo;
                break;
            }
        }
        return priceInfo;
    }

    public static String getCallerName(HistoryUser callUser, String presetName) {
        // Order of precedence: a non-empty preset name, then a fixed label when no caller is
        // given, then the caller's name, then the caller's phone when the name is empty. That
        // phone is returned as it is, even if it is empty or null.
        String name;
        if (!TextUtils.isEmpty(presetName)) {
            name = presetName;
        } else if (callUser == null) {
            name = "代叫";
        } else {
            name = callUser.getCallName();
            if (TextUtils.isEmpty(name)) {
                name = callUser.getCallPhone();
            }
        }
        return name;
    }

    private static String getResString(int res) {
        // Resolves resources through the global context from CommonUtil, so the static callers
        // need no Context argument. That context must already be set when these methods run.
        Context context = CommonUtil.getContext();
        return context.getString(res);
    }

    private static ArrayList<TrafficSegment> parseTrafficList(PathResult pathResult) {
        // Splits the traffic string on semicolons and each piece on a dash into start index and
        // level, for example "0-0;40-2" gives two segments. Malformed pieces are skipped. A null
        // route throws, which the callers catch.
        ArrayList<TrafficSegment> trafficList = new ArrayList<>();
        String traffic = pathResult.getTraffic();
        if (!TextUtils.isEmpty(traffic)) {
            String[] segments = traffic.split(";");
            if (!CollectionUtils.isEmptyArray(segments)) {
                for (String segmentStr : segments) {
                    if (!TextUtils.isEmpty(segmentStr)) {
                        String[] segmentArray = segmentStr.split("-");
                        if (segmentArray.length == 2) {
                            try {
                                int startIndex = Integer.parseInt(segmentArray[0]);
                                int level = Integer.parseInt(segmentArray[1]);
                                TrafficSegment trafficFlow = new TrafficSegment();
                                trafficFlow.setStartIndex(startIndex);
                                trafficFlow.setLevel(level);
                                trafficList.add(trafficFlow);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Sorting uses TrafficSegment's natural order. The callers rely on the first element being
        // the start of the route and the last being the end.
        Collections.sort(trafficList);
        return trafficList;
    }

    /**
     * The phone gets no country prefix when the code is empty or equals the string in
     * customer_confirm_86. Otherwise the code is prepended.
     */
    public static String getFullPhone(HistoryUser callUser) {
        // A null caller gives null. Otherwise, for example, code "7" with phone "123" gives
        // "7123", with no separator between the two.
        String fullPhone;
        if (callUser != null) {
            if (TextUtils.isEmpty(callUser.getCountryCode())
                    || getResString(R.string.customer_confirm_86).equals(callUser.getCountryCode())) {
                fullPhone = callUser.getCallPhone();
            } else {
                fullPhone = callUser.getCountryCode() + callUser.getCallPhone();
            }
        } else {
            fullPhone = null;
        }
        return fullPhone;
    }

    private static void collectBizServiceType(EstimatePriceInfo priceInfo, HashMap<Integer, List<Integer>> map, JSONArray array) {
        // Internal channels are grouped by biz type into lists of distinct service types; for
        // example, two internal entries with biz 1 and service type 2 leave {1:[2]}. Every other
        // channel adds an {orderChannelCode, serviceTypeCode} object to the array, even when an
        // equal object is already present.
        boolean isInternal = "internal".equals(priceInfo.getOrderChannelType());
        if (isInternal) {
            List<Integer> values = map.get(priceInfo.getBizType());
            if (CollectionUtils.isEmpty(values)) {
                ArrayList<Integer> list = new ArrayList<>();
                list.add(priceInfo.getServiceType());
                map.put(priceInfo.getBizType(), list);
            } else {
                if (!values.contains(priceInfo.getServiceType())) {
                    values.add(priceInfo.getServiceType());
                    map.put(priceInfo.getBizType(), values);
                }
            }
        } else {
            JSONObject object = new JSONObject();
            object.put("orderChannelCode", priceInfo.getOrderChannel());
            object.put("serviceTypeCode", priceInfo.getServiceType());
            array.add(object);
        }
    }

    private static boolean hasCaoCaoCar(List<EstimatePriceInfo> priceInfos) {
        // True as soon as any entry carries a nested CaoCaoCar entry, whether or not that entry is
        // selected. Null or empty input gives false.
        if (!CollectionUtils.isEmpty(priceInfos)) {
            for (EstimatePriceInfo priceInfo : priceInfos) {
                EstimatePriceInfo clubCar = priceInfo.getCaoCaoCar();
                if (clubCar != null) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean hasButtonType2(List<ButtonInfo> buttons) {
        // True when any button has type 2. Null or empty input gives false, while null elements
        // inside the list throw.
        if (!CollectionUtils.isEmpty(buttons)) {
            for (ButtonInfo buttonInfo : buttons) {
                if (buttonInfo.getType() == 2) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 是否有已选的拼车
     */
    public static boolean hasSelectedCarpool(List<EstimatePriceInfo> priceInfos) {
        // Only nested carpool entries are checked. The main entries' own selection plays no part
        // here.
        if (!CollectionUtils.isEmpty(priceInfos)) {
            for (EstimatePriceInfo info : priceInfos) {
                if (info.getCarpoolPriceInfo() != null && info.getCarpoolPriceInfo().getSelected() == 1) {
                    return true;
                }
            }
        }
        return false;
    }


    private static boolean isTrafficAllClear(PathResult pathResult) {
        // True only when parsing gives at least one segment and every segment has level 0. An
        // empty list or a caught exception gives false, so a route without traffic data never
        // counts as clear.
        if (pathResult == null) {
            return false;
        }
        try {
            ArrayList<TrafficSegment> segments = parseTrafficList(pathResult);
            if (!CollectionUtils.isEmpty(segments)) {
                for (int i = 0; i < segments.size(); i++) {
                    TrafficSegment segment = segments.get(i);
                    if (segment.getLevel() != 0) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean isFirstSegmentClear(PathResult pathResult) {
        // Reads the first segment after sorting, which is the start of the route. Empty or
        // unparseable traffic gives false.
        if (pathResult == null) {
            return false;
        }
        try {
            ArrayList<TrafficSegment> segments = parseTrafficList(pathResult);
            if (!CollectionUtils.isEmpty(segments)) {
                TrafficSegment segment = segments.get(0);
                return segment.getLevel() == 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean isLastSegmentClear(PathResult pathResult) {
        // Reads the last segment after sorting, which is the end of the route. The empty and
        // exception cases give false, as in the first-segment check.
        if (pathResult == null) {
            return false;
        }
        try {
            ArrayList<TrafficSegment> segments = parseTrafficList(pathResult);
            if (!CollectionUtils.isEmpty(segments)) {
                TrafficSegment segment = segments.get(segments.size() - 1);
                return segment.getLevel() == 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean hasUnsupportedCallOther(List<EstimatePriceInfo> priceInfos) {
        // True when any selected main or carpool slot does not support calling for another person;
        // unselected slots never count. CaoCaoCar entries are not checked. A null or empty list
        // returns true rather than false.
        if (!CollectionUtils.isEmpty(priceInfos)) {
            for (EstimatePriceInfo priceInfo : priceInfos) {
                EstimatePriceInfo carpool = priceInfo.getCarpoolPriceInfo();
                if (carpool != null) {
                    if (!carpool.isSupportCallOther() && carpool.getSelected() == 1) {
                        return true;
                    }
                }
                if (!priceInfo.isSupportCallOther() && priceInfo.getSelected() == 1) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean hasUnsupportedCompany(List<EstimatePriceInfo> priceInfos) {
        // Same scan as hasUnsupportedCallOther, but uses the company-support flag: a selected main
        // or carpool slot without company support gives true. Empty input also gives true.
        if (!CollectionUtils.isEmpty(priceInfos)) {
            for (EstimatePriceInfo priceInfo : priceInfos) {
                EstimatePriceInfo carpool = priceInfo.getCarpoolPriceInfo();
                if (carpool != null) {
                    if (!carpool.isSupportCompany() && carpool.getSelected() == 1) {
                        return true;
                    }
                }
                if (!priceInfo.isSupportCompany() && priceInfo.getSelected() == 1) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    private static void attachMarketingExt(EstimatePriceInfo estimatePriceInfo, CallCarInfo callCarInfo) {
        // Overwrites the card's channel ext info with a new object that holds only the marketing
        // request id. When the id is empty, the card is left as it was.
        String marketingReqId = estimatePriceInfo.getMarketingReqId();
        if (!TextUtils.isEmpty(marketingReqId)) {
            JSONObject extInfo = new JSONObject();
            extInfo.put("marketingReqId", marketingReqId);
            callCarInfo.setChannelExtInfo(extInfo);
        }
    }

    public static boolean hasUnsupportedMulti(List<EstimatePriceInfo> priceInfos) {
        // Same scan using the multi-support flag. Empty input gives true, and any selected slot
        // without support returns true at once.
        if (!CollectionUtils.isEmpty(priceInfos)) {
            for (EstimatePriceInfo priceInfo : priceInfos) {
                EstimatePriceInfo carpool = priceInfo.getCarpoolPriceInfo();
                if (carpool != null) {
                    if (!carpool.isSupportMulti() && carpool.getSelected() == 1) {
                        return true;
                    }
                }
                if (!priceInfo.isSupportMulti() && priceInfo.getSelected() == 1) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public static void putCallServiceTypes(HashMap<String, String> params, PathResult bestPath, List<EstimatePriceInfo> estimatePriceInfos) {
        // Without a route, time and distance become empty strings rather than 0. The isZyClub
        // argument is the constant true, so bubble copies are made for every eligible internal
        // entry.
        String estimateTime = bestPath != null ? bestPath.getEstimateTime() + "" : "";
        String estimateKm = bestPath != null ? bestPath.getEstimateKm() + "" : "";
        ArrayList<CallCarInfo> callCarInfos = buildCallCarInfos(estimatePriceInfos, estimateTime, estimateKm, true);
        params.put("callServiceTypesJson", JSON.toJSONString(callCarInfos));
    }

    public static boolean hasSpecialOrBubble(List<EstimatePriceInfo> priceInfos) {
        // True when any special-car entry is selected. Nested carpool and CaoCaoCar entries are
        // not examined.
        if (!CollectionUtils.isEmpty(priceInfos)) {
            for (EstimatePriceInfo priceInfo : priceInfos) {
                if (priceInfo.isSpecialCar()) {
                    if (priceInfo.getSelected() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void putCallServiceTypesWithExpose(HashMap<String,
            String> params, PathResult bestPath, List<EstimatePriceInfo> estimatePriceInfos, ZyExpose zyExpose, Boolean zySelected) {
        // Identical to putCallServiceTypes, except that whether bubble copies are added comes from
        // isZhongYueSelected instead of the constant true.
        String estimateTime = bestPath != null ? bestPath.getEstimateTime() + "" : "";
        String estimateKm = bestPath != null ? bestPath.getEstimateKm() + "" : "";
        ArrayList<CallCarInfo> callCarInfos = buildCallCarInfos(estimatePriceInfos, estimateTime, estimateKm, isZhongYueSelected(zyExpose, zySelected));
        params.put("callServiceTypesJson", JSON.toJSONString(callCarInfos));
    }

    public static EstimatePriceInfo findSelectedSpecialCar(List<EstimatePriceInfo> estimatePriceInfos) {
        // Returns the first entry that is both a special car and selected, or null.
        if (!CollectionUtils.isEmpty(estimatePriceInfos)) {
            for (EstimatePriceInfo estimatePriceInfo : estimatePriceInfos) {
                if (estimatePriceInfo.isSpecialCar() && estimatePriceInfo.getSelected() == 1) {
                    return estimatePriceInfo;
                }
            }
        }
        return null;
    }

    private static void addCallCarInfo(EstimatePriceInfo item, HashMap<String, CallCarInfo> channelCarInfoMap, String estimateTime, String estimateKm) {
        CallCarInfo.CallServiceType callServiceType;
        CallCarInfo callCarInfo;
        // A channel seen before gets one more service type appended to its existing card, so that
        // card keeps the estimate id, km and time of the first entry in the channel. A new channel
        // gets a fresh card from buildCallCarInfo, keyed by the order channel.
        if (channelCarInfoMap.containsKey(item.getOrderChannel())) {
            callCarInfo = channelCarInfoMap.get(item.getOrderChannel());
            List<CallCarInfo.CallServiceType> types = callCarInfo.getCallServiceTypes();
            callServiceType = new CallCarInfo.CallServiceType(item.getEstimatePrice(), item.getDiscountEstimatePrice(), item.getServiceType());
            if (item.getCallCustomizedCarInfo() != null) {
                // The customized-car flag is set only when the priority call is shown. An explicit
                // user choice becomes 1 or 0; without one, the default priority-call value is
                // copied.
                if (TextUtils.equals(item.getCallCustomizedCarInfo().getShowPriorityCall(), "1")) {
                    if (item.getCallCustomizedCarInfo().getUserActionCall() != null) {
                        boolean isSelect = item.getCallCustomizedCarInfo().getUserActionCall();
                        callServiceType.setSelectCallCustomizedCar(isSelect ? 1 : 0);
                    } else {
                        callServiceType.setSelectCallCustomizedCar(item.getCallCustomizedCarInfo().getDefaultPriorityCall());
                    }
                }
            }
            types.add(callServiceType);

            //营销
            if (callCarInfo.getChannelExtInfo() == null) {
                attachMarketingExt(item, callCarInfo);
            }

        } else {
            callCarInfo = buildCallCarInfo(item, estimateTime, estimateKm);
            channelCarInfoMap.put(item.getOrderChannel(), callCarInfo);
        }
    }

    public static boolean isZhongYueSelected(ZyExpose zyExpose, Boolean zySelected) {
        // A null expose object gives false. If the option is shown (flag 1), an explicit choice
        // wins and a null choice falls back to the default-select flag; if it is not shown, only
        // the call flag decides. For example, shown 1 with choice null and default 1 gives true,
        // while shown 0 with call flag 0 gives false even when the choice is true.
        boolean isZhongYueSelected = false;
        if (zyExpose == null) {
            isZhongYueSelected = false;
            return isZhongYueSelected;
        }
        if (zyExpose.getIsShowZhongYue() == 1) {
            if (zySelected == null) {
                isZhongYueSelected = zyExpose.getIsDefaultSelectZhongYue() == 1;
            } else {
                isZhongYueSelected = zySelected;
            }
        } else {
            isZhongYueSelected = zyExpose.getIsCallZhongYue() == 1;
        }
        return isZhongYueSelected;
    }

    private static CallCarInfo buildCallCarInfo(EstimatePriceInfo item, String estimateTime, String estimateKm) {
        // Starts a card for one channel with the entry's estimate id, the route km and time, and a
        // one-element mutable list of service types, so that addCallCarInfo can append to it
        // later. The priority-call flag follows the same rule as in addCallCarInfo.
        CallCarInfo.CallServiceType callServiceType;
        CallCarInfo callCarInfo = new CallCarInfo();
        callCarInfo.setEstimateId(item.getEstimateId());
        callCarInfo.setEstimateKm(estimateKm);
        callCarInfo.setEstimateTime(estimateTime);
        callCarInfo.setOrderChannel(item.getOrderChannel());
        callServiceType = new CallCarInfo.CallServiceType(item.getEstimatePrice(), item.getDiscountEstimatePrice(), item.getServiceType());
        if (item.getCallCustomizedCarInfo() != null) {
            if (TextUtils.equals(item.getCallCustomizedCarInfo().getShowPriorityCall(), "1")) {
                if (item.getCallCustomizedCarInfo().getUserActionCall() != null) {
                    boolean isSelect = item.getCallCustomizedCarInfo().getUserActionCall();
                    callServiceType.setSelectCallCustomizedCar(isSelect ? 1 : 0);
                } else {
                    callServiceType.setSelectCallCustomizedCar(item.getCallCustomizedCarInfo().getDefaultPriorityCall());
                }
            }
        }
        List<CallCarInfo.CallServiceType> callServiceTypes = new ArrayList<>();
        callServiceTypes.add(callServiceType);
        callCarInfo.setCallServiceTypes(callServiceTypes);

        //营销
        attachMarketingExt(item, callCarInfo);

        return callCarInfo;
    }

    public static String buildNewEstimateUrl(CallParams params,
                                             EstimatePriceInfo estimatePriceInfo, boolean isLogin, PathResult bestPath) {

        //路径规划参数
        float estimateKm = 0;
        long estimateTime = 0;
        String encryptCode = "";
        // Without a route, distance and time stay 0 and the encrypt code stays empty, so the
        // encryptCode parameter is left out further down.
        if (bestPath != null) {
            //订单距离
            estimateKm = bestPath.getEstimateKm();
            //订单预估时间
            estimateTime = bestPath.getEstimateTime();
            //订单加密串
            encryptCode = bestPath.getEncryptCode();
        }

        // The start address must be non-null because its fields are read directly. A null end
        // address makes endCityCode, endLg and endLt empty strings.
        AddressInfo startAddress = params.getStartAddress();
        AddressInfo endAddress = params.getEndAddress();

        HashMap<String, String> urlParams = new HashMap<>();
        //订单开始的城市cityCode
        urlParams.put("startCityCode", startAddress.getCityCode());
        //开始地区code
        urlParams.put("startDistrictCode", startAddress.getAdCode());
        urlParams.put("endCityCode", endAddress == null ? "" : endAddress.getCityCode());
        //订单距离
        urlParams.put("estimateKm", estimateKm + "");
        //订单预估时间
        urlParams.put("estimateTime", estimateTime + "");
        //用车时间，立即用车为当前时间

        long mapRequestTime = params.getUseCarTime();
        // Order type 1 uses the current time. Type 3 adds the delay in minutes to the chosen time;
        // for example, a delay of 15 adds 15*60*1000 = 900000 ms. Any other type sends the chosen
        // time unchanged.
        if (params.getOrderType() == 1) {
            mapRequestTime = System.currentTimeMillis();
        } else if (params.getOrderType() == 3) {
            mapRequestTime = params.getUseCarTime() + params.getDelayTime() * 60 * 1000;
        }
        urlParams.put("useTime", mapRequestTime + "");
        //订单开始经度
        urlParams.put("startLg", startAddress.getLng() + "");
        //订单开始纬度
        urlParams.put("startLt", startAddress.getLat() + "");
        //订单结束经度（可空，空时传入""）
        urlParams.put("endLg", endAddress == null ? "" : (endAddress.getLng() + ""));
        //订单结束纬度（可空，空时传入""）
        urlParams.put("endLt", endAddress == null ? "" : (endAddress.getLat() + ""));
        //渠道号（订单的来源）
        urlParams.put("origin", "1");
        urlParams.put("demandOrigin", "unityCallPage");//订单跳转来源
        urlParams.put("terminalType", "special");
        //乘车人数
        urlParams.put("countPerson", params.getCountPerson() == 0 ? "1" : params.getCountPerson() + "");
        //订单类型
        urlParams.put("orderType", params.getOrderType() + "");

        // The passenger count just above is sent as "1" when it is 0. The encrypt code is sent
        // only when it is non-empty.
        if (!TextUtils.isEmpty(encryptCode)) {
            //订单加密串
            urlParams.put("encryptCode", encryptCode);
        }

        EstimatePriceInfo carpool = estimatePriceInfo.getCarpoolPriceInfo();

        ArrayList<String> orderChannels = new ArrayList<>();
        ArrayList<String> estimates = new ArrayList<>();
        List<JSONObject> marketings = new ArrayList<>();
        // The main entry and its carpool each contribute a channel and an estimate id only if
        // selected. With neither selected, orderChannel and estimateId are "[]". A selected slot
        // with a marketing id also adds an {oc, mq} pair, and oce is left out when there are no
        // pairs.
        if (estimatePriceInfo.getSelected() == 1) {
            orderChannels.add(estimatePriceInfo.getOrderChannel());
            estimates.add(estimatePriceInfo.getEstimateId());

            if (!TextUtils.isEmpty(estimatePriceInfo.getMarketingReqId())) {
                JSONObject object = new JSONObject();
                object.put("oc", estimatePriceInfo.getOrderChannel());
                object.put("mq", estimatePriceInfo.getMarketingReqId());
                marketings.add(object);
            }
        }

        if (carpool != null && carpool.getSelected() == 1) {
            orderChannels.add(carpool.getOrderChannel());
            estimates.add(carpool.getEstimateId());

            if (!TextUtils.isEmpty(carpool.getMarketingReqId())) {
                JSONObject object = new JSONObject();
                object.put("oc", carpool.getOrderChannel());
                object.put("mq", carpool.getMarketingReqId());
                marketings.add(object);
            }
        }


        //营销构建
        if (!CollectionUtils.isEmpty(marketings)) {
            urlParams.put("oce", JSON.toJSONString(marketings));
        }

        //订单渠道
        urlParams.put("orderChannel", JSON.toJSONString(orderChannels));
        //询价id
        urlParams.put("estimateId", JSON.toJSONString(estimates));
        //服务类型
        urlParams.put("serviceType", estimatePriceInfo.getServiceType() + "");
        //业务线
        urlParams.put("biz", "1");
        //需求传值
        //1. 其他人叫车判断
        //2. 获取之前经过地

        String userPhone = UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "";
        // Someone else is calling when who-tel is non-empty and differs from the logged-in phone.
        // Without a logged-in user the comparison is against an empty string, so any non-empty
        // who-tel counts.
        boolean isOtherCall = !TextUtils.isEmpty(params.getWhoTel()) && !TextUtils.equals(params.getWhoTel(), userPhone);
        // The combined case must be tested first; otherwise the branch for calling for another
        // alone would take it and the multi-destination value would be lost.
        if (isOtherCall && params.getLastAddress() != null) {
            // 2-代叫; 4-多终点; 2+4 = 6
            urlParams.put("demandLabels", 2 + 4 + "");
        } else if (isOtherCall) {
            urlParams.put("demandLabels", 2 + "");
        } else if (params.getLastAddress() != null) {
            urlParams.put("demandLabels", 4 + "");
        } else {
            urlParams.put("demandLabels", "0");
        }

        //代叫手机号
        if (isOtherCall) {
            // The other person's number is sent only for a call on someone else's behalf. For the
            // user's own call, whoTel is omitted even if a value is present.
            urlParams.put("whoTel", params.getWhoTel());
        }

        //感谢费
        urlParams.put("thankFee", params.getThanksFee() + "");
        //公司支付
        urlParams.put("isCompanyPay", params.isCompanyPay() ? "1" : "0");

        //公司id
        if (params.isCompanyPay() && !TextUtils.isEmpty(params.getCompanyNo())) {
            // The company number is sent only when company pay is on and the number is non-empty.
            // isCompanyPay itself is always sent, as "1" or "0".
            urlParams.put("companyNo", params.getCompanyNo());
        }

        // The flow value comes from the VipRateConfig singleton at call time, and the login flag
        // comes from the caller.
        urlParams.put("flow", VipRateConfig.getInstance().getTrackExtra());
        urlParams.put("loginF", isLogin ? "1" : "0");

        String url = UrlUtil.appendParams("passenger-special/newEstimate", urlParams);
        return url;
    }

    public static String getReuseAddressWarning(CallParams callParams) {
        // With a last address, start equal to end is reported before end equal to last; start is
        // not compared with the last address. Without a last address, only start against end is
        // checked. Sameness is decided by MapDistanceUtil.isSameAddress, and null means no
        // conflict.
        String warning = null;
        if (callParams.getLastAddress() != null) {
            boolean isEqualEnd = MapDistanceUtil.isSameAddress(callParams.getStartAddress(), callParams.getEndAddress());
            boolean isEqualLast = MapDistanceUtil.isSameAddress(callParams.getEndAddress(), callParams.getLastAddress());
            if (isEqualEnd) {
                warning = "起终点不可重合";
            } else if (isEqualLast) {
                warning = "相邻终点不可重合";
            }
        } else if (MapDistanceUtil.isSameAddress(callParams.getStartAddress(), callParams.getEndAddress())) {
            warning = "起终点不可重合";
        }
        return warning;
    }

    public static String buildDemandEstimateUrl(DemandDetail demandDetail, EstimatePriceInfo estimatePriceInfo, int countPerson) {
        // Builds the same newEstimate URL from a stored demand instead of live CallParams. The
        // order type is taken from the first demand order, or 0 when there is none. Demand labels
        // are copied as stored, and no marketing, flow or login parameters are added.
        DemandDetail.CallParam callParam = demandDetail.getCallParam();
        int orderType = 0;
        List<DemandDetail.DemandOrder> demandOrders = demandDetail.getDemandOrders();
        if (!CollectionUtils.isEmpty(demandOrders)) {
            DemandDetail.DemandOrder detail = demandOrders.get(0);
            orderType = detail.getOrderType();
        }

        //订单距离
        float estimateKm = (float) callParam.getEstimateKm();
        // Re-reads the distance through a BigDecimal built from its printed string, so the float
        // matches the printed decimal. If that throws, the plain cast above is kept.
        try {
            estimateKm = new BigDecimal(callParam.getEstimateKm() + "").floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long estimateTime = callParam.getEstimateTime();
        String encryptCode = callParam.getEncryptCode();

        HashMap<String, String> urlParams = new HashMap<>();
        //订单开始的城市cityCode
        urlParams.put("startCityCode", callParam.getStartCityCode());
        //开始地区code
        urlParams.put("startDistrictCode", callParam.getStartDistrictCode());
        urlParams.put("endCityCode", callParam.getEndCityCode());
        //订单距离
        urlParams.put("estimateKm", estimateKm + "");
        //订单预估时间
        urlParams.put("estimateTime", estimateTime + "");
        //用车时间，立即用车为当前时间，否则为所选时间

        long mapRequestTime = callParam.getUseTime();
        // Only order type 1 is replaced by the current time. No delay is added here for any type.
        if (orderType == 1) {
            mapRequestTime = System.currentTimeMillis();
        }
        urlParams.put("useTime", mapRequestTime + "");
        //订单开始经度
        urlParams.put("startLg", callParam.getOrderStartLg() + "");
        //订单开始纬度
        urlParams.put("startLt", callParam.getOrderStartLt() + "");
        //订单结束经度
        urlParams.put("endLg", callParam.getOrderEndLg() + "");
        //订单结束纬度
        urlParams.put("endLt", callParam.getOrderEndLt() + "");
        //渠道号（订单的来源）
        urlParams.put("origin", "1");
        urlParams.put("demandOrigin", "unityCallPage");//订单跳转来源
        urlParams.put("terminalType", "special");
        //乘车人数
        urlParams.put("countPerson", countPerson == 0 ? (callParam.getCountPerson() == 0 ? "1" : callParam.getCountPerson() + "") : countPerson + "");
        //订单类型
        urlParams.put("orderType", orderType + "");

        // The passenger count just above prefers the argument, then the stored count, then "1";
        // for example, argument 0 with stored 3 gives "3". The encrypt code is added only when it
        // is non-empty.
        if (!TextUtils.isEmpty(encryptCode)) {
            //订单加密串
            urlParams.put("encryptCode", encryptCode);
        }

        EstimatePriceInfo carpool = estimatePriceInfo.getCarpoolPriceInfo();

        ArrayList<String> orderChannels = new ArrayList<>();
        ArrayList<String> estimates = new ArrayList<>();
        // As in buildNewEstimateUrl, only selected main and carpool slots add channels and
        // estimate ids, but no marketing pairs are collected.
        if (estimatePriceInfo.getSelected() == 1) {
            orderChannels.add(estimatePriceInfo.getOrderChannel());
            estimates.add(estimatePriceInfo.getEstimateId());
        }

        if (carpool != null && carpool.getSelected() == 1) {
            orderChannels.add(carpool.getOrderChannel());
            estimates.add(carpool.getEstimateId());
        }
        //订单渠道
        urlParams.put("orderChannel", JSON.toJSONString(orderChannels));
        //询价id
        urlParams.put("estimateId", JSON.toJSONString(estimates));
        //服务类型
        urlParams.put("serviceType", estimatePriceInfo.getServiceType() + "");
        //业务线
        urlParams.put("biz", "1");

        urlParams.put("demandLabels", callParam.getDemandLabels() + "");

        String userPhone = UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "";
        // Uses the same test for calling on another's behalf as the live URL builder, here applied
        // to the stored who-tel.
        boolean isOtherCall = !TextUtils.isEmpty(callParam.getWhoTel()) && !TextUtils.equals(callParam.getWhoTel(), userPhone);

        //代叫手机号
        if (isOtherCall) {
            urlParams.put("whoTel", callParam.getWhoTel());
        }

        //感谢费
        urlParams.put("thankFee", callParam.getThanksFee() + "");
        DemandDetail.CallParam.ExtInfoMap extInfoMap = callParam.getExtInfoMap();

        // Without ext info, neither isCompanyPay nor companyNo is sent. With ext info, the raw
        // flag is always sent, and companyNo is added only when the flag is 1 and a number exists.
        if (extInfoMap != null) {
            urlParams.put("isCompanyPay", extInfoMap.getIsCompanyPay() + "");
            //公司id
            if (extInfoMap.getIsCompanyPay() == 1 && !TextUtils.isEmpty(callParam.getCompanyNo())) {
                urlParams.put("companyNo", callParam.getCompanyNo());
            }
        }

        String url = UrlUtil.appendParams("passenger-special/newEstimate", urlParams);
        return url;
    }

    public static void trackRecommendedPath(AddressInfo recommendStart, AddressInfo recommendEnd, PathResult bestPath) {
        try {
            // Fires only when the first traffic segment of the route is clear. Each non-null
            // recommended address adds a "title,lat,lng,poiId" string, and the catch keeps
            // tracking failures away from the caller.
            if (bestPath != null) {
                if (isFirstSegmentClear(bestPath)) {
                    HashMap<String, String> map = new HashMap<>();
                    if (recommendStart != null)
                        map.put("param1", recommendStart.getTitle() + "," + recommendStart.getLat() + "," + recommendStart.getLng() + "," + recommendStart.getPoiId());
                    if (recommendEnd != null)
                        map.put("param2", recommendEnd.getTitle() + "," + recommendEnd.getLat() + "," + recommendEnd.getLng() + "," + recommendEnd.getPoiId());
                    TrackUtil2.trackEvent("F5752717", null, map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String buildFareTipsUrl(List<EstimatePriceInfo> estimatePriceInfos, CallParams params, List<PathResult> bestPaths, boolean isPutHighwayFee) {

        List<FeeModel> fees = new ArrayList<>();
        if (!CollectionUtils.isEmpty(estimatePriceInfos)) {
            for (EstimatePriceInfo item : estimatePriceInfos) {
                EstimatePriceInfo carpool = item.getCarpoolPriceInfo();
                // This holds the main entry's own tips, not the carpool's. It is used in the
                // isCarpoolSelected check below, which also concerns the main entry.
                EstimatePriceInfo.EstimateExtraTips carpoolExtra = item.getExtraTipsDTO();

                EstimatePriceInfo caoCaoCar = item.getCaoCaoCar();
                if (caoCaoCar != null) {
                    if (caoCaoCar.getSelected() == 1) {
                        EstimatePriceInfo.EstimateExtraTips clubCarTips = caoCaoCar.getExtraTipsDTO();
                        if (clubCarTips != null) {
                            if (clubCarTips.getType() != 0) {
                                FeeModel feeModel = new FeeModel(
                                        caoCaoCar.getServiceType(), caoCaoCar.getAreaCode(),
                                        caoCaoCar.getAreaType(), 0, caoCaoCar.getServiceTypeName()
                                );
                                fees.add(feeModel);
                            }
                        }
                    }
                }

                boolean isCarpoolSelected = item.getSelected() == 1 && carpoolExtra != null && carpoolExtra.getType() != 0;
                if (isCarpoolSelected) {
                    FeeModel feeModel = new FeeModel(
                            item.getServiceType(), item.getAreaCode(),
                            item.getAreaType(), 0, item.getServiceTypeName()
                    );
                    fees.add(feeModel);
                }

                if (carpool != null) {
                    EstimatePriceInfo.EstimateExtraTips vipExtra = carpool.getExtraTipsDTO();
                    if (carpool.getSelected() == 1 && vipExtra != null && vipExtra.getType() != 0) {
                        FeeModel feeModel = new FeeModel(
                                carpool.getServiceType(), carpool.getAreaCode(),
                                carpool.getAreaType(), 1, carpool.getServiceTypeName()
                        );
                        fees.add(feeModel);
                    }
                }
            }
        }

        // Unlike the estimate URLs, useTime here is the raw chosen time with no adjustment for
        // order type. The start address must be non-null.
        HashMap<String, String> urlParams = new HashMap<>();
        //用车时间
        urlParams.put("useTime", params.getUseCarTime() + "");
        //订单类型
        urlParams.put("orderType", params.getOrderType() + "");
        //起点坐标纬度
        urlParams.put("startLt", params.getStartAddress().getLat() + "");
        //起点坐标经度
        urlParams.put("startLg", params.getStartAddress().getLng() + "");
        //起点城市编码
        urlParams.put("startCityCode", params.getStartAddress().getCityCode() + "");
        //服务类型车型
        urlParams.put("serviceTypes", JSON.toJSONString(fees));
        //业务线
        urlParams.put("biz", "1");
        // getSelectedPath may mark the first route selected as a side effect. Tolls are added as
        // extraFee only when the flag is set and the selected route's tolls are above 0.
        PathResult bestPath = getSelectedPath(bestPaths);
        if (bestPath != null && bestPath.getTolls() > 0 && isPutHighwayFee) {
            urlParams.put("extraFee", bestPath.getTolls() + "");
        }

        String url = UrlUtil.appendParams("passenger-special/specialFareTips", urlParams);
        return url;
    }

    public static void trackRecommendedPathEnd(AddressInfo recommendStart, AddressInfo recommendEnd, PathResult bestPath) {
        try {
            // Mirrors trackRecommendedPath but fires when the last traffic segment, the end of the
            // route, is clear, and it sends a different event id.
            if (bestPath != null) {
                if (isLastSegmentClear(bestPath)) {
                    HashMap<String, String> map = new HashMap<>();
                    if (recommendStart != null)
                        map.put("param1", recommendStart.getTitle() + "," + recommendStart.getLat() + "," + recommendStart.getLng() + "," + recommendStart.getPoiId());
                    if (recommendEnd != null)
                        map.put("param2", recommendEnd.getTitle() + "," + recommendEnd.getLat() + "," + recommendEnd.getLng() + "," + recommendEnd.getPoiId());
                    TrackUtil2.trackEvent("F5752749", null, map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String buildEstimateUrlWithLabels(CallParams params, EstimatePriceInfo estimatePriceInfo, boolean hasLogin, boolean hasLevel, PathResult bestPath, String labelsOverride, int biz) {
        //路径规划参数
        float estimateKm = 0;
        long estimateTime = 0;
        String encryptCode = "";
        if (bestPath != null) {
            //订单距离
            estimateKm = bestPath.getEstimateKm();
            //订单预估时间
            estimateTime = bestPath.getEstimateTime();
            //订单加密串
            encryptCode = bestPath.getEncryptCode();
        }

        AddressInfo startAddress = params.getStartAddress();
        AddressInfo endAddress = params.getEndAddress();

        HashMap<String, String> urlParams = new HashMap<>();
        //订单开始的城市cityCode
        urlParams.put("startCityCode", startAddress.getCityCode());
        //开始地区code
        urlParams.put("startDistrictCode", startAddress.getAdCode());
        urlParams.put("endCityCode", endAddress == null ? "" : endAddress.getCityCode());
        //订单距离
        urlParams.put("estimateKm", estimateKm + "");
        //订单预估时间
        urlParams.put("estimateTime", estimateTime + "");
        //用车时间，立即用车为当前时间

        long mapRequestTime = params.getUseCarTime();
        // Order type 1 uses the current time. Type 3 adds the delay in minutes converted to
        // milliseconds; for example, a delay of 10 adds 600000 ms.
        if (params.getOrderType() == 1) {
            mapRequestTime = System.currentTimeMillis();
        } else if (params.getOrderType() == 3) {
            mapRequestTime = params.getUseCarTime() + params.getDelayTime() * 60 * 1000;
        }
        urlParams.put("useTime", mapRequestTime + "");
        //订单开始经度
        urlParams.put("startLg", startAddress.getLng() + "");
        //订单开始纬度
        urlParams.put("startLt", startAddress.getLat() + "");
        //订单结束经度（可空，空时传入""）
        urlParams.put("endLg", endAddress == null ? "" : (endAddress.getLng() + ""));
        //订单结束纬度（可空，空时传入""）
        urlParams.put("endLt", endAddress == null ? "" : (endAddress.getLat() + ""));
        //渠道号（订单的来源）
        urlParams.put("origin", "1");
        urlParams.put("demandOrigin", "unityCallPage");//订单跳转来源
        urlParams.put("terminalType", "special");
        //乘车人数
        urlParams.put("countPerson", params.getCountPerson() == 0 ? "1" : params.getCountPerson() + "");
        //订单类型
        urlParams.put("orderType", params.getOrderType() + "");

        if (!TextUtils.isEmpty(encryptCode)) {
            //订单加密串
            urlParams.put("encryptCode", encryptCode);
        }

        ArrayList<String> orderChannels = new ArrayList<>();
        ArrayList<String> estimates = new ArrayList<>();
        List<JSONObject> marketings = new ArrayList<>();

        // Added whether or not the entry is selected, so orderChannel and estimateId each hold
        // exactly one element.
        orderChannels.add(estimatePriceInfo.getOrderChannel());
        estimates.add(estimatePriceInfo.getEstimateId());

        if (!TextUtils.isEmpty(estimatePriceInfo.getMarketingReqId())) {
            JSONObject object = new JSONObject();
            object.put("oc", estimatePriceInfo.getOrderChannel());
            object.put("mq", estimatePriceInfo.getMarketingReqId());
            marketings.add(object);
        }


        //营销构建
        if (!CollectionUtils.isEmpty(marketings)) {
            urlParams.put("oce", JSON.toJSONString(marketings));
        }

        //订单渠道
        urlParams.put("orderChannel", JSON.toJSONString(orderChannels));
        //询价id
        urlParams.put("estimateId", JSON.toJSONString(estimates));
        //服务类型
        urlParams.put("serviceType", estimatePriceInfo.getServiceType() + "");
        //业务线
        urlParams.put("biz", "" + biz);
        //需求传值
        //1. 其他人叫车判断
        //2. 获取之前经过地

        String userPhone = UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "";
        boolean isOtherCall = !TextUtils.isEmpty(params.getWhoTel()) && !TextUtils.equals(params.getWhoTel(), userPhone);

        // A non-null override is sent as it is, even when empty, and in that case callScenes is
        // not sent at all.
        if (labelsOverride != null) {
            urlParams.put("demandLabels", labelsOverride);
        } else {
            ArrayList<String> callScenes = new ArrayList<>();
            // Bits combine with OR: 1<<1 = 2 for calling for another, 1<<2 = 4 for a last address,
            // 1<<11 = 2048 for the pregnantWoman skin. For example, calling for another with that
            // skin gives 2050, with scenes ["forOther","pregnantWoman"].
            int labels = 0;
            if (isOtherCall) {
                // 2-代叫; 4-多终点
                labels |= 1 << 1;
                callScenes.add("forOther");
            }
            if (params.getLastAddress() != null) {
                labels |= 1 << 2;
                callScenes.add("multiDestination");
            }
            //孕妇
            if (TextUtils.equals("pregnantWoman", params.getSkinName())) {
                labels |= 1 << 11;
            }

            // Any non-empty skin name is appended to the scenes, not only pregnantWoman. Only
            // pregnantWoman also sets a label bit.
            if (!TextUtils.isEmpty(params.getSkinName())) {
                callScenes.add(params.getSkinName());
            }

            urlParams.put("callScenes", JSON.toJSONString(callScenes));
            urlParams.put("demandLabels", "" + labels);
        }

        //代叫手机号
        if (isOtherCall) {
            urlParams.put("whoTel", params.getWhoTel());
        }

        //感谢费
        urlParams.put("thankFee", params.getThanksFee() + "");
        //公司支付
        urlParams.put("isCompanyPay", params.isCompanyPay() ? "1" : "0");

        //公司id
        if (params.isCompanyPay() && !TextUtils.isEmpty(params.getCompanyNo())) {
            urlParams.put("companyNo", params.getCompanyNo());
        }

        // The flow value, login flag and level-upgrade flag are always sent, each flag as "1" or
        // "0".
        String trackExtra = VipRateConfig.getInstance().getTrackExtra();
        urlParams.put("flow", trackExtra);
        //是否登陆
        urlParams.put("loginF", hasLogin ? "1" : "0");
        //是否等级升级
        urlParams.put("levelVipUpgrade", hasLevel ? "1" : "0");

        String url = UrlUtil.appendParams("passenger-special/newEstimate", urlParams);
        return url;
    }

    private static boolean isSensitiveAddress(AddressInfo address) {
        // True only when the address has a poi id and a title and the whole title matches one of
        // the regexes. Pattern.matches anchors the match at both ends.
        if (address == null) {
            return false;
        }
        if (TextUtils.isEmpty(address.getPoiId())) {
            return false;
        }

        if (TextUtils.isEmpty(address.getTitle())) {
            return false;
        }

        //获取配置内容（地址标题的正则列表）
        String config = VipConfigValues.getBackupUrl();

        // The config value is parsed as a JSON array of regex strings on every call. A parse
        // failure or an empty list gives false; a malformed regex throws out of this method to the
        // caller's catch.
        List<String> addresses = null;
        try {
            addresses = JSON.parseArray(config, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!CollectionUtils.isEmpty(addresses)) {
            for (String regx : addresses) {
                boolean isMatch = Pattern.matches(regx, address.getTitle());
                if (isMatch) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isLocationDiffer(AddressInfo addressInfo, CaocaoPoiLatLng end) {
        // A null on either side counts as different. Coordinates are compared exactly, with no
        // tolerance, so any drift between address and route point returns true.
        if (addressInfo == null || end == null) {
            return true;
        }
        if (addressInfo.getLat() != end.getLat()) {
            return true;
        }

        if (addressInfo.getLng() != end.getLng()) {
            return true;
        }
        return false;
    }

    public static void trackEntrance(CallParams callParams, int index) {
        // Index 1 sets Addressbook and index 2 sets History; any other index sends both as "0".
        // order_type is omitted for null params, while result is always "1".
        HashMap<String, String> map = new HashMap<>();
        if (callParams != null) {
            map.put("order_type", "" + callParams.getOrderType());
        }
        map.put("Addressbook", index == 1 ? "1" : "0");
        map.put("History", index == 2 ? "1" : "0");
        map.put("result", "1");
        TrackUtil2.trackEvent("F050016", null, map);
    }

    public static boolean isRouteChanged(CallParams callParams, PathResult bestPath) {
        // Missing params or route count as changed. The final destination is the last address if
        // there is one, otherwise the end address; it is compared with the route's end point.
        if (callParams == null || bestPath == null) {
            return true;
        }


        AddressInfo start = callParams.getStartAddress();
        CaocaoPoiLatLng startPoi = bestPath.getStart();

        AddressInfo end = callParams.getLastAddress() != null ? callParams.getLastAddress() : callParams.getEndAddress();
        CaocaoPoiLatLng endPoi = bestPath.getEnd();

        // The intermediate stop exists only when a last address is set, and it is then the end
        // address. It is compared with the route's first center point whenever either side has
        // one, so a route with a center point but no last address returns true.
        AddressInfo middle = callParams.getLastAddress() != null ? callParams.getEndAddress() : null;
        CaocaoPoiLatLng middlePoi = null;
        List<CaocaoPoiLatLng> middles = bestPath.getCenterList();

        if (!CollectionUtils.isEmpty(middles)) {
            middlePoi = middles.get(0);
        }

        if (isLocationDiffer(start, startPoi)) {
            return true;
        }

        if (isLocationDiffer(end, endPoi)) {
            return true;
        }

        if (middle != null || middlePoi != null) {
            if (isLocationDiffer(middle, middlePoi)) {
                return true;
            }
        }

        return false;
    }

    private static JSONObject toChannelJson(EstimatePriceInfo item) {
        // A null entry gives an empty object. The three selection-fee fields are added only when
        // the CaoCaoCar ext info exists.
        JSONObject obj = new JSONObject();
        if (item != null) {
            obj.put("orderChannel", item.getOrderChannel());
            obj.put("orderChannelType", item.getOrderChannelType());
            obj.put("serviceType", item.getServiceType());
            obj.put("discountEstimatePrice", item.getDiscountEstimatePrice());
            obj.put("discountDiff", item.getDiscountDiff());
            obj.put("isSelected", item.getSelected());
            obj.put("estimateId", item.getEstimateId());
            if (item.getCaoCaoCarExtInfo() != null) {
                CaoCaoCar caoCaoCar = item.getCaoCaoCarExtInfo();
                obj.put("selectCarActivityFee", caoCaoCar.getSelectCarActivityFee());
                obj.put("customizedCarSelectFee", caoCaoCar.getCustomizedCarSelectFee());
                obj.put("selectCarScrmFee", caoCaoCar.getSelectCarScrmFee());

            }
        }
        return obj;
    }

    public static String getStartAddressHint(CallParams callParams, int step) {
        // Null params count as order type 0. The hint is returned only for order type 3 at step 1,
        // otherwise null.
        int orderType = callParams != null ? callParams.getOrderType() : 0;
        if (orderType == 3 && step == 1) {
            String hint = getResString(R.string.customer_confirm_start_address_can_update);
            return hint;
        }
        return null;
    }

    public static HashMap<String, String> buildOrderFeaturesParams(List<EstimatePriceInfo> estimatePriceInfos, boolean needBubble) {
        // Sends each entry's selected carpool, main and CaoCaoCar slots through
        // collectBizServiceType. It returns orderFeatures (the external pairs) and bizServiceTypes
        // (distinct service types per biz); each is an empty string when nothing was collected.
        HashMap<Integer, List<Integer>> buildBizServiceTypeMap = new HashMap<>();
        JSONArray externalServiceTypes = new JSONArray();
        if (!CollectionUtils.isEmpty(estimatePriceInfos)) {
            for (EstimatePriceInfo item : estimatePriceInfos) {

                EstimatePriceInfo carpoolPrice = item.getCarpoolPriceInfo();
                EstimatePriceInfo clubCar = item.getCaoCaoCar();

                // 1. 拼车已选
                if (carpoolPrice != null && carpoolPrice.getSelected() == 1) {
                    collectBizServiceType(carpoolPrice, buildBizServiceTypeMap, externalServiceTypes);
                }

                // 2. 当前车型已选
                if (item.getSelected() == 1) {
                    collectBizServiceType(item, buildBizServiceTypeMap, externalServiceTypes);
                }

                // 3. 曹操车已选（按当前车型收集）
                if (clubCar != null && clubCar.getSelected() == 1) {
                    // For a selected CaoCaoCar it is the main entry that is collected. If the main
                    // entry is also selected, an internal service type is merged into the existing
                    // list, while an external pair is added a second time.
                    collectBizServiceType(item, buildBizServiceTypeMap, externalServiceTypes);
                }
            }
        }

        String externalServiceTypesJson = externalServiceTypes.size() > 0 ? externalServiceTypes.toJSONString() : "";
        String bizServiceTypesJson = "";
        if (!CollectionUtils.isEmptyMap(buildBizServiceTypeMap)) {
            ArrayList<BizServiceType> channelServiceTypes = new ArrayList<>();
            Set<Map.Entry<Integer, List<Integer>>> entries = buildBizServiceTypeMap.entrySet();
            for (Map.Entry<Integer, List<Integer>> entry : entries) {
                BizServiceType configTags = new BizServiceType();
                configTags.setBiz(entry.getKey());
                configTags.setServiceTypes(entry.getValue());
                channelServiceTypes.add(configTags);

                // With needBubble, each biz 1 group is duplicated as biz 13 sharing the same list;
                // for example, {1:[2,3]} gives [{1,[2,3]},{13,[2,3]}]. Group order follows HashMap
                // iteration.
                if (configTags.getBiz() == 1 && needBubble) {
                    configTags = new BizServiceType();
                    configTags.setBiz(13);
                    configTags.setServiceTypes(entry.getValue());
                    channelServiceTypes.add(configTags);
                }
            }
            bizServiceTypesJson = JSON.toJSONString(channelServiceTypes);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("orderFeatures", externalServiceTypesJson);
        params.put("bizServiceTypes", bizServiceTypesJson);
        return params;
    }

    public static boolean isAllUnselected(List<EstimatePriceInfo> priceInfos) {
        // Returns false on the first selected main entry, or on a selected carpool whose failed
        // code is not 20000. A selected carpool with that failed code counts as unselected.
        // CaoCaoCar entries are ignored, and empty input gives true.
        if (!CollectionUtils.isEmpty(priceInfos)) {
            for (EstimatePriceInfo info : priceInfos) {
                if (info.getSelected() == 1) {
                    return false;
                }
                EstimatePriceInfo carpool = info.getCarpoolPriceInfo();
                if (carpool != null) {
                    if (carpool.getSelected() == 1 && carpool.getFailedCode() != 20000) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static ArrayList<CallCarInfo> buildCallCarInfos(List<EstimatePriceInfo> estimatePriceInfos, String estimateTime, String estimateKm, boolean isZyClub) {
        // Groups every selected slot into one CallCarInfo per order channel, in the order main,
        // main bubble copy, carpool, CaoCaoCar, CaoCaoCar bubble copy. The list is read from a
        // HashMap, so card order does not follow input order. A null list throws.
        ArrayList<CallCarInfo> callCars = new ArrayList<>();

        HashMap<String, CallCarInfo> channelCarInfoMap = new HashMap<>();
        for (EstimatePriceInfo item : estimatePriceInfos) {

            if (item.getSelected() == 1) {
                addCallCarInfo(item, channelCarInfoMap, estimateTime, estimateKm);

                //内部渠道增加气泡渠道
                if ("internal".equals(item.getOrderChannelType())) {
                    // A bubble copy is made only for an internal entry with biz 1 and a service
                    // mode other than 2, and only when isZyClub is true.
                    if (item.getBizType() == 1 && item.getServiceMode() != 2 && isZyClub) {
                        //复制一份作为气泡渠道
                        EstimatePriceInfo carpoolBubble = JSON.parseObject(JSON.toJSONString(item), EstimatePriceInfo.class);

                        // The copy comes from a JSON round trip, so changing its channel leaves
                        // the original entry untouched. Its new channel comes from
                        // changeOrderChannel with the order type and 13, which gives it its own
                        // group in the map.
                        String channel = CallCarInfo.changeOrderChannel(item.getOrderType(), 13);
                        carpoolBubble.setOrderChannel(channel);
                        addCallCarInfo(carpoolBubble, channelCarInfoMap, estimateTime, estimateKm);
                    }
                }
            }

            EstimatePriceInfo carpool = item.getCarpoolPriceInfo();
            if (carpool != null && carpool.getSelected() == 1) {
                addCallCarInfo(carpool, channelCarInfoMap, estimateTime, estimateKm);
            }


            EstimatePriceInfo caoCaoCar = item.getCaoCaoCar();
            if (caoCaoCar != null && caoCaoCar.getSelected() == 1) {
                addCallCarInfo(caoCaoCar, channelCarInfoMap, estimateTime, estimateKm);

                //内部渠道增加气泡渠道
                if ("internal".equals(caoCaoCar.getOrderChannelType())) {
                    if (caoCaoCar.getBizType() == 1 && caoCaoCar.getServiceMode() != 2 && isZyClub) {
                        //复制一份作为气泡渠道
                        EstimatePriceInfo carpoolBubble = JSON.parseObject(JSON.toJSONString(caoCaoCar), EstimatePriceInfo.class);
                        // The bubble channel for a CaoCaoCar is derived from the main entry's
                        // order type, not from the CaoCaoCar's own order type.
                        String channel = CallCarInfo.changeOrderChannel(item.getOrderType(), 13);
                        carpoolBubble.setOrderChannel(channel);
                        addCallCarInfo(carpoolBubble, channelCarInfoMap, estimateTime, estimateKm);
                    }
                }
            }
        }

        Set<Map.Entry<String, CallCarInfo>> entrySet = channelCarInfoMap.entrySet();
        for (Map.Entry<String, CallCarInfo> entry : entrySet) {
            callCars.add(entry.getValue());
        }

        return callCars;
    }

    public static boolean hasCarpoolOnly(List<EstimatePriceInfo> priceInfos) {
        // True when at least one carpool is selected and no main entry is. The first selected main
        // entry returns false at once, and CaoCaoCar selections are ignored.
        boolean isCarpoolSelected = false;
        if (!CollectionUtils.isEmpty(priceInfos)) {
            for (EstimatePriceInfo estimatePriceInfo : priceInfos) {
                EstimatePriceInfo carpool = estimatePriceInfo.getCarpoolPriceInfo();
                if (carpool != null) {
                    if (carpool.getSelected() == 1) {
                        isCarpoolSelected = true;
                    }
                }

                if (estimatePriceInfo.getSelected() == 1) {
                    return false;
                }
            }
        }
        return isCarpoolSelected;
    }

    public static ArrayList<String> getCarpoolChannelKeys(List<EstimatePriceInfo> priceInfos) {
        // Keys use the same channel-plus-service-type form as getSelectedChannelServiceKeys, but
        // only for selected carpool entries.
        ArrayList<String> keys = new ArrayList<>();
        if (!CollectionUtils.isEmpty(priceInfos)) {
            for (EstimatePriceInfo priceInfo : priceInfos) {
                EstimatePriceInfo carpool = priceInfo.getCarpoolPriceInfo();
                if (carpool != null) {
                    if (carpool.getSelected() == 1) {
                        keys.add(carpool.getOrderChannel() + carpool.getServiceType());
                    }
                }
            }
        }
        return keys;
    }

    public static boolean isSelfCall(HistoryUser callPhone) {
        // A null caller counts as the user's own call. Otherwise the caller's phone must be
        // non-null, since equals is called on it, and is compared with the logged-in user's phone;
        // with no logged-in user the result is false.
        if (callPhone == null) {
            return true;
        }
        if (UserPrefs.getUser() != null && callPhone.getCallPhone().equals(UserPrefs.getUser().getPhone())) {
            return true;
        }

        return false;
    }

    public static String buildMarketingJson(List<EstimatePriceInfo> estimatePriceInfos) {
        // Keeps one entry per order channel: the first seen with a non-empty marketing id,
        // checking each carpool before its main entry. Selection is ignored. The output is a JSON
        // array of {orderChannel, marketingReqId}, "[]" when there are none, and a null list
        // throws.
        HashMap<String, EstimatePriceInfo> marketingMaps = new HashMap<>();

        List<JSONObject> marketings = new ArrayList<>();
        for (EstimatePriceInfo estimatePriceInfo : estimatePriceInfos) {
            EstimatePriceInfo carpool = estimatePriceInfo.getCarpoolPriceInfo();
            if (carpool != null) {
                if (!marketingMaps.containsKey(carpool.getOrderChannel())) {
                    if (!TextUtils.isEmpty(carpool.getMarketingReqId())) {
                        marketingMaps.put(carpool.getOrderChannel(), carpool);
                    }
                }
            }

            if (!marketingMaps.containsKey(estimatePriceInfo.getOrderChannel())) {
                if (!TextUtils.isEmpty(estimatePriceInfo.getMarketingReqId())) {
                    marketingMaps.put(estimatePriceInfo.getOrderChannel(), estimatePriceInfo);
                }
            }
        }

        Set<Map.Entry<String, EstimatePriceInfo>> entrySet = marketingMaps.entrySet();
        for (Map.Entry<String, EstimatePriceInfo> entry : entrySet) {
            JSONObject object = new JSONObject();
            object.put("orderChannel", entry.getValue().getOrderChannel());
            object.put("marketingReqId", entry.getValue().getMarketingReqId());
            marketings.add(object);
        }

        return JSON.toJSONString(marketings);
    }

    public static void pickContact(ConfirmFragment fragment) {
        // Does nothing without an attached activity. Otherwise it starts the system picker limited
        // to phone-number entries.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        //选择联系人，结果回到fragment的onActivityResult
        fragment.startActivityForResult(intent, 12289);
    }

    public static String getCompanyIdIfEnabled() {
        try {
            // Any missing link in the user-info chain throws and is caught, which gives null. The
            // id is returned only when it is non-empty and the pay switch is exactly "1".
            ExtraUserInfo.CompanyInfo companyInfo = UserHelper.getUserInfo().getExtraUserInfo().getCompanyInfo();
            String companyId = companyInfo.getCompanyId();
            String companySwitch = companyInfo.getCompanyPaySwitch();
            if (!TextUtils.isEmpty(companyId)) {
                if ("1".equals(companySwitch)) {
                    return companyId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void openCountryList(ConfirmFragment fragment) {
        // Without an attached activity nothing starts. The request code lets the fragment
        // recognize the country-list result when it comes back.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        fragment.startActivityForResult(CountryListActivity.newIntent(fragment.getActivity()), 12290);
    }

    public static String getCompanyRuleId(List<EstimatePriceInfo> estimatePriceInfos) {
        // Returns the first non-empty rule id of a selected slot, checking each entry's main slot
        // before its carpool. Empty input or no match gives an empty string.
        if (CollectionUtils.isEmpty(estimatePriceInfos)) {
            return "";
        }

        for (EstimatePriceInfo estimatePriceInfo : estimatePriceInfos) {

            if (estimatePriceInfo.getSelected() == 1) {
                if (!TextUtils.isEmpty(estimatePriceInfo.getCompanyRuleId())) {
                    return estimatePriceInfo.getCompanyRuleId();
                }
            }

            EstimatePriceInfo carpool = estimatePriceInfo.getCarpoolPriceInfo();
            if (carpool != null && carpool.getSelected() == 1) {
                if (!TextUtils.isEmpty(carpool.getCompanyRuleId())) {
                    return carpool.getCompanyRuleId();
                }
            }
        }
        return "";
    }

    private static void openSearchPage(ConfirmFragment fragment, boolean supportPass, CallParams callParams, int index, boolean isFullCall) {
        if (fragment == null) {
            return;
        }
        // Configures the search page and opens it from the fragment. callParams must be non-null,
        // since its order type is read without a check.
        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        searchConfig.setShowMap(true);
        searchConfig.setBiz(1);
        searchConfig.setOrderType(callParams.getOrderType());
        searchConfig.setNeedRecommend(true);
        searchConfig.setSupportPass(supportPass);
        searchConfig.setSecondConfirm(CarConfirmUtil.isSecondConfirmEnabled());

        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        // With both end and last address, a MIDDLE slot (old end) and an END slot (old last) are
        // added, and focus goes to MIDDLE for index 2, otherwise to END. With only an end address,
        // an END slot is added, preceded by an empty MIDDLE slot when isFullCall. With no end
        // address, no slot is added.
        if (callParams.getEndAddress() == null || callParams.getLastAddress() == null) {
            if (callParams.getEndAddress() != null) {
                if (isFullCall) {
                    AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.MIDDLE);
                    addressConfigs.add(addressConfig);
                }
                AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.END);
                addressConfig.setOldAddress(callParams.getEndAddress());
                addressConfigs.add(addressConfig);
            }
        } else {
            AddressConfig middleConfig = new AddressConfig(AddressConfig.Type.MIDDLE);
            middleConfig.setOldAddress(callParams.getEndAddress());
            addressConfigs.add(middleConfig);

            AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.END);
            addressConfig.setOldAddress(callParams.getLastAddress());
            addressConfigs.add(addressConfig);

            if (index == 2) {
                middleConfig.setFocus(true);
            } else {
                addressConfig.setFocus(true);
            }
        }

        searchConfig.setAddressConfigs(addressConfigs);
        searchConfig.setPlanTrack(VipRateConfig.getInstance().getTrackExtra());
        SearchManager.openSearchFromFragment(fragment, searchConfig);
    }

    public static String buildChannelInfoJson(List<EstimatePriceInfo> estimatePriceInfos) {
        // Serializes every main, carpool and CaoCaoCar entry, selected or not, in input order
        // through toChannelJson. Empty input gives an empty string.
        if (!CollectionUtils.isEmpty(estimatePriceInfos)) {
            ArrayList<JSONObject> priceInfos = new ArrayList<>();
            for (EstimatePriceInfo priceInfo : estimatePriceInfos) {
                priceInfos.add(toChannelJson(priceInfo));

                EstimatePriceInfo carpool = priceInfo.getCarpoolPriceInfo();
                if (carpool != null) {
                    priceInfos.add(toChannelJson(carpool));
                }

                EstimatePriceInfo clubCar = priceInfo.getCaoCaoCar();
                if (clubCar != null) {
                    priceInfos.add(toChannelJson(clubCar));
                }
            }
            return JSON.toJSONString(priceInfos);
        }
        return "";
    }

    /**
     * 用车地址搜索分发
     */
    public static void openAddressSelect(ConfirmFragment fragment, boolean supportPass, CallParams callParams, int index, boolean isFullCall) {
        // Index 1 opens the recommended-start page; any other index opens the destination search
        // with the given slot focus.
        if (index == 1) {
            openRecommendStart(fragment, callParams);
        } else {
            openSearchPage(fragment, supportPass, callParams, index, isFullCall);
        }
    }

    public static DispatchParams buildDispatchParams(CallParams params, List<EstimatePriceInfo> estimatePriceInfos,
                                                     HistoryUser callUser, String orderNo, String demandNo, String callPhone, String animationDoc) {
        // The start address must be non-null. With a last address, the end address becomes the mid
        // point and the last address the end point; otherwise only the end address, if present,
        // becomes the end point.
        DispatchParams dispatchParams = new DispatchParams();
        dispatchParams.setForm(1);

        AddressInfo startAddress = params.getStartAddress();
        DispatchParams.Address startPoint = new DispatchParams.Address();
        startPoint.setCityCode(startAddress.getCityCode());
        startPoint.setLat(startAddress.getLat());
        startPoint.setLng(startAddress.getLng());
        startPoint.setAddress(startAddress.getTitle());
        dispatchParams.setStartAddress(startPoint);
        dispatchParams.setAnimationDoc(animationDoc);

        if (params.getLastAddress() != null) {

            if (params.getEndAddress() != null) {
                DispatchParams.Address midPoint = new DispatchParams.Address();
                midPoint.setLat(params.getEndAddress().getLat());
                midPoint.setLng(params.getEndAddress().getLng());
                midPoint.setCityCode(params.getEndAddress().getCityCode());
                midPoint.setAddress(params.getEndAddress().getTitle());
                dispatchParams.setMidAddress(midPoint);
            }

            if (params.getLastAddress() != null) {
                DispatchParams.Address endPoint = new DispatchParams.Address();
                endPoint.setLat(params.getLastAddress().getLat());
                endPoint.setLng(params.getLastAddress().getLng());
                endPoint.setCityCode(params.getLastAddress().getCityCode());
                endPoint.setAddress(params.getLastAddress().getTitle());
                dispatchParams.setEndAddress(endPoint);
            }
        } else if (params.getEndAddress() != null) {
            DispatchParams.Address endPoint = new DispatchParams.Address();
            endPoint.setLat(params.getEndAddress().getLat());
            endPoint.setLng(params.getEndAddress().getLng());
            endPoint.setCityCode(params.getEndAddress().getCityCode());
            endPoint.setAddress(params.getEndAddress().getTitle());
            dispatchParams.setEndAddress(endPoint);
        }

        dispatchParams.setDemandNo(demandNo);
        dispatchParams.setDispatchTimeSeconds(0);
        dispatchParams.setOrderNo(orderNo);
        dispatchParams.setOrderType(params.getOrderType());
        // Calling for another is the negation of isSelfCall on the chosen caller, while whoTel
        // comes from the separate callPhone argument.
        dispatchParams.setForOtherCall(!isSelfCall(callUser));
        // The service type is set only when exactly one main or carpool slot is selected. The
        // passenger count below is set only when some carpool is selected.
        int serviceType = getSingleSelectedServiceType(estimatePriceInfos);
        if (serviceType != 0) {
            dispatchParams.setServiceType(serviceType);
        }
        LogUtil.i("ConfirmFragment:", serviceType + "");
        dispatchParams.setOutOrderNo(params.getGoOrderNo());
        dispatchParams.setOrigin(params.getSource());

        if (ConfirmUtil2.hasSelectedCarpool(estimatePriceInfos)) {
            dispatchParams.setCountPerson(params.getCountPerson());
        }
        dispatchParams.setWhoTel(callPhone);
        dispatchParams.setSkinName(params.getSkinName());

        return dispatchParams;
    }

    private static void openRecommendStart(ConfirmFragment fragment, CallParams callParams) {
        // Needs both fragment and params. It passes the current start address and the order type
        // to the recommended-start page.
        if (fragment == null || callParams == null) {
            return;
        }

        MapAddressOrderInfo orderInfo = new MapAddressOrderInfo();
        orderInfo.setOrderType(callParams.getOrderType());

        orderInfo.setBiz(1);

        fragment.startActivityForResult(RecommendStartAddressActivity.createIntent(fragment.getActivity(), callParams.getStartAddress(), orderInfo), 0);
    }

    public static String formatDistance(double distance) {
        // Input is in kilometres. Values below 1, negatives included, become truncated whole
        // metres, for example 0.456 gives "456米". Whole values drop the decimal, for example 3.0
        // gives "3公里". Other values keep one rounded decimal in the default locale, for example
        // 2.46 gives "2.5公里".
        String kmStr = distance + "公里";
        try {
            kmStr = String.format("%.1f", distance) + "公里";
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (distance < 1) {
            double m = distance * 1000;
            kmStr = (int) m + "米";
        } else if (distance == (int) distance) {
            kmStr = (int) distance + "公里";
        }

        return kmStr;
    }

    private static void fillRegionInfo(AddressInfo searchItem) {
        try {
            // Looks up the ad code and overwrites city code and name only when both found values
            // are non-empty. Any failure, including getString on a missing key, leaves the values
            // copied from the parent address.
            org.json.JSONObject object = RegionCodeManager.getInstance().getRegionInfo(searchItem.getAdCode());
            if (object != null) {
                String cityCode = object.getString("cityCode");
                String cityName = object.getString("cityName");
                if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                    searchItem.setCityCode(cityCode);
                    searchItem.setCityName(cityName);
                }
            }
        } catch (Exception e) {
        }
    }

    private static CaocaoLatLng getEndPoint(PathResult pathResult) {
        // Scans from the end for the last congested segment (level not 0) and returns the path
        // point at that segment's start index. For example, segments (0,0),(40,2),(90,0) give
        // point 40. The result is null when all segments are clear, and an index past the parsed
        // points throws into the catch.
        try {
            ArrayList<TrafficSegment> segments = parseTrafficList(pathResult);
            Integer index = null;
            if (!CollectionUtils.isEmpty(segments)) {
                for (int i = segments.size() - 1; i >= 0; i--) {
                    TrafficSegment segment = segments.get(i);
                    if (segment.getLevel() != 0) {
                        index = segment.getStartIndex();
                        break;
                    }
                }
            }

            if (index != null) {
                ArrayList<CaocaoLatLng> pathPoints = parsePathPoints(pathResult);
                LogUtil.i("CONFIRM_UTIL_POINTS", "getEndPoint");
                return pathPoints.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void trackConfirmError(String errorMessage) {
        // Logs the message locally and sends the same text as param1 of a custom tracking event.
        LogUtil.i("CONFIRM_ERROR", errorMessage);
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", errorMessage);
        TrackUtil2.trackCustomEvent("F000157", null, map);
    }

    public static String getFeeTips(List<EstimatePriceInfo> estimatePriceInfos, String callExtra) {
        // Chooses the fee tip for the current selection. A selected tip of type 3 returns the
        // merged multi-select text. So does a non-empty tip whose type differs from an earlier
        // selected tip's type. Carpool entries are not examined.
        try {
            String multiSelectTips = null;
            String crossCityTips = null;
            String selectTips = null;
            // -1 means no selected tip with content has been seen yet, which keeps the mismatch
            // checks from firing on the first tip.
            int type = -1;
            if (!TextUtils.isEmpty(callExtra)) {
                // callExtra must be JSON object text. A parse failure lands in the catch and
                // returns null.
                JSONObject jsonObject = JSON.parseObject(callExtra);
                //多选提示
                multiSelectTips = jsonObject.getString("mergeFeeTips");
                //多选跨城提示
                crossCityTips = jsonObject.getString("multiSelectCrossCityFeeTips");
            }

            int count = 0;
            boolean has5 = false;
            if (!CollectionUtils.isEmpty(estimatePriceInfos)) {
                for (EstimatePriceInfo priceInfo : estimatePriceInfos) {
                    EstimatePriceInfo clubCarInfo = priceInfo.getCaoCaoCar();
                    if (clubCarInfo != null) {
                        EstimatePriceInfo.EstimateExtraTips extraTips = clubCarInfo.getExtraTipsDTO();
                        if (clubCarInfo.getSelected() == 1 && extraTips != null && extraTips.getType() == 3) {
                            return multiSelectTips;
                        } else if (clubCarInfo.getSelected() == 1 && extraTips != null && extraTips.getType() != type && type != -1 && !TextUtils.isEmpty(extraTips.getContent())) {
                            return multiSelectTips;
                        } else if (clubCarInfo.getSelected() == 1 && extraTips != null && extraTips.getType() == 5) {
                            count = count + 1;
                            has5 = true;
                        }
                        if (clubCarInfo.getSelected() == 1 && extraTips != null && !TextUtils.isEmpty(extraTips.getContent())) {
                            type = extraTips.getType();
                            selectTips = extraTips.getContent();
                        }
                    }

                    EstimatePriceInfo.EstimateExtraTips extraTips = priceInfo.getExtraTipsDTO();
                    if (priceInfo.getSelected() == 1 && extraTips != null && extraTips.getType() == 3) {
                        return multiSelectTips;
                    } else if (priceInfo.getSelected() == 1 && extraTips != null && extraTips.getType() != type && type != -1 && !TextUtils.isEmpty(extraTips.getContent())) {
                        return multiSelectTips;
                    } else if (priceInfo.getSelected() == 1 && extraTips != null && extraTips.getType() == 5) {
                        count = count + 1;
                    }
                    if (priceInfo.getSelected() == 1 && extraTips != null && !TextUtils.isEmpty(extraTips.getContent())) {
                        type = extraTips.getType();
                        selectTips = extraTips.getContent();
                    }
                }

                // Counts of type 5 include main and CaoCaoCar slots. For example, two selected
                // main entries with type 5 give count 2 = size, so the cross-city text is
                // returned; one extra CaoCaoCar of type 5 needs count 3 = size + 1.
                if (has5) {
                    if (count == estimatePriceInfos.size() + 1 && count > 1) {
                        return crossCityTips;
                    }
                } else {
                    if (count == estimatePriceInfos.size() && count > 1) {
                        return crossCityTips;
                    }
                }
            }


            // Otherwise the content of the last selected tip that has content is returned, or null
            // when there is none.
            return selectTips;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void trackAddressPoints(CallParams values, PathResult bestPath) {
        if (bestPath == null) {
            return;
        }

        try {
            // Only start and final-destination addresses whose titles match the configured
            // patterns are reported. Each adds its text and coordinates and a route point, falling
            // back to the address's own coordinates. Nothing is sent when neither matches.
            AddressInfo start = values.getStartAddress();
            AddressInfo end = values.getLastAddress() != null ? values.getLastAddress() : values.getEndAddress();
            boolean hasStart = isSensitiveAddress(start);
            boolean hasEnd = isSensitiveAddress(end);
            HashMap<String, String> map = new HashMap<>();
            if (hasStart) {
                CaocaoLatLng startLatlng = getFirstPoint(bestPath);
                map.put("param1", start.getTitle() + ";" + start.getLat() + "," + start.getLng() + ";" + start.getBusinessArea());
                if (startLatlng != null) {
                    map.put("param3", startLatlng.getLat() + "," + startLatlng.getLng());
                } else {
                    map.put("param3", start.getLat() + "," + start.getLng());
                }
            }

            if (hasEnd) {
                CaocaoLatLng endLatlng = getEndPoint(bestPath);
                map.put("param2", end.getTitle() + ";" + end.getLat() + "," + end.getLng() + ";" + end.getBusinessArea());
                if (endLatlng != null) {
                    map.put("param4", endLatlng.getLat() + "," + endLatlng.getLng());
                } else {
                    map.put("param4", end.getLat() + "," + end.getLng());
                }
            }

            if (hasStart || hasEnd) {
                TrackUtil2.trackCustomEvent("F052401", null, map);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static CaocaoLatLng getFirstPoint(PathResult bestPath) {
        // Walks forward and, on the first congested segment, takes the start index of the last
        // clear segment before it. For example, (0,0),(30,0),(70,1) give index 30, and congestion
        // in the first segment gives 0. The result is null when no segment is congested.
        try {
            ArrayList<TrafficSegment> segments = parseTrafficList(bestPath);
            Integer index = null;
            if (!CollectionUtils.isEmpty(segments)) {
                int lastClear = 0;
                for (int i = 0; i < segments.size(); i++) {
                    TrafficSegment segment = segments.get(i);
                    if (segment.getLevel() != 0) {
                        index = lastClear;
                        break;
                    } else {
                        lastClear = segment.getStartIndex();
                    }
                }
            }

            if (index != null) {
                ArrayList<CaocaoLatLng> pathPoints = parsePathPoints(bestPath);
                LogUtil.i("CONFIRM_UTIL_POINTS", "getFirstPoint");
                return pathPoints.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean openSearchResult(CallParams params, BubbleParam bubbleParams, int requestCode, int resultCode, Intent data, DriverAction action) {
        // Applies a search or map-pick result to params and bubbleParams. Start comes from the
        // map_address_result extra, middle and end from SearchManager, and each passes through
        // PoiSelector. Returns true when any of the three addresses is non-null.
        if (data == null) {
            return false;
        }

        HashMap<AddressConfig.Type, AddressInfo> orgAddress = SearchManager.getSearchResult(requestCode, resultCode, data);
        MapAddressResult mapResult = (MapAddressResult) data.getSerializableExtra("map_address_result");

        AddressInfo start = mapResult != null ? mapResult.getStartAddress() : null;
        AddressInfo middle = null;
        AddressInfo end = null;

        if (orgAddress != null) {
            middle = orgAddress.get(AddressConfig.Type.MIDDLE);
            end = orgAddress.get(AddressConfig.Type.END);
        }


        start = new PoiSelector().selectPoi(start);
        middle = new PoiSelector(true).selectPoi(middle);
        end = new PoiSelector(true).selectPoi(end);
        if (start != null) {
            // Loading is hidden when the new start lies in a different city from the old one.
            if (params.getStartAddress() != null && !TextUtils.equals(params.getStartAddress().getCityCode(), start.getCityCode())) {
                if (action != null) {
                    action.hideLoading();
                }
            }

            params.setStartAddress(start);
            bubbleParams.setStartAddress(start);
            // With an adsorb point, the pictures prefer the cover image, then the first route
            // image, then all images, stored as a JSON array string or null. The tracker records
            // start type 3 in this case, otherwise 2 with the picture cleared.
            if (mapResult != null && mapResult.getAdsorbPoint() != null) {
                APoint point = mapResult.getAdsorbPoint();

                JSONArray realistics = new JSONArray();
                if (!TextUtils.isEmpty(point.getCoverImageUrl())) {
                    realistics.add(point.getCoverImageUrl());
                } else if (!TextUtils.isEmpty(point.getFirstRouteImage())) {
                    realistics.add(point.getFirstRouteImage());
                } else if (!CollectionUtils.isEmptyArray(point.getImages())) {
                    realistics.addAll(Arrays.asList(point.getImages()));
                }
                String realisticPic = CollectionUtils.isEmpty(realistics) ? null : realistics.toJSONString();
                params.setRealisticPic(realisticPic);

                params.setRecommendType(point.getRecommendType());
                params.setPointId(point.getPoiId());
                params.setPoiCode(point.getPoiCode());
                params.setCommonlyUsedType(point.getCommonlyUsedType());
                params.setRecommendAboardAreaIndex(point.getAreaIndex());
                params.setPointType(point.getPointType());
                OrderTracker.getInstance().setStartAddressType(3);
            } else {
                params.setRealisticPic(null);
                OrderTracker.getInstance().setStartAddressType(2);
            }
            OrderTracker.getInstance().setStartAddressChanged(true);
            OrderTracker.getInstance().setRequestPointUseScene(0);
        }

        // A middle result becomes the end address and the END result the last address, which may
        // be null. An END result alone replaces the end, clears the last address and shows
        // loading.
        if (middle != null) {
            params.setEndAddress(middle);
            bubbleParams.setEndAddress(middle);
            params.setLastAddress(end);
            bubbleParams.setLastAddress(end);
        } else if (end != null) {
            params.setEndAddress(end);
            bubbleParams.setEndAddress(end);
            params.setLastAddress(null);
            bubbleParams.setLastAddress(null);
            if (action != null) {
                action.showLoading();
            }
        }

        if (start != null || middle != null || end != null) {
            return true;
        }
        return false;
    }

    public static String formatFlightInfo(FlightNoInfo flightNo) {
        // The arrival value is passed to new Date as milliseconds and formatted by TimeUtil. A
        // null flight gives an empty string.
        if (flightNo != null) {
            String string = "航班" + flightNo.getFlightNo() + "  " + TimeUtil.formatArrivalTime(new Date(flightNo.getFlightArrtimeDate()));
            return string;
        }
        return "";
    }

    public static void setConfirmButtonText(CustomLoadingButton btnConfirm, int orderType) {
        // Disables the button and picks the immediate-call text for order type 1 and the booking
        // text for any other type. updateCallButton later sets the enabled state from the
        // selection.
        btnConfirm.setEnabled(false);
        if (orderType == 1) {
            btnConfirm.setBtnText("确认呼叫");
        } else {
            btnConfirm.setBtnText("预约呼叫");
        }
    }

    public static int findLastSelectedIndex(List<EstimatePriceInfo> estimatePriceInfos) {
        // Scans from the end for the last entry whose main or carpool slot is selected. It returns
        // 0 both when entry 0 matches and when nothing is selected.
        if (!CollectionUtils.isEmpty(estimatePriceInfos)) {
            int manTypeIndex = 0;
            for (int i = estimatePriceInfos.size() - 1; i > -1; i--) {
                EstimatePriceInfo priceInfo = estimatePriceInfos.get(i);
                EstimatePriceInfo allCityFeeInfo = priceInfo.getCarpoolPriceInfo();
                if (priceInfo.getSelected() == 1 || (allCityFeeInfo != null && allCityFeeInfo.getSelected() == 1)) {
                    manTypeIndex = i;
                    break;
                }
            }
            return manTypeIndex;
        }
        return 0;
    }


    public static void updateCallButton(List<EstimatePriceInfo> estimates, CustomLoadingButton btnConfirm, int orderType, ConfirmButtonView btnPanel) {
        // Counts selected slots (main, carpool unless its failed code is 20000, and CaoCaoCar)
        // against the total offers (entries plus nested CaoCaoCar entries; carpools are not
        // counted). No selection disables the button; a single offer keeps the fixed text;
        // otherwise the text names the selected count.
        int selectSize = 0;
        int allSize = 0;
        if (!CollectionUtils.isEmpty(estimates)) {
            allSize = estimates.size();
            for (EstimatePriceInfo priceInfo : estimates) {
                EstimatePriceInfo carpoolPriceInfo = priceInfo.getCarpoolPriceInfo();
                EstimatePriceInfo clubCarInfo = priceInfo.getCaoCaoCar();
                if (priceInfo.getSelected() == 1) {
                    selectSize++;
                }

                if (carpoolPriceInfo != null && carpoolPriceInfo.getSelected() == 1) {
                    if (carpoolPriceInfo.getFailedCode() != 20000) {
                        selectSize++;
                    }
                }

                if (clubCarInfo != null) {
                    if (clubCarInfo.getSelected() == 1) {
                        selectSize++;
                    }
                }

                if (clubCarInfo != null) {
                    allSize++;
                }
            }
        }

        String callType = "确认呼叫";
        String bookType = "确认预约";

        if (btnPanel != null) {
            if (selectSize == 0) {
                btnPanel.setCallButtonStatus(false, orderType == 1 ? callType : bookType);//预约：确认预约   立即：确认呼叫
            } else {
                if (allSize == 1) {//一个询价
                    btnPanel.setCallButtonStatus(true, orderType == 1 ? callType : bookType);//预约：确认预约   立即：确认呼叫
                } else {
                    // Span positions depend on the two-character prefix and the space after it.
                    // For example, selectSize 12 puts its digits at 3 to 5, which get a custom
                    // number typeface, size 18 dp and bold, while the spaces at 2 and 5 shrink to
                    // 8 dp.
                    SpannableString bookSpan = new SpannableString("预约 " + selectSize + " 种车型");
                    bookSpan.setSpan(new TypefaceSpan("caocao_number"), 3, (selectSize + "").length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bookSpan.setSpan(new AbsoluteSizeSpan(18, true), 3, (selectSize + "").length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bookSpan.setSpan(new StyleSpan(Typeface.BOLD), 3, (selectSize + "").length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bookSpan.setSpan(new AbsoluteSizeSpan(8, true), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bookSpan.setSpan(new AbsoluteSizeSpan(8, true), (selectSize + "").length() + 3, (selectSize + "").length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableString callSpan = new SpannableString("呼叫 " + selectSize + " 种车型");
                    callSpan.setSpan(new TypefaceSpan("caocao_number"), 3, (selectSize + "").length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    callSpan.setSpan(new AbsoluteSizeSpan(18, true), 3, (selectSize + "").length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    callSpan.setSpan(new StyleSpan(Typeface.BOLD), 3, (selectSize + "").length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    callSpan.setSpan(new AbsoluteSizeSpan(8, true), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    callSpan.setSpan(new AbsoluteSizeSpan(8, true), (selectSize + "").length() + 3, (selectSize + "").length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    btnPanel.setCallButtonStatus(true, orderType == 1 ? callSpan : bookSpan);
                }
            }
            btnPanel.setCallButtonSubTitle("");
        }

        // The main button is enabled from the same count, and its sub-text is cleared and hidden
        // on every call.
        btnConfirm.setEnabled(selectSize > 0);
        if (btnConfirm.getTvSubButton() != null) {
            btnConfirm.getTvSubButton().setText("");
            btnConfirm.getTvSubButton().setVisibility(View.GONE);
        }
        if (selectSize == 0) {
            btnConfirm.setBtnText(orderType == 1 ? callType : bookType);//预约：确认预约   立即：确认呼叫
        } else if (allSize == 1) {//一个询价
            btnConfirm.setBtnText(orderType == 1 ? callType : bookType);//预约：确认预约   立即：确认呼叫
        } else {
            // The plain button gets text without spaces or spans, for example "呼叫3种车型".
            btnConfirm.setBtnText(orderType == 1 ? ("呼叫" + selectSize + "种车型") : ("预约" + selectSize + "种车型"));
        }
    }

    public static LimitActivityInfo parseLimitActivity(String callExtra) {
        // Among activities of type 1 in the limitedActivityInfo array, the one with the largest
        // amount is chosen; ties keep the earlier one. The result is null when the text is empty,
        // the key is missing, or no type 1 exists, and malformed JSON throws to the caller.
        LimitActivityInfo limitActivityInfo = null;
        if (!TextUtils.isEmpty(callExtra)) {
            JSONObject jsonObject = JSON.parseObject(callExtra);
            if (jsonObject != null) {
                String content = jsonObject.getString("limitedActivityInfo");
                if (!TextUtils.isEmpty(content)) {
                    List<LimitActivityInfo> activityInfoList = JSON.parseArray(content, LimitActivityInfo.class);
                    if (!CollectionUtils.isEmpty(activityInfoList)) {
                        for (int i = 0; i < activityInfoList.size(); i++) {
                            LimitActivityInfo item = activityInfoList.get(i);
                            if (item.getActivityType() != 1) {
                                continue;
                            }
                            if (limitActivityInfo == null) {
                                limitActivityInfo = item;
                            } else {
                                if (item.getActivityAmount() > limitActivityInfo.getActivityAmount()) {
                                    limitActivityInfo = item;
                                }
                            }
                        }
                    }
                }
            }
        }
        return limitActivityInfo;
    }

    public static boolean hasSpecialOrCarpoolSelected(List<EstimatePriceInfo> priceInfos) {
        // True when any entry has a nested CaoCaoCar entry, selected or not, or when a non-special
        // entry shows the priority call. Null or empty input gives false.
        return hasCaoCaoCar(priceInfos) || hasPriorityCallCar(priceInfos);
    }
}
