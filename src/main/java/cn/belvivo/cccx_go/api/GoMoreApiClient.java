package cn.belvivo.cccx_go.api;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.cccx_go.dto.MyPlaceStatDTO;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The Go personal and wallet pages' client of the backend (the calls {@link ApiClient} does not
 * hold): the user's footprints, binding a withdrawal account.
 */
public final class GoMoreApiClient {

    private GoMoreApiClient() {
    }

    private static GoMoreApi api() {
        return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), GoMoreApi.class);
    }

    /** The logged-in user's footprints: how many places they have been to and want to go to. */
    public static ApiCall<BaseEntity<MyPlaceStatDTO>> getPlaceStat() {
        return new ApiCall<>(api().getPlaceStat());
    }

    /** Binds the account (type 1: Alipay) of that number and owner's real name to the user's wallet. */
    public static ApiCall<BaseEntity<Object>> bindAccount(int accountType, String accountNo, String name) {
        return new ApiCall<>(api().bindAccount(accountType, accountNo, name));
    }

    interface GoMoreApi {
        @POST("go/getPlaceStat/1.0")
        Observable<BaseEntity<MyPlaceStatDTO>> getPlaceStat();

        @POST("go/bindAccount/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<Object>> bindAccount(@Field("accountType") int accountType, @Field("accountNo") String accountNo,
                                                   @Field("name") String name);
    }
}
