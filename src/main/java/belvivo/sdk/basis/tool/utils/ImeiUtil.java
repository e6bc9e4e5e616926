/*
 * Returns a device identifier string chosen by Android version. On API 29 and above, each of the
 * three getters returns the Android ID from DeviceUtil. Below API 21, only getImei1 asks
 * TelephonyManager for the device ID, and the others return "". In between, each getter checks by
 * reflection whether the TelephonyManager class declares getPhoneCount and, if it does, reads one
 * key from the map built by getImeiAndMeid. That map comes from the system properties ril.gsm.imei
 * and ril.cdma.meid, with per-slot getDeviceId calls as the fallback.
 */
package belvivo.sdk.basis.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Decription 获取设备的标识
 */
class ImeiUtil {


    /**
     * 获取双卡中的第一个imei
     */
    public static String getImei1 (Context context) {
        String uniqueId = "";
        // From Android 10 the identifier is the Android ID, and DeviceUtil is initialised with the
        // context on every call before it is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//android 10 及以上使用 androidId
            DeviceUtil.init(context);
            uniqueId = DeviceUtil.getAndroidId();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            uniqueId = telephonyManager.getDeviceId();

            // getDeviceId can give null, which is turned into "" so this branch never returns
            // null.
            if (uniqueId == null) {
                uniqueId = "";
            }
        } else {
            uniqueId = "";
            // Any exception in this branch is swallowed and leaves uniqueId as "".
            try {
                List<String> imeis = new ArrayList<String>();
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                boolean isDualSIM = false;
                if (tm != null) {
                    // Only method names are compared, so any declared overload named getPhoneCount
                    // counts as dual SIM. A null tm leaves the flag false and the result "".
                    for (Method m : tm.getClass().getDeclaredMethods()) {
                        if (m.getName().equals("getPhoneCount")) {
                            isDualSIM = true;
                            break;
                        }
                    }
                }

                if (!isDualSIM) {
                    uniqueId = "";
                } else {
                    Map map = getImeiAndMeid(context);
                    // This can be null when getImeiAndMeid put no "imei1" key, for example after a
                    // reflective failure stopped it before any slot was read.
                    uniqueId = (String) map.get("imei1");
                }
            } catch (Exception e) {
                // no-op
            }
        }
        return uniqueId;
    }

    /**
     * 获取双卡中的第二个imei
     */
    @SuppressLint("NewApi") public static String getImei2 (Context context) {
        String uniqueId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//android 10 及以上使用 androidId
            DeviceUtil.init(context);
            uniqueId = DeviceUtil.getAndroidId();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 there is no second-slot lookup, so the empty string is returned at
            // once.
            return "";
        } else {
            uniqueId = "";
            try {
                List<String> imeis = new ArrayList<String>();
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                boolean isDualSIM = false;
                if (tm != null) {
                    for (Method m : tm.getClass().getDeclaredMethods()) {
                        if (m.getName().equals("getPhoneCount")) {
                            isDualSIM = true;
                            break;
                        }
                    }
                }

                if (!isDualSIM) {
                    uniqueId = "";
                } else {
                    Map map = getImeiAndMeid(context);
                    // Same path as getImei1, but it reads the second slot's entry, which may be
                    // null or come from getDeviceId(1).
                    uniqueId = (String) map.get("imei2");
                }
            } catch (Exception e) {
                // no-op
            }
        }
        return uniqueId;
    }


    /**
     * 获取imei和meid
     *
     * @return map, 可以取 imei1, imei2, meid
     */
    @SuppressLint("NewApi") public static Map getImeiAndMeid (Context ctx) {
        final String telephony = Context.TELEPHONY_SERVICE;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(telephony);
        Map map = new HashMap();
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            // get(key, default) is static, so the receiver passed to invoke is ignored; an unset
            // property comes back as the "" default.
            Method get = c.getMethod("get", String.class, String.class);
            String gsm = (String) (get.invoke(c, "ril.gsm.imei", ""));
            String cdma = (String) (get.invoke(c, "ril.cdma.meid", ""));
            // "meid" is stored as soon as the property is read, even when empty, so it exists
            // whenever the reflective lookups succeed.
            map.put("meid", cdma);
            if (!TextUtils.isEmpty(gsm)) {
                //the value of gsm like:xxxxxx,xxxxxxx
                String imeiArray[] = gsm.split(",");
                // The property holds comma-separated values. For example "A,B" gives imei1 A and
                // imei2 B, while a lone "A" gives imei1 A and takes imei2 from slot 1.
                if (imeiArray != null && imeiArray.length > 0) {
                    map.put("imei1", imeiArray[0]);

                    if (imeiArray.length > 1) {
                        map.put("imei2", imeiArray[1]);
                    } else {
                        map.put("imei2", tm.getDeviceId(1)); // tm.getDeviceId(1)表示获取slot 1卡的deviceid
                    }
                } else {
                    // Reached when the property has only separators: "," splits to an empty array,
                    // so both slots are read from TelephonyManager.
                    map.put("imei1", tm.getDeviceId(0));
                    map.put("imei2", tm.getDeviceId(1));
                }
            } else {
                // Property empty or unset: slots 0 and 1 are read directly by index.
                map.put("imei1", tm.getDeviceId(0));
                map.put("imei2", tm.getDeviceId(1));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取Meid
     */
    private static String getMeid (Context context) {
        String uniqueId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//android 10 及以上使用 androidId
            DeviceUtil.init(context);
            uniqueId = DeviceUtil.getAndroidId();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return "";
        } else {
            uniqueId = "";
            try {
                List<String> imeis = new ArrayList<String>();
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                boolean isDualSIM = false;
                if (tm != null) {
                    for (Method m : tm.getClass().getDeclaredMethods()) {
                        if (m.getName().equals("getPhoneCount")) {
                            isDualSIM = true;
                            break;
                        }
                    }
                }

                if (!isDualSIM) {
                    uniqueId = "";
                } else {
                    Map map = getImeiAndMeid(context);
                    // On this path the value is the raw ril.cdma.meid property, which may be "".
                    uniqueId = (String) map.get("meid");
                }
            } catch (Exception e) {
                // no-op
            }
        }
        return uniqueId;
    }
}
