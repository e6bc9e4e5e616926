package cn.belvivo.trip;

import cn.belvivo.trip.dto.TripDto;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.y.c_2;
import retrofit2.y.e_2;
import retrofit2.y.k;
import retrofit2.y.o;

import rx.b_2;

/**
 * Retrofit service for trip and order queries. Every call is form-encoded and sends the same "e:1"
 * header.
 */
public interface TripApi {

    /**
     * bizNumInfo from a previous TripDto can be passed back here.
     */
    @e_2
    @k("e:1")
    @o("bps/queryUnionOrder/3.0")
    b_2<BaseEntity<TripDto>> queryUnionOrder(@c_2("bizNumInfo") String bizNumInfo, @c_2("pageSize") String pageSize,
                                             @c_2("customerNo") String customerNo);

    @e_2
    @k("e:1")
    @o("auth-server/getEmployeeInfo/1.0")
    b_2<BaseEntity<String>> getEmployeeInfo(@c_2("phone") String phone);

    @e_2
    @k("e:1")
    @o("bps/deleteOrder/2.0")
    b_2<BaseEntity<String>> deleteOrder(@c_2("biz") String biz, @c_2("orderNo") String orderNo);

    @e_2
    @k("e:1")
    @o("bps/queryOrderStatus/2.0")
    b_2<BaseEntity<String>> queryOrderStatus(@c_2("biz") String biz, @c_2("orderNo") String orderNo);

    /**
     * 查询待执行客服代下的订单
     */
    @e_2
    @k("e:1")
    @o("bps/queryUnStartNannyOrders/1.0")
    b_2<BaseEntity<TripDto>> queryUnStartNannyOrders(@c_2("pageSize") String pageSize, @c_2("pageNo") String pageNo);
    /**
     * 查询待执行客服代下的订单
     */
    @e_2
    @k("e:1")
    @o("bps/queryUnStartNannyOrders/1.0")
    b_2<BaseEntity<TripDto>> queryUnStartNannyOrdersByGroup(@c_2("pageSize") String pageSize, @c_2("pageNo") String pageNo,@c_2("groupNo") String groupNo);
}
