package com.belvivo.cccx_sharesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belvivo.cccx_sharesdk.dispatch.BaseShareTarget;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sina.SinaShareTarget;
import com.belvivo.cccx_sharesdk.sms.SmsShareTarget;
import com.belvivo.cccx_sharesdk.system.SystemShareTarget;
import com.belvivo.cccx_sharesdk.wechat.WechatShareClient;

/**
 * Entry of the share SDK: configures the channels once at start-up and sends a body to the target
 * of its channel.
 */
public class ShareHelper {
    private static final String TAG = "ShareHelper";

    /**
     * 配置微信分享（好友、朋友圈、收藏共用一个 appId）
     */
    public static void configureWechat(Context context, String appId) {
        ShareRegistry.ShareTarget target = new ShareRegistry.ShareTarget(appId);
        ShareRegistry.register(FlavourName.WX_SESSION, target);
        ShareRegistry.register(FlavourName.WX_MOMENT, target);
        ShareRegistry.register(FlavourName.WX_FAVOURITE, target);
        try {
            WechatShareClient.init(context);
        } catch (Exception e) {
            Log.w(TAG, "wechat share not available", e);
        }
    }

    /**
     * 配置微博分享
     */
    public static void configureSina(Context context, String appId, String redirectUrl, String scope) {
        ShareRegistry.register(FlavourName.SINA, new ShareRegistry.SinaConfig(appId, redirectUrl, scope));
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SinaShareTarget.createInstance(app);
        try {
            SinaShareTarget.registerApp2(app);
        } catch (Exception e) {
            Log.w(TAG, "weibo share not available", e);
        }
    }

    public static boolean isAppInstalled(Context context, FlavourName name) {
        return ShareAppChecker.isAppInstalled(context, name);
    }

    /**
     * 分享。未安装目标应用时以失败码 1 回调
     */
    public static void share(Activity activity, SharedBody body, ShareListener listener) {
        if (activity == null || body == null) {
            return;
        }
        FlavourName name = body.getFlavour();
        ShareManager.getInstance().notifyStart();
        if (!isAppInstalled(activity, name)) {
            String msg = name == FlavourName.SINA ? "未安装微博" : "未安装微信";
            if (listener != null) {
                listener.onFailed(name, 1, msg);
            }
            ShareManager.getInstance().notifyFailed(name, 1, msg);
            return;
        }
        BaseShareTarget target;
        try {
            target = targetOf(name);
        } catch (RuntimeException e) {
            // the channel was not configured
            if (listener != null) {
                listener.onFailed(name, 2, String.valueOf(e.getMessage()));
            }
            ShareManager.getInstance().notifyFailed(name, 2, String.valueOf(e.getMessage()));
            return;
        }
        target.share(activity, body, listener);
    }

    private static BaseShareTarget targetOf(FlavourName name) {
        switch (name) {
            case WX_SESSION:
            case WX_MOMENT:
            case WX_FAVOURITE:
                return WechatShareClient.getInstance();
            case SINA:
                return SinaShareTarget.getInstance();
            case SMS:
                return SmsShareTarget.getInstance();
            default:
                return SystemShareTarget.getInstance();
        }
    }
}
