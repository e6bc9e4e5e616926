/*
 * A foreground service that shows the current MusicInfo as an ongoing notification. Its custom
 * views hold previous, play, pause and next buttons plus a clickable body, and each one sends a
 * broadcast to MusicBroadcastReceiver. Each start command replaces currentInfo with the intent's
 * info and posts a new notification under id 1. The cover image then loads in the background, and
 * if that info is still current the notification is posted again with a rounded cover or with
 * none. The service listens on EventBus from onCreate to onDestroy, and an UpdateMusicInfo event
 * makes it ask MusicManager to reload music for the current order and driver.
 */
package cn.belvivo.common.travel.module.music;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.R;
import cn.belvivo.common.DTO.UpdateMusicInfo;
import cn.belvivo.common.travel.model.MusicInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicService extends Service {

    /**
     * Holds the info from the latest start command, or null before the first one. The image
     * callbacks compare against it by reference to drop stale results.
     */
    private MusicInfo currentInfo;

    /**
     * Used as the notification channel id on API 26 and above.
     */
    public static String CHANNEL_ID = "123";


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The returned Binder exposes no methods, so binding gives clients nothing to call.
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification.
        stopForeground(true);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as the input, with corners of radius roundPx
     * pixels cut away. It first draws an opaque rounded rectangle, then draws the source with
     * SRC_IN so that only pixels inside that shape survive.
     */
    public Bitmap roundCorners(Bitmap bitmap, float roundPx) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = 0;
        int top = 0;
        int right = width;
        int bottom = height;
        int dst_left = 0;
        int dst_top = 0;
        int dst_right = width;
        int dst_bottom = height;
        Bitmap output = Bitmap.createBitmap(right, bottom, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect(left, top, right, bottom);
        Rect dst = new Rect(dst_left, dst_top, dst_right, dst_bottom);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // The canvas starts fully transparent, so the cut corners stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;

    }


    /**
     * Builds the notification for the given info and starts the cover image load. The returned
     * notification has no cover yet.
     */
    private Notification buildNotification(MusicInfo info) {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            /* Create or update. */
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "星途音乐",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }

        final RemoteViews bigViews = new RemoteViews(getPackageName(), R.layout.common_travel_music_notification_layout);
        RemoteViews smallViews = new RemoteViews(getPackageName(), R.layout.common_travel_music_small_notification_layout);
        // Status 1 counts as playing: the pause button is shown and play is hidden, while any
        // other status shows play.
        bigViews.setViewVisibility(R.id.iv_vip_tag, info.getVipStatus() == 1 ? View.VISIBLE : View.GONE);
        bigViews.setViewVisibility(R.id.iv_play_step, info.getStatus() == 1 ? View.GONE : View.VISIBLE);
        bigViews.setViewVisibility(R.id.iv_pause_step, info.getStatus() == 1 ? View.VISIBLE : View.GONE);
        bigViews.setViewVisibility(R.id.tv_recommend_tag, info.getUserTag() != 0 ? View.VISIBLE : View.GONE);
        // These three lines are mutually exclusive. For example, status 0 with updateStatus false
        // and no failInfo shows only tv_normal_info, and any non-empty failInfo shows only
        // tv_error_info.
        bigViews.setViewVisibility(R.id.tv_tips, info.isUpdateStatus() && TextUtils.isEmpty(info.getFailInfo()) ? View.VISIBLE : View.GONE);
        bigViews.setViewVisibility(R.id.tv_error_info, TextUtils.isEmpty(info.getFailInfo()) ? View.GONE : View.VISIBLE);
        bigViews.setViewVisibility(R.id.tv_normal_info, info.getStatus() != 1 && TextUtils.isEmpty(info.getFailInfo()) && !info.isUpdateStatus() ? View.VISIBLE : View.GONE);
        bigViews.setTextViewText(R.id.tv_music_name, TextUtils.isEmpty(info.getMusicName()) ? "正在拼命加载歌曲…" : info.getMusicName());
        bigViews.setTextViewText(R.id.tv_author, TextUtils.isEmpty(info.getArtist()) ? "歌手加载中..." : info.getArtist());
        bigViews.setTextViewText(R.id.tv_error_info, info.getFailInfo());

        // This default also covers a null, empty or unknown action type.
        String text = "即将为您播放";
        if (!TextUtils.isEmpty(info.getActionType())) {
            switch (info.getActionType()) {
                case "play":
                    text = "即将为您播放";
                    break;
                case "next":
                    text = "即将为您播放下一首歌曲";
                    break;
                case "last":
                    text = "即将为您播放上一首歌曲";
                    break;
                default:
                    break;
            }
        }

        bigViews.setTextViewText(R.id.tv_tips, text);
        String contentText;
        // The collapsed view text depends on status. When playing, sources 9 and 10 get fixed
        // phrases and other sources name the song. When not playing, an update names the coming
        // song, and otherwise the text invites a tap.
        if (info.getStatus() == 1) {
            if (info.getSource() == 9) {
                contentText = "正在播放小星精选歌曲";
            } else if (info.getSource() == 10) {
                contentText = "正在播放您的偏好歌曲";
            } else {
                contentText = "正在播放「" + info.getMusicName() + "」";
            }

        } else {


            if (info.isUpdateStatus()) {
                contentText = "即将为您播放「" + info.getMusicName() + "」";
            } else {
                contentText = "点击播放车内音乐";
            }
        }
        smallViews.setTextViewText(R.id.tv_content, contentText);

        // All five intents target the same receiver, and PendingIntent matching ignores extras, so
        // the request codes 0 to 4 keep them distinct. FLAG_UPDATE_CURRENT swaps in the newest
        // info each time the notification is rebuilt.
        Intent lastIntent = new Intent(this, MusicBroadcastReceiver.class);
        lastIntent.putExtra("type", "last");
        lastIntent.putExtra("musicInfo", info);
        PendingIntent lastPendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                lastIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        Intent playIntent = new Intent(this, MusicBroadcastReceiver.class);
        playIntent.putExtra("type", "play");
        playIntent.putExtra("musicInfo", info);
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(
                this,
                1,
                playIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        Intent pauseIntent = new Intent(this, MusicBroadcastReceiver.class);
        pauseIntent.putExtra("type", "pause");
        pauseIntent.putExtra("musicInfo", info);
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(
                this,
                2,
                pauseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Intent nextIntent = new Intent(this, MusicBroadcastReceiver.class);
        nextIntent.putExtra("type", "next");
        nextIntent.putExtra("musicInfo", info);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(
                this,
                3,
                nextIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        bigViews.setOnClickPendingIntent(R.id.iv_last_step, lastPendingIntent);
        bigViews.setOnClickPendingIntent(R.id.iv_play_step, playPendingIntent);
        bigViews.setOnClickPendingIntent(R.id.iv_pause_step, pausePendingIntent);
        bigViews.setOnClickPendingIntent(R.id.iv_next_step, nextPendingIntent);


        Intent contentIntent = new Intent(this, MusicBroadcastReceiver.class);
        contentIntent.putExtra("type", "content");
        contentIntent.putExtra("musicInfo", info);
        PendingIntent contentPendingIntent = PendingIntent.getBroadcast(
                this,
                4,
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Tapping the body sends "content", which opens the info's jump URL.
        builder.setContentIntent(contentPendingIntent);

        // setOngoing keeps the notification in place while the service stays in the foreground.
        builder.setSmallIcon(R.drawable.common_travel_music_ic_logo)
                .setCustomBigContentView(bigViews)
                .setCustomContentView(smallViews)
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setOngoing(true);


        // The cover image loads asynchronously; the notification is re-posted once it is ready
        final NotificationCompat.Builder finalBuilder = builder;
        final MusicInfo builtInfo = info;
        ImageLoader.loadUrl(CommonUtil.getContext(), info.getPic(), new ImageLoader.LoadCallback() {
            @Override
            public void onSuccessWithEmptyBitmap() {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // The callback may run after a later start command has built a new notification.
                // Only the builder for the current info re-posts under the shared id.
                if (builtInfo != currentInfo) {
                    return;
                }
                // The 6dp radius is converted to pixels for roundCorners, and bigViews is already
                // attached to finalBuilder, so building again picks up the cover.
                bigViews.setImageViewBitmap(R.id.ux_image, MusicService.this.roundCorners(bitmap, SizeUtil.dpToPx(6.0F)));
                try {
                    // Reusing id 1 replaces the notification posted from onStartCommand, and a
                    // failure here is only logged.
                    startForeground(1,
                            finalBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log("fatal", e.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger2.log(MusicService.class.getSimpleName(), msg);
                if (builtInfo != currentInfo) {
                    return;
                }
                // A failed load still posts again, this time without a cover.
                bigViews.setImageViewBitmap(R.id.ux_image, null);
                try {
                    startForeground(1,
                            finalBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log("fatal", e.getMessage());
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });


        // This returns at once and does not wait for the image.
        return builder.build();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent, as Android may pass when restarting a sticky service, throws before
            // the assignment, so currentInfo keeps its old value and the error is logged. A
            // missing extra sets currentInfo to null, and buildNotification then throws into the
            // same catch block.
            currentInfo = (MusicInfo) intent.getSerializableExtra("musicInfo");
            startForeground(1,
                    buildNotification(currentInfo));
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("fatal", e.getMessage());
        }
        // Asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Subscribe
    public void receiverMessage(UpdateMusicInfo updateMusicInfo) {
        // No reload happens until a start command has supplied an info with both an order and a
        // driver number.
        if (currentInfo != null && !TextUtils.isEmpty(currentInfo.getOrderNo()) && !TextUtils.isEmpty(currentInfo.getDriverNo())) {
            MusicManager.getInstance().loadMusic(currentInfo.getOrderNo(), currentInfo.getDriverNo(), currentInfo.getBiz());
        }
    }
}
