package belvivo.sdk.asr.callback;

/** The outcome of AsrManager.init: the engine's code (0 is ready) and its message. */
public interface InitStatusCallback {

    void onInitStatus(int errorCode, String errorMsg);
}
