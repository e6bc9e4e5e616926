/*
 * Creates files/hotfix when it is missing and names the patch after the url's last path segment. A
 * null url or an empty segment falls back to "patch_" plus the url's hash code, for example
 * "patch_0" for null.
 */
package belvivo.sdk.hotfix.manager.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Where a downloaded patch is kept: files/hotfix/&lt;file name of the download url&gt;.
 */
public class PatchPathUtils {

    public static String getPatchPath(String url, Context context) {
        File dir = new File(context.getFilesDir(), "hotfix");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "patch_" + (url == null ? 0 : url.hashCode());
        }
        return new File(dir, name).getAbsolutePath();
    }
}
