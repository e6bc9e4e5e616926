/*
 * Retrofit interface for the complaint service: one call fetches the selectable complaint options
 * for an order, and the other submits the chosen reason. Both post form-encoded fields with the
 * same custom header and return RxJava Observables of BaseEntity.
 */
package cn.belvivo.complaint.subscriber;

import cn.belvivo.complaint.model.ComplaintItem;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ComplaintApi {
    /**
     * Sends order number, business line, reason text, user type and complaintId; the reply payload
     * is a String.
     */
    @FormUrlEncoded()
    @Headers({"e:1"})
    @POST("csc-cs/customerComplaintV2/1.0")
    rx.Observable<BaseEntity<String>> submitComplaint(@Field("orderNo") String orderNo,
                                                     @Field("bizLine") int bizLine, @Field("reason") String reason,
                                                     @Field("utype") String utype,
                                                     @Field("complaintId") String complaintId);

    @FormUrlEncoded()
    @Headers({"e:1"})
    @POST("csc-cs/getComplanitOptionsV3/1.0")
    rx.Observable<BaseEntity<List<ComplaintItem>>> getComplaintOptions(
            @Field("orderNo") String orderNo,
            @Field("bizLine") int bizLine,
            @Field("utype") String utype,
            @Field("source") String source);
}
