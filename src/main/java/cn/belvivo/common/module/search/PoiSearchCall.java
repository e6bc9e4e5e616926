/*
 * Starts a keyword POI search prepared by SearchPresenter.searchPoi when an RxJava subscriber
 * subscribes. The query is already complete, no search bound is passed, and the app context comes
 * from CommonUtil rather than from the view. PoiSearchListener reads the fields back to tag
 * failures, filter results and convert them with the city name and code.
 */
package cn.belvivo.common.module.search;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PoiSearchCall implements Observable.OnSubscribe<List<AddressInfo>> {

    final SearchPresenter presenter;
    final CaocaoSearchQuery query;
    /**
     * Holds the isEndAddress argument of searchPoi.
     */
    final boolean nearby;
    final String keyword;
    final String cityName;
    final String cityCode;

    PoiSearchCall(SearchPresenter presenter, CaocaoSearchQuery query, boolean nearby, String keyword, String cityName, String cityCode) {
        this.presenter = presenter;
        this.query = query;
        this.nearby = nearby;
        this.keyword = keyword;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }


    @Override
    public void call(Subscriber<? super List<AddressInfo>> subscriber) {
        presenter.searchAdapter.createSearchManager().searchPOI(CommonUtil.getContext(), query, null, new PoiSearchListener(this, subscriber));
    }

}
