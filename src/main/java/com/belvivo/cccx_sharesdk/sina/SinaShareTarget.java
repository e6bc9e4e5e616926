/*
 * Sends shared content to Weibo through the Weibo SDK. The static IWBAPI is built by registerApp2
 * from the Sina entry in ShareRegistry and must exist before any share or handleResult call,
 * because each of them calls it directly. Callers get the object through createInstance and then
 * getInstance; the inherited share entry routes a body to a method that fills a WeiboMultiMessage
 * with text, a thumbnail or an image and passes it to the SDK. The SDK's result comes back later
 * through handleResult, which reports it to both the caller's listener and ShareManager.
 */
package com.belvivo.cccx_sharesdk.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ImageUtils2;
import com.belvivo.cccx_sharesdk.R;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.ShareManager;
import com.belvivo.cccx_sharesdk.ShareRegistry;
import com.belvivo.cccx_sharesdk.dispatch.BaseShareTarget;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;

/**
 * 新浪分享
 * 微博SDK的操作类
 */
public class SinaShareTarget extends BaseShareTarget {
    /**
     * Shared by all instances and replaced on each registerApp2 call; it stays null until that
     * call.
     */
    private static IWBAPI wbApi;
    /**
     * Set only by createInstance, so a second call replaces the first object.
     */
    private static SinaShareTarget instance;
    boolean registered = false;

    private SinaShareTarget(Context context) {
        super(context);
    }

    /**
     * Unlike the SMS and system targets, this never creates the object lazily: before
     * createInstance it throws.
     */
    public static SinaShareTarget getInstance() {
        if (instance == null) {
            throw new RuntimeException("you should init SinaClient before share weibo");
        }
        return instance;
    }

    public static void createInstance(Context context) {
        instance = new SinaShareTarget(context);
    }

    /**
     * The cast expects the SINA handler in ShareRegistry to be a SinaConfig; its app id, redirect
     * URL and scope go into the AuthInfo used for registration.
     */
    public static void registerApp2(Context context) {
        ShareRegistry.SinaConfig sinaConfig = (ShareRegistry.SinaConfig) ShareRegistry.getHandler(FlavourName.SINA);
        String appId = sinaConfig.getAppId();
        String redirectUrl = sinaConfig.getRedirectUrl();
        String scope = sinaConfig.getScope();
        SinaShareTarget.wbApi = WBAPIFactory.createWBAPI(context);
        AuthInfo info = new AuthInfo(context, appId, redirectUrl, scope);
        SinaShareTarget.wbApi.registerApp(context, info);

    }

    @Override
    public void shareMusic(Activity activity, MusicBody body, ShareListener shareListener) {

    }

    @Override
    public void shareMessage(Activity activity, MessageBody body, ShareListener shareListener) {
        // ShareManager is told of completion before the message is even sent; the listener is not
        // used here, and success, error or cancel reach callers only through handleResult.
        ShareManager.getInstance().notifyComplete();
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.text = body.getContent();
        multiMessage.textObject = textObject;

        wbApi.shareMessage(activity, multiMessage, false);
    }

    @Override
    public void shareMiniProgram(Activity activity, MiniProgramBody body, ShareListener shareListener) {
        // Code 3 marks an unsupported type, the same code the SMS and system targets use for mini
        // programs.
        if (shareListener != null){
            shareListener.onFailed(FlavourName.SINA, 3,
                    activity.getResources().getString(R.string.sharesdk_miniprogram_not_support));
        }
        // The manager hears this failure whether or not a listener was passed.
        ShareManager.getInstance().notifyFailed(FlavourName.SINA, 3,activity.getResources().getString(R.string.sharesdk_miniprogram_not_support));
    }

