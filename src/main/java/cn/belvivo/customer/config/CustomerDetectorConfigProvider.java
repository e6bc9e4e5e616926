/*
 * Exposes CustomerDetectorConfig's rules as an ExceptionConfigProvider service; AutoService
 * registers it in META-INF/services for ServiceLoader.
 */
package cn.belvivo.customer.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class CustomerDetectorConfigProvider implements ExceptionConfigProvider{

    /**
     * Built once when the provider is constructed; getConfigs hands out this same fixed-size list
     * each time.
     */
    private final List<ExceptionAction> configs = new CustomerDetectorConfig().getConfigs();

    @Override
    public List<ExceptionAction> getConfigs(){
        return configs;
    }
}
