/*
 * Registered through AutoService so that ServiceLoader can find it, and serves WebViewConfig's
 * actions.
 */
package belvivo.sdk.webview.event;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigProvider.class)
public class WebViewConfigGeneratedConfigProvider implements ExceptionConfigProvider {
  /**
   * Built once per instance; every getConfigs call returns this same list.
   */
  private final List<ExceptionAction> config = new WebViewConfig().getConfigs();

  @Override
  public List<ExceptionAction> getConfigs() {
    return config;
  }
}
