package branonix.sdk.msgui.api;

import branonix.sdk.msgui.bean.PrimitiveMarketingBean;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 营销消息接口
 */
public interface MarketingApi {

    /**
     * @param type  消息来源类型
     * @param param 业务方透传参数
     */
    @FormUrlEncoded
    @POST("bps/queryMarketingMsg")
    Observable<BaseEntity<List<PrimitiveMarketingBean>>> queryMarketing(@Field("type") String type, @Field("param") String param);
}
