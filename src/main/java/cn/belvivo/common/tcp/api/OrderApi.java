/*
 * Retrofit declarations of two POST endpoints, each sending the header "e:1" and returning an
 * RxJava Observable of a BaseEntity wrapper. One takes no body; the other form-encodes every entry
 * of the given map as a field.
 */
package cn.belvivo.common.tcp.api;

import cn.belvivo.common.travel.model.UnFinishOrderList;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OrderApi {

    @Headers("e:1")
    @POST("bps/queryOrderUnfinished/2.0")
    rx.Observable<BaseEntity<UnFinishOrderList>> queryUnfinishedOrders();

    @retrofit2.http.FormUrlEncoded
    @Headers("e:1")
    @POST("bps/commonMsgBarDynamic/1.0")
    rx.Observable<BaseEntity<String>> queryMsgBarDynamic(@retrofit2.http.FieldMap Map<String, Object> map);

}
