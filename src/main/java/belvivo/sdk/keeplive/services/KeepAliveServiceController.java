/*
 * Tracks in a static flag whether the keep-alive service has been started, and keeps the
 * notification title, text and icon that UxKeepAliveLocationService reads when it builds its
 * notification. startKeepAlive and stopKeepAlive start or stop that service using the app context.
 * The flag changes before the service call, so it records the request rather than the service's
 * actual state.
 */
package belvivo.sdk.keeplive.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.DrawableRes;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * 保活控制类
 * 1、负责启动启动保活服务
 * 2、负责关闭保活服务
 * 3、记录保活的通知的信息
 * 4、记录保活的服务是否开启
 */
public class KeepAliveServiceController {

    private static boolean running;

    public static String notificationTitle,notificationText;

    @DrawableRes
    public static int notificationIcon;

    /**
     * 保活服务是否开启中
     * @return
     */
    public static boolean isRunning() {
        return running;
    }

    /**
     * 开启保活服务
     * @param title 通知标题，不能为空
     * @param text 通知内容，不能为空
     * @param iconRes 通知图标
     */
    public static void startKeepAlive(String title, String text, @DrawableRes int iconRes) {

        // A second start while running is ignored, so the stored title, text and icon from the
        // first start stay in place.
        if (running) { return;}


        notificationTitle = title;
        notificationText = text;
        notificationIcon = iconRes;


        running = true;
        Context context = CommonUtil.getContext();
        Intent intent = new Intent(context, UxKeepAliveLocationService.class);

        // From Android 8.0 a service started from the background must use startForegroundService
        // and then call startForeground, which the service does in onCreate and onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 关闭保活服务
     */
    public static void stopKeepAlive() {
        if (!running) {
            return;
        }
        // The flag is cleared before stopService, so a later startKeepAlive can start the service
        // again.
        running = false;
        Context context = CommonUtil.getContext();
        Intent intent = new Intent(context, UxKeepAliveLocationService.class);
        context.stopService(intent);
    }
}
