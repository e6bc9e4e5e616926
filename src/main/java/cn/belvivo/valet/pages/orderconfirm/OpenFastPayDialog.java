/*
 * Shows a centred, non-cancellable dialog that offers to turn on a payment feature through
 * ValetHelper.openFreeSecret. The constructor records the message and whether the type is 4036.
 * initView then sizes the dialog to 72% of the device width, sets the message and picks a one- or
 * two-button layout. Each click records a tracking event before acting: close only dismisses,
 * while the left and right buttons both call openFreeSecret and then dismiss.
 */
package cn.belvivo.valet.pages.orderconfirm;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.valet.R;
import cn.belvivo.valet.helper.ValetHelper;

public class OpenFastPayDialog extends UXMiddleDialog implements View.OnClickListener {

    private RelativeLayout mainLayout;
    private View contentView;
    private TextView contentText;
    private final String message;
    private final boolean isSpecialType;
    private TextView leftButton;
    private TextView rightButton;
    private View buttonLine;
    private View closeButton;

    public OpenFastPayDialog(Activity activity, int type, String message) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.message = message;
        // Only type 4036 selects the single-button layout; every other value gets two buttons.
        isSpecialType = type == 4036;
    }

    @Override
    protected View createContentView() {
        contentView = View.inflate(getContext(), R.layout.vd_open_fast_pay_dialog, null);
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mainLayout = findViewById(R.id.vd_dialog_open_fast_pay_rl_main);
        final ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
        // Edits the existing params object in place; e.g. a width of 1080 gives 777.6, truncated
        // to 777 pixels.
        layoutParams.width = (int) (DeviceUtil.getWidth() * 0.72);
        closeButton = findViewById(R.id.vd_dialog_open_fast_pay_iv_close);
        leftButton = findViewById(R.id.vd_dialog_open_fast_pay_tv_left);
        contentText = findViewById(R.id.vd_dialog_open_fast_pay_tv_content);
        // With a null or empty message the layout's own text stays.
        if (!TextUtils.isEmpty(message)) {
            contentText.setText(message);
        }
        rightButton = findViewById(R.id.vd_dialog_open_fast_pay_tv_right);
        buttonLine = findViewById(R.id.vd_dialog_button_line);
        closeButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // In the special type the left button takes the primary colour and becomes the only
        // button, since the right button and its divider line are removed from layout.
        leftButton.setTextColor(getContext().getResources().getColor(isSpecialType ? R.color.vd_primary : R.color.vd_88888e));
        rightButton.setVisibility(isSpecialType ? View.GONE : View.VISIBLE);
        buttonLine.setVisibility(isSpecialType ? View.GONE : View.VISIBLE);
    }

    /**
     * Each branch sends a different click-tracking code before its action, so a click is tracked
     * before the dialog goes away.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            TrackUtil2.trackClick("G010085", "");
            dismiss();
        } else if (v == leftButton) {
            TrackUtil2.trackClick("G010084", "");
            ValetHelper.openFreeSecret();
            dismiss();
        } else if (v == rightButton) {
            TrackUtil2.trackClick("G010083", "");
            ValetHelper.openFreeSecret();
            dismiss();
        }
    }
}
