/*
 * Registered with AutoService as an ExceptionConfigProvider. The constructor stores
 * TripDetectorConfig's list once, and getConfigs returns that same list on every call.
 */
package cn.belvivo.trip.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class TripDetectorConfigProvider implements ExceptionConfigProvider {
    private final List<ExceptionAction> configs;

    public TripDetectorConfigProvider() {
        TripDetectorConfig config = new TripDetectorConfig();
        configs = config.getConfigs();
    }

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
