/*
 * Runs the prepay flow on one screen with three page containers, and showPage keeps exactly one of
 * them visible. onCreate reads the PrepayConfig and asks the presenter for charge info. The
 * presenter then calls back onChargeInfoLoaded, onPayResult and onPayStatusChanged, which move
 * between the first page, the channel list and the result page. Inside the result page,
 * showResultState switches states in the same one-visible way. Each exit the screen triggers
 * itself goes through finishWithResult, and onDestroy stops the presenter's polling and requests.
 */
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
import belvivo.sdk.prepay.PrepayManager;
import belvivo.sdk.prepay.R;
import belvivo.sdk.prepay.views.PointsLoadingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 预支付页 (started by PrepayManager with request code 42). The first page shows the amount and the
 * chosen channel, the second page lists the channels, and the result page confirms the payment by
 * polling. It finishes with 40 once the payment is confirmed; leaving it any other way gives the
 * cancel code.
 */
public class UXPrepayActivity extends FragmentActivity implements View.OnClickListener {

    static final int RESULT_PREPAY_SUCCESS = 40;
    static final int RESULT_PREPAY_CANCEL = 41;
    static final String CHARGE_RULE_URL = "passenger-main/agreement/preChargeRule";

    /**
     * Set once in onCreate. The screen finishes before any layout when it is missing, so the other
     * methods can rely on it.
     */
    private PrepayConfig config;
    private UXPrepayPresenter presenter;
    /**
     * Null until charge info arrives, or when no channel could be preselected. confirmPay refuses
     * to pay while it is null.
     */
    private ChargeInfo.PayChannelDTO selectedChannel;
    /**
     * Channel type and trade number of the last started payment, kept so that a poll retry queries
     * the same trade.
     */
    private int pollingChannel;
    private String pollingTradeNo;

