/*
 * Forwards a request made to /external/h5CallPage to the service registered at /poly/h5CallPage
 * and returns its result unchanged.
 */
package cn.belvivo.external.provider;

import android.content.Context;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

@Route(path = "/external/h5CallPage", name = "返回叫车页面路由服务")
public class H5CallPageService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Returns null when routing finds no service at that path.
        UXService uxService = (UXService) Router.buildPostcard("/poly/h5CallPage").navigation();
        if (uxService != null) {
            return uxService.request(params);
        }
        return null;
    }
}
