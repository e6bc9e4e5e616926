package cn.belvivo.pay.wxpay;

import android.app.Activity;

import cn.belvivo.pay.PayBox;
import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.PayUtils;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: sends the cashier's pay info to WeChat. WeChat answers through the app's
 * WXPayEntryActivity (BaseWXPayEntry), which hands the response to {@link #onPayResp(int)}; the
 * callbacks of the payment in flight are kept here until then.
 */
public class WxPayBox implements PayBox {

    private static final String TAG = "WxPayBox";

    /**
     * App id of the payment in flight, read by BaseWXPayEntry to create its api.
     */
    private static String sAppId;
    private static PayResultCallBack sPayResultCallBack;
    private static PayCallBack sPayCallBack;

    private WxPayBox() {
    }

    public static WxPayBox newInstance() {
        return new WxPayBox();
    }

    @Override
    public void pay(Activity activity, String payInfo, PayResultCallBack payResultCallBack) {
        launch(activity, payInfo, payResultCallBack, null);
    }

    @Override
    public void pay(Activity activity, String payInfo, PayCallBack payCallBack) {
        launch(activity, payInfo, null, payCallBack);
    }

    /**
     * payInfo is the JSON the cashier signed: appid, partnerid, prepayid, noncestr, timestamp,
     * package and sign. A payload that can't be read or sent is reported as a failure.
     */
    private void launch(Activity activity, String payInfo, PayResultCallBack payResultCallBack, PayCallBack payCallBack) {
        sPayResultCallBack = payResultCallBack;
        sPayCallBack = payCallBack;
        boolean sent = false;
        try {
            JSONObject json = JSON.parseObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            sAppId = req.appId;
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            api.registerApp(req.appId);
            sent = api.sendReq(req);
        } catch (Exception e) {
            LogUtils.e(TAG, "pay() -> " + e.getMessage());
        }
        EmbedmentUtil.click("F043028", "sendReq=" + sent);
        if (!sent) {
            deliver(CallBackUtil.sFAIL);
        }
    }

    public static String getAppId() {
        return sAppId;
    }

    /**
     * WeChat's pay response: ERR_OK success, ERR_USER_CANCEL cancel, anything else failure.
     */
    public static void onPayResp(int errCode) {
        LogUtils.i(TAG, "onPayResp() -> errCode=" + errCode);
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            deliver(CallBackUtil.sSUCC);
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            deliver(CallBackUtil.sCANCEL);
        } else {
            deliver(CallBackUtil.sFAIL);
        }
    }

    private static void deliver(int stateFlag) {
        PayResultCallBack resultCallBack = sPayResultCallBack;
        PayCallBack payCallBack = sPayCallBack;
        sPayResultCallBack = null;
        sPayCallBack = null;
        if (resultCallBack == null && payCallBack == null) {
            return;
        }
        CallBackUtil.dealCallBack(resultCallBack, payCallBack, PayUtils.WX_PAYWAY, stateFlag);
    }
}
