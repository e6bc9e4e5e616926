/*
 * Gives current Unix time in seconds minus the time-sync offset from the Retrofit client config;
 * if reading the offset throws, the offset is 0 and the local clock is used.
 */
package belvivo.sdk.popplayer.widget;

import com.belvivo.rxretrofit.RetrofitClient;

public class WidgetTime {

    public static long getCurrentTime(){
       return System.currentTimeMillis()/1000  - getTimeOffSet();
    }

    private static long getTimeOffSet() {
        try {
            return RetrofitClient.getInstance().getConfig().getTimeSync().timeOffset;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }


}
