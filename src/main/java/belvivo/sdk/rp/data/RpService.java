/*
 * Turns typed pickup-recommendation requests into RpApi calls and reports each outcome to a
 * listener, passing RpInfo on success and null on failure. The latest subscription is kept in a
 * field so that starting a new request first cancels one still running, and only the newest call
 * reaches its listener.
 */
package belvivo.sdk.rp.data;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import rx.Subscription;

public class RpService {

    public static String mockData;
    private RpApi api;
    private Subscription recommendSubscription;

    public RpService(String base) {
        api = RetrofitClient.getInstance().createApi(base, RpApi.class);
    }

    public Subscription requestRecommendData(double lat, double lng, int source, String cityId, int wayPointFlag, int pickupType, int useScene, String poiId, String renderScene, RecommendDataListener listener) {
        Subscription requestRecommendSubscription = recommendSubscription;
        if (requestRecommendSubscription != null && !requestRecommendSubscription.isUnsubscribed()) {
            requestRecommendSubscription.unsubscribe();
        }
        // Arguments map by position: lat 30.5 and lng 120.1 become center "30.5,120.1", source
        // goes to module, wayPointFlag to scene and pickupType to drag, while retainOutFence is
        // fixed at 1 and pointVersion at "v4".
        return recommendSubscription = ApiCall.from(api.queryPickupSpots(lat + "," + lng, source, cityId, wayPointFlag, 1, pickupType, useScene, poiId, "v4", renderScene))
                .subscribe(new BizSubscriber<RpInfo>() {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // Listeners must handle null, which here means the request failed rather
                        // than returned no spots.
                        listener.onResult(null);
                    }

                    @Override
                    protected void onCCSuccess(RpInfo result) {
                        listener.onResult(result);
                    }
                });
    }

    public interface RecommendDataListener {
        void onResult(RpInfo rpInfo);
    }
}
