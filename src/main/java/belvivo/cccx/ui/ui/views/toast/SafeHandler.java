/*
 * Forwards every message to another handler's handleMessage. It catches BadTokenException and
 * IllegalStateException and prints their stack traces, so those two failures don't propagate out
 * of the message loop.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import androidx.annotation.NonNull;

final class SafeHandler extends Handler {


    private final Handler mHandler;

    SafeHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

        try {
            mHandler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
       } catch (IllegalStateException e){
            e.printStackTrace();
        }
    }
}
