package cn.belvivo.aide.utils;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.config.OrderFlagUtil;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.entity.RedPacketEntity;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.widgets.AideRedPackageDialog;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.network.ApiCallback;

/**
 * Shows the red packet of an errand's activity once per order and scene (1: while it is served,
 * 2: after it is rated): the first packet with a picture pops up over the page, and the order is
 * flagged for the scene so it is not shown again.
 */
public class RedPacketTask {

    private final BaseFragmentAide page;
    private final OrderDetailEntity order;
    private final int scene;

    public RedPacketTask(BaseFragmentAide page, OrderDetailEntity order, int scene) {
        this.page = page;
        this.order = order;
        this.scene = scene;
    }

    public void start() {
        if (order == null || LoginManager.getUser() == null || OrderFlagUtil.isFlagged(order.orderNo, scene)) {
            return;
        }
        OrderServer.queryRedPackets(LoginManager.getUser().getId(), order.activityId, String.valueOf(scene), "", order.orderNo,
                "", "", "", order.cityCode, "", "", DeviceUtil.getWidth() + "", DeviceUtil.getHeight() + "",
                DeviceUtil.getNetworkType() + "", "")
                .bind(page).subscribe(new ApiCallback<RedPacketEntity[]>() {
                    @Override
                    protected void onCCSuccess(RedPacketEntity[] packets) {
                        if (packets == null || page.getActivity() == null) {
                            return;
                        }
                        for (RedPacketEntity packet : packets) {
                            if (!TextUtils.isEmpty(packet.materialUrl)) {
                                OrderFlagUtil.addFlag(order.orderNo, scene);
                                new AideRedPackageDialog(page.getActivity(), packet).show();
                                return;
                            }
                        }
                    }
                });
    }
}
