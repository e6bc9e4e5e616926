/*
 * Declares the ride-share backend endpoints as a Retrofit interface. Each method is a form-encoded
 * POST whose parameters become form fields, and each response is wrapped in BaseEntity and
 * returned as an rx Observable. RideShareService builds the implementation, and callers go through
 * it.
 */
package cn.belvivo.rideshare.f.b;

import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;
import cn.belvivo.rideshare.verify.entity.ModifyUsualRouteAddressEntity;
import cn.belvivo.rideshare.verify.entity.UsualRoutesAddressEntity;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RideShareApi {

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root of the base URL
     * rather than appending it to the base URL's path.
     */
    @FormUrlEncoded
    @POST("/hotwheel-route/commonRoutesMini/1.0")
    rx.Observable<BaseEntity<List<UsualRoutesAddressEntity>>> getCommonRoutes(@Field("uid") String driverId, @Field("role") int role);

    @FormUrlEncoded
    @POST("/hotwheel-auth/getAuditStatus/2.0")
    rx.Observable<BaseEntity<DriverAuditStatus>> getAuditStatus(@Field("userId") String userId, @Field("updateType") int updateType, @Field("cityCode") String cityCode);

    /**
     * The role value is sent as identifySource here, unlike getCommonRoutes, which sends it as
     * role; the route list travels as one JSON string.
     */
    @FormUrlEncoded
    @POST("/hotwheel-route/addCommonRouteMini/1.0")
    rx.Observable<BaseEntity<ModifyUsualRouteAddressEntity>> addCommonRoute(@Field("uid") String driverId, @Field("identifySource") int role, @Field("commonRouteListJson") String routes);

    @FormUrlEncoded
    @POST("/hotwheel-route/updateCommonRouteMini/1.0")
    rx.Observable<BaseEntity<ModifyUsualRouteAddressEntity>> updateCommonRoute(@Field("uid") String driverId, @Field("identifySource") int role, @Field("commonRouteListJson") String routes);
}
