// Stand-in for the closed Getui OneID SDK: the result of OneIDManager.initialize.
package com.getui.oneid;

public interface OneCallback {
    void onSuccess(String oneIdInfo);

    void onFailure(Throwable throwable);
}
