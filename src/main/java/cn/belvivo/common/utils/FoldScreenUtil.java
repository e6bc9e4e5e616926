/*
 * Detects foldable phones through vendor-specific system checks and, on a foldable, classifies the
 * current window from its bounds to choose a layout width. isFoldable returns true if any of five
 * probes succeeds. Both public measuring methods fall back to the current activity from
 * ActivityStateMonitor, and then to DeviceUtil.getWidth() when there is no activity. A window
 * whose left edge is 0 counts as unfolded when its width-to-height ratio is above 0.6 and as
 * folded otherwise; a non-zero left edge counts as compatibility mode.
 */
package cn.belvivo.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import androidx.window.layout.WindowMetricsCalculator;

import branonix.sdk.msgui.util.PermissionUtil;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger3;

import java.lang.reflect.Method;

public class FoldScreenUtil {

    /**
     * 获取折叠屏 宽度
     *
     * @return 如果不是折叠屏，返回 DeviceUtil.getWidth()
     */
    public static int getFoldAwareWidth(Activity activity) {
        if (activity == null) {
            activity = ActivityStateMonitor.getCurrentActivity();
        }

        if (activity == null) {
            return DeviceUtil.getWidth();
        }

        try {

            if (isFoldable()) {
                Logger3.i("FoldUtil", "是折叠屏");

                // Bounds are in screen pixels, so a window that does not start at x 0 is treated
                // as the shifted compatibility window.
                Rect rect = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).getBounds();
                int w = DeviceUtil.getWidth();
                if (rect.left == 0) {
                    // An unfolded 1800 x 2000 window has ratio 0.9, so half of 1800, which is 900,
                    // is returned; a folded 1080 x 2400 window has ratio 0.45, so 1080 is
                    // returned.
                    if (rect.right * 1.0f / rect.bottom > 0.6f) {
                        Logger3.i("FoldUtil", "折叠屏，全展开");
                        return rect.right / 2;
                    } else {
                        Logger3.i("FoldUtil", "折叠屏，全折叠");
                        return rect.right;
                    }
                } else {
                    Logger3.i("FoldUtil", "折叠屏，兼容模式");
                    // Caps the width at 1000: a device width of 1200 yields 1000, while a width of
                    // 800 yields 800.
                    return Math.min(1000, w);
                }
            } else {
                Logger3.i("FoldUtil", "不是折叠屏");
                return DeviceUtil.getWidth();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return DeviceUtil.getWidth();
        }
    }

    /**
     * 获取折叠屏状态
     *
     * @return 1：全展开，2：全折叠，3：兼容模式，4：不是折叠屏；没有 Activity 时返回 DeviceUtil.getWidth()
     */
    public static int getFoldScreenType(Activity activity) {
        if (activity == null) {
            activity = ActivityStateMonitor.getCurrentActivity();
        }
        if (activity == null) {
            return DeviceUtil.getWidth();
        }

        // Unlike getFoldAwareWidth, this has no catch around the window metrics call, so an error
        // there reaches the caller.
        if (isFoldable()) {
            Rect rect = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).getBounds();
            if (rect.left == 0) {
                //宽高比大于 0.6 视为全展开
                if (rect.right * 1.0f / rect.bottom > 0.6f) {
                    return 1;
                }
                return 2;
            } else {
                return 3;
            }
        }
        return 4;
    }

    public static boolean isMultiDisplay() {
        boolean huaweiFoldable = false;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("getInt", String.class, int.class);
            // Reads a system property through the hidden SystemProperties class by reflection; 0
            // is the default when the property is unset, and only the value 2 counts.
            int flag = (int) get.invoke(clz, "persist.sys.muiltdisplay_type", 0);
            if (flag == 2) {
                huaweiFoldable = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return huaweiFoldable;
    }

    public static boolean isFoldable() {
        // Short-circuit order means later probes run only when earlier ones return false; nothing
        // is cached, so each call repeats the reflection.
        return isOplusFoldable() || isVivoFoldable() || isMultiDisplay() || isHuaweiFoldable() || isHonorFoldable();
    }

    /**
     * 华为折叠屏
     *
     * @return true:  折叠屏
     */
    private static boolean isHuaweiFoldable() {
        boolean huaweiFoldable = false;
        try {
            // Requires both the manufacturer name and the posture-sensor system feature.
            if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) &&
                    CommonUtil.getContext().getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture")) {
                huaweiFoldable = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return huaweiFoldable;
    }


    private static boolean isHonorFoldable() {
        boolean hornorFoldable = false;
        try {
            if (Build.MANUFACTURER.equalsIgnoreCase("HONOR") && CommonUtil.getContext().getPackageManager() != null &&
                    CommonUtil.getContext().getPackageManager().hasSystemFeature("com.hihonor.hardware.sensor.posture")) {
                hornorFoldable = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return hornorFoldable;
    }

    private static boolean isOplusFoldable() {
        try {
            final String FEATURE_FOLD = "oplus.hardware.type.fold";
            // On devices without this vendor class, forName throws, the catch logs it, and the
            // probe returns false.
            Class<?> OplusFeatureConfigManager = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method getInstance = OplusFeatureConfigManager.getMethod("getInstance");
            Object oplusFeatureConfigManager = getInstance.invoke(null);
            Method hasFeature = OplusFeatureConfigManager.getDeclaredMethod("hasFeature", String.class);
            Object isOplusFoldable = hasFeature.invoke(oplusFeatureConfigManager, FEATURE_FOLD);
            // Only a real Boolean result is used; any other return value counts as not foldable.
            if (isOplusFoldable instanceof Boolean) {
                return (boolean) isOplusFoldable;
            } else {
                return false;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;

    }

    private static boolean isVivoFoldable() {

        try {
            Class<?> vivoDeviceInfoClass = Class.forName("android.util.FtDeviceInfo");
            Method method = vivoDeviceInfoClass.getMethod("getDeviceType");
            Object deviceTypeObj = method.invoke(vivoDeviceInfoClass);
            Logger3.i("FoldUtil", "get vivo DeviceType= " + deviceTypeObj);
            // Besides the device type string, PermissionUtil.isGranted() must also be true for the
            // device to count as foldable.
            if ("foldable".equals(deviceTypeObj) && PermissionUtil.isGranted()) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
