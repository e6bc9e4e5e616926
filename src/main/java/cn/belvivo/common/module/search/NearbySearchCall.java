/*
 * Runs a map POI search around one coordinate when an RxJava subscriber subscribes, for
 * SearchPresenter.searchNearby. The query carries no keyword or strategy and asks for page 0 with
 * 30 results and no child POIs. The bound is centred on lat and lng with 1000 as its radius
 * argument, and the answer comes back through a NearbySearchListener, which emits to the same
 * subscriber.
 */
package cn.belvivo.common.module.search;

import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class NearbySearchCall implements Observable.OnSubscribe<List<AddressInfo>> {

    final SearchPresenter presenter;
    final String cityCode;
    final float lat;
    final float lng;
    final String cityName;

    NearbySearchCall(SearchPresenter presenter, String cityCode, float lat, float lng, String cityName) {
        this.presenter = presenter;
        this.cityCode = cityCode;
        this.lat = lat;
        this.lng = lng;
        this.cityName = cityName;
    }

    @Override
    public void call(Subscriber<? super List<AddressInfo>> subscriber) {
        CaocaoSearchQuery query = presenter.searchAdapter.createSearchQuery();
        query.setSearchKey("");
        query.setSearchStrategy("");
        query.setSearchCity(cityCode);
        query.setpageNum(0);
        query.setPageSize(30);
        // City limiting is on only while AppSettings reports that it is not initialized.
        query.setIsCityLimit(!AppSettings.isInitialized());
        query.setIsRequireChild(false);
        CaocaoSearchBound bound = presenter.searchAdapter.createSearchBound();
        bound.setSearchBound(lat, lng, 1000);
        presenter.searchAdapter.createSearchManager().searchPOI(presenter.view.getContext(), query, bound, new NearbySearchListener(this, subscriber));
    }

}
