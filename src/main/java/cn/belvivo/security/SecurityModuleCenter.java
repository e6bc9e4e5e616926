/*
 * Ties the SOS flow to the app lifecycle. Logging out stops SOS help. Initialisation checks, three
 * seconds later on the calling thread's looper, whether an SOS was left in progress, and if so
 * restarts it through SosManager.
 */
package cn.belvivo.security;

import android.content.Context;
import android.os.Handler;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;
import cn.belvivo.security.manager.SosManager;
import cn.belvivo.security.prefs.SosUserPrefs;

@Module
public class SecurityModuleCenter extends SimpleModuleCenter {
    @Override
    public void loginOut() {
        SosManager.getInstance().stopSosHelp();
    }

    @Override
    public void onInit(Context context) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SosUserPrefs.isSosInProcess()) {
                    return;
                }
                Logger3.i("SecurityModuleCenter", "app启动，触发紧急求助");
                SosManager.getInstance().startSosHelpInterval2();
            }
        }, 3000);
    }
}
