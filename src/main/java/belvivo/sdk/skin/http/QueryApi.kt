/*
 * Declares the form-encoded POST endpoint for skin theme data, which sends caller-supplied fields
 * and returns an Observable of a JSON-bodied entity.
 */
package belvivo.sdk.skin.http

import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.BaseEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import rx.Observable

interface QueryApi {

    // 配置数据
    @Headers("e:1")
    @FormUrlEncoded
    @POST("bps/getSkinTheme/1.0")
    fun getSkin(@FieldMap params: Map<String, String>): Observable<BaseEntity<JSONObject>>
}
