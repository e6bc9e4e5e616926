/*
 * Shares by opening the messaging app with a prefilled SMS draft. Each body type maps to one text
 * field: the description for music and web pages, the content for messages and the summary for
 * images. Mini programs are reported as a failure through the listener instead. The static
 * instance from getInstance is built with a null context, so its authority stays unset.
 */
package com.belvivo.cccx_sharesdk.sms;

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
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

/**
 * 系统短信app（不支持miniProgram）
 *
 */
public class SmsClient extends ShareClient {

    /**
     * Public and mutable. getInstance creates it only while it is null, but createInstance
     * replaces it every time it is called.
     */
    public static SmsClient instance;

    public SmsClient(Context context) {
        super(context);
    }

    public static SmsClient getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public static void createInstance() {
        instance = new SmsClient();
    }

    /**
     * Passes null to the base constructor, which returns early and leaves authority null.
     */
    public SmsClient() {
        super(null);
    }

    /**
     * The listener is not passed in, so no success or failure callback fires from this path.
     */
    private void startSmsIntent(Context activity, String text) {
        // ACTION_VIEW with the mms-sms type and an sms_body extra asks a messaging app to open a
        // draft with the text already filled in.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.putExtra("sms_body", text);
        smsIntent.setType("vnd.android-dir/mms-sms");
        // 确保应用有处理该意图的活动
        if (smsIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(smsIntent);
        }
    }

    @Override
    public void shareMusic(Activity activity, MusicBody musicBody, ShareListener shareListener) {
        // Music bodies contribute only their description as the SMS text.
        startSmsIntent(activity, musicBody.getDescription());
    }

    @Override
    public void shareMessage(Activity activity, MessageBody messageBody, ShareListener shareListener) {
        startSmsIntent(activity, messageBody.getContent());
    }

    @Override
    public void shareMiniProgram(Activity activity, MiniProgramBody programBody, ShareListener shareListener) {
        // The only path in this class that calls the listener; with a null listener, the request
        // is dropped without any callback.
        if (shareListener != null) {
            // 3: 不支持小程序分享
            shareListener.onFailed(FlavourName.SMS, 3, activity.getResources().getString(ShareStringRes.sharesdk_miniprogram_not_support));
        }
    }

    @Override
    public void shareWebPage(Activity activity, WebPageBody webPageBody, ShareListener shareListener) {
        // Web pages send only their description, not a link field.
        startSmsIntent(activity, webPageBody.getDescription());
    }

    @Override
    public void shareImage(Activity activity, ImageBody imageBody, ShareListener shareListener) {
        // Images send only their summary text; no image is attached.
        startSmsIntent(activity, imageBody.getSummary());
    }
}
