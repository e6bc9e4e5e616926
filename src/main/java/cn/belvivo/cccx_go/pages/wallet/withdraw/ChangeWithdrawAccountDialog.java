/*
 * Dialog for entering a withdrawal account's holder name and account number. Edits in either field
 * recolour the change button, which stays grey until both fields hold non-blank text. A tap on
 * change with complete input and a listener set checks the whitespace-stripped account number
 * against WalletAccountChecker's two tests. If either test passes, the keyboard is hidden, the
 * listener gets the stripped name and number, a success toast shows and the dialog closes;
 * otherwise an error toast shows. Dismissing clears both fields.
 */
package cn.belvivo.cccx_go.pages.wallet.withdraw;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.fragmentation.SupportHelper;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseClickListener;
import cn.belvivo.cccx_go.base.BaseDialogGo;
import cn.belvivo.cccx_go.pages.wallet.WalletAccountChecker;
import cn.belvivo.cccx_go.widgets.DeletableEditText;

/**
 * @Title: ChangeWithdrawAccountDialog
 */
public class ChangeWithdrawAccountDialog extends BaseDialogGo {

    ImageView backButton;
    DeletableEditText nameInput, accountInput;
    TextView changeButton;
    WithdrawAccountListener listener;


    public ChangeWithdrawAccountDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wallet_change_withdraw_account;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        backButton = findViewById(R.id.back);
        nameInput = findViewById(R.id.name);
        accountInput = findViewById(R.id.account);
        changeButton = findViewById(R.id.change);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        nameInput.setTextChangedListener(new DeletableEditText.TextChangedListener() {
            @Override
            public void onEditableChanged(Editable editable) {
                updateButtonBackground();
            }
        });
        accountInput.setTextChangedListener(new DeletableEditText.TextChangedListener() {
            @Override
            public void onEditableChanged(Editable editable) {
                updateButtonBackground();
            }
        });

        changeButton.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
            @Override
            protected void onClick(View v, long interval) {
                // A tap with incomplete input does nothing, and with no listener set even complete
                // input shows no toast and leaves the dialog open.
                if (!isInputComplete()) return;
                if (listener != null) {
                    if (WalletAccountChecker.isValidAccountFormat(getAccountNumber()) || WalletAccountChecker.isValidAccountNumber(getAccountNumber())) {
                        hideKeyboard();
                        listener.onAccountChange(attachPresenter(), getAccountNumber());
                        showToast(getString2(R.string.go_dialog_withdraw_change_account_modify_success));
                        dismiss();
                    } else {
                        showToast(getString2(R.string.go_dialog_withdraw_change_account_modify_error));
                    }
                }
            }
        });

        backButton.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
            @Override
            protected void onClick(View v, long interval) {
                hideKeyboard();
                dismiss();
            }
        });
    }

    /**
     * Returns the name field with every whitespace character removed, so " a b " becomes "ab".
     * This is the value passed on as accountName.
     */
    protected String attachPresenter() {
        return nameInput.getText().toString().replaceAll("\\s*","");
    }

    /**
     * Applies the same stripping to the account number, so the format checks and the listener see
     * "12 34" as "1234".
     */
    protected String getAccountNumber() {
        return accountInput.getText().toString().replaceAll("\\s*","");
    }

    protected void hideKeyboard() {
        SupportHelper.hideSoftInput(nameInput);
        SupportHelper.hideSoftInput(accountInput);
    }

    @Override
    public void dismiss() {
        // Both fields are emptied so that the next show starts blank.
        super.dismiss();
        nameInput.setText("");
        accountInput.setText("");
        if (nameInput != null){
            SupportHelper.hideSoftInput(nameInput);
            SupportHelper.hideSoftInput(accountInput);
        }
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        nameInput.refresh();
        accountInput.refresh();
    }

    private void updateButtonBackground() {
        changeButton.setBackgroundResource(isInputComplete() ? R.drawable.go_shape_dialog_change_withdraw_account_change : R.drawable.go_shape_dialog_change_withdraw_account_change_gray);
    }

    private boolean isInputComplete() {
        // Each field is trimmed before the empty test, so input made only of spaces counts as
        // incomplete.
        return !TextUtils.isEmpty(nameInput.getText().toString().trim()) && !TextUtils.isEmpty(accountInput.getText().toString().trim());
    }

    @Override
    public void show() {
        // After the base show, the keyboard opens on the name field, but only once onInitViews has
        // found it.
        super.show();
        if (nameInput != null){
            SupportHelper.showSoftInput(nameInput);
        }
    }

    /**
     * Receives the stripped holder name and account number after an accepted change.
     */
    public interface WithdrawAccountListener {
        void onAccountChange(String accountName,String AccountId);
    }

    public void setOnChangeWithdrawAccountListener(WithdrawAccountListener listener) {
        this.listener = listener;
    }

}
