/*
 * Builds the skin query fields from user, city, app type and app version, then wraps the shared
 * QueryApi call in an ApiCall whose work and results stay on io threads.
 */
package belvivo.sdk.skin.http

import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.basis.tool.utils.VersionUtils
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.ApiCall
import com.belvivo.rxretrofit.BaseEntity
import rx.Observable
import rx.schedulers.Schedulers

class SkinService(private val baseCap: String, private val appType: Int) {

    // Runs subscription, unsubscription and observation on the io scheduler
    private fun <T> createProxy(observable: Observable<T>): ApiCall<T> {
        return ApiCall(observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()))
    }

    fun getSkin(userNo: String, cityCode: String): ApiCall<BaseEntity<JSONObject>> {
        val params = mutableMapOf<String, String>()
        params["uid"] = userNo
        params["cityCode"] = cityCode
        params["appType"] = appType.toString()
        params["origin"] = appType.toString()
        params["appVersion"] = VersionUtils.getVersionName(CommonUtil.getContext())
        params["clientType"] = "2"
        // ApiProvider keeps the first QueryApi it creates, so this service's baseCap takes effect
        // only if no QueryApi was created before.
        return createProxy(ApiProvider.server(baseCap).getSkin(params))
    }


}
