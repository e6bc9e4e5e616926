/*
 * A foreground service that shows an ongoing notification, built from the
 * KeepAliveServiceController fields and the tap target in KeepLiveManager, and then runs timed
 * location. onCreate and onStartCommand both show the notification; onStartCommand then starts
 * locating, at most once because of the locating flag. Each location result is passed to the
 * current KeepLiveManager.locationCallback. onDestroy stops locating, removes the notification and
 * reports the stop through that same callback.
 */
package belvivo.sdk.keeplive.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.keeplive.KeepLiveManager;
import belvivo.sdk.keeplive.callback.LocationCallback;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.location.CaocaoLocationClient;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.cmap.location.CCLocation;

/**
 * 前台保活的定位服务，前台通知不可关闭，开启前台服务后，立即开启定位。
 */
public class UxKeepAliveLocationService extends Service {

    /**
     * The channel is created only when none exists with this id, so its name and settings come
     * from the first creation.
     */
    private static String channelId = "safe_keep";
    /**
     * Set once a location client has started and cleared by stopLocation, so repeated
     * onStartCommand calls do not start a second client.
     */
    private boolean locating;

    private CaocaoLocationManager locationManager;
    private CaocaoLocationClient locationClient;

    public UxKeepAliveLocationService() {
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        Logger3.i("UxKeep","createNotificationChanel");

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // An existing channel is left as it is, so a later title change does not rename it.
        NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);
        if (null == mChannel) {
            Logger3.i("UxKeep", "CHANNEL_ID is null");
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            mChannel = new NotificationChannel(channelId, KeepAliveServiceController.notificationTitle, importance);
            mChannel.setBypassDnd(true);
            // VISIBILITY_SECRET hides the notification on the lock screen.
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            mChannel.setDescription("前台进程服务的通知");
            mChannel.setName(KeepAliveServiceController.notificationTitle);
            mChannel.setShowBadge(false);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        } else {
            Logger3.i("UxKeep","CHANNEL_ID not null");
        }
    }


    /**
     * Runs from onCreate, onStart and onStartCommand; each call rebuilds the notification and
     * posts it under the same id, which replaces the earlier one.
     */
    private void showForegroundNotification() {
        Logger3.i("UxKeep","showForegroundNotification");

        //创建通知频道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),channelId);
        // An ongoing notification cannot be swiped away by the user.
        builder.setOngoing(true);
        //将可以配置的参数设置开放，交给外面去控制。

        Intent intent = null;
        // contentActivity wins if set. Otherwise, if any of action, category or uri is set, an
        // implicit intent is built; for example, only a uri gives ACTION_VIEW with
        // CATEGORY_DEFAULT and that uri. If none is set, the intent stays null.
        if (KeepLiveManager.contentActivity != null) {
            intent = new Intent(this, KeepLiveManager.contentActivity);
        } else if (!TextUtils.isEmpty(KeepLiveManager.contentAction)
                || !TextUtils.isEmpty(KeepLiveManager.contentCategory)
                || KeepLiveManager.contentUri != null) {
            if (TextUtils.isEmpty(KeepLiveManager.contentAction)) {
                intent = new Intent(Intent.ACTION_VIEW);
            } else {
                intent = new Intent(KeepLiveManager.contentAction);
            }
            // Implicit activity intents resolve only to activities whose filters declare
            // CATEGORY_DEFAULT, so it is added alongside any custom category.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (!TextUtils.isEmpty(KeepLiveManager.contentCategory)) {
                intent.addCategory(KeepLiveManager.contentCategory);
            }
            intent.setData(KeepLiveManager.contentUri);
        }

        // With no tap target, the notification gets no content intent and tapping it opens
        // nothing.
        if (intent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            builder.setContentIntent(pendingIntent);
        }

        // The same drawable is used for the large bitmap and the small icon.
        builder
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), KeepAliveServiceController.notificationIcon))
                .setContentTitle(KeepAliveServiceController.notificationTitle)
                .setContentText(KeepAliveServiceController.notificationText)
                .setSmallIcon(KeepAliveServiceController.notificationIcon)
                .setSound(null)
                .setVibrate(null)
                .setShowWhen(false);


        // Reusing a fixed id means the notification is replaced in place rather than stacked.
        startForeground(120, builder.build());
    }

    private void startLocation2() {
        if (locating) {
            return;
        }
        if (locationManager == null) {
            locationManager = CCLocation.getInstance().createLocationManager();
        }
        // The listener reads KeepLiveManager.locationCallback on every result, so a callback set
        // after location has started still receives later results.
        locationClient = locationManager.startLocationIntervalSelfControl(CommonUtil.getContext(), 10000, true, true, true, 30000, new CaocaoLocationListener() {
            @Override
            public void onLocationListener(int errorCode, CaocaoAddressInfo caocaoAddressInfo) {
                Logger2.c("UxKeep","定时定位回调,错误码:"+errorCode);
                LocationCallback locationCallback = KeepLiveManager.locationCallback;
                //回调定位结果给上层
                if (locationCallback != null) {
                    locationCallback.onLocation(errorCode,caocaoAddressInfo);
                }
            }
        });

        locationClient.startLocation();
        // Set only after startLocation returns, so an exception there leaves the flag false.
        locating = true;
        Logger2.c("UxKeep","开始定位");
    }

    /**
     * Releases the client but keeps locationManager for reuse, and clears locating even when no
     * client exists.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            Logger2.c("UxKeep","关闭定位");
        }
        locating = false;
    }

    /**
     * Shows the notification as soon as the service is created, meeting the startForeground
     * requirement that follows startForegroundService.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger3.i("UxKeep","onCreate");
        //显示通知
        showForegroundNotification();
    }

    @Override
    public void onDestroy() {
        // Location is stopped before the notification is removed, and the callback hears of the
        // stop last.
        super.onDestroy();
        Logger3.i("UxKeep","onDestroy");
            //停止定位
        stopLocation();
        //停止前台服务
        stopForeground(true);
        //回调服务被销毁了
        LocationCallback locationCallback = KeepLiveManager.locationCallback;
        if (locationCallback != null) {
            locationCallback.onLocationServiceStopped();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger3.i("UxKeep","onStart");

        showForegroundNotification();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stopped.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger3.i("UxKeep","onStartCommand");
        //显示通知之后开启定位
        showForegroundNotification();
        //开始定位。
        startLocation2();
        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // KeepAliveServiceController's running flag can stay true after that.
        return START_NOT_STICKY;
    }
}
