/*
 * Holds a bill as plain data: a brief order block, a buyout-price name and reminder, four lists of
 * fee items, a payment list, payment text and tips, each set and read through matching accessors.
 * The nested FeeDetail, FeeInfo, PayInfo and TipInfo types give the shapes of those parts, and
 * every list field uses FeeInfo as its element type. Nothing is computed or checked: fields start
 * as null or zero and keep whatever the last setter stored.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as does each nested type, so a filled instance can go through Java
 * serialization as one graph; a field holding a non-serializable object would make that fail at
 * write time.
 */
public class BillDetail implements Serializable {

    private FeeDetail briefOrderDTO;
    private String buyoutPriceDisplayName;
    private String buyoutPriceReminderTips;
    /**
     * The four fee lists share the element type FeeInfo, and FeeInfo has no field naming its
     * group, so the list an item sits in is the only record of which group it belongs to.
     */
    private List<FeeInfo> feeCollectionList;
    private List<FeeInfo> feeDeductionList;
    private List<FeeInfo> partialFeeCollectionList;
    private List<FeeInfo> partialFeeDeductionList;
    private PayInfo payInfoDTO;
    /**
     * payList holds FeeInfo items too, so the same five display fields describe payment lines and
     * fee lines alike.
     */
    private List<FeeInfo> payList;
    private TipInfo tips;

    /**
     * Returns the stored reference itself, null until set; every getter here works the same way,
     * so changing a returned list or nested object changes this bill.
     */
    public FeeDetail getBriefOrderDTO() {
        return briefOrderDTO;
    }

    public String getBuyoutPriceDisplayName() {
        return buyoutPriceDisplayName;
    }

    public String getBuyoutPriceReminderTips() {
        return buyoutPriceReminderTips;
    }

    public List<FeeInfo> getFeeCollectionList() {
        return feeCollectionList;
    }

    public List<FeeInfo> getFeeDeductionList() {
        return feeDeductionList;
    }

    public List<FeeInfo> getPartialFeeCollectionList() {
        return partialFeeCollectionList;
    }

    public List<FeeInfo> getPartialFeeDeductionList() {
        return partialFeeDeductionList;
    }

    public PayInfo getPayInfoDTO() {
        return payInfoDTO;
    }

    public List<FeeInfo> getPayList() {
        return payList;
    }

    public TipInfo getTips() {
        return tips;
    }

    public void setBriefOrderDTO(FeeDetail briefOrderDTO) {
        this.briefOrderDTO = briefOrderDTO;
    }

    public void setBuyoutPriceDisplayName(String buyoutPriceDisplayName) {
        this.buyoutPriceDisplayName = buyoutPriceDisplayName;
    }

    public void setBuyoutPriceReminderTips(String buyoutPriceReminderTips) {
        this.buyoutPriceReminderTips = buyoutPriceReminderTips;
    }

    public void setFeeCollectionList(List<FeeInfo> feeCollectionList) {
        this.feeCollectionList = feeCollectionList;
    }

    public void setFeeDeductionList(List<FeeInfo> feeDeductionList) {
        this.feeDeductionList = feeDeductionList;
    }

    public void setPartialFeeCollectionList(List<FeeInfo> partialFeeCollectionList) {
        this.partialFeeCollectionList = partialFeeCollectionList;
    }

    public void setPartialFeeDeductionList(List<FeeInfo> partialFeeDeductionList) {
        this.partialFeeDeductionList = partialFeeDeductionList;
    }

    public void setPayInfoDTO(PayInfo payInfoDTO) {
        this.payInfoDTO = payInfoDTO;
    }

    public void setPayList(List<FeeInfo> payList) {
        this.payList = payList;
    }

    public void setTips(TipInfo tips) {
        this.tips = tips;
    }

    /**
     * Carries two int fields that read 0 when never set, so a total of 0 cannot be told apart from
     * a missing one.
     */
    public static class FeeDetail implements Serializable {

        private int orderLabel;
        private int totalFeeExcludeGratuity;

        public int getOrderLabel() {
            return orderLabel;
        }

        public int getTotalFeeExcludeGratuity() {
            return totalFeeExcludeGratuity;
        }

        public void setOrderLabel(int orderLabel) {
            this.orderLabel = orderLabel;
        }

        public void setTotalFeeExcludeGratuity(int totalFeeExcludeGratuity) {
            this.totalFeeExcludeGratuity = totalFeeExcludeGratuity;
        }
    }

    /**
     * One displayable line of a fee list, made of five strings with no rules between them; any of
     * them may be null.
     */
    public static class FeeInfo implements Serializable {

        private String displayDesc;
        private String displayImageLabel;
        private String displayKey;
        private String displayName;
        private String displayValue;

        public String getDisplayDesc() {
            return displayDesc;
        }

        public String getDisplayImageLabel() {
            return displayImageLabel;
        }

        public String getDisplayKey() {
            return displayKey;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        public void setDisplayDesc(String displayDesc) {
            this.displayDesc = displayDesc;
        }

        public void setDisplayImageLabel(String displayImageLabel) {
            this.displayImageLabel = displayImageLabel;
        }

        public void setDisplayKey(String displayKey) {
            this.displayKey = displayKey;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setDisplayValue(String displayValue) {
            this.displayValue = displayValue;
        }
    }

    /**
     * Two strings about balance payment; either is null when not supplied.
     */
    public static class PayInfo implements Serializable {

        private String freeBalancePayInfo;
        private String freeBalancePayPlaceHolder;

        public String getFreeBalancePayInfo() {
            return freeBalancePayInfo;
        }

        public String getFreeBalancePayPlaceHolder() {
            return freeBalancePayPlaceHolder;
        }

        public void setFreeBalancePayInfo(String freeBalancePayInfo) {
            this.freeBalancePayInfo = freeBalancePayInfo;
        }

        public void setFreeBalancePayPlaceHolder(String freeBalancePayPlaceHolder) {
            this.freeBalancePayPlaceHolder = freeBalancePayPlaceHolder;
        }
    }

    /**
     * Two text fields with no checks; deductCancelDoc, like content, stays null until set.
     */
    public static class TipInfo implements Serializable {

        private String content;   // 注解
        private String deductCancelDoc;

        public String getContent() {
            return content;
        }

        public String getDeductCancelDoc() {
            return deductCancelDoc;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDeductCancelDoc(String deductCancelDoc) {
            this.deductCancelDoc = deductCancelDoc;
        }
    }
}
