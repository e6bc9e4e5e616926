/*
 * Registers the taxi product, business number 89, with the module center. It builds the
 * order-detail fragment for that business, lists 89 as its only business number, and on init maps
 * 89 to a query-order jump route and registers the cancel-tips manager.
 */
package cn.belvivo.zytaxi.product.main;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.zytaxi.cancel2.CancelTipsManager;

@Module
public class TaxiModule extends SimpleModuleCenter {


    @Override
    public Fragment getBizOrderDetailFragment(int bizNo, String orderNo, int orderStatus) {
        TaxiTripDetailFragment fragment = new TaxiTripDetailFragment();
        Bundle bundle = new Bundle();
        // String.valueOf turns a null orderNo into the text "null", so the fragment never reads a
        // null order number from here.
        bundle.putString("orderNo", String.valueOf(orderNo));
        bundle.putInt("orderStatus", orderStatus);
        bundle.putInt("orderBiz", bizNo);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public Integer[] getOrderBizNos() {
        return new Integer[]{
                89
        };
    }


    @Override
    public void onInit(Context context) {
        OrderJumpManager.getInstance().setRoutePath(89, "/zytaxi/queryOrderJump");
        CancelTipsManager.getInstance().register();
    }
}
