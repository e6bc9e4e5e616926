/*
 * Registered through AutoService as an ExceptionConfigProvider, so a ServiceLoader lookup can find
 * it and obtain the exception actions built by SearchDetectorConfig.
 */
package cn.belvivo.common.module.search;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

/**
 * @Package: cn.belvivo.common.module.search
 * @ClassName: SearchDetectorProvider.java
 */
@AutoService(ExceptionConfigProvider.class)
public class SearchDetectorProvider implements ExceptionConfigProvider {
    /**
     * Built once per provider instance; every getConfigs call returns this same list reference.
     */
    private final List<ExceptionAction> configs = new SearchDetectorConfig().getConfigs();

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
