/*
 * Describes the routes offered for one order: a master route, a list of alternatives, the latest
 * remaining time and distance, the chosen route type, and related price text. OptionalRoute serves
 * both as the master route and as each alternative. StepInfo and LinkInfo describe a
 * step-and-segment shape, but no field in this file has those types, and OptionalRoute keeps its
 * steps and paths as plain strings, so nothing here converts between them. Every class is a
 * mutable holder whose getters return the stored references.
 */
package cn.belvivo.zy.model.api;

import java.util.List;

/**
 * 可选路线信息
 */

public class OptionalRouteInfo {
    //订单编号
    private String orderNo;

    //主路线预估费用
    private long masterEstimateCost;

    //预估动态协议
    private String estimateDynamicProtocol;

    //最新预估到达信息
    private EtaInfoSnapshot etaInfoSnapshot;

    //可选路线
    private List<OptionalRoute> optionalRoutes;

    //一口价提示文案
    private String buyoutPriceReminderTips;

    //选择的路线类型
    private int chooseRouteType;

    //主路线
    private OptionalRoute masterRoute;

    public String getBuyoutPriceReminderTips() {
        return buyoutPriceReminderTips;
    }

    /**
     * A bare int with no constants defined for it here; nothing in this class keeps it consistent
     * with any route's calculateRouteType.
     */
    public int getChooseRouteType() {
        return chooseRouteType;
    }

    public String getEstimateDynamicProtocol() {
        return estimateDynamicProtocol;
    }

    public EtaInfoSnapshot getEtaInfoSnapshot() {
        return etaInfoSnapshot;
    }

    /**
     * Stored separately from masterRoute.getEstimateCost(); nothing here keeps the two equal, so
     * read the one the caller means.
     */
    public long getMasterEstimateCost() {
        return masterEstimateCost;
    }

    /**
     * Set independently of optionalRoutes, so it may be null while that list is filled.
     */
    public OptionalRoute getMasterRoute() {
        return masterRoute;
    }

