// Stand-in for the closed Getui GS SDK: the service is not available here, so it starts nothing and
// hands out no client id (the callback is kept but never called).
package com.getui.gs.sdk;

import android.content.Context;

public class GsManager {

    private static final GsManager INSTANCE = new GsManager();

    private IGtcIdCallback gtcIdCallback;

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
    }

    public void init(Context context) {
    }

    public void setGtcIdCallback(IGtcIdCallback callback) {
        this.gtcIdCallback = callback;
    }
}
