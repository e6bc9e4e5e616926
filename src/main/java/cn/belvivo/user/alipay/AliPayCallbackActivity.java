/*
 * Reads the result code from the callback Intent's data string and posts an AliPayResultEvent on
 * the default EventBus before the base activity's onCreate runs.
 */
package cn.belvivo.user.alipay;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.belvivo.pay.alipay.BaseAliPayCallbackActivity;

import org.greenrobot.eventbus.EventBus;

public class AliPayCallbackActivity extends BaseAliPayCallbackActivity {

    /**
     * Returns the text after the first "=" in the first &-separated item containing "code=", e.g.
     * "a=1&code=10000" gives "10000"; a null string or no such item gives "99988".
     */
    private String getResultCode(String dataString) {
        if (dataString != null) {
            String[] items = dataString.split("&");
            for (int i = 0; i < items.length; i++) {
                String item = items[i];
                if (item.contains("code=")) {
                    int index = item.indexOf("=");
                    return item.substring(index + 1, item.length());
                }
            }
        }
        return "99988";
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        if (getIntent() != null) {
            String dataString = getIntent().getDataString();
            String code = null;
            try {
                code = getResultCode(dataString);
            } catch (Exception e) {

            }

            // Only 10000 and 60001 are passed through as state; any other value, including null
            // after an exception, is posted with state 99988 and the raw code as thirdCode.
            if ("10000".equals(code)) {
                EventBus.getDefault().post(new AliPayResultEvent("10000", code));

            } else if ("60001".equals(code)) {
                EventBus.getDefault().post(new AliPayResultEvent("60001", code));

            } else {
                EventBus.getDefault().post(new AliPayResultEvent("99988", code));
            }

        }
        super.onCreate(bundle);
    }
}
