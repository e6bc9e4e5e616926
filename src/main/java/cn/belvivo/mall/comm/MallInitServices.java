/*
 * Router service that passes its whole request map to YouzanManager's initSdk and returns an empty
 * ServiceResult. Callers must put whatever initSdk reads into that map; init does nothing.
 */
package cn.belvivo.mall.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.mall.youzan.YouzanManager;

import java.util.Map;

/**
 * 触发有赞初始服务
 */

@Route(path = "/mall/service/initYouzanSDK", name="触发有赞初始化服务")
public class MallInitServices extends UXService{

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        YouzanManager.getInstance().initSdk(map);
        return new ServiceResult();
    }
}
