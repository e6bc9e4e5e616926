package cn.belvivo.customer.product.over;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The finished-order page's rating labels of a 专车 order, as raw JSON for the page to parse.
 */
public interface OverApi {

    /** 查询评价标签 */
    @POST("bps/queryEvaluateLabel/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryEvaluateLabel(@FieldMap Map<String, String> params);
}
