/*
 * Base popup activity for pushed notifications. Subclasses must implement onSysNoticeOpened, which
 * receives the title, summary and extra key-value map of the opened system notification.
 */
package belvivo.sdk.push.receiver;

import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

public abstract class PushReceiverActivity extends AndroidPopupActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 系统通知被打开
     */
    @Override
    public abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
