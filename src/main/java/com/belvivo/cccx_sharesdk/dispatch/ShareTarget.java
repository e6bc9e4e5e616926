package com.belvivo.cccx_sharesdk.dispatch;

import android.app.Activity;

import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

/**
 * 分享中转目标
 */
public interface ShareTarget {

    /**
     * 分享消息
     */
    void shareMessage(Activity activity, MessageBody body, ShareListener shareListener);

    /**
     * 分享小程序
     */
    void shareMiniProgram(Activity activity, MiniProgramBody body, ShareListener shareListener);

    /**
     * 分享网页
     */
    void shareWebPage(Activity activity, WebPageBody body, ShareListener shareListener);

    /**
     * 分享音乐
     */
    void shareMusic(Activity activity, MusicBody body, ShareListener shareListener);

    /**
     * 分享图片
     */
    void shareImage(Activity activity, ImageBody body, ShareListener shareListener);
}
