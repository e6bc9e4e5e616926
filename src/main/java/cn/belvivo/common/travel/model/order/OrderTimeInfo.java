/*
 * Gathers an order's timing values: dispatch, arrival, service, billing start, pick-up and
 * reassignment-failure times. Every field is a primitive long that reads 0 when unset, except
 * displayDriverLocationSeconds, a boxed Long that may be null. Values are stored as given; the
 * class neither computes one from another nor checks that they are in order.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

public class OrderTimeInfo implements Serializable  {

    /**
     * 司机到达秒数
     */
    private long arrivedSeconds;

    /**
     * 派单时间(分配机制显示开车中时使用)
     */
    private long dispatchTime;

    /**
     * 派单时长（秒）
     */
    private long dispatchTimeSeconds;

    /**
     * 显示司机位置展示秒
     */
    private Long displayDriverLocationSeconds;

    /**
     * 改派失败时间
     */
    private long reassignFailedTime;

    /**
     * 服务时长（秒）
     * 接单时间(开始计时，显示开车中)
     */
    private long serviceTime;


    /**
     * startbill:开始计费时间
     */
    private long startBillTime;
    /**
     * use_time:上客时间，秒
     */
    private long useTime;


    public long getArrivedSeconds() {
        return arrivedSeconds;
    }

    /**
     * Separate from dispatchTimeSeconds; setting one leaves the other unchanged.
     */
    public long getDispatchTime() {
        return dispatchTime;
    }

    public long getDispatchTimeSeconds() {
        return dispatchTimeSeconds;
    }

    /**
     * Null means no value was provided. Unboxing it into a long throws a NullPointerException, so
     * check for null first.
     */
    public Long getDisplayDriverLocationSeconds() {
        return displayDriverLocationSeconds;
    }

    public long getReassignFailedTime() {
        return reassignFailedTime;
    }

    /**
     * The existing comment gives this field two readings (a duration and an acceptance time), but
     * only one long is kept, so the value carries whichever one its setter was given.
     */
    public long getServiceTime() {
        return serviceTime;
    }

    public long getStartBillTime() {
        return startBillTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setArrivedSeconds(long arrivedSeconds) {
        this.arrivedSeconds = arrivedSeconds;
    }

    public void setDispatchTime(long dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public void setDispatchTimeSeconds(long dispatchTimeSeconds) {
        this.dispatchTimeSeconds = dispatchTimeSeconds;
    }

    public void setDisplayDriverLocationSeconds(Long displayDriverLocationSeconds) {
        this.displayDriverLocationSeconds = displayDriverLocationSeconds;
    }

    /**
     * No range check is made; 0 remains the unset value.
     */
    public void setReassignFailedTime(long reassignFailedTime) {
        this.reassignFailedTime = reassignFailedTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setStartBillTime(long startBillTime) {
        this.startBillTime = startBillTime;
    }

    /**
     * Independent of startBillTime, and no ordering between the two is enforced.
     */
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
