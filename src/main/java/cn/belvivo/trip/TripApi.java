/*
 * Declares a Retrofit service for trip orders. Each method is a form-encoded POST whose @Field
 * parameters become the body fields, and each returns an rx Observable of BaseEntity that wraps
 * either a TripDto or a String. All parameters are Strings, page sizes and page numbers included,
 * and every call sends the same e:1 header.
 */
package cn.belvivo.trip;

import cn.belvivo.trip.dto.TripDto;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface TripApi {

    /**
     * The bizNumInfo argument has a field of the same name in the returned TripDto.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryUnionOrder/3.0")
    Observable<BaseEntity<TripDto>> queryUnionOrder(@Field("bizNumInfo") String bizNumInfo, @Field("pageSize") String pageSize,
                                             @Field("customerNo") String customerNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("auth-server/getEmployeeInfo/1.0")
    Observable<BaseEntity<String>> getEmployeeInfo(@Field("phone") String phone);

    /**
     * deleteOrder and queryOrderStatus send the same two fields, biz and orderNo, but to different
     * paths.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/deleteOrder/2.0")
    Observable<BaseEntity<String>> deleteOrder(@Field("biz") String biz, @Field("orderNo") String orderNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryOrderStatus/2.0")
    Observable<BaseEntity<String>> queryOrderStatus(@Field("biz") String biz, @Field("orderNo") String orderNo);

    /**
     * 查询待执行客服代下的订单
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryUnStartNannyOrders/1.0")
    Observable<BaseEntity<TripDto>> queryUnStartNannyOrders(@Field("pageSize") String pageSize, @Field("pageNo") String pageNo);
    /**
     * 查询待执行客服代下的订单
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryUnStartNannyOrders/1.0")
    Observable<BaseEntity<TripDto>> queryUnStartNannyOrdersByGroup(@Field("pageSize") String pageSize, @Field("pageNo") String pageNo,@Field("groupNo") String groupNo);
}
