package belvivo.sdk.log;

/**
 * 日志回捞上传的回调，均在上传线程回调。
 */
public interface ReportCallback {

    void onStart();

    /**
     * @param message 上传结果（上传后的文件地址）
     */
    void onSuccess(String message);

    /**
     * @param fileCount 打包的日志文件数
     * @param totalSize 打包的日志总大小（字节）
     */
    void onProgress(long fileCount, long totalSize);

    void onFailure(String message, String code);
}
