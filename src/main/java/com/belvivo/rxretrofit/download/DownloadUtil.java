/*
 * Downloads a URL into a directory and reports each step to a DownloadCallback. download checks
 * its input, registers the callback in a static map keyed by hashCode, and returns early when the
 * file named by getFileName already exists. Otherwise a streaming Retrofit call runs on the io
 * scheduler, writes a .temp file and renames it. Each event becomes a Message whose arg1 is the
 * callback key; a main-looper handler looks up the callback and unregisters it after the finish
 * event.
 */
package com.belvivo.rxretrofit.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import belvivo.sdk.log.Logger2;

import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.error.ErrorInfo2;
import com.belvivo.rxretrofit.error.ExceptionHandler2;
import com.belvivo.rxretrofit.util.HttpUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DownloadUtil {
    private static Retrofit retrofit;
    private static Handler handler;
    /**
     * Lets a Message carry only an int key for its callback. An entry lives from registerCallback
     * until the handler processes a finish event.
     */
    private static HashMap<Integer, DownloadCallback> callbacks;

    /**
     * Synchronized like getCallback and removeCallback, because registration runs on the caller's
     * thread while lookups run on the main thread.
     */
    private static synchronized void registerCallback(DownloadCallback callback) {
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        callbacks.put(callback.hashCode(), callback);
    }

    /**
     * Targets the app-specific external Downloads directory. A null context returns null with no
     * callback. getExternalFilesDir can return null, which download then rejects.
     */
    public static Subscription downloadToAppDir(Context context, String url, final DownloadCallback callback) {
        if(context == null){
            return null;
        }
        return download(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), url, callback);
    }

    /**
     * Returns the Rx subscription when a network download starts. It returns null when the input
     * is rejected, the directory cannot be made, or the file is already present; only the last two
     * of those cases notify the callback.
     */
    public static Subscription download(final File dir, final String url, final DownloadCallback callback) {
        // In debug mode logError throws, so bad arguments surface as a RuntimeException instead of
        // a null return.
        if (dir == null || TextUtils.isEmpty(url)) {
            Logger2.error("DownloadUtil", "dir or url can not be null");
            logError("dir or url can not be null");
            return null;
        }

        if (callback == null) {
            Logger2.error("DownloadUtil", "callback can not be null");
            logError("callback can not be null");
            return null;
        }

        // Must precede every send call, because the handler drops messages whose key is not in the
        // map.
        registerCallback(callback);

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                logError("make dir failed,path:" + dir.getAbsolutePath());
                // Code 3001 means the directory could not be created; sendFailure also queues the
                // finish event.
                sendFailure(callback, 3001, "目录创建失败");
                return null;
            }
        }

        // Only the final name counts as a finished download, not a leftover .temp file. Start and
        // success are still sent, so listeners see the usual sequence.
        File downloadedFile = findDownloadedFile(dir, url);
        if (downloadedFile != null && downloadedFile.exists()) {
            sendStart(callback);
            sendSuccess(callback, downloadedFile.getAbsolutePath());
            return null;
        }

        Observable<ResponseBody> observable = getRetrofit()
                .create(DownloadApi.class)
                .downloadFile(url);

        // Both the request and the stream copy in onNext run on io threads; the callback learns of
        // them only through Messages.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        sendStart(callback);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Success and failure already queue a finish event, so this one arrives
                        // after the first has removed the callback, and the handler ignores it.
                        sendComplete(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorInfo2 info = ExceptionHandler2.convertThrowable(e);
                        sendFailure(callback, info.code, info.message);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // OkHttp reports -1 when the length is unknown, which the progress
                        // calculation treats as no total.
                        InputStream is = responseBody.byteStream();
                        long totalLength = responseBody.contentLength();
                        File targetFile = null;
                        FileOutputStream fos = null;
                        try {
                            // The .temp suffix keeps findDownloadedFile from treating a partly
                            // written file as finished.
                            targetFile = new File(dir, getFileName(url) + ".temp");
                            if (!targetFile.exists()) {
                                targetFile.createNewFile();
                            }

                            long hasWrite = 0;
                            fos = new FileOutputStream(targetFile);
                            BufferedInputStream bis = new BufferedInputStream(is);
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = bis.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                                hasWrite += len;

                                // Percentage of bytes written, e.g. 512 of 2048 bytes gives 25; an
                                // unknown or zero totalLength gives 0.
                                int progress = totalLength > 0 ? (int) (hasWrite * 100 / totalLength) : 0;
                                sendProgress(callback, progress, hasWrite, totalLength);

                            }
                            fos.flush();
                            fos.close();
                            bis.close();
                            is.close();

                            // Renamed to the final name only after the stream has been fully
                            // written and closed; code 2001 reports a failed rename.
                            File targetFile2 = new File(dir, getFileName(url));
                            boolean rename = targetFile.renameTo(targetFile2);
                            if (rename) {
                                sendSuccess(callback, targetFile2.getAbsolutePath());
                            } else {
                                sendFailure(callback, 2001, "");

                            }
                        } catch (IOException e) {
                            // An I/O error deletes the partial .temp file and reports code 1001
                            // with the exception message.
                            if (targetFile != null && targetFile.exists()) {
                                targetFile.delete();
                            }
                            sendFailure(callback, 1001, e.getMessage());
                        } finally {
                            // Runs on every exit, so the streams are also closed when the try
                            // block ends early through an exception.
                            closeQuietly(fos);
                            closeQuietly(is);
                        }
                    }
                });
    }

    /**
     * Failure uses what -1 with the code in arg2 and the text in obj, then queues finish, so
     * onFinish follows onFailed.
     */
    private static void sendFailure(DownloadCallback callback, int code, String message) {
        if (callback == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = -1;
        msg.arg1 = callback.hashCode();
        msg.arg2 = code;
        msg.obj = message;
        sendMessage(msg);

        sendComplete(callback);
    }

    private static void sendComplete(DownloadCallback callback) {
        if (callback == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = callback.hashCode();
        sendMessage(msg);

    }


    private static synchronized DownloadCallback getCallback(int hashCode) {
        if (callbacks == null || callbacks.size() == 0) {
            return null;
        }
        return callbacks.get(hashCode);
    }

    /**
     * 后缀暂不确定，始终返回空
     */
    @Deprecated
    private static String getSuffix(String url) {
        return "";
    }

    public static File findDownloadedFile(File dir, String url) {
        File file = new File(dir, getFileName(url));
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * findDownloadedFile relies on this giving the same name for the same URL; getSuffix adds
     * nothing.
     */
    public static String getFileName(String url) {
        String suffix = getSuffix(url);
        return HttpUtils.md5(url) + suffix;
    }


    /**
     * Created on first send with the main Looper, so callback methods run on the UI thread
     * whichever thread sent the message. Case numbers match the send methods: 1 start, 2 progress,
     * 3 success, 4 finish, -1 failure.
     */
    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    DownloadCallback callback = getCallback(msg.arg1);
                    if (callback == null) {
                        return;
                    }

                    switch (msg.what) {
                        case 1:
                            callback.onStart();
                            break;
                        case 2:
                            Bundle bundle = msg.getData();
                            // Progress is delivered twice: first as byte counts from the Bundle,
                            // then as the 0 to 100 percentage from arg2.
                            callback.onProgress(bundle.getLong("HAS_WIRTE"), bundle.getLong("TOTAL"));
                            callback.onProgress(msg.arg2);
                            break;
                        case 3:
                            callback.onSuccess(new File((String) msg.obj));
                            break;
                        case 4:
                            callback.onFinish();
                            // After removal, any later message for this key finds no callback and
                            // is dropped.
                            removeCallback(msg.arg1);
                            break;
                        case -1:
                            callback.onFailed(msg.arg2, (String) msg.obj);
                            break;
                    }

                }
            };
        }
        return handler;
    }

    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.download.example")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    // 调试模式下直接抛出异常，否则记录日志
    private static void logError(String msg) {
        if (RetrofitClient.debug) {
            throw new RuntimeException(msg);
        }
        Logger2.error("DownloadUtil", msg);
    }

    private static void sendStart(DownloadCallback callback) {
        if (callback == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = callback.hashCode();
        sendMessage(msg);

    }

    /**
     * The handler reads the byte counts back from the Bundle keys HAS_WIRTE and TOTAL.
     */
    private static void sendProgress(DownloadCallback callback, int progress, long hasWriten, long total) {
        if (callback == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = callback.hashCode();
        msg.arg2 = progress;
        Bundle bundle = new Bundle();
        bundle.putLong("HAS_WIRTE", hasWriten);
        bundle.putLong("TOTAL", total);
        msg.setData(bundle);
        sendMessage(msg);
    }

    /**
     * Success puts the absolute path in obj and then queues finish.
     */
    private static void sendSuccess(DownloadCallback callback, String path) {
        if (callback == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = callback.hashCode();
        msg.obj = path;
        sendMessage(msg);

        sendComplete(callback);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private static synchronized void removeCallback(int hashCode) {
        if (callbacks == null || callbacks.size() == 0) {
            return;
        }
        callbacks.remove(hashCode);
    }

    /**
     * All events go through the single main-looper handler, which handles them in the order they
     * were queued.
     */
    private static void sendMessage(Message msg) {
        getHandler().sendMessage(msg);
    }
}
