package cn.belvivo.cccx_rent.dto;

import java.util.List;

/** A page of the user's traffic violations during rentals, and whether more follow. */
public class RentViolationListDto {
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
     * A violation: the rental order and the violation's record, what was done where and when, its
     * fine (fen) and points, the car and how far its handling is.
     */
    public static class ListBean {
        private String orderCode;
        private String violationDetailCode;
        private String actionDesc;
        private String address;
        private long time;
        private long fee;
        private int score;
        private String plateNo;
        private String processStatusDesc;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getViolationDetailCode() {
            return violationDetailCode;
        }

        public void setViolationDetailCode(String violationDetailCode) {
            this.violationDetailCode = violationDetailCode;
        }

        public String getActionDesc() {
            return actionDesc;
        }

        public void setActionDesc(String actionDesc) {
            this.actionDesc = actionDesc;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getFee() {
            return fee;
        }

        public void setFee(long fee) {
            this.fee = fee;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public String getProcessStatusDesc() {
            return processStatusDesc;
        }

        public void setProcessStatusDesc(String processStatusDesc) {
            this.processStatusDesc = processStatusDesc;
        }
    }
}
