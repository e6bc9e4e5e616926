/*
 * Registers business number 13 with the module centre. At init it sets the order jump routes and
 * registers the TCP order event handler. At logout it stops the location uploads and then, after a
 * short delay, the keep-alive service. A trip list click starts page timing and routes to the
 * shared order detail page, claiming the click.
 */
package cn.belvivo.zy.product.main;

import android.content.Context;
import android.os.SystemClock;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;
import belvivo.sdk.router.Router;

import cn.belvivo.common.travel.jump.OrderJumpExt;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.util.OrderPageTimeTracker;
import cn.belvivo.common.travel.util.TrackBehavior;
import cn.belvivo.common.travel.util.TrackOrderStatus;
import cn.belvivo.zy.drivingkeeplive.DrivingKeepLiveService;
import cn.belvivo.zy.drivingkeeplive.KeepLiveLocationUploader;
import cn.belvivo.zy.tcp.OrderEventHandler;
import cn.belvivo.zy.product.service.SecurityLocationReporter;

import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 业务模块实现接口
 */
@Module
public class ZyModule extends SimpleModuleCenter {

    /**
     * 业务唯一标识
     */
    @Override
    public Integer[] getOrderBizNos() {
        // The single business number 13 is the same one used for the jump routes in onInit.
        return new Integer[]{13};
    }

    /**
     * 登出时的清理动作
     */
    @Override
    public void loginOut() {
        // Both location senders are stopped right away. Only the keep-alive service waits for the
        // timer below.
        KeepLiveLocationUploader.stopUpload();
        SecurityLocationReporter.stopReport();
        // 延迟100毫秒后停止保活服务
        rx.Observable.timer(100L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                // The stop runs in onCompleted, which a one-shot timer reaches right after its
                // single emission, so onNext has nothing to do.
                DrivingKeepLiveService.stop("loginOut");
            }

            @Override
            public void onNext(Long aLong) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 中转跳转注册
     */
    @Override
    public void onInit(Context context) {
        // Both the jump route and the callback route are keyed by the same biz number, 13.
        OrderJumpManager.getInstance().setRoutePath(13, "/zy/queryOrderJump");
        OrderJumpManager.getInstance().setCallbackRoutePath(13, "/zy/queryOrder");
        OrderEventHandler.getInstance().register();
    }

    /**
     * 列表点击后跳转
     *
     * @param biz    业务号
     * @param orderNo     订单号
     * @param bookType    预约单标识
     * @param orderStatus 订单状态
     * @return 控制权是否交出去
     */
    @Override
    public boolean tripItemClick(int biz, String orderNo, int bookType, int orderStatus) {
        // Timing starts for a click and is tied to the driving, waiting and arrived statuses.
        OrderPageTimeTracker.startTiming(this.getClass(), TrackBehavior.CLICK, TrackOrderStatus.DRIVING, TrackOrderStatus.WAIT, TrackOrderStatus.ARRIVED);
        // elapsedRealtime counts from boot and is not affected by wall-clock changes, so it suits
        // measuring how long the page takes to open.
        Router.build("/commonTravel/orderRootDetail")
            .withString("orderNo", orderNo)
            .withInt("biz", biz)
            .withInt("orderStatus", orderStatus)
            .withSerializable("extOrderInfo", new OrderJumpExt("click", SystemClock.elapsedRealtime()))
            .navigation();
        // Returning true reports that this module has taken over the click.
        return true;
    }
}
