/*
 * Detects a shake from the accelerometer and calls OnShakeListener.onShake. The constructor loads
 * the trigger threshold from remote config and then registers at once, so the owner must call
 * unregister when done. Each sample at least 100 ms after the last accepted one is compared with
 * the previous sample; a change fast enough to pass the threshold counts as a hit, and four hits
 * without a pause of more than a second fire the listener and restart the count.
 */
package cn.belvivo.common.travel.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger3;

import cn.belvivo.common.config2.UserPrefs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 摇一摇识别
 */
public class ShakeDetector implements SensorEventListener {
    private final Context context;
    /**
     * Time of the latest above-threshold sample, used to drop a stale hit count.
     */
    private long lastShakeTime;
    private int shakeCount = 0;

    /**
     * 当前默认摇一摇的合成值
     */
    private double threshold = 2200;

    public interface OnShakeListener {
        void onShake();
    }

    /**
     * 每 100 毫秒侦测一次
     */
    private static final int SENSOR_SHAKE_INTERVAL = 100;

    private SensorManager sensorManager;
    private OnShakeListener listener;

    // 上次速度更新时间
    private long lastTime;
    /**
     * Previous accepted sample; all start at 0, but the first sample's gap from lastTime 0 is so
     * large that its speed stays tiny.
     */
    private float lastX, lastY, lastZ;


    public ShakeDetector(Context context) {
        this.context = context;

        loadThreshold();
        register();
    }

    /**
     * The uid list wins when non-empty; if no uid in it matches the current user, the phone list
     * is tried. A phone entry matches when its phoneType string contains Build.MODEL. The finally
     * block raises any result below 2000 to 2000, so a configured 1500 becomes 2000, while the
     * 2200 default stays when nothing matches or reading fails.
     */
    private void loadThreshold() {
        try {
            JSONObject jsonObject = ConfigManager.getConfig("doublelight_down_config");
            if (jsonObject.isEmpty()) {
                Logger3.i("SensorMH", "doublelight_down_config 未配置");
                return;
            }

            jsonObject = jsonObject.getJSONObject("configJson");
            JSONArray whiteUserList = jsonObject.getJSONArray("whiteUserList");
            JSONArray phoneTypeList = jsonObject.getJSONArray("phoneTypeList");

            String phoneType = Build.MANUFACTURER;
            String phoneModel = Build.MODEL;

            //如果uid维度数值不为空用uid的维度取值，为空则用机型维度的数值取值
            if (whiteUserList != null && !whiteUserList.isEmpty()) {
                //使用uid维度取值,遍历寻找到命中的uid
                boolean isGet = false;
                for (int i = 0; i < whiteUserList.size(); i++) {
                    String uid = whiteUserList.getJSONObject(i).getString("uid");
                    if (TextUtils.equals(UserPrefs.getUser().getId(), uid)) {
                        threshold = whiteUserList.getJSONObject(i).getDoubleValue("value");
                        Logger3.i("SensorMH","命中uid维度，当前配置值为: " + threshold);
                        isGet = true;
                        break;
                    }
                }
                //如果遍历完所有uid,不满足条件，则再用机型维度去遍历一次
                if (!isGet) {
                    Logger3.i("SensorMH","未命中uid维度" );
                    for (int i = 0; i < phoneTypeList.size(); i++) {
                        String phoneArray = phoneTypeList.getJSONObject(i).getString("phoneType");
                        if (phoneArray.contains(phoneModel)) {
                            threshold = phoneTypeList.getJSONObject(i).getDoubleValue("value");
                            Logger3.i("SensorMH","命中机型维度，当前配置值为: " + threshold);
                            // Returning here still runs the finally clamp but skips the final log
                            // line.
                            return;
                        }
                    }
                }
            } else if (phoneTypeList != null && !phoneTypeList.isEmpty()) {
                //使用机型维度取值,遍历寻找到命中的机型
                for (int i = 0; i < phoneTypeList.size(); i++) {
                    String phoneArray = phoneTypeList.getJSONObject(i).getString("phoneType");
                    if (phoneArray.contains(phoneModel)) {
                        threshold = phoneTypeList.getJSONObject(i).getDoubleValue("value");
                        Logger3.i("SensorMH","命中机型维度1，当前配置值为: " + threshold);
                        break;
                    }
                }

            }

        } catch (Throwable ignore) {
            //取配置出异常还是用默认值
        } finally {
            //兜底值以2000为标准，如果阈值没命中或小于2000则使用兜底值2000
            if (threshold < 2000) {
                threshold = 2000;
            }
        }

        Logger3.i("SensorMH","当前最终配置值为: " + threshold);

    }

    /**
     * Must be set before a shake can be detected, since onSensorChanged calls the listener
     * directly.
     */
    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    /**
     * 注册
     */
    public void register() {
        // Samples arriving sooner than 100 ms after the last accepted one are dropped later in
        // onSensorChanged.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null && sensorManager != null) {
                sensorManager.registerListener(this, sensor,
                        SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * 取消注册
     */
    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Dropped samples update neither lastTime nor the stored axes.
        long gabOfTwo = currentTime - lastTime;
        if (gabOfTwo < SENSOR_SHAKE_INTERVAL) {
            return;
        }
        lastTime = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // Change magnitude divided by the gap in ms, times 10000: a change of (3, 4, 0) over 100
        // ms gives 5 / 100 × 10000 = 500, so with the default 2200 the change must exceed 22
        // within 100 ms.
        float speed = (float) (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                / gabOfTwo * 10000);

        if (speed > threshold) {
            lastShakeTime = currentTime;
            shakeCount++;
        }

        // A count whose latest hit is over a second old is discarded, so hits must follow within a
        // second of each other.
        if ((currentTime - lastShakeTime) > 1000 && shakeCount > 0) {
            shakeCount = 0;
        }

        // Fires on the fourth hit and resets, so a long shake can fire repeatedly.
        if (shakeCount > 3) {
            shakeCount = 0;
            listener.onShake();
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes are not used.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
