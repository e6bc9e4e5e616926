/*
 * Holds queue data for one demand number: a list of beans, each wrapping a RankEstimate with the
 * queue rank, estimated wait minutes, fence id, order number, service type and a display flag.
 * Both nested classes are inner, non-static classes, so each instance is tied to an enclosing
 * instance.
 */
package cn.belvivo.customer.model;

import java.util.List;

public class QueueInfoOfDemand {

    private String demandNo;
    private List<QueueInfoOfDemandBean> queueInfoOfDemand;

    public String getDemandNo() {
        return demandNo;
    }

    public List<QueueInfoOfDemandBean> getQueueInfoOfDemand() {
        return queueInfoOfDemand;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setQueueInfoOfDemand(List<QueueInfoOfDemandBean> queueInfoOfDemand) {
        this.queueInfoOfDemand = queueInfoOfDemand;
    }

    /**
     * Being non-static, its implicit constructor takes the enclosing QueueInfoOfDemand as a hidden
     * argument, so outside code creates one with outer.new QueueInfoOfDemandBean().
     */
    public class QueueInfoOfDemandBean {

        private RankEstimate rankEstimate;

        public RankEstimate getRankEstimate() {
            return rankEstimate;
        }

        public void setRankEstimate(RankEstimate rankEstimate) {
            this.rankEstimate = rankEstimate;
        }

        /**
         * Likewise inner to QueueInfoOfDemandBean, so creating a RankEstimate needs a bean
         * instance, which in turn needs a QueueInfoOfDemand.
         */
        public class RankEstimate {

            /**
             * displayEstimate defaults to false and estimateWaitMinutes to 0, so an unset estimate
             * is both hidden and zero.
             */
            private boolean displayEstimate;
            private int estimateWaitMinutes;
            private String fenceId;
            private long orderNo;
            private int rank;
            private int serviceType;

            public int getEstimateWaitMinutes() {
                return estimateWaitMinutes;
            }

            public String getFenceId() {
                return fenceId;
            }

            public long getOrderNo() {
                return orderNo;
            }

            public int getRank() {
                return rank;
            }

            public int getServiceType() {
                return serviceType;
            }

            public boolean isDisplayEstimate() {
                return displayEstimate;
            }

            public void setDisplayEstimate(boolean displayEstimate) {
                this.displayEstimate = displayEstimate;
            }

            public void setEstimateWaitMinutes(int estimateWaitMinutes) {
                this.estimateWaitMinutes = estimateWaitMinutes;
            }

            public void setFenceId(String fenceId) {
                this.fenceId = fenceId;
            }

            public void setOrderNo(long orderNo) {
                this.orderNo = orderNo;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setServiceType(int serviceType) {
                this.serviceType = serviceType;
            }
        }
    }

}
