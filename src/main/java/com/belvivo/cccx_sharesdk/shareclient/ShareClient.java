/*
 * Base for one share channel. The constructor derives a file provider authority from the app's
 * package name. share routes a body to the ShareTarget method for its concrete type, and
 * subclasses implement those methods.
 */
package com.belvivo.cccx_sharesdk.shareclient;

import android.app.Activity;
import android.content.Context;

import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.dispatch.ShareTarget;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

/**
 * 具体分享到某目标渠道的客户端
 */
public abstract class ShareClient implements ShareTarget{

    /**
     * For a package "com.example.app" this becomes "com.example.app.ccshare_fileprovider". It
     * stays null when the client is constructed with a null context.
     */
    protected String authority;

    public ShareClient(Context context) {
        if (context == null) {
            return;
        }
        authority = context.getPackageName() + ".ccshare_fileprovider";
    }

    public void share(Activity activity, SharedBody body, ShareListener shareListener) {

        // The first matching instanceof check wins, so a body type that extends another listed
        // type goes to whichever check is tested first.
        if (body instanceof WebPageBody) {
            shareWebPage(activity, (WebPageBody) body, shareListener);
        } else if (body instanceof ImageBody) {
            shareImage(activity, (ImageBody) body, shareListener);
        } else if (body instanceof MessageBody) {
            shareMessage(activity, (MessageBody) body, shareListener);
        } else if (body instanceof MusicBody) {
            shareMusic(activity, (MusicBody) body, shareListener);
        } else if (body instanceof MiniProgramBody) {
            shareMiniProgram(activity, (MiniProgramBody) body, shareListener);
        } else {
            // Any other body type is reported as a failure through the listener. With no listener,
            // it is dropped without any callback.
            if (shareListener == null) {
                return;
            }
            // 2: 分享类型不支持
            shareListener.onFailed(body.getFlavour(), 2, "当前分享类型不支持");
        }
    }
}
