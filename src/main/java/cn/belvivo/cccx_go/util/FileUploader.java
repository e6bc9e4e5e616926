package cn.belvivo.cccx_go.util;

import android.content.Context;

import java.io.File;
import java.util.List;

import belvivo.sdk.osp.OspUploadManager;
import belvivo.sdk.osp.upload.UploadResultDTO;

/**
 * Uploads one file of the Go pages (a cropped photo) to the file service and hands back the id the
 * file is kept under.
 */
public class FileUploader {

    public FileUploader(Context context) {
    }

    /** Uploads the file at the path under the business type; the callback hears start, the id or nothing, and the end. */
    public void upload(String path, String bizType, final UploadCallback callback) {
        callback.onStart();
        OspUploadManager.uploadFile(bizType, path == null ? null : new File(path), new belvivo.sdk.osp.upload.UploadCallback() {
            @Override
            public void onSuccess(List<UploadResultDTO> data) {
                if (data != null && !data.isEmpty()) {
                    callback.onProgress(100);
                    callback.onSuccess(data.get(0).getFileId());
                }
                callback.onFinish();
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFinish();
            }
        });
    }

    public interface UploadCallback {

        void onStart();

        /** Percent uploaded. */
        void onProgress(int cur);

        void onSuccess(String fileId);

        void onFinish();
    }
}
