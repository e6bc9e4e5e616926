/*
 * Submits the chosen cancel reason together with the free-cancel flag. submitRevoke builds the
 * parameter map, signs it, shows a loading dialog and posts it through
 * CancelRepository.submitRevoke. A success calls the fragment's onCancelSucceeded, a failure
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
 * 提交取消原因（含免费取消标记）
 */
public class FreeRevokeSubmitPresenter extends CancelReasonPresenter {

    /**
     * Kept as the concrete fragment type so the presenter can call onCancelSucceeded and the
     * loading dialog methods.
     */
    private CancelReasonFragment view3;
    private CancelRepository api;

    protected FreeRevokeSubmitPresenter(CancelReasonFragment view3) {
        super(view3);
        this.view3 = view3;
        api = new CancelRepository();
    }

    @Override
    void submitRevoke(String orderNo, String driverNo, String revokeCode, String revokeDesc, String isBlack, String isfreeRevoke, String groupFlag, String groupNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("driverNo", driverNo);
        map.put("revokeCode", revokeCode);
        map.put("revokeDesc", revokeDesc);
        map.put("isBlack", isBlack);
        // This key is what separates this request from ReasonSubmitPresenter's; its value is the
        // fragment's freeRevoke, "0" by default.
        map.put("isFreeRevoke", isfreeRevoke);
        // The group keys are added only when non-empty, so requests for a single order carry no
        // group fields.
        if (!TextUtils.isEmpty(groupFlag)) {
            map.put("groupCancel", groupFlag);
        }
        if (!TextUtils.isEmpty(groupNo)) {
            map.put("groupNo", groupNo);
        }
        RequestSigner.sign(map);
        view3.showLoadingDialog(false);
        api.submitRevoke(map)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<JSONObject>() {
                    @Override
                    protected void onCCSuccess(JSONObject revokeInfo) {
                        // The response body is not read; any success ends the flow.
                        view3.onCancelSucceeded();
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        // super runs first, then the server message is shown as a toast.
                        super.onFailed(code, msg);
                        ToastUtil.showMessage(msg);
                    }

                    @Override
                    protected void onFinish() {
                        // Dismisses the loading dialog on both success and failure paths.
                        super.onFinish();
                        view3.dismissLoadingDialogs();
                    }
                });
    }

    @Override
    public void start() {

    }
}
