package com.alibaba.mit.nui;

/** Stand-in (closed Aliyun NUI speech SDK): the streamed speech-synthesis callback NativeNui reports to. */
public interface INativeStreamInputTtsCallback {

    enum StreamInputTtsEvent {
        STREAM_INPUT_TTS_EVENT_SYNTHESIS_STARTED, STREAM_INPUT_TTS_EVENT_SENTENCE_BEGIN,
        STREAM_INPUT_TTS_EVENT_SENTENCE_SYNTHESIS, STREAM_INPUT_TTS_EVENT_SENTENCE_END,
        STREAM_INPUT_TTS_EVENT_SYNTHESIS_COMPLETE, STREAM_INPUT_TTS_EVENT_TASK_FAILED;

        public static StreamInputTtsEvent fromInt(int value) {
            return value >= 0 && value < values().length ? values()[value] : STREAM_INPUT_TTS_EVENT_TASK_FAILED;
        }
    }

    void onStreamInputTtsEventCallback(StreamInputTtsEvent event, String taskId, String sessionId, int retCode,
                                       String timestamp, String audioAddr, String audioInfo);

    void onStreamInputTtsDataCallback(byte[] data);
}
