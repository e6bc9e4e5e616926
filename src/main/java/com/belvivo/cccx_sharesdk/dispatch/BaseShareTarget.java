/*
 * Gives every share target one entry point: share picks the concrete body type with an instanceof
 * chain and hands it to the matching ShareTarget method that each subclass implements. The
 * constructor also builds the file-provider authority that subclasses can read from fileAuthority.
 */
package com.belvivo.cccx_sharesdk.dispatch;

import android.app.Activity;
import android.content.Context;

import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

public abstract class BaseShareTarget implements ShareTarget {
    protected String fileAuthority;

    /**
     * A null context leaves fileAuthority null; for a package named a.b the authority becomes
     * a.b.ccshare_fileprovider.
     */
    public BaseShareTarget(Context context) {
        if (context == null) return;
        fileAuthority = context.getPackageName() + ".ccshare_fileprovider";
    }

    /**
     * 分享逻辑的通用入口
     */
    public void share(Activity activity, SharedBody body, ShareListener shareListener) {
        if (body instanceof WebPageBody) {
            shareWebPage(activity, (WebPageBody) body, shareListener);
        } else if (body instanceof ImageBody) {
            shareImage(activity, (ImageBody) body, shareListener);
        } else if (body instanceof MessageBody) {
            shareMessage(activity, (MessageBody) body, shareListener);
        }else if (body instanceof MusicBody) {
            shareMusic(activity, (MusicBody) body, shareListener);
        }else if (body instanceof MiniProgramBody) {
            shareMiniProgram(activity, (MiniProgramBody) body, shareListener);
        } else {
            // Any other body type ends here with code 2; with no listener the failure is dropped
            // silently.
            if (shareListener == null) return;
            shareListener.onFailed(body.getFlavour(), 2, "当前分享类型不支持");
        }
    }
}
