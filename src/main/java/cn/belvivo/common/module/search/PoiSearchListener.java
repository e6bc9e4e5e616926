/*
 * Maps the result of a PoiSearchCall onto its subscriber. A failed code produces an error with
 * tracking events, and code 1000 produces a converted address list.
 */
package cn.belvivo.common.module.search;

import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener2;
import belvivo.sdk.map.base.model.UXPoi;

import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.module.search.convert.AddressTextFormatter;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

class PoiSearchListener implements CaocaoSearchListener2 {

    final PoiSearchCall search;
    final Subscriber subscriber;

    PoiSearchListener(PoiSearchCall search, Subscriber subscriber) {
        this.search = search;
        this.subscriber = subscriber;
    }

    @Override
    public void onPoiSearched(List<UXPoi> poiList, int code) {
        if (code != 1000) {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "" + code);
            // param2 is "3" when the call's nearby flag is set and "2" otherwise.
            if (search.nearby) {
                map.put("param2", "3");
            } else {
                map.put("param2", "2");
            }
            TrackUtil2.trackEventWithParams("F000108", null, map);
        }
        if (code != 1000) {
            if (search.presenter.isFirstRound()) {
                TrackUtil2.trackEvent("F000203");
            } else {
                TrackUtil2.trackEvent("F000211");
            }
            // The error message carries the keyword and the failing code.
            subscriber.onError(new Throwable(String.format("高德关键字接口调用失败，关键字:%s,错误码:%s", search.keyword, code + "")));
        } else {
            List<UXPoi> filterPoiList = null;
            // AddressTextFormatter.filterPois runs only on results whose nearby flag is false.
            // Results with nearby set to true are converted as returned.
            if (!search.nearby) {
                filterPoiList = AddressTextFormatter.filterPois(poiList);
            } else {
                filterPoiList = poiList;
            }
            subscriber.onNext(AddressTextFormatter.toAddressInfoList(search.cityName, search.cityCode, filterPoiList));
        }
    }
}
