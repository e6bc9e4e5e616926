/*
 * Holds a pickup-point recommendation result as plain mutable data, with no logic beyond reading
 * and writing fields. RpInfo's recommendType tells a reader which branch to use:
 * fenceRecommendAboard for the fence case or lbsRecommendAboard for the general case. The setters
 * do nothing to keep the type and the two branches in step. The fence branch nests FenceRecommend,
 * then FenceEntity, then AreaEntity, then Point, and it also carries a flat Point list. The
 * general branch is LbsRecommend with its own Point list. Every getter returns the stored
 * reference, so lists and arrays are shared with whoever reads them.
 */
package belvivo.sdk.rp.data;

import java.util.List;

/**
 * Top-level result. A new instance has recommendType, indexCount and carpoolCount at 0 and both
 * recommendation references null until the setters fill them.
 */
public class RpInfo {
    /**
     * 围栏推荐上车点
     */
    public static final int FENCE_RECOMMEND = 1;

    /**
     * 通用模式
     */
    public static final int LBS_RECOMMEND = 2;

    /**
     * A third type code beside 1 and 2. Because recommendType is a plain int, it can hold any of
     * these codes or some other value.
     */
    public static final int PERSONAL_RECOMMEND = 3;

    /**
     * 上车点来源：埋点数据
     */
    public static final String SOURCE_TYPE_MARK = "mark";

    /**
     * 围栏推荐上车点信息 当返回recommendType=1 时，取此值
     */
    private FenceRecommend fenceRecommendAboard;

    /**
     * 通用模式上车点信息 当返回recommendType=2 时，取此值
     */
    private LbsRecommend lbsRecommendAboard;

    /**
     * 返回推荐类型 1-围栏 2-通用
     */
    private int recommendType;

    /**
     * 滑动的卡片下标
     */
    private int indexCount;

    /**
     * A plain counter with no range check. It stays 0 unless setCarpoolCount is called.
     */
    private int carpoolCount;

    public int getCarpoolCount() {
        return carpoolCount;
    }

    public void setCarpoolCount(int carpoolCount) {
        this.carpoolCount = carpoolCount;
    }

    /**
     * May be null. This is the branch to read when getRecommendType() equals FENCE_RECOMMEND.
     */
    public FenceRecommend getFenceRecommendAboard() {
        return fenceRecommendAboard;
    }

    public void setFenceRecommendAboard(FenceRecommend fenceRecommendAboard) {
        this.fenceRecommendAboard = fenceRecommendAboard;
    }

    public int getIndexCount() {
        return indexCount;
    }

    /**
     * Stores the index as given, with no bounds check against any list. A caller must keep it
     * inside the card list it indexes, and the default 0 selects the first card.
     */
    public void setIndexCount(int indexCount) {
        this.indexCount = indexCount;
    }

    /**
     * May be null. This is the branch to read when getRecommendType() equals LBS_RECOMMEND.
     */
    public LbsRecommend getLbsRecommendAboard() {
        return lbsRecommendAboard;
    }

    public void setLbsRecommendAboard(LbsRecommend lbsRecommendAboard) {
        this.lbsRecommendAboard = lbsRecommendAboard;
    }

    public int getRecommendType() {
        return recommendType;
    }

    /**
     * Stores the code without checking it against the constants or against which branch is filled.
     * For example, setRecommendType(1) sends readers to getFenceRecommendAboard, and
     * setRecommendType(2) sends them to getLbsRecommendAboard. An object whose type was never set
     * reads 0 and matches no case.
     */
    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    /**
     * One group of points inside a fence. areaIndex is a String, so any ordering by it is textual
     * unless the caller parses it: "10" sorts before "2".
     */
    public static class AreaEntity {

        /**
         * areaIndex : 0
         * areaName : 内区
         */

        private String areaIndex;
        private String areaName;
        /**
         * The points of this group. It is null until set, so check it before iterating.
         */
        private List<Point> poiRecommendList;

