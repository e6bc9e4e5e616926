/*
 * Streams one HTTP GET into the target file in 8 KB chunks, rate-limiting progress callbacks by
 * wall-clock time and ending with onComplete or onError, or with nothing after a cancel. A
 * cancel() from another thread sets a volatile flag that both the copy loop and the catch block
 * read, and the partial file is deleted on every path that does not complete.
 */
package cn.belvivo.update.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one apk into a file on the calling thread, reporting progress at most once per
 * interval. cancel() from another thread stops it at the next chunk.
 */
public class ApkDownloader {

    public interface Listener {
        /** total is -1 while the server sends no length. */
        void onProgress(long total, long downloaded);

        void onComplete(File file);

        void onError(Exception e);
    }

    private final String url;
    private final File target;
    /**
     * Minimum milliseconds between progress reports; 0 reports every chunk, 1000 at most about
     * once a second.
     */
    private final long progressInterval;
    /**
     * volatile so the write made by cancel() on another thread is seen by the loop in run.
     */
    private volatile boolean cancelled;

    public ApkDownloader(String url, File target, long progressInterval) {
        this.url = url;
        this.target = target;
        this.progressInterval = progressInterval;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Blocks until the file is complete, failed or cancelled. A cancelled download removes the
     * partial file and reports nothing further.
     */
    public void run(Listener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(30 * 1000);
            // Sends the request; any status but 200, such as 206 or 404, becomes an IOException
            // that the catch turns into a deleted file and onError.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed, http " + code);
            }
            // getContentLength gives -1 when the length is unknown or above Integer.MAX_VALUE, and
            // that -1 is passed on as total.
            long total = connection.getContentLength();
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long downloaded = 0;
            // Starting at 0 makes the first chunk always report, since now minus 0 exceeds any
            // interval.
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked only after a read returns, so a cancel waits for the next chunk or
                    // the 30 s read timeout, and that chunk is dropped unwritten.
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= progressInterval) {
                        lastReport = now;
                        listener.onProgress(total, downloaded);
                    }
                }
            }
            if (cancelled) {
                target.delete();
                return;
            }
            // With an unknown length the last report uses downloaded as total, e.g. total -1 and
            // 3145728 bytes read give onProgress(3145728, 3145728), a full bar.
            listener.onProgress(total < 0 ? downloaded : total, downloaded);
            listener.onComplete(target);
        } catch (Exception e) {
            target.delete();
            // After a cancel a failure stays silent, as the cancel path reports nothing either.
            if (!cancelled) {
                listener.onError(e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
