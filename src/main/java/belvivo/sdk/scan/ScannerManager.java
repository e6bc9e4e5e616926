package belvivo.sdk.scan;

import android.content.Context;

/**
 * 扫码参数, made by {@link Scanner#with(Context)} for one scan.
 */
public class ScannerManager {

    private final Context context;

    public ScannerManager(Context context) {
        this.context = context;
    }
}
