/*
 * Presents a non-cancelable prompt with a caller-supplied title and description and two buttons.
 * show stores the current elapsed-realtime value under a key in the home_module store and sends a
 * show event. Each button sends the same click event, with param1 set to 2 for ignore or 1 for
 * settings, dismisses, and then notifies the listener.
 */
package cn.belvivo.platform.dialog;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.utils.SpStore;
import cn.belvivo.platform.R;

import java.util.HashMap;

public class NotificationDialog extends UXMiddleDialog implements View.OnClickListener {
    private Context context;
    private String title;
    private String desc;
    private Listener listener;

    public NotificationDialog(@NonNull Context context, Listener listener, String title, String desc) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.desc = desc;
        // Back presses and outside taps do not close it, so the user has to pick one of the two
        // buttons.
        setCancelable(false);
    }

    @Override protected View createContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.platform_dialog_notification, null);
        contentView.findViewById(R.id.home_dialog_nt_ignore).setOnClickListener(this);
        contentView.findViewById(R.id.home_dialog_nt_set).setOnClickListener(this);

        TextView titleView = contentView.findViewById(R.id.home_dialog_nt_title);
        TextView descView = contentView.findViewById(R.id.home_dialog_nt_desc);
        titleView.setText(title);
        descView.setText(desc);

        return contentView;
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.home_dialog_nt_ignore) {
            dismiss();

            HashMap<String, String> param = new HashMap<>();
            param.put("param1", "2");
            TrackUtil2.trackClick("E054104", "", param);

            // The listener is optional; when it is null the click only dismisses and tracks.
            if (listener != null) {
                listener.onIgnoreClick();
            }
        } else if (v.getId() == R.id.home_dialog_nt_set) {
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", "1");
            TrackUtil2.trackClick("E054104", "", param);

            dismiss();

            if (listener != null) {
                listener.onSettingsClick();
            }
        }
    }

    @Override public void show() {
        super.show();

        // SystemClock.elapsedRealtime counts from boot, so the stored value can only be compared
        // with readings taken before the next reboot.
        SpStore.getInstance("home_module").putLong("notifAuthPopShowTime", SystemClock.elapsedRealtime());
        TrackUtil2.trackShow("E054103", "");
    }

    public interface Listener {
        void onSettingsClick();
        void onIgnoreClick();
    }
}
