/*
 * Lazily builds the API service for EnvHelper.getBaseCap() and requests all countries and cities
 * abroad, sending the stored request time along.
 */
package cn.belvivo.common.module.abroadcity

import belvivo.cccx.wrapper.base.state.EnvHelper
import cn.belvivo.common.DTO.AbroadAllCountryAndCityDTO
import cn.belvivo.common.api.CommonApi
import cn.belvivo.common.config2.AppSettings
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.RetrofitClient
import rx.Observable

class AbroadCityModel {

    private val api: CommonApi by lazy {
        RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), CommonApi::class.java)
    }

    fun queryAllCities(): Observable<BaseEntity<AbroadAllCountryAndCityDTO>> {

        // The presenter writes this value after each successful response, and the fragment's retry
        // resets it to "0".
        val lastTimeStamp = AppSettings.getStringValueOrZero("abroad_city_req_time")
        return api.queryAllAbroadCity(lastTimeStamp)
    }
}
