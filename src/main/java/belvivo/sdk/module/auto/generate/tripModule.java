package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.trip.TripModuleCenter;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class tripModule {
    /**
     * Static entry instance, built once when the class loads.
     */
    public static IModuleCenter moduleEnter = new TripModuleCenter();
}
