// Stand-in for the closed LianLian (yintong) secure-pay SDK: the callback its pay service calls
// (an AIDL interface in the SDK, under the obfuscated name the app's code uses). The service may
// ask the app to open one of its pages, and tells when the payment ends.
package com.yintong.a.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

public interface b_2 {

    void startActivity(String pkgName, String className, int iCallingPid, Bundle bundle) throws RemoteException;

    void payEnd(boolean success, String result) throws RemoteException;

    boolean isHideLoadingScreen() throws RemoteException;

    /** The callback's binder side, as the app writes it. */
    abstract class a_2 extends Binder implements b_2 {
    }
}
