package cn.belvivo.poly.product.confirm.tip;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.common.views.LoadingButton;
import cn.belvivo.poly.R;

/**
 * The price check of an aggregated call: the start is far from the user or costs extra, so the
 * user may change the start or the rider, or call on. Each choice is reported with its view's id
 * ({@code ll_change_start}, {@code ll_change_user}, {@code cutsomer_continue_call_button}).
 */
public class ConfirmTipDialog extends UXMiddleDialog implements View.OnClickListener {

    private final String address;
    private final String tipText;
    private final String fee;
    private OnButtonClickListener listener;
    private TextView userNameView;
    private LoadingButton callButton;
    private String userName;
    private boolean calling;

    public ConfirmTipDialog(@NonNull Context context, String address, String tipText, String fee) {
        super(context);
        this.address = address;
        this.tipText = tipText;
        this.fee = fee;
    }

    @Override
    protected View createContentView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.poly_confirm_tip_dialog, null);
        ((TextView) root.findViewById(R.id.tv_title)).setText(address);
        ((TextView) root.findViewById(R.id.tv_content)).setText(tipText == null ? "" : Html.fromHtml(tipText));
        ((TextView) root.findViewById(R.id.tv_price)).setText(fee);
        userNameView = root.findViewById(R.id.tv_change_phone);
        callButton = root.findViewById(R.id.cutsomer_continue_call_button);
        if (userName != null) {
            userNameView.setText(userName);
        }
        root.findViewById(R.id.ll_change_start).setOnClickListener(this);
        root.findViewById(R.id.ll_change_user).setOnClickListener(this);
        callButton.setOnClickListener(this);
        callButton.getButton().setOnClickListener(this);
        setCalling(calling);
        return root;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /** The rider's name shown under "change rider". */
    public void setUserName(String userName) {
        this.userName = userName;
        if (userNameView != null) {
            userNameView.setText(userName);
        }
    }

    /** While the call runs the call button loads and takes no taps. */
    public void setCalling(boolean calling) {
        this.calling = calling;
        if (callButton == null) {
            return;
        }
        callButton.setEnabled(!calling);
        if (calling) {
            callButton.showLoading();
        } else {
            callButton.hideLoading();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (v == callButton.getButton()) {
            id = R.id.cutsomer_continue_call_button;
        }
        listener.onClick(id);
    }

    public interface OnButtonClickListener {
        void onClick(int which);
    }
}
