/*
 * Turns shares into a prefilled SMS compose screen: each supported body type supplies one text
 * field, and sendSms puts it in the sms_body extra of an ACTION_VIEW intent with the mms-sms type.
 * getInstance creates the single instance on first use. The base class gets a null context, so
 * fileAuthority stays null here. Listeners are called only for mini programs.
 */
package com.belvivo.cccx_sharesdk.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.R;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.dispatch.BaseShareTarget;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

public class SmsShareTarget extends BaseShareTarget {
    public static SmsShareTarget instance;

    public SmsShareTarget() {
        super(null);
    }

    public static SmsShareTarget getInstance() {
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    public static void createInstance() {
        instance = new SmsShareTarget();
    }

    private void sendSms(Context context, String smsBody) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body", smsBody);
        intent.setType("vnd.android-dir/mms-sms");
        // With no app able to handle the intent it returns silently, and no callback reports that.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void shareMusic(Activity activity, MusicBody body, ShareListener shareListener) {
        // Music and web pages send their description, messages their content, and images their
        // summary.
        sendSms(activity, body.getDescription());
    }

    @Override
    public void shareMessage(Activity activity, MessageBody body, ShareListener shareListener) {
        sendSms(activity, body.getContent());
    }

    @Override
    public void shareMiniProgram(Activity activity, MiniProgramBody body, ShareListener shareListener) {
        // Mini programs are refused with code 3; unlike the Weibo target, ShareManager is not
        // notified.
        if (shareListener != null){
            shareListener.onFailed(FlavourName.SMS, 3,
                    activity.getResources().getString(R.string.sharesdk_miniprogram_not_support));
        }
    }

    @Override
    public void shareWebPage(Activity activity, WebPageBody body, ShareListener shareListener) {
        sendSms(activity, body.getDescription());
    }

    @Override
    public void shareImage(Activity activity, ImageBody body, ShareListener shareListener) {
        sendSms(activity, body.getSummary());
    }

}
