/*
 * Bottom dialog that shows an amount, a text line about it, and a feedback area whose state
 * depends on whether feedback was already given. The constructor stores the values and makes the
 * dialog non-cancelable; onCreate looks up the views, wires clicks and fills them. Clicks on the
 * amount area, the pay button and the feedback link go to OtherFeeListener. The back key is
 * reported to the pay fragment set through setCallback.
 */
package cn.belvivo.common.travel.widget.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.utils.UXFontUtils;

import cn.belvivo.R;
import cn.belvivo.common.pay.order.ui.BasePayFragment;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.CustomLoadingButton;

/**
 * 其他应收费用弹窗
 */
public class OtherFeeDialog extends UXTempBottomDialog implements View.OnClickListener {

    private int freeAmount;
    private String otherMoneyText;
    private String feedbackFlag;
    private TextView totalFreeView;
    private TextView otherMoneyView;
    private TextView feedbackWarnView;
    private TextView feedBackedView;
    private TextView feedbackView;
    private CustomLoadingButton loadingButton;
    private BasePayFragment callback;
    private LinearLayout freeContainer;
    private OtherFeeListener listener;

    public interface OtherFeeListener {
        void onFreeClick();

        void onFeedbackClick();

        void onPayClick();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (callback != null) {
                callback.onOtherFeeDialogBack();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public OtherFeeDialog(@NonNull Context context, int freeAmount, String otherMoneyText,
                          String feedbackFlag) {
        super(context);
        this.freeAmount = freeAmount;
        this.otherMoneyText = otherMoneyText;
        this.feedbackFlag = feedbackFlag;
        // Stops the back key and outside touches from cancelling the dialog; onBackPressed is
        // still called and forwards to the callback.
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(CommonUtil.getContext())
                .inflate(R.layout.common_travel_dialog_other_fee, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        totalFreeView = findViewById(R.id.tv_total_free);
        otherMoneyView = findViewById(R.id.tv_other_money);
        feedbackWarnView = findViewById(R.id.tv_feedback_warn);
        feedBackedView = findViewById(R.id.tv_is_feed_backed);
        feedbackView = findViewById(R.id.tv_feedback);
        freeContainer = findViewById(R.id.ll_free_container);
        loadingButton = findViewById(R.id.loading_button);
        feedbackView.setOnClickListener(this);
        freeContainer.setOnClickListener(this);
        loadingButton.setOnClickListener(this);
        UXFontUtils.setCaocaoNumTypeface(totalFreeView);
        totalFreeView.setText(MoneyFormatUtils.formatYuan(freeAmount));
        otherMoneyView.setText(otherMoneyText);
        // A flag of exactly "1" means feedback was already given; null or any other value shows
        // the feedback prompt.
        updateFeedbackState(TextUtils.equals(feedbackFlag, "1"));
    }

    @Override
    public void onClick(View v) {
        // With no listener, every click is dropped; ids outside the three wired views are ignored.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.ll_free_container) {
            listener.onFreeClick();
        } else if (v.getId() == R.id.loading_button) {
            listener.onPayClick();
        } else if (v.getId() == R.id.tv_feedback) {
            listener.onFeedbackClick();
        }
    }

    public void setListener(OtherFeeListener listener) {
        this.listener = listener;
    }

    /**
     * Uses views found in onCreate, so it must be called after the dialog is created, or those
     * fields are still null. The fed-back state shows only the confirmation text; otherwise the
     * warning and the feedback link are shown.
     */
    public void updateFeedbackState(boolean isFeedbacked) {
        if (isFeedbacked) {
            feedBackedView.setVisibility(View.VISIBLE);
            feedbackWarnView.setVisibility(View.GONE);
            feedbackView.setVisibility(View.GONE);
        } else {
            feedBackedView.setVisibility(View.GONE);
            feedbackWarnView.setVisibility(View.VISIBLE);
            feedbackView.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(BasePayFragment callback) {
        this.callback = callback;
    }
}
