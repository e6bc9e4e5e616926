package belvivo.sdk.webview.handler.assist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A see-through activity a bridge handler opens when it needs activity results (camera, album,
 * contacts, pickers): once started it posts EventBusCreate for the handler, which then starts its
 * request from here; the result goes to the handler's ActivityResultCallback and the activity
 * closes.
 */
public class WebViewAssistActivity extends FragmentActivity {
    private static final String EXTRA_HANDLER_ID = "assist_handler_id";

    private ActivityResultCallback activityResultCallback;

    /**
     * The intent that opens the assist activity for handler.
     */
    public static Intent intent(Context context, Object handler) {
        Intent intent = new Intent(context, WebViewAssistActivity.class);
        intent.putExtra(EXTRA_HANDLER_ID, System.identityHashCode(handler));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // recreated after the process was gone: the handler that waited is gone too
            finish();
            return;
        }
        int handlerId = getIntent().getIntExtra(EXTRA_HANDLER_ID, 0);
        EventBus.getDefault().post(new EventBusCreate(this, handlerId));
    }

    public void setActivityResultCallback(ActivityResultCallback activityResultCallback) {
        this.activityResultCallback = activityResultCallback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback callback = activityResultCallback;
        activityResultCallback = null;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data, this);
        }
        if (activityResultCallback == null && !isFinishing()) {
            finish();
        }
        overridePendingTransition(0, 0);
    }

    /**
     * Receives the results of the requests a handler starts from the assist activity.
     */
    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity activity);
    }
}
