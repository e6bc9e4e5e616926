/*
 * Carries the fee breakdown of one taxi bill: a brief order summary with two integer amounts, full
 * and partial lists of deduction and collection rows, and tip texts. Each row is a FeeInfo made of
 * display strings, so the rows hold text rather than numbers. The class and its three nested types
 * are Serializable and only store what their setters receive, with no defaults, so unset lists and
 * texts stay null and unset ints stay 0.
 */
package cn.belvivo.zytaxi.model;

import java.io.Serializable;
import java.util.List;

public class TaxiBillDetail implements Serializable {
    /**
     * Null until set, so callers must check it before reading its amounts.
     */
    private FeeDetail briefOrderDTO;

    private List<FeeInfo> feeDeductionList; //抵扣金额

    private List<FeeInfo> feeCollectionList; //实收总额

    private TipInfo tips;
    /**
     * The partial lists are separate fields from the full ones, and nothing here keeps the two
     * pairs in step.
     */
    private List<FeeInfo> partialFeeDeductionList;
    private List<FeeInfo> partialFeeCollectionList;

    public FeeDetail getBriefOrderDTO() {
        return briefOrderDTO;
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

    public TipInfo getTips() {
        return tips;
    }

    public void setBriefOrderDTO(FeeDetail briefOrderDTO) {
        this.briefOrderDTO = briefOrderDTO;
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

    public void setTips(TipInfo tips) {
        this.tips = tips;
    }

    /**
     * Being static and nested, it can be created and serialized without a TaxiBillDetail instance.
     */
    public static class FeeDetail implements Serializable {
        private int meteredTaxi;

        /**
         * Both amounts are plain ints, so 0 cannot be told apart from a value that was never set.
         */
        private int totalFeeExcludeGratuity;

        public int getMeteredTaxi() {
            return meteredTaxi;
        }

        public int getTotalFeeExcludeGratuity() {
            return totalFeeExcludeGratuity;
        }

        public void setMeteredTaxi(int meteredTaxi) {
            this.meteredTaxi = meteredTaxi;
        }

        public void setTotalFeeExcludeGratuity(int totalFeeExcludeGratuity) {
            this.totalFeeExcludeGratuity = totalFeeExcludeGratuity;
        }
    }

    /**
     * One display row; every field is a free string with no parsing or checks, so displayValue is
     * shown as whatever text was set.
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
     * Holds two separate texts, and neither setter checks for null or empty values.
     */
    public static class TipInfo implements Serializable {
        private String content;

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
