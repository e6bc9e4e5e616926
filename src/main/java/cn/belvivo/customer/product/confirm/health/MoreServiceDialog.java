/*
 * Bottom dialog with one switch and a tip text. The switch opens in the state passed to the
 * constructor, and each change is reported to an optional ToggleListener. The close icon dismisses
 * the dialog. Views are found and wired in onCreate, after super.onCreate.
 */
package cn.belvivo.customer.product.confirm.health;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.ui.select.UXUISwitchButton;

import cn.belvivo.vip.R;

public class MoreServiceDialog extends UXTempBottomDialog implements View.OnClickListener {
    /**
     * Sets only the switch's starting state; this field is not updated when the user toggles.
     */
    private boolean checked;
    private TextView tipText;
    /**
     * Replaces the layout's tip text only when it is non-empty.
     */
    private String text;
    /**
     * Read at each switch change, so a listener set after the dialog is shown still receives later
     * toggles.
     */
    private ToggleListener toggleListener;

    public interface ToggleListener {
        void onToggled(boolean isOn);
    }

    public MoreServiceDialog(@NonNull Activity activity, boolean checked, String text) {
        super(activity);
        this.checked = checked;
        this.text = text;
    }

    @Override
    protected View createContentView() {
        // Inflated from the app-wide context in CommonUtil, with no parent view.
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_more_service_dialog, null, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        tipText = findViewById(R.id.tv_accept_zy);
        if (!TextUtils.isEmpty(text)) {
            tipText.setText(text);
        }

        UXUISwitchButton mSwitchButton = (UXUISwitchButton) findViewById(R.id.switch_button);

        ivClose.setOnClickListener(new ClickProxy(this));
        mSwitchButton.setState(checked ? UXUISwitchButton.State.OPEN : UXUISwitchButton.State.CLOSE);
        // The callback's checked parameter hides the field, which keeps its initial value.
        mSwitchButton.setOnCheckedChangeListener(new UXUISwitchButton.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(UXUISwitchButton switchButton, boolean checked) {
                if (toggleListener != null) {
                    toggleListener.onToggled(checked);
                }
            }
        });
    }

    /**
     * Passing null stops change reports.
     */
    public void setToggleListener(ToggleListener listener) {
        this.toggleListener = listener;
    }
}
