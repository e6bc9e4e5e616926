/*
 * Holds one shared, mutable API global config in a static field.
 */
package cn.belvivo.valet.config;

import cn.belvivo.valet.model.api.ApiGlobalConfig;

public class ValetConfigHolder {
    public static ApiGlobalConfig globalConfig;
}
