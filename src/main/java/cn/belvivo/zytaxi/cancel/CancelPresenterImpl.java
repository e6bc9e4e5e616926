/*
 * Sends cancellation requests through CancelRepository and reports each outcome to a CancelView.
 * cancelOrder posts the actual cancel and maps its business codes to cancelResult calls or a retry
 * toast. cancelGroupOrder asks the isFreeRevoke endpoint for the cost and passes the parsed
 * OrderCancelInfo to showCancelInfo, or an error type to showCancelError. Both calls are bound to
 * this presenter's lifecycle before they execute.
 */
package cn.belvivo.zytaxi.cancel;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.zytaxi.R;
import cn.belvivo.zytaxi.model.api.OrderCancelInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import java.util.HashMap;

public class CancelPresenterImpl extends CancelPresenter {
    private CancelRepository repository;
    private CancelView view;

    public CancelPresenterImpl(CancelView view) {
        this.view = view;
        repository = new CancelRepository();
    }

    @Override
    public void start() {

    }

    @Override
    public void cancelOrder(String orderNo, String driverNo, String groupCancel, String groupNo) {
        // revokeType is fixed at "1". groupCancel and groupNo are added only when non-empty, and
        // lg/lt only when a current location exists. Signing comes after every entry is put.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("driverNo", driverNo);
        params.put("revokeType", "1");
        if (!TextUtils.isEmpty(groupCancel)) {
            params.put("groupCancel", groupCancel);
        }
        if (!TextUtils.isEmpty(groupNo)) {
            params.put("groupNo", groupNo);
        }
        if (AppSettings.getCurrentLocation() != null) {
            params.put("lg", AppSettings.getCurrentLocation().getLng() + "");
            params.put("lt", AppSettings.getCurrentLocation().getLat() + "");
        }
        RequestSigner.sign(params);

        //取消订单
        repository.cancelOrder(params).bindLifeCycle(this).execute(new DialogSubscriber<String>(view.getActivity()) {
            @Override
            protected boolean onBizError(BaseEntity entity) {
                String code = entity.code + "";
                if ("50009".equals(code)) {
                    view.cancelResult(false, "0", "0");
                } else if ("50010".equals(code)) {
                    view.cancelResult(true, "0", "0");
                } else if ("50011".equals(code)) {//重试的时候给toast提示
                    ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.zy_cancel_try_again));
                } else {
                    return super.onBizError(entity);
                }
                return true;
            }

            @Override
            protected void onFailed(int errCode, String errMessage) {
                ToastUtil.showMessage(errMessage);
            }

            @Override
            protected void onCCSuccess(String s) {
                // A null body ends here without notifying the view.
                if (s == null)
                    return;

                // getIntValue yields 0 when isFreeRevoke is absent. For example,
                // {"isFreeRevoke":1,"orderNo":"A"} leads to cancelResult(true, "1", "A").
                JSONObject jsonObject = JSON.parseObject(s);
                int isFreeRevoke = jsonObject.getIntValue("isFreeRevoke");
                String orderNo = jsonObject.getString("orderNo");
                view.cancelResult(true, isFreeRevoke + "", orderNo);
            }
        });
    }

    @Override
    public void cancelGroupOrder(String orderNo,String driverNo,String groupCancel,String groupNo){
        // Unlike cancelOrder, this sends no revokeType and no location.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("driverNo", driverNo);
        if (!TextUtils.isEmpty(groupCancel)) {
            params.put("groupCancel", groupCancel);
        }
        if (!TextUtils.isEmpty(groupNo)) {
            params.put("groupNo", "" + groupNo);
        }
        RequestSigner.sign(params);

        // The dialog opened here is closed in onFinish, which the subscriber reaches after success
        // or error.
        view.showLoadingDialog(false);
        repository.cancelGroupOrder(params)
                .bindLifeCycle(this)
                .execute(new BaseBizSubscriber<String>() {
                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // Error type 2 marks a business error, while type 1 below marks an HTTP or
                        // data error.
                        view.showCancelError(2);
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        view.dismissLoadingDialogs();
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        // The body is parsed straight into OrderCancelInfo, which is what
                        // CancelFeeDetailActivity later displays.
                        OrderCancelInfo cancelInfo = JSON.parseObject(s, OrderCancelInfo.class);
                        view.showCancelInfo(cancelInfo);
                    }

                    @Override
                    protected boolean onHttpOrDataRevertError(int code, String message) {
                        view.showCancelError(1);
                        return super.onHttpOrDataRevertError(code, message);
                    }
                });
    }
}
