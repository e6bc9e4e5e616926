/*
 * Plain mutable holder for five strategy and flag settings, each a nullable Integer with a
 * matching getter and setter and no logic between them.
 */
package belvivo.sdk.strategy.base.service.dto;

public class StrategyConfigDto {
    /**
     * Every field is an Integer, so null means never set; unboxing a null getter result into an
     * int throws NullPointerException, so callers must check first.
     */
    private Integer observerStrategy;

    private Integer observerFlag;

    private Integer deliverStrategy;

    private Integer receiveStrategy;

    private Integer driverResponseFlag;

    public Integer getObserverStrategy() {
        return observerStrategy;
    }

    public Integer getObserverFlag() {
        return observerFlag;
    }

    public Integer getDeliverStrategy() {
        return deliverStrategy;
    }

    public Integer getReceiveStrategy() {
        return receiveStrategy;
    }

    public Integer getDriverResponseFlag() {
        return driverResponseFlag;
    }

    public void setObserverStrategy(Integer observerStrategy) {
        this.observerStrategy = observerStrategy;
    }

    public void setObserverFlag(Integer observerFlag) {
        this.observerFlag = observerFlag;
    }

    public void setDeliverStrategy(Integer deliverStrategy) {
        this.deliverStrategy = deliverStrategy;
    }

    public void setReceiveStrategy(Integer receiveStrategy) {
        this.receiveStrategy = receiveStrategy;
    }

    public void setDriverResponseFlag(Integer driverResponseFlag) {
        this.driverResponseFlag = driverResponseFlag;
    }
}
