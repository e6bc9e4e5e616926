package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;
import android.os.Handler;

import java.lang.reflect.Field;

/**
 * Android 7.1 throws BadTokenException from a toast whose window token has expired (the app was
 * busy longer than the toast's duration). The toast's internal handler is wrapped in SafeHandler so
 * that error is caught instead of crashing the app.
 */
public class SafeFixToast extends SystemToast {

    public SafeFixToast(Application application) {
        super(application);
        try {
            Field tnField = android.widget.Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(this);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(handler));
        } catch (Exception e) {
            // the platform's toast has another layout; keep it as it is
        }
    }
}
