/*
 * Drives the rating screen's network calls, and both calls are bound to the presenter's lifecycle.
 * loadRate fetches the rating content and hands the converted BaseRateContent to the view.
 * submitRate sends the form and reports completion through onRateComplete.
 */
package cn.belvivo.external.module.rate;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.rate.ui.BaseRatePresenter;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.external.model.adapter.AdapterFactory;

import com.belvivo.rxretrofit.BaseEntity;

public class RatePresenter extends BaseRatePresenter<RateView> {
    private RateApi api;

    public RatePresenter(RateView view) {
        super(view);
        api = new RateApi();
    }

    @Override
    public void loadRate(String orderNo) {
        api.getRateDetail(orderNo).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {

            // A failed load only hides the loading state; nothing is retried.
            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                view.hideLoading();
            }

            @Override
            protected void onCCSuccess(String data) {
                BaseRateContent baseRateContent = AdapterFactory.createRateAdapter().convert(data);
                view.showRate(baseRateContent);
            }
        });
    }

    public void submitRate(String orderNo, int star, String satisfied, String content, String phone) {
        api.submitRate(orderNo, star, satisfied, content, phone).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected boolean onBizError(BaseEntity base) {

                // Business code 60006 counts as completion with no message. Code 60003 counts as
                // completion and also toasts the server message when one is present. Returning
                // true stops the default error handling, and any other code falls through to it.
                if (base.code == 60006) {
                    view.onRateComplete();
                    return true;
                } else if (base.code == 60003) {
                    view.onRateComplete();
                    if (!TextUtils.isEmpty(base.message)) {
                        ToastUtil.showMessage(base.message);
                    }
                    return true;
                }
                return super.onBizError(base);
            }

            // On any other failure the form is shown again so the user can resubmit, with the
            // error text shown as a toast.
            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                view.showContent();
                ToastUtil.showMessage(errMsg);
            }

            @Override
            protected void onCCSuccess(String data) {
                view.onRateComplete();
            }
        });
    }
}
