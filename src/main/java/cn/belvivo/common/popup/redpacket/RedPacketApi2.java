/*
 * Wraps each call of the Retrofit `RedPacketApi` service in an `ApiCall`, so callers get request
 * objects to subscribe to: `openRedPacket` uses `grantRedPacket`, `fetchAdList` uses
 * `getRedPacket`, and `fetchCarInfo` uses `queryRedPacketCarInfo`.
 */
package cn.belvivo.common.popup.redpacket;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.travel.model.OpenRedPackage;
import cn.belvivo.common.travel.model.RedPacketCarInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

import rx.Observable;

public class RedPacketApi2 {

    /**
     * Each instance builds its own service when constructed, against the base address returned by
     * `EnvHelper.getBaseCap()` at that moment.
     */
    private RedPacketApi service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), RedPacketApi.class);

    private static <T> ApiCall<T> wrap(Observable<T> source) {
        return ApiCall.create(source);
    }

    public ApiCall<BaseEntity<OpenRedPackage>> openRedPacket(Map<String, String> map) {
        return wrap(service.grantRedPacket(map));
    }

    public ApiCall<BaseEntity<String>> fetchAdList(Map<String, String> map) {
        return wrap(service.getRedPacket(map));
    }

    public ApiCall<BaseEntity<RedPacketCarInfo>> fetchCarInfo(Map<String, String> param) {
        return wrap(service.queryRedPacketCarInfo(param));
    }

}
