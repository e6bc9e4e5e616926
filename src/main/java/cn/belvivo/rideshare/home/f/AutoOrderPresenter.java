/*
 * Sends a status value to the server through RideshareApi2.checkStatus and reports the outcome to
 * an OrderCheckView. On success the view gets success true, no message and the server's Boolean.
 * On failure it gets success false, the error message and status false.
 */
package cn.belvivo.rideshare.home.f;

import android.content.Context;

import cn.belvivo.rideshare.api.RideshareApi2;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

public class AutoOrderPresenter extends BaseHomePresenter {
    private Context context;
    private OrderCheckView view;

    public AutoOrderPresenter(Context context, OrderCheckView  view) {
        this.context = context;
        this.view = view;
    }

    public void checkAutoOrder(String status){
        RideshareApi2
                .checkStatus(status)
                .bind(AutoOrderPresenter.this)
                .subscribe(new BizSubscriber<Boolean>() {
                    @Override
                    protected void onCCSuccess(Boolean bean) {
                        // A null Boolean from the server is treated as false rather than
                        // unboxed into the primitive status parameter.
                        view.onCheckResult(true,null,Boolean.TRUE.equals(bean));
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        // The base handler runs first; only then is the view given the error
                        // message.
                        super.onFailed(errorCode, errorMessage);
                        view.onCheckResult(false,errorMessage,false);
                    }
                });

    }
}
