/*
 * Declares two form-encoded POST endpoints: one extracts an address from spoken text, the other
 * searches POIs for that address.
 */
package belvivo.sdk.voice.core.http

import belvivo.sdk.voice.model.SearchResult
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.BaseEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import rx.Observable

/**
 * Description : 语音地址查询API
 */
interface QueryApi {

    @Headers("e:1")
    @FormUrlEncoded
    @POST("support/queryExtractAddress/1.0")
    fun extractAddressText(@FieldMap params: MutableMap<String, String>): Observable<BaseEntity<JSONObject>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL.
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("/poi-center/searchVoiceKeywords/1.0")
    fun searchAddress(@FieldMap params: MutableMap<String, String>): Observable<BaseEntity<SearchResult>>
}
