/*
 * Checks whether a view has rendered as a blank white screen and reports it as a tracking event.
 * checkWhite stores the view and track map in fields and posts a runnable to the view 2000 ms
 * later. The runnable draws the view into a bitmap and hands it to checkAllWhite. checkAllWhite
 * runs the two ImageUtil tests on an io thread and sends event F1004023 only when both find the
 * bitmap white. Because the runnable reads the fields when it runs, a later checkWhite call
 * replaces what a pending run will check; onDestroy cancels the pending run.
 */
package belvivo.sdk.dynamic.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * @Description: 检查白板
 */
public class CheckWhiteManager {
    /**
     * Also used as the log tag for ImageUtil's timing messages.
     */
    public static final String TAG = "CheckWhiteManager";
    private View dynamicView;
    private HashMap<String, String> trackMap;

    /**
     * Delay in milliseconds before the snapshot, passed to postDelayed.
     */
    public static final int DELAY = 2000;

    /**
     * Returns null when the view is null, has zero width or height (for example, not laid out
     * yet), or drawing throws; the caller skips the check on null.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = null;
        try {
            if (view != null && view.getHeight() != 0 && view.getWidth() != 0) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Drawable bgDrawable = view.getBackground();
                if (bgDrawable != null) {
                    bgDrawable.draw(canvas);
                }
                view.draw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 检查白屏作为监控值上报
     */
    public Observable<String> checkAllWhite(final Bitmap bitmap, final HashMap<String, String> map) {
        Observable<String> stringRxObservable = Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> observer) {
                        // The cheap sampled test (15 px blocks, 5 random pixels each) runs first,
                        // so the full per-pixel scan only runs on bitmaps that already look white.
                        if (ImageUtil.isImageAllWhite(bitmap, 15)) {
                            if(ImageUtil.isImageAllWhite(bitmap)){
                                TrackUtil2.trackEvent("F1004023", null, map);
                            }
                        }
                        // The empty string is emitted whatever the outcome; the result is carried
                        // only by the tracking call.
                        observer.onNext("");
                        observer.onCompleted();
                    }
                });

        // This internal subscribe is what starts the work; the callbacks are empty, so completion
        // and errors are ignored.
        stringRxObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                    }
                });

        // The observable is cold: each further subscription by a caller repeats both tests and can
        // send the event again.
        return stringRxObservable;
    }

    /**
     * Runs on the view's main-thread queue. If trackMap is null, the log line throws, the catch
     * swallows it, and no check is made.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                long startTime = System.currentTimeMillis();
                Bitmap bitmap = getBitmapFromView(dynamicView);
                long intervalTime = System.currentTimeMillis() - startTime;
                Logger2.log(TAG,trackMap.get("param3") + "处理view 转 图片时间" + intervalTime);
                if (bitmap != null) {
                    checkAllWhite(bitmap, trackMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 检测白板
     */
    public void checkWhite(View dynamicView, HashMap<String, String> trackMap) {
        if (dynamicView == null) {
            return;
        }
        this.dynamicView = dynamicView;
        this.trackMap = trackMap;
        // Removing before posting restarts the 2 s timer, so repeated calls within the delay lead
        // to a single check.
        dynamicView.removeCallbacks(runnable);
        dynamicView.postDelayed(runnable, DELAY);
    }

    /**
     * Only cancels a run still waiting in the queue; a check already on the io thread still
     * finishes.
     */
    public void onDestroy() {
        if (dynamicView != null) {
            dynamicView.removeCallbacks(runnable);
        }

    }

}
