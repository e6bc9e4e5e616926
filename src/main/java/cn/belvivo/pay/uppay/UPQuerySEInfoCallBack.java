/*
 * Single-method callback delivering a nullable result, nullable extra and int result code.
 */
package cn.belvivo.pay.uppay;

import androidx.annotation.Nullable;

public interface UPQuerySEInfoCallBack {
    void onResule(@Nullable String result, @Nullable String extra, int resultCode);
}
