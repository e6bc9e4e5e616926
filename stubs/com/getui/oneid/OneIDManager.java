// Stand-in for the closed Getui OneID SDK: the service is not available here, so initialize fails
// through its callback and there is never a OneID (getOneResponse stays null).
package com.getui.oneid;

import android.content.Context;

public class OneIDManager {

    private static final OneIDManager INSTANCE = new OneIDManager();

    private boolean appListEnable;
    private boolean cellInfoEnable;
    private boolean locationEnable;

    public static OneIDManager getInstance() {
        return INSTANCE;
    }

    public void setAppListEnable(Context context, boolean enable) {
        appListEnable = enable;
    }

    public void setCellInfoEnable(Context context, boolean enable) {
        cellInfoEnable = enable;
    }

    public void setLocationEnable(Context context, boolean enable) {
        locationEnable = enable;
    }

    public OneResponse getOneResponse() {
        return null;
    }

    public void initialize(Context context, OneCallback callback) {
        if (callback != null) {
            callback.onFailure(new IllegalStateException("Getui OneID service unavailable"));
        }
    }
}
