/*
 * Registers the taxi business with the module center. It supplies a lazily built tab entry whose
 * route is "/taxi/main" and builds the order-detail fragment through the router. It reports the
 * same value 3 that it passes first to the tab entry as its only order business number.
 */
package cn.belvivo.taxi.biz;

import android.content.Context;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.Router;

import client.app.taxi.Drawables;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

@Module
public class TaxiModule extends SimpleModuleCenter {

    private static final String BIZ_NAME = "出租车";
    private TabBizDto mTabBizDto;
    private static final Integer[] mOrderBizNos = {3};

    @Override
    public void onInit(Context context) {
    }

    @Override
    public TabBizDto getTabBiz() {
        // Built on the first call and the same instance is returned afterwards.
        if (mTabBizDto == null) {
            mTabBizDto = new TabBizDto(3, BIZ_NAME, true, Drawables.main_icon_menu_taxi, "/taxi/main");
        }
        return mTabBizDto;
    }

    @Override
    public Fragment getBizOrderDetailFragment(int bizNo, String orderNo, int orderStatus) {
        // bizNo is not used. orderStatus goes in as an int extra, which TravelDetailFragment reads
        // back with getInt.
        return (Fragment) Router.build("/taxi/frg_detail")
                .withString("orderNo", orderNo)
                .withInt("orderStatus", orderStatus)
                .navigation();
    }

    @Override
    public Integer[] getOrderBizNos() {
        return mOrderBizNos;
    }

}
