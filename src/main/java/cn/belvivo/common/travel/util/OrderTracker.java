/*
 * Collects measurements about one ride order, from the moment tracking starts through pickup and
 * then either trip start or cancellation, and sends them as a single analytics event. A lazily
 * created singleton holds one TrackInfo bean that every public method reads or writes. Several
 * steps persist that bean as JSON in a key-value store so an unfinished record survives a process
 * restart, and the constructor reloads it. startTrackAt marks the record started and launches an
 * asynchronous reverse geocode that fills POI and AOI fields; many setters accept values only
 * before that point. onWaitStart, onPickUpStart and updatePath add timestamps, durations and
 * distances. onOrderStart or onOrderCancel fill the order details and call report, which emits the
 * event only for a started record that has an order number, then clears the store and drops the
 * singleton.
 */
package cn.belvivo.common.travel.util;

import android.os.SystemClock;
import android.text.TextUtils;

import belvivo.sdk.ab.manager.AbManager;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.cache.KeyValueStore;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.travel.model.PickNaviPathInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not thread-safe apart from creating the instance: every method mutates the shared trackInfo
 * without locking, and the geocode callback writes to it from whatever thread the search library
 * delivers on.
 */
public class OrderTracker {

    /**
     * Set back to null by report after a successful emit, so the next getInstance builds a fresh
     * tracker that reloads from the now-cleared store and starts with an empty TrackInfo.
     */
    private static OrderTracker instance;

    /**
     * Always non-null after construction; reset swaps in a new instance rather than clearing
     * fields, so references held elsewhere to the old bean stop being updated.
     */
    private TrackInfo trackInfo;
    /**
     * Only one key, "START_ORDER_INFO_TRACK", is written here, holding the whole TrackInfo as
     * JSON; reset calls clear() on this store, which wipes every entry in it.
     */
    private final KeyValueStore orderCache = KeyValueStore.open("KV_CCCX_ORDER_TRACK", 1);

    /**
     * Restores a record saved by an earlier process, falling back to a blank TrackInfo when
     * nothing is stored or the stored JSON cannot be parsed, so callers never see a null
     * trackInfo.
     */
    private OrderTracker() {
        if (trackInfo == null) {
            trackInfo = loadTrackInfo();
            if (trackInfo == null) {
                trackInfo = new TrackInfo();
            }
        }
    }

