/*
 * Bottom dialog that warns about the chosen start before a car is called, showing a start name, a
 * distance warning and a top warning passed to the constructor. createContentView inflates the
 * layout, and onCreate binds the views, fills the three texts and routes every click to onClick.
 * onClick dismisses on close or hands the clicked view id to the registered listener.
 * updateButtonStatus switches the continue button's loading state and only works once onCreate has
 * bound the views.
 */
package cn.belvivo.autodrive.module.confirm.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import cn.belvivo.autodrive.R;

/**
 * 起终点距弹框
 */

public class CallCarWarnDialog extends UXBottomDialog implements View.OnClickListener {
    private String mStartName;
    private String mWarnInfo;
    private String mTopWarnInfo;

    /**
     * Both stay null until onCreate binds them, which is why updateButtonStatus checks them first.
     */
    private UXLoadingButton mUxLoadingButton;
    private View mClickView;
    private ButtonClickListener mButtonClickListener;

    /**
     * With no listener set, the change-start and continue buttons do nothing; only close still
     * works.
     */
    public void setmButtonClickListener(CallCarWarnDialog.ButtonClickListener buttonClickListener) {
        mButtonClickListener = buttonClickListener;
    }

    public CallCarWarnDialog(@NonNull Context context, String startName, String warnInfo, String topWarnInfo) {
        super(context);
        mStartName = startName;
        mWarnInfo = warnInfo;
        mTopWarnInfo = topWarnInfo;
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.ad_confirm_call_car_pop_warn, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_top_close) {
            dismiss();
        } else if (view.getId() == R.id.ll_change_start || view.getId() == R.id.cutsomer_continue_call_button) {
            if (mButtonClickListener != null) {
                mButtonClickListener.onClick(view.getId());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setDimAmount(0.4f);

        View topClose = findViewById(R.id.rl_top_close);

        TextView warnInfoTv = findViewById(R.id.tv_start_warn_info);
        TextView distanceTv = findViewById(R.id.tv_distance_long_warn);
        LinearLayout changeStartId = findViewById(R.id.ll_change_start);
        TextView topWarnTv = findViewById(R.id.tv_top_warn);

        mUxLoadingButton = findViewById(R.id.cutsomer_continue_call_button);
        mClickView = findViewById(R.id.v_click_view);

        mUxLoadingButton.setOnClickListener(this);

        // This view is registered but matches no branch in onClick, so its clicks are ignored.
        mClickView.setOnClickListener(this);
        changeStartId.setOnClickListener(this);
        topClose.setOnClickListener(this);

        warnInfoTv.setText(mStartName);
        distanceTv.setText(mWarnInfo);
        topWarnTv.setText(mTopWarnInfo);
    }


    /**
     * true shows the click view and starts the button's loading state, false hides it and stops
     * loading; a call before onCreate returns without effect.
     */
    public void updateButtonStatus(boolean status) {
        if (mUxLoadingButton == null || mClickView == null) return;

        if (status) {
            mClickView.setVisibility(View.VISIBLE);
            mUxLoadingButton.startLoading();
        } else {
            mClickView.setVisibility(View.GONE);
            mUxLoadingButton.stopLoading();
        }
    }

    public interface ButtonClickListener {
        void onClick(int id);
    }
}
