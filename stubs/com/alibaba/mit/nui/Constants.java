package com.alibaba.mit.nui;

/**
 * Stand-in for the constants of the closed Aliyun NUI speech SDK (com.alibaba.mit.nui), holding the
 * members the in-commit NativeNui shell and belvivo.sdk.asr.AsrManager use. Without the SDK's
 * native library NativeNui answers every call with its "not loaded" code, so nothing is recognised.
 */
public final class Constants {

    private Constants() {
    }

    public enum ModeType { MODE_DIALOG, MODE_TTS, MODE_STREAM_INPUT_TTS }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE;

        public static int toInt(LogLevel level) {
            return level.ordinal();
        }
    }

    public enum VadMode {
        TYPE_P2T(0), TYPE_VAD(1), TYPE_KWS(2);

        private final int code;

        VadMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum AudioState { STATE_OPEN, STATE_PAUSE, STATE_CLOSE }

    /** Event codes as the native side numbers them (NativeNui reads them by ordinal). */
    public enum NuiEvent {
        EVENT_VAD_START, EVENT_VAD_TIMEOUT, EVENT_VAD_END, EVENT_WUW, EVENT_WUW_TRUSTED, EVENT_WUW_CONFIRMED,
        EVENT_WUW_REJECTED, EVENT_WUW_END, EVENT_ASR_PARTIAL_RESULT, EVENT_ASR_RESULT, EVENT_ASR_ERROR,
        EVENT_DIALOG_ACTION_CHANGED, EVENT_ONESHOT_TIMEOUT, EVENT_DIALOG_RESULT, EVENT_WUW_HINT, EVENT_VPR_RESULT,
        EVENT_TEXT2ACTION_DIALOG_RESULT, EVENT_TEXT2ACTION_ERROR, EVENT_ATTR_RESULT, EVENT_MIC_ERROR,
        EVENT_DIALOG_EX, EVENT_WUW_ERROR, EVENT_BEFORE_CONNECTION, EVENT_SENTENCE_START, EVENT_SENTENCE_END,
        EVENT_SENTENCE_SEMANTICS, EVENT_RESULT_TRANSLATED, EVENT_TRANSCRIBER_COMPLETE, EVENT_FILE_TRANS_CONNECTED,
        EVENT_FILE_TRANS_UPLOADED, EVENT_FILE_TRANS_RESULT, EVENT_FILE_TRANS_UPLOAD_PROGRESS, EVENT_ASR_STARTED
    }

    public enum NuiVprEvent {
        EVENT_VPR_NONE, EVENT_VPR_REGISTER_START, EVENT_VPR_REGISTER_DONE, EVENT_VPR_REGISTER_FAILED,
        EVENT_VPR_REGISTER_CANCEL;

        public static NuiVprEvent fromInt(int value) {
            return value >= 0 && value < values().length ? values()[value] : EVENT_VPR_NONE;
        }
    }
}
