/*
 * Builds the update prompt from its layout and sends each way out to the Callback. The version
 * title is shown only when it has text. The "later" button, the update button and a back press
 * each call exactly one of onCancel or onConfirm. The buttons close the dialog with dismiss(),
 * which does not fire the cancel listener, so the listener only reports a back press.
 */
package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

/**
 * Offers a new app version: its version text, what changed, and "update" / "later". A forced
 * update has no "later" button and cannot be cancelled by back or an outside tap.
 */
public class AppVersionUpdateDialog extends UXMiddleDialog {

    private final String version;
    private final String description;
    private final boolean forceUpdate;
    private final Callback callback;

    public AppVersionUpdateDialog(@NonNull Context context, String version, String description, boolean forceUpdate,
                                  Callback callback) {
        super(context);
        this.version = version;
        this.description = description;
        this.forceUpdate = forceUpdate;
        this.callback = callback;
        // A forced update ignores back. An optional one can be backed out of, which reaches
        // onCancel through the cancel listener.
        setCancelable(!forceUpdate);
        // Outside taps never close the dialog, even for an optional update, so the only ways out
        // are the buttons or back.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cccx_ui_dialog_app_update, null);
        TextView versionView = view.findViewById(R.id.cccx_ui_app_update_title);
        TextView contentView = view.findViewById(R.id.cccx_ui_item_app_update_tv_update_log);
        TextView cancelView = view.findViewById(R.id.cccx_ui_app_update_cancel);
        TextView confirmView = view.findViewById(R.id.cccx_ui_app_update_confirm);

        // A null or empty version hides the title row instead of leaving a blank line above the
        // change log.
        if (TextUtils.isEmpty(version)) {
            versionView.setVisibility(View.GONE);
        } else {
            versionView.setText(version);
        }
        contentView.setText(description);
        // With forceUpdate true, the only button left is confirm, and back is already disabled, so
        // onConfirm is the only way out.
        cancelView.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a caller that opens another
                // dialog from onCancel or onConfirm does not stack it over this one.
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        // Back on an optional update counts as "later".
        setOnCancelListener(dialog -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
        return view;
    }

    public interface Callback {
        void onCancel();

        void onConfirm();
    }
}
