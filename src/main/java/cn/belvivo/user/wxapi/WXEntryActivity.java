/*
 * WeChat callback activity. onReq opens a deep link carried by a message from WeChat and then
 * closes itself. onResp closes on two response types, turns a login-auth response into a local
 * broadcast carrying the code, and passes any other type to the base class. onCreate first checks
 * whether the protocol is loaded; if it is not, it opens the app's own scheme and finishes.
 */
package cn.belvivo.user.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.pay.wxpay.WXFreeSecretHelper;

import com.belvivo.cccx_sharesdk.wechat.WXCallbackActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                //这是从微信发来的请求
                openMessageLink((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
        // Finishes after every request, whatever its type.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!AppSettings.isProtocolLoaded()) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("caocaoapp://"));
            // The resolve check avoids ActivityNotFoundException when nothing handles the scheme.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            // finish() only marks the activity for finishing, so execution still continues into
            // super.onCreate and the helper below.
            finish();
        }
        super.onCreate(savedInstanceState);
        WXFreeSecretHelper.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Response types 19 and 23 only close the page and are not handled further.
        if (baseResp.getType() == 19 || baseResp.getType() == 23) {
            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //授权登录
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;

            Logger3.i("WXEntryActivity", "type : " + baseResp.getType() + " errCode : " + sendAuthResp.errCode);
            // auth_code stays null for any errCode other than ERR_OK, so receivers get a null
            // "wx_auth" extra on failure.
            String auth_code = null;
            if (sendAuthResp.errCode == BaseResp.ErrCode.ERR_OK) {
                auth_code = sendAuthResp.code;
            } else {
                ToastUtil.showMessage("授权失败");
            }

            Intent intent = new Intent();
            // The action is the package name plus ".getAuth"; for example, package a.b gives
            // action "a.b.getAuth".
            intent.setAction(CommonUtil.getContext().getPackageName() + ".getAuth");
            intent.putExtra("wx_auth", auth_code);
            // LocalBroadcastManager delivers only to receivers registered in this app process.
            LocalBroadcastManager.getInstance(CommonUtil.getContext()).sendBroadcast(intent);
            finish();
        } else {
            super.onResp(baseResp);
        }
    }


    /**
     * Builds a VIEW intent from the message's messageExt string. It launches only when that string
     * is non-empty and some activity resolves it.
     */
    private void openMessageLink(ShowMessageFromWX.Req showReq) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String messageInfo = showReq.message.messageExt;
        // A null or empty ext launches nothing; onReq still finishes the activity.
        if (TextUtils.isEmpty(messageInfo)) {
            return;
        }
        if (messageInfo.startsWith("caocaoApp")) {
            messageInfo = messageInfo.replaceFirst("caocaoApp", "caocaoapp");
        }
        intent.setData(Uri.parse(messageInfo));
        // NEW_TASK is added because the intent may start an activity outside this activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(CommonUtil.getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
