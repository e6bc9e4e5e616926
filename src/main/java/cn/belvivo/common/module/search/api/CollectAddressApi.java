package cn.belvivo.common.module.search.api;

import cn.belvivo.common.module.search.dto.CommonAddressResult;
import cn.belvivo.common.module.search.dto.RecommendPointsDTO;
import cn.belvivo.common.module.search.dto.SearchAddressDTO;
import cn.belvivo.common.module.search.dto.SearchKeywordsAndPromoCodeWrapper;
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit service of the address search module (POI search, common addresses, search history).
 * Every call is marked with the "e:1" header and each path is versioned as /1.0, like the menu's
 * service. The method names are kept as the repository calls them.
 */
public interface CollectAddressApi {

    /**
     * 坐标详情（poiId）
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryPoiDetail/1.0")
    Observable<BaseEntity<String>> cancelCollectAddress(@FieldMap Map<String, String> params);

    /**
     * 坐标扩展信息（poiId）
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryPoiExtra/1.0")
    Observable<BaseEntity<String>> collectAddress(@FieldMap Map<String, String> params);

    /**
     * 上报选中的地址
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/reportSelectedPoi/1.0")
    Observable<BaseEntity<String>> deleteSearchPoi(@Field("cityCode") String cityCode,
            @Field("poiId") String poiId, @Field("title") String title, @Field("lng") String lng,
            @Field("lat") String lat, @Field("type") String type);

    /**
     * 常用地址和历史地址
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryAddressIntegration/1.0")
    Observable<BaseEntity<CommonAddressResult>> queryAddressIntegration(
            @Field("customerNo") String customerNo, @Field("cityCode") String cityCode,
            @Field("type") String type, @Field("notice") String notice,
            @Field("hasNoticed") boolean hasNoticed);

    /**
     * 搜索页的优惠关键词
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryAddressDiscountAgg/1.0")
    Observable<BaseEntity<List<SearchKeywordsDTO>>> queryAddressDiscountAgg(@FieldMap Map<String, String> params);

    /**
     * 推荐上车点 / 推荐地址
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryRecommendAboardByWord/1.0")
    Observable<BaseEntity<RecommendPointsDTO>> queryRecommendAboardByWord(@FieldMap Map<String, String> params);

    /**
     * 搜索地址
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryAddressAggr/1.0")
    Observable<BaseEntity<SearchAddressDTO>> queryAddressAggr(@FieldMap Map<String, String> params);

    /**
     * 该地点是否有上车点规则；location 为 "lng,lat"
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryPoiRuleExist/1.0")
    Observable<BaseEntity<String>> queryPoiRuleExist(@Field("location") String location,
            @Field("cityCode") String cityCode, @Field("isSelectIngore") int isSelectIngore,
            @Field("hasFloor") int hasFloor);

    /**
     * 保存常用地址
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/saveCommonAddress/1.0")
    Observable<BaseEntity<String>> saveCommonAddress(@FieldMap Map<String, String> params);

    /**
     * 批量上传搜索历史；searchPois 为 JSON 数组
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/saveSearchPois/1.0")
    Observable<BaseEntity<String>> saveSearchPois(@Field("customerNo") String customerNo,
            @Field("searchPois") String searchPois);

    /**
     * 关键词搜索与优惠口令
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryAddressKeywordsAndPromo/1.0")
    Observable<BaseEntity<SearchKeywordsAndPromoCodeWrapper>> queryAddressKeywordsAndPromo(@FieldMap Map<String, String> params);
}
