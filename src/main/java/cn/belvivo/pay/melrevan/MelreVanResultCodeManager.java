/*
 * Maps the string resultCode returned by the MelreVan SDK onto the three outcome types.
 */
package cn.belvivo.pay.melrevan;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class MelreVanResultCodeManager {
    private static final String SUCCESS = "0";
    private static final String CANCEL = "1";
    private static final String FAIL = "2";
    private static final String PROGRESS = "3";
    private static final String LOW_LEVEL = "100";

    public MelreVanResultCodeType getResult(@Nullable String resultCode) {
        // Both null and empty codes count as failure.
        if (resultCode == null) {
            return MelreVanResultCodeType.FAIL;
        }
        if (TextUtils.isEmpty(resultCode)) {
            return MelreVanResultCodeType.FAIL;
        }
        // "3" counts as success, like "0". "1" is cancel. "2", "100" and any unlisted code fall
        // through to FAIL.
        if (resultCode.equals(SUCCESS) || resultCode.equals(PROGRESS)) {
            return MelreVanResultCodeType.SUCCESS;
        } else if (resultCode.equals(CANCEL)) {
            return MelreVanResultCodeType.CANCEL;
        }
        return MelreVanResultCodeType.FAIL;
    }
}
