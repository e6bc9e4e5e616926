/*
 * Holds the fields of one share request and turns them into one of three share-SDK bodies: a web
 * page, an image or a mini program. Each converter first picks a summary text, then picks the
 * picture. When no image file is given and UXJsBridgeManager reports a non-zero default icon, the
 * picture is that icon resource, decoded to a Bitmap through the application context; otherwise
 * the given File is passed on, even when it is null. Fields are filled by the constructors or the
 * setters, and the setters for the mini program fields, source and desc return this so calls can
 * be chained.
 */
package belvivo.sdk.webview.handler.bean;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

import java.io.File;

public class ShareModel {
    /**
     * 小程序预览版
     */
    public static final int MINI_TYPE_PREVIEW = 1;
    /**
     * 小程序测试版
     */
    public static final int MINI_TYPE_TEST = 2;
    /**
     * 小程序正式版
     */
    public static final int MINI_TYPE_REALSE = 3;

    /**
     * Only stored and returned by its accessors; the converters take the target flavour as a
     * FlavourName argument instead.
     */
    private int flavour;
    private String shareTitle;
    private String shareImg;
    private String shareContent;
    private String shareUrl;
    private String miniProgramId;
    private String miniProgramPath;
    /**
     * Compared with the MINI_TYPE constants in toWXMiniBody; the default 0 matches none of them
     * and so leads to WX_RELEASE.
     */
    private int miniProgramType;
    // 功能描述
    private String desc;
    /**
     * Only stored and returned by its accessors; no converter reads it.
     */
    private int source;

    public ShareModel() {
    }

    public ShareModel(int flavour, String shareTitle, String shareImg, String shareContent, String shareUrl) {
        this.flavour = flavour;
        this.shareTitle = shareTitle;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    public ShareModel(int flavour, String shareTitle, String shareImg, String shareContent, String shareUrl, int source) {
        this.flavour = flavour;
        this.shareTitle = shareTitle;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.source = source;
    }

    public ShareModel(int flavour, String shareTitle, String shareImg, String shareContent, String shareUrl, String desc) {
        this.flavour = flavour;
        this.shareTitle = shareTitle;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.desc = desc;
    }

    public ShareModel(int flavour, String shareTitle, String shareImg, String shareContent, String shareUrl, String desc, int source) {
        this.flavour = flavour;
        this.shareTitle = shareTitle;
        this.shareImg = shareImg;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.desc = desc;
        this.source = source;
    }

    /**
     * Delegates to the desc constructor, so miniProgramType stays 0 (release) unless
     * setMiniProgramType is called afterwards.
     */
    public ShareModel(int flavour, String shareTitle, String shareImg, String shareContent, String shareUrl, String desc, String miniProgramId, String miniProgramPath) {
        this(flavour, shareTitle, shareImg, shareContent, shareUrl, desc);
        this.miniProgramId = miniProgramId;
        this.miniProgramPath = miniProgramPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public ShareModel setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
        return this;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public ShareModel setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
        return this;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public ShareModel setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
        return this;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getFlavour() {
        return flavour;
    }

    public void setFlavour(int flavour) {
        this.flavour = flavour;
    }

    /**
     * Reads the same desc field as getDesc; the two getter pairs are interchangeable.
     */
    public String getDescription() {
        return desc;
    }

    public void setDescription(String description) {
        this.desc = description;
    }

    public int getSource() {
        return source;
    }

    public ShareModel setSource(int source) {
        this.source = source;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public ShareModel setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public WebPageBody toWebPageBody(FlavourName flavourName, File imageFile) {
        WebPageBody webPageBody;
        // An empty or null desc falls back to title, content and url joined with no separator,
        // e.g. "A" + "B" + "u" gives "ABu".
        String myDescription = TextUtils.isEmpty(desc) ? shareTitle + shareContent + shareUrl : desc;
        // The default icon is used only when both conditions hold; a null file with no default
        // icon still goes to the File overload below.
        if (imageFile == null && UXJsBridgeManager.getDefaultIcon() != 0) {
            Context context = CommonUtil.getContext();
            Resources resources = context.getResources();
            int iconId = UXJsBridgeManager.getDefaultIcon();
            Bitmap icon = BitmapFactory.decodeResource(resources, iconId);
            // shareContent is passed in two argument positions of the WebPageBody constructor,
            // with shareUrl and shareTitle between them.
            webPageBody = new WebPageBody(flavourName, shareContent, shareUrl, shareTitle, shareContent, icon);
        } else {
            webPageBody = new WebPageBody(flavourName, shareContent, shareUrl, shareTitle, shareContent, imageFile);
        }
        // The summary is set after construction, so the fallback text from above ends up on the
        // body whichever constructor ran.
        webPageBody.setSummary(myDescription);
        return webPageBody;
    }

    public ImageBody toImageBody(FlavourName flavourName, File imageFile) {
        ImageBody webPageBody;
        String myDescription = TextUtils.isEmpty(desc) ? shareTitle + shareContent + shareUrl : desc;
        if (imageFile == null && UXJsBridgeManager.getDefaultIcon() != 0) {
            Context context = CommonUtil.getContext();
            Resources resources = context.getResources();
            int iconId = UXJsBridgeManager.getDefaultIcon();
            Bitmap icon = BitmapFactory.decodeResource(resources, iconId);
            // Unlike the web page body, the image body receives the computed description as its
            // text, not shareContent.
            webPageBody = new ImageBody(flavourName, myDescription, icon);
        } else {
            webPageBody = new ImageBody(flavourName, myDescription, imageFile);
        }
        webPageBody.setSummary(myDescription);
        return webPageBody;
    }

    public MiniProgramBody toWXMiniBody(FlavourName flavourName, File imageFile) {
        MiniProgramBody webPageBody;
        String myDescription = TextUtils.isEmpty(desc) ? shareTitle + shareContent + shareUrl : desc;
        // Any miniProgramType other than 1 or 2, including the default 0, leaves this WX_RELEASE,
        // so the third branch changes nothing.
        MiniProgramBody.Type myType = MiniProgramBody.Type.WX_RELEASE;
        if (miniProgramType == MINI_TYPE_PREVIEW) {
            myType = MiniProgramBody.Type.WX_PREVIEW;
        } else if (miniProgramType == MINI_TYPE_TEST) {
            myType = MiniProgramBody.Type.WX_TEST;
        } else if (miniProgramType == MINI_TYPE_REALSE) {
            myType = MiniProgramBody.Type.WX_RELEASE;
        }
        if (imageFile == null && UXJsBridgeManager.getDefaultIcon() != 0) {
            Context context = CommonUtil.getContext();
            Resources resources = context.getResources();
            int iconId = UXJsBridgeManager.getDefaultIcon();
            Bitmap icon = BitmapFactory.decodeResource(resources, iconId);
            // The raw desc is passed here and may be empty; the computed fallback reaches this
            // body only through setSummary below.
            webPageBody = new MiniProgramBody(flavourName, miniProgramId, miniProgramPath, myType, shareContent, shareUrl, shareTitle, desc, icon);
        } else {
            webPageBody = new MiniProgramBody(flavourName, miniProgramId, miniProgramPath, myType, shareContent, shareUrl, shareTitle, desc, imageFile);
        }
        webPageBody.setSummary(myDescription);
        return webPageBody;
    }

}
