/*
 * Request parameters for the nativeRecording bridge call: an action code from the values listed on
 * the field, and a file path that NativeRecordingHandler reads only when the action is 3.
 */
package com.belvivo.im.h5.entity;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

public class NativeRecordParams extends JSBRequestParams {
    /**
     * action
     * 0 停止录音
     * 1 开始录音
     * 2 取消录音
     * 3 发送当前录音
     */
    private int action;
    private String filePath; //发送录音文件的绝对地址（action为3生效）

    public int getAction() {
        return action;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
