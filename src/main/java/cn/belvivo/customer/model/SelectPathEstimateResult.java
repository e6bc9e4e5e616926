/*
 * Wraps a list of Estimate entries, each linking an estimate id to a path id and a fee held as a
 * long integer; the class offers no lookup, so finding the entry for a path means scanning the
 * list.
 */
package cn.belvivo.customer.model;

import java.util.List;

public class SelectPathEstimateResult {

    /**
     * Stays null until set, so readers must handle null as well as an empty list.
     */
    private List<Estimate> selectPathEstimateResponses;

    public List<Estimate> getSelectPathEstimateResponses() {
        return selectPathEstimateResponses;
    }

    public void setSelectPathEstimateResponses(List<Estimate> selectPathEstimateResponses) {
        this.selectPathEstimateResponses = selectPathEstimateResponses;
    }

    /**
     * Static nested, so entries can be built without an outer instance.
     */
    public static class Estimate {

        private String estimateId;
        private String pathId;
        private long realCostFee;

        public String getEstimateId() {
            return estimateId;
        }

        public String getPathId() {
            return pathId;
        }

        public long getRealCostFee() {
            return realCostFee;
        }

        public void setEstimateId(String estimateId) {
            this.estimateId = estimateId;
        }

        public void setPathId(String pathId) {
            this.pathId = pathId;
        }

        public void setRealCostFee(long realCostFee) {
            this.realCostFee = realCostFee;
        }
    }
}
