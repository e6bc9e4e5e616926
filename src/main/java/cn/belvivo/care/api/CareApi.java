/*
 * Declares the care service's Retrofit endpoints, each a POST that returns an RxJava Observable
 * wrapping a BaseEntity. Every endpoint except the upload sends form-encoded fields and carries
 * the header e:1. The upload instead sends one multipart part with a token header.
 */
package cn.belvivo.care.api;

import android.annotation.SuppressLint;

import cn.belvivo.care.model.CareEstimatePriceInfo;
import cn.belvivo.care.model.DemandDetail;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface CareApi {

    /**
     * infoType is sent as the decimal text of the int, since Retrofit turns form field values into
     * strings.
     */
    @POST("uic/insertThirdServiceInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> insertThirdServiceInfo(@Field("infoDetail") String infoDetail, @Field("infoType") int infoType, @Field("cityCode") String cityCode);

    @POST("uic/helpAgeCheck/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> checkHelpAge(@FieldMap Map<String, String> map);

    /**
     * Only this call and commonEstimatePrice parse data into a model type; the rest leave data as
     * a String.
     */
    @POST("demand/queryDemandDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<DemandDetail>> queryDemandDetail(@Field("demandNo") String demandNo);

    @POST("demand/commonEstimatePrice/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CareEstimatePriceInfo>> commonEstimatePrice(@FieldMap Map<String, String> map);

    @POST("demand/cancelDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> cancelDemand(@FieldMap Map<String, String> map);

    @POST("demand/quicklyCallDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> callDemandQuickly(@FieldMap Map<String, String> map);

    @POST("demand/genericCallDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> callDemand(@FieldMap Map<String, String> map);

    /**
     * Needs only the demand number, unlike the first call, which takes a full field map.
     */
    @POST("demand/genericContinueCallDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> continueCallDemand(@Field("demandNo") String demandNo);
    /**
     * Unlike the other map calls, the values here are Objects, and each is form-encoded through
     * its string form.
     */
    @POST("demand/genericPayCallDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> payCallDemand(@FieldMap Map<String, Object> map);

    @POST("trace-server/savePolyline/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> savePolyline(@FieldMap Map<String, String> map);

    /**
     * A multipart request with a single part; the token goes in a header rather than a form field,
     * and no e:1 header is sent.
     */
    @SuppressLint({"CapEncryptDetector"})
    @POST("20/upload")
    @Multipart
    Observable<BaseEntity<String>> uploadFile(@Header("token") String token, @Part MultipartBody.Part part);
}
