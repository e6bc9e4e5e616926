package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.care.product.main.CareModule;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class careModule {
    /**
     * Single entry instance for this module, built when the class loads.
     */
    public static IModuleCenter moduleEnter = new CareModule();
}