    /**
     * Returns the list reference itself, or null if it was never set; no empty list is put in its
     * place.
     */
    public List<OptionalRoute> getOptionalRoutes() {
        return optionalRoutes;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setBuyoutPriceReminderTips(String buyoutPriceReminderTips) {
        this.buyoutPriceReminderTips = buyoutPriceReminderTips;
    }

    public void setChooseRouteType(int chooseRouteType) {
        this.chooseRouteType = chooseRouteType;
    }

    public void setEstimateDynamicProtocol(String estimateDynamicProtocol) {
        this.estimateDynamicProtocol = estimateDynamicProtocol;
    }

    public void setEtaInfoSnapshot(EtaInfoSnapshot etaInfoSnapshot) {
        this.etaInfoSnapshot = etaInfoSnapshot;
    }

    public void setMasterEstimateCost(long masterEstimateCost) {
        this.masterEstimateCost = masterEstimateCost;
    }

    public void setMasterRoute(OptionalRoute masterRoute) {
        this.masterRoute = masterRoute;
    }

    public void setOptionalRoutes(List<OptionalRoute> optionalRoutes) {
        this.optionalRoutes = optionalRoutes;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Latest remaining time and distance as ints; this class fixes no units, and
     * setEtaInfoSnapshot replaces the snapshot as a whole.
     */
    public static class EtaInfoSnapshot {
        //剩余时间
        private int remainTime;

        //剩余距离
        private int remainDistance;

        public int getRemainDistance() {
            return remainDistance;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void setRemainDistance(int remainDistance) {
            this.remainDistance = remainDistance;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }
    }

    /**
     * One candidate route. Cost appears twice with different types, estimateCost as long and
     * routeTotalFee as float, and nothing here converts between them. allTime and goneDuration are
     * long, while allLength and goneDistance are int.
     */
    public static class OptionalRoute {
        //预估ID
        private String estimateId;

        //路线ID
        private String pathId;

        //路线编码
        private String pathCode;

        //路线预估费用
        private long estimateCost;

        //路线总费用
        private float routeTotalFee;

        //总时间
        private long allTime;

        //总路程长度
        private int allLength;

        //已行驶距离
        private int goneDistance;

        //已行驶时间
        private long goneDuration;

        //路线坐标
        private String paths;

        //路线步骤
        private String steps;

        //是否推荐
        private boolean recommendFlag;

        //路线计算类型
        private int calculateRouteType;

        //优惠提示
        private String discountTips;

        //是否隐藏路线
        private boolean isHide;

        //价格名称
        private String priceName;

        //路线分类标签
        private String classifyTag;

        public int getAllLength() {
            return allLength;
        }

        public long getAllTime() {
            return allTime;
        }

        public int getCalculateRouteType() {
            return calculateRouteType;
        }

        public String getClassifyTag() {
            return classifyTag;
        }

        public String getDiscountTips() {
            return discountTips;
        }

        public long getEstimateCost() {
            return estimateCost;
        }

        public String getEstimateId() {
            return estimateId;
        }

        /**
         * Kept apart from allLength, and no remaining length is computed here: values of 3000 and
         * 1200 stay as given rather than giving 1800.
         */
        public int getGoneDistance() {
            return goneDistance;
        }

        public long getGoneDuration() {
            return goneDuration;
        }

        public String getPathCode() {
            return pathCode;
        }

        public String getPathId() {
            return pathId;
        }

        /**
         * Raw coordinate text as received; nothing here splits or checks it.
         */
        public String getPaths() {
            return paths;
        }

        public String getPriceName() {
            return priceName;
        }

        public float getRouteTotalFee() {
            return routeTotalFee;
        }

        /**
         * A raw string, not a list of StepInfo; no code in this file parses it into that type.
         */
        public String getSteps() {
            return steps;
        }

        /**
         * The accessors are isHide() and setHide(), so bean-style tools name the property hide,
         * not isHide.
         */
        public boolean isHide() {
            return isHide;
        }

        /**
         * Several routes may carry true at once; nothing here enforces a single recommendation.
         */
        public boolean isRecommendFlag() {
            return recommendFlag;
        }

        public void setAllLength(int allLength) {
            this.allLength = allLength;
        }

        public void setAllTime(long allTime) {
            this.allTime = allTime;
        }

        public void setCalculateRouteType(int calculateRouteType) {
            this.calculateRouteType = calculateRouteType;
        }

        public void setClassifyTag(String classifyTag) {
            this.classifyTag = classifyTag;
        }

        public void setDiscountTips(String discountTips) {
            this.discountTips = discountTips;
        }

        public void setEstimateCost(long estimateCost) {
            this.estimateCost = estimateCost;
        }

        public void setEstimateId(String estimateId) {
            this.estimateId = estimateId;
        }

        public void setGoneDistance(int goneDistance) {
            this.goneDistance = goneDistance;
        }

        public void setGoneDuration(long goneDuration) {
            this.goneDuration = goneDuration;
        }

        public void setHide(boolean hide) {
            isHide = hide;
        }

        public void setPathCode(String pathCode) {
            this.pathCode = pathCode;
        }

        public void setPathId(String pathId) {
            this.pathId = pathId;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public void setPriceName(String priceName) {
            this.priceName = priceName;
        }

        public void setRecommendFlag(boolean recommendFlag) {
            this.recommendFlag = recommendFlag;
        }

        public void setRouteTotalFee(float routeTotalFee) {
            this.routeTotalFee = routeTotalFee;
        }

        public void setSteps(String steps) {
            this.steps = steps;
        }
    }

    /**
     * One route step with its length, time and segment list; getLinks() returns the stored list or
     * null.
     */
    public static class StepInfo {
        //步骤长度
        private int length;

        //步骤时间
        private int time;

        //路线段集合
        private List<LinkInfo> links;

        public int getLength() {
            return length;
        }

        public List<LinkInfo> getLinks() {
            return links;
        }

        public int getTime() {
            return time;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setLinks(List<LinkInfo> links) {
            this.links = links;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * One road segment: coordinates as raw text, length, time, road name and a traffic status code
     * that this class does not interpret.
     */
    public static class LinkInfo {
        //路线段坐标
        private String coords;

        //路线段长度
        private int length;

        //路线段时间
        private int time;

        //路线段道路名称
        private String roadName;

        //路况状态
        private int trafficStatus;

        public String getCoords() {
            return coords;
        }

        public int getLength() {
            return length;
        }

        public String getRoadName() {
            return roadName;
        }

        public int getTime() {
            return time;
        }

        public int getTrafficStatus() {
            return trafficStatus;
        }

        public void setCoords(String coords) {
            this.coords = coords;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTrafficStatus(int trafficStatus) {
            this.trafficStatus = trafficStatus;
        }
    }
}
