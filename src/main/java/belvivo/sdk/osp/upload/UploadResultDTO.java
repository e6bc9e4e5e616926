package belvivo.sdk.osp.upload;

/**
 * One stored file as the upload service answers it: its id and where it can be read.
 */
public class UploadResultDTO {
    private String fileId;
    private String url;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
