/*
 * Sends music, text, mini-program, web-page and image shares to WeChat through the open SDK's
 * IWXAPI, using one static instance that init must create before getInstance is called. Each share
 * method first calls ShareManager.notifyComplete. It then wraps an SDK media object with
 * buildRequest, using the scene mapped from the body's flavour, adds a title, description and
 * compressed thumbnail where the type has them, and passes the request to sendReq. When sendReq
 * accepts it, the listener and body are kept in fields that package code reads with getListener
 * and getSharedBody and resets with the clear methods; when it refuses, the failure goes to the
 * caller's listener and to ShareManager with code 199.
 */
package com.belvivo.cccx_sharesdk.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.R;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.ShareManager;
import com.belvivo.cccx_sharesdk.ImageUtils2;
import com.belvivo.cccx_sharesdk.ShareRegistry;
import com.belvivo.cccx_sharesdk.dispatch.BaseShareTarget;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.MusicBody;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Date;

public class WechatShareClient extends BaseShareTarget {
    /**
     * Set only by init and package-private, so package code can read it directly; each init call
     * replaces it together with any stored listener and body.
     */
    static WechatShareClient instance;

    private IWXAPI api;
    private ShareListener listener;
    /**
     * Listener and body of the last request that sendReq accepted; a refused request leaves the
     * previous values in place.
     */
    private SharedBody sharedBody;

    IWXAPI getApi() {
        return api;
    }

    /**
     * Uses the current clock in milliseconds as a decimal string, so a reading of 12345 ms gives
     * "12345" and two requests built within the same millisecond get the same string.
     */
    private String generateTransaction() {
        return "" + new Date().getTime();
    }

    /**
     * Throws a RuntimeException instead of returning null when init has not run.
     */
    public static WechatShareClient getInstance() {
        if (instance == null) {
            throw new RuntimeException("you should init ShareClient before share to wechat");
        }
        return instance;
    }

