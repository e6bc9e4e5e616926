/*
 * Registers CommonTravelSkinConfig's skins as a SkinProvider service through AutoService, building
 * the list once at construction and returning that same list on every call.
 */
package cn.belvivo.common.travel.config;

import belvivo.sdk.skin.core.config.Skin;
import belvivo.sdk.skin.core.config.SkinProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(SkinProvider.class)
public class CommonTravelSkinConfigGeneratedSkinProvider implements SkinProvider {

  private final List<Skin> config = new CommonTravelSkinConfig().getConfigs();

  @Override
  public List<Skin> getConfigs() {
    return config;
  }
}
