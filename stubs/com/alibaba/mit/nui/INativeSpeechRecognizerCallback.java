package com.alibaba.mit.nui;

/** Stand-in (closed Aliyun NUI speech SDK): the callback NuiSpeechRecognizer reports to. */
public interface INativeSpeechRecognizerCallback {

    void onNuiAudioStateChanged(Constants.AudioState state);

    void onNuiAudioRMSChanged(float value);

    int onNuiNeedAudioData(byte[] buffer, int len);

    void onSpeechRecognizerEventCallback(NuiSpeechRecognizer.SpeechRecognizerEvent event, String result, int resultCode);

    void onSpeechRecognizerEventTrackerCallback(String eventTrackDump);
}
