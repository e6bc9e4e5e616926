/*
 * Application delegate that Tinker runs for app startup. Early setup happens in
 * onBaseContextAttached: it stores the application as the shared context, marks app start,
 * installs MultiDex, starts method detection and registers this delegate with LibraryInit.
 * onCreate then sets the library config, initializes libraries and runs the startup initializer.
 */
package cn.belvivo.user.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.multidex.MultiDex;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detection.MethodDetection;

import cn.belvivo.common.utils.LibraryInit;
import cn.belvivo.common.utils.StartupInitializer;
import cn.belvivo.common.utils.StartupTracker;

import com.tencent.tinker.entry.DefaultApplicationLike;

public class CaocaoApplicationLike extends DefaultApplicationLike {

    public CaocaoApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    private void initStrictMode() {
    }

    private void initOfflineHook(Application applicationContext) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android 14 及以上不启动检测
                MethodDetection.start(applicationContext, "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        CommonUtil.setContext(getApplication());
        StartupTracker.onAppCreate();
        // MultiDex is installed during base-context attach, before onCreate runs code that may
        // live in secondary dex files.
        MultiDex.install(getApplication());
        initOfflineHook(getApplication());
        LibraryInit.setupApplicationLike(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The config is set before initLibraries, so the libraries are initialized with these
        // values.
        LibraryInit.setConfig("Online", "YOUR_APP_ID", "YOUR_AES_KEY", "YOUR_AES_IV", true, true);
        LibraryInit.initLibraries(getApplication());

        try {
            // Exceptions from the startup initializer are swallowed, so onCreate always completes.
            StartupInitializer.init();
        } catch (Exception ignored) {
        }

    }
}
