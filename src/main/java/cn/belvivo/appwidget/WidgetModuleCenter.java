/*
 * Module center, marked with @Module, whose init hook only writes a debug log line.
 */
package cn.belvivo.appwidget;

import android.content.Context;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

@Module
public class WidgetModuleCenter extends SimpleModuleCenter {

    @Override
    public void onInit(Context context) {
        WidgetRenderer.logDebug("WidgetModuleCenter init");
    }
}
