/*
 * doInBackground first writes a header (time, device, device ID, network), then runs each task in
 * list order. All text passes through append, which adds it to totalLog and publishes it as a log
 * chunk. After each task, a progress update with a null first value carries the task's result.
 * onPostExecute hands the full log to the callback. The streamed flag tells doInBackground whether
 * run has already appended a command's output line by line. stop may be called from another
 * thread, which is why the running process is held in a volatile field.
 */
package belvivo.sdk.diagnose;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runs the diagnosis tasks one after the other in the background and reports their output to the
 * callback on the main thread. A task's command is either a shell command (e.g. "ping -c 4 host"),
 * or "dns host" (name lookup), or "tcp host:port" (a connection to the host).
 */
public class DiagnoseTaskRunner extends AsyncTask<Void, String, String> {
    /**
     * Connect timeout for tcp tasks, in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    private final Context context;
    private final List<DiagnoseTask> tasks;
    private final DiagnoseCallback callback;
    private final StringBuilder totalLog = new StringBuilder();
    private String deviceId;
    private volatile Process process;
    /**
     * The last command's output went into the log line by line while it ran.
     */
    private boolean streamed;

    public DiagnoseTaskRunner(Context context, List<DiagnoseTask> tasks, DiagnoseCallback callback) {
        this.context = context;
        this.tasks = tasks;
        this.callback = callback;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Ends the run: the running command is killed and no more tasks start.
     */
    public void stop() {
        // cancel(true) makes isCancelled true and interrupts the background thread. Destroying the
        // process closes its output, so a blocked readLine returns. After a cancel, AsyncTask
        // calls onCancelled instead of onPostExecute, so onDiagnoseFinished is not reported.
        cancel(true);
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        append("诊断时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + "\n");
        append("设备: " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + "\n");
        append("设备号: " + deviceId + "\n");
        append("网络: " + networkName() + "\n\n");
        for (DiagnoseTask task : tasks) {
            // Checked only between tasks: a task that is running finishes, or is ended by stop,
            // before the loop exits.
            if (isCancelled()) {
                break;
            }
            append("[" + task.getName() + "] " + task.getCommand() + "\n");
            String result = run(task.getCommand());
            // dns and tcp results, and any failure text, are appended here. Shell output was
            // already appended line by line inside run.
            if (!streamed) {
                append(result + "\n");
            }
            // The null first value marks this update as a task result in onProgressUpdate, as
            // opposed to a log chunk.
            publishProgress(null, task.getName(), result);
        }
        return totalLog.toString();
    }

    private String networkName() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "未连接";
            }
            // The type name is the network kind, such as "WIFI" or "MOBILE".
            return info.getTypeName() != null ? info.getTypeName() : "未知";
        } catch (Exception e) {
            return "未知";
        }
    }

    private String run(String command) {
        // Reset for every task, so a previous shell task's flag cannot suppress this task's
        // output.
        streamed = false;
        if (command == null || command.trim().length() == 0) {
            return "无命令";
        }
        command = command.trim();
        try {
            if (command.startsWith("dns ")) {
                StringBuilder sb = new StringBuilder();
                // For "dns host", each resolved address goes on its own line, and the final
                // newline is trimmed. A lookup failure throws and is reported as "失败: " plus the
                // exception.
                for (InetAddress address : InetAddress.getAllByName(command.substring(4).trim())) {
                    sb.append(address.getHostAddress()).append('\n');
                }
                return sb.toString().trim();
            }
            if (command.startsWith("tcp ")) {
                String target = command.substring(4).trim();
                // lastIndexOf splits "tcp host:443" into host and 443. Without a colon, or with
                // one at index 0, the whole target is the host and port 80 is used. A non-numeric
                // port throws NumberFormatException, which is reported as a failure.
                int colon = target.lastIndexOf(':');
                String host = colon > 0 ? target.substring(0, colon) : target;
                int port = colon > 0 ? Integer.parseInt(target.substring(colon + 1)) : 80;
                // The clock starts before the InetSocketAddress is built, so the reported time
                // includes resolving the host as well as connecting.
                long start = System.currentTimeMillis();
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
                } finally {
                    // The socket is closed whether connect succeeds, times out or throws.
                    socket.close();
                }
                return "连接成功，耗时 " + (System.currentTimeMillis() - start) + "ms";
            }
            // Runtime.exec splits the command on whitespace and runs it without a shell, so pipes,
            // redirects and quoting are not interpreted.
            process = Runtime.getRuntime().exec(command);
            // Set before reading, so doInBackground does not append the output a second time, even
            // when reading stops early.
            streamed = true;
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder sb = new StringBuilder();
            try {
                String line;
                // isCancelled is checked before each line, so a cancelled run stops reading even
                // if the process keeps writing.
                while (!isCancelled() && (line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                    append(line + "\n");
                }
            } finally {
                // The nested finally blocks close all three process streams, even if one of the
                // closes throws.
                try {
                    reader.close();
                } finally {
                    try {
                        process.getErrorStream().close();
                    } finally {
                        process.getOutputStream().close();
                    }
                }
            }
            process.waitFor();
            process = null;
            return sb.toString().trim();
        } catch (Exception e) {
            // The failure text has not been appended yet, so clearing the flag lets doInBackground
            // append it. Lines that were already streamed stay in the log.
            streamed = false;
            return "失败: " + e;
        }
    }

    private void append(String log) {
        totalLog.append(log);
        publishProgress(log);
    }

    /**
     * values[0] is a chunk of log; a call with a null first value reports a task's result
     * (values[1] name, values[2] result).
     */
    @Override
    protected void onProgressUpdate(String... values) {
        // With no callback, updates are dropped, but totalLog is still built and returned.
        if (callback == null) {
            return;
        }
        if (values[0] != null) {
            callback.onLogAppended(values[0]);
        } else {
            callback.onTaskResult(values[1], values[2]);
            callback.onTaskCompleted(values[1]);
        }
    }

    @Override
    protected void onPostExecute(String log) {
        if (callback != null) {
            callback.onDiagnoseFinished(log);
        }
    }
}
