/*
 * Finishes a profile update after the OSP upload started by UploadConfigListener, calling
 * presenter.updateUser once per outcome with the listener's shared params. A non-empty fileId in
 * the first result is sent as "photoFileId". A null or empty list, a null first item, an empty id,
 * or a failure instead puts the raw File under "photo" for multipart upload.
 */
package cn.belvivo.personal;

import android.text.TextUtils;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadResultDTO;

import com.alibaba.fastjson.JSON;

import java.util.List;

class PhotoUploadCallback implements UploadCallback {
    final UploadConfigListener listener;

    PhotoUploadCallback(UploadConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<UploadResultDTO> data) {
        if (data == null) {
            Logger3.i("PersonP", "onSuccess data is null");
            listener.params.put("photo", listener.photoFile);
            listener.presenter.updateUser(listener.params);
        } else {
            Logger3.i("PersonP", "uploadFile onSuccess:" + JSON.toJSONString(data));
            // Only the first entry is checked, and any further entries are ignored.
            if (data.size() <= 0 || data.get(0) == null || TextUtils.isEmpty((data.get(0).getFileId()))) {
                Logger3.i("PersonP", "onSuccess data size is 0");
                listener.params.put("photo", listener.photoFile);
                listener.presenter.updateUser(listener.params);
            } else {
                String fileId = data.get(0).getFileId();
                Logger3.i("PersonP", "fileId:" + fileId);
                // On this path no File goes into params, so the repository sends no image part.
                listener.params.put("photoFileId", fileId);
                listener.presenter.updateUser(listener.params);
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        Logger3.i("PersonP", "onFail: code：" + code + "  message：" + msg);
        listener.params.put("photo", listener.photoFile);
        listener.presenter.updateUser(listener.params);
    }
}
