/*
 * Display model for a pooled-ride order: a status code, a tip and a title. showStatus is meant to
 * hold one of the three STATUS_ constants, but its setter accepts any int, and nothing maps the
 * status to the tip or title.
 */
package cn.belvivo.customer.model;

public class CarpoolServiceOrder {

    //招募中状态
    public static final int STATUS_UNFINISHED = 0;

    //拼车中状态
    public static final int STATUS_ING = 1;

    //已完成状态
    public static final int STATUS_FINISHED = 2;

    /**
     * 订单的状态(1拼车中2已完成0招募中)
     */
    private int showStatus;

    private String showTips;

    private String title;

    public int getShowStatus() {
        return showStatus;
    }

    public String getShowTips() {
        return showTips;
    }

    public String getTitle() {
        return title;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
