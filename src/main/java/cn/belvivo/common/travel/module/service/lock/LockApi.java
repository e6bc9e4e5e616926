/*
 * Declares the Retrofit endpoints that the lock-screen presenter calls. Each method returns an
 * RxJava Observable whose payload is wrapped in BaseEntity, and every request carries the same
 * "e:1" header. Three of the calls post their arguments as form fields, and the unfinished-orders
 * query posts no fields.
 */
package cn.belvivo.common.travel.module.service.lock;

import cn.belvivo.common.travel.model.LockScreenInfo;
import cn.belvivo.common.travel.model.RelayLocation;
import cn.belvivo.common.travel.model.UnFinishOrderList;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface LockApi {

    /**
     * 查询未完成订单
     */
    @Headers("e:1")
    @POST("bps/queryOrderUnfinished/2.0")
    Observable<BaseEntity<UnFinishOrderList>> queryUnfinishedOrders();

    /**
     * 查询锁屏信息
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryLockInfo/1.0")
    Observable<BaseEntity<LockScreenInfo>> queryLockInfo(@Field("orderNo") String orderCode);

    /**
     * 查询中转终点
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("cp-order/queryPickupRouteInfo/1.0")
    Observable<BaseEntity<RelayLocation>> queryPickupRoute(@Field("orderNo") String orderNo,
                                                           @Field("driverNo") String driverNo,
                                                           @Field("orderLabel") String orderLabel);

    /**
     * 位置上传
     *
     * @param customerNumber 乘客号
     * @param orderNo        订单号
     * @param driverNo       司机号
     * @param lat            纬度
     * @param lng            经度
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/trackUpload/1.0")
    Observable<BaseEntity<String>> uploadTrack(@Field("customerNo") String customerNumber,
                                               @Field("orderNo") String orderNo,
                                               @Field("driverNo") String driverNo,
                                               @Field("lat") double lat,
                                               @Field("lng") double lng);

}
