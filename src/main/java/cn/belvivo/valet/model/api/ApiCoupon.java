package cn.belvivo.valet.model.api;

import java.util.Date;
import java.util.List;

/**
 * The coupons of an order (driving-order/queryAvailableCoupons): how many may be used, and each
 * coupon with its marketing details (extendInfo is a JSON text).
 */
public class ApiCoupon {

    private int ableCounts;
    private List<Coupon> umpCouponDTOS;

    public int getAbleCounts() { return ableCounts; }
    public void setAbleCounts(int ableCounts) { this.ableCounts = ableCounts; }
    public List<Coupon> getUmpCouponDTOS() { return umpCouponDTOS; }
    public void setUmpCouponDTOS(List<Coupon> umpCouponDTOS) { this.umpCouponDTOS = umpCouponDTOS; }

    /** One coupon; disable 0 means usable on the order. */
    public static class Coupon {
        private long couponId;
        private int disable;
        private String remark;
        public UmpCouponDTO umpCouponDTO;

        public long getCouponId() { return couponId; }
        public void setCouponId(long couponId) { this.couponId = couponId; }
        public int getDisable() { return disable; }
        public void setDisable(int disable) { this.disable = disable; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public UmpCouponDTO getUmpCouponDTO() { return umpCouponDTO; }
        public void setUmpCouponDTO(UmpCouponDTO umpCouponDTO) { this.umpCouponDTO = umpCouponDTO; }
    }

    /** The marketing side of a coupon: its title, validity and extra details. */
    public static class UmpCouponDTO {
        private String title;
        private String extendInfo;
        private Date effectDate;
        private Date expireDate;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getExtendInfo() { return extendInfo; }
        public void setExtendInfo(String extendInfo) { this.extendInfo = extendInfo; }
        public Date getEffectDate() { return effectDate; }
        public void setEffectDate(Date effectDate) { this.effectDate = effectDate; }
        public Date getExpireDate() { return expireDate; }
        public void setExpireDate(Date expireDate) { this.expireDate = expireDate; }
    }
}
