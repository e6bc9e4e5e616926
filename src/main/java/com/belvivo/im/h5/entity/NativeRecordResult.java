/*
 * Response payload that NativeRecordingHandler fills after an upload attempt. filePath and second
 * are set on every outcome, while fileId and url are set only when the upload returns at least one
 * result. second holds whole seconds, truncated from milliseconds.
 */
package com.belvivo.im.h5.entity;

public class NativeRecordResult {

    /**
     * 文件id
     */
    private String fileId;
    /**
     * 录音文件的url下载地址
     */
    private String url;
    /**
     * 录音文件的地址
     */
    private String filePath;

    /**
     * 录音文件的时长
     */
    private int second;

    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getSecond() {
        return second;
    }

    public String getUrl() {
        return url;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
