/*
 * Asks the user to turn on notifications, showing a title and description passed in by the caller.
 * show() stores the elapsed-realtime moment of display in the "home_module" store and sends an
 * exposure track. Each of the two buttons sends a click track with param1 ("2" for ignore, "1" for
 * set), dismisses the dialog and then calls the matching listener method if a listener was given.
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
import cn.belvivo.platform.PlatformIdRes;
import cn.belvivo.platform.PlatformLayoutRes;

import java.util.HashMap;

/**
 * 首页通知开启引导Dialog
 */
public class HomeNotificationDialog extends UXMiddleDialog implements View.OnClickListener {
    private NotificationActionListener mNotificationActionListener;
    private String title;
    private String desc;

    public HomeNotificationDialog(@NonNull Context context, NotificationActionListener listener,
            String notifyTitle, String notifyDesc) {
        super(context);
        this.mNotificationActionListener = listener;
        this.title = notifyTitle;
        this.desc = notifyDesc;
        // Back press and outside taps cannot close the dialog, so only the two buttons dismiss it.
        setCancelable(false);
    }

    /**
     * Leaves the listener, title and description null, so button taps only track and dismiss.
     */
    public HomeNotificationDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(mContext).inflate(PlatformLayoutRes.platform_dialog_notification, null);
        view.findViewById(PlatformIdRes.home_dialog_nt_ignore).setOnClickListener(this);
        view.findViewById(PlatformIdRes.home_dialog_nt_set).setOnClickListener(this);
        TextView titleTv = (TextView) view.findViewById(PlatformIdRes.home_dialog_nt_title);
        TextView descTv = (TextView) view.findViewById(PlatformIdRes.home_dialog_nt_desc);
        titleTv.setText(title);
        descTv.setText(desc);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ignore dismisses before tracking. Set tracks before dismissing. Either way the listener
        // is called last.
        if (v.getId() == PlatformIdRes.home_dialog_nt_ignore) {
            //忽略
            dismiss();
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "2");
            TrackUtil2.click("", "", map);
            if (mNotificationActionListener != null) {
                mNotificationActionListener.onIgnoreClick();
            }
        } else if (v.getId() == PlatformIdRes.home_dialog_nt_set) {
            //去开启
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", "1");
            TrackUtil2.click("", "", map);
            dismiss();
            if (mNotificationActionListener != null) {
                mNotificationActionListener.onSetClick();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // elapsedRealtime counts from device boot, so this stored time can only be compared with
        // readings taken during the same boot.
        SpStore.getInstance("home_module").putLong(
                "notifAuthPopShowTime", SystemClock.elapsedRealtime());
        // 曝光埋点
        TrackUtil2.exposure("", "");
    }

    /**
     * Receives the user's choice after the dialog has already been dismissed.
     */
    public interface NotificationActionListener {
        void onSetClick();

        void onIgnoreClick();
    }
}
