/*
 * Holds a download's progress as two byte counts: the total file length and how much has been
 * received so far.
 */
package cn.belvivo.common.DTO;

public class FileDownloadInfo {
    /**
     * 文件总长度
     */
    private long fileLength;
    /**
     * 已经下载的长度
     */
    private long downFileLength;

    public FileDownloadInfo() {
    }

    /**
     * The argument order is downloaded length first, then total length.
     */
    public FileDownloadInfo(long downFileLength, long fileLength) {
        this.downFileLength = downFileLength;
        this.fileLength = fileLength;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getDownFileLength() {
        return downFileLength;
    }

    public void setDownFileLength(long downFileLength) {
        this.downFileLength = downFileLength;
    }
}
