/*
 * Shows a prompt offering to change the driver, with title, body and button labels read from a
 * JSON string or filled with defaults in onCreate. The right button revokes the order through
 * cancelOrder and, on success, passes the returned demandNo to submitDemand, which resubmits it
 * through confirmCancel and reports onDemandSubmitted or onRecallFailed. The left button first
 * asks the listener canChangeDriver; if it may, the order is revoked and the pay screen or the
 * cancel-confirmation screen opens, depending on isFreeRevoke. Closing, the left button and both
 * resubmit results are tracked under one event id, with param1 telling them apart and param2 fixed
 * at 2.
 */
package cn.belvivo.customer.product.service.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.customer.cancel.CancelApiClient;
import cn.belvivo.customer.cancel.ConfirmCancelActivity;
import cn.belvivo.customer.product.pay.PayActivity;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.util.LoadingUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeDriverDialog extends UXMiddleDialog implements View.OnClickListener {

    private CancelApiClient api;
    private ChangeDriverListener listener;

    /**
     * Optional JSON with title, content, leftButton and rightButton strings; a null or empty
     * string, unparsable JSON or a missing key falls back to the defaults set in onCreate.
     */
    private String contentJson;
    /**
     * Both go into each revoke request, and both are also passed on to the screens opened after a
     * revoke.
     */
    private String orderNo, driverNo;
    private Activity activity;
    /**
     * Used only when building the PayActivity or ConfirmCancelActivity intent.
     */
    private int serviceType;

    public ChangeDriverDialog(@NonNull Activity context, String contentJson, String orderNo, String driverNo, int serviceType) {
        super(context);
        activity = context;
        this.contentJson = contentJson;
        this.orderNo = orderNo;
        this.driverNo = driverNo;
        this.api = new CancelApiClient();
        this.serviceType = serviceType;
        // A touch outside the dialog does not close it, so the passenger has to pick a button or
        // close it with the close icon.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.customer_dialog_relay_tips, null);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, this branch sends no request and only records the tracking event
        // below; when canChangeDriver returns false, the dialog shows a toast and closes without
        // revoking.
        if (view.getId() == R.id.tv_wait) {//取消订单
            if (listener != null) {
                if (listener.canChangeDriver()) {
                    revokeAndNavigate();
                } else {
                    ToastUtil.showMessage("您的订单已开始服务");
                    dismiss();
                }
            }
            // param1 2 marks the left button. The other values are 1 for close, 3 for resubmit
            // success and 4 for resubmit failure; param2 is 2 for every event from this dialog.
            Map<String, String> value = new HashMap<>();
            value.put("param1", "2");
            value.put("param2", "2");
            TrackUtil2.trackEvent("F054911", null, value);
        } else if (view.getId() == R.id.iv_close) {//dismiss
            dismiss();

            Map<String, String> value2 = new HashMap<>();
            value2.put("param1", "1");
            value2.put("param2", "2");
            TrackUtil2.trackEvent("F054911", null, value2);
        } else if (view.getId() == R.id.tv_call) {//重新呼叫
            // Runs without checking the listener; the listener is checked only when results come
            // back.
            revokeAndSubmit();
        }
    }

    //重新提单
    private void submitDemand(String demandNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("demandNo", demandNo);
        params.put("terminalType", "special");
        params.put("mpBrand", MobileInfoUtils.getMobileBrand());
        params.put("mpModal", MobileInfoUtils.getMobileModel());
        params.put("mpType", "1");
        params.put("origin", "1");
        params.put("osVersion", MobileInfoUtils.getOSVersion());
        // No loading indicator is shown here because the one from revokeAndSubmit is still up;
        // this subscriber's onFinish is where it is dismissed.
        api.confirmCancel(params).execute(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                // The base failure handling runs first, then the dialog closes before the listener
                // hears of the failure.
                super.onFailed(errorCode, errorMsg);
                dismiss();
                //提单失败
                if (listener != null) {
                    listener.onRecallFailed();
                }

                Map<String, String> value2 = new HashMap<>();
                value2.put("param1", "4");
                value2.put("param2", "2");
                TrackUtil2.trackEvent("F054911", null, value2);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                LoadingUtil.dismissLoading();
            }

            @Override
            protected void onCCSuccess(String response) {
                // The dialog is dismissed before the listener gets the raw confirmCancel response.
                dismiss();
                if (listener != null) {
                    listener.onDemandSubmitted(response);
                }
                Map<String, String> value2 = new HashMap<>();
                value2.put("param1", "3");
                value2.put("param2", "2");
                TrackUtil2.trackEvent("F054911", null, value2);
            }
        });
    }

    //撤销订单后重新提单
    private void revokeAndSubmit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("driverNo", driverNo);
        // Both revoke paths send revokeType 1. The coordinates are added only when a cached
        // location exists, and each is read from a fresh getCachedLocation call.
        params.put("revokeType", "1");
        if (LocationHelper.getCachedLocation() != null) {
            params.put("lg", "" + LocationHelper.getCachedLocation().getLng());
            params.put("lt", "" + LocationHelper.getCachedLocation().getLat());
        }
        // Signing comes after every field has been put, so the map it receives is already
        // complete.
        RequestSigner.sign(params);

        LoadingUtil.showLoading(activity);
        // This subscriber dismisses loading only in onFailed, so on success the indicator stays up
        // through submitDemand until that request's onFinish.
        api.cancelOrder(params).execute(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                ToastUtil.showMessage(errorMsg);
                LoadingUtil.dismissLoading();

                // The code is compared as text, which matches only errorCode 50010. Only that code
                // tells the listener onRecallFailed; other codes just show the toast and leave the
                // dialog open.
                if ("50010".equals(errorCode + "")) {
                    if (listener != null) {
                        listener.onRecallFailed();
                    }
                }
            }

            @Override
            protected void onCCSuccess(String response) {
                JSONObject object = JSON.parseObject(response);
                // A response that parses to null passes a null demandNo into submitDemand instead
                // of stopping here.
                String demandNo = object != null ? object.getString("demandNo") : null;
                submitDemand(demandNo);
            }
        });
    }

    //撤销订单
    private void revokeAndNavigate() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("driverNo", driverNo);
        params.put("revokeType", "1");
        if (LocationHelper.getCachedLocation() != null) {
            params.put("lg", "" + LocationHelper.getCachedLocation().getLng());
            params.put("lt", "" + LocationHelper.getCachedLocation().getLat());
        }
        RequestSigner.sign(params);

        LoadingUtil.showLoading(activity);
        api.cancelOrder(params).execute(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                // Code 50010 is reported to the listener as a completed change, and the error
                // toast is still shown after that; the dialog itself stays open.
                if ("50010".equals(errorCode + "")) {
                    if (listener != null) {
                        listener.onChangeCompleted();
                    }
                }

                ToastUtil.showMessage(errorMsg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                LoadingUtil.dismissLoading();
            }

            @Override
            protected void onCCSuccess(String response) {

                // An empty response returns without navigating or notifying the listener; onFinish
                // still clears the loading indicator.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                JSONObject object = JSON.parseObject(response);
                // getIntValue yields 0 for a missing key, so only an explicit 1 opens the pay
                // screen and anything else opens ConfirmCancelActivity.
                int isFreeRevoke = object.getIntValue("isFreeRevoke");
                if (1 == isFreeRevoke) {
                    //页面跳转
                    getContext().startActivity(PayActivity.newIntent(activity, orderNo, serviceType));
                } else {
                    //页面跳转到执行撤销页面
                    getContext().startActivity(ConfirmCancelActivity.createIntent(activity, orderNo, serviceType, driverNo, "", "", false, 1, 0, true));
                }
                // The listener is told after the next screen has been started; this method does
                // not dismiss the dialog.
                if (listener != null) {
                    listener.onChangeCompleted();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content_info = findViewById(R.id.tv_content_info);
        TextView tv_wait = findViewById(R.id.tv_wait);
        TextView tv_call = findViewById(R.id.tv_call);

        // Empty strings here, or nulls from getString, are both caught by the isEmpty checks
        // below.
        String title = "", content = "", leftButton = "", rightButton = "";
        if (!TextUtils.isEmpty(contentJson)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(contentJson);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (jsonObject != null) {
                title = jsonObject.getString("title");
                content = jsonObject.getString("content");
                leftButton = jsonObject.getString("leftButton");
                rightButton = jsonObject.getString("rightButton");
            }
        }

        if (TextUtils.isEmpty(title)) {
            title = "是否更换司机？";
        }
        if (TextUtils.isEmpty(content)) {
            content = "司机即将完成上一单，是否需要帮您更换司机？";
        }
        if (TextUtils.isEmpty(leftButton)) {
            leftButton = "取消订单";
        }
        if (TextUtils.isEmpty(rightButton)) {
            rightButton = "重新呼叫";
        }

        tv_title.setText(title);
        tv_content_info.setText(content);
        tv_wait.setText(leftButton);
        tv_call.setText(rightButton);

        // onClick tells these three views apart by id.
        tv_wait.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void setListener(ChangeDriverListener listener) {
        this.listener = listener;
    }

    /**
     * canChangeDriver gates the left-button path. onChangeCompleted follows a successful
     * navigating revoke or code 50010 on it. onDemandSubmitted carries the confirmCancel response,
     * and onRecallFailed follows a failed resubmit or code 50010 on the resubmit path's revoke.
     */
    public interface ChangeDriverListener {
        boolean canChangeDriver();

        void onChangeCompleted();

        void onDemandSubmitted(String response);

        void onRecallFailed();
    }
}
