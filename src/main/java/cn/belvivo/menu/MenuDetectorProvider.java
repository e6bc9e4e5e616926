/*
 * Registered through AutoService as a ServiceLoader provider of ExceptionConfigProvider, so the
 * detector can find the menu rules without a direct reference.
 */
package cn.belvivo.menu;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class MenuDetectorProvider implements ExceptionConfigProvider {

    /**
     * The list is built once per provider instance, and that same list is returned on every call.
     */
    private final List<ExceptionAction> configs = new MenuDetectorConfig().getConfigs();

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }

}
