/*
 * Shows a centred, non-cancellable dialog with a caller-supplied title and subtitle and three
 * controls: a close icon, a cancel text and a confirm button. Every control dismisses the dialog
 * first. Cancel and confirm then notify the optional ContactServiceCallback, while the close icon
 * notifies nobody.
 */
package cn.belvivo.menu.module.setting.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.menu.R;

public class ContactServiceDialog extends UXMiddleDialog implements View.OnClickListener {
    private Context context;
    private ContactServiceCallback callback;
    private String title;
    private String subtitle;

    public ContactServiceDialog(@NonNull Context context, ContactServiceCallback callback, String title, String subtitle) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.title = title;
        this.subtitle = subtitle;
        // With cancel turned off, the back key and outside taps cannot close the dialog, so the
        // three controls are the way out.
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        // Text is bound here from the fields stored in the constructor; a null title or subtitle
        // leaves that view empty.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.menu_dialog_contact_service, null);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.btn_sure).setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        TextView titleView = contentView.findViewById(R.id.tv_title);
        TextView subtitleView = contentView.findViewById(R.id.tv_subtitle);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        } else if (v.getId() == R.id.btn_sure) {
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Callers may pass null for this callback, and onClick checks for null before each call.
     */
    public interface ContactServiceCallback {
        void onConfirm();

        void cancel();
    }
}
