/*
 * Holds a car list response: a nonStockType code and a list of CarModelStoreFeeBean entries. The
 * list getter returns the stored list itself, not a copy, and gives null until it is set.
 */
package cn.belvivo.cccx_rent.dto;

import java.util.List;

public class OrderCarListDto {

    private int nonStockType;
    private List<CarModelStoreFeeBean> carModelStoreFee;

    public List<CarModelStoreFeeBean> getCarModelStoreFee() {
        return carModelStoreFee;
    }

    public void setCarModelStoreFee(List<CarModelStoreFeeBean> carModelStoreFee) {
        this.carModelStoreFee = carModelStoreFee;
    }

    public int getNonStockType() {
        return nonStockType;
    }

    public void setNonStockType(int nonStockType) {
        this.nonStockType = nonStockType;
    }
}