    private View firstPage;
    private View secondPage;
    private View resultPage;
    private PointsLoadingView loadingView;
    private View errorContainer;
    private View successContainer;
    private TextView channelNameView;
    private CheckBox agreeCheckBox;
    private RecyclerView channelListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (PrepayConfig) getIntent().getSerializableExtra("intent_prepay_data");
        // Without a config nothing can be shown, so the screen returns the cancel code before
        // setting any layout.
        if (config == null) {
            finishWithResult(RESULT_PREPAY_CANCEL);
            return;
        }
        setContentView(R.layout.sdk_prepay_activity);
        // The presenter gets this activity and reports back through its package-private methods.
        presenter = new UXPrepayPresenter(this, config);
        initViews();
        loadChargeInfo();
    }

    private void initViews() {
        firstPage = findViewById(R.id.sdk_prepay_first_page_container);
        secondPage = findViewById(R.id.sdk_prepay_second_page_container);
        resultPage = findViewById(R.id.sdk_prepay_result_confirm_container);
        loadingView = findViewById(R.id.sdk_prepay_first_page_loading_view);
        errorContainer = findViewById(R.id.sdk_prepay_first_page_error_container);
        successContainer = findViewById(R.id.sdk_prepay_first_page_success_container);
        channelNameView = findViewById(R.id.sdk_prepay_first_page_channel_name);
        agreeCheckBox = findViewById(R.id.sdk_prepay_first_page_agree_checkbox);
        channelListView = findViewById(R.id.sdk_prepay_second_page_channel_content);
        // The list needs a layout manager before onChargeInfoLoaded sets its adapter.
        channelListView.setLayoutManager(new LinearLayoutManager(this));

        TextView titleView = findViewById(R.id.sdk_prepay_first_page_title);
        // An empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(config.getPrepayTitle())) {
            titleView.setText(config.getPrepayTitle());
        }
        TextView amountView = findViewById(R.id.sdk_prepay_first_page_amount);
        amountView.setText(formatAmount(config.getAdvanceAmount()));

        int[] clickIds = {
                R.id.sdk_prepay_first_page_close,
                R.id.sdk_prepay_first_page_select_channel_container,
                R.id.sdk_prepay_first_page_agree,
                R.id.sdk_prepay_first_page_confirm_pay,
                R.id.sdk_prepay_first_page_error_retry,
                R.id.sdk_prepay_second_page_close,
                R.id.sdk_prepay_second_page_channel_mask,
                R.id.sdk_prepay_second_page_confirm,
                R.id.sdk_prepay_result_confirm_page_close,
                R.id.sdk_prepay_result_confirm_page_paying_pay,
                R.id.sdk_prepay_result_confirm_page_paying_unpay,
                R.id.sdk_prepay_result_confirm_page_failed_retry,
                R.id.sdk_prepay_result_confirm_page_overtime_retry
        };
        // Every id listed must exist in the layout. All clicks go to onClick, which dispatches by
        // id.
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        // Starts on the first page even while charge info is still loading.
        showPage(firstPage);
    }

    /**
     * Amount in cents shown in yuan, e.g. 5000 gives "50", 5050 gives "50.5".
     */
    static String formatAmount(long cents) {
        String yuan = String.valueOf(cents / 100.0);
        // Only a whole amount ends in ".0", which is cut off. Other values keep their decimals:
        // 5055 gives "50.55".
        if (yuan.endsWith(".0")) {
            yuan = yuan.substring(0, yuan.length() - 2);
        }
        return yuan;
    }

    /**
     * Channels in sortIndex order; the one the server preselects (selected == 1) comes first when
     * nothing is chosen yet.
     */
    static List<ChargeInfo.PayChannelDTO> sortedChannels(ChargeInfo info) {
        List<ChargeInfo.PayChannelDTO> channels = new ArrayList<>();
        if (info != null && info.getPayChannel() != null) {
            // The array is copied into a new list, so sorting does not reorder the array held by
            // ChargeInfo.
            channels.addAll(Arrays.asList(info.getPayChannel()));
        }
        Collections.sort(channels, new Comparator<ChargeInfo.PayChannelDTO>() {
            @Override
            public int compare(ChargeInfo.PayChannelDTO o1, ChargeInfo.PayChannelDTO o2) {
                // Ascending by sortIndex. Collections.sort is stable, so channels with equal
                // indexes keep the server's order.
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        return channels;
    }

    static ChargeInfo.PayChannelDTO preselected(List<ChargeInfo.PayChannelDTO> channels) {
        // The first channel flagged 1 in sorted order wins. If none is flagged, the lowest
        // sortIndex is taken, and an empty list gives null.
        for (ChargeInfo.PayChannelDTO channel : channels) {
            if (channel.getSelected() == 1) {
                return channel;
            }
        }
        return channels.isEmpty() ? null : channels.get(0);
    }

    private void loadChargeInfo() {
        // Resets the first page to its loading state. The error view's retry comes through here as
        // well.
        loadingView.show();
        errorContainer.setVisibility(View.GONE);
        successContainer.setVisibility(View.GONE);
        presenter.queryChargeInfo(config);
    }

    /**
     * Reply of the charge-info request; null when it failed, which shows the retry view.
     */
    void onChargeInfoLoaded(@Nullable ChargeInfo chargeInfo) {
        loadingView.hide();
        List<ChargeInfo.PayChannelDTO> channels = sortedChannels(chargeInfo);
        // An empty channel list is treated like a failed request, since there would be nothing to
        // pay with.
        if (chargeInfo == null || channels.isEmpty()) {
            errorContainer.setVisibility(View.VISIBLE);
            successContainer.setVisibility(View.GONE);
            return;
        }
        errorContainer.setVisibility(View.GONE);
        successContainer.setVisibility(View.VISIBLE);
        // A new adapter on each load, so a retry replaces the old list.
        PayChannelAdapter adapter = new PayChannelAdapter(channels, config.isOldMode());
        adapter.setChannelSelectListener(new PayChannelAdapter.OnChannelSelectListener() {
            @Override
            public void onChannelSelected(ChargeInfo.PayChannelDTO channel) {
                selectChannel(channel);
            }
        });
        channelListView.setAdapter(adapter);
        // The adapter's listener keeps selectedChannel in step with later taps in the list.
        selectChannel(preselected(channels));
    }

    private void selectChannel(ChargeInfo.PayChannelDTO channel) {
        selectedChannel = channel;
        // A null channel clears the shown name.
        channelNameView.setText(channel == null ? "" : channel.getName());
    }

    /**
     * Result of starting the payment. A success (or an unknown outcome) with a trade number is
     * confirmed by polling; without one it can't be checked and is not taken as paid. Failures stay
     * on the first page (the presenter has already told the user).
     */
    void onPayResult(boolean success, int channelType, @Nullable String tradeNo) {
        // For example, success with an empty trade number returns to the first page without
        // polling.
        if (!success || TextUtils.isEmpty(tradeNo)) {
            showPage(firstPage);
            return;
        }
        pollingChannel = channelType;
        pollingTradeNo = tradeNo;
        // A delay of 0 polls at once. The retry buttons reuse the stored channel and trade number.
        startPolling(0);
    }

    private void startPolling(long delayMills) {
        showPage(resultPage);
        showResultState(R.id.sdk_prepay_result_confirm_page_loading_container);
        presenter.startPolling(pollingChannel, pollingTradeNo, delayMills);
    }

    /**
     * Polling outcome: 25 paid, 23 failed, 24 still pending after the retries, 22 the query
     * itself failed.
     */
    void onPayStatusChanged(int status) {
        switch (status) {
            case 25:
                // Only 25 ends the screen with the success code.
                finishWithResult(RESULT_PREPAY_SUCCESS);
                break;
            case 23:
                showResultState(R.id.sdk_prepay_result_confirm_page_pay_failed_container);
                break;
            case 24:
                showResultState(R.id.sdk_prepay_result_confirm_page_paying_container);
                break;
            case 22:
            // Any unknown status is shown like a failed query, with the retry button.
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
            // Exactly one of the four states is made visible. An id not in the list would hide
            // them all.
            findViewById(id).setVisibility(id == containerId ? View.VISIBLE : View.GONE);
        }
    }

    private void showPage(View page) {
        firstPage.setVisibility(page == firstPage ? View.VISIBLE : View.GONE);
        secondPage.setVisibility(page == secondPage ? View.VISIBLE : View.GONE);
        resultPage.setVisibility(page == resultPage ? View.VISIBLE : View.GONE);
    }

    private void confirmPay() {
        // Checks run in order: the channel first, then the rule checkbox. Each failure shows a
        // toast and starts nothing.
        if (selectedChannel == null) {
            ToastUtil.showMessage("请选择支付方式");
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showMessage("请先阅读并同意预付规则");
            return;
        }
        // Only the channel type is passed. The presenter answers through onPayResult.
        presenter.startPay(config, selectedChannel.getChannelType());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sdk_prepay_first_page_close || id == R.id.sdk_prepay_result_confirm_page_close) {
            finishWithResult(RESULT_PREPAY_CANCEL);
        } else if (id == R.id.sdk_prepay_first_page_select_channel_container) {
            showPage(secondPage);
        } else if (id == R.id.sdk_prepay_second_page_close || id == R.id.sdk_prepay_second_page_channel_mask
                || id == R.id.sdk_prepay_second_page_confirm || id == R.id.sdk_prepay_result_confirm_page_paying_unpay
                || id == R.id.sdk_prepay_result_confirm_page_failed_retry) {
            // The second page's confirm only returns, because the adapter listener has already
            // applied the choice. Unpay and failed-retry also go back so the user can start a new
            // payment.
            showPage(firstPage);
        } else if (id == R.id.sdk_prepay_first_page_agree) {
            // The listener is set by the host. Without it, the rule link does nothing.
            if (PrepayManager.resultListener != null) {
                PrepayManager.resultListener.openChargeRule(CHARGE_RULE_URL);
            }
        } else if (id == R.id.sdk_prepay_first_page_confirm_pay) {
            confirmPay();
        } else if (id == R.id.sdk_prepay_first_page_error_retry) {
            loadChargeInfo();
        } else if (id == R.id.sdk_prepay_result_confirm_page_paying_pay
                || id == R.id.sdk_prepay_result_confirm_page_overtime_retry) {
            // Both buttons query the stored trade again rather than paying again.
            startPolling(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the channel list returns to the first page. On any other page it cancels,
        // including while polling.
        if (secondPage != null && secondPage.getVisibility() == View.VISIBLE) {
            showPage(firstPage);
            return;
        }
        finishWithResult(RESULT_PREPAY_CANCEL);
    }

    /**
     * The config goes back with the result, so PrepayManager.parseResult can hand it to the caller.
     */
    private void finishWithResult(int resultCode) {
        Intent data = new Intent();
        data.putExtra("result_activity_preConfig", config);
        setResult(resultCode, data);
        finish();
        // The page slides down as it leaves.
        overridePendingTransition(R.anim.sdk_prepay_anim_none, R.anim.sdk_prepay_anim_activity_top_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page is gone, so the next prepay may be launched again.
        PrepayManager.launching = false;
        // presenter is null when onCreate finished early for a missing config.
        if (presenter != null) {
            // Pending poll messages are dropped first, so no delayed query runs after dispose.
            // dispose then cuts off requests already in flight.
            presenter.pollHandler.removeCallbacksAndMessages(null);
            presenter.dispose();
        }
    }
}
