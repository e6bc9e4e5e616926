/*
 * Holds the result of a delayed return: the new return time, whether payment is needed, an order
 * event code and a product list, each stored and returned without checks.
 */
package cn.belvivo.cccx_rent.dto;

import java.util.List;

/**
 * @ClassName: DelayReturnDTO
 * @Description: 延期还车
 */
public class DelayReturnDTO {


    /**
     * delayReturnTime : 1584086482010
     * needPay : true
     * products : []
     */

    private long delayReturnTime;
    private boolean needPay;

    private String orderEventCode;
    /**
     * Null until set. The getter returns the same list object, so changes made through it show up
     * here.
     */
    private List<BasicProductsBean> products;

    public long getDelayReturnTime() {
        return delayReturnTime;
    }

    public void setDelayReturnTime(long delayReturnTime) {
        this.delayReturnTime = delayReturnTime;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public List<BasicProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<BasicProductsBean> products) {
        this.products = products;
    }

    public String getOrderEventCode() {
        return orderEventCode;
    }

    public void setOrderEventCode(String orderEventCode) {
        this.orderEventCode = orderEventCode;
    }
}
