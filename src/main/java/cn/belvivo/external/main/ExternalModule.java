/*
 * Registers the order module for biz number 80. On init it maps that biz to its order-jump route
 * and its H5 call page. A trip item click opens the common order detail route with the order
 * number and biz.
 */
package cn.belvivo.external.main;

import android.content.Context;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;
import belvivo.sdk.router.Router;

import cn.belvivo.common.travel.component.h5call.H5CallPageManager;
import cn.belvivo.common.travel.jump.OrderJumpManager;

@Module
public class ExternalModule extends SimpleModuleCenter {
    @Override
    public Integer[] getOrderBizNos() {
        return new Integer[]{80};
    }

    @Override
    public void onInit(Context context) {
        OrderJumpManager.getInstance().setRoutePath(80, "/external/queryOrderJump");
        H5CallPageManager.getInstance().registerPage(80, "/external/h5CallPage");
    }

    @Override
    public boolean tripItemClick(int biz, final String orderNo, int orderStatus, int orderType) {
        Router.buildPostcard("/commonTravel/orderRootDetail")
                .withString("orderNo", orderNo)
                .withInt("biz",biz)
                .navigation();
        // Returns true for every click once navigation has been requested.
        return true;
    }
}