    /**
     * The app id comes from the registry entry for WX_SESSION and serves every scene, moments and
     * favourites included; the API is created with signature checking on and registered with
     * WeChat at once.
     */
    private WechatShareClient(Context context) {
        super(context);
        String appId = ShareRegistry.getHandler(FlavourName.WX_SESSION).getAppId();
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    /**
     * 构建请求
     */
    private SendMessageToWX.Req buildRequest(WXMediaMessage.IMediaObject mediaObject, int scene) {
        WXMediaMessage message = new WXMediaMessage(mediaObject);
        //调用api接口发送数据到微信
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = this.generateTransaction();
        req.message = message;
        //设置发送数据到朋友圈还是好友对话
        req.scene = scene;
        return req;
    }

    /**
     * Maps a flavour to the SDK scene constant; any flavour other than the three WeChat ones
     * reaches the default branch and yields 0.
     */
    private int toScene(FlavourName flavourName) {
        switch (flavourName) {
            case WX_SESSION:
                //微信好友列表
                return SendMessageToWX.Req.WXSceneSession;
            case WX_MOMENT:
                //微信朋友圈
                return SendMessageToWX.Req.WXSceneTimeline;
            case WX_FAVOURITE:
                //微信收藏
                return SendMessageToWX.Req.WXSceneFavorite;
            default:
                return 0;
        }
    }

    /**
     * Only preview and test are mapped explicitly; any other type, release included, gets the
     * release constant.
     */
    private int toMiniProgramType(MiniProgramBody.Type type) {
        switch (type) {
            case WX_PREVIEW:
                return WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
            case WX_TEST:
                return WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
            default:
                return WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        }
    }

    /**
     * Keeps the application context rather than the one passed in, so the singleton does not hold
     * on to an Activity.
     */
    public static void init(Context context) {
        instance = new WechatShareClient(context.getApplicationContext());
    }

    @Override
    public void shareMusic(Activity activity, MusicBody musicBody, final ShareListener listener) {
        // Completion is reported before the request is built, so on a refused send ShareManager
        // receives notifyComplete and then notifyFailed for the same share.
        ShareManager.getInstance().notifyComplete();
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicBody.getUrl();
        SendMessageToWX.Req request = buildRequest(music, toScene(musicBody.getFlavour()));
        request.message.title = musicBody.getTitle();
        request.message.description = musicBody.getDescription();
        // The thumbnail is a file, decoded from its absolute path and compressed with a budget of
        // 64 * 1024 = 65536 bytes; without one the message carries no thumbData.
        if (musicBody.getThumbBitmap() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(musicBody.getThumbBitmap().getAbsolutePath());
            request.message.thumbData = ImageUtils2.compressThumbnail(bitmap, 64 * 1024);
        }
        // On false, code 199 goes to the caller's listener when one is given and always to
        // ShareManager; on true neither is told here.
        if (api.sendReq(request)) {
            this.listener = listener;
            this.sharedBody = musicBody;
        } else {
            if (listener != null) {
                listener.onFailed(musicBody.getFlavour(), 199, "微信分享失败");
            }
            ShareManager.getInstance().notifyFailed(musicBody.getFlavour(), 199, "微信分享失败");
        }
    }

    @Override
    public void shareMessage(Activity activity, MessageBody messageBody, ShareListener listener) {
        ShareManager.getInstance().notifyComplete();
        WXTextObject text = new WXTextObject(messageBody.getContent());
        SendMessageToWX.Req request = buildRequest(text, toScene(messageBody.getFlavour()));
        // The text is used twice, inside the text object and again as the message description.
        request.message.description = messageBody.getContent();
        if (api.sendReq(request)) {
            this.listener = listener;
            this.sharedBody = messageBody;
        } else {
            if (listener != null) {
                listener.onFailed(messageBody.getFlavour(), 199, "微信分享失败");
            }
            ShareManager.getInstance().notifyFailed(messageBody.getFlavour(), 199, "微信分享失败");
        }
    }

    @Override
    public void shareMiniProgram(Activity activity, MiniProgramBody miniProgramBody, ShareListener listener) {
        ShareManager.getInstance().notifyComplete();
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();

        miniProgram.webpageUrl = miniProgramBody.getUrl();
        if (miniProgramBody.getMiniprogramType() != null) {
            miniProgram.miniprogramType = toMiniProgramType(miniProgramBody.getMiniprogramType());
        }
        miniProgram.path = miniProgramBody.getPath();
        miniProgram.userName = miniProgramBody.getId();

        SendMessageToWX.Req request = buildRequest(miniProgram, toScene(miniProgramBody.getFlavour()));
        request.message.title = miniProgramBody.getTitle();
        request.message.description = miniProgramBody.getDescription();

        // Thumbnail source in order: an image file that exists on disk, then the in-memory bitmap,
        // then the bundled ic_share_default icon, so a body with neither still gets a thumbnail.
        Bitmap imageBitmap = null;
        if (miniProgramBody.getImageFile() != null && miniProgramBody.getImageFile().exists()) {
            imageBitmap = BitmapFactory.decodeFile(miniProgramBody.getImageFile().getAbsolutePath());
        } else {
            imageBitmap = miniProgramBody.getImageBitmap();
        }
        if (imageBitmap == null) {
            imageBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_share_default);
        }

        // Mini-program thumbnails get twice the web-page budget, 128 * 1024 = 131072 bytes, and go
        // through compressToSize rather than compressThumbnail.
        request.message.thumbData = ImageUtils2.compressToSize(imageBitmap, 128 * 1024);

        if (api.sendReq(request)) {
            this.listener = listener;
            this.sharedBody = miniProgramBody;
        } else {
            if (listener != null) {
                listener.onFailed(miniProgramBody.getFlavour(), 199, "微信分享失败");
            }
            ShareManager.getInstance().notifyFailed(miniProgramBody.getFlavour(), 199, "微信分享失败");
        }
    }


