/*
 * Turns the map result of a NearbySearchCall into either a converted address list or an error for
 * the waiting subscriber, and reports tracking events when the search fails.
 */
package cn.belvivo.common.module.search;

import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener2;
import belvivo.sdk.map.base.model.UXPoi;

import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.module.search.convert.AddressTextFormatter;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

class NearbySearchListener implements CaocaoSearchListener2 {

    final NearbySearchCall search;
    final Subscriber subscriber;

    NearbySearchListener(NearbySearchCall search, Subscriber subscriber) {
        this.search = search;
        this.subscriber = subscriber;
    }

    @Override
    public void onPoiSearched(List<UXPoi> poiList, int code) {
        // Code 1000 is the only result treated as success. Any other code reports F000108 with the
        // code and param2 "1", where PoiSearchListener sends "2" or "3".
        if (code != 1000) {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "" + code);
            map.put("param2", "1");
            TrackUtil2.trackEventWithParams("F000108", null, map);
        }
        if (code != 1000) {
            if (search.presenter.isFirstRound()) {
                TrackUtil2.trackEvent("F000203");
            } else {
                TrackUtil2.trackEvent("F000211");
            }
            // The error message lists longitude before latitude, then the failing code.
            subscriber.onError(new Throwable(String.format("高德周边搜索接口调用失败，经纬度:%s,错误码:%s", search.lng + "," + search.lat, code + "")));
        } else {
            // Results are converted with the city name and code that the call was made for.
            subscriber.onNext(AddressTextFormatter.toAddressInfoList(search.cityName, search.cityCode, poiList));
        }
    }
}
