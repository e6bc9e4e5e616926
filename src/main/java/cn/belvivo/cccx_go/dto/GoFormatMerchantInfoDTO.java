/*
 * Holds merchant detail data: name, category, code, phone numbers, opening time, spend and score,
 * background covers, comment records, a reservation block and a ranking entry. Fields are private
 * behind getters and setters, some returning this for chaining and some void. BestRank, BgCover,
 * CommonInfoDTO and PreOrderInfo are non-static inner classes, so each instance is tied to an
 * enclosing GoFormatMerchantInfoDTO and must be created through one, as outer.new BgCover(). The
 * PreOrderInfo string getters never return null.
 */
package cn.belvivo.cccx_go.dto;

import java.util.List;

public class GoFormatMerchantInfoDTO {
    /**
     * Named codes 0 and 1; no field in this class is compared against them.
     */
    public static final int STATUS_PREORDER_FORBID = 0;
    public static final int STATUS_PREORDER_AVAILABLE = 1;

    /**
     * categoryType defaults to 0, the value of TYPE_NONE.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FOOD = 1;
    public static final int TYPE_HOTEL = 2;
    public static final int TYPE_CINEMA = 3;
    private String merchantName;
    private int categoryType;
    private String merchantCode;
    private List<String> mobiles;
    private String openTime;
    private double preConsumption;
    private double score;
    private List<BgCover> bgCovers;
    /**
     * Element type is the inner CommonInfoDTO class below.
     */
    private List<CommonInfoDTO> commentInfos;
    private PreOrderInfo preOrderInfo;
    /**
     * Package-private and set through a void setter, unlike preOrderInfo; outside this package it
     * is reached only through getBestRank and setBestRank.
     */
    BestRank bestRank;

    public PreOrderInfo getPreOrderInfo() {
        return preOrderInfo;
    }

    public GoFormatMerchantInfoDTO setPreOrderInfo(PreOrderInfo preOrderInfo) {
        this.preOrderInfo = preOrderInfo;
        return this;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public GoFormatMerchantInfoDTO setCategoryType(int categoryType) {
        this.categoryType = categoryType;
        return this;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public GoFormatMerchantInfoDTO setMerchantName(String merchantName) {
        this.merchantName = merchantName;
        return this;
    }

    public BestRank getBestRank() {
        return bestRank;
    }

    public void setBestRank(BestRank bestRank) {
        this.bestRank = bestRank;
    }

    /**
     * Fields are package-private and its setters return void, unlike the chaining setters of
     * BgCover and PreOrderInfo.
     */
    public class BestRank{
        String forwardUrl;
        String rankCode;
        String rankName;
        int rankNo;

        public String getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public String getRankCode() {
            return rankCode;
        }

        public void setRankCode(String rankCode) {
            this.rankCode = rankCode;
        }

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

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }


    public List<String> getMobiles() {
        return mobiles;
    }

    public void setMobiles(List<String> mobiles) {
        this.mobiles = mobiles;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public double getPreConsumption() {
        return preConsumption;
    }

    public void setPreConsumption(double preConsumption) {
        this.preConsumption = preConsumption;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<BgCover> getBgCovers() {
        return bgCovers;
    }

    public GoFormatMerchantInfoDTO setBgCovers(List<BgCover> bgCovers) {
        this.bgCovers = bgCovers;
        return this;
    }

    public List<CommonInfoDTO> getCommentInfos() {
        return commentInfos;
    }

    public GoFormatMerchantInfoDTO setCommentInfos(List<CommonInfoDTO> commentInfos) {
        this.commentInfos = commentInfos;
        return this;
    }

    /**
     * seqNo is kept as a String, not a number.
     */
    public class BgCover {
        private String backgroundPhoto;
        private String seqNo;

        public String getBackgroundPhoto() {
            return backgroundPhoto;
        }

        public BgCover setBackgroundPhoto(String backgroundPhoto) {
            this.backgroundPhoto = backgroundPhoto;
            return this;
        }

        public String getSeqNo() {
            return seqNo;
        }

        public BgCover setSeqNo(String seqNo) {
            this.seqNo = seqNo;
            return this;
        }
    }
    public class CommonInfoDTO {
        /**
         * Named codes 0, 1 and 128; as compile-time constants they are allowed inside this
         * non-static inner class, but no field here is checked against them.
         */
        public static final int TYPE_WAITING_AUDIT = 0;
        public static final int TYPE_WAITING_PASS = 1;
        public static final int TYPE_WAITING_FAIL = 128;

        private String commentCode;
        private String commentTime;
        private int commentStatus;
        private double score;

        public String getCommentCode() {
            return commentCode;
        }

        public CommonInfoDTO setCommentCode(String commentCode) {
            this.commentCode = commentCode;
            return this;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public CommonInfoDTO setCommentTime(String commentTime) {
            this.commentTime = commentTime;
            return this;
        }

        public int getCommentStatus() {
            return commentStatus;
        }

        public CommonInfoDTO setCommentStatus(int commentStatus) {
            this.commentStatus = commentStatus;
            return this;
        }

        public double getScore() {
            return score;
        }

        public CommonInfoDTO setScore(double score) {
            this.score = score;
            return this;
        }
    }

    public class PreOrderInfo {
        private String channelCode;
        private String serviceCode;
        private int status;
        private String preOrderDesc;

        public String getChannelCode() {
            // Returns "" only for null; an empty string comes back as is, and getServiceCode and
            // getPreOrderDesc follow the same rule.
            return channelCode == null ? "" : channelCode;
        }

        public PreOrderInfo setChannelCode(String channelCode) {
            this.channelCode = channelCode;
            return this;
        }

        public String getServiceCode() {
            return serviceCode == null ? "" : serviceCode;
        }

        public PreOrderInfo setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
            return this;
        }

        /**
         * Defaults to 0, the value of STATUS_PREORDER_FORBID.
         */
        public int getStatus() {
            return status;
        }

        public PreOrderInfo setStatus(int status) {
            this.status = status;
            return this;
        }

        public String getPreOrderDesc() {
            return preOrderDesc == null ? "" : preOrderDesc;
        }

        public PreOrderInfo setPreOrderDesc(String preOrderDesc) {
            this.preOrderDesc = preOrderDesc;
            return this;
        }
    }
}
