/*
 * Fetches nearby points for a PointQuery and hands them back as an RpInfo. load cancels any
 * request still in flight, builds a parameter map from the query, and subscribes a BizSubscriber.
 * On success, that subscriber turns each StationAddressItem into an RpInfo.Point under
 * lbsRecommendAboard. A failure or an empty list both give a null result.
 */
package cn.belvivo.autodrive.rp.data;

import cn.belvivo.autodrive.api.AutoDriveApi;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.module.address.entity.HistoryAddressInfo;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.common.utils.CollectionUtils;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

public class RecommendLoader {

    private AutoDriveApi service;
    /**
     * The latest request, kept so that the next load can cancel it.
     */
    private Subscription subscription;

    public RecommendLoader(String baseUrl) {
        service = RetrofitClient.getInstance().create(baseUrl, AutoDriveApi.class);
    }

    public void load(PointQuery query, final RecommendCallback callback) {
        // Unsubscribing first means a slower earlier response cannot reach its callback after a
        // newer load has started.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        BizSubscriber<HistoryAddressInfo> bizSubscriber = new BizSubscriber<HistoryAddressInfo>() {
            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // A failure is reported as null, the same as an empty answer, so callers cannot
                // tell the two apart.
                callback.onResult( null );
            }

            @Override
            protected void onCCSuccess(HistoryAddressInfo value) {
                if (value == null || CollectionUtils.isEmpty(value.getNearByPointList())) {
                    callback.onResult( null );
                    return;
                }

                List<StationAddressItem> spots = value.getNearByPointList();
                RpInfo rpInfo = new RpInfo();
                // Both counts are set to the number of points; for example, 3 spots give
                // carpoolCount 3 and indexCount 3.
                rpInfo.setCarpoolCount( spots.size() );
                rpInfo.setIndexCount( spots.size() );
                rpInfo.setRecommendType( RpInfo.PERSONAL_RECOMMEND );
                rpInfo.setFenceRecommendAboard( null );
                RpInfo.LbsRecommend lbsRecommend = new RpInfo.LbsRecommend();
                List<RpInfo.Point> points = new ArrayList<>();
                for (StationAddressItem nearByPoint : spots) {
                    RpInfo.Point point = new RpInfo.Point();
                    point.setRpNearbyStation( nearByPoint );
                    point.setName( nearByPoint.getName() );
                    // A fractional distance is truncated; for example, 12.9 becomes 12.
                    point.setDistance( (int)nearByPoint.getDistance() );
                    point.setAdsorptionPoint( nearByPoint.isAdsorb() );
                    // Longitude comes first: lng 121.5 and lat 31.2 give "121.5,31.2".
                    point.setLocation( nearByPoint.getLng() + "," + nearByPoint.getLat() );
                    points.add( point );
                }
                lbsRecommend.setSpots( points );
                rpInfo.setLbsRecommendAboard( lbsRecommend );

                callback.onResult( rpInfo );
            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode", query.getCityCode());
        params.put("areaId", query.getAreaId());
        params.put("pointType", query.getPointType());
        params.put("robotPointScene", query.getRobotPointScene());
        params.put("lng", query.getLng());
        params.put("lat", query.getLat());
        params.put("needHistory", query.isNeedHistory());
        // needNearPoint is always requested, whatever the query holds.
        params.put("needNearPoint", true);
        // pointSource depends only on ConfirmPageRouter.getSchumacherEnabled(); the query has no
        // say in it.
        params.put("pointSource", ConfirmPageRouter.getSchumacherEnabled() ? "4" : "1");

        subscription = ApiCall.wrap(service.queryNearPoint(params)).subscribe(bizSubscriber);
    }

    /**
     * Receives null on failure or when no points come back, and the built RpInfo otherwise.
     */
    public interface RecommendCallback {
        void onResult(RpInfo results);
    }
}
