/*
 * Static helpers for violation claim photos. getPhotoDir picks the directory for captured photos.
 * uploadPhotos shows a loading dialog when it can, then walks the list by recursion, one upload at
 * a time, with each success starting the next index. File ids are written back onto the picture
 * beans, so the caller's list holds the results and a later call skips photos already stored. Each
 * walk ends in one onUploadFinished call, preceded by onUploadError on failure.
 */
package cn.belvivo.cccx_rent.pages.user.violation.detail;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.util.List;

import belvivo.sdk.osp.OspUploadManager;
import belvivo.sdk.osp.upload.UploadResultDTO;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.RentViolationDetailDto;

/**
 * The claim's photos of a violation: where the camera's shots are kept, and their upload to the
 * file store one after another (a photo already stored keeps its file id), each getting its file id.
 */
public final class ViolationPhotoHelper {
    private ViolationPhotoHelper() {
    }

    public interface UploadCallback {
        void onUploadError();

        void onUploadFinished(boolean isSuccess);
    }

    /**
     * Prefers the app's external files directory and falls back to internal storage when
     * getExternalFilesDir returns null. Only the path is built; the directory is not created here.
     */
    public static String getPhotoDir(Context context) {
        return new File(context.getExternalFilesDir(null) == null ? context.getFilesDir() : context.getExternalFilesDir(null),
                "violation").getPath();
    }

    public static void uploadPhotos(Activity activity, List<RentViolationDetailDto.ClaimsPicturesBean> pictures,
                                    UploadCallback callback) {
        // The dialog is shown only for a BaseActivityRent; any other activity gets the uploads
        // without it.
        if (activity instanceof BaseActivityRent) {
            ((BaseActivityRent) activity).showLoadingDialog(false);
        }
        upload(pictures, 0, callback);
    }

    private static void upload(final List<RentViolationDetailDto.ClaimsPicturesBean> pictures, final int index,
                               final UploadCallback callback) {
        // Base case: once the index passes the last photo, every photo has a file id and success
        // is reported. An empty list reports success at once.
        if (index >= pictures.size()) {
            callback.onUploadFinished(true);
            return;
        }
        final RentViolationDetailDto.ClaimsPicturesBean picture = pictures.get(index);
        // A photo with a non-empty file id was stored before, for example on an earlier attempt.
        // With ids on photos 0 and 2 of three, only photo 1 is uploaded.
        if (picture.getFileId() != null && !picture.getFileId().isEmpty()) {
            upload(pictures, index + 1, callback);
            return;
        }
        // getFileUrl must be a local file path here, because it is wrapped in a File.
        OspUploadManager.uploadFile("violation", new File(picture.getFileUrl()), new belvivo.sdk.osp.upload.UploadCallback() {
            @Override
            public void onSuccess(List<UploadResultDTO> data) {
                // An empty result counts as a failure, just like onFailed, so the walk stops and
                // the photos after this one are not tried.
                if (data == null || data.isEmpty()) {
                    callback.onUploadError();
                    callback.onUploadFinished(false);
                    return;
                }
                // Only the first result's file id is kept. It is written onto the bean before the
                // walk moves to the next index.
                picture.setFileId(data.get(0).getFileId());
                upload(pictures, index + 1, callback);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure at any index ends the walk. Photos uploaded before it keep their new
                // file ids, so a retry starts from the failed photo.
                callback.onUploadError();
                callback.onUploadFinished(false);
            }
        });
    }
}
