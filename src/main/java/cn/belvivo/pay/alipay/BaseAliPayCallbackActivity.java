package cn.belvivo.pay.alipay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's AliPayCallbackActivity, the page Alipay returns to (returnUrl) after the
 * password-free signing: the subclass posts the return code first; the page shows nothing and
 * closes.
 */
public class BaseAliPayCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
