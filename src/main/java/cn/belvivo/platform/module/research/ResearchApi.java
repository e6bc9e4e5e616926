package cn.belvivo.platform.module.research;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit service of the survey screen.
 */
public interface ResearchApi {

    /**
     * 提交问卷答案
     *
     * @param answer     所选答案的文字
     * @param biz        业务线
     * @param orderNo    订单号
     * @param questionId 问题id
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/submitResearchAnswer/1.0")
    Observable<BaseEntity<String>> submitAnswer(@Field("answer") String answer,
                                                @Field("biz") String biz,
                                                @Field("orderNo") String orderNo,
                                                @Field("questionId") String questionId);
}
