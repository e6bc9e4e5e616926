/*
 * Submits the chosen cancel reason and the blacklist flag without the free-cancel flag.
 * submitRevoke builds and signs the parameter map, shows a loading dialog and posts it through
 * CancelApiClient.queryCancelInfo. A success calls the fragment's onCancelSucceeded, a failure
 * toasts the server message, and onFinish dismisses the loading dialog in either case.
 */
package cn.belvivo.customer.cancel;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.utils.RequestSigner;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * 取消原因
 */
public class ReasonSubmitPresenter extends CancelReasonPresenter {

    /**
     * Kept as the concrete fragment type so the presenter can call onCancelSucceeded and the
     * loading dialog methods.
     */
    private CancelReasonFragment view2;
    private CancelApiClient model2;

    protected ReasonSubmitPresenter(CancelReasonFragment view2) {
        super(view2);
        this.view2 = view2;
        model2 = new CancelApiClient();
    }

    @Override
    void submitRevoke(String orderNo, String driverNo, String revokeCode, String revokeDesc, String isBlack, String isFreeRevoke, String groupFlag, String groupNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("driverNo", driverNo);
        map.put("revokeCode", revokeCode + "");
        map.put("revokeDesc", revokeDesc);
        map.put("isBlack", isBlack);
        // The group keys are added only when non-empty, so requests for a single order carry no
        // group fields.
        if (!TextUtils.isEmpty(groupFlag)) {
            map.put("groupCancel", groupFlag);
        }
        if (!TextUtils.isEmpty(groupNo)) {
            map.put("groupNo", groupNo);
        }
        RequestSigner.sign(map);
        view2.showLoadingDialog(false);
        model2.queryCancelInfo(map)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<JSONObject>() {
                    @Override
                    protected void onCCSuccess(JSONObject revokeInfo) {
                        // The response body is not read; any success ends the flow.
                        view2.onCancelSucceeded();
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        // super runs first, then the server message is shown as a toast.
                        super.onFailed(code, msg);
                        ToastUtil.showMessage(msg);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        view2.dismissLoadingDialogs();
                    }
                });
    }

    @Override
    public void start() {

    }
}
