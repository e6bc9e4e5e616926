/*
 * Holds the order data the cancel dialog reads, behind single-letter accessors: a to i return
 * extraFee, cancelTime, serviceType, phone, nannyType, orderNo, orderStatus, orderType and
 * platform in that order, and j to r set them in the order extraFee, cancelTime, serviceType,
 * phone, nannyType, orderNo, orderStatus, orderType, platform.
 */
package cn.belvivo.customer.cancel.dialog;

public class CancelOrderParams {

    private String orderNo;
    //订单类型
    private int orderType;
    //订单状态
    private int orderStatus;
    //下单页面类型
    private int serviceType;

    /**
     * 平台类型
     */
    private String platform;
    /**
     * 保姆车类型
     */
    private int nannyType;
    /**
     * Boxed, so these stay null unless set through k and j; the dialog passes them as they are to
     * submitCancelWithFee.
     */
    private Long cancelTime;
    private Float extraFee;

    private String phone;

    public Float a() {
        return extraFee;
    }

    public Long b() {
        return cancelTime;
    }

    /**
     * Read by the dialog to choose its presenter (13) and the rule page (1).
     */
    public int c() {
        return serviceType;
    }

    public String d() {
        return phone;
    }

    /**
     * The dialog treats 1 as the nanny case for rule links and layout.
     */
    public int e() {
        return nannyType;
    }

    public String f() {
        return orderNo;
    }

    public int g() {
        return orderStatus;
    }

    public int h() {
        return orderType;
    }

    public String i() {
        return platform;
    }

    public void j(Float extraFee) {
        this.extraFee = extraFee;
    }

    public void k(Long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void l(int serviceType) {
        this.serviceType = serviceType;
    }

    public void m(String phone) {
        this.phone = phone;
    }

    public void n(int nannyType) {
        this.nannyType = nannyType;
    }

    public void o(String orderNo) {
        this.orderNo = orderNo;
    }

    public void p(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void q(int orderType) {
        this.orderType = orderType;
    }

    public void r(String platform) {
        this.platform = platform;
    }

}
