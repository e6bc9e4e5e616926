/*
 * Groups a place record with several paged lists (content, travel products, merchant business
 * activities, merchant content), each paired with a has-next flag, plus merchant info, merchant
 * comments with a separate count, and a share code. Values go in through setters and come out
 * through getters; only the share code getter turns null into an empty string, so every list
 * getter returns null when nothing was set.
 */
package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * 地点详情下方数据
 */

public class AddressDetailPoiContentDto {
    /**
     * Read through a getter that returns an empty string instead of null, so callers need no null
     * check for this one field.
     */
    private String poiShareCode;
    private Poi locationPoi;//地点信息
    /**
     * Tells whether more content exists beyond contentList; the class never derives it from the
     * list, so whoever fills contentList must set it too.
     */
    private boolean contentHasNext;
    private List<GoFormatContentDTO> contentList;
    private boolean productHasNext;
    private List<TravelProductGoDTO> productList;
    private GoFormatMerchantInfoDTO merchantInfo;

    public String getPoiShareCode() {
        return poiShareCode == null ? "" : poiShareCode;
    }

    /**
     * Some setters return this for chaining while others are void, so a chain breaks at the first
     * void setter such as setContentList.
     */
    public AddressDetailPoiContentDto setPoiShareCode(String poiShareCode) {
        this.poiShareCode = poiShareCode;
        return this;
    }

    public List<GoFormatContentDTO> getContentList() {
        return contentList;
    }

    public void setContentList(List<GoFormatContentDTO> contentList) {
        this.contentList = contentList;
    }

    private List<GoFormatMerchantCommentDTO> merchantCommentInfo;

    public List<GoFormatMerchantCommentDTO> getMerchantCommentInfo() {
        return merchantCommentInfo;
    }

    public AddressDetailPoiContentDto setMerchantCommentInfo(List<GoFormatMerchantCommentDTO> merchantCommentInfo) {
        this.merchantCommentInfo = merchantCommentInfo;
        return this;
    }

    /**
     * Kept apart from merchantCommentInfo, so it can differ from that list's size, for example a
     * total of 40 with 5 comments loaded.
     */
    private int merchantCommentInfoCount;

    public int getMerchantCommentInfoCount() {
        return merchantCommentInfoCount;
    }

    public AddressDetailPoiContentDto setMerchantCommentInfoCount(int merchantCommentInfoCount) {
        this.merchantCommentInfoCount = merchantCommentInfoCount;
        return this;
    }

    public List<TravelProductGoDTO> getProductList() {
        return productList;
    }

    public void setProductList(List<TravelProductGoDTO> productList) {
        this.productList = productList;
    }

    public Poi getLocationPoi() {
        return locationPoi;
    }

    public void setLocationPoi(Poi locationPoi) {
        this.locationPoi = locationPoi;
    }

    public boolean isContentHasNext() {
        return contentHasNext;
    }

    public void setContentHasNext(boolean contentHasNext) {
        this.contentHasNext = contentHasNext;
    }

    public boolean isProductHasNext() {
        return productHasNext;
    }

    public void setProductHasNext(boolean productHasNext) {
        this.productHasNext = productHasNext;
    }

    /**
     * A non-static inner class, so each Poi needs an enclosing AddressDetailPoiContentDto, created
     * with outer.new Poi().
     */
    public class Poi {
        /**
         * Primitive coordinates read as 0.0 when never set, which cannot be told apart from a real
         * zero.
         */
        private double lat;
        private double lng;
        private String locationAddress;
        private String locationName;
        private String realName;

        public String getRealName() {
            return realName;
        }

        /**
         * Only this setter in Poi returns the Poi for chaining; the others are void.
         */
        public Poi setRealName(String realName) {
            this.realName = realName;
            return this;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getLocationAddress() {
            return locationAddress;
        }

        public void setLocationAddress(String locationAddress) {
            this.locationAddress = locationAddress;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }
    }

    public GoFormatMerchantInfoDTO getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(GoFormatMerchantInfoDTO merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    private List<GoFormatMerchantBusinessDTO> businessActivityList;

    public List<GoFormatMerchantBusinessDTO> getBusinessActivityList() {
        return businessActivityList;
    }

    public void setBusinessActivityList(List<GoFormatMerchantBusinessDTO> businessActivityList) {
        this.businessActivityList = businessActivityList;
    }

    /**
     * Pairs with businessActivityList the same way contentHasNext pairs with contentList.
     */
    private boolean businessActivityHasNext;

    public boolean isBusinessActivityHasNext() {
        return businessActivityHasNext;
    }

    public void setBusinessActivityHasNext(boolean businessActivityHasNext) {
        this.businessActivityHasNext = businessActivityHasNext;
    }

    /**
     * A list of the same item type as contentList but held separately, with its own has-next flag
     * below.
     */
    private List<GoFormatContentDTO> merchantContentList;

    public List<GoFormatContentDTO> getMerchantContentList() {
        return merchantContentList;
    }

    public AddressDetailPoiContentDto setMerchantContentList(List<GoFormatContentDTO> merchantContentList) {
        this.merchantContentList = merchantContentList;
        return this;
    }

    private boolean merchantContentHasNext;

    public boolean isMerchantContentHasNext() {
        return merchantContentHasNext;
    }

    public AddressDetailPoiContentDto setMerchantContentHasNext(boolean merchantContentHasNext) {
        this.merchantContentHasNext = merchantContentHasNext;
        return this;
    }
}
