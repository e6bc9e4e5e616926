/*
 * Shows a native time picker for an H5 page and returns the chosen time through the bridge
 * callback. The handler keeps one TimePickerDialog, created on first use. Each call installs a
 * fresh listener before showing the dialog, so the picked time goes to the callback of the call
 * that opened it.
 */
package cn.belvivo.customer.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.customer.model.JsBridgeGetTime;
import cn.belvivo.vip.time.TimePickerDialog;
import cn.belvivo.vip.time.TimeUtil;

import java.util.Calendar;

/**
 *  日期
 */
@JsBridgeHandler
public class NativeGetTimeHandler extends JSBHandler {

    private static final String GET_TIME_INFO = "nativeGetTimePicker";

    private TimePickerDialog mTimeDialog;

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction function) {
        if (mTimeDialog == null) {
            mTimeDialog = new TimePickerDialog(getActivity());
        }
        // A call made while the dialog is open returns early, without replacing the listener and
        // without any reply.
        if (mTimeDialog.isShowing()) {
            return;
        }
        mTimeDialog.setListener(new TimePickerDialog.TimeSelectListener() {

            @Override
            public void onTimeSelected(Calendar date) {
                // A null date sends nothing and leaves the dialog open.
                if (date != null) {
                    long time = date.getTimeInMillis();
                    String timeStr = TimeUtil.formatSmartTime(date.getTime());

                    // The millisecond value is sent as a decimal string next to the formatted
                    // text.
                    JsBridgeGetTime getTime = new JsBridgeGetTime("" + time, timeStr);

                    function.onCallBack(new JSBResponseEntity(getTime).toJsonString());
                    mTimeDialog.dismiss();
                }
            }

            @Override
            public void cancel() {

            }
        });
        mTimeDialog.show();
    }

    @Override
    public String getMethodName() {
        return GET_TIME_INFO;
    }

}