    @Override
    public void shareWebPage(Activity activity, WebPageBody body, ShareListener shareListener) {
        ShareManager.getInstance().notifyComplete();
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();

        WebpageObject object = new WebpageObject();

        Bitmap thumb = null;
        // bitmap或者file的顺序，文件优先
        if (body.getImageFile() != null && body.getImageFile().exists()) {
            thumb = BitmapFactory.decodeFile(body.getImageFile().getAbsolutePath());
        } else {
            thumb = body.getImageBitmap();
        }
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_share_default);
        }
        // The thumbnail is always set, with 32 * 1024 = 32768 passed as the size argument to
        // compressThumbnail.
        object.thumbData = ImageUtils2.compressThumbnail(thumb, 32 * 1024);

        object.title = body.getTitle();
        object.description = body.getDescription();
        object.actionUrl = body.getUrl();
        multiMessage.mediaObject = object;

        TextObject textObject = new TextObject();
        textObject.text = body.getContent();
        multiMessage.textObject = textObject;

        wbApi.shareMessage(activity, multiMessage, false);
    }

    @Override
    public void shareImage(Activity activity, ImageBody body, ShareListener shareListener) {
        ShareManager.getInstance().notifyComplete();
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        File dst = null;
        Bitmap showBitmap = null;

        int sdkInt = Build.VERSION.SDK_INT;

        // Up to API level Q the image goes to the SDK as a file path when a file can be obtained;
        // above Q it always goes as compressed bytes in imageData.
        if (sdkInt <= Build.VERSION_CODES.Q) {
            // 优先取文件
            dst = ImageUtils2.copyToCache(activity, body.getImageFile());
            // Copying failed or there was no file: the body bitmap, or the default icon, is
            // written to a cache file named by the current time in milliseconds, and only if that
            // write also fails are bytes used.
            if (dst == null || !dst.exists()) {
                showBitmap = body.getImageBitmap();
                if (showBitmap == null) {
                    showBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_share_default);
                }

                // 文件存储
                dst = ImageUtils2.saveBitmap(activity, showBitmap, System.currentTimeMillis() + "");

                if (dst == null || !dst.exists()) {
                    // 500 * 1024 = 512000 is the size argument given to compressToSize.
                    imageObject.imageData = ImageUtils2.compressToSize(showBitmap, 500 * 1024); // 二进制存储
                } else {
                    imageObject.imagePath = dst.getAbsolutePath();
                }

                // When the flag is set this recycles whichever bitmap was chosen, the default icon
                // included.
                if (body.isBitmapAutoRecycle()) { // 文件存储需要bitmap，所以要在回收前判断
                    showBitmap.recycle();
                }

            } else {
                imageObject.imagePath = dst.getAbsolutePath();
            }
        } else {
            // A file that is missing or does not decode falls back to the body bitmap, then to the
            // default icon.
            if (body.getImageFile() != null && body.getImageFile().exists()) {
                showBitmap = BitmapFactory.decodeFile(body.getImageFile().getAbsolutePath());
            }
            if (showBitmap == null) {
                showBitmap = body.getImageBitmap();
            }

            if (showBitmap == null) { // 创建默认分享图
                showBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_share_default);
            }
            imageObject.imageData = ImageUtils2.compressToSize(showBitmap, 500 * 1024); // 二进制存储

            if (body.isBitmapAutoRecycle()) {
                showBitmap.recycle();
            }
        }
        multiMessage.imageObject = imageObject;

        // Every image share also carries the body's content as text.
        TextObject textObject = new TextObject();
        textObject.text = body.getContent();
        multiMessage.textObject = textObject;

        wbApi.shareMessage(activity, multiMessage, false);
    }

    /**
     * 任务结果转发给新浪SDK
     *
     * @param intent        Activity的Intent
     * @param shareListener 回调
     */
    public void handleResult(Intent intent, final ShareListener shareListener) {
        // The result intent is passed to the SDK with or without a listener, so the manager always
        // gets the success, error or cancel event.
        wbApi.doResultIntent(intent, new WbShareCallback() {
            @Override
            public void onComplete() {
                if (shareListener != null) shareListener.onSuccess(FlavourName.SINA);
                ShareManager.getInstance().notifySuccess(FlavourName.SINA);
            }

            @Override
            public void onError(UiError error) {
                // Every SDK error maps to code 399 and a fixed message; the UiError details are
                // not passed on.
                if (shareListener != null) shareListener.onFailed(FlavourName.SINA, 399, "微博分享失败");
                ShareManager.getInstance().notifyFailed(FlavourName.SINA, 399,"微博分享失败");
            }

            @Override
            public void onCancel() {
                if (shareListener != null) shareListener.onCancel(FlavourName.SINA);
                ShareManager.getInstance().notifyCancel(FlavourName.SINA);
            }
        });
    }

}
