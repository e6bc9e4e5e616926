/*
 * Builder-style input for BaseRoute, filled through chained setters that return this. Each start,
 * end or via point is stored twice. The POI form goes to the planner, and a plain coordinate copy
 * is read when sending start and end to the recommendation service. The switch fields only take
 * effect when useUserParam is set.
 */
package belvivo.sdk.strategy.base.route;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 请求策略信息参数
 */
public class CaocaoStrategyQuery {
    private String userId;
    /**
     * Defaults to QUERY_TYPE_SEARCH.
     */
    private int queryType = QUERY_TYPE_SEARCH;
    private String cityCode;
    private int biz;
    /**
     * Sent with the city code when fetching the strategy config.
     */
    private String orderSource = "1"; // 业务来源
    private CaocaoLatLng startPoint; // 起点
    private CaocaoLatLng endPoint; // 终点
    private CaocaoPoiLatLng startPoiPoint; // 起点
    private CaocaoPoiLatLng endPoiPoint; // 终点
    private List<CaocaoLatLng> centerPoints; // 途经点
    private List<CaocaoPoiLatLng> centerPoiPoints; // 途经点
    private boolean notUseDown;
    private int orderType; //订单类型
    /**
     * These two flags are read by BaseRoute only when useUserParam is true; otherwise switches
     * come from the service.
     */
    private boolean useNavi; //是否使用导航算路 否使用默认算路
    private boolean strategySwitch;//推荐接单开关

    public static final int QUERY_TYPE_SEARCH = 1;
    public static final int QUERY_TYPE_NAV = 2;

    /**
     * When true, BaseRoute takes the planner choice and the policy switch from this query and
     * skips the switch service.
     */
    private boolean useUserParam;

    /**
     * Defaults to true and is read directly by BaseRoute as the planner's last boolean argument.
     */
    public boolean useFerry = true;

    public CaocaoStrategyQuery userId(String userId) {
        this.userId = userId;
        return this;
    }

    public CaocaoStrategyQuery cityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public CaocaoStrategyQuery biz(int biz) {
        this.biz = biz;
        return this;
    }

    public CaocaoStrategyQuery orderSource(String orderSource) {
        this.orderSource = orderSource;
        return this;
    }

    @Deprecated
    public CaocaoStrategyQuery orderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    @Deprecated
    public CaocaoStrategyQuery startPoint(CaocaoLatLng startPoint) {
        // The point is wrapped as a POI without ID or name, so both forms stay in step through
        // startPoiPoint.
        this.startPoiPoint(new CaocaoPoiLatLng(startPoint.getLat(), startPoint.getLng()));
        return this;
    }

    public CaocaoStrategyQuery startPoiPoint(CaocaoPoiLatLng startPoint) {
        if (startPoint != null) {
            // A fresh plain coordinate is stored beside the POI. A null POI clears both, so they
            // never disagree.
            this.startPoint = new CaocaoLatLng(startPoint.getLat(), startPoint.getLng());
        } else {
            this.startPoint = null;
        }
        this.startPoiPoint = startPoint;
        return this;
    }

    @Deprecated
    public CaocaoStrategyQuery endPoint(CaocaoLatLng endPoint) {
        this.endPoiPoint(new CaocaoPoiLatLng(endPoint.getLat(), endPoint.getLng()));
        return this;
    }

    public CaocaoStrategyQuery endPoiPoint(CaocaoPoiLatLng endPoint) {
        if (endPoint != null) {
            this.endPoint = new CaocaoLatLng(endPoint.getLat(), endPoint.getLng());
        } else {
            this.endPoint = null;
        }
        this.endPoiPoint = endPoint;
        return this;
    }

    @Deprecated
    public CaocaoStrategyQuery addCenterPoint(CaocaoLatLng centerPoint) {
        this.addCenterPoiPoint(new CaocaoPoiLatLng(centerPoint.getLat(), centerPoint.getLng()));
        return this;
    }

    /**
     * Each call appends to both lists, so index i refers to the same point in each. The argument
     * must not be null, since its coordinates are read at once.
     */
    public CaocaoStrategyQuery addCenterPoiPoint(CaocaoPoiLatLng centerPoint) {
        // Both lists are created lazily, so the getters return null until a point has been added.
        if (this.centerPoints == null) {
            this.centerPoints = new ArrayList<>();
        }
        this.centerPoints.add(new CaocaoLatLng(centerPoint.getLat(), centerPoint.getLng()));
        if (this.centerPoiPoints == null) {
            this.centerPoiPoints = new ArrayList<>();
        }
        this.centerPoiPoints.add(centerPoint);
        return this;
    }

    public CaocaoStrategyQuery queryType(int queryType) {
        this.queryType = queryType;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public CaocaoStrategyQuery setUseNavi(boolean useNavi) {
        this.useNavi = useNavi;
        return this;
    }

    public boolean isUseNavi() {
        return useNavi;
    }

    public CaocaoStrategyQuery setStrategySwitch(boolean strategySwitch) {
        this.strategySwitch = strategySwitch;
        return this;
    }

    public boolean isStrategySwitch() {
        return strategySwitch;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getBiz() {
        return biz;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public CaocaoLatLng getStartPoint() {
        return startPoint;
    }

    public CaocaoLatLng getEndPoint() {
        return endPoint;
    }

    public List<CaocaoLatLng> getCenterPoints() {
        return this.centerPoints;
    }

    public int getQueryType() {
        return queryType;
    }

    public CaocaoPoiLatLng getStartPoiPoint() {
        return startPoiPoint;
    }

    public CaocaoPoiLatLng getEndPoiPoint() {
        return endPoiPoint;
    }

    public List<CaocaoPoiLatLng> getCenterPoiPoints() {
        return centerPoiPoints;
    }

    public CaocaoStrategyQuery setUseUserParam(boolean useUserParam) {
        this.useUserParam = useUserParam;
        return this;
    }

    public boolean isUseUserParam() {
        return useUserParam;
    }

    /**
     * These two fields are read by no code in BaseRoute.
     */
    private long useTime;
    private String tripType;

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public boolean isUseFerry() {
        return useFerry;
    }

    public CaocaoStrategyQuery setUseFerry(boolean useFerry) {
        this.useFerry = useFerry;
        return this;
    }

    public boolean isNotUseDown() {
        return notUseDown;
    }

    public void setNotUseDown(boolean notUseDown) {
        this.notUseDown = notUseDown;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Copied into the route result and hashed into its path ID.
     */
    private int groupType;

    public CaocaoStrategyQuery setGroupType(int groupType) {
        this.groupType = groupType;
        return this;
    }

    public int getGroupType() {
        return groupType;
    }
}
