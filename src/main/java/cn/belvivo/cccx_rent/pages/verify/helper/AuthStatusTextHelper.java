package cn.belvivo.cccx_rent.pages.verify.helper;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.UserCardAuthInfoBean;

/**
 * The status page's words for a check's step (the identity card's or the driving licence's) and
 * their colour: to do, checking, passed, refused (or failed), expired.
 */
public final class AuthStatusTextHelper {
    private AuthStatusTextHelper() {
    }

    /** The words' string resource. */
    public static int getIdentifyDesc(UserCardAuthInfoBean.AuthStepBean step) {
        return text(step, R.string.identify_authentication_to_do);
    }

    public static int getDriverDesc(UserCardAuthInfoBean.AuthStepBean step) {
        return text(step, R.string.driver_authentication_to_do);
    }

    /** Green while checking, grey once passed, orange when it must be done (again). */
    public static int getDescColor(UserCardAuthInfoBean.AuthStepBean step) {
        if (step != null && step.isStep2Verifying()) {
            return R.color.color_22c655;
        }
        if (step != null && step.isStep2Verified()) {
            return R.color.color_9b9ba5;
        }
        return R.color.color_fa6400;
    }

    private static int text(UserCardAuthInfoBean.AuthStepBean step, int toDo) {
        int text = toDo;
        if (step != null && step.isStep2Verifying()) {
            text = R.string.identify_authentication_verifying;
        } else if (step != null && step.isStep2Verified()) {
            text = R.string.identify_authentication_verified;
        } else if (step != null && step.isStep2OverTime()) {
            text = R.string.identify_authentication_over_time;
        } else if (step != null && (step.isStep2VerifyFailed() || step.isSystemError())) {
            text = R.string.identify_authentication_failed;
        }
        return text;
    }
}
