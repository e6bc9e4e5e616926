package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.taxi.biz.TaxiModule;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class taxiModule {
    /**
     * One module entry object, created when this class loads.
     */
    public static IModuleCenter moduleEnter = new TaxiModule();
}
