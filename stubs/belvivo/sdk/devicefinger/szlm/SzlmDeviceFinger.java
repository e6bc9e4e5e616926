// Stand-in for the app's device-fingerprint wrapper over the closed SZLM (数盟) SDK. The wrapper stands
// in whole: the commit names nothing of the SDK it wraps, so no SDK stand-in could sit under it. Every
// query reports through the callback that the SDK is unavailable.
package belvivo.sdk.devicefinger.szlm;

import android.content.Context;

import belvivo.sdk.devicefinger.api.DeviceFinger;
import belvivo.sdk.devicefinger.callback.DeviceInfoCallback;

public class SzlmDeviceFinger implements DeviceFinger {
    public static final int CODE_UNAVAILABLE = -1;
    private static SzlmDeviceFinger instance;

    private SzlmDeviceFinger() {
    }

    public static synchronized SzlmDeviceFinger getInstance(Context context, boolean debug) {
        if (instance == null) {
            instance = new SzlmDeviceFinger();
        }
        return instance;
    }

    @Override
    public void queryDeviceInfo(String userId, int appType, DeviceInfoCallback callback) {
        if (callback != null) {
            callback.onFailed(CODE_UNAVAILABLE, "SZLM device fingerprint SDK unavailable");
        }
    }
}
