/*
 * Registers the oil feature as a module and supplies its tab entry; onInit does no setup.
 */
package cn.belvivo.oil.entry;

import android.content.Context;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.oil.R;

@Module
public class OilModule extends SimpleModuleCenter {

    @Override
    public void onInit(Context context) {

    }

    @Override
    public TabBizDto getTabBiz() {
        // The tab is built from an id of 27, a title, a boolean flag, an icon and the route path
        // that OilHomeFragment is registered under.
        return new TabBizDto(27, "能源补给", true, R.drawable.business_icon_oil, "/oil/main");
    }
}
