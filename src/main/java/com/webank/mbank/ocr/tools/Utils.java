/*
 * Static helpers for a device identifier, a network-type label, dp to pixel conversion (used by
 * CameraGlobalDataUtils), point distance, and rotation of Bitmaps and YUV420 semi-planar frames.
 * getDeviceId chooses between getImei and getAndroidId by SDK level and phone-state permission.
 * Both rotation helpers allocate new output, and the Bitmap helper recycles its input.
 */
package com.webank.mbank.ocr.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.webank.normal.tools.WLogger;

public class Utils {
    private static String getImei(Context context) {
        WLogger.d("Utils", "getIMEI");
        // Starts empty, so an exception from the telephony call still returns "". A null id is
        // also mapped to "", so this never returns null.
        String deviceId = "";
        try {
            deviceId = ((TelephonyManager) context.getApplicationContext().getSystemService("phone")).getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                return "";
            }
        } catch (Exception e) {
            WLogger.e("Utils", "getDeviceId() exception:" + e.getMessage());
        }
        return deviceId;
    }

    private static String getAndroidId(Context context) {
        WLogger.d("Utils", "getAndroidId");
        try {
            String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // The AID- prefix marks the returned value as an Android ID. An empty or null ID
            // becomes "".
            return TextUtils.isEmpty(string) ? "" : "AID-" + string;
        } catch (Exception e) {
            WLogger.e("Utils", "get AndroidId exception:" + e.getMessage());
            return "";
        }
    }

    public static double distanceOf2Points(Point point, Point point2) {
        // The squares are taken in int before widening, so the sum wraps once it exceeds
        // Integer.MAX_VALUE. From (0,0) to (3,4) gives 5.0.
        return Math.sqrt((point.x - point2.x) * (point.x - point2.x) + (point.y - point2.y) * (point.y - point2.y));
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to nearest for positive values: 14dp at density 2.75
        // is 38.5 + 0.5 = 39 px.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static String getDeviceId(Context context) {
        String imei = null;
        try {
            // Above level 28, only the Android ID is used.
            if (Build.VERSION.SDK_INT > 28) {
                imei = getAndroidId(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When this permission check passes, an empty IMEI is returned as is. Only the
                // branch below level 23 falls back to the Android ID on an empty IMEI.
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                    imei = getImei(context);
                } else {
                    imei = getAndroidId(context);
                }
            } else {
                imei = getImei(context);
                if (TextUtils.isEmpty(imei)) {
                    imei = getAndroidId(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only if an exception escapes the helpers' own handling, since both helpers return
        // "" rather than null.
        return imei;
    }

    public static String getNetWorkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return "NETWORK_NONE";
        }
        // A missing or unavailable active network ends at NETWORK_NONE before any type is checked.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            return "NETWORK_NONE";
        }
        // This type is checked first, so when it is connected or connecting it wins over the
        // type-0 network. CONNECTING counts the same as CONNECTED.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return "NETWORK_WIFI";
            }
        }
        networkInfo = connectivityManager.getNetworkInfo(0);
        if (networkInfo != null) {
            NetworkInfo.State state2 = networkInfo.getState();
            String subtypeName = networkInfo.getSubtypeName();
            if (state2 != null && (state2 == NetworkInfo.State.CONNECTED || state2 == NetworkInfo.State.CONNECTING)) {
                // The label comes from the active network's subtype, while the name test below
                // uses the subtype name of the type-0 network info.
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return "NETWORK_2G";
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return "NETWORK_3G";
                    case 13:
                    case 19:
                        return "NETWORK_4G";
                    case 20:
                        return "NETWORK_5G";
                    default:
                        // Unlisted subtypes fall back to matching three subtype names. Anything
                        // else is labelled NETWORK_MOBILE.
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            return "NETWORK_3G";
                        }
                        return "NETWORK_MOBILE";
                }
            }
        }
        // Reached when an active network exists but neither queried type is connected or
        // connecting.
        return "NETWORK_NONE";
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // The source is recycled only when createBitmap returned a new Bitmap, so callers must use
        // the return value and not the argument afterwards.
        if (!rotated.equals(bitmap)) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static byte[] rotateYUV420Degree90(byte[] data, int imageWidth, int imageHeight) {
        // Expects a full luma plane plus half as many bytes of interleaved chroma; for example,
        // 640x480 needs 460800 bytes. Any other length logs and returns null.
        if (data.length != imageWidth * imageHeight * 3 / 2) {
            WLogger.e("Utils", "input data length error!");
            return null;
        }
        byte[] rotated = new byte[imageWidth * imageHeight * 3 / 2];
        // Rotate the Y plane
        int index = 0;
        // Reads each source column from bottom to top into consecutive output bytes, which rotates
        // 90 degrees clockwise and makes the output imageHeight wide. A 2x2 plane a b / c d
        // becomes c a / d b.
        for (int x = 0; x < imageWidth; x++) {
            for (int y = imageHeight - 1; y >= 0; y--) {
                rotated[index] = data[y * imageWidth + x];
                index++;
            }
        }
        // Rotate the interleaved UV plane, filling from the end
        index = imageWidth * imageHeight * 3 / 2 - 1;
        // Walks chroma columns two at a time from the right and writes backwards, so each byte
        // pair keeps its order in the rotated output.
        for (int x = imageWidth - 1; x > 0; x -= 2) {
            for (int y = 0; y < imageHeight / 2; y++) {
                rotated[index] = data[imageWidth * imageHeight + y * imageWidth + x];
                index--;
                rotated[index] = data[imageWidth * imageHeight + y * imageWidth + (x - 1)];
                index--;
            }
        }
        return rotated;
    }
}
