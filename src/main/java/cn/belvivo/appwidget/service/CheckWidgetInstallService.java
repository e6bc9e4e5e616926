/*
 * Router service at /appwidget/checkinstall that reports through a ServiceResult whether the
 * widget is installed.
 */
package cn.belvivo.appwidget.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.appwidget.widget.utils.WidgetInstallChecker;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/appwidget/checkinstall",name = "省钱小组件是否已安装")
public class CheckWidgetInstallService extends UXService {
    @Override
    public void init(Context context) {

    }

    /**
     * @param deliveryValues 传递给服务方的数据, 服务方也可以在跳转时传递一些数据
     */
    @Override
    public ServiceResult request(Map<String, Object> deliveryValues) {
        // The answer comes from WidgetInstallChecker alone, which is given null, and
        // deliveryValues is never read.
        boolean installed = WidgetInstallChecker.checker.isInstalled(null);
        Map<String,Object> values = new HashMap<>();
        // Stored under the key result as a boxed Boolean.
        values.put("result",installed);
        return new ServiceResult(values);
    }
}
