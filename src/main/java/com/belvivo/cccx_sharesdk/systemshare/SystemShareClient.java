/*
 * Shares every body type except mini programs as plain text through the platform share chooser.
 * Each supported body goes to shareAsText, which puts the body's summary into an ACTION_SEND
 * intent. It then opens a chooser with a fixed title. Mini programs are reported as a failure
 * through the listener instead. The static instance from getInstance is built with a null context,
 * so its authority stays null.
 */
package com.belvivo.cccx_sharesdk.systemshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.ShareStringRes;
import com.belvivo.cccx_sharesdk.shareclient.ShareClient;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

/**
 * 调用系统分享，不支持miniprogram
 */
public class SystemShareClient extends ShareClient {
    /**
     * Public and mutable. getInstance creates it only while it is null, but createInstance
     * replaces it on every call.
     */
    public static SystemShareClient instance;

    public SystemShareClient(Context context) {
        super(context);
    }

    /**
     * 获取调用系统分享的对象实例
     */
    public static SystemShareClient getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * 创建调用系统分享的对象实例
     */
    public static void createInstance() {
        instance = new SystemShareClient();
    }

    /**
     * 提取分享的文本内容
     */
    private String extractSummary(SharedBody body) {
        // Uses getSummary for every body type, unlike the SMS client, which picks the description
        // or content depending on the type.
        return body.getSummary();
    }

    public SystemShareClient() {
        // Passing null makes the base constructor return early, leaving authority null.
        super(null);
    }

    /**
     * 分享时实际调用的方法
     */
    private void shareAsText(Activity activity, SharedBody body, ShareListener shareListener) {
        // ACTION_SEND with EXTRA_TEXT and the text/plain type lets any app that accepts shared
        // text appear as a target.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, extractSummary(body));
        shareIntent.setType("text/plain");
        // Checked before building the chooser. If no app can take plain text, the method returns
        // without showing anything.
        if (shareIntent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }

        // Wrapping the intent in createChooser shows the picker each time, instead of letting a
        // remembered default app take the share.
        activity.startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    @Override
    public void shareMusic(Activity activity, MusicBody musicBody, ShareListener shareListener) {
        shareAsText(activity, musicBody, shareListener);
    }

    @Override
    public void shareMessage(Activity activity, MessageBody messageBody, ShareListener shareListener) {
        shareAsText(activity, messageBody, shareListener);
    }

    @Override
    public void shareMiniProgram(Activity activity, MiniProgramBody programBody, ShareListener shareListener) {
        // The only listener call in this class. A null listener means a mini-program request is
        // dropped without any callback.
        if (shareListener != null) {
            // 3: 不支持小程序分享
            shareListener.onFailed(FlavourName.SYSTEM, 3, activity.getResources().getString(ShareStringRes.sharesdk_miniprogram_not_support));
        }
    }

    @Override
    public void shareWebPage(Activity activity, WebPageBody webPageBody, ShareListener shareListener) {
        shareAsText(activity, webPageBody, shareListener);
    }

    @Override
    public void shareImage(Activity activity, ImageBody imageBody, ShareListener shareListener) {
        shareAsText(activity, imageBody, shareListener);
    }
}
