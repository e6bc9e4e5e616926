/*
 * Drives market queries for a page. load sends the first query and remembers the user number and
 * city code, and loadScene reuses them for per-scene follow-ups. A successful first response is
 * handed to the PageManager through loadScenes, and each later scene response is added through
 * appendScenes under that scene's classTwo.
 */
package belvivo.sdk.realtime.market;

import belvivo.sdk.realtime.Dto.MarketConfig;
import belvivo.sdk.realtime.Dto.Scene;
import belvivo.sdk.realtime.page.PageManager;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

public class MarketPresenter {
    private String userNo;
    private final MarketRequester requester;
    private final PageManager listener;

    private String cityCode;

    public MarketPresenter(MarketConfig config, PageManager listener) {
        this.requester = new MarketRequester(config);
        this.listener = listener;

    }

    /**
     * Clearing userNo makes later loadScene calls fail the requester's empty-parameter check, so
     * they get the never-emitting fallback until load runs again. cityCode is kept.
     */
    public void reset() {
        userNo = null;
    }

    public void load(String userNo, String cityCode, double curLat, double curLng) {
        this.userNo = userNo;
        this.cityCode = cityCode;
        ApiCall.call(requester.queryMarket(userNo, cityCode, curLat, curLng))
                .subscribe(new BizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String response) {
                        listener.loadScenes(response);
                    }
                });
    }

    /**
     * Uses the userNo and cityCode stored by the last load call. Called before any load, both are
     * null and no request is sent.
     */
    public void loadScene(Scene scene, double curLat, double curLng) {
        ApiCall.call(requester.queryMarketByScene(scene, userNo, cityCode, curLat, curLng))
                .subscribe(new BizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String response) {
                        listener.appendScenes(scene.getClassTwo(), response);
                    }
                });
    }
}
