/*
 * Static entry point for the ride-share endpoints. Each method calls the lazily built RideShareApi
 * and wraps the returned Observable in an ApiCall for the caller. The only added logic is the city
 * code attached to audit-status requests.
 */
package cn.belvivo.rideshare.f.b;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;
import cn.belvivo.rideshare.verify.entity.ModifyUsualRouteAddressEntity;
import cn.belvivo.rideshare.verify.entity.UsualRoutesAddressEntity;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

public class RideShareService {

    /**
     * Volatile so the double-checked creation in getApi publishes a fully built instance to other
     * threads.
     */
    protected static volatile RideShareApi api;

    public static ApiCall<BaseEntity<DriverAuditStatus>> getAuditStatus(String userId, int updateType) {
        CityModel cityModel = AppSettings.getSelectedCity();
        // Falls back to "0000" when no city is selected, so the request always carries a cityCode
        // field.
        String cityCode = cityModel != null ? cityModel.getCityCode() : "0000";
        return toObservable(getApi().getAuditStatus(userId, updateType, cityCode));
    }

    public static ApiCall<BaseEntity<List<UsualRoutesAddressEntity>>> getCommonRoutes(String driverId, int role) {
        return toObservable(getApi().getCommonRoutes(driverId, role));
    }

    public static ApiCall<BaseEntity<ModifyUsualRouteAddressEntity>> addRoute(String uid, int role, String routeJson) {
        return toObservable(getApi().addCommonRoute(uid, role, routeJson));
    }

    public static ApiCall<BaseEntity<ModifyUsualRouteAddressEntity>> updateRoute(String uid, int role, String routeJson) {
        return toObservable(getApi().updateCommonRoute(uid, role, routeJson));
    }

    private static <T> ApiCall<T> toObservable(rx.Observable<T> statusRxObservable) {
        return ApiCall.create(statusRxObservable);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the API is built. The inner
     * check stops two threads that both saw null from creating two instances. The base URL is read
     * from EnvHelper only at that first creation.
     */
    private static RideShareApi getApi() {
        if (api == null) {
            synchronized (RideShareService.class) {
                if (api == null) {
                    api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), RideShareApi.class);
                }
            }
        }
        return api;
    }
}
