package cn.belvivo.rideshare.verify.entity;

import cn.belvivo.rideshare.widget.indexlib.suspension.SuspensionItem;

import java.io.Serializable;

/**
 * A car brand of the brand list: its id and name, and the initial it is listed under (the index
 * title of the brand list).
 */
public class CarBrand implements Serializable, SuspensionItem {
    private long id;
    private String brand;
    private String initial;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    @Override
    public String getSuspensionTag() {
        return initial;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
