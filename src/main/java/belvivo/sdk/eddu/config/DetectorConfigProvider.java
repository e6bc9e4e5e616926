/*
 * Supplies exception-detection actions to ServiceLoader lookups of ExceptionConfigProvider,
 * registered by AutoService; the list is fetched once from EdduDetectorConfig.INSTANCE at
 * construction and getConfigs returns that same reference.
 */
package belvivo.sdk.eddu.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

/**
 * 异常检测配置
 */
@AutoService(ExceptionConfigProvider.class)
public class DetectorConfigProvider implements ExceptionConfigProvider {

    private final List<ExceptionAction> configs;

    public DetectorConfigProvider() {
        configs = EdduDetectorConfig.INSTANCE.getConfigs();
    }

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
