package com.alibaba.sdk.android.vod.upload.model;

/**
 * Stand-in for the Aliyun VOD upload SDK's (closed) file of an upload: its path, description and
 * state (0 waiting, 1 uploading, 2 done, 3 failed).
 */
public class UploadFileInfo {

    private String filePath;
    private VodInfo vodInfo;
    private int status;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }

    public void setVodInfo(VodInfo vodInfo) {
        this.vodInfo = vodInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "UploadFileInfo{filePath='" + filePath + "', status=" + status + "}";
    }
}
