package cn.belvivo.pay.wxpay;

import android.content.Intent;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's return from the password-free signing page that WXFreeSecretPayBox opened: the app's
 * WXEntryActivity hands its intent here, and it reaches the entry page's handler through the API
 * of the signing's app id. With no signing sent, nothing is handled.
 */
public class WXFreeSecretHelper {

    private static final WXFreeSecretHelper INSTANCE = new WXFreeSecretHelper();

    /** App id of the signing request last sent to WeChat. */
    private String appId;

    public static WXFreeSecretHelper getInstance() {
        return INSTANCE;
    }

    void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        String id = appId;
        if (intent == null || TextUtils.isEmpty(id)) {
            return false;
        }
        appId = null;
        return WXAPIFactory.createWXAPI(CommonUtil.getContext(), id).handleIntent(intent, handler);
    }
}
