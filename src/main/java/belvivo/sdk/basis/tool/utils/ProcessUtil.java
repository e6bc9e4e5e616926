/*
 * Finds the current process name and compares it with the package name to tell whether this is the
 * main process. getCurrentProcessName tries three sources in turn: Application.getProcessName on
 * Android P and later, then the ActivityManager list of running processes matched by pid, then
 * /proc/<pid>/cmdline. The result is stored in a static field.
 */
package belvivo.sdk.basis.tool.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 进程信息
 */
public final class ProcessUtil {

    /**
     * An empty or null result is stored too, but it fails the isEmpty check, so the lookup runs
     * again on the next call.
     */
    private static String currentProcessName;

    private ProcessUtil() {
    }

    public static String getCurrentProcessName(Context context) {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        // Runs when the API gave nothing or is below P; needs a context for the ActivityManager.
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        // Last resort, reached when neither the API nor ActivityManager gave a name.
        if (TextUtils.isEmpty(name)) {
            name = getProcessName(Process.myPid());
        }
        currentProcessName = name;
        return name;
    }

    /**
     * 读 /proc/pid/cmdline，读不到返回 null
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (line != null) {
                // cmdline separates arguments with NUL characters, so only the text before the
                // first NUL is kept. Example: "com.app:push\0" gives "com.app:push".
                int end = line.indexOf('\0');
                return (end >= 0 ? line.substring(0, end) : line).trim();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * 进程名与包名相同即主进程；取不到进程名时按主进程处理
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        String name = getCurrentProcessName(context);
        // Example: with package "com.app", process "com.app" is main and "com.app:push" is not. A
        // null context or an unknown name counts as main.
        return TextUtils.isEmpty(name) || TextUtils.equals(name, context.getPackageName());
    }

    public static void killSelf() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
