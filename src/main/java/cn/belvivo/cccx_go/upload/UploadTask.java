package cn.belvivo.cccx_go.upload;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Uploads one file of a publish: its bytes as the body of an HTTP request (method 2002: POST,
 * else PUT) to the address the server gave, with its headers; the listener hears the share sent
 * and, with the task's index, whether the server took it (a 2xx answer).
 */
public class UploadTask extends AsyncTask<Void, Integer, Boolean> {

    public static final int METHOD_POST = 2002;
    public static final int METHOD_PUT = 2003;

    private final int requestMethod;
    private final String url;
    private final Map<String, String> headers;
    private final int index;
    private final File file;
    private UploadTaskListener listener;

    public UploadTask(int requestMethod, String url, Map<String, String> headers, int index, File file) {
        this.requestMethod = requestMethod;
        this.url = url;
        this.headers = headers;
        this.index = index;
        this.file = file;
    }

    public void setListener(UploadTaskListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void execute() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(requestMethod == METHOD_POST ? "POST" : "PUT");
            connection.setDoOutput(true);
            long total = file.length();
            connection.setFixedLengthStreamingMode(total);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            long sent = 0;
            int lastProgress = -1;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    sent += read;
                    int progress = total == 0 ? 100 : (int) (sent * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        publishProgress(progress);
                    }
                }
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null && values.length > 0) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (listener != null) {
            listener.onUploadResult(index, Boolean.TRUE.equals(result));
        }
    }
}
