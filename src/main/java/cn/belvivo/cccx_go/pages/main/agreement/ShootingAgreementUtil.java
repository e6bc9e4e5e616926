package cn.belvivo.cccx_go.pages.main.agreement;

import cn.belvivo.common.utils.SpStore;

/**
 * Whether the user agreed to the shooting agreement (kept across starts): the Go home asks for it
 * until it is agreed.
 */
public final class ShootingAgreementUtil {

    private static final String SP_FILE_NAME = "go_preferences";
    private static final String KEY_AGREED = "shooting_agreement_agreed";

    private ShootingAgreementUtil() {
    }

    public static boolean isAgreed() {
        return SpStore.getInstance(SP_FILE_NAME).getBoolean(KEY_AGREED, false);
    }

    public static void agree() {
        SpStore.getInstance(SP_FILE_NAME).putBoolean(KEY_AGREED, true);
    }
}