        public String getAreaIndex() {
            return areaIndex;
        }

        public void setAreaIndex(String areaIndex) {
            this.areaIndex = areaIndex;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<Point> getPoiRecommendList() {
            return poiRecommendList;
        }

        public void setPoiRecommendList(List<Point> poiRecommendList) {
            this.poiRecommendList = poiRecommendList;
        }
    }

    /**
     * One fence inside FenceRecommend's fenceList, holding its area groups and its own boundary as
     * a single string.
     */
    public static class FenceEntity {

        /**
         * 围栏点组
         */
        private List<AreaEntity> areaList;
        /**
         * 所属围栏ID
         */
        private String fenceId;
        /**
         * 围栏点
         */
        private String lngLats;
        /**
         * 备注
         */
        private String remark;
        /**
         * 标签
         */
        private String[] tags;

        public List<AreaEntity> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaEntity> areaList) {
            this.areaList = areaList;
        }

        public String getFenceId() {
            return fenceId;
        }

        public void setFenceId(String fenceId) {
            this.fenceId = fenceId;
        }

        /**
         * Returns the boundary as one unparsed string. Any splitting into coordinates happens in
         * the caller.
         */
        public String getLngLats() {
            return lngLats;
        }

        public void setLngLats(String lngLats) {
            this.lngLats = lngLats;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the stored array itself, so changes made through it show up in this object.
         */
        public String[] getTags() {
            return tags;
        }

        public void setTags(String[] tags) {
            this.tags = tags;
        }
    }

    /**
     * One pickup point, the element type of every point list in this file. Numeric fields default
     * to 0 and object fields to null when they are never set.
     */
    public static class Point {
        /**
         * 国标区域码
         */
        private String adCode;
        /**
         * 地址
         */
        private String address;
        /**
         * 码点吸附卡片颜色
         */
        private String adsorbCardColor;
        /**
         * 吸附卡片显示内容
         */
        private String adsorbCardContent;
        /**
         * 是否吸附点
         */
        private int adsorbent;
        private String city; // 城市
        private String cityCode; // 城市编码
        /**
         * 收藏 typeCode 类型
         */
        private String commonlyUsedType;
        /**
         * 坐标系
         */
        private String coordinate;
        /**
         * Optional cover holder. It is null when no cover was set, so check getCoverImage() before
         * reading its url.
         */
        private CoverImage coverImage;
        /**
         * 距离指定点的距离
         */
        private int distance;
        private String district;
        /**
         * 是否吸附点
         */
        private boolean isAdsorptionPoint;
        /**
         * 经纬度位置
         */
        private String location;
        /**
         * 上车点名称
         */
        private String name;
        /**
         * Kept as a String and separate from the int sortIndex. Nothing here compares the two or
         * keeps them consistent.
         */
        private String order;
        /**
         * 推荐点详情 poiCode
         */
        private String poiCode;
        /**
         * 相似度
         */
        private int poiSimilarity;
        /**
         * 区分LBS,埋点,电子围栏等
         */
        private int pointType;
        /**
         * 路线标记
         */
        private int routeFlag;
        /**
         * Uses the same long type as FenceRecommend's ruleId. Nothing in this class links the two
         * values.
         */
        private long ruleId;
        /**
         * 展示文案
         */
        private String showText;
        /**
         * 排序码
         */
        private int sortIndex;
        /**
         * 地址来源
         */
        private String source;
        private String spotIcon; // 点图标
        /**
         * An integer kind of spot. It is stored independently of pointType and spotIcon.
         */
        private int spotType;
        /**
         * 收藏 为后台返回数据
         */
        private String typeCode;
        /**
         * Reached through getuId and setuId, whose names keep the lower-case u of the field.
         */
        private String uId;
        /**
         * Image references held as a raw array. The setter stores it and the getter returns it
         * without copying.
         */
        private String[] images;
        /**
         * 起点卡片是否显示在左侧
         */
        private boolean showOnLeft;
        /**
         * 路线预览图片
         */
        private String firstRouteImage;

