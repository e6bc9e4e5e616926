package belvivo.sdk.prepay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.prepay.Dto.ChargeInfo;
import belvivo.sdk.prepay.Dto.PrepayConfig;
import belvivo.sdk.prepay.PrepayManagerV2;
import belvivo.sdk.prepay.R;
import belvivo.sdk.prepay.views.PointsLoadingView;

import java.util.List;

/**
 * 预支付页 V2 (started by PrepayManagerV2 with request code 42): one page listing the channels,
 * where a pay-later channel (bindFreeType 1 / 2) can be chosen instead of paying now. It finishes
 * with 40 once a payment is confirmed, with 42 when the user chose pay-later (supported only when
 * the config allows it), and with the cancel code otherwise.
 */
public class UXPrepayActivityV2 extends FragmentActivity implements View.OnClickListener {

    static final int RESULT_PREPAY_BIND_FREE = 42;

    private PrepayConfig config;
    private UXPrepayPresenterV2 presenter;
    private ChargeInfo.PayChannelDTO selectedChannel;
    private boolean bindFree;
    private int pollingChannel;
    private String pollingTradeNo;

    private View choosePage;
    private View resultPage;
    private PointsLoadingView loadingView;
    private View errorContainer;
    private View successContainer;
    private CheckBox agreeCheckBox;
    private TextView confirmMainTitle;
    private TextView confirmSubTitle;
    private RecyclerView channelListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (PrepayConfig) getIntent().getSerializableExtra("intent_prepay_data");
        if (config == null) {
            finishWithResult(UXPrepayActivity.RESULT_PREPAY_CANCEL);
            return;
        }
        setContentView(R.layout.sdk_prepay_activity_v2);
        presenter = new UXPrepayPresenterV2(this, config);
        initViews();
        loadChargeInfo();
    }

    private void initViews() {
        choosePage = findViewById(R.id.sdk_prepay_choose_channel_container);
        resultPage = findViewById(R.id.sdk_prepay_result_confirm_container);
        loadingView = findViewById(R.id.sdk_prepay_choose_channel_loading);
        errorContainer = findViewById(R.id.sdk_prepay_choose_channel_error_container);
        successContainer = findViewById(R.id.sdk_prepay_choose_channel_success_container);
        agreeCheckBox = findViewById(R.id.sdk_prepay_choose_channel_agree_checkbox);
        confirmMainTitle = findViewById(R.id.sdk_prepay_choose_channel_confirm_main_title);
        confirmSubTitle = findViewById(R.id.sdk_prepay_choose_channel_confirm_sub_title);
        channelListView = findViewById(R.id.sdk_prepay_choose_channel_content);
        channelListView.setLayoutManager(new LinearLayoutManager(this));

        TextView titleView = findViewById(R.id.sdk_prepay_choose_channel_title);
        if (!TextUtils.isEmpty(config.getPrepayTitle())) {
            titleView.setText(config.getPrepayTitle());
        }
        TextView amountView = findViewById(R.id.sdk_prepay_choose_channel_amount);
        amountView.setText(UXPrepayActivity.formatAmount(config.getAdvanceAmount()));

        int[] clickIds = {
                R.id.sdk_prepay_choose_channel_close,
                R.id.sdk_prepay_choose_channel_mask,
                R.id.sdk_prepay_choose_channel_agree,
                R.id.sdk_prepay_choose_channel_confirm_pay,
                R.id.sdk_prepay_choose_channel_error_retry,
                R.id.sdk_prepay_result_confirm_page_close,
                R.id.sdk_prepay_result_confirm_page_paying_pay,
                R.id.sdk_prepay_result_confirm_page_paying_unpay,
                R.id.sdk_prepay_result_confirm_page_failed_retry,
                R.id.sdk_prepay_result_confirm_page_overtime_retry
        };
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        showResultPage(false);
        updateConfirmTitle();
    }

    private void loadChargeInfo() {
        loadingView.show();
        errorContainer.setVisibility(View.GONE);
        successContainer.setVisibility(View.GONE);
        presenter.queryChargeInfo(config);
    }

    /**
     * Reply of the charge-info request; null when it failed, which shows the retry view.
     */
    void showChannels(@Nullable ChargeInfo chargeInfo) {
        loadingView.hide();
        List<ChargeInfo.PayChannelDTO> channels = UXPrepayActivity.sortedChannels(chargeInfo);
        if (chargeInfo == null || channels.isEmpty()) {
            errorContainer.setVisibility(View.VISIBLE);
            successContainer.setVisibility(View.GONE);
            return;
        }
        errorContainer.setVisibility(View.GONE);
        successContainer.setVisibility(View.VISIBLE);
        PayChannelV2Adapter adapter = new PayChannelV2Adapter(channels);
        adapter.setChannelListener(new PayChannelV2Adapter.OnChannelActionListener() {
            @Override
            public void onChannelSelected(ChargeInfo.PayChannelDTO channel) {
                selectedChannel = channel;
                updateConfirmTitle();
            }

            @Override
            public void onBindFreeChanged(ChargeInfo.PayChannelDTO channel, boolean isBindFree) {
                selectedChannel = channel;
                bindFree = isBindFree;
                updateConfirmTitle();
            }
        });
        channelListView.setAdapter(adapter);
        selectedChannel = UXPrepayActivity.preselected(channels);
        updateConfirmTitle();
    }

    private boolean isBindFreeChosen() {
        return bindFree && config.isSupportBindFree() && selectedChannel != null
                && (selectedChannel.getBindFreeType() == 1 || selectedChannel.getBindFreeType() == 2);
    }

    private void updateConfirmTitle() {
        if (isBindFreeChosen()) {
            confirmMainTitle.setText("先乘后付");
            confirmSubTitle.setText("行程结束后自动扣款");
        } else {
            confirmMainTitle.setText("确认支付");
            confirmSubTitle.setText(UXPrepayActivity.formatAmount(config.getAdvanceAmount()) + "元");
        }
    }

    /**
     * Result of starting the payment; see UXPrepayActivity.onPayResult.
     */
    void onThirdPayResult(boolean success, int channelType, @Nullable String tradeNo) {
        if (!success || TextUtils.isEmpty(tradeNo)) {
            showResultPage(false);
            return;
        }
        pollingChannel = channelType;
        pollingTradeNo = tradeNo;
        startPolling();
    }

    private void startPolling() {
        showResultPage(true);
        showResultState(R.id.sdk_prepay_result_confirm_page_loading_container);
        presenter.startPolling(pollingChannel, pollingTradeNo, 0);
    }

    /**
     * Polling outcome: 25 paid, 23 failed, 24 still pending after the retries, 22 the query
     * itself failed.
     */
    void onResultStateChanged(int state) {
        switch (state) {
            case 25:
                finishWithResult(UXPrepayActivity.RESULT_PREPAY_SUCCESS);
                break;
            case 23:
                showResultState(R.id.sdk_prepay_result_confirm_page_pay_failed_container);
                break;
            case 24:
                showResultState(R.id.sdk_prepay_result_confirm_page_paying_container);
                break;
            case 22:
            default:
                showResultState(R.id.sdk_prepay_result_confirm_page_overload_container);
                break;
        }
    }

    private void showResultState(int containerId) {
        int[] states = {
                R.id.sdk_prepay_result_confirm_page_loading_container,
                R.id.sdk_prepay_result_confirm_page_paying_container,
                R.id.sdk_prepay_result_confirm_page_pay_failed_container,
                R.id.sdk_prepay_result_confirm_page_overload_container
        };
        for (int id : states) {
            findViewById(id).setVisibility(id == containerId ? View.VISIBLE : View.GONE);
        }
    }

    private void showResultPage(boolean show) {
        choosePage.setVisibility(show ? View.GONE : View.VISIBLE);
        resultPage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void confirmPay() {
        if (selectedChannel == null) {
            ToastUtil.showMessage("请选择支付方式");
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showMessage("请先阅读并同意预付规则");
            return;
        }
        if (isBindFreeChosen()) {
            finishWithResult(RESULT_PREPAY_BIND_FREE);
            return;
        }
        presenter.startPay(config, selectedChannel.getChannelType());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sdk_prepay_choose_channel_close || id == R.id.sdk_prepay_choose_channel_mask
                || id == R.id.sdk_prepay_result_confirm_page_close) {
            finishWithResult(UXPrepayActivity.RESULT_PREPAY_CANCEL);
        } else if (id == R.id.sdk_prepay_choose_channel_agree) {
            if (PrepayManagerV2.resultListener != null) {
                PrepayManagerV2.resultListener.openChargeRule(UXPrepayActivity.CHARGE_RULE_URL);
            }
        } else if (id == R.id.sdk_prepay_choose_channel_confirm_pay) {
            confirmPay();
        } else if (id == R.id.sdk_prepay_choose_channel_error_retry) {
            loadChargeInfo();
        } else if (id == R.id.sdk_prepay_result_confirm_page_paying_unpay
                || id == R.id.sdk_prepay_result_confirm_page_failed_retry) {
            showResultPage(false);
        } else if (id == R.id.sdk_prepay_result_confirm_page_paying_pay
                || id == R.id.sdk_prepay_result_confirm_page_overtime_retry) {
            startPolling();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(UXPrepayActivity.RESULT_PREPAY_CANCEL);
    }

    private void finishWithResult(int resultCode) {
        Intent data = new Intent();
        data.putExtra("result_activity_preConfig", config);
        setResult(resultCode, data);
        finish();
        overridePendingTransition(R.anim.sdk_prepay_anim_none, R.anim.sdk_prepay_anim_activity_top_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.pollHandler.removeCallbacksAndMessages(null);
            presenter.dispose();
        }
    }
}
