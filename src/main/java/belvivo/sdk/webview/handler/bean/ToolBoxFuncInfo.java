/*
 * Carries the parameters a page sends for one toolbox action and turns them into the share SDK's
 * body objects. The web page, image and mini program converters pick the image the same way: with
 * no image file and a nonzero default icon id from UXJsBridgeManager, the decoded default icon
 * bitmap is passed instead; otherwise the file, possibly null, is passed as is. Every converter
 * sets the body's summary from description(), which prefers summary and otherwise joins title,
 * content and url. The converters never read channel, so callers set it before handing the object
 * on.
 */
package belvivo.sdk.webview.handler.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

import java.io.File;

/**
 * Data of one toolbox function, as sent by the page (share texts and images, links, the command to
 * copy ...), and its conversion into the bodies the share SDK takes.
 */
public class ToolBoxFuncInfo extends JSBRequestParams {
    /**
     * 渠道号，见 HandlerShareUtils.CHANNEL_*
     */
    private int channel;
    private String link;
    private String summary;
    private String shareTitle;
    private String shareImg;
    private String shareContent;
    private String shareUrl;
    /**
     * 0 链接卡片，1 仅图片
     */
    private int shareContentType;
    private String miniProgramId;
    private String miniProgramImg;
    private String miniProgramPath;
    /**
     * 1 预览版，2 测试版，3 正式版
     */
    private int miniProgramType;
    private String source;
    private String activityId;
    /**
     * 口令
     */
    private String command;
    private String copyToast;
    /**
     * 1 复制后分享到微信好友
     */
    private int shareToWX;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public int getShareContentType() {
        return shareContentType;
    }

    public void setShareContentType(int shareContentType) {
        this.shareContentType = shareContentType;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramImg() {
        return miniProgramImg;
    }

    public void setMiniProgramImg(String miniProgramImg) {
        this.miniProgramImg = miniProgramImg;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCopyToast() {
        return copyToast;
    }

    public void setCopyToast(String copyToast) {
        this.copyToast = copyToast;
    }

    public int getShareToWX() {
        return shareToWX;
    }

    public void setShareToWX(int shareToWX) {
        this.shareToWX = shareToWX;
    }

    /**
     * Summary if the page gave one, else title, content and url joined.
     */
    private String description() {
        // TextUtils.isEmpty treats null and "" alike, so an empty summary also falls through to
        // the joined text.
        if (!TextUtils.isEmpty(summary)) {
            return summary;
        }
        // Parts are joined with no separator: title "A", content null and url "u" give "Au".
        return nn(shareTitle) + nn(shareContent) + nn(shareUrl);
    }

    /**
     * Maps null to "" so that string concatenation never yields the text "null".
     */
    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /**
     * The default share icon, used when no image file could be had.
     */
    private static Bitmap defaultIcon() {
        int iconId = UXJsBridgeManager.getDefaultIcon();
        // An id of 0 means there is no icon: null is returned and no resource is decoded.
        if (iconId == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(CommonUtil.getContext().getResources(), iconId);
    }

    public WebPageBody toWebPageBody(FlavourName flavourName, File imageFile) {
        WebPageBody body;
        // A missing file is replaced only when the icon id is nonzero; with id 0 the null file
        // goes to the constructor unchanged. getDefaultIcon() is read here and again inside
        // defaultIcon().
        if (imageFile == null && UXJsBridgeManager.getDefaultIcon() != 0) {
            body = new WebPageBody(flavourName, shareContent, shareUrl, shareTitle, shareContent, defaultIcon());
        } else {
            body = new WebPageBody(flavourName, shareContent, shareUrl, shareTitle, shareContent, imageFile);
        }
        // The summary is set after construction, so both constructor branches get the same
        // description() text.
        body.setSummary(description());
        return body;
    }

    /**
     * @param withText true: the share texts go with the image (Weibo link shares are sent this way)
     */
    public ImageBody toImageBody(FlavourName flavourName, File imageFile, boolean withText) {
        // Without text the image goes with "" rather than null; the summary below is still set
        // from description() either way.
        String text = withText ? description() : "";
        ImageBody body;
        if (imageFile == null && UXJsBridgeManager.getDefaultIcon() != 0) {
            body = new ImageBody(flavourName, text, defaultIcon());
        } else {
            body = new ImageBody(flavourName, text, imageFile);
        }
        body.setSummary(description());
        return body;
    }

    public MiniProgramBody toWXMiniBody(FlavourName flavourName, File imageFile) {
        // Release is the default, so any miniProgramType other than 1 or 2, including an unset 0,
        // maps to WX_RELEASE.
        MiniProgramBody.Type type = MiniProgramBody.Type.WX_RELEASE;
        if (miniProgramType == 1) {
            type = MiniProgramBody.Type.WX_PREVIEW;
        } else if (miniProgramType == 2) {
            type = MiniProgramBody.Type.WX_TEST;
        }
        MiniProgramBody body;
        // Uses the same default-icon fallback as toWebPageBody.
        if (imageFile == null && UXJsBridgeManager.getDefaultIcon() != 0) {
            body = new MiniProgramBody(flavourName, miniProgramId, miniProgramPath, type, shareContent, shareUrl,
                    shareTitle, shareContent, defaultIcon());
        } else {
            body = new MiniProgramBody(flavourName, miniProgramId, miniProgramPath, type, shareContent, shareUrl,
                    shareTitle, shareContent, imageFile);
        }
        body.setSummary(description());
        return body;
    }

    /**
     * 短信只发送文字：描述即短信内容
     */
    public WebPageBody toSMSWebPageBody(FlavourName flavourName) {
        // No image is passed. The argument that toWebPageBody fills with shareContent gets
        // description() here, and the same text is set as the summary.
        WebPageBody body = new WebPageBody(flavourName, shareContent, shareUrl, shareTitle, description(), (File) null);
        body.setSummary(description());
        return body;
    }

    /**
     * 系统分享只发送文字：摘要即分享内容
     */
    public WebPageBody toSystemWebPageBody(FlavourName flavourName) {
        // Built with the same arguments as toSMSWebPageBody; only the method's name tells the two
        // channels apart.
        WebPageBody body = new WebPageBody(flavourName, shareContent, shareUrl, shareTitle, description(), (File) null);
        body.setSummary(description());
        return body;
    }
}