    @Override
    public void shareWebPage(Activity activity, WebPageBody webPageBody, ShareListener listener) {
        ShareManager.getInstance().notifyComplete();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webPageBody.getUrl();
        SendMessageToWX.Req request = buildRequest(webpage, toScene(webPageBody.getFlavour()));
        request.message.title = webPageBody.getTitle();
        request.message.description = webPageBody.getDescription();
        Bitmap imageBitmap;
        if (webPageBody.getImageFile() != null && webPageBody.getImageFile().exists()) {
            imageBitmap = BitmapFactory.decodeFile(webPageBody.getImageFile().getAbsolutePath());
        } else {
            imageBitmap = webPageBody.getImageBitmap();
        }
        if (imageBitmap == null) {
            imageBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_share_default);
        }
        // Same source order as for mini programs, but compressed with compressThumbnail to a
        // budget of 64 * 1024 = 65536 bytes.
        request.message.thumbData = ImageUtils2.compressThumbnail(imageBitmap, 64 * 1024);

        if (api.sendReq(request)) {
            this.listener = listener;
            this.sharedBody = webPageBody;
        } else {
            if (listener != null) {
                listener.onFailed(webPageBody.getFlavour(), 199, "微信分享失败");
            }
            ShareManager.getInstance().notifyFailed(webPageBody.getFlavour(), 199, "微信分享失败");
        }
    }

    @Override
    public void shareImage(Activity activity, ImageBody imageBody, ShareListener listener) {
        ShareManager.getInstance().notifyComplete();
        WXImageObject imageObject = new WXImageObject();
        Bitmap bitmap = null;
        // An existing file is passed to compressFileToSize with a budget of 10 * 1024 * 1024 =
        // 10485760 bytes and shared as a FileProvider content URI under fileAuthority, whose
        // string goes in imagePath instead of raw bytes.
        if (imageBody.getImageFile() != null && imageBody.getImageFile().exists()) {
            File file = ImageUtils2.compressFileToSize(imageBody.getImageFile(), 10 * 1024 * 1024);
            Uri uri = FileProvider.getUriForFile(activity, fileAuthority, file);
            // WeChat reads the file as its own package, com.tencent.mm, so read permission on the
            // URI is granted to that package explicitly.
            activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageObject.imagePath = uri.toString();
        } else {
            bitmap = imageBody.getImageBitmap();
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_share_default);
            }
            // Without a file, the bitmap or default icon is saved to a file named after the
            // current millisecond and shared by URI the same way; only when saving gives no
            // existing file are the bytes, compressed to 10485760 bytes, embedded in imageData.
            File file = ImageUtils2.saveBitmap(activity, bitmap, System.currentTimeMillis() + "");
            if (file != null && file.exists()) {
                Uri uri = FileProvider.getUriForFile(activity, fileAuthority, file);
                activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageObject.imagePath = uri.toString();
            } else {
                imageObject.imageData = ImageUtils2.compressToSize(bitmap, 10 * 1024 * 1024);
            }
        }

        SendMessageToWX.Req request = buildRequest(imageObject, toScene(imageBody.getFlavour()));

        // Recycling runs after imageData is filled and before sending, and only on the bitmap
        // path, since bitmap stays null when a file was given; with auto-recycle on, even the
        // decoded default icon is recycled.
        if (imageBody.isBitmapAutoRecycle() && bitmap != null) {
            bitmap.recycle();
        }
        if (api.sendReq(request)) {
            this.listener = listener;
            this.sharedBody = imageBody;
        } else {
            if (listener != null) {
                listener.onFailed(imageBody.getFlavour(), 199, "微信分享失败");
            }
            ShareManager.getInstance().notifyFailed(imageBody.getFlavour(), 199, "微信分享失败");
        }
    }

    /**
     * Returns what the last accepted share stored, or null after clearListener or when no share
     * has been accepted since init.
     */
    ShareListener getListener() {
        return listener;
    }


    SharedBody getSharedBody() {
        return sharedBody;
    }

    void clearListener() {
        this.listener = null;
    }

    void clearSharedBody() {
        this.sharedBody = null;
    }
}
