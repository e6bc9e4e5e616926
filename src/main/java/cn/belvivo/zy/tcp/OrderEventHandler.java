/*
 * Singleton that, once register has run, receives business-13 order messages through
 * TcpEventDispatcher. Commands -1112 and -1116, through both a foreground and a background
 * subscription, go to handleOrderComplete, which starts the keep-alive service or location
 * reporting for the orderNo in the JSON content. Commands -1190 and -1505 go to
 * handleCancelByOther, which queries the cancel details and then switches to a new order, shows
 * the driver-cancel dialog, or opens a tip dialog.
 */
package cn.belvivo.zy.tcp;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.Router;

import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.zy.drivingkeeplive.DrivingKeepLiveService;
import cn.belvivo.zy.product.service.SecurityLocationReporter;
import cn.belvivo.zy.product.service.TravelServiceRepository;
import cn.belvivo.zy.product.service.dialog.DriverCancelHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class OrderEventHandler {

    private static OrderEventHandler instance;

    public static OrderEventHandler getInstance() {
        if (instance == null) {
            synchronized (OrderEventHandler.class) {
                if (instance == null) {
                    instance = new OrderEventHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before any subscribed method can fire; until then the dispatcher holds no
     * reference to this instance.
     */
    public void register() {
        TcpEventDispatcher.getInstance().register(this);
    }

    private void handleCancelByOther(TcpMessage message) {
        String orderNo = "";
        // Empty content or a missing orderNo leaves orderNo empty, and the method then returns
        // without querying anything.
        if (!TextUtils.isEmpty(message.getContent()) && JSON.parseObject(message.getContent()) != null) {
            JSONObject data = JSON.parseObject(message.getContent());
            orderNo = data.getString("orderNo");
        }
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        new TravelServiceRepository().queryCancelInfo(orderNo).subscribe(new BaseBizSubscriber<CancelInfo>() {
            @Override
            protected void onCCSuccess(CancelInfo cancelInfo) {
                if (cancelInfo == null) {
                    return;
                }
                // revokePageType 1 together with a new order number wins over any tips; for
                // example, newOrderNo X routes to switchOrder with biz=13 and orderNo=X, and no
                // cancellation is shown.
                if (cancelInfo.getRevokePageType() == 1 && !TextUtils.isEmpty(cancelInfo.getNewOrderNo())) {
                    Router.dispatch("caocaoApp://commonTravel/switchOrder?biz=13&orderNo=" + cancelInfo.getNewOrderNo());
                } else if (!TextUtils.isEmpty(cancelInfo.getTips())) {
                    DrivingKeepLiveService.stop("cancelOrderByOther");
                    if (TextUtils.equals(cancelInfo.getCancelCode(), "-203")) {
                        Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
                        DriverCancelHelper.getInstance().showCancelDialog(currentActivity, cancelInfo);
                    } else {
                        Router.buildPostcard("/special/canceDialog").withString("content", cancelInfo.getTips()).navigation();
                    }
                }
            }
        });
    }

    @TcpSubscribe(biz = 13, value = {-1112, -1116})
    public void orderComplete(TcpMessage message) {
        handleOrderComplete(message);
    }

    /**
     * The same commands are subscribed a second time with isBackground set, so they are handled
     * whether or not the app is in front, and both routes end in handleOrderComplete.
     */
    @TcpSubscribe(biz = 13, isBackground = true, value = {-1112, -1116})
    public void orderCompleteBackground(TcpMessage message) {
        handleOrderComplete(message);
    }

    private void handleOrderComplete(TcpMessage message) {
        if (message == null) {
            return;
        }
        // Malformed JSON, or content that parses to null, throws inside this block and is printed
        // and ignored instead of reaching the dispatcher.
        try {
            String content = message.getContent();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            JSONObject data = JSON.parseObject(content);
            String orderNo = data.getString("orderNo");
            // By subscription only -1112 and -1116 arrive here: -1112 starts the keep-alive
            // service and -1116 starts location reporting, each keyed by orderNo, which is null
            // when the field is absent.
            if (message.getCmd() == -1112) {
                DrivingKeepLiveService.start("tcp", orderNo, false);
            } else if (message.getCmd() == -1116) {
                SecurityLocationReporter.startReport(orderNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 司机取消订单
     */
    @TcpSubscribe(biz = 13, value = -1190)
    public void tcpDriverCancel(TcpMessage message) {
        handleCancelByOther(message);
    }

    /**
     * 改派超时
     */
    @TcpSubscribe(biz = 13, value = -1505)
    public void tcpReassignTimeout(TcpMessage message) {
        // Handled exactly like a driver cancel, so the server's cancel info alone decides between
        // switching orders and showing a dialog.
        handleCancelByOther(message);
    }
}
