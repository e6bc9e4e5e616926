/*
 * Keeps coupons in two separately stored ArrayLists of CouponsItem, enableCoupons and
 * disableCoupons. Both getters return the stored list itself rather than a copy, so a caller that
 * edits it changes this object, and a list that was never set is null.
 */
package cn.belvivo.intercity.module.confirm.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * DESC 优惠券实体类
 */
@Keep
public class CouponsInfo {
    private ArrayList<CouponsItem> enableCoupons;
    private ArrayList<CouponsItem> disableCoupons;


    public ArrayList<CouponsItem> getEnableCoupons() {
        return enableCoupons;
    }

    public void setEnableCoupons(ArrayList<CouponsItem> enableCoupons) {
        this.enableCoupons = enableCoupons;
    }

    public ArrayList<CouponsItem> getDisableCoupons() {
        return disableCoupons;
    }

    public void setDisableCoupons(ArrayList<CouponsItem> disableCoupons) {
        this.disableCoupons = disableCoupons;
    }
}
