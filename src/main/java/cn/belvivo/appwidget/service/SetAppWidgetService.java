/*
 * Router service at /appwidget/setdialog that shows a widget dialog over the current activity. It
 * uses PinWidgetDialog when the system can pin widgets, otherwise GuideWidgetDialog, and always
 * returns an empty ServiceResult.
 */
package cn.belvivo.appwidget.service;

import android.content.Context;
import android.os.Build;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.appwidget.widget.dialog.GuideWidgetDialog;
import cn.belvivo.appwidget.widget.dialog.PinWidgetDialog;
import cn.belvivo.appwidget.widget.utils.WidgetInstallChecker;

import java.util.Map;

@Route(path = "/appwidget/setdialog", name = "引导设置小组件弹窗")
public class SetAppWidgetService extends UXService {


    @Override
    public void init(Context context) {

    }

    /**
     * @param deliveryValues 传递给服务方的数据, 服务方也可以在跳转时传递一些数据
     */
    @Override
    public ServiceResult request(Map<String, Object> deliveryValues) {
        //检查系统是否支持添加到桌面
        boolean isPinSupportAboveOReOS = false;
        // Pin support is only queried on Android 8.0 (API 26) and up, where widget pinning exists;
        // older systems keep false and get the guide dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isPinSupportAboveOReOS = WidgetInstallChecker.checker.isPinSupported();
        }

        if (isPinSupportAboveOReOS) {
            Logger3.i("WidgetTAG","当前系统支持主动添加小组件");
            // Uses whatever activity ActivityStateMonitor reports as current, and shows the dialog
            // at once, so this request has to run on the main thread.
            PinWidgetDialog dialog = new PinWidgetDialog(ActivityStateMonitor.getCurrentActivity());
            dialog.show();
        } else {
            Logger3.i("WidgetTAG","当前系统不支持主动添加小组件");
            GuideWidgetDialog dialog = new GuideWidgetDialog( ActivityStateMonitor.getCurrentActivity());
            dialog.show();
        }
        return new ServiceResult();
    }
}
