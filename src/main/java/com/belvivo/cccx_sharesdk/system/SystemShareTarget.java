/*
 * Hands text to whatever installed app the user picks from the system share chooser. Music,
 * message, web page and image bodies all go through shareText, which sends only the body's summary
 * as plain text, so images are never attached. Mini programs are refused with code 3 to the
 * listener, if any. getInstance creates the single instance lazily, and the base constructor gets
 * null, leaving fileAuthority null.
 */
package com.belvivo.cccx_sharesdk.system;

import android.app.Activity;
import android.content.Intent;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.R;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.dispatch.BaseShareTarget;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

/**
 * 系统分享
 */
public class SystemShareTarget extends BaseShareTarget {
    public static SystemShareTarget instance;

    public SystemShareTarget() {
        super(null);
    }

    public static SystemShareTarget getInstance() {
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    public static void createInstance() {
        instance = new SystemShareTarget();
    }

    /**
     * Summary is the only field read, whatever the concrete body type.
     */
    private String getShareText(SharedBody body) {
        return body.getSummary();
    }

    /**
     * 打开系统内存在的app分享内容
     */
    private void shareText(Activity activity,  SharedBody body, ShareListener shareListener) {
        // The listener is never called here: neither an opened chooser nor a missing handler is
        // reported.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getShareText(body));
        intent.setType("text/plain");

        // With no app that accepts text/plain it returns without opening the chooser.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }

        // The chooser title is a fixed string, not a string resource.
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }


    @Override
    public void shareMusic(Activity activity, MusicBody body, ShareListener shareListener) {
        shareText(activity, body,shareListener);
    }

    @Override
    public void shareMessage(Activity activity, MessageBody body, ShareListener shareListener) {
        shareText(activity, body,shareListener);
    }

    @Override
    public void shareMiniProgram(Activity activity, MiniProgramBody body, ShareListener shareListener) {
        if (shareListener != null){
            shareListener.onFailed(FlavourName.SYSTEM, 3,
                    activity.getResources().getString(R.string.sharesdk_miniprogram_not_support));
        }
    }

    @Override
    public void shareWebPage(Activity activity, WebPageBody body, ShareListener shareListener) {
        shareText(activity, body,shareListener);
    }

    @Override
    public void shareImage(Activity activity, ImageBody body, ShareListener shareListener) {
        shareText(activity, body,shareListener);
    }

}
