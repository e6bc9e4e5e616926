/*
 * Pairs a native tool-box action with the data it acts on: each ToolBoxMenu holds a freshly
 * created IToolBox handler and a ToolBoxFuncInfo that holds only the fields that action's builder
 * sets. Static builders create one menu per action kind. createMenuByData picks a builder by the
 * handler name carried in a NativeToolBoxHandler.Menu and copies values from a separate
 * ToolBoxFuncInfo. Share actions split into link shares and image-only shares, and the image-only
 * builders mark theirs with shareContentType 1. Instances are plain mutable holders with no state
 * shared between them.
 */
package belvivo.sdk.webview.handler.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.webview.handler.NativeCopyCommandHandler;
import belvivo.sdk.webview.handler.NativeCopyWebViewLinkHandler;
import belvivo.sdk.webview.handler.NativeFace2FaceHandler;
import belvivo.sdk.webview.handler.NativeMoreHandler;
import belvivo.sdk.webview.handler.NativeOpenInBrowserHandler;
import belvivo.sdk.webview.handler.NativeRefreshWebViewHandler;
import belvivo.sdk.webview.handler.NativeSave2PhotoHandler;
import belvivo.sdk.webview.handler.NativeSharePicHandler;
import belvivo.sdk.webview.handler.NativeToolBoxHandler;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.handler.share.NativeShareToWBHandler;
import belvivo.sdk.webview.handler.share.NativeShareToWXHandler;
import belvivo.sdk.webview.handler.share.NativeShareToZoneHandler;

public class ToolBoxMenu {
    /**
     * Handler that performs the action; every builder creates a new instance, so no two menus
     * share one.
     */
    private IToolBox     toolBox;
    /**
     * Parameters for the handler; stays null for menus from createRefreshMenu, which never sets
     * it.
     */
    private ToolBoxFuncInfo    funcInfo;
    /**
     * No builder here sets this; it stays null unless a caller uses setRawData.
     */
    private String       rawData;

    public ToolBoxMenu() {
    }

    /**
     * Can return null, as for the refresh menu, so check before reading fields.
     */
    public ToolBoxFuncInfo getFuncInfo() {
        return funcInfo;
    }

    public String getRawData() {
        return rawData;
    }

    public IToolBox getToolBox() {
        return toolBox;
    }

    public void setFuncInfo(ToolBoxFuncInfo funcInfo) {
        this.funcInfo = funcInfo;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setToolBox(IToolBox toolBox) {
        this.toolBox = toolBox;
    }

    /**
     * Command-copy menu; the copy toast text and the shareToWX int are stored unchanged next to
     * the command.
     */
    public static ToolBoxMenu createCopCommandMenu(String command, String copyToast, int shareToWX) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeCopyCommandHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setCommand(command);
        info.setCopyToast(copyToast);
        info.setShareToWX(shareToWX);
        menu.setFuncInfo(info);

        return menu;
    }

    /**
     * Link-copy menu; only the link field of the info is filled.
     */
    public static ToolBoxMenu createCopyLinkMenu(String url) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeCopyWebViewLinkHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setLink(url);
        menu.setFuncInfo(info);

