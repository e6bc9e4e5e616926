/*
 * Carries the message bar's combined content as four raw strings, one per source named in the
 * field comments, plus three nested records. AdvertMergeCouponInfo reuses the names pullAdvert and
 * querySimpleAvailableCoupons but types them as a list of AdDTO and an AvailableCoupons object.
 * This gives a structured counterpart to the outer string fields of the same names. MsgGuideInfo
 * stands apart and holds guide titles, a name, a link and a remaining coupon time. Every member is
 * a plain field with accessors and no defaults or checks.
 */
package cn.belvivo.common.travel.model;

import cn.belvivo.common.DTO.AdDTO;

import java.util.List;

public class MsgBarAggInfo {

    private String advertMergeSimpleCoupon; // 广告&优惠券
    private String newUserLead; // 新人专享
    private String pullAdvert; // 广告
    private String querySimpleAvailableCoupons; // 优惠券

    public String getAdvertMergeSimpleCoupon() {
        return advertMergeSimpleCoupon;
    }

    public String getNewUserLead() {
        return newUserLead;
    }

    public String getPullAdvert() {
        return pullAdvert;
    }

    public String getQuerySimpleAvailableCoupons() {
        return querySimpleAvailableCoupons;
    }

    public void setAdvertMergeSimpleCoupon(String advertMergeSimpleCoupon) {
        this.advertMergeSimpleCoupon = advertMergeSimpleCoupon;
    }

    public void setNewUserLead(String newUserLead) {
        this.newUserLead = newUserLead;
    }

    public void setPullAdvert(String pullAdvert) {
        this.pullAdvert = pullAdvert;
    }

    public void setQuerySimpleAvailableCoupons(String querySimpleAvailableCoupons) {
        this.querySimpleAvailableCoupons = querySimpleAvailableCoupons;
    }

    public static class AdvertMergeCouponInfo {

        /**
         * Same name as the outer string field but typed as a list of ad objects rather than text;
         * null until setPullAdvert is called.
         */
        private List<AdDTO> pullAdvert; // 广告
        private AvailableCoupons querySimpleAvailableCoupons; // 优惠券

        public List<AdDTO> getPullAdvert() {
            return pullAdvert;
        }

        public AvailableCoupons getQuerySimpleAvailableCoupons() {
            return querySimpleAvailableCoupons;
        }

        public void setPullAdvert(List<AdDTO> pullAdvert) {
            this.pullAdvert = pullAdvert;
        }

        public void setQuerySimpleAvailableCoupons(AvailableCoupons querySimpleAvailableCoupons) {
            this.querySimpleAvailableCoupons = querySimpleAvailableCoupons;
        }

    }

    /**
     * Wraps a single content string, so a caller reaches the coupon text through
     * getQuerySimpleAvailableCoupons().getContent(), which needs a null check on the outer value
     * first.
     */
    public static class AvailableCoupons {

        private String content; // 优惠券

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

    public static class MsgGuideInfo {

        /**
         * Primitive long, so an unset value reads as 0; no unit is fixed here, and readers must
         * use whatever unit the producer of this record writes.
         */
        private long couponLeftTime;
        private String mainTitle;
        private String msgName;
        private String msgUrl;
        private String subTitle;

        public long getCouponLeftTime() {
            return couponLeftTime;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getMsgName() {
            return msgName;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setCouponLeftTime(long couponLeftTime) {
            this.couponLeftTime = couponLeftTime;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setMsgName(String msgName) {
            this.msgName = msgName;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

    }
}
