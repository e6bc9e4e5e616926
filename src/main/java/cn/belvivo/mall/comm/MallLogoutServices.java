/*
 * Router service that logs the Youzan SDK out through YouzanManager with the Context kept from
 * init; the request map is ignored and an empty ServiceResult is returned.
 */
package cn.belvivo.mall.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.mall.youzan.YouzanManager;

import java.util.Map;

/**
 * 解绑服务
 */

@Route(path = "/mall/service/logoutYouzanSDK", name="解绑有赞服务")
public class MallLogoutServices extends UXService{

    private Context context;

    @Override
    public void init(Context context) {
        // request reads this field, so init must run first; before that, logout receives null.
        this.context = context;
    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        YouzanManager.getInstance().logout(context);
        return new ServiceResult();
    }
}
