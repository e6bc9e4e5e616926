/*
 * Runs keyword searches for places through the map SDK's POI search and feeds the page through
 * AddressSearchView. search records the keyword as the latest one, clears the page when the
 * keyword is blank, and otherwise builds a query for the city and page, biased to the cached
 * location when there is one. Each returned POI and its children become CaocaoSearchAddressInfo
 * objects. An answer for a keyword that is no longer the latest is dropped, so quick typing shows
 * only the last search. The view must also be a Context, as it is cast to one for the search.
 */
package cn.belvivo.cccx_rent.pages.select_address.search;

import android.content.Context;

import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.base.model.UXPoi;
import belvivo.sdk.map.base.model.UXSubPoi;
import belvivo.sdk.map.cmap.search.CCSearch;

import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.common.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the map for places matching the keyword in the city, a page of 20 at a time, and hands
 * them to the page (an empty keyword clears the list).
 */
public class AddressSearchPresenter extends BasePresenter {
    private static final int PAGE_SIZE = 20;
    private final AddressSearchContract.AddressSearchView view;
    /** The keyword of the latest search: an answer to an older one is dropped. */
    private String latestKeyword;

    public AddressSearchPresenter(AddressSearchContract.AddressSearchView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void search(String cityCode, final String keyword, int page) {
        // Recorded before the blank check, so clearing the keyword also voids any search still in
        // flight.
        latestKeyword = keyword;
        if (keyword == null || keyword.trim().isEmpty()) {
            view.onSearchStatus(2);
            return;
        }
        CaocaoSearchQuery query = CCSearch.getInstance().createSearchQuery();
        query.setSearchKey(keyword);
        query.setSearchCity(cityCode);
        // Callers count pages from 0 and the query counts from 1, so page 0 asks for page 1 and
        // page 2 asks for page 3.
        query.setpageNum(page + 1);
        query.setPageSize(PAGE_SIZE);
        query.setIsCityLimit(LocationCache.isCityLimited());
        query.setIsRequireChild(true);
        // A latitude of exactly 0 is taken as no cached location, and the query then carries no
        // location.
        if (LocationCache.getLat() != 0) {
            query.setLocation(new CaocaoLatLng(LocationCache.getLat(), LocationCache.getLng()));
        }
        // The view is cast to Context here, so a view that is not an Activity or other Context
        // throws.
        CCSearch.getInstance().createSearchManager().searchPOI((Context) view, query, null, new CaocaoSearchListener2() {
            @Override
            public void onPoiSearched(List<UXPoi> poiList, int code) {
                // Compared with the keyword this listener was made for: if "ab" and then "abc" are
                // searched, the answer for "ab" is ignored.
                if (!keyword.equals(latestKeyword)) {
                    return;
                }
                // Any code other than 1000 reaches the view as status 3, a failure.
                if (code != 1000) {
                    view.onSearchStatus(3);
                    return;
                }
                List<CaocaoSearchAddressInfo> found = new ArrayList<>();
                if (poiList != null) {
                    for (UXPoi poi : poiList) {
                        found.add(toSearchAddress(poi));
                    }
                }
                // An empty or null poiList still goes out as an empty result, never as status 1.
                view.onSearchResult(keyword, found);
            }
        });
    }

    private static CaocaoSearchAddressInfo toSearchAddress(UXPoi poi) {
        CaocaoSearchAddressInfo info = new CaocaoSearchAddressInfo();
        info.setPoiId(poi.getPoiId());
        info.setTitle(poi.getTitle());
        info.setAddress(poi.getAddress());
        if (poi.getCenter() != null) {
            info.setLat(poi.getCenter().getLat());
            info.setLng(poi.getCenter().getLng());
        }
        info.setEnter(poi.getEnter());
        info.setCityCode(poi.getCityCode());
        info.setCityName(poi.getCityName());
        info.setAdCode(poi.getDistrictCode());
        info.setAdName(poi.getDistrictName());
        info.setTypeCode(poi.getTypeCode());
        if (poi.getSubPois() != null && !poi.getSubPois().isEmpty()) {
            List<CaocaoSearchAddressInfo> subPois = new ArrayList<>();
            for (UXSubPoi sub : poi.getSubPois()) {
                CaocaoSearchAddressInfo child = new CaocaoSearchAddressInfo();
                child.setPoiId(sub.getPoiId());
                child.setTitle(sub.getTitle());
                child.setAddress(sub.getAddress());
                if (sub.getCenter() != null) {
                    child.setLat(sub.getCenter().getLat());
                    child.setLng(sub.getCenter().getLng());
                }
                // Children take the parent's city code and name, as only their own id, title,
                // address and point are read.
                child.setCityCode(poi.getCityCode());
                child.setCityName(poi.getCityName());
                subPois.add(child);
            }
            info.setSubPois(subPois);
        }
        return info;
    }
}
