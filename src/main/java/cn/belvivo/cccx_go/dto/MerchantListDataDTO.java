package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * A page of the merchant list (go/getMerchantList); hasNext tells whether a next page follows.
 */
public class MerchantListDataDTO {
    private boolean hasNext;
    private List<ListBean> list;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A merchant of the list.
     */
    public static class ListBean {
        private String merchantCode;
        private String merchantName;
        private List<GoFormatContentDTO.CoverBean> covers;
        private String preConsumption;
        private int categoryType;
        private float score;
        private PreOrderInfo preOrderInfo;
        private String businessDistrictName;
        private MerchantPoiBean merchantPoi;
        private List<BestRankBean> bestRankList;
        private List<BusinessActivityListBean> businessActivityList;
        private List<PublisherBean> publisher;
        private StatBean stat;

        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public List<GoFormatContentDTO.CoverBean> getCovers() {
            return covers;
        }

        public void setCovers(List<GoFormatContentDTO.CoverBean> covers) {
            this.covers = covers;
        }

        public String getPreConsumption() {
            return preConsumption;
        }

        public void setPreConsumption(String preConsumption) {
            this.preConsumption = preConsumption;
        }

        public int getCategoryType() {
            return categoryType;
        }

        public void setCategoryType(int categoryType) {
            this.categoryType = categoryType;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public PreOrderInfo getPreOrderInfo() {
            return preOrderInfo;
        }

        public void setPreOrderInfo(PreOrderInfo preOrderInfo) {
            this.preOrderInfo = preOrderInfo;
        }

        public String getBusinessDistrictName() {
            return businessDistrictName;
        }

        public void setBusinessDistrictName(String businessDistrictName) {
            this.businessDistrictName = businessDistrictName;
        }

        public MerchantPoiBean getMerchantPoi() {
            return merchantPoi;
        }

        public void setMerchantPoi(MerchantPoiBean merchantPoi) {
            this.merchantPoi = merchantPoi;
        }

        public List<BestRankBean> getBestRankList() {
            return bestRankList;
        }

        public void setBestRankList(List<BestRankBean> bestRankList) {
            this.bestRankList = bestRankList;
        }

        public List<BusinessActivityListBean> getBusinessActivityList() {
            return businessActivityList;
        }

        public void setBusinessActivityList(List<BusinessActivityListBean> businessActivityList) {
            this.businessActivityList = businessActivityList;
        }

        public List<PublisherBean> getPublisher() {
            return publisher;
        }

        public void setPublisher(List<PublisherBean> publisher) {
            this.publisher = publisher;
        }

        public StatBean getStat() {
            return stat;
        }

        public void setStat(StatBean stat) {
            this.stat = stat;
        }

        /**
         * Whether the merchant takes bookings (status not 0).
         */
        public static class PreOrderInfo {
            private int status;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * The merchant's place.
         */
        public static class MerchantPoiBean {
            private double lat;
            private double lng;
            private String address;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * A ranking the merchant is on, and its place there.
         */
        public static class BestRankBean {
            private String rankName;
            private int rankNo;

            public String getRankName() {
                return rankName;
            }

            public void setRankName(String rankName) {
                this.rankName = rankName;
            }

            public int getRankNo() {
                return rankNo;
            }

            public void setRankNo(int rankNo) {
                this.rankNo = rankNo;
            }
        }

        /**
         * A deal of the merchant: its price, the price before, its name and its page.
         */
        public static class BusinessActivityListBean {
            private long price;
            private Long originalPrice;
            private String productName;
            private String productUrl;

            public long getPrice() {
                return price;
            }

            public void setPrice(long price) {
                this.price = price;
            }

            public Long getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(Long originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductUrl() {
                return productUrl;
            }

            public void setProductUrl(String productUrl) {
                this.productUrl = productUrl;
            }
        }

        /**
         * A user who visited the merchant and posted about it.
         */
        public static class PublisherBean {
            private String headPhoto;

            public String getHeadPhoto() {
                return headPhoto;
            }

            public void setHeadPhoto(String headPhoto) {
                this.headPhoto = headPhoto;
            }
        }

        /**
         * The number of contents about the merchant.
         */
        public static class StatBean {
            private int content;

            public int getContent() {
                return content;
            }

            public void setContent(int content) {
                this.content = content;
            }
        }
    }
}
