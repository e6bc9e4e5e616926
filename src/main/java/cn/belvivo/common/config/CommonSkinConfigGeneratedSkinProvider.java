/*
 * Registers the skin configuration with ServiceLoader under SkinProvider through @AutoService, and
 * delegates to CommonSkinConfig for the list.
 */
package cn.belvivo.common.config;

import belvivo.sdk.skin.core.config.Skin;
import belvivo.sdk.skin.core.config.SkinProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(SkinProvider.class)
public class CommonSkinConfigGeneratedSkinProvider implements SkinProvider {
    private final List<Skin> config;

  /**
   * Builds the list once at construction, so every getConfigs call returns that same list
   * instance.
   */
  public CommonSkinConfigGeneratedSkinProvider() {
    config = new CommonSkinConfig().getConfigs();
  }

  @Override
  public List<Skin> getConfigs() {
    return config;
  }
}
