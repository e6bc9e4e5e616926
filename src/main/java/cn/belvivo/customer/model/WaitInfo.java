/*
 * Holds wait details: waitFee as an int, waitMinute as a string rather than a number, and a
 * waitFeeTips text; no method converts or checks them.
 */
package cn.belvivo.customer.model;

public class WaitInfo {
    private int waitFee;
    private String waitMinute;
    private String waitFeeTips;

    public int getWaitFee() {
        return waitFee;
    }

    public String getWaitFeeTips() {
        return waitFeeTips;
    }

    public String getWaitMinute() {
        return waitMinute;
    }

    public void setWaitFee(int waitFee) {
        this.waitFee = waitFee;
    }

    public void setWaitFeeTips(String waitFeeTips) {
        this.waitFeeTips = waitFeeTips;
    }

    public void setWaitMinute(String waitMinute) {
        this.waitMinute = waitMinute;
    }
}
