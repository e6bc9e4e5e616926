/*
 * Shows a bottom dialog that asks the user to confirm cancelling an order. onCreate calls initUI,
 * which sets the title and sends clicks on the close icon, the cancel button and the confirm
 * button to onClick. Close and cancel dismiss the dialog. Confirm only notifies the registered
 * OnCancelClickListener and leaves the dialog open, so the caller decides when to close it.
 */
package cn.belvivo.autodrive.module.order.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;

public class CancelOrderDialog extends UXBottomDialog implements View.OnClickListener {

    private String mTitle;
    private UXLoadingButton uxLoadingButton;
    private OnCancelClickListener mOnCancelClickListener;
    private AutoOrder vipOrder;

    public CancelOrderDialog(@NonNull Activity context, AutoOrder vipOrder, String title) {
        super(context);
        mTitle = title;
        this.vipOrder = vipOrder;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.ad_dialog_cancel_order, null);
    }

    /**
     * Looks views up by id, so the layout from createContentView must already be in place;
     * onCreate calls this right after super.onCreate.
     */
    public void initUI() {
        TextView textView = findViewById(R.id.tv_cancel_title);
        textView.setText(mTitle);

        uxLoadingButton=findViewById(R.id.btn_cancel);
        // btn_cancel is a UXLoadingButton, so the background is set on the inner button that
        // getButton returns.
        uxLoadingButton.getButton().setBackground(ContextCompat.getDrawable(CommonUtil.getContext(), R.drawable.ad_loading_button_bg));

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close || v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            // With no listener registered, tapping confirm does nothing.
            if (mOnCancelClickListener != null) mOnCancelClickListener.onCancelClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    /**
     * Passing null clears the listener, and confirm taps are then ignored.
     */
    public void setOnCancelClickListener(@Nullable OnCancelClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
    }

    @Override
    public void show() {
        super.show();
    }
    /**
     * 取消订单点击监听
     */
    public interface OnCancelClickListener {
        void onCancelClick();
    }

}
