/*
 * Sends the two cancel requests of the confirm-cancel screen and routes their outcomes to a
 * CancelView. submitCancelWithFee fetches a CancelInfo for showCancelInfo, or reports a load error
 * through setReasonLoadState; submitCancel performs the cancellation and reports through
 * cancelResult. Both put the order, driver, optional group fields and current coordinates into a
 * string map, sign it, record a tracking event, and bind the call to this presenter before
 * subscribing.
 */
package cn.belvivo.customer.cancel;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.vip.DTO.CancelInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.HashMap;

public class CancelPresenter2 extends CancelSubmitPresenter {

    /**
     * Created in the constructor; every request of this presenter goes through it.
     */
    private CancelApiClient api;

    /**
     * Called from every subscriber callback without a null check.
     */
    private CancelView view;

    public CancelPresenter2(CancelView view) {
        this.view = view;
        this.api = new CancelApiClient();
    }

    @Override
    public void start() {

    }

    @Override
    public void submitCancel(String orderNo, String driverNo, String groupCancel, String groupNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("driverNo", driverNo);
        // Fixed revoke type sent only on the confirm path; submitCancelWithFee does not send it.
        params.put("revokeType", "1");
        // Group fields are sent only when non-empty, so a null or "" group flag leaves the key out
        // entirely.
        if (!TextUtils.isEmpty(groupCancel)) {
            params.put("groupCancel", groupCancel);
        }
        if (!TextUtils.isEmpty(groupNo)) {
            params.put("groupNo", groupNo);
        }

        // Coordinates are added only when a location is known; getCurrentLocation is read again
        // for each value, three times in all.
        if (AppSettings.getCurrentLocation() != null) {
            params.put("lg", "" + AppSettings.getCurrentLocation().getLng());
            params.put("lt", "" + AppSettings.getCurrentLocation().getLat());
        }
        // Signing runs after the last put so it sees the complete parameter set.
        RequestSigner.sign(params);
        TrackUtil2.event("F548319");
        api.cancelOrder(params).bind(this)
                .subscribe(new DialogSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onFailed(int code, String message) {
                        ToastUtil.showMessage(message);
                        TrackUtil2.event("F548322");
                    }

                    @Override
                    protected void onCCSuccess(final String data) {
                        TrackUtil2.event("F548320");
                        // A null body ends the flow without calling cancelResult, leaving the
                        // screen as it was.
                        if (data == null) {
                            return;
                        }
                        // The body is a JSON string; its isFreeRevoke and orderNo, not this
                        // method's arguments, go to the view, where "1" opens the payment page.
                        JSONObject jsonObject = JSON.parseObject(data);
                        String isFreeRevoke = jsonObject.getString("isFreeRevoke");
                        String orderNo =  jsonObject.getString("orderNo");
                        view.cancelResult(true, isFreeRevoke,orderNo);

                    }


                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        TrackUtil2.event("F548321");
                        // Codes are compared as strings via "" + entity.code. 50009 reports
                        // failure, which closes the screen; 50010 reports success with "0" values,
                        // so no payment page opens; 50011 only asks the user to retry.
                        if ("50009".equals("" + entity.code)) {
                            //返回不可取消
                            view.cancelResult(false, "0","0");
                            return true;
                        } else if ("50010".equals("" + entity.code)) {
                            //可取消
                            view.cancelResult(true, "0","0");
                            return true;
                        }else if ("50011".equals("" + entity.code)) {
                            //取消失败，需要重试
                            ToastUtil.showMessage("取消失败，请重试！");
                            return true;
                        } else {
                            // Any other code gets the base handling plus a toast of the server
                            // message; true is returned in every branch.
                            super.onBizError(entity);
                            ToastUtil.showMessage(entity.message);
                        }
                       return true;
                    }
                });

    }

    @Override
    public void submitCancelWithFee(String orderNo, String driverNo, String groupCancel, String groupNo,
                                    Long waitPickedUpTime, Float waitPickedUpDistance) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("driverNo", driverNo);
        if (!TextUtils.isEmpty(groupCancel)) {
            params.put("groupCancel", groupCancel);
        }
        if (!TextUtils.isEmpty(groupNo)) {
            params.put("groupNo", "" + groupNo);
        }
        // Wait time and distance go out only when non-null; the fragment passes null for both.
        if (waitPickedUpTime != null) {
            params.put("waitPickedUpTime", String.valueOf(waitPickedUpTime));
        }
        if (waitPickedUpDistance != null) {
            params.put("waitPickedUpDistance", String.valueOf(waitPickedUpDistance));
        }

        LocationInfo currentLocation = AppSettings.getCurrentLocation();
        if (currentLocation != null) {
            params.put("lg", String.valueOf(currentLocation.getLng()));
            params.put("lt", String.valueOf(currentLocation.getLat()));
        }
        RequestSigner.sign(params);
        // The loading dialog shown here is dismissed in onFinish.
        view.showLoadingDialog(false);
        TrackUtil2.event("F548562");
        api.requestWithParams(params)
                .bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(final String data) {
                        TrackUtil2.event("F548315");
                        // Parses the body into CancelInfo for showCancelInfo, which renders the
                        // warning text.
                        CancelInfo cancelInfo = JSON.parseObject(data,CancelInfo.class);
                        view.showCancelInfo(cancelInfo);
                    }
                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        TrackUtil2.event("F548316");
                        // A business error sets load state 2 and a transport failure state 1; the
                        // view shows a request-error or network-error page accordingly.
                        view.setReasonLoadState(2);
                        super.onBizError(entity);
                        return true;
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        TrackUtil2.event("F548317");
                        view.setReasonLoadState(1);
                        super.onFailed(code, message);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        view.dismissLoadingDialogs();
                    }
                });
    }


}
