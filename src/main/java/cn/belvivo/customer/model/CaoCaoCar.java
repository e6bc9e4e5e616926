/*
 * Serializable holder of pricing figures for car selection: three fee amounts, two
 * price-difference amounts, and two strings for a guide tip and an A/B result. Each field has a
 * plain getter and setter with no checks and no derived logic, so every value reads back exactly
 * as it was set. There is only the default constructor, so each long field starts at 0 and each
 * string at null until it is set.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

/**
 * 车型信息类
 * 
 */
public class CaoCaoCar implements Serializable{
    // 定制车选车费用
    private long customizedCarSelectFee;
    // 差价金额
    private long diffPrice;
    // 引导提示
    private String guideTips;
    /**
     * Kept as a long next to diffPrice and returned unchanged; no code here relates the two
     * amounts.
     */
    private long scribeDiffPrice;
    // 选车A/B Test结果
    private String selectAbResult;
    // 选车活动费
    private long selectCarActivityFee;
    // 选车scrm费
    private long selectCarScrmFee;

    public long getCustomizedCarSelectFee() {
        return customizedCarSelectFee;
    }

    public long getDiffPrice() {
        return diffPrice;
    }

    public String getGuideTips() {
        return guideTips;
    }

    public long getScribeDiffPrice() {
        return scribeDiffPrice;
    }

    public String getSelectAbResult() {
        return selectAbResult;
    }

    public long getSelectCarActivityFee() {
        return selectCarActivityFee;
    }

    public long getSelectCarScrmFee() {
        return selectCarScrmFee;
    }

    public void setCustomizedCarSelectFee(long customizedCarSelectFee) {
        this.customizedCarSelectFee = customizedCarSelectFee;
    }

    public void setDiffPrice(long diffPrice) {
        this.diffPrice = diffPrice;
    }

    public void setGuideTips(String guideTips) {
        this.guideTips = guideTips;
    }

    public void setScribeDiffPrice(long scribeDiffPrice) {
        this.scribeDiffPrice = scribeDiffPrice;
    }

    public void setSelectAbResult(String selectAbResult) {
        this.selectAbResult = selectAbResult;
    }

    public void setSelectCarActivityFee(long selectCarActivityFee) {
        this.selectCarActivityFee = selectCarActivityFee;
    }

    public void setSelectCarScrmFee(long selectCarScrmFee) {
        this.selectCarScrmFee = selectCarScrmFee;
    }
}
