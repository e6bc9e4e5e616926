/*
 * Shows a countdown prompt that lets the passenger keep waiting or have the order passed to
 * another driver, with the remaining time put into contentText. The right button revokes the order
 * through cancelOrder and, on success, hands the returned demandNo to submitDemand, which
 * resubmits it through confirmCancel and tells the listener onSuccess or onRecallFailed. The
 * loading indicator shown before the revoke stays up across both requests until submitDemand
 * finishes or the revoke fails. Waiting, closing and resubmit outcomes are tracked with param2 set
 * to 1.
 */
package cn.belvivo.customer.product.service.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.util.LoadingUtil;

import java.util.HashMap;
import java.util.Map;

public class CountdownTipsDialog extends UXMiddleDialog implements View.OnClickListener {

    private CancelApiClient api;
    private CountdownListener listener;

    /**
     * Must be non-null, since onCreate calls indexOf on it; any #{time} placeholder in it is
     * replaced by the minute count.
     */
    private String contentText;
    /**
     * Holds seconds when passed in; onCreate overwrites it with the whole minute count it shows.
     */
    private int remainingMinutes;
    private String orderNo, driverNo;
    private Activity activity;

    public CountdownTipsDialog(@NonNull Activity context, String contentText, int remainingMinutes, String orderNo, String driverNo) {
        super(context);
        activity = context;
        this.contentText = contentText;
        this.remainingMinutes = remainingMinutes;
        this.orderNo = orderNo;
        this.driverNo = driverNo;
        this.api = new CancelApiClient();
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.customer_dialog_relay_tips, null);
    }

    @Override
    public void onClick(View view) {
        // Waiting only closes the dialog; no request is sent.
        if (view.getId() == R.id.tv_wait) {//等待接驾
            dismiss();
            Map<String, String> value = new HashMap<>();
            value.put("param1", "2");
            value.put("param2", "1");
            TrackUtil2.trackEvent("F054911", null, value);
        }
        // This is a separate if, so tv_wait also reaches it but matches neither branch.
        if (view.getId() == R.id.iv_close) {//dismiss
            dismiss();
            Map<String, String> value2 = new HashMap<>();
            value2.put("param1", "1");
            value2.put("param2", "1");
            TrackUtil2.trackEvent("F054911", null, value2);
        } else if (view.getId() == R.id.tv_call) {//换人接单
            revokeOrder();
        }
    }

    private void revokeOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("driverNo", driverNo);
        params.put("revokeType", "1");
        if (LocationHelper.getCachedLocation() != null) {
            params.put("lg", "" + LocationHelper.getCachedLocation().getLng());
            params.put("lt", "" + LocationHelper.getCachedLocation().getLat());
        }
        RequestSigner.sign(params);
        // cancelOrder's subscriber has no onFinish override, so on success the indicator stays up
        // until submitDemand's onFinish.
        LoadingUtil.showLoading(activity);
        api.cancelOrder(params).execute(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                // A failed revoke shows the server message and clears loading; the dialog stays
                // open and the listener is not called.
                ToastUtil.showMessage(errorMsg);
                LoadingUtil.dismissLoading();
            }

            @Override
            protected void onCCSuccess(String response) {
                // An empty response passes a null demandNo on; a non-JSON one would still throw.
                JSONObject object = JSON.parseObject(response);
                String demandNo = object != null ? object.getString("demandNo") : null;
                submitDemand(demandNo);
            }
        });
    }

    private void submitDemand(String demandNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("demandNo", demandNo);
        params.put("terminalType", "special");
        params.put("mpBrand", MobileInfoUtils.getMobileBrand());
        params.put("mpModal", MobileInfoUtils.getMobileModel());
        params.put("mpType", "1");
        params.put("origin", "1");
        params.put("osVersion", MobileInfoUtils.getOSVersion());
        api.confirmCancel(params).execute(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                // Base failure handling runs, then the dialog closes before the listener hears of
                // it.
                super.onFailed(errorCode, errorMsg);
                dismiss();
                //提单失败
                if (listener != null) {
                    listener.onRecallFailed();
                }

                Map<String, String> value2 = new HashMap<>();
                value2.put("param1", "4");
                value2.put("param2", "1");
                TrackUtil2.trackEvent("F054911", null, value2);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                LoadingUtil.dismissLoading();
            }

            @Override
            protected void onCCSuccess(String response) {
                dismiss();
                if (listener != null) {
                    listener.onSuccess(response);
                }
                Map<String, String> value2 = new HashMap<>();
                value2.put("param1", "3");
                value2.put("param2", "1");
                TrackUtil2.trackEvent("F054911", null, value2);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tv_content_info = findViewById(R.id.tv_content_info);

        // Seconds are turned into whole minutes, with a floor of 1. For example, 150 gives 2 and
        // 45 gives 0, which becomes 1.
        int min = remainingMinutes / 60 == 0 ? 1 : remainingMinutes / 60;
        remainingMinutes = min;
        String replaceStr = String.valueOf(min);
        //替换变量
        int startIndex = contentText.indexOf("#{time}");
        // Every occurrence gets the same number; without a placeholder the text shows unchanged
        // and nothing is coloured.
        contentText = contentText.replace("#{time}", replaceStr);
        SpannableStringBuilder builder = new SpannableStringBuilder(contentText);
        // The digits inserted at the first placeholder's position are coloured.
        if (startIndex != -1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#22c655")), startIndex, startIndex + replaceStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv_content_info.setText(builder);

        findViewById(R.id.tv_wait).setOnClickListener(this);
        findViewById(R.id.tv_call).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * onSuccess receives the confirmCancel response after the dialog has closed; onRecallFailed
     * follows a failed resubmit.
     */
    public interface CountdownListener {
        void onSuccess(String response);

        void onRecallFailed();
    }
}
