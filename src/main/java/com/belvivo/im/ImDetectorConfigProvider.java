/*
 * @AutoService registers this class as an ExceptionConfigProvider service so ServiceLoader can
 * find it; it builds IMDetectorConfig's list once per instance and returns that same list on every
 * call.
 */
package com.belvivo.im;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class ImDetectorConfigProvider implements ExceptionConfigProvider {
    private final List<ExceptionAction> configs = new IMDetectorConfig().getConfigs();

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
