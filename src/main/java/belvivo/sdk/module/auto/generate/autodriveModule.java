package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.autodrive.entrance.main.ADModuleCenter;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class autodriveModule {
    /**
     * One shared entry instance, created when this class is first loaded.
     */
    public static IModuleCenter moduleEnter = new ADModuleCenter();
}
