package belvivo.sdk.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Starts the network diagnosis page (UXDiagnoseActivity) with the tasks for the host set by
 * {@link #setHost}: name lookup, ping and a connection to host:port. One diagnosis at a time.
 */
public class DiagnoseController {
    private static String sHost;
    private static boolean sRunning;

    /**
     * @param host the host to diagnose, "host" or "host:port"
     */
    public static void setHost(String host) {
        sHost = host;
    }

    /**
     * Opens the diagnosis page; nothing happens while another diagnosis runs.
     *
     * @param source the page that asks for the diagnosis (0: an H5 page), kept on the intent
     */
    public static void startDiagnose(Activity activity, String uid, String deviceId, int source) {
        if (activity == null || activity.isFinishing() || sRunning) {
            return;
        }
        sRunning = true;
        Intent intent = new Intent(activity, UXDiagnoseActivity.class);
        intent.putParcelableArrayListExtra("diagnoseTasks", buildTasks());
        intent.putExtra("uid", uid);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("appKey", activity.getPackageName());
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    private static ArrayList<DiagnoseTask> buildTasks() {
        ArrayList<DiagnoseTask> tasks = new ArrayList<>();
        if (TextUtils.isEmpty(sHost)) {
            return tasks;
        }
        String host = sHost;
        int colon = host.lastIndexOf(':');
        boolean hasPort = colon > 0 && colon < host.length() - 1;
        String name = hasPort ? host.substring(0, colon) : host;
        tasks.add(task("域名解析", "dns " + name));
        tasks.add(task("Ping", "ping -c 4 " + name));
        if (hasPort) {
            tasks.add(task("连接", "tcp " + host));
        }
        return tasks;
    }

    private static DiagnoseTask task(String name, String command) {
        DiagnoseTask task = new DiagnoseTask();
        task.setName(name);
        task.setCommand(command);
        return task;
    }

    /**
     * Ends the diagnosis (page finished or closed): a new one may start.
     */
    public static void release() {
        sRunning = false;
    }
}
