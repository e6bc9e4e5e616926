/*
 * Shows a relay notice whose "#{time}" placeholder becomes a highlighted minute count, with wait,
 * close and call actions. Wait and close only dismiss and log a tracking event. Call starts a
 * two-step request chain: revokeOrder signs and sends the revoke request, and on success it passes
 * the returned demandNo to submitDemand, which sends the payCancelFee request. Only the second
 * step's outcome reaches the RelayTipsListener. The loading indicator shown by revokeOrder stays
 * up across the chain and is hidden in submitDemand's onFinish.
 */
package cn.belvivo.zy.product.service.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.zy.R;
import cn.belvivo.zy.cancel.CancelModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.util.LoadingUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 接力提示弹窗
 */
public class RelayTipsDialog2 extends UXMiddleDialog implements View.OnClickListener {
    private Activity activity;
    private String content;
    private String orderNo;
    private String driverNo;
    private int seconds;
    /**
     * Serves both network calls and also decides, through handleOrderSwitch, whether a revoke
     * business error is handled here.
     */
    private CancelModel relayService;
    /**
     * May be null; each use checks it first.
     */
    private RelayTipsListener listener;

    /**
     * Raw seconds are stored as given and converted to minutes in onCreate; touching outside the
     * dialog does not cancel it.
     */
    public RelayTipsDialog2(@NonNull Activity context, String content, int seconds, String orderNo, String driverNo) {
        super(context);
        this.activity = context;
        this.content = content;
        this.seconds = seconds;
        this.orderNo = orderNo;
        this.driverNo = driverNo;
        this.relayService = new CancelModel();
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Runs only from revokeOrder's success callback, so demandNo may be null, and the loading
     * indicator shown there is still up.
     */
    private void submitDemand(String demandNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("demandNo", demandNo);
        params.put("terminalType", "special");
        params.put("mpBrand", MobileInfoUtils.getMobileBrand());
        params.put("mpModal", MobileInfoUtils.getMobileModel());
        params.put("mpType", "1");
        params.put("origin", "1");
        params.put("osVersion", MobileInfoUtils.getOSVersion());

        TrackUtil2.trackEvent("F5661915", null);
        TrackUtil2.trackEvent("F5722217", null);
        relayService.payCancelFee(params).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                TrackUtil2.trackEvent("F5661918", null);
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                TrackUtil2.trackEvent("F5661917", null);
                dismiss();
                if (listener != null) {
                    listener.onFailure();
                }

                Map<String, String> params = new HashMap<>();
                params.put("param1", "4");
                params.put("param2", "1");
                TrackUtil2.trackEventWithParams("F054911", null, params);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                LoadingUtil.dismissLoading();
            }

            @Override
            protected void onCCSuccess(String result) {
                TrackUtil2.trackEvent("F5661916", null);
                TrackUtil2.trackEvent("F5722218", null);
                dismiss();
                if (listener != null) {
                    listener.onSuccess(result);
                }

                Map<String, String> params = new HashMap<>();
                params.put("param1", "3");
                params.put("param2", "1");
                TrackUtil2.trackEventWithParams("F054911", null, params);
            }
        });
    }

    /**
     * Fields go in first and signing comes last, so the signer sees every field, including the
     * optional coordinates.
     */
    private void revokeOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("driverNo", driverNo);
        params.put("revokeType", "1");
        // The lg and lt fields are sent only when a cached location exists; otherwise the request
        // goes without them.
        if (LocationHelper.getCachedLocation() != null) {
            params.put("lg", LocationHelper.getCachedLocation().getLng() + "");
            params.put("lt", LocationHelper.getCachedLocation().getLat() + "");
        }
        RequestSigner.sign(params);

        LoadingUtil.showLoading(activity);
        relayService.revokeOrder(params).subscribe(new BaseBizSubscriber<String>() {
            // Becomes true once success hands off to submitDemand, so this request's onFinish
            // leaves the loading indicator for the next request.
            private boolean chained;

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // If handleOrderSwitch takes the error, the dialog closes and true marks it
                // handled; otherwise false leaves it unhandled.
                if (relayService.handleOrderSwitch(baseEntity)) {
                    dismiss();
                    return true;
                }
                return false;
            }

            @Override
            protected void onFailed(int code, String message) {
                // Shows only a toast and does not call super; the dialog stays open and the
                // listener is not told.
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Hides the loading indicator only when no chained request took it over.
                if (!chained) {
                    LoadingUtil.dismissLoading();
                }
            }

            @Override
            protected void onCCSuccess(String result) {
                // An empty body, like a missing demandNo, is passed on to submitDemand as null.
                JSONObject object = JSON.parseObject(result);
                String demandNo = object != null ? object.getString("demandNo") : null;
                chained = true;
                submitDemand(demandNo);
            }
        });
    }

    public void setListener(RelayTipsListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout only; text and click listeners are set up in onCreate.
     */
    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.zy_dialog_relay_tips, null);
    }

    @Override
    public void onClick(View v) {
        // Wait is checked in its own if, so a wait click then passes through the close and call
        // checks and matches neither.
        if (v.getId() == R.id.tv_wait) {
            dismiss();

            Map<String, String> params = new HashMap<>();
            params.put("param1", "2");
            params.put("param2", "1");
            TrackUtil2.trackEventWithParams("F054911", null, params);
        }
        if (v.getId() == R.id.iv_close) {
            dismiss();

            Map<String, String> params = new HashMap<>();
            params.put("param1", "1");
            params.put("param2", "1");
            TrackUtil2.trackEventWithParams("F054911", null, params);
        } else if (v.getId() == R.id.tv_call) {
            TrackUtil2.trackEvent("F5661914", null);
            revokeOrder();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView contentText = findViewById(R.id.tv_content_info);

        // Converts seconds to whole minutes by integer division, with a floor of 1: 150 becomes 2,
        // and 59 becomes 0, which is then raised to 1.
        seconds = seconds / 60 == 0 ? 1 : seconds / 60;
        String text = String.valueOf(seconds);
        // The index comes from the text before replacement; the text ahead of the first
        // placeholder does not change, so it is also the right index afterwards. For example, in
        // "wait #{time} min" with text "2", start is 5 and the span covers 5 to 6.
        int start = content.indexOf("#{time}");
        content = content.replace("#{time}", text);

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The minute text inserted at the first placeholder's position gets the highlight.
        if (start != -1) {
            // EXCLUSIVE_INCLUSIVE means text inserted right after the minutes would also get the
            // green colour.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#22c655")),
                    start, start+text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        contentText.setText(builder);
        findViewById(R.id.tv_wait).setOnClickListener(this);
        findViewById(R.id.tv_call).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Receives only the outcome of the payCancelFee step; onSuccess gets its raw response body.
     */
    public interface RelayTipsListener {
        void onSuccess(String str);

        void onFailure();
    }
}
