/*
 * Publishes the prepay exception rules through the ExceptionConfigProvider service: AutoService
 * registers the class for ServiceLoader discovery, and the constructor builds the rule list once
 * from UXPrepayDetectorConfig, so every getConfigs call returns that same fixed-size list.
 */
package belvivo.sdk.prepay;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class PrepayDetectorProvider implements ExceptionConfigProvider {
    private final List<ExceptionAction> configs;

    public PrepayDetectorProvider() {
        configs = new UXPrepayDetectorConfig().getConfigs();
    }

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }

}