    /**
     * Emits nothing and keeps all data unless the record has an order number and startTrackAt has
     * marked it started; a cancel or trip start for an untracked order is therefore silently
     * dropped. isCancel distinguishes the two callers: onOrderCancel passes true, onOrderStart
     * passes false.
     */
    private void report(boolean isCancel) {
        if (trackInfo.getOrderNo() != null && trackInfo.isStarted()) {
            // HashMap accepts null values, so string fields never set (poiId, aoiName, spotCode
            // and others) go into the event as null, while the getters that fall back to "" send
            // an empty string instead.
            Map<String, String> yzInfo = new HashMap<>();
            yzInfo.put("startAddressType", String.valueOf(trackInfo.getStartAddressType()));
            yzInfo.put("accuracy", String.valueOf(trackInfo.getAccuracy()));
            yzInfo.put("locationType", String.valueOf(trackInfo.getLocationType()));
            yzInfo.put("offsetLocationDistance", String.valueOf(trackInfo.getOffsetLocationDistance()));
            yzInfo.put("isUpdateStartAddress", String.valueOf(trackInfo.isUpdateStartAddress()));
            yzInfo.put("locationStartDistance", String.valueOf(trackInfo.getLocationStartDistance()));
            yzInfo.put("walkGuidDistance", String.valueOf(trackInfo.getWalkGuidDistance()));
            yzInfo.put("pickUpMinute", String.valueOf(trackInfo.getPickUpMinute()));
            yzInfo.put("waitMinute", String.valueOf(trackInfo.getWaitMinute()));
            yzInfo.put("naviEndStartDistance", String.valueOf(trackInfo.getNaviEndStartDistance()));
            yzInfo.put("navePickUpTime", String.valueOf(trackInfo.getNavePickUpTime()));
            yzInfo.put("driverWaitStartDistance", String.valueOf(trackInfo.getDriverWaitStartDistance()));
            yzInfo.put("drivingStartDistance", String.valueOf(trackInfo.getDrivingStartDistance()));
            yzInfo.put("drivingStartNaviDistance", String.valueOf(trackInfo.getDrivingStartNaviDistance()));
            yzInfo.put("orderNo", trackInfo.getOrderNo());
            yzInfo.put("orderType", String.valueOf(trackInfo.getOrderType()));
            yzInfo.put("isCancel", String.valueOf(isCancel));
            yzInfo.put("poiTypeName", trackInfo.getPoiTypeName());
            yzInfo.put("poiId", trackInfo.getPoiId());
            yzInfo.put("aoiName", trackInfo.getAoiName());
            yzInfo.put("poiTitle", trackInfo.getPoiTitle());
            yzInfo.put("spaceType", String.valueOf(trackInfo.getSpaceType()));
            yzInfo.put("orderPoiId", trackInfo.getOrderPoiId());
            yzInfo.put("pointType", String.valueOf(trackInfo.getPointType()));
            yzInfo.put("spotCode", trackInfo.getSpotCode());
            // Derived at report time rather than stored, for example a spot code "B12" is sent as
            // "B" and a code of only letters as an empty string.
            yzInfo.put("spotCodePrefix", extractLetterPrefix(trackInfo.getSpotCode()));
            yzInfo.put("requestPointUseScene", String.valueOf(trackInfo.getRequestPointUseScene()));
            yzInfo.put("dispatchType", String.valueOf(trackInfo.getDispatchType()));
            yzInfo.put("ruleId", trackInfo.getRecommendAboardRuleId());
            yzInfo.put("demandNo", trackInfo.getDemandNo());
            yzInfo.put("startAddressLat", String.valueOf(trackInfo.getStartAddressLat()));
            yzInfo.put("startAddressLng", String.valueOf(trackInfo.getStartAddressLng()));
            yzInfo.put("startAddressName", trackInfo.getStartAddressName());
            // When no billing point was recorded both keys are left out of the map entirely
            // instead of being sent as null or zero.
            if (trackInfo.getStartBillingLatLng() != null) {
                yzInfo.put("startBillingLat", String.valueOf(trackInfo.getStartBillingLatLng().getLat()));
                yzInfo.put("startBillingLng", String.valueOf(trackInfo.getStartBillingLatLng().getLng()));
            }
            yzInfo.put("startCityCode", trackInfo.getStartCityCode());
            // Booleans are encoded differently per key: this one becomes "1" or "-1",
            // isChangeAdsorb becomes "1" or "0", and the rest use String.valueOf, giving "true" or
            // "false".
            yzInfo.put("isRealistPic", trackInfo.isRealistPic() ? "1" : "-1");
            yzInfo.put("knownEndStartDistance", String.valueOf(trackInfo.getKnownEndStartDistance()));
            yzInfo.put("unknownLength", String.valueOf(trackInfo.getUnknownLength()));
            yzInfo.put("knowLat", String.valueOf(trackInfo.getKnowLat()));
            yzInfo.put("knowLng", String.valueOf(trackInfo.getKnowLng()));
            yzInfo.put("isShowUnknow", String.valueOf(trackInfo.isShowUnknow()));
            yzInfo.put("isChangeStart", String.valueOf(trackInfo.isChangeStart()));
            yzInfo.put("changeLat", String.valueOf(trackInfo.getChangeLat()));
            yzInfo.put("changeLng", String.valueOf(trackInfo.getChangeLng()));
            yzInfo.put("roadClassType", String.valueOf(trackInfo.getRoadClassType()));
            yzInfo.put("ownShiperType", String.valueOf(trackInfo.getOwnShiperType()));
            yzInfo.put("aoiDistance", String.valueOf(trackInfo.getAoiDistance()));
            yzInfo.put("markCoor", String.valueOf(trackInfo.getMarkCoor()));
            yzInfo.put("isShowLossRoute", String.valueOf(trackInfo.getShowLossRoute()));
            yzInfo.put("isChangeLossRoute", String.valueOf(trackInfo.getChangeLossRoute()));
            yzInfo.put("isChangeAdsorb", trackInfo.isChangeAdsorb() ? "1" : "0");
            yzInfo.put("oriRecName", trackInfo.getOriRecName());
            yzInfo.put("insa", String.valueOf(trackInfo.getInsa()));
            yzInfo.put("irsa", String.valueOf(trackInfo.getIrsa()));

            // Not part of TrackInfo; the experiment parameter is read fresh when the event is
            // built, so it reflects the configuration at report time rather than when tracking
            // began.
            yzInfo.put("trafficRedType", AbManager.getParamValue("cccx_app_user_scene", "waitDriverLocUpdateTip", "type"));
            yzInfo.put("isCheckAutoPop", trackInfo.getCheckAutoPop());
            yzInfo.put("isAutoPop",trackInfo.getAutoPop());
            yzInfo.put("isRealPic",trackInfo.getRealPic());
            yzInfo.put("isClickPop",trackInfo.getClickPop());
            yzInfo.put("isNewCallOther",trackInfo.getNewCallOther());
            yzInfo.put("smChangeType", trackInfo.getSmChangeType());
            // 1:zhuanche 2:caocao60 3:其他
            yzInfo.put("carCategory",trackInfo.getCarCategory());
            // The same map is written to the local log as JSON before being handed to the tracker,
            // so the logged text matches the emitted payload.
            Logger2.log("OrderInfoTrack", JSON.toJSONString(yzInfo));
            TrackUtil2.track("F5712169", null, yzInfo);
            // 上报后清空数据
            reset();
            // reset has already cleared the cache and replaced trackInfo; dropping the instance as
            // well means callers that cached the old OrderTracker keep writing to an object no one
            // will report.
            instance = null;
        }
    }

    /**
     * Double-checked creation under the class lock; construction reads the key-value store, so the
     * first call does disk work on the calling thread.
     */
    public static OrderTracker getInstance() {
        if (instance == null) {
            synchronized (OrderTracker.class) {
                if (instance == null)
                    instance = new OrderTracker();
            }
        }
        return instance;
    }

