package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.menu.MenuModule;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class menubarModule {
    /**
     * One shared entry instance, built when this class loads.
     */
    public static IModuleCenter moduleEnter = new MenuModule();
}
