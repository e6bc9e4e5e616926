package cn.belvivo.cccx_go.api;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.cccx_go.dto.AllRankList;
import cn.belvivo.cccx_go.dto.AssetOperateConfigDTO;
import cn.belvivo.cccx_go.dto.AuditFailedDTO;
import cn.belvivo.cccx_go.dto.ChargeDTO;
import cn.belvivo.cccx_go.dto.MyAccountDTO;
import cn.belvivo.cccx_go.dto.MyPlaceStatDTO;
import cn.belvivo.cccx_go.dto.MyWalletDTO;
import cn.belvivo.cccx_go.dto.OperateIdDTO;
import cn.belvivo.cccx_go.dto.PremiumMerchantDto;
import cn.belvivo.cccx_go.dto.TodayRankDto;
import cn.belvivo.cccx_go.dto.WithdrawDTO;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The Go personal and wallet pages' client of the backend (the calls {@link ApiClient} does not
 * hold): the user's footprints, binding a withdrawal account, the rankings, the wallet's
 * balance, recharge and withdrawal, the contents that failed the audit.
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

    /** A page (from 1) of all the rankings of the module (e.g. a city's food rankings). */
    public static ApiCall<BaseEntity<AllRankList>> getAllRankList(String moduleName, int pageNo) {
        return new ApiCall<>(api().getAllRankList(moduleName, pageNo));
    }

    /** Today's rankings of the module. */
    public static ApiCall<BaseEntity<TodayRankDto>> getTodayRank(String moduleName) {
        return new ApiCall<>(api().getTodayRank(moduleName));
    }

    /** The module's premium merchants. */
    public static ApiCall<BaseEntity<PremiumMerchantDto>> getPremiumMerchantList(String moduleName) {
        return new ApiCall<>(api().getPremiumMerchantList(moduleName));
    }

    /** The user's wallet: the amount they may spend or withdraw. */
    public static ApiCall<BaseEntity<MyWalletDTO>> getMyWallet() {
        return new ApiCall<>(api().getMyWallet());
    }

    /** The limits of an operation on the wallet (type 1: recharge, 2: withdraw). */
    public static ApiCall<BaseEntity<AssetOperateConfigDTO>> getAssetOperateConfig(int operateType) {
        return new ApiCall<>(api().getAssetOperateConfig(operateType));
    }

    /** A new number for one operation on the wallet, sent with it so that it is done once only. */
    public static ApiCall<BaseEntity<OperateIdDTO>> getOperateId(int operateType) {
        return new ApiCall<>(api().getOperateId(operateType));
    }

    /** Puts the amount (in cents) into the user's wallet under that operation's number. */
    public static ApiCall<BaseEntity<ChargeDTO>> recharge(String operateNo, long amount) {
        return new ApiCall<>(api().recharge(operateNo, amount));
    }

    /** Takes the amount (in cents) out of the user's wallet to their bound account under that operation's number. */
    public static ApiCall<BaseEntity<WithdrawDTO>> withdraw(String operateNo, long amount) {
        return new ApiCall<>(api().withdraw(operateNo, amount));
    }

    /** The user's withdrawal account (bound or not). */
    public static ApiCall<BaseEntity<MyAccountDTO>> getMyAccount() {
        return new ApiCall<>(api().getMyAccount());
    }

    /** A page (from 1) of the user's contents that failed the audit. */
    public static ApiCall<BaseEntity<AuditFailedDTO>> getAuditFailedList(int pageNo) {
        return new ApiCall<>(api().getAuditFailedList(pageNo));
    }

    interface GoMoreApi {
        @POST("go/getMyWallet/1.0")
        Observable<BaseEntity<MyWalletDTO>> getMyWallet();

        @POST("go/getAssetOperateConfig/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<AssetOperateConfigDTO>> getAssetOperateConfig(@Field("operateType") int operateType);

        @POST("go/getOperateId/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<OperateIdDTO>> getOperateId(@Field("operateType") int operateType);

        @POST("go/recharge/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<ChargeDTO>> recharge(@Field("operateNo") String operateNo, @Field("amount") long amount);

        @POST("go/withdraw/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<WithdrawDTO>> withdraw(@Field("operateNo") String operateNo, @Field("amount") long amount);

        @POST("go/getAuditFailedList/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<AuditFailedDTO>> getAuditFailedList(@Field("pageNo") int pageNo);

        @POST("go/getMyAccount/1.0")
        Observable<BaseEntity<MyAccountDTO>> getMyAccount();

        @POST("go/getPlaceStat/1.0")
        Observable<BaseEntity<MyPlaceStatDTO>> getPlaceStat();

        @POST("go/bindAccount/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<Object>> bindAccount(@Field("accountType") int accountType, @Field("accountNo") String accountNo,
                                                   @Field("name") String name);

        @POST("go/getAllRankList/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<AllRankList>> getAllRankList(@Field("moduleName") String moduleName, @Field("pageNo") int pageNo);

        @POST("go/getTodayRank/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<TodayRankDto>> getTodayRank(@Field("moduleName") String moduleName);

        @POST("go/getPremiumMerchantList/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<PremiumMerchantDto>> getPremiumMerchantList(@Field("moduleName") String moduleName);
    }
}
