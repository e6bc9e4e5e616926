/*
 * Builds the authorization request for the current user, sending the stored user's id as the
 * customer number together with the given type.
 */
package cn.belvivo.common.audiorecord;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

public class RecordAuthRepository {

    private RecordAuthApi api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), RecordAuthApi.class);

    /**
     * 授权录音/录像
     */
    public rx.Observable<BaseEntity<String>> authorizeByType(String authType) {
        User user = UserPrefs.getUser();
        // With no stored user, an empty customer number is sent instead of skipping the request.
        String userId = user != null ? user.getId() : "";
        return api.authorizeByType(userId, authType);
    }

}
