/*
 * Builds form parameters for the two address endpoints and wraps each Retrofit Observable in an
 * ApiCall that runs on the IO scheduler. setBaseUrl must run first, since it is the only place the
 * QueryApi proxy is created.
 */
package belvivo.sdk.voice.core.http

import belvivo.sdk.voice.model.SearchResult
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.ApiCall
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.RetrofitClient
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Description : 语音地址查询管理类
 */
object VoiceQueryManager {

    private var baseUrl = "https://gateway.example/"
    /**
     * Null until setBaseUrl runs; any call made before that wraps a null Observable.
     */
    private var queryApi: QueryApi? = null

    fun extractAddress(
        text: String, cityName: String
    ): ApiCall<BaseEntity<JSONObject>> {
        val params = LinkedHashMap<String, String>()
        params["text"] = text
        params["terminal"] = "1"
        params["cityName"] = cityName
        val call = queryApi?.extractAddressText(params)
        return applySchedulers(call)
    }

    /**
     * Subscription, delivery and unsubscription all happen on Schedulers.io(), so callers that
     * touch views must switch threads themselves.
     */
    private fun <T> applySchedulers(observable: Observable<T>?): ApiCall<T> {
        return ApiCall(
            observable?.subscribeOn(Schedulers.io())
                ?.observeOn(Schedulers.io())
                ?.unsubscribeOn(Schedulers.io())
        )
    }

    fun setBaseUrl(baseCap: String) {
        baseUrl = baseCap
        queryApi = RetrofitClient.getInstance().create(baseUrl, QueryApi::class.java)
    }

    fun searchAddress(
        text: String, addressText: String, cityCode: String, scene: String
    ): ApiCall<BaseEntity<SearchResult>> {
        val params = LinkedHashMap<String, String>()
        params["keywords"] = addressText
        params["originalVoiceText"] = text
        // The extracted address goes into both keywords and semanticKeywords, while the raw speech
        // text travels separately as originalVoiceText.
        params["semanticKeywords"] = addressText
        params["city"] = cityCode
        params["scene"] = scene
        val call = queryApi?.searchAddress(params)
        return applySchedulers(call)
    }
}
