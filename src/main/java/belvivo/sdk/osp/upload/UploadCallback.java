package belvivo.sdk.osp.upload;

import java.util.List;

/**
 * Result of one OspUploadManager upload, delivered on the main thread.
 */
public interface UploadCallback {
    void onSuccess(List<UploadResultDTO> data);

    void onFailed(int code, String msg);
}
