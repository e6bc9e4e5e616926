package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.common.travel.main.CommonTravelModule;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class common_travelModule {
    /**
     * Holds one shared entry object, created at class load time.
     */
    public static IModuleCenter moduleEnter = new CommonTravelModule();
}
