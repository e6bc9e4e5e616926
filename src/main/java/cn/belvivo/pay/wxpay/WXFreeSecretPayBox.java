package cn.belvivo.pay.wxpay;

import android.app.Activity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信免密签约: opens WeChat's signing page for the password-free (entrust) agreement. payInfo is
 * the cashier's answer to agreeApply: JSON with appid and the signing url. WeChat does not report
 * the signing back here; the free-secret page asks the cashier for the result when it returns to
 * the front. Only a request that can't be sent is reported, as a failure.
 */
public class WXFreeSecretPayBox {

    private static final String TAG = "WXFreeSecretPayBox";

    private WXFreeSecretPayBox() {
    }

    public static WXFreeSecretPayBox newInstance() {
        return new WXFreeSecretPayBox();
    }

    public void pay(Activity activity, String payInfo, PayCallBack payCallBack) {
        boolean sent = false;
        try {
            JSONObject json = JSON.parseObject(payInfo);
            String appId = json.getString("appid");
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = json.getString("url");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
            api.registerApp(appId);
            sent = api.sendReq(req);
            WXFreeSecretHelper.getInstance().setAppId(sent ? appId : null);
        } catch (Exception e) {
            LogUtils.e(TAG, "pay() -> " + e.getMessage());
        }
        if (!sent && payCallBack != null) {
            payCallBack.onPayFailure(new HashMap<Object, Object>(), PayConstants.PayChannel.WECHAT);
        }
    }
}
