// Stand-in for the closed Aliyun push SDK: the activity a tapped vendor notification opens. Without
// the push service no notification is ever delivered, so onSysNoticeOpened is never called here.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
