/*
 * Holds waiting-fee data as a plain bean: an integer fee plus tip text and waiting minutes kept as
 * strings, each read and written through its own unvalidated getter and setter.
 */
package cn.belvivo.zytaxi.model;

public class WaitInfo {

    /**
     * Stays 0 until setWaitFee is called.
     */
    private int waitFee;
    private String waitFeeTips;
    //乘客等候分钟
    private String waitMinute;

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
