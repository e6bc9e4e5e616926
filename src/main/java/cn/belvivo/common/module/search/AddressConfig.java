/*
 * Describes one address bar of the search page and travels inside SearchConfig, serialized with it
 * through the intent, together with the address and city it holds. Only the type is fixed at
 * construction; every other field stays null or false until set.
 */
package cn.belvivo.common.module.search;

import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

/**
 * One address bar of the search page: which address it edits, the address it starts from, its
 * hint and city.
 */
public class AddressConfig implements Serializable {

    /**
     * Which of the trip's addresses the bar edits; it cannot change after construction.
     */
    public enum Type {
        START, MIDDLE, END
    }

    private final Type type;
    /**
     * Null unless set, in which case the bar has no starting address.
     */
    private AddressInfo oldAddress;
    private String hintText;
    /**
     * Serialized with this config, which is possible because CityModel is Serializable.
     */
    private CityModel cityModel;
    private boolean focus;
    private String searchKey;

    public AddressConfig(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public AddressInfo getOldAddress() {
        return oldAddress;
    }

    public void setOldAddress(AddressInfo oldAddress) {
        this.oldAddress = oldAddress;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public CityModel getCityModel() {
        return cityModel;
    }

    public void setCityModel(CityModel cityModel) {
        this.cityModel = cityModel;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
