/*
 * Retrofit interface for the two form-encoded POST calls behind yaw reminders: querying pending
 * reminders for a comma-separated business list, and confirming one reminder by business, message
 * and order number.
 */
package belvivo.sdk.yaw.api;

import belvivo.sdk.yaw.bean.UXYawDialogDTO;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface YawApi {

    @POST("bps/queryWaitYawRemind/1.0")
    @FormUrlEncoded
    Observable<BaseEntity<ArrayList<UXYawDialogDTO>>> queryWaitYawRemind(@Field("bizList") String bizList);

    @POST("bps/confirmYawRemind/1.0")
    @FormUrlEncoded
    Observable<BaseEntity<String>> confirmYawRemind(@Field("biz") int biz, @Field("msgId") long msgId, @Field("orderNo") long orderNo);
}
