/*
 * Runs map place searches through the CCSearch singleton and hands the results to the view, a page
 * of PAGE_SIZE at a time. searchByKeyword returns search-address records together with their child
 * places. searchNearby turns each place into an AddressInfo, searching around the last known
 * location when it lies in the asked city and by the city's name otherwise. Both numbers take
 * their number from the shared latestSearch counter and drop any answer whose number is no longer
 * the latest, so only the newest request reaches the view.
 */
package cn.belvivo.cccx_go.pages.addresssearch;

import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.base.model.UXPoi;
import belvivo.sdk.map.base.model.UXSubPoi;
import belvivo.sdk.map.cmap.search.CCSearch;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.module.search.convert.AddressConverter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the map for the places a content may be tied to, a page of 20 at a time (page from
 * 0): by key word in the city, or (no key word) the places around the user, or around the city's
 * name when the user is elsewhere.
 */
public class AddressSearchPresenter {

    private static final int PAGE_SIZE = 20;
    /**
     * Radius handed to the search bound around the last location in searchNearby.
     */
    private static final int NEARBY_RADIUS = 3000;
    private final AddressSearchContract.SearchView view;
    /** The latest search: an answer to an older one is dropped. */
    private int latestSearch;

    public AddressSearchPresenter(AddressSearchContract.SearchView view) {
        this.view = view;
    }

    /**
     * pageIndex counts from 0 and is sent plus one, so page 0 is the search's page 1.
     */
    public void searchByKeyword(String cityCode, String keyword, int pageIndex) {
        if (keyword == null || keyword.trim().isEmpty()) {
            // A blank keyword still bumps latestSearch, so an answer to an earlier search still in
            // flight is dropped rather than shown after this failure; the view gets failure 2 and
            // no request goes out.
            ++latestSearch;
            view.onSearchFailed(2);
            return;
        }
        CaocaoSearchQuery query = CCSearch.getInstance().createSearchQuery();
        query.setSearchKey(keyword);
        query.setSearchCity(cityCode);
        query.setpageNum(pageIndex + 1);
        query.setPageSize(PAGE_SIZE);
        // Asks for child places, which toSearchAddress copies into subPois.
        query.setIsRequireChild(true);
        // Taken after the query is built; the listener keeps this number and compares it with the
        // field when the answer arrives.
        final int search = ++latestSearch;
        CCSearch.getInstance().createSearchManager().searchPOI(view.getHostContext(), query, null, new CaocaoSearchListener2() {
            @Override
            public void onPoiSearched(List<UXPoi> poiList, int code) {
                // A newer search has bumped latestSearch since, e.g. search 3 answering after
                // search 4 started is ignored.
                if (search != latestSearch) {
                    return;
                }
                // Any code other than 1000 is passed on as failure 3, without the list.
                if (code != 1000) {
                    view.onSearchFailed(3);
                    return;
                }
                List<CaocaoSearchAddressInfo> found = new ArrayList<>();
                // A null list with code 1000 gives the view an empty list rather than a failure.
                if (poiList != null) {
                    for (UXPoi poi : poiList) {
                        found.add(toSearchAddress(poi));
                    }
                }
                view.onPoiSearched(found);
            }
        });
    }

    public void searchNearby(String cityCode, String cityName, int pageIndex) {
        CaocaoSearchQuery query = CCSearch.getInstance().createSearchQuery();
        query.setSearchCity(cityCode);
        query.setpageNum(pageIndex + 1);
        query.setPageSize(PAGE_SIZE);
        // Stays null when searching by city name, so that search has no area limit beyond the
        // city.
        CaocaoSearchBound bound = null;
        LocationInfo location = AppConfig.getLastLocation();
        // The nearby search is used only when a last location exists and its city code equals
        // cityCode; a null cityCode or a location in another city searches by cityName instead.
        if (location != null && cityCode != null && cityCode.equals(location.getCityCode())) {
            // An empty key with a location and a bound around it asks for the places within
            // NEARBY_RADIUS of the user.
            query.setSearchKey("");
            query.setLocation(new CaocaoLatLng(location.getLat(), location.getLng()));
            bound = new CaocaoSearchBound();
            bound.setSearchBound(location.getLat(), location.getLng(), NEARBY_RADIUS);
        } else {
            query.setSearchKey(cityName);
        }
        final int search = ++latestSearch;
        CCSearch.getInstance().createSearchManager().searchPOI(view.getHostContext(), query, bound, new CaocaoSearchListener2() {
            @Override
            public void onPoiSearched(List<UXPoi> poiList, int code) {
                if (search != latestSearch) {
                    return;
                }
                if (code != 1000) {
                    view.onSearchFailed(3);
                    return;
                }
                List<AddressInfo> found = new ArrayList<>();
                if (poiList != null) {
                    for (UXPoi poi : poiList) {
                        // Each place goes through the same copy as the keyword search before
                        // AddressConverter turns it into an AddressInfo.
                        found.add(AddressConverter.fromCaocaoSearchAddressInfo(toSearchAddress(poi)));
                    }
                }
                view.onAddressSearched(found);
            }
        });
    }

    /**
     * A place without a center keeps the record's default coordinates. Child places get their own
     * id, title, address and coordinates but take the parent's city code and name; subPois is set
     * only for a non-empty child list.
     */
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
                child.setCityCode(poi.getCityCode());
                child.setCityName(poi.getCityName());
                subPois.add(child);
            }
            info.setSubPois(subPois);
        }
        return info;
    }
}
