package belvivo.cccx.ui.ui.views;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A toast shown as a banner at the top of an activity: it stays for the given time, and a tap
 * runs the click listener and closes it.
 */
public class TopToastUtils {

    private final Activity activity;
    private PopupWindow window;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TopToastUtils(Activity activity) {
        this.activity = activity;
    }

    public static TopToastUtils create(Activity activity) {
        return new TopToastUtils(activity);
    }

    /**
     * Shows the message for durationMs; nothing is shown when the activity is gone.
     */
    public void showMessage(String message, long durationMs, final ClickListener listener) {
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.argb(230, 34, 34, 34));
        int padding = (int) (12 * density);
        text.setPadding(padding, padding, padding, padding);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        dismiss();
        window = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View anchor = activity.getWindow().getDecorView();
        try {
            window.showAtLocation(anchor, Gravity.TOP, 0, 0);
        } catch (RuntimeException e) {
            // The window is not attached yet (no token): the toast is skipped.
            window = null;
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, durationMs);
    }

    private void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        window = null;
    }

    public interface ClickListener {
        void onClick();
    }
}
