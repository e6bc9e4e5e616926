package cn.belvivo.platform.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

/**
 * Found through ServiceLoader, using the registration that AutoService generates. Delegates to
 * Plat4DetectorConfig, whose events (message centre entry, drawer opening) the home page reports.
 */
@AutoService(ExceptionConfigProvider.class)
public class Plat4DetectorConfigProvider implements ExceptionConfigProvider {

    /**
     * Built once per instance, so every call returns the same list.
     */
    private final List<ExceptionAction> configs = new Plat4DetectorConfig().getConfigs();

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }

}