        return menu;
    }

    /**
     * Private, so it is reached only through createMenuByData under the name nativeFace2Face; only
     * link is set.
     */
    private static ToolBoxMenu createFace2FaceMenu(String url) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeFace2FaceHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setLink(url);
        menu.setFuncInfo(info);

        return menu;
    }

    /**
     * Picks a builder by exact, case-sensitive match of menu.getHandlerName() against a fixed set
     * of names and fills it from realData; the menu's own info is only checked for null, never
     * read. Returns null when menu or its info is null or when no name matches. realData must be
     * non-null for every matched name except nativeRefreshWebView and nativeSharePic, whose
     * builders take no values from it.
     */
    public static ToolBoxMenu createMenuByData(NativeToolBoxHandler.Menu menu, ToolBoxFuncInfo realData) {
        ToolBoxMenu outMenu = null;
        // If either guard fails, the method goes straight to returning null without touching
        // realData.
        if (menu != null && menu.getInfo() != null) {
            // For nativeShareToWX a non-empty miniProgramId wins over shareContentType: the
            // mini-program share is built whatever the type, using miniProgramImg as its image
            // when present and shareImg otherwise.
            if ("nativeShareToWX".equals(menu.getHandlerName())) {
                // TextUtils.isEmpty treats both null and the empty string as no mini program, so
                // the ordinary WeChat share path is taken.
                if (TextUtils.isEmpty(realData.getMiniProgramId())) {
                    // Type 0 means a link share with title, image, text, URL, source and activity
                    // id; any other value gives an image-only share.
                    if (realData.getShareContentType() == 0) {
                        //微信分享
                        outMenu = createWXMenu(realData.getShareTitle(),
                                realData.getShareImg(),
                                realData.getShareContent(),
                                realData.getShareUrl(),
                                realData.getSource(),
                                realData.getActivityId());
                    } else {
                        // Example: miniProgramId empty and shareContentType 1 lead here, and the
                        // result's info carries only shareImg and type 1; title, text and URL from
                        // realData are dropped.
                        outMenu = createWXImageMenu(realData.getShareImg());
                    }
                } else {
                    //微信小程序分享
                    outMenu = createWXMiniProgramMenu(realData.getShareTitle(),
                            TextUtils.isEmpty(realData.getMiniProgramImg()) ? realData.getShareImg() : realData.getMiniProgramImg(),
                            realData.getShareContent(),
                            realData.getShareUrl(),
                            realData.getMiniProgramId(),
                            realData.getMiniProgramPath(),
                            realData.getMiniProgramType(),
                            realData.getSource(),
                            realData.getActivityId());
                }
            } else if ("nativeShareToZone".equals(menu.getHandlerName())) {
                //微信朋友圈分享
                if (realData.getShareContentType() == 0) {
                    // Moments share follows the same type split as WeChat but has no mini-program
                    // case.
                    outMenu = createWXZoneMenu(realData.getShareTitle(),
                            realData.getShareImg(),
                            realData.getShareContent(),
                            realData.getShareUrl(),
                            realData.getSource(),
                            realData.getActivityId());
                } else {
                    // Any non-zero type, not only 1, ends up here as an image-only share.
                    outMenu = createWXZoneImageMenu(realData.getShareImg());
                }
            } else if ("nativeShareToWB".equals(menu.getHandlerName())) {
                //微博分享
                if (realData.getShareContentType() == 0) {
                    // Uses the six-argument Weibo builder, not the deprecated four-argument
                    // overload.
                    outMenu = createWeiboMenu(realData.getShareTitle(),
                            realData.getShareImg(),
                            realData.getShareContent(),
                            realData.getShareUrl(),
                            realData.getSource(),
                            realData.getActivityId());
                } else {
                    // Same as the other image branches: every non-zero type keeps just the image.
                    outMenu = createWeiboImageMenu(realData.getShareImg());
                }
            } else if ("nativeCopyWebViewLink".equals(menu.getHandlerName())) {
                //复制链接
                outMenu = createCopyLinkMenu(realData.getLink());
            } else if ("nativeRefreshWebView".equals(menu.getHandlerName())) {
                //刷新
                outMenu = createRefreshMenu();
            } else if ("nativeOpenInBrowser".equals(menu.getHandlerName())) {
                //浏览器跳转
                outMenu = createOpenBrowserMenu(realData.getLink());
            } else if ("nativeMore".equals(menu.getHandlerName())) {
                //更多操作
                outMenu = createShareMoreMenu(realData.getShareUrl());
            } else if ("nativeFace2Face".equals(menu.getHandlerName())) {
                //面对面收款
                outMenu = createFace2FaceMenu(realData.getLink());
            } else if ("nativeSave2Photo".equals(menu.getHandlerName())) {
                //保存图片
                outMenu = createSave2PhotoMenu(realData.getLink());
            } else if ("nativeSharePic".equals(menu.getHandlerName())) {
                //分享图片
                outMenu = createPicShareMenu();
            } else if ("nativeCopyCommand".equals(menu.getHandlerName())) {
                //口令复制
                outMenu = createCopCommandMenu(realData.getCommand(), realData.getCopyToast(), realData.getShareToWX());
            }

        }
        // Null here means missing menu data or an unknown handler name, so callers need to handle
        // it.
        return outMenu;
    }

    /**
     * Browser menu; only link is set.
     */
    public static ToolBoxMenu createOpenBrowserMenu(String url) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeOpenInBrowserHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setLink(url);
        menu.setFuncInfo(info);

        return menu;
    }

    /**
     * Private; sets an empty ToolBoxFuncInfo, so getFuncInfo is non-null but carries no values.
     */
    private static ToolBoxMenu createPicShareMenu() {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeSharePicHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        menu.setFuncInfo(info);

        return menu;
    }

    /**
     * The only builder that sets no ToolBoxFuncInfo, so getFuncInfo returns null for this menu.
     */
    public static ToolBoxMenu createRefreshMenu() {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeRefreshWebViewHandler());

        return menu;
    }

    /**
     * Private, reached via nativeSave2Photo; the image location goes into link, not shareImg.
     */
    private static ToolBoxMenu createSave2PhotoMenu(String url) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeSave2PhotoHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setLink(url);
        menu.setFuncInfo(info);

        return menu;
    }

    /**
     * createMenuByData passes realData's shareUrl here, so on that path the summary holds the
     * share URL.
     */
    public static ToolBoxMenu createShareMoreMenu(String summary) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeMoreHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setSummary(summary);
        menu.setFuncInfo(info);

        return menu;
    }

    /* **************** wx *****************/
    public static ToolBoxMenu createWXImageMenu(String imgPath) {
        // Image-only WeChat share: just shareImg, with shareContentType set to 1 to mark it as an
        // image share.
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWXHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setShareImg(imgPath);
        info.setShareContentType(1);
        menu.setFuncInfo(info);

        return menu;
    }

    /**
     * Link share for WeChat; source and activityId may be null and are stored as given, while
     * shareContentType is left at ToolBoxFuncInfo's default.
     */
    public static ToolBoxMenu createWXMenu(String title, String imgUrl, String text, String shareLink,
                                           @Nullable String source, @Nullable String activityId) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWXHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setShareTitle(title);
        info.setShareImg(imgUrl);
        info.setShareContent(text);
        info.setShareUrl(shareLink);
        info.setSource(source);
        info.setActivityId(activityId);
        menu.setFuncInfo(info);

        return menu;
    }

    /**
     * Mini-program share through the same WeChat handler as the link and image shares; programType
     * is stored as given and shareContentType is not set.
     */
    public static ToolBoxMenu createWXMiniProgramMenu(String title, String imgUrl, String text, String shareLink,
                                                      String programId, String programPath, int programType,
                                                      @Nullable String source, @Nullable String activityId) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWXHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setShareTitle(title);
        info.setShareImg(imgUrl);
        info.setMiniProgramImg(imgUrl);//小程序图片与分享图片相同，此处复制
        info.setShareContent(text);
        info.setShareUrl(shareLink);
        info.setMiniProgramId(programId);
        info.setMiniProgramPath(programPath);
        info.setMiniProgramType(programType);
        info.setSource(source);
        info.setActivityId(activityId);
        menu.setFuncInfo(info);

        return menu;
    }

    /* ********** zone ***********/
    public static ToolBoxMenu createWXZoneMenu(String title, String imgUrl, String text, String shareLink,
                                               @Nullable String source, @Nullable String activityId) {
        // Moments link share with the same fields as createWXMenu, but handled by
        // NativeShareToZoneHandler.
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToZoneHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setShareTitle(title);
        info.setShareImg(imgUrl);
        info.setShareContent(text);
        info.setShareUrl(shareLink);
        info.setSource(source);
        info.setActivityId(activityId);
        menu.setFuncInfo(info);

        return menu;
    }

    /**
     * Moments image-only share, marked with type 1 like the WeChat image builder.
     */
    public static ToolBoxMenu createWXZoneImageMenu(String imgPath) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToZoneHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setShareImg(imgPath);
        info.setShareContentType(1);
        menu.setFuncInfo(info);

        return menu;
    }

    /* ************ wb ************ */
    //微博分享图片
    public static ToolBoxMenu createWeiboImageMenu(String imagePath) {
        // Weibo image-only share, stored the same way as the WeChat and Moments image builders.
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWBHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setShareImg(imagePath);
        info.setShareContentType(1);
        menu.setFuncInfo(info);

        return menu;
    }

    /**
     * This overload stores title in summary rather than shareTitle and sets no content or URL;
     * createMenuByData never calls it.
     */
    @Deprecated
    public static ToolBoxMenu createWeiboMenu(String title, String imgUrl, @Nullable String source, @Nullable String activityId) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWBHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setSummary(title);
        info.setShareImg(imgUrl);
        info.setSource(source);
        info.setActivityId(activityId);
        menu.setFuncInfo(info);

        return menu;
    }

    /**
     * Weibo link share; fills shareTitle, content, URL, image, source and activityId like the
     * WeChat link builder.
     */
    public static ToolBoxMenu createWeiboMenu(String title, String imgUrl, String text, String shareLink,
                                              @Nullable String source, @Nullable String activityId) {
        ToolBoxMenu menu = new ToolBoxMenu();
        menu.setToolBox(new NativeShareToWBHandler());

        ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setShareTitle(title);
        info.setShareContent(text);
        info.setShareUrl(shareLink);
        info.setShareImg(imgUrl);
        info.setSource(source);
        info.setActivityId(activityId);
        menu.setFuncInfo(info);

        return menu;
    }
}
