/*
 * Registered through AutoService as an ExceptionConfigProvider, so a ServiceLoader can find it. It
 * builds the UXPayDetectorConfig list once per instance and returns that same list on every call.
 */
package belvivo.sdk.payui;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class UXPayDetectorConfigProvider implements ExceptionConfigProvider {

  private final List<ExceptionAction> configs = new UXPayDetectorConfig().getConfigs();

  @Override
  public List<ExceptionAction> getConfigs() {
    return configs;
  }
}
