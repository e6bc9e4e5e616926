/*
 * Lazily created singleton that builds a fastjson JSONObject describing the device. It combines
 * several system properties read through ShellExecutor, camera flash support, the sensor count,
 * the shell output of reading /proc/self/cgroup, the device model, and a user app count the caller
 * supplies. Nothing is cached, so each buildInfo call reads everything again.
 */
package cn.belvivo.runtimechecker.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

public class DeviceInfoCollector {

    private DeviceInfoCollector() {
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation guarantees INSTANCE is created once.
     */
    private static class DeviceInfoCollectorHolder {
        private final static DeviceInfoCollector INSTANCE = new DeviceInfoCollector();
    }

    public final static DeviceInfoCollector getInstance() {
        return DeviceInfoCollectorHolder.INSTANCE;
    }

    /**
     * 获取系统属性
     *
     * @param key 属性名
     */
    private String getProperty(String key) {
        String value = ShellExecutor.getInstance().getSystemProperty(key);
        // Properties that cannot be read become empty strings, so each property key is always
        // present with a string value.
        return value == null ? "" : value;
    }


    /**
     * @param context               上下文
     * @param actualUserAppsCount   用户app个数
     */
    public JSONObject buildInfo(Context context, int actualUserAppsCount) {

        // A null context fails fast, before any property or shell read starts.
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }

        //modem baseband information
        String baseband = getProperty("gsm.version.baseband");
        //build type
        String buildFlavor = getProperty("ro.build.flavor");
        //hardware
        String productBoard = getProperty("ro.product.board");
        String boardPlatform = getProperty("ro.board.platform");
        String roHardware = getProperty("ro.hardware");

        //camera flash light
        boolean cameraFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        //sensors count
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        int sensorNum = sensorManager.getSensorList(Sensor.TYPE_ALL).size();

        // execShell returns null on failure, and that null is stored under cgroup as is.
        String cgroup = ShellExecutor.getInstance().execShell("cat /proc/self/cgroup");

        // 组装设备信息
        JSONObject jsondata = new JSONObject();
        jsondata.put("baseband", baseband);
        jsondata.put("buildFlavor", buildFlavor);
        jsondata.put("productBoard", productBoard);
        jsondata.put("boardPlatform", boardPlatform);
        jsondata.put("roHardware", roHardware);
        jsondata.put("cameraFlash", cameraFlash);
        jsondata.put("sensorNum", sensorNum);
        jsondata.put("userAppNum", actualUserAppsCount);
        jsondata.put("cgroup", cgroup);
        jsondata.put("model", Build.MODEL);

        return jsondata;

    }

}
