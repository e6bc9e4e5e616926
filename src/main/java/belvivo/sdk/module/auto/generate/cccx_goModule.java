package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.cccx_go.entry.GoModule;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class cccx_goModule {
    /**
     * One entry instance, built when this class is first loaded.
     */
    public static IModuleCenter moduleEnter = new GoModule();
}
