/*
 * Starts a payment in WxPayBox, AliPayBox or MelreVanBox from order data the server has already
 * prepared. One pay overload picks the box by a string key and the other by a PayChannel number.
 * Before using WxPayBox, both check that the WeChat client is installed and show a toast instead
 * when it is not. In that case, and for an unmatched channel, the callback is not called here, so
 * the caller gets no result.
 */
package cn.belvivo.pay;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.pay.alipay.AliPayBox;
import cn.belvivo.pay.melrevan.MelreVanBox;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.wxpay.WxPayBox;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付渠道
 */
public class PayUtils {


    //支付宝
    public static final String ALI_PAYWAY = "aliPay";
    //微信
    public static final String WX_PAYWAY = "weChat";
    //抖音
    public static final String DY_PAYWAY = "melreVan";

    private static final String PACKAGENAME_WECHAT = "com.tencent.mm";



    /**
     * 判断是否安装微信客户端
     */
    private boolean isWeiXinAppInstalled(String packageName, Activity context) {
        // Any exception while asking the WeChat SDK counts as not installed; the packageName
        // argument is not read.
        boolean isWxInstalled = false;
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            isWxInstalled = api.isWXAppInstalled();
            EmbedmentUtil.click("F043038", isWxInstalled + "");
        } catch (Exception e) {
            e.printStackTrace();
            EmbedmentUtil.click("F043038", e.toString());
        }
        return isWxInstalled;
    }

    /**
     * 创建实例
     */
    public static PayUtils newInstance() {
        // Each call builds a fresh instance; the constructor is private, so this is the only way
        // to get one.
        return new PayUtils();
    }

    private PayUtils() {

    }

    /**
     * 支付调用接口
     *
     * @param context   	上下文
     * @param channel   	支付渠道 微信 支付宝
     * @param payInfo   	后台返回的支付信息
     */
    public void pay(Activity context, String channel, String payInfo, PayResultCallBack callBack) {
        // Records the chosen key and the raw order info through EmbedmentUtil before dispatching.
        EmbedmentUtil.click("F043026", "payWay=" + channel, "orderInfo=" + payInfo);
        // 微信
        switch (channel) {
            case WX_PAYWAY:
                if (!isWeiXinAppInstalled(PACKAGENAME_WECHAT, context)) {
                    EmbedmentUtil.click("F043029","1");
                    ToastUtil.showMessage(context.getResources()
                            .getString(R.string.sdk_pay_wechat_client_not_installed));
                } else {
                    WxPayBox.newInstance().pay(context, payInfo, callBack);
                }
                break;
            // 支付宝
            case ALI_PAYWAY:
                AliPayBox.newInstance().pay(context, payInfo, callBack);
                break;
            case DY_PAYWAY:
                MelreVanBox.newInstance().pay(context,payInfo, callBack);
                break;
            default:
                break;
        }
    }

    /**
     * 支付调用接口
     *
     * @param context   	上下文
     * @param payWay   	支付渠道 微信 支付宝
     * @param orderInfo   	后台返回的支付信息
     */
    public void pay(Activity context, int payWay, String orderInfo, PayCallBack callback) {
        EmbedmentUtil.click("F043027", "channel=" + payWay, "orderInfo=" + orderInfo);
        // The cases are the PayChannel numbers WECHAT (2), ALIPAY (1) and DY_PAY (8). Every other
        // number, including UNION_PAY, falls to the empty default.
        switch (payWay) {
            case PayConstants.PayChannel.WECHAT:
                if (!isWeiXinAppInstalled(PACKAGENAME_WECHAT, context)) {
                    EmbedmentUtil.click("F043029","2");
                    ToastUtil.showMessage(context.getResources()
                            .getString(R.string.sdk_pay_wechat_client_not_installed));
                } else {
                    WxPayBox.newInstance().pay(context, orderInfo, callback);
                }
                break;
            // 支付宝
            case PayConstants.PayChannel.ALIPAY:
                AliPayBox.newInstance().pay(context, orderInfo, callback);
                break;
            case PayConstants.PayChannel.DY_PAY:
                MelreVanBox.newInstance().pay(context,orderInfo, callback);
                break;
            default:
                break;
        }
    }
}
