package com.alibaba.mit.nui;

/** Stand-in (closed Aliyun NUI speech SDK): the file-transcription callback NativeNui reports to. */
public interface INativeFileTransCallback {

    void onFileTransEventCallback(Constants.NuiEvent event, int resultCode, int arg2, AsrResult asrResult, String taskId);
}
