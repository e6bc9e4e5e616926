/*
 * Starts one apk download per request from the UXAppUpdateNew singleton's apkUrl, writing
 * update/update.apk under the external cache or, failing that, the internal cache. The updater's
 * downloadTask field marks a running download: it is set before the worker thread starts and
 * cleared in finish only while it still holds this downloader. Worker-thread callbacks are
 * reposted through mainHandler, so listener methods run on the main thread.
 */
package cn.belvivo.update.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

import cn.belvivo.update.UpdateConfig;
import cn.belvivo.update.core.UXAppUpdateNew;
import cn.belvivo.update.download.ApkDownloader;

/**
 * Downloads the apk that UXAppUpdateNew.startDownload named (apkUrl) on a worker thread and tells
 * its UpdateProgressListener on the main thread: onStart, onProgress(total, downloaded), then
 * installApk and onComplete, or onError. The service stops itself when the download ends.
 */
public class DownloadService extends Service {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final UXAppUpdateNew updater = UXAppUpdateNew.getInstance();
        // stopSelf(startId) stops the service only if no newer start request has arrived since
        // this one.
        if (updater == null || TextUtils.isEmpty(updater.apkUrl)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A download already running for this updater keeps going; the new start is dropped.
        if (updater.downloadTask != null && !updater.downloadTask.isCancelled()) {
            // No stopSelf here: the running download's own finish stops the service when it ends.
            return START_NOT_STICKY;
        }
        // Fixed path, so each download overwrites the previous apk.
        File apk = new File(new File(getExternalCacheDirOrCache(), "update"), "update.apk");
        final ApkDownloader downloader = new ApkDownloader(updater.apkUrl, apk, UpdateConfig.getProgressInterval());
        // Set before the thread starts; onStartCommand runs on the main thread, so a second start
        // sees it at once and is dropped.
        updater.downloadTask = downloader;
        // Captured once: a later change to updater.progressListener does not reach this download.
        final UXAppUpdateNew.UpdateProgressListener listener = updater.progressListener;
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloader.run(new ApkDownloader.Listener() {
                    @Override
                    public void onProgress(final long total, final long downloaded) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onProgress(total, downloaded);
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete(final File file) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // finish runs first so downloadTask is already clear when
                                // installApk and onComplete react.
                                finish(updater, downloader);
                                if (listener != null) {
                                    listener.installApk(file);
                                    listener.onComplete();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                finish(updater, downloader);
                                if (listener != null) {
                                    listener.onError();
                                }
                            }
                        });
                    }
                });
            }
        }, "apk-download").start();
        // If the process is killed the system does not restart the service, and the download is
        // lost.
        return START_NOT_STICKY;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void finish(UXAppUpdateNew updater, ApkDownloader downloader) {
        // Clears the marker only while it still names this downloader, leaving a newer
        // downloader's marker untouched.
        if (updater.downloadTask == downloader) {
            updater.downloadTask = null;
        }
        stopSelf();
    }

    private File getExternalCacheDirOrCache() {
        // getExternalCacheDir returns null when shared storage is unavailable, hence the internal
        // cache fallback.
        File dir = getExternalCacheDir();
        return dir != null ? dir : getCacheDir();
    }
}
