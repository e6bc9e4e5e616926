/*
 * Holds route-pricing results: a list of Estimate entries, a reminder text and the address of a
 * page that explains dynamic pricing. Each Estimate ties an estimate id and a path id to a price
 * name, a cost and discount text.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

/**
 * 路线估价结果
 */
public class SelectPathEstimateResult {

    private List<Estimate> selectPathEstimateResponses;
    private String buyoutPriceReminderTips;
    /**
     * 动态计价说明页地址
     */
    private String dynamicProtocol;

    public String getBuyoutPriceReminderTips() {
        return buyoutPriceReminderTips;
    }

    public String getDynamicProtocol() {
        return dynamicProtocol;
    }

    /**
     * Null until set; each entry carries its own pathId, a String like the pathId in
     * SelectPathEstimateParams, so results can be lined up with a requested path by comparing with
     * equals.
     */
    public List<Estimate> getSelectPathEstimateResponses() {
        return selectPathEstimateResponses;
    }

    public void setBuyoutPriceReminderTips(String buyoutPriceReminderTips) {
        this.buyoutPriceReminderTips = buyoutPriceReminderTips;
    }

    public void setDynamicProtocol(String dynamicProtocol) {
        this.dynamicProtocol = dynamicProtocol;
    }

    public void setSelectPathEstimateResponses(List<Estimate> selectPathEstimateResponses) {
        this.selectPathEstimateResponses = selectPathEstimateResponses;
    }

    /**
     * Static nested, so an Estimate is built without a parent result object.
     */
    public static class Estimate {
        private String estimateId;
        private String pathId;
        private String priceName;
        private long realCostFee;
        private String discountTips;

        public String getDiscountTips() {
            return discountTips;
        }

        public String getEstimateId() {
            return estimateId;
        }

        public String getPathId() {
            return pathId;
        }

        public String getPriceName() {
            return priceName;
        }

        /**
         * realCostFee is a whole long, and this class applies no unit or rounding to it.
         */
        public long getRealCostFee() {
            return realCostFee;
        }

        public void setDiscountTips(String discountTips) {
            this.discountTips = discountTips;
        }

        public void setEstimateId(String estimateId) {
            this.estimateId = estimateId;
        }

        public void setPathId(String pathId) {
            this.pathId = pathId;
        }

        public void setPriceName(String priceName) {
            this.priceName = priceName;
        }

        public void setRealCostFee(long realCostFee) {
            this.realCostFee = realCostFee;
        }
    }
}
