/*
 * Holds the keys for one user's car details in the "ride_share" store; saveCarInfo writes null
 * under each of eight keys prefixed with the uid plus "car".
 */
package cn.belvivo.rideshare.f.d;

import android.content.Context;

public class CarInfoCache extends InfoCache {

    private Context context;

    public CarInfoCache(String uid, Context context) {
        this.context = context;
        // For uid "42", the key "model" becomes "42car_model".
        this.prefix = uid + "car";
    }

    public void saveCarInfo() {
        saveField(context, "model");
        saveField(context, "color");
        saveField(context, "carimg");
        saveField(context, "license_f");
        saveField(context, "license_b");
        saveField(context, "license_info");
        saveField(context, "image_status");
        saveField(context, "local_info");
    }
}
