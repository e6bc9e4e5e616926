/*
 * Dialog subscriber base for Activity screens that swaps the message for codes -1000 and -1002
 * with the shared network-error text, then passes the failure on.
 */
package cn.belvivo.complaint.subscriber;

import android.app.Activity;

import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

public abstract class ActivityApiSubscriber<T> extends DialogSubscriber<T> {
    public ActivityApiSubscriber(Activity context){
        super(context);
    }


    @Override
    protected void onFailed(int code, String errMsg) {
        errMsg = (-1002 == code || -1000 == code) ? ApiSubscriber.COMMON_FAILED_MESSAGE : errMsg;
        super.onFailed(code,errMsg);
    }
}
