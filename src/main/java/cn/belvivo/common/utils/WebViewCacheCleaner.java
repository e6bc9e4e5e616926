/*
 * Deletes the WebView's HTTP and code cache folders from the app's cache and data directories,
 * using the app context from CommonUtil. When no context is available, clear does nothing. Each
 * folder goes through deleteRecursively, which empties a directory before removing it.
 */
package cn.belvivo.common.utils;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import java.io.File;

/**
 * Removes the WebView's HTTP and code caches from the app's storage; cookies and local storage
 * stay.
 */
public class WebViewCacheCleaner {

    public static void clear() {
        Context context = CommonUtil.getContext();
        if (context == null) {
            return;
        }
        deleteRecursively(new File(context.getCacheDir(), "org.chromium.android_webview"));
        deleteRecursively(new File(context.getCacheDir(), "WebView"));
        // app_webview sits beside the files directory in the app's data directory, so it is
        // reached through that directory's parent.
        File webviewDir = new File(context.getFilesDir().getParentFile(), "app_webview");
        deleteRecursively(new File(webviewDir, "Cache"));
        deleteRecursively(new File(new File(webviewDir, "Default"), "HTTP Cache"));
        deleteRecursively(new File(new File(webviewDir, "Default"), "Code Cache"));
    }

    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so a file skips the loop and is deleted at
        // once. A directory is emptied first, since File.delete does not remove a non-empty one.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
