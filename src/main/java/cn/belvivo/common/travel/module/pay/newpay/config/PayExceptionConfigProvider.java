/*
 * Registers PayConfig's rules for ServiceLoader discovery, building the list once and returning
 * that same instance on every call.
 */
package cn.belvivo.common.travel.module.pay.newpay.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

/**
 * AutoService generates the registration entry, so the public no-argument constructor must stay.
 */
@AutoService(ExceptionConfigProvider.class)
public class PayExceptionConfigProvider implements ExceptionConfigProvider {

    private final List<ExceptionAction> configs;

    public PayExceptionConfigProvider() {
        configs = new PayConfig().getConfigs();
    }

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
