package cn.belvivo.common.api;

import cn.belvivo.common.DTO.AbroadAllCountryAndCityDTO;
import cn.belvivo.common.DTO.AllAndHotCityInfoDto;
import cn.belvivo.common.DTO.ShortUrlDTO;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.y.c_2;
import retrofit2.y.e_2;
import retrofit2.y.k;
import retrofit2.y.o;

/**
 * Form-encoded POST endpoints; each carries the "e:1" header and returns a BaseEntity wrapper.
 */
public interface CommonApi {

    /**
     * 生成短链
     */
    @e_2
    @k(value = {"e:1"})
    @o("bps/shortUrl/1.0")
    rx.b_2<BaseEntity<ShortUrlDTO>> shortUrl(@c_2("uid") String uid, @c_2("url") String url);

    /**
     * 市场分享回调
     */
    @e_2
    @k(value = {"e:1"})
    @o("bps/marketShareCallback/1.0")
    rx.b_2<BaseEntity> marketShareCallback(@c_2("uid") String uid, @c_2("cityCode") String cityCode, @c_2("type") int type);

    /**
     * 获取开城城市列表及服务类型
     */
    @e_2
    @k(value = {"e:1"})
    @o("bps/queryAllCityAndHotCitys/1.0")
    rx.b_2<BaseEntity<AllAndHotCityInfoDto>> queryAllCityAndHotCitys(@c_2("biz") String biz,
                                                                     @c_2("refreshTimestamp") String refreshTimestamp,
                                                                     @c_2("termination") String termination);


    /**
     * Binds a push client id to a user id; CommonRepository.updateClientId skips this call when
     * nothing has changed.
     */
    @e_2
    @k(value = {"e:1"})
    @o("bps/updateClientId/1.0")
    rx.b_2<BaseEntity<String>> updateClientId(@c_2("uid") String uid , @c_2("clientId") String clientId);

    //获取开通服务类型城市列表
    @e_2
    @k(value = {"e:1"})
    @o("open-city/queryAllAbroadCity/1.0")
    rx.b_2<BaseEntity<AbroadAllCountryAndCityDTO>> queryAllAbroadCity(@c_2("lastReqTime") String lastReqTime);
}
