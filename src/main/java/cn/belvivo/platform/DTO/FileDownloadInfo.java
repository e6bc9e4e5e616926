/*
 * Holds download progress as two long lengths, the part already downloaded and the whole file,
 * stored as given with no check that one stays within the other.
 */
package cn.belvivo.platform.DTO;

public class FileDownloadInfo {
    private long downFileLength;
    private long fileLength;

    public FileDownloadInfo() {
    }

    public long getDownFileLength() {
        return downFileLength;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setDownFileLength(long downFileLength) {
        this.downFileLength = downFileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    /**
     * Sets both fields at once; the no-argument constructor leaves both at zero.
     */
    public FileDownloadInfo(long downFileLength, long fileLength) {
        this.downFileLength = downFileLength;
        this.fileLength = fileLength;
    }
}
