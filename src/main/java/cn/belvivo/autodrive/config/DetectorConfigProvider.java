/*
 * Registered with AutoService as an ExceptionConfigProvider so ServiceLoader can find it; it
 * copies BsDetectorConfig's table once in the constructor and returns that same list each time.
 */
package cn.belvivo.autodrive.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class DetectorConfigProvider implements ExceptionConfigProvider {
    private final List<ExceptionAction> configs;

    public DetectorConfigProvider() {
        configs = new BsDetectorConfig().getConfigs();
    }

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
