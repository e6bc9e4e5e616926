/*
 * Exposes CommonApi calls to callers: shortUrl and marketShareCallback come back wrapped in
 * ApiCall, while updateClientId returns a bare Observable and skips the request when there is
 * nothing to update. The Retrofit service is created on first use and then reused by every call.
 */
package cn.belvivo.common.api;

import cn.belvivo.common.DTO.ShortUrlDTO;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.CachedObservable;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

public class CommonRepository {

    private CommonApi api;

    private CommonApi getApi() {
        // The service is built on first call, with the null check repeated inside the class lock.
        if (api == null) {
            synchronized (CommonRepository.class) {
                if (api == null) {
                    api = RetrofitClient.getInstance()
                            .createService(EnvHelper.getBaseCap(), CommonApi.class);
                }
            }
        }
        return api;
    }

    /**
     * 生成短链
     *
     * @param uid 用户ID
     * @param url 长连接
     */
    public ApiCall<BaseEntity<ShortUrlDTO>> shortUrl(String uid, String url) {
        return ApiCall.wrap(getApi().shortUrl(uid, url));
    }

    /**
     * 市场分享回调
     */
    public ApiCall<BaseEntity> marketShareCallback(String uid, String cityCode, int type) {
        return ApiCall.wrap(getApi().marketShareCallback(uid, cityCode, type));
    }

    /**
     * 更新clientId
     */
    public rx.Observable<BaseEntity<String>> updateClientId(String clientId) {
        // A null clientId never matches, so it goes on to the login check. An unchanged id or a
        // logged-out user gets CachedObservable's observable instead of a request.
        if (clientId != null && clientId.equals(UserPrefs.getClientId())) {
            return CachedObservable.getObservable();//同一个clientID不用更新
        }
        User user = UserPrefs.getUser();
        if (user == null) {
            return CachedObservable.getObservable();//用户没登录不用更新
        }
        return getApi().updateClientId(user.getId(), clientId);
    }
}
