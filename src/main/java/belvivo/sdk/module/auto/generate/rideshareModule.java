package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.rideshare.service.RsModuleCenter;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class rideshareModule {
    /**
     * One entry instance, built when this class is first loaded.
     */
    public static IModuleCenter moduleEnter = new RsModuleCenter();
}
