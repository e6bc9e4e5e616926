package cn.belvivo.platform.module.getui;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AuthorizationStatus implements Serializable {
    private String createTime;
    private int functionId;
    private int status;
    private long uid; // 用户id
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getFunctionId() {
        return functionId;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
