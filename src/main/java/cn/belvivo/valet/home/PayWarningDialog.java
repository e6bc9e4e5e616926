/*
 * A centred warning dialog whose content is sized to 72% of the device width, and which the back
 * key and outside taps cannot close. The checkbox image and the "not ask" text both flip one
 * selected state. The known button dismisses the dialog, which also calls an optional Dismissible.
 * It then stores a preference flag only if the checkbox is selected. Showing the dialog, toggling
 * the box and confirming each send their own tracking event.
 */
package cn.belvivo.valet.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.valet.R;
import cn.belvivo.valet.config.ValetPrefs;
import cn.belvivo.valet.helper.Dismissible;

public class PayWarningDialog extends UXMiddleDialog implements View.OnClickListener {
    private ImageView checkBox;
    private View notAskView;
    private TextView knownView;
    private View contentLayout;
    /**
     * Optional; when null, dismiss only closes the dialog.
     */
    private Dismissible dismissListener;


    public PayWarningDialog(@NonNull Context context) {
        super(context);
    }

    public void setDismissListener(Dismissible dismissListener){
        this.dismissListener = dismissListener;
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.vd_dialog_pay_warning, null);
        contentLayout = contentView.findViewById(R.id.vd_dialog_paywarning_cl_content);
        ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
        if (contentParams ==null){
            // With no existing params, the width is 72% of the device width and the
            // height stays WRAP_CONTENT.
            contentParams = new ViewGroup.LayoutParams((int) (DeviceUtil.getWidth()*0.72),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // The existing params object is kept, so its height and type stay as they are and only
            // the width changes; for example, a 1080 px wide device gives (int) 777.6 = 777.
            contentParams.width = (int) (DeviceUtil.getWidth()*0.72);
        }
        contentLayout.setLayoutParams(contentParams);
        checkBox = contentView.findViewById(R.id.vd_dialog_paywarning_iv_checkbox);
        notAskView = contentView.findViewById(R.id.vd_dialog_paywarning_tv_not_ask);
        knownView = contentView.findViewById(R.id.vd_dialog_paywarning_tv_known);
        checkBox.setOnClickListener(this);
        notAskView.setOnClickListener(this);
        knownView.setOnClickListener(this);
        // With both cancel paths off, the known button is the only exit wired here.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return contentView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener runs after the dialog has closed, so any dismiss() call notifies it, not
        // only the known button.
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The image and its label share one state, so two taps on either, or one on each, leave it
        // unselected.
        if (view == checkBox || view == notAskView) {
            checkBox.setSelected(!checkBox.isSelected());
            TrackUtil2.trackClick("G010003", "");
        } else if(view == knownView){
            TrackUtil2.trackClick("G010004","");
            // Dismiss runs first, so the dismiss listener fires before the flag is
            // reached.
            dismiss();
            // An unselected box writes nothing, so the stored preference stays as it was.
            if (checkBox.isSelected()){
                ValetPrefs.setWarningDialogShown();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        TrackUtil2.trackShow("G010002", "");
    }
}
