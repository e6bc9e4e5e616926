package cn.belvivo.common.eventbusDTO;

import android.app.Activity;

/**
 * Posted by a Go page whose action needs a signed-in user: the screen asking, which the login
 * opens over.
 */
public class LoginEvent {

    private Activity activity;

    public LoginEvent() {
    }

    public LoginEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
