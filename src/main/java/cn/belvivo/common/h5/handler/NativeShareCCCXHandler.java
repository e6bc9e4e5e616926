/*
 * Deprecated share entry point. handle needs an activity; without one it returns at once. It
 * passes the page's share title, link, content, image, mini program id, path and type, source
 * channel, activity id and the located city code to ShareUtils.share, together with the current
 * activity. Params holds these fields as bound from the 'p' object of the bridge call. Unlike the
 * launch handler, it types the mini program type and the source as ints, so the page must send
 * them as numbers.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.utils.ShareUtils;

/**
 * 分享
 *
 * @Deprecated 已废弃
 */
@Deprecated
@JsBridgeHandler
public class NativeShareCCCXHandler extends JSBHandler<NativeShareCCCXHandler.Params> {
    /**
     * Name the bridge uses to route calls to this handler; getMethodName returns it.
     */
    private static final String METHOD_NAME = "nativeShareCCCX";

    @Override
    protected void handle(Params params, CallBackFunction function) {
        if (getActivity() == null) {
            return;
        }
        String userActivityId = params.getActivityId();
        // The city code comes from app settings, not from the page.
        String cityCode = AppSettings.getLocationCityCodeOrNull();
        // The values go to ShareUtils.share by position, so their order must match its parameters;
        // the sixth argument is always null. The fields are read directly because a nested class's
        // private members are accessible to its enclosing class.
        ShareUtils.share(getActivity(), params.shareTitle, params.shareUrl, params.shareContent, params.shareImg, null,
                params.miniProgramId, params.miniProgramPath, params.miniProgramType, params.source, userActivityId,
                cityCode);

    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }


    /**
     * Bound from the 'p' object; miniProgramType, source and flavour are ints and default to 0
     * when absent.
     */
    public static class Params extends JSBRequestParams {
        /**
         * Named values for miniProgramType (1, 2, 3); handle passes the field on as received
         * without checking it against them.
         */
        public static final int MINI_TYPE_PREVIEW = 1;

        public static final int MINI_TYPE_TEST = 2;

        public static final int MINI_TYPE_REALSE = 3;

        /**
         * 设置跳转小程序的跳转路径
         */
        private String miniProgramPath;

        /**
         * 设置跳转小程序的appid
         */
        private String miniProgramId;

        /**
         * 设置跳转小程序的类型
         */
        private int miniProgramType;
        /**
         * 分享标题
         */
        private String shareTitle;
        /**
         * 分享链接
         */
        private String shareUrl;
        /**
         * 分享描述
         */
        private String desc;

        /**
         * 分享内容
         */
        private String shareContent;

        /**
         * 图片url
         */
        private String shareImg;

        /**
         * 来源服务号
         */
        private String activityId;

        /**
         * 分享渠道
         */
        private int source;

        /**
         * 产品版本
         */
        private int flavour;

        public String getActivityId() {
            return activityId;
        }

        public String getDesc() {
            return desc;
        }

        public int getFlavour() {
            return flavour;
        }

        public String getMiniProgramId() {
            return miniProgramId;
        }

        public String getMiniProgramPath() {
            return miniProgramPath;
        }

        public int getMiniProgramType() {
            return miniProgramType;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getSource() {
            return source;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFlavour(int flavour) {
            this.flavour = flavour;
        }

        /**
         * The three mini program setters return this so calls can be chained; the other setters
         * return void.
         */
        public Params setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
            return this;
        }

        public Params setMiniProgramPath(String miniProgramPath) {
            this.miniProgramPath = miniProgramPath;
            return this;
        }

        public Params setMiniProgramType(int miniProgramType) {
            this.miniProgramType = miniProgramType;
            return this;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setSource(int source) {
            this.source = source;
        }
    }
}
