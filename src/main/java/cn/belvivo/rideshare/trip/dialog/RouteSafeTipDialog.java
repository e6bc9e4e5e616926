/*
 * A middle dialog that shows a route safety tip, with part of its text highlighted, and a checkbox
 * the user can toggle. Views are looked up and wired in onCreate. A tap on confirm dismisses the
 * dialog and then hands the checkbox's selected state to ConfirmCallback. Outside taps do not
 * close it.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belvivo.rideshare.R;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

public class RouteSafeTipDialog extends UXMiddleDialog implements View.OnClickListener {
    private LinearLayout checkboxLayout;
    private ImageView checkbox;
    private View confirmView;
    private TextView tipText;

    private ConfirmCallback listener;
    public RouteSafeTipDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.rs_dialog_route_safe_tip, null);
    }
    private void bindViews(){
        checkboxLayout = findViewById(R.id.ll_checkbox);
        checkbox = findViewById(R.id.iv_checkbox);
        confirmView = findViewById(R.id.tv_confirm);
        tipText = findViewById(R.id.tv_safe_tip);
    }

    private void initData(){
        checkboxLayout.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        SpannableString spannableString = new SpannableString(getContext().getResources().getString(R.string.rs_safe_tip));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.black));
        // Characters 14 through 22 become bold and black, since end index 23 is exclusive. The
        // string resource must be at least 23 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(styleSpan, 14, 23, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan, 14, 23, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tipText.setText(spannableString);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm){
            // The dialog is dismissed before the callback runs. The checkbox state can still be
            // read because dismissing does not discard the dialog's views.
            dismiss();
            if (listener != null) {
                listener.onConfirm(checkbox.isSelected());
            }
        } else if (v.getId() == R.id.ll_checkbox){
            // The selected state is the only place the checkbox value is kept, and it persists
            // across later shows of the same instance.
            checkbox.setSelected(!checkbox.isSelected());

        }
    }

    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A fixed width of 270 dp, converted to pixels for the current density.
        lp.width = SizeUtil.dpToPx(270.0F);
        getWindow().setAttributes(lp);
    }

    public interface ConfirmCallback {
        /**
         * Receives the checkbox's selected state; true means the box was ticked when confirm was
         * tapped.
         */
        void onConfirm(boolean isCancel);

    }
}
