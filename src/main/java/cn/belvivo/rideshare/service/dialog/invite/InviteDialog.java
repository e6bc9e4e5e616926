package cn.belvivo.rideshare.service.dialog.invite;

import android.app.Activity;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.match.invite.WechatInviteDialog;
import cn.belvivo.rideshare.match.entity.InviteSubscribeRespDTO;
import cn.belvivo.rideshare.service.RideShareSettings;
import cn.belvivo.rideshare.utils.ForegroundTracker;

/**
 * After the driver's invite went out: once a day, offers the WeChat subscription
 * (hotwheel-route/weChatInviteSubscribe) over the current page, so the driver hears when the
 * passenger answers. Nothing is shown when the server offers no button.
 */
public class InviteDialog {

    public static void show(long driverRouteId) {
        if (RideShareSettings.isWeChatInviteShown()) {
            return;
        }
        RideshareApi2.getInviteSubscribe(String.valueOf(driverRouteId)).execute(new BaseBizSubscriber<InviteSubscribeRespDTO>() {
            @Override
            protected void onCCSuccess(InviteSubscribeRespDTO data) {
                Activity activity = ForegroundTracker.getCurrentActivity();
                if (data == null || !data.isShowButton() || activity == null || activity.isFinishing()) {
                    return;
                }
                RideShareSettings.markWeChatInviteShown();
                new WechatInviteDialog(activity, 1, data, null).show();
            }
        });
    }
}
