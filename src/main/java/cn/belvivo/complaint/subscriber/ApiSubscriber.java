/*
 * Base for API subscribers with no Activity; onFailed replaces the message for codes -1000 and
 * -1002 with COMMON_FAILED_MESSAGE before the parent handles it.
 */
package cn.belvivo.complaint.subscriber;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

public abstract class ApiSubscriber<T> extends BizSubscriber<T> {
    /**
     * Network-error text, also used by ActivityApiSubscriber.
     */
    public static final String COMMON_FAILED_MESSAGE = "网络错误，请稍后再试";

    @Override
    protected void onFailed(int code, String errMsg) {
        errMsg = (-1002 == code || -1000 == code) ? COMMON_FAILED_MESSAGE : errMsg;
        super.onFailed(code,errMsg);
    }

    public ApiSubscriber(){
        super();
    }

    public ApiSubscriber(boolean isShowMsg){
        super(isShowMsg);
    }


}
