/*
 * Models the payload that the queryGetOffSpots call in RpEndApi returns and that RpEndService
 * passes to its listener. It has a fence block and an LBS block, and each carries its own list of
 * Point spots plus titles and geometry. The classes here are plain mutable holders with no
 * validation and no defaults beyond Java's. Any object field, including either top-level block and
 * each spots list, stays null when not set, while int, long and boolean fields fall back to 0 or
 * false. The same Point class serves both blocks' spots lists.
 */
package belvivo.sdk.endrp.data;

import java.util.List;

/**
 * 结束点聚合接口数据
 */

public class RpEndInfo {

    /**
     * Null until set; RpEndService hands the whole RpEndInfo to its listener as received on
     * success, so readers must check this and lbsRecommend before dereferencing them.
     */
    private FenceRecommend fenceRecommend;
    private LbsRecommend lbsRecommend;

    public FenceRecommend getFenceRecommend() {
        return fenceRecommend;
    }

    public LbsRecommend getLbsRecommend() {
        return lbsRecommend;
    }

    public void setFenceRecommend(FenceRecommend fenceRecommend) {
        this.fenceRecommend = fenceRecommend;
    }

    public void setLbsRecommend(LbsRecommend lbsRecommend) {
        this.lbsRecommend = lbsRecommend;
    }

    /**
     * One candidate drop-off place, used by both FenceRecommend.spots and LbsRecommend.spots; its
     * coordinate and location fields are kept as raw strings and are not parsed here.
     */
    public static class Point {

        /**
         * 吸附点类型
         */
        private int adsorbent;

        /**
         * 用户常用地址类型
         */
        private String commonlyUsedType;

        /**
         * 坐标
         */
        private String coordinate;

        /**
         * 距离
         */
        private int distance;

        /**
         * 后端用于记录的坐标
         */
        private String location;

        /**
         * 地点名字
         */
        private String name;

        /**
         * poiId
         */
        private String poiCode;

        /**
         * 触发地点推荐的规则id
         */
        private long ruleId;

        /**
         * 文案文字
         */
        private String showText;

        /**
         * 地点数据的来源
         */
        private String source;

        /**
         * Kept as the raw string from the response; nothing in this class interprets it.
         */
        private String typeCode;

        /**
         * Named with an is prefix, so the accessor pair is isAdsorptionPoint and
         * setAdsorptionPoint; it defaults to false and is independent of the int adsorbent field,
         * so setting one does not change the other.
         */
        private boolean isAdsorptionPoint;

        public int getAdsorbent() {
            return adsorbent;
        }

        public String getCommonlyUsedType() {
            return commonlyUsedType;
        }

        public String getCoordinate() {
            return coordinate;
        }

