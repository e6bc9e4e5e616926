package cn.belvivo.cccx_go.pages.wallet.operate;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import belvivo.sdk.router.Router;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.AssetOperateConfigDTO;
import cn.belvivo.cccx_go.dto.BillingRecordDetailDTO;
import cn.belvivo.cccx_go.dto.MyBillStatusDTO;
import cn.belvivo.cccx_go.dto.MyWalletDTO;
import cn.belvivo.common.config.UrlConfig;

/**
 * The views of a page that operates on the wallet: its balance, the amount to operate (in yuan, within
 * the operation's limits) and the button that sends it, off while an operation is under way. A done
 * operation opens its result page and closes this one.
 */
public abstract class OperateController implements View.OnClickListener {

    protected final OperateIdActivity activity;
    protected final TextView balanceText;
    protected final EditText amountInput;
    protected final TextView limitText;
    protected final TextView submitButton;
    /** The balance, in cents. */
    protected double balance;
    protected AssetOperateConfigDTO config;
    /** The amount (in cents) of the operation under way. */
    protected long amount;

    protected OperateController(OperateIdActivity activity) {
        this.activity = activity;
        balanceText = activity.findViewById(R.id.operate_balance);
        amountInput = activity.findViewById(R.id.operate_amount);
        limitText = activity.findViewById(R.id.operate_limit);
        submitButton = activity.findViewById(R.id.operate_submit);
        activity.findViewById(R.id.operate_back).setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /** {@link OperateContract#OPERATE_CHARGE} or {@link OperateContract#OPERATE_WITHDRAW}. */
    protected abstract int getOperateType();

    /** Sends the operation of {@link #amount}: first asks for its number. */
    protected abstract void submit();

    public void showError(String message) {
        toast(message);
    }

    public void showWarning(String message) {
        toast(message);
    }

    public void showNotice(String message) {
        toast(message);
    }

    public void showTip(String message) {
        toast(message);
    }

    /** The operation failed: the message is shown and the amount can be sent again. */
    public void showFailure(String message) {
        toast(message);
        submitButton.setEnabled(true);
    }

    public void showBillStatus(MyBillStatusDTO dto) {
        // the pages don't ask for the bill's status
    }

    public void showRecordDetail(BillingRecordDetailDTO dto) {
        // the pages don't ask for a bill's detail
    }

    public void showWallet(MyWalletDTO dto) {
        balanceText.setText(activity.getString(R.string.go_wallet_balance, yuan(dto.getAvailableAmount())));
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void showConfig(AssetOperateConfigDTO dto) {
        config = dto;
        limitText.setText(activity.getString(R.string.go_wallet_operate_limit, yuan(dto.getAmountLower()),
                yuan(dto.getAmountUpper()), dto.getLimitSpanFormat(), dto.getLimitNo()));
    }

    /** The operation is done: its result page (a page of the H5 wallet) is shown in place of this one. */
    protected void openResult(String billingCode) {
        Router.build("/go/wallet/result")
                .withString("url", UrlConfig.baseUrl + "go-live/wallet/result?billingCode=" + billingCode
                        + "&operateType=" + getOperateType() + "&isInApp=1")
                .navigation(activity);
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.operate_back) {
            activity.finish();
        } else if (v == submitButton) {
            long cents = readAmount();
            if (cents <= 0) {
                showWarning(activity.getString(R.string.go_wallet_amount_invalid));
            } else if (config != null && (cents < config.getAmountLower() * 100 || cents > config.getAmountUpper() * 100)) {
                showWarning(limitText.getText().toString());
            } else {
                amount = cents;
                submitButton.setEnabled(false);
                submit();
            }
        }
    }

    /** The amount typed, in cents; 0 when it is no amount of yuan with at most two decimals. */
    private long readAmount() {
        String text = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return new BigDecimal(text).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return 0;
        }
    }

    private static String yuan(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
