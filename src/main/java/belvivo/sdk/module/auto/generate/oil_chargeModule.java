package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.oil.charg.OilSimpleModuleCenter;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class oil_chargeModule {
    /**
     * The entry instance for this module, created once when the class loads.
     */
    public static IModuleCenter moduleEnter = new OilSimpleModuleCenter();
}
