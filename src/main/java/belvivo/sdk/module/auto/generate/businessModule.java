package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.business.module.home.BusinessModule;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class businessModule {
    /**
     * Shared static entry, built once when this class loads.
     */
    public static IModuleCenter moduleEnter = new BusinessModule();
}
