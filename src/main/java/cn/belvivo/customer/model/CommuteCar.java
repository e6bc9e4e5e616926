/*
 * Serializable car type offered for commute rides: a service type code, its display name and a
 * selection flag. None of the fields is checked, and the flag, set through setSelected, starts as
 * false.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

/**
 * 通勤可用车型实体类
 */
public class CommuteCar implements Serializable{

    private int serviceTypeCode;

    private String serviceTypeName;

    private boolean isSelected;

    public int getServiceTypeCode() {
        return serviceTypeCode;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setServiceTypeCode(int serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }
}
