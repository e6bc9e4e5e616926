/*
 * Shows a centered confirmation dialog with a caller-supplied title, subtitle and top image, and
 * cancel, confirm and close buttons. createContentView builds the whole view, wiring its own
 * clicks and filling its content. Cancel and confirm dismiss and then call the matching listener
 * method; close dismisses without any callback. setCancelable(false) stops the back key and
 * outside taps from dismissing it.
 */
package cn.belvivo.customer.product.confirm.health;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.vip.R;

public class ConfirmZyDialog extends UXMiddleDialog implements View.OnClickListener {

    private ConfirmZyListener listener;
    private Context context;
    private String title;
    private String subtitle;
    private String imageUrl;

    public ConfirmZyDialog(@NonNull Context context, ConfirmZyListener listener, String title, String subtitle, String iamgeUrl) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = iamgeUrl;
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        // Inflates through mContext from the base dialog; the context field set in the constructor
        // is not used here.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.customer_dialog_confim_zy, null);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_sure).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvSubTitle = rootView.findViewById(R.id.tv_subtitle);
        UXImageView iamge = rootView.findViewById(R.id.iv_top_cover);
        // A null or empty title or subtitle leaves the layout's default text in place.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubTitle.setText(subtitle);
        }
        // Shows the placeholder drawable until the image URL loads.
        ImageLoader.from(iamge)
                .url(imageUrl)
                .placeholder(R.drawable.vip_img_confirm_cancel_select_defult)
                .fadeIn(true)
                .show();

        return rootView;
    }

    /**
     * Close, unlike cancel, gives the listener no callback.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        } else if (v.getId() == R.id.btn_sure) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }

    }

    @Override
    public void show() {
        super.show();
    }

    public interface ConfirmZyListener {
        void cancel();

        void onConfirm();
    }
}