        /**
         * Returns 0 when unset, which cannot be told apart from a real zero distance.
         */
        public int getDistance() {
            return distance;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getPoiCode() {
            return poiCode;
        }

        public long getRuleId() {
            return ruleId;
        }

        public String getShowText() {
            return showText;
        }

        public String getSource() {
            return source;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public boolean isAdsorptionPoint() {
            return isAdsorptionPoint;
        }

        public void setAdsorbent(int adsorbent) {
            this.adsorbent = adsorbent;
        }

        public void setAdsorptionPoint(boolean adsorptionPoint) {
            isAdsorptionPoint = adsorptionPoint;
        }

        public void setCommonlyUsedType(String commonlyUsedType) {
            this.commonlyUsedType = commonlyUsedType;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoiCode(String poiCode) {
            this.poiCode = poiCode;
        }

        public void setRuleId(long ruleId) {
            this.ruleId = ruleId;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }


    /**
     * The LBS block: an AOI polygon described by name, area, vertex string and type, a flag for
     * whether adsorption by it happened, plus its own spots list and subtitle.
     */
    public static class LbsRecommend {

        /**
         * 商场
         */
        public static final int AOI_TYPE_MALL = 2;

        /**
         * 是否被aoi多边形吸附
         */
        private boolean aoiAdsorb;

        /**
         * 多边形类型
         */
        private int aoiType;

        /**
         * 多边形面积
         */
        private Double polygonArea;

        /**
         * 多边形边界顶点经纬度
         */
        private String polygonLngLats;

        /**
         * 多边形名称
         */
        private String polygonName;

        /**
         * LBS推荐下车点列表
         */
        private List<Point> spots;

        /**
         * 副标题
         */
        private String subTitle;

        /**
         * Compare the result with AOI_TYPE_MALL (2) to detect the mall case; any other value,
         * including the default 0 when unset, is not the mall case.
         */
        public int getAoiType() {
            return aoiType;
        }

        /**
         * Boxed Double rather than double, so an absent area stays null instead of reading as 0.0;
         * unboxing it into a double without a null check throws NullPointerException.
         */
        public Double getPolygonArea() {
            return polygonArea;
        }

        /**
         * The vertex coordinates come back as one unparsed string; splitting it into points is
         * left to the caller.
         */
        public String getPolygonLngLats() {
            return polygonLngLats;
        }

        public String getPolygonName() {
            return polygonName;
        }

        public List<Point> getSpots() {
            return spots;
        }

        public String getSubTitle() {
            return subTitle;
        }

        /**
         * Defaults to false and is set independently of whether polygonLngLats or aoiType are
         * present.
         */
        public boolean isAoiAdsorb() {
            return aoiAdsorb;
        }

        public void setAoiAdsorb(boolean aoiAdsorb) {
            this.aoiAdsorb = aoiAdsorb;
        }

        public void setAoiType(int aoiType) {
            this.aoiType = aoiType;
        }

        public void setPolygonArea(Double polygonArea) {
            this.polygonArea = polygonArea;
        }

        public void setPolygonLngLats(String polygonLngLats) {
            this.polygonLngLats = polygonLngLats;
        }

        public void setPolygonName(String polygonName) {
            this.polygonName = polygonName;
        }

        /**
         * Stores the given list reference as is, so later changes to the caller's list show up
         * here.
         */
        public void setSpots(List<Point> spots) {
            this.spots = spots;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    /**
     * The fence block: fence boundary string, main and sub titles, an optional toast bubble, the
     * matched rule's id, name and scene code, two adsorbent type codes and its own spots list.
     */
    public static class FenceRecommend {

        /**
         * 全自动吸附点类型
         */
        private int adsorbent;

        /**
         * 最新全自动吸附点类型
         */
        private int adsorbentV2;

        /**
         * 围栏经纬度
         */
        private String fenceLngLats;

        /**
         * 是否有气泡提示
         */
        private boolean hasToast;

        /**
         * 围栏的主标题
         */
        private String mainTitle;

        /**
         * 触发地点推荐的规则id
         */
        private long ruleId;

        /**
         * 命中的规则名称
         */
        private String ruleName;

        /**
         * 命中的规则场景码
         */
        private int ruleScene;

        /**
         * 围栏可用的直接展示的地点列表
         */
        private List<Point> spots;

        /**
         * 围栏的副标题
         */
        private String subTitle;

        /**
         * toast气泡的副标题
         */
        private String toastContent;

        /**
         * toast气泡的主标题
         */
        private String toastTitle;

        /**
         * adsorbent and adsorbentV2 are separate fields with separate setters; setting one never
         * updates the other, so code reading both must handle them disagreeing.
         */
        public int getAdsorbent() {
            return adsorbent;
        }

        public int getAdsorbentV2() {
            return adsorbentV2;
        }

        public String getFenceLngLats() {
            return fenceLngLats;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public long getRuleId() {
            return ruleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public int getRuleScene() {
            return ruleScene;
        }

        /**
         * Null when unset and a separate list from LbsRecommend.spots, though both hold the shared
         * Point type.
         */
        public List<Point> getSpots() {
            return spots;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getToastContent() {
            return toastContent;
        }

        public String getToastTitle() {
            return toastTitle;
        }

        /**
         * The getter keeps the full field name after the is prefix, giving isHasToast.
         */
        public boolean isHasToast() {
            return hasToast;
        }

        public void setAdsorbent(int adsorbent) {
            this.adsorbent = adsorbent;
        }

        public void setAdsorbentV2(int adsorbentV2) {
            this.adsorbentV2 = adsorbentV2;
        }

        public void setFenceLngLats(String fenceLngLats) {
            this.fenceLngLats = fenceLngLats;
        }

        public void setHasToast(boolean hasToast) {
            this.hasToast = hasToast;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        /**
         * ruleId is a long here and in Point; narrowing it to int would overflow for ids above
         * 2147483647.
         */
        public void setRuleId(long ruleId) {
            this.ruleId = ruleId;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public void setRuleScene(int ruleScene) {
            this.ruleScene = ruleScene;
        }

        public void setSpots(List<Point> spots) {
            this.spots = spots;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setToastContent(String toastContent) {
            this.toastContent = toastContent;
        }

        public void setToastTitle(String toastTitle) {
            // Stores the toast heading as given; nothing here ties it to hasToast, so a title can
            // be present while hasToast is false.
            this.toastTitle = toastTitle;
        }
    }

}
