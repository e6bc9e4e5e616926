/*
 * Supplies this module's exception actions as an ExceptionConfigProvider service through
 * AutoService, building the list from CommonTravelDetectorConfig once per provider instance and
 * returning that same list on every call.
 */
package cn.belvivo.common.travel.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class CommonTravelDetectorProvider implements ExceptionConfigProvider {

  private final List<ExceptionAction> exceptionActions = new CommonTravelDetectorConfig().getConfigs();

  @Override
  public List<ExceptionAction> getConfigs() {
    return exceptionActions;
  }
}
