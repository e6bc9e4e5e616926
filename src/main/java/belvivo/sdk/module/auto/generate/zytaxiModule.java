package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.zytaxi.product.main.TaxiModule;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class zytaxiModule {
    /**
     * One entry object for this module, created at class load.
     */
    public static IModuleCenter moduleEnter = new TaxiModule();
}
