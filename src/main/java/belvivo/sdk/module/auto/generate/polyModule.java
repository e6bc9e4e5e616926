package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.poly.product.mian.PolyModule;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class polyModule {
    /**
     * One module entry object, created when this class loads.
     */
    public static IModuleCenter moduleEnter = new PolyModule();
}
