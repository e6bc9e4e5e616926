/*
 * Carries optional dispatch settings for an order: three Integer strategy or flag codes, a boolean
 * that asks for a check of the distance between the pickup point and the driver, and a
 * path-attribute string.
 */
package cn.belvivo.poly.model;

public class CallExtraInfo {

    /**
     * 接收策略
     */
    private Integer receiveStrategy;

    /**
     * 派单策略
     */
    private Integer deliverStrategy;

    /**
     * 司机响应标志位
     */
    private Integer driverResponseFlag;
    /**
     * 为true时需要验证上车点到司机的距离
     */
    private boolean checkOriginLocalDistance;

    /**
     * 路线属性标位
     */
    private String pathAttrs;

    /**
     * Leaves every field at its default: the three Integer fields null and
     * checkOriginLocalDistance false.
     */
    public CallExtraInfo() {
    }

    public Integer getDeliverStrategy() {
        return deliverStrategy;
    }

    public Integer getDriverResponseFlag() {
        return driverResponseFlag;
    }

    public String getPathAttrs() {
        return pathAttrs;
    }

    public Integer getReceiveStrategy() {
        return receiveStrategy;
    }

    public boolean isCheckOriginLocalDistance() {
        return checkOriginLocalDistance;
    }

    public void setCheckOriginLocalDistance(boolean checkOriginLocalDistance) {
        this.checkOriginLocalDistance = checkOriginLocalDistance;
    }

    public void setDeliverStrategy(Integer deliverStrategy) {
        this.deliverStrategy = deliverStrategy;
    }

    public void setDriverResponseFlag(Integer driverResponseFlag) {
        this.driverResponseFlag = driverResponseFlag;
    }

    public void setPathAttrs(String pathAttrs) {
        this.pathAttrs = pathAttrs;
    }

    public void setReceiveStrategy(Integer receiveStrategy) {
        this.receiveStrategy = receiveStrategy;
    }

    /**
     * Sets only the distance check and the path attributes; the strategy and response fields stay
     * null, so readers must test for null before unboxing them.
     */
    public CallExtraInfo(boolean checkOriginLocalDistance, String pathAttrs) {
        this.checkOriginLocalDistance = checkOriginLocalDistance;
        this.pathAttrs = pathAttrs;
    }
}
