package belvivo.sdk.module.auto.generate;

import belvivo.sdk.module.intef.IModuleCenter;

import cn.belvivo.finance.entry.FinanceModule;

/**
 * 这个是自动生成代码，请勿修改 <br>
 * This is automatically generated code, please do not modify <br>
 */
public class financeModule {
    /**
     * Static entry object built once when this class is loaded.
     */
    public static IModuleCenter moduleEnter = new FinanceModule();
}
