/*
 * Module entry point for order business number 21. On init it registers the activity tracker and
 * prefs. For an order it builds the detail fragment through the router, filling in the order
 * arguments. It re-posts location updates of type 0 that carry an address on the default EventBus.
 */
package cn.belvivo.valet;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;
import belvivo.sdk.router.Router;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.utils.PrefsRegistry;
import cn.belvivo.valet.helper.ActivityTracker;
import cn.belvivo.valet.model.event.EventBusLocationUpdateDTO;

import org.greenrobot.eventbus.EventBus;

@Module
public class ModuleCenter extends SimpleModuleCenter {
    @Override
    public Integer[] getOrderBizNos() {
        // Only business number 21 is claimed by this module.
        return new Integer[] {21};
    }

    @Override
    public void onInit(Context applicationContext) {
        ActivityTracker.register();
        PrefsRegistry.init(applicationContext);
    }

    @Override
    public Fragment getBizOrderDetailFragment(int orderBizNo, String orderNo,
            int orderStatus) {

        // The cast requires the routed page to be a BaseFragment. If navigation returns null, null
        // is returned to the caller.
        Fragment fragment = (BaseFragment) Router.buildPostcard("/valet_driver/order_detail").navigation();
        // Arguments are set only when the route produced a fragment.
        if (null != fragment) {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            bundle.putInt("orderBiz", orderBizNo);
            bundle.putInt("orderStatus", orderStatus);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public void onLocationListener(int type, Object object) {
        // Other types, and payloads that are not a CaocaoAddressInfo, are ignored.
        if (type == 0 && (object instanceof CaocaoAddressInfo)) {
            EventBusLocationUpdateDTO locationUpdateDTO = new EventBusLocationUpdateDTO((CaocaoAddressInfo)object);
            EventBus.getDefault().post(locationUpdateDTO);
        }
    }
}
