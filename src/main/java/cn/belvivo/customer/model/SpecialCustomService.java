/*
 * Holds one custom-service item of a car-type card as string fields plus a selected flag. No
 * method here picks between iconUrl and selectedIconUrl, so whatever renders the item reads
 * isSelected and makes the choice. The flag starts false until setSelected runs.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

/**
 * 下单页车型卡片上的定制服务（偏好）项
 */
public class SpecialCustomService implements Serializable {

    /**
     * Kept as text, with no uniqueness or format check here.
     */
    private String code;
    private String name;
    private String iconUrl;
    /**
     * Icon shown instead of iconUrl while the item is selected.
     */
    private String selectedIconUrl;
    private boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
