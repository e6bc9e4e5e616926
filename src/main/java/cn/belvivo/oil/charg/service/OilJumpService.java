/*
 * On each request, opens the refuel home page in a web view after making sure OilSdk has a
 * VipImplOil helper registered. init registers the helper. request creates and registers it again
 * when init has not run or the SDK no longer holds one, so the page opens either way.
 */
package cn.belvivo.oil.charg.service;

import android.content.Context;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.oil.OilSdk;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.oil.charg.impl.VipImplOil;

import java.util.Map;

/**
 * 加油预处理
 */
@Route(path = "/oil/service/jump", name = "加油跳转预处理")
public class OilJumpService extends UXService {

    private VipImplOil vipImpl;

    @Override
    public void init(Context context) {
        vipImpl = new VipImplOil();
        OilSdk.getInstance().setHelper(vipImpl);
    }


    @Override
    public ServiceResult request(Map<String, Object> params) {
        if (vipImpl == null) {
            vipImpl = new VipImplOil();
        }
        if (OilSdk.getInstance().getHelper() == null) {
            OilSdk.getInstance().setHelper(vipImpl);
        }
        // 跳转
        String path = EnvHelper.getBaseH5() + "refuel/home";
        path = OilSdk.wrapHomeUrl(path, false);
        // An empty ServiceResult is returned as soon as the page is opened; nothing from the page
        // is reported through it.
        H5UrlBuilder.openWebViewWithMode(path, false, 1);
        return new ServiceResult();
    }
}
