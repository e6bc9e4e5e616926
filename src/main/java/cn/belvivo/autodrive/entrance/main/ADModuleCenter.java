package cn.belvivo.autodrive.entrance.main;

import android.content.Context;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.autodrive.util.ForegroundTracker;

/**
 * Module entry of the self-driving car business. It has no home tab: its pages are opened by
 * route ("/auto/main", "/ccRobotAuto/main" and the order pages under "/auto/"). On init it starts
 * tracking the top activity, which its dialogs are shown on.
 */
@Module
public class ADModuleCenter extends SimpleModuleCenter {

    @Override
    public void onInit(Context context) {
        ForegroundTracker.init();
    }
}
