/*
 * Requests the full and hot city data from the CommonApi service. It sends the requested city
 * code, a cache timestamp read from app settings, and a fixed third argument. The codes "0" and
 * "99" are both sent as "1"; every other code is sent unchanged.
 */
package cn.belvivo.common.module.cityselect;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.DTO.AllAndHotCityInfoDto;
import cn.belvivo.common.api.CommonApi;
import cn.belvivo.common.config2.AppSettings;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

public class CityInfoRepository {

    private final CommonApi api;

    public CityInfoRepository() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), CommonApi.class);
    }

    public Observable<BaseEntity<AllAndHotCityInfoDto>> fetchCityInfo(String cityCode) {
        //获取时间戳
        String cacheTime = AppSettings.getStringValueOrZero("city_info_timestamp_v1");
        if (TextUtils.equals(cityCode, "0")) {
            cityCode = "1";
        }
        if (TextUtils.equals(cityCode, "99")) {
            cityCode = "1";
        }
        return api.queryAllCityAndHotCitys(cityCode, cacheTime, "1");
    }
}
