/*
 * Registers the payment detector rules for ServiceLoader discovery through AutoService. It builds
 * the list from PayDetectorConfig once per instance and returns that same list on every getConfigs
 * call.
 */
package cn.belvivo.pay;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class PayDetectorConfigGeneratedConfigProvider implements ExceptionConfigProvider{
    private final List<ExceptionAction> config;

    public PayDetectorConfigGeneratedConfigProvider() {
        this.config = new PayDetectorConfig().getConfigs();
    }

    @Override
    public List<ExceptionAction> getConfigs() {
        return config;
    }
}
