/*
 * Registered through AutoService as an ExceptionConfigProvider so it can be discovered at run
 * time. It builds the LoginDetectorConfig list once per instance and returns that same list on
 * every call.
 */
package cn.belvivo.login.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class LoginDetectorConfigProvider implements ExceptionConfigProvider {

    private final List<ExceptionAction> configs = new LoginDetectorConfig().getConfigs();

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
