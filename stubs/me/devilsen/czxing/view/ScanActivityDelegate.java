// Stand-in for the czxing scanner's page delegate (me.devilsen:czxing, not served): see Scanner.
package me.devilsen.czxing.view;

import android.app.Activity;

import me.devilsen.czxing.code.BarcodeFormat;

public class ScanActivityDelegate {

    /** Told the code the scanning page read, with its format. */
    public interface OnScanDelegate {
        void onScanResult(Activity activity, String result, BarcodeFormat format);
    }
}
