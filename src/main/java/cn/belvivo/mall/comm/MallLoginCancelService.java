/*
 * Router service that ignores its map and posts a LoginCancelEvent on the default EventBus for
 * each request. MallHomePageOne subscribes to that event and clears its web view's synced login
 * state in response.
 */
package cn.belvivo.mall.comm;

import android.app.Dialog;
import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.mall.event.LoginCancelEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 呼起的登录界面关闭的时候，通知彩选业务线进行相关操作
 */

@Route(path = "/mall/service/loginCancel", name="呼起的登录界面关闭的时候，通知彩选业务线进行相关操作")
public class MallLoginCancelService extends UXService{

    private Dialog loginDialog;

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // MallHomePageOne's handler is declared with ThreadMode.MAIN, so EventBus runs it on the
        // main thread whichever thread calls request.
        EventBus.getDefault().post(new LoginCancelEvent());
        return new ServiceResult();
    }
}
