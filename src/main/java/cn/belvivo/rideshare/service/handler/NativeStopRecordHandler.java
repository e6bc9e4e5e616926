/*
 * Handles the JS bridge method nativeStopRecord. handle records a track event and stores the
 * callback. It replies 500 when the context or params are missing. Otherwise it switches the
 * passenger's record status off, calls TripRecorder.stopRecord and replies success straight away.
 * Separately, while registered on EventBus between onCreate and onDestory, any ResultCodeMessage
 * with code 2 also sends a success reply through the stored callback, so that path is independent
 * of the direct reply.
 */
package cn.belvivo.rideshare.service.handler;

import androidx.annotation.Keep;

import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.rideshare.entity.RecordJSBRequestParams;
import cn.belvivo.rideshare.entity.event.ResultCodeMessage;
import cn.belvivo.rideshare.service.middlepoint.TripRecorder;
import cn.belvivo.rideshare.utils.RideshareUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 停止录音
 */
@Keep
@JsBridgeHandler
public class NativeStopRecordHandler extends JSBHandler<RecordJSBRequestParams> {
    private static final String METHOD_NAME = "nativeStopRecord";
    /**
     * Kept so the code 2 event subscriber can reply; cleared in onDestory so later events do
     * nothing.
     */
    private CallBackFunction callBackFunction;

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed for onRecordStatusChange to receive events; onDestory undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        EventBus.getDefault().unregister(this);
        callBackFunction = null;
        super.onDestory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordStatusChange(ResultCodeMessage resultCodeMessage) {
        // Only code 2 is handled here; codes 1 and 3 belong to the start handler and are ignored.
        if (resultCodeMessage.getCode() == 2) {
            if (callBackFunction != null) {
                JSBResponseEntity response = new JSBResponseEntity<>(200, "success");
                response.setData(METHOD_NAME);
                callBackFunction.onCallBack(response.toJsonString());
            }
        }
    }

    @Override
    protected void handle(RecordJSBRequestParams recordJSBRequestParams, CallBackFunction callBackFunction) {
        TrackUtil2.track("S005033", "S005033");
        this.callBackFunction = callBackFunction;
        if (this.getContext() == null) {
            // Unlike the start handler, these early exits answer the page with a 500 error.
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "参数错误").toJsonString());
            return;
        }
        if (recordJSBRequestParams == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "参数错误").toJsonString());
            return;
        }

        try {
            // The status is switched off before stopping, so if stopRecord throws, the status
            // stays off and the catch replies 500.
            TripRecorder.changePassengerRecordStatus(RideshareUtils.getUserId(), RideshareUtils.parseUserType(recordJSBRequestParams.getuType())
                    , recordJSBRequestParams.getOrderId(), false);
            TripRecorder.stopRecord(recordJSBRequestParams.getOrderId(), RideshareUtils.parseUserType(recordJSBRequestParams.getuType()));
            JSBResponseEntity response = new JSBResponseEntity<>(200, "success");
            response.setData(METHOD_NAME);
            // The direct success reply goes out as soon as stopRecord returns, without waiting for
            // the code 2 event.
            this.callBackFunction.onCallBack(response.toJsonString());
        } catch (Throwable t) {
            // Catches every Throwable from parsing, the status change or stopping, and replies
            // 500.
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "参数错误").toJsonString());
            t.printStackTrace();
        }
    }
}
