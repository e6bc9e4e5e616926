/*
 * Registers the mall tab with the module framework: onInit does nothing, and getTabBiz describes
 * the tab with its title, icon and the route "/mall/main".
 */
package cn.belvivo.mall;

import android.content.Context;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

/**
 * 商城业务线tab
 */

@Module
public class MallModule extends SimpleModuleCenter {
    @Override
    public void onInit(Context context) {

    }

    @Override
    public TabBizDto getTabBiz() {
        // The route is the one MallHomeFragment declares with @Route, so selecting this tab opens
        // that fragment.
        return new TabBizDto(8, "优品集市", true, R.drawable.main_icon_menu_mall, "/mall/main");
    }
}
