package sdk.dynamic.video.download.exo;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a video into the cache folder ahead of playing it. The file is named after the url's
 * hash, so a video already cached is not fetched again (onComplete gets its length at once).
 */
public class VideoDownloader {

    private static OkHttpClient client;

    public static void download(Context context, final String url, final File cacheDir, final VideoDownloadListener listener) {
        if (TextUtils.isEmpty(url) || cacheDir == null) {
            if (listener != null) {
                listener.onError("url or cache is empty");
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                runDownload(url, cacheDir, listener);
            }
        }, "VideoDownloader").start();
    }

    /**
     * The cached file of a url, whether or not it was downloaded yet.
     */
    private static File cacheFile(File cacheDir, String url) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void runDownload(String url, File cacheDir, VideoDownloadListener listener) {
        File target = cacheFile(cacheDir, url);
        if (target.exists() && target.length() > 0) {
            if (listener != null) {
                listener.onComplete(target.length());
            }
            return;
        }
        if (listener != null) {
            listener.onBegin();
        }
        File part = new File(target.getPath() + ".part");
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!part.renameTo(target)) {
                throw new IllegalStateException("cannot move " + part + " to " + target);
            }
            if (listener != null) {
                listener.onComplete(target.length());
            }
        } catch (Exception e) {
            part.delete();
            if (listener != null) {
                listener.onError(String.valueOf(e.getMessage()));
            }
        }
    }
}
