package belvivo.sdk.soundrecord.uploader.callback;

import belvivo.sdk.soundrecord.upload.Dto.UploadAudioInfo;

import java.util.List;

/**
 * description：上传结果回调接口
 */

public interface UploadCallback {

    /**
     * 整个info 上传成功
     * @param info      应用参数模型
     * @param objectPath 已上传的文件路径列表
     */
    void onSuccess(UploadAudioInfo info, List<String> objectPath);

    /**
     * 整个info 上传失败
     * @param info      应用参数模型
     * @param errorCode   错误码
     * @param message  错误信息
     */
    void onFailed(UploadAudioInfo info, int errorCode, String message);

    /**
     * 部分上传成功
     */
    void onPartSuccess(UploadAudioInfo info, String successFilePath, int fileIndex, long newAddPosition);

}