    /**
     * Missing or empty stored text returns null, and any parsing failure is caught, printed and
     * also mapped to null, which the constructor treats the same as no saved data.
     */
    private TrackInfo loadTrackInfo() {
        try {
            String info = orderCache.getString("START_ORDER_INFO_TRACK", null);
            if (TextUtils.isEmpty(info)) {
                return null;
            }
            return JSON.parseObject(info, TrackInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Walks the code from the start and stops at the first non-letter, returning the letters seen
     * so far: "AB12" gives "AB", "12A" gives "" because no letter precedes the digit, and null or
     * empty input gives "".
     */
    private String extractLetterPrefix(String spotCode) {
        if (TextUtils.isEmpty(spotCode)) {
            return "";
        }
        try {
            // 仅当字母后出现非字母字符时才返回前缀，全是字母时返回空串
            StringBuilder letters = new StringBuilder();
            for (int i = 0; i < spotCode.length(); i++) {
                char c = spotCode.charAt(i);
                // Only ASCII letters count; an accented or non-Latin letter ends the prefix just
                // like a digit would.
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                    letters.append(c);
                } else {
                    return letters.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when every character was a letter or the loop threw, so both cases yield an
        // empty prefix.
        return "";
    }

    /**
     * Overwrites the single stored snapshot with the current bean; failures are printed and
     * ignored, leaving the previous snapshot in place.
     */
    private void saveTrackInfo() {
        try {
            orderCache.putString("START_ORDER_INFO_TRACK", JSON.toJSONString(trackInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the order's category string to the code sent as carCategory: the first literal gives
     * "1", the second "2", and anything else, including null, gives "3", since TextUtils.equals
     * tolerates null.
     */
    private void updateCarType (BaseOrderInfo info){
        if (TextUtils.equals(info.getCarCategory(), "zhuanche")){
            trackInfo.setCarCategory("1");
        } else if (TextUtils.equals(info.getCarCategory(), "caocao60")){
            trackInfo.setCarCategory("2");
        } else {
            trackInfo.setCarCategory("3");
        }
    }

    /**
     * Plain bean that fastjson serializes for the cache and that report reads field by field;
     * adding a field means adding it to report as well, and giving it accessors if it must survive
     * the cache round trip.
     */
    public static class TrackInfo {
        private String orderNo;
        private String demandNo;
        private int orderType;
        private int ownShiperType;
        /**
         * Stamp from SystemClock.elapsedRealtime in milliseconds, set once by onPickUpStart; zero
         * means pickup has not started and disables the waitMinute calculation.
         */
        private long startTime;
        /**
         * Nonzero once onOrderStart has run, which makes later onOrderStart calls do nothing, so a
         * trip start is reported at most once per record.
         */
        private long firstStartTime;
        /**
         * Set by onWaitStart, also in elapsedRealtime milliseconds, and used by onPickUpStart to
         * derive pickUpMinute.
         */
        private long waitStartTime;
        private float navePickUpTime;
        private float waitMinute;
        private float pickUpMinute;
        private float locationStartDistance;
        /**
         * The -1 defaults here and on the next distance fields mark "never measured", so the event
         * carries -1 rather than a misleading zero when the matching step did not run.
         */
        private float naviEndStartDistance = -1;
        private float walkGuidDistance;
        private float driverWaitStartDistance = -1;
        private float drivingStartDistance = -1;
        private float drivingStartNaviDistance = -1;
        private boolean changeAdsorb;
        private int startAddressType;
        private int locationType;
        private float accuracy;
        private float offsetLocationDistance;
        private boolean updateStartAddress;
        String poiId;
        String poiTitle;
        String poiTypeName;
        String aoiName;
        private String orderPoiId;
        //出发地类型 0：未标明 1：大型购物中心  2：交通枢纽（机场） 3：交通枢纽（火车站） 4：医院 5：住宅小区 6：工业园区/商务写字楼 7：景区
        int spaceType;
        private int pointType;
        private String spotCode;
        private int requestPointUseScene;
        private int dispatchType;
        /**
         * Set by startTrackAt and required by report; while true, the gated setters on
         * OrderTracker ignore new values so the pre-start readings stay fixed.
         */
        private boolean started;
        // 所叫车型:1=zhuanche;2=caocao60;3=其它
        private String carCategory;
        /**
         * Filled by updatePath and needed later by onOrderStart to compute
         * drivingStartNaviDistance; if no path was ever recorded that distance stays -1.
         */
        private CaocaoLatLng pathEndPoint;

        private CaocaoLatLng startBillingLatLng;
        private double startAddressLat;
        private double startAddressLng;
        private String startAddressName;
        private String startCityCode;
        /**
         * Same -1 convention as the distance fields: the event reports -1 until setAoiDistance is
         * called before tracking starts.
         */
        private int aoiDistance = -1;
        private String markCoor;
        private String recommendAboardRuleId;
        private boolean realistPic;
        private int unknownLength;
        private int knownEndStartDistance;
        /**
         * 未知导航的实际最后已知点
         */
        private double knowLat;
        /**
         * 未知导航的实际最后已知点
         */
        private double knowLng;

        private boolean showUnknow;

        /**
         * 是否移动过浮标
         */
        private boolean changeStart;

        /**
         * 移动后的浮标位置
         */
        private double changeLat;
        private double changeLng;

        /**
         * 当前点道路类型
         */
        private int roadClassType;
        private int showLossRoute;
        private int changeLossRoute;
        private String oriRecName;
        private int insa;
        private int irsa;

        private String smChangeType;

        private String checkAutoPop;
        private String autoPop;
        private String realPic;
        private String clickPop;
        private String newCallOther;

        public float getLocationStartDistance() {
            return locationStartDistance;
        }
        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
        public int getLocationType() {
            return locationType;
        }
        public void setDrivingStartDistance(float drivingStartDistance) {
            this.drivingStartDistance = drivingStartDistance;
        }
        public String getMarkCoor() {
            return markCoor;
        }
        public void setDrivingStartNaviDistance(float drivingStartNaviDistance) {
            this.drivingStartNaviDistance = drivingStartNaviDistance;
        }
        public float getNavePickUpTime() {
            return navePickUpTime;
        }
        public void setInsa(int insa) {
            this.insa = insa;
        }
        public CaocaoLatLng getPathEndPoint() {
            return pathEndPoint;
        }
        public void setIrsa(int irsa) {
            this.irsa = irsa;
        }
        public float getNaviEndStartDistance() {
            return naviEndStartDistance;
        }
        public void setAutoPop(String autoPop) {
            this.autoPop = autoPop;
        }
        public float getOffsetLocationDistance() {
            return offsetLocationDistance;
        }
        public void setChangeLossRoute(int changeLossRoute) {
            this.changeLossRoute = changeLossRoute;
        }
        public String getOrderNo() {
            return orderNo;
        }
        public void setCheckAutoPop(String checkAutoPop) {
            this.checkAutoPop = checkAutoPop;
        }
        public String getOrderPoiId() {
            return orderPoiId;
        }
        public void setClickPop(String clickPop) {
            this.clickPop = clickPop;
        }
        public int getOrderType() {
            return orderType;
        }
        public void setNewCallOther(String newCallOther) {
            this.newCallOther = newCallOther;
        }
        public String getOriRecName() {
            return oriRecName;
        }
        public void setRealPic(String realPic) {
            this.realPic = realPic;
        }
        public int getOwnShiperType() {
            return ownShiperType;
        }
        public void setShowLossRoute(int showLossRoute) {
            this.showLossRoute = showLossRoute;
        }
        public float getPickUpMinute() {
            return pickUpMinute;
        }
        public void setKnowLat(double knowLat) {
            this.knowLat = knowLat;
        }
        public String getPoiId() {
            return poiId;
        }
        public void setKnowLng(double knowLng) {
            this.knowLng = knowLng;
        }

        public String getPoiTitle() {
            return poiTitle;
        }
        public void setKnownEndStartDistance(int knownEndStartDistance) {
            this.knownEndStartDistance = knownEndStartDistance;
        }
        public String getPoiTypeName() {
            return poiTypeName;
        }
        public void setLocationStartDistance(float locationStartDistance) {
            this.locationStartDistance = locationStartDistance;
        }
        public int getPointType() {
            return pointType;
        }
        public void setLocationType(int locationType) {
            this.locationType = locationType;
        }
        public int getRequestPointUseScene() {
            return requestPointUseScene;
        }
        public void setMarkCoor(String markCoor) {
            this.markCoor = markCoor;
        }
        public int getRoadClassType() {
            return roadClassType;
        }
        public void setNavePickUpTime(float navePickUpTime) {
            this.navePickUpTime = navePickUpTime;
        }
        public String getRecommendAboardRuleId() {
            return recommendAboardRuleId;
        }
        public void setPathEndPoint(CaocaoLatLng pathEndPoint) {
            this.pathEndPoint = pathEndPoint;
        }
        /**
         * This and the other String getters that replace null with "" (autoPop, checkAutoPop,
         * clickPop, newCallOther, realPic) control what report sends: an empty string rather than
         * null for unset values.
         */
        public String getSmChangeType() {
            return smChangeType == null ? "" : smChangeType;
        }
        public void setNaviEndStartDistance(float naviEndStartDistance) {
            this.naviEndStartDistance = naviEndStartDistance;
        }
        public int getSpaceType() {
            return spaceType;
        }
        public void setOffsetLocationDistance(float offsetLocationDistance) {
            this.offsetLocationDistance = offsetLocationDistance;
        }
        public String getSpotCode() {
            return spotCode;
        }
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
        public double getStartAddressLat() {
            return startAddressLat;
        }
        public void setOrderPoiId(String orderPoiId) {
            this.orderPoiId = orderPoiId;
        }
        public double getStartAddressLng() {
            return startAddressLng;
        }
        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }
        public String getStartAddressName() {
            return startAddressName;
        }
        public void setOriRecName(String oriRecName) {
            this.oriRecName = oriRecName;
        }
        public float getAccuracy() {
            return accuracy;
        }
        public int getStartAddressType() {
            return startAddressType;
        }
        public void setOwnShiperType(int ownShiperType) {
            this.ownShiperType = ownShiperType;
        }
        public int getAoiDistance() {
            return aoiDistance;
        }
        public CaocaoLatLng getStartBillingLatLng() {
            return startBillingLatLng;
        }
        public void setPickUpMinute(float pickUpMinute) {
            this.pickUpMinute = pickUpMinute;
        }
        public String getAoiName() {
            return aoiName;
        }
        public String getStartCityCode() {
            return startCityCode;
        }
        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }
        public String getCarCategory() {
            return carCategory;
        }
        public int getUnknownLength() {
            return unknownLength;
        }
        public void setPoiTitle(String poiTitle) {
            this.poiTitle = poiTitle;
        }
        public double getChangeLat() {
            return changeLat;
        }
        public float getWaitMinute() {
            return waitMinute;
        }
        public void setPoiTypeName(String poiTypeName) {
            this.poiTypeName = poiTypeName;
        }
        public double getChangeLng() {
            return changeLng;
        }
        public float getWalkGuidDistance() {
            return walkGuidDistance;
        }
        public void setPointType(int pointType) {
            this.pointType = pointType;
        }
        public String getDemandNo() {
            return demandNo;
        }
        public boolean isStarted() {
            return started;
        }
        public void setRealistPic(boolean realistPic) {
            this.realistPic = realistPic;
        }
        public int getDispatchType() {
            return dispatchType;
        }
        public boolean isChangeAdsorb() {
            return changeAdsorb;
        }
        public void setRequestPointUseScene(int requestPointUseScene) {
            this.requestPointUseScene = requestPointUseScene;
        }
        public long getWaitStartTime() {
            return waitStartTime;
        }
        public boolean isChangeStart() {
            return changeStart;
        }
        public void setRoadClassType(int roadClassType) {
            this.roadClassType = roadClassType;
        }
        public long getFirstStartTime() {
            return firstStartTime;
        }
        public boolean isRealistPic() {
            return realistPic;
        }
        public void setRecommendAboardRuleId(String recommendAboardRuleId) {
            this.recommendAboardRuleId = recommendAboardRuleId;
        }
        public float getDriverWaitStartDistance() {
            return driverWaitStartDistance;
        }
        public boolean isShowUnknow() {
            return showUnknow;
        }
        public void setShowUnknow(boolean showUnknow) {
            this.showUnknow = showUnknow;
        }
        public long getStartTime() {
            return startTime;
        }
        public boolean isUpdateStartAddress() {
            return updateStartAddress;
        }
        public void setSmChangeType(String smChangeType) {
            this.smChangeType = smChangeType;
        }
        public float getDrivingStartDistance() {
            return drivingStartDistance;
        }
        public void setAccuracy(float accuracy) {
            this.accuracy = accuracy;
        }
        public void setSpaceType(int spaceType) {
            this.spaceType = spaceType;
        }
        public float getDrivingStartNaviDistance() {
            return drivingStartNaviDistance;
        }
        public void setAoiDistance(int aoiDistance) {
            this.aoiDistance = aoiDistance;
        }
        public void setSpotCode(String spotCode) {
            this.spotCode = spotCode;
        }
        public int getInsa() {
            return insa;
        }
        public void setAoiName(String aoiName) {
            this.aoiName = aoiName;
        }
        public void setStartAddressLat(double startAddressLat) {
            this.startAddressLat = startAddressLat;
        }
        public int getIrsa() {
            return irsa;
        }
        public void setStarted(boolean started) {
            this.started = started;
        }
        public void setStartAddressLng(double startAddressLng) {
            this.startAddressLng = startAddressLng;
        }
        public String getAutoPop() {
            return autoPop == null ? "" : autoPop;
        }
        public void setCarCategory(String carCategory) {
            this.carCategory = carCategory;
        }
        public void setStartAddressName(String startAddressName) {
            this.startAddressName = startAddressName;
        }
        public int getChangeLossRoute() {
            return changeLossRoute;
        }
        public void setChangeAdsorb(boolean changeAdsorb) {
            this.changeAdsorb = changeAdsorb;
        }
        public void setStartAddressType(int startAddressType) {
            this.startAddressType = startAddressType;
        }
        public String getCheckAutoPop() {
            return checkAutoPop == null ? "" : checkAutoPop;
        }
        public void setChangeLat(double changeLat) {
            this.changeLat = changeLat;
        }
        public void setStartBillingLatLng(CaocaoLatLng startBillingLatLng) {
            this.startBillingLatLng = startBillingLatLng;
        }
        public String getClickPop() {
            return clickPop == null ? "" : clickPop;
        }
        public void setChangeLng(double changeLng) {
            this.changeLng = changeLng;
        }
        public void setStartCityCode(String startCityCode) {
            this.startCityCode = startCityCode;
        }
        public String getNewCallOther() {
            return newCallOther == null ? "" : newCallOther;
        }
        public void setChangeStart(boolean changeStart) {
            this.changeStart = changeStart;
        }
        public void setUnknownLength(int unknownLength) {
            this.unknownLength = unknownLength;
        }
        public String getRealPic() {
            return realPic == null ? "" : realPic;
        }
        public void setDemandNo(String demandNo) {
            this.demandNo = demandNo;
        }
        public void setUpdateStartAddress(boolean updateStartAddress) {
            this.updateStartAddress = updateStartAddress;
        }
        public int getShowLossRoute() {
            return showLossRoute;
        }
        public void setDispatchType(int dispatchType) {
            this.dispatchType = dispatchType;
        }
        public void setWaitMinute(float waitMinute) {
            this.waitMinute = waitMinute;
        }
        public double getKnowLat() {
            return knowLat;
        }
        public void setWaitStartTime(long waitStartTime) {
            this.waitStartTime = waitStartTime;
        }
        public void setWalkGuidDistance(float walkGuidDistance) {
            this.walkGuidDistance = walkGuidDistance;
        }
        public double getKnowLng() {
            return knowLng;
        }
        public void setFirstStartTime(long firstStartTime) {
            this.firstStartTime = firstStartTime;
        }
        public int getKnownEndStartDistance() {
            return knownEndStartDistance;
        }
        public void setDriverWaitStartDistance(float driverWaitStartDistance) {
            this.driverWaitStartDistance = driverWaitStartDistance;
        }
    }

    /**
     * Like most pass-through setters here, this changes the bean in memory only; it reaches the
     * cache only when a later step calls saveTrackInfo, so a process death before then loses it.
     */
    public void setNewCallOther(String newCallOther){
        trackInfo.setNewCallOther(newCallOther);
    }

    public void setRealPic(String realPic){
        trackInfo.setRealPic(realPic);
    }

    /**
     * Gated setters such as this one record the value only until startTrackAt marks the record
     * started; afterwards calls are ignored until resetStarted or a reset clears the flag.
     */
    public void setLocationStartDistance(float locationStartDistance) {
        if (!trackInfo.isStarted()) {
            trackInfo.setLocationStartDistance(locationStartDistance);
        }
    }

    public void setLocationType(int locationType) {
        if (!trackInfo.isStarted()) {
            trackInfo.setLocationType(locationType);
        }
    }

    public void setMarkCoor(String markCoor) {
        if (!trackInfo.isStarted()) {
            trackInfo.setMarkCoor(markCoor);
        }
    }

    public void setOffsetLocationDistance(float offsetLocationDistance) {
        if (!trackInfo.isStarted()) {
            trackInfo.setOffsetLocationDistance(offsetLocationDistance);
        }
    }

    public void setOrderPoiId(String orderPoiId) {
        if (!trackInfo.isStarted()) {
            trackInfo.setOrderPoiId(orderPoiId);
        }
    }

    public void setOriRecName(String oriRecName){
        trackInfo.setOriRecName(oriRecName);
    }

    public void setOwnShiperType(int ownShiperType) {
        trackInfo.setOwnShiperType(ownShiperType);
    }

    /**
     * Accepts a path only for the order already being tracked, or for any order when none is set
     * yet, which also adopts that order's number. It then records travel time and distances from
     * the order's start point and saves the record.
     */
    public void updatePath(BaseOrderInfo orderInfo, PickNaviPathInfo path) {
        try {
            if (trackInfo.getOrderNo() != null) {
                if (!trackInfo.getOrderNo().equals(orderInfo.getOrderNo()))
                    return;
            }
            trackInfo.setOrderNo(orderInfo.getOrderNo());
            trackInfo.setOrderType(orderInfo.getOrderType());
            // Dividing by 60f keeps the fraction, for example a path time of 450 is stored as 7.5.
            int navePickUpTime = path.getTime();
            trackInfo.setNavePickUpTime(navePickUpTime / 60f);
            CaocaoLatLng currentPoint = new CaocaoLatLng(orderInfo.getOrderStartLt(), orderInfo.getOrderStartLg());
            trackInfo.setPathEndPoint(path.getPathEndPoint());
            // Straight-line distance from the order's start coordinates to the end of the
            // navigation path, overwriting the -1 default.
            float distance = MapHelper.distance(currentPoint, path.getPathEndPoint());
            trackInfo.setNaviEndStartDistance(distance);
            trackInfo.setUnknownLength(path.getUnknownLength());
            float knownEndStartDistance = MapHelper.distance(currentPoint, path.getUnknownLastPoint());
            // The distance to the last known point is truncated to an int, so 123.9 is stored as
            // 123.
            trackInfo.setKnownEndStartDistance((int) knownEndStartDistance);
            trackInfo.setKnowLat(path.getUnknownLastPoint().getLat());
            trackInfo.setKnowLng(path.getUnknownLastPoint().getLng());
            // Any exception in the steps above, for instance a null point being dereferenced, is
            // caught below and skips this save, leaving the fields set so far changed only in
            // memory.
            saveTrackInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRealistPic(boolean realistPic) {
        trackInfo.setRealistPic(realistPic);
    }

    public void setRequestPointUseScene(int requestPointUseScene) {
        if (!trackInfo.isStarted()) {
            trackInfo.setRequestPointUseScene(requestPointUseScene);
        }
    }

    public void setRoadClassType(int roadClassType) {
        trackInfo.setRoadClassType(roadClassType);
    }

    public void setShowLossRoute(int showLossRoute) {
        trackInfo.setShowLossRoute(showLossRoute);
    }

    public void setShowUnknow(boolean showUnknow) {
        trackInfo.setShowUnknow(showUnknow);
    }

    public void setSmChangeType(String smType) {
        trackInfo.setSmChangeType(smType);
    }

    public void setStartAddressType(int startAddressType) {
        if (!trackInfo.isStarted()) {
            trackInfo.setStartAddressType(startAddressType);
        }
    }

    public void setUpdateStartAddress(boolean updateStartAddress) {
        if (!trackInfo.isStarted()) {
            trackInfo.setUpdateStartAddress(updateStartAddress);
        }
    }

    /**
     * Applies only when the given number equals the stored demandNo set by startTrackAt; a null
     * number or a mismatch leaves walkGuidDistance unchanged, and nothing is saved.
     */
    public void updateWalkGuidDistance(float walkGuidDistance, String orderNo) {
        if (orderNo != null && orderNo.equals(trackInfo.getDemandNo())) {
            trackInfo.setWalkGuidDistance(walkGuidDistance);
        }
    }

    /**
     * Clears only the started flag, reopening the gated setters and letting startTrackAt run
     * again; all recorded values, including demandNo, stay as they are.
     */
    public void resetStarted() {
        trackInfo.setStarted(false);
    }

    /**
     * 订单已取消
     */
    public void onOrderCancel(BaseOrderInfo baseOrderInfo) {
        // A different order than the one tracked is ignored. If no order is tracked yet, this one
        // is adopted, but report will still emit nothing unless startTrackAt ran first. A null
        // order number on the argument is rejected whenever an order is already set, because
        // equals(null) is false.
        if (trackInfo.getOrderNo() != null) {
            if (!trackInfo.getOrderNo().equals(baseOrderInfo.getOrderNo()))
                return;
        }
        trackInfo.setOrderNo(baseOrderInfo.getOrderNo());
        trackInfo.setOrderType(baseOrderInfo.getOrderType());
        trackInfo.setPointType(baseOrderInfo.getPointType());
        trackInfo.setSpotCode(baseOrderInfo.getStartSpotCode());
        trackInfo.setDispatchType(baseOrderInfo.getDispatchType());
        trackInfo.setStartAddressLat(baseOrderInfo.getOrderStartLt());
        trackInfo.setStartAddressLng(baseOrderInfo.getOrderStartLg());
        trackInfo.setStartAddressName(baseOrderInfo.getStartLoc());
        trackInfo.setStartCityCode(baseOrderInfo.getCostCity());
        trackInfo.setRecommendAboardRuleId(baseOrderInfo.getRecommendAboardRuleId());
        // Minutes since pickup started, for example 90,000 ms elapsed becomes 90000 / 1000 / 60 =
        // 1.5; left at its previous value when onPickUpStart never ran.
        if (trackInfo.getStartTime() > 0) {
            long currentMillis = SystemClock.elapsedRealtime();
            float minutes = (float) (currentMillis - trackInfo.getStartTime()) / 1000 / 60;
            trackInfo.setWaitMinute(minutes);
        }
        updateCarType(baseOrderInfo);
        // Passes true so the event is marked as a cancellation; on success report also clears the
        // cache and discards this tracker.
        report(true);
    }

    /**
     * 清空埋点数据及缓存
     */
    public void reset() {
        // Replacing the bean and clearing the store happen together, so the in-memory and
        // persisted records stay in step; a failure in clear() leaves the fresh bean in place with
        // stale data still on disk.
        try {
            trackInfo = new TrackInfo();
            orderCache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 行程开始
     */
    public void onOrderStart(BaseOrderInfo baseOrderInfo, CaocaoLatLng billingLatLng) {
        // Same order-matching guard as onOrderCancel; a trip start for any order other than the
        // one tracked is dropped.
        if (trackInfo.getOrderNo() != null) {
            if (!trackInfo.getOrderNo().equals(baseOrderInfo.getOrderNo()))
                return;
        }
        // Only the first trip start per record is handled; firstStartTime is stamped before report
        // runs, and report then resets everything, so a repeated call for the same record does
        // nothing.
        if (trackInfo.getFirstStartTime() <= 0) {
            long currentMillis = SystemClock.elapsedRealtime();
            trackInfo.setFirstStartTime(currentMillis);
            trackInfo.setOrderNo(baseOrderInfo.getOrderNo());
            trackInfo.setOrderType(baseOrderInfo.getOrderType());
            trackInfo.setPointType(baseOrderInfo.getPointType());
            trackInfo.setSpotCode(baseOrderInfo.getStartSpotCode());
            trackInfo.setDispatchType(baseOrderInfo.getDispatchType());
            trackInfo.setStartAddressLat(baseOrderInfo.getOrderStartLt());
            trackInfo.setStartAddressLng(baseOrderInfo.getOrderStartLg());
            trackInfo.setStartAddressName(baseOrderInfo.getStartLoc());
            trackInfo.setStartCityCode(baseOrderInfo.getCostCity());
            trackInfo.setRecommendAboardRuleId(baseOrderInfo.getRecommendAboardRuleId());
            // Measured from pickup start to trip start using the same elapsedRealtime clock, for
            // example 300,000 ms becomes 5.0 minutes.
            if (trackInfo.getStartTime() > 0) {
                float minutes = (float) (currentMillis - trackInfo.getStartTime()) / 1000 / 60;
                trackInfo.setWaitMinute(minutes);
            }
            // Without a billing point both driving distances keep their -1 defaults, and
            // startBillingLatLng is stored as null, which makes report omit the billing
            // coordinates.
            if (billingLatLng != null) {
                float distance = MapHelper.distance(
                        new CaocaoLatLng(baseOrderInfo.getOrderStartLt(), baseOrderInfo.getOrderStartLg()),
                        billingLatLng);
                trackInfo.setDrivingStartDistance(distance);
                // Needs a path end point from an earlier updatePath; the distance from that point
                // to where billing started is stored separately from the distance to the order's
                // start.
                if (trackInfo.getPathEndPoint() != null) {
                    float distance2 = MapHelper.distance(trackInfo.getPathEndPoint(), billingLatLng);
                    trackInfo.setDrivingStartNaviDistance(distance2);
                }
            }
            trackInfo.setStartBillingLatLng(billingLatLng);
            updateCarType(baseOrderInfo);
            // Passes false so the event is marked as a trip start rather than a cancellation.
            report(false);
        }

    }

    /**
     * 乘客等待
     */
    public void onWaitStart(String orderNo) {
        // Unlike the other order callbacks this takes only an order number; for an untracked
        // record it adopts that number, and it persists the wait start immediately.
        if (trackInfo.getOrderNo() != null) {
            if (!trackInfo.getOrderNo().equals(orderNo))
                return;
        }
        trackInfo.setWaitStartTime(SystemClock.elapsedRealtime());
        trackInfo.setOrderNo(orderNo);
        saveTrackInfo();
    }

    /**
     * 司机接乘客
     */
    public void onPickUpStart(BaseOrderInfo baseOrderInfo, CaocaoLatLng billingLatLng) {
        // Ignores other orders, and the check below makes the pickup start time write-once, so
        // repeated pickup callbacks keep the earliest stamp.
        if (trackInfo.getOrderNo() != null) {
            if (!trackInfo.getOrderNo().equals(baseOrderInfo.getOrderNo()))
                return;
        }
        //如果已经产生了开始时间，跳出不再计算
        if (trackInfo.getStartTime() > 0) {
            return;
        }
        // The same stamp is used both as startTime and for pickUpMinute, for example a wait that
        // began 120,000 ms earlier gives 2.0 minutes; without onWaitStart the minute value stays
        // at its default.
        long currentMillis = SystemClock.elapsedRealtime();
        trackInfo.setStartTime(currentMillis);
        trackInfo.setOrderNo(baseOrderInfo.getOrderNo());
        trackInfo.setOrderType(baseOrderInfo.getOrderType());
        if (trackInfo.getWaitStartTime() > 0) {
            float minutes = (float) (currentMillis - trackInfo.getWaitStartTime()) / 1000 / 60;
            trackInfo.setPickUpMinute(minutes);
        }
        // Distance from the order's start coordinates to the given point, stored as
        // driverWaitStartDistance; with a null point it remains -1.
        if (billingLatLng != null) {
            float distance = MapHelper.distance(
                    new CaocaoLatLng(baseOrderInfo.getOrderStartLt(), baseOrderInfo.getOrderStartLg()),
                    billingLatLng);
            trackInfo.setDriverWaitStartDistance(distance);
        }
        saveTrackInfo();
    }

    /**
     * 开始单个订单的 监听信息
     */
    public void startTrackAt(double lat, double lng, String demandNo) {
        // A second call while a record is started does nothing, so the first demand number and
        // geocode win until resetStarted or a reset clears the flag.
        if (trackInfo.isStarted())
            return;
        trackInfo.setDemandNo(demandNo);
        trackInfo.setStarted(true);
        // Saved before the lookup so the started flag and demandNo persist even if the search
        // fails; the POI fields written later by the callback are not saved here and reach the
        // cache only on a later save.
        saveTrackInfo();
        try {
            // Reverse-geocode request around the given point with a 200 metre radius in the AMap
            // coordinate system.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), 200, GeocodeSearch.AMAP);
            // The full extension set is requested because the callback depends on the POI and AOI
            // lists, which the basic result does not include.
            query.setExtensions(GeocodeSearch.EXTENSIONS_ALL);
            GeocodeSearch geocoderSearch = new GeocodeSearch(CommonUtil.getContext());
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
                    // Only a successful result with an address is used; on any failure the POI,
                    // AOI and space-type fields keep whatever values they had.
                    if (result != null && result.getRegeocodeAddress() != null && resultCode == AMapException.CODE_AMAP_SUCCESS) {
                        List<AoiItem> aois = result.getRegeocodeAddress().getAois();
                        List<PoiItem> pois = result.getRegeocodeAddress().getPois();
                        if (!CollectionUtils.isEmpty(pois)) {
                            if (!CollectionUtils.isEmpty(aois)) {
                                // Picks the first POI, in result order, whose id equals some AOI
                                // id and records its type, id, title and the matching AOI name; if
                                // none match, these fields stay unset.
                                for (PoiItem poiItem : pois) {
                                    for (AoiItem aoi : aois) {
                                        if (poiItem.getPoiId() == null ? false : poiItem.getPoiId().equals(aoi.getAoiId())) {
                                            trackInfo.setPoiTypeName(poiItem.getTypeDes());
                                            trackInfo.setPoiId(poiItem.getPoiId());
                                            trackInfo.setAoiName(aoi.getAoiName());
                                            trackInfo.setPoiTitle(poiItem.getTitle());
                                            break;
                                        }
                                    }
                                    // Stops scanning POIs once a match has set poiId; the inner
                                    // break only leaves the AOI loop.
                                    if (!TextUtils.isEmpty(trackInfo.getPoiId())) {
                                        break;
                                    }
                                }

                            } else {
                                // Without any AOI the first POI is taken as is and aoiName is left
                                // untouched.
                                PoiItem item = pois.get(0);
                                trackInfo.setPoiTypeName(item.getTypeDes());
                                trackInfo.setPoiId(item.getPoiId());
                                trackInfo.setPoiTitle(item.getTitle());
                            }
                        }
                        // Tests run in order and the first substring match decides, so a type
                        // description containing several categories gets the earliest one; if none
                        // matches, spaceType stays 0.
                        if (!TextUtils.isEmpty(trackInfo.getPoiTypeName())){
                            if (trackInfo.getPoiTypeName().contains("购物服务;商场;购物中心")) {
                                //商场
                                trackInfo.setSpaceType(1);
                            } else if (trackInfo.getPoiTypeName().contains("交通设施服务;机场")) {
                                //机场
                                trackInfo.setSpaceType(2);
                            } else if (trackInfo.getPoiTypeName().contains("交通设施服务;火车站")) {
                                //火车站
                                trackInfo.setSpaceType(3);
                            } else if (trackInfo.getPoiTypeName().contains("医疗保健服务;综合医院") || trackInfo.getPoiTypeName().contains("医疗保健服务;专科医院")) {
                                //医院
                                trackInfo.setSpaceType(4);
                            } else if (trackInfo.getPoiTypeName().contains("商务住宅;住宅区")) {
                                //住宅区
                                trackInfo.setSpaceType(5);
                            } else if (trackInfo.getPoiTypeName().contains("商务写字楼") || trackInfo.getPoiTypeName().contains("产业园区")) {
                                //商务写字楼
                                trackInfo.setSpaceType(6);
                            } else if (trackInfo.getPoiTypeName().contains("风景名胜")) {
                                //景区
                                trackInfo.setSpaceType(7);
                            }
                        }

                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int rCode) {

                }

            });
            // Returns immediately; the listener runs later and writes to whichever TrackInfo the
            // tracker holds at that moment, which may be a new one if a report or reset happened
            // in between.
            geocoderSearch.getFromLocationAsyn(query);
        } catch (AMapException e) {
            // Only construction of the search object or query can land here; it is printed and the
            // record stays started with no POI data.
            e.printStackTrace();
        }
    }

    /**
     * Read-only views of the current record; each call reads trackInfo afresh, so values change
     * after a reset.
     */
    public CaocaoLatLng getPathEndPoint() {
        return trackInfo.getPathEndPoint();
    }

    public String getOrderNo() {
        return trackInfo.getOrderNo();
    }

    public int getStartAddressType() {
        return trackInfo.getStartAddressType();
    }

    /**
     * Gated like the other pre-start setters: ignored once tracking has started.
     */
    public void setAccuracy(float accuracy) {
        if (!trackInfo.isStarted()) {
            trackInfo.setAccuracy(accuracy);
        }
    }

    /**
     * Gated setter; the stored value replaces the -1 default only if it arrives before
     * startTrackAt.
     */
    public void setAoiDistance(int aoiDistance) {
        if (!trackInfo.isStarted()) {
            trackInfo.setAoiDistance(aoiDistance);
        }
    }

    /**
     * Not gated, so this flag, like the other ungated setters, can still change after tracking
     * starts and up to the moment of the report.
     */
    public void setChangeAdsorb(boolean changeAdsorb) {
        trackInfo.setChangeAdsorb(changeAdsorb);
    }

    /**
     * Records whether the user changed the start address of the order being tracked.
     */
    public void setStartAddressChanged(boolean changed) {
        // Unlike setChangeLocation this can also clear the flag, and it leaves any stored changed
        // coordinates as they were.
        trackInfo.setChangeStart(changed);
    }

    public void setChangeLossRoute(int changeLossRoute) {
        trackInfo.setChangeLossRoute(changeLossRoute);
    }

    /**
     * Marks the start as changed and stores the new point together, so the three fields report
     * consistently; nothing is saved to the cache here.
     */
    public void setChangeLocation(double lat, double lng) {
        trackInfo.setChangeStart(true);
        trackInfo.setChangeLat(lat);
        trackInfo.setChangeLng(lng);
    }

    /**
     * Gated on the started flag, as is setIrsa below.
     */
    public void setInsa(int ins) {
        if (!trackInfo.isStarted()) {
            trackInfo.setInsa(ins);
        }
    }

    public void setIrsa(int irs) {
        if (!trackInfo.isStarted()) {
            trackInfo.setIrsa(irs);
        }
    }

    /**
     * These pop-up related values are stored as given; report sends them through getters that turn
     * null into an empty string.
     */
    public void setAutoPop(String autoPop) {
        trackInfo.setAutoPop(autoPop);
    }

    public void setCheckAutoPop(String checkAutoPop) {
        trackInfo.setCheckAutoPop(checkAutoPop);
    }

    public void setClickPop(String clickPop) {
        trackInfo.setClickPop(clickPop);
    }
}
