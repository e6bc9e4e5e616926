/*
 * Bottom dialog that shows three warning texts before a car is called. It lets the user close it,
 * change the user or the start point, or continue. Texts passed to the constructor are applied
 * only in onCreate. Clicks on the change and continue views go to OnButtonClickListener as the
 * view id, and dismissal is left to the caller. updateButtonStatus toggles the continue button's
 * loading state together with clickView's visibility.
 */
package cn.belvivo.care.presenter.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import cn.belvivo.care.R;
import cn.belvivo.common.travel.widget.CustomLoadingButton;

public class ConfirmCallCarDialog extends UXTempBottomDialog implements View.OnClickListener {

    private OnButtonClickListener listener;
    private String startWarnText;
    private String distanceWarnText;
    private String topWarnText;
    private CustomLoadingButton continueButton;
    private TextView tvTakeUser;
    private View clickView;

    /**
     * The texts are only stored here, because the views that show them exist only after onCreate.
     */
    public ConfirmCallCarDialog(@NonNull Context context, String startWarnText, String distanceWarnText, String topWarnText) {
        super(context);
        this.startWarnText = startWarnText;
        this.distanceWarnText = distanceWarnText;
        this.topWarnText = topWarnText;
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.care_confirm_call_car_pop_warn, null);
    }


    /**
     * Receives the clicked view's id: ll_change_user, ll_change_start or
     * cutsomer_continue_call_button.
     */
    public interface OnButtonClickListener {
        void onClick(int viewId);
    }

    @Override
    public void onClick(View v) {
        // Close dismisses directly, and the three other ids are forwarded without dismissing.
        // clickView is registered but matches neither branch, so its taps do nothing.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.ll_change_user || v.getId() == R.id.ll_change_start || v.getId() == R.id.cutsomer_continue_call_button) {
            if (listener != null) {
                listener.onClick(v.getId());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dims the screen behind the dialog to 40%.
        getWindow().setDimAmount(0.4f);
        View ivClose = findViewById(R.id.iv_close);

        TextView tvStartWarn = (TextView) findViewById(R.id.tv_start_warn_info);
        TextView tvDistanceWarn = (TextView) findViewById(R.id.tv_distance_long_warn);
        LinearLayout llChangeStart = (LinearLayout) findViewById(R.id.ll_change_start);
        LinearLayout llChangeUser = (LinearLayout) findViewById(R.id.ll_change_user);
        TextView tvTopWarn = (TextView) findViewById(R.id.tv_top_warn);
        tvTakeUser = (TextView) findViewById(R.id.tv_take_user);
        clickView = findViewById(R.id.v_click_view);

        ivClose.setOnClickListener(this);
        continueButton = (CustomLoadingButton) findViewById(R.id.cutsomer_continue_call_button);
        continueButton.setOnClickListener(this);
        clickView.setOnClickListener(this);
        llChangeStart.setOnClickListener(this);
        llChangeUser.setOnClickListener(this);

        tvStartWarn.setText(startWarnText);
        tvDistanceWarn.setText(distanceWarnText);
        tvTopWarn.setText(topWarnText);

        // getTvButton may return null, so the 24dp text size is applied only when a label view
        // exists.
        TextView tvButton = continueButton.getTvButton();
        if (tvButton != null) {
            tvButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * This does nothing before onCreate has run, because continueButton and clickView are assigned
     * there. showLoading makes clickView visible while the button shows its loading state.
     */
    public void updateButtonStatus(boolean showLoading) {
        if (continueButton != null) {
            if (clickView != null) {
                if (showLoading) {
                    clickView.setVisibility(View.VISIBLE);
                    continueButton.showLoading();
                } else {
                    clickView.setVisibility(View.GONE);
                    continueButton.hideLoading();
                }
            }

        }
    }
}
