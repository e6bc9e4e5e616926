/*
 * Hands a downloaded APK to the system installer by building a view Intent with the
 * package-archive MIME type and starting it from the application context.
 */
package cn.belvivo.update.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * @Description: 调用系统安装应用的安装apk工具类
 */
public class ApkInstaller {

    /**
     * 安装应用的入口
     */
    public static void install(File file, Context context) {
        // A missing or empty file, or a null context, returns without doing anything.
        if (null == file || 0 == file.length()) {
            return;
        }
        if (context == null) {
            return;
        }
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, which
        // buildInstallIntent adds.
        context = context.getApplicationContext();
        Intent installIntent = buildInstallIntent(file, context);
        context.startActivity(installIntent);
    }

    /**
     * 构建安装应用的 Intent
     */
    public static Intent buildInstallIntent(File file, Context context) {
        Intent installIntent = new Intent();
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    context, context.getPackageName() + ".update.provider", file);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        installIntent.setDataAndType(uri, APK_MIME_TYPE);

        return installIntent;
    }

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
}
