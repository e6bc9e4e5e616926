/*
 * Holds a live snapshot of a trip: the driver's position and the running total, cancellation and
 * waiting amounts, all amounts kept as strings as received.
 */
package cn.belvivo.valet.model.api;

public class ApiDriverInstantInfo {

    private ApiDriverLocation position;

    private String totalCost;
    private String cancelAmount;
    private String waitAmount;

    public String getCancelAmount() {
        return cancelAmount;
    }

    /**
     * Returns the position field, which is set through setPosition, so the two accessors use
     * different names.
     */
    public ApiDriverLocation getDriverLocation() {
        return position;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getWaitAmount() {
        return waitAmount;
    }

    public void setCancelAmount(String cancelAmount) {
        this.cancelAmount = cancelAmount;
    }

    public void setPosition(ApiDriverLocation position) {
        this.position = position;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public void setWaitAmount(String waitAmount) {
        this.waitAmount = waitAmount;
    }
}
