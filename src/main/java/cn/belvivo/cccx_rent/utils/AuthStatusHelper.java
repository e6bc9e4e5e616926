package cn.belvivo.cccx_rent.utils;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.dto.UserAuthInfoDto;
import cn.belvivo.cccx_rent.dto.UserCardAuthInfoBean;
import cn.belvivo.common.network.ResultCallback;

/**
 * Whether the user (no relation code) or a co-driver has finished the rental's checks: the identity
 * card and the driving licence both passed (step 2, status 3), as the backend keeps them.
 */
public final class AuthStatusHelper {

    public interface AuthStatusCallback {
        /** The checks as asked (null when the call failed) and whether both passed. */
        void onAuthStatus(UserAuthInfoDto userAuthInfoDto, boolean authFinish);
    }

    public static final class Holder {
        public static final AuthStatusHelper INSTANCE = new AuthStatusHelper();

        private Holder() {
        }
    }

    private AuthStatusHelper() {
    }

    public void checkAuthStatus(String relationCode, final AuthStatusCallback callback) {
        AuthInfoApi.queryUserAuthInfo(relationCode).execute(new ResultCallback<UserAuthInfoDto>() {
            @Override
            protected void onCCSuccess(UserAuthInfoDto data) {
                callback.onAuthStatus(data, data != null && data.getIdCardAuthInfo() != null
                        && data.getDriversLicenseAuthInfo() != null
                        && verified(data.getIdCardAuthInfo().getAuthStep())
                        && verified(data.getDriversLicenseAuthInfo().getAuthStep()));
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                callback.onAuthStatus(null, false);
            }
        });
    }

    private static boolean verified(UserCardAuthInfoBean.AuthStepBean step) {
        return step != null && step.isStep2Verified();
    }
}
