/*
 * Each call starts its own thread, which fetches the url with OkHttp into a ".tmp" file beside the
 * target and then renames it into place, so this method gives the target name only to a completely
 * written file. Every outcome reaches the caller's handler as a message whose obj is an Integer
 * percent, the absolute path, or the exception message.
 */
package belvivo.sdk.hotfix.manager.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import belvivo.sdk.log.Logger3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a patch in the background to PatchPathUtils.getPatchPath and reports to handler:
 * 102 with the percent while loading, 101 with the file path when done, 100 on an error.
 */
public class PatchDownloader {

    public static final int MSG_ERROR = 100;
    public static final int MSG_DONE = 101;
    public static final int MSG_PROGRESS = 102;

    public static void download(final String url, final Handler handler, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The target name comes from the url's last path segment, so two urls ending in
                // the same file name share one target file.
                File target = new File(PatchPathUtils.getPatchPath(url, context));
                File temp = new File(target.getPath() + ".tmp");
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    // The response is closed before throwing to release the connection; the catch
                    // below then reports the status, for example "http 404".
                    if (!response.isSuccessful() || body == null) {
                        response.close();
                        throw new IllegalStateException("http " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // contentLength is -1 when the server gives no length, so percent
                            // stays -1 and only one progress message is sent. Otherwise a message
                            // goes out only when the whole percent changes: after 1 MB of 4 MB it
                            // is 25, and the next message waits for 26.
                            int percent = total > 0 ? (int) (done * 100 / total) : -1;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                handler.sendMessage(Message.obtain(handler, MSG_PROGRESS, percent));
                            }
                        }
                    }
                    // renameTo does not reliably replace an existing file, so an older patch with
                    // the same name is deleted first.
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!temp.renameTo(target)) {
                        throw new IllegalStateException("cannot move patch to " + target);
                    }
                    handler.sendMessage(Message.obtain(handler, MSG_DONE, target.getAbsolutePath()));
                } catch (Exception e) {
                    // The partial temp file is dropped on any failure, including a failed rename;
                    // the message obj is null when the exception carries no message.
                    temp.delete();
                    Logger3.error("Hotfix.PatchDownloader", "download " + url + " failed: " + e);
                    handler.sendMessage(Message.obtain(handler, MSG_ERROR, e.getMessage()));
                }
            }
        }, "hotfix-download").start();
    }
}
