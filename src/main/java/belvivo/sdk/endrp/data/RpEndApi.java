package belvivo.sdk.endrp.data;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.y.c_2;
import retrofit2.y.e_2;
import retrofit2.y.k;
import retrofit2.y.o;

import rx.b_2;

/**
 * The e_2 annotation sends the parameters as form fields, and the center is passed as "lng,lat" by
 * RpEndService.
 */
public interface RpEndApi {

    /**
     * queryGetOffSpots/1.0
     * 下车点聚合接口
     */
    @k("e:1")
    @o("poi-center/queryGetOffSpots/1.0")
    @e_2
    b_2<BaseEntity<RpEndInfo>> queryGetOffSpots(@c_2("center") String center,
        @c_2("cityCode") String cityCode,
        @c_2("poiId") String poiId,
        @c_2("poiTypeCode") String poiTypeCode,
        @c_2("poiTypeDesc") String poiTypeDesc);
}
