package belvivo.sdk.router.ux;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppMetaReader {

    /**
     * 获取传入字段所在的meta 值
     *
     * @param app  应用
     * @param name 要查找的 meta-data 键
     * @return meta-data 值，找不到应用时为 null
     */
    public static String readMetaData(Application app, String name) {
        // Only a missing package is caught; a null metaData bundle returns null.
        try {
            ApplicationInfo appInfo = app.getApplicationContext().getPackageManager().
                    getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // A key that is not present returns null.
            return appInfo.metaData == null ? null : appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
