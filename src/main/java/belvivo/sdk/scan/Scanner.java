/*
 * Each call to with builds a new ScannerManager for the given context, so no instance is shared
 * between calls.
 */
package belvivo.sdk.scan;

import android.content.Context;

/**
 * 扫码
 */
public class Scanner {

    /**
     * 初始化参数
     *
     * @param context
     */
    public static ScannerManager with(Context context) {
        return new ScannerManager(context);
    }
}
