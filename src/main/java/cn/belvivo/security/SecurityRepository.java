/*
 * Wrapper that builds a SecurityApi against the base address from EnvHelper and supplies the
 * constant field values, so callers pass only the variable parts. requestSeekHelp goes to the
 * callPolice endpoint and returns an ApiCall; callPolice goes to seekHelp. The other methods
 * return the raw Observable.
 */
package cn.belvivo.security;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

public class SecurityRepository {
    private final SecurityApi api;
    public SecurityRepository() {
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), SecurityApi.class);
    }

    private static <T> ApiCall<T> toResult(rx.Observable<T> observable) {
        return ApiCall.from(observable);
    }

    /**
     * 申请求助信息
     */
    public ApiCall<BaseEntity<String>> requestSeekHelp(String bizLine, String address, double lg, double lt,String phone,String deviceId, int loginStatus,String utype,String orderNo) {
        // urgentSource is sent as the constant 101. All other arguments pass through in the same
        // order.
        return toResult(api.callPolice(bizLine, address, lg, lt,phone, deviceId, loginStatus, utype, "101", orderNo));
    }

    /**
     * 取消SOS求助
     *
     * @param urgentId 紧急求助id
     */
    public rx.Observable<BaseEntity<Boolean>> cancelSeekHelp(String urgentId) {
        // Returns the raw rx.Observable, not an ApiCall, unlike requestSeekHelp.
        return api.cancelSeekHelp(urgentId);
    }


    public rx.Observable<BaseEntity<String>> callPolice(String urgentId,String address, String lg, String lt,String orderNo,String bizLine) {
        // utype is sent as the constant 1 and urgentSource as 101.
        return api.seekHelp(urgentId,address, lg, lt,orderNo,bizLine, "1", "101");
    }

    /**
     * 获取紧急求助电话
     *
     * @param orderNo  订单id
     * @param lng 经度
     * @param lat 纬度
     */
    public rx.Observable<BaseEntity<String>> emergencyCallLine(String orderNo, String lng, String lat) {
        return api.emergencyCallLine(orderNo, lng, lat);
    }

}
