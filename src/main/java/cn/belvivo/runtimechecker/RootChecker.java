/*
 * Decides whether the device looks rooted by running three checks in order and stopping at the
 * first positive one. The checks are: build tags containing test-keys, the ro.secure property
 * equal to 0, and an su file at any of eight fixed paths. Each positive check logs its own tag;
 * only the all-negative path logs not root.
 */
package cn.belvivo.runtimechecker;

import android.os.Build;

import java.io.File;

import belvivo.sdk.log.Logger2;
import cn.belvivo.runtimechecker.util.ShellExecutor;

/**
 * root检测类
 *
 */

public class RootChecker {

    public static boolean isRooted() {
        if (checkRootMethod1()) {
            return true;
        }
        if (checkRootMethod2()) {
            return true;
        }

        if (checkRootMethod3()) {
            return true;
        }
        Logger2.log("rootText","not root");
        return false;
    }

    /**
     * 检测方法 1：build.prop
     *
     */
    private static boolean checkRootMethod1() {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            Logger2.log("rootText","checkRootMethod1_true");
            return true;
        }
        return false;
    }

    /**
     * 检测方法 2：ro.secure 属性
     *
     */
    private static boolean checkRootMethod2() {
        if (getSecureFlag() == 0) {
            Logger2.log("rootText","checkRootMethod2_true");
            return true;
        }
        return false;
    }

    /**
     * 检测方法 3：检查如下8个路径下的”su”文件，一旦发现”su”文件，即认为该设备是root设备。
     *
     */
    private static boolean checkRootMethod3() {
        String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : paths) {
            File file = new File(path);
            // Only existence is tested; permissions and whether the file can run are not checked.
            if (file.exists()) {
                Logger2.log("rootText","checkRootMethod3_true");
                return true;
            }
        }
        return false;
    }

    /**
     * 通过用于检测的属性获取相应的值
     *
     * @return 0 不安全, 1 安全
     */
    private static int getSecureFlag() {
        // A null result, meaning the property could not be read, counts as secure. Method 2
        // therefore fires only on an explicit 0.
        String ret = ShellExecutor.getInstance().getSystemProperty("ro.secure");
        if (ret != null && "0".equals(ret)) {
            return 0;
        }
        return 1;
    }

}
