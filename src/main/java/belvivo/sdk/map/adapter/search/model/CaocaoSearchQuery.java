/*
 * Carries a POI search request to CaocaoSearchManager.searchPOI as plain mutable fields with no
 * defaults of their own: the strings start null, the paging numbers start at zero and both flags
 * start false.
 */
package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * POI 搜索请求：the keyword, the POI types (strategy), the city, the page asked for, whether the
 * search keeps to the city, whether sub-POIs are wanted, and the point results are sorted around.
 */
public class CaocaoSearchQuery {
    private String searchKey;
    private String searchStrategy;
    private String searchCity;
    /**
     * Page to fetch; together with pageSize, it picks which slice of the results is asked for.
     */
    private int pageNum;
    private int pageSize;
    private boolean cityLimit;
    private boolean requireChild;
    /**
     * Null when not set, since no constructor or default assigns it.
     */
    private CaocaoLatLng location;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchStrategy() {
        return searchStrategy;
    }

    public void setSearchStrategy(String searchStrategy) {
        this.searchStrategy = searchStrategy;
    }

    public String getSearchCity() {
        return searchCity;
    }

    public void setSearchCity(String searchCity) {
        this.searchCity = searchCity;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setpageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isCityLimit() {
        return cityLimit;
    }

    /**
     * Boolean setters here are named setIs..., and the flags they set are read back through
     * isCityLimit and isRequireChild.
     */
    public void setIsCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    public boolean isRequireChild() {
        return requireChild;
    }

    public void setIsRequireChild(boolean requireChild) {
        this.requireChild = requireChild;
    }

    public CaocaoLatLng getLocation() {
        return location;
    }

    public void setLocation(CaocaoLatLng location) {
        this.location = location;
    }
}
