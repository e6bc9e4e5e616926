/*
 * Holds a three-level configuration tree as plain mutable fields. A city entry has its own mode
 * and switch value and a list of BizConfig entries. Each BizConfig repeats mode and switch and
 * holds a list of OrderConfig entries, which add a type. There is no validation or logic: unset
 * ints read as 0 and unset references as null, so readers must handle a missing city, business
 * list or order list.
 */
package belvivo.sdk.strategy.base.service.dto;

import java.util.List;

public class CaocaoConfigDto {
    private String     city;
    private int        mode;
    /**
     * Top-level switch value; what each value means is decided by callers, not here.
     */
    private int        switchStruts;
    /**
     * 业务类型
     */
    private List<BizConfig> bizList;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this DTO; it is
     * null until setBizList is called.
     */
    public List<BizConfig> getBizList() {
        return bizList;
    }

    public String getCity() {
        return city;
    }

    public int getMode() {
        return mode;
    }

    public int getSwitchStruts() {
        return switchStruts;
    }

    public void setBizList(List<BizConfig> bizList) {
        this.bizList = bizList;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSwitchStruts(int switchStruts) {
        this.switchStruts = switchStruts;
    }

    /**
     * 订单(分单)类型
     */
    public static class OrderConfig {
        /**
         * 订单(分单)类型
         */
        private int type;
        /**
         * 分单模式
         */
        private int mode;
        /**
         * 开关状态
         */
        private int switchStruts;

        public int getMode() {
            return mode;
        }

        public int getSwitchStruts() {
            return switchStruts;
        }

        public int getType() {
            return type;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setSwitchStruts(int switchStruts) {
            this.switchStruts = switchStruts;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 业务类型
     */
    public static class BizConfig {
        /**
         * 业务类型
         */
        private int biz;
        /**
         * Business-level mode and switch sit alongside the city-level pair and each order's pair;
         * nothing in this class chooses which level takes precedence.
         */
        private int mode;
        private int switchStruts;
        /**
         * 订单(分单)类型
         */
        private List<OrderConfig> orderList;

        public int getBiz() {
            return biz;
        }

        public int getMode() {
            return mode;
        }

        /**
         * Like getBizList, this returns the stored list as is, and it may be null.
         */
        public List<OrderConfig> getOrderList() {
            return orderList;
        }

        public int getSwitchStruts() {
            return switchStruts;
        }

        public void setBiz(int biz) {
            this.biz = biz;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setOrderList(List<OrderConfig> orderList) {
            this.orderList = orderList;
        }

        public void setSwitchStruts(int switchStruts) {
            this.switchStruts = switchStruts;
        }
    }
}
