/*
 * Shows a dimmed bottom dialog with three warning texts given to the constructor, plus
 * change-start, change-user and continue actions. The close icon dismisses the dialog. The action
 * views report their view id to an optional WarnClickListener, which picks the action. Views are
 * looked up in onCreate, so setTakeUserText and updateButtonStatus do nothing until the dialog has
 * been created. While loading, a covering view is shown and the continue button shows its spinner.
 */
package cn.belvivo.thanksfee;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.vip.R;

public class ConfirmCallCarWarnDialog extends UXTempBottomDialog implements View.OnClickListener {

    private String startWarn;
    private String distanceWarn;
    private String topWarn;

    /**
     * Optional; when null, taps on the three action views are ignored and only close has an
     * effect.
     */
    private WarnClickListener listener;

    /**
     * Set in onCreate; it is wired to this dialog's click handler, but its id matches neither
     * branch of onClick, so its taps are absorbed without any action.
     */
    private View clickView;
    private CustomLoadingButton continueCallButton;
    private TextView takeUserText;

    public void setListener(WarnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The three texts are only stored here and are first shown in onCreate.
     */
    public ConfirmCallCarWarnDialog(@NonNull Context context, String startWarn, String distanceWarn, String topWarn) {
        super(context);
        this.startWarn = startWarn;
        this.distanceWarn = distanceWarn;
        this.topWarn = topWarn;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.customer_confirm_call_car_pop_warn, null);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.ll_change_user || v.getId() == R.id.ll_change_start || v.getId() == R.id.cutsomer_continue_call_button) {
            if (listener != null) listener.onClick(v.getId());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dims whatever is behind the dialog to 40 percent.
        getWindow().setDimAmount(0.4f);
        View close = findViewById(R.id.iv_close);
        TextView start = findViewById(R.id.tv_start_warn_info);
        TextView distance = findViewById(R.id.tv_distance_long_warn);
        LinearLayout changeStart = findViewById(R.id.ll_change_start);
        LinearLayout chagneUser = findViewById(R.id.ll_change_user);
        TextView topWarn = findViewById(R.id.tv_top_warn);
        continueCallButton = findViewById(R.id.cutsomer_continue_call_button);
        takeUserText = findViewById(R.id.tv_take_user);
        clickView = findViewById(R.id.v_click_view);

        continueCallButton.setOnClickListener(this);
        clickView.setOnClickListener(this);
        changeStart.setOnClickListener(this);
        chagneUser.setOnClickListener(this);
        close.setOnClickListener(this);

        // Each warning text is applied as given on every onCreate.
        start.setText(this.startWarn);
        distance.setText(this.distanceWarn);
        topWarn.setText(this.topWarn);
    }

    /**
     * Does nothing before onCreate or for an empty name, so the layout's own text remains.
     */
    public void setTakeUserText(String name) {
        if (takeUserText != null && !TextUtils.isEmpty(name)) {
            takeUserText.setText(name);
        }
    }

    /**
     * Before onCreate both views are null and the call is ignored; pass false to restore taps
     * after loading ends.
     */
    public void updateButtonStatus(boolean showLoadingStatus) {
        if (continueCallButton != null && clickView != null) {
            // the click view covers the dialog while loading to block further taps
            if (showLoadingStatus) {
                clickView.setVisibility(View.VISIBLE);
                continueCallButton.showLoading();
            } else {
                clickView.setVisibility(View.GONE);
                continueCallButton.hideLoading();
            }
        }
    }

    /**
     * Receives one of the ids of the change-user, change-start or continue views.
     */
    public interface WarnClickListener {
        void onClick(int viewId);
    }
}
