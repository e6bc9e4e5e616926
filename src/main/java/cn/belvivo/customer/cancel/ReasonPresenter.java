/*
 * Handles cancelling an order before a reason is chosen. submitCancel posts a signed revoke
 * request, with location when known, and reports the outcome through CancelView.cancelResult.
 * submitCancelWithFee queries the revoke info, hands the parsed CancelInfo to showCancelInfo, and
 * sets a load state on errors. Both calls are bound to this presenter's lifecycle.
 */
package cn.belvivo.customer.cancel;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.vip.DTO.CancelInfo;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.HashMap;

/**
 * 取消订单Presenter
 */
public class ReasonPresenter extends CancelSubmitPresenter {

    /**
     * Receives every outcome: cancelResult, showCancelInfo, setReasonLoadState and the loading
     * dialog calls.
     */
    private CancelView callback;
    private CancelRepository api;

    public ReasonPresenter(CancelView callback) {
        //创建model
        this.callback = callback;
        api = new CancelRepository();
    }

    @Override
    public void submitCancel(String orderNo, String driverNo, String groupFlag, String groupNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("driverNo", driverNo);
        // This call always sends revokeType "1".
        map.put("revokeType", "1");
        if (!TextUtils.isEmpty(groupFlag)) {
            map.put("groupCancel", groupFlag);
        }
        if (!TextUtils.isEmpty(groupNo)) {
            map.put("groupNo", groupNo);
        }
        // Longitude and latitude go as strings under "lg" and "lt" only while a current location
        // is known.
        if (AppSettings.getCurrentLocation() != null) {
            map.put("lg", AppSettings.getCurrentLocation().getLng() + "");
            map.put("lt", AppSettings.getCurrentLocation().getLat() + "");
        }
        RequestSigner.sign(map);
        api.fetchRevokeResult(map).bindLifecycle(this).subscribe(new DialogSubscriber<String>(callback.getActivity()) {
            @Override
            protected void onCCSuccess(String baseEntity) {
                // A null body ends the flow with no callback at all.
                if (baseEntity == null) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(baseEntity);
                // fastjson's getIntValue gives 0 when the key is missing. Example: a body with
                // isFreeRevoke 1 and orderNo "88" leads to cancelResult(true, "1", "88").
                int isFreeRevoke = jsonObject.getIntValue("isFreeRevoke");
                String orderNo = jsonObject.getString("orderNo");
                callback.cancelResult(true, isFreeRevoke + "", orderNo);
            }

            @Override
            protected void onFailed(int code, String msg) {
                ToastUtil.showMessage(msg);
            }

            @Override
            protected boolean onBizError(BaseEntity entity) {
                // Prefixing "" compares the code as text whatever its type. 50009 reports false
                // and 50010 reports true, both with "0" placeholders; 50011 only toasts. All three
                // return true, and any other code goes to the default handling.
                if ("50009".equals("" + entity.code)) {
                    callback.cancelResult(false, "0", "0");
                    return true;
                }
                if ("50010".equals("" + entity.code)) {
                    callback.cancelResult(true, "0", "0");
                    return true;
                }
                if ("50011".equals("" + entity.code)) {
                    ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.customer_cancel_try_again));
                    return true;
                }
                return super.onBizError(entity);
            }
        });
    }

    @Override
    public void submitCancelWithFee(String orderNo, String driverNo, String groupCancel, String groupNo, Long orderAmount, Float currentProcessTripCharge) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("driverNo", driverNo);
        if (!TextUtils.isEmpty(groupCancel)) {
            map.put("groupCancel", groupCancel);
        }
        if (!TextUtils.isEmpty(groupNo)) {
            map.put("groupNo", groupNo + "");
        }

        RequestSigner.sign(map);
        callback.showLoadingDialog(false);
        api.requestWithParams(map)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String revokeInfo) {
                        // The body string is parsed into CancelInfo before it is handed to the
                        // view.
                        CancelInfo cancelInfo = JSON.parseObject(revokeInfo, CancelInfo.class);
                        callback.showCancelInfo(cancelInfo);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        // Business errors set load state 2, network or parse errors set 1, and
                        // both then fall through to the default handling.
                        callback.setReasonLoadState(2);
                        return super.onBizError(entity);
                    }

                    @Override
                    protected boolean onHttpOrDataRevertError(int code, String msg) {
                        callback.setReasonLoadState(1);
                        return super.onHttpOrDataRevertError(code, msg);
                    }

                    @Override
                    protected void onFinish() {
                        // Dismisses the loading dialog on both success and failure paths.
                        super.onFinish();
                        callback.dismissLoadingDialogs();
                    }
                });
    }


    @Override
    public void start() {

    }
}
