/*
 * Receives WeChat's return intent and lets the WeChat SDK parse it, with this activity as the
 * handler. Pay responses pass their errCode to WxPayBox. The page finishes either when the intent
 * is not one the SDK handles or as soon as any response arrives.
 */
package cn.belvivo.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.belvivo.pay.wxpay.WxPayBox;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Base of the app's WXPayEntryActivity: WeChat returns here after a payment; the response goes to
 * WxPayBox and the page closes without showing anything.
 */
public class BaseWXPayEntry extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is created with the app id that WxPayBox holds, so the SDK reads the result for
        // the same app that started the payment.
        api = WXAPIFactory.createWXAPI(this, WxPayBox.getAppId());
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent() in step with the latest delivery when this
        // activity instance is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are forwarded; any other response type just closes the page.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxPayBox.onPayResp(baseResp.errCode);
        }
        finish();
    }
}
