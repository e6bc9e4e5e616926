/*
 * Fetches the device OAID on a pool thread and caches it in a static field. It then sends one
 * real-time tracking event carrying the OAID, a random device id and the default WebView user
 * agent. getOaid returns the cached value, or an empty string until a fetch succeeds.
 */
package belvivo.cccx.wrapper.base.device;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;

import belvivo.sdk.basis.thread.ThreadPoolUtils;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.Tracker;

import java.util.HashMap;
import java.util.Map;

public class OaidReporter {
    private static String oaid;

    public static String getOaid() {
        if(TextUtils.isEmpty(oaid)){
            return "";
        }
        return oaid;
    }

    public static void reportDeviceInfo() {
        ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("oaid_update") {
            @Override
            public void run() {
                // Up to three tries, with a 500 ms sleep before each, so the event goes out after
                // 0.5 to 1.5 seconds. When Tracker.getOaid throws, oaid keeps its previous value
                // and the try counts as failed.
                int index=0;
                while(index<3){
                     SystemClock.sleep(500);
                    index++;
                    try {
                        oaid=Tracker.getOaid();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(!TextUtils.isEmpty(oaid)){
                        break;
                    }
                }
                Map<String, String> params = new HashMap<>();
                // param1 is left out when no OAID was obtained, and param3 is left out when
                // reading the user agent throws.
                if (!TextUtils.isEmpty(oaid)) {
                    params.put("param1", oaid);
                }
                params.put("param2", DeviceUtil.getRandomId());
                try {
                    params.put("param3", WebSettings.getDefaultUserAgent(CommonUtil.getContext()));
                } catch (Exception ignored) {

                }
                params.put("real_time", "true");
                Tracker.track("E052104", null, params);
            }
        });

    }


}
