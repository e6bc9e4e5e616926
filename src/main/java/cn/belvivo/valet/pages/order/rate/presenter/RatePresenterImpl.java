/*
 * Drives the rating screen for a RateView. It asks RateRepository for the tag list of an order and
 * rating type, converts it into one BaseRateContent and hands it to the view. It also submits a
 * rating and reports the outcome to the view. Both requests call bindLifeCycle(this) before
 * subscribing, so each subscription is bound to this presenter's lifecycle, and start() does no
 * work of its own.
 */
package cn.belvivo.valet.pages.order.rate.presenter;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.valet.convert.ModelAdapters;
import cn.belvivo.valet.model.api.ApiRateInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

public class RatePresenterImpl extends RatePresenter {
    private RateView view;
    private RateRepository repository;

    /**
     * Each presenter builds its own repository; the view is kept for every callback below.
     */
    public RatePresenterImpl(RateView view) {
        this.view = view;
        repository = new RateRepository();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadRateList(int orderType, int rateType) {
        repository.getRateList(orderType, rateType).bindLifeCycle(this).subscribe(new BaseBizSubscriber<List<ApiRateInfo>>() {
            @Override
            protected void onFailed(int code, String msg) {
                // The base handling runs first, then the view switches to its load-error state.
                super.onFailed(code, msg);
                view.showLoadError();
            }

            @Override
            protected void onCCSuccess(List<ApiRateInfo> data) {
                // The adapter turns the whole list of ApiRateInfo into a single BaseRateContent
                // before it reaches the view.
                BaseRateContent rateContent = ModelAdapters.<List<ApiRateInfo>, BaseRateContent>getRateContentAdapter().convert(data);
                view.showRateContent(rateContent);
            }
        });
    }

    public void submitRate(String orderNo, int rateType, String tag, String comment, String tagTexts) {
        repository.submitRate(orderNo, rateType, tag, comment, tagTexts).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>() {

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Codes 60006 and 60003 are treated as a finished submit and return true without
                // reaching the base handler; every other code goes to super.
                switch (baseEntity.code) {
                    case 60006:
                        view.onSubmitSuccess();
                        return true;
                    case 60003:
                        view.onSubmitSuccess();
                        // For 60003 the server message is also toasted, but only when it is
                        // non-empty.
                        if (!TextUtils.isEmpty(baseEntity.message)) {
                            ToastUtil.showMessage(baseEntity.message);
                        }
                        return true;
                    default:
                        return super.onBizError(baseEntity);
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // A transport or business failure puts the view in its submit-error state and
                // toasts the failure message.
                view.showSubmitError();
                ToastUtil.showMessage(msg);
            }

            @Override
            protected void onCCSuccess(String s) {
                view.onSubmitSuccess();
            }
        });
    }
}
