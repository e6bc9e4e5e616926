/*
 * Sends one survey answer to the server and tells the view whether it went through. The API
 * service is built once, with the presenter, and submitAnswer posts the four values as form
 * fields. A success calls showSubmitResult(true), and a failure logs its code and message and then
 * calls showSubmitResult(false).
 */
package cn.belvivo.platform.module.research;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.log.Logger2;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

public class ResearchPresenterImpl extends ResearchContract.ResearchPresenter {
    private final ResearchContract.ResearchView view;
    /**
     * Built against the base address EnvHelper gives at construction time.
     */
    private final ResearchApi api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), ResearchApi.class);

    public ResearchPresenterImpl(ResearchContract.ResearchView view) {
        this.view = view;
    }

    @Override
    void submitAnswer(String answer, String biz, String orderId, String questionId) {
        // Not bound to this presenter's lifecycle: the screen closes right after the tap, and the
        // answer must still reach the server.
        ApiCall.of(api.submitAnswer(answer, biz, orderId, questionId))
                .subscribe(new BaseBizSubscriber<String>(false) {
                    @Override
                    protected void onCCSuccess(String result) {
                        view.showSubmitResult(true);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        Logger2.info("ResearchPresenter", "提交问卷答案失败:" + code + " " + message);
                        view.showSubmitResult(false);
                    }
                });
    }

    /**
     * Nothing is loaded up front, so all work starts from submitAnswer.
     */
    @Override
    public void start() {

    }
}
