// Stand-in for the closed LianLian (yintong) secure-pay SDK: the pay service's interface (an AIDL
// interface in the SDK, under the obfuscated name the app's code uses): a(callback) registers the
// callback, b(orderInfo) pays and returns the result JSON, b(callback) unregisters it.
package com.yintong.a.a;

import android.os.IBinder;

public interface a_2 {

    void a(b_2 callback);

    String b(String orderInfo);

    void b(b_2 callback);

    /** Turns the binder the service returned into the interface (the AIDL stub's asInterface). */
    abstract class a_3 {
        public static a_2 a(IBinder binder) {
            return binder instanceof a_2 ? (a_2) binder : null;
        }
    }
}
