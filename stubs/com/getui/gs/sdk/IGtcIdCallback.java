// Stand-in for the closed Getui GS SDK: receives the Getui client id (never called here, see GsManager).
package com.getui.gs.sdk;

public interface IGtcIdCallback {
    void onGetGtcId(String gtcId);
}
