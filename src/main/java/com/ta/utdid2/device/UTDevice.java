package com.ta.utdid2.device;

import android.content.Context;
import ut.sdk.core.SdkInitializer;

public class UTDevice {
    @Deprecated
    public static String getUtdid(Context context) {
        // A null context skips initialization and returns a fixed placeholder string instead of
        // failing.
        if (context == null) {
            return "ffffffffffffffffffffffff";
        }
        // The SDK is initialized with this context on every call, before the provider lookup.
        SdkInitializer.getInstance().init(context);
        return UtdidProvider.getInstance().getUtdid(context);
    }
}
