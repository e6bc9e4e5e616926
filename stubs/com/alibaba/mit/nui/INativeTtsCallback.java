package com.alibaba.mit.nui;

/** Stand-in (closed Aliyun NUI speech SDK): the speech-synthesis callback NativeNui reports to. */
public interface INativeTtsCallback {

    enum TtsEvent {
        TTS_EVENT_START, TTS_EVENT_END, TTS_EVENT_CANCEL, TTS_EVENT_PAUSE, TTS_EVENT_RESUME, TTS_EVENT_ERROR;

        public static TtsEvent fromInt(int value) {
            return value >= 0 && value < values().length ? values()[value] : TTS_EVENT_ERROR;
        }
    }

    void onTtsEventCallback(TtsEvent event, String taskId, int retCode);

    void onTtsDataCallback(String taskId, int len, byte[] data);

    void onTtsVolCallback(int volume);
}
