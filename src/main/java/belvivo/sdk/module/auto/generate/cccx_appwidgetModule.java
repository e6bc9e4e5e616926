package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.appwidget.WidgetModuleCenter;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class cccx_appwidgetModule {
    /**
     * The widget module's entry object, created once when this class loads.
     */
    public static IModuleCenter moduleEnter = new WidgetModuleCenter();
}
