package cn.belvivo.finance.entry;

import android.content.Context;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

/**
 * Module entry of the finance business. It has no tab and no orders: its only page,
 * "/finance/main", is an activity opened by route.
 */
@Module
public class FinanceModule extends SimpleModuleCenter {

    @Override
    public void onInit(Context context) {
    }
}
