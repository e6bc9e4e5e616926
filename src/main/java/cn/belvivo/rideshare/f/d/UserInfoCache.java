/*
 * Follows the same scheme as CarInfoCache for user details: the prefix is the uid plus "user", and
 * saveUserInfo writes null under two keys, e.g. "42user_local_info".
 */
package cn.belvivo.rideshare.f.d;

import android.content.Context;

public class UserInfoCache extends InfoCache {

    private Context context;

    public UserInfoCache(String uid, Context context) {
        this.context = context;
        this.prefix = uid + "user";
    }

    public void saveUserInfo() {
        saveField(context, "local_info");
        saveField(context, "use_image");
    }
}
