/*
 * Handles the JS bridge method nativeStartRecord. handle stores the callback, records a track
 * event and checks context, recording support and params. It then switches the passenger's record
 * status on and asks TripRecorder to start recording after a permission check. The success reply
 * comes later: between onCreate and onDestory the handler is registered on EventBus, and a
 * ResultCodeMessage with code 1 triggers it on the main thread. A code 3 message carrying the
 * no-permission text opens the permission dialog instead. Any throw during the start replies 500
 * at once.
 */
package cn.belvivo.rideshare.service.handler;

import android.app.Activity;

import androidx.annotation.Keep;

import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.rideshare.entity.RecordJSBRequestParams;
import cn.belvivo.rideshare.entity.event.ResultCodeMessage;
import cn.belvivo.rideshare.service.middlepoint.TripRecorder;
import cn.belvivo.rideshare.utils.ForegroundTracker;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.permission.RecordPermissionDialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开始录音
 */
@Keep
@JsBridgeHandler
public class NativeStartRecordHandler extends JSBHandler<RecordJSBRequestParams> {
    private static final String METHOD_NAME = "nativeStartRecord";

    /**
     * Set by handle and read by the event subscriber; cleared in onDestory, so events arriving
     * afterwards send no reply.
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
        // Releases the dialog helper before unregistering, so a late code 3 event cannot reach a
        // released helper through this handler.
        RecordPermissionDialogHelper.release();
        EventBus.getDefault().unregister(this);
        callBackFunction = null;
        super.onDestory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordStatusChange(ResultCodeMessage resultCodeMessage) {
        // Code 1 replies 200 with the method name as data, but only if a callback is still stored.
        if (resultCodeMessage.getCode() == 1) {
            if (callBackFunction != null) {
                JSBResponseEntity response = new JSBResponseEntity<>(200, "success");
                response.setData(METHOD_NAME);
                callBackFunction.onCallBack(response.toJsonString());
            }
        } else if (resultCodeMessage.getCode() == 3) {
            //跳转到权限设置页
            if ("no_record_audio_permission".equals(resultCodeMessage.getMessage())) {
                gotoSetting();
            }
        }
    }

    /**
     * Uses only the handler's own Activity, unlike handle, which falls back to the foreground one.
     */
    private void gotoSetting() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        RecordPermissionDialogHelper.getInstance(activity).show4();
    }

    @Override
    protected void handle(RecordJSBRequestParams recordJSBRequestParams, CallBackFunction callBackFunction) {
        TrackUtil2.track("S005032", "");
        // Stored before the checks below, whose early returns send no reply of their own.
        this.callBackFunction = callBackFunction;
        if (this.getContext() == null) {
            return;
        }
        if (!RideshareUtils.isRecordSupported()) {
            return;
        }

        if (recordJSBRequestParams == null) {
            return;
        }
        try {
            // The status is switched on before the Activity lookup, so it changes even when no
            // Activity is found and recording never starts.
            TripRecorder.changePassengerRecordStatus(RideshareUtils.getUserId(), RideshareUtils.parseUserType(recordJSBRequestParams.getuType())
                    , recordJSBRequestParams.getOrderId(), true);
            Activity activity = getActivity();
            // Falls back to whichever Activity ForegroundTracker reports as current.
            if (activity == null) {
                activity = ForegroundTracker.getCurrentActivity();
            }
            if (activity == null) {
                return;
            }
            TripRecorder.startRecordWithPermissionCheck(RideshareUtils.parseOrderId(recordJSBRequestParams.getOrderId()), RideshareUtils.parseUserType(recordJSBRequestParams.getuType()), activity);
        } catch (Throwable t) {
            // Catches every Throwable, including failures while parsing user type or order id, and
            // replies 500 directly through the parameter.
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "参数错误").toJsonString());
            t.printStackTrace();
        }
    }

}
