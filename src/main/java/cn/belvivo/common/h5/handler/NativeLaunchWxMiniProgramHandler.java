/*
 * Answers a JS bridge call from an H5 page by asking the installed WeChat client to open a mini
 * program. handle builds the platform API from the app context and the configured app id, and
 * checks that the client is installed. It then fills a launch request from the parsed Params,
 * sends it, and replies through the callback. Each outcome replies exactly once: an empty success
 * entity after sending, code 600 when the client is missing, or code 500 with the exception text
 * when anything throws.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.keys.AppKeys;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @title 打开微信小程序
 * js://nativeLaunchWxMiniProgram#{'p':{'miniProgramName':'','path':'','miniProgramType':0},'id':'0'}
 * js://nativeLaunchWxMiniProgram1553412076228(({'p':{'miniProgramName':'','path':'','miniProgramType':0},'id':'nativeLaunchWxMiniProgram1553412076228'}))
 */
@JsBridgeHandler
public class NativeLaunchWxMiniProgramHandler extends JSBHandler<NativeLaunchWxMiniProgramHandler.Params> {
    /**
     * Name the bridge uses to route calls to this handler; getMethodName returns it.
     */
    private static final String METHOD_NAME = "nativeLaunchWxMiniProgram";

    @Override
    protected void handle(Params params, CallBackFunction function) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(CommonUtil.getContext(), AppKeys.wxAppId);
            //判断是否安装了微信
            if (api.isWXAppInstalled()) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                //小程序原始id
                req.userName = params.getMiniProgramName();
                //小程序页面路径
                req.path = params.getPath();
                // miniProgramType arrives as a string, so "2" becomes 2. A null or non-numeric
                // value makes parseInt throw, and the catch turns that into a 500 reply before
                // sendReq is ever called.
                req.miniprogramType = Integer.parseInt(params.miniProgramType);
                //发送打开小程序请求
                api.sendReq(req);
                // The success reply is sent as soon as sendReq is issued and carries no data, so
                // it does not say whether the mini program actually opened.
                function.onCallBack(new JSBResponseEntity<>().toJsonString());
            } else {
                function.onCallBack(new JSBResponseEntity<>(600, "微信未安装").toJsonString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new JSBResponseEntity<>(500, "调用失败:"+e.toString()).toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
    /**
     * Fields bound from the 'p' object of the bridge call. miniProgramType stays a string here and
     * is converted only in handle.
     */
    public static class Params extends JSBRequestParams {
        /** 原始id */
        private String miniProgramName;
        /** 小程序页面路径 */
        private String path;
        /**
         * 可选打开 开发版，体验版和正式版
         * 1:  开发版
         * 2:  体验版
         * 0:  正式版
         */
        private String miniProgramType;

        public String getMiniProgramName() {
            return miniProgramName;
        }

        public String getMiniProgramType() {
            return miniProgramType;
        }

        public String getPath() {
            return path;
        }

        public void setMiniProgramName(String miniProgramName) {
            this.miniProgramName = miniProgramName;
        }

        public void setMiniProgramType(String miniProgramType) {
            this.miniProgramType = miniProgramType;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
