/*
 * Shows a non-cancelable consent dialog for sound recording, or for in-car video recording when
 * the protection flag is set, and reports the user's choice through RecordPermissionCallback.
 * Close, confirm and cancel dismiss it. Every dismiss reaches onDismiss through the listener set
 * while the view is built. The review text opens a rule page and keeps the dialog open. Tracking
 * events are sent only in the sound-recording mode.
 */
package cn.belvivo.common.audiorecord;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.R;

import java.util.HashMap;

public class RecordPermissionDialog extends UXMiddleDialog {

    /**
     * May be null; each use of the callback is guarded.
     */
    private RecordPermissionCallback callback;

    /**
     * Selects the in-car video wording and suppresses the tracking events; only the three-argument
     * constructor sets it.
     */
    private boolean carRecordProtection = false;

    public RecordPermissionDialog(@NonNull Context context, RecordPermissionCallback callback) {
        super(context);
        this.callback = callback;
        // The back key and outside taps cannot cancel the dialog, so its buttons are the user's
        // way to close it.
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_record_permission, null);
        ImageView close = contentView.findViewById(R.id.platform_record_permission_close);
        TextView review = contentView.findViewById(R.id.platform_record_permission_review);
        TextView confirm = contentView.findViewById(R.id.platform_record_permission_confirm);
        TextView title = contentView.findViewById(R.id.platform_home_protocol_title);
        // Title and body keep the layout's default text unless protection mode is on.
        if (carRecordProtection) {
            title.setText("车内录像保护");
        }
        TextView content = contentView.findViewById(R.id.platform_home_protocol_content);
        if (carRecordProtection) {
            content.setText("为保护您的行程安全及在发生纠纷时有据可依，请开启车内录像。开启后，已安装摄像头的车辆会进行录像。");
        }
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking value 2 marks the review tap; close sends 1 and confirm sends 0,
                // all under the same event id.
                if(!carRecordProtection) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", "2");
                    TrackUtil2.event("E048102", null, map);
                }
                // 跳地址
                Router.dispatch("passenger-main/soundRecording/soundRule");
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!carRecordProtection) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", "1");
                    TrackUtil2.event("E048102", null, map);
                }
                // 关闭dialog
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs before dismiss, so a listener sees onConfirm first and then
                // onDismiss.
                if (callback != null) {
                    callback.onConfirm();
                }
                if(!carRecordProtection) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", "0");
                    TrackUtil2.event("E048102", null, map);
                }
                // 关闭dialog
                dismiss();
            }
        });
        // Cancel dismisses without sending a tracking event, unlike close.
        contentView.findViewById(R.id.platform_record_permission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭dialog
                dismiss();
            }
        });
        // Because it is registered here, onDismiss fires for close, confirm and cancel alike, and
        // it cannot tell which button was used.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        return contentView;
    }

    public RecordPermissionDialog(@NonNull Context context, boolean carRecordProtection, RecordPermissionCallback callback) {
        super(context);
        this.carRecordProtection = carRecordProtection;
        this.callback = callback;
        setCancelable(false);
    }

    /**
     * Receives the dialog's outcome: onConfirm only for the confirm button, onDismiss on every
     * dismissal.
     */
    public interface RecordPermissionCallback {
        void onConfirm();

        void onDismiss();
    }
}
