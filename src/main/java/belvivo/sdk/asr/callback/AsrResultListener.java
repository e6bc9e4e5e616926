package belvivo.sdk.asr.callback;

/** The results of one recognition started by AsrManager.startDialog, on the main thread. */
public interface AsrResultListener {

    /** The final text of the dialog. */
    void onSuccess(String content);

    /** The text recognised so far, while the user speaks. */
    void onPartialResult(String content);

    void onFailure(int code, String message);
}
