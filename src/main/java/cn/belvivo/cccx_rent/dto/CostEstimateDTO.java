/*
 * Gathers the parts of a cost estimate: discounts as a CostDiscountBean, deposit amounts and
 * options in DepositBean, a free-cancel time, lists of safeguard and basic products, notices and
 * user relations. Neither this class nor DepositBean implements Serializable, although
 * CostDiscountBean does, so writing a CostEstimateDTO with Java serialization throws
 * NotSerializableException. Every field is set and read only through its accessor, with no
 * defaults or derived values.
 */
package cn.belvivo.cccx_rent.dto;

import java.util.List;

public class CostEstimateDTO {

    private CostDiscountBean discount;
    private DepositBean deposit;
    /**
     * A plain long that reads 0 when unset; this class passes it through without interpreting it.
     */
    private long freeCancelTime;
    private List<SafeguardProductsBean> safeguardProducts;
    private List<BasicProductsBean> products;
    private List<NoticeInfoBean> noticeInfo;
    /**
     * Null until setUserRelationList is called.
     */
    private List<UserRelationDTO> userRelationList;

    public List<UserRelationDTO> getUserRelationList() {
        return userRelationList;
    }

    public void setUserRelationList(List<UserRelationDTO> userRelationList) {
        this.userRelationList = userRelationList;
    }

    public CostDiscountBean getDiscount() {
        return discount;
    }

    public void setDiscount(CostDiscountBean discount) {
        this.discount = discount;
    }

    public DepositBean getDeposit() {
        return deposit;
    }

    public void setDeposit(DepositBean deposit) {
        this.deposit = deposit;
    }

    public long getFreeCancelTime() {
        return freeCancelTime;
    }

    public void setFreeCancelTime(long freeCancelTime) {
        this.freeCancelTime = freeCancelTime;
    }

    public List<SafeguardProductsBean> getSafeguardProducts() {
        return safeguardProducts;
    }

    public void setSafeguardProducts(List<SafeguardProductsBean> safeguardProducts) {
        this.safeguardProducts = safeguardProducts;
    }

    public List<BasicProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<BasicProductsBean> products) {
        this.products = products;
    }

    public List<NoticeInfoBean> getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(List<NoticeInfoBean> noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public static class DepositBean {

        /**
         * Kept as a String, so any numeric comparison needs parsing first.
         */
        private String antScore;
        /**
         * rentDepositAmount and violationDepositAmount are separate longs, and DepositBean never
         * sums them.
         */
        private long rentDepositAmount;
        private long violationDepositAmount;
        /**
         * Null until set; check it for null before iterating.
         */
        private List<DepositOptionsBean> depositOptions;

        public List<DepositOptionsBean> getDepositOptions() {
            return depositOptions;
        }

        public void setDepositOptions(List<DepositOptionsBean> depositOptions) {
            this.depositOptions = depositOptions;
        }

        public long getRentDepositAmount() {
            return rentDepositAmount;
        }

        public void setRentDepositAmount(long rentDepositAmount) {
            this.rentDepositAmount = rentDepositAmount;
        }

        public long getViolationDepositAmount() {
            return violationDepositAmount;
        }

        public void setViolationDepositAmount(long violationDepositAmount) {
            this.violationDepositAmount = violationDepositAmount;
        }

        public String getAntScore() {
            return antScore;
        }

        public void setAntScore(String antScore) {
            this.antScore = antScore;
        }

        /**
         * Returns false on every call; it reads no field, so nothing set on DepositBean changes
         * its result.
         */
        public boolean isHasSelected() {
            return false;
        }
    }

}
