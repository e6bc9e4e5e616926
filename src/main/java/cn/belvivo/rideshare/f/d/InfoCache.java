/*
 * Base for per-user caches that build keys from a prefix and write into the "ride_share" SpStore.
 */
package cn.belvivo.rideshare.f.d;

import android.content.Context;
import android.text.TextUtils;

import cn.belvivo.common.utils.SpStore;

public abstract class InfoCache {
    public String prefix;

    public void saveField(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Subclasses set prefix in their constructors; a null prefix would produce keys starting
        // with "null_".
        key = prefix + "_" + key;
        // Writes null, not a value, under the key.
        SpStore.getInstance("ride_share").putString(key, null);
    }
}
