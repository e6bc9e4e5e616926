// Stand-in for the UT SDK's initializer (ut.sdk.core, closed, not served), as far as com.ta.utdid2.device.UTDevice calls it.
package ut.sdk.core;

import android.content.Context;

public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private Context context;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context; later calls change nothing. */
    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }
}