        /**
         * 获取是否吸附点
         */
        public boolean isAdsorptionPoint() {
            // A boolean kept apart from the int adsorbent field. Setting one never changes the
            // other, so code that reads both must set both.
            return isAdsorptionPoint;
        }

        /**
         * 设置是否吸附点
         */
        public void setAdsorptionPoint(boolean adsorptionPoint) {
            isAdsorptionPoint = adsorptionPoint;
        }

        public String[] getImages() {
            return images;
        }

        public void setImages(String[] images) {
            this.images = images;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getFirstRouteImage() {
            return firstRouteImage;
        }

        public void setFirstRouteImage(String firstRouteImage) {
            this.firstRouteImage = firstRouteImage;
        }

        public boolean isShowOnLeft() {
            return showOnLeft;
        }

        public void setShowOnLeft(boolean showOnLeft) {
            this.showOnLeft = showOnLeft;
        }

        public CoverImage getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(CoverImage coverImage) {
            this.coverImage = coverImage;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }


        public int getPoiSimilarity() {
            return poiSimilarity;
        }

        public void setPoiSimilarity(int poiSimilarity) {
            this.poiSimilarity = poiSimilarity;
        }

        public int getRouteFlag() {
            return routeFlag;
        }

        public void setRouteFlag(int routeFlag) {
            this.routeFlag = routeFlag;
        }

        public String getPoiCode() {
            return poiCode;
        }

        public void setPoiCode(String poiCode) {
            this.poiCode = poiCode;
        }

        public String getAdsorbCardContent() {
            return adsorbCardContent;
        }

        public void setAdsorbCardContent(String adsorbCardContent) {
            this.adsorbCardContent = adsorbCardContent;
        }

        public String getAdsorbCardColor() {
            return adsorbCardColor;
        }

        public void setAdsorbCardColor(String adsorbCardColor) {
            this.adsorbCardColor = adsorbCardColor;
        }

        public int getAdsorbent() {
            return adsorbent;
        }

        public void setAdsorbent(int adsorbent) {
            this.adsorbent = adsorbent;
        }

        public long getRuleId() {
            return ruleId;
        }

        public void setRuleId(long ruleId) {
            this.ruleId = ruleId;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getShowText() {
            return showText;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getuId() {
            return uId;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getSpotType() {
            return spotType;
        }

        public void setSpotType(int spotType) {
            this.spotType = spotType;
        }

        public String getCommonlyUsedType() {
            return commonlyUsedType;
        }

        public void setCommonlyUsedType(String commonlyUsedType) {
            this.commonlyUsedType = commonlyUsedType;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public int getPointType() {
            return pointType;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public String getSpotIcon() {
            return spotIcon;
        }

        public void setSpotIcon(String spotIcon) {
            this.spotIcon = spotIcon;
        }
    }

    /**
     * Holds a single url string for a point's cover. Nothing checks its form, and it is null until
     * set.
     */
    public static class CoverImage {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The fence-case payload. poiRecommends is a flat point list, while fenceList groups points by
     * fence and then by area. The two are set independently, so one can be filled while the other
     * is null.
     */
    public static class FenceRecommend {
        /**
         * 是否吸附点 1-是 0-否
         */
        private int adsorbent;
        /**
         * 上车点列表
         */
        private List<Point> poiRecommends;
        /**
         * 多个围栏，每个围栏包含多组上车点(分内、外区)
         */
        private List<FenceEntity> fenceList;
        /**
         * 围栏点
         */
        private String fenceLngLats;
        /**
         * 主标题
         */
        private String mainTitle;
        /**
         * 副标题
         */
        private String subTitle;
        /**
         * 规则Id
         */
        private long ruleId;
        /**
         * 规则名称
         */
        private String ruleName;
        /**
         * 规则场景值（普通、机场、景点、火车站）
         */
        private int ruleScene;

        /**
         * Returns the stored 1 or 0 flag. An unset field reads 0, the same as "not adsorbent".
         */
        public int getAdsorbent() {
            return adsorbent;
        }

        public void setAdsorbent(int adsorbent) {
            this.adsorbent = adsorbent;
        }

        /**
         * Returns the stored list, so a caller that sorts or filters it in place changes this
         * object too.
         */
        public List<Point> getPoiRecommends() {
            return poiRecommends;
        }

        public void setPoiRecommends(List<Point> poiRecommends) {
            this.poiRecommends = poiRecommends;
        }

        public List<FenceEntity> getFenceList() {
            return fenceList;
        }

        public void setFenceList(List<FenceEntity> fenceList) {
            this.fenceList = fenceList;
        }

        /**
         * The whole boundary as one string, stored apart from each FenceEntity's own lngLats.
         */
        public String getFenceLngLats() {
            return fenceLngLats;
        }

        public void setFenceLngLats(String fenceLngLats) {
            this.fenceLngLats = fenceLngLats;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public long getRuleId() {
            return ruleId;
        }

        public void setRuleId(long ruleId) {
            this.ruleId = ruleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        /**
         * Returns the scene as a raw int. This class defines no constants for its values, so
         * callers compare against their own codes.
         */
        public int getRuleScene() {
            return ruleScene;
        }

        public void setRuleScene(int ruleScene) {
            this.ruleScene = ruleScene;
        }
    }

    /**
     * 商圈推荐，通用模式上车点
     */
    public static class LbsRecommend {

        /**
         * The aoiType value that marks the area as a mall. For example, getAoiType() ==
         * AOI_TYPE_MALL is true when the stored type is 2.
         */
        public static final int AOI_TYPE_MALL = 2; // 商圈

        /**
         * 商圈吸附状态 true-吸附 false-未吸附
         */
        private boolean aoiAdsorb;

        /**
         * 商圈类型 2-商圈
         */
        private int aoiType;

        /**
         * 商圈占地面积
         */
        private Double polygonArea;
        /**
         * 商圈点
         */
        private String polygonLngLats;
        /**
         * 商圈名称
         */
        private String polygonName;
        /**
         * 上车点列表
         */
        private List<Point> spots;

        /**
         * The general-case subtitle, held separately from FenceRecommend's subTitle.
         */
        private String subTitle;

        public int getAoiType() {
            return aoiType;
        }

        public void setAoiType(int aoiType) {
            this.aoiType = aoiType;
        }

        /**
         * A boxed Double, so an unset area is null. Unboxing it into a double then throws
         * NullPointerException, so check for null before doing arithmetic.
         */
        public Double getPolygonArea() {
            return polygonArea;
        }

        public void setPolygonArea(Double polygonArea) {
            this.polygonArea = polygonArea;
        }

        /**
         * The area outline as one unparsed string. It is null until set.
         */
        public String getPolygonLngLats() {
            return polygonLngLats;
        }

        public void setPolygonLngLats(String polygonLngLats) {
            this.polygonLngLats = polygonLngLats;
        }

        public String getPolygonName() {
            return polygonName;
        }

        public void setPolygonName(String polygonName) {
            this.polygonName = polygonName;
        }

        /**
         * The points for the general case. The list may be null until set and is returned without
         * copying.
         */
        public List<Point> getSpots() {
            return spots;
        }

        public void setSpots(List<Point> spots) {
            this.spots = spots;
        }

        /**
         * Returns true only after setAoiAdsorb(true). A new object reads false.
         */
        public boolean isAoiAdsorb() {
            return aoiAdsorb;
        }

        public void setAoiAdsorb(boolean aoiAdsorb) {
            this.aoiAdsorb = aoiAdsorb;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
