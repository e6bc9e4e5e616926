// Stand-in for the czxing scanner (me.devilsen:czxing), which no registry serves: the camera
// scanning page it opens needs a device camera, which this host lacks. start() opens nothing and
// scans nothing, so the result delegate is never called.
package me.devilsen.czxing;

import android.content.Context;

import me.devilsen.czxing.view.ScanActivityDelegate;

public class Scanner {

    private final Context context;
    private ScanActivityDelegate.OnScanDelegate delegate;

    private Scanner(Context context) {
        this.context = context;
    }

    public static Scanner with(Context context) {
        return new Scanner(context);
    }

    /** Who hears the scanned code. */
    public Scanner setOnScanResultDelegate(ScanActivityDelegate.OnScanDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    /** Would open the camera page; there is no camera here. */
    public void start() {
    }
}
