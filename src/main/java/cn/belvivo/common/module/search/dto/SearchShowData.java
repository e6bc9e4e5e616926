package cn.belvivo.common.module.search.dto;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the address search shows for one round: the list of addresses, the common addresses
 * (home, company) by type, the keyword searched, the server's notice, the promo codes, and the
 * flags that decide how the list is drawn. The sources of a round (recommended points, map
 * search, history) wait in tempData until they are merged into the list.
 */
public class SearchShowData {

    private List<AddressInfo> data = new ArrayList<>();
    private Map<Integer, AddressInfo> commonMap = new HashMap<>();
    private final Map<String, List<AddressInfo>> tempData = new HashMap<>();
    private List<PromoCodeInfo> promoCodeInfoList;
    private String keyword;
    private String notice;
    /** 1 the default list of a place (no keyword), 2 a keyword search. */
    private int searchAction;
    private boolean showCommon;
    private boolean showCommonSelect;
    private boolean showItemSelect;
    private boolean showDistance;
    private boolean hasNearbyRecommended;
    private boolean hasDefaultRecentlyUsed;

    public List<AddressInfo> getData() {
        return data;
    }

    public void setData(List<AddressInfo> data) {
        this.data = data;
    }

    public Map<Integer, AddressInfo> getCommonMap() {
        return commonMap;
    }

    public void setCommonMap(Map<Integer, AddressInfo> commonMap) {
        this.commonMap = commonMap;
    }

    public Map<String, List<AddressInfo>> getTempData() {
        return tempData;
    }

    public List<PromoCodeInfo> getPromoCodeInfoList() {
        return promoCodeInfoList;
    }

    public void setPromoCodeInfoList(List<PromoCodeInfo> promoCodeInfoList) {
        this.promoCodeInfoList = promoCodeInfoList;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getSearchAction() {
        return searchAction;
    }

    public void setSearchAction(int searchAction) {
        this.searchAction = searchAction;
    }

    public boolean isShowCommon() {
        return showCommon;
    }

    public void setShowCommon(boolean showCommon) {
        this.showCommon = showCommon;
    }

    public boolean isShowCommonSelect() {
        return showCommonSelect;
    }

    public void setShowCommonSelect(boolean showCommonSelect) {
        this.showCommonSelect = showCommonSelect;
    }

    public boolean isShowItemSelect() {
        return showItemSelect;
    }

    public void setShowItemSelect(boolean showItemSelect) {
        this.showItemSelect = showItemSelect;
    }

    public boolean isShowDistance() {
        return showDistance;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    public boolean isHasNearbyRecommended() {
        return hasNearbyRecommended;
    }

    public void setHasNearbyRecommended(boolean hasNearbyRecommended) {
        this.hasNearbyRecommended = hasNearbyRecommended;
    }

    public boolean isHasDefaultRecentlyUsed() {
        return hasDefaultRecentlyUsed;
    }

    public void setHasDefaultRecentlyUsed(boolean hasDefaultRecentlyUsed) {
        this.hasDefaultRecentlyUsed = hasDefaultRecentlyUsed;
    }
}
