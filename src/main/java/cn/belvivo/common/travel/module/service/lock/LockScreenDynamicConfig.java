package cn.belvivo.common.travel.module.service.lock;

import java.io.Serializable;

/**
 * 锁屏动态配置: remote look of the lock page. Only the Android background image is read; when it
 * is empty the theme's own bottom image is used. Serializable because it travels inside
 * LockOrderInfo as an intent extra.
 */
public class LockScreenDynamicConfig implements Serializable {
    private String backgroundImageAndroid;

    public String getBackgroundImageAndroid() {
        return backgroundImageAndroid;
    }

    public void setBackgroundImageAndroid(String backgroundImageAndroid) {
        this.backgroundImageAndroid = backgroundImageAndroid;
    }
}
