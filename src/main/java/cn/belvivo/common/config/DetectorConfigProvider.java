/*
 * Registers the detector thresholds with ServiceLoader under ExceptionConfigProvider through
 * @AutoService, and delegates to CommonDetectorConfig for the list.
 */
package cn.belvivo.common.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class DetectorConfigProvider implements ExceptionConfigProvider {
    private final List<ExceptionAction> configs;

  /**
   * Reads the list once here, so getConfigs hands back the same instance on every call.
   */
  public DetectorConfigProvider() {
    configs = new CommonDetectorConfig().getConfigs();
  }

  @Override
  public List<ExceptionAction> getConfigs() {
    return configs;
  }
}
