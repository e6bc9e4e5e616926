/*
 * Plugs the module into the host. It claims order business number 5 and builds the order detail
 * fragment through the router. It also supplies the tab entry, reposts home city changes on the
 * event bus, and at init sets up the context helpers and registers the socket listener.
 */
package cn.belvivo.aide.entry;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.Router;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.aide.StringRes;
import cn.belvivo.aide.socket.AideSocketListener;
import cn.belvivo.aide.utils.AideInitUtils;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.connection.SocketUtils;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.utils.ContextInitUtils;

import org.greenrobot.eventbus.EventBus;

@Module
public class AideModule extends SimpleModuleCenter {

    @Override
    public Integer[] getOrderBizNos() {
        // Only business number 5 is claimed, and the tab entry below uses the same 5, so the two
        // must change together.
        return new Integer[]{5};
    }

    @Override
    public Fragment getBizOrderDetailFragment(int orderBizNo, String orderNo, int orderStatus) {
        // The router may return null. Arguments are attached only when a fragment came back, and a
        // null is handed back to the caller as is.
        BaseFragment orderDetailFragment = (BaseFragment) Router.build("/aide/frg_detail").navigation();
        if (orderDetailFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            bundle.putInt("orderBiz", orderBizNo);
            bundle.putInt("orderStatus", orderStatus);
            orderDetailFragment.setArguments(bundle);
        }
        return orderDetailFragment;
    }

    @Override
    public TabBizDto getTabBiz() {
        return new TabBizDto(5
                , "\u5e2e\u5fd9\u53d6\u9001", true
                , StringRes.bm_main_icon_menu_help, "/aide/main");
    }

    @Override
    public void onHomeCityChange(Object data) {
        super.onHomeCityChange(data);
        // The cast assumes data is a CityModel; any other type throws ClassCastException before
        // anything is posted. EventBus subscribers for CityModel receive the event.
        EventBus.getDefault().post((CityModel) data);
    }

    @Override
    public void onInit(Context context) {
        // The context parameter is not used; both helpers get their context from CommonUtil. They
        // are initialized before the socket listener is registered.
        ContextInitUtils.init(CommonUtil.getContext());
        AideInitUtils.init(CommonUtil.getContext());
        SocketUtils.addListener(SocketUtils.Type.AIDE, new AideSocketListener());
    }
}
