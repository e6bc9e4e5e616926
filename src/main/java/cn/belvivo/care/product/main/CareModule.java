package cn.belvivo.care.product.main;

import android.content.Context;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.care.R;

/**
 * Module entry of the ride for elderly passengers (business 28). Its usual entry is the home menu
 * item "/careCar/main"; as a tab it opens "/care/main", and it is not shown by default, only when
 * the server lists business 28 among the user's tabs.
 */
@Module
public class CareModule extends SimpleModuleCenter {

    private static final String BIZ_NAME = "老人打车";

    @Override
    public void onInit(Context context) {
    }

    @Override
    public TabBizDto getTabBiz() {
        return new TabBizDto(28, BIZ_NAME, false, R.drawable.care_main_icon_menu_biz, "/care/main");
    }
}
