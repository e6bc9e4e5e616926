/*
 * Fetches a remote file with HttpURLConnection on one shared background thread, writes it next to
 * its final name and hands the finished File to a DownloadCallback through a main-thread Handler.
 * Downloads queue and run one at a time, in the order they were requested.
 */
package cn.belvivo.cccx_go.util.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.belvivo.cccx_go.location.CacheDirUtil;
import cn.belvivo.cccx_go.util.FileUtil;

import com.belvivo.rxretrofit.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a picture or video of a draft (an address on the server) into a folder of the
 * device, under the address's file name, on a background thread; the callback gets the file on
 * the main thread. A failed download calls nothing back.
 */
public final class MediaDownloader {

    private static final String TAG = "MediaDownloader";
    /**
     * A single thread, so two downloads never write into the folder at the same time.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MediaDownloader() {
    }

    /** Into the drafts' download folder. */
    public static void download(String url, DownloadCallback callback) {
        download(CacheDirUtil.getCacheDir(), url, callback);
    }

    public static void download(final File dir, final String url, final DownloadCallback callback) {
        // Nothing is queued for a missing folder or an empty address, including when the default
        // folder lookup gives null.
        if (dir == null || TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final File target = new File(dir, fileName(url));
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Bytes go to a .part file first; the target name appears only after the copy
                    // has finished.
                    File part = new File(dir, target.getName() + ".part");
                    // try-with-resources closes both streams before the rename, so all bytes are
                    // written out before the file takes its final name.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // If the rename fails, the method ends without calling back.
                    if (!part.renameTo(target)) {
                        return;
                    }
                    if (callback != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDownloaded(target);
                            }
                        });
                    }
                } catch (Exception e) {
                    // An HTTP error status makes getInputStream throw, so that case lands here too
                    // and is only logged.
                    AppLog.d(TAG, "download failed " + url + ": " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /** The address's file name without its query. */
    public static String fileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = FileUtil.getFileName(path);
        // The query is stripped first: for ".../b.jpg?x=1" only ".../b.jpg" goes to FileUtil; an
        // empty name falls back to the decimal hash of the whole address, query included.
        return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
    }
}
