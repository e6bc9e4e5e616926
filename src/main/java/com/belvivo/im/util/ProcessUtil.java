/*
 * Tells whether the code runs in the app's main process by comparing the package name with the
 * current process name. The name comes first from ActivityManager's running-process list, matched
 * by pid. If that gives nothing, it is read from the first line of /proc/<pid>/cmdline and kept
 * only when it contains the package name. When neither source yields a name, the comparison is
 * against null and isMainProcess returns false.
 */
package com.belvivo.im.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ProcessUtil {


    /**
     * 判断是否是主进程
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getPackageName(), getCurrentProcessName(context));
    }


    /**
     * @param context 上下文
     * @return 当前进程名
     */
    private static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, hence the check before iterating.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == pid && !TextUtils.isEmpty(processInfo.processName)) {
                    return processInfo.processName;
                }
            }
        }
        String processName = ProcessUtil.getProcessName(android.os.Process.myPid());
        if (!TextUtils.isEmpty(processName)) {
            // Drops names that do not contain the package name; a secondary process such as
            // "<package>:push" still passes here, and isMainProcess then rejects it because it is
            // not equal to the package name.
            processName = processName.contains(context.getPackageName()) ? processName : null;
        } else {
            processName = null;
        }
        return processName;
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-separated arguments and readLine splits only at line breaks, so
            // the trim below strips the trailing NUL padding, since trim removes every character
            // at or below a space.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading the file threw.
        return null;
    }

}
