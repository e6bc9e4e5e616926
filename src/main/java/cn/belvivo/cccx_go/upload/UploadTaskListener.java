package cn.belvivo.cccx_go.upload;

/**
 * An UploadTask's steps, on the main thread: it starts, its share sent (0 to 100), its result.
 */
public interface UploadTaskListener {

    void onPreExecute();

    void onProgress(int countProgress);

    void onUploadResult(int index, boolean result);
}
