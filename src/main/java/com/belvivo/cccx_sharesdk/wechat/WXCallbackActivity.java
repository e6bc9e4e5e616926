/*
 * Receives WeChat's reply to a share and reports it. The intent from onCreate or onNewIntent goes
 * to the share client's WeChat API with this activity as handler, which leads to onResp. onResp
 * takes the pending listener and body from the client, clears both, then reports success, cancel
 * or failure to that listener and to the share manager. The activity finishes after each reply,
 * and also when handling the intent throws.
 */
package com.belvivo.cccx_sharesdk.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.ShareManager;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Base of the app's WXEntryActivity: hands WeChat's answer to a share back to the listener of the
 * pending share.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the existing activity is
        // reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            // Any exception ends the activity, so it is never left open with no reply to handle.
            WechatShareClient.getInstance().getApi().handleIntent(intent, this);
        } catch (Exception e) {
            // share not configured or the intent is not WeChat's
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only replies to a send-message request are reported; a null reply or any other type
        // skips straight to finish.
        if (baseResp != null && baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            WechatShareClient client;
            try {
                client = WechatShareClient.getInstance();
            } catch (RuntimeException e) {
                finish();
                return;
            }
            ShareListener listener = client.getListener();
            SharedBody body = client.getSharedBody();
            // Both are cleared before any callback runs, so a listener that starts a new share, or
            // a later reply, does not meet this share's state.
            client.clearListener();
            client.clearSharedBody();
            // A null body means no share is pending, so nothing is reported, not even to the
            // manager; the activity still finishes.
            if (body != null) {
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        if (listener != null) {
                            listener.onSuccess(body.getFlavour());
                        }
                        ShareManager.getInstance().notifySuccess(body.getFlavour());
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        if (listener != null) {
                            listener.onCancel(body.getFlavour());
                        }
                        ShareManager.getInstance().notifyCancel(body.getFlavour());
                        break;
                    default:
                        // A null errStr falls back to a fixed failure text, so the listener and
                        // manager never receive a null message.
                        String msg = baseResp.errStr == null ? "微信分享失败" : baseResp.errStr;
                        if (listener != null) {
                            listener.onFailed(body.getFlavour(), baseResp.errCode, msg);
                        }
                        ShareManager.getInstance().notifyFailed(body.getFlavour(), baseResp.errCode, msg);
                        break;
                }
            }
        }
        finish();
    }
}
