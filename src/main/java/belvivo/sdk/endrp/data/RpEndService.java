/*
 * Wraps RpEndApi to fetch drop-off recommendations. The constructor builds the Retrofit proxy for
 * a base URL, and requestRecommendData keeps one query in flight and reports the parsed RpEndInfo,
 * or null, to a RecommendDataListener.
 */
package belvivo.sdk.endrp.data;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import rx.Subscription;

/**
 * 下车点服务
 */

public class RpEndService {

    public static String mockData;
    private RpEndApi api;
    private Subscription mRecommendSubscription;

    /**
     * If create throws, the error is rethrown with its cause, so construction fails instead of
     * leaving api null.
     */
    public RpEndService(String serviceUrl) {
        try {
            api = RetrofitClient.getInstance().create(serviceUrl, RpEndApi.class);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create RpEndApi for " + serviceUrl, e);
        }
    }

    public Subscription requestRecommendData(double startLat, double startLng, String cityCode, String poiId,
        String poiTypeCode, String poiTypeDesc,
        final RecommendDataListener listener) {
        // Cancels a still-running earlier request first, so only the latest call reaches its
        // listener; without this, a slow older response could arrive after a newer one.
        if (mRecommendSubscription != null && !mRecommendSubscription.isUnsubscribed()) {
            mRecommendSubscription.unsubscribe();
        }
        // The center goes longitude first: startLat 30.25 and startLng 120.16 give "120.16,30.25".
        mRecommendSubscription = ApiCall
            .wrap(api.queryGetOffSpots(
                startLng + "," + startLat,
                cityCode, poiId, poiTypeCode, poiTypeDesc))
            .subscribe(new BizSubscriber<RpEndInfo>() {
                @Override
                protected void onFailed(int rStatus, String rMsg) {
                    super.onFailed(rStatus, rMsg);
                    // Failures reach the listener as null after the base class handles them, so
                    // the listener must be non-null and must treat null as no result.
                    listener.onResult(null);
                }

                @Override
                protected void onCCSuccess(RpEndInfo result) {
                    listener.onResult(result);
                }
            });
        return mRecommendSubscription;
    }

    public interface RecommendDataListener {

        void onResult(RpEndInfo info);
    }
}
