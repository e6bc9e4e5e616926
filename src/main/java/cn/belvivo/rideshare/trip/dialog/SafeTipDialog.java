/*
 * Centered safety notice with a confirm button and a tick box; confirming closes it and reports
 * whether the box was ticked to an OnSafeTipConfirmListener. onCreate must run initView, which
 * finds the views, before initData, which wires the clicks and styles the notice text. Touches
 * outside the dialog do not close it.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.rideshare.R;

public class SafeTipDialog extends UXMiddleDialog implements View.OnClickListener {
    private LinearLayout checkboxLayout;
    private ImageView checkbox;
    private View confirmView;
    private OnSafeTipConfirmListener listener;

    private TextView safeTipText;

    public SafeTipDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    private void initData() {
        // Both clicks go straight to onClick, without ThrottledClickListener.
        checkboxLayout.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        String content=getContext().getResources().getString(R.string.rs_safe_tip);

        // 提示文案中第14到23个字符加粗并显示为黑色
        android.text.SpannableString text=new android.text.SpannableString(content);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        // The span end is exclusive, so characters 14 through 22 (nine characters) become bold.
        // The string resource must be at least 23 characters long, or setSpan throws.
        text.setSpan(boldSpan,14,23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        int color=getContext().getResources().getColor(R.color.black);
        ForegroundColorSpan span=new ForegroundColorSpan(color);
        // Uses the same range as the bold span, so the bold and the colour cover identical text.
        text.setSpan(span,14,23,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        safeTipText.setText(text);
    }

    private void initView() {
        checkboxLayout = (LinearLayout) findViewById(R.id.ll_checkbox);
        checkbox = (ImageView)findViewById(R.id.iv_checkbox);
        confirmView = findViewById(R.id.tv_confirm);
        safeTipText = (TextView) findViewById(R.id.tv_safe_tip);
    }


    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.rs_dialog_route_safe_tip, null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Dismisses first, then passes on the tick box state.
            this.dismiss();
            if (listener != null) {
                listener.onConfirm(checkbox.isSelected());
            }
        } else if (v.getId() == R.id.ll_checkbox) {
            // The tick box state lives only in the ImageView's selected flag.
            checkbox.setSelected(!checkbox.isSelected());
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    public void setListener(OnSafeTipConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Fixed width of 270dp, applied after super.show().
        attributes.width = SizeUtil.dpToPx(270);
        getWindow().setAttributes(attributes);
    }

    public interface OnSafeTipConfirmListener {
        void onConfirm(boolean checkedNoTip);
    }
}
