/*
 * Gives the card reader its uploader. Each upload builds a new UploadManager on the application
 * context. A failure is reported on an upload error or on a result marked unsuccessful. On success
 * the callback gets the file's address and a map holding the stored object's key. Upload progress
 * is ignored.
 */
package cn.belvivo.rideshare.verify.ocr;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.ocr.OcrConfig;
import belvivo.sdk.ocr.OcrUploadCallback;
import belvivo.sdk.ocr.OcrUploader;

import cn.belvivo.rideshare.utils.upload.UploadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The ride-share set-up of the card reader: a card's photo goes to the storage through {@link UploadManager}; the
 * parameters handed back with its address are the stored object's key ("objectId").
 */
public class RsOcrConfig implements OcrConfig {

    @Override
    public OcrUploader getUploader() {
        return new OcrUploader() {
            @Override
            public void upload(String path, final OcrUploadCallback callback) {
                // A new manager is created for each upload, so uploads share no listener or state.
                new UploadManager(CommonUtil.getContext()).uploadFileWithListener(path, new UploadManager.UploadListener() {
                    @Override
                    public void onProgress2(long currentSize, long totalSize) {
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onFailure();
                    }

                    @Override
                    public void onResult(boolean success, String url, String objectId) {
                        // An unsuccessful result is reported as a plain failure, and the address
                        // and key are discarded.
                        if (!success) {
                            callback.onFailure();
                            return;
                        }
                        // A new map is built for every upload, so callers never see another
                        // upload's key.
                        Map<String, String> params = new HashMap<>();
                        params.put("objectId", objectId);
                        callback.onSuccess(url, params);
                    }
                });
            }
        };
    }
}
