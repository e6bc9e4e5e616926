/*
 * Module hook: onInit does nothing, and each location callback posts an IntEvent carrying only its
 * type to the default EventBus, dropping the object argument.
 */
package cn.belvivo.platform;

import android.content.Context;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.platform.eventDTO.IntEvent;

import org.greenrobot.eventbus.EventBus;

@Module
public class Plat4ModuleCenter extends SimpleModuleCenter {
    @Override
    public void onInit(Context context) {

    }

    @Override
    public void onLocationListener(int type, Object object) {
        EventBus.getDefault().post(new IntEvent(type));
    }
}
