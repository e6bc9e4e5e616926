// Stand-in for the UTDID SDK's id provider (com.ta.utdid2, closed, not served), as far as UTDevice calls it:
// a 24-character device id made once at random and kept in the app's preferences.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class UtdidProvider {
    private static final UtdidProvider INSTANCE = new UtdidProvider();
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static UtdidProvider getInstance() {
        return INSTANCE;
    }

    public synchronized String getUtdid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("utdid_store", Context.MODE_PRIVATE);
        String utdid = sp.getString("utdid", null);
        if (utdid == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder(24);
            for (int i = 0; i < 24; i++) {
                sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            }
            utdid = sb.toString();
            sp.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
