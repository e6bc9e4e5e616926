/*
 * Registers CustomerSkinConfig's rules as a SkinProvider service through AutoService, so
 * ServiceLoader can find it.
 */
package cn.belvivo.customer.config;

import belvivo.sdk.skin.core.config.Skin;
import belvivo.sdk.skin.core.config.SkinProvider;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(SkinProvider.class)
public class CustomerSkinConfigGeneratedSkinProvider implements SkinProvider{

    /**
     * Built once per provider instance; every getConfigs call returns this same fixed-size list.
     */
    private final List<Skin> config = new CustomerSkinConfig().getConfigs();

    @Override
    public List<Skin> getConfigs(){
        return config;
    }
}
