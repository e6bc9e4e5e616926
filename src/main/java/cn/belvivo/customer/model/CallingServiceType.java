/*
 * Describes one service type while a call waits for a car: car type, display name, waiting time,
 * rank, and flags for showing an estimated time and for being in a queue. It only holds values
 * that callers set.
 */
package cn.belvivo.customer.model;

public class CallingServiceType {
    private int carType;
    private String carShowName;           //产品名称
    private int waitingTime;              //等待时长
    private int rank;                     //排名
    private boolean displayEstimateTime;  //是否需要显示预估时间
    /**
     * The accessors are isQueuing and setQueuing, so the bean property is queuing.
     */
    private boolean isQueuing;            //是否排队中

    public String getCarShowName() {
        return carShowName;
    }

    public int getCarType() {
        return carType;
    }

    public int getRank() {
        return rank;
    }

    public int getWaitingTime() {
        return waitingTime;
    }

    public boolean isDisplayEstimateTime() {
        return displayEstimateTime;
    }

    public boolean isQueuing() {
        return isQueuing;
    }

    public void setCarShowName(String carShowName) {
        this.carShowName = carShowName;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setDisplayEstimateTime(boolean displayEstimateTime) {
        this.displayEstimateTime = displayEstimateTime;
    }

    public void setQueuing(boolean queuing) {
        isQueuing = queuing;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setWaitingTime(int waitingTime) {
        this.waitingTime = waitingTime;
    }
}
