/*
 * Holds the fields of one getPatchInfo answer with plain getters and setters. Nothing here is
 * validated, and every field stays null until it is set.
 */
package belvivo.sdk.hotfix.manager.bean;

/**
 * Answer of hot-patch-service/getPatchInfo. cmd "0": no patch, "1": load the patch at downloadUrl
 * (checked against md5), "2": remove the installed patch.
 */
public class PatchDTO {
    private String cmd;
    private String patchId;
    private String downloadUrl;
    private String md5;
    private String pVersion;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getPatchId() {
        return patchId;
    }

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getpVersion() {
        return pVersion;
    }

    public void setpVersion(String pVersion) {
        this.pVersion = pVersion;
    }

    @Override
    public String toString() {
        // Prints every field, including downloadUrl and md5; a field that was never set shows as
        // 'null' inside its quotes, for example cmd='null'.
        return "PatchDTO{cmd='" + cmd + "', patchId='" + patchId + "', downloadUrl='" + downloadUrl
                + "', md5='" + md5 + "', pVersion='" + pVersion + "'}";
    }
}
